/*
 * Shows one ranked hot item from a BenHot24ItemViewModel as a row with a title, a rank badge and
 * type tags, and opens the item's router target when tapped. Each constructor inflates the
 * bsp_hot_search_view layout and adds its root to this layout. setData fills the title, badge and
 * tags straight from the model fields rather than through a bound view model. The tap listener
 * dereferences viewModel.baseViewModel.router, so setData has to run before any tap.
 */
package cn.com.elrotor.mobile.xhnsearch.search.hotsearchview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import cn.com.elrotor.mobile.base.customview.IActionListener;
import cn.com.elrotor.mobile.base.customview.IView;
import cn.com.elrotor.mobile.common.customview.BaseViewModel;
import cn.com.elrotor.mobile.common.services.IntentUtil;
import cn.com.elrotor.mobile.xhnnews.Hot24News.benshipin.viewModle.BenHot24ItemViewModel;
import cn.com.elrotor.mobile.xhnsearch.R;
import cn.com.elrotor.mobile.xhnsearch.databinding.BspHotSearchViewBinding;

import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

public class BspHotSearchView extends LinearLayout implements IView<BaseViewModel>, View.OnClickListener {

    public BspHotSearchViewBinding binding;
    public BenHot24ItemViewModel viewModel;

    public BspHotSearchView(Context context) {
        super(context);
        inflateView(context);
    }

    public BspHotSearchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);
    }

    public BspHotSearchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView(context);
    }

    public BspHotSearchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateView(context);
    }

    public void inflateView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without attaching, then added to this layout at the end of the method.
        binding = DataBindingUtil.inflate(inflater, R.layout.bsp_hot_search_view, this, false);
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View v) {
                // Routing goes through the router held by the item's inner baseViewModel, not
                // through a field of the item itself.
                IntentUtil.openRouter(getContext(), viewModel.baseViewModel.router);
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
        ClickTracker.trackViewOnClick(v);
    }

    @Override
    public void setData(BaseViewModel data) {
        this.viewModel = (BenHot24ItemViewModel) data;
        // The plain title is set first and replaced only in the video-topic case below.
        binding.title.setText(this.viewModel.title);
        // Both conditions are needed: with is_video_topic 1 but an empty topic_title, the plain
        // title stays.
        if (this.viewModel.is_video_topic == 1 && !TextUtils.isEmpty(this.viewModel.topic_title)) {
            binding.title.setText(this.viewModel.topic_title);
        }
        // Ranks 1 to 3 show their own badge, every other rank the default child
        if (this.viewModel.rank == 1) {
            // For ranks 1 to 3 the flipper child index equals the rank; rank 0, 4 or any larger
            // value falls through to child 0.
            binding.rankFlipper.setDisplayedChild(1);
        } else if (this.viewModel.rank == 2) {
            binding.rankFlipper.setDisplayedChild(2);
        } else if (this.viewModel.rank == 3) {
            binding.rankFlipper.setDisplayedChild(3);
        } else {
            binding.rankFlipper.setDisplayedChild(0);
        }
        // The two tags are decided separately: Arttype 2 shows only the type-two tag, 10 only the
        // type-ten tag, and any other value hides both.
        binding.typeTwoTag.setVisibility(this.viewModel.Arttype == 2 ? VISIBLE : GONE);
        binding.typeTenTag.setVisibility(this.viewModel.Arttype == 10 ? VISIBLE : GONE);
        // Text and visibility are already set directly above; this flushes any other pending
        // binding work right away.
        binding.executePendingBindings();
    }
}
