package cn.com.elrotor.mobile.base.util;

/** Receives the position of the item picked in a list dialog. */
public interface IDialogCallback {
    void onItemClick(int position);
}
