/*
 * Base fragment for a pull-to-refresh feed of CellRef cells: mData holds the cells, refreshList
 * filters them and passes them to the FeedAdapter, and user actions (item taps, more-action menus,
 * dislike popups, favorites) are routed to detail pages, ad trackers and action senders. The
 * lifecycle runs in order: onCreateView inflates the subclass layout, onViewCreated binds the
 * notify bar, list, header and footer, and onActivityCreated resets state and registers with
 * CommandHandler, AppData and the EventBus, which onDestroy mostly undoes. A dislike first sets
 * mPendingItem; onDislikeClick then flags and reports the cell and animates or drops its row, and
 * handleCancelDislike can put the last disliked cell back. Query results reach handleMsg on the
 * main-looper WeakHandler and are forwarded only when the subclass implements
 * ArticleQueryListener. Subclasses supply the layout, click handling, querying, event logging and
 * a hook that runs after each refresh.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.ss.android.common.event.EventBus;
import com.ss.android.common.event.EventCallback;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import com.ss.android.article.base.feature.feed.presenter.ArticleQueryObj;
import com.ss.android.article.base.feature.feed.presenter.ArticleQueryListener;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ss.android.common.util.UrlUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model.PlatformItem;
import com.ss.android.digg.DiggBuryHelper;
import com.ss.android.action.BatchActionHelper;
import com.ss.android.article.share.dialog.ShareDialog;
import com.ss.android.ad.AdBackFlowUrls;
import com.ss.android.ad.model.AdsAppItem;
import com.ss.android.ad.action.AdAction;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.auto.entity.Topic;
import com.ss.android.article.base.feature.adapter.FeedAdapter;
import com.ss.android.article.base.feature.adapter.FeedItemListener;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.command.CommandHandler;
import com.ss.android.article.base.feature.detail.presenter.DetailBottomBarPresenter;
import com.ss.android.article.base.feature.feed.FeedPageController;
import com.ss.android.article.base.feature.feed.model.FeedActionItem;
import com.ss.android.article.base.feature.feed.model.FilterWord;
import com.ss.android.article.base.feature.feed.model.Panel;
import com.ss.android.article.base.feature.feed.presenter.AdDislikeReporter;
import com.ss.android.article.base.feature.feed.presenter.CachedFeedData;
import com.ss.android.article.base.feature.feed.presenter.DislikeDialogManagerImpl;
import com.ss.android.article.base.feature.feed.presenter.SubscribedVideoPgcManager;
import com.ss.android.article.base.feature.main.FeedContainer;
import com.ss.android.article.base.feature.model.ActionAd;
import com.ss.android.article.base.feature.model.AppAdv18;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.ArticleAd;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.base.feature.share.ArticleShareHelper;
import com.ss.android.globalcard.ui.view.DiggAnimationView;
import com.ss.android.article.base.ui.HeightAnimator;
import com.ss.android.article.base.ui.NoDataView;
import com.ss.android.article.base.ui.NoDataViewFactory;
import com.ss.android.article.base.ui.NotifyViewHelper;
import com.ss.android.article.base.utils.ActionSendRecorder;
import com.ss.android.article.base.utils.DetailUrlUtils;
import com.ss.adnroid.common.ad.AdEventReporter;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.baseframework.fragment.BaseFragment;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.ui.view.LoadingFlashView;
import com.ss.android.common.ui.view.PinnedHeaderListView;
import com.ss.android.common.util.NetworkMonitor;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.feed.R;
import com.ss.android.model.ItemActionV3;
import com.ss.android.model.ItemIdInfo;
import com.ss.android.model.SpipeItem;
import com.ss.android.event2.EventTypes;
import com.ss.android.newmedia.activity.browser.BrowserActivity;
import com.ss.android.newmedia.app.ListFooter;
import com.ss.android.newmedia.app.PopupToast;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.theme.ThemeUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract feed fragment that acts as its own scroll listener, handler callback, AppData item
 * listener, command refresh listener and adapter item listener. Subclasses must provide
 * getViewLayout, doHandleItemClick, refreshListHook, onEvent and queryData.
 */
public abstract class ArticleListFragment extends BaseFragment implements OnScrollListener, WeakHandler.IHandler,
        com.handmark.pulltorefresh.library.PullToRefreshBase.OnViewScrollListener, AppData.ItemListener, CommandHandler.RefreshListener,
        FeedItemListener {

    /**
     * Notify action codes: doShowNotify stores one as the tag of mNotifyView, and getNotifyAction
     * reads it back so the text and cancel clicks know which notification they belong to.
     */
    protected static final int NOTIFY_NONE = 0;

    protected static final int NOTIFY_APP_ADS = 1;

    protected static final int NOTIFY_DISLIKE = 2;

    /**
     * Auto-hide delay, in milliseconds, used by the plain showNotify overloads.
     */
    protected final static int notify_show_delay_short = 2000;

    /**
     * Duration in milliseconds of the height-collapse animation that plays when a disliked row is
     * removed.
     */
    private final int mAnimationTime = 200;

    protected AppData mAppData;

    protected Context mContext;

    protected View mRootView;

    protected PullToRefreshListView mPullRefreshList;

    protected ListView mListView;

    private LoadingFlashView mEmptyView;

    protected TextView mFootLoading;

    protected SpipeData mSpipe;

    protected ArticleShareHelper mArticleShareHelper;

    protected boolean mIsNightMode = false;

    protected ShareDialog mShareDialog;

    protected String mDefaultAds;

    protected AdsAppItem mAdsAppItem;

    protected boolean mRefreshFromDislike;

    protected TextView mNotifyViewText;

    /**
     * Popups are held through weak references so that these fields alone do not keep a dismissed
     * window reachable.
     */
    protected WeakReference<PopupWindow> mDislikePopRef;
    protected WeakReference<DislikePopup> mDislikePopWindowRef;

    protected NoDataView mNoNetView;
    protected NoDataView mNoDataView;

    /**
     * Cell targeted by the current dislike or more-action interaction; set by handlePopIconClick,
     * handleMoreActionClick and onPanelDislike, and cleared at the end of onDislikeClick.
     */
    protected CellRef mPendingItem = null;
    /**
     * Last cell shown in the dislike notify, kept so that handleCancelDislike can put it back; it
     * is consumed on the first undo attempt.
     */
    protected CellRef mLastDislikedItem = null;
    /**
     * Adapter position recorded by handlePopIconClick alongside mPendingItem.
     */
    protected int mPendingIndex = 0;

    /**
     * Set to the current time by enableLoadMoreTimeStamp for loads started from outside, and to 0
     * otherwise.
     */
    protected long mLastLoadMoreTimestamp = 0;

    protected WindowManager mWindowManager;

    protected DiggBuryHelper mActionHelper;
    protected DiggBuryHelper mArticleActionHelper;
    protected BatchActionHelper batchActionHelper;

    protected DetailBottomBarPresenter mDetailHelper;

    protected DiggAnimationView mDiggAnimationView;

    /**
     * Source list for the adapter; refreshList and the delete callbacks change it in place, and
     * the adapter is then given this same list.
     */
    protected final List<CellRef> mData = new ArrayList<CellRef>();

    /**
     * Cached feed state; its position is passed as the target position when panel, group or ad
     * updates trigger a refresh.
     */
    protected final CachedFeedData mListData = new CachedFeedData();

    protected List<CellRef> mStickDatas;

    protected boolean mIsPullingToRefresh = false;

    protected FeedAdapter mAdapter;

    protected int mReferType = 1;

    protected FeedActionsManager mFeedActionDialogManager;

    protected UgcEventHelper mUgcEventHelper;

    protected NetworkMonitor mNetworkMonitor;

    protected boolean mLastReadLocalEnable;

    /**
     * Handler bound to the main looper with this fragment as its callback, so handleMsg and the
     * posted hide task run on the UI thread; onDestroy clears all of its callbacks and messages.
     */
    protected WeakHandler mHandler = new WeakHandler(Looper.getMainLooper(), this);

    /**
     * Top offset in pixels used by setSelectionFromTop; read from the section_height dimension in
     * onActivityCreated.
     */
    protected int mSectionHeight = 0;

    protected NotifyViewHelper mNotifyViewHelper;

    protected PopupToast mPopupToast;

    protected View mNotifyView;
    protected View mNotifyViewCancelLayout;
    protected View mNotifyViewCancel;
    protected View mNotifyDivider;

    protected DislikeDialogManagerImpl dislikeDialogManager;

    private CommandHandler mCmdHandler;

    /**
     * Created lazily by setSendActionState; until then hasSendAction reports false for every item.
     */
    private ActionSendRecorder<CellRef> mActionSendRecoder;

    /**
     * Cell whose more-action menu was last opened; ensureUgcEventHelper passes it to the helper,
     * and onDislikeClick checks its filter words.
     */
    protected CellRef mCurrentCellRef;

    /**
     * Concern id passed to UgcEventHelper when it is first created; 0 unless a subclass overrides
     * it.
     */
    protected long getConcernId() {
        return 0L;
    }

    /**
     * Returns the action code that doShowNotify stored as the view tag; falls back to NOTIFY_NONE
     * when the notify view is missing or its tag is not an Integer.
     */
    protected int getNotifyAction() {
        int action = NOTIFY_NONE;
        if (mNotifyView != null) {
            Object tagObj = mNotifyView.getTag();
            if (tagObj instanceof Integer) {
                action = (Integer) tagObj;
            }
        }

        return action;
    }

    protected void onCategoryEvent(String tag) {
        onCategoryEvent(tag, true);
    }

    /**
     * The base version ignores includeCategory and passes the tag straight to the subclass
     * onEvent.
     */
    protected void onCategoryEvent(String tag, boolean includeCategory) {
        onEvent(tag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // AppData is fetched here because onActivityCreated and the theme code use mAppData before
        // anything else sets it.
        mAppData = AppData.getInstance();
        View resultView = inflater.inflate(getViewLayout(), container, false);

        // On API 11 and above the inflated layout is returned inside an extra FrameLayout built by
        // wrap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return wrap(resultView);
        }
        return resultView;
    }

    // Wraps the view in a FrameLayout that takes over its layout params.
    ViewGroup wrap(View view) {
        // The new frame adopts any layout params the view already had, so the parent still lays
        // out the frame the same way; the view itself is then made to fill the frame.
        ViewGroup group = new FrameLayout(view.getContext());
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            group.setLayoutParams(params);
        }
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout
                .LayoutParams.MATCH_PARENT));
        group.addView(view);
        return group;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binds views by id and dereferences the results without null checks, so the subclass
        // layout must contain notify_view with its text, cancel and divider children, empty_view
        // and refresh_list.
        super.onViewCreated(view, savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        mRootView = view;

        mNotifyView = mRootView.findViewById(R.id.notify_view);
        mNotifyViewText = (TextView) mNotifyView.findViewById(R.id.notify_view_text);
        mNotifyViewCancelLayout = mNotifyView.findViewById(R.id.notify_view_cancel_layout);
        mNotifyDivider = mNotifyView.findViewById(R.id.notify_divider);
        mNotifyViewCancel = mNotifyView.findViewById(R.id.notify_view_cancel);

        // The listener objects take this fragment and route clicks back to onClickNotifyText and
        // onClickNotifyCancel with the current notify action.
        mNotifyViewCancelLayout.setOnClickListener(new NotifyCancelClickListener(this));
        mNotifyViewText.setOnClickListener(new NotifyTextClickListener(this));

        mEmptyView = (LoadingFlashView) mRootView.findViewById(R.id.empty_view);
        mPullRefreshList = (PullToRefreshListView) mRootView.findViewById(R.id.refresh_list);
        // Lets the user keep scrolling the list while a pull-to-refresh is still running.
        mPullRefreshList.setScrollingWhileRefreshingEnabled(true);
        mListView = mPullRefreshList.getRefreshableView();
        mNotifyViewHelper = new NotifyViewHelper(mRootView.getContext());
        // The NotifyViewHelper container is added as a list header, so it counts in
        // getHeaderViewsCount when positions are converted to child indexes.
        mListView.addHeaderView(mNotifyViewHelper.getContainer());
        mPullRefreshList.setOnScrollListener(this);
        mPullRefreshList.setOnViewScrollListener(this);

        View listFooter = inflater.inflate(R.layout.article_list_footer, mListView, false);
        mFootLoading = (TextView) listFooter.findViewById(R.id.foot_loading);
        mLoadMore = (TextView) listFooter.findViewById(R.id.load_more);
        View loadFootLayout = listFooter.findViewById(R.id.load_foot_layout);
        mFooter = new LoadMoreFooter(loadFootLayout);
        // The footer is added as non-selectable, so taps on it are not delivered as item clicks;
        // it stays hidden until a subclass shows it.
        mListView.addFooterView(listFooter, null, false);
        mFooter.hide();
        if (mListView instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) mListView).setDrawPinnedHeader(false);
        }
    }

    protected TextView mLoadMore;

    /**
     * Footer whose load-more action calls onLoadMoreClick, which by default calls queryData.
     */
    public class LoadMoreFooter extends ListFooter {

        public LoadMoreFooter(View container) {
            super(container);
        }

        @Override
        protected void onLoadMore() {
            onLoadMoreClick();
        }

    }

    /**
     * Empty hook that subclasses can override to add their own list header.
     */
    public void addListHeader() {
    }

    protected LoadMoreFooter mFooter;

    protected abstract int getViewLayout();

    @Override
    public void onStop() {
        super.onStop();
        if (mNoNetView != null) {
            NoDataView.refreshTheme();
        }
        if (mNotifyViewHelper != null) {
            UIUtils.updateLayout(mNotifyViewHelper.getContainer(), -3, 0);
            UIUtils.setViewVisibility(mNotifyView, View.GONE);
            UIUtils.setViewVisibility(mNotifyViewHelper.getContainer(), View.GONE);
        }
    }

    public void showLoadingAnim() {
        if (mEmptyView != null) {
            mEmptyView.startLoading();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mIsLoading = false;
        mIsPullingToRefresh = false;
        mIsNightMode = false;
        mContext = getActivity();
        mSectionHeight = mContext.getResources().getDimensionPixelSize(R.dimen.section_height);
        mData.clear();
        mListData.clear();

        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mActionHelper = new DiggBuryHelper(mContext);
        batchActionHelper = new BatchActionHelper(mContext);
        mNetworkMonitor = new NetworkMonitor(getActivity());
        mSpipe = SpipeData.getInstance();
        mCmdHandler = CommandHandler.getInstance(mContext);
        // The CommandHandler registration and the EventBus registration are reversed in onDestroy.
        mCmdHandler.register(this);
        mAppData.addItemListener(this);
        mFeedActionDialogManager = FeedActionsManager.getInstance();
        dislikeDialogManager = DislikeDialogManagerImpl.getInstance();
        mSubscribedVideoPgcManager = SubscribedVideoPgcManager.getInstance(getActivity());
        EventBus.register(EventTypes.sendNewListEvent, mOnReceiveSendEventCallback);
    }

    @Override
    public void onResume() {
        mLastClickItemIndex = -1;
        if (mNetworkMonitor != null) {
            mNetworkMonitor.refreshNetworkType();
        }
        super.onResume();
        tryRefreshTheme();
        if (dislikeDialogManager != null) {
            dislikeDialogManager.resume();
        }
    }

    @Override()
    public boolean hasSendAction(int category, CellRef item) {
        if (mActionSendRecoder != null) {
            return mActionSendRecoder.hasSent(category, item);
        }
        return false;
    }

    @Override()
    public void setSendActionState(int category, CellRef item, boolean sent) {
        if (mActionSendRecoder == null) {
            mActionSendRecoder = new ActionSendRecorder<CellRef>();
        }
        mActionSendRecoder.setSent(category, item, sent);
    }

    public void hideNoNetView() {
        if (mNoNetView != null) {
            mNoNetView.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the no-network view once, attached to the fragment's root view, hides the loading
     * view if it is visible, and then shows the no-network view with the current theme.
     */
    public void showNoNetView() {
        if (mNoNetView == null) {
            mNoNetView = NoDataViewFactory.create(getActivity(), this.getView(), NoDataViewFactory.ImgOption.ofType(NoDataViewFactory.ImgType.NOT_NETWORK), NoDataViewFactory.TextOption.ofText(getString(R.string.no_network)), null);
        }
        if (mEmptyView != null) {
            if (mEmptyView.getVisibility() == View.VISIBLE)
                mEmptyView.setVisibility(View.GONE);
        }

        mNoNetView.refreshTheme();
        mNoNetView.setVisibility(View.VISIBLE);
    }

    public void hideNoDataView() {
        UIUtils.setViewVisibility(mNoDataView, View.GONE);
    }

    /**
     * Creates the no-data view once, then hides the loading view and shows the no-data view with
     * the current theme.
     */
    public void showNoDataView() {
        if (mNoDataView == null) {
            mNoDataView = NoDataViewFactory.create(getActivity(), this.getView(), NoDataViewFactory.ImgOption.ofType(NoDataViewFactory.ImgType.NOT_FOUND), NoDataViewFactory.TextOption.ofText(getString(R.string.no_data)), null);
        }
        UIUtils.setViewVisibility(mEmptyView, View.GONE);
        mNoDataView.refreshTheme();
        mNoDataView.setVisibility(View.VISIBLE);
    }

    /**
     * Calls onDayNightThemeChanged only when AppData's night mode differs from the mode last
     * applied, and only while the view and activity exist.
     */
    public void tryRefreshTheme() {
        if (isViewValid()) {
            Activity activity = getActivity();
            if (activity != null) {
                boolean isNightMode = mAppData.isNightMode();
                if (mIsNightMode != isNightMode) {
                    mIsNightMode = isNightMode;
                    onDayNightThemeChanged(activity.getResources(), isNightMode);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        if (mPopupToast != null) {
            mPopupToast.dismiss();
        }

        if (mNetworkMonitor != null) {
            mNetworkMonitor.unregister();
        }

        EventBus.unregister(EventTypes.sendNewListEvent, mOnReceiveSendEventCallback);
        mShareDialog = null;
        if (mCmdHandler != null) {
            mCmdHandler.unregister(this);
        }
        if (dislikeDialogManager != null) {
            dislikeDialogManager.release();
        }

        if (mFeedActionDialogManager != null) {
            mFeedActionDialogManager.release();
        }
        mHandler.removeCallbacksAndMessages(null);
        if (mNotifyViewHelper != null) {
            mNotifyViewHelper.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean isPrimaryPage() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!isViewValid()) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int contextType() {
        return 0;
    }

    /**
     * Re-colours the notify bar, footer text, pull-to-refresh header and any placeholder views.
     * Apart from the divider, the views are used without null checks, so this must run after
     * onViewCreated.
     */
    protected void onDayNightThemeChanged(Resources res, boolean isNightMode) {
        if (mNotifyDivider != null) {
            UIUtils.setViewBackground(mNotifyDivider, res, ThemeUtils.getThemedResId(R.color.divider, isNightMode));
        }
        UIUtils.setViewBackground(mNotifyView, res, ThemeUtils.getThemedResId(R.color.notify_background, isNightMode));
        mNotifyViewText.setTextColor(res.getColor(ThemeUtils.getThemedResId(R.color.notify_text_color, isNightMode)));
        mNotifyViewCancel.setBackgroundResource(ThemeUtils.getThemedResId(R.drawable.btn_icon_cancel, isNightMode));
        mFootLoading.setTextColor(res.getColor(ThemeUtils.getThemedResId(R.color.feed_text_c1, isNightMode)));

        mPullRefreshList.getLoadingLayoutProxy().setTextColor(res.getColor(ThemeUtils.getThemedResId(R.color.refresh_text_color, isNightMode)));
        mPullRefreshList.getLoadingLayoutProxy().setTheme(isNightMode);

        if (mNoNetView != null) {
            mNoNetView.refreshTheme();
        }

        if (mNoDataView != null) {
            mNoDataView.refreshTheme();
        }
    }

    /**
     * Reports an embeded_ad click with source 2 and opens the ad through AdAction, which receives
     * both the open url and the web url; a null ad does nothing.
     */
    protected void handleAdClick(Context context, ArticleAd ad) {
        if (ad != null) {
            AdAction.ClickParams adEvent = new AdAction.ClickParams(mContext, "embeded_ad", "click", ad.mAdId, ad.mLogExtra);
            adEvent.source = 2;

            AdAction.openUrl(context, ad.mAdOpenUrl, ad.mAdWebUrl, ad.mTitle, ad.mAdOrientation, adEvent);
        }
    }

    @Override
    public String getCategoryName() {
        return null;
    }

    protected String getGoDetailLabel() {
        return null;
    }

    /**
     * Receives the click after type-specific handling; viewComments has already been forced to
     * false when the article's display type is not 0.
     */
    protected abstract void doHandleItemClick(final int position, CellRef cellRef, View view, boolean isViewComments, boolean isWriteComments);

    @Override
    public void handleItemClick(int position, View view, Object... extra) {
        if (mLastClickItemIndex == position) {
            return;
        }
        boolean isViewComments = false;
        boolean showWriteCommentDialog = false;
        Bundle bundle = null;
        if (extra != null && extra.length > 0) {
            try {
                isViewComments = (boolean) extra[0];
                if (extra.length > 1) {
                    showWriteCommentDialog = (boolean) extra[1];
                }
                bundle = new Bundle();
                bundle.putBoolean("ViewComments", isViewComments);
                bundle.putBoolean("ShowWriteCommentDialog", showWriteCommentDialog);
            } catch (Exception e) {
                Logger.handleException(e);
            }
        }
        handleItemClick(position, view, bundle);
    }

    /**
     * Position of the last handled click, used to ignore repeated clicks on the same row; -1 means
     * none, and onResume resets it to -1.
     */
    protected int mLastClickItemIndex = -1;

    /**
     * Dispatches by cell type. Type 1 article ads and type 16 action ads are tracked and opened,
     * and the method returns. Type 33 live cells open their url through the router and then
     * continue. Article cells try a web view, then an open url, and finally fall through to
     * doHandleItemClick.
     */
    public void handleItemClick(final int position, View view, Bundle bundle) {
        if (mLastClickItemIndex == position) {
            return;
        }
        // The index is recorded before any other check, so a click that opens nothing still blocks
        // the same position until onResume resets it.
        mLastClickItemIndex = position;
        boolean isViewComments = false;
        boolean showWriteCommentDialog = false;
        if (bundle != null) {
            isViewComments = bundle.getBoolean("ViewComments");
            showWriteCommentDialog = bundle.getBoolean("ShowWriteCommentDialog");
        }

        if (mAdapter == null) {
            return;
        }

        // Sends the group-level ad click event (value 0) before the type-specific handling below.
        checkAdGroupClick(position, isViewComments);

        Object itemObj = mAdapter.getItemByPosition(position);
        if (!(itemObj instanceof CellRef)) {
            return;
        }
        CellRef cellRef = (CellRef) itemObj;
        cellRef.disableAdExprie();

        if (cellRef.cellType == 1) {
            ArticleAd ad = cellRef.articleAd;
            if (ad != null) {
                // The click-tracking urls are sent or cached before the ad page is opened.
                AdStats.sendOrCacheUrls(ad.mAdClickTrackUrl, mContext, true);
            }
            handleAdClick(mContext, ad);
            return;
        }
        if (cellRef.cellType == 16) {
            ActionAd ad = cellRef.actionAd;
            if (ad != null) {
                JSONObject creatorObj = new JSONObject();
                try {
                    if (!StringUtils.isEmpty(ad.mLogExtra)) {
                        creatorObj.put("log_extra", ad.mLogExtra);
                    }
                    // JSON or reporting exceptions are swallowed so that the detail page still
                    // opens.
                    AdEventReporter.sendAdEvent(mContext, "embeded_ad", "click", ad.mId, 1L, creatorObj, 2);
                } catch (Exception e) {

                }

                // Action ads with action type 1 also send a feed_call card_show event before the
                // detail page opens.
                if (ad.mActionType == 1) {
                    AdEventReporter.sendAdEvent(mContext, "feed_call", "card_show", ad.mId, ad.mActionType, creatorObj, 2);
                }
                openDetailPage(mContext, ad);
            }
            return;
        }
        if (cellRef.cellType == 0 && cellRef.adType == 3) {
            ActionAd ad = cellRef.actionAd;
            if (ad != null && ad.isValid()) {
                JSONObject creatorObj = new JSONObject();
                try {
                    if (!StringUtils.isEmpty(ad.mLogExtra)) {
                        creatorObj.put("log_extra", ad.mLogExtra);
                    }

                } catch (Exception e) {

                }

            }
        } else if (cellRef.cellType == 33) {
            String url = cellRef.live.url;

            // The live url is normalized by the router before it is opened; handling then
            // continues with the article checks below.
            url = SchemaRouter.normalizeScheme(url);
            SchemaRouter.openUrl(mContext, url, null, null);
        }

        if (!cellRef.isArticle()) {
            return;
        }

        Article article = cellRef.article;
        if (article == null) {
            return;
        }

        // Ad article cells report their click-tracking urls before any page opens.
        if (cellRef.adId > 0) {
            AdStats.sendOrCacheUrls(cellRef.adClickTrackUrl, mContext, true);
        }

        // Web-view articles open in BrowserActivity with swipe and toolbar enabled, the ad id, and
        // the source as title, after a go_detail event. If this throws, the error is logged and
        // handling continues with the open-url path.
        if (article.shouldOpenWithWebView()) {
            try {
                JSONObject json = new JSONObject();
                try {
                    json.put("item_id", article.mItemId);
                    json.put("aggr_type", article.mAggrType);
                } catch (JSONException e) {

                }

                String label = getGoDetailLabel();
                EventLogger.onEvent(getActivity(), "go_detail", label, article.mGroupId, cellRef.adId, json);
                Intent intent = new Intent(mContext, BrowserActivity.class);
                intent.putExtra("use_swipe", true);
                intent.putExtra("show_toolbar", true);
                intent.putExtra("ad_id", cellRef.adId);
                intent.setData(Uri.parse(article.mArticleUrl));
                if (!StringUtils.isEmpty(article.mSource)) {
                    intent.putExtra("title", article.mSource);
                }
                startActivity(intent);
                return;
            } catch (Exception e) {
                Logger.d("ArticleListFragment", "open article for natant_level=4 exception: " + e);
            }
        }

        // Q&A articles without an open url get the wenda detail schema.
        boolean isWenDa = (article.mGroupFlags & 0x40000) > 0 && article.mArticleType == 0;
        if (isWenDa && StringUtils.isEmpty(article.mOpenUrl)) {
            UrlBuilder schemaParser = new UrlBuilder("sslocal://wenda_detail");
            schemaParser.addLongParam("groupid", article.mGroupId);
            schemaParser.addIntParam("group_flags", 262144);
            article.mOpenUrl = schemaParser.build();
        }

        // Holds log_extra when present; it is attached to the open-url success, failure and h5
        // events below.
        JSONObject creatorObj = new JSONObject();
        try {
            if(!StringUtils.isEmpty(cellRef.logExtra)) {
                creatorObj.put("log_extra", cellRef.logExtra);
            }
        } catch (Exception e) {

        }
        if (!StringUtils.isEmpty(article.mOpenUrl)) {
            // The article's stored mOpenUrl is rewritten to include enterfrom_answerid before it
            // is normalized and decorated.
            UrlBuilder schemaParser = new UrlBuilder(article.mOpenUrl);
            schemaParser.addLongParam("enterfrom_answerid", article.mGroupId);
            article.mOpenUrl = schemaParser.build();
            String url = article.mOpenUrl;
            url = SchemaRouter.normalizeScheme(url);
            try {
                String label = getGoDetailLabel();
                if(!StringUtils.isEmpty(label)) {
                    // The goDetail label, when a subclass provides one, is appended as the
                    // enter-from value before the category and item_id parameters are added.
                    url = DetailUrlUtils.appendEnterFrom(url, label, null);
                }
                UrlBuilder urlBuilder = new UrlBuilder(url);
                String categoryName = getCategoryName();
                if (!StringUtils.isEmpty(categoryName)) {
                    urlBuilder.addParam("category", categoryName);
                }
                urlBuilder.addLongParam("item_id", article.mItemId);

                url = urlBuilder.toString();

                // Replace the back url placeholder with the ad back schema.
                if (url.contains("__back_url__")) {
                    UrlBuilder sp = new UrlBuilder(AdBackFlowUrls.feedBackFlowUrl);
                    sp.addLongParam("adId",cellRef.adId);
                    sp.addParam("log_extra",cellRef.logExtra);
                    url = url.replace("__back_url__",sp.build());
                }

                // ugc_detail links get series_id from the host activity's concern_id extra, or -1
                // when that extra is absent.
                if (url.contains("ugc_detail")) {
                    Activity ac = getActivity();
                    if (ac != null) {
                        Intent i = ac.getIntent();
                        long concernId = i == null ? -1L : i.getLongExtra("concern_id", -1L);
                        UrlBuilder sp = new UrlBuilder(url);
                        sp.addParam("series_id", String.valueOf(concernId));
                        url = sp.build();
                    }
                }
                // When the router opens the url, success events are logged and the method returns
                // without calling doHandleItemClick.
                if (SchemaRouter.openUrl(getActivity(), url, null, null)) {
                    EventLogger.onEvent(mContext, "embeded_ad", "open_url_success", cellRef.adId, 1L, creatorObj);
                    if(cellRef.adId > 0) {
                        AdEventReporter.sendAdEvent(mContext, "embeded_ad", "open_url_app", cellRef.adId, 1L, creatorObj, 2);
                    }
                    return;
                }
                // A router failure sends open_url_h5 for ad cells, then leaves the try block, so
                // open_url_fail is also logged and the click falls through to doHandleItemClick.
                if (cellRef.adId > 0) {
                    AdEventReporter.sendAdEvent(mContext, "embeded_ad", "open_url_h5", cellRef.adId, 1L, creatorObj, 2);
                }
            } catch (Exception e) {
                Logger.d("ArticleListFragment", "open article with open_url " + article.mOpenUrl + " " + e);
            }
            EventLogger.onEvent(mContext, "embeded_ad", "open_url_fail", cellRef.adId, 1L, creatorObj);
        } else if (cellRef.adId > 0) {
            EventLogger.onEvent(mContext, "embeded_ad", "open_url_h5", cellRef.adId, 1L, creatorObj);
        }
        // Only display type 0 articles may open straight to comments; every other display type
        // ignores the view-comments flag.
        final boolean viewComments = article.getDisplayType() != 0 ? false : isViewComments;
        doHandleItemClick(position, cellRef, view, viewComments, showWriteCommentDialog);
    }

    /**
     * Opens the action ad's web page in BrowserActivity only when its web url is valid. When
     * AppData allows pre-download, the intent also carries the download url, app name, ad id and
     * log_extra. The context parameter hides the field of the same name.
     */
    public void openDetailPage(Context mContext, final ActionAd ad) {
        if (mContext == null || ad == null)
            return;

        if (UrlUtils.isValidUrl(ad.mWebUrl)) {
            Intent intent = new Intent(mContext, BrowserActivity.class);
            intent.setData(Uri.parse(ad.mWebUrl));
            if (!StringUtils.isEmpty(ad.mWebTitle)) {
                intent.putExtra("title", ad.mWebTitle);
            }

            if (AppData.getInstance().isPreDownloadAllowed()) {
                intent.putExtra("bundle_is_from_app_ad", true);
                intent.putExtra("bundle_app_ad_from", 1);
                intent.putExtra("bundle_download_url", ad.mDownloadUrl);
                intent.putExtra("bundle_download_app_name", ad.mAppName);
                intent.putExtra("bundle_download_app_extra", String.valueOf(ad.mId));
                intent.putExtra("bundle_download_app_log_extra", ad.mLogExtra);
            }

            intent.putExtra("use_swipe", true);
            mContext.startActivity(intent);
        }
    }

    /**
     * Reports an embeded_ad click with value 0 only for article cells that carry a positive group
     * id and a positive ad id. creatorObj is null when the log_extra is empty or could not be
     * added.
     */
    private void checkAdGroupClick(int localPosition, boolean isViewComments) {
        Activity activity = getActivity();
        if (activity == null)
            return;

        Object itemObj = mAdapter.getItemByPosition(localPosition);
        if (!(itemObj instanceof CellRef)) {
            return;
        }
        CellRef cellRef = (CellRef) itemObj;
        if (cellRef.article == null || !cellRef.isArticle() || cellRef.article.mGroupId <= 0) {
            return;
        }

        if (cellRef.adId > 0) {
            JSONObject creatorObj;
            try {
                if (!StringUtils.isEmpty(cellRef.logExtra)) {
                    creatorObj = new JSONObject();
                    creatorObj.put("log_extra", cellRef.logExtra);
                } else {
                    creatorObj = null;
                }
            } catch (Exception e) {
                creatorObj = null;
            }

            AdEventReporter.sendAdEvent(mContext, "embeded_ad", "click", cellRef.adId, 0L, creatorObj, 2);
        }
    }

    @Override
    public void handleMoreActionClick(int position, View view, Object... extra) {
        if (mAdapter == null || mFeedActionDialogManager == null) {
            return;
        }
        Object itemObj = mAdapter.getCellItem(position);
        CellRef cellRef = null;
        if (itemObj instanceof CellRef) {
            cellRef = (CellRef) itemObj;
        }
        if (cellRef == null) {
            return;
        }
        List<FeedActionItem> actionList = cellRef.mActionList;
        if (actionList == null || actionList.size() == 0) {
            return;
        }
        mPendingItem = cellRef;
        mCurrentCellRef = cellRef;
        mClickedPopIcon = view;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int rightOffset = UIUtils.getScreenWidth(getActivity()) - view.getWidth() - location[0];
        mFeedActionDialogManager.setRightOffset(rightOffset);
        mFeedActionDialogManager.show(getActivity(), cellRef, mMoreActionCallback, mWindowFocusChangeListener);
        // The notify auto-hide is cancelled while the menu is open.
        mHandler.removeCallbacks(mHideNotifyTask);
        ensureUgcEventHelper();
        mUgcEventHelper.onEvent("click_more");
    }

    @Override
    public void handlePopIconClick(int position, View view, int type) {
        if (mAdapter == null || dislikeDialogManager == null) {
            return;
        }
        CellRef cellRef = null;
        Object itemObj = mAdapter.getCellItem(position);
        if (itemObj instanceof CellRef) {
            cellRef = (CellRef) itemObj;
        }
        if (cellRef == null) {
            return;
        }
        mPendingItem = cellRef;
        mPendingIndex = position;
        switch (type) {
            case 0: {
                SpipeItem article = cellRef.article;
                if (article == null || article.mGroupId <= 0) {
                    return;
                }
                break;
            }
            case 1:
            case 9:
            case 10:
            case 16:
            case 30:
                if (cellRef.adId <= 0) {
                    return;
                }
                break;
            // Type 44 removes the cell from the list at once, with no dialog, report or undo.
            case 44:
                mData.remove(mPendingItem);
                refreshList();
                return;
            default:
                break;
        }
        mClickedPopIcon = view;
        boolean hasFilterWords = cellRef.filterWords != null && cellRef.filterWords.size() != 0;
        if (hasFilterWords && dislikeDialogManager != null) {
            dislikeDialogManager.show(getActivity(), view, cellRef, mIsNightMode,
                    mWindowFocusChangeListener, dislikeBtnClickListener, getCategoryName());
            mHandler.removeCallbacks(mHideNotifyTask);
        } else {
            showDislikePopWindow(view);
        }
    }

    @Override
    public void handleCommentClick(int position, View view) {
        handleItemClick(position, view, Boolean.TRUE);
    }

    /**
     * Toggles the favourite flag on the pending cell's article; the article is dereferenced
     * without a check, so mPendingItem must carry one. Favouriting sends action 4 and adds one to
     * the count; unfavouriting sends action 5 and clamps the count at 0, so a count of 0 stays 0.
     */
    protected void onFavorClick() {
        if (mPendingItem == null) {
            return;
        }
        SpipeItem item = mPendingItem.article;
        long adId = mPendingItem.adId;
        item.mUserRepin = !item.mUserRepin;

        int action = 0;
        if (item.mUserRepin) {
            onCategoryEvent("favorite_menu", false);
        } else {
            onCategoryEvent("unfavorite_menu", false);
        }
        boolean isNightMode = mAppData.isNightMode();
        if (item.mUserRepin) {
            action = 4;
            item.mRepinCount++;
            showToast(ThemeUtils.getThemedResId(R.drawable.doneicon_popup_textpage, isNightMode), R.string.favorite_tips);
        } else {
            action = 5;
            item.mRepinCount--;
            if (item.mRepinCount < 0) {
                item.mRepinCount = 0;
            }
            showToast(0, R.string.unfavorite_tips);
        }
        // Records when the last favourite toggle happened in AppData.
        mAppData.setLastFavorTime(System.currentTimeMillis());

        // Bound platforms are read to decide which favouriting branch runs below.
        final List<PlatformItem> platforms = java.util.Arrays.asList(mSpipe.getBoundPlatforms());

        if (item.mUserRepin) {
            boolean useDialog = mAppData.isFavorShareEnabled();
            if (useDialog && !platforms.isEmpty()) {
                mActionHelper.sendActionWithTime(action, item, adId);
            } else {
                mActionHelper.sendActionWithTime(action, item, adId); // don't share
                // In this branch a newly favourited Article is also passed to the share helper,
                // when one has been set.
                if (mArticleShareHelper != null && item instanceof Article) {
                    mArticleShareHelper.shareArticle((Article) item, adId);
                }
            }
        } else {
            mActionHelper.sendActionWithTime(action, item, adId); // don't share
        }
        // Notifies the adapter so the row redraws with the new favourite state.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    protected void onVideoDislike() {
    }

    /**
     * Toggles the dislike flag for article cells (type 0) and ad cells (types 1, 9, 10, 16, 30),
     * and always sets it for post cells (type 32); other types count as not disliked. A disliked
     * cell is reported, optionally announced in the notify bar, and removed with an animation when
     * its row is visible, or straight from mData otherwise.
     */
    protected void onDislikeClick(boolean needHideNotify) {
        if (mPendingItem == null) {
            return;
        }

        // for video
        onVideoDislike();

        Article article = null;
        int type = mPendingItem.cellType;

        boolean showAdvanceSubscribeLayout = mCurrentCellRef != null && mCurrentCellRef.hasFilterWords();

        boolean isDislike;
        if (type == 0) {
            article = mPendingItem.article;
            if (article == null)
                return;
            article.mUserDislike = !article.mUserDislike;
            isDislike = article.mUserDislike;
        } else if (type == 10 || type == 1 || type == 30 || type == 9 || type == 16) {
            mPendingItem.dislike = !mPendingItem.dislike;
            isDislike = mPendingItem.dislike;
            long adId = mPendingItem.adId;
            // Ad dislikes log a dislike_menu category event, start an AdDislikeReporter, and send
            // a confirm_with_reason ad event, plus an extra event for download ads (type 10) or
            // call ads (type 16).
            onCategoryEvent("dislike_menu", false);

            AdDislikeReporter reporterRunnable = new AdDislikeReporter(mContext, adId, "dislike");
            reporterRunnable.start();
            JSONObject creatorObj = new JSONObject();
            try {
                creatorObj.put("log_extra", mPendingItem.logExtra);
            } catch (JSONException e1) {
            }
            AdEventReporter.sendAdEvent(mContext, "dislike", "confirm_with_reason", adId, 0L, creatorObj, 2);

            if (type == 10) {
                AdEventReporter.sendAdEvent(mContext, "feed_download_ad", "dislike", adId, 0L, creatorObj, 2);
            } else if (type == 16 && mPendingItem.actionAd != null) {
                AdEventReporter.sendAdEvent(mContext, "feed_call", "dislike", adId, mPendingItem.actionAd.mActionType, creatorObj, 2);
            }
        } else if (type == 32) {
            // Post cells are always treated as disliked here, while the post's own flag is
            // toggled; a post cell with no post returns before anything is sent.
            isDislike = true;
            mPendingItem.dislike = true;
            Topic post = mPendingItem.post;
            if (post == null)
                return;
            post.mUserDislike = !post.mUserDislike;
        } else {
            isDislike = false;
        }
        // The dislike action is queued whenever the pending cell's type supports it, even when
        // this click clears the flag.
        sendDislikeAction();
        boolean dislikeAction = false;
        if (isDislike) {
            sendDislikeEvent(mPendingItem, article);
            if (needHideNotify) {
                showDislikeNotify(mPendingItem);
            }
            boolean remove = true;
            // The adapter index is turned into a list position and compared with the visible
            // range; the child index adds the header count. For example, first visible 5, pending
            // 7 and one header give child index 3.
            int pendingIndex = mAdapter.indexOf(mPendingItem);
            if (pendingIndex >= 0) {
                pendingIndex = mAdapter.getListPosition(pendingIndex);
            }
            int start = mListView.getFirstVisiblePosition();
            int end = mListView.getLastVisiblePosition();
            int childIndex;
            // Animate the visible row away; otherwise drop the item from the data directly.
            if (pendingIndex >= 0 && pendingIndex >= start && pendingIndex <= end
                    && (childIndex = mListView.getHeaderViewsCount() + (pendingIndex - start)) >= 0
                    && childIndex < mListView.getChildCount()) {
                View itemBeDeleted = mListView.getChildAt(childIndex);
                // The visible row shrinks to 1 px over mAnimationTime. The cell stays in mData
                // here, and the adapter keeps the animator for that view while the finish listener
                // takes over.
                ValueAnimator anim = ValueAnimator.ofInt(itemBeDeleted.getHeight(), 1).setDuration(mAnimationTime);
                anim.addListener(new HeightAnimator.HeightAnimatorListener(itemBeDeleted, mOnRemoveAnmatorFinishListener));
                anim.addUpdateListener(new HeightAnimator.HeightUpdateListener(itemBeDeleted));
                anim.start();
                mAdapter.setRemoveAnimator(itemBeDeleted, anim);
                remove = false;
                dislikeAction = true;
            }
            if (remove) {
                // Recorded before the refresh so refreshListHook can see whether a has-more cell
                // (type -1) was present; refreshList resets it to false after the hook.
                mRefreshFromDislike = containsHasMoreRefreshCell();
                mData.remove(mPendingItem);
                refreshList();
                dislikeAction = true;
            }
        }

        // When nothing was removed, for example after an un-dislike, the adapter is only told to
        // redraw.
        if (!dislikeAction && mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        // for consistency of view and status of dislike
        ArticleDbHelper cellManager = ArticleDbHelper.getInstance(mContext);
        // The cached row is removed by type, key and category only for types that CellRef marks as
        // other persistent types.
        if (cellManager != null && CellRef.isOtherPersistentType(type)) {
            cellManager.removeCell(type, mPendingItem.key, mPendingItem.category);
        }
        // Cleared so that later menu or dislike actions need a new target.
        mPendingItem = null;
    }

    /**
     * True when mData has a cell of type -1; onDislikeClick uses this before a direct removal.
     */
    protected boolean containsHasMoreRefreshCell() {
        if (mData != null && mData.size() > 0) {
            for (CellRef item : mData) {
                if (item != null && item.cellType == -1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Logs the dislike with the selected filter-word ids, using the tag confirm_no_reason when
     * none are selected and confirm_with_reason otherwise. It returns early unless info is
     * non-null, which onDislikeClick provides only for article cells.
     */
    private void sendDislikeEvent(CellRef cellRef, ItemIdInfo info) {
        if (cellRef == null || mPendingItem.filterWords == null || info == null) {
            return;
        }
        String tag = "";
        JSONObject json = new JSONObject();
        try {
            json.put("category_name", getCategoryName());
            json.put("itemId", info.mItemId);
            json.put("aggrType", info.mAggrType);
            JSONArray array = new JSONArray();
            for (FilterWord filterWord : mPendingItem.filterWords) {
                if (filterWord.isSelected) {
                    array.put(filterWord.id);
                }
            }
            json.put("filter_words", array);
            tag = array.length() == 0 ? "confirm_no_reason" : "confirm_with_reason";
            if (!StringUtils.isEmpty(cellRef.logExtra)) {
                json.put("log_extra", cellRef.logExtra);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventLogger.onEvent(mContext, "dislike", tag, info.mGroupId, 0L, json);

        if (mCurrentCellRef != null && mCurrentCellRef.hasFilterWords()) {
        }
    }

    /**
     * Stores the cell for undo and shows a tagged NOTIFY_DISLIKE message for 5000 ms; logged-in
     * users get a different tip text.
     */
    protected void showDislikeNotify(CellRef cellRef) {
        if (!isViewValid()) {
            return;
        }
        if (cellRef != null) {
            mLastDislikedItem = cellRef;
            int tipRes = R.string.dislike_hide_tip;
            if (mSpipe != null && mSpipe.isLogin()) {
                tipRes = R.string.dislike_hide_tip_nansheng;
            }
            doShowNotify(NOTIFY_DISLIKE, null, tipRes, true, 5000L, false, R.string.dislike_cancel_tip);
        }
    }

    /**
     * Only NOTIFY_APP_ADS reacts. It tries the item's open url with its package name, falls back
     * to the item's own click handling, logs tips_click, and then drops mAdsAppItem so a second
     * tap does nothing.
     */
    protected void onClickNotifyText(int notifyType) {
        if (!isViewValid()) {
            return;
        }
        switch (notifyType) {
            case NOTIFY_APP_ADS:
                FragmentActivity activity = getActivity();
                if (activity != null && mAdsAppItem != null) {
                    if (SchemaRouter.openUrl(activity, mAdsAppItem.openUrl, mAdsAppItem.packageName, null)) {

                    } else {
                        mAdsAppItem.handleClick(activity);
                    }
                    EventLogger.onEvent(activity, "notify", "tips_click", mAdsAppItem.id, 0L);
                }
                mAdsAppItem = null;
                break;
            default:
                break;
        }
    }

    /**
     * Only NOTIFY_DISLIKE has a cancel action, which undoes the last dislike.
     */
    protected void onClickNotifyCancel(int notifyType) {
        if (!isViewValid()) {
            return;
        }
        switch (notifyType) {
            case NOTIFY_DISLIKE:
                handleCancelDislike();
                break;
            default:
                break;
        }
    }

    /**
     * Takes mLastDislikedItem once and reinserts it into mData. The walk assumes newest-first
     * order by behotTime: it counts cells at least as new as the one being restored and stops at
     * the first older cell. It aborts if the cell, or for articles the same group, is still
     * present. For example, times 30, 25, 10 with a cell at 20 insert it at index 2.
     */
    private void handleCancelDislike() {
        CellRef cell = mLastDislikedItem;
        mLastDislikedItem = null;

        if (cell == null || mData == null || mAdapter == null) {
            return;
        }

        int index = 0;
        if (cell.cellType == 0) {
            Article article = cell.article;
            if (article == null || !article.mUserDislike) {
                return;
            }

            for (CellRef item : mData) {
                if (item.behotTime < cell.behotTime) {
                    break;
                }
                if (item == cell || item.article != null && article != null && item.article.mGroupId == cell.article.mGroupId) {
                    return;
                }
                index++;
            }
            if (index > mData.size()) {
                return;
            }

            article.mUserDislike = false;
            // Action 10 is sent for the article after its dislike flag is cleared.
            mActionHelper.sendActionWithTime(10, article, cell.adId);
        } else {
            for (CellRef item : mData) {
                if (item.behotTime < cell.behotTime) {
                    break;
                }
                if (item == cell) {
                    return;
                }
                index++;
            }
            if (index > mData.size()) {
                return;
            }
            cell.dislike = false;
        }

        // Download ads (type 10) and call ads (type 16) also report an undislike event.
        if (cell.cellType == 10) {
            AdEventReporter.sendAdEventWithLogExtra(mContext, "feed_download_ad", "undislike", cell.appAdv18.mId, cell.appAdv18.mLogExtra, 2);
        } else if (cell.cellType == 16 && cell.actionAd != null) {
            AdEventReporter.sendAdEventWithValue(mContext, "feed_call", "undislike", cell.actionAd.mId, cell.actionAd.mActionType, cell.actionAd.mLogExtra, 2);
        }

        // Because the dislike flag is now cleared, the refresh keeps the reinserted cell.
        mData.add(index, cell);

        refreshList();
    }

    protected boolean getRemoveDislikedItem() {
        return true;
    }

    @Override
    public void handleMsg(Message msg) {
        // Results of the article queries: 10012 when a query goes to the network, 10 and 11 when
        // it succeeded or failed.
        if (!(this instanceof ArticleQueryListener) || !(msg.obj instanceof ArticleQueryObj)) {
            // Runs on the main looper; subclasses that do not implement ArticleQueryListener, and
            // messages without an ArticleQueryObj, are ignored.
            return;
        }
        ArticleQueryListener listener = (ArticleQueryListener) this;
        ArticleQueryObj queryObj = (ArticleQueryObj) msg.obj;
        switch (msg.what) {
            case 10012:
                listener.onQueryNetwork(queryObj);
                break;
            case 10:
                listener.onArticleListReceived(true, queryObj);
                break;
            case 11:
                listener.onArticleListReceived(false, queryObj);
                break;
            default:
                break;
        }
    }

    /**
     * Loading flag for subclasses; reset to false in onActivityCreated.
     */
    public boolean mIsLoading = false;

    /**
     * Called by refreshList after the adapter has been updated and before mRefreshFromDislike is
     * reset.
     */
    abstract protected void refreshListHook();

    protected abstract void onEvent(String type);

    /**
     * Refreshes with no target position (-1) and keepPosition true.
     */
    protected final int refreshList() {
        return refreshList(-1, true);
    }

    protected final int refreshList(int localPosition) {
        return refreshList(localPosition, true);
    }

    /**
     * Tags every current child view with view_type_item_view_reuse; refreshList calls this when
     * keepPosition is false.
     */
    public void setItemViewReuseTag() {
        if (mListView != null) {
            int childCount = mListView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = mListView.getChildAt(i);
                child.setTag(R.id.view_type_item_view_reuse, true);
            }
        }
    }

    /**
     * Removes deleted or disliked articles and posts, disliked ads, hidden download ads and
     * expired ads, then passes mData to the adapter. It returns the target's new index, so with
     * cells A, B, C, target 2 and B removed, it returns 1. With no removals, keepPosition chooses
     * between setData (true) and notifyDataSetChanged (false).
     */
    protected final int refreshList(int localPosition, boolean keepPosition) {
        boolean changed = true;
        if (mData != null) {
            if (!keepPosition) {
                setItemViewReuseTag();
            }
            CellRef targetItem = null;
            // The target cell is captured before any removal so that its new index can be found
            // afterwards.
            if (localPosition >= 0 && localPosition < mData.size()) {
                targetItem = mData.get(localPosition);
            }
            // Subclasses may return false to keep disliked articles and posts in the list; deleted
            // ones are removed either way.
            boolean isRemoveDis = getRemoveDislikedItem();
            boolean isChanged = false;
            Iterator<CellRef> iterator = mData.iterator();
            while (iterator.hasNext()) {
                CellRef item = iterator.next();
                if (item == null) {
                    continue;
                }
                boolean removed = false;
                if (item.cellType == 0) {
                    if (item.isArticle() && item.article != null
                            && (item.article.mDeleted || (isRemoveDis && item.article.mUserDislike))) {
                        iterator.remove();
                        removed = true;
                    }
                } else if (item.cellType == 10) {
                    if (item.dislike) {
                        iterator.remove();
                        removed = true;
                    } else {
                        AppAdv18 adv = item.appAdv18;
                        if (adv != null && adv.checkHide(mContext)) {
                            iterator.remove();
                            removed = true;
                        }
                    }
                } else if (item.cellType == 1 || item.cellType == 9
                        || item.cellType == 16 || item.cellType == 30) {
                    if (item.dislike) {
                        iterator.remove();
                        removed = true;
                    }
                } else if (item.cellType == 32) {
                    Topic post = item.post;
                    if (post != null && (post.mDeleted || (isRemoveDis && post.mUserDislike))) {
                        iterator.remove();
                        removed = true;
                    }
                }
                // The ad expiry is checked for every non-null cell. An expired cell is removed if
                // no earlier rule removed it, and AppData is told in both cases.
                item.ensureAdExpire();
                if (item.ad_has_expire) {
                    if (!removed) {
                        iterator.remove();
                    }
                    mAppData.onAdCellRemoved(item);
                    removed = true;
                }
                if (removed) {
                    isChanged = true;
                }
            }

            // Keep the position of the previously targeted item after removals.
            if (isChanged) {
                if (targetItem != null) {
                    int index = mData.indexOf(targetItem);
                    if (index >= 0) {
                        localPosition = index;
                    }
                }
            } else {
                changed = keepPosition;
            }

            if (mAdapter != null) {
                // Subclass hook that sees the filtered list just before the adapter receives it.
                futureResolveData(mData);
                if (changed) {
                    mAdapter.setData(mData);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }
            refreshListHook();
            mRefreshFromDislike = false;

            // The loading view is hidden only when setData ran.
            if (mEmptyView != null && mEmptyView.getVisibility() == View.VISIBLE && changed) {
                mEmptyView.setVisibility(View.GONE);
            }

            // The no-network view appears only when the list is empty and no network is available;
            // otherwise it is hidden.
            if (mData.isEmpty() && !NetworkUtils2.isNetworkAvailable(getActivity())) {
                showNoNetView();
            } else {
                hideNoNetView();
            }
        }
        return localPosition;
    }

    protected void futureResolveData(List<CellRef> cellRefs){
    }

    /**
     * Creates the toast lazily and does nothing when the activity is gone; the toast is anchored
     * to the list view.
     */
    protected void showToast(int icon, int textId) {
        if (mPopupToast == null) {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            mPopupToast = new PopupToast(activity);
        }

        if (mListView != null) {
            mPopupToast.show(mListView, icon, textId);
        }
    }

    /**
     * Hides the notify view; doShowNotify posts it after its interval, and it is removed whenever
     * a notification is re-shown, hidden or covered by a dialog.
     */
    protected Runnable mHideNotifyTask = new HideNotifyTask(this);

    protected void doHideNotify() {
        doHideNotify(0);
    }

    /**
     * Cancels any pending auto-hide and asks the helper to hide the notify view, provided the view
     * is valid and exists.
     */
    protected void doHideNotify(int delay) {
        if (isViewValid() && mNotifyView != null) {
            mHandler.removeCallbacks(mHideNotifyTask);
            mNotifyViewHelper.hideView(mNotifyView);
        }
    }

    protected void showNotify(int textResId) {
        showNotify(textResId, true);
    }

    /**
     * Plain notifications use NOTIFY_NONE, no cancel button, and the short delay when auto-hiding.
     */
    protected void showNotify(int textResId, boolean autoHide) {
        doShowNotify(NOTIFY_NONE, null, textResId, autoHide, notify_show_delay_short, false, 0);
    }

    protected void showNotify(String text) {
        showNotify(text, true);
    }

    protected void showNotify(String text, boolean autoHide) {
        doShowNotify(NOTIFY_NONE, text, 0, autoHide, notify_show_delay_short, false, 0);
    }

    /**
     * Checks in order: the feed container may veto, the view must be valid, and there must be a
     * text or a positive resource id. It then tags the view, cancels the previous auto-hide, sets
     * the text (a string wins over a resource id), shows or hides the cancel layout, and
     * optionally posts the hide task.
     */
    protected void doShowNotify(int notifyAction, String text, int textResId, boolean autoHide,
                                long interval, boolean showCancel, int cancelTextResId) {
        Context context = mContext;
        if (context instanceof FeedContainer) {
            FeedContainer callback = (FeedContainer) context;
            if (!callback.canShowNotify()) {
                return;
            }
        }

        if (!isViewValid()) {
            return;
        }

        if (mNotifyView == null || (text == null && textResId <= 0)) {
            return;
        }

        mNotifyView.setTag(notifyAction);

        mHandler.removeCallbacks(mHideNotifyTask);

        if (text != null) {
            mNotifyViewText.setText(text);
        } else {
            mNotifyViewText.setText(textResId);
        }

        UIUtils.setViewVisibility(mNotifyViewCancelLayout, showCancel ? View.VISIBLE : View.GONE);

        mNotifyViewHelper.showView(mNotifyView);
        if (autoHide) {
            mHandler.postDelayed(mHideNotifyTask, interval);
        }
    }

    /**
     * Hides any current notification and loads the default text once. With autoHide false and a
     * positive timeout, the text comes from tipsTemplate with %s replaced by the timeout (for
     * example, "wait %s" with 3 becomes "wait 3") or from tipsText, is shown for displaySeconds
     * seconds, and is logged and tracked. Otherwise the default text is shown for 4000 ms.
     */
    protected void showNotify(AdsAppItem item, boolean autoHide, int timeout) {
        if (!isViewValid()) {
            return;
        }

        mAdsAppItem = item;
        if (mNotifyView != null) {
            mNotifyView.setVisibility(View.GONE);
            mHandler.removeCallbacks(mHideNotifyTask);
        }

        if (StringUtils.isEmpty(mDefaultAds)) {
            mDefaultAds = getString(R.string.default_top_tips);
        }
        if (!autoHide && timeout > 0) {
            FragmentActivity activity = getActivity();
            if (activity != null && item != null) {
                String text = "";
                if (!StringUtils.isEmpty(item.tipsTemplate)) {
                    text = item.tipsTemplate.replace("%s", String.valueOf(timeout));
                } else if (!StringUtils.isEmpty(item.tipsText)) {
                    text = item.tipsText;
                }
                if (!StringUtils.isEmpty(text)) {
                    doShowNotify(NOTIFY_APP_ADS, text, 0, true, item.displaySeconds * 1000L, false, 0);
                    EventLogger.onEvent(activity, "notify", "tips_show", item.id, 0L);
                    AdStats.trackUrls(item.trackUrls, getActivity());
                }
            }
        } else {
            doShowNotify(NOTIFY_NONE, mDefaultAds, 0, true, 4000L, false, 0);
        }
    }

    /**
     * Passing -1 as the timeout always takes the default-text branch.
     */
    protected void showNotify(AdsAppItem item, boolean autoHide) {
        showNotify(item, autoHide, -1);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        mLastScrollState = scrollState;
        if (scrollState != OnScrollListener.SCROLL_STATE_IDLE) {
            if (mNotifyView != null && mNotifyViewCancelLayout != null && mNotifyView.getVisibility() == View.VISIBLE) {
                if (mNotifyViewCancelLayout.getVisibility() != View.VISIBLE) {
                    mHideNotifyTask.run();
                }
            }
        }
    }

    protected int mLastScrollState = OnScrollListener.SCROLL_STATE_IDLE;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mContext instanceof FeedContainer) {
            FeedContainer callback = (FeedContainer) mContext;
            callback.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onViewScrollChanged(int t, int oldt, int x, int oldx) {
        if (mNotifyViewHelper != null) {
            mNotifyViewHelper.updatePosition(mPullRefreshList, x, t);
        }
    }

    protected void onLoadMoreClick() {
        queryData();
    }

    /**
     * Re-filters the list once a dismissed item is flagged, but only while the view exists.
     */
    void deleteDismissedItem() {
        if (isViewValid()) {
            refreshList();
        }
    }

    protected abstract void queryData();

    /**
     * Anchor view of the last popup or menu that was opened.
     */
    View mClickedPopIcon;

    /**
     * Each listener is a separate object holding this fragment, built when the fragment is
     * constructed.
     */
    protected View.OnClickListener mFavorListener = new FavorListener(this);

    protected View.OnClickListener mDislikeListener = new DislikeListener(this);

    protected View.OnClickListener mOnCloseDlgListener = new CloseDlgListener(this);

    EventCallback mMoreActionCallback = new MoreActionCallback(this);

    /**
     * Outside-triggered loads record the current time; internal loads reset the stamp to 0.
     */
    protected void enableLoadMoreTimeStamp(boolean isFromOutside) {
        mLastLoadMoreTimestamp = isFromOutside ? System.currentTimeMillis() : 0;
    }

    protected AdapterView.OnItemClickListener mItemClick = new ListItemClickListener(this);

    /**
     * Scrolls to a data position only when its list row, offset by the headers, lies outside the
     * visible range, and places it mSectionHeight pixels from the top. Rows past the end must also
     * be below getCount. Out-of-range positions, or a missing adapter, do nothing.
     */
    protected void setSelectionFromTop(int localPosition) {
        if (mAdapter == null || localPosition < 0 || localPosition >= mData.size()) {
            return;
        }
        int index = mAdapter.getListPosition(localPosition);
        if (index >= 0) {
            index += mListView.getHeaderViewsCount();
            int start = mListView.getFirstVisiblePosition();
            int end = mListView.getLastVisiblePosition();
            if (index < start || (index > end && index < mListView.getCount())) {
                mListView.setSelectionFromTop(index, mSectionHeight);
            }
        }
    }

    /**
     * Queues a dislike ItemActionV3 with the selected filter-word ids and the cell's action extra.
     * Item id and aggregation type are filled only for article cells, and display type 3 adds the
     * ad id, log_extra and whether the cell was read (readTimeStamp above 0).
     */
    private void sendDislikeAction() {
        if (mPendingItem == null) {
            return;
        }
        if (CellRef.isSupportDislikeType(mPendingItem.cellType)) {
            long groupId = mPendingItem.getId();
            long itemId = 0;
            int aggrType = 0;
            if (mPendingItem.isArticle()) {
                itemId = mPendingItem.article.mItemId;
                aggrType = mPendingItem.article.mAggrType;
            }
            int displayType = mPendingItem.getItemActionV3Type();
            long timeStamp = System.currentTimeMillis();
            JSONObject extraJson = new JSONObject();
            try {
                extraJson.put("extra", mPendingItem.actionExtra);
                JSONArray array = new JSONArray();
                if (mPendingItem.filterWords != null) {
                    for (FilterWord filterWord : mPendingItem.filterWords) {
                        if (filterWord.isSelected) {
                            array.put(filterWord.id);
                        }
                    }
                }
                extraJson.put("filter_words", array);
                if (displayType == 3) {
                    extraJson.put("ad_id", mPendingItem.getAdId());
                    extraJson.put("clicked", mPendingItem.readTimeStamp > 0);
                    extraJson.put("log_extra", mPendingItem.logExtra);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.e("ArticleListFragment", "exception in sendDislikeAction : " + e.toString());
            }
            String extra = extraJson.toString();
            ItemActionV3 action = new ItemActionV3("dislike", new ItemIdInfo(groupId, itemId, aggrType), displayType, timeStamp, extra);

            this.batchActionHelper.addAction(action, mPendingItem.getSpipeItem());
        }
    }

    /**
     * Called when a row's removal animation ends.
     */
    private HeightAnimator.HeightAnimationCallback mOnRemoveAnmatorFinishListener = new RemoveAnimatorFinishListener(this);

    /**
     * Registered on the EventBus for sendNewListEvent in onActivityCreated and unregistered in
     * onDestroy.
     */
    protected EventCallback mOnReceiveSendEventCallback = new SendEventCallback(this);

    @Override
    public void onPanelDislike(long panelId, boolean needHideNotify) {
        if (!isViewValid() || panelId <= 0 || mData == null || mData.isEmpty()) {
            return;
        }
        mPendingItem = null;
        boolean isDisliked = false;
        for (CellRef cellRef : mData) {
            if (cellRef == null || !cellRef.isPanel() || cellRef.dislike) {
                continue;
            }
            Panel panel = cellRef.panel;
            if (panel == null || panel.isDelete || panel.id != panelId) {
                continue;
            }
            panel.isDelete = true;
            cellRef.dislike = true;
            mPendingItem = cellRef;
            isDisliked = true;
            break;
        }
        if (mAdapter != null && isDisliked) {
            onDislikeClick(needHideNotify);
        }
    }

    @Override
    public void onPanelRefresh(long panelId) {
        if (!isViewValid() || panelId <= 0 || mData == null || mData.isEmpty()) {
            return;
        }
        boolean dataChanged = false;
        for (CellRef cellRef : mData) {
            if (cellRef == null || !cellRef.isPanel() || cellRef.dislike) {
                continue;
            }
            Panel panel = cellRef.panel;
            if (panel == null || panel.isDelete || panel.id != panelId) {
                continue;
            }
            panel.lastTimestamp = 0;
            dataChanged = true;
        }
        if (mAdapter != null && dataChanged && isActive()) {
            refreshList(mListData.position, true);
        }
    }

    @Override
    public void onGroupUpdate(SpipeItem item) {
        if (item instanceof Article) {
            Article cur = (Article) item;
            long groupId = cur.mGroupId;
            if (groupId <= 0) {
                return;
            }
            if (mData == null || mData.isEmpty()) {
                return;
            }

            boolean hasDeleted = false;
            boolean hasReplaceItem = false;
            for (int i = 0; i < mData.size(); ++i) {
                CellRef cell = mData.get(i);
                if (cell != null && cell.cellType == 0) {
                    Article a = cell.article;
                    if (a == null) {
                        continue;
                    }
                    if (a.mGroupId == groupId) {
                        hasReplaceItem = true;
                        if (a != cur) {
                            a.updateItemFields(cur);
                        }
                        break;
                    }
                    if (a.mDeleted) {
                        hasDeleted = true;
                    }
                }
            }

            if ((!hasReplaceItem && !hasDeleted) || !isActive()) {
                return;
            }
            refreshList(mListData.position, hasDeleted);
        }
    }

    @Override
    public void onGroupDeleted(SpipeItem item) {
        if (item == null || item.mGroupId <= 0) {
            return;
        }
        if (mData == null || mData.isEmpty()) {
            return;
        }
        boolean changed = false;
        for (CellRef cell : mData) {
            if (cell != null && cell.cellType == 0) {
                Article a = cell.article;
                if (a == null) {
                    continue;
                }
                if (!a.mDeleted && a.mGroupId == item.mGroupId) {
                    a.mDeleted = true;
                    changed = true;
                }
            }
        }
        if (mAdapter != null && changed && isActive()) {
            refreshList(mListData.position, true);
        }
    }

    @Override
    public void onAdDeleted(long adId) {
        if (adId <= 0) {
            return;
        }
        if (mData == null || mData.isEmpty()) {
            return;
        }
        boolean changed = false;
        Iterator<CellRef> iterator = mData.iterator();
        while (iterator.hasNext()) {
            CellRef item = iterator.next();
            if (item == null) {
                continue;
            }
            if (item.getAdId() > 0 && item.getAdId() == adId) {
                changed = true;
                iterator.remove();
                mAppData.onAdCellRemoved(item);
            }
        }
        if (mAdapter != null && changed && isActive()) {
            refreshList(mListData.position, true);
        }
    }

    /**
     * Passed to the more-action and dislike dialogs when they are shown.
     */
    FeedPageController.Callback2 mWindowFocusChangeListener = new WindowFocusListener(this);

    /**
     * Creates the helper once, using the category, concern id and refer type from the first call;
     * later calls only update the cell it reports on.
     */
    final void ensureUgcEventHelper() {
        if (mUgcEventHelper == null) {
            mUgcEventHelper = new UgcEventHelper(this.getActivity(), mCurrentCellRef,
                    getCategoryName(),
                    getConcernId(), mReferType);
        }
        mUgcEventHelper.setCellRef(mCurrentCellRef);
    }

    /**
     * True only when both the fragment's local flag and AppData's last-read setting are enabled.
     */
    protected boolean IsLastReadEnable() {
        return mLastReadLocalEnable && mAppData.isLastReadEnabled();
    }

    /**
     * Passed to the dislike dialog as its filter callback.
     */
    protected DislikeDialog.FilterCallback dislikeBtnClickListener = new DislikeBtnClickListener(this);

    /**
     * Shows the simple dislike popup to the left of the anchor, p_6 away from it, and centred on
     * the anchor's padded content height; both margins are clamped at 0. For example, an anchor at
     * x=900 with 10 px left padding, a 300 px popup and dx=12 gives a left margin of 598.
     */
    private void showDislikePopWindow(View view) {
        Activity activity = getActivity();
        if (activity == null || view == null) {
            return;
        }

        DislikePopup dislikePopWindow = new DislikePopup(activity);
        dislikePopWindow.setReasonClickListener(mDislikeListener);
        mDislikePopWindowRef = new WeakReference<DislikePopup>(dislikePopWindow);
        int[] locSource = new int[2];
        view.getLocationOnScreen(locSource);
        // Place the window left of the anchor, vertically centred on its content.
        int dx = activity.getResources().getDimensionPixelSize(R.dimen.p_6);
        int leftMargin = locSource[0] - dislikePopWindow.getContentWidth() + view.getPaddingLeft() - dx;
        int topMargin = locSource[1] - dislikePopWindow.getContentHeight() / 2 + view.getPaddingTop() + (view.getHeight() - view.getPaddingTop() - view.getPaddingBottom()) / 2;
        if (leftMargin < 0) {
            leftMargin = 0;
        }
        if (topMargin < 0) {
            topMargin = 0;
        }
        dislikePopWindow.showAt(view, leftMargin, topMargin);
    }

    protected boolean mShowTopPgcList;
    /**
     * Obtained in onActivityCreated from the activity context.
     */
    protected SubscribedVideoPgcManager mSubscribedVideoPgcManager;

}
