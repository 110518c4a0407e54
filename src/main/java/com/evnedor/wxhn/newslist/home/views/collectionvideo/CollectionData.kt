package com.evnedor.wxhn.newslist.home.views.collectionvideo

/**
 * 条目所属视频集锦：id、标题与地址
 */
data class CollectionData(
    val collectionId: String?,
    val collectionTitle: String?,
    val collectionUrl: String?,
)
