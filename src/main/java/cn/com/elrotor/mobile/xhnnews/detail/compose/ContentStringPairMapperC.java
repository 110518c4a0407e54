/*
 * Function2 that casts both arguments to String and passes them, in order, to
 * NewsDetailContentKt.mapStringPairC, returning its result; the int constructor argument is
 * ignored.
 */
package cn.com.elrotor.mobile.xhnnews.detail.compose;

import kotlin.jvm.functions.Function2;

public final class ContentStringPairMapperC implements Function2 {
    public ContentStringPairMapperC() {}

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return NewsDetailContentKt.mapStringPairC((String) obj, (String) obj2);
    }

    public ContentStringPairMapperC(int i) {}
}
