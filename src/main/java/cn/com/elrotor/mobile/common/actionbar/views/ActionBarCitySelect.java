/*
 * Action-bar widget that, in each of its three constructors, inflates a data-bound layout and adds
 * that layout's root as its child. The binding is kept in a public field so callers can reach the
 * inner views. Its onClick only reports the clicked view to the analytics click tracker.
 */
package cn.com.elrotor.mobile.common.actionbar.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import cn.com.elrotor.mobile.common.R;
import cn.com.elrotor.mobile.common.databinding.ActionBarCitySelectBinding;

import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

/**
 * ActionBar的城市选择按钮
 */
public class ActionBarCitySelect extends LinearLayout implements
        View.OnClickListener {


    public ActionBarCitySelectBinding binding;

    public OnClickListener clickListener;

    public ActionBarCitySelect(Context context) {
        super(context);
        initView();
    }

    public ActionBarCitySelect(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ActionBarCitySelect(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Final because the constructors call it. Passing this as the parent with attachToRoot false
     * lets the layout's params resolve, and the explicit addView then attaches the root exactly
     * once.
     */
    public final void initView(){
        LayoutInflater inflater = (LayoutInflater) this.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = DataBindingUtil.inflate(inflater,R.layout.action_bar_city_select,this,false);

        this.addView(binding.getRoot());
    }

    @Override
    @QtDataInstrumented
    public void onClick(View view) {
          ClickTracker.trackViewOnClick(view);
    }
}
