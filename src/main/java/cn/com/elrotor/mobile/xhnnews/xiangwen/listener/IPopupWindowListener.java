package cn.com.elrotor.mobile.xhnnews.xiangwen.listener;

/**
 * Callbacks of a drop-down popup (XWListPopupWindow): the row picked, then the close. sourceIndex
 * tells which drop-down sent them.
 */
public interface IPopupWindowListener {
	void onItemSelected(int sourceIndex, int position);

	void onDismiss(int sourceIndex);
}
