/*
 * Shows one hot search keyword as a row and, when tapped, broadcasts that keyword on the RxBus
 * instead of searching itself. Each constructor inflates the hot_search_view layout through data
 * binding and adds its root to this layout. setData casts the incoming model, hands it to the
 * binding and flushes it. The tap listener reads viewModel.item.keyword, so setData has to run
 * before any tap.
 */
package cn.com.elrotor.mobile.xhnsearch.search.hotsearchview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import cn.com.elrotor.composebase.rxbus.RxBus;
import cn.com.elrotor.mobile.base.customview.IActionListener;
import cn.com.elrotor.mobile.base.customview.IView;
import cn.com.elrotor.mobile.common.customview.BaseViewModel;
import cn.com.elrotor.mobile.xhnsearch.R;
import cn.com.elrotor.mobile.xhnsearch.databinding.HotSearchViewBinding;

import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

public class HotSearchView extends LinearLayout implements IView<BaseViewModel>, View.OnClickListener {

    public HotSearchViewBinding binding;
    public HotSearchViewModel viewModel;

    public HotSearchView(Context context) {
        super(context);
        inflateView(context);
    }

    public HotSearchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);
    }

    public HotSearchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView(context);
    }

    public HotSearchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateView(context);
    }

    public void inflateView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without attaching, then added to this layout at the end of the method.
        binding = DataBindingUtil.inflate(inflater, R.layout.hot_search_view, this, false);
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View v) {
                // The view only posts a HotSearchEvent with the keyword; any RxBus subscriber for
                // that event decides what search to run.
                RxBus.getInstance().post(new HotSearchEvent(viewModel.item.keyword));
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
        // Only records the click; the listener attached to the inflated root does the posting.
        ClickTracker.trackViewOnClick(v);
    }

    @Override
    public void setData(BaseViewModel data) {
        // A model that is not a HotSearchViewModel makes this cast throw ClassCastException.
        this.viewModel = (HotSearchViewModel) data;
        binding.setViewModel(viewModel);
        // Flushes the binding now so the keyword shows before the row is next drawn.
        binding.executePendingBindings();
    }
}
