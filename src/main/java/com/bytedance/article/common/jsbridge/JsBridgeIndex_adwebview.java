/*
 * Pre-built index that exposes AdWebFragment's disableOverlay as the parameterless public bridge
 * method disable_overlay, registered when the class initializes and copied out by
 * getSubscriberInfoMap for the manager's loader.
 */
package com.bytedance.article.common.jsbridge;

import com.ss.android.adwebview.AdWebFragment;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class JsBridgeIndex_adwebview {

	private static Map<Class<?>, MethodInfoMap> sSubscriberInfoMap = new HashMap<>();

	static {
		try {
			Method method = AdWebFragment.class
					.getDeclaredMethod("disableOverlay");

			BridgeParamInfo params[] = null;

			params = new BridgeParamInfo[] {};
			putSubscriberInfo(AdWebFragment.class, method, "disable_overlay",
					"public", params);
		} catch (NoSuchMethodException e) {
			ThrowableExtension.printStackTrace(e);
			// If the method is missing, the fragment's entry is dropped so the index supplies
			// nothing.
			sSubscriberInfoMap.remove(AdWebFragment.class);
		}

	}

	private static void putSubscriberInfo(Class<?> clazz, Method m,
			String bridgeName, String type, BridgeParamInfo[] pi) {
		m.setAccessible(true);
		MethodInfoMap mim;
		if (sSubscriberInfoMap.containsKey(clazz)) {
			mim = sSubscriberInfoMap.get(clazz);
		} else {
			mim = new MethodInfoMap();
			sSubscriberInfoMap.put(clazz, mim);
		}
		mim.put(bridgeName, new BridgeMethodInfo(m, bridgeName, type, pi));
	}

	/**
	 * Copies with putAll, replacing any entry the caller already holds for AdWebFragment.
	 */
	public static void getSubscriberInfoMap(Map<Class<?>, MethodInfoMap> output) {
		output.putAll(sSubscriberInfoMap);
	}

}
