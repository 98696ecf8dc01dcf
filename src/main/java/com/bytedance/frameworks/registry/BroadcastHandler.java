/*
 * Invocation handler behind WeakListRegistry.createProxy: each call on the proxy is forwarded with
 * the same arguments to every live instance registered for targetClass, and the proxy call returns
 * null.
 */
package com.bytedance.frameworks.registry;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.List;

final class BroadcastHandler implements InvocationHandler {

    final Class targetClass ;

    BroadcastHandler(Class clazz) {
        targetClass = clazz ;
    }

    @Override
    public final Object invoke(Object obj, Method method, Object[] args) throws Throwable {
        final List instances = WeakListRegistry.getInstances(this.targetClass);
        if (instances == null) {// 对象为null返回
            return null;
        }
        // Instances are called in registration order; an exception from one propagates and stops
        // the loop, so later instances are not called.
        for ( Object instance : instances ) {// 传参执行
            method.invoke(instance, args);
        }
        return null;
    }
}
