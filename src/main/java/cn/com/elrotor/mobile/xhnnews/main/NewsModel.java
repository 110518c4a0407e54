/*
 * Reads two JSON strings kept in shared preferences and turns them into NewsTop and Huodong beans.
 * Each reader first creates a bean whose string fields default to empty strings. It returns that
 * bean unchanged when nothing is stored, and otherwise fills it from a parsed JSONObject. Both
 * readers use the inherited context field, and the constructor hands its Context to create before
 * any read can run.
 */
package cn.com.elrotor.mobile.xhnnews.main;

import android.content.Context;
import android.text.TextUtils;

import cn.com.elrotor.mobile.base.model.BaseModel;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.xhnnews.main.bean.Huodong;
import cn.com.elrotor.mobile.xhnnews.main.bean.NewsTop;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsModel extends BaseModel {
    public NewsModel(Context context) {
        create(context);
    }

    public NewsTop readNewsTop() throws JSONException{
        NewsTop newsTop = new NewsTop();
        //获取顶部背景信息
        String json = SharedPreferencesTools.getNewsTopbg(context);
        // TextUtils.isEmpty is true for null as well as for an empty string, so a missing
        // preference yields the default bean instead of an error.
        if (TextUtils.isEmpty(json))
            return newsTop;
        JSONObject jsonObject = new JSONObject(json);
        // getString throws JSONException when a key is absent, so stored JSON lacking any one of
        // these keys aborts the whole read; no partly filled bean is returned.
        newsTop.bg_android = jsonObject.getString("bg_android");
        newsTop.icon_android = jsonObject.getString("icon_android");
        newsTop.icon_head_user = jsonObject.getString("icon_head_user");
        newsTop.icon_head_search = jsonObject.getString("icon_head_search");
        newsTop.icon_head_audio = jsonObject.getString("icon_head_audio");
        newsTop.icon_head_news_paper = jsonObject.getString("icon_head_news_paper");
        newsTop.color_head_audio_play = jsonObject.getString("color_head_audio_play");
        newsTop.icon_head_column = jsonObject.getString("icon_head_column");
        newsTop.color_column_text_normal = jsonObject.getString("color_column_text_normal");
        newsTop.color_column_text_selected = jsonObject.getString("color_column_text_selected");
        newsTop.color_column_text_underline = jsonObject.getString("color_column_text_underline");
        return newsTop;
    }

    public Huodong readHuodong() throws JSONException {
        Huodong huodong = new Huodong();
        String json = SharedPreferencesTools.getHuodong(context);
        if (TextUtils.isEmpty(json))
            return huodong;
        JSONObject jsonObject = new JSONObject(json);
        huodong.pic_small = jsonObject.getString("pic_small");
        huodong.pic_big = jsonObject.getString("pic_big");
        // IsAtlas is the only optional key: a missing or non-numeric value becomes -1, whereas the
        // empty-storage path above leaves the field at its default 0.
        huodong.IsAtlas = jsonObject.optInt("IsAtlas",-1);
        // The JSON keys differ in case from the fields: ID, ClassID and Url fill id, classid and
        // url.
        huodong.id = jsonObject.getString("ID");
        huodong.classid = jsonObject.getString("ClassID");
        huodong.url = jsonObject.getString("Url");
        return huodong;
    }
}
