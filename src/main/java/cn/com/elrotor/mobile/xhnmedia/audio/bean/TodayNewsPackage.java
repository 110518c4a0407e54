/*
 * Response bean for the today-news request: BaseBean status fields plus the news items parsed from
 * the JSON "data" key.
 */
package cn.com.elrotor.mobile.xhnmedia.audio.bean;

import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.soundlibrary.entity.TodayNews;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TodayNewsPackage extends BaseBean {
    public TodayNewsPackage(BaseBean bean) {
        super(bean.statecode, bean.ErrorID, bean.message);
    }

    public TodayNewsPackage(int statecode, int ErrorID, String message) {
        super(statecode, ErrorID, message);
    }

    /**
     * Starts empty for beans built through the constructors, so those callers can iterate without
     * a null check; a parsed "data" key replaces it.
     */
    @SerializedName("data")
    public List<TodayNews> list = new ArrayList<>();
}
