/*
 * Rx consumer that takes a String and, when it is not empty, posts an AccountNameHolder for it on
 * the message bus. It holds no state, so one shared instance serves every subscriber.
 */
package com.ss.android.auto;

import android.text.TextUtils;

import com.ss.android.account.model2.AccountNameHolder;
import com.ss.android.messagebus.EventBus;

import io.reactivex.functions.Consumer;

final class MessagePostConsumer implements Consumer {
    static final Consumer instance = new MessagePostConsumer();

    private MessagePostConsumer() {

    }

    @Override
    public final void accept(Object o) {
        // Any value that is not a String fails this cast with a ClassCastException.
        String phoneNumber = (String) o;
        if (!TextUtils.isEmpty(phoneNumber)) {
            EventBus.post(new AccountNameHolder(phoneNumber));
        }
    }
}
