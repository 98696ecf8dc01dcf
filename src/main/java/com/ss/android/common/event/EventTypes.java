/*
 * EventType constants for theme and night mode changes, matched in EventBus by their names.
 */
package com.ss.android.common.event;

public final class EventTypes {
	public static final EventBus.EventType THEME_CHANGED = new EventBus.EventType("TYPE_THEME_CHANGED");
	public static final EventBus.EventType NIGHT_MODE_CHANGED = new EventBus.EventType("TYPE_NIGHT_MODE_CHANGED");
}
