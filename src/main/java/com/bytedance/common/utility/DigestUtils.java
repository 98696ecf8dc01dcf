/*
 * Converts bytes to lowercase hex and back, and computes MD5 digests of a file, a string and a
 * byte array, each rendered through toHex as 32 hex characters. The digest methods return null on
 * any exception, and the string and array versions also on null or empty input, instead of
 * throwing.
 */
package com.bytedance.common.utility;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public final class DigestUtils {
    /**
     * Lowercase digits indexed by a 4-bit value.
     */
    final static char[] HEX_CHARS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            throw new NullPointerException("bytes is null");
        }
        return toHex(bytes, bytes.length);
    }

    public static String toHex(byte[] bytes, int length) {
        if (bytes == null) {
            throw new NullPointerException("bytes is null");
        }
        int offset;
        // Only the length is checked against the array; a negative length passes here and fails
        // when the char array is allocated.
        if (0 + length <= bytes.length) {
            offset = 0;
        } else {
            throw new IndexOutOfBoundsException();
        }
        char[] chars = new char[length << 1];
        int value = 0;
        int index = offset;
        int charIndex = value;
        while (index < offset + length) {
            // Two chars per byte, high nibble first: 0xA7 masks to 167, giving 'a' (10) then '7'.
            value = bytes[index] & 0xFF;
            int next = charIndex + 1;
            chars[charIndex] = HEX_CHARS[(value >> 4)];
            charIndex = next + 1;
            chars[next] = HEX_CHARS[(value & 0xF)];
            index++;
        }
        return new String(chars, 0, charIndex);
    }

    public static byte[] fromHex(String hex) throws IllegalArgumentException {
        // Null or odd length is rejected; Character.digit accepts both cases, so "1F" and "1f"
        // both decode to 31 (1 << 4 plus 15).
        if ((hex == null) || (hex.length() % 2 == 1)) {
            throw new IllegalArgumentException("hexBinary needs to be even-length: " + hex);
        }
        char[] chars = hex.toCharArray();
        int length = chars.length;
        byte[] bytes = new byte[length / 2];
        int i = 0;
        while (i < length) {
            int low = i + 1;
            int next = low + 1;
            bytes[(i / 2)] = ((byte) ((Character.digit(chars[i], 16) << 4) + Character.digit(chars[low], 16)));
            i = next;
        }
        return bytes;
    }

    /**
     * 获取文件的 MD5 Hash 值。
     *
     * @param file 待运算文件。
     * @return 成功时返回文件的 MD5 Hash 值。
     */
    public static String md5File(File file) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            if (messageDigest == null) {
                return null;
            }

            FileInputStream inputStream = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            // Reads 8 KB chunks until read returns -1 (or 0), feeding each chunk into the digest.
            while ((read = inputStream.read(buffer, 0, buffer.length)) > 0) {
                messageDigest.update(buffer, 0, read);
            }
            inputStream.close();
            return toHex(messageDigest.digest());
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * 获取字符串的 MD5 Hash 值。
     *
     * @param text 字符串内容。
     * @return 此字符串的 MD5 Hash 值。
     */
    public static String md5Hex(String text) {
        try {
            // Null or empty text returns null instead of a digest.
            if ((text == null) || (text.length() == 0)) {
                return null;
            }
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // Hashes the UTF-8 encoding, so the result does not depend on the platform charset.
            messageDigest.update(text.getBytes("UTF-8"));
            return toHex(messageDigest.digest());
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * 获取字节流的 MD5 Hash 值。
     *
     * @param data 字节流内容。
     * @return 此字节流的 MD5 Hash 值。
     */
    public static String md5Hex(byte[] data) {
        try {
            // Null or empty data returns null.
            if ((data == null) || (data.length == 0)) {
                return null;
            }

            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(data);
            return toHex(messageDigest.digest());
        } catch (Exception ignored) {
        }
        return null;
    }
}
