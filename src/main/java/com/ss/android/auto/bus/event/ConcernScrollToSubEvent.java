/*
 * Carries no data; only its type tells it apart from other events.
 */
package com.ss.android.auto.bus.event;

public class ConcernScrollToSubEvent {
}
