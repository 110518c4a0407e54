/*
 * Shows one channel row in search results. A data-binding adapter writes the channel name and
 * colors the first match of the search keyword. A tap on the row opens that channel through the
 * news service, using the bound model's name, id and url.
 */
package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.channelview.channelitemview;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import cn.com.elrotor.mobile.base.customview.BaseCustomView;
import cn.com.elrotor.mobile.common.services.SPIInstance;
import cn.com.elrotor.mobile.xhnsearch.R;
import cn.com.elrotor.mobile.xhnsearch.databinding.SearchChannelItemViewBinding;

public class ChannelItemView extends BaseCustomView<SearchChannelItemViewBinding, ChannelItemViewViewModel> {

    public ChannelItemView(Context context) {
        super(context, false);
    }

    public ChannelItemView(Context context, boolean isPriority) {
        super(context, isPriority);
    }

    /**
     * Because requireAll is true, the adapter runs only when both setChannelName and highlightText
     * are set on a view.
     */
    @BindingAdapter(requireAll = true, value = {"setChannelName", "highlightText"})
    public static void bindChannelName(final TextView textView, final String channelName, final String keyword) {
        // An empty or null name leaves the TextView's current text untouched.
        if (!TextUtils.isEmpty(channelName)) {
            textView.setText(channelName);
            highlightKeyword(textView, channelName, keyword, textView.getContext().getColor(R.color.xhn_search_keyword));
        }
    }

    public static void highlightKeyword(TextView textView, String text, String keyword, int color) {
        textView.setText(text, TextView.BufferType.SPANNABLE);
        Spannable spannable = (Spannable) textView.getText();
        // Matching is case-sensitive and marks only the first occurrence. For the text "News
        // Channel" with the keyword "Channel", i is 5 and the span covers 5 to 12. A null keyword
        // throws here, and an empty one gives a zero-length span at 0.
        int i = text.indexOf(keyword);
        if (i >= 0)
            spannable.setSpan(new ForegroundColorSpan(color), i, i + keyword.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }


    @Override
    public void onRootClick(View view) {
        SPIInstance.newsService.openChannel(false, viewModel.channelName, viewModel.channelId, "", viewModel.channelUrl, "", "", -1);
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.search_channel_item_view;
    }

    @Override
    public void setDataToView(ChannelItemViewViewModel channelItemViewViewModel) {
        dataBinding.v(channelItemViewViewModel);
    }
}
