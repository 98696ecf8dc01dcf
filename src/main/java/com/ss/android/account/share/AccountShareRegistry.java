/*
 * Static facade over the ReceiverRegistry singleton that registers and unregisters receivers. It
 * also returns a proxy that broadcasts each interface call to every live registered receiver
 * implementing that interface.
 */
package com.ss.android.account.share;

import com.ss.android.account.share.b.ReceiverRegistry;

public class AccountShareRegistry {

    private static final String TAG = "com.ss.android.account.share.a";

    public static <T> T getInstance(Class<T> receiverType) {
        return ReceiverRegistry.getInstance().getReceiver(receiverType);
    }

    public static void register(Object receiver) {
        ReceiverRegistry.getInstance().register(receiver);
    }

    public static void unregister(Object receiver) {
        ReceiverRegistry.getInstance().unregister(receiver);
    }
}
