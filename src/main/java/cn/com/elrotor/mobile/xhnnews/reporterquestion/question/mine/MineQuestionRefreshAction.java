/*
 * Wraps a QuestionListViewModel in a no-argument callback that calls its refresh method on each
 * invoke, then returns Unit.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion.question.mine;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MineQuestionRefreshAction implements Function0 {
    public final QuestionListViewModel viewModel;

    public MineQuestionRefreshAction(QuestionListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        viewModel.refresh();
        return Unit.INSTANCE;
    }
}
