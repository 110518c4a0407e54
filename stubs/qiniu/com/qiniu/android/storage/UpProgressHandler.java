// Stand-in for the Qiniu upload SDK 8.x (com.qiniu.android), not served here (only 7.5.2 is): reports the share of the
package com.qiniu.android.storage;

public interface UpProgressHandler {

    void progress(String key, double percent);
}
