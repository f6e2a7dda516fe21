package com.garsanex.xinjuchuxing.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs the data parameter of requests and checks the sign of scanned car QR codes: HMAC-SHA1
 * over the UTF-8 text, Base64 encoded. Requests are signed with the same empty key that the QR
 * check (ScanActivity) uses.
 */
public class SignUtil {

    private static final String MAC_NAME = "HmacSHA1";
    private static final String ENCODING = "UTF-8";
    private static final String KEY = "";

    /**
     * The sign sent next to data.
     */
    public static String dataDealWith(String data) {
        try {
            return getEncoder(HmacSHA1Encrypt(data, KEY));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Base64 text to the UTF-8 string it holds.
     */
    public static String getDecoder(String data) throws UnsupportedEncodingException {
        return new String(Base64.decode(data, Base64.DEFAULT), ENCODING);
    }

    /**
     * HMAC-SHA1 of encryptText. RFC 2104 pads keys shorter than the 64-byte block with zeros; the
     * padding is done here so that the empty key, which SecretKeySpec refuses, gives the same MAC.
     */
    public static byte[] HmacSHA1Encrypt(String encryptText, String encryptKey) throws Exception {
        byte[] key = encryptKey.getBytes(ENCODING);
        Mac mac = Mac.getInstance(MAC_NAME);
        mac.init(new SecretKeySpec(Arrays.copyOf(key, Math.max(key.length, 64)), MAC_NAME));
        return mac.doFinal(encryptText.getBytes(ENCODING));
    }

    /**
     * Bytes to Base64 text on one line.
     */
    public static String getEncoder(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
