/*
 * Represents one list entry that is stored as an ORMLite row and is also Serializable. The
 * persisted columns are a generated id, eleven strings, the isAtlas flag, and the picture width
 * and height. openPl lives only in memory. getRouter copies the entry into a new BaseRouter.
 * sameAs checks whether two entries differ in any persisted column other than id.
 */
package cn.com.elrotor.mobile.common.beans.xiangying;

import cn.com.elrotor.mobile.base.router.BaseRouter;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class XY_list implements Serializable {
	private static final long serialVersionUID = -7185404025578144310L;
	/**
	 * The database fills this in on insert, so a new instance keeps 0 until it is saved. sameAs
	 * ignores it, which lets a saved row and an unsaved one still match.
	 */
	@DatabaseField(generatedId = true)
	public int id;
	
    @DatabaseField
    private String RealID = "";
    
    @DatabaseField
    private String Title = "";
    
    /**
     * The single annotation applies to both variables declared here, so ClassID and ClassCn each
     * become their own column.
     */
    @DatabaseField
    private String ClassID = "",ClassCn="";
    
    @DatabaseField
    private String add = "";
    
    @DatabaseField
    private String avator = "";
    
    @DatabaseField
    private String PublishTime = "";
    
    @DatabaseField
    private String support = "";
    
    @DatabaseField
    private String vhits = "";

    @DatabaseField
    private int isAtlas = 0;

    @DatabaseField
    private String picUrl = "";

    @DatabaseField
    private int width = 0;

    @DatabaseField
    private int height = 0;

    @DatabaseField
    private String url="";
    
    /**
     * It has no annotation, so it is neither stored nor reloaded, and rows read back from the
     * database hold false. sameAs also ignores it.
     */
    private boolean openPl=false;
    
    

	public String getAdd() {
		return add;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getClassCn() {
		return ClassCn;
	}

	public String getClassID() {
		return ClassID;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public int getId() {
		return id;
	}

	public void setRealID(String realID) {
		RealID = realID;
	}

	public void setSupport(String support) {
		this.support = support;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getRealID() {
		return RealID;
	}

	public void setVhits(String vhits) {
		this.vhits = vhits;
	}

	public String getSupport() {
		return support;
	}

	public String getTitle() {
		return Title;
	}

	public String getUrl() {
		return url;
	}

	public String getVhits() {
		return vhits;
	}

	public int getWidth() {
		return width;
	}

	public boolean isOpenPl() {
		return openPl;
	}

	public void setAdd(String add) {
		this.add = add;
	}

	public String getAvator() {
		return avator;
	}

	public void setClassCn(String classCn) {
		ClassCn = classCn;
	}

	public void setClassID(String classID) {
		ClassID = classID;
	}

	public int getHeight() {
		return height;
	}

	public void setPublishTime(String publishTime) {
		PublishTime = publishTime;
	}

	public int getIsAtlas() {
		return isAtlas;
	}

	public String getPicUrl() {
		return picUrl;
	}



	public String getPublishTime() {
		return PublishTime;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	
	/**
	 * Maps RealID to newsId and ClassID to classId, and carries isAtlas and openPl over unchanged.
	 * zt is fixed at 0 and columnId at 2736, the same column value that XY_home_head uses.
	 */
	public BaseRouter getRouter() {
		BaseRouter router = new BaseRouter();
        router.isAtlas = this.getIsAtlas();
        router.newsId = this.getRealID();
        router.classId = this.getClassID();
        router.title = this.getTitle();
        router.url = this.getUrl();
        router.smallPicUrl = this.getPicUrl();
        router.zt = 0;
        router.isOpenPl=this.isOpenPl();
        router.columnId = 2736;
        return router;
    }
	
    public void setHeight(int height) {
		this.height = height;
	}

	public void setAvator(String avator) {
		this.avator = avator;
	}

	public void setIsAtlas(int isAtlas) {
		this.isAtlas = isAtlas;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setOpenPl(boolean openPl) {
		this.openPl = openPl;
	}

	//区别修改判断
	public boolean sameAs(XY_list two) {

		// Compares fourteen persisted fields: eleven strings, then width, height and isAtlas. Only
		// id and openPl are left out. A null two, or a string field of this set to null, throws
		// NullPointerException.
		if (!this.RealID.equals(two.RealID)) {
			return false;
		}

		if (!this.Title.equals(two.Title)) {
			return false;
		}
		
		if (!this.ClassID.equals(two.ClassID)) {
			return false;
		}

		if (!this.ClassCn.equals(two.ClassCn)) {
			return false;
		}
		
		if (!this.add.equals(two.add)) {
			return false;
		}

		if (!this.avator.equals(two.avator)) {
			return false;
		}

		if (!this.PublishTime.equals(two.PublishTime)) {
			return false;
		}
		if (!this.support.equals(two.support)) {
			return false;
		}
		
		if (!this.vhits.equals(two.vhits)) {
			return false;
		}

		if (!this.picUrl.equals(two.picUrl)) {
			return false;
		}

		if (!this.url.equals(two.url)) {
			return false;
		}
		
		if (!(this.width == two.width)) {

			return false;
		}
		
		if (!(this.height == two.height)) {

			return false;
		}
		
		if (!(this.isAtlas == two.isAtlas)) {
			return false;
		}
		return true;
	}
}
