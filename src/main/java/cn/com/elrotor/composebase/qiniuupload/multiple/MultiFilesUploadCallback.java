package cn.com.elrotor.composebase.qiniuupload.multiple;

import java.util.List;

/** Follows an upload of several files: the progress (0..100) of the cur-th of total, then all the addresses or the first error. */
public interface MultiFilesUploadCallback {
    void onProgress(int total, int cur, double progress);

    void onSuccess(List<String> results);

    void onFailure(String error);
}
