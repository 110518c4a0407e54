/*
 * Runs the second step of a password reset: it takes the phone number from the "phonenum" extra,
 * starts a 60-second resend countdown, and checks the verification code and new password.
 * submitPasswordReset sends plain or RSA-encrypted values depending on build flags. Asking for a
 * new code goes through the same captcha-or-direct choice as the first step, with VerifyEvent
 * replies handled by onVerifyEvent. Both network observers dismiss the loading indicator: a
 * successful reset closes the screen, and any SMS result restarts the countdown. onDestroy cancels
 * the timer and releases the RxBus subscription.
 */
package cn.com.elrotor.loginutil.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import cn.com.elrotor.composebase.rxbus.Subscribe;
import cn.com.elrotor.loginutil.LoginUtil;
import cn.com.elrotor.loginutil.R;
import cn.com.elrotor.loginutil.WindowFlagConfig;
import cn.com.elrotor.loginutil.bean.SMSCodePackage;
import cn.com.elrotor.loginutil.bean.UserFindPwdPackage;
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance;
import cn.com.elrotor.mobile.common.rxbusevent.VerifyEvent;
import cn.com.elrotor.mobile.common.services.SPIInstance;
import cn.com.elrotor.mobile.common.theme.XhnAppearance;
import cn.com.elrotor.mobile.common.utils.CommonTools;
import cn.com.elrotor.mobile.common.utils.RSAUtilsV2;

import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

/**
 * 填写验证码和新密码界面
 */
public class FindPWSecondStep extends BaseSlideBackActivity implements View.OnClickListener {

    public String verCode = "";
    public String phoneNum;
    /**
     * 用户输入的密码及其RSA加密后的结果
     */
    public String pwd = "";
    /**
     * Recomputed on every submit from the current password, even when validation then fails.
     */
    public String encryptedPwd = "";
    /**
     * Encrypted once in onCreate from the number passed in; used only by the encrypted
     * findPassword call.
     */
    public String encryptedPhoneNum = "";
    public EditText verCodeEdit;
    public ImageView pwdDeleteIcon;
    public EditText pwdEdit;
    public TextView showPwdText;
    public ImageView showPwdIcon;
    /**
     * true means the next toggle reveals the text: the first press switches to a visible input
     * type and sets this false.
     */
    public boolean pwdVisible = true;
    public TextView countdownText;
    public Button registerButton;
    public ImageView topLeftButton;
    public TextView titleView;
    public ImageButton extraButton;
    public boolean isXhnAppearance;
    public Animation shakeAnimation;

    /**
     * 60000 ms in steps of 1000 ms. Each tick shows the remaining whole seconds, so about 59999 ms
     * left gives "(59s)". The resend link stays disabled until onFinish re-enables it.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            if (countdownText.isEnabled()) {
                countdownText.setEnabled(false);
            }
            countdownText.setTextColor(getResources().getColor(R.color.font_red));
            countdownText.setText("(" + millisUntilFinished / 1000 + "s)");
        }

        @Override
        public void onFinish() {
            if (!countdownText.isEnabled()) {
                countdownText.setEnabled(true);
            }
            // Only isXhn builds get their link color reset; other builds keep the red set during
            // ticking.
            if (ComposeBaseApplication.isXhn){
                countdownText.setTextColor(getResources().getColor(R.color.xhn_login_agreement_text));
            }
            countdownText.setText("重新获取");
        }
    };

    /**
     * initTitle must run first because it sets topLeftButton. The timer starts at the end because
     * the first step has just sent a code.
     */
    private void init() {
        initTitle("找回密码");
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        registerButton = findViewById(R.id.register_register);
        pwdDeleteIcon = findViewById(R.id.register_pwd_delete);
        if (null != pwdDeleteIcon){
            pwdDeleteIcon.setOnClickListener(this);
        }
        verCodeEdit = findViewById(R.id.register_ver_code);
        pwdEdit = findViewById(R.id.register_pwd);
        if (null != pwdEdit){
            pwdEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if (!pwdEdit.getText().toString().isEmpty() && pwdDeleteIcon.getVisibility() == View.GONE){
                        pwdDeleteIcon.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (!pwdEdit.getText().toString().isEmpty()){
                        pwdDeleteIcon.setVisibility(View.VISIBLE);
                    } else {
                        pwdDeleteIcon.setVisibility(View.GONE);
                    }
                }
            });
        }
        showPwdText = findViewById(R.id.register_show_pwd);
        showPwdIcon = findViewById(R.id.register_show_pwd_im);
        showPwdIcon.setOnClickListener(this);
        countdownText = findViewById(R.id.register_countdown);
        countdownText.setOnClickListener(this);
        showPwdText.setOnClickListener(this);
        topLeftButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);

        // Same icon tint the first step applies in the isXhnAppearance theme.
        if (isXhnAppearance) {
            int color1 = getResources().getColor(R.color.xhn_login_icon);
            pwdDeleteIcon.setColorFilter(color1);
            showPwdIcon.setColorFilter(color1);
        }
        countDownTimer.start();
    }

    /**
     * 检查验证码、密码格式
     */
    @SuppressLint("NewApi")
    public final void submitPasswordReset() {
        verCode = verCodeEdit.getText().toString();
        pwd = pwdEdit.getText().toString();
        // Encryption runs before any check, so it happens even for input that is rejected.
        encryptedPwd = RSAUtilsV2.encrypt(pwd);
        if (verCode == null || "".equals(verCode)) {
            MyToast.INSTANCE.show("请输入验证码...");
            verCodeEdit.requestFocus();
            verCodeEdit.startAnimation(shakeAnimation);
        } else if (pwd == null || "".equals(pwd)) {
            MyToast.INSTANCE.show("请输入密码...");
            pwdEdit.requestFocus();
            pwdEdit.startAnimation(shakeAnimation);
        } else if (pwd.length() < 6) {
            MyToast.INSTANCE.show("密码至少为6位...");
            pwdEdit.requestFocus();
            pwdEdit.startAnimation(shakeAnimation);
        } else {
            // isXhn or isBenShiPin builds send the plain password and number; other builds send
            // both RSA-encrypted. The verification code is always sent as typed.
            if (ComposeBaseApplication.isXhn || ComposeBaseApplication.application.getResources().getBoolean(R.bool.isBenShiPin)) {
                LoginUtil.findPassword(FindPWSecondStep.this, verCode, pwd, phoneNum);
            } else {
                LoginUtil.findPassword(FindPWSecondStep.this, verCode, encryptedPwd, encryptedPhoneNum);
            }
        }
    }

    /**
     * Resends the SMS code only when the captcha reply carries a non-empty ticket, passing the
     * ticket and random string along.
     */
    @Subscribe
    public void onVerifyEvent(final VerifyEvent verifyEvent) {
        if (!TextUtils.isEmpty(verifyEvent.ticket)) {
            LoginUtil.requestSmsCode(FindPWSecondStep.this, "2", phoneNum, verifyEvent.ticket, verifyEvent.randStr);
        }
    }

    /**
     * A successful reset closes this screen. The first step has already finished, so control
     * returns to whatever opened it.
     */
    public MvvmNetworkObserver<UserFindPwdPackage> pwdResetObserver = new MvvmNetworkObserver<UserFindPwdPackage>() {
        @Override
        public void onSuccess(UserFindPwdPackage result, boolean isEmpty) {
            LoginUtil.dismissLoading();
            MyToast.INSTANCE.show("修改成功！");
            finish();
        }

        @Override
        public void onFailure(ResponseThrowable e) {
            LoginUtil.dismissLoading();
            MyToast.INSTANCE.show(e.getMessage());
        }
    };

    /**
     * The countdown restarts on both success and failure, so the resend link is disabled again
     * after every attempt.
     */
    public MvvmNetworkObserver<SMSCodePackage> smsCodeObserver = new MvvmNetworkObserver<SMSCodePackage>() {
        @Override
        public void onSuccess(SMSCodePackage result, boolean isEmpty) {
            MyToast.INSTANCE.show(result.message);
            countDownTimer.start();
            LoginUtil.dismissLoading();
        }

        @Override
        public void onFailure(ResponseThrowable e) {
            MyToast.INSTANCE.show(e.getMessage());
            countDownTimer.start();
            LoginUtil.dismissLoading();
        }
    };

    public void initTitle(String title) {
        topLeftButton = findViewById(R.id.top_left_btn);
        titleView = findViewById(R.id.top_title_view);
        titleView.setText(title);
    }

    @QtDataInstrumented
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.top_left_btn) {
            finish();
        } else if (id == R.id.register_register) {
            submitPasswordReset();
            SPIInstance.getAnalyticsService().onEvent("activity_register_ok");
        } else if (id == R.id.register_show_pwd || id == R.id.register_show_pwd_im) {
            String pwd = pwdEdit.getText().toString();
            // Toggling does nothing while the field is empty.
            if (!"".equals(pwd) && pwd.length() > 0) {
                if (pwdVisible) {
                    pwdVisible = false;
                    pwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    pwdVisible = true;
                    pwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                showPwdIcon.setSelected(!pwdVisible);
                // Changing the input type can move the cursor, so it is put back at the end of the
                // text.
                pwdEdit.setSelection(pwd.length());
            }
        } else if (id == R.id.register_pwd_delete) {
            // Clearing the text lets the watcher's afterTextChanged hide the delete icon.
            pwdEdit.setText("");
        } else if (id == R.id.register_countdown) {
            // 开启验证开关时先打开人机验证页面
            if (null != AppConfigInstance.appConfig && null != AppConfigInstance.appConfig.getCaptcha_switch()
                    && AppConfigInstance.appConfig.getCaptcha_switch() == 1){
                // Same captcha switch rule as the first step: with the switch at 1 the new code is
                // requested only after the VerifyEvent arrives.
                SPIInstance.umengService.openCaptchaPage(ComposeBaseApplication.application,"https://h5.app.example/app-captcha.html");
            } else {
                LoginUtil.requestSmsCode(this, "2", phoneNum, "", "");
            }
        }
        CommonTools.afterClick(view);
        ClickTracker.trackViewOnClick(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowFlagConfig.apply(this);
        isXhnAppearance = XhnAppearance.isXhnAppearance(this, ComposeBaseApplication.isXhn);
        if (ComposeBaseApplication.isXhn) {
            setContentView(R.layout.xhn_setting_find_pw_second_step_activity);
            /** 顶部状态栏 */
            ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, !isXhnAppearance, false, findViewById(R.id.find_pw_main));
        } else {
            setContentView(R.layout.ashen_setting_find_pw_second_step_activity);
            /** 顶部状态栏 */
            ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, true, false, findViewById(R.id.find_pw_main));
        }
        // The number comes only from the extra set by the first step's success path.
        phoneNum = getIntent().getStringExtra("phonenum");
        encryptedPhoneNum = RSAUtilsV2.encrypt(phoneNum);
        // Registers for VerifyEvent before the resend link can open a captcha page.
        bindRxBus();
        init();
    }

    /**
     * 重写onDestroy方法，解除订阅，及取消定时器
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is nulled after cancelling, so the check keeps a second destroy pass from
        // dereferencing it.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        LoginUtil.release();
        unBindRxBus();
    }
}
