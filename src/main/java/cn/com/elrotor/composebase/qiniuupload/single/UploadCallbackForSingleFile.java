package cn.com.elrotor.composebase.qiniuupload.single;

/** Follows the upload of one file (the {@link #index}-th of a batch): progress 0..1, then its address or the error. */
public abstract class UploadCallbackForSingleFile {
    public final int index;

    /** A single file's upload (index 0). */
    public UploadCallbackForSingleFile() {
        this(0);
    }

    public UploadCallbackForSingleFile(int index) {
        this.index = index;
    }

    public abstract void onProgress(double progress);

    public abstract void onSuccess(String url);

    public abstract void onFailure(String error);
}
