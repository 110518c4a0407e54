/*
 * Registers an account through LoginApi.register with the encrypted payload, signature and
 * nickname, then, on success, stores the returned account in the USERINFO SharedPreferences file
 * before calling onSuccess. Error beans become a UserRegisterPackage for onFailure, and onFinished
 * is forwarded as onFinish.
 */
package cn.com.elrotor.loginutil.model;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.elrotor.loginutil.api.LoginApi;
import cn.com.elrotor.loginutil.bean.UserRegisterPackage;
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.model.BaseModel;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.network.NetworkObserver;

public class UserRegisterModel  extends BaseModel{

    public UserRegisterModel(Context context) {
        this.context = context;
    }

    /**
     * callback must be non-null; no handler checks it.
     */
    public void register(String enc_crypto_data, String sign, String uname,final BaseCallbackInterface<UserRegisterPackage> callback){
       LoginApi.register(enc_crypto_data, sign, uname,new NetworkObserver<UserRegisterPackage>(this) {
           @Override
           public void onDataReceived(UserRegisterPackage userRegisterPackage) {
               saveRegisterInfo(userRegisterPackage);
               callback.onSuccess(userRegisterPackage);
           }
           @Override
           public void onBeanError(BaseBean baseBean) {
                    callback.onFailure(new UserRegisterPackage(baseBean));
           }

           @Override
           public void onFinished() {
                    callback.onFinish();
           }
       });
    }



    /**
     * Writes the same keys as the login model's save, including logintype fixed at 1, so after
     * registration the stored keys match those a login writes. dateline is an Integer, so when it
     * is null String.valueOf stores the text null rather than removing the key.
     */
    private void saveRegisterInfo(UserRegisterPackage userRegisterPackage) {
        String loginType = "1";
        SharedPreferences prefs = context.getSharedPreferences("USERINFO", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("uid", userRegisterPackage.uid);
        editor.putString("username", userRegisterPackage.username);
        editor.putString("uname", userRegisterPackage.uname);
        editor.putString("oauth_token", userRegisterPackage.auth);
        editor.putString("mobile", userRegisterPackage.mobile);
        editor.putString("photo", userRegisterPackage.photo);
        editor.putString("dateline", String.valueOf(userRegisterPackage.dateline));
        editor.putString("logintype", loginType);
        editor.commit();
    }
}
