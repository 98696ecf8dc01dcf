/*
 * Process-wide singleton that loads author EntryItem profiles by media id, sharing concurrent
 * requests and caching results. queryEntryItem, called on the UI thread, either attaches a
 * callback to a running EntryItemTask for that id or starts a new one and records it in mTaskMap.
 * The task fetches on its own thread and posts a message to a main-looper WeakHandler. handleMsg
 * then caches any non-null item, drops the task from the map if it is still the current one, and
 * calls every collected callback. getEntryItem is the synchronous path: it reads only caches and
 * never starts a request.
 */
package com.ss.android.article.base.feature.pgc;

import com.ss.android.common.event.EventCallback;

import android.os.Looper;
import android.os.Message;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.MaxSizeLinkedHashMap;
import com.bytedance.common.utility.collection.SimpleMap;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.frameworks.baselib.network.dispatcher.IRequest;
import com.bytedance.frameworks.baselib.network.dispatcher.RequestTask;
import com.ss.android.article.base.feature.subscribe.manager.SubscribeHelper;
import com.ss.android.article.base.feature.subscribe.model.EntryItem;

import java.util.ArrayList;

/**
 * PGC作者工具类
 */
public final class EntryItemHelper implements WeakHandler.WeakHandlerCallback {
    private static final String TAG = "GetEntryItemHelper";

    private static EntryItemHelper sInstance;
    /**
     * Monitor guarding the one-time creation of sInstance in getInstance.
     */
    private static Object sLock = new byte[0];
    private WeakHandler mHandler;
    /**
     * Maps media id to its in-flight task so that repeat queries for the same id share one
     * request; it is read and written from queryEntryItem and handleMsg on the UI thread.
     */
    private SimpleMap<Long , EntryItemTask> mTaskMap = new SimpleMap<Long , EntryItemTask> ();
    /**
     * Cache of fetched items keyed by media id. It is filled by handleMsg and by getEntryItem when
     * that method finds a usable item through EntryItem.optObtain.
     */
    private MaxSizeLinkedHashMap<Long , EntryItem> mEntryItemCache = new MaxSizeLinkedHashMap<Long , EntryItem> (30 , 10 , true);

    public static EntryItemHelper getInstance(){
        if (sInstance == null) {
            synchronized (sLock) {
                if (sInstance == null) {
                    sInstance = new EntryItemHelper();
                }
            }
        }
        return sInstance;
    }

    private EntryItemHelper() {
        // Bound to the main looper so that handleMsg, its cache writes and all callbacks run on
        // the UI thread, whichever thread the task finished on.
        mHandler = new WeakHandler(Looper.getMainLooper(), this);
    }



    @Override
    public void handleMsg(final Message msg) {
        switch (msg.what) {
            // what 1 means a normal finish and 2 a cancellation. objs holds the media id, the item
            // (which may be null), the callback list and the task, in the order EntryItemTask.run
            // builds it.
            case 1:
            case 2: {
                try {
                    Object[] objs = (Object[])msg.obj;
                    long mediaId = (Long)objs[0];
                    EntryItem item = (EntryItem)objs[1];
                    if (item != null) {//成功返回数据，放入缓存
                        mEntryItemCache.put(mediaId, item);
                    }
                    ArrayList<EventCallback> callbacks = (ArrayList<EventCallback>)objs[2];
                    EntryItemTask task = (EntryItemTask)objs[3];
                    // A newer task may already have replaced this one in the map; the identity
                    // check stops an old task's message from removing the newer entry.
                    if (task == mTaskMap.get(mediaId)) {//如果是正在进行的任务
                        mTaskMap.remove(mediaId);
                        Logger
                                .d(TAG, "remove task; id:" + mediaId);
                    }
                    // Callbacks get type 1 for a completed fetch and 2 when the message was a
                    // cancel or the task reports cancelled. In the cancelled case any fetched item
                    // is still passed on and was cached above.
                    int callbackType = 1;
                    if (msg.what == 2 || task.isCanceled()) {
                        callbackType = 2;
                    }
                    Logger
                            .d(TAG, "got data : " + (item != null) + "; action_cancel :" + (msg.what == 2));
                    if (callbacks != null) {
                        for (EventCallback callback : callbacks) {
                            if (callback != null) {
                                callback
                                        .onCallback(callbackType, mediaId, item);
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.throwException(e);
                }
                break;
            }
        }
    }





    /**
     * 获取EntryItem数据
     */
    public final class EntryItemTask extends RequestTask {
        /**
         * Callbacks collected until the result is posted; additions synchronize on the list
         * itself.
         */
        private ArrayList<EventCallback> mCallbacks;
        private long mMediaId;
        /**
         * Written on the task's thread just before the result is posted and read on the UI thread
         * by queryEntryItem, which will not attach callbacks to a finished task.
         */
        private volatile boolean mFinished;

        protected EntryItemTask(long mediaId, EventCallback callback) {
            super("GetEntryItemTask", IRequest.Priority.IMMEDIATE);
            mCallbacks = new ArrayList<EventCallback> ();
            mMediaId = mediaId;
            mCallbacks.add(callback);
        }

        /**
         * 添加callback
         */
        public final void addCallback(EventCallback callback) {
            // A null callback is ignored here, while the constructor adds its callback without a
            // check; handleMsg skips null entries either way.
            if (callback == null) {
                return;
            }
            synchronized (mCallbacks) {
                mCallbacks.add(callback);
            }
        }

        /**
         * 获取callback列表
         */
        private ArrayList<EventCallback> getCallbacks() {
            synchronized (mCallbacks) {
                return mCallbacks;
            }
        }

        @Override
        public final void run() {
            super.run();
            // If cancelled before fetching, the task reports at once with no item and skips the
            // network call.
            if (isCanceled()) {
                mFinished = true;
                mHandler.obtainMessage(2,
                        new Object[]{mMediaId, null, getCallbacks(), this}).sendToTarget();
                return;
            }
            EntryItem result = null;
            try {
                // Any failure in the fetch is logged and leaves result null, so callers receive
                // type 1 with a null item rather than an exception.
                result =  SubscribeHelper.fetchEntryProfile(mMediaId);
            } catch (Throwable e) {
                Logger.w(TAG, "get pgc entryItem exception: " + e);
            }
            // If cancelled while fetching, the fetched result is still delivered, but as message
            // 2.
            if (isCanceled()) {
                mFinished = true;
                mHandler.obtainMessage(2,
                        new Object[]{mMediaId, result, getCallbacks(), this}).sendToTarget();
                return;
            }
            mFinished = true;
            mHandler.obtainMessage(1,
                    new Object[]{mMediaId, result, getCallbacks(), this}).sendToTarget();
        }
    }


    public EntryItem getEntryItem(long mediaId){
        // Must run on the UI thread, where the cache is also written. Ids of zero or below return
        // null.
        ViewUtils.checkUiThread();
        if(mediaId <= 0){
            Logger.w(TAG, "getEntryItem -  mMediaId <= 0");
            return null;
        }

        EntryItem retItem = mEntryItemCache.get(mediaId);
        // A cached item counts only if its id matches and it has a share URL; an item without a
        // share URL is skipped as incomplete.
        if(retItem != null && retItem.mId == mediaId && !StringUtils.isEmpty(retItem.mShareUrl)){
            Logger.d(TAG, "getEntryItem -  have get data from cache");
            return retItem;
        }

        // The second source is EntryItem.optObtain. A valid item found there is copied into this
        // cache, so the next call returns it from the first check.
        EntryItem entryItem = EntryItem.optObtain(mediaId);
        if(entryItem != null && entryItem.mId == mediaId && !StringUtils.isEmpty(entryItem.mShareUrl)){
            Logger.d(TAG, "getEntryItem -  have get data from EntryItem cache ");
            mEntryItemCache.put(mediaId, entryItem);
            return entryItem;
        }

        Logger.d(TAG, "getEntryItem -  not get data");
        return null;
    }

    /**
     * 获取PGC作者信息
     */
    public void queryEntryItem(long mediaId, EventCallback paramCallback) {
        // Ids of zero or below are dropped before the thread check, and their callback is never
        // called.
        if(mediaId <= 0){
            return ;
        }

        ViewUtils.checkUiThread();
        EntryItemTask task = mTaskMap.get(mediaId);
        // The caller joins only a running task that is neither cancelled nor finished; otherwise a
        // new task replaces the map entry.
        if (task != null && !task.isCanceled()&& !task.mFinished) {
            task.addCallback(paramCallback);
            Logger
                    .d(TAG, "queryEntryItem , add old task;  mMediaId:" + mediaId);
        } else {
            task = new EntryItemTask(mediaId, paramCallback);
            mTaskMap.put(mediaId, task);
            task.start();
            Logger
                    .d(TAG, "queryEntryItem , add new task;  mMediaId:" + mediaId);
        }
    }
}
