/*
 * Function1 that casts its argument to String and returns NewsDetailContentKt.mapStringL's result;
 * the int constructor argument is unused.
 */
package cn.com.elrotor.mobile.xhnnews.detail.compose;

import kotlin.jvm.functions.Function1;

public final class ContentStringMapperL implements Function1 {
    public ContentStringMapperL() {}

    @Override
    public final Object invoke(Object obj) {
        return NewsDetailContentKt.mapStringL((String) obj);
    }

    public ContentStringMapperL(int i) {}
}
