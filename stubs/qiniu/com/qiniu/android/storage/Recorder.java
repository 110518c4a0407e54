// Stand-in for the Qiniu upload SDK 8.x (com.qiniu.android), not served here (only 7.5.2 is): where resumable uploads
// keep their progress records.
package com.qiniu.android.storage;

public interface Recorder {
}
