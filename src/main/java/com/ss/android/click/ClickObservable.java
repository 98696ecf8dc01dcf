/*
 * Turns clicks on one view into an RxJava stream. Each subscription installs a listener that emits
 * the clicked view, and disposing removes it. Subscribing off the main thread reports an error at
 * once without touching the view.
 */
package com.ss.android.click;

import android.os.Looper;
import android.view.View;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

public final class ClickObservable extends Observable<Object> {
    private final View view;

    public ClickObservable(View view) {
        this.view = view;
    }

    @Override
    protected final void subscribeActual(Observer<? super Object> observer) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            observer
                    .onError(new IllegalStateException("Expected to be called on the main thread but was " + Thread.currentThread().getName()));
            return;
        }
        // The disposable doubles as the click listener, and onSubscribe runs before it is
        // installed. Because setOnClickListener replaces any earlier listener, only the newest
        // subscriber on a view receives clicks.
        final ClickDisposable clickDisposable = new ClickDisposable(view, observer);
        observer.onSubscribe(clickDisposable);
        view.setOnClickListener(clickDisposable);
    }

    static final class ClickDisposable extends MainThreadDisposable implements View.OnClickListener {
        private final View view;
        private final Observer<? super Object> observer;

        ClickDisposable(View view, Observer<? super Object> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        public final void onClick(View view) {
            // Clicks that arrive after dispose but before the listener is cleared are dropped
            // here.
            if (isDisposed()) {
                return;
            } else {
                observer.onNext(view);
            }
        }

        @Override
        protected final void onDispose() {
            // MainThreadDisposable runs this on the main thread, where it is safe to touch the
            // view.
            view.setOnClickListener(null);
        }
    }
}
