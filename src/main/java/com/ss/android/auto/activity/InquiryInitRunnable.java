/*
 * Runnable posted to the activity's handler that passes the parsed recycler item store to
 * initRecycleData, so list setup happens on that handler's thread.
 */
package com.ss.android.auto.activity;

import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;

final class InquiryInitRunnable implements Runnable {
    @Override
    public final void run() {
        this.thread.activity.initRecycleData(this.dataList);
    }

    InquiryInitRunnable(InquiryParseThread thread, RecyclerItemStore dataList) {
        this.thread = thread;
        this.dataList = dataList;
    }

    final RecyclerItemStore dataList;
    final InquiryParseThread thread;
}
