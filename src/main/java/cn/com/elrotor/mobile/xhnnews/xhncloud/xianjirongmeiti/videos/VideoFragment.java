/*
 * Loads a list of sub-columns for a category and shows each one as a tab page in a ViewPager. init
 * reads cached cloud info from shared preferences to get tv_cate_id. Without cached info, it
 * fetches the info first, caches it as JSON and then loads the sub-columns. A successful
 * sub-column load copies the columns into subColumns and calls initData, which builds
 * VideoTabLayoutAdapter and links it to the tab layout. tipsHelper shows the loading, empty and
 * error states. retryCount is shared between infoCallback and the refresh listener.
 */
package cn.com.elrotor.mobile.xhnnews.xhncloud.xianjirongmeiti.videos;

import androidx.viewpager.widget.ViewPager;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.com.elrotor.mobile.base.fragment.BaseMvpFragment;
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper;
import cn.com.elrotor.mobile.base.tips.TipsHelper;
import cn.com.elrotor.mobile.base.util.GsonUtils;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.base.widget.smarttablayout.MySmartTabLayout;
import cn.com.elrotor.mobile.common.beans.subcolumn.SubColumn;
import cn.com.elrotor.mobile.common.beans.subcolumn.SubColumnPackage;
import cn.com.elrotor.mobile.xhnmedia.R;
import cn.com.elrotor.mobile.xhnmedia.R2;
import cn.com.elrotor.mobile.xhnnews.api.beans.XhnCloudInfoBean;
import cn.com.elrotor.mobile.xhnnews.api.beans.XhnCloudInfoModel;
import cn.com.elrotor.mobile.xhnnews.column.subcolumn.SubColumnModel;

import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends BaseMvpFragment {

    @BindView(R2.id.tab)
    MySmartTabLayout mTabLayout;
    @BindView(R2.id.vp)
    ViewPager mViewPager;
    TipsHelper tipsHelper;


    @BindView(R2.id.ll_video_content)
    LinearLayout contentLayout;


    private VideoTabLayoutAdapter tabAdapter;
    SubColumnModel subColumnModel;
    XhnCloudInfoBean cloudInfo;
    private XhnCloudInfoModel cloudModel;
    private ArrayList<SubColumn> subColumns = new ArrayList<>();
    /**
     * Updated by the page-change listener and used by setUserVisibleHint to pick the child page to
     * notify.
     */
    public int currentPage = 0;
    /**
     * Stays "0" until replaced by tv_cate_id from the cached or freshly loaded cloud info.
     */
    String cateId = "0";


    private void initTipsHelper() {
        this.tipsHelper = new DefaultTipsHelper(getContext(), contentLayout, new DefaultTipsHelper.RefreshListener() {
            public void callRefresh() {
                // After cloud info has failed three times, a refresh fetches it again. Otherwise it
                // reloads only the sub-columns, relying on init having created subColumnModel.
                if (VideoFragment.this.retryCount >= 3) {
                    VideoFragment.this.retryCount = 0;
                    // cloudModel is non-null here, because retryCount only grows in
                    // infoCallback.onFailure, which can only run after init created cloudModel on
                    // its no-cache path.
                    VideoFragment.this.cloudModel.loadInfo(VideoFragment.this.infoCallback);
                    return;
                }
                VideoFragment.this.subColumnModel.loadSubColumns(VideoFragment.this.mContext, VideoFragment.this.columnCallback, VideoFragment.this.cateId);
            }
        });
    }

    /**
     * tipsHelper and subColumnModel must be created before any load starts, because both callbacks
     * use them.
     */
    @Override
    public void init() {
        this.mTabLayout.setCustomTabView(R.layout.video_tab_layout, R.id.custom_tab_title);
        this.subColumnModel = new SubColumnModel();
        this.initTipsHelper();
        this.tipsHelper.showLoading(true);
        this.cloudInfo = GsonUtils.fromLocalJson(SharedPreferencesTools.getAppinfo(this.mContext), XhnCloudInfoBean.class);
        if (this.cloudInfo != null) {
            this.cateId = GsonUtils.fromLocalJson(SharedPreferencesTools.getAppinfo(this.mContext), XhnCloudInfoBean.class).data.tv_cate_id;
            this.subColumnModel.loadSubColumns(this.mContext, this.columnCallback, this.cateId);
        } else {
            // cloudModel is created only on this path, when no cloud info is cached.
            this.cloudModel = new XhnCloudInfoModel();
            this.cloudModel.loadInfo(this.infoCallback);
        }
    }

    private int retryCount = 0;
    /**
     * Field initializers run at construction, so both callbacks already exist by the time init
     * passes them to the models.
     */
    private BaseCallbackInterface<XhnCloudInfoBean> infoCallback = new BaseCallbackInterface<XhnCloudInfoBean>() {
        public void onFinish() {
        }

        public void onSuccess(XhnCloudInfoBean bean) {
            String str = GsonUtils.toJson(bean);
            // The fresh info is saved and then read back from preferences, so cateId comes from
            // the same cached copy that init reads on later starts.
            SharedPreferencesTools.setAppInfo(VideoFragment.this.mContext, str);
            VideoFragment.this.cateId = GsonUtils.fromLocalJson(SharedPreferencesTools.getAppinfo(VideoFragment.this.mContext), XhnCloudInfoBean.class).data.tv_cate_id;
            VideoFragment.this.subColumnModel.loadSubColumns(VideoFragment.this.mContext, VideoFragment.this.columnCallback, VideoFragment.this.cateId);
        }

        // Trace: the first failure sets retryCount to 1 and retries, the second sets it to 2 and
        // retries, and the third sets it to 3 and shows the error. The refresh listener then sees
        // 3, resets the count and starts over.
        public void onFailure(XhnCloudInfoBean bean) {
            // retry loading the cloud info at most twice
            ++VideoFragment.this.retryCount;
            if (VideoFragment.this.retryCount < 3) {
                VideoFragment.this.cloudModel.loadInfo(VideoFragment.this.infoCallback);
            } else {
                VideoFragment.this.tipsHelper.showError(true, "");
            }
        }
    };
    private BaseCallbackInterface<SubColumnPackage> columnCallback = new BaseCallbackInterface<SubColumnPackage>() {
        public void onFinish() {
        }

        // A null or empty list shows the empty state. Otherwise subColumns is replaced with a new
        // copy of the columns before initData builds the tabs from it.
        public void onSuccess(SubColumnPackage classObject) {
            if (classObject.datas == null || classObject.datas.isEmpty()) {
                VideoFragment.this.tipsHelper.showEmpty();
            } else {
                List<SubColumn> columns = classObject.datas;
                if (columns != null && columns.size() > 0) {
                    VideoFragment.this.tipsHelper.hideLoading();
                    VideoFragment.this.subColumns = new ArrayList();
                    VideoFragment.this.subColumns.addAll(columns);
                    VideoFragment.this.initData();
                }
            }
        }

        // The boolean passed to showError is true only when no sub-columns have been loaded yet,
        // and false when tabs are already showing.
        public void onFailure(SubColumnPackage classObject) {
            String msg = classObject.message;
            MyToast.show(VideoFragment.this.mContext, msg);
            if (VideoFragment.this.subColumns.size() == 0) {
                VideoFragment.this.tipsHelper.showError(true, msg);
            } else {
                VideoFragment.this.tipsHelper.showError(false, msg);
            }

        }
    };

    /**
     * Requires the "title" argument set by VideoActivity. Each call creates a new adapter over the
     * current subColumns and adds another page-change listener.
     */
    public void initData() {
        this.tabAdapter = new VideoTabLayoutAdapter(this.getContext(), this.getChildFragmentManager(), this.subColumns, this.getArguments().getString("title"));
        this.mViewPager.setAdapter(this.tabAdapter);
        mTabLayout.setViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the index of the leftmost visible page, so currentPage follows the
                // page under the scroll even before a selection settles.
                VideoFragment.this.currentPage = position;
            }

            public void onPageSelected(int position) {
            }

            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    @Override
    protected int setContentView() {
        return R.layout.fragment_video;
    }

    /**
     * Before initData, tabAdapter is null and only the superclass call runs. Afterwards,
     * visibility is forwarded to the current child page only while getPage still returns it.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.tabAdapter != null && this.tabAdapter.getPage(this.currentPage) != null) {

            this.tabAdapter.getPage(this.currentPage).setUserVisibleHint(isVisibleToUser);
        }

    }

}
