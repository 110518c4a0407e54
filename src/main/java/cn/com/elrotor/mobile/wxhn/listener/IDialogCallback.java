/*
 * Single callback telling the implementer which item position was clicked.
 */
package cn.com.elrotor.mobile.wxhn.listener;

/**
 * 关注人对话框点击事件接口< br>
 */
public interface IDialogCallback {
	public void onItemClick(int position);
}
