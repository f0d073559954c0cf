/*
 * Encrypts and decrypts UTF-8 text with AES/ECB/PKCS5Padding. aesEncrypt and aesDecrypt both use
 * the built-in key and Base64 without line wraps, so each reverses the other, while
 * aesEncryptToHexString takes a caller-supplied key and emits lowercase hex instead. Every cipher
 * error is thrown to the caller.
 */
package com.elvinix.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding 加解密
 */
public class AESUtils {

    /**
     * 应用自带的 16 位密钥，用于身份证号等本地与服务端约定的加密
     */
    private static final String AES_KEY = "YOUR_APP_AES_KEY";

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /**
     * 用应用密钥加密，结果为 Base64 字符串
     */
    public static String aesEncrypt(String content) throws Exception {
        return Base64.encodeToString(encrypt(content, AES_KEY), Base64.NO_WRAP);
    }

    /**
     * 解密 aesEncrypt 得到的 Base64 字符串
     */
    public static String aesDecrypt(String encrypted) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        // The input must be Base64 without line breaks, as aesEncrypt produces; a wrong key or
        // altered text normally fails the padding check and throws.
        byte[] result = cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP));
        return new String(result, StandardCharsets.UTF_8);
    }

    /**
     * 用给定密钥加密，结果为小写十六进制字符串
     */
    public static String aesEncryptToHexString(String content, String key) throws Exception {
        byte[] bytes = encrypt(content, key);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking turns the signed byte into the range 0 to 255, so -1 becomes ff rather than
            // ffffffff.
            int val = b & 0xff;
            // A leading zero keeps every byte at two characters, so 10 becomes 0a rather than a.
            if (val < 16) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(val));
        }
        return sb.toString();
    }

    private static byte[] encrypt(String content, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The key's UTF-8 bytes become the AES key, so they must be a valid AES length of 16, 24
        // or 32 bytes, or init throws.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
    }
}
