/*
 * Sends the old and new passwords through LoginApi.modifyPwd and relays the result to a
 * BaseCallbackInterface: data goes to onSuccess, an error bean is wrapped in a
 * UserModifyPwdPackage for onFailure, and onFinished becomes onFinish. Nothing is written to local
 * preferences.
 */
package cn.com.elrotor.loginutil.model;

import android.content.Context;

import cn.com.elrotor.loginutil.api.LoginApi;
import cn.com.elrotor.loginutil.bean.UserModifyPwdPackage;
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.model.BaseModel;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.network.NetworkObserver;

public class UserModifyPwdModel extends BaseModel {


    public UserModifyPwdModel(Context context) {
        this.context = context;
    }

    /**
     * callback must be non-null, since no handler checks it.
     */
    public void modifyPwd(String oldpwd, String newpwd, final BaseCallbackInterface<UserModifyPwdPackage> callback) {

        LoginApi.modifyPwd(oldpwd, newpwd, new NetworkObserver<UserModifyPwdPackage>(this) {
            @Override
            public void onDataReceived(UserModifyPwdPackage userModifyPwdPackage) {
                callback.onSuccess(userModifyPwdPackage);
            }

            @Override
            public void onBeanError(BaseBean baseBean) {
                callback.onFailure(new UserModifyPwdPackage(baseBean));
            }

            @Override
            public void onFinished() {
                callback.onFinish();
            }
        });
    }
}
