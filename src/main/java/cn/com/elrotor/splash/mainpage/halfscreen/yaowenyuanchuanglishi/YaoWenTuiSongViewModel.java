/*
 * Backs the push-news half-screen list. It is a BaseNewsListViewModel that holds replaceable
 * NewsListParams in its own field and builds a PushModel, which reports results back to this view
 * model.
 */
package cn.com.elrotor.splash.mainpage.halfscreen.yaowenyuanchuanglishi;

import androidx.compose.runtime.internal.StabilityInferred;

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener;
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel;
import cn.com.elrotor.composebase.newslist.basenewslist.BaseNewsListViewModel;
import cn.com.elrotor.composebase.newslist.basenewslist.NewsListParams;
import cn.com.elrotor.mobile.common.customview.BaseViewModel;

import com.evnedor.wxhn.newslist.home.newslistwithbanner.models.PushModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class YaoWenTuiSongViewModel extends BaseNewsListViewModel {

    public static final int $stable = 8;
    @Nullable
    public NewsListParams params;

    public YaoWenTuiSongViewModel(@Nullable NewsListParams params) {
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
        // its result listener, plus the fixed argument "-1000" exactly as written.
        return new PushModel((IBaseModelListener<List<BaseViewModel>>) (IBaseModelListener) this, "-1000");
    }

    @Override
    public void resetPaging() {

    }

}
