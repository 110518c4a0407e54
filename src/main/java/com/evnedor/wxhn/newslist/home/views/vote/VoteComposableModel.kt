/*
 * Holds the data for a vote card and how it is drawn.
 */
package com.evnedor.wxhn.newslist.home.views.vote

import cn.com.elrotor.mobile.common.api.zimeitihao.Vote
import cn.com.elrotor.mobile.common.customview.BaseViewModel

/**
 * 投票卡片：列表中与文章页共用，文章页中 isListItem 为 false
 */
class VoteComposableModel : BaseViewModel() {
    /**
     * Stays null until a vote is assigned.
     */
    @JvmField var vote: Vote? = null
    @JvmField var showDivider = true
    @JvmField var isListItem = true
}
