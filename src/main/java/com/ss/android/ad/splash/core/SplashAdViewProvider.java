/*
 * Builds the splash ad view for the host app from the repository's cached ad. When load checking
 * is on and no valid ad is cached, it blocks for a bounded wait on an asynchronous load. Each
 * branch records status flags that the repository reports before the view is built. A bound ad
 * triggers a show acknowledgement, tracking and monitoring, while a bind failure records a type 6
 * event. setSplashAdCallback must be called before createSplashAdView.
 */
package com.ss.android.ad.splash.core;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.ad.splash.SplashAdCallback;
import com.ss.android.ad.splash.SplashAdViewFactory;
import com.ss.android.ad.splash.core.model.SplashAd;
import com.ss.android.ad.splash.core.task.TaskDispatcher;
import com.ss.android.ad.splash.core.track.event.TrackEventBuilder;
import com.ss.android.ad.splash.monitor.SplashAdMonitor;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class SplashAdViewProvider implements SplashAdViewFactory
{

	/**
	 * Passed to the interaction of each view built; it must be non-null by the time a view is
	 * requested.
	 */
	private SplashAdCallback listener;

	public SplashAdViewProvider()
	{
		listener = null;
	}

	@Override
	public final SplashAdViewFactory setSplashAdCallback(SplashAdCallback actionListener)
	{
		listener = actionListener;
		return this;
	}

	@Override
	@Nullable
	public final ViewGroup createSplashAdView(Context context)
	{
		ViewGroup viewGroup = buildSplashAdView(context);
		// Any null result, whether from no valid ad or from a bind failure, counts as a show
		// failure.
		if(viewGroup == null)
			SplashAdMonitor.getInstance().onShowFail();
		return viewGroup;
	}

	private ViewGroup buildSplashAdView(Context context)
	{
		// The listener must be set through setSplashAdCallback before a view is requested; otherwise
		// this throws instead of returning null.
		if(listener == null)
			throw new IllegalStateException("SplashAdActionListener\u4e3a\u7a7a! \u8bf7\u5728SplashAdNative\u4e2d\u8bbe\u7f6e\uff01");
		SplashAdRepository repository = SplashAdRepository.getInstance();
		SplashAd splashAd = repository.getCachedAd();
		SplashAdMonitor.getInstance().beginShow();
		repository.prepare();
		SplashAdRepository.resetStatus();
		// The flags are distinct powers of two: 1 check enabled, 2 valid cached ad, 4 async load
		// started, 8 async ad valid, 16 async ad missing or invalid, 32 async error or timeout.
		if(SplashAdSettings.isLoadCheckEnabled())
		{
			repository.addStatusFlag(1);
			if(splashAd != null && splashAd.isValid())
			{
				SplashAdRepository.onAsyncLoadSkipped();
				repository.addStatusFlag(2);
			} else
			if(SplashAdRepository.canLoadAsync())
			{
				// No usable cached ad: wait for an asynchronous load up to the configured timeout
				repository.addStatusFlag(4);
				SplashAdRepository.onAsyncLoadStart();
				Future future = SplashAdSettings.getExecutor().submit(new AsyncAdLoadTask(repository));
				try
				{
					// The calling thread blocks for up to the configured timeout in milliseconds;
					// when it expires, a TimeoutException is handled below.
					splashAd = (SplashAd)future.get(SplashAdSettings.getAsyncLoadTimeout(), TimeUnit.MILLISECONDS);
					if(splashAd != null && splashAd.isValid())
					{
						repository.addStatusFlag(8);
						SplashAdSettings.setAsyncLoadSuccess(true);
					} else
					{
						splashAd = null;
						SplashAdSettings.setAsyncLoadSuccess(false);
						repository.addStatusFlag(16);
						SplashAdRepository.onAsyncLoadFailed("no_current_data");
					}
				}
				catch(Exception exception)
				{
					// A timeout is reported twice: first as a timeout, then as a failure named
					// "TimeoutException".
					if(exception instanceof TimeoutException)
						SplashAdRepository.onAsyncLoadTimeout();
					SplashAdRepository.onAsyncLoadFailed(exception.getClass().getSimpleName());
					repository.addStatusFlag(32);
					SplashAdSettings.setAsyncLoadSuccess(false);
					splashAd = null;
					ThrowableExtension.printStackTrace(exception);
				}
				finally
				{
					// The end time is recorded on every path through the load, including errors.
					SplashAdSettings.setAsyncLoadEndTime(System.currentTimeMillis());
				}
			} else
			{
				SplashAdRepository.onAsyncLoadSkipped();
			}
		}
		repository.reportStatus();
		// With load checking off, the cached ad is first checked here, so an invalid or missing ad
		// yields no view.
		if(splashAd == null || !splashAd.isValid())
			return null;
		SplashAdView splashAdView = new SplashAdView(context);
		splashAdView.setSplashAdInteraction(new SplashAdInteractionImpl(splashAdView, listener));
		// On a bind failure, the tracker is reset, a type 6 event for the ad id is flushed, and
		// status 7 is reported.
		if(!splashAdView.bindSplashAd(splashAd))
		{
			SplashAdTracker tracker = SplashAdTracker.getInstance();
			long l = splashAd.getId();
			tracker.reset();
			TrackEventBuilder eventBuilder = new TrackEventBuilder();
			tracker.addEvent(eventBuilder.setAdId(l).setType(6).build());
			tracker.flush(false);
			SplashAdMonitor.getInstance();
			SplashAdMonitor.reportShowStatus(7);
			return null;
		} else
		{
			// On success, the holder records the show, the acknowledgement task goes to the
			// dispatcher, the show is tracked, and status 0 is reported.
			SplashAdHolder.getInstance().onShow();
			SplashAdShowReporter showReporter = new SplashAdShowReporter(this, splashAd);
			TaskDispatcher.getInstance().post(showReporter);
			SplashAdTracker.getInstance();
			SplashAdTracker.trackShow(splashAd);
			SplashAdMonitor monitor = SplashAdMonitor.getInstance();
			monitor.onShowSuccess();
			SplashAdMonitor.getInstance();
			SplashAdMonitor.reportShowStatus(0);
			return splashAdView;
		}
	}
}
