/*
 * Declares the Retrofit calls for this module, each a POST to the same relative path api.php, so
 * the operation the server runs is decided by the entries in the params map rather than by the
 * URL. Form-encoded methods send params as form fields and return an RxJava Observable of the
 * matching package bean, while submit and uploadImage return a Call that the caller must execute
 * or enqueue.
 */
package cn.com.elrotor.mobile.xhnnews.xiangwen.api;

import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.xhnnews.xiangwen.bean.XWAreaPackage;
import cn.com.elrotor.mobile.xhnnews.xiangwen.bean.XWDetailPackage;
import cn.com.elrotor.mobile.xhnnews.xiangwen.bean.XWMainPackage;
import cn.com.elrotor.mobile.xhnnews.xiangwen.bean.XWMyplPackage;
import cn.com.elrotor.mobile.xhnnews.xiangwen.bean.XWMyztPackage;
import cn.com.elrotor.mobile.xhnnews.xiangwen.bean.XWPinglunPackage;
import cn.com.elrotor.mobile.xhnnews.xiangwen.bean.XWUploadImageBean;
import cn.com.elrotor.mobile.xhnnews.xiangwen.bean.XWZanPackage;
import cn.com.elrotor.mobile.xhnnews.xiangwen.bean.XWlistPackage;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface XWApiInterface {
    @FormUrlEncoded
    @POST("api.php")
    Observable<XWMainPackage> getMainData(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api.php")
    Observable<XWMyztPackage> getMyTopics(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api.php")
    Observable<XWPinglunPackage> getComments(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api.php")
    Observable<XWAreaPackage> getAreas(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api.php")
    Observable<XWMyplPackage> getMyComments(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api.php")
    Observable<XWlistPackage> getNewsList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api.php")
    Observable<XWZanPackage> praise(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api.php")
    Observable<XWDetailPackage> getDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api.php")
    Call<BaseBean> submit(@FieldMap Map<String, String> params);

    /**
     * Not form-encoded: params travel in the query string and the RequestBody is sent as the raw
     * request body, so its media type is whatever the caller gave it.
     */
    @POST("api.php")
    Call<XWUploadImageBean> uploadImage(@QueryMap Map<String, String> params,
                                        @Body RequestBody file);
}
