/*
 * Captures the subscribe model and a login-success callback so the indicator's click can be handed
 * around as a no-argument action; invoke passes both to
 * NewsIndicatorComposableKt.onSubscribeIndicatorClick and returns Unit.
 */
package cn.com.elrotor.mobile.xhnnews.main.news;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NewsSubscribeIndicatorAction implements Function0 {
    public final NewsSubscribeComposableModel $model;
    public final Function0 $onLoginSuccess;

    public NewsSubscribeIndicatorAction(NewsSubscribeComposableModel newsSubscribeComposableModel, Function0 function0) {
        this.$model = newsSubscribeComposableModel;
        this.$onLoginSuccess = function0;
    }

    @Override
    public final Object invoke() {
        NewsIndicatorComposableKt.onSubscribeIndicatorClick(this.$model, this.$onLoginSuccess);
        return Unit.INSTANCE;
    }
}
