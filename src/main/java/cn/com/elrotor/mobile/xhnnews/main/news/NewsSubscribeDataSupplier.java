/*
 * Reports how many items the model's news list holds, read fresh on each invoke and returned as a
 * boxed Integer, so an empty list gives 0.
 */
package cn.com.elrotor.mobile.xhnnews.main.news;

import kotlin.jvm.functions.Function0;

public final class NewsSubscribeDataSupplier implements Function0 {
    public final NewsSubscribeComposableModel $model;

    public NewsSubscribeDataSupplier(NewsSubscribeComposableModel newsSubscribeComposableModel) {
        this.$model = newsSubscribeComposableModel;
    }

    @Override
    public final Object invoke() {
        return this.$model.getNewsList().size();
    }
}
