// Stand-in for okhttputils (com.zhy.http.okhttp), not served here: a download saved as a file,
// reporting the share received (0 to 1) and the total size.
package com.zhy.http.okhttp.callback;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

public abstract class FileCallBack extends Callback<File> {

    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, final int id) throws IOException {
        File dir = new File(destFileDir);
        // okhttputils only calls mkdirs and goes on whatever it returns; this stub throws when the
        // folder cannot be made.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot make " + destFileDir);
        }
        File file = new File(dir, destFileName);
        final long total = response.body().contentLength();
        long received = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                received += n;
                // An unknown length (-1) gives 0 here, while okhttputils divides by the total
                // anyway and so reports a negative share.
                final float progress = total > 0 ? received * 1f / total : 0f;
                OkHttpUtils.getInstance().runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        inProgress(progress, total, id);
                    }
                });
            }
        }
        return file;
    }
}
