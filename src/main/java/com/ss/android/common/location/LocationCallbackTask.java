/*
 * Runnable that asks LocationHelper to handle a null location with the stored force flag, then
 * decrements the helper's pending task count.
 */
package com.ss.android.common.location;

final class LocationCallbackTask implements Runnable {
	final LocationHelper helper;
	final boolean force;
	
	LocationCallbackTask(LocationHelper helper, boolean force) {
		this.helper = helper;
		this.force = force;
	}
	
	@Override
	public final void run() {
		helper.handleLocation(null, force);
		helper.pendingTaskCount.decrementAndGet();
	}
}
