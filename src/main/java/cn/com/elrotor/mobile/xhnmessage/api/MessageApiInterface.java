package cn.com.elrotor.mobile.xhnmessage.api;

import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.xhnmessage.my.bean.MyMessageDetailPackage;
import cn.com.elrotor.mobile.xhnmessage.my.bean.MyMessageListPackage;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * The user's message lists (system messages, submissions) and their read state.
 */
public interface MessageApiInterface {
    @GET("message/list")
    Observable<MessageListPackage> getMessages(@QueryMap Map<String, String> params);

    @GET("message/my")
    Observable<MyMessageListPackage> getMyMessages(@QueryMap Map<String, String> params);

    @GET("message/detail")
    Observable<MyMessageDetailPackage> getMyMessageDetail(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("message/read")
    Observable<BaseBean> markAsRead(@FieldMap Map<String, String> params);
}
