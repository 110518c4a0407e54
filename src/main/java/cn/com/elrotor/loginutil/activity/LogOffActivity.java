/*
 * Screen whose confirm button asks the server to close the account through LoginApi.logoff, with
 * logoffObserver handed to BaseObserver as the receiver of the reply. On success the local session
 * is cleared, the server's message is shown, the screen closes and a LoginEvent(false) goes out on
 * RxBus. On failure only the message is shown and the screen stays open for another try. No
 * loading popup is shown, so each tap sends a new request.
 */
package cn.com.elrotor.loginutil.activity;

import android.os.Bundle;

import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver;
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable;
import cn.com.elrotor.composebase.network.beans.VocBaseResponse;
import cn.com.elrotor.composebase.rxbus.RxBus;
import cn.com.elrotor.loginutil.LoginUtil;
import cn.com.elrotor.loginutil.R;
import cn.com.elrotor.loginutil.api.LoginApi;
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.common.rxbusevent.LoginEvent;
import cn.com.elrotor.mobile.network.observerv2.BaseObserver;

/**
 * The account log-off page that UserManagementActivity's "注销账号" opens: on the user's confirm the
 * server closes the account (user/logoff) and the app signs out.
 */
public class LogOffActivity extends BaseSlideBackActivity {

    public MvvmNetworkObserver<VocBaseResponse> logoffObserver = new MvvmNetworkObserver<VocBaseResponse>() {
        @Override
        public void onSuccess(VocBaseResponse response, boolean isCache) {
            // The session is cleared before the event is posted, so listeners that react to the
            // event already find no stored login.
            LoginUtil.clearLoginInfo();
            MyToast.INSTANCE.show(response.message);
            finish();
            RxBus.getInstance().post(new LoginEvent(false));
        }

        @Override
        public void onFailure(ResponseThrowable e) {
            MyToast.INSTANCE.show(e.getMessage());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_off);
        findViewById(R.id.logoff_confirm_btn).setOnClickListener(v -> LoginApi.logoff(new BaseObserver<>(null, logoffObserver)));
    }
}
