/*
 * Holds a video list item's data and the lookups its views use. playbackUrl picks the address to
 * play: live stream, then video file, then item URL. videoId builds the inline-play key from that
 * address. checkShoucang pushes the local favourite state into shoucangStatus for observers.
 */
package com.evnedor.wxhn.newslist.home.views.video;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.mobile.common.api.zimeitihao.XinHuNanHaoRecommendItem;
import cn.com.elrotor.mobile.common.beans.VideoPackage;
import cn.com.elrotor.mobile.common.customview.BaseViewModel;
import cn.com.elrotor.mobile.common.customview.NewsType;
import cn.com.elrotor.mobile.common.db.ShoucangUtil;
import cn.com.elrotor.mobile.common.services.IXinHuNanHaoService;

/**
 * 视频条目（列表视频、直播、短视频首页共用）
 */
public class VideoViewModel extends BaseViewModel {
    public String news_id;
    public SpannableStringBuilder title = new SpannableStringBuilder();
    public String url;
    public String pic;
    public String absContent;
    public String author;
    public String originality;
    public String specialTopicName;

    public String ClassID;
    public String ClassIcon;
    public String channel_id;
    public String channel_name;

    public long publish_time;
    public int isreply;
    public String support;
    public String replynumber;
    /**
     * These three start as "" rather than null, so views can show them without null checks.
     */
    public String zanCount = "";
    public String icon_like = "";
    public String icon_liked = "";

    /** 10 为直播 */
    public int IsAtlas;
    /** 直播状态 1-4 */
    public int liveStatus;
    /** 本视频条目来源：1 热榜、2 视频集锦、3 个人主页、4 本客首页 */
    public int benType;
    public int is_video_topic;
    public int topic_id;
    public String topic_title;
    public boolean isRecommendedVideo;
    public boolean isZhuanTiReWenSub;
    public boolean isTwoComposableInOneColumn;

    /** 新湖南号作者，null 时不显示 */
    public XinHuNanHaoRecommendItem media;

    /**
     * Both packages exist from construction, but playbackUrl still checks them for null because
     * the fields are public and can be replaced.
     */
    public VideoPackage videoPackage = new VideoPackage();
    public LivePackage livePackage = new LivePackage();

    /**
     * Reads false until checkShoucang has run.
     */
    public MutableLiveData<Boolean> shoucangStatus = new MutableLiveData<>(false);

    /** 直播流地址与状态 */
    public static class LivePackage implements java.io.Serializable {
        public String url = "";
        public String livestatus;
    }

    public boolean isLiveVideo() {
        // With a null router, only IsAtlas decides. A router whose newsType is LIVE_BROADCAST
        // marks the item live even when IsAtlas is not 10.
        return IsAtlas == 10 || (router != null && router.newsType == NewsType.LIVE_BROADCAST);
    }

    /** 直播用直播流，其次视频地址，最后条目地址；都没有时为 "" */
    public String playbackUrl() {
        // A live item with an empty stream URL falls through. For example, IsAtlas 10,
        // livePackage.url "" and video.url "v.mp4" return "v.mp4".
        if (isLiveVideo() && livePackage != null && !TextUtils.isEmpty(livePackage.url)) {
            return livePackage.url;
        }
        if (videoPackage != null && videoPackage.video != null && !TextUtils.isEmpty(videoPackage.video.url)) {
            return videoPackage.video.url;
        }
        // Never returns null, which lets videoId test with isEmpty.
        return url == null ? "" : url;
    }

    /** 列表内联播放用的标识；没有可播放地址时为 "" */
    public String videoId() {
        String playbackUrl = playbackUrl();
        // An item with nothing to play gets "", whatever its news_id.
        if (playbackUrl.isEmpty()) {
            return "";
        }
        // For example, news_id "123" and address "a.mp4" give "123_a.mp4". A null news_id gives
        // "_a.mp4".
        return (news_id == null ? "" : news_id) + "_" + playbackUrl;
    }

    public boolean isShowXhnHao() {
        return media != null;
    }

    public boolean isShowClassName() {
        return !TextUtils.isEmpty(channel_name);
    }

    public void onXhnHaoClicked() {
        // Without an author there is no media home to open, so the tap does nothing.
        if (media == null) {
            return;
        }
        VocServiceLoader.load(IXinHuNanHaoService.class).openMediaHome(media.getId(), media.getName(), media.getIcon());
    }

    /** 从本地收藏表读取收藏状态 */
    public void checkShoucang() {
        // Only a state of exactly 1 counts as favourited. MutableLiveData.setValue must be called
        // on the main thread, so this method must be too.
        shoucangStatus.setValue(ShoucangUtil.getFavoriteState(
                ComposeBaseApplication.instance, news_id, ClassID, "0", url == null ? "" : url) == 1);
    }
}
