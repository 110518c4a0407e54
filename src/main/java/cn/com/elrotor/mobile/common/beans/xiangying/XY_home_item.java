/*
 * Holds one item as strings plus an int type, and is Serializable so it can be passed whole.
 * equals compares two items field by field. getRouter turns the item into a new BaseRouter whose
 * isAtlas is chosen from type.
 */
package cn.com.elrotor.mobile.common.beans.xiangying;

import cn.com.elrotor.mobile.base.router.BaseRouter;
import cn.com.elrotor.mobile.base.util.NotProguard;

import java.io.Serializable;

@NotProguard
public class XY_home_item implements Serializable {
	private static final long serialVersionUID = -4095377717103072830L;
	private String RealID = "";
    private String Title = "";
    private String PicUrl = "";
    private String absContent = "";
	private String Url = "";
    private int type;
    private String tagPic = "";
    private String channel = "";
    
    
    
    /**
     * This overload runs only when the argument's static type is XY_home_head's sibling type
     * XY_home_item. It compares every field, RealID first. A null two, or a field of this set to
     * null, throws NullPointerException.
     */
    public boolean equals(XY_home_item two) {

        if (!this.RealID.equals(two.RealID)) {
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

        if (!(this.type == two.type)) {
            return false;
        }

        if (!this.channel.equals(two.channel)) {
            return false;
        }
        if (!this.tagPic.equals(two.tagPic)) {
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

	public String getPicUrl() {
        return PicUrl;
    }

    public String getRealID() {
        return RealID;
    }

    /**
     * Maps type to isAtlas: 0 gives 17 and 1 gives 6. Any other type leaves isAtlas at whatever
     * value BaseRouter starts with. Only channel, Title and Url are copied, as classId, title and
     * url. RealID, PicUrl, absContent and tagPic are not passed on, so newsId is never set here.
     */
    public BaseRouter getRouter() {
    	
        BaseRouter router = new BaseRouter();
        if (this.getType() == 0) {
            router.isAtlas = 17;
        } else if (this.getType() == 1) {
        	router.isAtlas = 6;
        }
        router.classId = this.channel;
        router.title = this.Title;
        router.url = this.Url;
        return router;

    }

	public String getTagPic() {
		return tagPic;
	}

	public String getTitle() {
        return Title;
    }

	public int getType() {
		return type;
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

	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}

	public void setRealID(String realID) {
		RealID = realID;
	}

	public void setTagPic(String tagPic) {
		this.tagPic = tagPic;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUrl(String url) {
		Url = url;
	}
}
