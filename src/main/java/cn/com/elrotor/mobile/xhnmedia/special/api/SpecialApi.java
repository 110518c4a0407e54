/*
 * Declares a Retrofit form-encoded POST to getguiyang. Each map entry becomes a form field, and
 * the parsed XinguiyangPackage is emitted through an RxJava Observable.
 */
package cn.com.elrotor.mobile.xhnmedia.special.api;

import cn.com.elrotor.mobile.xhnmedia.special.bean.XinguiyangPackage;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SpecialApi {
    @FormUrlEncoded
    @POST("getguiyang")
    Observable<XinguiyangPackage> fetchXinguiyangPackage(@FieldMap Map<String, String> params);
}
