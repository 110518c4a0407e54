/*
 * Runs the operator one-key login. onCreate checks support, builds the auth helper with a token
 * listener, installs the FullPortConfig page and asks for a token. A token is exchanged through
 * LoginApi, and loginObserver saves the result, closes the auth page, reports success and
 * finishes. An unsupported device, a failed token or a failed login each ends in fallBack, which
 * opens MessageActivity and finishes.
 */
package cn.com.elrotor.loginutil.onekeylogin;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver;
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable;
import cn.com.elrotor.composebase.rxbus.RxBus;
import cn.com.elrotor.loginutil.LoginUtil;
import cn.com.elrotor.loginutil.R;
import cn.com.elrotor.loginutil.api.LoginApi;
import cn.com.elrotor.loginutil.bean.UserLoginPackage;
import cn.com.elrotor.loginutil.model.UserSocialLoginModel;
import cn.com.elrotor.loginutil.onekeylogin.config.FullPortConfig;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.common.rxbusevent.LoginEvent;
import cn.com.elrotor.mobile.network.observerv2.BaseObserver;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;

/**
 * One-key login with the operator's number. Where the device cannot use it, the SMS code login
 * (MessageActivity) opens instead; a failed token request falls back the same way.
 */
public class OneKeyLoginActivity extends AppCompatActivity {
    /**
     * This value is passed to getLoginToken as its timeout in milliseconds.
     */
    private static final int TOKEN_TIMEOUT_MS = 5000;
    /**
     * It stays null when support is missing, which is why fallBack checks it.
     */
    public PhoneNumberAuthHelper authHelper;

    public MvvmNetworkObserver<UserLoginPackage> loginObserver = new MvvmNetworkObserver<UserLoginPackage>() {
        @Override
        public void onSuccess(UserLoginPackage result, boolean fromCache) {
            UserSocialLoginModel.saveLoginInfo(result);
            authHelper.quitLoginPage();
            MyToast.INSTANCE.show(result.message);
            // RESULT_OK tells a caller that started this screen for a result that login succeeded;
            // the LoginEvent also reaches listeners that did not.
            setResult(RESULT_OK);
            RxBus.getInstance().post(new LoginEvent(true));
            finish();
        }

        @Override
        public void onFailure(ResponseThrowable throwable) {
            MyToast.INSTANCE.show(throwable.getMessage());
            fallBack();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String secret = getString(R.string.aliyun_onekey_login);
        // The support check runs before the helper exists, so a fallback here skips the auth page
        // entirely.
        if (!LoginUtil.isOneKeyLoginSupported(this, secret)) {
            fallBack();
            return;
        }
        authHelper = PhoneNumberAuthHelper.getInstance(this, new TokenResultListener() {
            @Override
            public void onTokenSuccess(String token) {
                // The observer owner is null; the login reply goes to loginObserver.
                LoginApi.oneKeyLogin(token, new BaseObserver<>(null, loginObserver));
            }

            @Override
            public void onTokenFailed(String reason) {
                fallBack();
            }
        });
        authHelper.setAuthSDKInfo(secret);
        new FullPortConfig(this, authHelper).configureAuthUi();
        // The result arrives later in the listener above, while onCreate returns at once.
        authHelper.getLoginToken(this, TOKEN_TIMEOUT_MS);
    }

    public final void fallBack() {
        if (authHelper != null) {
            // Closes the operator login page, if one was opened, before switching screens.
            authHelper.quitLoginPage();
        }
        startActivity(new Intent(this, MessageActivity.class));
        // Finishing removes this screen, so back from the SMS login does not return here.
        finish();
    }
}
