/*
 * Shows a web page in an X5WebView under a title bar with back, close, refresh, share and favorite
 * buttons. onCreate reads intent extras, injects ARouter fields and calls initViews, which builds
 * the web view and either loads the url or passes it to handleScheme and finishes. The web view
 * clients drive the progress bar, the refresh flipper, the close button, the fullscreen video swap
 * and the file chooser, whose result comes back through onActivityResult with request code 1060.
 * RxBus events set the title, colours, share result, long screenshot and short video data.
 * Favorite changes go to the parsers, which reply through a Messenger to static handlers that hold
 * only a weak reference to the activity.
 */
package cn.com.elrotor.mobile.xhnnews.web;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.base.rxbus.Subscribe;
import cn.com.elrotor.mobile.base.rxbus.event.FavoritesEvent;
import cn.com.elrotor.mobile.base.rxbus.event.LongPicEvent;
import cn.com.elrotor.mobile.base.rxbus.event.SetWebBgColorEvent;
import cn.com.elrotor.mobile.base.rxbus.event.SetWebTitleEvent;
import cn.com.elrotor.mobile.base.rxbus.event.ShareResultEvent;
import cn.com.elrotor.mobile.base.rxbus.event.ShortVideoCallbackEvent;
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper;
import cn.com.elrotor.mobile.base.tips.TipsHelper;
import cn.com.elrotor.mobile.base.umeng.Monitor;
import cn.com.elrotor.mobile.base.util.DexterExt;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.util.Logcat;
import cn.com.elrotor.mobile.base.util.MD5Tools;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.base.widget.sweetalert.SweetAlertDialog;
import cn.com.elrotor.mobile.common.beans.News_list;
import cn.com.elrotor.mobile.common.beans.shoucang.Shoucang;
import cn.com.elrotor.mobile.tbswebview.Utils.LongPicUtil;
import cn.com.elrotor.mobile.tbswebview.X5WebView;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.favorite.parser.ShoucangAddParser;
import cn.com.elrotor.mobile.xhnnews.favorite.parser.ShoucangDelParser;
import cn.com.elrotor.mobile.xhnnews.web.javascript.JSObject;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.UMShareAPI;
import com.voc.xhn.social_sdk_library.CustomShare;
import com.voc.xhn.social_sdk_library.CustomShareLongPic;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

@Route(path = "/xhnnews/web")
public class WebPageActivity extends BaseSlideBackActivity implements View.OnClickListener {
    /**
     * initViews then overwrites this from the "title" extra, and onReceivedTitle replaces it with
     * any non-empty page title; it feeds the default share, the favorite record and the analytics
     * page title.
     */
    @Autowired
    String title = "";
    /**
     * initViews re-reads this from the "url" extra, so it is null when that extra is absent;
     * TextUtils.isEmpty treats null and "" alike in the checks below.
     */
    @Autowired(name = "url")
    String url = "";
    /**
     * initViews reads the "Content" extra into this, with a capital C, so the injected value is
     * replaced.
     */
    @Autowired
    String content = "";
    /**
     * Key used to look up, add and delete the favorite; it is replaced by the MD5 of url whenever
     * a url is loaded.
     */
    @Autowired(name = "dbID")
    String dbId = "";
    /**
     * Read from the "IsBigPic" and "BigPic" extras in onCreate and copied into the favorite record
     * built in toggleFavorite.
     */
    int isBigPic = 0;
    String bigPic = "";

    private ViewGroup webContainer; //webView容器
    private X5WebView webView;
    private FrameLayout detailFrame; //存放webView或全屏播放的视频
    private LinearLayout detailsMain; //存放webView容器
    private JSObject jsObject;
    /**
     * Non-null only while a page video is fullscreen; onKeyDown reads it so the back key does not
     * navigate the page underneath.
     */
    private View customView; //全屏视频
    /**
     * Pending file-chooser callbacks: one form or the other is set before openFilePicker runs, and
     * onActivityResult answers it and sets it back to null.
     */
    private ValueCallback<Uri> uploadMessage;
    public ValueCallback<Uri[]> uploadMessageAboveL;

    private TextView titleText; //标题
    private RelativeLayout titleLayout; //标题栏最外层布局
    private ProgressBar progressBar; // 进度条
    private ImageView backButton; //返回上一页
    private ImageView homeButton; // 关闭当前页
    private ImageView shareButton; //分享
    private ImageView favoriteButton; //收藏
    private ImageView refreshButton; //刷新
    private ViewFlipper refreshFlipper; //刷新按钮切换（img/progressBar)

    private boolean needSwipeBack; //是否允许左滑退出
    private Animation fadeOutAnimation; //进度条淡出

    /**
     * "0" is the default look, which selects the dark favorite icons; onSetWebBgColorEvent
     * replaces it with the colour sent by the page.
     */
    String bgColor = "0";
    /**
     * Set to false once a navigated http(s) link contains "liveapp", and never set back to true
     * here; from then on back and the close button no longer walk the web history.
     */
    private boolean backEnabled = true; //是否允许物理返回键返回上一页
    private boolean isFavorite = false; // 是否已收藏
    public String shareTitle, shareContent, shareImage, shareLink; //分享信息
    /**
     * Cleared on every http(s) navigation, so share fields filled for one page are not reused on
     * the next.
     */
    public boolean useCustomShare = false;//使用自定义分享url

    public SweetAlertDialog dialog = null;
    private TipsHelper tipsHelper;

    /**
     * Runs once from onCreate: it binds the views and click listeners, builds the web view, and
     * only then creates tipsHelper, because the helper wraps the webView instance.
     */
    private void initViews() {
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        content = getIntent().getStringExtra("Content");

        detailFrame = (FrameLayout) findViewById(R.id.detail_framelayout);
        detailsMain = (LinearLayout) findViewById(R.id.details_main);
        backButton = (ImageView) findViewById(R.id.title_back);
        backButton.setOnClickListener(this);
        // The title text and the bar layout sit inside the included header, so they are looked up
        // through include_id.
        titleText = (TextView) findViewById(R.id.include_id).findViewById(R.id.title_tv);
        titleLayout = (RelativeLayout) findViewById(R.id.include_id).findViewById(R.id.top_layout);
        progressBar = (ProgressBar) findViewById(R.id.myProgressBar);
        homeButton = (ImageView) findViewById(R.id.web_page_home_iv);
        refreshFlipper = (ViewFlipper) findViewById(R.id.web_page_refresh_vf);
        refreshButton = (ImageView) findViewById(R.id.iv_refresh);
        shareButton = (ImageView) findViewById(R.id.web_page_share_iv);
        favoriteButton = (ImageView) findViewById(R.id.btn_hx_shoucang);
        homeButton.setOnClickListener(this);
        refreshFlipper.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_out);
        initWebView();
        // The loading or error overlay sits over the web view; its refresh action reloads the
        // current page.
        tipsHelper = new DefaultTipsHelper(this, webView, new DefaultTipsHelper.RefreshListener() {
            @Override
            public void callRefresh() {
                webView.reload();
            }
        });
        // With an empty url nothing is loaded and no loading tip appears; onKeyDown also falls
        // back to default handling in that case.
        if (!TextUtils.isEmpty(url)) {
            tipsHelper.showLoading(true);
            // When the web view handles the url as a scheme itself, the activity closes without
            // loading anything, and dbId keeps its injected value.
            if (webView.handleScheme(url)) {
                finish();
            } else {
                webView.loadUrl(url);
                // The favorite key is derived from the url, so updateFavoriteState, which onCreate
                // calls after this, looks the page up by address.
                dbId = MD5Tools.getMD5Str(url);
            }
        }
        // Analytics event code 0 is sent at open; onDestroy sends 1 and the share button sends 3,
        // each with the start url.
        Monitor.instance().onNewsPaperNetMonitorEvent(0, "", url);
    }

    /**
     * Creates the X5WebView in code and adds it to the container; onDestroy removes and destroys
     * this same instance.
     */
    private void initWebView() {
        webContainer = (ViewGroup) findViewById(R.id.webView);
        webView = new X5WebView(this, null);
        webContainer.addView(webView, new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        jsObject = new JSObject(webView);
        // Page scripts reach the JSObject bridge under the name "vmobile"; the same object is used
        // for the game flag, user info, share results and short-video data.
        webView.addJavascriptInterface(jsObject, "vmobile");
        // Downloads are not stored by the web view; the url goes to any app that handles
        // ACTION_VIEW, and when none exists the error is only logged.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Logcat.E(e.getMessage());
                }
            }
        });
        // A null X5 extension means the system core is in use; on API 17 and above, media may then
        // play without a user gesture.
        if (webView.getX5WebViewExtension() == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        // Focus is requested so the page can take keyboard and touch input straight away.
        webView.requestFocus();
        webView.requestFocusFromTouch();

        webView.setWebViewClient(new X5WebView.MyWebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                tipsHelper.hideLoading();
                // The close button appears only when there is history to go back through and
                // backEnabled still allows it.
                if (WebPageActivity.this.webView.canGoBack() && backEnabled) {
                    homeButton.setVisibility(View.VISIBLE);
                } else {
                    homeButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                // The error description is shown in the tips overlay, whose refresh listener
                // reloads the page.
                tipsHelper.showError(true, description);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The flipper goes to child 0 when a navigation starts and to child 1 once
                // progress reaches 100.
                refreshFlipper.setDisplayedChild(0);
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    if (url.contains("liveapp")) {
                        backEnabled = false;
                    }
                    useCustomShare = false;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // The fullscreen fields below live inside this client and are shared by its show and hide
        // callbacks.
        webView.setWebChromeClient(new WebChromeClient() {
            View fullscreenView;
            View originalView;
            IX5WebChromeClient.CustomViewCallback customViewCallback;

            // Not an override: these setUploadCallback overloads and openFileChooser store a
            // single-Uri callback, while onShowFileChooser stores the array form; each opens the
            // same picker.
            public void setUploadCallback(ValueCallback<Uri> callback, String acceptType) {
                uploadMessage = callback;
                openFilePicker();
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissionsCallback callback) {
                // The dialog cannot be cancelled, so the callback always gets an allow or deny
                // answer; the last argument asks that the choice not be retained.
                new AlertDialog.Builder(WebPageActivity.this)
                        .setMessage(origin + " 请求获取您的位置信息，是否允许？")
                        .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, true, false);
                            }
                        })
                        .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .setCancelable(false)
                        .show();
            }

            // Tells the player the custom view is gone, then puts detailsMain back into the parent
            // in place of the fullscreen view and clears customView so the back key navigates
            // again.
            @Override
            public void onHideCustomView() {
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                    customViewCallback = null;
                }
                if (fullscreenView != null) {//全屏播放完之后切换回原来的视图
                    ViewGroup parent = (ViewGroup) fullscreenView.getParent();
                    parent.removeView(fullscreenView);
                    parent.addView(originalView);
                    customView = null;
                }

            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(null, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                // A confirm whose message contains this phrase is accepted without showing a
                // dialog; returning true marks it as handled.
                if (message.contains("安装最新")) {
                    result.confirm();
                    return true;
                }
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            // 当加载进度发生变化时，改变进度条的值
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // At 100 the refresh flipper switches child and the bar fades out and is hidden;
                // any lower value shows the bar again if a previous load hid it.
                if (newProgress == 100) {
                    refreshFlipper.setDisplayedChild(1);

                    progressBar.startAnimation(fadeOutAnimation);
                    progressBar.setVisibility(View.GONE);
                } else if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }

                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String receivedTitle) {
                super.onReceivedTitle(view, receivedTitle);
                // Empty titles are ignored, so the last non-empty title stays; this only updates
                // the share and favorite title, while the visible header changes only through
                // SetWebTitleEvent.
                if (!TextUtils.isEmpty(receivedTitle)) {
                    title = receivedTitle;
                }
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
                // The page's container is swapped for the video view inside detailFrame, and both
                // views and the callback are kept so onHideCustomView can reverse the swap.
                detailFrame.removeView(detailsMain);
                detailFrame.addView(view);
                fullscreenView = view;
                customView = view;
                originalView = detailsMain;
                customViewCallback = callback;
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true tells the web view that the callback will be answered, which
                // onActivityResult does for request code 1060.
                uploadMessageAboveL = filePathCallback;
                openFilePicker();
                return true;
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                uploadMessage = uploadMsg;
                openFilePicker();
            }


            public void setUploadCallback(ValueCallback<Uri> callback) {
                uploadMessage = callback;
                openFilePicker();
            }
        });

        // The cookie manager is created before its first sync, so that getInstance has an instance
        // to return.
        CookieSyncManager.createInstance(this); // 初始化cookie
        CookieSyncManager.getInstance().sync();       //同步启动
    }

    /**
     * isFavorited returning 1 marks the page as saved; the icon variant follows bgColor, dark for
     * "0" and white otherwise.
     */
    private void updateFavoriteState() {
        // 返回1表示该新闻已收藏
        if (ShoucangAddParser.isFavorited(this, dbId, "", "0", url) == 1) {
            isFavorite = true;
            if (bgColor.equals("0")) {
                favoriteButton.setImageResource(R.mipmap.btn_shoucang_ok);
            } else {
                favoriteButton.setImageResource(R.mipmap.btn_shoucang_ok_white);
            }
        } else {
            isFavorite = false;
            if (bgColor.equals("0")) {
                favoriteButton.setImageResource(R.mipmap.btn_shoucang_no);
            } else {
                favoriteButton.setImageResource(R.mipmap.btn_shoucang_no_white);
            }
        }
    }

    /**
     * Static, with a weak reference, so a late reply from the parser does not keep a destroyed
     * activity alive; arg1 1 is success, -99 and -1 show the message in obj, and other codes are
     * ignored.
     */
    private static class DelShoucangHandler extends Handler {

        WeakReference<WebPageActivity> activityRef;

        DelShoucangHandler(WebPageActivity activity) {
            activityRef = new WeakReference<WebPageActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef.get() != null) {
                switch (msg.arg1) {
                    // 成功
                    case 1:
                        // On success the state flips and the dark icon is set, then an event is
                        // posted so favorite lists refresh.
                        activityRef.get().isFavorite = false;
                        activityRef.get().favoriteButton.setImageResource(R.mipmap.btn_shoucang_no);
                        MyToast.show(activityRef.get(), (String) msg.obj);
                        activityRef.get().postFavoritesEvent();
                        break;
                    // 失败
                    case -99:
                    case -1:
                        MyToast.show(activityRef.get(), (String) msg.obj);
                        break;
                }
            }
        }
    }

    /**
     * Same reply contract as DelShoucangHandler, but success marks the page as saved.
     */
    private static class AddShoucangHandler extends Handler {

        WeakReference<WebPageActivity> activityRef;

        AddShoucangHandler(WebPageActivity activity) {
            activityRef = new WeakReference<WebPageActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef.get() != null) {
                switch (msg.arg1) {
                    case 1:
                        activityRef.get().isFavorite = true;
                        activityRef.get().favoriteButton.setImageResource(R.mipmap.btn_shoucang_ok);
                        MyToast.show(activityRef.get(), (String) msg.obj);
                        activityRef.get().postFavoritesEvent();
                        break;
                    case -99:
                    case -1:
                        MyToast.show(activityRef.get(), (String) msg.obj);
                        break;
                }
            }
        }
    }

    /**
     * Deletes when isFavorite is set and adds otherwise; both calls send the stored oauth_token
     * and reply asynchronously to the handlers above, so isFavorite only changes when a success
     * reply arrives.
     */
    private void toggleFavorite() {
        if (isFavorite) {
            ShoucangDelParser.startDelete(this, SharedPreferencesTools.getUserInfo(this, "oauth_token"), dbId, "", "0", new Messenger(new DelShoucangHandler(this)));
        } else {
            // add shoucang
            Shoucang shoucang = new Shoucang();

            shoucang.newsID = dbId;
            shoucang.zt = 0;
            shoucang.flag = 1;
            shoucang.IsAtlas = 6;
            shoucang.IsPic = 0;
            shoucang.PublishTime = 0L;
            shoucang.title = title;
            shoucang.Url = url;
            shoucang.IsBigPic = isBigPic;
            shoucang.BigPic = bigPic;
            // The item type comes from the same values put in the record: atlas type 6, isBigPic
            // and 0, matching IsAtlas and IsPic above.
            shoucang.itemType = News_list.computeItemType(6, isBigPic, 0);
            ShoucangAddParser.startAdd(this, SharedPreferencesTools.getUserInfo(this, "oauth_token"), shoucang, new Messenger(new AddShoucangHandler(this)));
        }
    }

    /**
     * 收藏状态发生改变，发送事件通知收藏列表刷新界面
     */
    private void postFavoritesEvent() {
        RxBus.getDefault().post(new FavoritesEvent());
    }

    @Override
    public void finish() {
        // Applies the exit animation on every close, including the early finish from initViews
        // when handleScheme returns true.
        super.finish();
        overridePendingTransition(R.anim.no_anim, R.anim.scale_translate_out);
    }

    @Override
    @TargetApi(21)
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // For request code 1001 the page gets the user info through setUserInfo, but only after
        // the READ_PHONE_STATE check succeeds.
        if (requestCode == 1001) {
            DexterExt.checkMethodPermission(mContext, Manifest.permission.READ_PHONE_STATE, new DexterExt.CheckPermissionCallback() {
                @Override
                public void checkSuccess() {
                    webView.loadUrl("javascript:setUserInfo(" + jsObject.getUserInfoForWeb() + ")");
                    Logcat.D("" + resultCode);
                }
            });

        } else if (requestCode == 1060) {
            // On OK, whichever callback is pending gets the picked Uri; the array form wraps it in
            // a one-element array, and a null intent gives a null Uri.
            if (resultCode == RESULT_OK) {
                if (uploadMessage != null) {
                    Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                    uploadMessage.onReceiveValue(result);
                    uploadMessage = null;
                }
                if (uploadMessageAboveL != null) {
                    Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                    uploadMessageAboveL.onReceiveValue(new Uri[]{result});
                    uploadMessageAboveL = null;
                }
            } else if (resultCode == RESULT_CANCELED) {
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(null);
                    uploadMessageAboveL = null;
                }
            }

        }
        // Every result, whatever its request code, is also passed to UMShareAPI so share flows can
        // finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onClick(View view) {
        // The on-screen back button follows the same order as the back key: a game exit dialog
        // first, then web history if allowed, otherwise close.
        switch (view.getId()) {
            case R.id.title_back: //返回
                if (jsObject.isGame) { //退出游戏
                    jsObject.showExitDialog();
                } else if (webView.canGoBack() && backEnabled) {
                    // Going back shows the loading tip, which onPageFinished hides again.
                    tipsHelper.showLoading(true);
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.web_page_home_iv: //关闭当前页
                finish();
                break;
            case R.id.web_page_refresh_vf: //刷新
                // Reload sets the flipper to child 0, and onProgressChanged switches it back at
                // 100.
                refreshFlipper.setDisplayedChild(0);
                webView.reload();
                break;
            // 分享
            case R.id.web_page_share_iv:
                // Custom share fields are used only while useCustomShare is set; otherwise the
                // page title, the Content extra and the current web view url are shared.
                if (useCustomShare) {
                    CustomShare.share(this, shareTitle, shareContent, shareImage, shareLink, true);
                } else {
                    CustomShare.share(this, title, content, webView.getUrl(), null, true);
                }
                Monitor.instance().onNewsPaperNetMonitorEvent(3, "", url);
                break;
            // 收藏
            case R.id.btn_hx_shoucang:
                toggleFavorite();
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The screen stays on in landscape, for example during fullscreen video, and the flag is
        // cleared on return to portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must exist before the status bar set-up and view lookup,
        // inject must precede initViews, and initViews must set dbId before updateFavoriteState
        // reads it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, true, false,findViewById(R.id.detail_framelayout));

        // Swipe-to-close is on unless the caller passes needSB as false.
        needSwipeBack = getIntent().getBooleanExtra("needSB", true);
        isBigPic = getIntent().getIntExtra("IsBigPic", 0);
        bigPic = getIntent().getStringExtra("BigPic");
        if (!needSwipeBack) { //禁止左滑退出
            setSwipeBackEnable(false);
        }
        ARouter.getInstance().inject(this);
        initViews();
        setUmPageTitle("web站" + title);
        updateFavoriteState();
        bindRxBus();
    }

    @Override
    protected void onDestroy() {
        // The web view is detached before destroy and set to null, so onPause and onResume skip it
        // afterwards.
        super.onDestroy();
        if (webView != null) {
            webContainer.removeView(webView);
            webView.destroy();
            webView = null;
        }
        jsObject.dismissExitDialog();
        unBindRxBus();
        Monitor.instance().onNewsPaperNetMonitorEvent(1, "", url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Without a url the key goes straight to default handling.
        if (TextUtils.isEmpty(url)) {
            return super.onKeyDown(keyCode, event);
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) { //拦截返回键,回退webView
            if (jsObject.isGame) { //退出游戏
                jsObject.showExitDialog();
                return true;
            } else if (customView == null && (webView.canGoBack() && backEnabled)) {
                refreshFlipper.setDisplayedChild(0);
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Pause and resume are passed to the web view only while it still exists.
     */
    @TargetApi(11)
    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @TargetApi(11)
    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Subscribe
    public void onShareResultEvent(ShareResultEvent event) {
        if (event != null) {
            jsObject.setShareResult(event.status);
        }
    }

    @Subscribe
    public void onLongPicEvent(LongPicEvent event) {
        if (event != null) {
            showCustomDialog(R.string.please_wait);
            // Content size is read before the Observable is built, on the thread that delivers the
            // event.
            final int contentWidth = webView.getContentWidth();
            final int contentHeight = webView.getContentHeight();
            Observable
                    .create(new ObservableOnSubscribe<String>() {

                        @Override
                        public void subscribe(ObservableEmitter<String> e) throws Exception {
                            try {
                                Bitmap bitmap = LongPicUtil.captureWebView(webView, contentWidth, contentHeight);
                                Bitmap qrcode = BitmapFactory.decodeResource(getResources(), R.mipmap.xhn_qrcode);
                                bitmap = LongPicUtil.concatVertical(bitmap, qrcode);
                                String path = LongPicUtil.saveBitmap(WebPageActivity.this, bitmap);
                                e.onNext(path);
                            } catch (OutOfMemoryError oom) {
                                e.onError(oom);
                            }
                        }
                    })
                    .subscribeOn(Schedulers.trampoline())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String path) throws Exception {
                            // An empty saved path is treated as a failed capture.
                            if(TextUtils.isEmpty(path)){
                                MyToast.show(WebPageActivity.this,"截图失败");
                            }else{
                                CustomShareLongPic
                                        .share(WebPageActivity.this, path);
                            }
                            dismissCustomDialog();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            MyToast.show(WebPageActivity.this,"截图失败");
                            dismissCustomDialog();
                        }
                    });
        }
    }

    @Subscribe
    public void onShortVideoCallbackEvent(ShortVideoCallbackEvent event) {
        // Both may be null after onDestroy; otherwise the page's setShortVideo is called with the
        // data built by the bridge.
        if (webView != null && jsObject != null) {
            webView.loadUrl("javascript:setShortVideo(" + jsObject.getShortVideo(event) + ")");
        }
    }

    @Subscribe
    public void onSetWebTitleEvent(SetWebTitleEvent event) {
        // The only place the header text is set; page titles from onReceivedTitle do not reach it.
        if (titleText != null) {
            titleText.setText(event.title);
        }
    }

    @Subscribe
    public void onSetWebBgColorEvent(SetWebBgColorEvent event) {
        // The colour is stored before the check, so updateFavoriteState later compares against the
        // new value.
        bgColor = event.color;

        if (!bgColor.equals("#0") && findViewById(R.id.include_id) != null) {
            // Color.parseColor runs first and throws IllegalArgumentException on bad input, so an
            // unparsable colour changes no view and is only logged; for example "#FF0000" paints
            // the bar and frame red and switches the header to white icons and text.
            try {
                titleLayout.setBackgroundColor(Color.parseColor(bgColor));
                detailFrame.setBackgroundColor(Color.parseColor(bgColor));
                findViewById(R.id.top_line).setVisibility(View.GONE);
                titleText.setTextColor(getResources().getColor(R.color.white));
                ImmersedStatusbarUtils.init(this,false,false,false);
                backButton.setImageResource(R.mipmap.icon_back_white);
                shareButton.setImageResource(R.mipmap.icon_share_w);
                favoriteButton.setImageResource(isFavorite ? R.mipmap.btn_shoucang_ok_white : R.mipmap.btn_shoucang_no_white);
                refreshButton.setImageResource(R.mipmap.icon_fresh_w);
            } catch (Exception e) {
                Logcat.E(e.getMessage());
            }
        }
    }

    /**
     * Accepts any MIME type through a system chooser; request code 1060 routes the result to the
     * upload callbacks in onActivityResult.
     */
    private void openFilePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        startActivityForResult(Intent.createChooser(intent, "文件选择器"), 1060);
    }
}
