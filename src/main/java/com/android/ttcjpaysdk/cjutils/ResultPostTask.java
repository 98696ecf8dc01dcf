/*
 * Runs on the UI thread to pass a parsed trade-query result to the poller's handler.
 */
package com.android.ttcjpaysdk.cjutils;

import android.os.Message;

import com.android.ttcjpaysdk.cjdata.PayQueryResult;

final class ResultPostTask implements Runnable {
        final PayQueryResult result;
        final TradeQueryCallback callback;

        ResultPostTask(TradeQueryCallback callback, PayQueryResult result) {
            this.callback = callback;
            this.result = result;
        }

        @Override
        public final void run() {
            Message msg = new Message();
            // what 17 marks a parsed result, and obj carries it; the query callback uses what 0
            // when there is no usable response.
            msg.what = 17;
            msg.obj = this.result;
            this.callback.poller.handler.sendMessage(msg);
        }
    }
