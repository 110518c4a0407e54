/*
 * Fetches pages of one editor's news for a column and turns each returned item into an
 * EditorBannerItemViewModel for the caller. loadNews sends the request with the current page
 * through NewsApi. The inner observer receives the response, advances the page counter and passes
 * the converted list to onSuccess, or the bean to onFailure. Its onFinished is relayed to the
 * callback as onFinish.
 */
package cn.com.elrotor.mobile.xhnnews.newslist.views.editorview;

import android.text.TextUtils;

import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.model.BaseModel;
import cn.com.elrotor.mobile.common.beans.NewsListBean;
import cn.com.elrotor.mobile.common.beans.News_list;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.network.NetworkObserver;
import cn.com.elrotor.mobile.xhnnews.api.NewsApi;
import cn.com.elrotor.mobile.xhnnews.newslist.model.NewsListModel;
import cn.com.elrotor.mobile.xhnnews.newslist.views.NewsListConverterUtil;
import cn.com.elrotor.mobile.xhnnews.newslist.views.editorbanner.EditorBannerItemViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc:负责网络请求页面数据
 */
public class EditorModel extends BaseModel {
    private BaseCallbackInterface callback;
    /**
     * One-based page sent with the next request; the response handler advances it and sets it to 0
     * after the last page.
     */
    private int page = 1;
    private String editorId;
    private String columnId;
    /**
     * Created once for this model, so every loadNews call reuses the same observer and its
     * callback wiring.
     */
    private NewsListNetworkObserver observer = new NewsListNetworkObserver(this);

    public EditorModel(String columnId, String editorId, BaseCallbackInterface callback) {
        this.editorId = editorId;
        this.callback = callback;
        this.columnId = columnId;
    }

    public void loadNews() {
        NewsApi.loadEditorNews(columnId, page, editorId, observer);
    }

    public class NewsListNetworkObserver extends NetworkObserver<NewsListBean> {
        public NewsListNetworkObserver(BaseModel baseModel) {
            super(baseModel);
        }

        @Override
        public void onDataReceived(NewsListBean baseBean) {
            // A missing callback, bean or data payload all take the failure branch.
            if (callback != null && baseBean != null && baseBean.data != null) {
                // 转换模型
                List<News_list> news_list0 = NewsListModel.convertNewsItems(baseBean.data.value, columnId, NewsApi.NewsListType.EditorNewsUpdate);
                // 维护 page 状态
                page++;
                if (!TextUtils.isEmpty(baseBean.data.totalpages)) {
                    // With totalpages "3", page goes from 1 to 2 after the first reply and from 2
                    // to 3 after the second, and 3 >= 3 sets it to 0 for the next request. A
                    // non-numeric totalpages makes Integer.valueOf throw NumberFormatException.
                    if (page >= Integer.valueOf(baseBean.data.totalpages))
                        page = 0;
                }

                // Copies only the fields the editor banner shows; router is built from the full
                // item by NewsListConverterUtil.
                List<EditorBannerItemViewModel> editorBannerItemViewModels = new ArrayList<>();
                for (News_list news_list1 : news_list0) {
                    EditorBannerItemViewModel editorBannerItemViewModel = new EditorBannerItemViewModel();
                    editorBannerItemViewModel.title = news_list1.title;
                    editorBannerItemViewModel.imageUrl = news_list1.pic;
                    editorBannerItemViewModel.newsId = news_list1.newsID;
                    editorBannerItemViewModel.location = news_list1.location;
                    editorBannerItemViewModel.classCn = news_list1.ClassCn;
                    editorBannerItemViewModel.commentCount = news_list1.replynumber;
                    editorBannerItemViewModel.tag = news_list1.biaoqian;

                    editorBannerItemViewModel.router = NewsListConverterUtil.buildRouter(news_list1);

                    editorBannerItemViewModels.add(editorBannerItemViewModel);
                }
                // The list is handed over as a plain Object; EditorView checks that it is a List
                // before replacing its banner items.
                callback.onSuccess(editorBannerItemViewModels);
            } else {
                callback.onFailure(baseBean);
            }
        }

        @Override
        public void onBeanError(BaseBean baseBean) {
            if (callback != null) {
                callback.onFailure(baseBean);
            }
        }

        @Override
        public void onFinished() {
            // Runs the base observer's finish handling before telling the callback.
            super.onFinished();
            if (callback != null) {
                callback.onFinish();
            }
        }

    }
}
