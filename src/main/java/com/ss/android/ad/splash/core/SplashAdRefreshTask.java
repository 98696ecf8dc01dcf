package com.ss.android.ad.splash.core;

import com.ss.android.ad.splash.storage.SplashAdStorage;

/**
 * Runnable that pushes the current ad data through updateData with the present time and then
 * persists storage; updateData runs before save so the saved state includes it.
 */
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
		AdManager adManager = AdManager.getInstance();
		long sysTimeMillis = System.currentTimeMillis();
		adManager.updateData(adManager.getCurrentData(), sysTimeMillis, false);
		SplashAdStorage storage = SplashAdStorage.getInstance();
		storage.save();
	}
}
