// Stand-in for the Qiniu upload SDK 8.x (com.qiniu.android), not served here (only 7.5.2 is):
// uploads a file by Qiniu's form upload (a multipart POST of token, key, custom x: params, crc32
// and the file) to the first upload address of the zone, through the served OkHttp. The zone's
// address comes from the upload token answer (here the stand-in server's upload endpoint); a
// bare host gets http or https as the configuration asks. The handler gets the server's JSON
// (its "key" names the stored file) on the upload's own thread.
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadManager {

    private final Configuration config;
    private final OkHttpClient client;

    public UploadManager(Configuration config) {
        this.config = config;
        this.client = new OkHttpClient.Builder()
                .connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(config.responseTimeout, TimeUnit.SECONDS)
                .build();
    }

    public void put(final File file, final String key, final String token,
                    final UpCompletionHandler completionHandler, final UploadOptions options) {
        // The Qiniu SDK calls the completion handler on the main thread; this stub calls it on the
        // new thread started here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                upload(file, key, token, completionHandler, options);
            }
        }, "qiniu-upload").start();
    }

    private void upload(File file, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        // The Qiniu SDK checks its arguments first and answers a null file, a null token or an
        // empty file at once with an error ResponseInfo; this stub checks none of these and
        // uploads an empty file like any other.
        if (cancelled(options)) {
            handler.complete(key, new ResponseInfo(ResponseInfo.Cancelled, "cancelled by user"), null);
            return;
        }
        try {
            MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("token", token);
            if (key != null) {
                form.addFormDataPart("key", key);
            }
            if (options != null && options.params != null) {
                for (Map.Entry<String, String> param : options.params.entrySet()) {
                    if (param.getKey().startsWith("x:") && param.getValue() != null) {
                        form.addFormDataPart(param.getKey(), param.getValue());
                    }
                }
            }
            if (options != null && options.checkCrc) {
                form.addFormDataPart("crc32", String.valueOf(crc32(file)));
            }
            String mime = options != null && options.mimeType != null ? options.mimeType : "application/octet-stream";
            form.addFormDataPart("file", file.getName(), new FileBody(file, MediaType.parse(mime), key, options));
            // Only the first upload address is tried, and only once, while the Qiniu SDK retries
            // after a network failure and moves on to the zone's other hosts.
            Request request = new Request.Builder().url(upUrl()).post(form.build()).build();
            try (Response response = client.newCall(request).execute()) {
                String body = response.body() != null ? response.body().string() : "";
                JSONObject json = body.isEmpty() ? null : new JSONObject(body);
                String error = response.code() == 200 ? null
                        : json != null && json.has("error") ? json.getString("error") : response.message();
                handler.complete(key, new ResponseInfo(response.code(), error), json);
            }
        } catch (IOException | JSONException e) {
            if (cancelled(options)) {
                handler.complete(key, new ResponseInfo(ResponseInfo.Cancelled, "cancelled by user"), null);
            } else {
                handler.complete(key, new ResponseInfo(ResponseInfo.NetworkError, e.getMessage()), null);
            }
        }
    }

    private String upUrl() throws IOException {
        if (config.zone == null || config.zone.upHosts().isEmpty() || config.zone.upHosts().get(0) == null) {
            throw new IOException("no upload host in the zone");
        }
        String host = config.zone.upHosts().get(0);
        return host.contains("://") ? host : (config.useHttps ? "https://" : "http://") + host;
    }

    private static boolean cancelled(UploadOptions options) {
        return options != null && options.cancellationSignal != null && options.cancellationSignal.isCancelled();
    }

    private static long crc32(File file) throws IOException {
        CRC32 crc = new CRC32();
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(file)) {
            for (int n; (n = in.read(buffer)) != -1; ) {
                crc.update(buffer, 0, n);
            }
        }
        return crc.getValue();
    }

    /** The file part, reporting the share sent and stopping when the upload is cancelled. */
    private static class FileBody extends RequestBody {

        private final File file;
        private final MediaType type;
        private final String key;
        private final UploadOptions options;

        FileBody(File file, MediaType type, String key, UploadOptions options) {
            this.file = file;
            this.type = type;
            this.key = key;
            this.options = options;
        }

        @Override
        public MediaType contentType() {
            return type;
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = file.length();
            long sent = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = new FileInputStream(file)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    if (cancelled(options)) {
                        throw new IOException("cancelled by user");
                    }
                    sink.write(buffer, 0, n);
                    sent += n;
                    if (options != null && options.progressHandler != null && total > 0) {
                        options.progressHandler.progress(key, (double) sent / total);
                    }
                }
            }
        }
    }
}
