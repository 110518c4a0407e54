package cn.com.elrotor.mobile.baidumap

import android.app.Activity
import android.content.Intent

import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.services.ILocationService

import com.google.auto.service.AutoService

/**
 * Device location through Baidu: a fix (reverse geocoded and saved by BaiduLocationUtil, which
 * then posts LocationSuccessEvent), or the place picker page whose choice comes back as the
 * activity result (name, address, location_lon, location_lat).
 */
@AutoService(ILocationService::class)
class LocationServiceImplementation : ILocationService {

    override fun startLocation(showTips: Boolean) {
        val context = BaseApplication.INSTANCE.applicationContext
        if (showTips) {
            MyToast.show(context, "正在定位…")
        }
        BaiduLocationUtil.getInstance(context)?.startLocation()
    }

    override fun startLocationActivity(activity: Activity?, requestCode: Int) {
        activity ?: return
        activity.startActivityForResult(Intent(activity, BaiduLocationActivity::class.java), requestCode)
    }
}
