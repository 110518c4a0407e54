/*
 * Wraps PopupWindow's single dismiss listener so owners register through setDismissCallback
 * instead. The constructor's listener reads the field when the popup closes, so a callback set
 * later still runs.
 */
package cn.com.elrotor.mobile.wxhn.view;

import android.view.View;
import android.widget.PopupWindow;

/** A popup that tells its owner when it closes. */
public class MyPop extends PopupWindow {
    private DismissCallback dismissCallback;

    public MyPop(View contentView, int width, int height) {
        super(contentView, width, height);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // With no callback set, dismissal does nothing extra.
                if (dismissCallback != null) {
                    dismissCallback.dismissCallback();
                }
            }
        });
    }

    public void setDismissCallback(DismissCallback callback) {
        this.dismissCallback = callback;
    }

    public interface DismissCallback {
        void dismissCallback();
    }
}
