/*
 * A pair of string transforms that FileBaseAppender passes to its layout.
 */
package com.bytedance.frameworks.core.logstore.internal.encrypt.callback;

public interface IEncryptCallback {

    String encrypt(String value);

    String decrypt(String s);
}
