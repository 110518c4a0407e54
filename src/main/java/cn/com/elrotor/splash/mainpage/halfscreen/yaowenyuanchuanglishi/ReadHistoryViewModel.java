/*
 * Backs the read-history half-screen list. It is a BaseNewsListViewModel that holds replaceable
 * NewsListParams in its own field and builds a ReadHistoryForXhnRmt model, which reports results
 * back to this view model.
 */
package cn.com.elrotor.splash.mainpage.halfscreen.yaowenyuanchuanglishi;

import androidx.compose.runtime.internal.StabilityInferred;

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener;
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel;
import cn.com.elrotor.composebase.newslist.basenewslist.BaseNewsListViewModel;
import cn.com.elrotor.composebase.newslist.basenewslist.NewsListParams;
import cn.com.elrotor.mobile.common.customview.BaseViewModel;

import com.evnedor.wxhn.newslist.home.newslistwithbanner.models.ReadHistoryForXhnRmt;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class ReadHistoryViewModel extends BaseNewsListViewModel {
    public static final int $stable = 8;
    @Nullable
    public NewsListParams params;

    public ReadHistoryViewModel(@Nullable NewsListParams params) {
        // Null goes to the base constructor, and the params live in this class's field, which the
        // overridden accessors read and write.
        super(null);
        this.params = params;
    }

    @Nullable
    @Override
    public NewsListParams getParams() {
        return this.params;
    }

    @Override
    public void setParams(@Nullable NewsListParams newsListParams) {
        this.params = newsListParams;
    }

    @NotNull
    @Override
    public MvvmBaseModel<?, ?> createModel() {
        // The double cast only fits the generic listener type. The model gets this view model as
        // its result listener and, unlike the original-news model, no coroutine scope.
        return new ReadHistoryForXhnRmt((IBaseModelListener<List<BaseViewModel>>) (IBaseModelListener) this);
    }

    @Override
    public void resetPaging() {

    }

}
