/*
 * Logs a user in through LoginApi.login and, on success, saves the returned account data,
 * including the auth token under oauth_token, into the USERINFO SharedPreferences file before
 * calling onSuccess. On a server error it may first open the /user/bandlephone route through
 * ARouter, passing values read from a locally built parameter map, and then always reports
 * onFailure; onFinished is forwarded as onFinish.
 */
package cn.com.elrotor.loginutil.model;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.elrotor.loginutil.api.LoginApi;
import cn.com.elrotor.loginutil.bean.UserLoginPackage;
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.model.BaseModel;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.network.NetworkObserver;
import cn.com.elrotor.mobile.network.xhn.XhnAPI;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Map;

public class UserLoginModel extends BaseModel {
    public UserLoginModel(Context context) {
        this.context = context;
    }

    public void login(String username, String password, final BaseCallbackInterface<UserLoginPackage> callback) {
        // The map starts from XhnAPI.getBaseParams and gets the credentials, a fixed type of 0, a
        // logintype of 1 and the push device token; within this method it is read only by the
        // error handler below.
        Map<String, String> params = XhnAPI.getBaseParams();
        params.put("username", username);
        params.put("password", password);
        params.put("type", "0");
        params.put("logintype", "1");
        params.put("RegistrationID", SharedPreferencesTools.getPushDeviceToken());
        LoginApi.login(username, password, new NetworkObserver<UserLoginPackage>(this) {
            @Override
            public void onDataReceived(UserLoginPackage userLoginPackage) {
                saveLoginInfo(userLoginPackage.data);
                callback.onSuccess(userLoginPackage);
            }

            @Override
            public void onBeanError(BaseBean baseBean) {
                // For ErrorID 20003 or 20002 the handler navigates before calling onFailure; any
                // other error goes straight to onFailure.
                if (baseBean.ErrorID == 20003 || baseBean.ErrorID == 20002) {
                    String uid = "";
                    String screenname = "";
                    String profileImage = "";
                    String logintype = "";

                    // Each value defaults to an empty string and is replaced only when the map
                    // holds its key, so a missing key still yields an empty extra; logintype is
                    // read unconditionally and is 1 here.
                    if (params != null) {
                        logintype = params.get("logintype");
                        if (params.containsKey("uid")) {
                            uid = params.get("uid");
                        }
                        if (params.containsKey("screen_name")) {
                            screenname = params.get("screen_name");
                        }

                        if (params.containsKey("profile_image_url")) {
                            profileImage = params.get("profile_image_url");
                        }

                    }
                    ARouter.getInstance().build("/user/bandlephone")
                            .withString("uid", uid)
                            .withString("screen_name", screenname)
                            .withString("profile_image_url", profileImage)
                            .withString("logintype", logintype)
                            .navigation();
                }
                callback.onFailure(new UserLoginPackage(baseBean));
            }

            @Override
            public void onFinished() {
                callback.onFinish();
            }
        });
    }

    /**
     * Always stores logintype as 1 and converts dateline with String.valueOf, so its key holds
     * text whatever the field type. commit writes to disk synchronously, replacing any earlier
     * values under these keys.
     */
    private void saveLoginInfo(UserLoginPackage.Data userLoginPackage) {
        String loginType = "1";
        SharedPreferences prefs = context.getSharedPreferences("USERINFO", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("uid", userLoginPackage.uid);
        editor.putString("username", userLoginPackage.username);
        editor.putString("uname", userLoginPackage.uname);
        editor.putString("oauth_token", userLoginPackage.auth);
        editor.putString("mobile", userLoginPackage.mobile);
        editor.putString("photo", userLoginPackage.photo);
        editor.putString("dateline", String.valueOf(userLoginPackage.dateline));
        editor.putString("logintype", loginType);
        editor.commit();
    }

}
