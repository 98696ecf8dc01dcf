// Outside SDK (the ad download library's download manager, served by no registry): runs updates
// of the downloads table off the main thread and tells the callback the result: 0 when the row
// was updated, -1 when not (as here, where no download provider answers).
package com.ss.android.downloadlib.core.download;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AsyncHandler {
    public interface ResultCallback {
        void onResult(int result);
    }

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private final ContentResolver resolver;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    AsyncHandler(ContentResolver resolver) {
        this.resolver = resolver;
    }

    public void startUpdate(int token, final ResultCallback callback, final Uri uri, final ContentValues values,
                            final String where, final String[] args) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                int result;
                try {
                    result = resolver.update(uri, values, where, args) > 0 ? 0 : -1;
                } catch (Exception e) {
                    result = -1;
                }
                final int answer = result;
                if (callback != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(answer);
                        }
                    });
                }
            }
        });
    }
}
