package com.valnedex;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding over Base64 text, the encryption of the "data" member in the server's
 * replies. The key and IV stand here only; the server encrypts with the same instance.
 */
public class AESOperator {
    private static final String KEY = "LivePay2015Key16";
    private static final String IV = "LivePay2015Iv016";
    private static AESOperator instance = new AESOperator();

    private AESOperator() {
    }

    public static AESOperator getInstance() {
        return instance;
    }

    public String encrypt(String plainText) throws Exception {
        byte[] bytes = cipher(Cipher.ENCRYPT_MODE).doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public String decrypt(String base64Text) throws Exception {
        byte[] bytes = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(base64Text, Base64.DEFAULT));
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}
