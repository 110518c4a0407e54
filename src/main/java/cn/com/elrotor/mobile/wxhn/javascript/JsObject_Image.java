/*
 * Lets page JavaScript report taps back to native code: each annotated method forwards its
 * argument to the listener registered through the matching setter, and does nothing while none is
 * set.
 */
package cn.com.elrotor.mobile.wxhn.javascript;

import android.webkit.JavascriptInterface;

/**
 * Javascript与原生代码交互
 *
 */
public class JsObject_Image {
	/**
	 * Javascript调用此方法
	 */
	@JavascriptInterface
	public  void onclick(String index){ 
		// A non-numeric index throws NumberFormatException, which the catch swallows along with
		// anything the callback throws; the callback runs on the bridge thread.
		try
		{
			final int i=Integer.valueOf(index);
			if(mCallback!=null){
				mCallback.callback(i);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace(); 
		}
	}
	 
	@JavascriptInterface
	public  void onclickxiangguan(int nid){ 
		try
		{
			if(xgCallback!=null){
				xgCallback.xgCallback(nid+"");
			}
		}
		catch(Exception e)
		{ 
			e.printStackTrace();
		}
	
	}  
	
	
	public interface OnClickImageCallback{
		public void callback(int pos);
	}
	
	public interface OnClickxiangguanCallback{
		public void xgCallback(String pos);
	}
	
	OnClickImageCallback mCallback;
	
	OnClickxiangguanCallback xgCallback;
	public void setOnClickImageCallback(OnClickImageCallback c)
	{ 
		mCallback=c;
	}
	
	public void setOnClickxiangguanCallback(OnClickxiangguanCallback xg)
	{ 
		xgCallback=xg;
	}

}
