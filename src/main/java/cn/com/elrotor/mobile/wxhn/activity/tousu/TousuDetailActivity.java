/*
 * Shows one complaint record in a WebView. The record id comes from the launching Intent, and
 * getData requests the record with a Messenger that wraps detailHandler. Whichever result has
 * content, the immediate return value or a later handler message, goes to setDetailDate. That
 * method fills the HTML fragments chosen earlier by initFont, puts image tags before the text,
 * loads the page and builds the share text. Taps on page images come back through the object
 * registered as "onimage", a gesture detector fed from dispatchTouchEvent closes the screen on a
 * rightward swipe, and the ViewFlipper switches between loading, content and error children.
 */
package cn.com.elrotor.mobile.wxhn.activity.tousu;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.com.elrotor.mobile.wxhn.activity.base.BaseActivity;
import cn.com.elrotor.mobile.wxhn.db.table.Tousu_list;
import cn.com.elrotor.mobile.wxhn.javascript.JsObject_Image;
import cn.com.elrotor.mobile.wxhn.util.Tools;
import cn.com.elrotor.mobile.wxhn.view.MyToast;
import cn.com.elrotor.mobile.wxhn.view.imgfly.ImageDetailActivity;

import com.androidquery.AQuery;
import com.evnedor.wxhn.activity.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Acts as its own image-tap callback, touch listener and gesture listener, so one instance serves
 * both the WebView script bridge and the gesture detector.
 */
@SuppressLint("NewApi")
public class TousuDetailActivity extends BaseActivity implements
		JsObject_Image.OnClickImageCallback, OnTouchListener,
		OnGestureListener {

	/**
	 * The record on display; it is null until a load returns and is replaced whenever
	 * detailHandler receives a result.
	 */
	private Tousu_list detail;
	private int tousuID;
	/**
	 * Image URLs parsed from detail.img in setDetailDate; their positions match the indexes
	 * written into each img tag's onclick.
	 */
	private String[] imgs;

	private ViewFlipper vf_load;
	private TextView tv_reload;
	private ImageView titleback, ivFav, ivShare;
	private WebView web_tousu;
	private LinearLayout bottomLayout;

	/**
	 * Page fragments copied from one of the two fixed sets by initFont; they stay null until it
	 * runs, so initFont must run before setDetailDate or the page would contain the text "null".
	 */
	private String HTML0;
	private String HTML1;
	private String HTML2;
	private String HTML3;
	private String HTML4;
	private String HTML5;
	private String HTML6;
	private String HTML7;
	private String HTML8;
	private String HTML9;
	private String HTML10;

	/**
	 * Smaller-text page set: HTML0 ends inside the viewport content attribute, so the initial
	 * scale goes between it and HTML1, and each later fragment closes what the previous one
	 * opened.
	 */
	private String HTML0_small_font = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><meta id=\"viewport\" name=\"viewport\" content=\"width=device-width, maximum-scale=2.0,minimum-scale=1.1,initial-scale=";
	private String HTML1_small_font = "\" /><title></title><style type=\"text/css\"><!--*li{list-style-type:none;}img{border:0px;width:100%;clear: both; display: block; margin:auto; }#container{width:100%;margin:0px auto;overflow:hidden;zoom:1;background-image:url(images/bk-1.gif);background-repeat:no-repeat;}.head{width:90%;margin-top:20px;margin-left:5%;}.video{margin-top:16px;}--></style><script language=\"javascript\" type=\"text/javascript\">function onclickimage(index){ onimage.onclick(index); } function onclickxiangguan(id){ onimage.onclickxiangguan(id); }</script></head><body><div><div style=\"font-size:16px; color:#333; line-height:1.5em;padding:0 2px; font-weight:bold;\">";
	private String HTML2_small_font = "</div><div style=\"font-size:10px; color:#999; line-height:16px; padding:4px 2px; overflow:hidden\"><div style=\"float:left; font-size:10px; padding-right:20px;\">";
	private String HTML3_small_font = "</div><div style=\"float:left;\">";
	private String HTML4_small_font = "</div></div><div style=\"padding:10px 2px\"><div style=\"font-size:14px; color:#555; line-height:24px; padding-bottom:10px; text-indent:2em;\">";
	private String HTML5_small_font = "</div></div>";
	private String HTML6_small_font = "<div style=\"background-color:#f3f3f3;padding:8px 0 8px 8px;font-size:17px; color:#222;\">";
	private String HTML7_small_font = "</div>";
	private String HTML8_small_font = "<div style=\"font-size:14px; color:#555;padding:4px 0 0 4px; line-height:22px;\" onclick=\"onclickxiangguan(%s)\" >";
	private String HTML9_small_font = "</div>";
	private String HTML10_small_font = "</div></body></html>";

	/**
	 * Same structure as the small set, with larger font sizes and padding.
	 */
	private String HTML0_normal_font = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><meta id=\"viewport\" name=\"viewport\" content=\"width=device-width, maximum-scale=2.0,minimum-scale=1.1,initial-scale=";
	private String HTML1_normal_font = "\" /><title></title><style type=\"text/css\"><!--*li{list-style-type:none;}img{border:0px;width:100%;clear: both; display: block; margin:auto; }#container{width:100%;margin:0px auto;overflow:hidden;zoom:1;background-image:url(images/bk-1.gif);background-repeat:no-repeat;}.head{width:90%;margin-top:20px;margin-left:5%;}.video{margin-top:16px;}--></style><script language=\"javascript\" type=\"text/javascript\">function onclickimage(index){ onimage.onclick(index); } function onclickxiangguan(id){ onimage.onclickxiangguan(id); }</script></head><body><div><div style=\"font-size:20px; color:#333; line-height:1.5em;padding:0 2px;font-weight:bold\">";
	private String HTML2_normal_font = "</div><div style=\"font-size:14px; color:#999; line-height:16px; padding:4px 2px; overflow:hidden\"><div style=\"float:left; font-size:14px; padding-right:20px;\">";
	private String HTML3_normal_font = "</div><div style=\"float:left;\">";
	private String HTML4_normal_font = "</div></div><div style=\"padding:10px 4px\"><div style=\"font-size:17px; color:#555; line-height:28px; padding-bottom:12px; text-indent:2em;\">";
	private String HTML5_normal_font = "</div></div>";
	private String HTML6_normal_font = "<div style=\"background:#f3f3f3;padding:10px 0 10px 10px;font-size:18px; color:#222\">";
	private String HTML7_normal_font = "</div>";
	private String HTML8_normal_font = "<div style=\"font-size:15px; color:#555;;padding:5px 0 0 5px line-height:22px; onclick=\"onclickxiangguan(%s)\" >";
	private String HTML9_normal_font = "</div>";
	private String HTML10_normal_font = "</div></body></html>";

	private LinearLayout llGuide;
	private boolean isShowGuide = false;

	// 分享内容
	private String shareContent = "";

	private GestureDetector mGestureDetector;
	private static final int MIN_VELOCITY = 0;

	/**
	 * Builds the gesture detector first, then the views and the load, then the back-swipe guide
	 * overlay.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tousu_detail);
		initGesture();
		init();
		isShowGuide();
	}

	/**
	 * Every close, whether from the back arrow, the back key or a swipe, plays the slide-to-right
	 * animation.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	private void isShowGuide() {
		llGuide = (LinearLayout) findViewById(R.id.to_back_guide);

		// Uses the same "to_back" key that is written as false when the overlay is tapped.
		isShowGuide = Tools.isShowGuide(this, "to_back");
		if (isShowGuide)
			llGuide.setVisibility(View.VISIBLE);
		else
			llGuide.setVisibility(View.GONE);

		llGuide.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				llGuide.setVisibility(View.GONE);
				Tools.setGuide(TousuDetailActivity.this, "to_back", false);
			}
		});
	}

	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	private void init() {
		vf_load = (ViewFlipper) findViewById(R.id.vf_load);
		tv_reload = (TextView) findViewById(R.id.tv_reload);
		tv_reload.setOnClickListener(new MyListener());

		titleback = (ImageView) findViewById(R.id.title_back);

		ivFav = (ImageView) findViewById(R.id.iv_fav);
		ivShare = (ImageView) findViewById(R.id.iv_share);

		web_tousu = (WebView) findViewById(R.id.web_tousu);
		bottomLayout = (LinearLayout) findViewById(R.id.detail_bottom);
		bottomLayout.setVisibility(View.GONE);

		titleback.setOnClickListener(new MyListener());

		ivFav.setVisibility(View.GONE);
		ivFav.setOnClickListener(new MyListener());
		ivShare.setOnClickListener(new MyListener());
		ivShare.setVisibility(View.INVISIBLE);

		// Scripts must be enabled so the onclickimage and onclickxiangguan functions in the page
		// header can reach the bridge object named "onimage".
		WebSettings webSettings = web_tousu.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultTextEncodingName("UTF-8");
		JsObject_Image JSObject = new JsObject_Image();
		JSObject.setOnClickImageCallback(this);
		web_tousu.addJavascriptInterface(JSObject, "onimage");

		// Without a "tousuID" extra the id stays -1, so no font set is chosen and no request is
		// made.
		tousuID = getIntent().getIntExtra("tousuID", -1);
		if (tousuID != -1) {
			initFont();
			aq = new AQuery(this);
			// Child 0 is the loading view, 1 holds the page and 2 is the error view with the
			// reload text.
			vf_load.setDisplayedChild(0);
			getData();
		}
	}

	/**
	 * The returned record is shown at once only when its content is non-empty; otherwise the
	 * screen waits for detailHandler, which may call setDetailDate again with a fresh record.
	 */
	private void getData() {
		detail = get_tousu_detail(this, String.valueOf(tousuID),
				new Messenger(detailHandler));
		if (detail != null && !"".equals(detail.content)) {
			setDetailDate();
		}
	}

	@SuppressLint({ "JavascriptInterface", "HandlerLeak" })
	private class MyListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_back:
				finish();
				break;
			case R.id.tv_reload: // 重新加载
				vf_load.setDisplayedChild(0);
				getData();
				break;

			// An empty pic is passed on unchanged; any other value is appended to a fixed
			// image-server prefix before sharing.
			case R.id.iv_share: // 分享
				if (detail != null)
					showShare(
							detail.title,
							shareContent,
							detail.url,
							"".equals(detail.pic) ? detail.pic
									: "http://img.news.example/x/500x500/auto/"
											+ detail.pic);
				else
					MyToast.show(TousuDetailActivity.this, "无数据分享");
				break;
			default:
				break;
			}

		}
	}

	/**
	 * Runs on the main thread, so it can update views directly.
	 */
	@SuppressLint("HandlerLeak")
	private Handler detailHandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// arg1 carries the status: 1 for success, -99 or -1 for an error.
			switch (msg.arg1) {
			case 1: // 查询成功
				// The bundle's "list" entry is a list whose first element is itself a list, and
				// the record is the first item of that inner list.
				detail = (Tousu_list) ((List<Parcelable>) msg.getData()
						.getParcelableArrayList("list").get(0)).get(0);
				if (detail != null && !"".equals(detail.content))
					setDetailDate();
				else
					vf_load.setDisplayedChild(2);
				break;
			case -99: // 查询出错
			case -1:
				// A record already shown with content stays on screen, so an error switches to the
				// error view only when nothing was shown; the text in msg.obj is toasted in both
				// cases.
				if (detail == null || "".equals(detail.content))
					vf_load.setDisplayedChild(2);
				MyToast.show(TousuDetailActivity.this, (String) msg.obj);
				break;
			default:
				break;
			}

		};
	};

	/**
	 * Precondition: detail is non-null with non-empty content, and initFont has run.
	 */
	private void setDetailDate() {
		vf_load.setDisplayedChild(1);
		ivShare.setVisibility(View.VISIBLE);

		// Turns a JSON-like array string into plain entries: ["a.jpg","b.jpg"] becomes a.jpg,b.jpg
		// and then two entries. An empty img string yields one empty entry, which the loop skips.
		imgs = detail.img.replace("[", "").replace("]", "").replace("\"", "")
				.replace("\\", "").split(",");
		String allImgHtml = "";
		for (int i = 0; i < imgs.length; i++) {
			if (imgs[i] != null && !"".equals(imgs[i])) {
				// Each image is 80 px narrower than the screen, so on a 720 px wide screen the tag
				// says width="640px".
				String whref = String.format("width=\"%dpx\" height=\"auto\"",
						screenWidth - 80);
				// The loop index, not a count of kept images, goes into onclickimage, so a skipped
				// empty entry leaves a gap and callback still finds the right element of imgs.
				String refimg = String
						.format("<img src=\"%s\" %s style=\"margin:10px auto;\" onclick=\"onclickimage(%d)\"/>",
								TextUtils.htmlEncode(imgs[i]), whref, i);
				allImgHtml = allImgHtml + refimg;
			}
		}

		// Writing back into detail.content means the share text below is also built from the image
		// tags plus the text.
		detail.content = allImgHtml + detail.content;
		// Title, author and time are escaped, while content is inserted as markup; an empty author
		// shows as anonymous. The "1.2" becomes the viewport initial scale.
		String HTMLMAIN = HTML0 + "1.2" + HTML1 + htmlText(detail.title) + HTML2
				+ "发布人：" + ("".equals(detail.tName) ? "匿名" : htmlText(detail.tName))
				+ HTML3 + htmlText(detail.publishTime) + HTML4 + detail.content + HTML5;

		HTMLMAIN += HTML10;
		// The asset base URL lets relative paths in the page style resolve against the app's
		// assets.
		web_tousu.loadDataWithBaseURL("file:///android_asset", HTMLMAIN,
				"text/html", "utf-8", null);

		String message = detail.content.replaceAll("\r|\n", ""); // 去掉换行字符

		// When a comment end marker appears after the first character, only the text after it is
		// kept.
		int commentEnd = message.indexOf("-->");
		if (commentEnd > 0) { // 有注释
			message = message.substring(commentEnd + 3,
					Math.max(commentEnd + 3, message.length() - 1))
					.replaceAll("\r|\n", "");
		}

		message = Tools.filterHtml(message).replaceAll("&nbsp;", "")
				.replaceAll("&ldquo;", "“").replaceAll("&rdquo;", "”"); // 去掉所有html标签和“&nbsp;”，“&ldquo;”，“&rdquo;”符号
		
		// Keeps at most 120 characters, so a 150-character text becomes its first 120 plus "...",
		// 123 in all.
		if (message.length() > 120)
			message = message.substring(0, 120) + "...";
		shareContent = message + " " + "分享自@示例资讯";
	}

	/**
	 * Escapes markup characters so record text displays literally; null stays null.
	 */
	private static String htmlText(String text) {
		return text == null ? null : TextUtils.htmlEncode(text);
	}

	/**
	 * 根据屏幕大小的不同设置不同的HTML头字号
	 * 
	 */
	private void initFont() {
		// Both sides must exceed 1080x1920, so a 1080x1920 screen gets the small set and a
		// 1440x2560 screen gets the normal set.
		if (screenWidth > 1080 && screenHeight > 1920) { // 比分辨率1080*1920大，使用正常字号
			HTML0 = HTML0_normal_font;
			HTML1 = HTML1_normal_font;
			HTML2 = HTML2_normal_font;
			HTML3 = HTML3_normal_font;
			HTML4 = HTML4_normal_font;
			HTML5 = HTML5_normal_font;
			HTML6 = HTML6_normal_font;
			HTML7 = HTML7_normal_font;
			HTML8 = HTML8_normal_font;
			HTML9 = HTML9_normal_font;
			HTML10 = HTML10_normal_font;
		} else {
			HTML0 = HTML0_small_font;
			HTML1 = HTML1_small_font;
			HTML2 = HTML2_small_font;
			HTML3 = HTML3_small_font;
			HTML4 = HTML4_small_font;
			HTML5 = HTML5_small_font;
			HTML6 = HTML6_small_font;
			HTML7 = HTML7_small_font;
			HTML8 = HTML8_small_font;
			HTML9 = HTML9_small_font;
			HTML10 = HTML10_small_font;
		}
	}

	/**
	 * 点击图片
	 */
	@Override
	public void callback(int index) {
		// Reached through the page's onclickimage with the loop index from setDetailDate; the
		// viewer receives the whole imgs array plus that index so it can open on the tapped image.
		Intent intent = new Intent(this, ImageDetailActivity.class);
		intent.putExtra("point", index);
		intent.putExtra("imgs", imgs); 
		intent.putExtra("title", detail.title);
		startActivity(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page-name and session tracking here are paired with onPageEnd and onPause in onPause.
		MobclickAgent.onPageStart("投诉-详情");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("投诉-详情");
		MobclickAgent.onPause(this);
	}

	/**
	 * Pixel thresholds for onFling: a swipe must move more than MIN_DISTANCE sideways while
	 * drifting less than OffSET_Y vertically.
	 */
	private int MIN_DISTANCE = 200;
	private int OffSET_Y = 80;

	private void initGesture() {
		mGestureDetector = new GestureDetector(this);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// For example, a fling from x=100 to x=350 with 40 px of vertical drift moves 250, which
		// is more than 200, and drifts under 80, so the screen closes.
		if (e2.getX() - e1.getX() > MIN_DISTANCE
				&& Math.abs(e2.getY() - e1.getY()) < OffSET_Y) {
			// 向右滑动，关闭页面
			this.finish();
		} else if (e1.getX() - e2.getX() > MIN_DISTANCE
				&& Math.abs(velocityX) > MIN_VELOCITY) {
			// 向左滑动，不处理
		}
		// Returning false leaves the event unconsumed.
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Forwards to the same detector that dispatchTouchEvent feeds.
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every event reaches the detector before normal dispatch, so swipes are seen anywhere on
		// the screen; the detector's result is ignored and dispatch continues unchanged.
		mGestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
}
