/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the digest as lowercase hex text.
 */
package com.ss.hash;

import java.security.MessageDigest;

/**
 * 16进制md5工具类
 * 例1: 输入: 1234, 输出: 81dc9bdb52d04dc20036dbd8313ed055
 */
final public class Md5Hex {
	/* 16进制字符 0 1 2 3 4 5 6 7 8 9 a b c d e f */
	static final char[] HEX_DIGITS ={'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};

	/**
	 * 生成md5字符串, 失败返回null
     * @param md5Value 需要加密的字符串
	 * @return 加密后的字符串
	 */
	public static String md5(String md5Value){
		try {
			// Null or empty input skips hashing and falls through to return null.
			if(md5Value!= null && md5Value.length() > 0){
				MessageDigest messagedigest = MessageDigest.getInstance("MD5");
				messagedigest.update(md5Value.getBytes("UTF-8"));
				byte[] result = messagedigest.digest();
				return toHex(result, result.length);
			}
		} catch(Exception exception) {
		}
		return null;
	}
	private static String toHex(byte[] bytes, int length) {
        if (bytes == null) {
            throw new NullPointerException("bytes is null");
        }
        if (length + 0 > bytes.length) {
            throw new IndexOutOfBoundsException();
        }
        // Two characters per byte, so a 16-byte MD5 digest gives 32 characters.
        char[] result = new char[length * 2];
        for (int i = 0, j = 0; i < length; i++) {
            // The mask turns a signed byte into 0 to 255 before indexing. Byte -1 becomes 255,
            // which is written as "ff".
            int byteValue = ((int) bytes[i + 0]) & 0xff;
            result[j++] = HEX_DIGITS[byteValue >> 4];
            result[j++] = HEX_DIGITS[byteValue & 0xf];
        }
        return new String(result, 0, result.length);
    }
}
