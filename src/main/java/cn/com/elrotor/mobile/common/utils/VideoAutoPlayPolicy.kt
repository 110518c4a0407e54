package cn.com.elrotor.mobile.common.utils

import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools

/** Whether list, banner and welcome videos may start by themselves: the user's "视频自动播放" setting. */
object VideoAutoPlayPolicy {
    @JvmStatic
    fun isAllowed(): Boolean = SharedPreferencesTools.getVideoAutoPlaySetting()

    @JvmStatic
    fun isAutoPlayDisabled(): Boolean = !isAllowed()
}
