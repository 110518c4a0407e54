// Stand-in for the Qiniu upload SDK 8.x (com.qiniu.android), not served here (only 7.5.2 is): asked while an upload runs
package com.qiniu.android.storage;

public interface UpCancellationSignal {

    boolean isCancelled();
}
