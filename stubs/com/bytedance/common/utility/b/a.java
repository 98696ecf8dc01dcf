// Outside SDK (common utility library, served by no registry): the short (obfuscated) name under
// which some callers reach AsyncTaskUtils; a(task, params) is executeAsyncTask(task, params).
package com.bytedance.common.utility.b;

import android.os.AsyncTask;

import com.bytedance.common.utility.concurrent.AsyncTaskUtils;

public final class a {
    private a() {
    }

    @SafeVarargs
    public static <P, G, R> void a(AsyncTask<P, G, R> task, P... params) {
        AsyncTaskUtils.executeAsyncTask(task, params);
    }
}
