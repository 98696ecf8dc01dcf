// Outside SDK (common utility library, served by no registry): working replacement of its
// reflection helper. on(object) / of(className) wrap an object or a class; field(...) and
// call(...) wrap what they read or return; get() hands the wrapped value out. Failures are
// thrown as unchecked exceptions (callers catch them).
package com.bytedance.common.utility.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class Reflector {
    private final Object mObject;
    private final Class<?> mClass;

    protected Reflector(Object object, Class<?> cls) {
        mObject = object;
        mClass = cls;
    }

    public static Reflector on(Object object) {
        return new Reflector(object, object != null ? object.getClass() : null);
    }

    /** The class of that name, for its static members. */
    public static Reflector on(String className) {
        return of(className);
    }

    public static Reflector of(String className) {
        try {
            return new Reflector(null, Class.forName(className));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Reflector ofClass(Class<?> cls) {
        return new Reflector(null, cls);
    }

    @SuppressWarnings("unchecked")
    public <T> T get() {
        return (T) mObject;
    }

    /** The value of the field name (of one of the given types, when given). */
    public Reflector field(String name, Class<?>[] types) {
        Field field = findField(mClass, name, types);
        try {
            return on(field.get(mObject));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The field name of exactly the given type, to be read from any receiver. */
    public FieldAccessor exactField(String name, Class<?> type) {
        return new FieldAccessor(findField(mClass, name, new Class<?>[]{type}));
    }

    public Reflector set(String name, Object value) {
        Field field = findField(mClass, name, null);
        try {
            field.set(mObject, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    /** Calls the method name with those parameter types, and wraps what it returns. */
    public Reflector call(String name, Class<?>[] types, Object... args) {
        Method method = findMethod(mClass, name, types);
        try {
            return on(method.invoke(mObject, args));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static final class FieldAccessor {
        private final Field mField;

        FieldAccessor(Field field) {
            mField = field;
        }

        @SuppressWarnings("unchecked")
        public <T> T get(Object receiver) {
            try {
                return (T) mField.get(receiver);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static Field findField(Class<?> cls, String name, Class<?>[] types) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                if (types != null && types.length > 0 && !matches(field.getType(), types)) {
                    continue;
                }
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new IllegalStateException("No field " + name + " in " + cls);
    }

    private static boolean matches(Class<?> fieldType, Class<?>[] types) {
        for (Class<?> type : types) {
            if (type != null && (type == fieldType || type.isAssignableFrom(fieldType))) {
                return true;
            }
        }
        return false;
    }

    static Method findMethod(Class<?> cls, String name, Class<?>[] types) {
        Class<?>[] params = types != null ? types : new Class<?>[0];
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, params);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException ignored) {
                // look in the superclass
            }
        }
        throw new IllegalStateException("No method " + name + " in " + cls);
    }
}
