/*
 * Bridges page JavaScript in a WebView and native code: annotated methods let a page start sharing
 * and request the stored user profile or location, and results go back by loading javascript: URLs
 * that call page functions. Bridge calls arrive off the UI thread, so WebView work is posted to
 * the view's thread, and each action first checks that the current page is on the host captured at
 * construction.
 */
package cn.com.elrotor.mobile.wxhn.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.com.elrotor.mobile.wxhn.activity.personalcenter.LoginActivity;
import cn.com.elrotor.mobile.wxhn.util.Tools;
import cn.com.elrotor.mobile.wxhn.view.UMShare;

import org.json.JSONException;
import org.json.JSONObject;

/****************************************************
 * Javascript与原生代码交互
 * 
 */
public class JSObject {
	private Context context;
	private WebView mWebView;
	private TelephonyInfo mTelephony;
	private String pageHost;// 应用所打开页面的主机，只有该主机上的页面可调用

	/**
	 * context is cast to Activity for sharing and login, so it has to be an Activity; a pageUrl
	 * without a host leaves pageHost null, which makes isOwnPage always false.
	 */
	public JSObject(Context context, WebView webView, String pageUrl) {
		this.context = context;
		this.mWebView = webView;
		this.pageHost = Uri.parse(pageUrl).getHost();
		//获取设备信息
		mTelephony=new TelephonyInfo(context);
	}
	
	/**
	 * 开始分享
	 */
	@JavascriptInterface
	public void beginShare(String info) {
		String share_title = "";
		String share_des = "";
		String share_url = "";
		String share_img = "";
		// getString throws when a key is missing, so fields read after the first missing key keep
		// their empty default and the share is still built.
		try {
			JSONObject obj = new JSONObject(info);
			share_title = obj.getString("share_title") + "";
			share_des = obj.getString("share_des") + "";
			share_url = obj.getString("share_url") + "";
			share_img = obj.getString("share_img") + "";
		} catch (JSONException e) {
			e.printStackTrace();
		}
		final UMShare share = new UMShare((Activity) context, share_title, share_des,
				share_url, share_img);
		mWebView.post(new Runnable() {
			@Override
			public void run() {
				if (isOwnPage()) {
					share.showShare();
				}
			}
		});
	}

	/**
	 * 当前页面是否在应用所打开页面的主机上（在WebView的线程调用）
	 */
	private boolean isOwnPage() {
		String url = mWebView.getUrl();
		// The host comparison ignores case, so a page on the same host in different case still
		// matches, and a WebView with no loaded URL counts as a foreign page.
		return url != null && pageHost != null && pageHost.equalsIgnoreCase(Uri.parse(url).getHost());
	}

	/**
	 * 获取用户信息，回调页面的投票接口
	 */
	@JavascriptInterface
	public void getUserInfoForVote() {
		mWebView.post(new Runnable() {
			@Override
			public void run() {
				if (isOwnPage()) {
					mWebView.loadUrl("javascript:setUserInfoForVote(" + getUserInfoForWeb()
							+ ")");
				}
			}
		});
	}

	/**
	 * 获取用户信息 返回所有信息
	 */
	public String getUserInfoForWeb() {
		// Feeds both getUserInfoForVote and getUserInfo. status is "0" only when the stored uid is
		// the empty string, and a null value given to JSONObject.put, such as a missing device id,
		// removes that key instead of writing null.
		JSONObject map = new JSONObject();
		try {
			map.put("uid", Tools.getUserInfo(context, "uid"));
			map.put("username", Tools.getUserInfo(context, "username"));
			map.put("token", Tools.getUserInfo(context, "oauth_token"));
			map.put("photo", Tools.getUserInfo(context, "photo"));
			map.put("deviceid", mTelephony.getDeviceId());
			String uid = Tools.getUserInfo(context, "uid");
			map.put("status", "".equals(uid) ? "0" : "1");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return map.toString();
	}

	/**
	 * Javascript调用此方法
	 */
	@JavascriptInterface
	public void getUserInfo() {
		mWebView.post(new Runnable() {
			@Override
			public void run() {
				if (!isOwnPage()) {
					return;
				}
				// Either an empty uid or an empty username opens LoginActivity under request code
				// 1001, so on this path the page receives no setUserInfo call.
				if ("".equals(Tools.getUserInfo(context, "uid")) || "".equals(Tools.getUserInfo(context, "username"))) {
					Intent intent = new Intent(context, LoginActivity.class);
					intent.putExtra("isCallBack", true);
					((Activity) context).startActivityForResult(intent, 1001);
				} else {
					mWebView.loadUrl("javascript:setUserInfo(" + getUserInfoForWeb()
							+ ")");
				}
			}
		});

	}
	
	/**
	 * 获取位置信息
	 */
	@JavascriptInterface
	public void getLocationInfo(){
		
		String[] address= Tools.getLocationAddress(context);
		String[] latandlong= Tools.getLocation(context);
		JSONObject json=new JSONObject();
		try{
			json.put("cityname", address[0]);
			json.put("latitude", latandlong[0]);
			json.put("longitude", latandlong[1]);
			json.put("status","1");
		}catch(JSONException e){
			try {
				json.put("stauts", "0");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
		}
		mWebView.post(new Runnable() {
			@Override
			public void run() {
				if (isOwnPage()) {
					mWebView.loadUrl("javascript:setLocationInfo("
							+ json.toString() + ")");
				}
			}
		});
	}

}
