/*
 * Serves the login screens and the rest of the app with user-centre requests and session helpers.
 * Each request method first shows the one shared loading popup, then calls LoginApi wrapped in a
 * BaseObserver. The observer it passes is a field read from the calling screen by its concrete
 * class, and a screen type that is not matched passes null. Social login first fetches the
 * platform profile through UmengThirdLogins and only then starts the server login. The session
 * helpers clear the USERINFO preferences, check operator one-key login and load the user's avatar
 * through Glide, and several public methods simply forward to one of these.
 */
package cn.com.elrotor.loginutil;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver;
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable;
import cn.com.elrotor.loginutil.activity.BandlePhone;
import cn.com.elrotor.loginutil.activity.FindPWFirstStep;
import cn.com.elrotor.loginutil.activity.FindPWSecondStep;
import cn.com.elrotor.loginutil.activity.LoginActivity;
import cn.com.elrotor.loginutil.activity.PasswordModifyActivity;
import cn.com.elrotor.loginutil.activity.RegisterActivity;
import cn.com.elrotor.loginutil.activity.RelationThirdLoginActivity;
import cn.com.elrotor.loginutil.activity.UserManagementActivity;
import cn.com.elrotor.loginutil.api.LoginApi;
import cn.com.elrotor.loginutil.bean.UserLoginPackage;
import cn.com.elrotor.loginutil.model.UserSocialLoginModel;
import cn.com.elrotor.loginutil.onekeylogin.MessageActivity;
import cn.com.elrotor.loginutil.setting.NewSettingActivity;
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.common.utils.CircleTransform;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.network.observerv2.BaseObserver;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.voc.xhn.social_sdk_library.ThirdLoginCallback;
import com.voc.xhn.social_sdk_library.UmengThirdLogins;

/**
 * The user-center requests of the login screens: each shows a loading popup, sends the request and
 * hands the reply to the observer field the calling screen declares for it (the screen dismisses
 * the popup there). Also the stored-session helpers other parts call.
 */
public class LoginUtil {
    /**
     * There is one popup for the whole process, shared by all screens. showLoading replaces it and
     * dismissLoading clears it, so at most one popup shown from here is up at a time.
     */
    private static LoadingPopupView loadingPopup;

    private static void showLoading(Activity activity) {
        // Dismissing first keeps a second quick request from leaving the earlier popup on screen
        // with no reference left to dismiss it.
        dismissLoading();
        loadingPopup = new XPopup.Builder(activity).asLoading("请稍候...");
        loadingPopup.show();
    }

    public static void dismissLoading() {
        // After the first call the field is null, so repeated calls do nothing.
        if (loadingPopup != null) {
            loadingPopup.dismiss();
            loadingPopup = null;
        }
    }

    public static void dismissProgress() {
        dismissLoading();
    }

    public static void dismissDialog() {
        dismissLoading();
    }

    public static void onLoginFinished() {
        dismissLoading();
    }

    /**
     * Called from the screens' onDestroy; the popup of a closed screen is dropped.
     */
    public static void release() {
        dismissLoading();
    }

    /**
     * The login-result observer of the screen that offers password, SMS or social login.
     */
    private static MvvmNetworkObserver<UserLoginPackage> loginObserverOf(Activity activity) {
        // Only these three screens declare loginObserver. Any other activity yields null, which
        // login and socialLogin pass on as it is.
        if (activity instanceof LoginActivity) {
            return ((LoginActivity) activity).loginObserver;
        } else if (activity instanceof RegisterActivity) {
            return ((RegisterActivity) activity).loginObserver;
        } else if (activity instanceof MessageActivity) {
            return ((MessageActivity) activity).loginObserver;
        }
        return null;
    }

    public static void login(Activity activity, String username, String password) {
        showLoading(activity);
        LoginApi.login(username, password, new BaseObserver<>(null, loginObserverOf(activity)));
    }

    /**
     * type "1" register, "2" find password, "3" bind phone, "5" SMS login; ticket and randStr are
     * the captcha's answer ("" without captcha).
     */
    public static void requestSmsCode(Activity activity, String type, String phone, String ticket, String randStr) {
        // The field name differs per screen (smsObserver or smsCodeObserver). A screen outside
        // this list gets a null observer but still sees the popup.
        MvvmNetworkObserver observer = null;
        if (activity instanceof RegisterActivity) {
            observer = ((RegisterActivity) activity).smsObserver;
        } else if (activity instanceof MessageActivity) {
            observer = ((MessageActivity) activity).smsObserver;
        } else if (activity instanceof FindPWFirstStep) {
            observer = ((FindPWFirstStep) activity).smsCodeObserver;
        } else if (activity instanceof FindPWSecondStep) {
            observer = ((FindPWSecondStep) activity).smsCodeObserver;
        } else if (activity instanceof BandlePhone) {
            observer = ((BandlePhone) activity).smsCodeObserver;
        }
        showLoading(activity);
        LoginApi.sendSmsCode(type, phone, ticket, randStr, new BaseObserver<>(null, observer));
    }

    public static void sendSmsCode(Activity activity, String type, String phone, String ticket, String randStr) {
        requestSmsCode(activity, type, phone, ticket, randStr);
    }

    /**
     * This and the following request methods take the concrete screen type, so the observer field
     * is read directly and no instanceof lookup is needed.
     */
    public static void register(RegisterActivity activity, String verCode, String password, String phone, String extra) {
        showLoading(activity);
        LoginApi.register(verCode, password, phone, extra, new BaseObserver<>(null, activity.registerObserver));
    }

    public static void findPassword(FindPWSecondStep activity, String verCode, String password, String phone) {
        showLoading(activity);
        LoginApi.findPwd(verCode, password, phone, new BaseObserver<>(null, activity.pwdResetObserver));
    }

    public static void modifyPassword(PasswordModifyActivity activity, String oldPwd, String newPwd) {
        showLoading(activity);
        LoginApi.modifyPwd(oldPwd, newPwd, new BaseObserver<>(null, activity.networkObserver));
    }

    public static void bindPhone(BandlePhone activity, String phone, String verCode, String uid, String screenName,
                                 String profileImageUrl, String loginType, String openId, String unionId, String accessToken) {
        showLoading(activity);
        LoginApi.bindPhone(phone, verCode, uid, screenName, profileImageUrl, loginType, openId, unionId, accessToken,
                new BaseObserver<>(null, activity.userLoginObserver));
    }

    public static void logout(Activity activity) {
        MvvmNetworkObserver observer = null;
        if (activity instanceof UserManagementActivity) {
            observer = ((UserManagementActivity) activity).logoutObserver;
        } else if (activity instanceof NewSettingActivity) {
            observer = ((NewSettingActivity) activity).logoutObserver;
        }
        // No popup here: the log-out observers clear the session and never dismiss one.
        LoginApi.logout(new BaseObserver<>(null, observer));
    }

    public static void unbindThirdParty(RelationThirdLoginActivity activity, String bindType) {
        showLoading(activity);
        LoginApi.unbindThirdParty(bindType, new BaseObserver<>(null, activity.bindResultObserver));
    }

    /**
     * Bind type code of a platform: "3" WeChat, "2" QQ, "4" Weibo.
     */
    private static String loginTypeOf(SHARE_MEDIA media) {
        // Any platform besides WEIXIN and QQ, not only Weibo, falls through to "4".
        if (media == SHARE_MEDIA.WEIXIN) {
            return "3";
        } else if (media == SHARE_MEDIA.QQ) {
            return "2";
        }
        return "4";
    }

    /**
     * Fetches the platform profile and logs in with it; the reply goes to the screen's login
     * observer, and an account without a phone opens the bind-phone flow.
     */
    public static void socialLogin(Activity activity, SHARE_MEDIA media) {
        socialLogin(activity, media, loginObserverOf(activity));
    }

    private static void socialLogin(Activity activity, SHARE_MEDIA media, MvvmNetworkObserver<UserLoginPackage> observer) {
        // The popup appears only once the platform has returned a profile, so a cancelled or
        // failed platform step shows none.
        UmengThirdLogins.getPlatformInfo(activity, media, new ThirdLoginCallback() {
            @Override
            public void onLoginSuccess(String nickname, String avatar, String city, String uid, String province,
                                       String unionid, String openid) {
                showLoading(activity);
                // The platform fields are passed by position into
                // UserSocialLoginModel.socialLogin. Empty strings fill the slots not supplied
                // here, and the media is mapped to its bind type code by loginTypeOf.
                new UserSocialLoginModel().socialLogin(activity, openid, "", uid, unionid, nickname,
                        loginTypeOf(media), avatar, "", "", observer);
            }

            @Override
            public void onLoginFailed(String message) {
                // A failure of the platform step reaches the same observer as a server failure, as
                // a ResponseThrowable holding the platform's message. With no observer it is
                // dropped.
                if (observer != null) {
                    observer.onFailure(new ResponseThrowable(message, null, 0));
                }
            }
        });
    }

    public static void thirdPartyLogin(Activity activity, SHARE_MEDIA media) {
        socialLogin(activity, media);
    }

    /**
     * The older screens' form: the session is stored, then the reply goes to the callback (a
     * failure as a reply holding the message), then onFinish.
     */
    public static void thirdPartyLogin(Activity activity, SHARE_MEDIA media, BaseCallbackInterface<UserLoginPackage> callback) {
        socialLogin(activity, media, new MvvmNetworkObserver<UserLoginPackage>() {
            @Override
            public void onSuccess(UserLoginPackage value, boolean isFromCache) {
                // Unlike the observer form, this path stores the session itself before the
                // callback runs, so the callback can already read it.
                UserSocialLoginModel.saveLoginInfo(value);
                callback.onSuccess(value);
                callback.onFinish();
            }

            @Override
            public void onFailure(ResponseThrowable e) {
                // The failure goes to the callback as a package whose BaseBean carries the error's
                // code and message, and onFinish follows in both branches.
                callback.onFailure(new UserLoginPackage(new BaseBean(0, e.code, e.getMessage())));
                callback.onFinish();
            }
        });
    }

    public static void authorize(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
        // The result arrives through the activity's onActivityResult. The activity must forward it
        // to UMShareAPI, as PersonalCenterActivity does, for the listener to be called.
        UMShareAPI.get(activity).doOauthVerify(activity, media, listener);
    }

    /**
     * Whether the operator one-key login can run on this device with the given SDK secret.
     */
    public static boolean isOneKeyLoginSupported(Context context, String secret) {
        PhoneNumberAuthHelper helper = PhoneNumberAuthHelper.getInstance(context, null);
        // The secret must be set before checkEnvAvailable, which answers for the secret just
        // given.
        helper.setAuthSDKInfo(secret);
        return helper.checkEnvAvailable();
    }

    /**
     * Forgets the stored session (the USERINFO preferences).
     */
    public static void clearLoginInfo() {
        // commit writes synchronously, so a read right after it sees the empty store. Every key in
        // USERINFO is removed.
        ComposeBaseApplication.appContext.getSharedPreferences("USERINFO", Context.MODE_PRIVATE).edit().clear().commit();
    }

    public static void clearUserInfo() {
        clearLoginInfo();
    }

    /**
     * Shows the logged-in user's stored avatar, cut to a circle, over a plain placeholder of the
     * given colour; a logged-out user gets the default head.
     */
    public static void loadUserHead(Context context, ImageView imageView, int placeholderColor) {
        String photo = SharedPreferencesTools.getUserInfo("photo");
        // Both conditions must pass. For example, a stored photo URL while logged out still gives
        // the default head.
        if (!SharedPreferencesTools.isLogin() || TextUtils.isEmpty(photo)) {
            imageView.setImageResource(R.mipmap.icon_personal);
            return;
        }
        // The colour placeholder shows while the image loads, a failed load falls back to the same
        // default head, and CircleTransform crops the image.
        RequestOptions options = new RequestOptions()
                .placeholder(new ColorDrawable(placeholderColor))
                .error(R.mipmap.icon_personal)
                .transform(new CircleTransform(context));
        Glide.with(context).load(photo).apply(options).into(imageView);
    }

    public static void showUserHead(Context context, ImageView imageView, int placeholderColor) {
        // Forwards unchanged to loadUserHead, as loadAvatar below does.
        loadUserHead(context, imageView, placeholderColor);
    }

    public static void loadAvatar(Context context, ImageView imageView, int placeholderColor) {
        loadUserHead(context, imageView, placeholderColor);
    }
}
