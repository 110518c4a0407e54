/*
 * Registers a new account from a phone number and a password, then returns both to the calling
 * screen. Tapping the button runs register, which checks the input in order and only then calls
 * user_register with a Messenger on registerHandler. On success the handler sets a result with the
 * name and password and closes the screen; on failure it shows the message sent back.
 */
package cn.com.elrotor.mobile.wxhn.activity.personalcenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.elrotor.mobile.wxhn.activity.base.BaseActivity;
import cn.com.elrotor.mobile.wxhn.util.Tools;
import cn.com.elrotor.mobile.wxhn.view.EditTextWatcher;
import cn.com.elrotor.mobile.wxhn.view.MyToast;

import com.evnedor.wxhn.activity.R;
import com.umeng.analytics.MobclickAgent;

public class Register extends BaseActivity{
	
	private Button btn_register;
	private EditText etUsername,etPwd;
	private TextView tvShowPwd;
	/**
	 * Kept in fields so registerHandler can return the submitted values once the reply arrives.
	 */
	private String name="",pwd="";
	/**
	 * true while the password is masked: a tap with isShow true reveals it and sets it false.
	 */
	private boolean isShow = true;//密码是否显示
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_register_activity);
		init();
	}
	
	private void init(){
		initTopLayout();
		btn_right.setVisibility(View.GONE);
		btn_register = (Button)findViewById(R.id.register_register);
		tvTitle.setText("注册");
		etUsername = (EditText)findViewById(R.id.register_name);
		etPwd = (EditText)findViewById(R.id.register_pwd);
		tvShowPwd = (TextView)findViewById(R.id.register_show_pwd);
		etPwd.addTextChangedListener(new EditTextWatcher(this, tvShowPwd));
		tvShowPwd.setOnClickListener(mOnClickListener);//密码是否显示
		backLayout.setOnClickListener(mOnClickListener);
		btn_left.setOnClickListener(mOnClickListener);
		btn_register.setOnClickListener(mOnClickListener);
	}
	
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_back_layout:
			case R.id.top_title_back:
				finish();
				break;
			case R.id.register_show_pwd://密码是否显示
				final String pwdStr = etPwd.getText().toString();
				// The toggle does nothing while the password field is empty.
				if(!"".equals(pwdStr)&&pwdStr.length()>0){
					if(isShow){
						isShow = false;
						etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD); 
						tvShowPwd.setText("隐藏");
					}else{
						isShow = true;
						etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);  
						tvShowPwd.setText("显示");
					}
					// Puts the cursor back at the end of the text after the input type changes.
					etPwd.setSelection(pwdStr.length());
				}
				break;
			case R.id.register_register:
				register();
				break;
			}
		}
	};
	
	@SuppressLint("NewApi")
	private void register(){
		name = etUsername.getText().toString();
		pwd = etPwd.getText().toString();
		// Checks run in order and stop at the first failure, which focuses and shakes the bad
		// field. For example, a valid phone number with password "12345" fails only the length
		// check.
		if(name==null||"".equals(name)){
			MyToast.show(this, "请输入手机号...");
			etUsername.requestFocus();
			etUsername.startAnimation(shake);
		}else if(!Tools.isMobile(name)){
			MyToast.show(this, "请输入正确的手机号...");
			etUsername.requestFocus();
			etUsername.startAnimation(shake);
		}else if(pwd==null||"".equals(pwd)){
			MyToast.show(this, "请输入密码...");
			etPwd.requestFocus();
			etPwd.startAnimation(shake);
		}else if(pwd.length()<6){
			MyToast.show(this, "密码至少为6位...");
			etPwd.requestFocus();
			etPwd.startAnimation(shake);
		}else{
			// The loading dialog stays up until registerHandler receives a reply.
			showCustomDialog(R.string.loading_hint);
			user_register(Register.this, name, pwd, new Messenger(registerHandler));
		}
	}
	
	private Handler registerHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The dialog is dismissed for every reply; codes other than 1, -1 and -99 do nothing
			// else.
			dismissCustomDialog();
			switch (msg.arg1) {
			case 1:
				Intent data=new Intent();
				data.putExtra("name", name);
				data.putExtra("pwd", pwd);
				// Result code 10002 hands the new name and password back to the screen that
				// started this one.
				setResult(10002, data);
				MyToast.show(Register.this, "恭喜注册成功！");
				Tools.setLastUserName(Register.this, name);
				finish();
				break;
			case -1:
				String error = (String) msg.obj;
				MyToast.show(Register.this, error);
				break;
			case -99:
				String error2 = (String) msg.obj;
				MyToast.show(Register.this, error2);
				break;
			}
		}
	};
	
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("注册");
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("注册");
		MobclickAgent.onPause(this);
	}

}
