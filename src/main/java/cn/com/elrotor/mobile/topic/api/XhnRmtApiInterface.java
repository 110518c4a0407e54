/*
 * Declares for Retrofit one form-encoded PUT to v5/comment/newsupdate that sends the given map as
 * form fields and emits the parsed VocBaseResponse.
 */
package cn.com.elrotor.mobile.topic.api;

import cn.com.elrotor.composebase.network.beans.VocBaseResponse;

import io.reactivex.Observable;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.PUT;

/**
 * 融媒体
 */

public interface XhnRmtApiInterface {
    @FormUrlEncoded
    @PUT("v5/comment/newsupdate")
    @NotNull
    Observable<VocBaseResponse> submitNewsUpdate(@FieldMap @NotNull Map<String, String> map);

}
