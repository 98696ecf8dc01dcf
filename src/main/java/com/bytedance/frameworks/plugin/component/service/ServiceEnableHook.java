/*
 * Passes the intercepted call's arguments to the inherited processArgs with true, then continues
 * through the superclass.
 */
package com.bytedance.frameworks.plugin.component.service;

import java.lang.reflect.Method;

final class ServiceEnableHook extends Appear360Header.AngleListener {

    @Override
    public Object beforeInvoke(Object o, Method method, Object[] args) {

        processArgs(args, true);

        return super.beforeInvoke(o, method, args);
    }
}
