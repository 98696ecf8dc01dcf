/*
 * Paged list loader. load or refresh starts at most one ListLoadThread at a time, and the
 * subclass's loadData fills a LoadResult on that worker. The result returns through a WeakHandler
 * as message 10 on success or 11 on failure, tagged with its request id. handleMsg applies only
 * the result matching the latest request: a refresh replaces the items, while a load-more appends
 * merged items. It then updates hasMore, cursor, total and dataTime and notifies every listener.
 * The items and flags change only in startLoad and handleMsg.
 */
package com.ss.android.account.internal;

import android.content.Context;
import android.os.Message;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.ListenerContainer;
import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.account.AccountDelegate;

import java.util.ArrayList;
import java.util.List;

public abstract class ListManager<T> implements WeakHandler.WeakHandlerCallback {
  protected final Context context;
  /**
   * Cursor from the last non-empty refresh; sent only with refresh requests, and compared to
   * recognise an unchanged empty refresh.
   */
  protected String cursor;
  protected long dataTime;
  protected boolean hasMore;
  protected WeakHandler handler;
  protected final ListenerContainer<LoadingListener> listeners;
  protected final List<T> items;
  protected boolean loading;
  /**
   * Wall-clock milliseconds of the last successful refresh; a load-more does not update it.
   */
  protected long lastUpdateTime = 0l;
  protected boolean refresh;
  /**
   * Incremented per load; results carrying an older id are ignored.
   */
  protected int requestId;
  protected int total;

  protected ListManager(Context context) {
    this.handler = new WeakHandler(this);
    this.items = new ArrayList<T>();
    this.context = context.getApplicationContext();
    this.listeners = new ListenerContainer<LoadingListener>();
  }

  /**
   * Ignored while a load is pending. A refresh sends the stored cursor with offset 0; a load-more
   * sends no cursor and uses the current item count as offset, e.g. 20 items give offset 20.
   */
  private void startLoad(boolean refresh) {
    if (this.loading) {
      return;
    }
    this.refresh = refresh;
    this.loading = true;
    this.requestId += 1;
    int id = this.requestId;
    String cursor;
    int offset;
    if (this.refresh) {
      cursor = this.cursor;
      offset = 0;
    } else {
      cursor = null;
      offset = this.items.size();
    }
    new ListLoadThread(this, "ListManager-Thread", id, refresh, cursor, offset).start();
  }

  /**
   * Runs on the worker thread and returns true on success; a throw is mapped into
   * result.errorCode.
   */
  protected abstract boolean loadData(int offset, LoadResult<T> result) throws Throwable;

  /**
   * handleMsg appends whatever this returns to items, so it decides which loaded entries are kept.
   */
  protected abstract List<T> mergeItems(List<T> current, List<T> loaded);

  public final void addLoadingListener(LoadingListener listener) {
    this.listeners.add(listener);
  }

  public final List<T> getItems() {
    // Returns a copy, so changes by callers do not reach the internal list.
    return new ArrayList<T>(this.items);
  }

  @Override
  public void handleMsg(Message message) {
    // arg1 carries the request id set in loadInBackground.
    int id = message.arg1;
    boolean changed = true;
    boolean succeeded;
    switch (message.what) {
      case 10:
        succeeded = true;
        break;
      case 11:
        succeeded = false;
        break;
      default:
        return;
    }
    if (message.obj instanceof LoadResult) {
      LoadResult result = (LoadResult) message.obj;
      // Stale results are dropped without notifying anyone.
      if (id == this.requestId) {
        this.loading = false;
        if (succeeded) {
          List loaded = result.items;
          if (this.refresh) {
            // An empty refresh that returns the same non-empty cursor counts as unchanged; any
            // other empty refresh clears the list.
            if (loaded == null || loaded.isEmpty()) {
              if (!StringUtils.isEmpty(this.cursor) && this.cursor.equals(result.cursor)) {
                changed = false;
              } else {
                this.hasMore = false;
                this.items.clear();
                this.total = 0;
              }
            } else {
              this.items.clear();
              this.items.addAll(loaded);
              this.hasMore = result.hasMore;
              this.cursor = result.cursor;
              this.total = result.total;
              // total never drops below the number of held items, e.g. a server total of 5 with 8
              // items becomes 8.
              if (this.total < this.items.size()) {
                this.total = this.items.size();
              }
            }
            this.lastUpdateTime = System.currentTimeMillis();
          } else if (result.items != null && !result.items.isEmpty()) {
            List<T> merged = mergeItems(this.items, loaded);
            this.items.addAll(merged);
            this.hasMore = result.hasMore;
            // A non-positive server total keeps the previous total.
            if (result.total > 0 && result.total != this.total) {
              this.total = result.total;
            }
            if (this.total < this.items.size()) {
              this.total = this.items.size();
            }
          } else {
            // An empty load-more ends paging and trims total down to the item count.
            this.hasMore = false;
            if (this.total > this.items.size()) {
              this.total = this.items.size();
            }
            changed = false;
          }
          this.dataTime = result.timestamp;
          notifyLoadingStatus(changed, 0);
          return;
        }
        int errorCode = result.errorCode;
        // Non-positive error codes are reported as 18.
        notifyLoadingStatus(false, errorCode <= 0 ? 18 : errorCode);
      }
    }
  }

  public final boolean isHasMore() {
    return this.hasMore;
  }

  public final boolean isLoading() {
    return this.loading;
  }

  /**
   * Runs on ListLoadThread; the result is posted back even after an exception, so handleMsg can
   * clear loading.
   */
  final void loadInBackground(int id, int offset) {
    LoadResult<T> result = new LoadResult<T>(id);
    boolean success;
    try {
      success = loadData(offset, result);
    } catch (Throwable t) {
      result.errorCode = AccountDelegate.getInstance().handleException(this.context, t);
      success = false;
    }
    int what = success ? 10 : 11;
    Message message = this.handler.obtainMessage(what);
    message.obj = result;
    message.arg1 = id;
    this.handler.sendMessage(message);
  }

  public final void load() {
    // The first load is a refresh; later calls fetch the next page.
    if (this.items.isEmpty()) {
      startLoad(true);
      return;
    }
    startLoad(false);
  }

  /**
   * Passes loading, which handleMsg has already set to false, so listeners see the finished state.
   */
  private void notifyLoadingStatus(boolean changed, int errorCode) {
    if (this.listeners.isEmpty()) {
      return;
    }
    for (LoadingListener listener : this.listeners) {
      if (listener != null) {
        listener.onLoadingStatusChanged(this.loading, changed, errorCode);
      }
    }
  }

  public final void refresh() {
    startLoad(true);
  }

  public static abstract interface LoadingListener {
    public abstract void onLoadingStatusChanged(boolean loading, boolean changed, int errorCode);
  }

  public static final class LoadResult<T> {
    /**
     * Stays 18 when loadData returns false without setting a code.
     */
    public int errorCode = 18;
    public List<T> items;
    public String cursor;
    public boolean hasMore;
    public final int requestId;
    public int total;
    public long timestamp;

    public LoadResult(int requestId) {
      this.requestId = requestId;
    }
  }
}
