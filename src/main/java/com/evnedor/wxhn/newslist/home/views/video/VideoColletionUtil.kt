/*
 * Opens a video collection from a list item. A non-empty URL opens as a web page, and only when it
 * is empty or null does the id and title open a channel.
 */
package com.evnedor.wxhn.newslist.home.views.video

import android.text.TextUtils
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.services.SPIInstance

/**
 * 打开视频集锦：有地址时打开网页，否则打开集锦栏目
 */
object VideoColletionUtil {

    @JvmStatic
    fun openCollection(collectionId: String?, collectionTitle: String?, collectionUrl: String?) {
        // TextUtils.isEmpty is true for null as well as "", so a missing URL takes the channel
        // branch.
        if (!TextUtils.isEmpty(collectionUrl)) {
            SPIInstance.webService.openUrl(ComposeBaseApplication.appContext, collectionUrl)
        } else {
            SPIInstance.newsService.startChannelActivity(collectionId, collectionTitle, 0)
        }
    }

    @JvmStatic
    fun openCollection(model: BaseViewModel) {
        // Takes the three collection fields from the item itself, so callers with a list item need
        // not unpack them.
        openCollection(model.collection_id, model.collection_title, model.collection_url)
    }

    /** 对接专题页 */
    @JvmStatic
    fun openCollectionPage(collectionId: String?, collectionTitle: String?, collectionUrl: String?) {
        SPIInstance.newsService.openTopic(collectionId, collectionTitle)
    }
}
