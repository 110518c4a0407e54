/*
 * Binds a detail activity and a position so that a no-argument callback can later call the static
 * ReporterQuestionDetailActivity.shareQuestion with them, then return Unit.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion.detail;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DetailIndexAction implements Function0 {
    public final ReporterQuestionDetailActivity activity;
    public final int position;

    public DetailIndexAction(ReporterQuestionDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final Object invoke() {
        ReporterQuestionDetailActivity.shareQuestion(activity, position);
        return Unit.INSTANCE;
    }
}
