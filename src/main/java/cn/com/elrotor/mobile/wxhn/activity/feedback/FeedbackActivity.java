/*
 * Collects feedback text and a phone number, validates them in order, then sends them with the
 * stored username through the inherited feedBack call. It passes a Messenger wrapping
 * feedbackHandler, so the reply arrives as a Message. A loading dialog opens before sending and is
 * closed by the handler whatever the reply code is. An arg1 of 1 shows a thank-you toast and
 * closes the screen, while -1 or -99 show the message's obj string as the error.
 */
package cn.com.elrotor.mobile.wxhn.activity.feedback;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.com.elrotor.mobile.wxhn.activity.base.BaseActivity;
import cn.com.elrotor.mobile.wxhn.util.Tools;
import cn.com.elrotor.mobile.wxhn.view.MyToast;

import com.evnedor.wxhn.activity.R;

/**
 * 
 * @ClassName: FeedbackActivity
 * @Description: 意见反馈
 */
public class FeedbackActivity extends BaseActivity {
	private EditText etContent, etPhone;
	private String content, phone;
	private Button btn_ok;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_activity);
		init();
	}

	/**
	 * Runs after setContentView so findViewById can find the feedback views; both back controls
	 * share the listener that finishes the screen.
	 */
	private void init() {
		initTopLayout();
		btn_right.setVisibility(View.GONE);
		btn_left.setOnClickListener(mOnClickListener);
		backLayout.setOnClickListener(mOnClickListener);
		tvTitle.setText("意见反馈");
		etContent = (EditText) findViewById(R.id.feedback_content);
		etPhone = (EditText) findViewById(R.id.feedback_phone);
		btn_ok = (Button) findViewById(R.id.feedback_ok);
		btn_ok.setOnClickListener(mOnClickListener);
	}

	@SuppressLint("NewApi")
	private void feedbackSubmit() {
		content = etContent.getText().toString();
		phone = etPhone.getText().toString();

		// Checks stop at the first failure and move focus to that field; e.g. with content filled
		// and phone empty, the phone prompt shows and isMobile is never reached.
		if (content.isEmpty()) {
			MyToast.show(this, "请输入反馈内容!");
			etContent.requestFocus();
			return;
		} else if (phone.isEmpty()) {
			MyToast.show(this, "请输入手机号!");
			etPhone.requestFocus();
			return;
		} else if (!Tools.isMobile(phone)) {
			MyToast.show(this, "请输入正确的手机号!");
			etPhone.requestFocus();
			return;
		}
		// This dialog is closed only by feedbackHandler, so a reply must arrive to clear it.
		showCustomDialog(R.string.loading_hint);
		feedBack(this, Tools.getUserInfo(this, "username"), content, phone,
				new Messenger(feedbackHandler));
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.feedback_ok:
				feedbackSubmit();
				break;
			case R.id.title_back_layout:
			case R.id.top_title_back:
				finish();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * The dialog is dismissed before arg1 is read, so an unknown code just closes it without a
	 * toast.
	 */
	private Handler feedbackHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			dismissCustomDialog();
			switch (msg.arg1) {
			case 1:
				MyToast.show(FeedbackActivity.this, "反馈成功！我们会努力做得更好，谢谢！");
				finish();
				break;
			case-99:
			case -1:
				String error = (String) msg.obj;
				MyToast.show(FeedbackActivity.this, error);
				break;
			default:
				break;
			}
		}
	};
}
