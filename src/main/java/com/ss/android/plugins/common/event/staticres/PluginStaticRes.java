/*
 * Lets plugin code store, read and drop values in the EventCenter instance under a key, taking the
 * key as Object and casting it to String.
 */
package com.ss.android.plugins.common.event.staticres;

import com.ss.android.eventcenter.EventCenter;

public class PluginStaticRes {
    public static void put(Object o, Object r) {
        // A key that is not a String throws ClassCastException here, and the same holds in get and
        // remove below.
        EventCenter.getInstance().put((String) o, r);
    }

    //这里可能为空
    public static Object get(Object o) {
        return EventCenter.getInstance().get((String) o);
    }

    public static void remove(Object o) {
        EventCenter.getInstance().remove((String) o);
    }
}
