package cn.com.elrotor.mobile.common.webview

import cn.com.elrotor.composebase.rxbus.RxBus

/** Tells the favourites list that the user's favourites changed (the same event FavoritesEventPoster posts). */
object FavoriteChangeNotifier {
    @JvmStatic
    fun notifyChanged(rxBus: RxBus) = FavoritesEventPoster.postFavoritesEvent(rxBus)
}
