/*
 * Function1 that casts its argument to News_detail and then drops it, returning Unit; any other
 * type throws ClassCastException, while null passes through.
 */
package cn.com.elrotor.mobile.xhnnews.detail.compose;

import cn.com.elrotor.mobile.common.db.tables.News_detail;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class IgnoringNewsDetailConsumer implements Function1 {
    public IgnoringNewsDetailConsumer() {}

    @Override
    public final Object invoke(Object obj) {
        News_detail news_detail = (News_detail) obj;
        return Unit.INSTANCE;
    }

    public IgnoringNewsDetailConsumer(int i) {}
}
