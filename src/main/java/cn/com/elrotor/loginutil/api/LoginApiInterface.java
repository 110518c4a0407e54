/*
 * Retrofit declarations of the user-center endpoints, with paths relative to the service base URL.
 * Each returns an RxJava Observable of its reply type that emits the parsed reply once. The POST
 * methods are form-encoded and send their map as body fields through @FieldMap. The four GET
 * methods (info, sections, home, bindinfo) send it as query parameters through @QueryMap, so the
 * oauth_token that LoginApi.params puts in every map appears in the URL for those.
 */
package cn.com.elrotor.loginutil.api;

import cn.com.elrotor.composebase.network.beans.VocBaseResponse;
import cn.com.elrotor.loginutil.bean.MobileVerifyPackage;
import cn.com.elrotor.loginutil.bean.PersonalDataPackage;
import cn.com.elrotor.loginutil.bean.PersonalSectionPackage;
import cn.com.elrotor.loginutil.bean.SMSCodePackage;
import cn.com.elrotor.loginutil.bean.UpdateAvatarBean;
import cn.com.elrotor.loginutil.bean.UserBindPackage;
import cn.com.elrotor.loginutil.bean.UserFindPwdPackage;
import cn.com.elrotor.loginutil.bean.UserInfoPackage;
import cn.com.elrotor.loginutil.bean.UserLoginOutPackage;
import cn.com.elrotor.loginutil.bean.UserLoginPackage;
import cn.com.elrotor.loginutil.bean.UserModifyNickNamePackage;
import cn.com.elrotor.loginutil.bean.UserModifyPwdPackage;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * The user-center endpoints, relative to the Xhn service base URL.
 */
public interface LoginApiInterface {
    @FormUrlEncoded
    @POST("user/login")
    Observable<UserLoginPackage> login(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/smslogin")
    Observable<UserLoginPackage> smsLogin(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/onekeylogin")
    Observable<UserLoginPackage> oneKeyLogin(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/sociallogin")
    Observable<UserLoginPackage> socialLogin(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/register")
    Observable<UserLoginPackage> register(@FieldMap Map<String, String> params);

    /**
     * The type, mobile, ticket and randstr fields select which SMS code is sent; the reply carries
     * only status fields.
     */
    @FormUrlEncoded
    @POST("user/sms")
    Observable<SMSCodePackage> sendSmsCode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/verifymobile")
    Observable<MobileVerifyPackage> verifyMobile(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/bindphone")
    Observable<UserLoginPackage> bindPhone(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/findpwd")
    Observable<UserFindPwdPackage> findPwd(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/modifypwd")
    Observable<UserModifyPwdPackage> modifyPwd(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/nickname")
    Observable<UserModifyNickNamePackage> modifyNickName(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/avatar")
    Observable<UpdateAvatarBean> updateAvatar(@FieldMap Map<String, String> params);

    @GET("user/info")
    Observable<UserInfoPackage> getUserInfo(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/logout")
    Observable<UserLoginOutPackage> logout(@FieldMap Map<String, String> params);

    /**
     * The reply is the bare VocBaseResponse envelope, with stateCode and no ErrorID;
     * LoginApi.checkState tests it separately.
     */
    @FormUrlEncoded
    @POST("user/logoff")
    Observable<VocBaseResponse> logoff(@FieldMap Map<String, String> params);

    @GET("user/sections")
    Observable<PersonalSectionPackage> getSections(@QueryMap Map<String, String> params);

    @GET("user/home")
    Observable<PersonalDataPackage> getHomeInfo(@QueryMap Map<String, String> params);

    @GET("user/bindinfo")
    Observable<UserBindPackage> getBindInfo(@QueryMap Map<String, String> params);

    /**
     * The same reply type as getBindInfo; for this call the caller reads data.isBind.
     */
    @FormUrlEncoded
    @POST("user/checkbind")
    Observable<UserBindPackage> checkBindThirdParty(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/bindaccount")
    Observable<VocBaseResponse> bindAccount(@FieldMap Map<String, String> params);

    /**
     * The third-party type to unbind arrives in the "logintype" field.
     */
    @FormUrlEncoded
    @POST("user/unbind")
    Observable<VocBaseResponse> unbindThirdParty(@FieldMap Map<String, String> params);
}
