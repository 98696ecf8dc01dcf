/*
 * Turns a class's JsBridgeMethod-annotated methods, and those of its superclasses, into a
 * SubscriberInfo keyed by JS method name. A static per-class index is filled from the generated
 * maps given to setSubscriberInfoIndex and from every reflection pass. getSubscriberInfo merges
 * indexed classes up the hierarchy. If that falls short, it rescans by reflection, which caches
 * each class it finds methods on, so the next lookup for that class is served from the index.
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

/**
 * <p>
 * 对JsBridgeMethod注解处理
 */
class JsMethodAnnotationHelper {

    /**
     * Shared by all helpers; entries are only added or replaced, never removed.
     */
    private static Map<Class<?>, SubscriberInfo> sSubscriberInfoIndex = new HashMap<>();

    static void setSubscriberInfoIndex(Map<Class<?>, SubscriberInfo> indexMap) {
        if (indexMap != null) {
            // Entries from the given map replace any already held for the same class.
            sSubscriberInfoIndex.putAll(indexMap);
        }
    }

    /**
     * Tries the index first and falls back to reflection when the class itself or its whole
     * hierarchy is not indexed.
     */
    static SubscriberInfo getSubscriberInfo(Class<?> clazz) {
        if (clazz == null) {
            return null;
        }
        SubscriberInfo info = getInfoByIndex(clazz);
        // Example: if only the superclass is indexed, getInfoByIndex returns its methods, but the
        // exact class is missing, so the whole hierarchy is rescanned.
        if (info == null || !sSubscriberInfoIndex.containsKey(clazz)) {
            info = getInfoByReflect(clazz);
        }
        return info;
    }

    private static SubscriberInfo getInfoByReflect(Class<?> clazz) {
        SubscriberInfo info = new SubscriberInfo();
        // Walks upward, subclass first, and stops at the first class under java., javax. or
        // android., so Object and framework classes are never scanned.
        while (clazz != null && !isSystemClass(clazz.getName())) {
            SubscriberInfo index = new SubscriberInfo();
            for (Method method : clazz.getDeclaredMethods()) {
                JsBridgeMethod methodAnnotation = method.getAnnotation(JsBridgeMethod.class);
                if (methodAnnotation == null) {
                    continue;
                }
                String methodName = methodAnnotation.value();
                // Methods without a name, or already defined in this class, are skipped; one defined
                // lower in the hierarchy still wins in info but this class's own is cached for it.
                if (TextUtils.isEmpty(methodName) || index.hasJsMethod(methodName)) {
                    continue;
                }
                // Lets invoke reach annotated methods that are private or package-private.
                method.setAccessible(true);
                String privilege = methodAnnotation.privilege();
                //处理参数
                Annotation[][] paramAnnotations = method.getParameterAnnotations();
                Class<?>[] paramTypes = method.getParameterTypes();
                JsParamInfo[] jsParamInfos = new JsParamInfo[paramAnnotations.length];
                for (int index1 = 0; index1 < paramAnnotations.length; index1++) {
                    // The first JsParam, JsCallBackId or JsCallBackRes annotation on a parameter
                    // decides its role; other annotations are passed over.
                    for (int index2 = 0; index2 < paramAnnotations[index1].length; index2++) {
                        Annotation annotation = paramAnnotations[index1][index2];
                        JsParamInfo jsParamInfo = null;
                        if (annotation instanceof JsParam) {
                            JsParam jsParamAnnotation = (JsParam) paramAnnotations[index1][index2];
                            Class<?> paramClass = paramTypes[index1];
                            String paramName = jsParamAnnotation.value();
                            // Only the six listed types get a default; JSONObject, JSONArray and
                            // any other type keep null.
                            Object defaultVal = null;
                            if (paramClass == int.class) {
                                defaultVal = jsParamAnnotation.defaultInt();
                            } else if (paramClass == long.class) {
                                defaultVal = jsParamAnnotation.defaultLong();
                            } else if (paramClass == boolean.class) {
                                defaultVal = jsParamAnnotation.defaultBoolean();
                            } else if (paramClass == double.class) {
                                defaultVal = jsParamAnnotation.defaultDouble();
                            } else if (paramClass == float.class) {
                                defaultVal = jsParamAnnotation.defaultFloat();
                            } else if (paramClass == String.class) {
                                defaultVal = jsParamAnnotation.defaultString();
                            }
                            jsParamInfo = new JsParamInfo(JsParamInfo.TYPE_PARAM, paramClass, paramName, defaultVal);
                        } else if (annotation instanceof JsCallBackId) {
                            jsParamInfo = new JsParamInfo(JsParamInfo.TYPE_CALLBACK_ID);
                        } else if (annotation instanceof JsCallBackRes) {
                            jsParamInfo = new JsParamInfo(JsParamInfo.TYPE_CALLBACK_RES);
                        }
                        if (jsParamInfo != null) {
                            jsParamInfos[index1] = jsParamInfo;
                            break;
                        }
                    }
                    // Every parameter needs one of the three annotations; otherwise the scan
                    // throws and the class yields no info.
                    if (jsParamInfos[index1] == null) {
                        throw new IllegalArgumentException("param must be Annotated!");
                    }
                }
                JsMethodInfo methodInfo = new JsMethodInfo(method, methodName, privilege, jsParamInfos);
                // Because subclasses are visited first, a name a subclass already took is kept;
                // the superclass version goes only into its own class's cached index.
                if (!info.hasJsMethod(methodName)) {
                    info.putMethodInfo(methodName, methodInfo);
                }
                index.putMethodInfo(methodName, methodInfo);
            }
            if (!index.getMethodInfos().isEmpty()) {
                // Replaces any index entry for this class, including one from
                // setSubscriberInfoIndex; classes without annotated methods are not cached.
                sSubscriberInfoIndex.put(clazz, index);
            }
            clazz = clazz.getSuperclass();
        }
        return info;
    }

    private static SubscriberInfo getInfoByIndex(Class<?> clazz) {
        // Stays null when no class in the chain has a non-empty indexed entry, which sends
        // getSubscriberInfo to reflection.
        SubscriberInfo info = null;
        while (clazz != null && !isSystemClass(clazz.getName())) {
            if (sSubscriberInfoIndex.containsKey(clazz)) {
                SubscriberInfo index = sSubscriberInfoIndex.get(clazz);
                for (JsMethodInfo methodInfo : index.getMethodInfos()) {
                    if (info == null) {
                        info = new SubscriberInfo();
                    }
                    // Subclass entries are merged first, so they win over superclass entries with
                    // the same name.
                    if (!info.hasJsMethod(methodInfo.getJsMethodName())) {
                        info.putMethodInfo(methodInfo.getJsMethodName(), methodInfo);
                    }
                }
            }
            clazz = clazz.getSuperclass();
        }
        return info;
    }

    private static boolean isSystemClass(String fullName) {
        return fullName.startsWith("java.") ||
                fullName.startsWith("javax.") ||
                fullName.startsWith("android.");
    }

}
