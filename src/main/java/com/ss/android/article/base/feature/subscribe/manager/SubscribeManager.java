/*
 * Process-wide entry point for subscription state. It forwards to a SubscribeDataManager that
 * holds the list and does the loading. The single instance is created by init or lazily by
 * getInstance from the application context. Its constructor records the login state and registers
 * a LoginStateListener, which reloads the list when login changes. Several methods check that they
 * run on the UI thread, where the data manager receives its results.
 */
package com.ss.android.article.base.feature.subscribe.manager;

import android.content.Context;
import android.os.Looper;

import com.bytedance.common.utility.Logger;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.account.SpipeData;
import com.ss.android.account.internal.AccountRefreshListener;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.subscribe.model.EntryAction;
import com.ss.android.article.base.feature.subscribe.model.EntryItem;
import com.ss.android.article.base.feature.subscribe.model.EntryItemWrapper;

import java.util.ArrayList;

public final class SubscribeManager {

	private boolean mNeedsSync;

	private static SubscribeManager sInstance;
	private AccountRefreshListener mAccountListener;

	/**
	 * Tries to create the instance from the application context when init was never called. Any
	 * error there is swallowed and turns into the IllegalStateException below.
	 */
	public static synchronized SubscribeManager getInstance() {
		if (sInstance == null) {
			try {
				init(MainProcessApp.getAppContext());
			} catch (Throwable t) {
			}
		}
		if (sInstance == null) {
			throw new IllegalStateException("SubscribeManager has not initialized.");
		}
		return sInstance;
	}

	/**
	 * A null context is ignored, and later calls keep the first instance.
	 */
	public static synchronized void init(Context ctx) {
		if (ctx == null) {
			return;
		}
		if (sInstance == null) {
			sInstance = new SubscribeManager(ctx);
		}
	}

	Context mContext;

	SpipeData mSpipeData;

	SubscribeDataManager mDataManager;

	boolean mLoggedIn;

	private SubscribeManager(Context context) {
		mContext = context.getApplicationContext();

		mSpipeData = SpipeData.getInstance();
		mDataManager = new SubscribeDataManager(mContext);
		mLoggedIn = mSpipeData.isLogin();

		if (Logger.debug()) {
			Logger.d("SubscribeManager", "initial login status: " + mSpipeData.isLogin());
		}

		// The listener is registered once, when the single instance is built.
		if (mAccountListener == null) {
			mAccountListener = new LoginStateListener(this);
			mSpipeData.registerAccountListener(mAccountListener);
		}
	}

	public final void addListener(SubscribeListener l) {
		checkMainThread();
		this.mDataManager.addListener(l);
	}

	public final void removeListener(SubscribeListener l) {
		checkMainThread();
		this.mDataManager.removeListener(l);
	}

	/**
	 * @return Is subscribed by current user.
	 */
	public final boolean isSubscribed(long entryId, boolean refetch) {
		// Fast subscribe query
		ArrayList<EntryItemWrapper> dummy = new ArrayList<EntryItemWrapper>();
		// The in-memory list answers first. The database is asked only when no wrapper with a
		// non-null entry has this id.
		checkMainThread();
		this.mDataManager.copyEntriesTo(dummy);
		for (final EntryItemWrapper entry : dummy) {
			if (entry.entry == null) {
				continue;
			}

			if (entry.entryId == entryId) {
				return entry.entry.isSubscribed();
			}
		}

		return ArticleDbHelper.getInstance(this.mContext).isEntrySubscribed(entryId, refetch);
	}

	public final void refresh() {
		// Unlike refresh(int), this does not check the thread. It asks for a load only when
		// refreshIfStale's checks pass.
		mDataManager.refreshIfStale(getRefreshInterval());
	}

	/**
	 * Requests the list again now; from tells the server what asked for it (1 pull, 2 refresh
	 * button, 3 tab tap, 5 a new tip).
	 */
	public final void refresh(int from) {
		checkMainThread();
		mDataManager.requestList(from);
	}

	public final void copyEntriesTo(java.util.List<EntryItemWrapper> entries) {
		checkMainThread();
		mDataManager.copyEntriesTo(entries);
	}

	public final boolean hasLoadedData() {
		return mDataManager.mLoaded;
	}

	public final boolean isLoading() {
		return mDataManager.mLoading;
	}

	/**
	 * Set after a subscribe made elsewhere (subscribeByIdAndSync), so the list page reloads when
	 * it shows next.
	 */
	public final boolean needRefresh() {
		return mNeedsSync;
	}

	public final void setNeedRefresh(boolean needRefresh) {
		mNeedsSync = needRefresh;
	}

	/**
	 * Asks the server again when the list is stale, which updates whether it has new content.
	 */
	public final void checkTip() {
		mDataManager.refreshIfStale(getRefreshInterval());
	}

	/**
	 * Whether the server said the list has new content since it was loaded.
	 */
	public final boolean hasTip() {
		return mDataManager.mHasUpdate;
	}

	public final void clearTip() {
		mDataManager.mHasUpdate = false;
	}

	public final void subscribe(EntryItem item, boolean subscribe) {
		checkMainThread();
		mDataManager.subscribe(item, subscribe);
	}

	/**
	 * Throws unless called on the main looper, the thread on which list results are delivered.
	 */
	private static void checkMainThread() {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			throw new IllegalStateException("All methods of SubscribeManager must be called in UI Thread");
		}
	}

	public final void subscribeById(long entryId, boolean subscribe) {
		checkMainThread();
		mDataManager.subscribeById(entryId, subscribe);
	}

	public final void subscribeByIdAndSync(long entryId, boolean subscribe) {
		checkMainThread();
		// The subscribe goes out with an empty source, and mNeedsSync is set at once, before the
		// server answers.
		mDataManager.subscribeWithSource(entryId, subscribe, "");

		mNeedsSync = true;
	}

    public static long getRefreshInterval() {
        AppData.getInstance();
        // Fixed at 30 minutes: 30 × 60 × 1000 = 1,800,000 ms.
        return 30 * 60 * 1000L;
    }

	public interface SubscribeListener {
		void onSubscribeChanged(EntryAction action);
	}

}
