/*
 * Function1 that casts its argument to Function0 and returns NewsDetailScreenKt.ignoreClick's
 * result for it; the int constructor argument is ignored.
 */
package cn.com.elrotor.mobile.xhnnews.detail.compose;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ScreenFunctionMapperP implements Function1 {
    public ScreenFunctionMapperP() {}

    @Override
    public final Object invoke(Object obj) {
        return NewsDetailScreenKt.ignoreClick((Function0) obj);
    }

    public ScreenFunctionMapperP(int i) {}
}
