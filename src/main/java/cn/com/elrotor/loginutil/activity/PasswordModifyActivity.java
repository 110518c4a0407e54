/*
 * Lets the user change a password on a screen with fields for the current password, a new one and
 * its confirmation. onCreate picks one of two layouts by ComposeBaseApplication.isXhnApp, then
 * init binds the views and click handlers, and onClick routes taps to back, submit or the
 * show/hide toggle. submitPwdModify checks the input locally and, only when every check passes,
 * hands both passwords to LoginUtil.modifyPassword: plain text for the Xhn app, RSA-encrypted
 * otherwise. networkObserver holds the callbacks that dismiss the loading indicator, report the
 * outcome and close the screen on success.
 */
package cn.com.elrotor.loginutil.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver;
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable;
import cn.com.elrotor.loginutil.LoginUtil;
import cn.com.elrotor.loginutil.R;
import cn.com.elrotor.loginutil.WindowFlagConfig;
import cn.com.elrotor.loginutil.bean.UserModifyPwdPackage;
import cn.com.elrotor.loginutil.util.EditTextWatcher;
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.base.widget.VocTextView;
import cn.com.elrotor.mobile.common.services.SPIInstance;
import cn.com.elrotor.mobile.common.theme.XhnAppearance;
import cn.com.elrotor.mobile.common.utils.RSAUtilsV2;

import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

public class PasswordModifyActivity extends BaseSlideBackActivity implements
        View.OnClickListener {

    public EditText oldPwdEt;
    public EditText newPwdEt;
    public EditText confirmPwdEt;
    public Button okBtn;

    public String oldPwd;
    public String newPwd;
    public String savedPwd;

    /**
     * Both are recomputed on every submit, before validation runs, so they hold values even when a
     * check fails or when the plain passwords are sent instead.
     */
    public String encryptedOldPwd;
    public String encryptedNewPwd;

    // title相关
    public ImageView titleLeftIv;
    public ImageButton titleRightBtn;
    public VocTextView titleCenterTv;

    public Animation shakeAnim;
    /**
     * Starts false. onClick flips it on each toggle, and it is set to true exactly when both
     * fields have been switched to the masked password input type.
     */
    public boolean pwdVisible; // 控制密码是否可见
    public TextView showPwdTv;
    public ImageView showPwdIm;

    /**
     * Both callbacks first dismiss the loading indicator so it never stays on screen. A failure
     * shows the exception message and leaves the form open for another try, while a success shows
     * the server's message and finishes the activity.
     */
    public MvvmNetworkObserver networkObserver = new MvvmNetworkObserver<UserModifyPwdPackage>() {
        @Override
        public void onFailure(ResponseThrowable ex) {
            LoginUtil.dismissLoading();
            MyToast.INSTANCE.show(ex.getMessage());
        }

        @Override
        public void onSuccess(UserModifyPwdPackage data, boolean preEmpty) {
            LoginUtil.dismissLoading();
            MyToast.INSTANCE.show(data.message);
            PasswordModifyActivity.this.finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowFlagConfig.apply(this);
        // Computed before the layout is set because it decides the status-bar icon style here and
        // the title tint further down. The non-Xhn branch always passes false for that style,
        // whatever the theme.
        boolean isDarkMode = XhnAppearance.isDarkMode(this, ComposeBaseApplication.isXhnApp);
        if (ComposeBaseApplication.isXhnApp) {
            setContentView(R.layout.xhn_activity_password_modify);
            ImmersedStatusbarUtils.initAfterSetContentViewForActivity(PasswordModifyActivity.this, !isDarkMode, true, findViewById(R.id.main_layout));
        } else {
            setContentView(R.layout.activity_password_modify);
            ImmersedStatusbarUtils.initAfterSetContentViewForActivity(PasswordModifyActivity.this, false, true, findViewById(R.id.main_layout));
        }
        // init must run before the dark-mode tint, because titleCenterTv and titleLeftIv are only
        // assigned inside it through initTitleBar.
        init();
        if (isDarkMode) {
            int titleColor = getColor(R.color.xhn_setting_text_primary);
            titleCenterTv.setTextColor(titleColor);
            titleLeftIv.setColorFilter(titleColor);
        }
    }

    private void init() {
        // initTitleBar has to come before the listener set on titleLeftIv below, since that field
        // is null until it runs.
        initTitleBar("\u4fee\u6539\u5bc6\u7801");
        shakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake);

        oldPwdEt = (EditText) findViewById(R.id.activity_pwd_modify_old_et);
        newPwdEt = (EditText) findViewById(R.id.activity_pwd_modify_new1_et);
        confirmPwdEt = (EditText) findViewById(R.id.activity_pwd_modify_new2_et);
        okBtn = (Button) findViewById(R.id.activity_pwd_modify_ok_btn);
        showPwdTv = findViewById(R.id.tv_show_pwd); // 显示/隐藏密码文字
        oldPwdEt.addTextChangedListener(new EditTextWatcher(this, null));
        newPwdEt.addTextChangedListener(new EditTextWatcher(this, null));
        confirmPwdEt.addTextChangedListener(new EditTextWatcher(this, null));

        titleLeftIv.setOnClickListener(this);
        okBtn.setOnClickListener(this);
        showPwdTv.setOnClickListener(this);

        showPwdIm = findViewById(R.id.show_pwd_im);  // 显示/隐藏密码
        showPwdIm.setOnClickListener(this);
    }

    public void initTitleBar(String title) {
        titleLeftIv = (ImageView) findViewById(R.id.common_left);
        titleRightBtn = (ImageButton) findViewById(R.id.common_right);
        titleCenterTv = (VocTextView) findViewById(R.id.common_center);
        titleCenterTv.setText(title);
    }

    /**
     * Reads the fields afresh on each tap. Nothing reaches the network unless all five checks
     * pass; a failing check only shows a toast, focuses the offending field and shakes it.
     */
    public final void submitPwdModify() {
        oldPwd = oldPwdEt.getText().toString();
        newPwd = newPwdEt.getText().toString();

        encryptedOldPwd = RSAUtilsV2.encrypt(oldPwd);
        encryptedNewPwd = RSAUtilsV2.encrypt(newPwd);
        // Only the first failing check is reported. The order is: empty current password, empty
        // new password, new password under 6 characters, new equal to current, then a confirmation
        // that differs from the new password.
        if (oldPwd.isEmpty()) {
            MyToast.INSTANCE.show("\u5f53\u524d\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a");
            oldPwdEt.requestFocus();
            oldPwdEt.startAnimation(shakeAnim);
        } else if (newPwd.isEmpty()) {
            MyToast.INSTANCE.show("\u65b0\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a");
            newPwdEt.requestFocus();
            newPwdEt.startAnimation(shakeAnim);
        } else if (newPwd.length() < 6) {
            MyToast.INSTANCE.show("\u65b0\u5bc6\u7801\u4e0d\u80fd\u5c11\u4e8e6\u4f4d");
            newPwdEt.requestFocus();
            newPwdEt.startAnimation(shakeAnim);
        } else if (oldPwd.equals(newPwd)) {
            MyToast.INSTANCE.show("\u65b0\u5bc6\u7801\u4e0d\u80fd\u4e0e\u5f53\u524d\u5bc6\u7801\u76f8\u540c");
            newPwdEt.requestFocus();
            newPwdEt.startAnimation(shakeAnim);
        } else if (!newPwd.equals(confirmPwdEt.getText().toString())) {
            MyToast.INSTANCE.show("\u4e24\u6b21\u65b0\u5bc6\u7801\u8f93\u5165\u4e0d\u4e00\u81f4");
            confirmPwdEt.requestFocus();
            confirmPwdEt.startAnimation(shakeAnim);
        } else {
            // The same validated passwords are sent in two forms. For example, in the Xhn app the
            // typed text goes as is, in any other app the RSAUtilsV2 results computed above are
            // sent.
            if (ComposeBaseApplication.isXhnApp) {
                LoginUtil.modifyPassword(PasswordModifyActivity.this, oldPwd, newPwd);
            } else {
                LoginUtil.modifyPassword(PasswordModifyActivity.this, encryptedOldPwd, encryptedNewPwd);
            }
        }
    }

    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        // Each branch matches a view id. Back closes the screen before logging its analytics
        // event, and submit logs its event whether or not validation passed.
        int id = v.getId();
        if (id == R.id.common_left) {
            finish();
            SPIInstance.getAnalyticsService().onEvent("personal_center_resetpassword_back");
        } else if (id == R.id.activity_pwd_modify_ok_btn) {
            submitPwdModify();
            SPIInstance.getAnalyticsService().onEvent("personal_center_resetpassword_submit");
        } else if (id == R.id.tv_show_pwd || id == R.id.show_pwd_im) { // 显示/隐藏密码点击事件
            String password = newPwdEt.getText().toString();
            // Only the new-password field is checked. When it is empty the tap does nothing, even
            // if the current-password field has text, and the confirmation field is never switched
            // by either branch.
            if ("".equals(password) || !(password.length() > 0)) {
            } else {
                // A true flag means the fields are masked, so this branch clears it and shows
                // plain text, while the other branch sets it and masks both fields again.
                if (pwdVisible) {
                    pwdVisible = false;
                    oldPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    newPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    showPwdTv.setText("\u663e\u793a\u5bc6\u7801");
                } else {
                    pwdVisible = true;
                    oldPwdEt.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    newPwdEt.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    showPwdTv.setText("\u9690\u85cf\u5bc6\u7801");
                }

                // Both views are marked selected while the text is shown and unselected while it
                // is masked, the inverse of the flag.
                showPwdIm.setSelected(!pwdVisible);
                showPwdTv.setSelected(!pwdVisible);

                // Changing the input type can move the caret, so it is put back after the last
                // character of the new password.
                newPwdEt.setSelection(password.length());
            }
        }
        // Runs after every branch, including taps that matched no id or did nothing.
        ClickTracker.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called after the superclass teardown every time the activity is destroyed, whether by
        // back, by a successful change or by the system.
        LoginUtil.release();
    }

}
