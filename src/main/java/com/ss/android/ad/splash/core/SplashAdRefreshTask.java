/*
 * Runnable that re-applies the manager's current data with the current time and flag false, then
 * has the holder singleton save.
 */
package com.ss.android.ad.splash.core;

final class SplashAdRefreshTask implements Runnable
{

	final SplashAdController controller;

	SplashAdRefreshTask(SplashAdController controller)
	{
		this.controller = controller;
	}

	@Override
	public final void run()
	{
		SplashAdManager adManager = SplashAdManager.getInstance();
		long sysTimeMillis = System.currentTimeMillis();
		adManager.updateData(adManager.getCurrentData(), sysTimeMillis, false);
		SplashAdHolder storage = SplashAdHolder.getInstance();
		storage.save();
	}
}
