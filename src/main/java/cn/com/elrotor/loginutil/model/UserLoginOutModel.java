/*
 * Sends a logout request through LoginApi.logout and forwards the result to a
 * BaseCallbackInterface: data goes to onSuccess, an error bean is wrapped in a UserLoginOutPackage
 * for onFailure, and onFinished becomes onFinish. It does not touch the stored USERINFO
 * preferences.
 */
package cn.com.elrotor.loginutil.model;

import android.content.Context;

import cn.com.elrotor.loginutil.api.LoginApi;
import cn.com.elrotor.loginutil.bean.UserLoginOutPackage;
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.model.BaseModel;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.network.NetworkObserver;

public class UserLoginOutModel extends BaseModel {

    public UserLoginOutModel(Context context) {
        this.context = context;
    }

    // 退出登录
    public void logout(final BaseCallbackInterface<UserLoginOutPackage> callback) {
        // callback must be non-null, as no handler checks it.
        LoginApi.logout(new NetworkObserver<UserLoginOutPackage>(this) {
            @Override
            public void onDataReceived(UserLoginOutPackage userLoginOutPackage) {
                callback.onSuccess(userLoginOutPackage);
            }

            @Override
            public void onBeanError(BaseBean baseBean) {
                callback.onFailure(new UserLoginOutPackage(baseBean));
            }

            @Override
            public void onFinished() {
                callback.onFinish();
            }
        });
    }
}
