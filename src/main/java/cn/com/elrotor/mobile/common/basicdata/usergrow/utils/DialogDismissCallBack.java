package cn.com.elrotor.mobile.common.basicdata.usergrow.utils;

/** Told when a usergrow dialog has closed (or was not shown). */
public interface DialogDismissCallBack {
    void onDismiss();
}
