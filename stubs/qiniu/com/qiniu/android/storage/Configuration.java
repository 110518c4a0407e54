// Stand-in for the Qiniu upload SDK 8.x (com.qiniu.android), not served here (only 7.5.2 is): the upload settings. Uploads
// here are single form posts, so the resume, concurrency and recorder settings are kept but
// not used.
package com.qiniu.android.storage;

import com.qiniu.android.common.Zone;

public class Configuration {

    public static final int RESUME_UPLOAD_VERSION_V1 = 1;

    final int connectTimeout;
    final int responseTimeout;
    final boolean useHttps;
    final Zone zone;

    private Configuration(Builder builder) {
        connectTimeout = builder.connectTimeout;
        responseTimeout = builder.responseTimeout;
        useHttps = builder.useHttps;
        // A null zone stays null here, so uploads find no host and fail, while the Qiniu SDK falls
        // back to an automatic zone.
        zone = builder.zone;
    }

    public static class Builder {

        private int connectTimeout = 10;
        private int responseTimeout = 10;
        private boolean useHttps = true;
        private Zone zone;
        private boolean useConcurrentResumeUpload;
        private int resumeUploadVersion = RESUME_UPLOAD_VERSION_V1;
        private int concurrentTaskCount = 3;
        private Recorder recorder;
        private KeyGenerator keyGenerator;

        public Builder connectTimeout(int seconds) {
            connectTimeout = seconds;
            return this;
        }

        public Builder responseTimeout(int seconds) {
            responseTimeout = seconds;
            return this;
        }

        public Builder useHttps(boolean useHttps) {
            this.useHttps = useHttps;
            return this;
        }

        public Builder useConcurrentResumeUpload(boolean use) {
            useConcurrentResumeUpload = use;
            return this;
        }

        public Builder resumeUploadVersion(int version) {
            resumeUploadVersion = version;
            return this;
        }

        public Builder concurrentTaskCount(int count) {
            concurrentTaskCount = count;
            return this;
        }

        public Builder recorder(Recorder recorder, KeyGenerator keyGenerator) {
            this.recorder = recorder;
            this.keyGenerator = keyGenerator;
            return this;
        }

        public Builder zone(Zone zone) {
            this.zone = zone;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
