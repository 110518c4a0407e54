/*
 * A Function0 that calls LocalHomeKt.getPageCount(), discards its result and always returns the
 * boxed integer 2.
 */
package cn.com.elrotor.mobile.local.home;

import kotlin.jvm.functions.Function0;

public final class HomeReloader implements Function0 {
    public HomeReloader() {}

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        LocalHomeKt.getPageCount();
        return 2;
    }

    public HomeReloader(int i) {}
}
