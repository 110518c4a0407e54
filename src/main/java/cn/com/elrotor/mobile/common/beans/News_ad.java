/*
 * Ad record stored as an ORMLite row. isSameAs compares the fields that make up an ad's content,
 * and toRouter turns the ad into a BaseRouter for opening its target.
 */
package cn.com.elrotor.mobile.common.beans;

import cn.com.elrotor.mobile.base.router.BaseRouter;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class News_ad implements Serializable {

    private static final long serialVersionUID = 7735611721542697314L;

    @DatabaseField(generatedId = true)
    public int id;

    @DatabaseField
    public int adID;

    @DatabaseField
    public String classid = "";

    @DatabaseField
    public String ADName = "";

    @DatabaseField
    public String ImgUrl = "";

    @DatabaseField
    public String LinkUrl = "";

    @DatabaseField
    public String reply = "0";

    @DatabaseField
    public String absContent = "";

    @DatabaseField
    public String ADType;

    @DatabaseField
    public int from;

    @DatabaseField
    public String tag = "";

    @DatabaseField
    public int theID;

    @DatabaseField
    public int tid;

    // 比较广告内容是否相同
    public boolean isSameAs(News_ad w) {
        // The row id, from, absContent, theID and tid are left out of the comparison. ADType has
        // no default value, so it must be set on this ad before the call.
        return adID == w.adID && classid.equals(w.classid)
                && ADName.equals(w.ADName) && ImgUrl.equals(w.ImgUrl)
                && LinkUrl.equals(w.LinkUrl) && reply.equals(w.reply)
                && ADType.equals(w.ADType) && tag.equals(w.tag);
    }

    public BaseRouter toRouter() {
        BaseRouter s = new BaseRouter();
        s.newsId = String.valueOf(adID);
        // ADType must hold integer text; it becomes the router's atlas type, and anything else
        // throws NumberFormatException.
        s.isAtlas = Integer.valueOf(ADType);
        s.classId = classid;
        s.title = ADName;
        s.smallPicUrl = ImgUrl;
        s.url = LinkUrl;
        s.from = from;
        // A Zhuanti_banner record is marked on the router with zt = 1; a plain ad keeps the
        // router's default.
        if (this instanceof Zhuanti_banner){
            s.zt = 1;
        }
        return s;
    }
}
