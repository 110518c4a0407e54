/*
 * Shows the service platform page in an X5WebView under a custom title bar with an avatar, back
 * and refresh buttons, and message counters. onCreateView reads the URL, title and isDingzhi flag
 * from the arguments and picks a default URL. init then wires the views, creates the web view and
 * the tips helper, and starts loading. The WebViewClient keeps http and https navigation inside
 * the web view and hands other schemes to the system. Login state and photo URL are cached in
 * fields and checked again on resume to decide whether to reload the avatar.
 */
package cn.com.elrotor.mobile.xhnnews.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.elrotor.loginutil.activity.xhn.PersonalCenterActivity;
import cn.com.elrotor.loginutil.event.BackEvent;
import cn.com.elrotor.mobile.base.fragment.BaseFragment;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.base.rxbus.Subscribe;
import cn.com.elrotor.mobile.base.rxbus.event.MessageEvent;
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper;
import cn.com.elrotor.mobile.base.tips.TipsHelper;
import cn.com.elrotor.mobile.base.umeng.Monitor;
import cn.com.elrotor.mobile.base.util.CircleTransform;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.tbswebview.X5WebView;
import cn.com.elrotor.mobile.xhnmessage.config.MessageConfig;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.web.javascript.JSObject;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 服务平台
 */
public class ServiceFragment extends BaseFragment implements View.OnClickListener {
    private ImageView userHeadIv;
    private ImageView backIv;
    private TextView messageNumView;
    private TextView messageRedDotView;
    private TextView titleView;
    private X5WebView webView;
    private ViewGroup webContainer;
    private JSObject jsObject;
    private TipsHelper tipsHelper;
    private ImageView refreshIv;
    /**
     * url and title start empty and are filled from the fragment arguments in onCreateView; url
     * gets a default there when the argument is missing or empty.
     */
    private String url = "";
    private String title = "";
    /**
     * isLogin and photoUrl record the login state and avatar URL last loaded, so onResume can tell
     * whether the avatar is out of date.
     */
    private boolean isLogin = false;
    private String photoUrl = "";
    /**
     * isDingzhi selects the fixed fallback URL instead of the service_url string resource when no
     * url argument is given.
     */
    private boolean isDingzhi = false;

    /**
     * Consumes only the back key's down event, and only while the page has history; otherwise it
     * returns false so back is handled normally outside the web view.
     */
    private View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
                // 按返回键操作并且能回退网页
                webView.goBack();
                return true;
            }
            return false;

        }
    };

    /**
     * Returns false for null, scheme-less, http and https URLs so the caller loads them in the web
     * view. Any other scheme, such as tel:, is sent to the system as an ACTION_VIEW intent, and
     * true is returned even when no app handles it, since the exception is only printed.
     */
    private boolean openExternal(String s) {
        String scheme = s == null ? null : Uri.parse(s).getScheme();
        if (scheme == null || scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) {
            return false;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(s)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * The has_service_head resource decides whether the avatar is shown. When app_type is "0", the
     * back button is shown exactly when the avatar is hidden; for other app types the back button
     * keeps its layout visibility. This must run after init, which looks up both views.
     */
    private void updateHeadVisibility() {
        if (getResources().getBoolean(R.bool.has_service_head)) {
            userHeadIv.setVisibility(View.VISIBLE);
            if (mContext.getString(R.string.app_type).equals("0")) {
                backIv.setVisibility(View.GONE);
            }
            loadUserHead();
        } else {
            userHeadIv.setVisibility(View.GONE);
            if (mContext.getString(R.string.app_type).equals("0")) {
                backIv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Creates the X5WebView in code and adds it to the R.id.webView container, filling it, so
     * onDestroy can later remove it from that same container.
     */
    private void initWebView() {
        webContainer = contentView.findViewById(R.id.webView);
        webView = new X5WebView(getContext(), null);
        webContainer.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        jsObject = new JSObject(webView);
        // Pages reach jsObject from JavaScript under the name vmobile.
        webView.addJavascriptInterface(jsObject, "vmobile");
        webView.requestFocus();
        webView.requestFocusFromTouch();
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // Hides the loading tip that init and the refresh button show. The tips helper
                // exists by then because init creates it right after this method returns and
                // before any load starts.
                tipsHelper.hideLoading();
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                // The error description s is shown in the error tip, whose refresh callback
                // reloads the page.
                tipsHelper.showError(true, s);
            }

            // Both overloads send the URL through openExternal first and otherwise load it in this
            // same web view. They return true in every case, so the engine never carries out the
            // navigation itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                if (openExternal(s)) {
                    return true;
                }
                if (webView != null) {
                    webView.loadUrl(s);
                }
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                if (openExternal(webResourceRequest.getUrl().toString())) {
                    return true;
                }
                if (webView != null) {
                    webView.loadUrl(webResourceRequest.getUrl().toString());
                }
                return true;
            }
        });

        // Downloads are not fetched in the page: the URL is handed to the system as a VIEW intent,
        // and a missing handler is only printed.
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri uri = Uri.parse(s);
                intent.setData(uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView arg0, String arg1, String arg2, JsResult arg3) {
                return super.onJsAlert(null, arg1, arg2, arg3);
            }

            @Override
            public boolean onJsConfirm(WebView arg0, String arg1, String arg2, JsResult arg3) {
                return super.onJsConfirm(arg0, arg1, arg2, arg3);
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                // Empty titles are ignored, so a page without a title keeps the previous value of
                // title.
                if (!TextUtils.isEmpty(s)) {
                    title = s;
                }

            }
        });
    }

    private void loadUserHead() {
        // When logged in, the avatar is reloaded from the stored photo URL and shown with a circle
        // transform and a cross-fade; when logged out, resource 0 clears the image.
        if (isLogin) {
            photoUrl = SharedPreferencesTools.getUserInfo(getActivity(), "photo");
            Glide.with(this).load(photoUrl).transition(DrawableTransitionOptions.withCrossFade()).apply(new RequestOptions().a(new Transformation[]{new CircleTransform(getActivity())})).into(userHeadIv);
        } else {
            userHeadIv.setImageResource(0);
        }
    }

    /**
     * Order matters here: views and click listeners are set up first, initWebView creates webView,
     * the tips helper is built around that web view, and only then is the URL loaded with the
     * loading tip shown. The title shown here comes from the arguments, since no page has loaded
     * yet.
     */
    private void init() {
        userHeadIv = contentView.findViewById(R.id.common_user_head_iv);
        backIv = contentView.findViewById(R.id.common_back_iv);
        refreshIv = contentView.findViewById(R.id.iv_refresh);
        titleView = contentView.findViewById(R.id.fragment_service_title);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        messageNumView = contentView.findViewById(R.id.message_num);
        messageRedDotView = contentView.findViewById(R.id.message_red_dot);
        userHeadIv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        refreshIv.setOnClickListener(this);
        initWebView();
        // The helper's refresh callback reloads the current page, the same action as the refresh
        // button.
        tipsHelper = new DefaultTipsHelper(getContext(), webView, new DefaultTipsHelper.RefreshListener() {
            @Override
            public void callRefresh() {
                webView.reload();
            }
        });
        webView.setOnKeyListener(keyListener);
        if (!TextUtils.isEmpty(url)) {
            tipsHelper.showLoading(true);
            webView.loadUrl(url);
        }

    }

    /**
     * The avatar opens the personal center with a slide animation, refresh shows the loading tip
     * and reloads, and back posts a BackEvent on RxBus for the host activity. The avatar and
     * refresh paths also log an analytics event.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.common_user_head_iv) {//用户头像
            startActivity(new Intent(getContext(), PersonalCenterActivity.class));
            getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_old_out_right);

            Monitor.instance().onEvent("service_headportrait");
        } else if (id == R.id.iv_refresh) {//刷新
            tipsHelper.showLoading(true);
            Monitor.instance().onEvent("service_refresh");
            webView.reload();
        } else if (id == R.id.common_back_iv) {//返回
            BackEvent backEvent = new BackEvent();
            backEvent.setBack(true);
            RxBus.getDefault().post(backEvent);
        }
    }

    /**
     * Login state and photo are read on every call, but the view is built only once. When
     * contentView already exists from an earlier call it is returned as is, keeping the web view
     * and its page.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isLogin = SharedPreferencesTools.isLogin(getActivity());
        photoUrl = SharedPreferencesTools.getUserInfo(getActivity(), "photo");
        if (contentView == null) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                title = bundle.getString("title", "");
                isDingzhi = bundle.getBoolean("isDingzhi", false);
                url = bundle.getString("url");
            }
            // A missing or empty url argument falls back to a fixed address when isDingzhi is set,
            // or to the service_url string resource otherwise.
            if (this.url == null || this.url.isEmpty()) {
                if (isDingzhi) {
                    this.url = "https://cloud.elrotor.com.cn/portal/special/hecheng";
                } else {
                    this.url = getString(R.string.service_url);
                }

            }
            contentView = inflater.inflate(R.layout.fragment_service, container, false);
            ImmersedStatusbarUtils.initAfterSetContentViewForFragment(getActivity(), contentView.findViewById(R.id.top_bar));
            setUmPageTitle(title);
            // init must come before updateHeadVisibility, which uses the avatar and back views
            // that init looks up.
            init();
            updateHeadVisibility();
            bindRxBus();
        }
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The web view is detached from its container before destroy, and the field is then
        // nulled, so this block runs at most once.
        if (webView != null) {
            this.webContainer.removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the timing of the tab visit begun in onResume, and only when mContext is set.
        if (mContext != null)
            Monitor.instance().endEvent("tab_service_time");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getResources().getBoolean(R.bool.has_service_head)) {
            // The avatar is reloaded only when the login state or stored photo URL differs from
            // what was last loaded; the message counts are refreshed on every resume while the
            // head is configured.
            if (isLogin != SharedPreferencesTools.isLogin(getActivity()) || !photoUrl.equals(SharedPreferencesTools.getUserInfo(getActivity(), "photo"))) {
                isLogin = SharedPreferencesTools.isLogin(getActivity());
                loadUserHead();
            }
            MessageConfig.updateMessageCount(getContext(), messageNumView, messageRedDotView);
        }
        Monitor.instance().beginEvent("tab_service_time", null);
    }

    @Subscribe
    public void onMessageEvent(MessageEvent messageEvent) {
        // A message event refreshes the counters only when the service head is configured, the
        // same condition onResume uses.
        if (getResources().getBoolean(R.bool.has_service_head)) {
            MessageConfig.updateMessageCount(getContext(), messageNumView, messageRedDotView);
        }
    }
}
