package cn.com.elrotor.mobile.xhnmedia.witness.api;

import cn.com.elrotor.composebase.network.beans.VocBaseResponse;
import cn.com.elrotor.mobile.xhnmedia.witness.beans.ChannelListBean;
import cn.com.elrotor.mobile.xhnmedia.witness.beans.WitnessContentTagListBean;
import cn.com.elrotor.mobile.xhnmedia.witness.beans.WitnessVideoListBean;
import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.Map;

/**
 * The witness (目击者) requests of the xhn api server.
 */
public interface WitnessApiInterface {
    /** One user's witness videos, a page at a time; class_id and order narrow and sort them. */
    @GET("witness/user_list")
    Observable<WitnessVideoListBean> getUserVideoList(@Query("class_id") String classId,
                                                      @Query("order") String order,
                                                      @Query("uid") String uid,
                                                      @Query("page") int page,
                                                      @Query("r_time") String rTime);

    /** All witness videos, newest first, pageSize a page. */
    @GET("witness/video_list")
    Observable<WitnessVideoListBean> getVideoList(@Query("page") int page, @Query("pagesize") int pageSize);

    /** The witness videos whose text holds the word. */
    @GET("witness/search")
    Observable<WitnessVideoListBean> searchVideoList(@Query("type") String type,
                                                     @Query("keyword") String word,
                                                     @Query("page") int page);

    /** One channel's witness videos, a page at a time, as data.list. */
    @GET("witness/class_list")
    Observable<WitnessVideoListBean> getClassVideoList(@Query("class_id") String classId,
                                                       @Query("order") String order,
                                                       @Query("page") int page,
                                                       @Query("r_time") String rTime);

    /** The witness channels (class_id, class_cn). */
    @GET("witness/channels")
    Observable<ChannelListBean> getChannelList();

    /** The content tags a witness video can carry; debug asks for the test server's set. */
    @GET("witness/content_tags")
    Observable<WitnessContentTagListBean> getContentTags(@Query("debug") String debug);

    /** A new witness video: its text, the uploaded video's URL, channel and tags. */
    @FormUrlEncoded
    @POST("witness/submit")
    Observable<VocBaseResponse> submitWitness(@FieldMap Map<String, String> params);
}
