package cn.com.elrotor.mobile.common.rxbusevent

/** A favourite was added or removed. */
class FavoritesEvent(val type: Int = 0)
