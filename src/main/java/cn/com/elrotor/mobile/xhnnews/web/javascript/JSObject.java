/*
 * Connects a WebView page's script to the host app. Methods marked @JavascriptInterface can be
 * called from page script, and most of them answer by posting a loadUrl("javascript:fn(json)")
 * call to the WebView's UI thread, which hands a JSON string to a named page function. The fields
 * game_type, game_id and isGame are shared state. beginShare records the game identifiers that
 * setShareResult later includes, and setEnableGame sets isGame, which decides whether closePage
 * finishes the activity at once or asks first through exitDialog. setShareResult, getShortVideo,
 * showExitDialog and dismissExitDialog lack the annotation, so only Java code can call them.
 */
package cn.com.elrotor.mobile.xhnnews.web.javascript;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import cn.com.elrotor.loginutil.activity.LoginActivity;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.base.rxbus.event.SetWebBgColorEvent;
import cn.com.elrotor.mobile.base.rxbus.event.SetWebTitleEvent;
import cn.com.elrotor.mobile.base.rxbus.event.ShortVideoCallbackEvent;
import cn.com.elrotor.mobile.base.umeng.Monitor;
import cn.com.elrotor.mobile.base.util.CommonTools;
import cn.com.elrotor.mobile.base.util.DateUtil;
import cn.com.elrotor.mobile.base.util.DexterExt;
import cn.com.elrotor.mobile.base.util.DialogOnDeniedPermissionListener;
import cn.com.elrotor.mobile.base.util.Logcat;
import cn.com.elrotor.mobile.base.util.MD5Tools;
import cn.com.elrotor.mobile.base.util.SecretUtil;
import cn.com.elrotor.mobile.base.util.Tools;
import cn.com.elrotor.mobile.base.widget.sweetalert.SweetAlertDialog;
import cn.com.elrotor.mobile.network.Config;
import cn.com.elrotor.mobile.tbswebview.X5WebView;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.web.WebPageActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.voc.xhn.social_sdk_library.CustomShare;

import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds a context and an activity, both resolved once in the constructor from the WebView, and
 * reused by every bridge method.
 */
public class JSObject {

    /**
     * The activity can be null, so most entry points return early when it is.
     */
    private Context context;
    private Activity activity;
    private X5WebView mWebView;

    /**
     * Written by setEnableGame on the UI thread and read by closePage, which runs on the bridge
     * thread.
     */
    public boolean isGame = false;
    /**
     * Both stay empty until beginShare finds the matching key, and they are never reset, so a
     * value persists into later share results.
     */
    public String game_type = "";
    public String game_id = "";

    public JSObject(X5WebView mWebView) {
        context = mWebView.getContext();
        activity = CommonTools.findActivity(context);
        this.mWebView = mWebView;
    }

    /**
     * Builds the payload for the page's setShareResult. For example, status 1 with game_type
     * "quiz" and an empty game_id gives {"status":"1","game_type":"quiz"}. Any status other than
     * 1, such as 2, gives "0".
     */
    private String getShareResult(int status) {
        JSONObject object = new JSONObject();
        try {
            object.put("status", status == 1 ? "1" : "0");
            if (!TextUtils.isEmpty(game_type)) {
                object.put("game_type", game_type);
            }
            if (!TextUtils.isEmpty(game_id)) {
                object.put("game_id", game_id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * 设置分享按钮
     *
     * @param params
     */
    @JavascriptInterface
    public void setShare(String params) {

        // With no activity there is nowhere to store the share settings.
        if (activity == null) {
            return;
        }

        // Only a WebPageActivity carries the share fields; any other host ignores the call.
        if (activity instanceof WebPageActivity) {

            String share_title = "";
            String share_des = "";
            String share_url = "";
            String share_img = "";

            // A missing key throws at its getString, so keys read earlier keep their values and
            // the rest stay "". The fields below are still assigned and custom sharing is still
            // switched on. For example, JSON with only share_title and share_des leaves the URL
            // and image empty.
            try {
                JSONObject object = new JSONObject(params);
                share_title = object.getString("share_title");
                share_des = object.getString("share_des");
                share_url = object.getString("share_url");
                share_img = object.getString("share_img");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ((WebPageActivity) activity).useCustomShare = true;
            ((WebPageActivity) activity).shareTitle = share_title;
            ((WebPageActivity) activity).shareContent = share_des;
            ((WebPageActivity) activity).shareImage = share_url;
            ((WebPageActivity) activity).shareLink = share_img;
        }
    }

    /**
     * 开始分享
     *
     * @param params
     */
    @JavascriptInterface
    public void beginShare(String params) {

        if (activity == null) {
            return;
        }

        // Unlike setShare, a missing share key aborts the whole call. Because the game keys are
        // read after the four share keys, game_type and game_id are updated only when all four are
        // present.
        try {

            JSONObject object = new JSONObject(params);

            final String share_title = object.getString("share_title");
            final String share_des = object.getString("share_des");
            final String share_url = object.getString("share_url");
            final String share_img = object.getString("share_img");

            if (object.has("game_type")) {
                game_type = object.getString("game_type");
            }

            if (object.has("game_id")) {
                game_id = object.getString("game_id");
            }

            // Bridge methods run off the UI thread, so the share UI is started through the
            // WebView's handler.
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    CustomShare.share(activity, share_title, share_des, share_url, share_img);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a share outcome back to the page. The status is mapped to "1" or "0" by
     * getShareResult, together with any stored game identifiers.
     */
    public void setShareResult(int status) {
        if (mWebView != null) {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    // The payload is a JSON object literal, so it is placed directly as the
                    // function argument without quoting.
                    mWebView.loadUrl("javascript:setShareResult(" + getShareResult(status) +
                            ")");
                }
            });
        }
    }

    /**
     * 设置标题
     *
     * @param title
     */
    @JavascriptInterface
    public void setTitle(String title) {
        // Only posts an event on RxBus; the title is applied by whichever subscriber receives it.
        RxBus.getDefault().post(new SetWebTitleEvent(title));
    }

    /**
     * 设置顶部导航栏背景颜色
     *
     * @param color
     */
    @JavascriptInterface
    public void setNavigationBackgroudColor(String color) {
        // The colour string is forwarded unchanged inside the event, with no parsing or checking
        // here.
        RxBus.getDefault().post(new SetWebBgColorEvent(color));
    }

    /**
     * 获取app用户信息
     */
    @JavascriptInterface
    public void getUserInfo() {
        if (activity == null) {
            return;
        }

        // The user counts as logged out when either the stored uid or the stored username is an
        // empty string. In that case the login screen is opened for result with request code 1001,
        // and this call sends nothing to the page.
        if ("".equals(SharedPreferencesTools.getUserInfo(context, "uid")) || "".equals(SharedPreferencesTools.getUserInfo(context,
                "username"))) {
            //未登录
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("isCallBack", true);
            activity.startActivityForResult(intent, 1001);
        } else {
            //已登录
            mWebView.post(new Runnable() {
                @Override
                public void run() {

                    // setUserInfo is invoked only from checkSuccess, so the page gets user data
                    // only after the READ_PHONE_STATE check passes. That check runs before
                    // getUserInfoForWeb reads the device id.
                    DexterExt.checkMethodPermission(context, Manifest.permission.READ_PHONE_STATE, new DexterExt.CheckPermissionCallback() {
                        @Override
                        public void checkSuccess() {
                            mWebView.loadUrl("javascript:setUserInfo(" + getUserInfoForWeb() + ")");
                        }
                    });
                }
            });
        }
    }

    /**
     * 投票-获取app用户信息
     */
    @JavascriptInterface
    public void getUserInfoForVote() {
        // Unlike getUserInfo, this method checks neither login nor a null activity. A logged-out
        // user still gets a payload, with status "0".
        mWebView.post(new Runnable() {
            @Override
            public void run() {

                DexterExt.checkMethodPermission(context, Manifest.permission.READ_PHONE_STATE, new DexterExt.CheckPermissionCallback() {
                    @Override
                    public void checkSuccess() {
                        mWebView.loadUrl("javascript:setUserInfoForVote(" + getUserInfoForWeb() + ")");
                    }
                });

            }
        });
    }

    /**
     * Returns the JSON user payload as a string. If any step throws, filling stops and the keys
     * put so far are returned. For example, a failure while computing a1 leaves a1 through b3 and
     * status out.
     */
    public String getUserInfoForWeb() {
        JSONObject object = new JSONObject();

        try {
            String deviceid = Tools.getDeviceId();                                                  // 设备id
            String timestamp = DateUtil.getTime();                                                  // 设置时间戳
            String uid = SharedPreferencesTools.getUserInfo(context, "uid");                        // 用户id
            String username = SharedPreferencesTools.getUserInfo(context, "username");              // 用户登录名
            String oauth_token = SharedPreferencesTools.getUserInfo(context, "oauth_token");        // 用户token
            String photo = SharedPreferencesTools.getUserInfo(context, "photo");                    // 用户头像
            String dateline = SharedPreferencesTools.getUserInfo(context, "dateline");              // 用户信息最后更新时间
            String mobile = SharedPreferencesTools.getUserInfo(context, "mobile");                  // 用户手机号码
            // code is computed before the JSON keys are filled because b3 below is derived from
            // it.
            String code = MD5Tools.getMD5Str(Config.buildSignature(deviceid));                      // 根据接口签名
            String uuid = SharedPreferencesTools.getUuidToken(context);                             // UUID

            object.put("uid", uid);
            object.put("username", username);
            object.put("token", oauth_token);
            object.put("photo", photo);
            object.put("deviceid", deviceid);
            object.put("code", code);
            object.put("timestamp", timestamp);
            object.put("dateline", dateline);
            object.put("mobile", mobile);

            // Each a and b value comes from SecretUtil.startTwoStep applied to the pair of values
            // shown.
            object.put("a1", SecretUtil.startTwoStep(uid, deviceid));
            object.put("a2", SecretUtil.startTwoStep(uid, timestamp));
            object.put("a3", SecretUtil.startTwoStep(oauth_token, username));

            object.put("b1", SecretUtil.startTwoStep(uuid, oauth_token));
            object.put("b2", SecretUtil.startTwoStep(uuid, timestamp));
            object.put("b3", SecretUtil.startTwoStep(oauth_token, code));

            // uid is read again here rather than taken from the local variable; status is "0" when
            // it is empty and "1" otherwise.
            object.put("status", "".equals(SharedPreferencesTools.getUserInfo(context, "uid")) ? "0" : "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * 开启新页面加载新得url
     *
     * @param title
     * @param url
     */
    @JavascriptInterface
    public void openUrl(String title, String url) {
        // A null or empty url does nothing. Otherwise a new WebPageActivity receives the url and
        // title as extras.
        if (activity == null) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(context, WebPageActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", title);
                context.startActivity(intent);
                // overridePendingTransition must follow startActivity for the custom animation to
                // apply to that transition.
                activity.overridePendingTransition(R.anim.scale_translate_in, R.anim.no_anim);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取位置信息
     */
    @JavascriptInterface
    public void getLocationInfo() {

        // The city comes from index 0 of the stored address array, and latitude and longitude from
        // indexes 0 and 1 of the stored location array.
        JSONObject json = new JSONObject();

        String[] address = SharedPreferencesTools.getLocationAddress(context);

        String[] location = SharedPreferencesTools.getLocation(context);

        try {
            json.put("cityname", address[0]);
            json.put("latitude", location[0]);
            json.put("longitude", location[1]);
            json.put("status", "1");
        } catch (JSONException e) {
            // On a JSON failure a "0" flag is added under the key shown, and the partly filled
            // object is still sent to the page.
            try {
                json.put("stauts", "0");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl("javascript:setLocationInfo(" + json.toString() + ")");
            }
        });

    }

    /**
     * 获取屏幕信息
     * screenWidth:屏幕分辨率宽
     * screenHeight:屏幕分辨率高
     * screenSize:屏幕尺寸
     */
    @JavascriptInterface
    public void getScreenInfo() {


        // The numbers are sent as strings through concatenation. For example, a width of 1080
        // becomes "1080", and a size of 5.5 becomes "5.5".
        int screenWidth = Tools.get_screenWidth(context);
        int screenHeight = Tools.get_screenHeight(context);
        double screenSize = Tools.getScreenSizeOfDevice2(activity);

        JSONObject json = new JSONObject();
        try {

            json.put("screenWidth", "" + screenWidth);
            json.put("screenHeight", "" + screenHeight);
            json.put("screenSize", "" + screenSize);
            json.put("status", "1");
        } catch (JSONException e) {
            try {
                json.put("stauts", "0");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }

        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl("javascript:setScreenInfo(" + json.toString() + ")");
            }
        });

    }

    /**
     * 拨打电话
     */
    @JavascriptInterface
    public void callPhone(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
        // Only a missing dialer app is caught.
        try {

            Uri data = Uri.parse("tel:" + phone);
            Intent intent = new Intent(Intent.ACTION_DIAL, data);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 统计点击数量
     *
     * @param value
     */
    @JavascriptInterface
    public void clickCount(String value) {
        // The page's value is passed as the event id. Any exception is swallowed, so a bad value
        // only logs a stack trace.
        try {

            Monitor.instance().onEvent(value);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 录制短视频
     *
     * @param params
     */
    @JavascriptInterface
    public void recordShortVideo(String params) {

        // Dexter needs an activity to show the permission prompts, so without one nothing happens.
        if (activity == null) {
            return;
        }

        mWebView.post(new Runnable() {
            @Override
            public void run() {

                Dexter.withActivity(activity).withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA).withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // The rationale step continues straight to the system prompt without
                        // explaining anything first.
                        token.continuePermissionRequest();
                    }

                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // Recording starts only when storage, audio and camera are all granted.
                        if (report.areAllPermissionsGranted()) {
                            toRecordShortVideo(params);
                        } else {
                            List<PermissionDeniedResponse> responseList = report.getDeniedPermissionResponses();
                            String content = "";
                            // Joins the readable names of the denied permissions with a full-width
                            // comma. For example, two denials give "A，B", with no trailing
                            // separator.
                            for (int i = 0; i < responseList.size(); i++) {
                                content += DexterExt.getPermissionContent(responseList.get(i).getPermissionName());
                                if (i < responseList.size() - 1) {
                                    content += "，";
                                }
                            }

                            // The dialog lists every denied permission, but it is driven by the
                            // first denied response.
                            DialogOnDeniedPermissionListener.Builder.with(context, "需要获取" + content +
                                    "权限,设置后才能使用相关功能").withOpenSettingsButton("设置").withOpenCancelButton("取消").build().onPermissionDenied(responseList.get(0));
                        }
                    }
                }).withErrorListener(new PermissionRequestErrorListener() {
                    @Override
                    public void onError(DexterError error) {
                        // Request errors are only logged; the page gets no reply.
                        Logcat.E("There was an error: " + error.toString());
                    }
                }).check();
            }
        });
    }

    /**
     * Parses the page's options and opens the recorder through ARouter. Parsing stops at the first
     * missing key, so a missing file_name leaves duration 0 and type "", yet navigation still
     * happens with an empty file name.
     */
    private void toRecordShortVideo(String params) {
        String key = "";
        int duration = 0;
        String type = "";
        try {
            JSONObject object = new JSONObject(params);
            key = object.getString("file_name");
            duration = object.getInt("max_duration");
            type = object.getString("type");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            Postcard postcard = ARouter.getInstance().build("/tcvideorecord/record").withString("file_name", key);
            // The duration is given in seconds and passed on in milliseconds only when above 5.
            // For example, 15 becomes 15000, while 5 or less leaves the recorder's own default in
            // place.
            if (duration > 5) {
                postcard.withInt("record_config_max_duration", duration * 1000);
            }

            if (!TextUtils.isEmpty(type)) {
                postcard.withString("upload_type", type);
            }

            postcard.withTransition(R.anim.scale_translate_in, R.anim.no_anim).navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获得短视频录制信息
     */
    public String getShortVideo(ShortVideoCallbackEvent event) {

        // Copies the four fields of the event into a JSON string. A failure returns whatever keys
        // were already put.
        JSONObject object = new JSONObject();

        try {
            object.put("status", event.status);
            object.put("video_id", event.video_id);
            object.put("video_url", event.video_url);
            object.put("cover_url", event.cover_url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * 是否禁用游戏页面滑动关闭等功能
     *
     * @param params
     */
    @JavascriptInterface
    public void setEnableGame(String params) {
        // Runs on the UI thread because it changes views. Only the exact string "true" enables
        // game mode; null, "" or anything else disables it.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!TextUtils.isEmpty(params) && params.equals("true")) {
                        isGame = true;
                        if (activity != null && activity instanceof SwipeBackActivity) {
                            ((SwipeBackActivity) activity).setSwipeBackEnable(false);
                            // Swipe-back is changed before the top bar is looked up. If the layout
                            // has no top_bar, the exception is caught after swipe-back has already
                            // changed.
                            activity.findViewById(R.id.top_bar).setVisibility(View.GONE);
                        }
                    } else {
                        isGame = false;
                        if (activity != null && activity instanceof SwipeBackActivity) {
                            ((SwipeBackActivity) activity).setSwipeBackEnable(true);
                            activity.findViewById(R.id.top_bar).setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Holds the most recent exit dialog so dismissExitDialog can close it. Each showExitDialog
     * replaces it.
     */
    SweetAlertDialog exitDialog;

    /**
     * Does nothing when no dialog exists or the current one is already hidden.
     */
    public void dismissExitDialog() {
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
    }

    /**
     * 关闭页面
     */
    @JavascriptInterface
    public void closePage() {
        // In game mode, closing needs confirmation and the dialog is built on the UI thread.
        // Otherwise the activity finishes at once.
        try {

            if (activity != null) {
                if (isGame) {
                    mWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            showExitDialog();
                        }
                    });
                } else {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showExitDialog() {

        // Without a context and an activity there is nothing to attach the dialog to or to finish.
        if (context == null || activity == null) {
            return;
        }

        // 3: warning style dialog
        exitDialog = new SweetAlertDialog(context, 3)
                .setTitleText("是否退出？")
                .showCancelButton(true)
                .setCancelText("否")
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // Choosing "否" only hides the dialog and leaves the page open.
                        sweetAlertDialog.dismiss();

                    }
                })
                .setConfirmText("是")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // Choosing "是" hides the dialog before finishing, and checks the activity
                        // again because it is read at click time.
                        sweetAlertDialog.dismiss();
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                });

        // The dialog is kept in exitDialog before it is shown, so dismissExitDialog can reach it
        // while it is visible.
        exitDialog.show();
    }
}
