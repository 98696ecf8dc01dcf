/*
 * Carries the id of the reported user in a final field for event bus subscribers.
 */
package com.ss.android.events.user;

/**
 * Posted on the event bus after a report on a user has been sent.
 */
public class UserReportedEvent {
    public final long userId;

    public UserReportedEvent(long userId) {
        this.userId = userId;
    }
}
