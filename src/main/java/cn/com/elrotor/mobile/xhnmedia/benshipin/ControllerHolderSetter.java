package cn.com.elrotor.mobile.xhnmedia.benshipin;

/**
 * Writes the given controller into the captured state. A null is written as is, and any other type
 * throws before the write.
 */
public final class ControllerHolderSetter implements kotlin.jvm.functions.Function1 {
    public final androidx.compose.runtime.MutableState controllerState;

    public ControllerHolderSetter(androidx.compose.runtime.MutableState controllerState) {
        this.controllerState = controllerState;
    }

    @Override
    public final Object invoke(Object p1) {
        androidx.compose.runtime.MutableState m = this.controllerState;
        m.setValue((cn.com.elrotor.mobile.videoplayer.unified.api.VideoPlayerController) p1);
        return kotlin.Unit.INSTANCE;
    }
}
