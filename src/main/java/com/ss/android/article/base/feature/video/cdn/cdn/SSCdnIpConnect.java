/*
 * Keeps one shared cache of CDN speed-test results and uses it to reorder a video's candidate
 * URLs. A main-thread handler message triggers startTachometerCdnList, which launches a background
 * task over the cache. The task reports back through onTachometerFinish, which clears the
 * in-progress flag. scoreVideoInfoUrls and getIpUrl read the cache, and when it has expired they
 * queue a new test through the same handler message. A change of Wi-Fi SSID replaces the cache
 * before the next test runs.
 */
package com.ss.android.article.base.feature.video.cdn.cdn;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.video.VideoInfo;
import com.ss.android.article.base.feature.video.cdn.cdnOptimize.ISSCdnTachometerCallback;
import com.ss.android.article.base.feature.video.cdn.cdnOptimize.SSCdnTachometerTask;
import com.ss.android.article.base.feature.video.cdn.data.SSCdnCacheItem;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.basicapi.application.MainProcessApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 对外包含的CDN DNS和IP管理类。这个类中有四个主要方法：
 * 1.init(), 初始化这个模块。
 * 2.scoreVideoInfoUrls(videoInfo), 对videoInfo中的url进行打分并排序，排序后的第一个赋值给VideoInfo的mMainUrl,
 * 依次类推, 没有对期中的Host进行转成ip地址的操作
 * 3.getIpUrl(url), 测速结果失效时重新安排测速
 * 4.startTachometerCdnList(), 遍历所有的cdn地址进行测速。
 */
public class SSCdnIpConnect implements ISSCdnTachometerCallback {
	private static final String TAG = "CdnTachometer";

	private static final int CDN_URL_TEST_START = 10001;
	private static final int CDN_URL_TEST_START_TIME = 1000 * 10;

	private static SSCdnIpConnect instance = null;

	private Context applicationContext = null;

	private SSCdnCacheItem cacheItem = null;

	/**
	 * Bound to the main looper, so startTachometerCdnList runs on the main thread, and the
	 * AsyncTask is created and executed there.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CDN_URL_TEST_START:
				startTachometerCdnList();
				break;
			default:
				break;
			}
		}
	};

	public static SSCdnIpConnect inst() {
		if (instance == null) {
			synchronized (SSCdnIpConnect.class) {
				if (instance == null) {
					instance = new SSCdnIpConnect();
				}
			}
		}
		return instance;
	}

	/**
	 * The constructor runs init, so the first inst() call already builds an empty cache and queues
	 * the first test.
	 */
	private SSCdnIpConnect() {
		init();
	}

	class SortItem {
		public String url;
		public int rank;

		public SortItem(String url, int rank) {
			this.url = url;
			this.rank = rank;
		}
	}

	/**
	 * 初始化这个模块，并发送开始测速的消息。
	 */
	public void init() {
		resetCacheItem();

		applicationContext = MainProcessApp.getAppContext();
		// The time argument is an absolute SystemClock.uptimeMillis value, not a delay.
		handler.sendEmptyMessageAtTime(CDN_URL_TEST_START, CDN_URL_TEST_START_TIME);
	}

	/**
	 * 对videoInfo中的url进行打分并排序，排序后的第一个存到mMainUrl，其余依次类推
	 */
	public void scoreVideoInfoUrls(VideoInfo videoInfo) {
		Context context = applicationContext;
		if (!AppData.getInstance().getAbSettings().isOpenVideoIpEnable() || videoInfo == null
				|| !NetworkUtils2.isNetworkAvailable(context) || cacheItem == null || !cacheItem.canSocreUrls()) {
			return;
		}

		// An expired cache is not used for ordering; this branch only queues a new test and leaves
		// the URLs as they are.
		if (cacheItem.isLossEfficacy()) {
			reSetTachometerCdnList();
		} else {
			ArrayList<SSCdnIpConnect.SortItem> list = new ArrayList<SSCdnIpConnect.SortItem>();

			// URLs are collected only while the slots are filled in order, so a gap stops the
			// chain. For example, if main and backup 1 are set and backup 2 is empty, the list
			// gets two items and backup 3 is ignored. With only the main URL set, the list has one
			// item and nothing is reassigned.
			if (!TextUtils.isEmpty(videoInfo.mMainUrl)) {
				int score1 = cacheItem.scoreUrl(videoInfo.mMainUrl);
				list.add(new SortItem(videoInfo.mMainUrl, score1));

				if (!TextUtils.isEmpty(videoInfo.mBackupUrl1)) {
					int score2 = cacheItem.scoreUrl(videoInfo.mBackupUrl1);
					list.add(new SortItem(videoInfo.mBackupUrl1, score2));

					if (!TextUtils.isEmpty(videoInfo.mBackupUrl2)) {
						int score3 = cacheItem.scoreUrl(videoInfo.mBackupUrl2);
						list.add(new SortItem(videoInfo.mBackupUrl2, score3));

						if (!TextUtils.isEmpty(videoInfo.mBackupUrl3)) {
							int score4 = cacheItem.scoreUrl(videoInfo.mBackupUrl3);
							list.add(new SortItem(videoInfo.mBackupUrl3, score4));
							// After sorting, the lowest score takes mMainUrl. For example, scores
							// of 30, 10 and 20 for main, backup 1 and backup 2 become the order
							// old backup 1, old backup 2, old main.
							sortList(list);
							videoInfo.mMainUrl = list.get(0).url;
							videoInfo.mBackupUrl1 = list.get(1).url;
							videoInfo.mBackupUrl2 = list.get(2).url;
							videoInfo.mBackupUrl3 = list.get(3).url;
						} else {
							sortList(list);
							videoInfo.mMainUrl = list.get(0).url;
							videoInfo.mBackupUrl1 = list.get(1).url;
							videoInfo.mBackupUrl2 = list.get(2).url;
						}
					} else {
						sortList(list);
						videoInfo.mMainUrl = list.get(0).url;
						videoInfo.mBackupUrl1 = list.get(1).url;
					}
				}
			}
		}
	}

	/**
	 * Sorts in place by ascending rank. The comparator returns 1 only when the first rank is
	 * larger, and -1 otherwise, including for equal ranks.
	 */
	private void sortList(ArrayList<SortItem> list) {
		if (list == null || list.size() <= 1) {
			return;
		}

		Collections.sort(list, new Comparator<SortItem>() {

			@Override
			public int compare(SortItem object1, SortItem object2) {
				if (object1.rank > object2.rank) {
					return 1;
				}
				return -1;
			}
		});
	}

	/**
	 * 缓存可用时返回空字符串；缓存失效时重新安排测速并返回null
	 */
	public String getIpUrl(String url) {
		// Returns null when there is no usable cache or when it has expired (after queuing a
		// test), and an empty string while the cache is valid. The url argument is never read.
		if (cacheItem == null || !cacheItem.canSocreUrls()) {
			return null;
		}
		if (cacheItem.isLossEfficacy()) {
			reSetTachometerCdnList();
		} else {
			return "";
		}
		return null;
	}

	private void reSetTachometerCdnList() {
		// Skips when a start message is already queued, so repeated calls add at most one pending
		// test.
		if (handler.hasMessages(CDN_URL_TEST_START)) {
			return;
		}
		handler.sendEmptyMessageAtTime(CDN_URL_TEST_START, CDN_URL_TEST_START_TIME);
	}

	/**
	 * 网络变化、尚未测速或缓存失效时，开始网络测速
	 */
	public void startTachometerCdnList() {
		// The isTachometering flag is set below and cleared in onTachometerFinish; it keeps a
		// second task from starting while one runs.
		if (cacheItem == null || cacheItem.isTachometering) {
			return;
		}
		Logger.debug(TAG, "startTachometerCdnList()");
		long currentTime = System.currentTimeMillis();
		String netIdentifier = getNetIdentifier(applicationContext);
		boolean isChangedNet = false;

		// Only a change between two known SSIDs counts; if either side is null, the cache is kept.
		if (cacheItem.identifier != null && netIdentifier != null && !cacheItem.identifier.equals(netIdentifier)) {
			isChangedNet = true;
			resetCacheItem();
		}

		if (NetworkUtils2.isNetworkAvailable(applicationContext)
				&& (isChangedNet || cacheItem.lastTachometerTime == 0 || cacheItem.isLossEfficacy())) {

			// These fields are set before the task starts, so later calls see the test as in
			// progress and dated from now.
			cacheItem.lastTachometerTime = currentTime;
			cacheItem.identifier = netIdentifier;
			cacheItem.isTachometering = true;
			SSCdnTachometerTask task = new SSCdnTachometerTask(this, cacheItem);
			task.execute();
		}
	}

	public void resetCacheItem() {
		cacheItem = new SSCdnCacheItem();
		cacheItem.extractFields(null);
	}

	@Override
	public void onTachometerFinish(boolean success) {
		// The result is recorded on whichever cache item is current when the task finishes.
		if (cacheItem != null) {
			cacheItem.isTachometering = false;
			cacheItem.isSuccess = success;
		}
	}

	/**
	 * Uses the Wi-Fi SSID as the network key. Returns null when there is no network or when any
	 * Wi-Fi call throws. It turns Wi-Fi on first if it is off, then reads the connection info.
	 */
	private static String getNetIdentifier(Context context) {
		if (!NetworkUtils2.isNetworkAvailable(context)) {
			return null;
		}
		try {
			WifiManager wifimanager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			if (!wifimanager.isWifiEnabled()) {
				wifimanager.setWifiEnabled(true);
			}
			WifiInfo wifiinfo = wifimanager.getConnectionInfo();

			String ssid = wifiinfo.getSSID();

			return ssid;
		} catch (Exception e) {
		} catch (Error e) {
		}
		return null;
	}

}
