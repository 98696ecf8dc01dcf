/*
 * Builds a dynamic proxy for one interface type and fans each call on it out to every live
 * registered receiver that implements the interface. The receiver set is shared with the registry,
 * so receivers added after the proxy is built are still reached.
 */
package com.ss.android.account.share.b;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Set;

public final class ReceiverInvocationHandler implements InvocationHandler {
    public Object proxy;
    private Class receiverType;
    private Set<WeakReference<Object>> receivers;

    public ReceiverInvocationHandler(Class receiverType, Set<WeakReference<Object>> receivers) {
        this.receiverType = receiverType;
        this.receivers = receivers;
        proxy = Proxy.newProxyInstance(this.receiverType.getClassLoader(), new Class[]{this.receiverType}, this);
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Object result = null;
        for (WeakReference<Object> ref : receivers) {
            Object receiver = ref.get();
            // A cleared reference gives null, which isInstance rejects, so collected receivers are
            // skipped.
            if (receiverType.isInstance(receiver)) {
                try {
                    method = receiver.getClass().getMethod(method.getName(), method.getParameterTypes());
                } catch (NoSuchMethodException e) {
                    ThrowableExtension.printStackTrace(e);
                }
                if (method != null) {
                    // Exceptions are printed and swallowed, so one failing receiver does not stop
                    // the loop over the rest.
                    try {
                        result = method.invoke(receiver, args);
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            }
        }
        // With several receivers, the value returned is that of the last successful call; it is
        // null if none matched or every call failed.
        return result;
    }
}
