/*
 * Embedded X5 browser view that filters what it loads and lets a two-finger pinch step the page
 * text size. Every loadUrl goes through handleScheme first, including links that the installed
 * client sends back into the view. Allowed custom schemes open an external activity, and only
 * http, https and javascript URLs reach the engine. When size changing is on,
 * onInterceptTouchEvent records the second finger's starting spread and onTouchEvent compares
 * later spreads against a threshold. changeTextSize2 then moves one level, notifies the listener
 * and shows a toast, and onTouchEvent stores the new value. The sizeChanging flag, cleared when
 * the finger lifts, is the state these three methods share.
 */
package cn.com.elrotor.mobile.tbswebview;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.util.Logcat;
import cn.com.elrotor.mobile.base.util.Tools;
import cn.com.elrotor.mobile.base.widget.MyDlgToast;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.network.Config;

import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.List;

/*
 * 内嵌网页控件，可打开允许的scheme（xhnscheme会被替换），支持双指缩放调整字号
 */
public class X5WebView extends WebView {
    private final String tag = "X5WebView";
    /**
     * Self reference used by disableTemporarily and its delayed runnable; each constructor sets
     * it.
     */
    X5WebView webView = null;
    Context context = null;
    /**
     * Last size value read from preferences; it is refreshed on every intercepted touch while size
     * changing is on.
     */
    int textSize = 0;
    /**
     * Each level's value equals its position, so the stored value, the index and the number passed
     * to the listener all coincide.
     */
    int[] textSizes = {0, 1, 2, 3, 4};//字号档位
    /**
     * Current level, starting at 1; changeTextSize2 keeps it within 0 to 4.
     */
    int textSizeIndex = 1;
    private OnScrollChangedCallback scrollChangedCallback;

    TextSizeListener textSizeListener;

    public void setTextSizeListener(TextSizeListener listener) {
        textSizeListener = listener;
    }

    /**
     * Pinch resizing stays off until setbCanChangeSize(true); while false, touches only reach the
     * engine.
     */
    boolean canChangeSize = false;

    public void setbCanChangeSize(boolean bCanChangeSize) {
        this.canChangeSize = bCanChangeSize;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Field initializers such as distanceThreshold have already run at this point, because
        // they execute after super returns.
        this.setWebViewClient(new MyWebViewClient());
        this.webView = this;
        this.context = context;
        initSettings(context);
        this.getView().setClickable(true);
    }

    /**
     * Applies the settings shared by the attribute constructors: JavaScript and DOM storage on,
     * zoom gestures without on-screen controls, a wide viewport, app-private directories for
     * cache, databases and geolocation, and a download handler.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @SuppressWarnings("deprecation")
    private void initSettings(Context context) {
        WebSettings webSetting = this.getSettings();

        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        // WebView去掉放大缩小Bar（Android，去掉WebView的放大缩小Bar）
        webSetting.setDisplayZoomControls(false);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setSupportMultipleWindows(false);

        webSetting.setSavePassword(false);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Mode 0 equals Context.MODE_PRIVATE; getDir creates the directory if it is absent.
        String appCacheDir = context.getDir("appcache", 0).getPath();
        webSetting.setAppCachePath(appCacheDir);
        webSetting.setDatabasePath(context.getDir("databases", 0).getPath());
        webSetting.setGeolocationDatabasePath(context.getDir("geolocation", Context.MODE_PRIVATE).getPath());
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Prepends a prefix built from the app version to the engine's default user agent.
        webSetting.setUserAgentString(Config.buildKeyPrefix(Tools.getVersion()) + webSetting.getUserAgentString());

        // 5.0及以上允许http和https混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSetting.setMixedContentMode(0);
        }
        // Download requests open a confirm dialog; its two buttons and cancelling each only show a
        // toast message.
        setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Logcat.D("url: " + url);

                new AlertDialog.Builder(context).setTitle("是否下载？").setPositiveButton("下载", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MyToast.show(context, "马上开始下载...");
                    }
                }).setNegativeButton("不", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MyToast.show(context, "取消下载");
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        MyToast.show(context, "取消下载");
                    }
                }).show();
            }
        });
    }

    /**
     * Client used by the attribute constructors; it sends every link back into the view's own
     * loadUrl and calls a page function once loading ends.
     */
    public static class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            try {
                // javascript函数
                String javascript = "javascript:onLoad()";
                // Calls a page-defined onLoad() after every finished load; exceptions on the Java
                // side are printed and ignored.
                view.evaluateJavascript(javascript, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Routing through view.loadUrl makes an X5WebView apply its scheme filter to clicked
            // links; returning true stops the engine from loading the URL itself.
            if (view != null) {
                view.loadUrl(url);
            }
            return true;
        }

    }

    public boolean handleScheme(String url) {
        String realScheme = "";
        if (TextUtils.isEmpty(url)) {
            return true;
        } else {
            realScheme = url.trim();
            if (realScheme.contains("xhnscheme")) {
                realScheme = realScheme.replaceAll("xhnscheme", context.getString(R.string.app_ua_key));
            }
        }
        // A null list allows nothing; the first matching entry wins.
        List<String> schemes = SharedPreferencesTools.getAllowScheme(context);
        if (schemes != null) {
            for (int i = 0; i < schemes.size(); i++) {
                if (realScheme.startsWith(schemes.get(i))) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(realScheme));
                    try {
                        context.startActivity(intent);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Receives scroll deltas rather than absolute positions.
     */
    public static interface OnScrollChangedCallback {
        public void onScrollChanged2(int dx, int dy);
    }

    public OnScrollChangedCallback getOnScrollChangedCallback() {
        return scrollChangedCallback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Deltas are new minus old: scrolling from top 100 to top 130 reports dy = 30.
        if (scrollChangedCallback != null) scrollChangedCallback.onScrollChanged2(l - oldl, t - oldt);
    }

    public void setOnScrollChangedCallback(final OnScrollChangedCallback scrollChangedCallback) {
        this.scrollChangedCallback = scrollChangedCallback;
    }

    /**
     * <p>暂时禁用控件，10秒后恢复
     */
    public void disableTemporarily() {
        // new Handler() binds to the calling thread's looper, so this must run on a looper thread
        // such as the UI thread, where onTouchEvent calls it. Each call posts its own re-enable,
        // so overlapping calls do not delay the earliest pending one.
        webView.setEnabled(false);
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                webView.setEnabled(true);
            }
        }, 10 * 1000);
    }

    /**
     * Unlike the attribute constructors, this one installs no client, applies no settings and
     * leaves textSizeListener unset.
     */
    public X5WebView(Context context) {
        super(context);
        this.webView = this;
        this.context = context;
        setBackgroundColor(85621);
    }

    @Override
    public void loadUrl(String url) {
        // Null or empty URLs and allowed schemes stop here. Any other URL loads only with an http,
        // https or javascript prefix, so a file: URL that is not an allowed scheme is dropped. The
        // URL is logged in every case.
        if (!handleScheme(url)) {
            if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("javascript")) super.loadUrl(url);
        }
        Logcat.D(tag, url);
    }

    /**
     * Receives the new level value after each pinch step; it is not called when the level is
     * already at its limit.
     */
    public interface TextSizeListener {
        void changeTextSize(int index);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (canChangeSize) {
            // The stored size is read again on each event, so changes made elsewhere take effect;
            // a stored value outside 0 to 4 leaves the index unchanged.
            textSize = SharedPreferencesTools.getTextSize(context);
            for (int i = 0; i < textSizes.length; i++) {
                if (textSizes[i] == textSize) {
                    textSizeIndex = i;
                    break;
                }
            }
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                // A second finger going down records the starting spread and returns true, taking
                // over the rest of the gesture so that later moves reach this view's onTouchEvent.
                case MotionEvent.ACTION_POINTER_DOWN:
                    lastDistance = spacing(event);
                    return true;
                case MotionEvent.ACTION_UP:
                    // Makes resizing available again for the next gesture; onTouchEvent does the
                    // same once it receives the events.
                    sizeChanging = false;
                    break;
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public X5WebView(Context context, AttributeSet attrs, TextSizeListener listener) {
        super(context, attrs);
        this.setWebViewClient(new MyWebViewClient());
        this.webView = this;
        this.context = context;
        this.textSizeListener = listener;
        initSettings(context);
        this.getView().setClickable(true);
    }

    /**
     * Finger spread recorded when the pinch starts and again after each step.
     */
    float lastDistance;
    /**
     * Set by changeTextSize2 and cleared on ACTION_UP, which limits each gesture to one level
     * step.
     */
    boolean sizeChanging = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // getAction() is not masked here, but ACTION_MOVE and ACTION_UP carry no pointer index
            // bits, so they still match.
            switch (event.getAction()) {

                case MotionEvent.ACTION_MOVE:
                    // Only two-finger moves before this gesture's step count. Every such move also
                    // disables the view for 10 s, even when the spread stays within the threshold.
                    if (canChangeSize && event.getPointerCount() == 2 && !sizeChanging) {
                        Logcat.I("textizeChange onTouchEvent 2");
                        float newDist = spacing(event);
                        Logcat.I("textSizeChange oldDist = " + lastDistance + " newDist = " + newDist);
                        // Example: with a threshold of 80 px and a starting spread of 200, the
                        // text grows once the spread passes 280 and shrinks once it falls below
                        // 120.
                        if (newDist > lastDistance + distanceThreshold) {
                            Logcat.I("textSizeChange bigger");
                            changeTextSize2(true);
                            //放大字体
                            SharedPreferencesTools.setTextSize(context, textSizes[textSizeIndex]);
                            lastDistance = newDist;
                        }

                        // Once the first branch has set lastDistance to newDist, this test cannot
                        // also pass in the same event while the threshold is positive.
                        if (newDist < lastDistance - distanceThreshold) {
                            Logcat.I("textSizeChange smaller");

                            //缩小字体
                            changeTextSize2(false);
                            SharedPreferencesTools.setTextSize(context, textSizes[textSizeIndex]);
                            lastDistance = newDist;
                        }
                        // 双指缩放后暂时禁用控件
                        disableTemporarily();
                    } else {
                        Logcat.I("textizeChange onTouchEvent 1");
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    sizeChanging = false;
                    break;
            }
            // Every event also goes on to the engine, which handles it as usual.
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * Runs after the superclass constructor, so getResources() is available; the value is in
     * pixels, taken from the dimension resource.
     */
    double distanceThreshold = getResources().getDimension(R.dimen.x80);

    //计算两个手指之间的距离
    private float spacing(MotionEvent event) {
        // Euclidean distance between the first two pointers, so offsets of 30 and 40 give 50; it
        // needs at least two pointers.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    //修改字号接口2
    private void changeTextSize2(boolean isZoomIn) {
        // This is set even when the level is already at an end, so a pinch past the limit still
        // uses up the gesture's one step.
        sizeChanging = true;
        if (isZoomIn) {
            // Clamped at both ends: at level 4 a zoom-in changes nothing and skips the listener.
            if (textSizeIndex < textSizes.length - 1) {
                textSizeIndex++;
                if (textSizeListener != null) textSizeListener.changeTextSize(textSizes[textSizeIndex]);
            }
        } else {
            if (textSizeIndex > 0) {
                textSizeIndex--;
                if (textSizeListener != null) textSizeListener.changeTextSize(textSizes[textSizeIndex]);
            }
        }
        // Shows the level reached, or the unchanged level at a limit, through MyDlgToast; the
        // cases cover every value the clamp allows.
        switch (textSizeIndex) {
            case 0:
                MyDlgToast.show(context, 0);
                break;
            case 1:
                MyDlgToast.show(context, 1);
                break;
            case 2:
                MyDlgToast.show(context, 2);
                break;
            case 3:
                MyDlgToast.show(context, 3);
                break;
            case 4:
                MyDlgToast.show(context, 4);
                break;
        }
    }
}
