/*
 * Bottom-sheet dialog for choosing a realm entry from a wheel picker, optionally with an extra
 * leading entry for all realms. newInstance stores the includeAll flag in the arguments, and
 * onAttach copies it into the field before any view exists. onViewCreated styles the picker and
 * wires the buttons. onActivityCreated asks the realm data utility for the list and fills the
 * picker in its callback, and onDestroy releases that utility for the same activity. The chosen
 * row reaches optionsListener only when OK is tapped.
 */
package cn.com.elrotor.mobile.xiangwen.common.selectview.realm;

import android.content.Context;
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

import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.zyyoona7.dialog.impl.EasyDialog;
import com.zyyoona7.picker.OptionsPickerView;
import com.zyyoona7.picker.listener.OnOptionsSelectedListener;

import java.util.ArrayList;

public class RealmPickerDialogFragment extends EasyDialog {
    /**
     * Copied from the "isList" argument in onAttach. When it is true, showRealms puts an extra
     * entry with id "0" before the fetched realms.
     */
    public boolean includeAll;

    /**
     * Assigned in onViewCreated. showRealms needs it, so the realm callback must arrive after the
     * view exists.
     */
    public OptionsPickerView<RealmEntity> pickerView;

    /**
     * May stay null, and then OK only closes the dialog.
     */
    public OnOptionsSelectedListener<RealmEntity> optionsListener;

    {
        setLayoutRes(R.layout.dialog_realm_picker).setGravity(Gravity.BOTTOM).setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public static RealmPickerDialogFragment newInstance(boolean includeAll) {
        Bundle bundle = new Bundle();
        // This key must match the one read in onAttach.
        bundle.putBoolean("isList", includeAll);
        RealmPickerDialogFragment cityPickerView = new RealmPickerDialogFragment();
        cityPickerView.setArguments(bundle);
        return cityPickerView;
    }

    /**
     * Builds a new list and leaves topTypes unchanged. topTypes must be non-null, because addAll
     * throws on null. Example: three realms with includeAll true give four rows, and realm i sits
     * at picker position i + 1. So a listener that maps positions back to topTypes must subtract
     * one.
     */
    public final void showRealms(ArrayList<RealmEntity> topTypes) {
        ArrayList<RealmEntity> realms = new ArrayList<>();
        if (includeAll) {
            realms.add(0, createAllEntity());
        }
        realms.addAll(topTypes);
        pickerView.setData(realms);
    }

    /**
     * Builds a fresh synthetic entry with id "0" on each call, so no instance is shared between
     * lists.
     */
    public final RealmEntity createAllEntity(){
        RealmEntity realmEntity = new RealmEntity();
        realmEntity.setId("0");
        realmEntity.setName("全部");
        return realmEntity;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getActivity() != null) {
            // The picker gets rows only through this callback, and no cached list is shown here.
            RealmDataUtil.INSTANCE.requestRealms(getActivity(), this::showRealms);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (getArguments() != null) {
            // A missing key defaults to false, so no extra row is added.
            includeAll = getArguments().getBoolean("isList", false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null) {
            // Pairs with the requestRealms call and is skipped once the fragment no longer has an
            // activity.
            RealmDataUtil.INSTANCE.release(getActivity());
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
        pickerView.setTypeface(((TextView) view.findViewById(R.id.realm_dialog_title)).getTypeface());
        Button btnCancel = view.findViewById(R.id.btn_cancel);
        Button btnOK = view.findViewById(R.id.btn_ok);
        if (XhnAppearance.isDarkMode(requireContext(), ComposeBaseApplication.darkModeSetting)) {
            final int textColor = requireContext().getColor(R.color.xhn_xw_form_label);
            final int hintColor = requireContext().getColor(R.color.xhn_xw_form_hint);
            ((TextView) view.findViewById(R.id.realm_dialog_title)).setTextColor(textColor);
            btnCancel.setTextColor(textColor);
            // Order matters. The first matching state set wins, and the empty set matches every
            // state, so the disabled entry must come first. A disabled OK shows hintColor and an
            // enabled one shows textColor.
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
                // Passing false asks for light navigation-bar icons on the dark bar color set
                // above.
                windowInsetsControllerCompat.setAppearanceLightNavigationBars(false);
            }
        }

        btnCancel.setOnClickListener(this::onCancelClick);
        btnOK.setOnClickListener(this::onConfirmClick);
        // A no-op listener, so moving the wheel alone never reaches optionsListener.
        pickerView.setOnOptionsSelectedListener(getOptionsListener());
        // Keeps OK disabled while the wheel is moving.
        pickerView.setOnPickerScrollStateChangedListener(state -> setButtonEnabled(btnOK,state));
    }

    @QtDataInstrumented
    private void onCancelClick(View v) {
        // dismissAllowingStateLoss still closes the dialog after the host has saved its state,
        // where a plain dismiss would throw.
        dismissAllowingStateLoss();
        ClickTracker.trackViewOnClick(v);
    }

    @QtDataInstrumented
    private void onConfirmClick(View v) {
        // Reads all three columns at tap time. With includeAll true, position 0 is the entry with
        // id "0".
        if (optionsListener != null) {
            optionsListener.onOptionsSelected(pickerView.getOpt1SelectedPosition(),
                    pickerView.getOpt1SelectedData(),
                    pickerView.getOpt2SelectedPosition(),
                    pickerView.getOpt2SelectedData(),
                    pickerView.getOpt3SelectedPosition(),
                    pickerView.getOpt3SelectedData());
        }
        dismissAllowingStateLoss();
        ClickTracker.trackViewOnClick(v);
    }

    private OnOptionsSelectedListener<RealmEntity> getOptionsListener(){
        return (opt1Position, opt1Data, opt2Position, opt2Data, opt3Position, opt3Data) -> {
            //滚动选中时不做处理
        };
    }

    /**
     * State 0 enables the button, and any other value disables it.
     */
    private static void setButtonEnabled(Button button, int state){
        button.setEnabled(state == 0);
    }

    /**
     * Returns this so the call can be chained after newInstance(). Set the listener before OK can
     * be tapped.
     */
    public RealmPickerDialogFragment withOptionsListener(OnOptionsSelectedListener<RealmEntity> optionsListener) {
        this.optionsListener = optionsListener;
        return this;
    }

    /** Shows the picker as a dialog of the given page. */
    public void showDialog(androidx.fragment.app.FragmentManager fragmentManager) {
        // Uses a fixed tag, so the manager can find the shown instance under this name.
        show(fragmentManager, "RealmPickerDialogFragment");
    }
}
