/*
 * Declares the Retrofit endpoint for app information: a GET to v1/app/getinfo whose query string
 * is built from the given map, with the reply parsed into XhnCloudInfoBean.
 */
package cn.com.elrotor.mobile.xhnnews.api;

import cn.com.elrotor.mobile.xhnnews.api.beans.XhnCloudInfoBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface XhnCloudInfoApiInterface {
    /**
     * 获取应用信息
     */
    @GET("v1/app/getinfo")
    Observable<XhnCloudInfoBean> getInfo(@QueryMap Map<String, String> paramsMap);
}
