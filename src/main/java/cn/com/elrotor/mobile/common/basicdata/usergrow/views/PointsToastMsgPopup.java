/*
 * A positioned popup that shows a message line, a highlighted "+N" followed by the points unit
 * name, and a fixed call-to-action, using the usergrow_toast layout. Tapping the card opens the
 * points mall and dismisses the popup. It also dismisses itself 3500 ms after construction. A
 * finger lifted outside the content dismisses it too, when popupInfo allows dismissing on outside
 * touch. onTouchEvent consumes every touch it receives by always returning true. The view's texts
 * are filled in the constructor right after super, using ids from that layout.
 */
package cn.com.elrotor.mobile.common.basicdata.usergrow.views;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.mobile.common.R;
import cn.com.elrotor.mobile.common.basicdata.appinfo.AppInfoManager;
import cn.com.elrotor.mobile.common.basicdata.usergrow.pointconfig.AppPointsInfo;
import cn.com.elrotor.mobile.common.services.SPIInstance;

import com.lxj.xpopup.core.PositionPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

public class PointsToastMsgPopup extends PositionPopupView {

    public PointsToastMsgPopup(@NonNull Context context, String toastMsg, int points) {
        super(context);
        ((TextView) findViewById(R.id.toast_text)).setText(toastMsg);
        ((TextView) findViewById(R.id.toast_highlight_text)).setText("+" + points + AppPointsInfo.INSTANCE.getPointsUnitName());
        ((TextView) findViewById(R.id.get_points)).setText("，领取兑好礼");
        findViewById(R.id.card_id).setOnClickListener(new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View view) {
                // The mall is opened with the application instance and the mall path from
                // AppInfoManager, the popup is dismissed, and the click is recorded last.
                SPIInstance.umengService.openPointsMall(ComposeBaseApplication.instance, AppInfoManager.INSTANCE.getPointsMallPath());
                dismiss();
                ClickTracker.trackViewOnClick(view);
            }
        });
        //3.5秒后自动关闭
        getRootView().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 3500);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.usergrow_toast;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The super call runs first; returning true afterwards consumes the event no matter where
        // it landed.
        super.onTouchEvent(event);
        //在内容区域外抬起手指时关闭
        Rect rect = new Rect();
        getPopupContentView().getGlobalVisibleRect(rect);
        // Only a lift outside the content rect counts, and only when isDismissOnTouchOutside is
        // set; PointGetToast sets it to true.
        if (!XPopupUtils.isInRect(event.getX(), event.getY(), rect)) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if(popupInfo.isDismissOnTouchOutside){
                    dismiss();
                }

            }
        }
        return true;
    }

}
