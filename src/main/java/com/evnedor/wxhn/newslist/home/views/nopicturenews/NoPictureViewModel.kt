/*
 * Holds newsId, classId and title as nullable fields visible to Java, all null until set.
 */
package com.evnedor.wxhn.newslist.home.views.nopicturenews

import cn.com.elrotor.mobile.common.customview.BaseViewModel

/**
 * 无图文章条目
 */
class NoPictureViewModel : BaseViewModel() {
    @JvmField var newsId: String? = null
    @JvmField var classId: String? = null
    @JvmField var title: String? = null
}
