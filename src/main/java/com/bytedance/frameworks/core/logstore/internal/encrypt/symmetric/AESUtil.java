/*
 * Holds an enum that maps ENCRYPY to the int code 1 and DECRYPY to 2; getmValue reads the code
 * back.
 */
package com.bytedance.frameworks.core.logstore.internal.encrypt.symmetric;

public final class AESUtil {


    /**
     * AES对称加密枚举
     */
    public enum AESType {
        /**
         * 加密
         */
        ENCRYPY(1),
        /**
         * 解密
         */
        DECRYPY(2);
        private int mValue;

        AESType(int value) {
            mValue = value;
        }

        public final int getmValue() {
            return mValue;
        }
    }
}
