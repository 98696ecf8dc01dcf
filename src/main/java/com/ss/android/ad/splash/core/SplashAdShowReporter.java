/*
 * Posts a show acknowledgement for one splash ad to the show-ack URL through the network object
 * held by the settings. The JSON body has an "ads" array with a single entry: the ad id, a
 * timestamp in seconds, position 0 and the ad's log extra. The view provider hands this task to
 * the dispatcher after an ad view binds.
 */
package com.ss.android.ad.splash.core;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.ad.splash.SplashAdResponse;
import com.ss.android.ad.splash.core.model.SplashAd;
import com.ss.android.ad.splash.utils.UrlUtils;

import org.json.JSONArray;
import org.json.JSONObject;

final class SplashAdShowReporter implements Runnable
{

	final SplashAdViewProvider owner;
	final SplashAd ad;

	SplashAdShowReporter(SplashAdViewProvider viewProvider, SplashAd splashAd)
	{
		owner = viewProvider;
		ad = splashAd;
	}

	@Override
	public final void run()
	{
		// With no network object configured, nothing is built or sent.
		if(SplashAdSettings.getNetwork() == null)
			return;
		// Whole seconds, for example 1500000000123 ms becomes 1500000000.
		long l = System.currentTimeMillis() / 1000L;
		String url = UrlUtils.getShowAckUrl();
		JSONObject jsonObject1 = new JSONObject();
		try
		{
			JSONArray jsonArray = new JSONArray();
			JSONObject jsonObject2 = new JSONObject();
			jsonObject2.put("ad_id", ad.getId());
			jsonObject2.put("timestamp", l);
			jsonObject2.put("position", 0);
			jsonObject2.put("log_extra", ad.getLogExtra());
			jsonArray.put(jsonObject2);
			jsonObject1.put("ads", jsonArray);
		}
		catch(Exception exception)
		{
			// A failure while filling the body leaves it partial, and the partial body is still
			// posted.
			ThrowableExtension.printStackTrace(exception);
		}
		// The URL is checked only after the body is built; a null or empty URL ends the task.
		if(TextUtils.isEmpty(url))
			return;
		// Resend up to four times while the server answers with code 30001
		for(int index = 0; index < 4; index++)
		{
			SplashAdResponse response = SplashAdSettings.getNetwork().post(url, jsonObject1);
			// A null or unsuccessful response ends the loop, and so does any reply without code
			// 30001, so no post follows it.
			if(response == null || !response.isSuccess())
				return;
			JSONObject jsonObject3 = response.getData();
			boolean flag;
			if(jsonObject3 != null && jsonObject3.optInt("code", -1) == 30001)
				flag = true;
			else
				flag = false;
			if(!flag)
				return;
		}
	}
}
