/*
 * Shows a web page in an embedded web view, with a top bar for back, home, refresh, share and
 * favorite, and a bottom bar for posting a comment. onCreate reads the intent extras and builds
 * the views and web view through initViews, then checks whether the page, keyed by the MD5 of its
 * URL, is already favorited. The web view's page and chrome callbacks drive the loading tips,
 * progress bar, refresh flipper, home button and full-screen video swap. They also hand
 * file-chooser callbacks to onActivityResult under request code 1060. Favorite add and delete
 * replies come back through static Handlers via Messenger and then post a FavoritesEvent on the
 * bus, while comments go from the comment dialog to the comment model.
 */
package cn.com.elrotor.mobile.zhengwu.minshengpingtai;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import androidx.annotation.StringRes;
import android.text.TextUtils;
import android.util.Log;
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
import android.widget.ViewFlipper;

import cn.com.elrotor.loginutil.activity.LoginActivity;
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.base.rxbus.event.FavoritesEvent;
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper;
import cn.com.elrotor.mobile.base.tips.TipsHelper;
import cn.com.elrotor.mobile.base.util.DexterExt;
import cn.com.elrotor.mobile.base.util.ICommentCallback;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.util.Logcat;
import cn.com.elrotor.mobile.base.util.MD5Tools;
import cn.com.elrotor.mobile.base.widget.CommentDialog;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.base.widget.sweetalert.SweetAlertDialog;
import cn.com.elrotor.mobile.common.beans.News_list;
import cn.com.elrotor.mobile.common.beans.shoucang.Shoucang;
import cn.com.elrotor.mobile.tbswebview.X5WebView;
import cn.com.elrotor.mobile.wxhn.util.Tools;
import cn.com.elrotor.mobile.xhnnews.favorite.parser.ShoucangAddParser;
import cn.com.elrotor.mobile.xhnnews.favorite.parser.ShoucangDelParser;
import cn.com.elrotor.mobile.zhengwu.R;
import cn.com.elrotor.mobile.zhengwu.bean.wenzheng.WenzhengPostCommentPackage;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.UMShareAPI;
import com.voc.xhn.social_sdk_library.CustomShare;

import java.lang.ref.WeakReference;

import model.WenZhengPostCommentModel;

@Route(path = "/zhengwu/webdetail")
public class ZhengwuWebActivity extends BaseSlideBackActivity implements
        View.OnClickListener {
    /**
     * The generated injector fills these from intent extras, and initViews reads url, title,
     * content and wid straight from the intent again. A missing extra therefore leaves them null,
     * not empty.
     */
    @Autowired
    String url = "", title = "", wid = "", content = "";
    /**
     * Comes from the IsBigPic extra. onCreate reads it again with default 0, and it is stored on
     * the favorite record and passed to computeItemType.
     */
    @Autowired(name = "IsBigPic")
    int bigPicFlag = 0;
    @Autowired(name = "BigPic")
    String bigPic = "";
    /**
     * Outer frame whose child is swapped between the main layout and a full-screen video view.
     */
    private FrameLayout detailFrame;
    private LinearLayout detailsMainLayout;// 这个布局是放所有的布局的
    private ViewGroup webViewContainer;
    private X5WebView webView;
    private ProgressBar progressBar;
    /**
     * Non-null while a full-screen video view replaces the page; onKeyDown then leaves the back
     * key to the default handling.
     */
    private View customView;
    /**
     * MD5 of the starting url, set only when url is non-empty. It is the favorite's newsID and the
     * key for the is-favorited and delete calls, and it stays empty otherwise.
     */
    private String urlMd5 = "";
    /**
     * canGoBackInPage is cleared once a followed http(s) link contains liveapp and is never set
     * back. While it is false, the back button finishes the activity and the home button stays
     * hidden.
     */
    private boolean canGoBackInPage = true,
            fromWelcome;// 是否为启动页
    private ViewFlipper refreshFlipper;
    private Animation fadeOutAnimation;
    private ImageView backButton, homeButton, shareButton, favoriteButton;
    /**
     * Comes from extra needSB, default true. False disables swipe-back and also skips forwarding
     * activity results to the share SDK.
     */
    private boolean needSwipeBack;
    private boolean favorited = false;
    /**
     * While true, sharing uses the share fields below instead of the page title, content and
     * current URL. Every followed http(s) link resets it to false.
     */
    public boolean useCustomShare = false;
    private LinearLayout bottomReplyLayout;
    private WenZhengPostCommentModel commentModel;
    public String shareTitle, shareContent, shareImage, shareUrl;
    private TipsHelper tipsHelper;


    /**
     * Must run after setContentView because it looks up views, and before updateFavoriteState
     * because it sets urlMd5 and favoriteButton.
     */
    private void initViews() {
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        content = getIntent().getStringExtra("content");
        fromWelcome = getIntent().getBooleanExtra("isFromWelcome", false);
        wid = getIntent().getStringExtra("wid");
        detailFrame = (FrameLayout) findViewById(R.id.detail_framelayout);
        detailsMainLayout = (LinearLayout) findViewById(R.id.details_main);
        backButton = (ImageView) findViewById(R.id.title_back);
        backButton.setOnClickListener(this);
        bottomReplyLayout = (LinearLayout) findViewById(R.id.bottom_reply_layout);
        bottomReplyLayout.setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.myProgressBar);

        homeButton = (ImageView) findViewById(R.id.web_page_home_iv);
        refreshFlipper = (ViewFlipper) findViewById(R.id.web_page_refresh_vf);
        shareButton = (ImageView) findViewById(R.id.web_page_share_iv);

        favoriteButton = (ImageView) findViewById(R.id.btn_hx_shoucang);

        homeButton.setOnClickListener(this);
        refreshFlipper.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);

        if (getResources().getBoolean(R.bool.socialShare)) {
            shareButton.setVisibility(View.VISIBLE);
        } else {
            shareButton.setVisibility(View.GONE);
        }

        fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_out);
        initWebView();
        // Created after initWebView so that its refresh action can reload the existing web view.
        // It shows loading and error states over the page.
        tipsHelper = new DefaultTipsHelper(this, webView, new DefaultTipsHelper.RefreshListener() {
            @Override
            public void callRefresh() {
                //刷新的代码
                webView.reload();
            }
        });
        // With no url nothing loads, urlMd5 stays empty, and onKeyDown sends every key to the
        // default handling.
        if (!TextUtils.isEmpty(url)) {
            tipsHelper.showLoading(true);
            webView.loadUrl(url);
            urlMd5 = MD5Tools.getMD5Str(url);
        }
    }

    @Override
    public void showCustomDialog(@StringRes int resId) {
        dialog = new SweetAlertDialog(this,
                5);
        dialog.setTitleText(getString(resId));
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Creates the web view in code and adds it so it fills the container. It then installs page
     * and chrome clients whose callbacks use the tipsHelper, progressBar, refreshFlipper and
     * homeButton fields.
     */
    private void initWebView() {
        webViewContainer = (ViewGroup) findViewById(R.id.webView);

        webView = new X5WebView(this, null);
        webViewContainer.addView(webView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.requestFocus();
        webView.requestFocusFromTouch();

        webView.setWebViewClient(new X5WebView.MyWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                tipsHelper.hideLoading();
                // Home shows only when there is history and no liveapp link has been followed. For
                // example, after one in-page link on a normal page, the button appears.
                if (webView.canGoBack() && canGoBackInPage) {
                    // 若是特殊连接则不展示按钮
                    homeButton.setVisibility(View.VISIBLE);
                } else {
                    homeButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // A load error replaces the loading tip with the error tip carrying the web view's
                // description.
                tipsHelper.showError(true, description);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Each intercepted navigation sets the refresh flipper to child 0, and
                // onProgressChanged sets it to child 1 when progress reaches 100.
                refreshFlipper.setDisplayedChild(0);
                // Only http and https links change state. A URL containing liveapp turns off
                // in-page back for the rest of the activity, and any such link drops the custom
                // share data. Every URL still goes to the base client.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    if (url.contains("liveapp")) {
                        canGoBackInPage = false;
                    }
                    useCustomShare = false;
                }

                return super.shouldOverrideUrlLoading(webView, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            // Holds the main layout taken out during full-screen playback so onHideCustomView can
            // put it back.
            View savedView;

            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // The array callback is stored for onActivityResult, which answers and clears it.
                // Returning true tells the web view the chooser is being handled here.
                Log.i("test", "openFileChooser 4:" + filePathCallback.toString());
                uploadMessageArray = filePathCallback;
                launchFileChooser();
                return true;
            }

            @SuppressWarnings("unused")
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                Log.i("test", "openFileChooser 2");
                uploadMessage = valueCallback;

                launchFileChooser();
            }

            @SuppressWarnings("unused")
            public void openFileChooser(ValueCallback<Uri> valueCallback,
                                        String acceptType) {
                Log.i("test", "openFileChooser 1");
                uploadMessage = valueCallback;
                launchFileChooser();
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String acceptType, String capture) {
                Log.i("test", "openFileChooser 3");
                uploadMessage = uploadMsg;
                launchFileChooser();
            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // At 100 the bar fades out and hides, and the refresh flipper shows child 1. Below
                // 100 a hidden bar is shown again, so each new load brings it back.
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    refreshFlipper.setDisplayedChild(1);
                    progressBar.startAnimation(fadeOutAnimation);
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE)
                        progressBar.setVisibility(View.VISIBLE);
                }
                super.onProgressChanged(webView, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String t) {
                super.onReceivedTitle(view, t);
                //设置标题
                if (TextUtils.isEmpty(title))
                    title = t;
            }

            IX5WebChromeClient.CustomViewCallback customViewCallback;
            View fullscreenView;

            // 视频全屏播放时，用全屏视图替换页面主体
            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback){
                // Swaps the whole main layout out of the frame for the video view. Setting
                // customView here stops onKeyDown from navigating back in the page during
                // playback.
                detailFrame.removeView(detailsMainLayout);
                detailFrame.addView(view);
                fullscreenView = view;
                customView = view;
                savedView = detailsMainLayout;
                customViewCallback = callback;
            }

            @Override
            public void onHideCustomView(){
                // Notifies the player once and drops the callback, then puts the saved main layout
                // back into the video view's parent, which is detailFrame.
                if(customViewCallback!=null) {
                    customViewCallback.onCustomViewHidden();
                    customViewCallback=null;
                }
                if(fullscreenView!=null){
                    ViewGroup parent = (ViewGroup) fullscreenView.getParent();
                    parent.removeView(fullscreenView);
                    parent.addView(savedView);
                    customView = null;
                }

            }

            @Override
            public boolean onJsAlert(WebView webView, String arg1, String arg2,
                                     JsResult jsResult) {
                return super.onJsAlert(null, arg1, arg2, jsResult);
            }

            @Override
            public boolean onJsConfirm(WebView webView, String url,
                                       String message, JsResult jsResult) {
                return super.onJsConfirm(webView, url, message, jsResult);
            }


        });
    }

    /**
     * An isFavorited result of 1 means favorited; every other value is treated as not
     * favorited.
     */
    private void updateFavoriteState() {
        // Uses urlMd5 and wid with an empty middle key, the same keys that toggleFavorite passes
        // for deletion.
        int result = ShoucangAddParser.isFavorited(this, urlMd5, "", wid, url);
        if (result == 1) {
            favorited = true;
            favoriteButton.setImageResource(R.mipmap.btn_shoucang_ok);
        } else {
            favorited = false;
            favoriteButton.setImageResource(R.mipmap.btn_shoucang_no);
        }
    }

    /**
     * Each pending chooser callback is answered and cleared in onActivityResult under request code
     * 1060.
     */
    private ValueCallback<Uri> uploadMessage;
    public ValueCallback<Uri[]> uploadMessageArray;

    /**
     * Opens a system chooser for any openable file type. Request code 1060 routes the result to
     * the file-callback branch of onActivityResult.
     */
    private void launchFileChooser() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        startActivityForResult(Intent.createChooser(i, "文件选择器"), 1060);
    }

    private void toggleFavorite() {
        // When favorited, only a delete request is sent. The flag and icon change when
        // DelShoucangHandler receives a success reply, not here.
        if (favorited) {
            ShoucangDelParser.startDelete(this, SharedPreferencesTools.getUserInfo(this, "oauth_token"), urlMd5, "", wid, new Messenger(new DelShoucangHandler(this)));
            return;
        }
        // Builds the favorite record with newsID set to urlMd5. The type and picture fields are
        // fixed values, apart from the big-picture ones taken from the intent.
        Shoucang item = new Shoucang();
        item.newsID = urlMd5;
        // A page opened without a numeric wid is kept with zt 0.
        item.zt = Tools.parseInt(wid);
        item.flag = 1;
        item.IsAtlas = 13;
        item.IsPic = 0;
        item.title = title;
        item.Url = url;
        item.IsBigPic = bigPicFlag;
        // A missing BigPic extra leaves bigPic null, which is stored as an empty string.
        if (bigPic != null)
            item.BigPic = bigPic;
        else
            item.BigPic = "";


        // itemType is derived from the same 13, big-picture flag and 0 that were set as IsAtlas,
        // IsBigPic and IsPic above.
        item.itemType = News_list.computeItemType(13, bigPicFlag, 0);
        // The stored oauth token goes with the request, and the reply arrives as a Message at
        // AddShoucangHandler through the Messenger.
        ShoucangAddParser.startAdd(this, SharedPreferencesTools.getUserInfo(this, "oauth_token"), item, new Messenger(new AddShoucangHandler(this)));
    }

    private void notifyFavoritesChanged() {
        // Posted after a successful add or delete so that listeners on the bus can refresh their
        // favorites.
        RxBus.getDefault().post(new FavoritesEvent());
    }

    /**
     * 显示评论框
     */
    private void showCommentDialog() {
        // The dialog is created once and reused. Its callback's dismiss brings the reply bar back.
        if (commentDialog == null)
            commentDialog = CommentDialog.newInstance(commentCallback);
        commentDialog.show(getFragmentManager(), "commentDialog");
        // Hides the bottom reply bar with a push-out animation while the dialog is open;
        // showReplyLayout reverses this.
        if (bottomReplyLayout != null && bottomReplyLayout.isShown()) {
            Animation pushOutAnim = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);
            bottomReplyLayout.startAnimation(pushOutAnim);
            bottomReplyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void onActivityResult(final int requestCode, int resultCode,
                                    Intent data) {
        // Request 1060 returns a picked file to whichever web chooser callback is waiting, and
        // 1001 follows the login screen.
        switch (requestCode) {

            case 1060:
                if (resultCode == RESULT_OK) {
                    // Each waiting callback gets one value and is then cleared. A successful
                    // result with no data gives null.
                    if (null != uploadMessage) {
                        Uri result = data == null || resultCode != RESULT_OK ? null
                                : data.getData();
                        uploadMessage.onReceiveValue(result);
                        uploadMessage = null;
                    }
                    // The array form receives a one-element array. For example, a picked file
                    // yields [uri], while a result with no data yields [null].
                    if (null != uploadMessageArray) {
                        Uri[] uris = new Uri[1];
                        uris[0] = data == null || resultCode != RESULT_OK ? null
                                : data.getData();
                        uploadMessageArray.onReceiveValue(
                                uris);
                        uploadMessageArray = null;
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    if (null != uploadMessage) {
                        uploadMessage.onReceiveValue(null);
                        uploadMessage = null;
                    }
                    if (null != uploadMessageArray) {
                        uploadMessageArray.onReceiveValue(null);
                        uploadMessageArray = null;
                    }
                }
                break;
            case 1001:
                {
                    // After login, on API 23 and up it checks the phone-state permission and shows
                    // a toast only if it is refused. Below 23 the result code is only logged.
                    if (Build.VERSION.SDK_INT < 23) {
                        Logcat.D("" + resultCode);
                    } else {
                        DexterExt.checkMethodPermission(mContext, Manifest.permission.READ_PHONE_STATE, new DexterExt.CheckPermissionCallback() {
                            @Override
                            public void checkSuccess() {
                            }

                            @Override
                            public void checkFail() {
                                MyToast.show(ZhengwuWebActivity.this, "没有获得权限,授权后才能使用该功能");
                            }
                        });
                    }
                }
                break;
        }
        // Share SDK results are forwarded only when swipe-back is enabled.
        if (needSwipeBack)
            UMShareAPI.get(ZhengwuWebActivity.this).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.title_back) {
            // Back finishes the activity when in-page back is off or there is no history.
            // Otherwise it shows the loading tip, which onPageFinished hides, and steps back one
            // page.
            if (!canGoBackInPage || !webView.canGoBack()) {
                finish();
            } else {
                tipsHelper.showLoading(true);
                webView.goBack();
            }
        }
             /*首页*/
        else if (vid == R.id.web_page_home_iv) {
            finish();

        }  //刷新
        else if (vid == R.id.web_page_refresh_vf) {
            refreshFlipper.setDisplayedChild(0);
            webView.reload();

            //分享
        } else if (vid == R.id.web_page_share_iv) {
            // Custom share passes the four share fields. Otherwise it passes the page title, the
            // intent content and the web view's current URL.
            if (useCustomShare) {
                CustomShare.share(ZhengwuWebActivity.this, shareTitle, shareContent, shareImage, shareUrl);
            } else {
                CustomShare.share(ZhengwuWebActivity.this, title, content, webView.getUrl(), null);
            }
            //收藏
        } else if (vid == R.id.btn_hx_shoucang) {
            toggleFavorite();
        } else if (vid == R.id.bottom_reply_layout) {
            // 判断是否登录
            if (SharedPreferencesTools.isLogin(ZhengwuWebActivity.this)) {
                if (Build.VERSION.SDK_INT < 23) {
                    showCommentDialog();
                } else {
                    DexterExt.checkMethodPermission(mContext, Manifest.permission.READ_PHONE_STATE, new DexterExt.CheckPermissionCallback() {
                        @Override
                        public void checkSuccess() {
                            showCommentDialog();
                        }
                    });
                }
            } else {
                Intent login = new Intent(this, LoginActivity.class);
                login.putExtra("isCallBack", true);
                startActivityForResult(login, 1001);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps the screen on in landscape, for example during full-screen video, and lets it
        // sleep again in portrait. Other orientation values change nothing.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhengwu_web_page);
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, true, false, findViewById(R.id.top_bar));
        needSwipeBack = this.getIntent().getBooleanExtra("needSB", true);
        // Reads the big-picture extras directly, with defaults 0 and null, over any injected
        // values.
        bigPicFlag = this.getIntent().getIntExtra("IsBigPic", 0);
        bigPic = this.getIntent().getStringExtra("BigPic");
        commentModel = new WenZhengPostCommentModel(mContext);
        if (!needSwipeBack) {
            setSwipeBackEnable(false);
        }

        initViews();
        setUmPageTitle("web站" + title);
        updateFavoriteState();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        /*加快webview销毁*/
        if (null != webView) {
            webView.destroy();
        }
        commentModel.destroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With no starting url every key goes to the default handling. Otherwise back steps
        // through page history only when no full-screen view is showing, history exists and no
        // liveapp link was followed. For example, after two in-page links, two presses go back and
        // the third closes the screen.
        if (TextUtils.isEmpty(url))
            return super.onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK && customView == null && webView.canGoBack() && canGoBackInPage) {
            refreshFlipper.setDisplayedChild(0);
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onPause() {
        super.onPause();
        if (null != webView) {
            webView.onPause();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onResume() {
        super.onResume();
        if (null != webView) {
            webView.onResume();
        }
    }

    @Override
    public void dismissCustomDialog() {
        // Clears the field after dismissing, so the next showCustomDialog builds a fresh dialog.
        // The comment request's onFinish calls it.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private CommentDialog commentDialog = null;

    /**
     * After a successful post this closes the dialog and empties its text, so the next open starts
     * blank.
     */
    private void resetCommentDialog() {
        if (commentDialog != null) {
            commentDialog.dismiss();
            commentDialog.clearContent();
        }
    }

    private void showReplyLayout() {
        // Animates in only when the bar is not already shown, so repeated dismiss calls do not
        // replay the animation.
        if (bottomReplyLayout != null && !bottomReplyLayout.isShown()) {
            Animation pushInAnim = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
            bottomReplyLayout.startAnimation(pushInAnim);
            bottomReplyLayout.setVisibility(View.VISIBLE);
        }
    }

    private ICommentCallback commentCallback = new ICommentCallback() {

        @Override
        public void addComment(String content) {
            // Trimmed text must be longer than one character. For example, "  a " trims to "a" and
            // gets the too-short toast, while "ok" is posted. Posting also needs a non-null wid,
            // and the wait dialog opened here is closed by the result callback's onFinish.
            content = content.trim();
            if ("".equals(content) || content == null) {
                MyToast.show(ZhengwuWebActivity.this, getResources().getString(R.string.comm_empty));
            } else if (content.length() <= 1) {
                MyToast.show(ZhengwuWebActivity.this, getResources().getString(R.string.comm_short));
            } else {
                if (wid != null) {
                    showCustomDialog(R.string.please_wait);
                    commentModel.postComment(wid, content, commentResultCallback);
                } else {
                    MyToast.show(ZhengwuWebActivity.this, "无内容");
                }
            }

        }

        @Override
        public void dismiss() {
            showReplyLayout();
        }
    };

    /**
     * 发表留言回调
     */
    private BaseCallbackInterface<WenzhengPostCommentPackage> commentResultCallback = new BaseCallbackInterface<WenzhengPostCommentPackage>() {

        @Override
        public void onSuccess(WenzhengPostCommentPackage data) {
            resetCommentDialog();
            MyToast.show(mContext, "评论成功，请等待审核");

        }

        @Override
        public void onFailure(WenzhengPostCommentPackage data) {
            MyToast.show(mContext, data.message);
        }

        @Override
        public void onFinish() {
            dismissCustomDialog();
        }
    };

    public SweetAlertDialog dialog = null;

    /**
     * Holds the activity weakly, so a reply that arrives after the activity is gone is dropped.
     * arg1 of 1 marks the page favorited, sets the icon, shows msg.obj and posts the change event.
     * -1 and -99 only show msg.obj, and other codes are ignored.
     */
    private static class AddShoucangHandler extends Handler {
        WeakReference<ZhengwuWebActivity> mActivity;

        AddShoucangHandler(ZhengwuWebActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mActivity.get() == null)
                return;
            switch (msg.arg1) {
                case 1:
                    mActivity.get().favorited = true;
                    mActivity.get().favoriteButton.setImageResource(R.mipmap.btn_shoucang_ok);
                    MyToast.show(mActivity.get(), (String) msg.obj);
                    mActivity.get().notifyFavoritesChanged();
                    break;
                case -1:
                case -99:
                    MyToast.show(mActivity.get(), (String) msg.obj);
                    break;


            }
        }
    }

    /**
     * Mirrors the add handler, except that success clears the favorited flag and shows the empty
     * icon.
     */
    private static class DelShoucangHandler extends Handler {
        WeakReference<ZhengwuWebActivity> mActivity;

        DelShoucangHandler(ZhengwuWebActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mActivity.get() == null)
                return;
            switch (msg.arg1) {
                case 1:
                    mActivity.get().favorited = false;
                    mActivity.get().favoriteButton.setImageResource(R.mipmap.btn_shoucang_no);
                    MyToast.show(mActivity.get(), (String) msg.obj);
                    mActivity.get().notifyFavoritesChanged();
                    break;
                case -1:
                case -99:
                    MyToast.show(mActivity.get(), (String) msg.obj);
                    break;


            }
        }
    }


}
