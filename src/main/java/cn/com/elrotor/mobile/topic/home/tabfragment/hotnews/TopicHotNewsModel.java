/*
 * Fetches a topic's hot-news list for an interval, turns the JSON into News_list beans and then
 * view models, and reports through BaseCallbackInterface. loadHotNews calls TopicApi.getHotNews;
 * on a good reply the value array goes to the callback and is also cached in BasicDataPreference
 * under a per-interval key. When the network layer reports a bean error, that cached array is
 * parsed and delivered through onFailure instead. The observer's onFinished is forwarded as
 * onFinish. parseNewsList is the static JSON-to-bean step that both paths share.
 */
package cn.com.elrotor.mobile.topic.home.tabfragment.hotnews;

import android.text.TextUtils;

import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.model.BaseModel;
import cn.com.elrotor.mobile.base.preferencefile.BasicDataPreference;
import cn.com.elrotor.mobile.common.beans.News_list;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.network.NetworkObserver;
import cn.com.elrotor.mobile.topic.api.TopicApi;
import cn.com.elrotor.mobile.topic.home.tabfragment.hotnews.bean.TopicHotNews;
import cn.com.elrotor.mobile.video.bean.VideoParser;
import cn.com.elrotor.mobile.xhnnews.newslist.views.NewsListConverterUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicHotNewsModel extends BaseModel {
    private static final String PREFERENCE_KEY = "TOPIC_HOTS_NEWS_KEY";

    /**
     * Maps each array element to a News_list, keeping their order. ID, title, ClassID, ClassCn,
     * PublishTime and IsAtlas are required, so an element missing any of them throws JSONException
     * and aborts the whole list; the other keys are optional. id is copied into every item's
     * ColId.
     */
    public static synchronized List<News_list> parseNewsList(JSONArray JSONArray, String id) throws JSONException {
        List<News_list> lastlists = new ArrayList<News_list>();
        for (int i = 0; i < JSONArray.length(); i++) {
            JSONObject sub = JSONArray.getJSONObject(i);
            News_list n = new News_list();
            n.newsID = sub.getString("ID");
            n.title = sub.getString("title");
            n.ClassID = sub.getString("ClassID");
            n.ClassCn = sub.getString("ClassCn");
            n.ColId = id;
            if (sub.has("absContent")) {
                n.absContent = sub.getString("absContent");
            }
            n.PublishTime = sub.getLong("PublishTime");

            if (sub.has("IsPic")) {
                n.IsPic = sub.getInt("IsPic");
            }
            n.IsAtlas = sub.getInt("IsAtlas");
            if (sub.has("Url")) {
                n.Url = sub.getString("Url");
            }

            if (sub.has("show")) {
                n.show = sub.getString("show");
            }

            // BigPic is read only when IsBigPic is present, and in that case it is required.
            if (sub.has("IsBigPic")) {
                n.IsBigPic = sub.getInt("IsBigPic");
                n.BigPic = sub.getString("BigPic");
            }

            if (sub.has("flag")) {
                n.flag = sub.getInt("flag");
            }

            // Called once IsPic, IsAtlas, IsBigPic, show and flag are set; the image, reply,
            // gallery and video fields are filled afterwards.
            News_list.resolveItemType(n);

            // With IsPic 1 the thumbnail key depends on IsAtlas: 7, 12 or 20 read ypic, and any
            // other value reads pic; whichever key is chosen is then required.
            if (n.IsPic == 1) {
                if (n.IsAtlas == 7 || n.IsAtlas == 12 || n.IsAtlas == 20) {
                    n.pic = sub.getString("ypic");
                } else {
                    n.pic = sub.getString("pic");
                }
            }

            if (sub.has("reply")) {
                n.reply = sub.getInt("reply");
            }
            if (sub.has("replynumber")) {
                n.replynumber = sub.getString("replynumber");
            }
            if (sub.has("biaoqian")) {
                n.biaoqian = sub.getString("biaoqian");
            }
            if (sub.has("tnum")) {
                n.tnum = sub.getInt("tnum");
            }
            // Fills up to three gallery images from tuji, keeping the ones read before a failure:
            // with two entries, ImageUrl1 and ImageUrl2 are set, getJSONObject(2) throws, and
            // ImageUrl3 stays unset.
            if (n.IsAtlas == 1 && n.tnum > 0) {
                try {
                    JSONArray tnumArray = sub.getJSONArray("tuji");
                    n.ImageUrl1 = tnumArray.getJSONObject(0).getString("ImageUrl");
                    n.ImageUrl2 = tnumArray.getJSONObject(1).getString("ImageUrl");
                    n.ImageUrl3 = tnumArray.getJSONObject(2).getString("ImageUrl");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            if (sub.has("video")) {
                n.video = sub.getString("video");
                n.videoPackage = VideoParser.parsePackage(n.video);
                // The parsed video package takes the news title.
                n.videoPackage.title = n.title;
            }

            if (sub.has("channel")) {
                n.channel = sub.getString("channel");
            }

            lastlists.add(n);
        }
        return lastlists;
    }

    /**
     * interval picks both the request and the cache entry; for example, interval 3 uses the key
     * TOPIC_HOTS_NEWS_KEY3.
     */
    public void loadHotNews(int interval, BaseCallbackInterface<TopicHotNews> _baseCallbackInterface) {
        TopicApi.getHotNews(interval, new NetworkObserver<ResponseBody>(this) {
            @Override
            public void onDataReceived(ResponseBody responseBody) {

                try {
                    String body = responseBody.string();
                    // An empty body or "[]\n" counts as no data and yields onFailure(null), which
                    // makes the presenter show its error view.
                    if (body == null || "".equals(body) || body.equals("[]\n")) {
                        _baseCallbackInterface.onFailure(null);
                    } else {
                        JSONObject json = new JSONObject(body);
                        String message = json.getString("message");
                        int statecode = json.getInt("statecode");
                        int errorId = json.getInt("ErrorID");
                        TopicHotNews hotNews = new TopicHotNews(statecode, errorId, message);
                        // statecode 0 is treated as a failure, and the bean carrying the message
                        // is passed on with no list.
                        if (statecode == 0) {
                            _baseCallbackInterface.onFailure(hotNews);
                        } else {
                            JSONObject dataJson = json.getJSONObject("data");
                            JSONArray valueArray = dataJson.getJSONArray("value");
                            // Items get an empty ColId, and the converter receives "-1".
                            hotNews.baseViewModelList = NewsListConverterUtil.convertNewsList("-1", parseNewsList(valueArray, ""));
                            _baseCallbackInterface.onSuccess(hotNews);
                            // Written after onSuccess returns and only in this branch, so the
                            // cache holds the last array that parsed completely.
                            BasicDataPreference.getInstance().setString(PREFERENCE_KEY + interval, valueArray.toString());
                        }
                    }
                } catch (JSONException | IOException e) {
                    // Read or parse errors end in onFailure(null).
                    e.printStackTrace();
                    _baseCallbackInterface.onFailure(null);
                }
            }

            @Override
            public void onBeanError(BaseBean baseBean) {
                // Falls back to the last cached array for this interval; an absent or unparsable
                // cache leaves dataList null.
                String cache = BasicDataPreference.getInstance().getString(PREFERENCE_KEY + interval, "");
                List<News_list> dataList = null;
                if (!TextUtils.isEmpty(cache)) {
                    try {
                        dataList = parseNewsList(new JSONArray(cache), "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Cached items are always delivered through onFailure, with statecode 0 and an
                // empty message, so the presenter can show stale items while treating the load as
                // failed.
                TopicHotNews news = new TopicHotNews(0,0, "");
                news.baseViewModelList = NewsListConverterUtil.convertNewsList("-1", dataList);
                _baseCallbackInterface.onFailure(news);
            }

            @Override
            public void onFinished() {
                _baseCallbackInterface.onFinish();
            }
        });
    }
}
