/*
 * Turns a one-argument callback into a no-argument Kotlin function by binding the Activity given
 * at construction; invoking it passes that activity to the callback and returns Unit.
 */
package cn.com.elrotor.mobile.xhnmedia.benshipin;

public final class ActivityCallbackAction implements kotlin.jvm.functions.Function0 {
    public final kotlin.jvm.functions.Function1 callback;
    public final android.app.Activity activity;

    public ActivityCallbackAction(kotlin.jvm.functions.Function1 callback, android.app.Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        callback.invoke(activity);
        return kotlin.Unit.INSTANCE;
    }
}
