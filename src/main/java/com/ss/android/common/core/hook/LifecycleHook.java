/*
 * Offers a prepare hook that does nothing unless overridden.
 */
package com.ss.android.common.core.hook;

public class LifecycleHook {

    public void prepare() {

    }

}
