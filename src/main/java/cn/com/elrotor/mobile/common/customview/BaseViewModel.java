/*
 * Base model for list items, carrying the router, read and collect flags and topic fields. The
 * getBaseRouter* overrides return the router's id, class id and title, or "" when no router is
 * set. saveReadHistory records that id through a history service looked up once per class, sets
 * isRead to true and asks the bottom bar model to refresh. The model is Serializable; its
 * transient members come back null after deserialization.
 */
package cn.com.elrotor.mobile.common.customview;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.compose.foundation.text.InlineTextContent;

import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel;
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.common.services.IHistoryService;

import java.io.Serializable;
import java.util.Map;

public class BaseViewModel extends BaseComposableModel implements Serializable {
    public long PublishTime;
    public BaseRouter router;

    public boolean isShouCang=false;//true则已收藏
    public boolean isShowBottomLine=true;
    /**
     * Transient, so it is null after deserialization; saveReadHistory checks for that before
     * refreshing.
     */
    public transient CommonBottomViewModel commonBottomViewModel;

    public boolean isHistory;

    public String newsListString;

    public String zhuanti_id;
    public String collection_id;
    public String collection_url;
    public String collection_title;
    /**专题是否显示选择城市*/
    public boolean isTopCityView=false;
    public String ypic = "";
    /**要搜索的文字*/
    public String searchHitContent;
    public long pushtime;

    /**
     * composable页面使用的inlineTextContent
     */
    public transient Map<String, InlineTextContent> composeTagInlineTextContent;

    /**
     * Loaded once when the class initializes and shared by every instance; saveReadHistory calls
     * it without a null check.
     */
    private static IHistoryService historyService = VocServiceLoader.load(IHistoryService.class);

    /**
     * Returns zan_count unless it is null, empty or "0". In that case it returns "1" when
     * SharedPreferencesTools.hasZan(router_id) is true, else "". For example, ("n1", "12") gives
     * "12", and ("n1", "0") gives "1" only if hasZan("n1") is true.
     */
    public static String getZanCount(String router_id, String zan_count) {
        try {
            if (!TextUtils.isEmpty(zan_count) && !"0".equals(zan_count)) {
                return zan_count;
            }
            return SharedPreferencesTools.hasZan(router_id) ? "1" : "";
        } catch (NumberFormatException e) {
            return "";
        }
    }

    @NonNull
    @Override
    public String getBaseRouterId() {
        // router is null until setRouter or direct assignment, hence the "" fallback.
        if (router != null) {
            return router.newsId;
        }
        return "";
    }

    @NonNull
    @Override
    public String getBaseRouterClassId() {
        if (router != null) {
            return router.classId;
        }
        return "";
    }

    @NonNull
    @Override
    public String getBaseRouterNewsTitle() {
        if (router != null) {
            return router.title;
        }
        return "";
    }

    public void saveReadHistory() {
        // With no router this records history under "". The history write comes before the UI flag
        // so the refresh sees the saved state.
        historyService.addReadHistory(getBaseRouterId(), newsListString);
        isRead().setValue(true);//刷新UI
        if (commonBottomViewModel != null)
            commonBottomViewModel.refresh();
    }

    public BaseRouter getRouter() {
        return router;
    }

    public void setRouter(BaseRouter router) {
        this.router = router;
    }

    public String getNewsListString() {
        return newsListString;
    }

    public void setNewsListString(String newsListString) {
        this.newsListString = newsListString;
    }

    public String getZhuanti_id() {
        return zhuanti_id;
    }

    public void setZhuanti_id(String zhuanti_id) {
        this.zhuanti_id = zhuanti_id;
    }
}
