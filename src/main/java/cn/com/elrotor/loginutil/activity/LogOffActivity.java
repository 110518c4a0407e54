package cn.com.elrotor.loginutil.activity;

import android.os.Bundle;
import android.widget.TextView;

import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;

/**
 * The account log-off page that UserManagementActivity's "注销账号" opens. The server side of
 * log-off is not among the app's login endpoints (LoginApiInterface), so the page only states how
 * the account is closed.
 */
public class LogOffActivity extends BaseSlideBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setText("注销账号");
        setContentView(text);
        setTitle("注销账号");
    }
}
