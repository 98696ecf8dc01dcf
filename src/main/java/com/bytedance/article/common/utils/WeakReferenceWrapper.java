/*
 * Wraps an object in a dynamic proxy that reaches it only through a weak reference, so holding the
 * proxy does not keep the object alive. wrap gathers every interface of the target's class and
 * superclasses with the recursive getInterfaces, builds a java.lang.reflect.Proxy over them, and
 * passes each call to WeakInvocationHandler. That handler forwards the call while the target
 * lives, and returns zero, false or null once it is collected.
 */
package com.bytedance.article.common.utils;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.Set;

/**
 * 这是一个工具类
 * 用于获取一个传入对象的代理对象
 * 代理对象持有原始对象的弱引用
 * 当原始对象释放后，代理对象引用的方法返回0(或null)
 */
public final class WeakReferenceWrapper {

    /**
     * This is the only reference the proxy keeps to the target, so the target can be collected as
     * soon as no other strong reference remains.
     */
    private static class WeakInvocationHandler<T> implements InvocationHandler {

        private WeakReference<T> mObjRef;

        WeakInvocationHandler(T obj) {
            super();
            mObjRef = new WeakReference<T>(obj);
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            Object obj = mObjRef.get();
            if (null != obj) {
                return method.invoke(obj, args);
            } else {
                Class<?> retType = method.getReturnType();
                if (null == retType) {
                    return null;
                } else if (retType == boolean.class || retType == Boolean.class) {
                    return false;
                } else if (retType == byte.class || retType == Byte.class) {
                    return (byte) 0;
                } else if (retType == char.class || retType == Character.class) {
                    return (char) 0;
                } else if (retType == short.class || retType == Short.class) {
                    return (short) 0;
                } else if (retType == int.class || retType == Integer.class) {
                    return (int) 0;
                } else if (retType == long.class || retType == Long.class) {
                    return (long) 0;
                } else if (retType == float.class || retType == Float.class) {
                    return (float) 0;
                } else if (retType == double.class || retType == Double.class) {
                    return (double) 0;
                } else {
                    return null;
                }
            }
        }

    }

    @SuppressWarnings("unchecked")
    public static <T> T wrap(T target) {
        if (null == target) {
            return null;
        }

        try {
            Class<?> clazz = target.getClass();
            Class<?> ifaces[] = getInterfaces(clazz);
            T proxy = target;
            // A Proxy can only implement interfaces, so a class with none is returned unwrapped
            // and stays strongly held. Callers may only cast the result to an interface, never to
            // the concrete class.
            if (null != ifaces && ifaces.length > 0) {
                proxy = (T) Proxy.newProxyInstance(clazz.getClassLoader(), ifaces, new WeakInvocationHandler<T>(target));
            }
            return proxy;
        } catch (Throwable e) {

        }
        return target;
    }

    public static Class<?>[] getInterfaces(Class<?> clazz) {
        if (null == clazz) {
            return new Class<?>[0];
        }

        // The set drops interfaces reached by several paths, because Proxy rejects a repeated
        // interface.
        Set<Class<?>> ifaces = new HashSet<Class<?>>();
        getInterfaces(clazz, ifaces);
        return ifaces.toArray(new Class<?>[0]);
    }

    public static void getInterfaces(Class<?> clazz, Set<Class<?>> result) {
        Class<?> base = clazz;
        while (base != null && base != Object.class) {
            Class<?>[] ifaces = base.getInterfaces();
            if (null != ifaces && ifaces.length > 0) {
                for (Class<?> iface : ifaces) {
                    // Recursing only on a first add pulls in each superinterface once. For class A
                    // implements I, J with J extends I, the set ends as {I, J}.
                    if (result.add(iface)) {
                        getInterfaces(iface, result);
                    }
                }
            }
            base = base.getSuperclass();
        }
    }

}
