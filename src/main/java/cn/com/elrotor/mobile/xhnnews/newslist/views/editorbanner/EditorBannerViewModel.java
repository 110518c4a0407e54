package cn.com.elrotor.mobile.xhnnews.newslist.views.editorbanner;

import android.view.View;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

import java.util.ArrayList;

/**
 * The pages of the editors' banner, and the banner view that shows them.
 */
public class EditorBannerViewModel extends BaseViewModel {
    private ArrayList<EditorBannerItemViewModel> items = new ArrayList<>();
    private View view;

    public void setView(View view) {
        this.view = view;
    }

    public ArrayList<EditorBannerItemViewModel> getItems() {
        return items;
    }

    public void setItems(ArrayList<EditorBannerItemViewModel> items) {
        this.items = items;
    }
}
