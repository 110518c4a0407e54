/*
 * X5 engine WebView whose constructors pass straight through to the engine's constructors. Before
 * each one-argument loadUrl, it removes three named JavaScript interfaces and then delegates, so
 * the removal is repeated on every such load.
 */
package cn.com.elrotor.mobile.tbswebview;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

import java.util.Map;

public class SafeWebView extends WebView {

	public SafeWebView(Context context) {
		super(context);
	}

	public SafeWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SafeWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SafeWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
		super(context, attrs, defStyle, privateBrowsing);
	}

	@TargetApi(11)
	public SafeWebView(Context context, AttributeSet attrs, int defStyle, Map<String, Object> injectedJavascriptInterfaces, boolean privateBrowsing) {
		super(context, attrs, defStyle, injectedJavascriptInterfaces, privateBrowsing);
	}

	@Override
	public void loadUrl(String url) {
		// 移除系统默认注入的JS接口
		removeJavascriptInterface("searchBoxJavaBridge_");
		removeJavascriptInterface("accessibility");
		removeJavascriptInterface("accessibilityTraversal");
		// Only this one-argument overload goes through the removal step first.
		super.loadUrl(url);
	}
}
