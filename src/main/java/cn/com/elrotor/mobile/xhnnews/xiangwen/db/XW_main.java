/*
 * Models one main-page news item for both Gson and OrmLite, like XW_list but with an extra long
 * time column and no cid or area. The imgs list is not a column; only imgs_json is stored, and
 * getImgs/setImgs read and write that string.
 */
package cn.com.elrotor.mobile.xhnnews.xiangwen.db;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class XW_main implements Serializable{
	private static final long serialVersionUID = 9138024454086903372L;
	@DatabaseField(generatedId=true)
	private int dbid;
	/**
	 * DID
	 */
	@SerializedName("id")
	@DatabaseField
	private int DID;
	/**
	 * 是否新闻
	 */
	@DatabaseField
	private int isNews;

	/**
	 * 标题
	 */
	@DatabaseField
	private String title = "";

	/**
	 * 是否是图集
	 */
	@DatabaseField
	private int IsAtlas;
	/**
	 * Raw timestamp kept next to format_time and included in equals.
	 */
	@DatabaseField
	private long time;

	@DatabaseField
	private String format_time = "";

	@DatabaseField
	private String views = "";

    @DatabaseField
    private String cat_name = "";

	@DatabaseField
	private String pushTitle = "";
    /**
     * 图集对象的json
     */
    @DatabaseField
    private String imgs_json = "";

    /**
     * 图集
     */
    public List<XW_List_Img> imgs = new ArrayList<>();

	/**
	 * 位置
	 */
	@DatabaseField
	private String location = "";
    /**
     * 赞
     */
    @DatabaseField
    private int zan;

    /**
     * Checks all stored columns except dbid and imgs_json, and compares the in-memory imgs lists
     * instead. XW_List_Img has no equals of its own, so two lists match only when both are empty
     * or hold the same objects in order; two separate parses of one item with one image compare
     * unequal. xw and the String fields must be non-null.
     */
    public boolean equals(XW_main xw) {
		if(	this.DID == xw.DID && 
			this.isNews 	 == xw.isNews      &&
			this.title 		.equals(xw.title)  &&
			this.IsAtlas 	 == xw.IsAtlas   &&
			this.time        == xw.time       &&
			this.format_time .equals(xw.format_time) &&
			this.views 	 .equals(xw.views)  &&
			this.cat_name	 .equals(xw.cat_name) &&
			this.pushTitle .equals(xw.pushTitle) &&
            this.imgs.equals(xw.imgs) &&
			this.location.equals(xw.location)    &&
            this.zan == xw.zan){
			return true;
		}
		return false;
	}

	public String getCat_name() {
		return cat_name;
	}

	public int getDID() {
		return DID;
	}

	public String getFormat_time() {
		return format_time;
	}

	/**
	 * Local dbid from OrmLite, not the server DID.
	 */
	public int getId() {
		return dbid;
	}

	public String getImgs() {
		return imgs_json;
	}

	public int getIsAtlas() {
		return IsAtlas;
	}

	public int getIsNews() {
		return isNews;
	}
	public String getLocation() {
		return location;
	}
	public String getPushTitle() {
		return pushTitle;
	}
	public long getTime() {
		return time;
	}
	public String getTitle() {
		return title;
	}
	public String getViews() {
		return views;
	}
	public int getZan() {
		return zan;
	}
	public void setCat_name(String cat_name) {
		this.cat_name = cat_name;
	}
	public void setDID(int dID) {
		DID = dID;
	}
	public void setFormat_time(String format_time) {
		this.format_time = format_time;
	}
	public void setId(int id) {
		this.dbid = id;
	}
	/**
	 * Leaves imgs untouched, so after this call equals still compares the old list.
	 */
	public void setImgs(String imgs) {
		this.imgs_json = imgs;
	}
	public void setIsAtlas(int isAtlas) {
		IsAtlas = isAtlas;
	}
	public void setIsNews(int isNews) {
		this.isNews = isNews;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public void setPushTitle(String pushTitle) {
		this.pushTitle = pushTitle;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setViews(String views) {
		this.views = views;
	}
	public void setZan(int zan) {
		this.zan = zan;
	}
}
