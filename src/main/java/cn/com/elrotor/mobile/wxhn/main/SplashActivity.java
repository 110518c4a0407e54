/*
 * Gates entry to MainActivity behind a one-time privacy-policy consent stored in preferences.
 * Without the flag, the consent layout is shown, and the start button saves the flag and starts
 * MainActivity only when the checkbox is ticked. With the flag already set, MainActivity starts
 * immediately. onStop then finishes this activity once the flag is set, so it is removed only
 * after consent.
 */
package cn.com.elrotor.mobile.wxhn.main;

import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.preferencefile.PreferencesUtil;
import cn.com.elrotor.mobile.base.widget.MyToast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evnedor.wxhn.activity.R;
import com.evnedor.wxhn.activity.databinding.ActivitySplashBinding;

public class SplashActivity extends BaseSlideBackActivity {

    /**
     * The same key is read in onCreate and onStop and written by the start button, so all three
     * must agree on it.
     */
    private static final String PRIVACY_POLICY_KEY = "privacy_policy_pref_key"; // 隐私政策PreferenceKey

    ActivitySplashBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean privacyPolicySigned = PreferencesUtil.getInstance().getBoolean(PRIVACY_POLICY_KEY, false);
        if (!privacyPolicySigned) {
            binding = DataBindingUtil.setContentView(this, R.layout.activity_splash);
            binding.startRightNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An unticked checkbox leaves the flag unset and shows a toast, so the consent
                    // screen reappears on the next launch.
                    if (binding.privacyPolicyCheckBox.isChecked()) {
                        PreferencesUtil.getInstance().setBoolean(PRIVACY_POLICY_KEY, true);
                        startMainActivity();
                    } else {
                        MyToast.show(getApplicationContext(), getString(R.string.privacy_policy_enable_toast));
                    }
                }
            });
            binding.privacyPolicyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The label text only mirrors the checkbox; the start button reads isChecked
                    // directly.
                    binding.checkboxValue.setText(getString(isChecked ? R.string.agree_privacy : R.string.disagree_privacy));
                }
            });
            binding.privacyPolicyPage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/xhnnews/web")
                            .withString("url", "https://news-app.example/policy.html")
                            .navigation();
                }
            });
        } else {
            startMainActivity();
        }
    }

    /**
     * The main screen is started without finishing this one; finishing is left to onStop.
     */
    private void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        setSwipeBackEnable(false);
        setUmPageTitle("启动页");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The flag is read again because it may have been set by the button since onCreate. If the
        // user leaves without agreeing, the activity is not finished here.
        boolean privacyPolicySigned = PreferencesUtil.getInstance().getBoolean(PRIVACY_POLICY_KEY, false);
        if (privacyPolicySigned) {
            finish();
        }
    }
}
