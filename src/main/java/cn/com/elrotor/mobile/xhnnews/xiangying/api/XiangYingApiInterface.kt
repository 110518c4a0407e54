/*
 * Declares Retrofit calls to one server script, wxhnpush.php, so which operation runs depends only
 * on the keys the caller puts in the query or form map. Reads and the query submit return RxJava
 * Observables. The image upload and the form submit return Call objects, which the caller must
 * execute or enqueue itself.
 */
package cn.com.elrotor.mobile.xhnnews.xiangying.api

import cn.com.elrotor.mobile.network.BaseBean
import cn.com.elrotor.mobile.xhnnews.xiangying.bean.XiangYingPackage
import cn.com.elrotor.mobile.xhnnews.xiangying.bean.XiangYingShowBean
import cn.com.elrotor.mobile.xhnnews.xiangying.bean.XiangYingTypeBean
import cn.com.elrotor.mobile.xhnnews.xiangying.bean.XiangYingUploadImageBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface XiangYingApiInterface {
    /**
     * Sent as a GET with no body, so every entry of the map becomes a URL query parameter.
     */
    @GET("wxhnpush.php")
    fun getPackage(@QueryMap hashMap: Map<String, String>): Observable<XiangYingPackage>

    /**
     * 上传照片
     */
    @POST("wxhnpush.php")
    fun uploadImage(@QueryMap hashMap: Map<String, String>, @Body requestBody: RequestBody): Call<XiangYingUploadImageBean>

    /**
     * 获取类型
     */
    @GET("wxhnpush.php")
    fun getTypes(@QueryMap hashMap: Map<String, String>): Observable<XiangYingTypeBean>

    /**
     * 获取显示的内容
     */
    @GET("wxhnpush.php")
    fun getShow(@QueryMap hashMap: Map<String, String>): Observable<XiangYingShowBean>

    /**
     * 以查询参数提交
     */
    @POST("wxhnpush.php")
    fun submit(@QueryMap hashMap: Map<String, String>): Observable<BaseBean>

    /**
     * 以表单提交
     */
    @FormUrlEncoded
    @POST("wxhnpush.php")
    fun submitForm(@FieldMap hashMap: Map<String, String>): Call<BaseBean>
}
