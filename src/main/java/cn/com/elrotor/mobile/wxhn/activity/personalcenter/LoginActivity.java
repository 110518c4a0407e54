/*
 * Shows the login form and pre-fills the last saved user name. Empty-field checks run locally
 * before the inherited user_login call, which gets a Messenger wrapping loginHandler. The handler
 * closes the progress dialog and acts on the reply's arg1. On success it sets the global login
 * flag and saves the name for the next pre-fill. When Register returns result code 10002, its
 * "name" extra replaces the user name. The forgot-password link shows a popup that closes itself
 * after 2 seconds.
 */
package cn.com.elrotor.mobile.wxhn.activity.personalcenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.elrotor.mobile.wxhn.activity.base.BaseActivity;
import cn.com.elrotor.mobile.wxhn.util.Global;
import cn.com.elrotor.mobile.wxhn.util.Tools;
import cn.com.elrotor.mobile.wxhn.view.EditTextWatcher;
import cn.com.elrotor.mobile.wxhn.view.EditTextWatcherZh;
import cn.com.elrotor.mobile.wxhn.view.MyToast;

import com.evnedor.wxhn.activity.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 用户登录界面
 */
public class LoginActivity extends BaseActivity {
	private Button btn_Login;
	private TextView tv_Reg, tv_forgotPw;
	private EditText etName, etPwd;
	private PopupWindow mPopupWindow;
	/**
	 * userName is overwritten on each login tap, so loginHandler saves the name that was
	 * submitted, not the one first pre-filled.
	 */
	private String userName, passWord;
	/**
	 * Read from the starting intent; only when it is true does a successful login set RESULT_OK
	 * for the caller's onActivityResult.
	 */
	private boolean isCallBack = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wxhn_login_activity);
		init();
	}
	
	private void init() 
	{
		// 设置TopTitle显示内容
		initTopLayout();
		// 是否获取登陆结果回调
		isCallBack = getIntent().getBooleanExtra("isCallBack", false);
		backLayout.setOnClickListener(mOnClickListener);
		btn_left.setOnClickListener(mOnClickListener);
		btn_right.setVisibility(View.GONE);
		tvTitle.setText("登录");
		/** 获取界面控件 */
		etName = (EditText) findViewById(R.id.login_username);
		etPwd = (EditText) findViewById(R.id.login_password);
		btn_Login = (Button) findViewById(R.id.login);
		tv_Reg = (TextView) findViewById(R.id.login_register);

		userName = Tools.getLastUserName(this);
		// Focus moves to the password box only when a name was stored, so a first-time user starts
		// in the name box.
		if (!"".equals(userName)) {
			etName.setText(userName);
			// 输入焦点定位密码框
			etPwd.requestFocus();
		}

		// 给用户名/密码输入框添加事件监听
		etName.addTextChangedListener(new EditTextWatcherZh(this, null));
		etPwd.addTextChangedListener(new EditTextWatcher(this, null));

		// 给登录/注册按钮添加点击事件
		btn_Login.setOnClickListener(mOnClickListener);
		tv_Reg.setOnClickListener(mOnClickListener);

		// 添加忘记密码点击事件
		tv_forgotPw = (TextView) findViewById(R.id.login_forgotPw);
		tv_forgotPw.setOnClickListener(mOnClickListener);
	}

	/**
	 * One listener serves the back controls, login, register and forgot-password, dispatching on
	 * the clicked view id.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@SuppressLint("NewApi")
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// TopTitle点击事件回调
			case R.id.title_back_layout:
			case R.id.top_title_back:
				// 返回
				finish();
				break;
			// 登录
			case R.id.login:
				userName = etName.getText().toString();
				passWord = etPwd.getText().toString();

				// Only emptiness is checked, so a name of spaces passes on to the server. The name
				// is tested before the password, so only one error shows per tap.
				if ("".equals(userName) || null == userName) {
					MyToast.show(LoginActivity.this, "请输入手机号或用户名...");
					// 输入焦点定位用户名输入框
					etName.requestFocus();
					etName.startAnimation(shake);
				} else if (passWord.isEmpty()) {
					MyToast.show(LoginActivity.this, "请输入密码...");
					// 输入焦点定位密码输入框
					etPwd.requestFocus();
					etPwd.startAnimation(shake);
				} else {
					// The progress dialog opens before the request; loginHandler dismisses it on
					// every reply, even for arg1 values no case matches.
					showCustomDialog(R.string.loading_hint);
					user_login(LoginActivity.this, userName, passWord,
							new Messenger(loginHandler));
				}
				break;
			// 注册
			case R.id.login_register:
				Intent intent = new Intent(LoginActivity.this, Register.class);
				// Request code 10001 is matched in onActivityResult together with result code
				// 10002.
				startActivityForResult(intent, 10001);
				break;
			// 忘记密码
			case R.id.login_forgotPw:
				forgotPassword();
				break;
			default:
				break;
			}
		}
	};

	private Handler hideHandler = new Handler();
	/**
	 * Checks isShowing because the popup may already be gone, for example after a tap that opens
	 * the dialer.
	 */
	private Runnable hideRunnable = new Runnable() {

		@Override
		public void run() {
			if (mPopupWindow != null && mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
			}
		}
	};

	// 忘记密码提示信息
	private void forgotPassword() {
		View view = LayoutInflater.from(this)
				.inflate(R.layout.my_toast, null);
		TextView tv = (TextView) view.findViewById(R.id.toast);
		tv.setTextSize(16);
		String text = "<font color=\"#FFFFFF\">请联系客服 </font>" + "<font color=\"#2e99e8\">"
				+ "0000-55501234" + "</font><font color=\"#FFFFFF\"> 重置密码！</font>";
		tv.setText(Html.fromHtml(text));
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// ACTION_DIAL opens the dialer with the number filled in but places no call.
					// Without a dialer the exception is caught and the popup stays until the timer
					// closes it.
					Uri telUri = Uri.parse("tel:" + "000055501234");
					Intent intent = new Intent(Intent.ACTION_DIAL, telUri);
					startActivity(intent);
					mPopupWindow.dismiss();
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			}
		});

		mPopupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		mPopupWindow.setAnimationStyle(android.R.style.Animation_Toast);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x0000));
		mPopupWindow.setContentView(view);
		mPopupWindow.setFocusable(true);
		// screenHeight comes from BaseActivity; on a 1920-pixel screen the popup sits 240 pixels
		// above the bottom edge.
		mPopupWindow.showAtLocation(
				(View) findViewById(R.id.login_main), Gravity.BOTTOM, 0,
				screenHeight / 8);

		if (hideHandler != null) {
			// Removing the pending runnable first means a second tap restarts the full 2000 ms,
			// instead of an earlier timer closing the new popup early.
			hideHandler.removeCallbacks(hideRunnable);
		}
		hideHandler.postDelayed(hideRunnable, 2000);

	}

	private Handler loginHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			dismissCustomDialog();

			switch (msg.arg1) {
			case 1:
				// 登陆成功
				Global.isLoginSuccess = true;
				if (isCallBack) {
					// setResult must come before finish() for the caller to receive RESULT_OK.
					setResult(Activity.RESULT_OK);
				}
				Tools.setLastUserName(LoginActivity.this, userName);
				finish();
				MyToast.show(LoginActivity.this, "登陆成功！");
				break;
			
			// Both error codes carry the message text in msg.obj, which is shown as is.
			case -1:
			case -99:
				String error = (String) msg.obj;
				MyToast.show(LoginActivity.this, error);
				break;
			default:
				break;
			}
		}
	};
	
	 @Override
	public void onResume() {
		super.onResume();
	    // This page name pairs with onPageEnd in onPause, so the time on the login screen is
	    // measured between them.
	    MobclickAgent.onPageStart("登录");
	    MobclickAgent.onResume(this);
	}
	 
	 @Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("登录");
		MobclickAgent.onPause(this);
	}
	 
	 @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request or result codes are ignored, so cancelling registration leaves the typed
		// name alone.
		if (requestCode == 10001 && resultCode == 10002) {
			userName = data.getStringExtra("name");
			if (!"".equals(userName)) {
				etName.setText(userName);
				// 输入焦点定位密码框
				etPwd.requestFocus();
			}
		}
	}
}
