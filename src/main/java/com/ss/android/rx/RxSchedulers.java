package com.ss.android.rx;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.os.Looper;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;

import io.reactivex.Completable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.CompletableSubject;

/**
 * Threading and lifecycle helpers for streams: work on the io pool, results on the main thread,
 * and disposal when the page is destroyed.
 */
public final class RxSchedulers {
    private RxSchedulers() {
    }

    /** Subscribes on the io pool and delivers on the main thread. */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Subscribes on the io pool. */
    public static <T> ObservableTransformer<T, T> io() {
        return upstream -> upstream.subscribeOn(Schedulers.io());
    }

    /** Delivers on the main thread. */
    public static <T> ObservableTransformer<T, T> mainThread() {
        return upstream -> upstream.observeOn(AndroidSchedulers.mainThread());
    }

    /** Delivers on the main thread, and ends the stream when owner is destroyed. */
    public static <T> ObservableTransformer<T, T> mainThread(LifecycleOwner owner) {
        return upstream -> upstream.observeOn(AndroidSchedulers.mainThread())
                .takeUntil(destroyed(owner).toObservable());
    }

    /** Disposes the subscription when owner is destroyed. */
    public static <T> AutoDisposeConverter<T> bindLifecycle(LifecycleOwner owner) {
        return AutoDispose.autoDisposable(destroyed(owner));
    }

    /**
     * Completes when owner reaches ON_DESTROY (at once when it already has).
     */
    private static Completable destroyed(final LifecycleOwner owner) {
        final CompletableSubject subject = CompletableSubject.create();
        if (owner == null || owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            subject.onComplete();
            return subject;
        }
        final GenericLifecycleObserver observer = new GenericLifecycleObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.getLifecycle().removeObserver(this);
                    subject.onComplete();
                }
            }
        };
        Runnable register = () -> owner.getLifecycle().addObserver(observer);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            register.run();
        } else {
            AndroidSchedulers.mainThread().scheduleDirect(register);
        }
        return subject;
    }
}
