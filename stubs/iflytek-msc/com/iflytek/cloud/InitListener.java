// Stand-in for iFlytek MSC (com.iflytek.cloud), not served here: the result of setting up a
// synthesizer (0 on success).
package com.iflytek.cloud;

public interface InitListener {

    void onInit(int code);
}
