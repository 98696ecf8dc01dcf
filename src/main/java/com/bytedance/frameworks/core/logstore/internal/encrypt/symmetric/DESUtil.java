/*
 * Holds an enum that maps ENCRYPY to the int code 1 and DECRYPY to 2; getValue reads the code
 * back.
 */
package com.bytedance.frameworks.core.logstore.internal.encrypt.symmetric;

public final class DESUtil {
    
    /**
     * DES加密方式枚举
     */
    public enum DESType {
        /**
         * 加密
         */
        ENCRYPY(1),
        /**
         * 解密
         */
        DECRYPY(2);
        private int value;

        DESType(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }
}
