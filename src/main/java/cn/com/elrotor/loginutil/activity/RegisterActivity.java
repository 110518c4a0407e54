/*
 * Registration screen that collects a phone number, an SMS verification code and a password,
 * checks them locally and hands them to LoginUtil, whose results come back through the three
 * MvvmNetworkObserver fields. Tapping the countdown label either opens a captcha web page, when
 * the app config switch is 1, or requests the SMS code directly. A finished captcha returns as a
 * VerifyEvent on RxBus, which then requests the code for the phone stored by that earlier tap. A
 * successful SMS request starts a 60-second countdown that blocks re-requests. The WeChat, QQ and
 * Sina buttons need the agreement checkbox, and the screen closes on a successful register, login
 * or phone-rebind event.
 */
package cn.com.elrotor.loginutil.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver;
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable;
import cn.com.elrotor.composebase.rxbus.RxBus;
import cn.com.elrotor.composebase.rxbus.Subscribe;
import cn.com.elrotor.loginutil.LoginUtil;
import cn.com.elrotor.loginutil.R;
import cn.com.elrotor.loginutil.WindowFlagConfig;
import cn.com.elrotor.loginutil.bean.SMSCodePackage;
import cn.com.elrotor.loginutil.bean.UserLoginPackage;
import cn.com.elrotor.loginutil.dialogs.LoginReminderDialog;
import cn.com.elrotor.loginutil.event.BandPhoneEvent;
import cn.com.elrotor.loginutil.event.RegisterEvent;
import cn.com.elrotor.loginutil.model.UserSocialLoginModel;
import cn.com.elrotor.loginutil.util.EditTextWatcherZh;
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance;
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.common.rxbusevent.LoginEvent;
import cn.com.elrotor.mobile.common.rxbusevent.VerifyEvent;
import cn.com.elrotor.mobile.common.services.SPIInstance;
import cn.com.elrotor.mobile.common.services.loginutil.UpdateInfoEvent;
import cn.com.elrotor.mobile.common.theme.XhnAppearance;
import cn.com.elrotor.mobile.common.utils.CommonTools;
import cn.com.elrotor.mobile.common.utils.KeyboardUtil;
import cn.com.elrotor.mobile.common.utils.RSAUtilsV2;
import cn.com.elrotor.mobile.common.utils.Tools;
import cn.com.elrotor.mobile.common.views.MyClickableSpan;

import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 帐户注册
 */
public class RegisterActivity extends BaseSlideBackActivity implements
		View.OnClickListener {

	public EditText phoneEdit;
	public Button registerButton;
	public TextView titleView;
	public LinearLayout agreementLayout;
	public ImageView agreementCheck,topRightButton, topLeftButton,nameDeleteButton,verCodeDeleteButton;
	public EditText verCodeEdit, pwdEdit;
	public LinearLayout weixinLayout, qqLayout,sinaLayout;
	public TextView countdownView;
	/**
	 * phone and password are refilled from the inputs on each submit, and phone also on each code
	 * request; registerObserver and onVerifyEvent read these fields later, so they hold the values
	 * from the most recent tap. extra is passed to register as is.
	 */
	public String phone, verCode = "", password = "",extra="",savedPhone, pendingValue = "", encryptedPhone,encryptedPassword="",savedKey;;
	public ViewFlipper pwdFlipper;
	/**
	 * pwdVisible mirrors the flipper child: false pairs with child 0 and a masked field, true with
	 * child 1 and plain text.
	 */
	public boolean pwdVisible = false, darkTheme;
	/**
	 * Remembers which platform was tapped so agreeAgreement can resume that login after the
	 * reminder dialog.
	 */
	public SHARE_MEDIA shareMedia = null;
	public Activity authActivity = null;
	/**
	 * One shake animation instance is reused on whichever input or the agreement row failed
	 * validation.
	 */
	public Animation shakeAnim;

	// 获取验证码回调
	public MvvmNetworkObserver<SMSCodePackage> smsObserver = new MvvmNetworkObserver<SMSCodePackage>(){

		@Override
		public void onSuccess(SMSCodePackage smscp, boolean fromCache) {
			// The countdown starts only after the server accepts the request, so a failed request
			// leaves the label clickable for another try.
			countDownTimer.start();
			LoginUtil.dismissProgress();
			MyToast.INSTANCE.show(smscp.message);
		}

		@Override
		public void onFailure(ResponseThrowable throwable) {
			MyToast.INSTANCE.show(throwable.getMessage());
			LoginUtil.dismissProgress();
		}
	};


	//用户登录回调
	public MvvmNetworkObserver<UserLoginPackage> loginObserver = new MvvmNetworkObserver<UserLoginPackage>(){

		@Override
		public void onSuccess(UserLoginPackage ulp, boolean fromCache) {
			UserSocialLoginModel.saveLoginInfo(ulp);
			LoginUtil.dismissProgress();
			MyToast.INSTANCE.show(ulp.message);
			// This screen's own onLoginEvent also receives this LoginEvent(true) and finishes the
			// activity.
			RxBus.getInstance().post(new LoginEvent(true));
		}

		@Override
		public void onFailure(ResponseThrowable throwable) {
			LoginUtil.dismissProgress();
			MyToast.INSTANCE.show(throwable.getMessage());
		}
	};

	//用户注册回调
	public MvvmNetworkObserver<UserLoginPackage> registerObserver = new MvvmNetworkObserver<UserLoginPackage>(){

		@Override
		public void onSuccess(UserLoginPackage ulp, boolean fromCache) {
			// Stores the returned login info and the registration time, so a successful
			// registration also leaves the user logged in.
			UserSocialLoginModel.saveLoginInfo(ulp);
			SharedPreferencesTools.setRegisterTime(System.currentTimeMillis());
			LoginUtil.dismissProgress();
			MyToast.INSTANCE.show(ulp.message);
			RegisterEvent registerEvent = new RegisterEvent(0);
			registerEvent.success = true;
			// The RegisterEvent carries the plain phone and password fields, not the encrypted
			// copies, whichever form was sent to the server.
			registerEvent.phone = phone;
			registerEvent.password = password;
			RxBus.getInstance().post(registerEvent);
			RxBus.getInstance().post(new UpdateInfoEvent(true));
			SharedPreferencesTools.savePhone(RegisterActivity.this, phone);
			// finish runs last, after every event has been posted and the phone saved.
			finish();
		}

		@Override
		public void onFailure(ResponseThrowable throwable) {
			LoginUtil.dismissProgress();
			MyToast.INSTANCE.show(throwable.getMessage());
		}
	};

	/**
	 * Runs 60000 ms in total with a tick every 1000 ms; the label shows whole seconds by integer
	 * division, e.g. 45300 ms left becomes "(45s)".
	 */
	public CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
		@Override
		public void onFinish() {
			// Re-enables the label when time runs out so a new code can be requested; only the Xhn
			// variant resets the colour, so other builds keep the red set during ticks.
			if (!countdownView.isEnabled()) {
				countdownView.setEnabled(true);
			}
			if (ComposeBaseApplication.isXhn) {
				countdownView.setTextColor(getResources().getColor(
						R.color.xhn_login_agreement_text));
			}
			countdownView.setText("重新获取");

		}

		@Override
		public void onTick(long millisUntilFinished) {
			// A disabled view does not fire its click listener, which stops repeated code requests
			// while the countdown runs.
			if (countdownView.isEnabled()) {
				countdownView.setEnabled(false);
			}
			countdownView.setTextColor(getResources()
					.getColor(R.color.font_red));
			countdownView.setText("("
					+ millisUntilFinished
					/ 1000 + "s)");
		}
	};

	/**
	 * 初始化TopBar
	 */
	public void initTopBar() {
		topLeftButton = (ImageView) findViewById(R.id.top_left_btn);
		// Each top-bar view is null-checked because the layout in use may not contain it.
		if (topLeftButton != null) {
			topLeftButton.setOnClickListener(this);
		}
		topRightButton = (ImageView) findViewById(R.id.top_right_btn);
		if (topRightButton != null) {
			topRightButton.setVisibility(View.INVISIBLE);
		}
		titleView = (TextView) findViewById(R.id.top_title_view);
		if (titleView != null) {
			titleView.setText("注册");
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before init, since init looks up every view by id; Xhn
		// builds get their own layout and follow the dark theme for status bar icons.
		WindowFlagConfig.apply(this);
		darkTheme = XhnAppearance.isDarkTheme(this,ComposeBaseApplication.isXhn);
		if (ComposeBaseApplication.isXhn) {
			setContentView(R.layout.xhn_register_activity);
			ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this,!darkTheme,false,findViewById(R.id.activiy_register_main));
		}else{
			setContentView(R.layout.register_activity);
			ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this,true,false,findViewById(R.id.activiy_register_main));
		}
		init();
		bindRxBus();
		SPIInstance.getAnalyticsService().onEvent("personal_register");
	}


	private void init() {
		// The agreement text is built first; the view lookups and listeners that follow depend
		// only on the layout set in onCreate.
		initTopBar();
		setAgreementText();
		shakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake);
		phoneEdit = (EditText) findViewById(R.id.register_name);
		nameDeleteButton = (ImageView) findViewById(R.id.register_name_delete);
		if (phoneEdit != null && nameDeleteButton != null) {
			//注册或登录的手机号输入框不为空时，X键显示
			phoneEdit.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// onTextChanged only ever shows the clear button; hiding it when the field
					// becomes empty is left to afterTextChanged.
					if (!phoneEdit.getText().toString().isEmpty() && nameDeleteButton.getVisibility() == View.GONE) {
						nameDeleteButton.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void afterTextChanged(Editable s) {
					if (phoneEdit.getText().toString().isEmpty()) {
						nameDeleteButton.setVisibility(View.GONE);
					} else {
						nameDeleteButton.setVisibility(View.VISIBLE);
					}
				}
			});
		}

		pwdEdit = (EditText) findViewById(R.id.register_pwd);
		registerButton = (Button) findViewById(R.id.register_register);
		weixinLayout = (LinearLayout) findViewById(R.id.login_weixin);
		qqLayout = (LinearLayout) findViewById(R.id.login_qq);
		sinaLayout = (LinearLayout) findViewById(R.id.login_sina);
		// Resource booleans decide which third-party login entries are shown; hidden entries keep
		// their click listeners.
		if (!getResources().getBoolean(R.bool.isShowWeiXin)) {
			weixinLayout.setVisibility(View.GONE);
		}
		if (!getResources().getBoolean(R.bool.isShowSina)) {
			sinaLayout.setVisibility(View.GONE);
		}
		if (!getResources().getBoolean(R.bool.isShowQQ)) {
			qqLayout.setVisibility(View.GONE);
		}
		if (weixinLayout != null) {
			weixinLayout.setOnClickListener(this);
		}
		if (qqLayout != null) {
			qqLayout.setOnClickListener(this);
		}
		if (sinaLayout != null) {
			sinaLayout.setOnClickListener(this);
		}
		savedPhone = SharedPreferencesTools.getSavedPhone(RegisterActivity.this);
		if (phoneEdit != null) {
			// A second watcher on the same field, added after the clear-button watcher.
			phoneEdit.addTextChangedListener(new EditTextWatcherZh(null));
			phoneEdit.requestFocus();
		}
		if (registerButton != null) {
			registerButton.setOnClickListener(this);
		}
		verCodeEdit = (EditText) findViewById(R.id.register_ver_code);
		verCodeDeleteButton = (ImageView) findViewById(R.id.register_ver_code_delete);
		// Same show/hide pattern as the phone field: the clear button is visible only while the
		// code field has text.
		if(verCodeEdit != null && verCodeDeleteButton != null) {
			//验证码输入框内容不为空，X键显示
			verCodeEdit.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if (!verCodeEdit.getText().toString().isEmpty()) {
						if(verCodeDeleteButton.getVisibility() == View.GONE) {
							verCodeDeleteButton.setVisibility(View.VISIBLE);
						}
					}
				}

				@Override
				public void afterTextChanged(Editable s) {
					if (verCodeEdit.getText().toString().isEmpty()) {
						verCodeDeleteButton.setVisibility(View.GONE);
					}else{
						verCodeDeleteButton.setVisibility(View.VISIBLE);
					}
				}
			});
		}
		if(nameDeleteButton != null) {
			nameDeleteButton.setOnClickListener(this);
		}
		if(verCodeDeleteButton != null) {
			verCodeDeleteButton.setOnClickListener(this);
		}
		countdownView = (TextView) findViewById(R.id.register_countdown);
		countdownView.setOnClickListener(this);
		pwdFlipper = (ViewFlipper) findViewById(R.id.vf_show_or_hide_pw);
		if (pwdFlipper != null) {
			pwdFlipper.setOnClickListener(this);
		}
		agreementLayout = (LinearLayout) findViewById(R.id.user_agreement_layout);
		agreementCheck = (ImageView) findViewById(R.id.user_agreement_im);
		agreementCheck.setOnClickListener(this);
		// In dark theme the clear icons and every flipper child are tinted; each child of
		// pwdFlipper must be an ImageView because it is cast.
		if(darkTheme){
			int tint = getResources().getColor(R.color.xhn_login_icon);
			nameDeleteButton.setColorFilter(tint);
			verCodeDeleteButton.setColorFilter(tint);
			for (int i = 0; i < pwdFlipper.getChildCount(); i++) {
				ImageView imageView = (ImageView) pwdFlipper.getChildAt(i);
				imageView.setColorFilter(tint);
			}
		}
	}

	// 设置用户协议、隐私政策的超链接文字
	private void setAgreementText() {
		TextView tv = (TextView) findViewById(R.id.tvAgreement);
		String agreement = getString(R.string.agreement_text);
		// Span bounds come from locating each bracketed marker in the resource text; e.g. a marker
		// found at index 7 spans 7 to 13, its six characters. The string resource must contain
		// both markers, since a missing one gives -1 and invalid span bounds.
		int userStart = agreement.indexOf("《用户协议》");
		int userEnd = userStart + "《用户协议》".length();
		int priStart = agreement.indexOf("《隐私政策》");
		int priEnd = priStart + "《隐私政策》".length();
		SpannableString ss = new SpannableString(agreement);
		String userAgreementUrl;
		String privacyPolicyUrl;
		// The user-agreement link is built from the appid resource and the variant's base URL
		// string; Xhn and other builds read different base strings.
		if (ComposeBaseApplication.isXhn) {
			userAgreementUrl = AgreementUrlHelper.buildUrl(ComposeBaseApplication.application.getResources(), R.string.appid, new StringBuilder().append(ComposeBaseApplication.application.getResources().getString(R.string.xhn_user_agreement_url)));
		} else {
			userAgreementUrl = AgreementUrlHelper.buildUrl(ComposeBaseApplication.application.getResources(), R.string.appid, new StringBuilder().append(ComposeBaseApplication.application.getResources().getString(R.string.xhncloud_user_agreement)));
		}
		int linkColor;
		if(ComposeBaseApplication.isXhn){
			linkColor = getResources().getColor(R.color.xhn_login_link);
		}else{
			linkColor = Color.BLACK;
		}
		// Xhn builds use the themed link colour for both links, other builds plain black.
		ss.setSpan(new MyClickableSpan("用户协议",
				userAgreementUrl, linkColor), userStart, userEnd,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		if (ComposeBaseApplication.isXhn) {
			privacyPolicyUrl = AgreementUrlHelper.buildUrl(ComposeBaseApplication.application.getResources(), R.string.appid, new StringBuilder().append(ComposeBaseApplication.application.getResources().getString(R.string.xhn_privacy_policy)));
		} else {
			privacyPolicyUrl = AgreementUrlHelper.buildUrl(ComposeBaseApplication.application.getResources(), R.string.appid, new StringBuilder().append(ComposeBaseApplication.application.getResources().getString(R.string.xhncloud_privacy_policy)));
		}
		if(ComposeBaseApplication.isXhn){
			linkColor = getResources().getColor(R.color.xhn_login_link);
		}else{
			linkColor = Color.BLACK;
		}
		ss.setSpan(new MyClickableSpan("隐私政策",
				privacyPolicyUrl, linkColor), priStart, priEnd,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(ss);
		// LinkMovementMethod is what lets the clickable spans receive taps inside the TextView.
		tv.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	@QtDataInstrumented
	public void onClick(View v) {
		// Dispatches on view id; unless a branch returns early, every tap ends with the shared
		// click handling at the bottom.
		if (v.getId() == R.id.top_left_btn) {
			onBackPressed();
		} else if (v.getId() == R.id.register_register) {
			submitRegister();
			// Logged on every tap of the register button, whether or not validation lets the
			// request go out.
			SPIInstance.getAnalyticsService().onEvent("activity_register_ok");
		} else if (v.getId() == R.id.login_forgotPw) {// 忘记密码
			openFindPassword();
		} else if (v.getId() == R.id.login_weixin) {
			// 授权操作
			shareMedia = SHARE_MEDIA.WEIXIN;
			if (!checkAgreementSelected()) {
				// Early returns skip the shared tail, so the click is tracked here instead and
				// CommonTools.afterClick does not run.
				ClickTracker.trackViewOnClick(v);
				return;
			}
			LoginUtil.thirdPartyLogin(this, shareMedia);
		} else if (v.getId() == R.id.login_qq) {
			shareMedia = SHARE_MEDIA.QQ;
			if (!checkAgreementSelected()) {
				ClickTracker.trackViewOnClick(v);
				return;
			}
			LoginUtil.thirdPartyLogin(this, shareMedia);
		} else if (v.getId() == R.id.login_sina) {
			shareMedia = SHARE_MEDIA.SINA;
			if (!checkAgreementSelected()) {
				ClickTracker.trackViewOnClick(v);
				return;
			}
			LoginUtil.thirdPartyLogin(this, shareMedia);
		} else if (v.getId() == R.id.register_countdown) {
			//获取验证码
			phone = phoneEdit.getText().toString();
			if (phone == null || "".equals(phone)) {
				MyToast.INSTANCE.show("请输入手机号...");
				phoneEdit.requestFocus();
				phoneEdit.startAnimation(shakeAnim);
			}else if(!Tools.isPhoneNumber(phone)){
				MyToast.INSTANCE.show("请输入正确的手机号...");
				phoneEdit.requestFocus();
				phoneEdit.startAnimation(shakeAnim);
			}else if(!agreementCheck.isSelected()){
				MyToast.INSTANCE.show("需要先同意《用户协议》和《隐私政策》");
				KeyboardUtil.hideKeyboard(this);
				agreementLayout.startAnimation(shakeAnim);
			} else {
				// A captcha_switch of exactly 1 sends the user to a web captcha, whose token comes
				// back through onVerifyEvent; a missing config or any other value requests the
				// code at once with empty token and extra.
				if (AppConfigInstance.appConfig != null && AppConfigInstance.appConfig.getCaptcha_switch() != null && AppConfigInstance.appConfig.getCaptcha_switch() == 1){

					SPIInstance.webService.openUrl(ComposeBaseApplication.application, "https://h5.example/app-captcha.html");
				}else{

					LoginUtil.requestSmsCode(this,"1",phone,"","");
				}
			}
		} else if (v.getId() == R.id.register_name_delete) {//点击X键，清空注册手机号
			if (phoneEdit != null) {
				phoneEdit.setText("");
				nameDeleteButton.setVisibility(View.GONE);
			}
		} else if (v.getId() == R.id.register_ver_code_delete) {//点击X键，清空验证码
			if (phoneEdit != null) {
				verCodeEdit.setText("");
				verCodeDeleteButton.setVisibility(View.GONE);
			}
		} else if (v.getId() == R.id.vf_show_or_hide_pw) {
			// The toggle does nothing while the password is empty.
			String pwd = pwdEdit.getText().toString();
			if (!"".equals(pwd)) {
				if (pwd.length() > 0) {
					if (pwdVisible) {
						pwdVisible = false;
						pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT
								| InputType.TYPE_TEXT_VARIATION_PASSWORD);
						pwdFlipper.setDisplayedChild(0);
					} else {
						pwdVisible = true;
						pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
						pwdFlipper.setDisplayedChild(1);
					}
					// Changing the input type moves the cursor, so it is put back at the end of
					// the text.
					pwdEdit.setSelection(pwd.length());
				}
			}
		} else if (v.getId() == R.id.user_agreement_im) {
			// The checkbox is an ImageView whose selected state is what every agreement check
			// reads.
			if (agreementCheck.isSelected()) {
				agreementCheck.setSelected(false);
			} else {
				agreementCheck.setSelected(true);
			}
		}
		// Shared tail for every branch that does not return early.
		CommonTools.afterClick(v);
        ClickTracker.trackViewOnClick(v);
    }

	@SuppressLint("NewApi")
	private void submitRegister() {
		// All three inputs are read and the phone and password encrypted before validation, so the
		// encrypted fields are refreshed even when a check fails.
		verCode = verCodeEdit.getText().toString();
		password = pwdEdit.getText().toString();
		phone = phoneEdit.getText().toString();
		encryptedPhone= RSAUtilsV2.encrypt(phone);
		encryptedPassword = RSAUtilsV2.encrypt(password);
		 // Validation order: phone empty, phone format, code empty, password empty, password
		 // shorter than 6 (e.g. "abc12" is rejected), agreement unchecked; only the first failure
		 // is reported.
		 if (TextUtils.isEmpty(phone)) {
			MyToast.INSTANCE.show("请输入手机号...");
			phoneEdit.requestFocus();
			phoneEdit.startAnimation(shakeAnim);
		} else if(!Tools.isPhoneNumber(phone)){
			MyToast.INSTANCE.show("请输入正确的手机号...");
			phoneEdit.requestFocus();
			phoneEdit.startAnimation(shakeAnim);
		}else if (verCode == null || "".equals(verCode)) {
			MyToast.INSTANCE.show("请输入验证码...");
			verCodeEdit.requestFocus();
			verCodeEdit.startAnimation(shakeAnim);
		} else if (TextUtils.isEmpty(password)) {
			MyToast.INSTANCE.show("请输入密码...");
			pwdEdit.requestFocus();
			pwdEdit.startAnimation(shakeAnim);
		} else if (password.length() < 6) {
			MyToast.INSTANCE.show("密码至少为6位...");
			pwdEdit.requestFocus();
			pwdEdit.startAnimation(shakeAnim);
		} else if(!agreementCheck.isSelected()){
			MyToast.INSTANCE.show("需要先同意《用户协议》和《隐私政策》");
			agreementLayout.startAnimation(shakeAnim);
		} else {
			// Xhn builds and builds with the isBenShiPin flag send plain phone and password; all
			// others send the RSA-encrypted values.
			if (ComposeBaseApplication.isXhn || ComposeBaseApplication.application.getResources().getBoolean(
					R.bool.isBenShiPin)) {
				LoginUtil.register(RegisterActivity.this, verCode, password, phone, extra);
			} else {
				LoginUtil.register(RegisterActivity.this, verCode, encryptedPassword, encryptedPhone, extra);
			}
		}
	}

	private void openFindPassword() {
		startActivity(new Intent(this, FindPWFirstStep.class));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 10005) {
			if(resultCode != RESULT_OK)  {
				Editor editor = getSharedPreferences("USERINFO", Context.MODE_PRIVATE).edit();
				editor.commit();
			}
		}
		// Every result, including request code 10005, is forwarded to the share SDK so a
		// third-party authorisation started from this screen receives its callback.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * 判断用户已同意协议
	 */
	private boolean checkAgreementSelected(){
		// On an unchecked agreement it hides the keyboard, shakes the agreement row and opens the
		// reminder dialog before returning false.
		boolean result = true;
		if(!agreementCheck.isSelected()){
			KeyboardUtil.hideKeyboard(this);
			agreementLayout.startAnimation(shakeAnim);
			result = false;
		}
		if(!result){
			showAgreementReminder();
		}
		return result;
	}

	public void showAgreementReminder(){
		// Accepting the dialog calls agreeAgreement through the method reference.
		LoginReminderDialog.showReminder(this::agreeAgreement);
	}

	/**
	 * Called from the reminder dialog: ticks the agreement and continues the third-party login for
	 * the platform stored in shareMedia when the button was tapped.
	 */
	public final void agreeAgreement(){
		(this.agreementCheck).setSelected(true);
		LoginUtil.thirdPartyLogin(this, this.shareMedia);
	}




	//用户验证成功
	@Subscribe
	public void onVerifyEvent(VerifyEvent event) {
		// An empty token is ignored; otherwise the code is requested for the phone stored by the
		// last countdown tap, together with the captcha token and extra.
		if (!TextUtils.isEmpty(event.token)){
			LoginUtil.requestSmsCode(this,"1",phone,event.token,event.extra);
		}
	}

	//用户登录成功
	@Subscribe
	public void onLoginEvent(LoginEvent event) {
		// Closes the screen only for a successful login, including the one posted by
		// loginObserver.
		if(event.success){
			finish();
		}
	}

    //手机换绑成功
	@Subscribe
	public void onBandPhoneEvent(BandPhoneEvent event) {
		// Closes the screen only when the rebind succeeded.
		if(event.success){
			finish();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling the timer stops pending ticks, which would otherwise keep updating
		// countdownView after the activity is gone.
		LoginUtil.release();
		if(countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}
}
