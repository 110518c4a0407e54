/*
 * Shows an editor banner inside a news list and swaps its content for the next page on tap.
 * setDataToView binds the initial banner items and builds an EditorModel keyed by the column and
 * the first item's newsId. Taps on the refresh area or the refresh button call loadNews. The
 * model's onSuccess callback then replaces the banner items in place and rebinds the banner.
 */
package cn.com.elrotor.mobile.xhnnews.newslist.views.editorview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.databinding.ItemLeaderEditorBinding;

import java.util.List;

/**
 * @desc
 * 点击后通过网络请求下一页数据，替换 itemViewModels数据
 */
@SuppressLint("ViewConstructor")
public class EditorView extends BaseNewsListItemView<ItemLeaderEditorBinding, EditorViewModel> implements View.OnClickListener,
        BaseCallbackInterface {
    /**
     * Null until setDataToView runs, so clicks that come before binding do nothing.
     */
    EditorModel model;
    // 点击后请求下一页数据
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (model != null) {
                model.loadNews();
            }
        }
    };

    public EditorView(Context context, boolean hasFoot) {
        super(context, hasFoot);
        // The refresh layout and its button share one listener, so a tap on either requests the
        // next page.
        getDataBinding().refreshLayout.setClickable(true);
        getDataBinding().refreshLayout.setOnClickListener(clickListener);
        getDataBinding().refreshButton.setOnClickListener(clickListener);
    }

    @Override
    public void onRootClick(View view) {
        jump(view);
    }

    @Override
    public void onSuccess(Object success) {
        // 更新itemViewModels数据
        if (success != null && success instanceof List) {
            // Clears and refills the same list object held by bannerModel, then sets the model
            // again so the banner redraws with the new page.
            getViewModel().bannerModel.getItems().clear();
            getViewModel().bannerModel.getItems().addAll((List) success);
            getDataBinding().editorBanner.setData(getViewModel().bannerModel);
        }
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.item_leader_editor;
    }

    @Override
    public void setDataToView(EditorViewModel viewModel) {
        getDataBinding().editorBanner.setData(viewModel.bannerModel);
        // Requires at least one banner item, because get(0) on an empty list throws
        // IndexOutOfBoundsException.
        model = new EditorModel(
                viewModel.columnId,
                getViewModel().bannerModel.getItems().get(0).newsId,
                this);
    }

    @Override
    public void onFailure(Object error) {

    }

    @Override
    public void onFinish() {

    }
}
