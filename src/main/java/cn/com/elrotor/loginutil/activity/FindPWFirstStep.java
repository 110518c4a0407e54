/*
 * Runs the first step of a password reset. It reads a phone number, checks its format and that the
 * agreement box is selected, then asks for an SMS code, either directly or after a
 * human-verification page whose answer comes back as a VerifyEvent on the RxBus. phoneNum is the
 * shared state: submitPhoneNumber sets it, and onVerifyEvent and smsCodeObserver read it. On a
 * successful SMS request the number is saved and FindPWSecondStep opens with it. bindRxBus in
 * onCreate and unBindRxBus in onDestroy bracket the time the screen can receive VerifyEvent.
 */
package cn.com.elrotor.loginutil.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver;
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable;
import cn.com.elrotor.composebase.rxbus.Subscribe;
import cn.com.elrotor.loginutil.LoginUtil;
import cn.com.elrotor.loginutil.R;
import cn.com.elrotor.loginutil.WindowFlagConfig;
import cn.com.elrotor.loginutil.bean.SMSCodePackage;
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance;
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.common.rxbusevent.VerifyEvent;
import cn.com.elrotor.mobile.common.services.IUmengService;
import cn.com.elrotor.mobile.common.services.SPIInstance;
import cn.com.elrotor.mobile.common.theme.XhnAppearance;
import cn.com.elrotor.mobile.common.utils.CommonTools;
import cn.com.elrotor.mobile.common.utils.KeyboardUtil;
import cn.com.elrotor.mobile.common.utils.Tools;

import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

/**
 * 第一步填写手机号页面
 */
public class FindPWFirstStep extends BaseSlideBackActivity {

    /**
     * Passed as the result code to setResult just before this screen finishes after a successful
     * SMS request.
     */
    public final static int REQUEST_CODE_FIND_PW = 10002;
    public Animation shakeAnimation;
    public EditText phoneNumEdit;
    public ImageView phoneDeleteIcon;
    public LinearLayout agreementLayout;
    public ImageView agreementCheck;
    public Button findPwButton;
    public ImageView topLeftButton;
    public TextView titleView;
    public ImageButton extraButton;
    /**
     * Holds the number last read by submitPhoneNumber, so a later VerifyEvent or SMS result uses
     * the submitted number even if the field has been edited since.
     */
    public String phoneNum = "";
    public String extraText = "";
    public boolean isXhnAppearance;

    /**
     * One listener serves every clickable view and dispatches on view id; every branch, including
     * an unmatched id, still reaches afterClick and click tracking at the end.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @QtDataInstrumented
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.top_left_btn) {
                finish();
            } else if (id == R.id.find_pw_btn) {
                submitPhoneNumber();
                // Fires on every press of the button, even when validation fails and no request is
                // sent.
                SPIInstance.getAnalyticsService().onEvent("activity_register_ok");
            } else if (id == R.id.phonenum_delete) {
                if (phoneNumEdit != null){
                    phoneNumEdit.setText("");
                    // The watcher would also hide the icon once the text is empty; this sets it at
                    // once.
                    phoneDeleteIcon.setVisibility(View.GONE);
                }
            } else if (id == R.id.user_agreement_im) {
                // The selected state is the consent flag that submitPhoneNumber checks; nothing
                // else records it.
                if (agreementCheck.isSelected()){
                    agreementCheck.setSelected(false);
                }else {
                    agreementCheck.setSelected(true);
                }
            } else if (id == R.id.privacy_policy) {
                IUmengService s = SPIInstance.umengService;
                // The page address is built from the string resource plus the appid resource by
                // AgreementUrlHelper, and opened with the application context rather than this
                // activity.
                StringBuilder builder = new StringBuilder().append(getString(R.string.xhn_privacy_policy));
                s.openWebPage(ComposeBaseApplication.application,
                        AgreementUrlHelper.buildUrl(getResources(), R.string.appid, builder),
                        "隐私政策");
            } else if (id == R.id.user_agreement) {
                IUmengService s = SPIInstance.umengService;
                StringBuilder builder = new StringBuilder().append(getString(R.string.xhn_user_agreement_url));
                s.openWebPage(ComposeBaseApplication.application,AgreementUrlHelper.buildUrl(getResources(),R.string.appid,builder),"用户协议");
            }
            CommonTools.afterClick(view);
            ClickTracker.trackViewOnClick(view);
        }
    };

    /**
     * initTitle must run first because it assigns topLeftButton, which is dereferenced below when
     * listeners are attached.
     */
    private void init() {
        initTitle("找回密码");
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        findPwButton = findViewById(R.id.find_pw_btn);
        phoneDeleteIcon = findViewById(R.id.phonenum_delete);
        phoneNumEdit = findViewById(R.id.register_phonenum);
        if (null != phoneNumEdit){
            phoneNumEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Only shows the icon; hiding it when the text becomes empty is left to
                    // afterTextChanged, which sets the state both ways.
                    if (!phoneNumEdit.getText().toString().isEmpty() && phoneDeleteIcon.getVisibility() == View.GONE){
                        phoneDeleteIcon.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (!phoneNumEdit.getText().toString().isEmpty()){
                        phoneDeleteIcon.setVisibility(View.VISIBLE);
                    } else {
                        phoneDeleteIcon.setVisibility(View.GONE);
                    }
                }
            });
        }
        if (null != phoneDeleteIcon){
            phoneDeleteIcon.setOnClickListener(clickListener);
        }
        agreementLayout = findViewById(R.id.user_agreement_layout);
        agreementCheck = findViewById(R.id.user_agreement_im);
        agreementCheck.setOnClickListener(clickListener);
        findViewById(R.id.user_agreement).setOnClickListener(clickListener);
        findViewById(R.id.privacy_policy).setOnClickListener(clickListener);
        topLeftButton.setOnClickListener(clickListener);
        findPwButton.setOnClickListener(clickListener);

        // isXhnAppearance must already be set by onCreate, which computes it before calling init.
        if (isXhnAppearance) {
            phoneDeleteIcon.setColorFilter(getResources().getColor(R.color.xhn_login_icon));

            TextView paSelect = findViewById(R.id.user_agreement);
            paSelect.setTextColor(getResources().getColor(R.color.xhn_login_link));
            TextView privacyPolicy = findViewById(R.id.privacy_policy);
            privacyPolicy.setTextColor(getResources().getColor(R.color.xhn_login_link));
        }
    }

    /**
     * Checks run in order: empty text, then format, then agreement; only the first failing check
     * reports. For example, "" gives "请输入手机号...", a malformed number shakes the field, and a valid
     * number without consent hides the keyboard and shakes the agreement row.
     */
    @SuppressLint("NewApi")
    public final void submitPhoneNumber() {
        phoneNum = phoneNumEdit.getText().toString();
        // getText().toString() gives a non-null string here, so the empty check is the one that
        // decides.
        if (phoneNum != null && !"".equals(phoneNum)) {
            if (!Tools.isPhoneNumber(phoneNum)) {
                MyToast.INSTANCE.show(this, "请输入正确的手机号...");
                phoneNumEdit.requestFocus();
                phoneNumEdit.startAnimation(shakeAnimation);
            } else if (!agreementCheck.isSelected()) {
                MyToast.INSTANCE.show("需要先同意《用户协议》和《隐私政策》");
                KeyboardUtil.hideKeyboard(this);
                agreementLayout.startAnimation(shakeAnimation);
            } else {
                // 开启验证开关时先打开人机验证页面
                if (null != AppConfigInstance.appConfig && null != AppConfigInstance.appConfig.getCaptcha_switch()
                        && AppConfigInstance.appConfig.getCaptcha_switch() == 1){
                    // With a loaded config whose captcha switch is 1, only the page opens; the SMS
                    // request waits for onVerifyEvent. A null config, a null switch or any other
                    // value goes straight to the request with empty ticket and random string.
                    SPIInstance.umengService.openCaptchaPage(ComposeBaseApplication.application,"https://h5.app.example/app-captcha.html");
                } else {
                    LoginUtil.requestSmsCode(this, "2", phoneNum, "", "");
                }
            }
        } else {
            MyToast.INSTANCE.show("请输入手机号...");
            phoneNumEdit.requestFocus();
            phoneNumEdit.startAnimation(shakeAnimation);
        }
    }

    /**
     * Called through the RxBus subscription; a null or empty ticket is ignored, so no request is
     * sent without one.
     */
    @Subscribe
    public void onVerifyEvent(final VerifyEvent verifyEvent) {
        if (!TextUtils.isEmpty(verifyEvent.ticket)) {
            LoginUtil.requestSmsCode(this, "2", phoneNum, verifyEvent.ticket, verifyEvent.randStr);
        }
    }

    /**
     * Both branches dismiss the loading indicator first; a failure shows the error message and
     * leaves the user on this screen to retry.
     */
    public MvvmNetworkObserver<SMSCodePackage> smsCodeObserver = new MvvmNetworkObserver<SMSCodePackage>() {

        @Override
        public void onSuccess(SMSCodePackage result, boolean isEmpty) {
            /**
             * 进入下一步
             */
            LoginUtil.dismissLoading();
            MyToast.INSTANCE.show(result.message);
            Intent intent = new Intent(getBaseContext(), FindPWSecondStep.class);
            intent.putExtra("phonenum", phoneNum);
            // Set before finish so the result is delivered to whichever caller started this screen
            // for a result.
            setResult(FindPWFirstStep.REQUEST_CODE_FIND_PW, intent);
            // The submitted number is stored in shared preferences before the next screen opens.
            SharedPreferencesTools.savePhoneNumber(FindPWFirstStep.this, phoneNum);
            startActivity(intent);
            // Finishing here means the second step does not return to this screen when it
            // finishes.
            finish();
        }

        @Override
        public void onFailure(ResponseThrowable e) {
            LoginUtil.dismissLoading();
            MyToast.INSTANCE.show(e.getMessage());
        }
    };

    /**
     * Looks up the shared title bar views; topLeftButton is only valid after this call.
     */
    public void initTitle(String title) {
        topLeftButton = findViewById(R.id.top_left_btn);
        titleView = findViewById(R.id.top_title_view);
        titleView.setText(title);
    }

    /**
     * 重写onCreate方法
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowFlagConfig.apply(this);
        // Computed before the layout and init so both can use it.
        isXhnAppearance = XhnAppearance.isXhnAppearance(this, ComposeBaseApplication.isXhn);
        // The isXhn flag picks between two layouts that share the find_pw_main root id used for
        // the status bar setup.
        if (ComposeBaseApplication.isXhn) {
            setContentView(R.layout.xhn_find_pw_activity);
            /** 顶部状态栏 */
            ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, !isXhnAppearance, false, findViewById(R.id.find_pw_main));
        } else {
            setContentView(R.layout.xhncloud_find_pw_activity);
            /** 顶部状态栏 */
            ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, true, false, findViewById(R.id.find_pw_main));
        }
        // Registers for VerifyEvent before any captcha page can be opened from this screen.
        bindRxBus();
        init();
        SPIInstance.getAnalyticsService().onEvent("personal_forgot_password");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases LoginUtil's resources for this screen, then stops receiving RxBus events.
        LoginUtil.release();
        unBindRxBus();
    }
}
