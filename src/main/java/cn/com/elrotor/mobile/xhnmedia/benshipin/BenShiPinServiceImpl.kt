package cn.com.elrotor.mobile.xhnmedia.benshipin

import android.content.Context
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.services.benshipin.BenShiPinService
import com.google.auto.service.AutoService

/** BenShiPin short videos: opens the video page for a list item's JSON, and the submit page. */
@AutoService(BenShiPinService::class)
class BenShiPinServiceImpl : BenShiPinService {
    override fun startVideoDetail(context: Context?, json: String?) {
        SPIInstance.mediaService.jumpBenStickVideoDetail(json)
    }

    override fun startPublish(context: Context?) {
        SPIInstance.mediaService.gotoWitnessSubmit()
    }
}
