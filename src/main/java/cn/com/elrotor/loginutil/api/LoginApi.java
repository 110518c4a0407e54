/*
 * Static user-center requests. Each public method builds a parameter map with params(), passes it
 * to the matching LoginApiInterface method, and hands the resulting Observable to run(). run()
 * sends each reply through checkState() and turns every failure into a ResponseThrowable. It then
 * starts the request at once on the io scheduler and delivers to the caller's observer on the main
 * thread. No state is kept between calls: the oauth_token is read from shared preferences on each
 * call, so each request carries whatever token is stored at that moment.
 */
package cn.com.elrotor.loginutil.api;

import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable;
import cn.com.elrotor.composebase.network.beans.VocBaseResponse;
import cn.com.elrotor.loginutil.bean.MobileVerifyPackage;
import cn.com.elrotor.loginutil.bean.PersonalDataPackage;
import cn.com.elrotor.loginutil.bean.PersonalSectionPackage;
import cn.com.elrotor.loginutil.bean.SMSCodePackage;
import cn.com.elrotor.loginutil.bean.UpdateAvatarBean;
import cn.com.elrotor.loginutil.bean.UserBindPackage;
import cn.com.elrotor.loginutil.bean.UserFindPwdPackage;
import cn.com.elrotor.loginutil.bean.UserInfoPackage;
import cn.com.elrotor.loginutil.bean.UserLoginOutPackage;
import cn.com.elrotor.loginutil.bean.UserLoginPackage;
import cn.com.elrotor.loginutil.bean.UserModifyNickNamePackage;
import cn.com.elrotor.loginutil.bean.UserModifyPwdPackage;
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.network.ErrorHandler;
import cn.com.elrotor.mobile.network.Network;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * User-center requests. Each runs on the io scheduler and answers on the main thread; a reply whose
 * status is not 1 reaches the observer's onError as a ResponseThrowable carrying the server's
 * message and error id, as does any transport error.
 */
public class LoginApi {

    /**
     * Gets the service from Network on each call; this class keeps no proxy of its own.
     */
    private static LoginApiInterface api() {
        return Network.getXhnService(LoginApiInterface.class);
    }

    /**
     * The session token of the logged-in user ("" when logged out) with the given pairs.
     */
    private static Map<String, String> params(String... pairs) {
        Map<String, String> params = new HashMap<>();
        // The token is put before the caller's pairs, and HashMap.put replaces, so a caller pair
        // keyed "oauth_token" would overwrite it.
        params.put("oauth_token", SharedPreferencesTools.getUserInfo("oauth_token"));
        // Arguments are read as alternating key and value. The bound i + 1 < pairs.length drops a
        // trailing key that has no value: with three arguments, i=0 adds one pair, then i=2 stops
        // because 3 < 3 is false. params() with no arguments yields only the token.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            // A null value is sent as "" so the map never holds null, which Retrofit's @FieldMap
            // and @QueryMap refuse.
            params.put(pairs[i], pairs[i + 1] == null ? "" : pairs[i + 1]);
        }
        return params;
    }

    /**
     * The order matters. checkState runs in map() before onErrorResumeNext, so a status error is
     * already a ResponseThrowable and passes through unchanged. Network and parse errors are
     * wrapped with ErrorHandler's message and error id 0. subscribeOn(io) keeps the HTTP call off
     * the main thread, and observeOn(mainThread) moves every callback onto it. Subscribing here
     * starts the request immediately; cancelling is left to the observer through the Disposable it
     * gets in onSubscribe.
     */
    private static <T> void run(Observable<T> request, Observer<T> observer) {
        request.map(LoginApi::checkState)
                .onErrorResumeNext((Throwable e) -> Observable.error(e instanceof ResponseThrowable ? e
                        : new ResponseThrowable(ErrorHandler.getErrorMessage(e), e, 0)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Two reply envelopes are checked. For a BaseBean, statecode is tested and ErrorID is kept.
     * For a VocBaseResponse, stateCode is tested and the id becomes 0. Any other reply type passes
     * unchanged. For example, a BaseBean with statecode 0, ErrorID 1002 and message "expired"
     * becomes ResponseThrowable("expired", null, 1002), which reaches the observer's onError.
     */
    private static <T> T checkState(T reply) throws ResponseThrowable {
        if (reply instanceof BaseBean && ((BaseBean) reply).statecode != 1) {
            BaseBean bean = (BaseBean) reply;
            throw new ResponseThrowable(bean.message, null, bean.ErrorID);
        }
        if (reply instanceof VocBaseResponse && ((VocBaseResponse) reply).stateCode != 1) {
            throw new ResponseThrowable(((VocBaseResponse) reply).message, null, 0);
        }
        return reply;
    }

    public static void login(String username, String password, Observer<UserLoginPackage> observer) {
        // Username and password go as form fields beside the token.
        run(api().login(params("username", username, "password", password)), observer);
    }

    public static void smsLogin(String mobile, String code, Observer<UserLoginPackage> observer) {
        run(api().smsLogin(params("mobile", mobile, "code", code)), observer);
    }

    /**
     * Logs in with the operator token of the one-key login page.
     */
    public static void oneKeyLogin(String token, Observer<UserLoginPackage> observer) {
        run(api().oneKeyLogin(params("token", token)), observer);
    }

    public static void socialLogin(String openid, String access_token, String sid, String token, String uname,
                                   String logintype, String photo, String usertoken, String userSecret,
                                   Observer<UserLoginPackage> observer) {
        // All nine values are sent as form fields under the keys shown; any null one is sent as
        // "".
        run(api().socialLogin(params("openid", openid, "access_token", access_token, "sid", sid, "token", token,
                "uname", uname, "logintype", logintype, "photo", photo, "usertoken", usertoken,
                "userSecret", userSecret)), observer);
    }

    public static void register(String code, String password, String mobile, String extra, Observer<UserLoginPackage> observer) {
        run(api().register(params("code", code, "password", password, "mobile", mobile, "extra", extra)), observer);
    }

    /**
     * type: "1" register, "2" find password, "3" bind phone, "5" SMS login.
     */
    public static void sendSmsCode(String type, String mobile, String ticket, String randStr, Observer<SMSCodePackage> observer) {
        // randStr is sent under the lower-case key "randstr".
        run(api().sendSmsCode(params("type", type, "mobile", mobile, "ticket", ticket, "randstr", randStr)), observer);
    }

    public static void verifyMobile(String mobile, Observer<MobileVerifyPackage> observer) {
        run(api().verifyMobile(params("mobile", mobile)), observer);
    }

    public static void bindPhone(String mobile, String code, String uid, String screenName, String profileImageUrl,
                                 String logintype, String openid, String unionid, String accessToken,
                                 Observer<UserLoginPackage> observer) {
        // Some keys are snake_case (screen_name, profile_image_url, access_token) although the
        // parameters are camelCase; the server reads the keys.
        run(api().bindPhone(params("mobile", mobile, "code", code, "uid", uid, "screen_name", screenName,
                "profile_image_url", profileImageUrl, "logintype", logintype, "openid", openid,
                "unionid", unionid, "access_token", accessToken)), observer);
    }

    public static void findPwd(String code, String password, String mobile, Observer<UserFindPwdPackage> observer) {
        run(api().findPwd(params("code", code, "password", password, "mobile", mobile)), observer);
    }

    public static void modifyPwd(String oldpwd, String newpwd, Observer<UserModifyPwdPackage> observer) {
        run(api().modifyPwd(params("oldpwd", oldpwd, "newpwd", newpwd)), observer);
    }

    public static void modifyNickName(String uname, Observer<UserModifyNickNamePackage> observer) {
        run(api().modifyNickName(params("uname", uname)), observer);
    }

    public static void updateAvatar(String url, Observer<UpdateAvatarBean> observer) {
        run(api().updateAvatar(params("url", url)), observer);
    }

    public static void getUserInfo(Observer<UserInfoPackage> observer) {
        // With no pairs, only the token is sent; getUserInfo is a GET, so it travels as a URL
        // query parameter.
        run(api().getUserInfo(params()), observer);
    }

    public static void logout(Observer<UserLoginOutPackage> observer) {
        // Only the token is posted.
        run(api().logout(params()), observer);
    }

    /** Closes the signed-in user's account. */
    public static void logoff(Observer<VocBaseResponse> observer) {
        // The reply is a bare VocBaseResponse, so a failure carries error id 0.
        run(api().logoff(params()), observer);
    }

    public static void getSections(Observer<PersonalSectionPackage> observer) {
        run(api().getSections(params()), observer);
    }

    /**
     * The home-page header of the user uid.
     */
    public static void getHomeInfo(String uid, Observer<PersonalDataPackage> observer) {
        run(api().getHomeInfo(params("uid", uid)), observer);
    }

    public static void getBindInfo(Observer<UserBindPackage> observer) {
        run(api().getBindInfo(params()), observer);
    }

    public static void checkBindThirdParty(String nickname, String uid, Observer<UserBindPackage> observer) {
        run(api().checkBindThirdParty(params("nickname", nickname, "uid", uid)), observer);
    }

    public static void bindAccount(String openid, String access_token, String sid, String token, String uname,
                                   String photo, String logintype, Observer<VocBaseResponse> observer) {
        // photo is sent before logintype here, the reverse of socialLogin; in a map the order has
        // no effect.
        run(api().bindAccount(params("openid", openid, "access_token", access_token, "sid", sid, "token", token,
                "uname", uname, "photo", photo, "logintype", logintype)), observer);
    }

    public static void unbindThirdParty(String bindType, Observer<VocBaseResponse> observer) {
        // bindType is sent under the key "logintype".
        run(api().unbindThirdParty(params("logintype", bindType)), observer);
    }
}
