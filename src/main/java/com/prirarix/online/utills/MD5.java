/*
 * Hashes a string with MD5 and returns 32 lowercase hex characters, or null if anything throws.
 */
package com.prirarix.online.utills;

import java.security.MessageDigest;

public class MD5 {

    public static final String encrypt(String oriStr) {
        char hexDigits[] = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
        };
        try {
            // The platform default charset is used, so non-ASCII input hashes its encoded bytes.
            byte[] btInput = oriStr.getBytes();
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(btInput);
            byte[] md = mdInst.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The sign-extended byte is shifted and masked to its high nibble, e.g. 0xAB gives
                // 'a', then 'b'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        }
        catch (Exception e) {
            // For example, a null input throws here and yields null.
            return null;
        }
    }

    // 测试主函数
    public static void main(String args[]) {
        String s = new String("123456");
        encrypt(s);
    }
}
