/*
 * Builds Retrofit GET calls for three department endpoints on the XhnCloud service. Each companion
 * function starts from XhnCloudAPI.getBaseParams() and adds its own query keys. It then subscribes
 * on the RxJava io scheduler and hands results to the given NetworkObserver through observeOn. The
 * Service interface only declares the paths; every value travels in the query map.
 */
package unnamed

import cn.com.elrotor.mobile.network.Network
import cn.com.elrotor.mobile.network.NetworkObserver
import cn.com.elrotor.mobile.network.xhncloud.XhnCloudAPI
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.DeptListPackage
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.DeptNewsListPackage
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.DeptTypePackage

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import retrofit2.http.GET
import retrofit2.http.QueryMap

/**
 * Government departments: their kinds, the departments of a kind (under a parent, at a level) and
 * one department's news by page; answers come on the main thread.
 */
class GovDeptApi {
    interface Service {
        /**
         * Each endpoint takes its whole query from a map, and Retrofit adds each entry as a query
         * parameter. The keys set below are therefore the exact names the server receives.
         */
        @GET("v1/dept/gettypes")
        fun deptTypes(@QueryMap params: Map<String, String>): Observable<DeptTypePackage>

        @GET("v1/dept/getlist")
        fun deptList(@QueryMap params: Map<String, String>): Observable<DeptListPackage>

        @GET("v1/dept/getnews")
        fun deptNews(@QueryMap params: Map<String, String>): Observable<DeptNewsListPackage>
    }

    companion object {
        /**
         * Called for every request; no service instance is held in this class.
         */
        private fun service() = Network.getXhnCloudService(Service::class.java)

        fun getDeptTypes(appId: String, observer: NetworkObserver<DeptTypePackage>) {
            // The base map is extended in place with the request's own keys. Setting a key with
            // brackets requires getBaseParams to return a mutable map.
            val params = XhnCloudAPI.getBaseParams()
            params["appid"] = appId
            service().deptTypes(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer)
        }

        /**
         * All arguments are strings and are sent unchanged as type_id, parent_id and level. A
         * level of 2, for example, must be passed as "2".
         */
        fun getDeptList(appId: String, type: String, parentId: String, level: String, observer: NetworkObserver<DeptListPackage>) {
            val params = XhnCloudAPI.getBaseParams()
            params["appid"] = appId
            params["type_id"] = type
            params["parent_id"] = parentId
            params["level"] = level
            service().deptList(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer)
        }

        /**
         * page is a string as well: asking for the second page means passing "2", which is sent as
         * page=2 alongside gov_id.
         */
        fun getDeptNews(appId: String, govId: String, page: String, observer: NetworkObserver<DeptNewsListPackage>) {
            val params = XhnCloudAPI.getBaseParams()
            params["appid"] = appId
            params["gov_id"] = govId
            params["page"] = page
            service().deptNews(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer)
        }
    }
}
