/*
 * Shows one news article and lets the reader share it, save it, reply to it and open related
 * articles. onCreate (or onNewIntent, when a related article is opened) reads the article extras,
 * then getNewsDetailsData posts them to the server. The JSON reply is turned into one HTML page
 * that is loaded into the WebView, plus a list of related-article rows. Taps on images in the page
 * come back from JavaScript through callback(int) and open a photo viewer. Replying and saving
 * first check login and, when needed, resume after the login screen returns through
 * onActivityResult.
 */
package cn.com.elrotor.mobile.hnrb;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.elrotor.mobile.hnrb.unit.AQueryAjaxCallback;
import cn.com.elrotor.mobile.hnrb.unit.DensityUtil;
import cn.com.elrotor.mobile.hnrb.unit.JsObject_Image;
import cn.com.elrotor.mobile.hnrb.unit.TimeConvert;
import cn.com.elrotor.mobile.hnrb.unit.Tools;
import cn.com.elrotor.mobile.hnrbplugin.R;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsDetailActivity extends SherlockActivity implements JsObject_Image.OnClickImageCallback {


	/**
	 * Active template pieces, set by initFont from either the small or normal set. initFont must
	 * run before getNewsDetailsData concatenates them, or each would add the text "null" to the
	 * page.
	 */
	private String HTML0;
	private String HTML1;
	private String HTML2;
	private String HTML3;
	private String HTML4;
	private String HTML5;
	
	private String HTML0_small_font="<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><meta id=\"viewport\" name=\"viewport\" content=\"width=device-width, maximum-scale=2.0,minimum-scale=1.1,initial-scale=";
	/**
	 * The inline script forwards onclickimage(index) to onimage.onclick(index), so "onimage" must
	 * match the name passed to addJavascriptInterface in onCreate.
	 */
	private String HTML1_small_font="\" /><title></title><style type=\"text/css\"><!--*li{list-style-type:none;}img{border:0px;width:90%;clear: both; display: block; margin:auto; }#container{width:100%;margin:0px auto;overflow:hidden;zoom:1;background-image:url(images/bk-1.gif);background-repeat:no-repeat;}.head{width:90%;margin-top:20px;margin-left:5%;}.video{margin-top:16px;}--></style><script language=\"javascript\" type=\"text/javascript\">function onclickimage(index){ onimage.onclick(index); }</script></head><body><div><div style=\"font-size:18px; color:#333; line-height:1.2em;; font-weight:bold\">";
	private String HTML2_small_font="</div><div style=\"font-size:10px; color:#999; line-height:16px; padding:4px 0; overflow:hidden\"><div style=\"float:left; font-size:10px; padding-right:20px;\">";
	private String HTML3_small_font="</div><div style=\"float:left;\">";
	private String HTML4_small_font="</div></div><div style=\"padding:10px 0\"><div style=\"font-size:15px; color:#666; line-height:24px; padding-bottom:10px; text-indent:2em;\">";
	private String HTML5_small_font="</div></div></div></body></html>";
	
	private String HTML0_normal_font="<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><meta id=\"viewport\" name=\"viewport\" content=\"width=device-width, maximum-scale=2.0,minimum-scale=1.1,initial-scale=";
	private String HTML1_normal_font="\" /><title></title><style type=\"text/css\"><!--*li{list-style-type:none;}img{border:0px;width:90%;clear: both; display: block; margin:auto; }#container{width:100%;margin:0px auto;overflow:hidden;zoom:1;background-image:url(images/bk-1.gif);background-repeat:no-repeat;}.head{width:90%;margin-top:20px;margin-left:5%;}.video{margin-top:16px;}--></style><script language=\"javascript\" type=\"text/javascript\">function onclickimage(index){ onimage.onclick(index); }</script></head><body><div><div style=\"font-size:22px; color:#333; line-height:1.2em;; font-weight:bold\">";
	private String HTML2_normal_font="</div><div style=\"font-size:14px; color:#999; line-height:16px; padding:4px 0; overflow:hidden\"><div style=\"float:left; font-size:14px; padding-right:20px;\">";
	private String HTML3_normal_font="</div><div style=\"float:left;\">";
	private String HTML4_normal_font="</div></div><div style=\"padding:10px 0\"><div style=\"font-size:19px; color:#666; line-height:24px; padding-bottom:10px; text-indent:2em;\">";
	private String HTML5_normal_font="</div></div></div></body></html>";
	
	private String title;
	private String pic;
	private String Url;
	private String ID="";
	/**
	 * Reply count shown on replyNum, kept as text straight from the intent or server; onCreate and
	 * onNewIntent reset it to "0" when it is absent.
	 */
	private String reply="0";
	
	private WebView webView;
	private LinearLayout replayView;
	private LinearLayout bottomBar;
	private Button toReply;
	private Button replyNum;
	private String newsContent;

	RelativeLayout bglogoview;
	
	/**
	 * Read from the "zt" extra, defaulting to 6; a value of 1 adds type/zt markers to reply and
	 * reply-list requests.
	 */
	private int zt = 0;
	/**
	 * A value of 1 hides the reply overlay and bottom bar, as does action "push".
	 */
	private int newspaper = 0;
	
	/**
	 * Image URLs in the order they were parsed from the "IMG" array, handed whole to the photo
	 * viewer.
	 */
	private ArrayList<String> photoList=new ArrayList<String>();
	
	/**
	 * Shows msg.obj as a short toast for what values 1, 0 and -1; any other what value shows an
	 * empty toast.
	 */
	private Handler shareHandler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String text = "";
			switch (msg.what) {
			case 1:
				text = (String) msg.obj;
				break;
			case 0:
				text = (String) msg.obj;
				break;
			case -1:
				text = (String) msg.obj;
				break;

			default:
				break;
			}
			Toast.makeText(NewsDetailActivity.this, text, Toast.LENGTH_SHORT)
					.show();
		};
	};
	
	Button collect;
	private Drawable collectBackground;
	private LinearLayout relatedview;
	private LinearLayout relatedcontainer;
	private int screenWidth;
	private ScrollView scrollview;
	
	Animation operatingAnim;
	
	@Override
	protected void onNewIntent(Intent intent){
		// Reached when this activity, already on top, is started again with
		// FLAG_ACTIVITY_SINGLE_TOP, as related rows do. All per-article state is reset here before
		// reloading, because the same views are reused.
		ID= intent.getStringExtra("ID");
		title = intent.getStringExtra("title");
		pic = intent.getStringExtra("pic");
		Url = intent.getStringExtra("Url");
		zt = intent.getIntExtra("zt", 6);
		newspaper = intent.getIntExtra("newspaper", 0);
		// The reply count is not taken from this intent; it resets to "0" until the server sends
		// one.
		reply = "0";
		if(replyNum!=null){
			replyNum.setText(reply);
		}
		if(collect!=null){
			// Restores the background saved in initTitle and re-enables the button, undoing the
			// saved look a successful save left.
			collect.setBackgroundDrawable(collectBackground);
			collect.setClickable(true);
		}
		// addRelatedView only appends rows, so the old rows must be removed before the new
		// response arrives.
		clearRelatedView();
		if(bglogoview!=null){
			bglogoview.setVisibility(View.VISIBLE);
		}
		
		getNewsDetailsData();
	}
	
	private void initFont(){
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int Width = dm.widthPixels;
		int height = dm.heightPixels;
		
		// Both sides must exceed 1080x1920 for the larger fonts. A 1080x1920 portrait screen gets
		// small fonts; 1440x2560 gets normal ones. In landscape the sides swap, so 2560x1440 fails
		// the height test and gets small fonts.
		if(Width>1080&&height>1920){
			HTML0=HTML0_normal_font;
			HTML1=HTML1_normal_font;
			HTML2=HTML2_normal_font;
			HTML3=HTML3_normal_font;
			HTML4=HTML4_normal_font;
			HTML5=HTML5_normal_font;
		}else{
			HTML0=HTML0_small_font;
			HTML1=HTML1_small_font;
			HTML2=HTML2_small_font;
			HTML3=HTML3_small_font;
			HTML4=HTML4_small_font;
			HTML5=HTML5_small_font;
		}
		
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.newsdetails);
		
		// Kept in a static field; onDestroy clears it only if it still points to this activity.
		instance=this;
		
		ID = getIntent().getStringExtra("ID");
		reply = getIntent().getStringExtra("reply");
		title = getIntent().getStringExtra("title");
		pic = getIntent().getStringExtra("pic");
		Url = getIntent().getStringExtra("Url");
		zt = getIntent().getIntExtra("zt", 6);
		newspaper = getIntent().getIntExtra("newspaper", 0);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Used later to cap image widths at screenWidth - 80 pixels.
		screenWidth = dm.widthPixels;
		
		// initTitle must come before initFont and the fetch so that collect and collectBackground
		// exist before any callback touches them.
		initTitle();
		initFont();
		
		action=getIntent().getStringExtra("action");
		
		if(TextUtils.isEmpty(reply)){
			reply="0";
		}
		
		replayView=(LinearLayout) findViewById(R.id.replyview);
		bottomBar=(LinearLayout) findViewById(R.id.bottombar);
		bglogoview=(RelativeLayout) findViewById(R.id.bg_logo);
		scrollview=(ScrollView) findViewById(R.id.scrollview);
		relatedview=(LinearLayout) findViewById(R.id.relatedview);
		relatedcontainer=(LinearLayout) findViewById(R.id.relatedcontainer);
		
		relatedview.setVisibility(View.GONE);
		
		// Newspaper mode or a push launch hides all reply UI; hideReplyView checks the same
		// condition so it never shows the bar again.
		if(newspaper==1 || (!TextUtils.isEmpty(action)&&action.equals("push"))){
			replayView.setVisibility(View.GONE);
			bottomBar.setVisibility(View.GONE);
		}
		
		
		
		webView=(WebView) findViewById(R.id.webview);
		WebSettings webSettings = webView.getSettings();
		// JavaScript is needed for the onclickimage script in the page template.
		webSettings.setJavaScriptEnabled(true);
		
		JsObject_Image JSObject=new JsObject_Image();
		
		JSObject.setOnClickImageCallback(this);
		
		webView.addJavascriptInterface(JSObject, "onimage");
		
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setBuiltInZoomControls(false);
		
		
		
		toReply=(Button) findViewById(R.id.reply);
		
		replyNum=(Button) findViewById(R.id.replynum);

		
		toReply.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				toReplyAction();
				
			}
		});
		
		replyNum.setText(reply);
		
		replyNum.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toReplays();
			}
		});
		
		// The logo cover stays visible until the detail request returns, whatever the outcome.
		bglogoview.setVisibility(View.VISIBLE);
		getNewsDetailsData();

		// Set only at the end of onCreate; onSnsShare depends on it.
		lbmActionSender=LocalBroadcastManager.getInstance(this);

	}
	
	@Override
	protected void onDestroy() {
		if(instance==this){
			instance=null;
		}
		super.onDestroy();
	}
	
	
	/**
	 * Builds the custom action bar with back, share and save buttons, and loads the save animation
	 * with a linear interpolator so the rotation speed stays even.
	 */
	private void initTitle() {
		
		operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
        
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
		
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);

		View customNav = LayoutInflater.from(NewsDetailActivity.this).inflate(
				R.layout.newsdetailtitle, null);

		RelativeLayout container=(RelativeLayout) customNav
				.findViewById(R.id.container);
		container.setBackgroundColor(Color.WHITE);
		Button back = (Button) customNav
				.findViewById(R.id.back);
		collect = (Button) customNav.findViewById(R.id.collect);
		// Saved so onNewIntent can undo the saved icon set after a successful save.
		collectBackground = collect.getBackground();
		Button share = (Button) customNav
				.findViewById(R.id.share);
		
		Button download = (Button) customNav.findViewById(R.id.download);
		
			// Download is always hidden in this screen.
			download.setVisibility(View.GONE);
			
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onSnsShare();
			}

		});
		
		collect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// A logged-out user goes to login with requestCode_ToCollect; onActivityResult
				// then runs the save on RESULT_OK.
				if (Tools.isLogin(NewsDetailActivity.this)) {
					onCollectAction();
				} else {
					tologin(requestCode_ToCollect);
				}


			}

		});


		ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.FILL_PARENT);
		lp.gravity = Gravity.CENTER;
		actionBar.setCustomView(customNav, lp);
		actionBar.setDisplayShowCustomEnabled(true);
		
	}
	
	
	private static final String LBM_CALLER = "WXHN.LOCAL.BROADCAST";
	private LocalBroadcastManager lbmActionSender;
	private static final int LBM_CALLER_SHARE = 1;
	
	/**
	 * Sends an in-process broadcast carrying title, fixed text, article URL and image; only
	 * receivers registered with LocalBroadcastManager for LBM_CALLER in this app get it, and
	 * nothing here waits for a result.
	 */
	private void onSnsShare() {
		Intent shareLbmAction = new Intent(LBM_CALLER);
		shareLbmAction.putExtra("action", LBM_CALLER_SHARE);
		shareLbmAction.putExtra("title", title);
		shareLbmAction.putExtra("content", "分享自#无线湖南#湖南日报电子报");
		shareLbmAction.putExtra("shareUrl", Url);
		shareLbmAction.putExtra("img", pic);
		lbmActionSender.sendBroadcast(shareLbmAction);
	}
	
	
	private ProgressDialog progress;
	
	/**
	 * Dismisses any dialog still showing before opening a new one, so a second request never
	 * leaves an orphan dialog. The dialog is indeterminate and can be cancelled, which does not
	 * stop the request.
	 */
	private void showProgress(){
		if(progress!=null&&progress.isShowing()){
			progress.dismiss();
		}
		progress= null;
		progress = ProgressDialog.show(this, null, getResources().getString(R.string.proress), true, true);		
	}
	
	private void dismissProgress(){
		if(progress!=null&&progress.isShowing()){
			progress.dismiss();
		}
		progress= null;
	}
	
	
	/**
	 * Posts the reply with the stored oauth token and the article ID as tid, adding type=1 only
	 * when zt is 1. On statecode 1 the overlay closes and the reply list opens. The server message
	 * is toasted either way, and it is empty if parsing failed before it was read.
	 */
	private void publishReply(String content){

		HashMap<String, String> map=new HashMap<String, String>();
		map.put("newsid", ID);

		String url="https://cms.newsportal.example/voccgi/app/mobile/bbsapi/ajax_commit.php";
		AQuery aq = new AQuery(this);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("oauth_token", Tools.getUserInfo(this, "oauth_token"));
		params.put("tid", ID);
		params.put("content", content);
		if(zt==1){
			params.put("type", 1);
		}
		
		showProgress();
		aq.ajax(url, params, JSONObject.class, new AQueryAjaxCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject json, AjaxStatus status) {
				dismissProgress();
				if (json != null) {
					String msg = "";
					try {
						int StateCode = json.getInt("statecode");
						msg = json.getString("message");
						if (StateCode == 1) {
							hideReplyView();
							toReplays();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					Toast.makeText(NewsDetailActivity.this, msg, Toast.LENGTH_LONG)
							.show();
				} else {
					Toast.makeText(NewsDetailActivity.this,
							"Error:" + status.getCode(), Toast.LENGTH_LONG).show();
				}

			}

		});
		
	}
	
	
	/**
	 * Requests one article by id and zt. The callback first clears the dialog and logo cover. A
	 * statecode-1 response with all required fields is rendered and returns early. Any other
	 * statecode, or a missing required key (Content, title, PublishTime, Source, isStore, IMG,
	 * whose getters throw), falls through to a toast with the server message or "Error". A null
	 * json means the request failed, and the HTTP status code is shown.
	 */
	private void getNewsDetailsData(){

		String url="https://cms.newsportal.example/voccgi/app/mobile/wxhnpush.php?version=2.0&action=get_news_content";

		AQuery aq = new AQuery(this);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", ID);
		params.put("zt", zt);
		params.put("classid", 2144);
		params.put("oauth_token", Tools.getUserInfo(this, "oauth_token"));

		showProgress();
		aq.ajax(url, params, JSONObject.class, new AQueryAjaxCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject json, AjaxStatus status) {
				dismissProgress();
				bglogoview.setVisibility(View.GONE);
				if (json != null) {
					
					try {
						
						int StateCode = json.getInt("statecode");
						if (StateCode == 1) {
							
							JSONObject data = json.getJSONObject("data");

							String text=data.getString("Content");
							String title=data.getString("title");
							
							String PublishTime=data.getString("PublishTime");
							PublishTime=TimeConvert.getStrTime(PublishTime, "yyyy/MM/dd");
							
							
							String Source=data.getString("Source");
							
							// A value of 1 shows the filled save icon, but the button stays
							// clickable until a save succeeds.
							int isStore=data.getInt("isStore");

							if(isStore==1){
								collect.setBackgroundResource(R.drawable.icon_fav_b_pre);
							}
							
							// reply and related sit in their own try blocks, so a missing or bad
							// value skips only that part and does not abort the page.
							try {
								reply=data.getString("reply");
								replyNum.setText(reply);
							} catch (Exception e) {
								
							}
							
							try {
								JSONArray related=json.getJSONArray("related");
								// The list is cleared only when a "related" array is present;
								// onNewIntent clears it beforehand, so a reply without one leaves
								// the list empty.
								relateList.clear();
								for(int i=0;i<related.length();i++){
									JSONObject tmp=related.getJSONObject(i);
									relatedItem item=new relatedItem();
									item.ID=tmp.getString("ID");
									item.pic=tmp.getString("pic");
									item.title=tmp.getString("title");
									item.Url=tmp.getString("Url");
									relateList.add(item);
								}
								
								
							} catch (Exception e) {
								
							}
							
							if(TextUtils.isEmpty(Source)){
								Source = "";
							}else{
								Source="来源："+Source;
							}
							
							
							
							// Content arrives Base64-encoded (flag 0 is DEFAULT) and is decoded
							// with the platform default charset into HTML that still holds image
							// placeholders.
							byte[]  decodedBytes = Base64.decode(text, 0);
							newsContent = new String(decodedBytes);
							
							JSONArray imges = data.getJSONArray("IMG");
							
							
							photoList.clear();
							
							String HTMLMAIN="";
							
							// Replace each image placeholder in the content with a clickable, width-limited img tag
							for (int i = 0; i < imges.length(); i++) {
								JSONObject tmp = imges.getJSONObject(i);
								try {
									int imagewidth = tmp.getInt("width");
									int imageheight = tmp.getInt("height");
									String ref = tmp.getString("ref");
									String imageurl = tmp.getString("url");
									
									photoList.add(imageurl);
									
									final String whref;
									
									// Wide images are limited to screenWidth - 80 and the height
									// is left to the browser. With screenWidth 1080 the limit is
									// 1000: a 1200px image gets width="1000px", and an 800px image
									// keeps width="800px".
									if(imagewidth<=screenWidth-80){
										whref=String.format("width=\"%dpx\" height=\"auto\"",imagewidth,imageheight);
									}else{
										final int refw=screenWidth-80;
										final int refh=(int) ((screenWidth-80)/(float)imagewidth*imageheight);
										whref=String.format("width=\"%dpx\" height=\"auto\"",refw);
									}

									// The img tag calls onclickimage with i, its position in the
									// IMG array, which reaches callback(int) as the index for the
									// photo viewer. The URL is HTML-escaped because it sits inside
									// an attribute.
									String refimg=String.format("<img src=\"%s\" %s onclick=\"onclickimage(%d)\"/>",TextUtils.htmlEncode(imageurl),whref,i);
									
									if (newsContent.contains(ref)) {
									}
									// Every occurrence of the placeholder text ref is replaced. A
									// failure on one image is logged and skips only that image.
									newsContent = newsContent.replace(ref, refimg);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							
							// Title, source and date are HTML-escaped, while newsContent is
							// inserted as markup. The "1.2" fills the initial-scale left open at
							// the end of HTML0.
							HTMLMAIN = HTML0 + "1.2" + HTML1 + TextUtils.htmlEncode(title) + HTML2 + TextUtils.htmlEncode(Source) + HTML3 + TextUtils.htmlEncode(String.valueOf(PublishTime)) + HTML4 + newsContent + HTML5;
							
							// The base URL makes relative references in the template, such as
							// images/bk-1.gif, resolve against the app's assets folder.
							webView.loadDataWithBaseURL("file:///android_asset",
									HTMLMAIN, "text/html", "utf-8", null);
							
							addRelatedView();

							if(scrollview!=null){
								// Resets the scroll so an article loaded through onNewIntent
								// starts at the top rather than at the previous position.
								scrollview.scrollTo(0, 0);
							}
							
							return;
							
						} else {
							
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					Toast.makeText(NewsDetailActivity.this,
							json.optString("message", "Error"), Toast.LENGTH_LONG).show();

				} else {
					Toast.makeText(NewsDetailActivity.this,
							"Error:" + status.getCode(), Toast.LENGTH_LONG).show();
				}

			}

		});
		
	}
	
	
	@Override
	public void callback(int index) {
		Intent i= new Intent(NewsDetailActivity.this,PhotoShowActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    	Bundle extras = new Bundle();
    	extras.putStringArrayList("photolist", photoList);
    	extras.putInt("index", index);
    	i.putExtras(extras);
        startActivity(i);
	}
	
	
	@SuppressLint("NewApi")
	private void showReplyView(){
		replayView.setVisibility(View.VISIBLE);
		bottomBar.setVisibility(View.GONE);
		RelativeLayout replywidow=(RelativeLayout) replayView.findViewById(R.id.replaywindow);
		replywidow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideReplyView();
			}
		});
		
		final EditText replycontent=(EditText) replayView.findViewById(R.id.replycontent);
		replycontent.requestFocus();
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInput(replycontent, InputMethodManager.SHOW_FORCED);  
		inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
		
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) { 
			// Partial transparency needs View.setAlpha, which exists only from Honeycomb on.
			replayView.setAlpha(0.9f);
		} else {
			
		}
		Button ok=(Button) replayView.findViewById(R.id.ok);
		Button cancel=(Button) replayView.findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideReplyView();
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				EditText replycontent=(EditText) replayView.findViewById(R.id.replycontent);
				String content = replycontent.getText().toString();
				
				if(!TextUtils.isEmpty(content)){
					publishReply(content);
				}
				
			}
		});
		
	}
	
	private void hideReplyView(){
		// Does nothing in newspaper or push mode, so the bottom bar that onCreate hid stays
		// hidden.
		if(newspaper!=1 && !"push".equals(action)){
			EditText v=(EditText) replayView.findViewById(R.id.replycontent);
			InputMethodManager imm = (InputMethodManager)getSystemService(NewsDetailActivity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) { 
				
			} else {
				
			}
			replayView.setVisibility(View.GONE);
			bottomBar.setVisibility(View.VISIBLE);
		}
	}
	
	private boolean replyViewIsShowing(){
		// isShown is true only when the overlay and all its ancestors are visible.
		return replayView!=null&&replayView.isShown();
	}
	
	
	@Override
	public void onBackPressed() {
		// Back closes an open reply overlay first, and only leaves the screen when none is
		// showing.
		if(replyViewIsShowing()){
			hideReplyView();
		}else{
			super.onBackPressed();
		}
	}
	
	
	/**
	 * Request codes that tell onActivityResult which action to resume after login.
	 */
	private static final int requestCode_ToReplys=3333;
	private static final int requestCode_ToCollect=4444;
	
	private void toReplyAction() {
		if (Tools.isLogin(this)) {
			showReplyView();
		} else {
			tologin(requestCode_ToReplys);
		}
	}
	
	/**
	 * Starts the save animation before the request and clears it in the callback whatever the
	 * outcome. On statecode 1 the button shows the saved icon and stops taking clicks until
	 * onNewIntent loads another article.
	 */
	private void onCollectAction() {

		if(operatingAnim!=null&&collect!=null){
			collect.startAnimation(operatingAnim);
		}


		String url="https://cms.newsportal.example/voccgi/app/mobile/wxhnpush.php?version=2.0&action=set_news_store";
		HashMap<String, String> map=new HashMap<String, String>();
		map.put("newsid", ID);
		AQuery aq = new AQuery(this);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("oauth_token", Tools.getUserInfo(this, "oauth_token"));
		params.put("id", ID);
		params.put("zt", zt);
		params.put("classid", 2144);
		aq.ajax(url, params, JSONObject.class, new AQueryAjaxCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject json, AjaxStatus status) {
				
				if(collect!=null){
					collect.clearAnimation();
				}

				if (json != null) {
					String msg = "";
					try {
						int StateCode = json.getInt("statecode");
						msg = json.getString("message");
						if (StateCode == 1) {
							collect.setBackgroundResource(R.drawable.icon_fav_b_pre);
							collect.setClickable(false);
							hideReplyView();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					Toast.makeText(NewsDetailActivity.this, msg, Toast.LENGTH_LONG)
							.show();
				} else {
					Toast.makeText(NewsDetailActivity.this,
							"Error:" + status.getCode(), Toast.LENGTH_LONG).show();
				}

			}

		});
	}
	
	/**
	 * Opens the reply list for this article ID, passing zt only when it is 1 so the list gets the
	 * same type marker as publishReply.
	 */
	private void toReplays(){
		Intent i= new Intent(NewsDetailActivity.this,NewsReplysActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		i.putExtra("ID", ID);
		if(zt==1){
			i.putExtra("zt", 1);
		}
        startActivity(i);
	}

	private String action=null;
	
	/**
	 * Starts login through an implicit intent action with isCallBack set, and waits for a result
	 * under the given request code.
	 */
	private void tologin(int requestCode) {
		Intent intent = new Intent();
		intent.setAction("wxhn.start.login");
		intent.putExtra("isCallBack", true);
		startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK resumes the action; a cancelled login does nothing.
		if (requestCode == requestCode_ToReplys && resultCode == RESULT_OK) {
			showReplyView();
		}
		if(requestCode == requestCode_ToCollect && resultCode == RESULT_OK){
			onCollectAction();
		}
	}
	
	/**
	 * One related-article entry parsed from the "related" array; stored as each row's tag so its
	 * click handler can rebuild the intent.
	 */
	class relatedItem{
		public String ID;
		public String pic;
		public String title;
		public String Url;
	}
	
	private ArrayList<relatedItem> relateList=new ArrayList<relatedItem>();

	
	/**
	 * Empties both the data list and the row views, and hides the section.
	 */
	public void clearRelatedView(){
		if(relateList!=null){
			relateList.clear();
		}
		if(relatedview!=null&&relatedcontainer!=null){
			relatedview.setVisibility(View.GONE);
			relatedcontainer.removeAllViews();
		}
	}
	
	/**
	 * Appends one row per related item with a divider between neighbours only: three items give
	 * item, divider, item, divider, item. It does not remove old rows first.
	 */
	public void addRelatedView(){
		if(relateList!=null&&relateList.size()!=0&&relatedview!=null&&relatedcontainer!=null){
			
			relatedview.setVisibility(View.VISIBLE);
			
			for(int i=0;i<relateList.size();i++){
				View tmp=LayoutInflater.from(this).inflate(R.layout.relateditem, null);

				TextView title=(TextView) tmp.findViewById(R.id.title);

				title.setText(relateList.get(i).title);
				tmp.setTag(relateList.get(i));
				
				tmp.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						relatedItem i=(relatedItem) v.getTag();
						
						// Starts this same activity with SINGLE_TOP; since it is on top, the
						// intent arrives in onNewIntent and the current screen reloads instead of
						// stacking a copy.
						Intent intent = new Intent(NewsDetailActivity.this, NewsDetailActivity.class);
						intent.putExtra("ID", i.ID);
						intent.putExtra("title", i.title);
						// An empty or null pic is sent as "".
						intent.putExtra("pic", TextUtils.isEmpty(i.pic)?"":i.pic);
						intent.putExtra("Url", i.Url);
						intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(intent);
						
					}
				});
				
				relatedcontainer.addView(tmp);
				
				if(i!=relateList.size()-1){
					relatedcontainer.addView(getDividerView());
				}
				
			}

		}else{
			relatedview.setVisibility(View.GONE);
		}
		
		
		
	}
	
	/**
	 * Builds a full-width, 1dp-high light grey line used between related rows.
	 */
	private View getDividerView(){
		LinearLayout divider=new LinearLayout(this);
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 1.0f));
		divider.setLayoutParams(lp);
		divider.setBackgroundColor(Color.rgb(0xde, 0xde, 0xde));
		return divider;
	}
	
	
	/**
	 * Points to the current live instance while it exists; set in onCreate and cleared in
	 * onDestroy.
	 */
	public static Context instance;
	
}
