package cn.com.elrotor.mobile.wxhn.util;

import java.io.IOException;
import java.io.RandomAccessFile;

/** Reads a file in chunks from a position, for resumable uploads. */
public class FileAccessI {
    private static final int CHUNK = 1024 * 100;
    private final RandomAccessFile file;

    public FileAccessI(String path, long startPosition) throws IOException {
        file = new RandomAccessFile(path, "r");
        file.seek(startPosition);
    }

    public Long getFileLength() throws IOException {
        return file.length();
    }

    /** The next chunk (at most 100 KB) from the position; length 0 at the end. */
    public synchronized Detail getContent(long position) throws IOException {
        Detail detail = new Detail();
        byte[] buffer = new byte[CHUNK];
        file.seek(position);
        int read = file.read(buffer);
        if (read <= 0) {
            detail.b = new byte[0];
            detail.length = 0;
            return detail;
        }
        detail.b = read == CHUNK ? buffer : java.util.Arrays.copyOf(buffer, read);
        detail.length = read;
        return detail;
    }

    public void close() throws IOException {
        file.close();
    }

    public static class Detail {
        public byte[] b;
        public int length;
    }
}
