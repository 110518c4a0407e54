/*
 * Shows the paged comment list for one item and lets a logged-in user post a new comment. init
 * reads the item identifiers from the launching Intent and requests page 0. Pull-down reloads page
 * 0 and pull-up asks for the next page, and commentHandler merges each reply into commentList, the
 * list the adapter renders. Posting goes through CommentPopupWindow, mICommentCallback and
 * addCommentHandler, which reloads page 0 after a successful post. Users who are not logged in are
 * sent to LoginActivity first, and onActivityResult reopens the popup when login succeeds.
 */
package cn.com.elrotor.mobile.wxhn.activity.comment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.elrotor.mobile.wxhn.activity.base.BaseActivity;
import cn.com.elrotor.mobile.wxhn.activity.personalcenter.LoginActivity;
import cn.com.elrotor.mobile.wxhn.adapter.PinglunAdapter;
import cn.com.elrotor.mobile.wxhn.db.table.Pinglun;
import cn.com.elrotor.mobile.wxhn.listener.ICommentCallback;
import cn.com.elrotor.mobile.wxhn.util.Global;
import cn.com.elrotor.mobile.wxhn.util.Tools;
import cn.com.elrotor.mobile.wxhn.view.CommentPopupWindow;
import cn.com.elrotor.mobile.wxhn.view.MyToast;

import com.evnedor.wxhn.activity.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CommentActivity extends BaseActivity{
	
	/**
	 * Matched in onActivityResult so that only a result from the login screen reopens the comment
	 * popup.
	 */
	private final int PINGLUN_LOGIN_REQUEST_CODE = 1000;   // 请求登录的requestCode

	private PullToRefreshListView mListView;
	private PinglunAdapter adapter = null;
	/**
	 * Zero-based page index for the next pull-up request; it is rolled back whenever that request
	 * does not deliver new rows.
	 */
	private int pageId = 0;  // 页码
	private int defaultTop = 10; //默认每页显示评论数量
	/**
	 * True while a pull-up (load more) request is in flight; commentHandler reads it to decide
	 * whether to undo the pageId increment.
	 */
	private boolean isShangla = false;
	/**
	 * Shared by reference with the adapter, so it is always mutated in place and never reassigned.
	 */
	private List<Pinglun> commentList = new ArrayList<Pinglun>();
	
	public static TextView tvTranslucent;  	// 纯属是为了屏蔽评论页面的事件
	private TextView tv_title;	 			//上边的图片名称
	private CommentPopupWindow popupWindow; //发表评论的窗口
	
	/**
	 * Set when a comment is posted and cleared by either pull gesture, so the reload after a post
	 * shows no failure or empty-list toasts.
	 */
	private boolean isSubmit = false;
	private int zt;                  //收藏状态
	private String rid;              //评论id
	private String title;            //标题
	private String classid;           // 栏目id	
	private Button btn_pinglun;		 // 发表评论按钮
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_activity);
		// Clears the stored comment content before the popup can be created on this screen.
		SharedPreferences contentPreferences = getSharedPreferences("commentContent", MODE_PRIVATE);
		SharedPreferences.Editor editor = contentPreferences.edit();
		editor.clear();
		editor.commit();
		init();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(popupWindow != null){
			popupWindow.clearContent();
		}
		// The field is static, so it is nulled only if it still points at this activity's view. A
		// newer instance may already have replaced it.
		if(tvTranslucent == findViewById(R.id.comment_translucent)){
			tvTranslucent = null;
		}
	}


	private void init(){
		tvTranslucent = (TextView)findViewById(R.id.comment_translucent);
		initTopLayout();
		btn_right.setVisibility(View.GONE);
		tvTitle.setText("评论");
		mListView = (PullToRefreshListView) findViewById(R.id.lv_pinglun);
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.getRefreshableView().setOverscrollFooter(null);
		mListView.setOnRefreshListener(mOnRefreshListener2);
		tv_title = (TextView)findViewById(R.id.tv_title);
		btn_pinglun = (Button)findViewById(R.id.btn_pinglun);
		backLayout.setOnClickListener(mOnClickListener);
		btn_left.setOnClickListener(mOnClickListener);
		btn_pinglun.setOnClickListener(mOnClickListener);
		// When the extra is missing, zt defaults to 0, and every request sends it as a string.
		zt = getIntent().getIntExtra("zt", 0);
		rid = getIntent().getStringExtra("rid");
		classid = getIntent().getStringExtra("classid");
		title = getIntent().getStringExtra("title");
		tv_title.setText(title);
		showCustomDialog(R.string.loading_hint);
		isXiala = true;
		get_pinglun(CommentActivity.this, rid, classid, defaultTop, 0, String.valueOf(zt), new Messenger(commentHandler));
	}
	
	/**
	 * Builds the adapter lazily on the first reply. Later replies only notify it, because
	 * commentList was changed in place. It also always ends the pull-to-refresh animation.
	 */
	private void setCommentData(){
		if(adapter == null){
			adapter = new PinglunAdapter(CommentActivity.this,commentList);
			mListView.setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
		}
		mListView.onRefreshComplete();
	}
	
	/**
	 * 评论内容网络请求返回结果
	 */
	@SuppressLint("HandlerLeak")
	private Handler commentHandler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			dismissCustomDialog();			
			// arg1 carries the request status. -99 means a network failure whose text is in obj, 1
			// means rows are in the bundle, 2 means no further page, and 3 means there are no
			// comments.
			switch (msg.arg1) {
			case -99: //网络请求失败
				if(isShangla){
					// Undoes the increment from onPullUpToRefresh. For example, pageId 2 becomes 3
					// on pull-up, and a failure sets it back to 2, so the next pull asks for page
					// 3 again.
					pageId--;
				}
				if(!isSubmit){
					MyToast.show(CommentActivity.this, (String)msg.obj);
				}
				break;
			case -1:
				if(isShangla){
					pageId--;
				}
				if(!isSubmit){
					MyToast.show(CommentActivity.this, "获取失败了...");
				}
				break;
			case 1:
				if(isXiala){
					// The bundle list wraps the real comment list as its first element.
					List tempList = msg.getData().getParcelableArrayList("list");
					List<Pinglun> commentList1 = (List<Pinglun>) tempList.get(0);
					commentList.clear();
					commentList.addAll(commentList1);
					// A pull-down replaces the whole list and restarts paging from page 0. Any
					// other success appends to the end.
					pageId=0;
		         }else{
		        	List tempList = msg.getData().getParcelableArrayList("list");
		        	List<Pinglun> commentList1 = (List<Pinglun>) tempList.get(0);
					commentList.addAll(commentList1);
		         }
				break;
			case 2:  //已经没有更多了  --最后一页
				// Decremented unconditionally because this reply only answers a pull-up for a page
				// past the end.
				pageId--;
				totalPages = pageId;
				MyToast.show(CommentActivity.this, "没有更多了！");
				break;
			case 3:  // 暂无评论
				if(isShangla){
					pageId--;
				}
				if(!isSubmit){
					MyToast.show(CommentActivity.this, "暂无评论，来评一评吧！");
				}
				break;
			default:
				break;
			}
			
			if(isShangla || isXiala){
				isShangla = false;
				isXiala = false;
			}						
			// Runs for every status, so the refresh indicator also stops after failures.
			setCommentData();
		};
	};
	
	
	private PullToRefreshBase.OnRefreshListener2 mOnRefreshListener2 = new PullToRefreshBase.OnRefreshListener2(){
		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			// 设置下拉时刷新的时间
			String label = DateUtils.formatDateTime(CommentActivity.this,
					System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			isXiala = true;
			isSubmit = false;
			get_pinglun(CommentActivity.this, rid, classid, defaultTop, 0,  String.valueOf(zt), new Messenger(commentHandler));			
		};

		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			isSubmit = false;
			// The page index goes up before the request is sent, and commentHandler reverts it if
			// the page fails or is empty.
			pageId++; //"页码"加 1
			isShangla = true;
			get_pinglun(CommentActivity.this, rid, classid, defaultTop, pageId, String.valueOf(zt), new Messenger(commentHandler));
		};
	};
	
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_back_layout:
			case R.id.top_title_back:
				finish();
				break;
			case R.id.btn_pinglun:
				if(Global.isLoginSuccess){ // 登录成功
					// Prevents a second popup from stacking over one that is already open.
					if(popupWindow != null && popupWindow.isShowing()){ //popupwindow在显示
						return;
					}
					popupWindow = new CommentPopupWindow(CommentActivity.this,mICommentCallback);
					popupWindow.showPopupWindow(findViewById(R.id.details_main));
				}else{                             //去登录
					Intent intent = new Intent(CommentActivity.this,LoginActivity.class);
					// Asks LoginActivity to return a result, which onActivityResult turns into
					// opening the popup.
					intent.putExtra("isCallBack", true);
					startActivityForResult(intent, PINGLUN_LOGIN_REQUEST_CODE);
				}
				break;
			default:
				break;
			}		
		}
	};
	
	//发表评论popupWindow的回调接口
	private ICommentCallback mICommentCallback = new ICommentCallback() {
		@Override
		public void addComment(String content) {
			content = content.trim();
			if (null != content && !"".equals(content)) {
				// Checked after trimming, so " a " becomes "a" with length 1 and is rejected as
				// too short.
				if (content.length() <= 1) {
					MyToast.show(CommentActivity.this, getResources().getString(R.string.comm_short));
				} else {
					showCustomDialog(R.string.submit);
					isSubmit = true;
					// Sends the stored oauth_token with the post, and its reply goes to
					// addCommentHandler rather than commentHandler.
					add_pinglun(CommentActivity.this, rid, classid, content, Tools.getUserInfo(CommentActivity.this, "oauth_token"), String.valueOf(zt), new Messenger(addCommentHandler));
				}
			} else {
				MyToast.show(CommentActivity.this, getResources().getString(R.string.comm_empty));
			}
		}
	};
	
	// 添加评论的Handler
	@SuppressLint("HandlerLeak")
	private Handler addCommentHandler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			dismissCustomDialog();
			switch (msg.arg1) {
			// All three failure statuses show the server text from obj.
			case -99:
			case - 1:
			case 3:
				MyToast.show(CommentActivity.this, msg.obj.toString());
				break;
			case 1:
				if(null != popupWindow){
					popupWindow.dismissPopupWindow();
					popupWindow.clearContent();
				}
				// Clears the list and resets paging so the reload of page 0 appends into an empty
				// list, which amounts to replacing it.
				commentList.clear();
				defaultTop = 10;
				pageId = 0;
				MyToast.show(CommentActivity.this, msg.obj.toString());
				showCustomDialog(R.string.loading_hint);	
				get_pinglun(CommentActivity.this, rid, classid, defaultTop, pageId, String.valueOf(zt), new Messenger(commentHandler));	
				break;
			default:
				break;
			}
		}
	};
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case PINGLUN_LOGIN_REQUEST_CODE:
			// The popup opens only if login reported RESULT_OK; a cancelled login leaves the
			// screen as it was.
			if(resultCode == RESULT_OK){
				popupWindow = new CommentPopupWindow(CommentActivity.this,mICommentCallback);
				popupWindow.showPopupWindow(findViewById(R.id.details_main));
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Page tracking is started here and ended in onPause under the same page name, so the two
		// calls must stay paired.
		MobclickAgent.onPageStart("评论");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("评论");
		MobclickAgent.onPause(this);
	}

}
