/*
 * Two no-argument, no-result callbacks that implementers supply for another component to call.
 */
package cn.com.elrotor.mobile.wxhn.listener;

public interface ICallbackListener{
	public void refreshIndicator();
	public void openPopupWindow();
}
