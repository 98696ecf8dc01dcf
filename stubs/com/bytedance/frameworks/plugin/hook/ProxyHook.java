// Outside SDK (the plug-in framework, served by no registry): its ProxyHook, a hook on the calls made
// through a system service interface: beforeInvoke sees each call (and may change its arguments)
// before it goes on; a non-null answer is returned in place of the call.
package com.bytedance.frameworks.plugin.hook;

import java.lang.reflect.Method;

public abstract class ProxyHook {
    public Object beforeInvoke(Object target, Method method, Object[] args) {
        return null;
    }

    public Object afterInvoke(Object target, Method method, Object[] args, Object result) {
        return result;
    }
}
