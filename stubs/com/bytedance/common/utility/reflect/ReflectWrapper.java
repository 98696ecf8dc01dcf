// Outside SDK (common utility library, served by no registry): the callers' other form of the
// reflection helper (ofClass/ofObject, callMethod, getField, setField), working through Reflector.
package com.bytedance.common.utility.reflect;

public final class ReflectWrapper {
    private final Reflector mReflector;

    private ReflectWrapper(Reflector reflector) {
        mReflector = reflector;
    }

    public static ReflectWrapper ofClass(Class<?> cls) {
        return new ReflectWrapper(Reflector.ofClass(cls));
    }

    public static ReflectWrapper ofObject(Object object) {
        return new ReflectWrapper(Reflector.on(object));
    }

    /** The result of the method name without parameters, wrapped; null when it returned null. */
    public ReflectWrapper callMethod(String name) {
        Reflector result = mReflector.call(name, new Class<?>[0]);
        return result.get() != null ? new ReflectWrapper(result) : null;
    }

    public ReflectWrapper getField(String name, Class<?>[] types) {
        return new ReflectWrapper(mReflector.field(name, types));
    }

    public ReflectWrapper setField(String name, Object value) {
        mReflector.set(name, value);
        return this;
    }

    public <T> T get() {
        return mReflector.get();
    }
}
