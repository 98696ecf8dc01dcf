/*
 * Computes the MD5 digest of a string's UTF-8 bytes and renders it as lowercase hex; md5 produces
 * the digest and toHex formats each byte as two characters.
 */
package com.ss.android.basicapi.ui.exposure;

import java.security.MessageDigest;

/**
 * <p>将字符串进行MD5计算的工具类.</p>
 */
public final class Md5Hasher {
    static final char[] HEX_DIGITS = new char[] { '0', '1', '2', '3', '4', '5', '6',
                                                 '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    /**
     * Each byte is masked to 0..255, and its high and low nibbles index HEX_DIGITS; e.g. byte -85
     * becomes 171, giving 'a' then 'b'. size must not exceed the array length.
     */
    private static String toHex(byte[] bytes, int size) {
        if (bytes == null) {
            throw new NullPointerException("bytes is null");
        }
        if (size > bytes.length) {
            throw new IndexOutOfBoundsException();
        }
        char[] chars = new char[size * 2];
        int index = 0;
        int bytesIndex = 0;
        int end = bytesIndex + size;
        while (bytesIndex < end) {
            int i = bytes[bytesIndex++] & 0xff;
            chars[index++] = HEX_DIGITS[i >> 4];
            chars[index++] = HEX_DIGITS[i & 0xf];
        }
        return new String(chars, 0, chars.length);
    }

    /**
     * 计算字符串的MD5值.
     *
     * @param text 字符串
     * @return 字符串的MD5值
     */
    public static String md5(String text) {
        try {
            // Null or empty input, and any failure of the digest or the encoding, return null;
            // otherwise the 16-byte digest always yields 32 characters.
            if (text == null || text.length() == 0) {
                return null;
            }
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(text.getBytes("UTF-8"));
            byte[] bytes = md.digest();
            if (bytes == null) {
                throw new NullPointerException("bytes is null");
            }
            return toHex(bytes, bytes.length);
        } catch (Exception e) {
            return null;
        }
    }

}
