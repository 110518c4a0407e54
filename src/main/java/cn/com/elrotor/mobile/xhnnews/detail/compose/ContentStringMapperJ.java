/*
 * Function1 that casts its argument to String and returns NewsDetailContentKt.mapStringJ's result;
 * the int constructor argument is unused.
 */
package cn.com.elrotor.mobile.xhnnews.detail.compose;

import kotlin.jvm.functions.Function1;

public final class ContentStringMapperJ implements Function1 {
    public ContentStringMapperJ() {}

    @Override
    public final Object invoke(Object obj) {
        return NewsDetailContentKt.mapStringJ((String) obj);
    }

    public ContentStringMapperJ(int i) {}
}
