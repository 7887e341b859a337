/*
 * Returns 64 hex characters, two per byte of the 32-byte HMAC-SHA256 digest; the key and the data
 * are both encoded as UTF-8 first.
 */
package com.milavan.wenger_base.network;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request signing: HMAC-SHA256 of the data with the device secret, as lower-case hex.
 */
public class CryptographyUtil {
    public static String hmac256(String data, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] bytes = mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // & 0xff turns the byte into 0–255, so -1 prints as "ff".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any failure, for example a null key, becomes an unchecked exception.
            throw new IllegalStateException("HmacSHA256 failed", e);
        }
    }
}
