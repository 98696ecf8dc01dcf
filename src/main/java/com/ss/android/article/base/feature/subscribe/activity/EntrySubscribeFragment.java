/*
 * Shows the user's subscribed entries in a pull-to-refresh list and keeps that list in step with
 * the shared SubscribeManager. Once the activity is created, the fragment copies the manager's
 * current entries into its adapter, registers with the manager and the event bus, and starts a
 * pull refresh. Later changes arrive through onSubscribeChanged and are handed to the UI thread.
 * When the host activity implements MainPageCallback, it decides whether this page is primary and
 * is told when loading changes. Becoming primary, resuming or a pull gesture can each start a new
 * manager refresh, and a login event schedules a delayed task. The nested adapter binds each
 * entry's icon, name and description and applies night-mode colors to each row.
 */
package com.ss.android.article.base.feature.subscribe.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bytedance.article.common.utils.TTUtils;
import com.bytedance.frameworks.baselib.network.http.util.TaskInfo;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.image.AppImageCache;
import com.ss.android.article.base.feature.main.MainPageCallback;
import com.ss.android.article.base.feature.main.PrimaryPageFragment;
import com.ss.android.article.base.feature.subscribe.event.SubscribeRefreshEvent;
import com.ss.android.article.base.feature.subscribe.manager.SubscribeManager;
import com.ss.android.article.base.feature.subscribe.model.AvatarStyle;
import com.ss.android.article.base.feature.subscribe.model.EntryItem;
import com.ss.android.article.base.feature.subscribe.model.EntryAction;
import com.ss.android.article.base.feature.subscribe.model.EntryItemWrapper;
import com.ss.android.common.event.EventLogger;
import com.ss.android.baseframework.fragment.BaseFragment;
import com.ss.android.common.performance.LifecycleListener;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.bus.EventNames;
import com.ss.android.image.AvatarImageLoader;
import com.ss.android.messagebus.EventBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.newmedia.app.DateTimeFormatter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A fragment containing a simple view.
 */
public class EntrySubscribeFragment extends BaseFragment implements PrimaryPageFragment,
        SubscribeManager.SubscribeListener {

    /**
     * Root view returned from onCreateView; onDayNightThemeChanged repaints its background.
     */
    View mView;
    PullToRefreshListView mPullRefreshList;

    ListView mEntryListView;

    EntryListAdapter mEntryListAdapter;

    private View mEmptyView;

    /**
     * Set when onSetAsPrimaryPage arrives before the view is valid; onResume consumes it and runs
     * the tip refresh then.
     */
    private boolean mPendingPrimary = false;

    /**
     * Scratch list: onActivityCreated fills it from the manager and hands it to the adapter, which
     * copies it, then clears it.
     */
    List<EntryItemWrapper> mList = new ArrayList<EntryItemWrapper>();

    SubscribeManager mSubscribeMgr;

    private Context mContext;

    private AppData mAppData;

    /**
     * Theme last applied; it starts false in onCreateView, so tryRefreshTheme re-themes on the
     * first resume only if night mode is on.
     */
    private boolean mIsNight;

    /**
     * Cleared only when the page becomes visible through onSetAsPrimaryPage with fromWhere 1.
     */
    private Map<String, String> mEnterEventContext = new HashMap<String, String>();

    View.OnClickListener mSubscribeListener;

    public EntrySubscribeFragment() {
        super();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.entry_subscribe_fragment, container, false);

        // The empty view is inflated on its own and attached to the pull-to-refresh container
        // below, which toggles its visibility.
        mEmptyView = inflater.inflate(R.layout.subscribe_list_empty_view, container, false);

        mView = view;

        mPullRefreshList = (PullToRefreshListView) view.findViewById(R.id.listview);
        // Keeps the list scrollable while a refresh is in progress.
        mPullRefreshList.setScrollingWhileRefreshingEnabled(true);
        // The inner ListView carries the adapter and item clicks; the wrapper handles the refresh
        // gesture.
        mEntryListView = mPullRefreshList.getRefreshableView();
        // setEmptyView adds mEmptyView to the pull-to-refresh container and shows it in place of
        // the list whenever the adapter count is zero.
        mPullRefreshList.setEmptyView(mEmptyView);

        mAppData = AppData.getInstance();
        mIsNight = false;

        initViews();

        return view;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The context is captured here rather than in onCreateView; the adapter construction and
        // the MainPageCallback check below depend on it.
        mContext = getActivity();

        // Registered here and unregistered in onDestroy; the bus delivers SubscribeRefreshEvent to
        // onEnforceLoginSuccess while registered.
        EventBus.register(this);

        // Created with null so it starts empty; rows come from setEntries below.
        mEntryListAdapter = new EntryListAdapter(mContext, null);

        mEntryListView.setAdapter(mEntryListAdapter);

        // The adapter implements LifecycleListener, and its callbacks pause, resume or stop the
        // avatar loader.
        registerLifeCycleMonitor(mEntryListAdapter);

        mSubscribeMgr = SubscribeManager.getInstance();

        // Paired with removeListener in onDestroy.
        mSubscribeMgr.addListener(this);

        mSubscribeListener = new SubscribeClickListener(this);

        mPullRefreshList.setOnRefreshListener(new PullRefreshListener(this));

        mEntryListView.setOnItemClickListener(new EntryItemClickListener(this));

        // transfer status to update view
        mSubscribeMgr.copyEntriesTo(mList);
        refreshPullRefreshLayout();
        // If the manager holds nothing, an initial load is requested only for a primary page that
        // has never loaded. Otherwise the cached entries are shown at once.
        if (mList.isEmpty()) {
            // request subscribe data
            if (this.isPrimaryPage() && !mSubscribeMgr.hasLoadedData()) {
                mSubscribeMgr.refresh(5);
            }
        } else {
            // setEntries copies mList, so clearing mList afterwards leaves the adapter's rows
            // intact.
            mEntryListAdapter.setEntries(mList);
            mEntryListAdapter.notifyDataSetChanged();
        }
        mList.clear();

        if (mContext instanceof MainPageCallback) {
            ((MainPageCallback) mContext).addIRecentFragment(this);
        }

        // mSubscribeMgr was just assigned, so this branch runs every time. It clears the
        // need-refresh flag and tries a pull refresh, which sends no request when offline or
        // already loading.
        if (mSubscribeMgr != null) {
            mSubscribeMgr.setNeedRefresh(false);
            onPullRefresh();
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        // Re-themes if night mode changed while the fragment was paused.
        tryRefreshTheme();

        // Completes a primary-page switch that arrived before the view existed; primary status is
        // checked again because it may have changed since.
        if (mPendingPrimary) {
            mPendingPrimary = false;

            if (this.isPrimaryPage()) {
                tryRefreshWhenHasTip();
            }
        }
        // 有SubscribeIcon点亮进行刷新操作
        if (mSubscribeMgr != null && mSubscribeMgr.needRefresh()) {
            // The flag is cleared before refreshing so that onSetAsPrimaryPage does not repeat the
            // same request.
            mSubscribeMgr.setNeedRefresh(false);
            onPullRefresh();
        }
        EventLogger.log(EventNames.SUBSCRIBE_PAGE_SHOWN, 0, "", 0L, "");
    }

    @Override
    public void onDestroy() {

        // Goes through the singleton directly, so removal works even if mSubscribeMgr was never
        // set.
        SubscribeManager.getInstance().removeListener(this);

        super.onDestroy();
        // Ends the bus registration made in onActivityCreated.
        EventBus.unregister(this);
    }

    @Override
    public void onSubscribeChanged(final EntryAction event) {

        // The change is handled on the UI thread via runOnUiThread; with no attached activity the
        // event is dropped.
        final Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new SubscribeDataChangedTask(this, event));
        }
    }

    /**
     * Lets the host update its loading indicator after a refresh starts.
     */
    void updateLoadingStatus() {

        final FragmentActivity activity = getActivity();
        if (activity instanceof MainPageCallback) {
            ((MainPageCallback) activity).onLoadingStatusChanged(this);
        }
    }

    boolean isPrimaryPage() {

        final FragmentActivity activity = getActivity();
        if (activity instanceof MainPageCallback) {
            return ((MainPageCallback) activity).isPrimaryPage(this);
        }

        // Without a MainPageCallback the fragment is treated as the only page, so it always counts as
        // primary.
        return true;
    }

    /**
     * Returns false only when the fragment is detached or offline. Otherwise it returns true, even
     * when a load is already running and no new request is made.
     */
    boolean onPullRefresh() {

        final FragmentActivity activity = getActivity();
        if (activity == null || !NetworkUtils2.isNetworkAvailable(activity)) {
            return false;
        }

        // Prevents stacking requests: a pull during a running load logs nothing and sends nothing.
        if (!mSubscribeMgr.isLoading()) {
            onEvent("pull_refresh");
            mSubscribeMgr.refresh(1);
            updateLoadingStatus();
        }

        return true;
    }

    @Override
    public void handleRefreshClick(final int iconAnimation) {

        final FragmentActivity activity = getActivity();
        if (activity == null || !NetworkUtils2.isNetworkAvailable(activity)) {
            return;
        }

        // Maps the caller's value. 1 logs tab_refresh and requests refresh(3), 2 requests
        // refresh(2) without logging, and any other value logs refresh and requests refresh(2).
        if (!mSubscribeMgr.isLoading()) {
            if (iconAnimation == 1) {
                onEvent("tab_refresh");
                mSubscribeMgr.refresh(3);
            } else if (iconAnimation != 2) {
                onEvent("refresh");
                mSubscribeMgr.refresh(2);
            } else {
                mSubscribeMgr.refresh(2);
            }
            updateLoadingStatus();
        }
    }

    @Override
    public boolean isLoading() {

        // False until onActivityCreated has fetched the manager.
        return mSubscribeMgr != null && mSubscribeMgr.isLoading();
    }

    @Override
    public boolean isPullingToRefresh() {

        // Pull state and load state are treated as the same thing here.
        return isLoading();
    }

    @Override
    public int getFeedType() {

        return 0;
    }

    @Override
    public String getCategory() {

        return "subscription";
    }

    @Override
    public boolean isNewFeed() {

        return false;
    }

    @Override
    public void onSetAsPrimaryPage(final int fromWhere) {

        // With fromWhere 1 and the page hidden, the enter-event context is reset and the fragment
        // is marked user-visible.
        if (fromWhere == 1 && !getUserVisibleHint()) {
            mEnterEventContext.clear();
            setUserVisibleHint(true);
        }

        // Before the view exists, the remaining work is deferred to onResume through
        // mPendingPrimary.
        if (!isViewValid()) {
            mPendingPrimary = true;
            return;
        }
        mPendingPrimary = false;

        tryRefreshWhenHasTip();

        // 有SubscribeIcon点亮进行刷新操作
        if (mSubscribeMgr != null && mSubscribeMgr.needRefresh()) {
            mSubscribeMgr.setNeedRefresh(false);
            onPullRefresh();
        }
        EventLogger.log(EventNames.SUBSCRIBE_PAGE_SHOWN, 0, "", 0L, "");
    }

    /**
     * Asks the manager to check for a tip. If a tip is set and no load is running, it requests
     * refresh(5) and clears the tip when online; while offline the tip stays for a later call.
     */
    private void tryRefreshWhenHasTip() {

        if (mSubscribeMgr == null) { return; }

        mSubscribeMgr.checkTip();
        if (mSubscribeMgr.isLoading()) { return; }
        if (mSubscribeMgr.hasTip()
                && NetworkUtils2.isNetworkAvailable(getActivity())) {
            mSubscribeMgr.refresh(5);
            mSubscribeMgr.clearTip();
        }
    }

    @Override
    public void onUnsetAsPrimaryPage(final int fromWhere) {

        // Mirror of onSetAsPrimaryPage: only fromWhere 1 changes visibility.
        if (fromWhere == 1 && getUserVisibleHint()) {
            setUserVisibleHint(false);
        }
    }

    /**
     * Compares AppData's night mode with mIsNight and re-themes only on a change. It then rebinds
     * the rows so each holder's applyTheme sees the new mode.
     */
    public void tryRefreshTheme() {

        if (!isViewValid()) { return; }

        final boolean isNight = mAppData.isNightMode();

        if (mIsNight != isNight) {
            mIsNight = isNight;
            onDayNightThemeChanged(getResources(), mIsNight);
            if (mEntryListAdapter != null) {
                mEntryListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Re-applies the color resources and pull-to-refresh drawables, then tells the loading layout
     * which theme to use.
     */
    protected void onDayNightThemeChanged(final Resources res, final boolean isNight) {

        mView.setBackgroundResource(R.color.activity_bg_color);
        mEmptyView.setBackgroundResource(R.color.ssxinmian4);
        mPullRefreshList.getLoadingLayoutProxy().setTextColor(res.getColor(R.color.ssxinzi3));
        mPullRefreshList.getLoadingLayoutProxy().setLoadingDrawable(res
                .getDrawable(R.drawable.default_ptr_flip));
        mPullRefreshList.getLoadingLayoutProxy().setProgressDrawable(res
                .getDrawable(R.drawable.ptr_progress));
        mPullRefreshList.getLoadingLayoutProxy().setTheme(isNight);
    }

    /**
     * Logs under the "subscription" category; the event is dropped when the fragment is detached.
     */
    void onEvent(final String label) {

        final FragmentActivity activity = getActivity();
        if (activity != null) {
            EventLogger.onEvent(activity, "subscription", label);
        }
    }

    void onEventWithMediaId(final String label, final long mediaId) {

        final FragmentActivity activity = getActivity();
        if (activity != null) {
            EventLogger.onEvent(activity, "subscription", label, mediaId, 0L);
        }
    }

    /**
     * Event bus subscriber for SubscribeRefreshEvent, active between register and unregister.
     */
    @Subscriber
    public void onEnforceLoginSuccess(final SubscribeRefreshEvent event) {

        // A main-looper handler runs the task on the UI thread 2000 ms later, whatever thread
        // delivered the event.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new LoginSuccessRefreshTask(this), 2000);
    }

    /**
     * Adapter over its own copy of the wrapper rows. It also acts as a recycler and lifecycle
     * listener, clearing recycled rows and driving the avatar loader.
     */
    static class EntryListAdapter extends BaseAdapter implements AbsListView.RecyclerListener, LifecycleListener {

        private List<EntryItemWrapper> entries = new ArrayList<EntryItemWrapper>();

        private AppImageCache avatarCache;

        protected DateTimeFormatter imageHelper;

        private Context context;
        private Resources resources;

        /**
         * A null collection is allowed; a non-null one is copied. Dimension resources set the
         * avatar size, corner radius and border.
         */
        public EntryListAdapter(final Context context, final Collection<EntryItemWrapper> entries) {
            if (entries != null) {
                this.entries.addAll(entries);
            }

            avatarCache = new AppImageCache(context);
            taskInfo = new TaskInfo();

            //use avatar loader
            final int borderRadius = context.getResources().getDimensionPixelSize(R.dimen.subscribe_avatar_list_corner);
            final int iconSize = context.getResources().getDimensionPixelSize(
                    R.dimen.subscribe_avatar_list_size);
            final int border = context.getResources().getDimensionPixelSize(R.dimen.subscribe_avatar_stroke);
            imageLoader = new AvatarImageLoader(R.drawable.user_subscribe, taskInfo, avatarCache,
                    iconSize, false, new AvatarStyle(iconSize, borderRadius, border));

            imageHelper = new DateTimeFormatter(context);
            this.context = context;
            resources = context.getResources();
        }

        /**
         * Replaces the rows with a copy of entries and notifies the list; later changes to the
         * passed collection do not show.
         */
        public void setEntries(final Collection<EntryItemWrapper> entries) {
            this.entries.clear();
            this.entries.addAll(entries);

            notifyDataSetChanged();
        }

        @Override
        public int getCount() {

            return entries.size();
        }

        @Override
        public Object getItem(final int position) {

            return getEntry(position);
        }

        public EntryItemWrapper getEntry(final int position) {

            return entries.get(position);
        }

        @Override
        public long getItemId(final int position) {

            // The position doubles as the id, so ids are not stable when the list changes.
            return position;
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {

            View view = convertView;
            EntryViewHolder holder;
            // View holder pattern: a new row looks up its children once and stores them in its
            // tag, and recycled rows reuse that holder.
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                view = inflater.inflate(R.layout.subscribe_entry_item, parent, false);
                holder = new EntryViewHolder();

                holder.background = view
                        .findViewById(R.id.bg);
                holder.icon = (ImageView) view
                        .findViewById(R.id.icon);
                holder.nameView = (TextView) view
                        .findViewById(R.id.entry_name);
                holder.descriptionView = (TextView) view
                        .findViewById(R.id.description);
                holder.divider = (ImageView) view
                        .findViewById(R.id.divider);

                view.setTag(holder);
            }

            EntryItemWrapper entry = entries.get(position);
            EntryItem entryReal = entry.entry;

            holder = (EntryViewHolder) view.getTag();
            holder.entry = entry;

            imageLoader.display(holder.icon, entryReal.mIconUrl);
            holder.nameView.setText(entryReal.mName);
            holder.descriptionView.setText(entryReal.mDescription);
            // Hides the divider under the last row only. With 3 entries, position 2 gets
            // INVISIBLE, which keeps the divider's space.
            holder.divider.setVisibility(position == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
            resetHolder(holder);
            applyTheme(holder);
            return view;
        }

        @Override
        public void onMovedToScrapHeap(final View view) {

            // Clears the icon, its tag and the entry on rows going to the scrap heap, so a
            // recycled row does not show a stale avatar.
            if (view == null) { return; }

            final Object tag = view.getTag();
            final EntryViewHolder holder = tag instanceof EntryViewHolder ? (EntryViewHolder) tag
                    : null;
            if (holder == null) { return; }

            holder.icon.setTag(null);
            holder.icon.setImageDrawable(null);
            holder.entry = null;
        }

        /**
         * holder.nightMode caches the mode last applied to the row. It is null on a fresh holder,
         * so the first bind always applies colors, and later binds redo them only when the mode
         * has changed.
         */
        protected void applyTheme(final EntryViewHolder holder) {

            if (holder == null) { return; }

            final boolean isNightMode = AppData.getInstance().isNightMode();
            if (holder.nightMode == null || holder.nightMode.booleanValue() != isNightMode) {
                holder.nightMode = isNightMode;
                // Night mode tints the avatar with the night color filter; day mode removes any
                // filter.
                ColorFilter filter = isNightMode ? TTUtils.getNightColorFilter() : null;
                holder.icon.setColorFilter(filter);
                holder.nameView.setTextColor(resources.getColor(R.color.entry_subscribe_list_item_name));
                holder.descriptionView.setTextColor(resources.getColor(R.color.entry_subscribe_list_item_desc));
                holder.divider.setBackgroundColor(resources.getColor(R.color.divider));
            }
        }

        /**
         * Finds the holder in the view tag and resets it; views without an EntryViewHolder tag are
         * ignored.
         */
        public void recycleView(final View v) {

            if (v == null) { return; }

            final Object tag = v.getTag();
            final EntryViewHolder holder = tag instanceof EntryViewHolder ? (EntryViewHolder) tag
                    : null;
            if (holder != null) {
                resetHolder(holder);
            }
        }

        private TaskInfo taskInfo;

        void resetHolder(final EntryViewHolder holder) {

            if (holder == null || holder.entry == null) { return; }
            final EntryItemWrapper item = holder.entry;
        }

        /**
         * Per-row view references, the bound entry, and the night-mode value last applied.
         */
        private static class EntryViewHolder {
            public View background;

            public ImageView icon;

            public TextView nameView;

            public TextView descriptionView;

            public ImageView divider;

            public EntryItemWrapper entry;

            public Boolean nightMode;
        }

        private AvatarImageLoader imageLoader;

        /**
         * Lifecycle callbacks are forwarded to the avatar loader when it exists; onDestroy does
         * nothing.
         */
        @Override
        public void onResume() {
            if (imageLoader != null) {
                imageLoader.resume();
            }
        }

        @Override
        public void onPause() {
            if (imageLoader != null) {
                imageLoader.pause();
            }
        }

        @Override
        public void onDestroy() {
        }

        @Override
        public void onStop() {
            if (imageLoader != null) {
                imageLoader.stop();
            }
        }
    }

    private void initViews() {

    }

    final void refreshPullRefreshLayout() {
    }

}
