/*
 * Encrypts and decrypts strings with DES, taking the key as a string and passing ciphertext as
 * Base64 text. Each call builds a fresh key and Cipher, so no state is shared between calls.
 * Plaintext is UTF-8, and decrypt accepts the output of either encrypt method.
 */
package com.free.pro.knife.flippy.bounty.master.base.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesUtils {

	// 加密
	public static String encrypt(String message, String key) throws Exception {
		// DESKeySpec takes the first 8 bytes of the key and throws InvalidKeyException if fewer
		// than 8 exist.
		DESKeySpec dks = new DESKeySpec(key.getBytes());
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		SecretKey secretKey = keyFactory.generateSecret(dks);
		// "DES" names no mode or padding, so the provider's defaults apply; decrypt reads
		// ciphertext correctly only under the same defaults as encrypt.
		Cipher cipher = Cipher.getInstance("DES");
		cipher.init(Cipher.ENCRYPT_MODE, secretKey);
		byte[] secretMessageBytes = cipher.doFinal(message.getBytes("utf-8"));
		// DEFAULT breaks the output into 76-character lines and ends it with a newline.
		return Base64.encodeToString(secretMessageBytes, Base64.DEFAULT);
	}

	// 解密
	public static String decrypt(String message, String key) throws Exception {
		DESKeySpec dks = new DESKeySpec(key.getBytes());
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		SecretKey secretKey = keyFactory.generateSecret(dks);
		Cipher cipher = Cipher.getInstance("DES");
		cipher.init(Cipher.DECRYPT_MODE, secretKey);
		// DEFAULT decoding skips line breaks, so wrapped and single-line input both decode.
		byte[] secretMessageBytes = Base64.decode(message,Base64.DEFAULT);
		byte [] byteMi=cipher.doFinal(secretMessageBytes);
		String decryptedMessage = new String(byteMi,"utf-8");
		LogUtil.i("decrypt", decryptedMessage);
		return decryptedMessage;
	}

	// 加密（结果不换行）
	public static String encryptExceeds76C(String message, String key) throws Exception {
		DESKeySpec dks = new DESKeySpec(key.getBytes());
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		SecretKey secretKey = keyFactory.generateSecret(dks);
		Cipher cipher = Cipher.getInstance("DES");
		cipher.init(Cipher.ENCRYPT_MODE, secretKey);
		byte[] secretMessageBytes = cipher.doFinal(message.getBytes("utf-8"));
		// NO_WRAP keeps the Base64 text on one line with no trailing newline.
		return Base64.encodeToString(secretMessageBytes, Base64.NO_WRAP);
	}
}
