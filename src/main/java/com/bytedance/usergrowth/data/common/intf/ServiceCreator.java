/*
 * Factory interface whose create method returns a service of type T.
 */
package com.bytedance.usergrowth.data.common.intf;

public interface ServiceCreator<T> {
    T create();
}
