/*
 * Declares the HTTP endpoints that the ZhengWuApi helpers reach through Retrofit proxies.
 * @FormUrlEncoded POSTs send the map as a form body, while @GET with @QueryMap sends it as a query
 * string. Paths that begin with "/" resolve from the host root; the others resolve against the
 * base URL of whichever Network factory built the proxy. Observable methods are consumed by RxJava
 * subscriptions, while ZhengWuApi runs postWenZheng and uploadImage with execute(). Some paths are
 * declared more than once with different response types, for example v1/wz/gettypelists for
 * WZPackage, WZTypePackage and, root-relative, WenZhengTypePackage.
 */
package cn.com.elrotor.mobile.zhengwu.api;

import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.zhengwu.bean.Type.TypePackage;
import cn.com.elrotor.mobile.zhengwu.bean.wenzheng.MyFollowWenZhengListPackage;
import cn.com.elrotor.mobile.zhengwu.bean.wenzheng.PublicServicePackage;
import cn.com.elrotor.mobile.zhengwu.bean.wenzheng.WZTypePackage;
import cn.com.elrotor.mobile.zhengwu.bean.wenzheng.WenZhengComplainsHotlineListPackage;
import cn.com.elrotor.mobile.zhengwu.bean.wenzheng.WenZhengListPackage;
import cn.com.elrotor.mobile.zhengwu.bean.wenzheng.WenzhengPostCommentPackage;
import cn.com.elrotor.mobile.zhengwu.bean.wenzheng.ZhengWuUploadImageBean;
import cn.com.elrotor.mobile.zhengwu.widget.addressPicker.bean.AreaPackage;
import cn.com.elrotor.mobile.zhengwu.widget.addressPicker.bean.AreaTreePackage;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.AppentrancePackage;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.WZPackage;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.WZServicePackage;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.WenZhengLboPackage;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.WenZhengPackage;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.WenZhengTypeNewsPackage;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.WenZhengTypePackage;

import io.reactivex.Observable;

import java.util.Map;

import model.services.ServicePackage;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface ZhengWuApiInterface {
    @FormUrlEncoded
    @POST("livelihood/index")
    Observable<WenZhengLboPackage> loadLivelihoodIndex(@FieldMap Map<String, String> params);

    /**
     * The leading "/" makes this path resolve from the host root. ZhengWuApi.submitWenZheng calls
     * it synchronously.
     */
    @FormUrlEncoded
    @POST("/v1/wz/postnew")
    Call<BaseBean> postWenZheng(@FieldMap Map<String, String> param);

    @POST("/v1/app/upload")
    Call<ZhengWuUploadImageBean> uploadImage(@QueryMap Map<String, String> params, @Body RequestBody file);


    /**
     * 获取微政务分组列表
     */
    @GET("v1/wz/gettypelists")
    Observable<WZPackage> loadWzTypeLists(@QueryMap Map<String, String> params);

    /**
     * 获取民生服务
     */
    @FormUrlEncoded
    @POST("v1/minsheng/getservice")
    Observable<WenZhengPackage> loadMinshengService(@FieldMap Map<String, String> params);

    /**
     * 获取热线列表
     */
    @FormUrlEncoded
    @POST("wen/getTelList")
    Observable<WenZhengComplainsHotlineListPackage> loadTelList(@FieldMap Map<String, String> params);

    /**
     * 获取民生服务列表
     */
    @GET("v1/minsheng/getservice")
    Observable<ServicePackage> loadMinshengServices(@QueryMap Map<String, String> params);

    /**
     * 获取政务服务列表
     */
    @GET("v1/zhengwu/getservice")
    Observable<ServicePackage> loadZhengwuServices(@QueryMap Map<String, String> params);

    /**
     * Form-encoded POST to the relative path area/getAreaId, parsed into AreaPackage.
     */
    @FormUrlEncoded
    @POST("area/getAreaId")
    Observable<AreaPackage> loadAreaId(@FieldMap Map<String, String> params);

    /**
     * GET whose response ZhengWuApi.loadWzServices hands to its observer as WZServicePackage.
     */
    @GET("v1/service/getlist")
    Observable<WZServicePackage> loadServiceList(@QueryMap Map<String, String> params);

    /**
     * 获取政务服务列表入口
     */
    @GET("v1/app/getappentrance")
    Observable<AppentrancePackage> loadAppEntranceList(@QueryMap Map<String, String> params);

    /**
     * 获取微问政分组列表
     */
    @FormUrlEncoded
    @POST("wen/getType")
    Observable<TypePackage> loadWenTypeList(@FieldMap Map<String, String> params);

    /**
     * Same area prefix as loadAreaId, but the response is parsed as a tree into AreaTreePackage.
     */
    @FormUrlEncoded
    @POST("area/getArea")
    Observable<AreaTreePackage> loadAreaTree(@FieldMap Map<String, String> params);

    /**
     * ZhengWuApi.loadMyWenZheng calls this with a one-based page field.
     */
    @FormUrlEncoded
    @POST("wen/getmywen")
    Observable<WenZhengPackage> loadMyWenZhengs(@FieldMap Map<String, String> params);

    /**
     * ZhengWuApi.loadMyFollowReplies calls this with a one-based page field.
     */
    @FormUrlEncoded
    @POST("wen/getmyreply")
    Observable<MyFollowWenZhengListPackage> loadMyReplies(@FieldMap Map<String, String> params);

    /**
     * Returns a Call like postWenZheng, but posts to the relative path wen/add.
     */
    @FormUrlEncoded
    @POST("wen/add")
    Call<BaseBean> addWenZheng(@FieldMap Map<String, String> params);

    /**
     * 获取分组列表
     */
    @GET("v1/wz/gettypelists")
    Observable<WZTypePackage> loadWzTypeItems(@QueryMap Map<String, String> params);

    /**
     * ZhengWuApi.loadTypeNews calls this and sends udid with the base fields.
     */
    @FormUrlEncoded
    @POST("livelihood/type_news")
    Observable<WenZhengTypeNewsPackage> loadTypeNewsList(@FieldMap Map<String, String> params);

    /**
     * Uses a root-relative path and is reached through getXhnCloudApi in loadPublicServices.
     */
    @FormUrlEncoded
    @POST("/portal/special/people")
    Observable<PublicServicePackage> loadPublicServiceList(@FieldMap Map<String, String> params);


    /**
     * 获取问政文章列表
     */
    @GET("v1/wz/getwzlists")
    Observable<WZPackage> loadWzLists(@QueryMap Map<String, String> params);


    /**
     * 获取问政列表
     */
    @FormUrlEncoded
    @POST("wen/getlist")
    Observable<WenZhengListPackage> loadWenZhengListItems(@FieldMap Map<String, String> params);


    /**
     * 加载首页微政务
     */
    @GET("v1/wz/getindexlists")
    Observable<WZPackage> loadWzIndexListItems(@QueryMap Map<String, String> params);


    /**
     * 获取问政类别
     */
    @GET("/v1/wz/gettypelists")
    Observable<WenZhengTypePackage> loadWenZhengTypeItems(@QueryMap Map<String, String> params);


    /**
     * Uses the same endpoint as loadWenZhengListItems but parses the response into WenZhengPackage
     * instead of WenZhengListPackage; the declared return type alone decides the parsing.
     */
    @FormUrlEncoded
    @POST("wen/getlist")
    Observable<WenZhengPackage> loadWenZhengPage(@FieldMap Map<String, String> params);

    /**
     * 提交评论
     */
    @FormUrlEncoded
    @POST("wen/addPost")
    Observable<WenzhengPostCommentPackage> postComment(@FieldMap Map<String, String> params);

}
