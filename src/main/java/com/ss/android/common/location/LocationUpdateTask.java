/*
 * Runnable that passes a received Location to LocationHelper without forcing, then decrements the
 * helper's pending task count once handling returns.
 */
package com.ss.android.common.location;

import android.location.Location;

final class LocationUpdateTask implements Runnable {
	final LocationHelper helper;
	final Location location;

	LocationUpdateTask(LocationHelper helper, Location location) {
		this.helper = helper;
		this.location = location;
	}

	@Override
	public final void run() {
		helper.handleLocation(location, false);
		helper.pendingTaskCount.decrementAndGet();
	}
}
