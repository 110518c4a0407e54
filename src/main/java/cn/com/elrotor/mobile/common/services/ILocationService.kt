package cn.com.elrotor.mobile.common.services

import android.app.Activity

/** Device location: a location fix, or the place picker page. */
interface ILocationService {
    fun startLocation(showTips: Boolean)
    fun startLocationActivity(activity: Activity?, requestCode: Int)
}
