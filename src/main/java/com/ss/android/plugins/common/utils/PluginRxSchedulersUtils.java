/*
 * Supplies RxJava helpers to plugin code: an AutoDispose converter tied to a lifecycle, and the
 * scheduler transformer from RxSchedulers.
 */
package com.ss.android.plugins.common.utils;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.ss.android.rx.RxSchedulers;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.MaybeTransformer;

public class PluginRxSchedulersUtils {
    public static <T> AutoDisposeConverter<T> autoDisposableOnDestroy(LifecycleOwner lifecycleOwner) {
        // Subscriptions made through this converter are disposed when the owner reaches
        // ON_DESTROY, not at the lifecycle event that matches where they started.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner, Lifecycle.Event.ON_DESTROY));
    }

    public static <T> MaybeTransformer<T, T> netToMainDoError() {
        // Typed as a MaybeTransformer, so it is applied with compose on a Maybe.
        return RxSchedulers.applySchedulers();
    }
}
