/*
 * A Function0 returning Lifecycle.Event.ON_RESUME on every call;
 * ComposableSingletons$LocalHomeActivityKt$1 remembers one instance as the source of a derived
 * state.
 */
package cn.com.elrotor.mobile.local.home;

import androidx.lifecycle.Lifecycle;

import kotlin.jvm.functions.Function0;

public final class ResumeEventSupplier implements Function0 {
    public ResumeEventSupplier() {}

    @Override
    public final Object invoke() {
        return Lifecycle.Event.ON_RESUME;
    }

    public ResumeEventSupplier(int i) {}
}
