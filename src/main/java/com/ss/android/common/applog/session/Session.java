/*
 * Holds a session's fixed id, name and start time, plus an end time that setEndTime moves; storage
 * reads all four to write its row.
 */
package com.ss.android.common.applog.session;

/**
 * One stretch of use of the app, from its start until its last activity.
 */
public class Session {
    private final String sessionId;
    private final String name;
    private final long startTime;
    private long endTime;

    public Session(String sessionId, String name, long startTime) {
        this.sessionId = sessionId;
        this.name = name;
        this.startTime = startTime;
        // A new session ends where it starts, so its length stays zero until an end time is set.
        this.endTime = startTime;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getName() {
        return name;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
