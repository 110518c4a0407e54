package cn.com.elrotor.mobile.common.services.benshipin

import android.content.Context

/** BenShiPin short videos: the detail page and publishing. */
interface BenShiPinService {
    fun startVideoDetail(context: Context?, json: String?)
    fun startPublish(context: Context?)
}
