/*
 * Fetches the hot-topic list from TopicApi, converts each news item into a HotTopicViewModel,
 * keeps the result in items and saves it as JSON in preferences. When the network layer reports a
 * bean error, it reads the saved JSON back instead. It reports success when that saved JSON is
 * non-empty and failure otherwise. Callers read the result through getItems after the callback.
 */
package cn.com.elrotor.mobile.topic.home.model;

import android.text.TextUtils;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.model.BaseModel;
import cn.com.elrotor.mobile.base.preferencefile.PreferencesUtil;
import cn.com.elrotor.mobile.base.util.GsonUtils;
import cn.com.elrotor.mobile.common.beans.NewsListBean;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.network.NetworkObserver;
import cn.com.elrotor.mobile.topic.api.TopicApi;
import cn.com.elrotor.mobile.topic.home.views.hottopic.HotTopicViewModel;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class HotTopicModel extends BaseModel {
    /**
     * The same preference key is used for the write after a fetch and the read on error.
     */
    private static final String CACHE_KEY = "hot_topic_file_name";
    /**
     * The cache path can replace this list with a new object, so callers should call getItems
     * after each callback instead of keeping a reference.
     */
    private List<BaseViewModel> items = new ArrayList<>();

    public List<BaseViewModel> getItems() {
        return items;
    }

    public void loadHotTopics(BaseCallbackInterface callbackInterface) {
        TopicApi.
                getHotTopicList(new NetworkObserver<NewsListBean>(this) {
                    @Override
                    public void onDataReceived(NewsListBean data) {
                        // The list is cleared first, so repeated loads replace the items instead
                        // of adding duplicates.
                        items.clear();
                        for (NewsListBean.NewsItem news : data.data.value) {
                            HotTopicViewModel viewModel = new HotTopicViewModel();
                            viewModel.pic = news.pic;
                            viewModel.title = news.title;
                            viewModel.introduction = news.introduction;
                            viewModel.id = news.iD;
                            viewModel.url = news.url;
                            items.add(viewModel);
                        }
                        // The saved JSON holds the converted view models, which is the same type
                        // onBeanError parses back.
                        PreferencesUtil.getInstance().setString(CACHE_KEY, GsonUtils.toJson(items));
                        callbackInterface.onSuccess(true);
                    }

                    @Override
                    public void onBeanError(BaseBean bean) {
                        String localData = PreferencesUtil.getInstance().getString(CACHE_KEY);
                        // A missing or empty cache leads to onFailure.
                        if (!TextUtils.isEmpty(localData)) {
                            List viewModels =
                                    (List) GsonUtils.fromLocalJson(localData, new TypeToken<List<HotTopicViewModel>>() {
                                    }.getType());
                            // When parsing yields null, the previous items are kept and success is
                            // still reported.
                            if (null != viewModels) {
                                items = viewModels;
                            }
                            callbackInterface.onSuccess(true);
                        } else {
                            callbackInterface.onFailure(false);
                        }
                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }
}
