/*
 * A StatEvent fixed to the rt_like name with action-log reporting turned on.
 */
package com.ss.android.event;

import com.ss.adnroid.event.StatEvent;

public class EventDigg extends StatEvent {

	public EventDigg() {
		super(EventCommon.EVENT_DIGG);
		setReportActionLog(true);
	}
}
