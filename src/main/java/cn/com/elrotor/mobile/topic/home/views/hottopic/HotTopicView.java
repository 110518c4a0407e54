/*
 * A card of the hot-topic row. setDataToView passes the model to the binding, which fills the
 * card. A root click opens the held topic's id and title through the news service, and does
 * nothing while no model is held.
 */
package cn.com.elrotor.mobile.topic.home.views.hottopic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.com.elrotor.mobile.base.customview.BaseCustomView;
import cn.com.elrotor.mobile.common.services.SPIInstance;
import cn.com.elrotor.mobile.topic.R;
import cn.com.elrotor.mobile.topic.databinding.CustomHotTopicBinding;

/** One card of the topic home's hot-topic row (cover, title, introduction); a tap opens the topic. */
public class HotTopicView extends BaseCustomView<CustomHotTopicBinding, HotTopicViewModel> {

    public HotTopicView(Context context, ViewGroup parent) {
        super(context);
    }

    @Override
    public int setViewLayoutId() {
        // BaseCustomView inflates this layout and makes it the card's binding.
        return R.layout.custom_hot_topic;
    }

    @Override
    public void setDataToView(HotTopicViewModel data) {
        dataBinding.setViewModel(data);
    }

    @Override
    public void onRootClick(View view) {
        if (viewModel != null) {
            SPIInstance.newsService.openTopic(viewModel.id, viewModel.title);
        }
    }
}
