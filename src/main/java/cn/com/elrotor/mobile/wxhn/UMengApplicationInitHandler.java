/*
 * Startup hook that brings up the UMeng analytics and push SDKs plus an optional QuickTracking
 * SDK, and reports page lifecycle events. preInit does the light setup: it resets the
 * QuickTracking store path, starts a homepage response-time monitor, turns off UMeng logging, and
 * pre-initializes UMeng and, when configured, QuickTracking. init prepares the push token in the
 * main process, runs full SDK initialization on a new thread, and saves the UMID strings on the
 * main thread a second later. In the main process it also tracks live activities, whose names feed
 * pageCreate reports.
 */
package cn.com.elrotor.mobile.wxhn;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.composebase.IApplicationInitHandler;
import cn.com.elrotor.composebase.utils.GsonUtils;
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.common.services.MonitorParams;
import cn.com.elrotor.mobile.common.utils.SimpleActivityLifecycleCallbacks;
import cn.com.elrotor.mobile.network.environment.EnvironmentActivity;
import cn.com.elrotor.mobile.wxhn.push.PushDeviceTokenUtil;
import cn.com.elrotor.mobile.wxhn.push.UPushConfig;
import cn.com.elrotor.mobile.wxhn.statistical.MonitorActionUtil;
import cn.com.elrotor.mobile.wxhn.statistical.MonitorManagerImpl;
import cn.com.elrotor.mobile.wxhn.statistical.QuickTrackingAnalytics;
import cn.com.elrotor.mobile.wxhn.xhn_umeng.R;

import com.google.auto.service.AutoService;
import com.quick.qt.analytics.timeevent.BGDurationMode;
import com.quick.qt.commonsdk.QtConfigure;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.uyumao.sdk.UYMManager;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * AutoService generates the ServiceLoader registration for IApplicationInitHandler, so the handler
 * is found through that lookup.
 */
@AutoService({IApplicationInitHandler.class})
public class UMengApplicationInitHandler implements IApplicationInitHandler {
    @Override
    public void init(ComposeBaseApplication composeBaseApplication, boolean mainProcess) {
        if (mainProcess) {
            PushDeviceTokenUtil.prepare();
        }
        // umeng 初始化放到子线程执行
        new Thread(() -> {
            // These calls run on a new thread, so init returns before the SDKs are initialized.
            UYMManager.enableYm6(composeBaseApplication, false);
            // Arguments are the context, push app key, channel, the integer 1 and push secret; all
            // but the 1 come from string resources.
            UMConfigure.init(composeBaseApplication
                    , composeBaseApplication.getResources().getString(R.string.umeng_push_app_key)
                    , composeBaseApplication.getResources().getString(R.string.umeng_channel)
                    , 1
                    , composeBaseApplication.getResources().getString(R.string.umeng_push_secret));

            initQuickTracking(composeBaseApplication);

            UPushConfig.getInstance().init(ComposeBaseApplication.appContext, mainProcess);

            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
            // Posted to the main looper with a 1000 ms delay once the steps above have returned,
            // so the UMID is read and saved on the main thread.
            new Handler(Looper.getMainLooper()).postDelayed(new SaveUmidTask(), 1000);
        }).start();
        if (mainProcess) {
            // Registered only in the main process, so the activity list stays empty elsewhere and
            // page reports come only from there.
            composeBaseApplication.registerActivityLifecycleCallbacks(new SimpleActivityLifecycleCallbacks(0) {
                @Override
                public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                    super.onActivityCreated(activity, savedInstanceState);
                    // Added before the names are read, so the current page is this new activity
                    // and the previous page is the live one created before it; e.g. with [A, B]
                    // the bean gets "A" and "B", and for the first activity the previous name is
                    // "".
                    activities.add(activity);
                    String page = GsonUtils.toJson(new PageCreateActionBean(readPreviousPageName(),readCurrentPageName()));
                    MonitorParams params = MonitorParams.create();
                    params.put("page", page);
                    MonitorActionUtil.INSTANCE.reportAction("pageCreate", (Map) params);
                }

                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                    super.onActivityDestroyed(activity);
                    // Dropping destroyed activities keeps the previous-page lookup on live ones.
                    activities.remove(activity);
                }

                @Override
                public void onActivityResumed(@NonNull Activity activity) {
                    super.onActivityResumed(activity);
                    MonitorParams params = MonitorParams.create();
                    params.put( "page", activity.getClass().getSimpleName());
                    MonitorActionUtil.INSTANCE.reportAction( "pageResume", (Map) params);
                }

                @Override
                public void onActivityPaused(@NonNull Activity activity) {
                    super.onActivityPaused(activity);
                    MonitorParams params = MonitorParams.create();
                    params.put( "page", activity.getClass().getSimpleName());
                    MonitorActionUtil.INSTANCE.reportAction("pagePause", (Map) params);
                }
            });
        }
    }

    // Oldest first, filled and emptied only by the lifecycle callbacks in init; initialized at
    // construction despite being declared after init.
    public final List<Activity> activities = new LinkedList<>();
    /**
     * 读取上一个页面的名字
     */
    public final String readPreviousPageName() {
        try {
            // With fewer than two activities the index is negative and get throws; the catch turns
            // any exception into "".
            return activities.get(activities.size() - 2).getClass().getSimpleName();
        } catch (Exception e) { }
        return "";
    }

    /**
     * 当前页面的名字
     */
    public final String readCurrentPageName() {
        try {
            return activities.get(activities.size() - 1).getClass().getSimpleName();
        } catch (Exception e) {}
        return "";
    }

    public final void initQuickTracking(ComposeBaseApplication composeBaseApplication) {
        // 通过项目配置文件中是否有相关配置来决定是否启用快观
        if (ComposeBaseApplication.quickTrackingEnabled) {
            String quickTrackingAppKey = composeBaseApplication.getString(R.string.quick_tracking_app_key);
            String quickTrackingCollectionDomain = composeBaseApplication.getString(R.string.quick_tracking_collection_domain);
            if(!TextUtils.isEmpty(quickTrackingAppKey) && !TextUtils.isEmpty(quickTrackingCollectionDomain)) {
                QtConfigure.init(composeBaseApplication, 1, null);
                QuickTrackingAnalytics.init(composeBaseApplication);
                // Scheduled only when QuickTracking was initialized, so qtUmidKey is not written
                // otherwise.
                new Handler(Looper.getMainLooper()).postDelayed(new SaveQtUmidTask(), 1000);
            }
        }
    }

    /**
     * 初始化 QuickTracking 做一些前置配置
     */
    public final void preInitQuickTracking(ComposeBaseApplication composeBaseApplication) {
        // 通过项目配置文件中是否有相关配置来决定是否启用快观
        if (ComposeBaseApplication.quickTrackingEnabled) {
            String quickTrackingAppKey = composeBaseApplication.getString(R.string.quick_tracking_app_key);
            String quickTrackingCollectionDomain = composeBaseApplication.getString(R.string.quick_tracking_collection_domain);
            if(!TextUtils.isEmpty(quickTrackingAppKey) && !TextUtils.isEmpty(quickTrackingCollectionDomain)) {
                // The collection domain is passed as both arguments; the key gets "_test" appended
                // when isDebugOverlay() returns false and is used as-is when it returns true.
                QtConfigure.setCustomDomain(quickTrackingCollectionDomain, quickTrackingCollectionDomain);
                QtConfigure.setEventTimeInterval(5000);
                QtConfigure.setEventTimeBgMode(BGDurationMode.Automatic);
                QtConfigure.preInit(
                        composeBaseApplication,
                        EnvironmentActivity.isDebugOverlay() ? quickTrackingAppKey : quickTrackingAppKey + "_test",
                        composeBaseApplication.getString(R.string.umeng_channel));
            }
        }
    }

    @Override
    public void preInit(ComposeBaseApplication composeBaseApplication) {
        QtConfigure.resetStorePath();
        MonitorManagerImpl.INSTANCE.start("homepage_responsetime", null);
        /**
         * 设置umeng组件业务的日志输出开关。
         */
        UMConfigure.setLogEnabled(false);
        /**
         * 预初始化。
         */
        UMConfigure.preInit(ComposeBaseApplication.appContext, ComposeBaseApplication.appContext.getResources().getString(R.string.umeng_push_app_key)
                , ComposeBaseApplication.appContext.getResources().getString(R.string.umeng_channel));
        // Runs after UMeng's preInit and only applies settings when the same gate as
        // initQuickTracking passes.
        preInitQuickTracking(composeBaseApplication);
    }

    @Override
    public void postInit(ComposeBaseApplication composeBaseApplication) {

    }

    private static class SaveUmidTask implements Runnable {
            @Override
            public void run() {
                storeUmid();
            }
    }

    // Saves whatever getUMIDString returns under umidKey, overwriting any earlier value.
    public static void storeUmid() {
        String umid = UMConfigure.getUMIDString(ComposeBaseApplication.appContext);
        SharedPreferencesTools.saveString(umidKey, umid);
    }


    // Public and not final, so a change at runtime redirects later saves; readers of the saved
    // UMID must use the same key.
    public static String umidKey = "umid";

    private static class SaveQtUmidTask implements Runnable {
        @Override
        public void run() {
            storeQtUmid();
        }
    }

    // QuickTracking counterpart of storeUmid, saving under qtUmidKey.
    public static void storeQtUmid() {
        String umid = QtConfigure.getUMIDString(ComposeBaseApplication.appContext);
        SharedPreferencesTools.saveString(qtUmidKey, umid);
    }

    public static String qtUmidKey = "qt-umid";
}
