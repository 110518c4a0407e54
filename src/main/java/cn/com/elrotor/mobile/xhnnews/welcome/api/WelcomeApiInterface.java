/*
 * Declares the two Retrofit GET endpoints for welcome data. Every map entry is sent as a URL query
 * parameter, and each path resolves against the base URL of the xhn or cloud service that
 * WelcomeApi creates it with.
 */
package cn.com.elrotor.mobile.xhnnews.welcome.api;

import cn.com.elrotor.mobile.xhnnews.welcome.bean.WelcomeBean;
import cn.com.elrotor.mobile.xhnnews.welcome.bean.cloud.CloudWelcomeBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface WelcomeApiInterface {

    @GET("wxhnpush.php")
    Observable<WelcomeBean> getPushWelcome(@QueryMap Map<String, String> map);

    @GET("v1/app/getStart")
    Observable<CloudWelcomeBean> getCloudStartWelcome(@QueryMap Map<String, String> params);
}
