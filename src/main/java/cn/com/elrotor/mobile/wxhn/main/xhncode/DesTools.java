/*
 * Encrypts and decrypts strings with DES in CBC mode and PKCS5 padding, using a fixed key and IV.
 * encrypt produces Base64 text without padding, and decrypt expects text in that same form, so
 * each reverses the other.
 */
package cn.com.elrotor.mobile.wxhn.main.xhncode;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DesTools {
	private static byte[] iv = { 0, 0, 0, 0, 0, 0, 0, 0 };
	private final static String key = "CHANGEME";//设置密钥
	/**
	 * Base64-decodes the input without padding, decrypts it, and builds the string with the
	 * platform default charset; a wrong key or damaged input throws.
	 */
	public static String decrypt(String data) throws Exception {
		IvParameterSpec zeroIv = new IvParameterSpec(iv);
		SecretKeySpec key = new SecretKeySpec(DesTools.key.getBytes(), "DES");
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, key, zeroIv);
		byte[] decryptedData = cipher.doFinal(Base64.decode(data,Base64.NO_PADDING));
		return new String(decryptedData);
	}

	/**
	 * Encodes the input with the platform default charset before encrypting, so decrypt
	 * round-trips only when both sides share that charset.
	 */
	public static String encrypt(String data) throws Exception {
		IvParameterSpec zeroIv = new IvParameterSpec(iv);
		SecretKeySpec key = new SecretKeySpec(DesTools.key.getBytes(), "DES");
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key, zeroIv);
		byte[] encryptedData = cipher.doFinal((data.getBytes()));
		return Base64.encodeToString(encryptedData,Base64.NO_PADDING);
	}
}
