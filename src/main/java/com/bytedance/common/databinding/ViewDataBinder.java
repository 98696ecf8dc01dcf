/*
 * Runs ChangeListeners bound to observable objects of one View, batching changes so they fire on a
 * scheduled frame. bind() returns the binder kept as a tag on the view, creating it on first use;
 * a session is startBinding(), bindListeners() calls, then commitBinding(), which runs the first
 * dispatch because binding marks each property pending. Observable callbacks reach the binder
 * through WeakListener, a WeakReference; a change puts its target in pendingObjects and
 * scheduleUpdate posts frameCallback to the Choreographer or, before API 16, commitRunnable to a
 * Handler. commitRunnable calls executePendingBindings to drain the set, which is guarded by the
 * binder's monitor.
 */
package com.bytedance.common.databinding;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.Choreographer;
import android.view.View;

import com.ss.android.autoprice.R;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/** 适用于View的数据绑定 */
public final class ViewDataBinder extends DataBindingBase {
  /**
   * Each factory makes a new callback of one kind and returns its WeakListener; bindListeners uses
   * propertyFactory.
   */
  private static final BindingFactory propertyFactory = new PropertyChangedCallbackFactory();
  private static final BindingFactory listFactory = new ListChangedCallbackFactory();
  private static final BindingFactory mapFactory = new MapChangedCallbackFactory();

  private static final ObservableCallback.ObservableCallbackAdapter<Object, ViewDataBinder, Void>
      noOpObserver = new NoOpObservableCallback();

  /**
   * Null below API 19; BindingRunnable reads it only after its own API 19 check, so that null is
   * not used there.
   */
  static View.OnAttachStateChangeListener attachListener;

  static {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
      attachListener = null;
    } else {
      attachListener = new ViewAttachListener();
    }
  }

  final View view;
  /**
   * Sent 1 before and 3 after the listener pass in executePendingBindings; when null, those calls
   * are skipped.
   */
  private ObservableCallback<Object, ViewDataBinder, Void> observer;
  private Choreographer choreographer;
  private Handler handler;
  private final Choreographer.FrameCallback frameCallback;
  /**
   * True during dispatch; a nested executePendingBindings call then schedules a later frame
   * instead.
   */
  private boolean inNotify;
  final Runnable commitRunnable = new BindingRunnable(this);
  /**
   * Set while a frame callback or post is outstanding so scheduleUpdate posts once;
   * BindingRunnable clears it when it runs.
   */
  boolean frameScheduled = false;
  private boolean started;
  private boolean notifyPending = false;
  /**
   * Recycled PendingChange records, returned after dispatch; guarded by its own monitor rather
   * than the binder's.
   */
  private final ArrayDeque<PendingChange> statePool = new ArrayDeque<>(8);
  private WeakHashMap<Object, WeakListener> weakListeners = new WeakHashMap<>(8);
  private HashMap<Object, List<ChangeListener>> pendingLists = new HashMap<>(8);
  /**
   * Listeners split by change key; a target present here has its changes recorded together with
   * their key.
   */
  private HashMap<Object, SparseArray<List<ChangeListener>>> sparseLists = new HashMap<>(8);
  /**
   * A set, so repeated changes to one object collapse into one notification; PendingChange keeps
   * identity equality, so keyed records stay separate.
   */
  private Set<Object> pendingObjects = new HashSet<>(8);

  private ViewDataBinder(View view) {
    this.view = view;
    if (Looper.myLooper() == null) {
      throw new IllegalStateException("DataBinding must be created in view's UI Thread");
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      choreographer = Choreographer.getInstance();
      frameCallback = new CommitFrameCallback(this);
    } else {
      frameCallback = null;
      handler = new Handler(Looper.myLooper());
    }
    // Stored as a view tag so later bind(view) calls return this same instance.
    view.setTag(R.id.j, this);
  }

  /**
   * 添加可能任意的变更到队列等待一次性通知
   *
   * @param target 监听目标对象
   * @param key 属性 key
   * @return true 如果此变更需要通知，false 不做任何处理。
   */
  private boolean enqueueChange(Object target, int key) {
    boolean added = false;
    // An unregistered target returns false, so its callback schedules nothing.
    if (weakListeners.containsKey(target)) {
      // 是已注册的对象吗？
      if (sparseLists.containsKey(target)) {
        // 按 key 区分监听器时，连同 key 一起记录
        PendingChange pending;
        // poll returns null on an empty pool, and a new record is made in that case.
        synchronized (statePool) {
          pending = statePool.poll();
        }
        if (pending == null) {
          pending = new PendingChange();
        }
        pending.target = target;
        pending.key = key;
        synchronized (this) {
          pendingObjects.add(pending);
        }
      } else {
        // 否则只记录对象本身
        synchronized (this) {
          pendingObjects.add(target);
        }
      }
      added = true;
    }
    return added;
  }

  /**
   * 将监听器绑定到 ObservableProperty。
   *
   * @param listener 监听器
   * @param properties ObservableProperty
   */
  public final void bindListeners(ChangeListener listener, ObservableProperty... properties) {
    if (!started) {
      throw new IllegalStateException("Must call startBinding() at first.");
    }
    // Appends rather than replaces: a property passed twice, here or across calls, gets the
    // listener twice and runs it twice per dispatch.
    addListeners(listener, (Object[]) properties);
    synchronized (this) {
      for (ObservableProperty target : properties) {
        // Also marks each property pending, so commitBinding runs every bound listener once,
        // immediately or when the view attaches.
        addChangeListener(target, propertyFactory);
      }
    }
  }

  private void addListeners(ChangeListener listener, Object[] observables) {
    for (Object observable : observables) {
      List<ChangeListener> listeners = pendingLists.get(observable);
      if (listeners == null) {
        listeners = new ArrayList<>();
        pendingLists.put(observable, listeners);
      }
      listeners.add(listener);
    }
  }

  /**
   * Keeps one callback per target: a listener already on this target is left alone, one whose
   * target was cleared is reattached through replace, and otherwise the factory makes a new one.
   */
  private void addChangeListener(Object target, BindingFactory factory) {
    if (target != null) {
      WeakListener currentListener = weakListeners.get(target);
      // 已监听同一对象时无需重新注册
      if (currentListener == null || currentListener.getTarget() != target) {
        if (currentListener != null) {
          currentListener.unbind();
        } else {
          currentListener = factory.createListener(this);
          weakListeners.put(target, currentListener);
        }
        currentListener.replace(target);
      }
    }
    pendingObjects.add(target);
  }

  public final void startBinding() {
    synchronized (this) {
      if (started) {
        throw new IllegalStateException(
            "Binding is already started, do you forgot commit binding last time?");
      }
    }
    // A new binding session replaces every listener list and observed object from the previous one.
    clearListeners();
    synchronized (this) {
      // Detaches each callback from its observable first; otherwise the observables would keep
      // holding callbacks from the previous session.
      for (WeakListener weakListener : weakListeners.values()) {
        weakListener.unbind();
      }
      weakListeners.clear();
    }
    started = true;
  }

  /**
   * Runs commitRunnable on the calling thread; frameScheduled is set here and cleared by that run,
   * and on API 19+ a detached view defers dispatch until attach.
   */
  public final void commitBinding() {
    synchronized (this) {
      started = false;
      frameScheduled = true;
    }
    commitRunnable.run();
  }

  private void clearListeners() {
    pendingLists.clear();
    sparseLists.clear();
  }

  @SuppressWarnings("unchecked")
  public final void executePendingBindings() {
    // Pending objects stay queued for the frame scheduled here.
    if (inNotify) {
      scheduleUpdate();
      return;
    }
    if (!hasPendingChanges()) {
      // 没有待通知的变更
      return;
    }
    inNotify = true;

    // Reset before the observer's first call; if it is set afterwards, the observer gets 2 and the
    // listener pass is skipped.
    notifyPending = false;
    ObservableCallback<Object, ViewDataBinder, Void> e = observer;
    if (e != null) {
      e.notifyCallbacks(this, 1, null);
      if (notifyPending) {
        e.notifyCallbacks(this, 2, null);
      }
    }

    if (!notifyPending) {
      Object[] targets;
      // Snapshot and clear under the lock: changes arriving during dispatch land in the emptied
      // set and get their own frame.
      synchronized (this) {
        targets = pendingObjects.toArray();
        pendingObjects.clear();
      }
      for (Object target : targets) {
        // Keyed records run only that key's list, then go back to the pool.
        if (target instanceof PendingChange) {
          // PropertyChanged
          PendingChange pending = (PendingChange) target;
          SparseArray<List<ChangeListener>> map = sparseLists.get(pending.target);
          if (map != null) {
            List<ChangeListener> listeners = map.get(pending.key);
            if (listeners != null) {
              notifyListeners(listeners);
            }
          }
          synchronized (statePool) {
            statePool.offer(pending);
          }
        } else {
          // A target with no list yields null, which notifyListeners ignores.
          List<ChangeListener> list = pendingLists.get(target);
          notifyListeners(list);
        }
      }
      if (e != null) {
        e.notifyCallbacks(this, 3, null);
      }
    }

    inNotify = false;
  }

  private static void notifyListeners(List<ChangeListener> listeners) {
    if (listeners == null) {
      return;
    }
    for (ChangeListener listener : listeners) {
      listener.onChanged();
    }
  }

  private boolean hasPendingChanges() {
    synchronized (this) {
      return !pendingObjects.isEmpty();
    }
  }

  /**
   * 获取 ViewDataBinder
   *
   * @param view 目标 View
   * @return 此 View 已绑定的 ViewDataBinder 实例，若未绑定，则返回新的 ViewDataBinder 实例。
   */
  public static ViewDataBinder bind(View view) {
    if (view != null) {
      ViewDataBinder tag = (ViewDataBinder) view.getTag(R.id.j);
      if (tag != null) {
        return tag;
      }
    }
    return new ViewDataBinder(view);
  }

  private void scheduleUpdate() {
    synchronized (this) {
      // Coalesces: three changes before the next frame post one callback and produce one dispatch.
      if (frameScheduled) {
        return;
      }
      frameScheduled = true;
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      choreographer.postFrameCallback(frameCallback);
    } else {
      handler.post(commitRunnable);
    }
  }

  @Override
  protected final void finalize() throws Throwable {
    // Detaches every callback from its observable and clears the listener lists when the binder is
    // collected.
    for (WeakListener weakListener : weakListeners.values()) {
      if (weakListener != null) {
        weakListener.unbind();
      }
    }
    clearListeners();
  }

  private interface ListenerBinder<T> {
    void attach(T target);

    void detach(T target);
  }

  interface BindingFactory {
    WeakListener createListener(ViewDataBinder binding);
  }

  /**
   * Holds its binder weakly, so an observable holding the callback does not keep the binder or its
   * view alive; it tracks one target at a time.
   */
  static final class WeakListener<T> extends WeakReference<ViewDataBinder> {
    private T target;
    private final ListenerBinder<T> listener;

    /** target == null 表示没注册监听器 **/
    public final boolean unbind() {
      // True only when a target was detached; a repeat call finds target null and returns false.
      boolean unbound;

      if (this.target != null) {
        this.listener.detach(this.target);
        unbound = true;
      } else {
        unbound = false;
      }

      this.target = null;

      return unbound;
    }

    public WeakListener(ViewDataBinder owner, ListenerBinder<T> binder) {
      super(owner);
      this.listener = binder;
    }

    public final void replace(T object) {
      // Detaching first keeps the callback registered with at most one observable; passing null
      // just detaches.
      unbind();
      this.target = object;
      if (this.target != null) {
        this.listener.attach(this.target);
      }
    }

    public final T getTarget() {
      return this.target;
    }

    protected final ViewDataBinder getOwner() {
      // Once the binder is collected, detaches from the target and returns null so callers stop.
      ViewDataBinder viewDataBinder = get();
      if (viewDataBinder == null) {
        unbind();
      }
      return viewDataBinder;
    }
  }

  static final class PropertyChangedListener
      extends ObservableProperty.PropertyChangedCallback implements ListenerBinder {
    final WeakListener<ObservableProperty> owner;

    public PropertyChangedListener(ViewDataBinder binding) {
      owner = new WeakListener<>(binding, this);
    }

    @Override
    public final void attach(Object target) {
      ((ObservableProperty) target).addOnPropertyChangedCallback(this);
    }

    @Override
    public final void detach(Object target) {
      ((ObservableProperty) target).removeOnPropertyChangedCallback(this);
    }

    @Override
    public final void onPropertyChanged(ObservableProperty object, int property) {
      ViewDataBinder binding = owner.getOwner();
      if (binding == null) {
        return;
      }
      // Ignores callbacks from an object this listener no longer tracks.
      if (owner.getTarget() != object) {
        return;
      }
      // The property id becomes the change key; scheduling follows only an accepted change.
      if (binding.enqueueChange(object, property)) {
        binding.scheduleUpdate();
      }
    }
  }

  /**
   * All five list callbacks do the same work: check that binder and target are still current, then
   * enqueue the list with key 0 and schedule.
   */
  static final class ListChangedListener extends ObservableList.ListChangedCallback
      implements ListenerBinder {
    final WeakListener<ObservableList> owner;

    @Override
    public final void attach(Object target) {
      ((ObservableList) target).addOnListChangedCallback(this);
    }

    @Override
    public final void detach(Object target) {
      ((ObservableList) target).removeOnListChangedCallback(this);
    }

    public ListChangedListener(ViewDataBinder binding) {
      owner = new WeakListener<>(binding, this);
    }

    @Override
    public final void onChanged(ObservableList collection) {
      ViewDataBinder binder = owner.getOwner();
      if (binder == null) {
        return;
      }
      ObservableList myObservableList = owner.getTarget();
      if (myObservableList != collection) {
        return;
      }
      if (binder.enqueueChange(myObservableList, 0)) {
        binder.scheduleUpdate();
      }
    }

    @Override
    public final void onItemRangeChanged(ObservableList collection) {
      ViewDataBinder binder = owner.getOwner();
      if (binder == null) {
        return;
      }
      ObservableList myObservableList = owner.getTarget();
      if (myObservableList != collection) {
        return;
      }
      if (binder.enqueueChange(myObservableList, 0)) {
        binder.scheduleUpdate();
      }
    }

    @Override
    public final void onItemRangeInserted(ObservableList collection) {
      ViewDataBinder binder = owner.getOwner();
      if (binder == null) {
        return;
      }
      ObservableList myObservableList = owner.getTarget();
      if (myObservableList != collection) {
        return;
      }
      if (binder.enqueueChange(myObservableList, 0)) {
        binder.scheduleUpdate();
      }
    }

    @Override
    public final void onItemRangeMoved(ObservableList collection) {
      ViewDataBinder binder = owner.getOwner();
      if (binder == null) {
        return;
      }
      ObservableList myObservableList = owner.getTarget();
      if (myObservableList != collection) {
        return;
      }
      if (binder.enqueueChange(myObservableList, 0)) {
        binder.scheduleUpdate();
      }
    }

    @Override
    public final void onItemRangeRemoved(ObservableList collection) {
      ViewDataBinder binder = owner.getOwner();
      if (binder == null) {
        return;
      }
      ObservableList myObservableList = owner.getTarget();
      if (myObservableList != collection) {
        return;
      }
      if (binder.enqueueChange(myObservableList, 0)) {
        binder.scheduleUpdate();
      }
    }
  }

  static final class MapChangedListener extends ObservableMap.MapChangedCallback
      implements ListenerBinder {
    final WeakListener<ObservableMap> owner;

    public MapChangedListener(ViewDataBinder binding) {
      owner = new WeakListener<>(binding, this);
    }

    @Override
    public final void attach(Object target) {
      // nothing
    }

    @Override
    public final void detach(Object target) {
      // nothing
    }
  }

  /**
   * Pairs a changed object with its key; instances are recycled through statePool.
   */
  private static final class PendingChange {
    Object target;
    int key;
  }
}
