package cn.com.elrotor.composebase.qiniuupload.single;

/** Told when an upload has been cancelled. */
public interface UploadCancelCallback {
    void onCancel();
}
