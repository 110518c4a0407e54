/*
 * Shows a web page named in the launching intent inside a WebView, with a themed title bar, a
 * bottom back/forward/refresh bar and a share button. onCreate reads the intent extras, initWidget
 * finds the views and wires the JavaScript bridge, settings and clients, and then the start URL is
 * loaded. After each page finishes, the WebViewClient picks a title from URL keywords and calls
 * getShareState, which parses the query string and, when sharing applies, has getShareContent
 * fetch the share text asynchronously into the fields the share button uses. Two ViewFlippers
 * switch between loading, content and error states, and onActivityResult hands file-picker results
 * back to the page.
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
import cn.com.elrotor.mobile.wxhn.util.Constants;
import cn.com.elrotor.mobile.wxhn.util.Logcat;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.evnedor.wxhn.activity.R;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class BrowserActivity extends BaseActivity {
	private Button btnBack, btnClose, btnShare;
	private WebView webview;
	private ViewFlipper vf_loading, vf_load;
	private LinearLayout llShare, btn_home, btn_back, btn_forward, btn_ref,
			detail_bottom_last;
	private String title;
	private TextView tvTitleName, tv_reload;
	private JSObject jso;
	private ImageView btn_back_iv, btn_forward_iv;
	private RelativeLayout rlTitleBar;
	/**
	 * Chooses between the two title bar color themes; false when the intent lacks the extra.
	 */
	private boolean isBuleBg = false;
	/**
	 * Start URL, trimmed. It stays empty when no extra is given, which makes onKeyDown fall back
	 * to default key handling.
	 */
	private String PageUrl = "";
	/**
	 * Pending file-chooser callback. It is non-null while a picker is open, so a second request is
	 * ignored until onActivityResult clears it.
	 */
	private ValueCallback<Uri> mUploadMessage;

	/**
	 * -1 means no share; it is reset on every finished page before the URL is parsed again.
	 */
	private int isShareState = -1;// 是否显示分享按钮
	private int tid = -1;// 被分享内容ID

	private String shareTitle = "";// 分享标题
	private String shareContent = "";// 分享摘要
	private String shareUrl = "";// 分享URL
	private String shareImgUrl = "";// 分享图片URL

	/**
	 * 0 reads isShare and tid from the query string, 1 reads tid from content-page URLs, and any
	 * other value leaves the share button hidden.
	 */
	private int mType = -1;// 页面类型，决定分享信息的获取方式

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.browser);
		// Without this extra, title stays null, and the analytics labels become "web站null" by
		// string concatenation.
		if (getIntent().getStringExtra("TitleName") != null) {
			title = getIntent().getStringExtra("TitleName");
		}

		mType = getIntent().getIntExtra("mType", -1);

		if (getIntent().getStringExtra("PageUrl") != null) {
			PageUrl = getIntent().getStringExtra("PageUrl").trim();
		}
		isBuleBg = getIntent().getBooleanExtra("isBlueBg", false);
		// Must run before the theme branch, which uses views this method assigns. PageUrl is read
		// first because initWidget passes it to JSObject.
		initWidget();
		if (isBuleBg) {
			rlTitleBar.setBackgroundColor(getResources().getColor(
					R.color.main_colors));
			tvTitleName.setTextColor(getResources().getColor(
					com.viewpagerindicator.R.color.white));
			btnBack.setBackgroundResource(R.drawable.icon_back_w);
			btnClose.setTextColor(getResources().getColor(
					com.viewpagerindicator.R.color.white));
			btnShare.setBackgroundResource(R.drawable.icon_share_w);
		} else {
			rlTitleBar.setBackgroundColor(getResources().getColor(
					R.color.banner_bg));
			tvTitleName.setTextColor(getResources().getColor(
					com.viewpagerindicator.R.color.black));
			btnBack.setBackgroundResource(R.drawable.icon_back_b);
			btnClose.setTextColor(getResources().getColor(
					R.color.main_colors));
			btnShare.setBackgroundResource(R.drawable.icon_share_b);
		}
		webview.loadUrl(PageUrl);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWidget() {
		rlTitleBar = (RelativeLayout) findViewById(R.id.rl_command_titlebar);
		llShare = (LinearLayout) findViewById(R.id.title_share);
		tvTitleName = (TextView) findViewById(R.id.title_title);
		btnBack = (Button) findViewById(R.id.btn_to_back);
		btnClose = (Button) findViewById(R.id.btn_to_home);
		btnShare = (Button) findViewById(R.id.btn_share);
		vf_load = (ViewFlipper) findViewById(R.id.vf_load);
		tv_reload = (TextView) findViewById(R.id.tv_reload);
		tv_reload.setOnClickListener(mOnClickListener);
		webview = (WebView) findViewById(R.id.webview);
		vf_loading = (ViewFlipper) findViewById(R.id.vf_loading);
		detail_bottom_last = (LinearLayout) findViewById(R.id.detail_bottom_last);
		btn_home = (LinearLayout) findViewById(R.id.btn_home);
		btn_back = (LinearLayout) findViewById(R.id.btn_back);
		btn_back_iv = (ImageView) findViewById(R.id.btn_back_iv);
		btn_forward_iv = (ImageView) findViewById(R.id.btn_forward_iv);
		btn_forward = (LinearLayout) findViewById(R.id.btn_forward);
		btn_ref = (LinearLayout) findViewById(R.id.btn_ref);

		tvTitleName.setText(title);
		// Integer math: a 1080 px screen width gives 3240 / 7 = 462 px.
		tvTitleName.setWidth(screenWidth * 3 / 7);

		llShare.setOnClickListener(mOnClickListener);
		btnBack.setOnClickListener(mOnClickListener);
		btnClose.setOnClickListener(mOnClickListener);
		btnShare.setOnClickListener(mOnClickListener);
		btn_home.setOnClickListener(mOnClickListener);
		btn_back.setOnClickListener(mOnClickListener);
		btn_forward.setOnClickListener(mOnClickListener);
		btn_ref.setOnClickListener(mOnClickListener);

		WebSettings settings = webview.getSettings();
		// The bridge gets this activity, the WebView and the start URL, and page scripts see it
		// under the name "vmobile".
		jso = new JSObject(this, webview, PageUrl);
		webview.addJavascriptInterface(jso, "vmobile");
		settings.setDefaultTextEncodingName("UTF-8");
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setBuiltInZoomControls(false);
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(false);
		settings.setDatabaseEnabled(true);
		// Geolocation data is stored in the app's private "database" directory.
		String dir = getApplicationContext().getDir("database",
				Context.MODE_PRIVATE).getPath();
		settings.setGeolocationEnabled(true);
		settings.setGeolocationDatabasePath(dir);
		settings.setDomStorageEnabled(true);
		webview.requestFocus();
		webview.requestFocusFromTouch();
		webview.setDownloadListener(new MyWebViewDownLoadListener());
		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Each navigation sets vf_loading to child 0; reaching 100 percent switches it to
				// child 1.
				if (newProgress == 100) {
					vf_loading.setDisplayedChild(1);
				}
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public void onReceivedTitle(WebView view, String webtitle) {
				super.onReceivedTitle(view, webtitle);
			}

			// These overloads carry no @Override, so they are only called if the WebView looks
			// them up by these signatures. Only the first request is kept, the picker is limited
			// to images whatever acceptType says, and request code 1002 is matched in
			// onActivityResult.
			public void openFileChooser(ValueCallback<Uri> uploadMsg,
					String acceptType) {
				if (mUploadMessage == null) {
					mUploadMessage = uploadMsg;
					Intent i = new Intent(Intent.ACTION_GET_CONTENT);
					i.addCategory(Intent.CATEGORY_OPENABLE);
					i.setType("image/*");
					startActivityForResult(Intent.createChooser(i, "请选择如何打开图库"), 1002);
				}
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg) {
				String acceptType = "";
				openFileChooser(uploadMsg, acceptType);
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg,
					String acceptType, String capture) {
				openFileChooser(uploadMsg, acceptType);
			}

			@Override
			public void onGeolocationPermissionsShowPrompt(final String origin,
					final GeolocationPermissions.Callback callback) {
				// The dialog cannot be cancelled, so the page gets an answer only through one of
				// the two buttons. The last argument false means the choice is not remembered for
				// later requests.
				new AlertDialog.Builder(BrowserActivity.this)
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
				// Returning true below means the WebView never loads a URL on its own; this method
				// does it. http and https stay in the view. Any other scheme goes to an Intent
				// carrying only the URI as data, and if no app accepts it, a fallback page is
				// loaded instead.
				vf_loading.setDisplayedChild(0);
				if (url.startsWith("http://") || url.startsWith("https://")) {
					view.loadUrl(url);
				} else {
					try {
						Intent intentc = new Intent();
						intentc.setData(Uri.parse(url));
						startActivity(intentc);
					} catch (ActivityNotFoundException activityNotFoundException) {
						view.loadUrl("http://apps.example/app.aspx");
					}
				}
				return true;
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				// Runs for every resource, so the bottom arrows and their clickability keep up
				// with the history as pages load.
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
			public void onPageFinished(WebView view, String url) {
				// The close button appears only when there is history to step back through.
				if (view.canGoBack()) {
					btnClose.setVisibility(View.VISIBLE);
				} else {
					btnClose.setVisibility(View.GONE);
				}
				// Checks run in order and the first matching substring wins. A URL matching none
				// gets the title from the intent.
				if (url.contains(Constants.MY_COLLECT_KEY)) {
					tvTitleName.setText("我的收藏");
				} else if (url.contains(Constants.NAVIGATION)) {
					tvTitleName.setText("导航");
				} else if (url.contains(Constants.COMMENT)) {
					tvTitleName.setText("我的点评");
				} else if (url.contains(Constants.URL_FEIYI)) {
					tvTitleName.setText("非遗");
				} else if (url.contains(Constants.URL_VIDEO)) {
					tvTitleName.setText("视频");
				} else if (url.contains(Constants.URL_PICTURE)) {
					tvTitleName.setText("图片");
				} else if (url.contains(Constants.URL_EVERYONE)) {
					tvTitleName.setText("大家");
				} else {
					tvTitleName.setText(title);
				}

				getShareState(url);

				// Child 2 is the error view set by onReceivedError. It is kept so a failed load
				// still shows the reload option.
				if (vf_load.getDisplayedChild() != 2) {
					vf_load.setDisplayedChild(1);
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				vf_load.setDisplayedChild(2);
			}
		});
	}

	/**
	 * One listener serves all buttons and dispatches on the view id.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_reload:
				vf_load.setDisplayedChild(0);
				webview.reload();
				break;
			// Top back steps through history and closes the activity once the history is empty.
			case R.id.btn_to_back:
				if (webview.canGoBack()) {
					vf_loading.setDisplayedChild(0);
					webview.goBack();
				} else {
					finish();
				}
				break;
			case R.id.btn_to_home:
				finish();
				break;
			case R.id.title_share:
			case R.id.btn_share:
				showShare(shareTitle, shareContent, shareUrl, shareImgUrl);
				break;
			// Unlike the top back button, bottom back reloads the start URL when there is no
			// history, instead of finishing.
			case R.id.btn_back:
				if (webview.canGoBack()) {
					vf_loading.setDisplayedChild(0);
					webview.goBack();
				} else {
					vf_loading.setDisplayedChild(0);
					webview.loadUrl(PageUrl);
				}
				break;
			case R.id.btn_forward:
				if (webview.canGoForward()) {
					vf_loading.setDisplayedChild(0);
					webview.goForward();
				}
				break;
			// Refresh resets both flippers so that the error view and the finished state are
			// cleared before the reload.
			case R.id.btn_ref:
				vf_load.setDisplayedChild(0);
				vf_loading.setDisplayedChild(0);
				webview.reload();
				break;
			}
		}
	};

	/**
	 * 获取是否显示分享按钮的状态和被分享内容的ID
	 * 
	 * @param url
	 *            当前H5页面的URL
	 */
	private void getShareState(String url) {
		// Reset first, so a URL without a query, or one that fails parsing, leaves the button
		// hidden.
		btnShare.setVisibility(View.GONE);
		isShareState = -1;
		tid = -1;
		int start = url.indexOf("?");
		if (start >= 0) {
			if (mType == 0) {
				// Only the first two parameters are checked, in either order. Example:
				// "?isShare=1&tid=42" gives isShareState 1 and tid 42, shows the button and
				// fetches with tid 42. A query with a single parameter skips all of this.
				String[] tempChar = url.substring(start + 1, url.length()).split("&");
				if (tempChar.length > 1) {
					String temp1 = tempChar[0];
					String temp2 = tempChar[1];

					// A non-numeric value, or a bare "isShare=" whose split gives no index 1,
					// throws here. The throw is caught, and any value parsed before it is kept.
					try {
						if (temp1.contains("isShare=")) {
							isShareState = Integer.valueOf(temp1.split("=")[1]);
							if (temp2.contains("tid=")) {
								tid = Integer.valueOf(temp2.split("=")[1]);
							}
						} else if (temp2.contains("isShare=")) {
							isShareState = Integer.valueOf(temp2.split("=")[1]);
							if (temp1.contains("tid=")) {
								tid = Integer.valueOf(temp1.split("=")[1]);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					if (isShareState == 1 && tid != -1) {
						btnShare.setVisibility(View.VISIBLE);
						getShareContent("http://news.example/njl/action.php?act=shareInfor&tid=", tid);
					}
				}
			} else if (mType == 1) {
				// The first parameter's value is taken as the id. Example:
				// "/content.php?tid=7&x=1" gives "tid=7" and then 7. A local tid is used here, so
				// the field stays -1.
				if (url.contains("/pics_content.php?tid=") || url.contains("/content.php?tid=")) {
					try {
						int tid = Integer.valueOf(url.substring(start + 1, url.length()).split("&")[0].split("=")[1]);
						btnShare.setVisibility(View.VISIBLE);
						getShareContent("http://news.example/hxwh/api.php?tid=", tid);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * 根据是否显示分享按钮的状态和被分享内容的ID来获取分享内容
	 */
	private void getShareContent(String url, final int tid) {
		AQuery aq = new AQuery(this);
		// The id is appended to the base URL, e.g. base + 42.
		String result_url = url + tid;
		aq.ajax(result_url, JSONObject.class, new AjaxCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject object,
					AjaxStatus status) {
				super.callback(url, object, status);
				// The four keys are all read before any field is assigned. A null response or any
				// missing key therefore leaves the previous share text unchanged, and the button
				// may show old content until a new response arrives.
				if (object != null) {
					try {
						String newTitle = object.getString("share_title");
						String newContent = object.getString("share_des");
						String newUrl = object.getString("share_url");
						String newImgUrl = object.getString("share_img");
						shareTitle = newTitle;
						shareContent = newContent;
						shareUrl = newUrl;
						shareImgUrl = newImgUrl;

						Logcat.I("shareTitle= " + shareTitle + "\n" + "shareContent= " + shareContent + "\n" + "shareUrl= "
								+ shareUrl + "\n" + "shareImgUrl= " + shareImgUrl);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		switch (requestCode) {
		case 1001:// 刷新用户信息
			// Calls the page function setUserInfo with the value the bridge returns.
			webview.loadUrl("javascript:setUserInfo(" + jso.getUserInfoForWeb() + ")");
			Logcat.D(resultCode + "");
			break;
		case 1002:
			// Returning here also skips the superclass call.
			if (null == mUploadMessage)
				return;
			// A cancelled or empty result still delivers null, which completes the pending
			// callback.
			Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
			mUploadMessage.onReceiveValue(result);
			// Cleared so that the next chooser request is accepted.
			mUploadMessage = null;
			break;
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		if (PageUrl == null || "".equals(PageUrl)) {
			ret = super.onKeyDown(keyCode, event);
		} else {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// With a start URL set, Back first walks the WebView history and only then falls
				// through to default handling.
				if (webview.canGoBack()) {
					vf_loading.setDisplayedChild(0);
					webview.goBack();
					ret = true;
				} else {
					ret = super.onKeyDown(keyCode, event);
				}
				break;
			default:
				ret = super.onKeyDown(keyCode, event);
				break;
			}
		}
		return ret;
	}

	/**
	 * Downloads are handed to an external app through ACTION_VIEW. If no app handles the URL, the
	 * exception is printed and nothing else happens.
	 */
	class MyWebViewDownLoadListener implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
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
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page name is built from the title field, which is only set in onCreate, so onPause
		// ends the same name that was started here.
		MobclickAgent.onPageStart("web站" + title); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("web站" + title);
		MobclickAgent.onPause(this);
	}
}
