/*
 * Bottom-sheet dialog that lets the user pick a city from a wheel picker and reports the choice to
 * a listener the caller supplies. A caller builds it with newInstance, attaches a listener with
 * withOptionsListener and calls show. onViewCreated finds and styles the picker and wires the
 * buttons. onActivityCreated, which the fragment lifecycle runs after it, then fills the picker
 * from the city data request callback or from the cached list. Only the OK button delivers a
 * result, and scrolling the wheel alone reports nothing.
 */
package cn.com.elrotor.mobile.xiangwen.common.selectview.city;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.WindowInsetsControllerCompat;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.mobile.common.theme.XhnAppearance;
import cn.com.elrotor.mobile.xiangwen.R;
import cn.com.elrotor.mobile.xiangwen.complaint.city.view.CityTypeViewModel;

import com.quick.qt.analytics.autotrack.ClickTracker;
import com.zyyoona7.dialog.impl.EasyDialog;
import com.zyyoona7.picker.OptionsPickerView;
import com.zyyoona7.picker.listener.OnOptionsSelectedListener;

import java.util.List;

public class CityPickerDialogFragment extends EasyDialog {

    /**
     * Receives the confirmed selection. It may stay null, and then OK only closes the dialog.
     */
    public OnOptionsSelectedListener<CityTypeViewModel> optionsListener;

    /**
     * Assigned in onViewCreated and null before that, so showCities must not run earlier.
     */
    public OptionsPickerView<CityTypeViewModel> pickerView;

    {
        // Instance initializer: it runs for every construction, so each dialog uses this layout,
        // sits at the bottom of the screen and spans the full width.
        setLayoutRes(R.layout.dialog_city_picker).setGravity(Gravity.BOTTOM).setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    }


    public static CityPickerDialogFragment newInstance() {
        Bundle bundle = new Bundle();
        CityPickerDialogFragment cityPickerView = new CityPickerDialogFragment();
        // The attached bundle is empty, since this dialog reads no arguments.
        cityPickerView.setArguments(bundle);
        return cityPickerView;
    }

    public final void showCities(List<CityTypeViewModel> topTypes) {
        pickerView.setData(topTypes);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getActivity() != null) {
            // getActivity is null once the fragment is detached, and then no request is made.
            // showCities is handed over as the callback that receives the fetched list.
            CityDataUtil.INSTANCE.requestCities(getActivity(), this::showCities);
        }
        //已有缓存数据时直接显示
        if (CityDataUtil.getCityList().size() > 0) {
            showCities(CityDataUtil.getCityList());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        pickerView = view.findViewById(R.id.opv_city);
        pickerView.setLineSpacing(15, true);
        pickerView.setVisibleItems(7);
        pickerView.setResetSelectedPosition(true);
        pickerView.setShowDivider(true);
        pickerView.setDividerColorRes(R.color.xhn_xw_picker_divider);
        pickerView.setSelectedRectColorRes(R.color.xhn_xw_picker_selected_background);
        pickerView.setNormalItemTextColorRes(R.color.xhn_xw_picker_normal_text);
        pickerView.setTextSize(18, true);
        pickerView.setSoundEffect(true);
        // Reuses the title's typeface so the picker rows match the dialog heading.
        pickerView.setTypeface(((TextView) view.findViewById(R.id.city_dialog_tv)).getTypeface());
        Button btnCancel = view.findViewById(R.id.btn_cancel);
        Button btnOK = view.findViewById(R.id.btn_ok);
        if (XhnAppearance.isDarkMode(requireContext(), ComposeBaseApplication.darkModeSetting)) {
            final int textColor = requireContext().getColor(R.color.xhn_xw_form_label);
            final int hintColor = requireContext().getColor(R.color.xhn_xw_form_hint);
            ((TextView) view.findViewById(R.id.city_dialog_tv)).setTextColor(textColor);
            btnCancel.setTextColor(textColor);
            // Order matters. A ColorStateList takes the first state set that matches, and the
            // empty set matches every state, so the disabled entry must come first. A disabled OK
            // shows hintColor and an enabled one shows textColor.
            final int[] colors = new int[]{hintColor, textColor};
            final int[][] states =
                    new int[][]{new int[]{-android.R.attr.state_enabled}, new int[]{}};
            btnOK.setTextColor(new ColorStateList(states, colors));
            pickerView.setSelectedItemTextColor(textColor);
            final Window window = requireDialog().getWindow();
            if (window != null) {
                window.setNavigationBarColor(requireContext().getColor(R.color.xhn_xw_picker_background));
                View decorView = window.getDecorView();
                WindowInsetsControllerCompat windowInsetsControllerCompat = new WindowInsetsControllerCompat(window, decorView);
                // Passing false asks for light navigation-bar icons, which stay readable on the
                // dark bar color set above.
                windowInsetsControllerCompat.setAppearanceLightNavigationBars(false);
            }
        }

        btnCancel.setOnClickListener(v -> {
            // dismissAllowingStateLoss still closes the dialog after the host has saved its state,
            // where a plain dismiss would throw.
            dismissAllowingStateLoss();
            ClickTracker.trackViewOnClick(v);
        });
        btnOK.setOnClickListener(v -> {
            if (optionsListener != null) {
                // The selection is read at tap time from all three picker columns, positions and
                // data alike.
                optionsListener.onOptionsSelected(pickerView.getOpt1SelectedPosition(),
                        pickerView.getOpt1SelectedData(),
                        pickerView.getOpt2SelectedPosition(),
                        pickerView.getOpt2SelectedData(),
                        pickerView.getOpt3SelectedPosition(),
                        pickerView.getOpt3SelectedData());
            }
            dismissAllowingStateLoss();
            ClickTracker.trackViewOnClick(v);
        });
        // A no-op listener, so moving the wheel never reaches optionsListener.
        pickerView.setOnOptionsSelectedListener(getOptionsListener());
        // OK is enabled only while the picker reports scroll state 0 and is disabled for any other
        // state.
        pickerView.setOnPickerScrollStateChangedListener(state -> btnOK.setEnabled(state == 0));
    }

    private OnOptionsSelectedListener<CityTypeViewModel> getOptionsListener(){
        return (opt1Position, opt1Data, opt2Position, opt2Data, opt3Position, opt3Data) -> {
            //滚动选中时不做处理
        };
    }

    /**
     * Returns this so the call can be chained after newInstance(). Set the listener before OK can
     * be tapped.
     */
    public CityPickerDialogFragment withOptionsListener(OnOptionsSelectedListener<CityTypeViewModel> optionsListener) {
        this.optionsListener = optionsListener;
        return this;
    }

    /** Shows the picker as a dialog of the given page. */
    public void show(androidx.fragment.app.FragmentManager fragmentManager) {
        // Uses a fixed tag, so the manager can find the shown instance under this name.
        show(fragmentManager, "CityPickerDialogFragment");
    }
}
