// Outside SDK (the network library's token encryption, served by no registry): stand-in of its
// TtTokenEncryptor. Its native cipher is not available to this program: nothing is signed,
// encrypted or decrypted, each call answers false with the input unchanged.
package com.bytedance.ttnet.encrypt;

import android.util.Pair;

final class TtTokenEncryptor {
    private TtTokenEncryptor() {
    }

    static Pair<Boolean, String> sign(TtTokenConfig.SessionToken token, String input) {
        return new Pair<>(false, input);
    }

    static Pair<Boolean, byte[]> encrypt(TtTokenConfig.SessionToken token, byte[] input) {
        return new Pair<>(false, input);
    }

    static Pair<Boolean, byte[]> decrypt(TtTokenConfig.SessionToken token, byte[] input) {
        return new Pair<>(false, input);
    }
}
