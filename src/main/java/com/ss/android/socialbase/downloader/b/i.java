/*
 * The d.b task posts these on the main thread in this order: b at l(), then c and f when the work
 * begins, a for progress, b with the last error before each further attempt, d then h on success,
 * and a with the error on failure.
 */
package com.ss.android.socialbase.downloader.b;

import com.ss.android.socialbase.downloader.d.b;
import com.ss.android.socialbase.downloader.exception.BaseException;

/**
 * Told of each stage of a download task: prepare (b), start (c), first start (f), progress (a),
 * pause (e), retry (b with error), retry delay (c with error), success (d), first success (h),
 * failure (a with error) and cancel (g).
 */
public interface i {
    void b(b task);

    void c(b task);

    void f(b task);

    void a(b task);

    void e(b task);

    void b(b task, BaseException e);

    void c(b task, BaseException e);

    void d(b task);

    void h(b task);

    void a(b task, BaseException e);

    void g(b task);
}
