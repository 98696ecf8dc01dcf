/*
 * Resolves the bridge methods that a class and its superclasses expose, stopping at java., javax.
 * and android. classes. A static per-class cache holds either index entries added through
 * addIndexes or the results of scanning JsBridgeMethod annotations. Lookups walk from the given
 * class upward, and a name found on a subclass hides the same name on a superclass.
 */
package com.bytedance.article.common.jsbridge;

import android.text.TextUtils;

import com.bytedance.article.common.jsbridge.annotations.JsBridgeMethod;
import com.bytedance.article.common.jsbridge.annotations.JsCallBackId;
import com.bytedance.article.common.jsbridge.annotations.JsCallBackRes;
import com.bytedance.article.common.jsbridge.annotations.JsParam;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

final class SubscriberInfoFinder {

	/**
	 * Holds only each class's own methods, not inherited ones; classes with no bridge methods are
	 * never cached.
	 */
	private static Map<Class<?>, MethodInfoMap> METHOD_CACHE = new HashMap<>();

	static void addIndexes(Map<Class<?>, MethodInfoMap> additionalMethodMap) {
		if (additionalMethodMap != null) {
			METHOD_CACHE.putAll(additionalMethodMap);
		}
	}

	/**
	 * Ends the walk before platform classes, so their methods are never scanned.
	 */
	private static boolean isFrameworkClass(String name) {
		return name.startsWith("java.")
				|| name.startsWith("javax.")
				|| name.startsWith("android.");
	}

	static MethodInfoMap getSubscriberInfo(Class<?> clazz) {

		if (clazz == null) {
			return null;
		}

		MethodInfoMap methodInfoList = null;


		Class<?> tempClazz = clazz;

		// Fast path: it succeeds only if every level up to the platform boundary is cached; one
		// uncached level discards the partial result.
		while (tempClazz != null && !isFrameworkClass(tempClazz.getName())) {
			if (METHOD_CACHE.containsKey(tempClazz)) {
				MethodInfoMap temp = METHOD_CACHE.get(tempClazz);

				for (BridgeMethodInfo bmi : temp.getAll()) {
					if (methodInfoList == null) {
						methodInfoList = new MethodInfoMap();
					}

					if (!methodInfoList.contains(bmi.getName())) {
						methodInfoList.put(bmi.getName(), bmi);
					}
				}
			} else {
				methodInfoList = null;
				break;
			}
			tempClazz = tempClazz.getSuperclass();
		}

		// Annotation scan happens when any class in the chain was not cached. Cached levels are
		// reused as they are; only uncached levels are scanned.
		if (methodInfoList == null) {
			methodInfoList = new MethodInfoMap();

			tempClazz = clazz;

			while (tempClazz != null && !isFrameworkClass(tempClazz.getName())) {

				MethodInfoMap cached = METHOD_CACHE.get(tempClazz);
				if (cached != null) {
					for (BridgeMethodInfo bmi : cached.getAll()) {
						if (!methodInfoList.contains(bmi.getName())) {
							methodInfoList.put(bmi.getName(), bmi);
						}
					}
					tempClazz = tempClazz.getSuperclass();
					continue;
				}

				MethodInfoMap temp = new MethodInfoMap();

				Method[] methods = tempClazz.getDeclaredMethods();
				for (Method m : methods) {
					JsBridgeMethod anno = m.getAnnotation(JsBridgeMethod.class);
					if (anno != null) {
						String name = anno.value();

						// An empty name is ignored, and when one class declares a name twice only
						// the first method returned by getDeclaredMethods keeps it.
						if (!TextUtils.isEmpty(name) && !temp.contains(name)) {
							m.setAccessible(true);

							String type = anno.privilege();

							BridgeParamInfo[] bpi = null;
							Annotation[][] annosArr = m
									.getParameterAnnotations();
							Class<?>[] classesArr = m.getParameterTypes();
							bpi = new BridgeParamInfo[annosArr.length];

							// Each parameter must carry JsParam, JsCallBackId or JsCallBackRes;
							// the first of these found on a parameter decides its kind.
							for (int i = 0; i < annosArr.length; ++i) {
								for (int j = 0; j < annosArr[i].length; ++j) {

									if (annosArr[i][j] instanceof JsParam) {
										JsParam jsp = (JsParam) annosArr[i][j];
										Class<?> paramType = classesArr[i];
										String paramName = jsp.value();
										// Defaults exist only for the six listed types; other
										// types, such as JSONObject, keep null.
										Object defaultValue = null;
										if (paramType == int.class) {
											defaultValue = jsp.defaultInt();

										} else if (paramType == long.class) {
											defaultValue = jsp.defaultLong();
										} else if (paramType == boolean.class) {
											defaultValue = jsp.defaultBoolean();
										} else if (paramType == double.class) {
											defaultValue = jsp.defaultDouble();
										} else if (paramType == float.class) {
											defaultValue = jsp.defaultFloat();
										} else if (paramType == String.class) {
											defaultValue = jsp.defaultString();
										}
										bpi[i] = new BridgeParamInfo(paramType,
												paramName, defaultValue);
										break;
									} else if (annosArr[i][j] instanceof JsCallBackId) {
										bpi[i] = new BridgeParamInfo(
												BridgeParamInfo.KIND_CALLID);
										break;
									} else if (annosArr[i][j] instanceof JsCallBackRes) {
										bpi[i] = new BridgeParamInfo(
												BridgeParamInfo.KIND_JSK);
										break;
									}
								}
								// Propagates out of getSubscriberInfo and so out of register; this
								// class is left uncached, while levels below it that were already
								// scanned stay cached.
								if (bpi[i] == null) {
									throw new IllegalArgumentException(
											"param must be Annotated!");
								}
							}
							BridgeMethodInfo bmi = new BridgeMethodInfo(m,
									name, type, bpi);

							// An entry from a subclass seen earlier in the walk wins over this
							// one.
							if (!methodInfoList.contains(name)) {
								methodInfoList.put(name, bmi);
							}

							temp.put(name, bmi);

						}
					}
				}

				// Empty results are not cached, so a level with no bridge methods is rescanned on
				// every lookup.
				if (!temp.getAll().isEmpty()) {
					METHOD_CACHE.put(tempClazz, temp);
				}
				tempClazz = tempClazz.getSuperclass();
			}
		}

		return methodInfoList;

	}

}
