/*
 * Shows a web page inside the app in a WebView. Its options come from intent extras, and it adds a
 * title bar (back, close, share) and a bottom bar (back, forward, refresh). onCreate reads the
 * extras into fields, then initWidget binds the views and installs the JavaScript bridge and the
 * download, chrome and navigation callbacks, and only then does onCreate load PageUrl. The extras
 * must be read before initWidget, because it tests isAbout and hands PageUrl to the JSObject. The
 * page callbacks keep two ViewFlippers in step with loading state, while onClick, onKeyDown and
 * onActivityResult drive navigation and send results back to the page.
 */
package cn.com.elrotor.mobile.wxhn.activity.browser;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.com.elrotor.mobile.wxhn.activity.base.BaseActivity;
import cn.com.elrotor.mobile.wxhn.javascript.JSObject;
import cn.com.elrotor.mobile.wxhn.util.Logcat;

import com.evnedor.wxhn.activity.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 内嵌网页浏览器
 * 
 */
public class ChildBrowser_activity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * TitleName is the title-bar text, the share title and part of the analytics page label.
	 * share_url starts as PageUrl and is replaced by each finished page's URL, so sharing sends
	 * the page currently shown.
	 */
	private String TitleName = "", share_url;
	/**
	 * Parsed with Boolean.parseBoolean, so any extra text other than "true" (any case) gives
	 * false.
	 */
	private boolean Show_btn_Share = false, back_style = false,
			banner_style = false;
	private RelativeLayout rl_command_titlebar;
	/** 标题栏左侧的返回按钮 */
	private Button btnBack;
	/** 标题栏标题 */
	private TextView title_title;
	/** 标题栏右侧的关闭按钮 */
	private Button btnClose;
	private Button btnShare;
	private WebView webview;
	private JSObject jso;
	/**
	 * Start address; it is also the bottom back button's fallback when there is no history. When
	 * empty, onKeyDown leaves the back key entirely to the base class.
	 */
	private String PageUrl = "";
	/**
	 * Index 0 is set on reload, 1 after a normal page finish and 2 on a load error.
	 */
	private ViewFlipper vf_load;
	private TextView tv_reload;
	private boolean isAbout = false;// 判断是否是关于

	private LinearLayout detail_bottom_last;// 详细页底部功能控件-前进/后退/刷新

	/**
	 * Index 0 is set whenever a navigation starts; index 1 is set only when progress reaches 100.
	 */
	private ViewFlipper vf_loading;
	private LinearLayout btn_back;
	private LinearLayout btn_forward;
	private LinearLayout btn_ref;
	private ImageView btn_back_iv;
	private ImageView btn_forward_iv;
	/**
	 * Pending file-chooser callback; while non-null a pick is in progress, and request 1002's
	 * result clears it.
	 */
	private ValueCallback<Uri> mUploadMessage;

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.childbrowser_activity);
		// Absent extras leave the field defaults above in place.
		if (getIntent().getStringExtra("TitleName") != null) // 判断是否有标题传过来
			TitleName = getIntent().getStringExtra("TitleName");// 设置标题栏
		if (getIntent().getStringExtra("Show_btn_Share") != null) // 是否显示分享按钮
			Show_btn_Share = Boolean.parseBoolean(getIntent().getStringExtra(
					"Show_btn_Share"));
		if (getIntent().getStringExtra("back_style") != null) // 是否需要回退至首页（默认回退至上层）
			back_style = Boolean.parseBoolean(getIntent().getStringExtra(
					"back_style"));
		if (getIntent().getStringExtra("banner_style") != null) // 是否需要显示banner样式标题
			banner_style = Boolean.parseBoolean(getIntent().getStringExtra(
					"banner_style"));

		if (getIntent().getStringExtra("PageUrl") != null) // 获取加载地址
		{
			PageUrl = getIntent().getStringExtra("PageUrl").trim(); // 去除首尾空格
			share_url = PageUrl;
		}
		isAbout = getIntent().getBooleanExtra("isAbout", false);
		initWidget();// 初始化控件
		title_title.setText(TitleName);// 设置标题栏
		// Integer arithmetic, e.g. a screenWidth of 1080 gives 3240 / 7 = 462 pixels.
		title_title.setWidth(screenWidth * 3 / 7);
		btnBack.setOnClickListener(this);
		// isAbout takes precedence over back_style when picking the back icon.
		if (isAbout) {
			btnBack.setBackgroundResource(R.drawable.icon_back_w);
		} else if (back_style) {
			btnBack.setBackgroundResource(R.drawable.icon_home);// 判断是否是回退至首页
		} else {
			btnBack.setBackgroundResource(R.drawable.icon_back_b);
		}
		// /////////////////////////////////////个性化banner/////////////////////////////////
		if (banner_style) {
			rl_command_titlebar.setBackgroundColor(getResources().getColor(
					R.color.main_colors));
			title_title.setTextColor(getResources().getColor(
					com.viewpagerindicator.R.color.white));
			btnShare.setVisibility(View.GONE);
		} else {
			rl_command_titlebar.setBackgroundColor(getResources().getColor(
					R.color.banner_bg));
			title_title.setTextColor(getResources().getColor(
					com.viewpagerindicator.R.color.black));
			btnShare.setVisibility(View.VISIBLE);
		}
		// ///////////////////////////////////个性化banner结束/////////////////////////////////////////////////
		btnBack.setOnClickListener(this);
		btnClose.setOnClickListener(this);
		btnShare.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		btn_forward.setOnClickListener(this);
		btn_ref.setOnClickListener(this);
		// Loading happens last, because the WebView's settings and clients are installed in
		// initWidget.
		webview.loadUrl(PageUrl);// 网页地址
	}

	/***
	 * 初始化控件
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initWidget() {
		rl_command_titlebar = (RelativeLayout) findViewById(R.id.rl_command_titlebar);
		btnBack = (Button) findViewById(R.id.title_back);
		title_title = (TextView) findViewById(R.id.title_title);
		vf_loading = (ViewFlipper) findViewById(R.id.vf_loading);// 加载提示控件
		btn_back = (LinearLayout) findViewById(R.id.btn_back);
		btn_back_iv = (ImageView) findViewById(R.id.btn_back_iv);
		btn_forward_iv = (ImageView) findViewById(R.id.btn_forward_iv);
		btn_forward = (LinearLayout) findViewById(R.id.btn_forward);
		btn_ref = (LinearLayout) findViewById(R.id.btn_ref);
		btnClose = (Button) findViewById(R.id.btn_to_home);
		btnShare = (Button) findViewById(R.id.btn_share);
		detail_bottom_last = (LinearLayout) findViewById(R.id.detail_bottom_last);

		// The about page shows no bottom navigation bar.
		if (isAbout) {
			detail_bottom_last.setVisibility(View.GONE);
			try {
				WebView.class.getMethod("getSelection", null).setAccessible(
						false);
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
		}
		// 以下是提示Header控件
		vf_load = (ViewFlipper) findViewById(R.id.vf_load);
		tv_reload = (TextView) findViewById(R.id.tv_reload);
		tv_reload.setOnClickListener(this);
		// 以下是加载控件
		webview = (WebView) findViewById(R.id.webview);
		// Consuming the long click by returning true keeps the WebView's default long-press
		// handling from running.
		if (isAbout) {
			webview.setLongClickable(false);
			webview.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					return true;
				}
			});
		}
		// 获取WebView对象
		WebSettings settings = webview.getSettings();// 获取系统参数设置
		// JSObject receives PageUrl, so the extras must already be read. Page scripts reach it
		// under the name vmobile.
		jso = new JSObject(this, webview, PageUrl);// 用于和网页交互
		webview.addJavascriptInterface(jso, "vmobile");// 映射对象名vmobile，用于和网页交互js
		settings.setDefaultTextEncodingName("UTF-8");// 默认是utf-8
		settings.setJavaScriptEnabled(true);// 设置支持Javascript
		settings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
		settings.setBuiltInZoomControls(false);// 关闭缩放按钮
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(false);

		// 数据库相关
		settings.setDatabaseEnabled(true);// 开启数据库
		// getDir returns the app-private "database" directory, which is then used as the
		// geolocation database path.
		String dir = getApplicationContext().getDir("database",
				Context.MODE_PRIVATE).getPath();
		settings.setGeolocationEnabled(true);// 开启地理定位
		settings.setGeolocationDatabasePath(dir);// 设置定位数据库路径
		settings.setDomStorageEnabled(true);// 开启Dom Storage
		webview.requestFocus();// 请求这个视图的焦点
		webview.requestFocusFromTouch();// 触屏时请求视图

		// Downloads are handed to another app through ACTION_VIEW. If no app accepts the URL, the
		// exception is printed and nothing else happens.
		webview.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				Log.i("tag", "url=" + url);
				Log.i("tag", "userAgent=" + userAgent);
				Log.i("tag", "contentDisposition=" + contentDisposition);
				Log.i("tag", "mimetype=" + mimetype);
				Log.i("tag", "contentLength=" + contentLength);
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			}
		});

		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				// Only completion switches the indicator; the navigation paths switch it back to
				// 0.
				if (progress == 100) {
					vf_loading.setDisplayedChild(1);
				}
				super.onProgressChanged(view, progress);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}

			// These overloads carry no @Override because they are not part of the public
			// WebChromeClient API; older Android WebViews call them by name. All three lead into
			// the two-argument version.
			public void openFileChooser(ValueCallback<Uri> uploadMsg) {
				openFileChooser(uploadMsg, "");
			}

			// 选择图片上传
			public void openFileChooser(ValueCallback<Uri> uploadMsg,
					String acceptType) {
				// Only one pick at a time: a request that arrives while one is pending is ignored.
				// The result comes back in onActivityResult under request 1002.
				if (mUploadMessage == null) {
					mUploadMessage = uploadMsg;
					Intent i = new Intent(Intent.ACTION_GET_CONTENT);
					i.addCategory(Intent.CATEGORY_OPENABLE);
					i.setType("image/*");
					startActivityForResult(Intent.createChooser(i, "请选择如何打开图库"), 1002);

				}
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg,
					String acceptType, String capture) {
				openFileChooser(uploadMsg, acceptType);
			}

			@Override
			public void onGeolocationPermissionsShowPrompt(final String origin,
					final GeolocationPermissions.Callback callback) {
				// The dialog cannot be cancelled, so the user must choose. The last invoke
				// argument, false, means the answer is not retained and the prompt repeats on
				// later requests.
				new AlertDialog.Builder(ChildBrowser_activity.this)
						.setMessage(origin + " 请求获取您的位置信息，是否允许？")
						.setPositiveButton("允许", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								callback.invoke(origin, true, false);
							}
						})
						.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								callback.invoke(origin, false, false);
							}
						})
						.setCancelable(false)
						.show();
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}
		});

		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Shows the loading indicator before deciding how to handle the URL.
				vf_loading.setDisplayedChild(0);
				// http and https stay in the WebView. Any other scheme goes to the system as an
				// intent carrying only the data URI, and a fixed download page loads if no
				// activity can handle it. Returning true means the WebView never loads the URL on
				// its own.
				if (url.startsWith("http://") || url.startsWith("https://")) {
					view.loadUrl(url);
				} else {
					try {
						Intent intentc = new Intent();
						intentc.setData(Uri.parse(url));
						startActivity(intentc);
					} catch (ActivityNotFoundException ad) {
						view.loadUrl("http://app.download.example/app.aspx");
					}
				}
				return true;
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				// Called for every resource, so the arrows track history often. Setting clickable
				// to false stops the bottom buttons from reaching onClick.
				if (webview.canGoBack()) {
					btn_back_iv
							.setBackgroundResource(R.drawable.icon_arrow_left);
					btn_back.setClickable(true);
				} else {
					btn_back_iv
							.setBackgroundResource(R.drawable.icon_arrow_left_gary);
					btn_back.setClickable(false);
				}
				if (webview.canGoForward()) {
					btn_forward_iv
							.setBackgroundResource(R.drawable.icon_arrow_right);
					btn_forward.setClickable(true);
				} else {
					btn_forward_iv
							.setBackgroundResource(R.drawable.icon_arrow_right_gary);
					btn_forward.setClickable(false);
				}
				super.onLoadResource(view, url);
			}

			@Override
			public void onPageFinished(WebView webView, String url) {
				// The close button appears only when there is history to go back through.
				share_url = url;
				if (webView.canGoBack()) {
					btnClose.setVisibility(View.VISIBLE);
				} else {
					btnClose.setVisibility(View.GONE);
				}
				// If an error arrived during this load, the error state 2 is kept until a reload
				// resets it to 0.
				if (vf_load.getDisplayedChild() != 2)
					vf_load.setDisplayedChild(1);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				vf_load.setDisplayedChild(2);
			}
		});
	}

	/***
	 * 按钮点击事件
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:// 返回
			// In banner style the title back button always closes, whatever the history.
			if (banner_style) {
				finish();
			} else {
				if (webview.canGoBack()) {// 判断webview是否存在可回退的网页
					vf_loading.setDisplayedChild(0);
					webview.goBack();// 回退
				} else {
					finish();
				}
			}
			break;
		case R.id.tv_reload:// 重载
			// Resetting to 0 lets onPageFinished move the header on to 1 again.
			vf_load.setDisplayedChild(0);
			webview.reload();
			break;
		case R.id.btn_to_home:// 关闭
			finish();
			break;
		case R.id.btn_share:// 分享
			showShare(TitleName, "", share_url, "");
			break;
		case R.id.btn_back:// 后退
			if (webview.canGoBack()) {// 判断webview是否存在可回退的网页
				vf_loading.setDisplayedChild(0);
				webview.goBack();// 回退
			} else {
				// With no history the start page is loaded again instead of closing the screen.
				vf_loading.setDisplayedChild(0);
				webview.loadUrl(PageUrl);
			}

			break;
		case R.id.btn_forward:// 前进
			if (webview.canGoForward()) {// 判断webview是否存在可前进的网页
				vf_loading.setDisplayedChild(0);
				webview.goForward();// 前进
			}

			break;
		case R.id.btn_ref:// 刷新当前页面
			vf_load.setDisplayedChild(0);
			vf_loading.setDisplayedChild(0);
			webview.reload();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Whatever the resultCode, the page's setUserInfo function is called with the user data
		// from JSObject.
		case 1001:
			// 通知网页更新用户信息
			webview.loadUrl("javascript:setUserInfo("
					+ jso.getUserInfoForWeb() + ")");
			Logcat.D(resultCode + "");
			break;
		case 1002: {
			Uri result;
			// This early return also skips the super call below.
			if (null == mUploadMessage)
				return;
			// A cancelled or empty result is still delivered as null so the WebView's chooser
			// completes. Clearing the field afterwards allows the next pick.
			if (data == null || resultCode != RESULT_OK) {
				result = null;
			} else {
				result = data.getData();
			}
			mUploadMessage.onReceiveValue(result);
			mUploadMessage = null;
		}
			break;
		default:
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// The back key walks WebView history only when a start URL was given; returning true
		// consumes the key.
		if ((PageUrl != null) && (!"".equals(PageUrl))) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if (webview.canGoBack()) {
					vf_loading.setDisplayedChild(0);
					webview.goBack();
					flag = true;
				} else {
					flag = super.onKeyDown(keyCode, event); // 退出
				}
				break;
			default:
				flag = super.onKeyDown(keyCode, event);
				break;
			}
		} else {
			flag = super.onKeyDown(keyCode, event); // 退出
		}
		return flag;
	}

	public void onResume() {
		super.onResume();
		// onPageStart here and onPageEnd in onPause bracket each visible period under the label
		// "web站" plus the title.
		MobclickAgent.onPageStart("web站" + TitleName); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	};

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("web站" + TitleName); // 统计页面
		MobclickAgent.onPause(this); // 统计时长
	};
}
