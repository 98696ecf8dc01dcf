/*
 * Runs speed tests off the main thread over every host in the cache item given to the constructor.
 * Each domain is resolved, and every returned address gets a timed sample fetch and a rank; then
 * the host itself is ranked. The result goes back through a weakly held callback, and on success
 * the cache's log is sent to the monitor.
 */
package com.ss.android.article.base.feature.video.cdn.cdnOptimize;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.framwork.core.monitor.MonitorUtils;
import com.ss.android.article.base.feature.video.cdn.data.SSCdnCacheItem;
import com.ss.android.article.base.feature.video.cdn.data.SSCdnHostItem;
import com.ss.android.article.base.feature.video.cdn.data.SSCdnIpItem;

import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;

/**
 * 测速
 * 
 */
public class SSCdnTachometerTask extends AsyncTask<SSCdnCacheItem, Integer, Boolean> {
	private static final String TAG = "CdnTachometer";

	private static final String TYPE_VIDEO_CDN = "video_cdn";
	/**
	 * A weak reference, so a pending task does not keep the callback object reachable.
	 */
	private WeakReference<ISSCdnTachometerCallback> weakRefCdnTachometer = null;
	private SSCdnCacheItem cacheItem = null;

	public SSCdnTachometerTask(ISSCdnTachometerCallback tachometer, SSCdnCacheItem item) {
		this.weakRefCdnTachometer = new WeakReference<ISSCdnTachometerCallback>(tachometer);
		this.cacheItem = item;
	}

	@Override
	protected Boolean doInBackground(SSCdnCacheItem... params) {
		// Returns false only when there are no hosts; a run in which every address fails still
		// returns true. The execute() params are ignored in favour of the constructor's item.
		if (cacheItem == null || cacheItem.hostItemArrayList == null || cacheItem.hostItemArrayList.size() == 0) {
			return false;
		}

		for (SSCdnHostItem cdnHostItem : cacheItem.hostItemArrayList) {
			if (!TextUtils.isEmpty(cdnHostItem.cdnDomain)) {
				Log.d(TAG, "host: " + cdnHostItem.cdnDomain);
				// A fresh list replaces earlier results, so a rerun does not mix old and new
				// addresses.
				cdnHostItem.cdnIPArrayList = new ArrayList<SSCdnIpItem>();

				InetAddress[] allIPs = null;
				try {
					long startGetIPCostTime = System.currentTimeMillis();
					allIPs = InetAddress.getAllByName(cdnHostItem.cdnDomain);
					long endGetIPCostTime = System.currentTimeMillis();
					// This time covers only the DNS lookup, not the sample fetches.
					cdnHostItem.cdnGetIPCostTime = endGetIPCostTime - startGetIPCostTime;

					if (allIPs != null) {
						for (int j = 0; j < allIPs.length; ++j) {
							InetAddress ip = allIPs[j];
							SSCdnIpItem cdnIpItem = new SSCdnIpItem();
							cdnIpItem.ipHostName = cdnHostItem.cdnDomain;
							cdnIpItem.ipAddress = ip.getHostAddress();
							cdnIpItem.ipCdnUrl = cdnHostItem.cdnUrl;

							SSCdnTachometerUtil.fetchVideoResponseData(cdnIpItem);
							Log.d(TAG, "  " + cdnIpItem.ipAddress + " : " + cdnIpItem.ipCostTime);
							cdnIpItem.setIpRank();

							cdnHostItem.cdnIPArrayList.add(cdnIpItem);
						}
					}

				} catch (UnknownHostException e) {
					e.printStackTrace();
				}

				// Runs even when the lookup threw, in which case the address list is left empty.
				cdnHostItem.setHostRank();
			}
		}
		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		if (weakRefCdnTachometer != null && weakRefCdnTachometer.get() != null) {
			weakRefCdnTachometer.get().onTachometerFinish(result);
		}
		if (result) {
			if (cacheItem != null && cacheItem.log() != null) {
				MonitorUtils.monitorCommonLog(TYPE_VIDEO_CDN, cacheItem.log());
			}
		}
	}

}
