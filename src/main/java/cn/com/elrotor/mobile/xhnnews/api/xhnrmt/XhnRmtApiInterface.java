package cn.com.elrotor.mobile.xhnnews.api.xhnrmt;

import cn.com.elrotor.mobile.xhnnews.column.bean.ChannelChildListBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The column and e-paper requests of the 融媒体 content server.
 */
public interface XhnRmtApiInterface {
    /** The sub-channels of the column parentId. */
    @GET("v1/news/getcate")
    Observable<ChannelChildListBean> getChannelChildList(@Query("appid") String appId, @Query("class_id") String parentId);

    /** The e-papers of the app. */
    @GET("v5/news/get_newspaper")
    Observable<NewsPaperBean> getNewsPaper(@Query("appid") String appId);
}
