/*
 * A list-item view that shows one city through the `city_view` data-binding layout and passes taps
 * on to a listener. Each of the four constructors calls `init`, which inflates the layout, adds it
 * as the only child and makes this view the click handler of that child. `setData` must receive a
 * `CityViewModel`; it stores the model and binds it at once. A tap is forwarded only after both
 * `setData` and `setActionListener` have been called.
 */
package cn.com.elrotor.mobile.local.localselection.views;

import android.content.Context;
import androidx.databinding.DataBindingUtil;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.customview.IActionListener;
import cn.com.elrotor.mobile.base.customview.IView;
import cn.com.elrotor.mobile.local.R;
import cn.com.elrotor.mobile.local.databinding.CityViewBinding;

public class CityView extends LinearLayout implements IView<BaseViewModel>, View.OnClickListener {
    private BaseViewModel viewModel;
    private CityViewBinding binding;
    private IActionListener actionListener;

    public CityView(Context context) {
        super(context);
        init(context);
    }

    public void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without attaching it to this view, then added explicitly on the
        // next line, so its root becomes this `LinearLayout`'s single child.
        binding = DataBindingUtil.inflate(inflater, R.layout.city_view, this, false);
        addView(binding.getRoot());
        binding.getRoot().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.city_view:
                // A tap that comes before `setActionListener` or `setData` is dropped silently.
                if (actionListener != null && viewModel != null) {
                    actionListener.onAction(this, viewModel);
                }
                break;
        }
    }

    @Override
    public void setActionListener(IActionListener listener) {
        actionListener = listener;
    }

    @Override
    public void setData(BaseViewModel viewModel) {
        // Throws `ClassCastException` for any other model type, before the field or the binding is
        // changed.
        CityViewModel cityViewModel = (CityViewModel) viewModel;
        this.viewModel = viewModel;
        binding.setViewModel(cityViewModel);

        // Applies the bound values now instead of at the next frame, so a reused view never shows
        // the previous city's data.
        binding.executePendingBindings();
    }

    @Override
    public void setStyle(int style) {

    }

    public CityView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CityView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CityView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }
}
