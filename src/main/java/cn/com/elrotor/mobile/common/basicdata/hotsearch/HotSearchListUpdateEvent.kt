package cn.com.elrotor.mobile.common.basicdata.hotsearch

/** The hot search list was reloaded. */
class HotSearchListUpdateEvent(val type: Int = 0)
