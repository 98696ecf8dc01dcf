/*
 * Defines a stat event whose name is fixed to rt_unfollow.
 */
package com.ss.android.event;

import com.ss.adnroid.event.StatEvent;

public class EventUnFollow extends StatEvent {
    public EventUnFollow() {
        super("rt_unfollow");
    }
}
