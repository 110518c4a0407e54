/*
 * Sends a password-recovery request through LoginApi.findPwd and relays the outcome to a
 * BaseCallbackInterface: received data goes to onSuccess, an error bean is wrapped in a
 * UserFindPwdPackage for onFailure, and onFinished is forwarded as onFinish.
 */
package cn.com.elrotor.loginutil.model;

import android.content.Context;

import cn.com.elrotor.loginutil.api.LoginApi;
import cn.com.elrotor.loginutil.bean.UserFindPwdPackage;
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.model.BaseModel;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.network.NetworkObserver;

public class UserFindPwdModel extends BaseModel {

    public UserFindPwdModel(Context context) {
        this.context = context;
    }

    /**
     * callback must be non-null, because each of the three handlers calls it without a check.
     */
    public void findPwd(String username, String mobile, String email,
                        final BaseCallbackInterface<UserFindPwdPackage> callback) {
        LoginApi.findPwd(username, mobile, email, new NetworkObserver<UserFindPwdPackage>(this) {
            @Override
            public void onDataReceived(UserFindPwdPackage userFindPwdPackage) {
                callback.onSuccess(userFindPwdPackage);
            }

            @Override
            public void onBeanError(BaseBean baseBean) {
                callback.onFailure(new UserFindPwdPackage(baseBean));
            }

            @Override
            public void onFinished() {
                callback.onFinish();
            }
        });
    }
}
