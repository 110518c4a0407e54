package cn.com.elrotor.mobile.common.utils;

import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption of the credentials the login, register and password screens send (phone, user
 * name, password, code). The server's public key is a setting of this machine, never part of the
 * code: the system property "wxhn.server.rsakey" holds it (Base64 of the X.509 encoding), else
 * "wxhn.server.rsakey.file" names a file holding it (the stand-in server writes that file at start
 * and keeps the private key). The result is the Base64 of the RSA/ECB/PKCS1 ciphertext; with no key
 * set, or for a null text, the result is "" (the Xhn build sends the typed text anyway).
 */
public final class RSAUtilsV2 {

    public static final String KEY_PROPERTY = "wxhn.server.rsakey";
    public static final String KEY_FILE_PROPERTY = "wxhn.server.rsakey.file";

    private RSAUtilsV2() {
    }

    public static String encrypt(String text) {
        if (text == null) {
            return "";
        }
        PublicKey key = publicKey();
        if (key == null) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] out = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    private static PublicKey publicKey() {
        String text = System.getProperty(KEY_PROPERTY);
        if (text == null || text.trim().isEmpty()) {
            String file = System.getProperty(KEY_FILE_PROPERTY);
            if (file == null || file.isEmpty()) {
                return null;
            }
            try {
                text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.US_ASCII);
            } catch (IOException e) {
                return null;
            }
        }
        try {
            byte[] encoded = Base64.decode(text.trim(), Base64.DEFAULT);
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
        } catch (Exception e) {
            return null;
        }
    }
}
