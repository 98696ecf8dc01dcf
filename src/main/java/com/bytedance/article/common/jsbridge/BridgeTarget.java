/*
 * Binds a receiver to a bridge method through a weak reference, so registration does not keep the
 * receiver alive; the class is captured up front so lookups still work after the receiver is
 * collected.
 */
package com.bytedance.article.common.jsbridge;

import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

final class BridgeTarget {

	private WeakReference<Object> target;

	public BridgeTarget(final Object target, final Method method) {
		this.target = new WeakReference<Object>(target);
		this.method = method;
		this.targetClazz = target.getClass();
	}

	private Method method;

	private Class<?> targetClazz;

	public final Method getMethod() {
		return method;
	}

	@Nullable
	public final Object getTarget() {
		return target.get();
	}

	public final Class<?> getTargetClass() {
		return targetClazz;
	}

}
