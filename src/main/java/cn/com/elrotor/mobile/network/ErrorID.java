/*
 * Error codes from the server, and the app's reaction to the codes that need the user's attention.
 * `handleError` opens the login or phone-binding page through ARouter paths. Codes 5001–5004, 404
 * and any unlisted code do nothing.
 */
package cn.com.elrotor.mobile.network;

import android.content.Context;

import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.base.rxbus.event.LoginEvent;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 接口错误
 */

public class ErrorID {
    /**
     * 需要登录
     */
    public static final int LOGIN_REQUIRED = 20000;
    /**
     * 登录过期
     */
    public static final int LOGIN_EXPIRED = 20001;
    /**
     * 需要绑定手机号
     */
    public static final int BIND_PHONE_REQUIRED = 20002;
    /**
     * 需要绑定手机号
     */
    public static final int BIND_PHONE_REQUIRED_ALT = 20003;

    public static final int ERROR_5001 = 5001;
    public static final int ERROR_5002 = 5002;
    public static final int ERROR_5003 = 5003;
    public static final int ERROR_5004 = 5004;

    /**
     * 资源不存在
     */
    public static final int NOT_FOUND = 404;

    public static void handleError(Context context, int errorCode) {
        switch (errorCode) {

            case LOGIN_REQUIRED:
                // 需要用户登录, 打开登录页面
                ARouter.getInstance().build("/user/login").navigation();
                break;

            case LOGIN_EXPIRED:
                // 登录过期
                // 清除旧的登录数据, 并通知组件登录状态已变更
                SharedPreferencesTools.clearUserInfo(context);
                // Runs after the stored user data is cleared, so subscribers reacting to the
                // logged-out event already find no saved user.
                RxBus.getDefault().post(new LoginEvent(false));
                // 打开登录页面
                ARouter.getInstance().build("/user/login").navigation();
                break;

            // Both bind-phone codes fall through to the same page.
            case BIND_PHONE_REQUIRED_ALT:
            case BIND_PHONE_REQUIRED:
                // 需要绑定手机号, 打开绑定手机页面
                ARouter.getInstance().build("/user/bandlephone").navigation();
                break;

            // Any other code, including the `ERROR_500x` values and `NOT_FOUND`, is ignored here
            // and left to the caller.
            default:
                break;
        }
    }
}
