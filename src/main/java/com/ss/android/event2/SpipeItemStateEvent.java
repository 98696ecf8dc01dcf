/*
 * Event key for item action-state changes, whose validateParams accepts only an argument array
 * shaped as (this same key, a positive Long id, a non-null UserActionState) that also passes the
 * base check.
 */
package com.ss.android.event2;

import com.ss.android.common.event.EventBus.EventType;

import com.bytedance.common.utility.Logger;
import com.ss.android.model.SpipeItem;

final class SpipeItemStateEvent extends EventType {
    SpipeItemStateEvent(String name) {
        super(name);
    }

    @Override
    public final boolean validateParams(Object... args) {
        long id;
        SpipeItem.UserActionState stateObject;
        boolean isSameType;
        // Fewer than three arguments, a null array, a null id or a wrongly typed entry all throw
        // here; they are logged and reported as false rather than propagated.
        try {
            EventType type = (EventType) args[0];
            id = (Long) args[1];
            stateObject = (SpipeItem.UserActionState) args[2];
            isSameType = EventTypes.spipeItemStateChanged.equals(type);
        } catch (Exception e) {
            Logger.throwException(e);
            return false;
        }
        // The && order means the base check runs only after the local checks pass; for example
        // (spipeItemStateChanged, 0L, state) stops at id > 0 and returns false.
        return isSameType
                && id > 0
                && stateObject != null
                && super.validateParams(args);
    }
}
