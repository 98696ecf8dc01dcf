/*
 * Event key for user-state changes, whose validateParams checks that the first three arguments are
 * a non-null EventType, Long and SparseArrayCompat, in that order.
 */
package com.ss.android.event2;

import com.ss.android.common.event.EventBus.EventType;

import android.support.v4.util.SparseArrayCompat;


final class UserStateEvent extends EventType {
    UserStateEvent(String name) {
        super(name);
    }

    @Override
    public final boolean validateParams(Object... args) {
        Class<?>[] clsArray = new Class[]{EventType.class, Long.class, SparseArrayCompat.class};
        boolean hasValidParams = false;
        // Arguments beyond the third are ignored, and a null or shorter array leaves the flag
        // false without indexing.
        if (args != null && args.length >= 3) {
            hasValidParams = true;

            for (int i = 0; i < 3; ++i) {
                Object arg = args[i];
                Class<?> cls = clsArray[i];
                if (arg == null || cls == null || !cls.isInstance(arg)) {
                    hasValidParams = false;
                    break;
                }
            }
        }
        // A full match returns true without consulting super; a mismatch such as (key, 5L, null)
        // leaves the decision to super.validateParams.
        return hasValidParams || super.validateParams(args);
    }
}
