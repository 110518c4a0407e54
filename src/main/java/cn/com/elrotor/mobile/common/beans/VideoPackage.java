package cn.com.elrotor.mobile.common.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The video of a list item or page: title and cover, the stream(s) to play, and the item it belongs to.
 */
public class VideoPackage implements Serializable {
    public String title = "";
    public String cover = "";
    public String coverUrl = "";
    public String pic = "";
    public String content = "";
    public String headUrl = "";
    public String vid = "";
    public String videoUrl = "";
    public String liveUrl = "";
    /** The video to play. */
    public cn.com.elrotor.mobile.common.beans.Video video = new cn.com.elrotor.mobile.common.beans.Video();
    /** The last of the parsed videos (VideoParser). */
    public cn.com.elrotor.mobile.common.beans.Video lastVideo;
    public List<cn.com.elrotor.mobile.common.beans.Video> videoList = new ArrayList<>();
    public List<cn.com.elrotor.mobile.common.beans.Video> videos;
    public Extra extra = new Extra();
    private String newsId = "";
    private String classId = "";

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    /** A stream of the package; the same fields as {@link cn.com.elrotor.mobile.common.beans.Video}. */
    public static class Video extends cn.com.elrotor.mobile.common.beans.Video {
    }

    /** Data the page passes on with the video. */
    public static class Extra implements Serializable {
        public String data;
    }
}
