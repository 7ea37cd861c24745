/*
 * Encrypts a string with Triple DES in CBC mode with PKCS5 padding and returns it Base64-encoded
 * on one line; any failure is logged and gives null, which callers must handle.
 */
package com.dalritor.wymc.utils;

import android.util.Base64;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 请求参数加密：3DES(CBC) 后 Base64，服务端用同一密钥解密 biz 字段
 */
public class Des3Util {
    private final static String secretKey = "dalritor@wymc#property!2";
    private final static String iv = "01234567";
    private final static String encoding = "utf-8";

    public static String encodeDES(String plainText) {
        try {
            // DESedeKeySpec uses the first 24 bytes of the key string's bytes and throws if there
            // are fewer.
            Key deskey = SecretKeyFactory.getInstance("desede").generateSecret(new DESedeKeySpec(secretKey.getBytes()));
            Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
            // CBC with DESede needs an 8-byte IV.
            cipher.init(Cipher.ENCRYPT_MODE, deskey, new IvParameterSpec(iv.getBytes()));
            byte[] encryptData = cipher.doFinal(plainText.getBytes(encoding));
            // NO_WRAP leaves out line breaks.
            return Base64.encodeToString(encryptData, Base64.NO_WRAP);
        } catch (Exception e) {
            L.e("Des3Util", e.toString());
            return null;
        }
    }
}
