/*
 * Performs one pass of third-party SDK setup against BaseApplication.INSTANCE, which must already
 * be set when initialize is called. It relaxes the VM StrictMode policy, then sets up the map,
 * analytics, sharing, web core and routing libraries in a fixed order, reading keys and feature
 * flags from resources. Text-to-speech, short video and crash reporting start only when their
 * resource or application flags allow it.
 */
package cn.com.elrotor.mobile.wxhn.application;

import android.os.Build;
import android.os.StrictMode;

import cn.com.elrotor.loginutil.R;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.util.Logcat;
import cn.com.elrotor.mobile.speech.TtsTools;
import cn.com.elrotor.mobile.tcvideo.ShortVideoInit;
import cn.com.elrotor.mobile.wxhn.push.RootUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.UMShareAPI;
import com.voc.xhn.social_sdk_library.ShareConfig;

public class InitializeService {
    /**
     * 初始化各第三方SDK
     */
    public static void initialize() {
        // Replaces the VM policy with an empty one on API 24 and above; the catch keeps a failure
        // here from aborting the rest of setup.
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            try {
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        SDKInitializer.initialize(BaseApplication.INSTANCE);
        // The coordinate type is set right after the map SDK is initialized, selecting BD09LL
        // coordinates.
        SDKInitializer.setCoordType(CoordType.BD09LL);
        UMConfigure.init(BaseApplication.INSTANCE, UMConfigure.DEVICE_TYPE_PHONE, null);
        UMShareAPI.get(BaseApplication.INSTANCE);
        // Turns off automatic per-Activity duration tracking in the analytics SDK.
        MobclickAgent.openActivityDurationTrack(false);
        // The platform keys come from string resources, except the fifth argument, which is a
        // literal URL.
        ShareConfig.initPlatformConfig(BaseApplication.INSTANCE.getResources().getString(R.string.WX_APPID),
                BaseApplication.INSTANCE.getResources().getString(R.string.WX_APPSECRET),
                BaseApplication.INSTANCE.getResources().getString(R.string.SINA_APPID),
                BaseApplication.INSTANCE.getResources().getString(R.string.SINA_APPSECRET),
                "http://sns.whalecloud.com",
                BaseApplication.INSTANCE.getResources().getString(R.string.QQ_APPID),
                BaseApplication.INSTANCE.getResources().getString(R.string.QQ_APPSECRET),
                BaseApplication.INSTANCE.getResources().getString(R.string.DOWNLOAD_URL));

        // The first three flags come from the base module's resources, the last two from this
        // module's.
        ShareConfig.setShowPlatforms(BaseApplication.INSTANCE.getResources().getBoolean(cn.com.elrotor.mobile.base.R.bool.isShowSina),
                BaseApplication.INSTANCE.getResources().getBoolean(cn.com.elrotor.mobile.base.R.bool.isShowWeiXin),
                BaseApplication.INSTANCE.getResources().getBoolean(cn.com.elrotor.mobile.base.R.bool.isShowQQ),
                BaseApplication.INSTANCE.getResources().getBoolean(R.bool.isShowCopy),
                BaseApplication.INSTANCE.getResources().getBoolean(R.bool.isShowLongPic)
        );
        initX5WebView();

        ARouter.init(BaseApplication.INSTANCE);
        //TTS语音播报初始化
        if (BaseApplication.INSTANCE.getResources().getBoolean(R.bool.isShowTts)) {
            TtsTools.initVoicer(BaseApplication.INSTANCE);
        }


        // Short video and crash reporting both require sIsXinhunan and a device that RootUtil does
        // not report as rooted; otherwise neither is started.
        if (BaseApplication.sIsXinhunan) {
            if (!RootUtil.isDeviceRooted()) {
                ShortVideoInit.init(BaseApplication.INSTANCE);
                // The third argument, false, leaves debug mode off for crash reporting.
                CrashReport.initCrashReport(BaseApplication.INSTANCE, "YOUR_BUGLY_APP_ID", false);
            }
        }
    }

    private static void initX5WebView() {
        //初始化 X5，只在7.0以上版本初始化
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The callback only logs whether the view core initialized, and setup continues
            // whatever the result.
            QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
                @Override
                public void onCoreInitFinished() {
                }

                @Override
                public void onViewInitFinished(boolean success) {
                    //x5內核初始化完成的回调
                    Logcat.D("X5 --- onViewInitFinished is " + success);
                }
            };
            QbSdk.initX5Environment(BaseApplication.INSTANCE, cb);
        }
    }


}
