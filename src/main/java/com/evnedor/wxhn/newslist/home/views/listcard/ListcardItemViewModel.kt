/*
 * Holds one entry's position, card type and styled title; title returns the same builder object as
 * titleSpan.
 */
package com.evnedor.wxhn.newslist.home.views.listcard

import android.text.SpannableStringBuilder
import cn.com.elrotor.mobile.common.customview.BaseViewModel

/**
 * 列表卡片中的一条新闻
 */
class ListcardItemViewModel : BaseViewModel() {
    var position: Int = 0
    var cardType: Int = 0
    var titleSpan: SpannableStringBuilder = SpannableStringBuilder()

    val title: SpannableStringBuilder get() = titleSpan
}
