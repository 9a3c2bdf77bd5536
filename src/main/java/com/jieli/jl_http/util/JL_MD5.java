/*
 * Computes lowercase MD5 hex digests, and builds a timestamp string and an MD5-based nonce from an
 * app key, a timestamp and a secret.
 */
package com.jieli.jl_http.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public class JL_MD5 {

    public static String md5(String input) {
        try {
            MessageDigest nd = MessageDigest.getInstance("MD5");
            byte[] digests = nd.digest(input.getBytes());
            StringBuilder sb = new StringBuilder();
            for(byte b : digests) {
                // 补足两位十六进制
                sb.append(Integer.toHexString(b & 0xff | 0x100).substring(1,3));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getJLTimestamp() {
        // 获取时间戳,单位:ms
        long now = System.currentTimeMillis();
        // 计算与参考时间的差
        long diff = now - 1522738400396L;
        // Multiplies the milliseconds elapsed since a fixed reference instant by 10000 and adds a
        // random 0 to 9998. For example, 5 ms elapsed gives 50000 to 59998.
        return Long.toString(10000 * diff + new Random().nextInt(9999));
    }

    public static String getJLNonce(final String appkey, final String timestamp, final String appSecret) {
        String nonce = null;
        // Returns null when the key or the timestamp is null or empty. appSecret is not checked.
        if(appkey != null && appkey.length() > 0 && timestamp != null && timestamp.length() > 0) {
            nonce = md5(appkey + timestamp + appSecret);
        }
        return nonce;
    }
}
