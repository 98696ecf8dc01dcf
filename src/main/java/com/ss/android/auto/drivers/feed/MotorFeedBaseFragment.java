/*
 * Base for feed list fragments that load cards from a server URL supplied by a subclass, turn the
 * reply into list models and keep cells already shown in step with events from other screens.
 * onActivityCreated finds the views, creates the impression tracker and then builds the
 * RefreshManager with its proxies, so the adapter binding done there can reach the tracker.
 * buildRequest forms the request URL and parseResponse turns a reply into SimpleModel items
 * stamped with this page's context. loadMode records what triggered a load: buildRequest fills it
 * in from the refresh mode when it is unset, it selects both the tt_from parameter and the
 * load_refresh operation, and reportLoadRefresh resets it to -1. Handlers subscribed on the event
 * bus from onActivityCreated until onDestroy patch digg, comment, follow and deletion state, and
 * most other methods are overridable hooks that do nothing by default.
 */
package com.ss.android.auto.drivers.feed;

import android.location.Address;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.article.common.impression.ImpressionGroup;
import com.bytedance.article.common.impression.ImpressionItem;
import com.bytedance.article.common.impression.ImpressionView;
import com.bytedance.common.utility.DigestUtils;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.feature.feed.activity.DislikeDialog;
import com.ss.android.article.base.feature.feed.helper.FeedModelConverter;
import com.ss.android.article.base.feature.feed.event.EventDetailNotify;
import com.ss.android.article.base.feature.feed.event.EventId;
import com.ss.android.article.base.feature.feed.event.EventExit;
import com.ss.android.article.base.feature.feed.manager.FeedDataCache;
import com.ss.android.article.base.feature.feed.presenter.DislikePopupManager;
import com.ss.android.article.base.feature.feed.ui.CommonEmptyView;
import com.ss.android.article.common.share.utils.ShareDialogHelper.ShareDialogBuilder;
import com.ss.android.article.common.event.NameHolder;
import com.ss.android.article.common.event.RangeInfo;
import com.ss.android.article.share.adapter.ShareDataAdapter;
import com.ss.android.article.share.adapter.ShareMedia;
import com.ss.android.article.share.entity.BaseShareContent;
import com.ss.android.article.share.entity.ShareImageBean;
import com.ss.android.auto.commentpublish.view.CommentPublishDialog;
import com.ss.android.auto.config.comment.CommentTextProvider;
import com.ss.android.auto.drivers.cellinfo.CellInfoUtils;
import com.ss.android.auto.sharedialog.DialogModel;
import com.ss.android.auto.sharedialog.ShareModels;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.basicapi.framework.view.DongKaKaRefreshHeader;
import com.ss.android.basicapi.ui.datarefresh.RefreshCallback;
import com.ss.android.basicapi.ui.datarefresh.RefreshManager;
import com.ss.android.basicapi.ui.datarefresh.defaultimpl.FooterModel;
import com.ss.android.basicapi.ui.datarefresh.api.RequestBuilder;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.ServerBean;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.basicapi.ui.swipetoloadlayout.SwipeToLoadLayout;
import com.ss.android.basicapi.ui.view.ScrollableContainer;
import com.ss.android.basicapi.ui.view.ScrollableContainerHost;
import com.ss.android.baseframework.ui.status.StatusDrawables;
import com.ss.android.common.location.LocationHelper;
import com.ss.android.common.ui.view.LoadingFlashView;
import com.ss.android.event.EventFragment;
import com.ss.android.event.EventLoadRefresh;
import com.ss.android.event.UgcCommentEvent;
import com.ss.android.event.UgcDiggEvent;
import com.ss.android.impression.OnPackImpressionsListener;
import com.ss.android.globalcard.bean.MotorDislikeInfoBean;
import com.ss.android.globalcard.bean.ShareInfoBean;
import com.ss.android.globalcard.cell.thread.FeedItemAdapter;
import com.ss.android.globalcard.event.StatusInfo;
import com.ss.android.globalcard.impression.CardHandlerRegistry;
import com.ss.android.globalcard.impression.ThreadImpressionManager;
import com.ss.android.globalcard.cardclick.BaseCardHandler;
import com.ss.android.globalcard.visibility.PageViewHolder;
import com.ss.android.globalcard.visibility.RefreshableVisibility;
import com.ss.android.globalcard.visibility.VisibilityBinder;
import com.ss.android.globalcard.simplemodel.DriversVideoModel;
import com.ss.android.globalcard.simplemodel.FeedBaseModel;
import com.ss.android.globalcard.simplemodel.IFeedFollowModel;
import com.ss.android.globalcard.simplemodel.MotorThreadCellModel;
import com.ss.android.globalcard.simplemodel.callback.IPlayModel;
import com.ss.android.globalcard.util.ClickCallbackKeys;
import com.ss.android.impression.ImpressionHelper;
import com.ss.android.logpb.LogPbUtils;
import com.ss.android.messagebus.EventBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.model.ItemType;
import com.ss.android.model.SpipeItem;
import com.ss.android.newmedia.config.app.remote.MotorMainConfig;
import com.ss.android.share.ShareEventReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses must supply only getRequestUrl; everything else has a default. Views and managers are
 * created in onActivityCreated, so these fields stay null until then, which is why the event
 * handlers and helpers below test for null before touching them.
 */
public abstract class MotorFeedBaseFragment extends EventFragment implements ScrollableContainer.ScrollableChild, RefreshableVisibility {
    /**
     * Drives loading, paging and the empty, error and loading views. It is built in
     * initRefreshManager, and requestData builds it lazily if it is still null.
     */
    public RefreshManager dataRefreshHelper;
    protected View rootView;
    protected RecyclerView recyclerView;
    protected LinearLayoutManager linearLayoutManager;
    protected SwipeToLoadLayout swipeToLoadLayout;
    protected CommonEmptyView emptyView;
    protected LoadingFlashView loadingView;
    protected String categoryName;
    /**
     * Returns the category_name argument, or null when the fragment was created without arguments.
     */
    public final String getCategory() {
        return this.categoryName;
    }
    protected String carSeriesId;
    protected String carSeriesName;
    protected String motorId;
    protected String motorName;
    protected String motorType;
    protected String extraParams;
    /**
     * Sent as the refer request parameter and log field. The initializer 2 only survives when the
     * fragment has no arguments bundle, because parseArguments falls back to 1 when the key is
     * missing.
     */
    private int referType = 2;
    /**
     * Copied into every FeedBaseModel by fillModelParams; 0 when the argument is absent.
     */
    protected long authorityFlag = 0L;
    /**
     * Created in onActivityCreated before the refresh manager, so that initRefreshManager can bind
     * it to the adapter. It is paused and resumed with user visibility and drained in onDestroy.
     */
    protected ThreadImpressionManager impressionManager;
    private ImpressionGroup impressionContext;
    /**
     * Created lazily on the first PageViewHolder the adapter builds and then reused for every
     * later holder.
     */
    private VisibilityBinder cellClickHelper;
    protected Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Base URL that buildRequest extends with paging, location and logging parameters.
     */
    public abstract String getRequestUrl();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them every string field stays null and referType keeps
        // its initializer.
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.parseArguments(bundle);
        }
    }

    /**
     * Strings missing from the bundle come back null, so buildRequest and fillModelParams skip the
     * category, motor and extra values that they test for empty text.
     */
    protected void parseArguments(Bundle bundle) {
        this.categoryName = bundle.getString("category_name");
        this.carSeriesId = bundle.getString("car_series_id");
        this.carSeriesName = bundle.getString("car_series_name");
        this.motorId = bundle.getString("motor_id");
        this.motorName = bundle.getString("motor_name");
        this.motorType = bundle.getString("motor_type");
        this.extraParams = bundle.getString("extra");
        // Falls back to 1 here, not to the field initializer 2.
        this.referType = bundle.getInt("refer_type", 1);
        this.authorityFlag = bundle.getLong("authority_flag");
    }

    protected int getLayoutId() {
        return R.layout.jl;
    }

    /**
     * Written as feed_type inside motor_feed_extra_params on every request.
     */
    public int getFeedType() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The height is read in a posted task because the view has not been measured at inflation
        // time and getHeight would return 0; the keyboard scroll in showCommentPublish uses this
        // value.
        rootView = inflater.inflate(getLayoutId(), container, false);
        rootView.post(
                () -> {
                    rootViewHeight = rootView.getHeight();
                }
        );
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up here rather than in onCreateView, so a subclass that changes the
        // layout through getLayoutId must keep these ids.
        swipeToLoadLayout = rootView.findViewById(R.id.ux);
        recyclerView = rootView.findViewById(R.id.bb);
        // Must follow the recyclerView lookup; initRecyclerView returns without doing anything
        // when the layout lacks the list.
        initRecyclerView();
        emptyView = rootView.findViewById(R.id.uy);
        loadingView = rootView.findViewById(R.id.uz);
        loadingView.setOnClickListener(DriversClickListener.INSTANCE);
        // Snapshots the signed-in user and picks the comment hint before any load, so
        // onVisibleToUserChanged can later detect a login switch.
        initUserState();
        // Both impression objects must exist before initRefreshManager runs, because its adapter
        // binding is skipped when either is null.
        impressionManager = new ThreadImpressionManager();
        impressionContext = new ImpressionInfoProvider(this);
        try {
            // The listener is removed again in onDestroyView; failures in either call are only
            // logged.
            ImpressionHelper.getInstance().addListener(spipeListener);
        } catch (Throwable th) {
            ThrowableExtension.printStackTrace(th);
        }
        initRefreshManager();
        // Subscriptions stay active until onDestroy, so the @Subscriber handlers may run while the
        // view is off screen, and each one guards against missing managers.
        EventBus.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops the EventLogCallback that handleItemClick registered under this page's key from
        // every card handler; handleItemClick adds it back on the next click.
        CardHandlerRegistry.getInstance().removeActionForAll(buildImpressionKey());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            ImpressionHelper.getInstance().removeListener(spipeListener);
        } catch (Throwable th) {
            ThrowableExtension.printStackTrace(th);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (impressionManager != null) {
            try {
                // Pending impressions are consumed and reported once, and only when
                // onActivityCreated ran and created the manager.
                ImpressionHelper.getInstance().reportImpressions(impressionManager.consumeItems());
            } catch (Throwable th) {
                ThrowableExtension.printStackTrace(th);
            }
        }
        EventBus.unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Impression timing follows the visibility hint: tracking resumes when the page becomes
        // visible and pauses when it is hidden.
        if (isVisibleToUser) {
            if (impressionManager != null) {
                impressionManager.resumeAll();
            }
        } else if (impressionManager != null) {
            impressionManager.pauseAll();
        }
    }

    @Override
    public void onVisibleToUserChanged(boolean visibleToUser, boolean invokeInResume) {
        super.onVisibleToUserChanged(visibleToUser, invokeInResume);
        if (visibleToUser) {
            // With no network, nothing is requested unless the refresh manager reports it is still
            // in its initial load.
            if (!NetworkUtils.isNetworkAvailable(getActivity()) && !dataRefreshHelper.isInitialLoad()) {
                return;
            }
            // An empty list that is not already loading gets a first load of type 1003, tagged
            // with loadMode 0 so buildRequest sends tt_from=enter_auto.
            boolean empty = isListEmpty();
            if (empty && !isLoading()) {
                loadMode = 0;
                requestData(1003, false);
            }
            // hasUserChanged runs first and records the new user id even when the rest of the test
            // fails, so a login switch seen during a load does not trigger a refresh later. When
            // the test passes on a non-empty list, a 1001 load from the top resets the min hot
            // time and scrolls to the first item.
            if (hasUserChanged() && !isLoading() && !isListEmpty()) {
                requestData(1001, true);
            }
        }
    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    /**
     * cacheVideoModels runs only when a subclass returns true here and also overrides getDataType
     * with a value other than -1.
     */
    protected boolean shouldCacheVideoList() {
        return false;
    }

    /**
     * Besides keying the video cache, this id is compared with EventId and EventExit events to
     * decide whether they belong to this list.
     */
    protected long getDataType() {
        return -1;
    }

    protected void initRecyclerView() {
        if (recyclerView == null) {
            return;
        }
        linearLayoutManager = new NonScrollLayoutManager(this, getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(new LoadMoreListener(this, linearLayoutManager));
        recyclerView.addOnScrollListener(new ScrollRefreshListener(this));
    }

    /**
     * Requests the next page with type 1002 and refreshFromTop false, so the min hot time is left
     * as it is; exceptions are logged and not passed to the caller.
     */
    protected void loadMore() {
        try {
            requestData(1002, false);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    protected void initUserState() {
        // lastUserId starts at 0 and then takes the signed-in id; if the read fails it stays 0,
        // which hasUserChanged treats like a logged-out state.
        lastUserId = 0L;
        try {
            lastUserId = SpipeData.getInstance().getUserId();
        } catch (Throwable t) {
            ThrowableExtension.printStackTrace(t);
        }
        loadMode = 0;
        // The comment hint is chosen once here and reused by every comment dialog this fragment
        // opens.
        extraConfigValue = CommentTextProvider.randomComment();
    }

    private void initRefreshManager() {
        DongKaKaRefreshHeader header = new DongKaKaRefreshHeader(getActivity());
        // The pull header reports its movement to VideoControlCallback.
        header.setOnMoveListener(new VideoControlCallback(this));
        dataRefreshHelper = new DedupRefreshHandler(this);
        // The chain enables empty views, but the setEmptyEnabled call after setupEmptyStatus
        // overwrites that with isRefreshEnabled, so a subclass that disables refresh also loses
        // the empty view.
        dataRefreshHelper.setContentView(recyclerView)
                .setRefreshView(swipeToLoadLayout)
                .setErrorView(header)
                .setLoadingView(loadingView)
                .setEmptyView(emptyView)
                .setModel(createFooterModel())
                .setMaxPage(1)
                .setFilterModeEnabled(true)
                .setErrorProxy(new DataLoadListener(this))
                .setEmptyEnabled(true)
                .setLoadingEnabled(false)
                .setCallback(new DataRefreshListener(this))
                .setItemDecorator(new FeedItemClickListener(this));
        // Runs before initRefresh, so text and images set by an override are in place for the
        // first load.
        setupEmptyStatus();
        if (dataRefreshHelper != null) {
            dataRefreshHelper.setEmptyEnabled(isRefreshEnabled());
        }
        setupHotTimeParams();
        if (dataRefreshHelper != null) {
            // parseResponse and parseListResponse call this with each cell's info object rather
            // than the whole reply, so cursor is read from the cell's own info and becomes its
            // sort cursor. The same bean is returned whether parsing succeeds or not, and empty
            // text or a null bean skips parsing entirely.
            dataRefreshHelper.setScrollProxy((responseStr, serverBean) -> {
                if (!TextUtils.isEmpty(responseStr) && serverBean != null) {
                    try {
                        JSONObject rawObject = new JSONObject(responseStr);
                        if (serverBean instanceof SimpleModel) {
                            ((SimpleModel) serverBean).setSortCursor(rawObject.optString("cursor"));
                        }
                        onParseCell(rawObject, serverBean);
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                    return serverBean;
                }
                return serverBean;
            });
        }

        // Wires the proxies and the adapter without starting the first load.
        dataRefreshHelper.initRefresh(false);
        // Hook that runs after initRefresh and before the adapter is bound to impressions.
        onRefreshManagerCreated();
        // The binding needs an existing SimpleRecyclerAdapter; if any link of this chain is
        // missing, impression tracking and the holder callbacks are not wired and no error is
        // raised.
        if (impressionManager != null
                && impressionContext != null
                && dataRefreshHelper != null
                && dataRefreshHelper.getListProxy() != null
                && dataRefreshHelper.getListProxy().getAdapter() != null
                && dataRefreshHelper.getListProxy().getAdapter() instanceof SimpleRecyclerAdapter) {
            SimpleRecyclerAdapter adapter = (SimpleRecyclerAdapter) dataRefreshHelper.getListProxy().getAdapter();
            impressionManager.bindAdapter(adapter);
            adapter.setBindListener(new ViewHolderBindCallback(this));
            // Every PageViewHolder created by the adapter is attached to the shared
            // VisibilityBinder.
            adapter.setHolderCreatedListener((SimpleRecyclerAdapter.HolderCreatedListener)
                    viewHolder -> {
                        if (viewHolder instanceof PageViewHolder) {
                            if (cellClickHelper == null) {
                                cellClickHelper = new VisibilityBinder(MotorFeedBaseFragment.this);
                            }
                            cellClickHelper.attachCallback((PageViewHolder) viewHolder);
                        }
                    });
        }
    }

    protected boolean isShowFooter() {
        return true;
    }

    /**
     * Decides whether the empty view is enabled, through the call that follows setupEmptyStatus.
     */
    protected boolean isRefreshEnabled() {
        return true;
    }

    protected SimpleModel createFooterModel() {
        return new FooterModel(this.getString(R.string.v2), this.getString(R.string.v1), this.getString(R.string.v3), 2);
    }

    /**
     * Returns early when the refresh manager does not exist yet; it is called from
     * initRefreshManager after the manager is built.
     */
    protected void setupEmptyStatus() {
        if (dataRefreshHelper == null) {
            return;
        }
        dataRefreshHelper.setTextEnd("\u6ca1\u6709\u66f4\u591a\u5185\u5bb9\u4e86");
        dataRefreshHelper.setTextEnd("\u6ca1\u6709\u66f4\u591a\u5185\u5bb9\u4e86");
        dataRefreshHelper.setEmptyTitle("\u6682\u65e0\u5185\u5bb9");
        dataRefreshHelper.setEmptyImage(StatusDrawables.getStatusDrawable(3));
        dataRefreshHelper.setEmptyImage(StatusDrawables.getEmptyDrawable());
        dataRefreshHelper.setErrorImage(StatusDrawables.getErrorDrawable());
    }

    protected int getFeedMode() {
        return 1;
    }

    protected static void emptyStaticHook(){

    }

    
    protected int getDefaultPosition() {
        return -1;
    }

    /**
     * Names the parameters that carry paging state: min_behot_time as the page tag and
     * max_behot_time as the cache key. updateHotTime supplies their values from the first and last
     * cells.
     */
    protected void setupHotTimeParams() {
        if (dataRefreshHelper == null) {
            return;
        }
        dataRefreshHelper.setPageTag("min_behot_time");
        dataRefreshHelper.setCacheKey("max_behot_time");
    }

    /**
     * Selects the reply format parseResponse expects; false means the message/data format.
     */
    protected boolean isListResponse() {
        return false;
    }

    /**
     * Fills dataItems and sets dataInfo.enabled to whether the reply counted as a success. The
     * default format expects message "success", a top-level has_more and a data array, while
     * parseListResponse handles status "0" with has_more under data.paging. Every parsed model
     * then gets page context from fillModelParams, and onListLoaded is skipped for load-more
     * requests of type 1002. It returns true even when parsing failed.
     */
    protected final boolean parseResponse(String responseStr, ArrayList dataItems, RefreshCallback.Options dataInfo, int reqType) {
        if (isListResponse()) {
            parseListResponse(responseStr, dataItems, dataInfo);
        } else {
            try {
                JSONObject rawObject = new JSONObject(responseStr);
                String message = rawObject.optString("message");
                int hasMore = rawObject.optBoolean("has_more") ? 1 : 0;
                // has_more is applied before the success check, so a rejected reply that says
                // has_more false still stops further paging.
                dataRefreshHelper.setHasMore(hasMore != 0);
                if ("success".equals(message)) {
                    JSONArray data = rawObject.optJSONArray("data");
                    // A success reply without a data array throws here; the catch below then marks
                    // the load as failed and reports it.
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject obj1 = data.optJSONObject(i);
                        if (obj1 != null) {
                            String leftCellType = obj1.optString("type");
                            String uniqueId = obj1.optString("unique_id");
                            boolean duplicate = obj1.optBoolean("duplicate");
                            JSONObject leftCellDataObj = obj1.optJSONObject("info");
                            // Cells whose type has no registered class or which lack an info
                            // object are dropped without notice; the rest are deserialised, passed
                            // through the scroll proxy and stamped with type, save time, duplicate
                            // flag and unique id.
                            Class leftCellClass = dataRefreshHelper.getFooterProxy().findClass(leftCellType);
                            if (leftCellDataObj != null && leftCellClass != null) {
                                SimpleModel threadCellModel = (SimpleModel) dataRefreshHelper.getFooterProxy().fromJson(leftCellDataObj.toString(), leftCellClass);
                                if (dataRefreshHelper.getScrollProxy() != null) {
                                    threadCellModel = (SimpleModel) dataRefreshHelper.getScrollProxy().createItem(leftCellDataObj.toString(), threadCellModel);
                                }
                                threadCellModel.setServerType(leftCellType);
                                threadCellModel.setSaveTime(System.currentTimeMillis());
                                threadCellModel.setDuplicate(duplicate);
                                threadCellModel.setServerId(uniqueId);
                                dataItems.add(threadCellModel);
                            }
                        }
                    }
                    dataInfo.enabled = true;
                    // hasNewCell in the load_refresh report is true only when at least one cell
                    // survived parsing.
                    reportLoadRefresh(dataItems != null && !dataItems.isEmpty());
                } else {
                    dataInfo.enabled = false;
                    reportLoadRefresh(false);
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                dataInfo.enabled = false;
                reportLoadRefresh(false);
            }
        }
        // Runs after both formats and after failures too; with an empty list it does nothing.
        fillModels(dataItems);
        if (reqType != 1002) {
            onListLoaded(dataInfo.enabled, dataItems);
        }
        return true;
    }

    /**
     * Called last in buildRequest, just before the URL is handed to the request builder, so
     * parameters added here come after every base parameter.
     */
    protected void onAddRequestParams(UrlBuilder url) {

    }

    /**
     * Items that are not SimpleModel instances are skipped.
     */
    private void fillModels(ArrayList dataItems) {
        if (dataItems == null || dataItems.isEmpty()) return;
        final int count = dataItems.size();
        for (int i = 0; i < count; i++) {
            Object obj = dataItems.get(i);
            if (obj instanceof SimpleModel) {
                fillModelParams((SimpleModel) obj);
            }
        }
    }

    /**
     * Only FeedBaseModel items get page context. Motor fields are set only when motorId has text,
     * otherwise the parsed values stay, and thread cells take mShowImage from the remote config
     * each time they are parsed.
     */
    protected void fillModelParams(SimpleModel m) {
        if (m == null) return;
        if (m instanceof FeedBaseModel) {
            FeedBaseModel model = (FeedBaseModel) m;
            model.setPageId(getPageId());
            model.setSubTab(getSubTab());
            model.setSeriesId(carSeriesId);
            model.setSeriesName(carSeriesName);
            model.setEnterFrom(getEnterFrom());
            model.setCategoryName(categoryName);
            model.setAuthorityFlag(authorityFlag);
            if (!TextUtils.isEmpty(motorId)) {
                model.setMotorId(motorId);
                model.setMotorName(motorName);
                model.setMotorType(motorType);
            }
            if (model instanceof MotorThreadCellModel) {
                ((MotorThreadCellModel) model).mShowImage = MotorMainConfig.getInstance().shouldShowSplash();
            }
        }
    }
 
    /**
     * Expects status "0" with data.paging.has_more and data.list. A missing paging object ends
     * paging, a missing list gives zero cells but still counts as success, and a missing data
     * object throws and is caught as a failure.
     */
    protected void parseListResponse(String responseStr, ArrayList dataItems, RefreshCallback.Options dataInfo) {
        try {
            JSONObject rawObject = new JSONObject(responseStr);
            String status = rawObject.optString("status");
            if ("0".equals(status)) {
                JSONObject data = rawObject.optJSONObject("data");
                JSONObject paging = data.optJSONObject("paging");
                if (paging != null) {
                    int hasMore = paging.optBoolean("has_more") ? 1 : 0;
                    dataRefreshHelper.setHasMore(hasMore != 0);
                } else {
                    dataRefreshHelper.setHasMore(false);
                }
                JSONArray datas = data.optJSONArray("list");
                // A null list is treated as length 0, so the loop is skipped rather than failing.
                int datasLenght = datas == null ? 0 : datas.length();
                for (int i = 0; i < datasLenght; i++) {
                    JSONObject obj1 = datas.optJSONObject(i);
                    if (obj1 == null) {
                        continue;
                    }
                    String leftCellType = obj1.optString("type");
                    String uniqueId = obj1.optString("unique_id");
                    boolean duplicate = obj1.optBoolean("duplicate");
                    JSONObject leftCellDataObj = obj1.optJSONObject("info");
                    Class leftCellClass = dataRefreshHelper.getFooterProxy().findClass(leftCellType);
                    if (leftCellDataObj != null && leftCellClass != null) {
                        SimpleModel threadCellModel = (SimpleModel) dataRefreshHelper.getFooterProxy().fromJson(leftCellDataObj.toString(), leftCellClass);
                        if (dataRefreshHelper.getScrollProxy() != null) {
                            threadCellModel = (SimpleModel) dataRefreshHelper.getScrollProxy().createItem(leftCellDataObj.toString(), threadCellModel);
                        }
                        threadCellModel.setServerType(leftCellType);
                        threadCellModel.setSaveTime(System.currentTimeMillis());
                        threadCellModel.setDuplicate(duplicate);
                        threadCellModel.setServerId(uniqueId);
                        dataItems.add(threadCellModel);
                    }
                }
                dataInfo.enabled = true;
                reportLoadRefresh(dataItems != null && !dataItems.isEmpty());
            } else {
                dataInfo.enabled = false;
                reportLoadRefresh(false);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            dataInfo.enabled = false;
            reportLoadRefresh(false);
        }
    }

    
    /**
     * Called from parseResponse for every request type except 1002, with success false when the
     * reply was rejected or could not be parsed.
     */
    protected void onListLoaded(boolean success, ArrayList dataItems) {

    }

    /**
     * Takes the min hot time from the first cell and the max hot time from the last; for example a
     * list whose first cell has hot time 1700 and last 1500 sets min 1700 and max 1500. Nothing
     * happens when the store is missing or empty.
     */
    protected void updateHotTime() {
        if (dataRefreshHelper != null &&
                dataRefreshHelper.createAdapter() != null &&
                dataRefreshHelper.createAdapter().getItems() != null &&
                !dataRefreshHelper.createAdapter().getItems().isEmpty()) {
            ArrayList<SimpleItem> items = dataRefreshHelper.createAdapter().getItems();
            SimpleModel firstModel = items.get(0).getModel();
            SimpleModel lastModel = items.get(items.size() - 1).getModel();
            dataRefreshHelper.setMinHotTime(firstModel.getHotTime());
            dataRefreshHelper.setMaxHotTime(lastModel.getHotTime());
        }
    }

    /**
     * Shared end of a refresh: updates hot times, clears isFirstLoad and republishes the video
     * cache.
     */
    protected void onRefreshLoaded(ArrayList cells) {
        if (dataRefreshHelper != null) {
            updateHotTime();
        }
        if (isFirstLoad) {
            isFirstLoad = false;
        }
        cacheVideoModels();
    }

    /**
     * Same as onRefreshLoaded but leaves isFirstLoad untouched.
     */
    protected void onLoadMoreLoaded(ArrayList cells) {
        if (dataRefreshHelper != null) {
            updateHotTime();
        }
        cacheVideoModels();
    }

    private boolean isFirstLoad = true;
    /**
     * 0 until the posted measurement in onCreateView runs; showCommentPublish measures again when
     * it is still 0.
     */
    private int rootViewHeight;

    /**
     * Sends one load_refresh event describing the page and what triggered the load. The operation
     * comes from loadMode: 11 load_more, 10 pre_load_more, 4 auto_refresh, 7 pull_refresh, while 0
     * and -1 leave it unset. Resetting loadMode to -1 afterwards lets the next buildRequest derive
     * it again from the refresh mode.
     */
    protected final void reportLoadRefresh(boolean hasNewCell) {
        EventLoadRefresh.LoadRefreshEntity entity = new EventLoadRefresh.LoadRefreshEntity();
        entity.page_id = getPageId();
        entity.hasNewCell = hasNewCell;
        entity.car_series_id = carSeriesId;
        entity.car_series_name = carSeriesName;
        // sub_tab is sent only when it has text; by default it equals categoryName.
        if (!TextUtils.isEmpty(getSubTab())) {
            entity.sub_tab = getSubTab();
        }
        entity.motor_id = motorId;
        entity.motor_name = motorName;
        entity.motor_type = motorType;
        entity.demand_id = "102659";
        entity.is_cache = 0;
        switch (loadMode) {
            case 11:
                entity.operation = "load_more";
                break;
            case 10:
                entity.operation = "pre_load_more";
                break;
            case 4:
                entity.operation = "auto_refresh";
                break;
            case 7:
                entity.operation = "pull_refresh";
                break;
        }
        EventLoadRefresh event = new EventLoadRefresh("load_refresh");
        event.report(entity);
        loadMode = -1;
    }

    /**
     * Builds the log context for cards: refer and page_id always, category_id and sub_tab only
     * when non-empty. A failed put removes only that key, so the other keys are still returned.
     */
    protected JSONObject getLogExtra() {
        JSONObject extra = new JSONObject();
        try {
            extra.put("refer", referType);
        } catch (JSONException e) {
            extra.remove("refer");
        }
        if (!TextUtils.isEmpty(categoryName)) {
            try {
                extra.put("category_id", categoryName);
            } catch (JSONException e) {
                extra.remove("category_id");
            }
        }
        try {
            extra.put("page_id", getPageId());
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
            extra.remove("page_id");
        }
        if (!TextUtils.isEmpty(getSubTab())) {
            try {
                extra.put("sub_tab", getSubTab());
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
                extra.remove("sub_tab");
            }
        }
        return extra;
    }

    /**
     * Sent as impression_group_key_name in the cached video URLs built by cacheVideoModels.
     */
    protected String getGroupKeyName() {
        return categoryName;
    }

    /**
     * Opens the comment dialog for a thread cell; the item's model must be a MotorThreadCellModel
     * with a numeric thread_id. fromUniqueId uses this fragment's hashCode. If thread_id does not
     * parse as a long, the exception is swallowed and showComment is never called.
     */
    public final void showCommentPublish(RecyclerView.ViewHolder holder, SimpleRecyclerAdapter adapter, SimpleItem item) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (adapter == null || item == null) {
            return;
        }
        MotorThreadCellModel model = (MotorThreadCellModel) item.getModel();
        final CommentPublishDialog commentDialog = new CommentPublishDialog(getActivity());
        commentDialog.setAnchorView(rootView);
        commentDialog.selectImageFrom = 4;
        commentDialog.pageId = getPageId();
        commentDialog.groupId = model.thread_id;
        commentDialog.fromUniqueId = hashCode();
        commentDialog.setDraftStore(new CommentDraftStore(MotorFeedBaseFragment.this));
        commentDialog.setHint(extraConfigValue);
        commentDialog.commentCallback = new CommentPostCallback(MotorFeedBaseFragment.this, item, model, adapter, commentDialog);
        commentDialog.setKeyboardHeightListener((show, keyboard) -> {
            if (recyclerView == null) {
                return;
            }
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (!(manager instanceof LinearLayoutManager)) {
                return;
            }
            // Only the keyboard opening moves the list; closing it leaves the scroll position as
            // it is.
            if (show) {
                if (getActivity() instanceof ScrollableContainerHost) {
                    ((ScrollableContainerHost) getActivity()).prepareForScroll();
                }
                // For a 1800 px root view, a 400 px cell and a 700 px keyboard, the offset is 1800
                // − (400 + 700) = 700, so the cell spans 700 to 1100 px and its bottom meets the
                // top of the keyboard.
                final int position = item.getPos();
                int height = holder.itemView.getHeight();
                // Measures again when the posted measurement has not run yet.
                if (rootViewHeight <= 0) {
                    rootViewHeight = rootView.getHeight();
                }
                // Keep the commented cell just above the keyboard
                int scrollDistance = rootViewHeight - (height + keyboard);
                ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, scrollDistance);
            }
        });
        commentDialog.setCallback(new CommentActionCallback(MotorFeedBaseFragment.this));
        try {
            commentDialog.showComment(new SpipeItem(ItemType.WEITOUTIAO, Long.parseLong(model.thread_id)));
        } catch (Exception e) {
        }
    }

    /**
     * False when the refresh manager has not been built.
     */
    public final boolean isLoading() {
        return dataRefreshHelper != null && dataRefreshHelper.isLoading();
    }

    /**
     * -1 marks a logout already seen; initUserState replaces this initializer with 0 or the
     * current id.
     */
    private long lastUserId = -1L;

    /**
     * Reports a change and records the new state. Logged in as 42 after a snapshot of 0 gives true
     * and stores 42; a repeat check gives false. Logging out with 42 stored gives true and stores
     * -1, and further logged-out checks give false. A failed id read counts as id 0.
     */
    private boolean hasUserChanged() {
        boolean login = false;
        try {
            login = SpipeData.getInstance().isLogin();
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
        if (login) {
            long userId = 0;
            try {
                userId = SpipeData.getInstance().getUserId();
            } catch (Throwable e) {
                ThrowableExtension.printStackTrace(e);
            }
            if (lastUserId != userId) {
                lastUserId = userId;
                return true;
            }
            return false;
        } else if (lastUserId > 0) {
            lastUserId = -1L;
            return true;
        }
        return false;
    }

    /**
     * Treats a missing manager or store as empty, which makes onVisibleToUserChanged try a first
     * load.
     */
    private boolean isListEmpty() {
        return dataRefreshHelper == null || dataRefreshHelper.createAdapter() == null || dataRefreshHelper.createAdapter().getItemCount() == 0;
    }

    /**
     * Builds the refresh manager if needed. refreshFromTop resets the min hot time to "0", and
     * type 1001 also scrolls the list to the first item before loading.
     */
    protected void requestData(int refreshType, boolean refreshFromTop) {
        if (dataRefreshHelper == null) {
            initRefreshManager();
        }
        if (refreshFromTop) {
            dataRefreshHelper.setMinHotTime("0");
        }
        if (refreshType == 1001 && recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
        dataRefreshHelper.loadData(refreshType);
    }

    /**
     * Returns categoryName, so sub_tab and category carry the same value unless a subclass
     * overrides this.
     */
    @Override
    public String getSubTab() {
        return categoryName;
    }

    @Override
    public String getPageId() {
        return super.getPageId();
    }

    /**
     * Returns every thread cell whose thread_id equals the given id, in store order, or an empty
     * list when the manager, list proxy or store is missing. The id must be non-null because
     * equals is called on it.
     */
    private List<SimpleItem> findThreadCells(String thread_id) {
        List<SimpleItem> items = new ArrayList<>();
        if (dataRefreshHelper != null
                && dataRefreshHelper.getListProxy() != null
                && dataRefreshHelper.getListProxy().getAdapter() != null
                && dataRefreshHelper.createAdapter() != null) {
            items = dataRefreshHelper.createAdapter().filterItems(simpleItem -> {
                if (simpleItem == null || simpleItem.getModel() == null) {
                    return false;
                }
                SimpleModel model = simpleItem.getModel();
                if (!(model instanceof MotorThreadCellModel)) {
                    return false;
                }
                MotorThreadCellModel model1 = (MotorThreadCellModel) model;
                return thread_id.equals(model1.thread_id);
            });
        }
        return items;
    }

    private OnPackImpressionsListener spipeListener = new ImpressionPackCallback(this);

    /**
     * Republishes this list's video cells to FeedDataCache under getDataType and then posts
     * EventDetailNotify. The cache for that data type is cleared before the new list is passed in,
     * and an empty store returns before clearing.
     */
    private void cacheVideoModels() {
        if (!shouldCacheVideoList()) {
            return;
        }
        if (dataRefreshHelper == null
                || dataRefreshHelper.createAdapter() == null
                || dataRefreshHelper.createAdapter().getItemCount() <= 0) {
            return;
        }
        long dataType = getDataType();
        if (dataType == -1) {
            return;
        }
        FeedDataCache.getInstance().clearFeedItems(dataType);
        RecyclerItemStore items = dataRefreshHelper.createAdapter();
        List feedVideoModels = new ArrayList();
        for (SimpleItem simpleItem : items.getItems()) {
            if (simpleItem == null) {
                continue;
            }
            SimpleModel model = simpleItem.getModel();
            if (model instanceof DriversVideoModel) {
                // open_url is rewritten in place, so the cell keeps the new URL: existing query
                // values are replaced first, then the same five parameters are added again through
                // UrlBuilder.
                MotorThreadCellModel tempModel = (DriversVideoModel) model;
                String dataTypeText = String.valueOf(dataType);
                if (!TextUtils.isEmpty(tempModel.open_url)) {
                    tempModel.open_url = FeedModelConverter.replaceQueryParam(tempModel.open_url, "extra_enable_slide", "0");
                    tempModel.open_url = FeedModelConverter.replaceQueryParam(tempModel.open_url, "enable_load_more", "1");
                    tempModel.open_url = FeedModelConverter.replaceQueryParam(tempModel.open_url, "data_type", dataTypeText);
                    tempModel.open_url = FeedModelConverter.replaceQueryParam(tempModel.open_url, "source_type", "8");
                    tempModel.open_url = FeedModelConverter.replaceQueryParam(tempModel.open_url, "impression_group_key_name", getGroupKeyName());
                    UrlBuilder builder = new UrlBuilder(tempModel.open_url);
                    builder.addParam("extra_enable_slide", "0");
                    builder.addParam("enable_load_more", "1");
                    builder.addParam("data_type", dataTypeText);
                    builder.addParam("source_type", "8");
                    builder.addParam("impression_group_key_name", getGroupKeyName());
                    tempModel.open_url = builder.toString();
                }
                // Only DriversVideoModel cells are converted; other cells are left out of the
                // cache.
                feedVideoModels.add(FeedModelConverter.toUgcVideoModel(tempModel));
            }
        }
        FeedDataCache dataCache = FeedDataCache.getInstance();
        getContext();
        dataCache.refreshFeedData(feedVideoModels, dataType);
        EventBus.post(new EventDetailNotify());
    }

    @Override
    public boolean isPageVisibleToUser() {
        return isVisibleToUser();
    }

    /**
     * Always a 1001 load; refreshFromTop decides whether the min hot time is reset.
     */
    @Override
    public void handlePullRefresh(boolean refreshFromTop) {
        requestData(1001, refreshFromTop);
    }

    /**
     * StatusInfo carries the user id in title, the follow status in subtitle and the new follow
     * state in visible. Cells whose isFollowChanged returns true are notified with payload 117
     * instead of a full rebind.
     */
    @Subscriber
    public void handleUserFollowEvent(StatusInfo followInfo) {
        if (followInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(followInfo.title) && TextUtils.isEmpty(followInfo.subtitle)) {
            return;
        }
        if (dataRefreshHelper == null
                || dataRefreshHelper.getListProxy() == null
                || dataRefreshHelper.getListProxy().getAdapter() == null) {
            return;
        }
        final SimpleRecyclerAdapter adapter = (SimpleRecyclerAdapter) dataRefreshHelper.getListProxy().getAdapter();
        RecyclerItemStore items = dataRefreshHelper.createAdapter();
        if (items == null || items.getItems() == null) {
            return;
        }
        String userId = followInfo.title;
        String status = followInfo.subtitle;
        boolean follow = followInfo.visible;

        List<SimpleItem> followedItems = findFollowedCells(userId, status, follow);
        if (CollectionUtils.isEmpty(followedItems)) {
            return;
        }
        int count = followedItems.size();
        for (int i = 0; i < count; i++) {
            SimpleItem simpleItem = followedItems.get(i);
            final int position = simpleItem.getPos();
            final int total = items.getTotalCount();
            // Positions 1 to total − 1 are refreshed, and position 0 only when it is the first
            // match; with total 10 and matches at 0 and 5, both are refreshed, and a match at 10
            // is skipped.
            if (position > 0 && position < total || (position == 0 && i == 0)) {
                adapter.notifyItemChanged(position, 117);
            }
        }
    }

    /**
     * Leaves the follow decision to each IFeedFollowModel; an empty list comes back when the
     * manager, list proxy or store is missing.
     */
    private List<SimpleItem> findFollowedCells(String userId, String status, boolean follow) {
        if (dataRefreshHelper != null
                && dataRefreshHelper.getListProxy() != null
                && dataRefreshHelper.getListProxy().getAdapter() != null
                && dataRefreshHelper.createAdapter() != null) {
            final String uid = userId;
            return dataRefreshHelper.createAdapter().filterItems(simpleItem -> {
                if (simpleItem == null || simpleItem.getModel() == null) {
                    return false;
                }
                SimpleModel model = simpleItem.getModel();
                if (!(model instanceof IFeedFollowModel)) {
                    return false;
                }
                IFeedFollowModel followModel = (IFeedFollowModel) model;
                return followModel.isFollowChanged(status, uid, follow);
            });
        }
        return new ArrayList<>();
    }

    @Subscriber
    public void handleEventDetailLoadMoreEvent(EventId event) {
        if (event == null) {
            return;
        }
        if (event.id == getDataType()) {
            requestData(1002, false);
        }
    }

    /**
     * Trigger of the current load as read by buildRequest and reportLoadRefresh; -1 means not yet
     * decided.
     */
    int loadMode = -1;

    /**
     * Scrolls to the first thread cell whose thread_id equals the event's hot time written in
     * decimal, so 12345 matches thread_id "12345". Events for another data type, a finishing
     * activity or no matching cell leave the list alone.
     */
    @Subscriber
    public void handleExitEvent(EventExit event) {
        if (event == null || dataRefreshHelper == null || recyclerView == null) {
            return;
        }
        if (event.getId() != getDataType()) {
            return;
        }
        final long hotTime = event.getHotTime();
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (dataRefreshHelper == null || recyclerView == null) {
            return;
        }
        final RecyclerItemStore items = dataRefreshHelper.createAdapter();
        if (items == null || items.getItems() == null) {
            return;
        }
        final int total = items.getTotalCount();
        int targetPosition = -1;
        for (int i = 0; i < total; i++) {
            SimpleItem model = items.getItemAt(i);
            if (model == null || model.getModel() == null) {
                continue;
            }
            SimpleModel cellModel = model.getModel();
            if (cellModel instanceof MotorThreadCellModel) {
                MotorThreadCellModel threadCellModel = (MotorThreadCellModel) cellModel;
                String threadHotTimeStr = String.valueOf(hotTime);
                if (threadCellModel.thread_id.equals(threadHotTimeStr)) {
                    targetPosition = i;
                    break;
                }
            }
        }
        if (targetPosition == -1) {
            return;
        }
        // Lets the hosting container prepare before the list jumps.
        if (getActivity() instanceof ScrollableContainerHost) {
            ((ScrollableContainerHost) getActivity()).prepareForScroll();
        }
        recyclerView.scrollToPosition(targetPosition);
    }

    /**
     * Sets the new digg count and marks every cell of the thread as dug by the user, then
     * refreshes positions with the same rule as the follow handler, without a payload.
     */
    @Subscriber
    public void handleDiggEvent(UgcDiggEvent event) {
        if (event == null || TextUtils.isEmpty(event.thread_id)) {
            return;
        }
        if (dataRefreshHelper == null
                || dataRefreshHelper.getListProxy() == null
                || dataRefreshHelper.getListProxy().getAdapter() == null) {
            return;
        }
        final SimpleRecyclerAdapter adapter = (SimpleRecyclerAdapter) dataRefreshHelper.getListProxy().getAdapter();
        RecyclerItemStore items = dataRefreshHelper.createAdapter();
        if (items == null || items.getItems() == null) {
            return;
        }
        List<SimpleItem> models = findThreadCells(event.thread_id);
        if (models == null || models.isEmpty()) {
            return;
        }
        int count = models.size();
        for (int i = 0; i < count; i++) {
            SimpleItem simpleItem = models.get(i);
            final SimpleModel simpleModel = simpleItem.getModel();
            if (simpleModel instanceof MotorThreadCellModel) {
                MotorThreadCellModel threadCellModel = (MotorThreadCellModel) simpleModel;
                threadCellModel.digg_count = event.digg_count;
                threadCellModel.user_digg = true;
                final int position = simpleItem.getPos();
                final int total = items.getTotalCount();
                if (position > 0 && position < total) {
                    adapter.notifyItemChanged(position);
                }
                if (position == 0 && i == 0) {
                    adapter.notifyItemChanged(position);
                }
            }
        }
    }

    /**
     * NameHolder.title carries the deleted thread id. Only the first matching cell is removed, and
     * attachAdapter hands the changed store back to the manager.
     */
    @Subscriber
    public void handleUgcDetailDelete(NameHolder threadEvent) {
        if (threadEvent == null || TextUtils.isEmpty(threadEvent.title)) {
            return;
        }
        final String thread_id = threadEvent.title;
        if (dataRefreshHelper == null || dataRefreshHelper.createAdapter() == null) {
            return;
        }
        RecyclerItemStore items = dataRefreshHelper.createAdapter();
        List<SimpleItem> threadCells = findThreadCells(thread_id);
        if (threadCells == null || threadCells.isEmpty()) {
            return;
        }
        items.removeItem(threadCells.get(0));
        dataRefreshHelper.attachAdapter(items);
    }

    /**
     * Copies the new comment count into every cell of the thread and refreshes positions with the
     * same rule as the digg handler.
     */
    @Subscriber
    public void handleCommentEvent(UgcCommentEvent event) {
        if (event == null || TextUtils.isEmpty(event.thread_id)) {
            return;
        }
        if (dataRefreshHelper == null
                || dataRefreshHelper.getListProxy() == null
                || dataRefreshHelper.getListProxy().getAdapter() == null) {
            return;
        }
        final SimpleRecyclerAdapter adapter = (SimpleRecyclerAdapter) dataRefreshHelper.getListProxy().getAdapter();
        RecyclerItemStore items = dataRefreshHelper.createAdapter();
        if (items == null || items.getItems() == null) {
            return;
        }
        List<SimpleItem> models = findThreadCells(event.thread_id);
        if (models == null || models.isEmpty()) {
            return;
        }
        int count = models.size();
        for (int i = 0; i < count; i++) {
            SimpleItem simpleItem = models.get(i);
            final SimpleModel simpleModel = simpleItem.getModel();
            if (simpleModel instanceof MotorThreadCellModel) {
                MotorThreadCellModel threadCellModel = (MotorThreadCellModel) simpleModel;
                threadCellModel.comment_count = event.comment_count;
                final int position = simpleItem.getPos();
                final int total = items.getTotalCount();
                if (position > 0 && position < total) {
                    adapter.notifyItemChanged(position);
                }
                if (position == 0 && i == 0) {
                    adapter.notifyItemChanged(position);
                }
            }
        }
    }

    /**
     * RangeInfo carries the thread id in label, the comment count in end and the digg count in
     * start. A cell is refreshed only when one of the two counts differs from the values it
     * already holds.
     */
    @Subscriber
    public void handleEventUgcDetailSync(RangeInfo rangeInfo) {
        if (rangeInfo == null || TextUtils.isEmpty(rangeInfo.label)) {
            return;
        }
        if (dataRefreshHelper == null
                || dataRefreshHelper.getListProxy() == null
                || dataRefreshHelper.getListProxy().getAdapter() == null) {
            return;
        }
        final SimpleRecyclerAdapter adapter = (SimpleRecyclerAdapter) dataRefreshHelper.getListProxy().getAdapter();
        RecyclerItemStore items = dataRefreshHelper.createAdapter();
        if (items == null || items.getItems() == null) {
            return;
        }
        List<SimpleItem> models = findThreadCells(rangeInfo.label);
        if (models == null || models.isEmpty()) {
            return;
        }
        int count = models.size();
        for (int i = 0; i < count; i++) {
            SimpleItem simpleItem = models.get(i);
            final SimpleModel simpleModel = simpleItem.getModel();
            if (simpleModel instanceof MotorThreadCellModel) {
                MotorThreadCellModel threadCellModel = (MotorThreadCellModel) simpleModel;
                boolean changed = false;
                if (threadCellModel.comment_count != rangeInfo.end) {
                    threadCellModel.comment_count = rangeInfo.end;
                    changed = true;
                }
                if (threadCellModel.digg_count != rangeInfo.start) {
                    threadCellModel.digg_count = rangeInfo.start;
                    changed = true;
                }
                if (changed) {
                    final int position = simpleItem.getPos();
                    final int total = items.getTotalCount();
                    if (position > 0 && position < total) {
                        adapter.notifyItemChanged(position);
                    }
                    if (position == 0 && i == 0) {
                        adapter.notifyItemChanged(position);
                    }
                }
            }
        }
    }

    /**
     * Built from page id and sub tab; handleItemClick adds the callback under this key and onPause
     * removes it with the same key.
     */
    private String buildImpressionKey() {
        return ClickCallbackKeys.buildKey(this.getPageId(), this.getSubTab());
    }

    /**
     * Assembles the GET URL for the next load. While loadMode is -1 it is taken from the refresh
     * mode: 1001 becomes 7 (tt_from=pull), 1003 becomes 0 (enter_auto) and 1002 becomes 10
     * (pre_load_more). Page size is fixed at 20, and onAddRequestParams runs after all base
     * parameters.
     */
    protected void buildRequest(RequestBuilder builder) {
        if (loadMode == -1 && dataRefreshHelper.getRefreshMode() == 1001) {
            loadMode = 7;
        }
        if (loadMode == -1 && dataRefreshHelper.getRefreshMode() == 1003) {
            loadMode = 0;
        }
        if (loadMode == -1 && dataRefreshHelper.getRefreshMode() == 1002) {
            loadMode = 10;
        }
        UrlBuilder urlBuilder = new UrlBuilder(getRequestUrl());
        String tt_from = "";
        switch (loadMode) {
            case 7:
                tt_from = "pull";
                break;
            case 11:
                tt_from = "load_more";
                break;
            case 10:
                tt_from = "pre_load_more";
                break;
            case 4:
                tt_from = "auto";
                break;
            case 0:
                tt_from = "enter_auto";
                break;
        }
        if (!TextUtils.isEmpty(tt_from)) {
            urlBuilder.addParam("tt_from", tt_from);
        }
        if (!TextUtils.isEmpty(categoryName)) {
            urlBuilder.addParam("category", categoryName);
            urlBuilder.addParam("cmg_flag", categoryName);
        }
        if (!TextUtils.isEmpty(motorId)) {
            urlBuilder.addParam("motor_id", motorId);
        }
        urlBuilder.addParam("refer", referType);
        urlBuilder.addParam("count", 20);
        if (!TextUtils.isEmpty(extraParams)) {
            urlBuilder.addParam("extra", extraParams);
        }
        // impression_info is sent only while the fragment is attached to an activity.
        if (getActivity() != null) {
            JSONObject object = new JSONObject();
            try {
                object.put("page_id", getPageId());
                if (!TextUtils.isEmpty(getSubTab())) {
                    object.put("sub_tab", getSubTab());
                }
                object.put("motor_id", motorId);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            urlBuilder.addParam("impression_info", object.toString());
        }
        // Index 0 is sent as loc_mode, 1 as lac and 2 as cid; negative entries are left out.
        int[] cellinfo = CellInfoUtils.getCellInfo(
                MainProcessApp.getAppContext());
        if (cellinfo[0] >= 0) {
            urlBuilder.addParam("loc_mode", cellinfo[0]);
        }
        int lac = cellinfo[1];
        int cid = cellinfo[2];
        if (lac >= 0) {
            urlBuilder.addParam("lac", lac);
        }
        if (cid >= 0) {
            urlBuilder.addParam("cid", cid);
        }
        Address location = null;
        try {
            location = LocationHelper
                    .getInstance(MainProcessApp.getAppContext()).getAddress();
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
        long location_time = 0;
        try {
            location_time = LocationHelper
                    .getInstance(MainProcessApp.getAppContext()).getLocationTime();
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
        // Location parameters are sent only when the address has both latitude and longitude; city
        // is added only when it has text.
        if (location != null && location.hasLatitude()
                && location.hasLongitude()) {
            // Milliseconds to seconds, so 1700000000123 becomes 1700000000; a zero or failed read
            // leaves loc_time out.
            location_time /= 1000;
            if (location_time > 0) {
                urlBuilder.addParam("loc_time",
                        location_time);
            }
            urlBuilder.addParam("latitude",
                    location.getLatitude());
            urlBuilder.addParam("longitude",
                    location.getLongitude());
            String city = location.getLocality();
            if (!TextUtils.isEmpty(city)) {
                urlBuilder.addParam("city", city);
            }
        }
        // cp interleaves the hex timestamp with its digest, falling back to a fixed value
        String ecT = Long.toHexString(System.currentTimeMillis() / 1000);
        String cp;
        // An 8-digit hex value covers second counts from 268435456 to 4294967295; outside that
        // range the fixed value is sent.
        if (ecT.length() != 8) {
            cp = "7e0ac8874bb0985";
        } else {
            String md5 = DigestUtils.md5Hex(ecT);
            StringBuilder sb = new StringBuilder();
            // Five timestamp characters alternate with the first five digest characters, then the
            // remaining three timestamp characters and q1 follow, giving 10 + 3 + 2 = 15
            // characters.
            for (int i = 0; i < 5; i++) {
                sb.append(ecT.charAt(i));
                sb.append(md5.charAt(i));
            }
            sb.append(ecT.substring(5));
            sb.append("q1");
            cp = sb.toString();
        }
        urlBuilder.addParam("cp", cp);
        JSONObject motorJSONObject = new JSONObject();
        try {
            // Every request marks new_feed true and carries the subclass's feed type.
            motorJSONObject.put("new_feed", true);
            motorJSONObject.put("feed_type", getFeedType());
            urlBuilder.addParam("motor_feed_extra_params", motorJSONObject.toString());
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        this.onAddRequestParams(urlBuilder);
        builder.setUrl(urlBuilder.toString(), "get");
    }

    /**
     * Written into every FeedBaseModel as its enter-from value.
     */
    public static String getEnterFrom() {
        return "click_common";
    }

    protected void onUrlChanged(String url) {

    }

    Map<String, String> paramMap = new HashMap();
    /**
     * Comment hint chosen in initUserState.
     */
    private String extraConfigValue;

    protected void onPreRefresh() {

    }

    protected void onPostRefresh() {

    }

    protected void onRefreshManagerCreated() {

    }

    protected void onCleanup() {

    }

    /**
     * Reads the model from the item view's tag, which must be a SimpleModel or null, stores the
     * rank on feed models and starts impression tracking when both view and model support it;
     * impressionManager must already exist.
     */
    final void setItemRank(RecyclerView.ViewHolder viewHolder, int rank) {
        SimpleModel model = (SimpleModel) viewHolder.itemView.getTag();
        if (model instanceof FeedBaseModel) {
            FeedBaseModel feedBaseModel = (FeedBaseModel) model;
            feedBaseModel.rank = rank;
        }
        if (viewHolder.itemView instanceof ImpressionView) {
            if (model instanceof ImpressionItem) {
                impressionManager.track(impressionContext, (ImpressionItem) model, (ImpressionView) viewHolder.itemView);
            }
        }
    }

    protected void onParseCell(JSONObject rawData, ServerBean datum) {

    }

    protected void onDataRefreshed(boolean success) {

    }

    protected void onSetupComplete() {

    }

    protected void onPlayModel(IPlayModel model) {

    }

    static final void noOp() {

    }

    /**
     * Routes a click to the card's own handler. The log callback is registered under this page's
     * key only when the handler has none, so repeated clicks reuse it until onPause removes it.
     */
    void handleItemClick(RecyclerView.ViewHolder holder, int position, int clickPart) {
        if (holder != null && dataRefreshHelper != null && dataRefreshHelper.getListProxy() != null
                && dataRefreshHelper.getListProxy().getAdapter() != null && dataRefreshHelper.createAdapter() != null) {
            SimpleRecyclerAdapter adapter = (SimpleRecyclerAdapter) dataRefreshHelper.getListProxy().getAdapter();
            SimpleItem item = adapter.getItem(position);
            if (item != null && item instanceof FeedItemAdapter) {
                BaseCardHandler itemClickHandler = ((FeedItemAdapter) item).getItemClickHandler();
                if (itemClickHandler != null) {
                    if (itemClickHandler.getActionHandler(buildImpressionKey()) == null) {
                        itemClickHandler.putActionHandler(buildImpressionKey(), new EventLogCallback(this));
                    }
                    itemClickHandler.onCardClick(getActivity(), holder, position, clickPart, item, adapter);
                }
            }
        }
    }

    /**
     * Offers the same five share targets every time. Entries in extraLogParams overwrite position,
     * log_pb and the other earlier keys, while content_type and the two share-position keys are
     * written last and win over extra entries with the same names. A put failure is logged and the
     * keys already added are kept.
     */
    void showShareDialog(ShareInfoBean shareInfo, String groupId, String itemId, String logPb, String enterFrom, Map extraLogParams) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        ArrayList<DialogModel> shareItems = new ArrayList<>();
        shareItems.add(ShareModels.weixin);
        shareItems.add(ShareModels.weixinMoments);
        shareItems.add(ShareModels.qq);
        shareItems.add(ShareModels.qzone);
        shareItems.add(ShareModels.modelType5);
        String contentType = ShareEventReporter.getInstance().getContentType();
        JSONObject logExtra = new JSONObject();
        try {
            logExtra.put("position", "list");
            logExtra.put("log_pb", logPb);
            logExtra.put("enter_from", enterFrom);
            logExtra.put("group_id", groupId);
            logExtra.put("item_id", itemId);
            logExtra.put("req_id", LogPbUtils.getReqId(logPb));
            logExtra.put("channel_id", LogPbUtils.getChannelId(logPb));
            if (extraLogParams != null && !extraLogParams.isEmpty()) {
                for (Map.Entry entry : (Set<Map.Entry>) extraLogParams.entrySet()) {
                    logExtra.put((String) entry.getKey(), entry.getValue());
                }
            }
            logExtra.put("content_type", contentType);
            logExtra.put("show_share_button_position", ShareEventReporter.getInstance().getSharePosition());
            logExtra.put("share_button_position", ShareEventReporter.getInstance().getSharePosition());
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        new ShareDialogBuilder(getActivity(), shareInfo, contentType)
                .setItem(new ShareDialogAction(this, shareInfo, contentType))
                .setItems(shareItems)
                .setShareImage(shareInfo.share_image)
                .setLogExtra(logExtra.toString())
                .build()
                .show();
    }

    /**
     * dislikeInfo must be non-null; the dialog is filed under this fragment's category.
     */
    void showDislikeDialog(MotorDislikeInfoBean dislikeInfo, View anchor, String itemId,
            DislikeDialog.FilterCallback callback) {
        DislikePopupManager.getInstance()
                .showDislike(getActivity(), anchor, dislikeInfo.filterWords, itemId, categoryName, callback);
    }

    boolean isActivityFinishing() {
        return getActivity() == null || getActivity().isFinishing();
    }

    /**
     * Copies a ShareDataAdapter into a BaseShareContent; media fields go into a new
     * ShareImageBean, and a null media leaves the content's media null.
     */
    static BaseShareContent buildShareContent(ShareDataAdapter shareData) {
        ShareMedia media = shareData.getMedia();
        BaseShareContent content = new BaseShareContent();
        if (media == null) {
            content.setMedia(null);
        } else {
            ShareImageBean imageBean = new ShareImageBean();
            imageBean.setBitmap(media.getBitmap());
            imageBean.setBytes(media.getBytes());
            imageBean.setUrl(media.getUrl());
            imageBean.setVideo(media.getVideo());
            content.setMedia(imageBean);
        }
        content.setExtraString(shareData.getExtraString());
        content.setExtraUri(shareData.getExtraUri());
        content.setTargetUrl(shareData.getTargetUrl());
        content.setText(shareData.getText());
        content.setTitle(shareData.getTitle());
        content.setMiniProgramPath(shareData.getMiniProgramPath(), shareData.getMiniProgramExtra());
        return content;
    }

}
