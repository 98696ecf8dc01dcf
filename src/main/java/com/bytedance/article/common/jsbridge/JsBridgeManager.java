/*
 * Routes JavaScript bridge calls by name to registered Java objects. register asks
 * SubscriberInfoFinder for the object's bridge methods, adds a weakly held target under each
 * method name and records each name in a set by privilege; dispatch builds arguments from a JSON
 * object and invokes every live target for a name; unregister removes an object's targets.
 * loadIndexes runs generated JsBridgeIndex_ classes in the background and adds their entries to
 * the finder's cache, which affects only registrations made afterwards.
 */
package com.bytedance.article.common.jsbridge;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public final class JsBridgeManager {

	/**
	 * Bridge name to every target answering it; all of them are invoked, in list order.
	 */
	private Map<String, List<BridgeTarget>> handlersByName = new HashMap<>();

	/**
	 * Method info per registered class; dispatch reads a target's parameter descriptors from here.
	 */
	private Map<Class<?>, MethodInfoMap> infoByClass = new HashMap<>();

	private Set<String> public_info_set = new HashSet<>();

	private Set<String> protected_info_set = new HashSet<>();

	private Set<String> legacy_info_set = new HashSet<>();

	public final void register(Object obj) {
		if (obj == null) {
			return;
		}

		Class<?> clazz = obj.getClass();
		MethodInfoMap infoMap = SubscriberInfoFinder.getSubscriberInfo(clazz);
		// Keyed by class, so two instances of one class share an entry. unregister removes it
		// only once no target of that class remains.
		infoByClass.put(clazz, infoMap);

		for (BridgeMethodInfo info : infoMap.getAll()) {
			String type = info.getType();
			String name = info.getName();
			// Any other privilege string puts the name in no set, though the method can still be
			// dispatched.
			switch (type) {
			case "public":
				public_info_set.add(name);
				break;
			case "protected":
				protected_info_set.add(name);
				break;
			case "legacy":
				legacy_info_set.add(name);
				break;
			}

			if (!handlersByName.containsKey(name)) {
				handlersByName.put(name, new ArrayList<BridgeTarget>());
			}
			// Registering one object twice adds a second target, so each dispatch invokes it
			// twice.
			handlersByName.get(name).add(
					new BridgeTarget(obj, info.getMethod()));
		}
	}

	public final void unregister(Object obj) {
		if (obj == null) {
			return;
		}

		Class<?> clazz = obj.getClass();
		// Stays false unless another target of the same class survives; in that case the class's
		// info is kept for dispatch.
		boolean classStillUsed = false;

		Iterator<String> it = handlersByName.keySet().iterator();

		while (it.hasNext()) {
			String name = it.next();
			List<BridgeTarget> list = handlersByName.get(name);
			Iterator<BridgeTarget> it2 = list.iterator();
			while (it2.hasNext()) {
				BridgeTarget target = it2.next();
				// Matches by equals; targets whose receiver was collected return null, stay
				// listed, and keep their class counted as used.
				if (obj.equals(target.getTarget())) {
					it2.remove();
				} else if (target.getTargetClass() == clazz) {
					classStillUsed = true;
				}
			}
			// Drops a name once its list empties, so hasMethod stops reporting it; the privilege
			// sets are not touched.
			if (handlersByName.get(name).isEmpty()) {
				it.remove();
			}
		}

		if (!classStillUsed) {
			infoByClass.remove(clazz);
		}
	}

	public final void dispatch(String name, JSONObject params, Object jsk) {

		if (!handlersByName.containsKey(name)) {
			return;
		}

		List<BridgeTarget> targetList = handlersByName.get(name);
		for (BridgeTarget target : targetList) {

			Object obj = target.getTarget();
			Object[] args = null;
			if (obj == null) {
				continue;
			} else {
				Class<?> clazz = target.getTargetClass();
				MethodInfoMap methodInfoMap = infoByClass.get(clazz);
				BridgeMethodInfo methodInfo = methodInfoMap.get(name);
				BridgeParamInfo[] infoArr = methodInfo.getParams();

				// Slots left unset stay null, such as a JSON parameter with an empty name or an
				// unlisted type.
				args = new Object[infoArr.length];

				for (int i = 0; i < infoArr.length; i++) {
					BridgeParamInfo info = infoArr[i];
					int kind = info.getKind();
					switch (kind) {
					case BridgeParamInfo.KIND_JSPARAM:

						String paramName = info.getParamName();
						if (TextUtils.isEmpty(info.getParamName())) {
							break;
						}

						Class<?> paramType = info.getParamType();
						Object defaultValue = info.getDefaultValue();
						// Primitive defaults come boxed and are unboxed for the opt call; with
						// params null every argument takes its default. Example: an int parameter
						// with default 5 and no such field in params gets 5.
						if (paramType == int.class) {
							args[i] = params != null ? params.optInt(paramName,
									(Integer) defaultValue)
									: (Integer) defaultValue;
						} else if (paramType == long.class) {
							args[i] = params != null ? params.optLong(
									paramName, (Long) defaultValue)
									: (Long) defaultValue;
						} else if (paramType == boolean.class) {
							args[i] = params != null ? params.optBoolean(
									paramName, (Boolean) defaultValue)
									: (Boolean) defaultValue;
						} else if (paramType == double.class) {
							args[i] = params != null ? params.optDouble(
									paramName, (Double) defaultValue)
									: (Double) defaultValue;
						} else if (paramType == float.class) {
							args[i] = params != null ? (float) params
									.optDouble(paramName, (Float) defaultValue)
									: (Float) defaultValue;
						} else if (paramType == String.class) {
							args[i] = params != null ? params.optString(
									paramName, (String) defaultValue)
									: (String) defaultValue;
						}  else if (paramType == JSONObject.class) {
							// Object and array parameters have no default; a missing or mistyped
							// field gives null.
							args[i] = params != null ? params.optJSONObject(paramName) : null;
						} else if (paramType == JSONArray.class) {
							args[i] = params != null ? params.optJSONArray(paramName) : null;
						}
						break;
					case BridgeParamInfo.KIND_CALLID:
						args[i] = null;
						break;
					case BridgeParamInfo.KIND_JSK:
						args[i] = jsk;
						break;

					}
				}
			}

			if (args != null) {
				Method method = target.getMethod();
				try {
					// An exception from the call is printed and the remaining targets still run.
					method.invoke(target.getTarget(), args);

				} catch (Throwable e) {
					ThrowableExtension.printStackTrace(e);
				}
			}
		}
	}

	public final void getPublicMethodNames(List<String> list) {
		list.addAll(public_info_set);
	}

	public final void getProtectedMethodNames(List<String> list) {
		list.addAll(protected_info_set);
	}

	public final void getLegacyMethodNames(List<String> list) {
		list.addAll(legacy_info_set);
	}

	public final boolean hasMethod(String methodName) {
		return handlersByName.containsKey(methodName);
	}

	public static interface LoadCallback {
		void onLoaded(long cost);

		void onError(Exception e);
	}

	/**
	 * Needs a thread that can start an AsyncTask; the callback gets the elapsed milliseconds once
	 * the entries are added.
	 */
	public static void loadIndexes(@NonNull List<String> indexes,
			@Nullable LoadCallback callback) {
		new IndexLoadTask(indexes, callback).execute();
	}

	private static final class IndexLoadTask extends AsyncTask<Void, Void, Map<Class<?>, MethodInfoMap>> {

		private List<String> names;
		private LoadCallback callback;
		private long startTime;

		IndexLoadTask(List<String> names, LoadCallback callback) {
			this.names = names;
			this.callback = callback;
		}

		@Override
		protected void onPreExecute() {
			startTime = SystemClock.elapsedRealtime();
		}

		@Override
		protected Map<Class<?>, MethodInfoMap> doInBackground(Void... params) {
			return loadInfoMap();
		}

		private Map<Class<?>, MethodInfoMap> loadInfoMap() {

			// With no names, null reaches addIndexes, which ignores it, and onLoaded still reports
			// the time.
			if (names == null || names.isEmpty()) {
				return null;
			}

			Map<Class<?>, MethodInfoMap> additionalMethodMap = new HashMap<>();
			for (String name : names) {

				try {
					// Each name picks a class by suffix, so "ad" loads JsBridgeIndex_ad and runs
					// its static block.
					Class<?> clazz = Class
							.forName("com.bytedance.article.common.jsbridge.JsBridgeIndex_"
									+ name);

					clazz.getDeclaredMethod("getSubscriberInfoMap", Map.class)
							.invoke(clazz, additionalMethodMap);
				} catch (Exception e) {
					// A failing name reports onError on the background thread while the other
					// names still load, and onLoaded follows.
					if (callback != null) {
						callback.onError(e);
					}
				}
			}

			return additionalMethodMap;
		}

		@Override
		protected final void onPostExecute(
				Map<Class<?>, MethodInfoMap> additionalMethodMap) {
			// Runs on the main thread; loaded entries replace cached ones for the same class.
			SubscriberInfoFinder.addIndexes(additionalMethodMap);
			if (callback != null) {
				callback.onLoaded(SystemClock.elapsedRealtime() - startTime);
			}
		}
	}

}
