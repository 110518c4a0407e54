/*
 * Adapts another no-argument Kotlin function: every invoke calls the stored action, ignores its
 * return value and always answers Unit.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionRunner implements Function0 {
    public final Function0 action;

    public ActionRunner(Function0 action) {
        this.action = action;
    }

    @Override
    public final Object invoke() {
        this.action.invoke();
        return Unit.INSTANCE;
    }
}
