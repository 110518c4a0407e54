/*
 * Wraps a QuestionListViewModel in a no-argument callback whose invoke calls refresh, the same
 * call as MineQuestionRefreshAction, then returns Unit.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion.question.mine;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MineQuestionReloadAction implements Function0 {

    public final QuestionListViewModel viewModel;

    public MineQuestionReloadAction(QuestionListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        viewModel.refresh();
        return Unit.INSTANCE;
    }
}
