package com.ss.android.globalcard.event;

/**
 * Declares a final class with no fields or methods at all.
 */
public final class EmptyMarker {
}
