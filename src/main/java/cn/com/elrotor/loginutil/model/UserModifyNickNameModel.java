/*
 * Sends a new nickname through LoginApi.modifyNickName and relays the result to a
 * BaseCallbackInterface: data goes to onSuccess, an error bean is wrapped in a
 * UserModifyNickNamePackage for onFailure, and onFinished becomes onFinish. The stored uname in
 * USERINFO is not updated here.
 */
package cn.com.elrotor.loginutil.model;

import android.content.Context;

import cn.com.elrotor.loginutil.api.LoginApi;
import cn.com.elrotor.loginutil.bean.UserModifyNickNamePackage;
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.model.BaseModel;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.network.NetworkObserver;

public class UserModifyNickNameModel extends BaseModel {
    public UserModifyNickNameModel(Context context) {
        this.context = context;
    }

    /**
     * callback must be non-null because each handler calls it unchecked.
     */
    public void modifyNickName(String uname, final BaseCallbackInterface<UserModifyNickNamePackage> callback) {
        LoginApi.modifyNickName(uname, new NetworkObserver<UserModifyNickNamePackage>(this) {
            @Override
            public void onDataReceived(UserModifyNickNamePackage userModifyNickNamePackage) {
                callback.onSuccess(userModifyNickNamePackage);
            }

            @Override
            public void onBeanError(BaseBean baseBean) {
                callback.onFailure(new UserModifyNickNamePackage(baseBean));
            }

            @Override
            public void onFinished() {
                callback.onFinish();
            }
        });
    }
}
