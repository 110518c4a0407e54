/*
 * Shows one service row in search results. A data-binding adapter sets the service name and colors
 * the first occurrence of the search keyword. A tap on the row opens the bound model's url through
 * the link service, using the application context.
 */
package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.serviceview.serviceitemview;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.mobile.base.customview.BaseCustomView;
import cn.com.elrotor.mobile.common.services.SPIInstance;
import cn.com.elrotor.mobile.xhnsearch.R;
import cn.com.elrotor.mobile.xhnsearch.databinding.SearchServiceItemViewBinding;

public class ServiceItemView extends BaseCustomView<SearchServiceItemViewBinding, ServiceItemViewViewModel> {

    public ServiceItemView(Context context) {
        super(context, false);
    }

    public ServiceItemView(Context context, boolean isPriority) {
        super(context, isPriority);
    }

    /**
     * The adapter is bound to setChannelName and highlightText, so layouts pass the service name
     * under the setChannelName attribute, and requireAll means both attributes must be present.
     */
    @BindingAdapter(requireAll = true, value = {"setChannelName", "highlightText"})
    public static void bindServiceName(final TextView textView, final String serviceName, final String keyword) {
        if (!TextUtils.isEmpty(serviceName)) {
            textView.setText(serviceName);
            // This replaces the plain setText just above, since highlightKeyword sets the text
            // again as a SPANNABLE buffer.
            highlightKeyword(textView, serviceName, keyword,
                    textView.getContext().getColor(R.color.xhn_search_keyword));
        }

    }

    private static void highlightKeyword(TextView textView, String text, String keyword, int color) {
        textView.setText(text, TextView.BufferType.SPANNABLE);
        Spannable spannable = (Spannable) textView.getText();
        // Matching is case-sensitive and takes the first match only. The text "City Services" with
        // the keyword "Serv" gives i = 5 and a span from 5 to 9, and no match leaves the text
        // uncolored.
        int i = text.indexOf(keyword);
        if (i >= 0)
            spannable.setSpan(new ForegroundColorSpan(color), i, i + keyword.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }


    @Override
    public void onRootClick(View view) {
        SPIInstance.linkService.openLink(ComposeBaseApplication.appContext, viewModel.url);
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.search_service_item_view;
    }

    @Override
    public void setDataToView(ServiceItemViewViewModel channelItemViewViewModel) {
        dataBinding.v(channelItemViewViewModel);
    }
}
