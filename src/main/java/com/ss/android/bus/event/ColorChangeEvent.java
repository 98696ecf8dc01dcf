/*
 * An immutable payload that carries two color strings from a web page; both fields are final and
 * are set only by the constructor.
 */
package com.ss.android.bus.event;

/**
 * Posted when a web page asks the native page around it to change its theme color.
 */
public final class ColorChangeEvent {
    /** The main color, as the page gave it (e.g. "#ff0000"). */
    public final String color;
    /** The secondary color, as the page gave it; may be empty. */
    public final String subColor;

    public ColorChangeEvent(String color, String subColor) {
        this.color = color;
        this.subColor = subColor;
    }
}
