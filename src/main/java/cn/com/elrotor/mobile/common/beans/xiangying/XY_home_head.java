/*
 * Holds one entry as plain strings plus an int IsNews, and is Serializable so it can be passed
 * whole. equals checks field by field whether two entries match, and getRouter copies selected
 * fields into a new BaseRouter.
 */
package cn.com.elrotor.mobile.common.beans.xiangying;

import cn.com.elrotor.mobile.base.router.BaseRouter;
import cn.com.elrotor.mobile.base.util.NotProguard;

import java.io.Serializable;

@NotProguard
public class XY_home_head implements Serializable {
	private static final long serialVersionUID = 5449574667324443094L;
	private String ID = "";
    private String Title = "";
    private String PicUrl = "";
    private String absContent = "";
    private String Url = "";
    private String channel = "";
	private String DID = "";
	private int IsNews;
	private String ClassCn="";

    /**
     * Overloads rather than overrides Object.equals, so it runs only when the argument's static
     * type is XY_home_head. Compares every String field except DID, plus IsNews. Throws
     * NullPointerException if two is null or a field of this was set to null.
     */
    public boolean equals(XY_home_head two) {

        if (!this.ID.equals(two.ID)) {
            return false;
        }

        if (!this.Title.equals(two.Title)) {
            return false;
        }

        if (!this.PicUrl.equals(two.PicUrl)) {
            return false;
        }

        if (!this.absContent.equals(two.absContent)) {
            return false;
        }

        if (!this.Url.equals(two.Url)) {
            return false;
        }

        if (!(this.IsNews == two.IsNews)) {
            return false;
        }

        if (!this.channel.equals(two.channel)) {
            return false;
        }

        if (!this.ClassCn.equals(two.ClassCn)) {
            return false;
        }

        return true;
    }
    public String getAbsContent() {
		return absContent;
	}

	public String getChannel() {
		return channel;
	}

	public String getClassCn() {
		return ClassCn;
	}

	public String getDID() {
		return DID;
	}

	public String getID() {
		return ID;
	}

	public int getIsNews() {
		return IsNews;
	}

	public String getPicUrl() {
		return PicUrl;
	}

	/**
	 * Builds a new router on each call. DID becomes newsId and channel becomes classId, and Title,
	 * Url and PicUrl are copied as title, url and smallPicUrl. isAtlas and zt are fixed at 0 and
	 * columnId at 2736, whatever the entry holds. ID, absContent, IsNews and ClassCn are not
	 * passed on.
	 */
	public BaseRouter getRouter() {
        BaseRouter router = new BaseRouter();
        router.isAtlas = 0;
        router.newsId = this.getDID();
        router.classId = this.getChannel();
        router.title = this.getTitle();
        router.url = this.getUrl();
        router.smallPicUrl = this.getPicUrl();
        router.columnId = 2736;
        router.zt = 0;
        return router;
    }

	
	public String getTitle() {
		return Title;
	}

	public String getUrl() {
		return Url;
	}

	public void setAbsContent(String absContent) {
		this.absContent = absContent;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setClassCn(String classCn) {
		ClassCn = classCn;
	}

	public void setDID(String dID) {
		DID = dID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public void setIsNews(int isNews) {
		IsNews = isNews;
	}

	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public void setUrl(String url) {
		Url = url;
	}

	
}
