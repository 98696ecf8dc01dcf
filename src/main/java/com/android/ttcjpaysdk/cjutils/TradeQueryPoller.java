/*
 * Queries the cashdesk trade status a limited number of times and leaves reply handling to
 * TradeQueryCallback, which sends messages to the handler the caller supplies. start() runs the
 * first query on a new thread, and each run then reschedules itself on that handler, so later
 * queries run on the handler's thread. stop() clears the running flag, and the next scheduled run
 * then does nothing.
 */
package com.android.ttcjpaysdk.cjutils;

import android.content.Context;
import android.os.Handler;

import com.android.ttcjpaysdk.network.request.CJPayRequestBuilder;
import com.android.ttcjpaysdk.core.CJPayHostManager;
import com.android.ttcjpaysdk.cjdata.QueryPayRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class TradeQueryPoller implements Runnable {
    private int intervalMs = 2000;
    Handler handler = null;
    private Thread thread = null;
    Context context = null;
    private AtomicBoolean running = new AtomicBoolean(true);

    private int maxRetries = 5;
    private int retryCount = 0;

    public TradeQueryPoller(Context context, Handler handler) {
        running.set(true);
        this.context = context;
        this.handler = handler;
        // Replaces the 2000 ms field default, so runs are 3000 ms apart.
        intervalMs = 3000;
        thread = new Thread(this);
    }

    public final synchronized void start() {
        running.set(true);
        // The first thread exits right after posting the next run, so a later start() usually
        // creates a new thread and runs an extra query at once.
        if (thread != null && thread.isAlive()) {
            return;
        }
        thread = new Thread(this);
        thread.start();
    }

    public final synchronized void stop() {
        running.set(false);
        thread = null;
    }

    // Queries the trade status and reschedules itself until stopped or the retry limit is reached.
    @Override
    public void run() {
        // retryCount is never reset, so an instance sends at most five queries in all, even across
        // stop and start; at 3000 ms spacing they fall at about 0, 3, 6, 9 and 12 seconds.
        if (running.get() && retryCount < maxRetries) {
            retryCount ++;
            queryTrade();
            assert handler != null;
            handler.postDelayed(this, intervalMs);
        }
    }

    private synchronized void queryTrade() {
        TradeQueryCallback callback = new TradeQueryCallback(this);
        final QueryPayRequest queryPayRequest = new QueryPayRequest();
        // Reads from the host's static checkout data, which must already be filled in or this
        // throws NullPointerException.
        queryPayRequest.tradeNo = CJPayHostManager.checkoutData.tradeInfo.tradeNo;
        queryPayRequest.processInfo = CJPayHostManager.checkoutData.processInfo;
        Map<String, String> options = new HashMap<>();
        options.put("method", "tp.cashdesk.trade_query");
        options.put("format", "JSON");
        options.put("charset", "utf-8");
        options.put("version", "2.0.0");
        options.put("biz_content", queryPayRequest.toJsonString());

        CJPayRequestBuilder builder = new CJPayRequestBuilder();
        builder.setCallback(callback).usePost().setParams(options).setUrl("https://payment.example/gateway-u").build().execute();
    }
}
