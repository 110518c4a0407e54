/*
 * Builds a fresh FavoritesEvent on every call and posts it to the RxBus passed in, which must not
 * be null.
 */
package cn.com.elrotor.mobile.common.webview;

import cn.com.elrotor.composebase.rxbus.RxBus;
import cn.com.elrotor.mobile.common.rxbusevent.FavoritesEvent;

public final class FavoritesEventPoster {

    public static void postFavoritesEvent(RxBus rxBus) {
        FavoritesEvent favoritesEvent = new FavoritesEvent(0);
        rxBus.post(favoritesEvent);
    }
}
