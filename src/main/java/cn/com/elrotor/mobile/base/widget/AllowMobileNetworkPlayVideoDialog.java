package cn.com.elrotor.mobile.base.widget;

import android.content.Context;
import android.content.DialogInterface;

import cn.com.elrotor.mobile.base.widget.sweetalert.SweetAlertDialog;

/**
 * Asks before playing over the mobile network: "继续播放" runs the confirm listener, "取消" the
 * cancel listener (or just closes); the cancel listener of the window runs when it is cancelled.
 */
public class AllowMobileNetworkPlayVideoDialog extends SweetAlertDialog {

    public AllowMobileNetworkPlayVideoDialog(Context context, OnSweetClickListener confirmListener,
                                             OnSweetClickListener cancelListener,
                                             DialogInterface.OnCancelListener onCancelListener) {
        super(context, WARNING_TYPE);
        setTitleText("当前为移动网络");
        setContentText("继续播放将消耗流量，是否继续？");
        showCancelButton(true);
        setCancelText("取消");
        setConfirmText("继续播放");
        setConfirmClickListener(confirmListener);
        setCancelClickListener(cancelListener);
        setOnCancelListener(onCancelListener);
    }
}
