/*
 * Gson model for one type entry in a JSON response: each field is bound to its JSON key through
 * @SerializedName, and the getters and setters only read and write those fields. The numeric
 * fields are boxed Integer, so a key missing from the JSON leaves the field null rather than zero.
 * news stays null when the response has no "news" array.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.data;

import cn.com.elrotor.mobile.base.util.NotProguard;
import cn.com.elrotor.mobile.common.beans.News_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@NotProguard
public class WenZhengTypeNewsData {

    @SerializedName("type_id")
    @Expose
    private Integer typeId;
    @SerializedName("Child")
    @Expose
    private Integer child;
    @SerializedName("ParentID")
    @Expose
    private Integer parentID;
    @SerializedName("ClassCN")
    @Expose
    private String classCN;
    @SerializedName("Depth")
    @Expose
    private Integer depth;
    @SerializedName("news")
    @Expose
    private List<News_list> news = null;

    public Integer getChild() {
        return child;
    }

    public String getClassCN() {
        return classCN;
    }

    public Integer getDepth() {
        return depth;
    }

    public List<News_list> getNews() {
        return news;
    }

    public Integer getParentID() {
        return parentID;
    }

    public Integer getTypeId() {
        return typeId;
    }

    public void setChild(Integer child) {
        this.child = child;
    }

    public void setClassCN(String classCN) {
        this.classCN = classCN;
    }

    public void setDepth(Integer depth) {
        this.depth = depth;
    }

    public void setNews(List<News_list> news) {
        this.news = news;
    }

    public void setParentID(Integer parentID) {
        this.parentID = parentID;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }
}
