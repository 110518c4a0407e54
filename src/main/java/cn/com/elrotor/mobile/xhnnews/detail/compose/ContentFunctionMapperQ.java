/*
 * Function1 that casts its argument to Function0 and returns NewsDetailContentKt.mapFunctionQ's
 * result for it; the int constructor ignores its argument.
 */
package cn.com.elrotor.mobile.xhnnews.detail.compose;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ContentFunctionMapperQ implements Function1 {
    public ContentFunctionMapperQ() {}

    @Override
    public final Object invoke(Object obj) {
        return NewsDetailContentKt.mapFunctionQ((Function0) obj);
    }

    public ContentFunctionMapperQ(int i) {}
}
