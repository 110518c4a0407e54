// Stand-in for the QQ Open SDK (com.tencent.tauth), not served here: the listener of a QQ call
// (only the error callback is used by the app).
package com.tencent.tauth;

public interface IUiListener {

    void onError(UiError error);
}
