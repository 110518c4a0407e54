/*
 * Supplies an UploadCancelCallback whose onCancel does nothing, for cancel calls that need no
 * notice.
 */
package cn.com.elrotor.composebase.qiniuupload;

import cn.com.elrotor.composebase.qiniuupload.single.UploadCancelCallback;

public final class NoOpUploadCancelCallback implements UploadCancelCallback {
    public NoOpUploadCancelCallback() {}

    @Override
    public final void onCancel() {
        // Do nothing by default
    }

    public NoOpUploadCancelCallback(int i) {}
}
