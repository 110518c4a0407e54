/*
 * One-argument callback that holds a WitnessDetailActivity; when it is invoked with a
 * VideoPlayerController, it passes the activity and the controller to the static
 * WitnessDetailActivity.bindPlayerController and returns Unit. An argument of any other type
 * throws ClassCastException.
 */
package cn.com.elrotor.mobile.xhnmedia.witness.detail;

import cn.com.elrotor.mobile.videoplayer.unified.api.VideoPlayerController;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class WitnessDetailControllerBinder implements Function1 {
    public final WitnessDetailActivity activity;

    public WitnessDetailControllerBinder(WitnessDetailActivity witnessDetailActivity) {
        this.activity = witnessDetailActivity;
    }

    @Override
    public final Object invoke(Object controller) {
        WitnessDetailActivity.bindPlayerController(this.activity, (VideoPlayerController) controller);
        return Unit.INSTANCE;
    }
}
