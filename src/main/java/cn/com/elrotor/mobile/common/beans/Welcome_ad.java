/*
 * Welcome-page ad stored as an ORMLite row. isSameAs checks whether two ads would show the same
 * content. It uses same() for text columns that have no default and may be null, and equals
 * directly on ImageUrl and url, which start as empty strings.
 */
package cn.com.elrotor.mobile.common.beans;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class Welcome_ad implements Serializable {
    private static final long serialVersionUID = -1974012425456565059L;

    @DatabaseField(generatedId = true)
    public int ID;

    @DatabaseField
    public int type;

    @DatabaseField
    public int direct;

    @DatabaseField
    public String url = "";

    @DatabaseField
    public String ImageUrl = "";

    @DatabaseField
    public Boolean hasShow = false;

    @DatabaseField
    public int banner;

    @DatabaseField
    public int width;

    @DatabaseField
    public int height;
    @DatabaseField
    public String adID;
    @DatabaseField
    public String videoUrl;
    @DatabaseField
    public String videoCover;
    @DatabaseField
    public String tag;
    @DatabaseField
    public int muted;

    // 比较欢迎页广告内容是否相同
    public boolean isSameAs(Welcome_ad w) {
        // ID, hasShow and tag are not compared, so an ad already marked as shown still matches a
        // fresh copy with the same content.
        return ImageUrl.equals(w.ImageUrl) &&
                url.equals(w.url) &&
                type == w.type &&
                direct == w.direct &&
                banner == w.banner &&
                width == w.width &&
                height == w.height &&
                same(adID, w.adID) &&
                same(videoUrl, w.videoUrl) &&
                same(videoCover, w.videoCover) &&
                muted == w.muted;
    }

    private static boolean same(String a, String b) {
        // Two nulls count as equal; null against any text, even an empty string, does not.
        return a == null ? b == null : a.equals(b);
    }
}
