/*
 * Process-wide publish and subscribe registry keyed by event type name. register and unregister
 * add or remove callbacks in a static map, and dispatch runs a type's callbacks in the Container's
 * iteration order, on the main thread only. Two EventType objects with the same name share one
 * callback list. A callback may call abortDispatch to skip the rest of the current dispatch.
 */
package com.ss.android.common.event;

import android.os.Looper;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.collection.Container;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import java.util.HashMap;

public final class EventBus {

	public static class EventType {
		private final String name;

		public EventType(String name) {
			this.name = name;
		}

		@Override
		public boolean equals(Object object) {
			if (this == object) {
				return true;
			}
			if (object == null || getClass() != object.getClass()) {
				return false;
			}
			EventType eventType = (EventType) object;
			return this.name.equals(eventType.name);
		}
		
		@Override public int hashCode() {
			return this.name.hashCode();
		}

		/**
		 * The base check accepts any params; a subclass can override it, and a rejected dispatch
		 * is logged and not delivered.
		 */
		public boolean validateParams(Object... params) {
			return true;
		}
	}

	/**
	 * Static flag shared by all dispatches; it is cleared at the start of each dispatch that
	 * reaches its loop and checked before each callback.
	 */
	private static boolean abortDispatch;
	private static HashMap<String, Container<EventCallback>> listeners = new HashMap<String, Container<EventCallback>>();

	public static void dispatch(EventType eventType, Object... params) {
		if (eventType == null)
			return;

		if (!eventType.validateParams(params)) {
			Logger.alertErrorInfo("type:" + eventType.name + "; params is not valid:" + params);
		} else {
			// Off the main thread nothing is delivered; this check comes after validation, so
			// invalid params are logged from any thread.
			if (Looper.myLooper() != Looper.getMainLooper()) {
				Logger.alertErrorInfo("must be in the main thread !");
				return;
			}
			Container<EventCallback> callbacks = listeners.get(eventType.name);
			if (callbacks == null || callbacks.size() == 0)
				return;
			abortDispatch = false;
			for (EventCallback callback : callbacks) {
				if (abortDispatch) {
					break;
				}
				if (callback != null) {
					// Each callback's exception is caught so the remaining callbacks still run;
					// return values are ignored.
					try {
						callback.onCallback(params);
					} catch (Exception e) {
						if (Logger.debug()) {
							Logger.throwException(e);
						} else {
							ThrowableExtension.printStackTrace(e);
						}
					}
				}
			}
		}
	}

	/**
	 * Called from a callback during dispatch: the callbacks after it are not run.
	 */
	public static void abortDispatch() {
		abortDispatch = true;
	}

	public static void register(EventType eventType, EventCallback callback) {
		if (eventType == null || callback == null)
			return;
		// A name's list is created on first registration and is kept even after unregister empties
		// it.
		Container<EventCallback> callbacks = listeners.get(eventType.name);
		if (callbacks == null) {
			callbacks = new Container<EventCallback>();
			listeners.put(eventType.name, callbacks);
		}
		callbacks.add(callback);
	}

	public static void unregister(EventType eventType, EventCallback callback) {
		if (eventType == null || callback == null)
			return;
		Container<EventCallback> callbacks = listeners.get(eventType.name);
		if (callbacks == null)
			return;
		callbacks.remove(callback);
	}
}
