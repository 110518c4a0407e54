// Stand-in for the Qiniu upload SDK 8.x (com.qiniu.android), not served here (only 7.5.2 is): progress records kept as
// files in one folder, made when the recorder is.
package com.qiniu.android.storage;

import java.io.File;
import java.io.IOException;

public class FileRecorder implements Recorder {

    public final File directory;

    public FileRecorder(String directory) throws IOException {
        this.directory = new File(directory);
        if (!this.directory.isDirectory() && !this.directory.mkdirs()) {
            throw new IOException("cannot make the record folder " + directory);
        }
    }
}
