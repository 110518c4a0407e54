/*
 * Shows a comment input popup anchored to the bottom of the screen, rejects emoji typed into it,
 * and keeps an unsent draft between openings. The constructor opens a private SharedPreferences
 * store, and init() inflates the layout, restores the saved draft, wires the text watcher and OK
 * button, and asks for the soft keyboard. Showing and dismissing also toggle the static
 * translucent overlays of NewsDetailActivity and CommentActivity, and dismissing saves the current
 * text as the draft. The OK button hands the text to the ICommentCallback, and clearContent()
 * erases the stored draft.
 */
package cn.com.elrotor.mobile.wxhn.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.elrotor.mobile.wxhn.activity.comment.CommentActivity;
import cn.com.elrotor.mobile.wxhn.activity.news.NewsDetailActivity;
import cn.com.elrotor.mobile.wxhn.listener.ICommentCallback;
import cn.com.elrotor.mobile.wxhn.util.EmojiFilter;
import cn.com.elrotor.mobile.wxhn.util.Logcat;

import com.evnedor.wxhn.activity.R;

public class CommentPopupWindow extends PopupWindow {
    private Context mContext;
    private View contentView;
    private EditText etContent;
    private Button btnOk;
    private LayoutInflater mInflater;
    private ICommentCallback listener;
    /**
     * Holds the latest draft text; dismiss() and the OK button refresh it from the EditText before
     * using it.
     */
    private String content;
    /**
     * Snapshot of the text before the current edit, taken in beforeTextChanged and written back
     * when an emoji is detected.
     */
    private String tmp;
    /**
     * Set while the watcher undoes an emoji edit. The setText(tmp) it triggers then neither
     * overwrites the snapshot nor is checked again, and the nested onTextChanged call clears the
     * flag.
     */
    private boolean resetText;
    private SharedPreferences contentPreferences;
    private SharedPreferences.Editor editor;
    
	private TextWatcher watcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if(!resetText){
			    // Only the two inserted characters starting at start are tested. For example, with
			    // "ab" already typed, a two-character insertion at start 2 tests substring(2, 4).
			    if(count == 2){//表情符号的字符长度最小为2
			    	if(EmojiFilter.containsEmoji(s.toString().substring(start,start+2))){
				    	resetText = true;
				    	//将文本还原为输入之前的内容
				    	etContent.setText(tmp);
				    	etContent.invalidate();
				    	// Puts the cursor after the restored text; skipped when the restored text
				    	// is empty.
				    	if (etContent.getText().length() > 0) {
							Selection.setSelection(etContent.getText(), etContent.getText().length());
						}
				    	Toast.makeText(mContext, "不支持表情输入", Toast.LENGTH_SHORT).show();
				    }
			    }
		   }else{
			  resetText = false;
		   }
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			if(!resetText){
				tmp = s.toString();
			}
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// The button look switches at two characters: "a" shows the disabled style and "ab"
			// the enabled one. Only the background and text colour change here.
			if (s.length() >= 2) {
				btnOk.setBackgroundResource(R.drawable.pl_ok_bg_press);
				btnOk.setTextColor(mContext.getResources().getColor(R.color.pl_ok_enable));
			} else {
				btnOk.setBackgroundResource(R.drawable.pl_ok_bg);
				btnOk.setTextColor(mContext.getResources().getColor(R.color.pl_ok_disable));
			}
		}
	};

	public CommentPopupWindow(Context context, ICommentCallback l) {
		super(context);
		mContext = context;
		listener = l;
		// The "commentContent" preference file holds the single draft under the key "content".
		contentPreferences = mContext.getSharedPreferences("commentContent", Context.MODE_PRIVATE);
		init();
	}

	private void init() {
		mInflater = LayoutInflater.from(mContext);
		contentView = mInflater.inflate(R.layout.pop_pinglun, null);
		btnOk = (Button) contentView.findViewById(R.id.btn_ok);
		etContent = (EditText) contentView.findViewById(R.id.edit_content);
		btnOk.setOnClickListener(mOnClickListener);
		// The draft is restored before the watcher is attached, so this setText is not screened
		// for emoji, and the button look has to be set by hand below.
		content = getContent();
		if(!"".equals(content)) {
			etContent.setText(content);
			etContent.setSelection(content.length());
			if (content.length() >= 2) {
				btnOk.setBackgroundResource(R.drawable.pl_ok_bg_press);
				btnOk.setTextColor(mContext.getResources().getColor(R.color.pl_ok_enable));
			}
		}
		etContent.addTextChangedListener(watcher);
		setContentView(contentView);
		setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		// A non-null background is what lets a PopupWindow close on outside touches and the back
		// key; colour 0 keeps it invisible.
		ColorDrawable dw = new ColorDrawable(0);
		setBackgroundDrawable(dw);
		// 设置弹出窗体显示时的动画
		setAnimationStyle(R.style.PopupAnimation);
		contentView.setOnKeyListener(mOnKeyListener);
		// Posting with zero delay runs the keyboard toggle after init() returns, on a later pass
		// of the calling thread's looper.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager m = (InputMethodManager) etContent
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, 0);
	}
	
	/**
	 * 未显示时从底部显示popwindow
	 */
	public void showPopupWindow(View v) { // 显示popwindow
		// The guard keeps a second call while the popup is visible from showing it again.
		if(!this.isShowing()){
			this.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		}
	}
	
	/**
	 * 显示中时隐藏popwindow
	 */
	public void dismissPopupWindow(){ // 隐藏popwindow
		if(this.isShowing()){
			this.dismiss();
		}
	}
	
	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		// The overlays are static fields on the activities, and either one may be null; each
		// non-null overlay is made visible.
		if(NewsDetailActivity.tvTranslucent != null) {
			NewsDetailActivity.tvTranslucent.setVisibility(View.VISIBLE);
		}
		if(CommentActivity.tvTranslucent != null) {
			CommentActivity.tvTranslucent.setVisibility(View.VISIBLE);
		}
	    super.showAtLocation(parent, gravity, x, y);
	
	}
	
	@Override
	public void dismiss() {
		if(NewsDetailActivity.tvTranslucent != null) {
			NewsDetailActivity.tvTranslucent.setVisibility(View.GONE);
		}
		if(CommentActivity.tvTranslucent != null) {
			CommentActivity.tvTranslucent.setVisibility(View.GONE);
		}
		// Every dismissal, whether by back key, outside touch or dismissPopupWindow(), saves the
		// EditText's current text as the draft. A clearContent() call made before a dismissal is
		// therefore overwritten by it.
		if(etContent != null) {
			content = etContent.getText().toString();
			saveContent();
		}
		super.dismiss();
	
	}
	
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_ok:
				// The text is passed as typed, with no length check or trimming; the popup stays
				// open and the draft store is left unchanged.
				content = etContent.getText().toString();
				Logcat.I("评论内容：" + content);
				if(listener != null) {
					listener.addComment(content);
				}
				break;
			default:
				break;
			}
		}
	};
	
	private View.OnKeyListener mOnKeyListener = new View.OnKeyListener() {
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// 返回键关闭弹窗
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				dismiss();
			}
			// Returns false even after dismissing, so the key event still reaches other handlers.
			return false;
		}
	};

	private TextView.OnEditorActionListener mActionListener = new TextView.OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			Logcat.I("-------actionId------" + actionId);
			if (actionId == 0) {
				InputMethodManager imm = (InputMethodManager) v.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					// 隐藏输入法
					imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
							0);
					imm.toggleSoftInput(0, InputMethodManager.RESULT_SHOWN);
				}
				return true;
			}
			return false;
		}
	};
	
	private String getContent() {
		if(contentPreferences != null) {
			// Returns an empty string when no draft has been saved.
			return contentPreferences.getString("content", "");
		} else {
			return "";
		}
	}
	
	private void saveContent() {
		if(contentPreferences != null) {
			editor = contentPreferences.edit();
			editor.putString("content", content);
			// commit() writes synchronously, so the draft is stored before super.dismiss() runs.
			editor.commit();
		}
	}
	
	public void clearContent() {
		if(contentPreferences != null) {
			editor = contentPreferences.edit();
			// clear() removes every key in the commentContent store, and the draft key is the only
			// one this class writes.
			editor.clear();
			editor.commit();
		}
	}
}
