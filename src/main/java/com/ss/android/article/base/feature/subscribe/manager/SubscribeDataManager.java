/*
 * Holds the in-memory list of subscribed entries and the load state behind SubscribeManager, and
 * tells registered listeners about changes. Work runs on background threads (SubscribeListThread,
 * EntryActionThread, EntryLoadThread) that post results to mHandler. Because mHandler is bound to
 * the main looper, handleMsg runs on the UI thread. mRequestId ties list responses to the latest
 * request: refresh and requestList increase it, and handleMsg drops list results that carry
 * another id.
 */
package com.ss.android.article.base.feature.subscribe.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.d;
import com.bytedance.common.utility.collection.e;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.subscribe.manager.SubscribeManager.SubscribeListener;
import com.ss.android.article.base.feature.subscribe.model.EntryAction;
import com.ss.android.article.base.feature.subscribe.model.EntryItem;
import com.ss.android.article.base.feature.subscribe.model.EntryItemWrapper;
import com.ss.android.auto.config.context.AppSettings2;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.globalcard.event.StatusInfo;
import com.ss.android.messagebus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class SubscribeDataManager implements e.a {

	public SubscribeDataManager(Context context) {
		super();
		mContext = context.getApplicationContext();
		mHandler = new e(Looper.getMainLooper(), this);

		mListeners = new d<SubscribeManager.SubscribeListener>();
		mConfig = AppSettings2.getInstance(mContext);
	}

	protected int mPageCount = 0;
	protected boolean mLoading = false;
	protected boolean mLoaded = false;
	protected long mLastLoadTime = 0;
	private final AppSettings2 mConfig;

	protected Context mContext;
	protected Handler mHandler;

	/**
	 * Increased before each list load. List results whose tag differs from it are ignored in
	 * handleMsg.
	 */
	int mRequestId = 0;

	protected List<Object> mTempList = new ArrayList<Object>();
	protected List<EntryItemWrapper> mEntries = new ArrayList<EntryItemWrapper>();

	protected String mVersion = null;
	protected boolean mHasUpdate = false;
	protected boolean mNewTip = false;

	private boolean mNotify;
	protected boolean mFirstLoad = false;

	private d<SubscribeListener> mListeners;

	/**
	 * Replaces the contents of the given list with references to the current wrappers.
	 */
	public final void copyEntriesTo(List<EntryItemWrapper> entries) {
		entries.clear();
		entries.addAll(mEntries);
	}

	public final void addListener(SubscribeListener l) {
		if (l == null) {
			return;
		}
		this.mListeners.a(l);
	}

	public final void removeListener(SubscribeListener l) {
		if (l == null) {
			return;
		}
		this.mListeners.b(l);
	}

	@Override
	public final void handleMsg(Message msg) {
		switch (msg.what) {
		case 4: {
			SubscribeData.SubscribeList request = null;
			if (msg.obj instanceof SubscribeData.SubscribeList) {
				request = (SubscribeData.SubscribeList) msg.obj;
			}

			// Results from a superseded request, such as one started before refresh(), are dropped
			// here.
			if (request == null || request.tag != mRequestId) {
				break;
			}

			// Only a remote result ends loading. A local database result arrives first and leaves
			// mLoading set while the remote one is pending.
			if (!request.isLocalData) {
				mLoading = false;
			}

			// A nonzero error code in arg1 goes to listeners as a media action and leaves the list
			// unchanged.
			if (msg.arg1 > 0) {
				dispatchEvent(EntryAction.ofPgcMedia(msg.arg1));
				break;
			}

			this.mLoaded = true;

			if (!request.isLocalData) {
				this.mLastLoadTime = System.currentTimeMillis();
			}

			// A remote result whose "refresh" flag was false keeps the current list and only sends
			// a wap action. A local result, or a remote one with the flag set, replaces the list.
			if (!request.loading && !request.isLocalData) {
				dispatchEvent(EntryAction.ofWap());
			} else {
				// Entries pinned in the old list stay pinned when the same id appears in the new
				// one. For example, an entry that updateSubscribeState put at the top keeps its
				// pin after a reload that still contains it.
				Map<String, Boolean> pinned = new HashMap<String, Boolean>();
				if (request.items != null) {
					for (EntryItemWrapper cur : this.mEntries) {
						if (cur.pinned) {
							pinned.put(String.valueOf(cur.entryId), true);
						}
					}
				}

				this.mEntries.clear();
				// The version string travels in the request's errorMessage field.
				this.mVersion = request.errorMessage;

				if (request.items != null) {
					for (EntryItemWrapper entry : request.items) {
						if (pinned.containsKey(String.valueOf(entry.entryId))) {
							entry.pinned = true;
						}
					}

					this.mEntries.addAll(request.items);
				}

				dispatchEvent(EntryAction.ofPgcMedia(0));
			}

			// Has update.
			final boolean hasUpdate = request.refreshing
					&& !StringUtils.equal(this.mVersion, request.errorMessage);
			// In the replacing branch mVersion was just set to the request's version, so hasUpdate
			// is false there. Only a result that kept the list, had the tip flag set and carried a
			// different version turns it on.
			if (this.mHasUpdate != hasUpdate) {
				this.mHasUpdate = hasUpdate;
			}

			break;
		}

		case 3: {
			SubscribeData.IndexedEntry request = (SubscribeData.IndexedEntry) msg.obj;
			// Cleared whatever the outcome, undoing the mark set when EntryActionThread was built.
			request.entry.mIsLoading = false; // Unlock

			// The list changes only on success (error 0). The action sent to listeners carries the
			// error code in arg.
			if (request.type == 0) {
				updateSubscribeState(request.entry, false);
			}

			EntryAction action = EntryAction.ofEntry(request.entry);
			action.arg = request.type;
			dispatchEvent(action);

			if (!this.mNotify) {
				break;
			}
			break;
		}

		case 1: {
			if (msg.arg1 == 0) {
				// With arg1 0 the item list replaces mTempList. The sync time is updated only when
				// that list is non-empty and arg2 is 2.
				SubscribeData.ItemList request = (SubscribeData.ItemList) msg.obj;
				this.mTempList.clear();
				this.mTempList.addAll(request.items);
				if (!this.mTempList.isEmpty() && msg.arg2 == 2) {
					AppData.getInstance().updateSyncTime();
				}
			}

			dispatchEvent(EntryAction.ofCategory());

			break;
		}

		case 2: {
			dispatchEvent((EntryAction) msg.obj);
			break;
		}

		case 5: {
			if (msg.obj instanceof EntryItem) {
				// Entries fetched by EntryLoadThread are merged with listeners notified.
				updateSubscribeState((EntryItem) msg.obj, true);
			}
			break;
		}
		}
	}

	private void dispatchEvent(EntryAction action) {
		// Entry actions with a nonzero id are also posted on the EventBus as a StatusInfo, whose
		// visible flag is the subscribed state and whose title is the id. After that, all non-null
		// listeners are called.
		if (action != null && action.payload instanceof EntryItem
				&& ((EntryItem) action.payload).mId != 0) {
			StatusInfo si = new StatusInfo();
			si.visible = ((EntryItem) action.payload).isSubscribed();
			si.title = String.valueOf(((EntryItem) action.payload).mId);
			si.subtitle = "";
			EventBus.post(si);
		}
		for (final SubscribeListener l : mListeners) {
			if (l != null) {
				l.onSubscribeChanged(action);
			}
		}
	}

	public final void subscribe(EntryItem entry, boolean subscribe) {
		if (entry == null) {
			return;
		}

		EntryActionThread task;
		task = new EntryActionThread(mContext, mHandler, entry, subscribe);
		task.start();
	}

	final void requestList(int from) {
		// Loads only when the useMainClientFollowPlan setting is on. The first call also asks for
		// the database copy; later calls skip it.
		if (this.mConfig.useMainClientFollowPlan.value.booleanValue()) {
			this.mRequestId++;

			final boolean fetchLocal = !this.mFirstLoad;
			if (!this.mFirstLoad) {
				this.mFirstLoad = true;
			}

			this.mLoading = true;
			final SubscribeListThread task = new SubscribeListThread(this.mContext, this.mHandler, //
					this.mRequestId, from, this.mVersion, this.mNotify, fetchLocal, this.mHasUpdate);
			task.start();
		}
	}

	public final void refresh() {
		// Increasing the id makes any list load already in flight be ignored when its result
		// arrives.
		this.mRequestId++;

		mLoading = false;
		mLoaded = false;
		mLastLoadTime = 0;
		mEntries.clear();
		mVersion = null;
		if (this.mHasUpdate) {
			this.mHasUpdate = false;
		}

		// Listeners first see the emptied list. Request type 4 then makes SubscribeListThread
		// clear the stored list before loading again.
		dispatchEvent(EntryAction.ofPgcMedia(0));
		requestList(4);
	}

	public final void subscribeById(long entryId, boolean subscribe) {
		if (entryId <= 0) {
			return;
		}

		EntryItem local = EntryItem.optObtain(entryId);
		// A fetch starts only when the entry is unknown locally or its known state differs from
		// the requested one, and only with a network.
		if (local == null || local.isSubscribed() != subscribe) {
			if (!NetworkUtils2.isNetworkAvailable(this.mContext)) {
				return;
			}

			new EntryLoadThread(this, entryId).start();
		}
	}

	private void updateSubscribeState(EntryItem entry, boolean respectGlobalSwitch) {
		if (entry == null) {
			return;
		}

		// A subscribed entry with full data is added once at the top as pinned and sets mNewTip;
		// listeners hear of it only when respectGlobalSwitch is true. An id-only entry is handed
		// to SubscribeRunnable when a network is available.
		if (entry.isSubscribed()) {
			if (!entry.isIdOnly()) {
				// Prevent duplication
				for (EntryItemWrapper cur : mEntries) {
					if (cur.entryId == entry.mId) {
						return;
					}
				}

				EntryItemWrapper entryItem = new EntryItemWrapper(entry);
				entryItem.pinned = true;
				entryItem.label = entry.mDescription;
				mEntries.add(0, entryItem);

				EntryAction action = EntryAction.ofPgcMedia(0);
				action.id = 1; // New
				action.payload = entry;
				if (respectGlobalSwitch) {
					dispatchEvent(action);
				}

				mNewTip = true;
			} else {
				final long entryId = entry.mId;
				final boolean subscribe = entry.isSubscribed();
				if (NetworkUtils2.isNetworkAvailable(this.mContext)) {
					new SubscribeRunnable(this, entryId, subscribe).start();
				}
			}
		} else {
			// An unsubscribed entry removes the first wrapper with its id. If no pinned wrapper
			// remains afterwards, mNewTip is cleared.
			boolean removed = false;
			Iterator<EntryItemWrapper> iterator = mEntries.iterator();
			while (iterator.hasNext()) {
				EntryItemWrapper item = iterator.next();
				if (entry.mId == item.entryId) {
					iterator.remove();
					removed = true;
					break;
				}
			}

			if (removed) {
				EntryAction action = EntryAction.ofPgcMedia(0);
				action.payload = entry;
				if (respectGlobalSwitch) {
					dispatchEvent(action);
				}

				boolean removeNew = false;
				Iterator<EntryItemWrapper> findNewTip = mEntries.iterator();
				while (findNewTip.hasNext()) {
					EntryItemWrapper item = findNewTip.next();
					if (item.pinned) {
						removeNew = true;
						break;
					}
				}
				if (!removeNew) {
					mNewTip = false;
				}
			}
		}
	}

	public final void subscribeWithSource(long entryId, boolean subscribe, String source) {
		if (entryId <= 0) {
			return;
		}

		EntryItem local = EntryItem.optObtain(entryId);
		// An entry not held locally is replaced by EntryItem.getFake, so the action thread still
		// has an item to mark and update.
		if (local == null) {
			local = EntryItem.getFake(entryId);
		}

		EntryActionThread task = new EntryActionThread(this.mContext, this.mHandler, local, subscribe);
		task.setSource(source);
		task.start();
	}

	final void refreshIfStale(long duration) {
		if (this.mLoading) {
			return;
		}

		long currTime = System.currentTimeMillis();
		// Before the first load a request starts with no further check. After it, the interval
		// must have passed and a network must be available. For example, with a 30-minute
		// interval, network available and the last load 40 minutes ago, requestList(0) runs; if
		// the last load was 20 minutes ago, it does not.
		if ((!this.mFirstLoad || (currTime - this.mLastLoadTime > duration))
				&& (!this.mFirstLoad || NetworkUtils2.isNetworkAvailable(this.mContext))) {
			requestList(0);
		}
	}
}
