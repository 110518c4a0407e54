/*
 * Card data in plain fields, with an entries list that starts empty. items, title and type are
 * read-only views of itemList, cardTitle and cardType, so they never hold values of their own.
 */
package com.evnedor.wxhn.newslist.home.views.listcard

import androidx.compose.runtime.mutableStateOf
import cn.com.elrotor.mobile.common.customview.BaseViewModel

/**
 * 列表卡片（24 小时热点 28、市州精选 32）：标题、栏目与条目
 */
class ListcardViewModel : BaseViewModel() {
    var cardClassId: String? = null
    var cardType: Int = 0
    var cardTitle: String? = null
    var cityName: String? = null
    val itemList = ArrayList<ListcardItemViewModel>()

    /** 标题旁的定位提示 */
    val locationText = mutableStateOf("")

    val items: List<ListcardItemViewModel> get() = itemList
    val title: String? get() = cardTitle
    val type: Int get() = cardType
}
