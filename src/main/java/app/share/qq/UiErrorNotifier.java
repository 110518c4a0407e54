/*
 * Wraps code, msg and detail in a UiError and reports it through the listener's onError.
 */
package app.share.qq;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public final class UiErrorNotifier {

    public static void notifyError(int code, String msg, String detail, IUiListener listener) {
        listener.onError(new UiError(code, msg, detail));
    }
}
