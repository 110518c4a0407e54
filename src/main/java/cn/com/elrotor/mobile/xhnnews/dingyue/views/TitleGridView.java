/*
 * Wraps a data-bound layout holding a title text and a grid of channel cells. Each constructor
 * runs initView, which inflates the layout, applies dark-mode colours and attaches it. setData
 * then binds a TitleGridViewModel and gives the grid a new OtherAdapter over the model's list.
 * Callers reach the grid, its adapter and item clicks through the accessors, while the style,
 * listener and lifecycle hooks of IView do nothing.
 */
package cn.com.elrotor.mobile.xhnnews.dingyue.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.mobile.base.customview.IActionListener;
import cn.com.elrotor.mobile.base.customview.IView;
import cn.com.elrotor.mobile.common.customview.BaseViewModel;
import cn.com.elrotor.mobile.common.theme.XhnAppearance;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.databinding.TitleGridViewBinding;

import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

public class TitleGridView extends LinearLayout implements IView<BaseViewModel> {
    public Context context;
    public TitleGridViewBinding binding;

    public TitleGridView(Context context) {
        super(context);
        initView(context);
    }

    public TitleGridView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TitleGridView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public TitleGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context ctx) {
        context = ctx;
        // Inflated against this view but not attached, so its layout params come from this
        // LinearLayout; addView at the end attaches it.
        binding = DataBindingUtil.inflate((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE), R.layout.title_grid_view,
                this, false);
        if (XhnAppearance.isDarkMode(ctx, ComposeBaseApplication.appearanceSetting)) {
            binding.rootLayout.setBackgroundColor(ctx.getColor(cn.com.elrotor.mobile.common.R.color.xhn_my_comment_surface));
            binding.titleText.setTextColor(ctx.getColor(cn.com.elrotor.mobile.common.R.color.xhn_my_comment_text_primary));
        }
        // The root's listener only reports the click to the analytics tracker.
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View v) {
                ClickTracker.trackViewOnClick(v);
            }
        });
        addView(binding.getRoot());
    }

    public OtherAdapter getAdapter() {
        // Casts the grid's current adapter, which setData replaces with a new OtherAdapter on each
        // call.
        return (OtherAdapter) binding.gridView.getAdapter();
    }

    public OtherGridView getGridView() {
        return binding.gridView;
    }


    public void setGridItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        binding.gridView.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public void setData(BaseViewModel data) {
        if (data == null) {
            return;
        }
        // Any other BaseViewModel subtype fails this cast with a ClassCastException; null was
        // already ignored above.
        TitleGridViewModel viewModel = (TitleGridViewModel) data;
        binding.setViewModel(viewModel);
        // Pending bindings are flushed first, so the direct title and adapter writes below come
        // after them.
        binding.executePendingBindings();
        // The title is the model's title followed by the channel string resource.
        binding.titleText.setText(viewModel.title + ComposeBaseApplication.appContext.getString(R.string.channel));
        // A new adapter is made on each call, so the previous adapter's pending-removal and
        // last-title state is dropped.
        binding.gridView.setAdapter(new OtherAdapter(context, viewModel.list, XhnAppearance.isDarkMode(context, ComposeBaseApplication.appearanceSetting)));
    }

    @Override
    public void setStyle(int style) {

    }

    @Override
    public void setActionListener(IActionListener listener) {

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
}
