/*
 * Function1 that casts its argument to String and returns NewsDetailContentKt.mapStringH's result;
 * the int constructor argument is unused.
 */
package cn.com.elrotor.mobile.xhnnews.detail.compose;

import kotlin.jvm.functions.Function1;

public final class ContentStringMapperH implements Function1 {
    public ContentStringMapperH() {}

    @Override
    public final Object invoke(Object obj) {
        return NewsDetailContentKt.mapStringH((String) obj);
    }

    public ContentStringMapperH(int i) {}
}
