/*
 * Wraps three department requests to GovDeptApi, each passing its arguments through unchanged and
 * adapting a NetworkObserver into the caller's BaseCallbackInterface. Received data goes to
 * onSuccess and then onFinish. A bean error is wrapped in a YongXingDeptPackage and handed to
 * onFailure. The observer's own onFinished also calls onFinish. Each observer is built with this
 * model as its constructor argument.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.model

import cn.com.elrotor.mobile.base.model.BaseCallbackInterface
import cn.com.elrotor.mobile.base.model.BaseModel
import cn.com.elrotor.mobile.network.BaseBean
import cn.com.elrotor.mobile.network.NetworkObserver
import cn.com.elrotor.mobile.xhnnews.xhncloud.yongxing.bean.YongXingDeptPackage
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.DeptListPackage
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.DeptNewsListPackage
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.DeptTypePackage

import unnamed.GovDeptApi

class GovDeptModel : BaseModel() {

    /**
     * Fetches the department types for appId. The callback is typed Any, so the DeptTypePackage
     * reaches callers without compile-time type checking.
     */
    fun loadDeptTypes(appId: String, callbackInterface: BaseCallbackInterface<Any>) {
        GovDeptApi.Companion.getDeptTypes(appId, object : NetworkObserver<DeptTypePackage>(this) {
            override fun onDataReceived(data: DeptTypePackage) {
                callbackInterface.onSuccess(data)
                callbackInterface.onFinish()
            }

            override fun onBeanError(bean: BaseBean?) {
                // Failure receivers get a YongXingDeptPackage built from the error bean, never the
                // raw BaseBean. The bean parameter is nullable here.
                val yxdp = YongXingDeptPackage(bean)
                callbackInterface.onFailure(yxdp)
            }

            override fun onFinished() {
                callbackInterface.onFinish()
            }
        })
    }

    /**
     * Follows the same flow as loadDeptTypes. type, parent_id and level are strings passed to
     * getDeptList exactly as given, so any numeric value must already be formatted by the caller.
     */
    fun loadDeptList(appId: String, type: String, parent_id: String, level: String, callbackInterface: BaseCallbackInterface<Any>) {
        GovDeptApi.Companion.getDeptList(appId, type, parent_id, level, object : NetworkObserver<DeptListPackage>(this) {
            override fun onDataReceived(data: DeptListPackage) {
                callbackInterface.onSuccess(data)
                callbackInterface.onFinish()
            }

            override fun onBeanError(bean: BaseBean?) {
                val yxdp = YongXingDeptPackage(bean)
                callbackInterface.onFailure(yxdp)
            }

            override fun onFinished() {
                callbackInterface.onFinish()
            }
        })
    }

    /**
     * Loads one page of news for the department govId. page is a string passed through as given.
     */
    fun loadDeptNews(appId: String, govId: String, page: String, callbackInterface: BaseCallbackInterface<Any>) {
        GovDeptApi.Companion.getDeptNews(appId, govId, page, object : NetworkObserver<DeptNewsListPackage>(this) {
            override fun onDataReceived(data: DeptNewsListPackage) {
                callbackInterface.onSuccess(data)
                callbackInterface.onFinish()
            }

            override fun onBeanError(error: BaseBean) {
                val yxdp = YongXingDeptPackage(error)
                callbackInterface.onFailure(yxdp)
            }

            override fun onFinished() {
                callbackInterface.onFinish()
            }
        })
    }




}
