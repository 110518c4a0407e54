/*
 * Wraps two YongXingApi requests, the department list and one department's news list, and passes
 * each NetworkObserver outcome on to the caller's BaseCallbackInterface. Each observer is built
 * with this model as its owner. Callers get onSuccess or onFailure, plus onFinish.
 */
package cn.com.elrotor.mobile.xhnnews.xhncloud.yongxing

import cn.com.elrotor.mobile.base.model.BaseCallbackInterface
import cn.com.elrotor.mobile.base.model.BaseModel
import cn.com.elrotor.mobile.network.BaseBean
import cn.com.elrotor.mobile.network.NetworkObserver
import cn.com.elrotor.mobile.xhnnews.xhncloud.yongxing.bean.YongXingDeptNewsListPackage
import cn.com.elrotor.mobile.xhnnews.xhncloud.yongxing.bean.YongXingDeptPackage

import unnamed.YongXingApi

class YongXingModel : BaseModel() {

	/**
	 * 获取雍兴信息公开部门列表
	 */
	fun loadDeptList(
			level: String,
			type: String,
			areaId: String,
			callbackInterface: BaseCallbackInterface<Any>
					 ) {
		YongXingApi.instance.getDeptList(level, type, areaId, object : NetworkObserver<YongXingDeptPackage>(this) {
			// On success the callback's onFinish is called right after onSuccess, separately from
			// the onFinished override below.
			override fun onDataReceived(data: YongXingDeptPackage) {
				callbackInterface.onSuccess(data)
				callbackInterface.onFinish()
			}

			override fun onBeanError(bean: BaseBean?) {
				// A failed response is rewrapped as a YongXingDeptPackage so the caller gets a
				// package object; bean is declared nullable here, unlike in loadDeptNewsList.
				val yxdp: YongXingDeptPackage = YongXingDeptPackage(bean)
				callbackInterface.onFailure(yxdp)
			}

			override fun onFinished() {
				callbackInterface.onFinish()
			}
		})
	}

	/**
	 * 获取部门对应的新闻列表
	 */
	fun loadDeptNewsList(
			page: String,
			classId: String,
			callbackInterface: BaseCallbackInterface<Any>
					 ) {
		YongXingApi.instance.getDeptNewsList(page, classId, object : NetworkObserver<YongXingDeptNewsListPackage>(this) {
			override fun onDataReceived(data: YongXingDeptNewsListPackage) {
				callbackInterface.onSuccess(data)
				callbackInterface.onFinish()
			}

			override fun onBeanError(error: BaseBean) {
				val yxdp: YongXingDeptPackage = YongXingDeptPackage(error)
				callbackInterface.onFailure(yxdp)
			}

			override fun onFinished() {
				callbackInterface.onFinish()
			}
		})
	}
}
