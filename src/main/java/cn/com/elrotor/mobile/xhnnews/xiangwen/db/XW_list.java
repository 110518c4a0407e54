/*
 * Models one news-list item both as a Gson target and as an OrmLite row. Scalar fields map to
 * columns, while the imgs list is read from JSON but not stored; its JSON text is kept in
 * imgs_json instead. getId/setId work on the generated local key dbid, getDID/setDID on the server
 * id, and getImgs/setImgs on imgs_json rather than the list.
 */
package cn.com.elrotor.mobile.xhnnews.xiangwen.db;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 新闻列表
 */
public class XW_list implements Serializable{

    private static final long serialVersionUID = -1375352413089610388L;

    /**
     * Local primary key assigned by OrmLite on insert, 0 until then; it is separate from DID,
     * which comes from the JSON "id".
     */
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
    @Expose
    @SerializedName("imgs")
    public List<XW_List_Img> imgs = new ArrayList<>();
    /**
     * 位置
     */
    @DatabaseField
    private String location = "";
    /**
     * 类型ID
     */
    @DatabaseField
    private String cid = "";
    @DatabaseField
    private String area = "";
    /**
     * 赞
     */
    @DatabaseField
    private int zan;

    /**
     * Compares every stored column except dbid, and imgs_json rather than the imgs list, so two
     * items with the same column values match whatever their local keys. String fields start as ""
     * but a JSON null or a setter can make them null, and then the call throws
     * NullPointerException; xw must be non-null too.
     */
    public boolean equals(XW_list xw) {
        if (this.DID == xw.DID && this.isNews == xw.isNews
                && this.title.equals(xw.title) && this.IsAtlas == xw.IsAtlas
                && this.format_time.equals(xw.format_time)
                && this.views.equals(xw.views)
                && this.cat_name.equals(xw.cat_name)
                && this.pushTitle.equals(xw.pushTitle)
                && this.imgs_json.equals(xw.imgs_json)
                && this.location.equals(xw.location) && this.cid.equals(xw.cid)
                && this.area.equals(xw.area) && this.zan == xw.zan) {
            return true;
        }
        return false;
    }

    public String getArea() {
        return area;
    }

    public String getCat_name() {
        return cat_name;
    }

    public String getCid() {
        return cid;
    }

    public int getDID() {
        return DID;
    }

    public String getFormat_time() {
        return format_time;
    }

    /**
     * Returns the local dbid, not the server id; use getDID for that.
     */
    public int getId() {
        return dbid;
    }

    /**
     * Returns the stored JSON text, not the parsed imgs list.
     */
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

    public String getTitle() {
        return title;
    }

    public String getViews() {
        return views;
    }

    public int getZan() {
        return zan;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public void setCid(String cid) {
        this.cid = cid;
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
     * Updates only imgs_json and leaves the imgs list as it was, so the two can disagree until the
     * caller brings them into line.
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
