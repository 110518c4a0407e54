/*
 * Function1 that casts its argument to String and returns NewsDetailContentKt.mapStringD's result;
 * the int constructor argument is unused.
 */
package cn.com.elrotor.mobile.xhnnews.detail.compose;

import kotlin.jvm.functions.Function1;

public final class ContentStringMapperD implements Function1 {
    public ContentStringMapperD() {}

    @Override
    public final Object invoke(Object obj) {
        return NewsDetailContentKt.mapStringD((String) obj);
    }

    public ContentStringMapperD(int i) {}
}
