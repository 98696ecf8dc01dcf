/*
 * Shared RxJava consumer that writes each string it receives to the debug log under the
 * InterestCardManager tag; the questionnaire submit chain uses it for the response.
 */
package com.ss.android.globalcard.impression;

import com.bytedance.common.utility.Logger;

import io.reactivex.functions.Consumer;

final class InterestLogConsumer implements Consumer<String> {
    static final Consumer<String> INSTANCE = new InterestLogConsumer();

    private InterestLogConsumer() {
    }

    @Override
    public void accept(String s) {
        Logger.d("InterestCardManager", s);
    }
}
