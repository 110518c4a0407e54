package cn.com.elrotor.mobile.hnrb.unit;

import android.webkit.JavascriptInterface;

/** The article page's script bridge "onimage": a tapped picture reports its index. */
public class JsObject_Image {
    private OnClickImageCallback callback;

    public void setOnClickImageCallback(OnClickImageCallback callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public void onclick(int index) {
        if (callback != null) {
            callback.callback(index);
        }
    }

    public interface OnClickImageCallback {
        void callback(int index);
    }
}
