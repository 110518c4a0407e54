// Stand-in for AppUpdate (com.vector.update_app), not served here: the download of an update
// and what it reports.
package com.vector.update_app.service;

import java.io.File;

public class DownloadService {

    public interface DownloadCallback {

        void onStart();

        void onProgress(float progress, long totalSize);

        void setMax(long totalSize);

        boolean onFinish(File file);

        void onError(String msg);

        boolean onInstallAppAndAppOnForeground(File file);
    }
}
