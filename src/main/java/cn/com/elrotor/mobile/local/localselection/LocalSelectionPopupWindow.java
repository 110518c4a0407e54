/*
 * A full-screen city picker shared through a static instance. getInstance builds it on first use
 * as a three-column grid of CityView items backed by a static view-model list, and every call
 * resyncs that list with the cities held by UserChannelsInstance. Tapping a city runs onAction:
 * the city becomes the user's selection through updateSelection, all check marks refresh, and the
 * window dismisses after 100 ms. The back key and the fold view also dismiss it. reset drops the
 * static window and RecyclerView, while the view-model list is kept.
 */
package cn.com.elrotor.mobile.local.localselection;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.customview.IActionListener;
import cn.com.elrotor.mobile.base.recyclerview.SpaceItemDecoration;
import cn.com.elrotor.mobile.local.R;
import cn.com.elrotor.mobile.local.api.beans.LocalChannelsBean;
import cn.com.elrotor.mobile.local.home.model.UserChannelsInstance;
import cn.com.elrotor.mobile.local.localselection.views.CityViewModel;

import java.util.ArrayList;

/**
 * 同城统一的选择城市选择Instance
 */
public class LocalSelectionPopupWindow extends PopupWindow implements IActionListener {
    /**
     * Public and static so the delayed dismiss in onAction can reach the shared window;
     * getInstance sets it and reset clears it.
     */
    public static LocalSelectionPopupWindow instance;
    private static RecyclerView recyclerView;
    /**
     * Kept across reset, so view models and their checked state carry over to a rebuilt window;
     * entries are only ever added.
     */
    private static ArrayList<BaseViewModel> viewModels = new ArrayList<>();
    private Drawable backgroundDrawable;

    public LocalSelectionPopupWindow() {
        initWindow();
    }

    /**
     * Lets buildCityModels reuse an existing view model instead of adding a duplicate; null means
     * the city is new.
     */
    private static CityViewModel findCityViewModel(String classId) {
        for (BaseViewModel viewModel : viewModels) {
            if (viewModel instanceof CityViewModel) {
                if (((CityViewModel) viewModel).classId.equals(classId)) {
                    return (CityViewModel) viewModel;
                }
            }
        }
        return null;
    }

    /**
     * 同步所有的城市信息
     */
    private static ArrayList<BaseViewModel> buildCityModels() {
        // 已有的城市控件的 ViewModel
        for (LocalChannelsBean.City city : UserChannelsInstance.getInstance().getCityChannels()) {
            // New cities are appended in model order, while a city already present keeps its
            // stored title and image. Each entry is checked only when its classid equals the saved
            // class id: with saved id X, X's model is checked and the others visited here are
            // unchecked.
            CityViewModel cityViewModel = findCityViewModel(city.classid);
            if (cityViewModel == null) {
                cityViewModel = new CityViewModel();
                cityViewModel.title = city.title;
                cityViewModel.classId = city.classid;
                cityViewModel.image = city.image;
                viewModels.add(cityViewModel);
            }
            // 同步 checkbox 状态
            cityViewModel.isChecked.setValue(city.classid.equals(UserChannelsInstance.getInstance().getUserOrderedData().getSavedClassId()));
        }
        return viewModels;
    }

    /**
     * Full screen and focusable, so the popup receives key events such as back.
     */
    private void initWindow() {
        this.setAnimationStyle(android.R.style.Animation_Dialog);
        this.setHeight(android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
    }

    private void refreshSelection() {
        // Recomputes every checked flag from the saved class id, so only the city matching that id
        // stays checked.
        for (CityViewModel viewModel : (ArrayList<CityViewModel>) (ArrayList) viewModels) {
            // 同步 checkbox 状态
            viewModel.isChecked.setValue(viewModel.classId.equals(UserChannelsInstance.getInstance().getUserOrderedData().getSavedClassId()));
        }
    }

    @Override
    public void onAction(View view, BaseViewModel viewModel) {
        if (viewModel != null) {
            CityViewModel cityViewModel = (CityViewModel) viewModel;

            // A null channels list marks a plain city switch, which saves the city name and
            // notifies UserChannelsInstance observers before the check marks refresh.
            UserChannelsInstance.getInstance().updateSelection(cityViewModel.classId, null);

            // Check marks update first so the new choice is visible during the 100 ms before the
            // shared instance is dismissed from the RecyclerView's posted runnable.
            refreshSelection();

            // 延迟 100ms 后隐藏窗体
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LocalSelectionPopupWindow.instance.dismiss();
                }
            }, 100);
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // Only stores the drawable; setOutsideTouchable then decides whether it is actually
        // applied to the window.
        this.backgroundDrawable = background;
        setOutsideTouchable(isOutsideTouchable());
    }

    @Override
    public void setContentView(View contentView) {
        if (contentView != null) {
            // The view is measured with AT_MOST 0 in both directions before being attached, and
            // each non-null content view gets the back-key listener.
            contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.AT_MOST));
            super.setContentView(contentView);
            setupKeyListener(contentView);
        }
    }

    @Override
    public void setOutsideTouchable(boolean touchable) {
        super.setOutsideTouchable(touchable);
        // With outside touch on, the stored background is applied, falling back to a transparent
        // ColorDrawable(0) when none was given; with it off, the window has no background.
        if (touchable) {
            if (backgroundDrawable == null) {
                backgroundDrawable = new ColorDrawable(0);
            }
            super.setBackgroundDrawable(backgroundDrawable);
        } else {
            super.setBackgroundDrawable(null);
        }
    }

    @Override
    public void showAsDropDown(final View anchor) {
        // Check marks are resynced on every show, since the selection can change elsewhere, for
        // example through selectCityByTitle.
        refreshSelection();
        recyclerView.getAdapter().notifyDataSetChanged();

        // On API 24 and above the height becomes the space below the anchor's visible bottom: a
        // 1920 px screen with the anchor ending at 300 px gives a 1620 px popup.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            setHeight(anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom);
        }
        super.showAsDropDown(anchor);
    }

    /**
     * The window is created and wired only while instance is null, inflating with the given
     * context; later calls ignore context and only resync the cities.
     */
    public static LocalSelectionPopupWindow getInstance(Context context) {
        if (instance == null) {
            instance = new LocalSelectionPopupWindow();
            View contentView = LayoutInflater.from(context).inflate(R.layout.popup_window_city_selection, null);
            recyclerView = contentView.findViewById(R.id.recyclerview);
            recyclerView.setHasFixedSize(true);
            GridLayoutManager layoutManager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // The grid manager is the one set last, so the list lays out as three vertical
            // columns.
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(new SpaceItemDecoration(130));
            // The adapter shares the static viewModels list and uses the popup as its action
            // listener, so taps land in onAction.
            recyclerView.setAdapter(new CityListViewAdapter(viewModels, instance));

            instance.setContentView(contentView);
            instance.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            instance.setAnimationStyle(R.style.popwin_anim_style);
            // Run after the background was set, this removes that background again, leaving the
            // window with no background.
            instance.setOutsideTouchable(false);
            instance.setFocusable(true);

            contentView.findViewById(R.id.fold).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (instance != null && instance.isShowing()) {
                        instance.dismiss();
                    }
                }
            });
        }
        // Runs on every call, so cities loaded since the last call are added before the popup is
        // shown.
        buildCityModels();
        recyclerView.getAdapter().notifyDataSetChanged();
        return instance;
    }

    private void setupKeyListener(View contentView) {
        if (contentView != null) {
            contentView.setFocusable(true);
            contentView.setFocusableInTouchMode(true);

            contentView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only the back key is consumed; other keys are passed on.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        //隐藏悬浮窗
                        LocalSelectionPopupWindow.this.dismiss();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * The next getInstance inflates new views with its own context.
     */
    public static void reset() {
        instance = null;
        recyclerView = null;
    }
}
