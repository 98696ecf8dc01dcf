package com.ss.android.emoji.util;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.Set;

public final class ProxyFactory {
    // Wraps the object in a proxy over all its interfaces that holds it only weakly.
    public static <T> T createWeakProxy(T orig) {
        if (orig == null) {
            return null;
        } else {
            Class clazz = null;

            try {
                clazz = orig.getClass();
                Class[] array;
                if (clazz == null) {
                    array = new Class[0];
                } else {
                    Set<Class<?>> set = new HashSet();
                    collectInterfaces(clazz, set);
                    array = set.toArray(new Class[0]);
                }

                if (array != null && array.length > 0) {
                    return (T) Proxy.newProxyInstance(clazz.getClassLoader(), array,
                            new WeakHandler(orig));
                }
            } catch (Throwable ignored) {
            }

            return orig;
        }
    }

    private static void collectInterfaces(Class<?> root, Set<Class<?>> inters) {
        Class clazz = root;

        while (true) {
            if (clazz != null && clazz != Object.class) {
                Class[] declared = clazz.getInterfaces();
                if (declared != null && declared.length > 0) {
                    Class[] classes = declared;
                    int length = declared.length;

                    for (int i = 0; i < length; ++i) {
                        Class inter = classes[i];
                        if (inters.add(inter)) {
                            collectInterfaces(inter, inters);
                        }
                    }
                }

                clazz = clazz.getSuperclass();
                continue;
            }

            return;
        }
    }

    // Once the target is collected, calls return the default value of their return type.
    private static final class WeakHandler<T> implements InvocationHandler {
        private WeakReference<T> ref;

        WeakHandler(T orig) {
            this.ref = new WeakReference(orig);
        }

        @Override
        public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            T target = this.ref.get();
            if (target == null) {
                Class<?> returnType = method.getReturnType();
                if (returnType != null) {
                    Object result = null;
                    if (returnType != Boolean.TYPE && returnType != Boolean.class) {
                        if (returnType != Byte.TYPE && returnType != Byte.class) {
                            if (returnType != Character.TYPE && returnType != Character.class) {
                                if (returnType != Short.TYPE && returnType != Short.class) {
                                    if (returnType != Integer.TYPE && returnType != Integer.class) {
                                        if (returnType != Long.TYPE && returnType != Long.class) {
                                            if (returnType == Float.TYPE || returnType == Float.class) {
                                                result = 0.0F;
                                            } else if (returnType == Double.TYPE || returnType ==
                                                    Double.class) {
                                                result = 0.0D;
                                            }
                                        } else {
                                            result = 0L;
                                        }
                                    } else {
                                        result = 0;
                                    }
                                } else {
                                    result = Short.valueOf((short) 0);
                                }
                            } else {
                                result = Character.valueOf('\u0000');
                            }
                        } else {
                            result = Byte.valueOf((byte) 0);
                        }
                    } else {
                        result = false;
                    }

                    return result;
                } else {
                    return null;
                }
            } else {
                return method.invoke(target, args);
            }
        }
    }
}
