/*
 * Shows one news article in a WebView. It reads the article id, category and type from the
 * launching Intent and asks the inherited get_news_detail for the detail. A non-null result is
 * rendered at once by setData, and newsDetailHandler renders or reports the reply delivered
 * through a Messenger. setData builds a whole HTML page from the active template fragments, the
 * article body with image placeholders swapped for clickable img tags, and a related-news list.
 * Taps inside the page reach callback and xgCallback through the "onimage" JavaScript bridge. The
 * favorite, share and comment buttons call inherited network helpers whose replies arrive at the
 * handlers at the bottom, which update the shared news and isShoucang state.
 */
package cn.com.elrotor.mobile.wxhn.activity.news;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.com.elrotor.mobile.wxhn.activity.base.BaseActivity;
import cn.com.elrotor.mobile.wxhn.activity.comment.CommentActivity;
import cn.com.elrotor.mobile.wxhn.activity.personalcenter.LoginActivity;
import cn.com.elrotor.mobile.wxhn.db.table.IMG;
import cn.com.elrotor.mobile.wxhn.db.table.News_detail;
import cn.com.elrotor.mobile.wxhn.db.table.Related_news;
import cn.com.elrotor.mobile.wxhn.javascript.JsObject_Image;
import cn.com.elrotor.mobile.wxhn.listener.ICommentCallback;
import cn.com.elrotor.mobile.wxhn.util.Global;
import cn.com.elrotor.mobile.wxhn.util.Logcat;
import cn.com.elrotor.mobile.wxhn.util.Tools;
import cn.com.elrotor.mobile.wxhn.view.CommentPopupWindow;
import cn.com.elrotor.mobile.wxhn.view.MyToast;
import cn.com.elrotor.mobile.wxhn.view.imgfly.ImageDetailActivity;

import com.evnedor.wxhn.activity.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

@SuppressLint({"HandlerLeak", "DefaultLocale"})
public class NewsDetailActivity extends BaseActivity implements View.OnClickListener, JsObject_Image.OnClickImageCallback,JsObject_Image.OnClickxiangguanCallback, View.OnTouchListener,GestureDetector.OnGestureListener {
	// Request code that lets onActivityResult recognise the return from the login screen started
	// by the comment button.
	private final int PINGLUN_LOGIN_REQUEST_CODE = 1000;
	private LinearLayout backLayout, llGuide;
	// Static, so it outlives this instance; onDestroy clears it only while it still points at this
	// instance's view, because a newer detail screen started by xgCallback may already have
	// replaced it.
	public static TextView tvTranslucent;
	// Child 0 is the loading view, child 1 the article, and child 2 is shown when loading fails.
	private ViewFlipper vf_load;
	private TextView tv_reload;
	private ImageView titleback, ivFav, ivShare, ivToPl;
	private WebView web_zixun;
	private Button btn_Pinglun;
	private CommentPopupWindow popupWindow;
	private LinearLayout detail_bottom;
	private News_detail news;
	private String title, ID = "", classid = "", reply = "0";
	int Y_scrollto = 0, X_scrollto = 0;
	private int zt;
	private List<Related_news> relatedNewsList;
	private List<IMG> photoList;
	// HTML0 ends inside the viewport initial-scale attribute, so setData appends the scale value
	// straight after it. The page script in HTML1 forwards onclickimage and onclickxiangguan to
	// the bridge object registered as "onimage".
	private String HTML0_small_font = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><meta id=\"viewport\" name=\"viewport\" content=\"width=device-width, maximum-scale=2.0,minimum-scale=1.1,initial-scale=";
	private String HTML1_small_font = "\" /><title></title><style type=\"text/css\">img{border:0px; max-width:100%; clear: both; display: block; margin:auto; }</style><script language=\"javascript\" type=\"text/javascript\">function onclickimage(index){ onimage.onclick(index); } function onclickxiangguan(id){ onimage.onclickxiangguan(id); }</script></head><body><div><div style=\"font-size:16px; color:#333; line-height:1.5em;padding:0 2px; font-weight:bold;\">";
	private String HTML2_small_font = "</div><div style=\"font-size:10px; color:#999; line-height:16px; padding:4px 2px; overflow:hidden\"><div style=\"float:left; font-size:10px; padding-right:20px;\">";
	private String HTML3_small_font = "</div><div style=\"float:left;\">";
	private String HTML4_small_font = "</div></div><div style=\"padding:10px 2px\"><div style=\"font-size:14px; color:#555; line-height:24px; padding-bottom:10px; text-indent:2em;\">";
	private String HTML5_small_font = "</div></div>";
	private String HTML6_small_font = "<div style=\"background-color:#f3f3f3;padding:8px 0 8px 8px;font-size:17px; color:#222;\">";
	private String HTML7_small_font = "</div>";
	// The %s is filled with a related article id through String.format, and the click passes that
	// id to xgCallback.
	private String HTML8_small_font = "<div style=\"font-size:14px; color:#555;padding:4px 0px 0px 4px; line-height:22px;\" onclick=\"onclickxiangguan(%s)\" >";
	private String HTML9_small_font = "</div>";
	private String HTML10_small_font = "</div></body></html>";

	// Same structure as the small set with larger sizes and padding; initFont picks it only for
	// screens larger than 1080x1920.
	private String HTML0_normal_font = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><meta id=\"viewport\" name=\"viewport\" content=\"width=device-width, maximum-scale=2.0,minimum-scale=1.1,initial-scale=";
	private String HTML1_normal_font = "\" /><title></title><style type=\"text/css\">img{border:0px; max-width:100%; clear: both; display: block; margin:auto; }</style><script language=\"javascript\" type=\"text/javascript\">function onclickimage(index){ onimage.onclick(index); } function onclickxiangguan(id){ onimage.onclickxiangguan(id); }</script></head><body><div><div style=\"font-size:20px; color:#333; line-height:1.5em;padding:0 2px;font-weight:bold\">";
	private String HTML2_normal_font = "</div><div style=\"font-size:14px; color:#999; line-height:16px; padding:4px 2px; overflow:hidden\"><div style=\"float:left; font-size:14px; padding-right:20px;\">";
	private String HTML3_normal_font = "</div><div style=\"float:left;\">";
	private String HTML4_normal_font = "</div></div><div style=\"padding:10px 4px\"><div style=\"font-size:17px; color:#555; line-height:28px; padding-bottom:12px; text-indent:2em;\">";
	private String HTML5_normal_font = "</div></div>";
	private String HTML6_normal_font = "<div style=\"background:#f3f3f3;padding:10px 0 10px 10px;font-size:18px; color:#222\">";
	private String HTML7_normal_font = "</div>";
	private String HTML8_normal_font = "<div style=\"font-size:15px; color:#555;;padding:5px 0px 0px 5px; line-height:22px;\" onclick=\"onclickxiangguan(%s)\" >";
	private String HTML9_normal_font = "</div>";
	private String HTML10_normal_font = "</div></body></html>";

	// Active template set filled by initFont; it must be assigned before setData, or the
	// concatenation inserts the text "null".
	private String HTML0, HTML1, HTML2, HTML3, HTML4, HTML5;
	private String HTML6, HTML7, HTML8, HTML9, HTML10;
	// Share text built at the end of setData; it stays empty until an article has loaded.
	private String rt = "";
	// Current favorite state; shouCang uses it to choose between removing and adding.
	private boolean isShoucang = false;
	private boolean isShowGuide = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zixun_detail_main);
		// Swipe thresholds are scaled to the screen and replace the field defaults of 200 and 80.
		// On a 720x1280 screen a close swipe must travel more than 240px sideways and drift less
		// than 256px vertically.
		MIN_DISTANCE = screenWidth / 3;
		OffSET_Y = screenHeight / 5;
		initGesture();
		initWidget();
		isShowGuide();
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		if (popupWindow != null) {
			popupWindow.clearContent();
		}
	}


	// The guide overlay stays visible until it is tapped once; the tap hides it and records false
	// under the key "to_back".
	private void isShowGuide() {
		llGuide = (LinearLayout) findViewById(R.id.to_back_guide);

		isShowGuide = Tools.isShowGuide(this, "to_back");
		if (isShowGuide) {
			llGuide.setVisibility(View.VISIBLE);
		} else {
			llGuide.setVisibility(View.GONE);
		}

		llGuide.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				llGuide.setVisibility(View.GONE);
				Tools.setGuide(NewsDetailActivity.this, "to_back", false);
			}
		});
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWidget() {
		backLayout = (LinearLayout) findViewById(R.id.title_back_layout);
		tvTranslucent = (TextView) findViewById(R.id.news_detail_translucent);
		vf_load = (ViewFlipper) findViewById(R.id.vf_load);
		tv_reload = (TextView) findViewById(R.id.tv_reload);
		tv_reload.setOnClickListener(this);
		titleback = (ImageView) findViewById(R.id.title_back);
		ivFav = (ImageView) findViewById(R.id.iv_fav);
		ivShare = (ImageView) findViewById(R.id.iv_share);
		ivToPl = (ImageView) findViewById(R.id.iv_comment);
		btn_Pinglun = (Button) findViewById(R.id.btn_pinglun);
		backLayout.setOnClickListener(this);
		titleback.setOnClickListener(this);
		ivFav.setOnClickListener(this);
		ivShare.setOnClickListener(this);
		// Favorite and share stay hidden until setData has an article to act on.
		ivFav.setVisibility(View.INVISIBLE);
		ivShare.setVisibility(View.INVISIBLE);
		ivToPl.setOnClickListener(this);
		btn_Pinglun.setOnClickListener(this);
		Intent intent = getIntent();
		ID = intent.getStringExtra("newsID");
		classid = intent.getStringExtra("classid");
		reply = intent.getStringExtra("reply");
		title = intent.getStringExtra("title");
		zt = intent.getIntExtra("zt", 0);
		// A missing or empty reply extra falls back to "0".
		if (TextUtils.isEmpty(reply)) {
			reply = "0";
		}

		detail_bottom = (LinearLayout)findViewById(R.id.detail_bottom);
		// For these two classid values the bottom bar is hidden.
		if("2381".equals(classid)||"2382".equals(classid)){
			detail_bottom.setVisibility(View.GONE);
		}

		// initFont must run before getData, because getData may call setData synchronously.
		initFont();

		web_zixun = (WebView) findViewById(R.id.web_zixun);
		WebSettings webSettings = web_zixun.getSettings();
		webSettings.setJavaScriptEnabled(true);
		JsObject_Image JSObject = new JsObject_Image();
		JSObject.setOnClickImageCallback(this);
		JSObject.setOnClickxiangguanCallback(this);
		// The bridge name must match the "onimage" object called by the page script in HTML1.
		web_zixun.addJavascriptInterface(JSObject, "onimage");
		webSettings.setDefaultTextEncodingName("UTF-8");
		vf_load.setDisplayedChild(0);
		getData();
	}


	private void initFont() {
		// Both sides must exceed the limits, so an exact 1080x1920 screen still gets the small
		// fonts.
		if (screenWidth > 1080 && screenHeight > 1920) {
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


	/*
	 * 收藏
	 */
	private void shouCang(int newsID,String oauth_token,int type) {
		// The icon and state change only when the handler later receives a success code.
		if (isShoucang) {
			del_shoucang(NewsDetailActivity.this, oauth_token, String.valueOf(newsID), classid, String.valueOf(type), new Messenger(delShoucangHandler));
		} else {
			add_shoucang(NewsDetailActivity.this, oauth_token, String.valueOf(newsID), classid, String.valueOf(type), new Messenger(addShoucangHandler));
		}
	}

	/*
	 * 根据新闻详情判断文章是否已收藏
	 */
	private void isShoucang() {
		// An isStore of 1 marks the article as already favorited; any other value is treated as
		// not favorited.
		if (news.isStore == 1) {
			isShoucang = true;
			ivFav.setBackgroundResource(R.drawable.icon_fav_b_pre);
		} else {
			isShoucang = false;
			ivFav.setBackgroundResource(R.drawable.icon_fav_b);
		}
	}

	private void toPinglun() {
		// Does nothing until an article has been loaded.
		if (news != null) {
			Intent pl_intent = new Intent(NewsDetailActivity.this, CommentActivity.class);
			pl_intent.putExtra("title", news.title);
			pl_intent.putExtra("rid", String.valueOf(news.ID));
			pl_intent.putExtra("classid", classid);
			pl_intent.putExtra("zt", zt);
			startActivity(pl_intent);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.title_back:
		case R.id.title_back_layout:
			finish();
			break;
		case R.id.tv_reload:
			vf_load.setDisplayedChild(0);
			getData();

			break;
		case R.id.iv_fav:
			if (news != null) {
				// An empty oauth token means nobody is logged in; the login screen opens without a
				// result callback, so the user must tap again afterwards.
				if ("".equals(Tools.getUserInfo(NewsDetailActivity.this, "oauth_token"))) {
					Intent intent = new Intent(NewsDetailActivity.this, LoginActivity.class);
					startActivity(intent);
				} else {
					shouCang(news.ID,Tools.getUserInfo(NewsDetailActivity.this, "oauth_token"),zt);
					MobclickAgent.onEvent(NewsDetailActivity.this,"NEWS_DETAIL_SC");
				}
			} else {
				MyToast.show(NewsDetailActivity.this, "无内容收藏");
			}
			break;
		case R.id.iv_share:

			if (news != null) {
				showShare(news.title, rt.trim(), news.Url ,news.pic);
				MobclickAgent.onEvent(NewsDetailActivity.this,"NEWS_DETAIL_SHARE");
			} else {
				MyToast.show(NewsDetailActivity.this, "无数据分享");
			}
			break;
		case R.id.btn_pinglun:
			if (Global.isLoginSuccess) {

				// A new popup is created only when none is showing, which keeps repeated taps from
				// stacking popups.
				if (popupWindow == null || !popupWindow.isShowing()) {
					popupWindow = new CommentPopupWindow(NewsDetailActivity.this, mICommentCallback);
					popupWindow.showPopupWindow(findViewById(R.id.details_main));
				}
			} else {
				Intent intent = new Intent(NewsDetailActivity.this, LoginActivity.class);
				intent.putExtra("isCallBack", true);
				// For a result, so that onActivityResult can open the comment popup straight after
				// a successful login.
				startActivityForResult(intent, PINGLUN_LOGIN_REQUEST_CODE);
			}
			break;
		case R.id.iv_comment:
			toPinglun();
			MobclickAgent.onEvent(NewsDetailActivity.this,"NEWS_DETAIL_PL_JUMP");
			break;
		}

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case PINGLUN_LOGIN_REQUEST_CODE:

			if (resultCode == RESULT_OK) {

				// Opens the popup after login without checking for one already open.
				popupWindow = new CommentPopupWindow(NewsDetailActivity.this, mICommentCallback);
				popupWindow.showPopupWindow(findViewById(R.id.details_main));

			}

			break;

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private String[] imgs = null;

	private void getData() {
		// A non-null return is rendered here at once; otherwise newsDetailHandler renders the
		// reply or shows the failure view.
		news = get_news_detail(NewsDetailActivity.this, ID, classid, String.valueOf(zt), new Messenger(newsDetailHandler));
		if (news != null) {
			setData();
		}
	}

	private void setData() {
		ivFav.setVisibility(View.VISIBLE);
		ivShare.setVisibility(View.VISIBLE);
		relatedNewsList = get_related_news(ID);
		vf_load.setDisplayedChild(1);

		title = news.title;
		reply = news.reply;
		zt = news.zt;

		photoList = get_img(String.valueOf(news.ID));
		// 有视频时第一张图为视频封面，不计入图集
		if (!"".equals(news.videourl)) {
			imgs = new String[Math.max(photoList.size() - 1, 0)];
		} else {
			imgs = new String[photoList.size()];
		}
		int i;
		for (i = 0; i < photoList.size(); i++) {
			IMG img = photoList.get(i);

			String whref;
			// Images are capped at 80px less than the screen width. On a 720px screen an 800px
			// image is drawn 640px wide, while a 500px image keeps its width.
			if (img.width <= (screenWidth - 80)) {
				whref = String.format("width=\"%dpx\" height=\"auto\"", img.width);
			} else {

				int refw = screenWidth - 80;
				whref = String.format("width=\"%dpx\" height=\"auto\"", refw);
			}
			// The onclick index is the photo list position, cover included; callback converts it
			// back to a position in imgs.
			String refimg = String.format("<img src=\"%s\" %s onclick=\"onclickimage(%d)\"/>", img.url, whref, i);
			Logcat.I("ref=" + img.ref);
			Logcat.I("refimg=" + refimg);
			if (news.Content.contains(img.ref)) {
				Logcat.I("iscontains " + img.ref);
			}
			// Every occurrence of the placeholder is replaced in news.Content itself, so the share
			// text built below also sees the img tags.
			news.Content = news.Content.replace(img.ref, refimg);
			if (!"".equals(news.videourl)) {
				if (i > 0) {
					imgs[i - 1] = img.url;
				}
			} else {
				imgs[i] = img.url;
			}
		}
		Logcat.I("newsContent=" + news.Content);

		// Title, source and time are HTML-encoded, while Content is inserted as raw markup. An
		// empty source shows a fixed label instead.
		String HTMLMAIN = HTML0 + "1.2"
				+ HTML1 + TextUtils.htmlEncode(String.valueOf(title)) + HTML2 + "来源："
				+ ("".equals(news.Source) ? "未指明" : TextUtils.htmlEncode(String.valueOf(news.Source))) + HTML3
				+ TextUtils.htmlEncode(String.valueOf(news.PublishTime)) + HTML4 + news.Content + HTML5;

		for (i = 0; i < relatedNewsList.size(); i++) {
			// The heading is added only before the first related item, so an empty list adds no
			// heading.
			if (i == 0) {
				HTMLMAIN = HTMLMAIN + HTML6 + "相关报道" + HTML7;
			}

			HTMLMAIN = HTMLMAIN + String.format(HTML8,relatedNewsList.get(i).newsID) + TextUtils.htmlEncode(String.valueOf(relatedNewsList.get(i).title)) + HTML9;
		}

		HTMLMAIN = HTMLMAIN + HTML10;

		// The asset base URL lets relative references in the page resolve against the app's asset
		// folder.
		web_zixun.loadDataWithBaseURL("file:///android_asset", HTMLMAIN, "text/html", "utf-8", null);


		isShoucang();

		// Share summary: line breaks are removed, anything up to the first "-->" found past
		// position 0 is dropped, and tags and a few entities are stripped. A 300-character result
		// is cut to 120 characters plus "...", then the fixed suffix is added.
		String message = news.Content.replaceAll("\r|\n", "");
		int commentEnd = message.indexOf("-->");
		if (commentEnd > 0) {
			message = message.substring(commentEnd+3).replaceAll("\r|\n", "");
		}
		message = Tools.filterHtml(message).replaceAll("&nbsp;", "")
				.replaceAll("&ldquo;", "“").replaceAll("&rdquo;", "”");

		if (message.length() > 120) {
			message = message.substring(0, 120) + "...";
		}
		rt = message + " 分享自@无线湖南";


	}

	@Override
	public void callback(int index) {
		// With a video, index 0 is the cover and opens the video URL in an external player as
		// video/mp4. Other indexes shift down by one, so tapping index 2 opens imgs entry 1.
		if (!"".equals(news.videourl) && index == 0) {
			Intent it = new Intent(Intent.ACTION_VIEW);
			it.setDataAndType(Uri.parse(news.videourl), "video/mp4");
			startActivity(it);
		} else {
			Intent intent = new Intent(NewsDetailActivity.this, ImageDetailActivity.class);
			if (!"".equals(news.videourl)) {
				intent.putExtra("point", index - 1);
			} else {
				intent.putExtra("point", index);
			}
			intent.putExtra("imgs", imgs);
			intent.putExtra("title", news.title);
			startActivity(intent);
		}

	}

	@Override
	public void xgCallback(String ID) {
		// The new screen receives only newsID, so it reads classid as null and zt as 0. This
		// screen then finishes, with the slide-out animation.
		Intent intent = new Intent(this, NewsDetailActivity.class);
		intent.putExtra("newsID", ID);
		startActivity(intent);
		this.finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page start and end use the same page name so the analytics pair matches.
		MobclickAgent.onPageStart("新闻-详情"); // 手动统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("新闻-详情");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(tvTranslucent == findViewById(R.id.news_detail_translucent)){
			tvTranslucent = null;
		}
	}

	private GestureDetector mGestureDetector;// 手势
	private int MIN_DISTANCE = 200;// 最小距离
	private int OffSET_Y = 80;// Y轴误差
	private static final int MIN_VELOCITY = 0;// 最小速度

	private void initGesture() {
		// Uses the constructor that takes only a listener; this activity itself receives the
		// gesture callbacks.
		mGestureDetector = new GestureDetector(this);
	}

	// -------------GestureDetector.OnGestureListener手势------------------------------------------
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
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	// VelocityX--在x轴上的移动速度，像素/秒
	// VelocityY--在y轴上的移动速度，像素/秒
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

		Logcat.I("Y轴移动绝对值：" + Math.abs(e2.getY() - e1.getY()) + "--" + OffSET_Y);
		Logcat.I("X轴滑动的距离：" + (e2.getX() - e1.getX()) + "--屏幕1/3的值：" + MIN_DISTANCE);
		// 判断右滑和左滑
		if (e2.getX() - e1.getX() > MIN_DISTANCE && Math.abs(e2.getY() - e1.getY()) < OffSET_Y) {
			Logcat.I("向右滑动退出");
			// 向右滑动
			finish();
		} else if (e1.getX() - e2.getX() > MIN_DISTANCE && Math.abs(velocityX) > MIN_VELOCITY) {
			Logcat.I("向左滑");
			// 向左滑
		}

		return false;
	}

	// --------------OnTouchListener接口(主要用于接受手指的触摸事件)------------------------------------------
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every event goes to the detector before normal dispatch, so swipes over the WebView are
		// seen while the WebView still receives them.
		mGestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	private Handler addShoucangHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// arg1 1 means success, and -1 or -99 show the server text in msg.obj; any other code
			// is ignored.
			switch (msg.arg1) {
			case 1:
				isShoucang = true;
				ivFav.setBackgroundResource(R.drawable.icon_fav_b_pre);
				MyToast.show(NewsDetailActivity.this, (String) msg.obj);
				break;
			case -1:
			case -99:
				MyToast.show(NewsDetailActivity.this, (String) msg.obj);

				break;
			}
		};
	};
	private Handler delShoucangHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Same result codes as adding, but the toasts use fixed texts instead of msg.obj.
			switch (msg.arg1) {
			case 1:
				isShoucang = false;
				ivFav.setBackgroundResource(R.drawable.icon_fav_b);
				MyToast.show(NewsDetailActivity.this, "取消收藏");
				break;
			case -1:
			case -99:
				MyToast.show(NewsDetailActivity.this, "操作失败");

				break;
			}
		};
	};

	private ICommentCallback mICommentCallback = new ICommentCallback() {
		@Override
		public void addComment(String content) {
			// The text is trimmed first. Empty input and a single character each get their own
			// toast, and a comment is sent only once an article is loaded.
			String pinglun = content.trim();
			if ("".equals(pinglun) || pinglun == null) {
				MyToast.show(NewsDetailActivity.this, getResources().getString(R.string.comm_empty));
			} else if (pinglun.length() <= 1){
				MyToast.show(NewsDetailActivity.this, getResources().getString(R.string.comm_short));
			} else {
				if (news != null) {
					showCustomDialog(R.string.loading_hint);
					add_pinglun(NewsDetailActivity.this, String.valueOf(news.ID), classid, pinglun, Tools.getUserInfo(NewsDetailActivity.this, "oauth_token"), String.valueOf(zt), new Messenger(addCommentHandler));
					MobclickAgent.onEvent(NewsDetailActivity.this,"NEWS_DETAIL_PL_ADD");
				} else {
					MyToast.show(NewsDetailActivity.this, "无内容");
				}

			}
		}
	};
	private Handler addCommentHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The progress dialog is dismissed for every reply. The popup is closed and cleared
			// only on success, and msg.obj is shown in all cases, so it must be non-null.
			dismissCustomDialog();
			switch (msg.arg1) {
			case 1:

				if (popupWindow != null) {
					popupWindow.dismissPopupWindow();
					popupWindow.clearContent();

				}
				break;
			}
			MyToast.show(NewsDetailActivity.this, msg.obj.toString());
		}
	};

	private Handler newsDetailHandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {

			List<News_detail> tempList;
			super.handleMessage(msg);
			switch (msg.arg1) {
			case 1:
				// The first element of the "list" array is itself a list, and its first entry
				// becomes the article.
				tempList = (List<News_detail>) msg.getData().getParcelableArrayList("list").get(0);
				news = tempList.get(0);
				if (news != null) {
					setData();

				} else {
					vf_load.setDisplayedChild(2);
				}
				break;
			case -99:
			case -1:
				// A failed reply keeps an already rendered article and shows the failure view only
				// when nothing has loaded.
				if (news == null) {
					vf_load.setDisplayedChild(2);
				}

				MyToast.show(NewsDetailActivity.this, (String) msg.obj);
			}

		};
	};
}
