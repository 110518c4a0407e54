// Stand-in for AppUpdate (com.vector.update_app), not served here: holds the update found and
// downloads it through the app's HttpManager into the target folder.
package com.vector.update_app;

import com.vector.update_app.service.DownloadService;

import java.io.File;

public class UpdateAppManager {

    private final UpdateAppBean updateApp;
    private final HttpManager httpManager;
    private final String targetPath;

    UpdateAppManager(UpdateAppBean updateApp, HttpManager httpManager, String targetPath) {
        this.updateApp = updateApp;
        this.httpManager = httpManager;
        this.targetPath = targetPath;
    }

    public UpdateAppBean getUpdateAppBean() {
        return updateApp;
    }

    /**
     * Downloads straight through the HttpManager into targetPath; AppUpdate instead binds its
     * DownloadService, which downloads with a notification, so no service or notification is
     * involved here.
     */
    public void download(final DownloadService.DownloadCallback callback) {
        httpManager.download(updateApp.getApkFileUrl(), targetPath, updateApp.fileName(),
                new HttpManager.FileCallback() {
                    @Override
                    public void onBefore() {
                        callback.onStart();
                    }

                    @Override
                    public void onProgress(float progress, long total) {
                        callback.onProgress(progress, total);
                    }

                    @Override
                    public void onError(String error) {
                        callback.onError(error);
                    }

                    @Override
                    public void onResponse(File file) {
                        callback.setMax(file.length());
                        callback.onFinish(file);
                    }
                });
    }
}
