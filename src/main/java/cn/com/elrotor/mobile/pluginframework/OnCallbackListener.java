/*
 * Callback contract for reporting progress with a status and percent, and for passing back a
 * plugin install URI.
 */
package cn.com.elrotor.mobile.pluginframework;

import android.net.Uri;

import java.util.ArrayList;

public interface OnCallbackListener {
	
	void onProgress(int status, final float percent, final String ticket, ArrayList<String> list);
	
	//将结果传递走
	 public void setPluginInstallPath(Uri uri);
	
}
