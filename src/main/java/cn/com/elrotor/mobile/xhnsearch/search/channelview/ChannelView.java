/*
 * Shows one channel row in search results and opens that channel as news when it is tapped. Each
 * constructor inflates the search_channel_item layout through data binding and attaches its root.
 * setData casts the incoming model, hands it to the binding and flushes it. The tap listener reads
 * the viewModel field, so a tap before setData is only tracked.
 */
package cn.com.elrotor.mobile.xhnsearch.search.channelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import cn.com.elrotor.mobile.base.customview.IActionListener;
import cn.com.elrotor.mobile.base.customview.IView;
import cn.com.elrotor.mobile.common.customview.BaseViewModel;
import cn.com.elrotor.mobile.common.services.SPIInstance;
import cn.com.elrotor.mobile.common.services.xhnnews.INewsService;
import cn.com.elrotor.mobile.xhnsearch.R;
import cn.com.elrotor.mobile.xhnsearch.databinding.SearchChannelItemBinding;

import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

public class ChannelView extends LinearLayout implements IView<BaseViewModel>, View.OnClickListener {

    public SearchChannelItemBinding binding;
    public ChannelViewModel viewModel;

    public ChannelView(Context context) {
        super(context);
        inflateView(context);
    }

    public ChannelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);
    }

    public ChannelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView(context);
    }

    public ChannelView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateView(context);
    }

    public void inflateView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The root is inflated without attaching to this layout and is added by hand at the end of
        // the method.
        binding = DataBindingUtil.inflate(inflater, R.layout.search_channel_item, this, false);
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View v) {
                // viewModel stays null until setData runs, so a tap that comes first opens
                // nothing.
                if (viewModel != null) {
                    INewsService newsService = SPIInstance.newsService;
                    // Only the channel id, name and URL come from the model; false, the empty
                    // strings and -1 fill the remaining openNews arguments.
                    newsService.openNews(false, viewModel.channelId, viewModel.channelName, "", viewModel.channelUrl, "", "", -1);
                }
                // Tracking runs whether or not a news page was opened.
                ClickTracker.trackViewOnClick(v);
            }

        });

        this.addView(binding.getRoot());
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void setActionListener(IActionListener listener) {

    }

    @Override
    public void setStyle(int style) {

    }

    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        // This listener only reports the click; the listener set in inflateView is the one
        // attached to the inflated root.
        ClickTracker.trackViewOnClick(v);
    }

    @Override
    public void setData(BaseViewModel data) {
        // Any other BaseViewModel subtype makes this cast throw ClassCastException.
        this.viewModel = (ChannelViewModel) data;
        binding.setViewModel(viewModel);
        // Applies the bound values now rather than on the next frame, so the row is filled before
        // it is next measured or drawn.
        binding.executePendingBindings();
    }
}
