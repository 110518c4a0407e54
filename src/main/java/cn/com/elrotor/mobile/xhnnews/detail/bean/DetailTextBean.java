/*
 * Holds a news-detail response: the BaseBean passed in goes to the base constructor, and the
 * detail payload sits in data behind a plain getter and setter.
 */
package cn.com.elrotor.mobile.xhnnews.detail.bean;

import cn.com.elrotor.mobile.base.util.NotProguard;
import cn.com.elrotor.mobile.common.beans.newsdetail.News_detail;
import cn.com.elrotor.mobile.network.BaseBean;

@NotProguard
public class DetailTextBean extends BaseBean {
    private News_detail data;

    public DetailTextBean(BaseBean baseBean) {
        super(baseBean);
    }

    public News_detail getData() {
        return data;
    }

    public void setData(News_detail data) {
        this.data = data;
    }
}
