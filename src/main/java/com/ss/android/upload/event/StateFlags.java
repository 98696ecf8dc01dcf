/*
 * Holds a name with enabled and hidden flags; the constructor order is name, enabled, hidden,
 * unlike the field order.
 */
package com.ss.android.upload.event;

public final class StateFlags {
    public boolean hidden;
    public boolean enabled;
    public String name;

    public StateFlags(String name, boolean enabled, boolean hidden) {
        this.enabled = enabled;
        this.name = name;
        this.hidden = hidden;
    }
}
