/*
 * Adapts a bus parameter map and an action code into an event object for the UGC media plugin.
 * Every request yields null, so callers must handle a null event.
 */
package com.ss.android.plugins.ugcmedia;

import com.ss.android.plugins.common.event.bus.IPluginEventAdapter;

import java.util.Map;

/**
 * Turns bus messages for the UGC media plugin into its events. Plug-in loading is not available
 * in this build, so there is no plugin event to make and null is returned.
 */
public final class MediaBusAdapter implements IPluginEventAdapter {
    @Override
    public Object getEvent(Map<String, Object> params, int action) {
        return null;
    }
}
