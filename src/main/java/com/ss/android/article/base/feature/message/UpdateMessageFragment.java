/*
 * Shows one pull-to-refresh list of update messages, backed by a list manager whose load start,
 * load end and account callbacks it receives. onCreateView reads the page arguments and picks the
 * manager. onViewCreated copies its items into mList and binds the adapter and listeners, and
 * onDestroy detaches. Loads start on a pull, on first becoming visible or at the list bottom. When
 * one ends, the list is refilled, a short notice or ad tip appears, and a TabIndexEvent is posted
 * so the hosting tab can clear its badge. Row taps open a URL, a thread page or a detail screen.
 */
package com.ss.android.article.base.feature.message;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model.SpipeCore;
import com.ss.android.ad.action.AdAction;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.update.activity.UpdateDetailActivity;
import com.ss.android.article.base.feature.update.comment.UpdateItemManager;
import com.ss.android.article.base.feature.update.comment.UpdateListManager.UpdateListener;
import com.ss.android.article.base.feature.update.model.UpdateHolder;
import com.ss.android.article.base.ui.NotifyViewHelper;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.autoprice.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.baseframework.fragment.BaseFragment;
import com.ss.android.common.performance.LifecycleListener;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.messagebus.EventBus;
import com.ss.android.newmedia.app.StateViewHolder;

import java.util.ArrayList;
import java.util.List;

public class UpdateMessageFragment extends BaseFragment
        implements MessageListAdapter.OnUpdateMessageViewClickListener, UpdateListener {
    protected AppData mAppData;
    protected SpipeData mSpipe;
    /**
     * The adapter receives this same list instance, so updateList clears and refills it instead of
     * replacing it.
     */
    protected final List<UpdateHolder<UpdateMessageItem>> mList = new ArrayList<>();
    protected TextView mEmptyView;
    protected MessageListAdapter mAdapter;
    protected TextView mShowMoreText;
    protected TextView mFootLoading;
    AdAction mAdsItem;
    protected TextView mNotifyView;
    TextView mNotifyRecommandView;
    protected PullToRefreshListView mPullRefreshList;
    protected Context mContext;
    /**
     * 4 selects the sub-type message manager and layout z3, and any other value selects the
     * general manager. 5 also maps to tab 2 and to notification events.
     */
    protected int mType;
    private String mSubType;
    protected long mUserId;
    protected ListView mListView;
    protected View mRootView;
    
    private boolean mFromMine = false;
    protected boolean mIsNightMode = false;
    /**
     * onPullRefresh(true) sets this to suppress the new-count notice for the next finished load,
     * and onLoadingStoped clears it on every call.
     */
    protected boolean mSkipNextUpdateCountNotify = false;

    /**
     * Lets refreshList start a load only once per fragment instance.
     */
    private boolean mIsRefreshed = false;
    /**
     * Set when the page becomes visible while the fragment is not active, so that onResume runs
     * the refresh instead.
     */
    private boolean mNeedRefreshOnResume = false;
    /**
     * The time the last load ended; within 1500 ms of it, onScrollBottom shows a retry prompt
     * instead of loading.
     */
    protected long mLastLoadingStopTime = 0L;
    protected UpdateMessageListManager mListMgr;
    NotifyViewHelper mNotifyViewHelper;
    protected LoadMoreFooter mFooter;
    /**
     * Kept as fields so a new notice can cancel the pending hide by passing the same runnable to
     * removeCallbacks.
     */
    protected Runnable mHideNotifyTask = new HideNotifyRunnable(this);
    Runnable mHideEmptyNotifyTask = new HideEmptyNotifyRunnable(this);
    
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mType must be read before getLayout is called below, because the layout choice depends
        // on it.
        if(getArguments() != null) {
            mType = getArguments().getInt("update_type");
        }
        View rootView = inflater.inflate(getLayout(), container, false);
        mRootView = rootView;
        mNotifyView = (TextView)rootView.findViewById(R.id.aub);
        mEmptyView = (TextView)rootView.findViewById(R.id.j5);
        mPullRefreshList = (PullToRefreshListView)rootView.findViewById(R.id.a3k);
        mListView = mPullRefreshList.getRefreshableView();
        // The footer is added as not selectable. It holds the loading text, the show-more text and
        // the state view that mFooter drives.
        View footerView = inflater.inflate(getFooterLayout(), mListView, false);
        mFootLoading = (TextView)footerView.findViewById(R.id.b3);
        mShowMoreText = (TextView)footerView.findViewById(R.id.b0);
        View footerStateView = footerView.findViewById(R.id.as6);
        mFooter = new LoadMoreFooter(footerStateView);
        mListView.addFooterView(footerView, null, false);
        mNotifyViewHelper = new NotifyViewHelper(rootView.getContext());
        // The notice container is added as a list header view.
        mListView.addHeaderView(mNotifyViewHelper.getContainer());
        Bundle arguments = this.getArguments();
        // -1 remains only when there are no arguments; the activity passes 0.
        mUserId = -1;
        if(arguments != null) {
            mFromMine = arguments.getBoolean("from_mine");
            mUserId = arguments.getLong("user_id");
            mSubType = arguments.getString("sub_msg_type");
        }
        // mContext is set in onCreate, which runs before onCreateView, so the manager receives the
        // hosting activity.
        if(mType == 4) {
            mListMgr = UpdateItemManager.getMessageManager(mContext, mSubType);
        } else {
            mListMgr = UpdateItemManager.getGeneralMessageManager(mContext);
        }
        mListMgr.setLoadStartTime(mFromMine);
        return rootView;
    }
    
    protected int getLayout() {
        if(mType == 4) {
            return R.layout.z3;
        } else {
            return R.layout.z5;
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSpipe = SpipeData.getInstance();
        mAppData = AppData.getInstance();
        // Kept for the manager lookup, the adapter and the host check in onLoadingStoped.
        mContext = this.getActivity();
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first updateList runs before mAdapter exists, so it must pass false. The second
        // call, made after the adapter is set, notifies the adapter and moves to row 0.
        mList.clear();
        updateList(false, -1);
        mAdapter = new MessageListAdapter(mContext, mList, mType, this);
        // The adapter joins view recycling and lifecycle monitoring only if it implements those
        // interfaces.
        if(mAdapter instanceof AbsListView.RecyclerListener) {
            mListView.setRecyclerListener((AbsListView.RecyclerListener)mAdapter);
        }
        if(mAdapter instanceof LifecycleListener) {
            registerLifeCycleMonitor((LifecycleListener)mAdapter);
        }
        mListView.setAdapter(mAdapter);
        mPullRefreshList.setOnRefreshListener(new PullRefreshListener(this));
        mPullRefreshList.setOnScrollListener(new MessageListScrollListener(this));
        mPullRefreshList.setOnViewScrollListener(new NotifyPositionListener(this));
        updateList(true, 0);
        updateLoadingStatus();
        // The listener is added after the first fill, so later load events drive
        // updateLoadingStatus and updateList.
        mListMgr.addListener(this);
        // Starts as false, and onResume flips it once if the app's night mode differs.
        mIsNightMode = false;
        mNotifyRecommandView = (TextView) mRootView.findViewById(R.id.b_o);
        mNotifyRecommandView.setOnClickListener(new NotifyTipClickListener(this));
        if (mType == 4) {
            mEmptyView.setText(getResources().getString(R.string.a37));
        } else {
            mEmptyView.setText(getResources().getString(R.string.a38));
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Runs a refresh that setUserVisibleHint deferred.
        if(mNeedRefreshOnResume) {
            mNeedRefreshOnResume = false;
            refreshList();
        }
        // When night mode has changed, the flag is brought in line and this resume skips the
        // adapter refresh.
        if(mIsNightMode != AppData.isNightMode()) {
            mIsNightMode = !mIsNightMode;
            return;
        }
        if(mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
    
    public void refreshList() {
        // tryLoadMore and onPullRefresh run only on the first call. The flag is set even when
        // onPullRefresh returns early, so a refused first attempt is not retried from here.
        if(!mIsRefreshed) {
            mListMgr.tryLoadMore();
            onPullRefresh();
        }
        mIsRefreshed = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible starts the one-time refresh, or defers it to onResume if the fragment
        // is not active yet.
        if(isVisibleToUser) {
            if(isActive()) {
                refreshList();
            } else {
                mNeedRefreshOnResume = true;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mListMgr != null) {
            mListMgr.removeListener(this);
        }
        if(mNotifyViewHelper != null) {
            mNotifyViewHelper.destroy();
        }
    }

    @Override
    public void onAccountRefreshed() {
        // The empty view updates even when the fragment is hidden. Loading resumes only for a
        // visible fragment with a logged-in user, after switching the manager to that user's id.
        if(isViewValid()) {
            checkEmptyView(mListMgr.isLoading());
        }
        if(!isViewValid() || isHidden()) {
            return;
        }
        if(mSpipe.isLogin()) {
            mListMgr.setUserId(mSpipe.getUserId());
            mListMgr.tryLoadMoreIfEmpty();
        }
    }

    @Override
    public void onLoadingStarted() {
        if(isViewValid()) {
            updateLoadingStatus();
        }
    }

    @Override
    public void onLoadingStoped(boolean dataChanged, int errorCount, int newCount, AdAction adsItem) {
        if(isViewValid()) {
            // Emptiness is read before updateList, so the count and empty notices are skipped when
            // an empty list gets its first items.
            boolean wasEmpty = mList.isEmpty();
            if(dataChanged) {
                updateList(true, -1);
            }
            mLastLoadingStopTime = System.currentTimeMillis();
            // Cases in order: any error shows the error notice; new items scroll to the top and
            // may show a count notice; no new and no changed items show the empty notice;
            // otherwise only an ad tip can appear.
            if(errorCount > 0) {
                showNotify(getString(R.string.xw));
            } else {
                if(newCount > 0) {
                    mListView.setSelection(0);
                    // showEmptyNotify(AdAction) returns true on every path, so any non-null
                    // adsItem suppresses the count notice. For example, newCount 3, no ad, a list
                    // that was not empty and no skip flag shows the count text with 3.
                    if((adsItem == null || !showEmptyNotify(adsItem)) && (!wasEmpty && !mSkipNextUpdateCountNotify)) {
                        showNotify(String.format(getString(R.string.yi), new Object[]{Integer.valueOf(newCount)}));
                    }
                } else if(newCount == 0 && !dataChanged) {
                    if((adsItem == null || !showEmptyNotify(adsItem)) && !wasEmpty) {
                        showEmptyNotify();
                    }
                } else if (adsItem != null) {
                    showEmptyNotify(adsItem);
                }
                // Runs only when hosted by MessageTabActvity and not after an error. Type 5 maps
                // to tab 2, sub type comment to tab 0 and anything else to tab 1, which matches
                // the activity's fragment order.
                if(mContext != null && mContext instanceof MessageTabActvity
                        && !((MessageTabActvity)mContext).isDestroyed()) {
                    int tabIndex;
                    if(this.mType == 5) {
                        tabIndex = 2;
                    } else {
                        String subType = mSubType;
                        byte index;
                        if("comment".equals(subType)) {
                            index = 0;
                        } else {
                            index = 1;
                        }

                        tabIndex = index;
                    }

                    final MessageTabActvity.TabIndexEvent tabIndexEvent = new MessageTabActvity.TabIndexEvent(tabIndex);
                    EventBus.post(tabIndexEvent);
                }
            }
            updateLoadingStatus();
        }
        // Cleared even when the view is gone, so the skip covers at most one finished load.
        mSkipNextUpdateCountNotify = false;
    }

    /**
     * Shows the ad's display text in the recommend tip for displayDuration seconds and hides the
     * regular notice first. It then logs a tips_show event with the ad id and fires the ad's
     * tracking URLs.
     */
    protected boolean showEmptyNotify(AdAction adAction) {
        String notifyText;
        long displayDuration;

        // Returns true on every path, including when nothing is shown.
        if (!isViewValid()) {
            return true;
        }
        mAdsItem = adAction;
        FragmentActivity activity = getActivity();

        if (activity == null || mAdsItem == null || StringUtils.isEmpty(mAdsItem.displayInfo)) {

            return true;
        }
        notifyText = mAdsItem.displayInfo;
        displayDuration = mAdsItem.displayDuration;
        mNotifyRecommandView.setText(notifyText);
        if (mNotifyView != null) {
            mNotifyView.setVisibility(View.GONE);
            mNotifyView.removeCallbacks(mHideNotifyTask);
        }
        mNotifyRecommandView.removeCallbacks(mHideEmptyNotifyTask);
        // displayDuration is in seconds, so a value of 3 posts the hide 3000 ms later. Any earlier
        // pending hide is removed first, so an older timer cannot close the new tip.
        mNotifyRecommandView.postDelayed(mHideEmptyNotifyTask, displayDuration * 1000L);
        mNotifyViewHelper.showView(mNotifyRecommandView);

        //广告日志
         EventLogger.onEvent(activity, "notify",
                 "tips_show", mAdsItem.id,
                 0L);

        AdStats.trackUrls(mAdsItem.trackUrls, getActivity());
        return true;
    }

    /**
     * Hides the ad tip through the notify helper, but only while the view is valid and the tip has
     * been looked up.
     */
    final void doHideEmptyNotify() {
        if (isViewValid() && mNotifyRecommandView != null) {
            mNotifyViewHelper.hideView(mNotifyRecommandView);
        }

    }

    /**
     * Replaces mList with the manager's items. Selection -1 keeps the scroll position, and a value
     * from 0 up to the adapter count moves the list there. notifyAdapter must be false while
     * mAdapter is null.
     */
    protected void updateList(boolean notifyAdapter, int selection) {
        mList.clear();
        mList.addAll(mListMgr.getItems());
        if(notifyAdapter) {
            mAdapter.notifyDataSetChanged();
            if(selection >= 0 && selection <= mAdapter.getCount()) {
                mListView.setSelection(selection);
            }
        }
    }

    protected void showEmptyNotify() {
        showNotify(getString(R.string.xx));
    }

    protected void updateLoadingStatus() {
        boolean loading = mListMgr.isLoading();
        // A load-more run hides the footer and any other load shows the footer's empty state. When
        // idle, the pull spinner is stopped and the footer hidden.
        if(loading) {
            if(mListMgr.isLoadingMore()) {
                if(mPullRefreshList != null) {
                    mPullRefreshList.isRefreshing();
                }

                mFooter.hide();
            } else {
                mFooter.showEmpty();
            }
        } else {
            if(mPullRefreshList != null) {
                mPullRefreshList.onRefreshComplete();
            }

            mFooter.hide();
        }

        this.checkEmptyView(loading);
    }

    protected void checkEmptyView(boolean loading) {
        if(!this.isViewValid()) {
            return;
        }

        // While loading, the empty text stays hidden, so it appears only after a load ends with no
        // items.
        if(loading) {
            mEmptyView.setVisibility(View.GONE);
        } else {
            int visibility;
            if(mList.isEmpty()) {
                visibility = View.VISIBLE;
            } else {
                visibility = View.GONE;
            }

            mEmptyView.setVisibility(visibility);
        }

    }

    protected int getFooterLayout() {
        return R.layout.rt;
    }

    protected void onScrollBottom() {
        // The footer is hidden only where no prompt follows: hiding it and showing the prompt again
        // on every layout pass (this runs from the list's onScroll) laid the list out each frame.
        if(!mListMgr.isLoading()) {
            if(!mListMgr.hasMore()) {
                mFooter.hide();
            } else {
                // Within 1500 ms of the last load end, a retry prompt appears instead of another
                // load starting at once.
                if(System.currentTimeMillis() - mLastLoadingStopTime <= 1500L) {
                    mFooter.showRetryPrompt();
                } else {
                    FragmentActivity activity = this.getActivity();
                    if(activity == null) {
                        return;
                    }

                    // Reaching the bottom loads automatically only on Wi-Fi. Other networks get
                    // the retry prompt, and with no network the footer is hidden.
                    if(NetworkUtils2.isWifi(activity)) {
                        mFooter.hide();
                        onLoadMoreClick();
                    } else if(NetworkUtils2.isNetworkAvailable(activity)) {
                        mFooter.showRetryPrompt();
                    } else {
                        mFooter.hide();
                    }
                }
            }
        }
    }

    protected void onPullRefresh() {
        onPullRefresh(false);
    }

    protected void onPullRefresh(boolean skipNextUpdateCountNotify) {
        if(!isViewValid()) {
            return;
        }

        // Every branch except an actual load ends the pull spinner and shows a notice: already
        // loading, no network, or not logged in. A started load keeps the spinner until
        // onLoadingStoped calls updateLoadingStatus.
        if(mListMgr.isLoading()) {
            if(mPullRefreshList != null) {
                mPullRefreshList.onRefreshComplete();
            }
            showNotify(getString(R.string.y1));
        } else if(!NetworkUtils2.isNetworkAvailable(getActivity())) {
            if(mPullRefreshList != null) {
                mPullRefreshList.onRefreshComplete();
            }
            showNotify(getString(R.string.xr));
        } else if(this.mSpipe.isLogin()) {
            // The flag is set only when a load starts, so a refused pull cannot suppress a later
            // notice.
            this.mSkipNextUpdateCountNotify = skipNextUpdateCountNotify;
            this.mListMgr.loadMore();
        } else {
            PullToRefreshListView pullRefreshList = mPullRefreshList;
            if(pullRefreshList != null) {
                pullRefreshList.onRefreshComplete();
            }

            showNotify(this.getString(R.string.y2));
        }

    }

    protected void showNotify(String text) {
        showNotify(text, 1500L);
    }

    /**
     * Shows the text for duration ms, hiding the ad tip first. The previous hide is cancelled, so
     * back-to-back notices each get their full time. Null text is ignored.
     */
    protected void showNotify(String text, long duration) {
        if(isViewValid() && mNotifyView != null) {
            if(text == null) {
                return;
            }

            clearOtherNotify();
            mNotifyView.removeCallbacks(mHideNotifyTask);
            mNotifyView.setText(text);
            mNotifyView.postDelayed(mHideNotifyTask, duration);
            mNotifyViewHelper.showView(mNotifyView);
        }

    }
    
    void doHideNotify() {
        if(isViewValid() && mNotifyView != null) {
            mNotifyViewHelper.hideView(mNotifyView);
        }
    }

    protected void onLoadMoreClick() {
        // Logged-out users get nothing. Otherwise a type-specific event is logged and the
        // manager's refresh is called.
        if(!this.mSpipe.isLogin()) {
            return;
        }

        if(mType == 4) {
            onEvent("more_message");
        } else if(mType == 5) {
            onEvent("more_notify");
        }

        mListMgr.refresh();
    }

    protected void onEvent(String item) {
        // Events use the category message for type 4 and notification for type 5; other types log
        // nothing.
        if(mType == 4) {
            EventLogger.onEvent(getActivity(), "message", item);
        } else if(mType == 5) {
            EventLogger.onEvent(getActivity(), "notification", item);
        }
    }

    protected void clearOtherNotify() {
        if (mNotifyRecommandView != null) {
            mNotifyRecommandView.setVisibility(View.GONE);
            mNotifyRecommandView.removeCallbacks(mHideEmptyNotifyTask);
        }
    }

    @Override
    public void onUpdateMessageViewClick(int id, int listType, UpdateMessageItem item) {
        if (Logger.debug()) {
            Logger.d("UpdateMessage", "onUpdateMessageViewClick");
        }
        if (item == null) {
            return;
        }
        // A tap is resolved in order. First, the b_r view with an extraOpenUrl opens that URL.
        // Next, any openUrl opens. Finally, list type 4 opens a thread or detail screen, and list
        // type 5 returns without a further action.
        if(id == R.id.b_r && !StringUtils.isEmpty(item.extraOpenUrl)) {
            SchemaRouter.open(mContext, item.extraOpenUrl, null, null);
            return;
        }
        if(!StringUtils.isEmpty(item.openUrl)) {
            SchemaRouter.open(mContext, item.openUrl, null, null);
            return;
        }
        if(listType == 4) {
            // Only the b_p, b_r and b_s views act here, and only for items with a commentState.
            if(id == R.id.b_p || id == R.id.b_r || id == R.id.b_s) {
                if(item.commentState == null) {
                    return;
                }
                // Items with a positive forumId open a thread page through a URL built on the app
                // id schema. Other items open UpdateDetailActivity with the user as JSON, or with
                // null if serializing fails.
                if (item.forumId > 0) {
                    String schema= "snssdk"+SpipeCore.getAppId();
                    UrlBuilder urlBuilder = new UrlBuilder(schema + "://thread_detail/");
                    urlBuilder.addParam("tid", item.forumId);

                    // Items whose type is in TYPE_RANGE_SECOND also pass the commenter and comment
                    // id, and ask the thread page to show the comment dialog.
                    if (UpdateMessageItem.TYPE_RANGE_SECOND.first <= item.type && UpdateMessageItem.TYPE_RANGE_SECOND.second >= item.type) {
                        if (item.user != null) {
                            urlBuilder.addParam("user_id", item.user.userId);
                            urlBuilder.addParam("screen_name", item.user.screenName);
                        }
                        urlBuilder.addParam("dongtai_comment_id", item.dongtaiCommentId);
                        urlBuilder.addParam("show_comment_dialog", 1);
                        urlBuilder.addParam("refer", "click_message");
                    }

                    SchemaRouter.open(mContext, urlBuilder.build(), null, null);
                } else {
                    String userJson = null;
                    if(item.user != null) {
                        try {
                            userJson = item.user.toJson().toString();
                        } catch (Exception e) {
                            userJson = null;
                        }
                    }
                    UpdateDetailActivity.launchDetail(mContext,item.dongtaiId2,item.createTime,item.dongtaiCommentId,userJson);
                }

                // Logging runs after navigation. TYPE_RANGE_THIRD logs click_digg, or
                // click_digg_reply for type 115, and is checked before TYPE_RANGE_SECOND, which
                // logs click_comment.
                if(UpdateMessageItem.TYPE_RANGE_THIRD.first <= item.type &&
                        UpdateMessageItem.TYPE_RANGE_THIRD.second >= item.type) {
                    if(item.type == 115) {
                        onEvent("click_digg_reply");
                        return;
                    }

                    onEvent("click_digg");
                    return;
                }

                if(UpdateMessageItem.TYPE_RANGE_SECOND.first <= item.type
                        && UpdateMessageItem.TYPE_RANGE_SECOND.second >= item.type) {
                    onEvent("click_comment");
                    return;
                }
            }
        } else if(listType == 5) {
            if(item.commentState == null) {
                return;
            }
            if(item.type == 3) {
                if(id == R.id.b_n || id == R.id.b_r) {
                    return;
                }
            } else if(item.type == 43) {
                if(id == R.id.b_n || id == R.id.b2f || id == R.id.b_r || id == R.id.b_s) {
                    return;
                }
            } else if(item.type == 72) {
                if(id == R.id.b_n || id == R.id.b2f || id == R.id.b_r || id == R.id.b_s) {
                    return;
                }
            } else if(item.type == 5) {
                if(id == R.id.b_n || id == R.id.b_r) {
                    return;
                }
            }
        }
    }

    /**
     * The footer's refresh action goes through onLoadMoreClick, so the login check and event
     * logging apply to it too.
     */
    final class LoadMoreFooter extends StateViewHolder {
        public LoadMoreFooter(View view) {
            super(view);
        }

        @Override
        protected final void refresh() {
            UpdateMessageFragment.this.onLoadMoreClick();
        }
    }
}
