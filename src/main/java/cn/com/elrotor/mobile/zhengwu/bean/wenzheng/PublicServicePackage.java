/*
 * Pairs the status fields copied from a BaseBean with a list of groups read from the JSON "data"
 * array. Each group carries an ID, a ClassCN label and a "list" of NewsListBean.NewsItem entries.
 * The constructor leaves datas null.
 */
package cn.com.elrotor.mobile.zhengwu.bean.wenzheng;

import cn.com.elrotor.mobile.base.util.NotProguard;
import cn.com.elrotor.mobile.common.beans.NewsListBean;
import cn.com.elrotor.mobile.common.beans.News_list;
import cn.com.elrotor.mobile.network.BaseBean;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 民生服务
 */
@NotProguard
public class PublicServicePackage extends BaseBean implements Serializable {
    public PublicServicePackage(BaseBean baseBean) {
        super(baseBean.statecode, baseBean.ErrorID, baseBean.message);
    }

    @SerializedName("data")
    public List<publicServiceData> datas;

    /**
     * ID is marked as an ORMLite generated id, so the database assigns it on insert if this class
     * is persisted. ClassCN starts as an empty string rather than null when the JSON lacks it.
     */
    public class publicServiceData{
        @SerializedName("ID")
        @DatabaseField(generatedId = true)
        public int ID;
        @SerializedName("ClassCN")
        @DatabaseField
        public String ClassCN ="";
        @SerializedName("list")
        public List<NewsListBean.NewsItem> newsItems = new ArrayList<>();
        /**
         * Has no SerializedName, so Gson matches it by the field name itself. It starts empty,
         * unlike newsItems, which is filled from "list".
         */
        public List<News_list> newsLists = new ArrayList<>();
    }
}
