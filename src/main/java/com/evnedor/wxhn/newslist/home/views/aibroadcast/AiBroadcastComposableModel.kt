/*
 * Holds state for the AI broadcast page: an id, a title, five lists of AiBroadcastItem, a prompt,
 * a status and a moreScheme string.
 */
package com.evnedor.wxhn.newslist.home.views.aibroadcast

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import cn.com.elrotor.mobile.common.customview.BaseViewModel

/**
 * 当前页面状态
 */
class AiBroadcastComposableModel : BaseViewModel() {
    var id: String? = null
    var title: String? = null
    var items: MutableList<AiBroadcastItem> = mutableListOf()
    var liveItems: MutableList<AiBroadcastItem> = mutableListOf()
    var hotItems: MutableList<AiBroadcastItem> = mutableListOf()
    var pastItems: MutableList<AiBroadcastItem> = mutableListOf()
    var recentItems: MutableList<AiBroadcastItem> = mutableListOf()
    /**
     * This is the only field held as Compose state, so writing it recomposes the composables that
     * read it; writes to the other plain fields do not.
     */
    var stateText: MutableState<String> = mutableStateOf("")
    var prompt: String = ""
    var status: String = ""
    var moreScheme: String? = null
}
