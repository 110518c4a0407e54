/*
 * Reads stored user fields from the private "USERINFO" preferences and treats a non-empty
 * oauth_token as logged in.
 */
package cn.com.elrotor.mobile.hnrb.unit;

import android.content.Context;

public class Tools {

	
	/**
	 * 返回用户信息
	 * 
	 * @param key
	 * @return
	 */
	public static String getUserInfo(Context context, String key) {
		// A missing key yields "", which isLogin reads as logged out.
		String data = context.getSharedPreferences(
				"USERINFO", Context.MODE_PRIVATE).getString(key, "");
		return data;
	}
	
	/**
	 * 根据oauth_token判断用户是否已经登录
	 * **/
	public static boolean isLogin(Context c){
		return !"".equals(getUserInfo(c, "oauth_token"));
	}

}
