package cn.com.elrotor.mobile.riverchief.roster.api;

import cn.com.elrotor.mobile.riverchief.roster.area.bean.RiverChiefAreaPackage;
import cn.com.elrotor.mobile.riverchief.roster.user.bean.RiverChiefUserPackage;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * River-chief roster requests; the "action" parameter the models put in picks the query
 * (query_area_list, query_user_list).
 */
public interface RiverChiefApi {
    @GET("riverchief/roster")
    Observable<RiverChiefAreaPackage> fetchAreaPackages(@QueryMap Map<String, String> params);

    @GET("riverchief/roster")
    Observable<RiverChiefUserPackage> fetchUserPackages(@QueryMap Map<String, String> params);
}
