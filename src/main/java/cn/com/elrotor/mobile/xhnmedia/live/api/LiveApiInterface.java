package cn.com.elrotor.mobile.xhnmedia.live.api;

import cn.com.elrotor.mobile.xhnmedia.live.bean.VideoLiveHomeBean;
import cn.com.elrotor.mobile.xhnmedia.live.bean.VideoLivingBean;
import cn.com.elrotor.mobile.xhnmedia.live.bean.benshipin.BenVideoLivingBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The live lists: the live home (upcoming, live now and replays in one answer), a page of the
 * lives of one kind, and the BenShiPin (cloud) lives.
 */
public interface LiveApiInterface {
    @GET("live/home")
    Observable<VideoLiveHomeBean> getLiveHome(@QueryMap Map<String, String> params);

    @GET("live/list")
    Observable<VideoLivingBean> getVideoLivingList(@QueryMap Map<String, String> params);

    @GET("live/list")
    Observable<BenVideoLivingBean> getBenVideoLivingList(@QueryMap Map<String, String> params);
}
