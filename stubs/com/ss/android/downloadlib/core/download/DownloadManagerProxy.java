// Outside SDK (the ad download library's download manager, served by no registry): stand-in of
// its proxy. Queries of the downloads table run off the main thread and hand the callback the
// cursor (null when no download provider answers, as here).
package com.ss.android.downloadlib.core.download;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DownloadManagerProxy {
    public interface QueryCallback {
        void onQueryResult(Cursor cursor);
    }

    /** Which downloads a query asks for. */
    public static final class DownloadQueryBuilder {
        long[] ids;

        public DownloadQueryBuilder setIds(long[] ids) {
            this.ids = ids;
            return this;
        }

        String selection() {
            if (ids == null || ids.length == 0) {
                return null;
            }
            StringBuilder sb = new StringBuilder("_id IN (");
            for (int i = 0; i < ids.length; i++) {
                sb.append(i == 0 ? "?" : ",?");
            }
            return sb.append(')').toString();
        }

        String[] args() {
            if (ids == null) {
                return null;
            }
            String[] args = new String[ids.length];
            for (int i = 0; i < ids.length; i++) {
                args[i] = String.valueOf(ids[i]);
            }
            return args;
        }
    }

    private static volatile DownloadManagerProxy sInstance;
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private final Context context;
    private final AsyncHandler asyncHandler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private DownloadManagerProxy(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.asyncHandler = new AsyncHandler(this.context.getContentResolver());
    }

    public static DownloadManagerProxy getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DownloadManagerProxy.class) {
                if (sInstance == null) {
                    sInstance = new DownloadManagerProxy(context);
                }
            }
        }
        return sInstance;
    }

    public AsyncHandler getAsyncHandler() {
        return asyncHandler;
    }

    public void query(final DownloadQueryBuilder query, final QueryCallback callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Cursor cursor;
                try {
                    cursor = context.getContentResolver().query(DownloadContract.Downloads.CONTENT_URI, null,
                            query.selection(), query.args(), null);
                } catch (Exception e) {
                    cursor = null;
                }
                final Cursor result = cursor;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onQueryResult(result);
                        } else if (result != null) {
                            result.close();
                        }
                    }
                });
            }
        });
    }
}
