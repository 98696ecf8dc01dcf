/*
 * Builds stream transformers that choose the subscribe thread, the delivery thread and an optional
 * end signal, plus AutoDispose converters tied to a LifecycleOwner. Every factory method makes a
 * new Transformer. Those given an owner take their end signal from destroyed(owner), a Completable
 * that completes when the owner's lifecycle reaches ON_DESTROY. A transformer is used with
 * compose() and a converter with as().
 */
package com.ss.android.rx;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.os.Looper;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.MaybeTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.CompletableSubject;

import org.reactivestreams.Publisher;

/**
 * Threading and lifecycle helpers for streams: work on the io pool, results on the main thread,
 * and disposal when the page is destroyed.
 */
public final class RxSchedulers {
    private RxSchedulers() {
    }

    /**
     * Applies one scheduling to any kind of stream (Observable, Flowable, Single, Maybe,
     * Completable).
     */
    public static final class Transformer<T> implements ObservableTransformer<T, T>, FlowableTransformer<T, T>,
            SingleTransformer<T, T>, MaybeTransformer<T, T>, CompletableTransformer {
        /**
         * A null scheduler or a null until skips that step in every apply method.
         */
        private final Scheduler subscribeOn;
        private final Scheduler observeOn;
        private final Completable until;

        Transformer(Scheduler subscribeOn, Scheduler observeOn, Completable until) {
            this.subscribeOn = subscribeOn;
            this.observeOn = observeOn;
            this.until = until;
        }

        /**
         * The steps run in the order subscribeOn, observeOn, takeUntil, so the end signal cuts the
         * stream after the hop to the delivery thread. toObservable emits no items, and takeUntil
         * ends the stream when the Completable completes.
         */
        @Override
        public ObservableSource<T> apply(Observable<T> upstream) {
            Observable<T> o = subscribeOn != null ? upstream.subscribeOn(subscribeOn) : upstream;
            o = observeOn != null ? o.observeOn(observeOn) : o;
            return until != null ? o.takeUntil(until.toObservable()) : o;
        }

        /**
         * Uses the same order as for Observable; toFlowable likewise only completes, and that
         * completion ends the Flowable.
         */
        @Override
        public Publisher<T> apply(Flowable<T> upstream) {
            Flowable<T> o = subscribeOn != null ? upstream.subscribeOn(subscribeOn) : upstream;
            o = observeOn != null ? o.observeOn(observeOn) : o;
            return until != null ? o.takeUntil(until.toFlowable()) : o;
        }

        @Override
        public SingleSource<T> apply(Single<T> upstream) {
            Single<T> o = subscribeOn != null ? upstream.subscribeOn(subscribeOn) : upstream;
            o = observeOn != null ? o.observeOn(observeOn) : o;
            // A Single cannot end empty. If until completes first, the observer receives a
            // CancellationException instead of a value.
            return until != null ? o.takeUntil(until) : o;
        }

        @Override
        public MaybeSource<T> apply(Maybe<T> upstream) {
            Maybe<T> o = subscribeOn != null ? upstream.subscribeOn(subscribeOn) : upstream;
            o = observeOn != null ? o.observeOn(observeOn) : o;
            // If until completes first, the Maybe ends empty with onComplete.
            return until != null ? o.takeUntil(until.toMaybe()) : o;
        }

        @Override
        public CompletableSource apply(Completable upstream) {
            Completable o = subscribeOn != null ? upstream.subscribeOn(subscribeOn) : upstream;
            o = observeOn != null ? o.observeOn(observeOn) : o;
            // ambWith races the upstream against until: whichever terminates first decides the
            // result and the other is disposed. A destroy signal therefore ends the Completable as
            // a normal completion.
            return until != null ? o.ambWith(until) : o;
        }
    }

    /** Subscribes on the io pool and delivers on the main thread. */
    public static <T> Transformer<T> applySchedulers() {
        return new Transformer<>(Schedulers.io(), AndroidSchedulers.mainThread(), null);
    }

    /** Subscribes on the io pool and delivers on the main thread: its callers show the result in their views. */
    public static <T> Transformer<T> io() {
        // Uses the same schedulers as applySchedulers() and is built the same way.
        return new Transformer<>(Schedulers.io(), AndroidSchedulers.mainThread(), null);
    }

    /** Delivers on the main thread. */
    public static <T> Transformer<T> mainThread() {
        return new Transformer<>(null, AndroidSchedulers.mainThread(), null);
    }

    /** Delivers on the main thread, and ends the stream when owner is destroyed. */
    public static <T> Transformer<T> mainThread(LifecycleOwner owner) {
        // destroyed(owner) runs now, so the lifecycle observer is registered when this method is
        // called, not when the stream is subscribed. A null owner makes the stream end as soon as
        // it is subscribed.
        return new Transformer<>(null, AndroidSchedulers.mainThread(), destroyed(owner));
    }

    /** Disposes the subscription when owner is destroyed. */
    public static <T> AutoDisposeConverter<T> bindLifecycle(LifecycleOwner owner) {
        // AutoDispose ends the stream when the scope emits, so the destroy signal carries a value.
        return AutoDispose.autoDisposable(destroyed(owner).toSingleDefault(Boolean.TRUE).toMaybe());
    }

    /**
     * Completes when owner reaches ON_DESTROY (at once when it already has).
     */
    private static Completable destroyed(final LifecycleOwner owner) {
        // A CompletableSubject keeps its completion, so anything subscribing after the destroy
        // still receives it at once.
        final CompletableSubject subject = CompletableSubject.create();
        // A null owner counts as already destroyed.
        if (owner == null || owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            subject.onComplete();
            return subject;
        }
        final GenericLifecycleObserver observer = new GenericLifecycleObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // The observer removes itself first, so the lifecycle no longer holds this
                    // observer and the subject after the destroy.
                    source.getLifecycle().removeObserver(this);
                    subject.onComplete();
                }
            }
        };
        Runnable register = () -> owner.getLifecycle().addObserver(observer);
        // LifecycleRegistry expects addObserver on the main thread. From any other thread the
        // registration is posted there and happens later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            register.run();
        } else {
            AndroidSchedulers.mainThread().scheduleDirect(register);
        }
        // The subject may be returned before a posted registration has run. Its completion still
        // reaches subscribers whenever it comes.
        return subject;
    }
}
