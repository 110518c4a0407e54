/*
 * Contract between the area screen and its presenter. The view exposes list, loading, empty, error
 * and message states, plus its breadcrumb container. The presenter loads areas, adds crumbs and
 * resolves an area's children from cached data.
 */
package cn.com.elrotor.mobile.riverchief.roster.area;

import android.widget.LinearLayout;

import cn.com.elrotor.mobile.base.presenter.BasePresenterInterface;
import cn.com.elrotor.mobile.base.presenter.BaseViewInterface;
import cn.com.elrotor.mobile.riverchief.roster.area.table.RiverChiefArea;

import java.util.List;

public interface RiverChiefAreaContact {
    interface View extends BaseViewInterface {
        void showLoading();
        void hideLoading();

        void showError();
        void showEmpty();

        void showMessage(String message);

        /**
         * The presenter adds crumb views to this layout directly and reads its child count and
         * indexes to navigate.
         */
        LinearLayout getNavigationLayout();
        void clearNavigation();

        void showAreas(List<RiverChiefArea> areas);
        void openArea(RiverChiefArea area);
    }

    interface Presenter extends BasePresenterInterface<View> {
        void loadAreas();

        void addNavigation(RiverChiefArea area);

        /**
         * Returns an empty list, not null, when nothing matches.
         */
        List<RiverChiefArea> getChildAreas(String parentCode);
    }
}
