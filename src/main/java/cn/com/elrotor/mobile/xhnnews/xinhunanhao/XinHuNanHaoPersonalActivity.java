/*
 * Hosts XinHuNanHaoPersonalFragment in a slide-back activity. onCreate sets the layout, styles the
 * status bar, registers on the Rx bus and places the fragment, with account details copied from
 * the launching intent. A BackEvent from the bus closes the page the same way a back press does.
 * Statistics tracking pairs onPageStart in onResume with onPageEnd in onPause under PAGE_ID, and
 * onDestroy unregisters from the bus.
 */
package cn.com.elrotor.mobile.xhnnews.xinhunanhao;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.composebase.rxbus.Subscribe;
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.common.services.SPIInstance;
import cn.com.elrotor.mobile.common.services.loginutil.BackEvent;
import cn.com.elrotor.mobile.common.theme.XhnAppearance;
import cn.com.elrotor.mobile.xhnnews.R;

import java.util.HashMap;

@SuppressLint("HandlerLeak")
public class XinHuNanHaoPersonalActivity extends BaseSlideBackActivity {
    public final static String PAGE_NAME = "辣友圈";
    public final static String PAGE_ID = "xhnh_pg";

    /**
     * Receives BackEvent posts after bindRxBus has run in onCreate, and routes them through the
     * normal back-press handling.
     */
    @Subscribe
    public void onBackEvent(BackEvent event) {
        onBackPressed();
    }

    /**
     * Uses replace rather than add, so any fragment already in R.id.content_view is swapped out
     * instead of stacked.
     */
    public void init(){
        FragmentManager manager = getSupportFragmentManager();
        // 开启事务
        FragmentTransaction transaction = manager.beginTransaction();
        XinHuNanHaoPersonalFragment fragment = new  XinHuNanHaoPersonalFragment();
        Bundle bundle = new Bundle();
        // getStringExtra yields null when the intent lacks a key, so any of these three arguments
        // may be null for the fragment.
        bundle.putSerializable("accountId",this.getIntent().getStringExtra("accountId"));
        bundle.putSerializable("accountName", this.getIntent().getStringExtra("accountName"));
        bundle.putSerializable("avatar", this.getIntent().getStringExtra("avatar"));
        fragment.setArguments(bundle);

        transaction.replace(R.id.content_view, fragment);
        // 事务提交
        transaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_activity);
        // Status bar styling follows the app's light/dark appearance
        ImmersedStatusbarUtils.initAfterSetContentView(this, !XhnAppearance.isDarkMode(this, ComposeBaseApplication.appearanceMode));
        bindRxBus();
        // init must follow setContentView so that R.id.content_view exists when the transaction
        // commits.
        init();

        SPIInstance.getStatisticsService().onEvent("self-media_index");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unBindRxBus();
    }

    @Override
    public void onPause() {
        // Page end is reported before super.onPause, mirroring onResume, which reports page start
        // after super.onResume.
        SPIInstance.getStatisticsService().onPageEnd(PAGE_ID);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        SPIInstance.getStatisticsService().onPageStart(PAGE_ID);

        String accountName = getIntent().getStringExtra("accountName");
        HashMap pageDetail = new HashMap();
        pageDetail.put("current_page_name", PAGE_NAME);
        pageDetail.put("current_page_id", PAGE_ID);
        // When the intent has no accountName, the channel name falls back to PAGE_NAME, so the map
        // never holds a null channel.
        pageDetail.put("current_channel_name", accountName == null? PAGE_NAME: accountName);
        SPIInstance.statisticsService.trackPageDetail(PAGE_ID, pageDetail);

    }
}
