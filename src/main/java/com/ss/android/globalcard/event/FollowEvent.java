/*
 * Groups a user id and a server id; each stays null unless set.
 */
package com.ss.android.globalcard.event;

public final class FollowEvent {

    public String userId;

    public String serverId;
}
