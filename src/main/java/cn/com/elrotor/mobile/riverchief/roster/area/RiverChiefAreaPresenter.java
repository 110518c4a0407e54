/*
 * Presenter for the area screen. It shows cached areas first, then decides whether to refresh from
 * the network, and it manages breadcrumb views inside the view's navigation layout. The flat rows
 * in areas are the cache that getChildAreas searches when an area has no in-memory children. A
 * shared-preferences timestamp throttles network requests to one per two minutes while the cache
 * has rows.
 */
package cn.com.elrotor.mobile.riverchief.roster.area;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.presenter.BasePresenter;
import cn.com.elrotor.mobile.riverchief.R;
import cn.com.elrotor.mobile.riverchief.roster.area.bean.RiverChiefAreaPackage;
import cn.com.elrotor.mobile.riverchief.roster.area.table.RiverChiefArea;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class RiverChiefAreaPresenter extends BasePresenter<RiverChiefAreaContact.View> implements RiverChiefAreaContact.Presenter {
    private Context context;

    private RiverChiefAreaModel model;

    private LayoutInflater inflater;

    /**
     * Root of the most recent network tree. Its Children list is what drilling walks after a fresh
     * fetch.
     */
    private RiverChiefArea rootArea;
    /**
     * Flat rows read from the database on each load, filled in on an io thread.
     */
    private List<RiverChiefArea> areas;

    private static final String PREFS_NAME = "river_chief";

    /**
     * The model gets the application context so it does not hold the activity.
     */
    public RiverChiefAreaPresenter(RiverChiefAreaContact.View view, Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        attachView(view);
        model = new RiverChiefAreaModel(context.getApplicationContext());
    }

    @Override
    public void detachView() {
        // The model is released before the view is detached.
        model.destroy();
        super.detachView();
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadAreas() {
        // The cache read runs on an io thread. If it finds rows, the roots are posted to the main
        // thread straight away, before any network decision is made.
        view.showLoading();
        Observable.just(model)
                .doOnNext(new Consumer<RiverChiefAreaModel>() {
                    @Override
                    public void accept(RiverChiefAreaModel model) throws Exception {
                        areas = model.queryAreas();
                        if (areas.size() == 0) {
                            return;
                        }
                        AndroidSchedulers.mainThread().createWorker().schedule(new Runnable() {
                            @Override
                            public void run() {
                                if (view != null) {
                                    view.showAreas(getChildAreas(RiverChiefAreaModel.ROOT_PARENT_CODE));
                                    view.clearNavigation();
                                    view.hideLoading();
                                }
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RiverChiefAreaModel>() {
                    @Override
                    public void accept(RiverChiefAreaModel model) throws Exception {
                        // 两分钟内如果有缓存数据就不再发送网络请求。否则发送网络请求。
                        long lastRequestTime = getLastRequestTime(context);
                        long now = System.currentTimeMillis();
                        if (now - lastRequestTime < 2 * 60 * 1000 && model.countAreas() > 0) {
                            return;
                        }
                        // The time is saved before the request, so a failed request still starts
                        // the two-minute window.
                        saveRequestTime(context, now);

                        model.fetchAreas(new BaseCallbackInterface<RiverChiefAreaPackage>() {
                            @Override
                            public void onSuccess(RiverChiefAreaPackage result) {
                                if (view != null) {
                                    if (result.data != null) {
                                        // If cached rows were already shown, the fresh result does
                                        // not replace the screen; the rewritten table is picked up
                                        // on the next load.
                                        if (areas != null && areas.size() > 0) {
                                            return;
                                        }
                                        rootArea = result.data;
                                        List<RiverChiefArea> list = new ArrayList<>();
                                        list.add(rootArea);
                                        // The fresh tree is shown as one root row; opening it uses
                                        // its in-memory Children.
                                        view.showAreas(list);
                                        view.clearNavigation();
                                        view.hideLoading();
                                    } else {
                                        view.showEmpty();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(RiverChiefAreaPackage result) {
                                if (view != null) {
                                    // The fallback shows every cached row, not only the roots.
                                    if (result != null && result.allList != null && result.allList.size() > 0) {
                                        view.showAreas(result.allList);
                                        view.clearNavigation();
                                    } else {
                                        view.showError();
                                    }
                                }
                            }

                            @Override
                            public void onFinish() {

                            }
                        });
                    }
                });
    }

    /**
     * With no saved value the default of 0 makes the elapsed time huge, so the first load always
     * requests.
     */
    public long getLastRequestTime(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
        return settings.getLong("area_request_time", 0);
    }

    public void saveRequestTime(Context context, long time) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong("area_request_time", time);
        // commit writes synchronously, so the timestamp is stored before fetchAreas starts.
        editor.commit();
    }

    /**
     * Each crumb hides its own arrow and turns on the arrow of the previous last crumb, so only
     * the final crumb shows no arrow.
     */
    @Override
    public void addNavigation(final RiverChiefArea area) {
        if (area != null && view != null) {
            final View navigationView = inflater.inflate(R.layout.view_river_chief_area_navigation, null);
            TextView navigationName = (TextView) navigationView.findViewById(R.id.navigation_name);
            navigationName.setText(area.AreaName);
            navigationName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int index = RiverChiefAreaPresenter.this.view.getNavigationLayout().indexOfChild(navigationView);
                    int count = RiverChiefAreaPresenter.this.view.getNavigationLayout().getChildCount();
                    // Clicking the last crumb does nothing. An earlier crumb removes itself and
                    // everything after it; openArea then re-adds it as the new last crumb.
                    if (index < count - 1) {
                        RiverChiefAreaPresenter.this.view.getNavigationLayout().removeViews(index, count - index);
                        RiverChiefAreaPresenter.this.view.openArea(area);
                    }
                }
            });
            navigationView.findViewById(R.id.navigation_right_arrow).setVisibility(View.GONE);
            if (view.getNavigationLayout().getChildCount() >= 1) {
                view.getNavigationLayout().getChildAt(view.getNavigationLayout().getChildCount() - 1)
                        .findViewById(R.id.navigation_right_arrow).setVisibility(View.VISIBLE);
            }
            view.getNavigationLayout().addView(navigationView);
            view.getNavigationLayout().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public List<RiverChiefArea> getChildAreas(String parentCode) {
        List<RiverChiefArea> list = new ArrayList<>();
        if (!TextUtils.isEmpty(parentCode) && areas != null) {
            for (int i = 0; i < areas.size(); i++) {
                if (areas.get(i).parent.equals(parentCode)) {
                    list.add(areas.get(i));
                }
            }
        }
        return list;
    }

}
