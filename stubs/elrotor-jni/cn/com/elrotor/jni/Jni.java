// Stand-in for the app's native library cn.com.elrotor.jni, not in the tree: the public
// key it answered comes from a setting of this machine, never from the code. The system property
// "wxhn.server.pkey" holds the key itself; else "wxhn.server.pkey.file" names a file
// holding it (the stand-in server writes that file and keeps the matching private key).
package cn.com.elrotor.jni;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class Jni {

    public static final String KEY_PROPERTY = "wxhn.server.pkey";
    public static final String KEY_FILE_PROPERTY = "wxhn.server.pkey.file";

    public String pKeyFromJNI() {
        String key = System.getProperty(KEY_PROPERTY);
        if (key != null && !key.trim().isEmpty()) {
            return key.trim();
        }
        String file = System.getProperty(KEY_FILE_PROPERTY);
        if (file == null || file.isEmpty()) {
            throw new IllegalStateException("no public key set: " + KEY_PROPERTY + " or " + KEY_FILE_PROPERTY);
        }
        try {
            return new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            throw new IllegalStateException("public key file unreadable: " + file, e);
        }
    }
}
