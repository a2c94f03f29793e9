/*
 * Encrypts and decrypts text with DES in ECB mode with PKCS5 padding, using one fixed key derived
 * from DES_PASSWORD, and carries ciphertext as Base64 text. The public encrypt and decrypt wrap
 * private byte-array versions that do the cipher work, and they return null on any failure instead
 * of throwing.
 */
package com.free.pro.knife.flippy.bounty.master.base.stat.retrofit.encrypt;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.StringUtils;

public final class DESUtils {

    private static String DES_PASSWORD = "DES_KEY_PLACEHOLDER";

    public static String decrypt(String data) {
        try {
            byte[] key = getKeyBytes(DES_PASSWORD.getBytes(Charset.defaultCharset()));
            // Base64 input may use the standard or URL-safe alphabet; any exception, including the
            // IllegalArgumentException raised for null data, makes this method return null.
            byte[] decryptData = decrypt(Base64.decodeBase64(data), key);
            // Bytes are read in the platform default charset, matching how encrypt turns text into
            // bytes, so both ends need the same charset.
            return decryptData == null ? null : new String(decryptData, Charset.defaultCharset());
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] decrypt(final byte[] data, final byte[] key) throws NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        if (data == null) {
            throw new IllegalArgumentException("Specified data must not be null");
        }
        if (key == null) {
            throw new IllegalArgumentException("Specified key must not be null");
        }
        final Cipher desCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        desCipher.init(Cipher.DECRYPT_MODE, getKey(key));

        // Padding is stripped here; a wrong key or altered ciphertext usually ends in
        // BadPaddingException, which the public decrypt turns into null.
        return desCipher.doFinal(data);
    }

    public static String encrypt(String data) {
        try {
            byte[] key = getKeyBytes(DES_PASSWORD.getBytes(Charset.defaultCharset()));
            // Null data throws NullPointerException here, which is caught below, so encrypt(null)
            // returns null.
            byte[] encryptData = encrypt(data.getBytes(Charset.defaultCharset()), key);
            // Output is URL-safe, unchunked Base64 with no padding; for example 5 plaintext bytes
            // pad to one 8-byte block (11 characters) and 11 bytes pad to 16 (22 characters).
            return StringUtils.newStringUtf8(Base64.encodeBase64(encryptData, false, true));
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] encrypt(final byte[] data, final byte[] key) throws NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        if (data == null) {
            throw new IllegalArgumentException("Specified data must not be null");
        }
        if (key == null) {
            throw new IllegalArgumentException("Specified key must not be null");
        }

        final Cipher desCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        desCipher.init(Cipher.ENCRYPT_MODE, getKey(key));

        return desCipher.doFinal(data);
    }

    private static Key getKey(final byte[] keyBytes) {
        return new SecretKeySpec(keyBytes, "DES");
    }

    // DES needs exactly 8 key bytes; shorter input is zero-padded
    private static byte[] getKeyBytes(final byte[] catKey) {
        // copyOf also truncates, so only the first 8 bytes of a longer key string count.
        final byte[] keyBytes = Arrays.copyOf(catKey, 8);
        return keyBytes;
    }
}
