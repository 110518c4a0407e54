/*
 * Retrofit service that posts the given map as url-encoded form fields to wxhnpush.php and emits
 * the parsed TodayNewsPackage through an RxJava Observable.
 */
package cn.com.elrotor.mobile.xhnmedia.audio.api;

import cn.com.elrotor.mobile.xhnmedia.audio.bean.TodayNewsPackage;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TodayNewsApi {
    @FormUrlEncoded
    @POST("wxhnpush.php")
    Observable<TodayNewsPackage> fetchTodayNews(@FieldMap Map<String, String> params);

}
