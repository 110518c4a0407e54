package cn.com.elrotor.mobile.base.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.router.UserRouter;
import cn.com.elrotor.mobile.base.widget.MyToast;

import com.alibaba.android.arouter.launcher.ARouter;

import com.bumptech.glide.RequestManager;

import java.io.File;

/** Device, screen and network helpers of the older pages. */
public final class Tools {
    /** How long a clicked view stays disabled, so one tap does not act twice. */
    private static final long ENABLE_DELAY_MS = 500;

    @SuppressLint("StaticFieldLeak")
    public static Context context = ComposeBaseApplication.appContext;

    private Tools() {
    }

    /** The device's Android id (what the servers count devices by). */
    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        String id = Settings.Secure.getString(ComposeBaseApplication.appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static int get_screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int get_screenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Height of a topic (zhuanti) head image: two fifths of the screen width. */
    public static int get_zhuanti_image_height(Context context) {
        return get_screenWidth(context) * 2 / 5;
    }

    /** The screen's diagonal in inches, from its real pixel size and density. */
    public static double getScreenSizeOfDevice2(Activity activity) {
        android.graphics.Point point = new android.graphics.Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(point);
        android.util.DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        double x = Math.pow(point.x / dm.xdpi, 2);
        double y = Math.pow(point.y / dm.ydpi, 2);
        return Math.sqrt(x + y);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Disables the view for a moment after a click. */
    /** Whether the user is logged in; if not, a toast says so and the login page opens. */
    public static boolean checkLogin(Context context) {
        if (SharedPreferencesTools.isLogin(context)) {
            return true;
        }
        MyToast.show(context, "您还未登录,请先登录");
        ARouter.getInstance().build(UserRouter.USER_LOGIN).navigation();
        return false;
    }

    /** The file a picked photo's path names ("file://" paths too). */
    public static File getImgFile(String path) {
        return new File(path.replace("file://", ""));
    }

    public static void setEnableDelay(View view) {
        view.setEnabled(false);
        view.postDelayed(() -> view.setEnabled(true), ENABLE_DELAY_MS);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = manager == null ? null : manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static String getVersion() {
        return ComposeBaseApplication.getVersionName();
    }

    public static int getVersionCode() {
        return (int) ComposeBaseApplication.getVersionCode();
    }

    public static boolean isNumber(String text) {
        return text != null && text.matches("\\d+");
    }

    public static boolean isMobile(String phone) {
        return phone != null && phone.matches("^1\\d{10}$");
    }

    /** 1 when the text holds a Chinese character, else 0. */
    public static int isChinese(String text) {
        return text != null && text.matches(".*[\\u4e00-\\u9fa5].*") ? 1 : 0;
    }

    public static String getSDPath() {
        java.io.File dir = ComposeBaseApplication.appContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return (dir != null ? dir : ComposeBaseApplication.appContext.getFilesDir()).getAbsolutePath();
    }

    /** The activity behind a context (through its wrappers), or null. */
    public static Activity scanForActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static void loadImageWhitoutCenterCrop(RequestManager requestManager, String url, ImageView imageView, int placeholder, int error) {
        requestManager.load(url).placeholder(placeholder).error(error).into(imageView);
    }
}
