/*
 * Shows the splash screen at start-up and closes it after a short delay, sometimes showing one
 * advertisement taken from a cached list or a freshly requested one. onCreate reads the
 * first-launch flag and either calls loadData directly or, on first launch, goes through
 * checkPermissions, which calls loadData once the permission step is settled. loadData hands the
 * list to showWelcomeAd and showAd, and the routes that finish loading call scheduleJump.
 * scheduleJump runs the shared timerTask once, either at once or after delayMillis, and the task
 * makes GoHandler call closeWelcome on the main thread. A DoHandler message posted by loadData
 * forces the jump after delayMillis on any route that never reaches scheduleJump.
 */
package cn.com.elrotor.mobile.xhnnews.welcome;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.config.Global;
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.umeng.Monitor;
import cn.com.elrotor.mobile.base.util.CommonTools;
import cn.com.elrotor.mobile.base.util.DexterExt;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.util.Tools;
import cn.com.elrotor.mobile.base.widget.GetPermissionsDialog;
import cn.com.elrotor.mobile.common.beans.Welcome_ad;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.web.WebPageActivity;
import cn.com.elrotor.mobile.xhnnews.welcome.model.WelcomeModel;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("HandlerLeak")
public class WelcomeActivity extends BaseSlideBackActivity implements OnClickListener {

    public static final int REQUEST_CODE = 52;

    /**
     * 欢迎页广告布局
     */
    @NonNull
    private ViewFlipper mainFlipper;

    /**
     * 没有广告时的默认欢迎页
     */
    @NonNull
    private ImageView defaultImage;

    /**
     * 跳过倒计时布局
     */
    @NonNull
    private FrameLayout countDownLayout;

    /**
     * 广告倒计时进度
     */
    @NonNull
    private ProgressBar countDownProgress;

    /**
     * 跳过广告等文字
     */
    @NonNull
    private TextView countDownText;

    /**
     * 倒计时进度动画
     */
    @Nullable
    private ObjectAnimator progressAnimator;

    /**
     * 弹窗请求权限提示
     */
    private GetPermissionsDialog permissionsDialog;

    /**
     * 处理延时之后的跳转事件
     */
    @NonNull
    private GoHandler goHandler;
    /**
     * 欢迎页广告数据
     */
    private List<Welcome_ad> adList;
    /**
     * 倒计时定时器
     */
    private Timer timer;
    /**
     * 广告图片
     */
    private ImageView adImage;

    /**
     * checkPermissions skips the dialog only when all four of these are granted; granting only
     * some of them still shows it.
     */
    String[] permissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA
    };//危险权限，权限需要在AndroidManifest.xml（清单文件）上注册
    @NonNull
    private LinearLayout staticLayout;//静态广告布局
    /**
     * Request code that onActivityResult answers by closing this page; other codes are ignored.
     */
    private final int goRequestCode = 987;

    /**
     * 跳转页面的默认延时
     */
    private final int delayMillis = 3000;
    /**
     * 是否开始跳转倒计时
     */
    private boolean hasStarted = false;
    /**
     * 是否倒计时结束
     */
    public boolean hasFinished = false;

    /**
     * app是否第一次打开
     */
    private boolean isFirstLaunch = false;

    /**
     * 广告跳转地址
     */
    private String adUrl = "";

    // Api
    private WelcomeModel welcomeModel = new WelcomeModel();


    /**
     * Starts from the cached list so an ad can appear without a network reply; when online, only a
     * successful reply replaces the list and shows it.
     */
    private void loadData() {
        // 判断缓存中是否有图片
        adList = welcomeModel.getCachedAdList();

        // 无网络状态，直接显示闪屏
        if (!Tools.isNetworkConnected(this)) {
            // With no network the cached list is shown now and no request is made.
            showWelcomeAd();
        } else {

        // 请求网络图片
        welcomeModel.requestAdList(new BaseCallbackInterface() {

            @Override
            public void onSuccess(Object o) {
                // A null result shows and schedules nothing here, so the delayed DoHandler message
                // closes the page.
                if (o != null) {
                    adList = (List<Welcome_ad>) o;
                    showWelcomeAd();
                }
            }

            @Override
            public void onFailure(Object o) {
                // A failed request closes the page at once, and the cached list is never shown on
                // this path.
                scheduleJump(true);
            }

            @Override
            public void onFinish() {

            }
        });
        }

        // Posted on every call, online or not. DoHandler checks for arg1 4, and after delayMillis
        // (3000 ms) it forces an immediate jump unless scheduleJump has already set hasStarted.
        Message message = Message.obtain();
        message.arg1 = 4;
        new DoHandler(this).sendMessageDelayed(message,
                delayMillis);
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    private void startCountDown() {

        countDownLayout.setVisibility(View.VISIBLE);

        // Progress runs from 0 to 100, and the animator takes delayMillis, the same 3000 ms as the
        // jump timer, so the bar fills just as the page closes.
        countDownProgress.setMax(100);
        countDownProgress.setProgress(0);

        progressAnimator = ObjectAnimator.ofInt(countDownProgress, "progress", countDownProgress.getMax()).setDuration(delayMillis);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // Shows the seconds left from the animated value. 0..33 give 3, 34..66
                // give 2, 67..99 give 1, and 100 gives 0.
                countDownText.setText("跳过\n" + (100 == (Integer) animator.getAnimatedValue() ? 0 : ((99 - Math.max(1, (Integer) animator.getAnimatedValue())) / 33) + 1));
            }
        });
        progressAnimator.start();
    }

    private void showWelcomeAd() {
        // A null or empty list shows nothing and goes on only to the first-launch check below.
        if (adList == null || (adList != null && adList.size() <= 0)) {//没有广告数据时，不处理

        } else {
            // On first launch the images are only preloaded, not shown, and the page closes at
            // once below.
            if (isFirstLaunch) {
                for (int i = 0; i < adList.size(); i++) {
                    CommonTools.preLoadImage(this, adList.get(i).ImageUrl);
                }
            } else {// 再次打开显示广告页显示广告
                //随机显示一张广告
                Random rand = new Random();
                // nextInt is bounded by the size, which is at least 1 here, so the index is always
                // valid; for example, 3 ads give 0, 1 or 2.
                int index = rand.nextInt(adList.size());
                showAd(adList.get(index));
            }
        }
        // This also runs when the list is empty, so a first launch never waits for the DoHandler
        // fallback.
        if (isFirstLaunch)
            scheduleJump(true);
    }

    /**
     * 关闭欢迎页
     */
    private void closeWelcome() {
        finish();
    }

    public void checkPermissions() {
        // Before Android 6.0, dangerous permissions are granted at install time, so no runtime
        // check is made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            loadData();
            return;
        }

        PackageManager pm = getPackageManager();
        boolean permission = true;
        for (String string : permissions) {
            // The results are combined with AND, so one missing permission makes the result false.
            permission &= (pm.checkPermission(string, getApplication().getPackageName()) == PackageManager.PERMISSION_GRANTED);
        }

        if (permission) {
            loadData();
            return;
        }

        permissionsDialog = new GetPermissionsDialog(this);
        // Nothing loads until the dialog button is clicked, so the fallback message and any timer
        // start only after that click.
        permissionsDialog.set(new OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionsDialog.dismiss();
                // Data is loaded whether the permissions are granted or denied.
                DexterExt.checkAllPermission(mContext, new DexterExt.CheckPermissionCallback() {
                    @Override
                    public void checkSuccess() {
                        loadData();
                    }

                    @Override
                    public void checkFail() {
                        loadData();
                    }
                });
            }
        });
        permissionsDialog.show();
    }

    @Override
    public void finish() {
        // Skip, the timer, the ad click and the activity result all close through this method, so
        // setIsFirst is called however the page closes.
        isFirstLaunch = false;
        SharedPreferencesTools.setIsFirst(this);
        super.finish();
        // Called after super.finish so the zoom-out exit animation replaces the default
        // transition.
        overridePendingTransition(R.anim.no_anim, R.anim.zoom_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case goRequestCode:
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The skip layout is handled before the switch. Cancelling the timer stops a pending
        // timerTask from posting a second close.
        if (viewId == R.id.fl_count_down_middle) {//跳过广告单独处理
            Monitor.instance().onEvent("SplashScreen_Advertisepage_skip");
            if (timer != null) {
                timer.cancel();
            }
            closeWelcome();
            return;
        }

        switch (viewId) {
            case R.id.img:
                // adUrl stays empty until a type 0 ad is shown, so clicks before then do nothing.
                if (TextUtils.isEmpty(adUrl)) {
                    return;
                }
                Monitor.instance().onEvent("SplashScreen_Advertisepage");
                if (timer != null) {
                    timer.cancel();
                }

                Intent intent = new Intent(this, WebPageActivity.class);
                intent.putExtra("url", adUrl);
                intent.putExtra("needSB", false);
                startActivity(intent);
                // Finishing here takes the splash screen off the back stack, so coming back from
                // the web page does not show it again.
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        ImmersedStatusbarUtils.initAfterSetContentView(this, true);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);
        setUmPageTitle("欢迎页");

        // Read once here; finish sets it back to false.
        isFirstLaunch = SharedPreferencesTools.getIsFirst(this);

        mainFlipper = (ViewFlipper) findViewById(R.id.vf_main);
        defaultImage = (ImageView) findViewById(R.id.iv_defult);

        countDownLayout = (FrameLayout) findViewById(R.id.fl_count_down_middle);
        countDownProgress = (ProgressBar) findViewById(R.id.pb_count_down_middle);
        countDownText = (TextView) findViewById(R.id.tv_count_down_middle);

        countDownLayout.setOnClickListener(this);
        staticLayout = (LinearLayout) findViewById(R.id.welcome_static_layout);
        // Created on the main thread, so its messages are handled there, including the ones posted
        // from the Timer thread.
        goHandler = new GoHandler(this);

        adImage = (ImageView) findViewById(R.id.img);
        // Child 0 is the default image. showAd switches to child 1 only after the ad image has
        // loaded.
        if (isFirstLaunch) {
            mainFlipper.setDisplayedChild(0);
            checkPermissions();
        } else {
            mainFlipper.setDisplayedChild(0);
            loadData();
        }
        Global.isOpen = true;//无论在那里，只要欢迎页存在，它就不能为false，或者说它一开始就是true
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismissing a dialog that is still on screen avoids leaking its window when the activity
        // is destroyed.
        if (permissionsDialog != null && permissionsDialog.isShowing()) {
            permissionsDialog.dismiss();
        }
        permissionsDialog = null;

        if (welcomeModel != null) {
            welcomeModel.destroy();
        }
    }

    /**
     * 跳转页面，立即跳转或3秒后跳转
     *
     * @param isDefault 是否立即跳转
     */
    private void scheduleJump(boolean isDefault) {
        // 若广告地址不为空，添加广告点击监听
        if (!TextUtils.isEmpty(adUrl)) {
            // The ad image becomes clickable only once a jump is scheduled and an ad URL is set.
            adImage.setOnClickListener(this);
        }

        //开始跳转计时
        if (!hasStarted) {
            // This flag makes the block run only once. The shared timerTask must not be scheduled
            // twice, because Timer throws IllegalStateException for a task it has already
            // scheduled, and later calls from the fallback or the image callbacks are ignored.
            hasStarted = true;
            if (isDefault) {
                // Runs on the caller's thread, but the task only posts to goHandler, so the close
                // still happens on the main thread.
                timerTask.run();
            } else {
                // A daemon timer thread, which does not keep the process alive.
                timer = new Timer(true);
                // 延时跳转
                timer.schedule(timerTask, delayMillis);
            }
        }
    }

    /**
     * 显示广告页
     */
    private void showAd(Welcome_ad ad) {
        // When this check fails, nothing is shown or scheduled, and the DoHandler fallback closes
        // the page.
        if (!Util.d())
            return;

        // Only type 0 ads are handled. Any other type shows nothing and leaves the close to the
        // DoHandler fallback.
        if (ad.type == 0) {
            staticLayout.setVisibility(View.VISIBLE);
            adUrl = ad.url;

            CommonTools.loadImageWithoutCenterCrop(this, ad.ImageUrl, adImage, new RequestListener<BitmapDrawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<BitmapDrawable> target, boolean isFirstResource) {
                    // A failed image load still waits the full delay before closing.
                    scheduleJump(false);
                    return false;
                }

                @Override
                public boolean onResourceReady(BitmapDrawable resource, Object model, Target<BitmapDrawable> target, DataSource dataSource, boolean isFirstResource) {
                    // The ad is marked and saved as shown only after its image is actually ready.
                    ad.hasShow = true;
                    mainFlipper.setDisplayedChild(1);
                    WelcomeModel.saveShownAd(WelcomeActivity.this, ad);
                    // The 3000 ms jump timer and the 3000 ms countdown animation start together,
                    // so the countdown reaches 0 as the page closes.
                    scheduleJump(false);
                    startCountDown();
                    return false;
                }
            });
        }
    }

    /**
     * 任务计时器
     */
    TimerTask timerTask = new TimerTask() {

        @Override
        public void run() {
            // GoHandler closes the page only for what 1.
            Message message = new Message();
            message.what = 1;
            goHandler.sendMessage(message);
        }
    };

    /**
     * A static nested handler with a weak reference, so pending messages do not keep a destroyed
     * activity reachable; once the reference is cleared, the message is dropped.
     */
    private static class GoHandler extends Handler {

        @NonNull
        WeakReference<WelcomeActivity> activityRef;

        GoHandler(WelcomeActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            WelcomeActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            // Cancels the timer on either path, so an immediate jump also stops a delayed one.
            if (activity.timer != null) {
                activity.timer.cancel();
            }

            if (msg.what == 1) {
                activity.closeWelcome();
            }
        }
    }

    private static class DoHandler extends Handler {

        @NonNull
        WeakReference<WelcomeActivity> activityRef;

        DoHandler(WelcomeActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            WelcomeActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            //after 3 seconds jump at once if the jump countdown has not started yet
            if (!activity.hasStarted && msg.arg1 == 4) {
                activity.scheduleJump(true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // 欢迎页屏蔽返回键
    }
}
