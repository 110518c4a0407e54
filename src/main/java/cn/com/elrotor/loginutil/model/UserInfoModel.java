/*
 * Loads the signed-in user's profile and uploads a new avatar through LoginApi, reporting each
 * outcome to a BaseCallbackInterface. A fetched profile is written into the USERINFO
 * SharedPreferences file before the caller hears of it, so keys that the login and register models
 * also write there, such as uid, uname and photo, are overwritten with the server's latest values.
 */
package cn.com.elrotor.loginutil.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.com.elrotor.loginutil.api.LoginApi;
import cn.com.elrotor.loginutil.bean.UpdateAvatarBean;
import cn.com.elrotor.loginutil.bean.UserInfoPackage;
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.model.BaseModel;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.network.NetworkObserver;

import java.io.File;
import java.io.IOException;

public class UserInfoModel extends BaseModel {

    public UserInfoModel(Context context) {
        this.context = context;
    }

    /**
     * Saves first and then calls onSuccess, so a callback that reads USERINFO already sees the new
     * values; callback must be non-null because no handler here checks it.
     */
    public void fetchUserInfo(final BaseCallbackInterface<UserInfoPackage> callback) {
        LoginApi.getUserInfo(context, new NetworkObserver<UserInfoPackage>(this) {
            @Override
            public void onDataReceived(UserInfoPackage userInfoPackage) {
                saveUserInfo(userInfoPackage);
                callback.onSuccess(userInfoPackage);
            }

            @Override
            public void onBeanError(BaseBean baseBean) {
                callback.onFailure(new UserInfoPackage(baseBean));
            }

            @Override
            public void onFinished() {
                callback.onFinish();
            }
        });
    }

    /**
     * 更新头像到网络
     * @param file File对象
     * @param callback 回调接口
     */
    public void updateAvatar(File file, final BaseCallbackInterface<UpdateAvatarBean> callback){
        // Unlike fetchUserInfo, every callback use here is null-checked, so callback may be null.
        // If LoginApi.updateAvatar throws IOException, the catch reports onFailure(null) and
        // onFinish is not called.
        try {
            LoginApi.updateAvatar(file,new NetworkObserver<UpdateAvatarBean>(this){
                @Override
                public void onDataReceived(UpdateAvatarBean updateAvatarBean) {
                    // Data counts as success only when the bean is non-null, statecode is 1 and
                    // url is non-empty; for example statecode 1 with an empty url goes to
                    // onFailure with that same bean.
                    if (updateAvatarBean != null && updateAvatarBean.statecode == 1 && !TextUtils.isEmpty(updateAvatarBean.url)){
                        if (callback != null){
                            callback.onSuccess(updateAvatarBean);
                        }
                    }else {
                        if (callback != null){
                            callback.onFailure(updateAvatarBean);
                        }
                    }
                }

                @Override
                public void onBeanError(BaseBean baseBean) {
                    if (callback != null){
                        callback.onFailure((UpdateAvatarBean) baseBean);
                    }
                }

                @Override
                public void onFinished() {
                    // Of the handlers in these models, only this one runs the base onFinished
                    // before notifying the caller.
                    super.onFinished();
                    if (callback != null){
                        callback.onFinish();
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            if (callback != null){
                callback.onFailure(null);
            }
        }

    }


    /**
     * Writes nothing when data is null; otherwise stores the profile plus the qq, wechat and sina
     * fields, and commit writes synchronously before returning. It leaves oauth_token and
     * logintype as they were.
     */
    private void saveUserInfo(UserInfoPackage userInfoPackage) {
        if (userInfoPackage.data != null) {
            SharedPreferences prefs = context.getSharedPreferences("USERINFO", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("uid", userInfoPackage.data.uid);
            editor.putString("username", userInfoPackage.data.username);
            editor.putString("uname", userInfoPackage.data.uname);
            editor.putString("mobile", userInfoPackage.data.mobile);
            editor.putString("photo", userInfoPackage.data.photo);
            editor.putString("dateline", userInfoPackage.data.dateline);

            editor.putString("qq", userInfoPackage.data.qq);
            editor.putString("wechat", userInfoPackage.data.wechat);
            editor.putString("sina", userInfoPackage.data.sina);
            editor.commit();
        }
    }


}
