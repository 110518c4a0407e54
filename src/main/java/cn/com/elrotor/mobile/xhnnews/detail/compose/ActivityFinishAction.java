/*
 * Zero-argument callback that calls NewsDetailComposeActivity.finishActivity on the captured
 * activity and returns Unit, so Compose code can hold it as a () -> Unit.
 */
package cn.com.elrotor.mobile.xhnnews.detail.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActivityFinishAction implements Function0 {

    public final NewsDetailComposeActivity activity;

    public ActivityFinishAction(NewsDetailComposeActivity newsDetailComposeActivity) {
        this.activity = newsDetailComposeActivity;
    }

    @Override
    public final Object invoke() {
        NewsDetailComposeActivity.finishActivity(this.activity);
        return Unit.INSTANCE;
    }
}
