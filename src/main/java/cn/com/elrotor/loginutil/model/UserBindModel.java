/*
 * Passes an account-binding request straight to LoginApi.bindAccount, wrapping the caller's
 * observer in a BaseObserver so the result reaches it. No state is kept, so both constructors
 * behave the same.
 */
package cn.com.elrotor.loginutil.model;

import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver;
import cn.com.elrotor.composebase.network.beans.VocBaseResponse;
import cn.com.elrotor.loginutil.api.LoginApi;
import cn.com.elrotor.mobile.network.observerv2.BaseObserver;

public class UserBindModel {
    public UserBindModel() {
    }

    public void bindAccount(String openid, String access_token, String sid, String token, String uname, String photo, String logintype, MvvmNetworkObserver<VocBaseResponse> loginObserver) {
        LoginApi.bindAccount(openid, access_token, sid, token, uname, photo, logintype, new BaseObserver<VocBaseResponse>(null, loginObserver));
    }

    public UserBindModel(int i) {
    }
}
