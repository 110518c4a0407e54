/*
 * Sends a social-login request and writes the returned user data to the private USERINFO
 * preferences. socialLogin wraps the caller's observer. On success it stamps the login type onto
 * the response before passing it on. On failure with either of two specific error codes, it first
 * has the loaded ILoginService start account binding with the same credentials, then reports the
 * failure. saveUserInfo is static and needs no instance, and saveLoginInfo only delegates to it.
 */
package cn.com.elrotor.loginutil.model;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver;
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable;
import cn.com.elrotor.loginutil.api.LoginApi;
import cn.com.elrotor.loginutil.bean.UserLoginPackage;
import cn.com.elrotor.mobile.common.services.loginutil.ILoginService;
import cn.com.elrotor.mobile.network.observerv2.BaseObserver;

public class UserSocialLoginModel {

    public UserSocialLoginModel() {
    }

    public void socialLogin(Context context, final String openid, String access_token, final String sid, String token, final String uname,
                            final String loginType, String photo, String usertoken, final String userSecret, final MvvmNetworkObserver<UserLoginPackage> observer) {
        LoginApi.socialLogin(openid, access_token, sid, token, uname, loginType, photo, usertoken, userSecret, new BaseObserver<>(null, new MvvmNetworkObserver<UserLoginPackage>() {
            @Override
            public void onSuccess(UserLoginPackage value, boolean isEmpty) {
                // Overwrites data.logintype with the type this call was made with, so saveUserInfo
                // later stores it. value.data must be non-null here.
                value.data.logintype = loginType;
                observer.onSuccess(value, isEmpty);
            }

            @Override
            public void onFailure(ResponseThrowable e) {
                int code = e.code;
                // Binding is started before the caller hears of the failure, and the caller's
                // onFailure still runs afterwards in every case.
                if (code == 20003 || code == 20002) {
                    ILoginService iLoginService = VocServiceLoader.load(ILoginService.class);
                    // openid and access_token are not passed on to the binding call; the other
                    // credentials are passed unchanged.
                    iLoginService.bindSocialAccount(context, sid, token, uname, loginType, photo, usertoken, userSecret);
                }
                observer.onFailure(e);
            }
        }));
    }

    public static void saveUserInfo(UserLoginPackage loginPackage) {
        SharedPreferences userInfoP = ComposeBaseApplication.appContext.getSharedPreferences("USERINFO", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userInfoP.edit();
        editor.putString("uid", loginPackage.data.uid);
        // nickname and username both receive data.username.
        editor.putString("nickname", loginPackage.data.username);
        editor.putString("username", loginPackage.data.username);
        editor.putString("uname", loginPackage.data.uname);
        editor.putString("oauth_token", loginPackage.data.auth);
        editor.putString("mobile", loginPackage.data.mobile);
        editor.putString("photo", loginPackage.data.photo);
        editor.putString("dateline", String.valueOf(loginPackage.data.dateline));
        String logintype = loginPackage.data.logintype;
        // A null type, as in a response whose login type was never set, is stored as "1".
        editor.putString("logintype", logintype == null ? "1" : logintype);
        // commit writes synchronously, so the values are saved by the time this method returns.
        editor.commit();
    }

    public static void saveLoginInfo(UserLoginPackage loginPackage) {
        saveUserInfo(loginPackage);
    }

    public UserSocialLoginModel(int i) {
    }
}
