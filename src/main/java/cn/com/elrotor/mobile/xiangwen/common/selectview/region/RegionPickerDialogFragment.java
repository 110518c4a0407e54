/*
 * Bottom-sheet dialog that shows a three-column linked picker and passes the chosen positions and
 * entities to a listener set by the caller when the user confirms. newInstance stores the isList
 * flag in the arguments, onAttach reads it back, and buildPickerData uses it to decide whether to
 * put an extra all-entries tree first. Region data comes from RegionDataUtil: a listener
 * registered in onActivityCreated and removed in onDestroy rebinds the picker on each update, and
 * any cities already cached are bound at once. The OK button is enabled only while the wheels are
 * idle, so a confirm reads settled selections.
 */
package cn.com.elrotor.mobile.xiangwen.common.selectview.region;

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
import java.util.List;

public class RegionPickerDialogFragment extends EasyDialog {
    /**
     * Set in onViewCreated; bindCities and onConfirmClicked both dereference it, so they depend on
     * the view having been created.
     */
    public OptionsPickerView<CityEntity> pickerView;
    public boolean isList;//保证下原来的逻辑正常可以是行政区树，也可以是列表
    /**
     * Gets the three positions and entities on confirm; when null, confirm only dismisses.
     */
    public OnOptionsSelectedListener<CityEntity> selectedListener;

    public static void ignoreOptionsChanged(int options1, CityEntity opt1Data, int options2, CityEntity opt2Data, int options3, CityEntity opt3Data) {
        // Do nothing.
    }

    /**
     * Installed as the picker's selection listener so that selections made while the wheels move
     * are dropped; the result is delivered only from onConfirmClicked.
     */
    public static void ignoreOptionsSelected(int options1, CityEntity opt1Data, int options2, CityEntity opt2Data, int options3, CityEntity opt3Data) {
        // Do nothing.
    }

    // 滚动停止（状态 0）时才允许点击确定
    private static void setButtonEnabled(Button button, int scrollState) {
        button.setEnabled(scrollState == 0);
    }

    /**
     * The flag travels in the arguments Bundle, which survives fragment recreation, and onAttach
     * reads it back.
     */
    public static RegionPickerDialogFragment newInstance(boolean isList) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isList", isList);
        RegionPickerDialogFragment newFragment = new RegionPickerDialogFragment();
        newFragment.setArguments(bundle);
        return newFragment;
    }

    /**
     * Each call returns a new instance, so the tree built below holds three distinct objects
     * rather than one shared node.
     */
    public final CityEntity createAllItem() {
        CityEntity cityEntity = new CityEntity();
        cityEntity.setId("0");
        cityEntity.setName("全部");
        return cityEntity;
    }

    /**
     * Builds a tree three levels deep with one branch, where every node is an all-item: province →
     * [city] → [allItem]. Because each level has one child, the second and third columns still
     * have an entry when the first column is on the all-entry.
     */
    public final CityEntity createAllRegionTree() {
        CityEntity allItem = createAllItem();
        CityEntity city = createAllItem();
        ArrayList<CityEntity> list1 = new ArrayList<>();
        list1.add(allItem);
        city.setList(list1);
        CityEntity province = createAllItem();
        ArrayList<CityEntity> list2 = new ArrayList<>();
        list2.add(city);
        province.setList(list2);
        return province;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // In the fragment lifecycle this runs after onViewCreated, so pickerView is already set
        // when bindCities is reached; the registration is keyed by the activity, as in onDestroy.
        if (getActivity() != null)
            RegionDataUtil.INSTANCE.registerListener(getActivity(),
                    cities ->
                            bindCities(cities)
            );
        // Binds data that loaded before registration; with an empty cache the picker stays empty
        // until the listener fires.
        if (RegionDataUtil.getCities().size() > 0) {
            bindCities(RegionDataUtil.getCities());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Without arguments isList keeps its default of false.
        if (getArguments() != null) {
            isList = getArguments().getBoolean("isList", false);//false就是显示行政区树，true显示列表树
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters with the same activity key that onActivityCreated used.
        if (getActivity() != null)
            RegionDataUtil.INSTANCE.unregisterListener(getActivity());
    }

    {
        ((EasyDialog) setLayoutRes(R.layout.dialog_city_picker)
                .setGravity(Gravity.BOTTOM))
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pickerView = view.findViewById(R.id.opv_city);
        pickerView.setLineSpacing(15f, true);
        pickerView.setVisibleItems(7);
        pickerView.setResetSelectedPosition(true);
        pickerView.setShowDivider(true);
        pickerView.setDividerColorRes(R.color.xhn_xw_picker_divider);
        pickerView.setSelectedRectColorRes(R.color.xhn_xw_picker_selected_background);
        pickerView.setNormalItemTextColorRes(R.color.xhn_xw_picker_normal_text);
        pickerView.setTextSize(18f, true);
        pickerView.setSoundEffect(true);
        // Reuses the title's typeface so the wheel text matches the dialog's font.
        pickerView.setTypeface(((TextView) view.findViewById(R.id.city_dialog_tv)).getTypeface());

        Button btnCancel = view.findViewById(R.id.btn_cancel);
        Button btnOk = view.findViewById(R.id.btn_ok);
        // Recolors only in dark mode; in light mode the colors come from the layout and color
        // resources.
        if (XhnAppearance.isDarkMode(requireContext(), ComposeBaseApplication.darkModeSetting)) {
            int textColor = requireContext().getColor(R.color.xhn_xw_form_label);
            int disabledTextColor = requireContext().getColor(R.color.xhn_xw_form_hint);
            TextView title = view.findViewById(R.id.city_dialog_tv);
            title.setTextColor(textColor);
            btnCancel.setTextColor(textColor);
            // State specs are matched in order: the first matches a disabled button and gets the
            // hint color, and the empty spec matches everything else, so OK looks dimmed while the
            // wheels scroll.
            ColorStateList confirmTextColor = new ColorStateList(
                    new int[][]{{-android.R.attr.state_enabled}, {}},
                    new int[]{disabledTextColor, textColor}
            );
            btnOk.setTextColor(confirmTextColor);
            pickerView.setSelectedItemTextColor(textColor);

            Window window = requireDialog().getWindow();
            if (window != null) {
                window.setNavigationBarColor(requireContext().getColor(R.color.xhn_xw_picker_background));
                View decorView = window.getDecorView();
                WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, decorView);
                // Light navigation-bar icons are turned off for the picker background color set
                // above.
                controller.setAppearanceLightNavigationBars(false);
            }
        }
        btnCancel.setOnClickListener(this::onCancelClicked);
        btnOk.setOnClickListener(this::onConfirmClicked);

        pickerView.setOnOptionsSelectedListener(RegionPickerDialogFragment::ignoreOptionsSelected);
        // Ties OK's enabled state to the wheel's scroll state through setButtonEnabled.
        pickerView.setOnPickerScrollStateChangedListener(scrollState -> setButtonEnabled(btnOk, scrollState));
    }


    /**
     * Each call builds new lists and replaces the picker's data as a whole, so repeated updates
     * from RegionDataUtil never pile up.
     */
    public final void bindCities(ArrayList<CityEntity> result) {
        List<CityEntity> options1Items = new ArrayList<>(1);
        List<List<CityEntity>> options2Items = new ArrayList<>(1);
        List<List<List<CityEntity>>> options3Items = new ArrayList<>(1);
        buildPickerData(result, options1Items, options2Items, options3Items);
        pickerView.setLinkageData(options1Items, options2Items, options3Items);
    }

    /**
     * Flattens the tree into the three parallel lists the linked picker expects:
     * options2Items.get(i) holds the children of options1Items.get(i), and
     * options3Items.get(i).get(j) holds that child's children. For example, with isList true and
     * two provinces in result, options1Items has three entries, and index 0 is the all-tree, whose
     * second and third columns hold one all-item each. Each first-level entry's getList() is
     * iterated directly, so every entry must carry a child list.
     */
    public void buildPickerData(ArrayList<CityEntity> result, List<CityEntity> options1Items, List<List<CityEntity>> options2Items, List<List<List<CityEntity>>> options3Items) {
        List<CityEntity> jsonBean = new ArrayList<>();
        if (isList) {//显示列表时在最前面加一个“全部”选项
            // Index 0 makes the all-entry the first option of the first column.
            jsonBean.add(0, createAllRegionTree());
        }
        jsonBean.addAll(result);
        //选项1 省
        options1Items.addAll(jsonBean);
        //选项2 市，选项3 区
        for (CityEntity cityEntity : jsonBean) {
            ArrayList<CityEntity> city = new ArrayList<>(1);
            List<List<CityEntity>> province = new ArrayList<>(1);
            for (CityEntity region : cityEntity.getList()) {
                city.add(region);
                province.add(region.getList());
            }
            options2Items.add(city);
            options3Items.add(province);
        }
    }

    /**
     * Returns this so the call can be chained between newInstance and showDialog.
     */
    public RegionPickerDialogFragment setSelectedListener(OnOptionsSelectedListener<CityEntity> l) {
        selectedListener = l;
        return this;
    }

    @QtDataInstrumented
    private void onCancelClicked(View v) {
        // Dismisses without calling selectedListener; the state-loss variant avoids the exception
        // that dismiss throws after the state has been saved.
        dismissAllowingStateLoss();
        ClickTracker.trackViewOnClick(v);
    }

    @QtDataInstrumented
    private void onConfirmClicked(View v) {
        if (selectedListener != null) {
            // Reads all three columns at click time; since OK is disabled during scrolling, these
            // are settled positions.
            selectedListener.onOptionsSelected(
                    pickerView.getOpt1SelectedPosition(),
                    pickerView.getOpt1SelectedData(),
                    pickerView.getOpt2SelectedPosition(),
                    pickerView.getOpt2SelectedData(),
                    pickerView.getOpt3SelectedPosition(),
                    pickerView.getOpt3SelectedData()
            );
        }
        dismissAllowingStateLoss();
        ClickTracker.trackViewOnClick(v);
    }

    /** Shows the picker as a dialog of the given page. */
    public void showDialog(androidx.fragment.app.FragmentManager fragmentManager) {
        // Uses a fixed tag, so every instance is shown under the same fragment tag.
        show(fragmentManager, "RegionPickerDialogFragment");
    }
}
