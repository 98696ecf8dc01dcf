/*
 * Shows a paged list of replies to one comment and keeps its count in step. Arguments read in
 * onCreate supply the comment id, request URL and logging fields. onActivityCreated then sets up
 * impressions, views and a RefreshManager whose callback builds the GET request and parses each
 * JSON page into WendaAnswerCommentModel items. Event-bus add and delete events edit the same
 * adapter the manager owns and move mTotalCommentCount. Add, delete and refresh outcomes report
 * that count through ReplyListActionCallback. Item clicks come back through handleClick for likes,
 * replies, deletion and image preview, while impression tracking runs beside the list.
 */
package com.ss.android.article.base.autocomment.fragment;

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
import com.bytedance.article.common.impression.ImpressionManager;
import com.bytedance.article.common.impression.ImpressionView;
import com.bytedance.frameworks.registry.ProviderRegistry;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.ss.android.account.SpipeData;
import com.ss.android.account.v2.AccountService;
import com.ss.android.article.base.autocomment.holder.AnswerCommentModelBox;
import com.ss.android.article.base.autocomment.holder.CommentModelBox;
import com.ss.android.article.base.autocomment.model.WenDaDetailCommentListTitleModel;
import com.ss.android.article.base.autocomment.model.WendaAnswerCommentModel;
import com.ss.android.article.base.autocomment.util.SourceTypeMapper;
import com.ss.android.article.base.autocomment.view.CommonDetailEmptyView;
import com.ss.android.article.base.autocomment.view.OnEmptyModeClickListener;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.article.base.feature.update.comment.CommentTask;
import com.ss.android.article.base.feature.update.model.Notice;
import com.ss.android.article.base.helper.EventParams;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.framework.view.RefreshHeaderView;
import com.ss.android.basicapi.ui.datarefresh.RefreshCallback;
import com.ss.android.basicapi.ui.datarefresh.RefreshManager;
import com.ss.android.basicapi.ui.datarefresh.defaultimpl.FooterModel;
import com.ss.android.basicapi.ui.datarefresh.api.ItemFactory;
import com.ss.android.basicapi.ui.datarefresh.api.RequestBuilder;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.basicapi.ui.swipetoloadlayout.SwipeToLoadLayout;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.impression.OnPackImpressionsListener;
import com.ss.android.baseframework.fragment.BaseFragment;
import com.ss.android.common.ui.view.LoadingFlashView;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.event.EventClick;
import com.ss.android.event.EventCommentLoadMore;
import com.ss.android.event.EventReplyDigg;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.bean.ImageUrlBean;
import com.ss.android.globalcard.bean.ThreadCellLocalImageBean;
import com.ss.android.globalcard.bean.ThreadCellLocalImageHolderBean;
import com.ss.android.globalcard.impression.ThreadImpressionManager;
import com.ss.android.globalcard.util.ImageUrlParser;
import com.ss.android.impression.ImpressionHelper;
import com.ss.android.messagebus.EventBus;
import com.ss.android.messagebus.Subscriber;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReplyListFragment extends BaseFragment {
    private String mAuthorUserId;
    private String mCategoryName;
    private String mCommitId;
    private CommonDetailEmptyView mEmptyView;
    private String mEnterFrom;
    private String mGroupId;
    private ImpressionGroup mImpressionGroup;
    protected ImpressionManager mImpressionManager;
    private String mItemId;
    private String mLogPb;
    /**
     * Receives reply and delete requests from handleClick: reply for any comment row, delete only
     * for the logged-in user's own comment.
     */
    private OnCommentReplyListener mOnCommentReplyListener;
    /**
     * Set by doRefreshMoreSuccess and cleared by doRefreshMoreFail; while false, isEmpty reports
     * true and scrollToHead does nothing.
     */
    private boolean mRefreshSuccess;
    private ReplyListActionCallback mReplyListActionCallback;
    private String mReplyListUrl;
    private View mRootView;
    private String mSourceFrom;
    /**
     * Taken from the server's total_count on each parsed page, then moved by one per add or delete
     * event, where it is clamped at zero.
     */
    private int mTotalCommentCount;
    private String mUgcFromPage;
    /**
     * Sent as the aggr_type and count query parameters of every list request built in
     * doCreateContentHttp.
     */
    private String mAggrType = "1";
    private String mCount = "20";
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Registered with ImpressionHelper in initImpression and removed again in onDestroy.
     */
    private OnPackImpressionsListener mOnPackImpressionsCallback = new ReplyListImpressionProvider(this);
    private LoadingFlashView mLoadingView;
    /**
     * Package-private so EmptyViewClickListener reads it at click time; while null, empty-view
     * clicks are ignored.
     */
    OnEmptyModeClickListener mOnEmptyModeClickListener;
    private RecyclerView mRecyclerView;
    /**
     * Package-private for the listener classes; created in initRefreshManager, or by handleRefresh
     * if still null when a refresh is requested.
     */
    RefreshManager mRefreshManager;
    private SwipeToLoadLayout swipeToLoadLayout;

    /**
     * Implemented by the host to act on reply and delete clicks; the fragment only passes the
     * tapped comment and does not change the list itself.
     */
    public interface OnCommentReplyListener {
        void onDeleteClick(WendaAnswerCommentModel wendaAnswerCommentModel);

        void onReplyClick(WendaAnswerCommentModel wendaAnswerCommentModel);
    }

    /**
     * Receives the total comment count after each add event, delete event, successful refresh or
     * failed refresh.
     */
    public interface ReplyListActionCallback {
        void onCommentCountChanged(int i);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Arguments are read before any view exists, so the ids and URL are ready when
        // onActivityCreated builds the refresh manager.
        handleArguments(getArguments());
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        this.mRootView = layoutInflater.inflate(getViewLayout(), viewGroup, false);
        return this.mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        // Order matters. initImpression must run before initRefreshManager, which binds
        // impressions only when the manager and group exist. initView must also run before it,
        // because the manager is handed the views initView looks up.
        initImpression();
        initView();
        initRefreshManager();
        // Makes handleReplyAddEvent and handleReplyDeleteEvent receive bus events until onDestroy
        // unregisters.
        EventBus.register(this);
    }

    protected int getViewLayout() {
        return R.layout.jy;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
        // Flushes impressions the manager still holds before the pack listener is removed.
        if (this.mImpressionManager != null) {
            ImpressionHelper.getInstance().reportImpressions(this.mImpressionManager.consumeItems());
        }
        ImpressionHelper.getInstance().removeListener(this.mOnPackImpressionsCallback);
    }

    @Subscriber
    public void handleReplyAddEvent(AnswerCommentModelBox answerCommentModelBox) {
        WendaAnswerCommentModel wendaAnswerCommentModel;
        // Ignores boxes without a model, and events that arrive before the refresh manager and its
        // adapter exist.
        if (answerCommentModelBox != null && (wendaAnswerCommentModel = answerCommentModelBox.model) != null && this.mRefreshManager != null && this.mRefreshManager.createAdapter() != null) {
            RecyclerItemStore createAdapter = this.mRefreshManager.createAdapter();
            // The list title header is added with the first reply, so a list that had none gains
            // its heading.
            if (createAdapter.getHeaderCount() == 0) {
                createAdapter.addHeader(new WenDaDetailCommentListTitleModel());
            }
            ArrayList arrayList = new ArrayList();
            arrayList.add(wendaAnswerCommentModel);
            // The new reply goes to index 0 and the store is re-attached to the manager. The list
            // then scrolls to the top so the reply is in view.
            createAdapter.addItemsAt(0, arrayList);
            this.mRefreshManager.attachAdapter(createAdapter);
            if (this.mRecyclerView != null) {
                this.mRecyclerView.scrollToPosition(0);
            }
            // Example: a total of 12 becomes 13, and 13 is reported to the callback.
            this.mTotalCommentCount++;
            if (this.mReplyListActionCallback != null) {
                this.mReplyListActionCallback.onCommentCountChanged(this.mTotalCommentCount);
            }
        }
    }

    @Subscriber
    public void handleReplyDeleteEvent(CommentModelBox commentModelBox) {
        WendaAnswerCommentModel wendaAnswerCommentModel;
        if (commentModelBox != null && (wendaAnswerCommentModel = commentModelBox.model) != null && this.mRefreshManager != null && this.mRefreshManager.createAdapter() != null) {
            RecyclerItemStore createAdapter = this.mRefreshManager.createAdapter();
            // Removes every adapter item the ReplyModelFilter matches for the deleted model, not
            // just the first one.
            for (SimpleItem removeItem : createAdapter.filterItems(new ReplyModelFilter(this, wendaAnswerCommentModel))) {
                createAdapter.removeItem(removeItem);
            }
            this.mRefreshManager.attachAdapter(createAdapter);
            // The count drops by one per event even if no item matched. It is clamped, so a count
            // of 0 stays 0 instead of becoming -1.
            this.mTotalCommentCount--;
            if (this.mTotalCommentCount < 0) {
                this.mTotalCommentCount = 0;
            }
            if (this.mReplyListActionCallback != null) {
                this.mReplyListActionCallback.onCommentCountChanged(this.mTotalCommentCount);
            }
        }
    }

    protected void handleArguments(Bundle bundle) {
        // A null bundle leaves every field null. With a bundle, the logging fields default to
        // empty strings, while commit_id, group_id, item_id, reply_list_url and source_from stay
        // null when absent.
        if (bundle != null) {
            this.mCommitId = bundle.getString("commit_id");
            this.mGroupId = bundle.getString("group_id");
            this.mItemId = bundle.getString("item_id");
            this.mReplyListUrl = bundle.getString("reply_list_url");
            this.mEnterFrom = bundle.getString("enter_from", "");
            this.mCategoryName = bundle.getString("category_name", "");
            this.mAuthorUserId = bundle.getString("ugc_author_user_id", "");
            this.mLogPb = bundle.getString("log_pb", "");
            this.mUgcFromPage = bundle.getString("ugc_from_page", "");
            this.mSourceFrom = bundle.getString("source_from");
        }
    }

    protected void initView() {
        this.swipeToLoadLayout = (SwipeToLoadLayout) this.mRootView.findViewById(R.id.ux);
        this.mRecyclerView = (RecyclerView) this.mRootView.findViewById(R.id.bb);
        // The setup helpers depend on mRootView and on mRecyclerView found just above, so they run
        // after the lookups.
        setupRecyclerView();
        setupEmptyView();
        setupLoadingView();
    }

    protected void setupRecyclerView() {
        if (this.mRecyclerView != null) {
            // The same layout manager is also handed to LoadMoreScrollListener, whose
            // LinearEdgeListener base takes a LinearLayoutManager.
            ReplyLayoutManager replyLayoutManager = new ReplyLayoutManager(this, getActivity());
            this.mRecyclerView.setLayoutManager(replyLayoutManager);
            this.mRecyclerView.addOnScrollListener(new LoadMoreScrollListener(this, replyLayoutManager));
        }
    }

    protected void setupEmptyView() {
        this.mEmptyView = (CommonDetailEmptyView) this.mRootView.findViewById(R.id.uy);
        // The relay reads mOnEmptyModeClickListener at click time, so the host may set it after
        // this setup.
        this.mEmptyView.setOnEmptyModeClickListener(new EmptyViewClickListener(this));
    }

    protected void setupLoadingView() {
        this.mLoadingView = (LoadingFlashView) this.mRootView.findViewById(R.id.uz);
        this.mLoadingView.setOnClickListener(new LoadingViewClickListener(this));
    }

    /**
     * loadMode is passed through to RefreshManager.loadData; 1001 also scrolls to the top first
     * and 1002 is what LoadMoreScrollListener sends. resetMinHotTime resets the tip value to "0"
     * before loading.
     */
    protected void handleRefresh(int loadMode, boolean resetMinHotTime) {
        if (this.mRefreshManager == null) {
            initRefreshManager();
        }
        if (resetMinHotTime) {
            this.mRefreshManager.setMinHotTime("0");
        }
        if (loadMode == 1001 && this.mRecyclerView != null) {
            this.mRecyclerView.scrollToPosition(0);
        }
        this.mRefreshManager.loadData(loadMode);
    }

    private void initRefreshManager() {
        // The chained setters wire in the views from initView, the footer texts, RefreshDataProxy
        // as data callback and ItemClickListener as item-click hook; caching is switched off.
        this.mRefreshManager = new RefreshManager();
        this.mRefreshManager.setContentView(this.mRecyclerView).setRefreshView(this.swipeToLoadLayout).setErrorView(new RefreshHeaderView(getActivity())).setLoadingView(this.mLoadingView).setEmptyView(this.mEmptyView).setTextEmpty("暂无更多内容").setTextEnd("暂无更多内容").setEmptyDescription("网络异常，请稍后再试").setModel(new FooterModel(getString(R.string.v2), getString(R.string.v1), getString(R.string.v3), 2)).setMaxPage(1).setFilterModeEnabled(true).setErrorProxy(new ReplyListRefreshListener(this)).setUseCache(false).setCallback(new RefreshDataProxy(this)).setItemDecorator(new ItemClickListener(this));
        // The protected hooks run after the base configuration, so subclasses can override single
        // settings. They also run before loadData, so the first request already uses them.
        initRefreshManagerRefreshSetting();
        initRefreshManagerEmptyViewSetting();
        initRefreshManagerMinAndMaxParamName();
        initRefreshManagerSingleJSONProxy();
        this.mRefreshManager.loadData();
        // Runs after the first loadData. It is skipped unless initImpression has run and the
        // manager's list proxy exposes a SimpleRecyclerAdapter.
        if (this.mImpressionManager != null && this.mImpressionGroup != null && this.mRefreshManager != null && this.mRefreshManager.getListProxy() != null && this.mRefreshManager.getListProxy().getAdapter() != null && (this.mRefreshManager.getListProxy().getAdapter() instanceof SimpleRecyclerAdapter)) {
            SimpleRecyclerAdapter simpleRecyclerAdapter = (SimpleRecyclerAdapter) this.mRefreshManager.getListProxy().getAdapter();
            this.mImpressionManager.bindAdapter(simpleRecyclerAdapter);
            simpleRecyclerAdapter.setBindListener(new ReplyListViewBinder(this));
        }
    }

    private void initImpression() {
        this.mImpressionManager = new ThreadImpressionManager();
        this.mImpressionGroup = new ReplyListImpressionInfo(this);
        ImpressionHelper.getInstance().addListener(this.mOnPackImpressionsCallback);
    }

    protected int getImpressionGroupListType() {
        // Replies opened from "page_answer_detail" use list type 7 and are keyed by group id. All
        // other sources, including a null source, use 27 and the commit id.
        return (this.mSourceFrom == null || !this.mSourceFrom.equals("page_answer_detail")) ? 27 : 7;
    }

    protected String getImpressionGroupKeyName() {
        if (this.mSourceFrom == null || !this.mSourceFrom.equals("page_answer_detail")) {
            return this.mCommitId;
        }
        return this.mGroupId;
    }

    protected JSONObject getImpressionGroupExtra() {
        EventParams eventParams = new EventParams();
        // page_id is always present; sub_tab is added only when getSubTab returns a non-empty
        // value.
        eventParams.put("page_id", getPageId());
        if (!TextUtils.isEmpty(getSubTab())) {
            eventParams.put("sub_tab", getSubTab());
        }
        return eventParams.build();
    }

    @Override
    public void onVisibleToUserChanged(boolean z, boolean z2) {
        super.onVisibleToUserChanged(z, z2);
        // Impression timing pauses while the fragment is hidden and resumes when it becomes
        // visible again.
        if (z) {
            if (this.mImpressionManager != null) {
                this.mImpressionManager.resumeAll();
            }
        } else if (this.mImpressionManager != null) {
            this.mImpressionManager.pauseAll();
        }
    }

    final void bindImpression(RecyclerView.ViewHolder viewHolder, int i) {
        // The model comes from the item view's tag. Only views that are ImpressionView and whose
        // model is an ImpressionItem are tracked; other rows are skipped.
        SimpleModel simpleModel = (SimpleModel) viewHolder.itemView.getTag();
        if ((viewHolder.itemView instanceof ImpressionView) && (simpleModel instanceof ImpressionItem)) {
            this.mImpressionManager.track(this.mImpressionGroup, (ImpressionItem) simpleModel, (ImpressionView) viewHolder.itemView);
        }
    }

    protected void initRefreshManagerRefreshSetting() {
        if (this.mRefreshManager != null) {
            this.mRefreshManager.setEmptyEnabled(false);
        }
    }

    protected void initRefreshManagerEmptyViewSetting() {
        if (this.mRefreshManager != null) {
            this.mRefreshManager.setEmptyTitle("抢先评论");
        }
    }

    protected void initRefreshManagerSingleJSONProxy() {
        if (this.mRefreshManager != null) {
            this.mRefreshManager.setScrollProxy((ItemFactory) null);
        }
    }

    protected void initRefreshManagerMinAndMaxParamName() {
        if (this.mRefreshManager != null) {
            // Pages are tracked by "offset". Both bounds start at "0", and
            // updateRefreshManagerMinAndMaxValue advances the max bound after each parsed page.
            this.mRefreshManager.setPageTag("offset");
            this.mRefreshManager.setCacheKey("offset");
            this.mRefreshManager.setMinHotTime("0");
            this.mRefreshManager.setMaxHotTime("0");
        }
    }

    final void doCreateContentHttp(RequestBuilder requestBuilder) {
        // Called through RefreshDataProxy.onStateChanged for each request: a GET to the
        // reply_list_url argument with the commit id, aggr_type "1" and count "20".
        requestBuilder.putParam("id", this.mCommitId);
        requestBuilder.putParam("aggr_type", this.mAggrType);
        requestBuilder.putParam("count", this.mCount);
        requestBuilder.setUrl(this.mReplyListUrl, "get");
    }

    /**
     * Always returns true; whether the page is accepted is signalled through options.enabled.
     * RefreshDataProxy always passes 200 as i, and i2 is forwarded to
     * updateRefreshManagerMinAndMaxValue.
     */
    protected boolean doParseForNetwork(int i, String str, ArrayList arrayList, RefreshCallback.Options options, int i2) {
        if (i != 200) {
            options.enabled = false;
        } else {
            try {
                JSONObject jSONObject = new JSONObject(str);
                String optString = jSONObject.optString("message");
                JSONObject optJSONObject = jSONObject.optJSONObject("data");
                boolean optBoolean = optJSONObject.optBoolean("has_more");
                // total_count and has_more are stored before the message check, so even a
                // non-success reply updates the count and the load-more flag that
                // LoadMoreScrollListener reads. A missing data object throws here and ends in the
                // catch with the page rejected.
                this.mTotalCommentCount = optJSONObject.optInt("total_count");
                this.mRefreshManager.setResetOnRefresh(optBoolean);
                // Example:
                // {"message":"success","data":{"has_more":true,"total_count":35,"data":[20
                // objects]}} yields 20 models and a count of 35, and further scroll loads stay
                // enabled.
                if (!"success".equals(optString)) {
                    options.enabled = false;
                } else {
                    JSONArray optJSONArray = optJSONObject.optJSONArray("data");
                    if (optJSONArray != null) {
                        int length = optJSONArray.length();
                        for (int i3 = 0; i3 < length; i3++) {
                            JSONObject optJSONObject2 = optJSONArray.optJSONObject(i3);
                            // Null array entries are skipped. Each object is mapped through the
                            // footer proxy's fromJson and tagged with the fragment's source_from.
                            if (optJSONObject2 != null) {
                                WendaAnswerCommentModel wendaAnswerCommentModel = (WendaAnswerCommentModel) this.mRefreshManager.getFooterProxy().fromJson(optJSONObject2.toString(), WendaAnswerCommentModel.class);
                                wendaAnswerCommentModel.mSourceFrom = this.mSourceFrom;
                                arrayList.add(wendaAnswerCommentModel);
                            }
                        }
                    }
                    updateRefreshManagerMinAndMaxValue(arrayList, i2);
                    options.enabled = true;
                }
            } catch (Exception e) {
                // Any parse failure, including malformed JSON, rejects the page instead of
                // propagating.
                ThrowableExtension.printStackTrace(e);
                options.enabled = false;
            }
        }
        return true;
    }

    protected void updateRefreshManagerMinAndMaxValue(ArrayList arrayList, int i) {
        // Null or empty pages leave both bounds unchanged.
        if (this.mRefreshManager != null && this.mRefreshManager.createAdapter() != null && arrayList != null && !arrayList.isEmpty()) {
            // the next page is requested from the offset after all loaded items
            int itemCount = this.mRefreshManager.createAdapter().getItemCount() + arrayList.size();
            // Example: 20 items already in the adapter plus 20 just parsed gives a max bound of
            // "40", with the min reset to "0".
            this.mRefreshManager.setMinHotTime("0");
            this.mRefreshManager.setMaxHotTime(String.valueOf(itemCount));
        }
    }

    protected void doRefreshMoreSuccess(ArrayList arrayList) {
        // The title header is added only once, when the list holds items and has no header yet,
        // and the whole adapter is refreshed to show it.
        if (this.mRefreshManager != null && this.mRefreshManager.createAdapter() != null && this.mRefreshManager.createAdapter().getItemCount() > 0 && this.mRefreshManager.createAdapter().getHeaderCount() == 0) {
            this.mRefreshManager.createAdapter().addHeader(new WenDaDetailCommentListTitleModel());
            this.mRefreshManager.getListProxy().getAdapter().notifyDataSetChanged();
        }
        // The count reported here is the one doParseForNetwork stored from total_count.
        if (this.mReplyListActionCallback != null) {
            this.mReplyListActionCallback.onCommentCountChanged(this.mTotalCommentCount);
        }
        this.mRefreshSuccess = true;
    }

    protected void doRefreshMoreFail() {
        this.mRefreshSuccess = false;
        // The count is zeroed only when a callback is set; without one it keeps its last value.
        if (this.mReplyListActionCallback != null) {
            this.mTotalCommentCount = 0;
            this.mReplyListActionCallback.onCommentCountChanged(this.mTotalCommentCount);
        }
    }

    protected void doLoadMoreSuccess(ArrayList arrayList) {
    }

    final void handleClick(RecyclerView.ViewHolder viewHolder, int position, int viewId) {
        // Ignores clicks while the activity is gone or finishing, and before the manager, its list
        // adapter and its item store all exist.
        if (getActivity() != null && !getActivity().isFinishing() && viewHolder != null && this.mRefreshManager != null && this.mRefreshManager.getListProxy() != null && this.mRefreshManager.getListProxy().getAdapter() != null && this.mRefreshManager.createAdapter() != null) {
            SimpleRecyclerAdapter simpleRecyclerAdapter = (SimpleRecyclerAdapter) this.mRefreshManager.getListProxy().getAdapter();
            SimpleItem item = simpleRecyclerAdapter.getItem(position);
            if (item != null) {
                WendaAnswerCommentModel wendaAnswerCommentModel = (WendaAnswerCommentModel) viewHolder.itemView.getTag();
                // Only comment rows of type VIEW_TYPE_COMMENT whose tag is a non-null
                // WendaAnswerCommentModel react. Clicks on view id l go to handleCommentDigg, aig
                // asks the host to reply, aij deletes, aeq opens the image preview, and wb and wd
                // are ignored.
                if (wendaAnswerCommentModel != null && viewHolder.getItemViewType() == AppConstants.VIEW_TYPE_COMMENT) {
                    if (viewId == R.id.l) {
                        handleCommentDigg(wendaAnswerCommentModel, simpleRecyclerAdapter, item);
                    } else if (viewId != R.id.aig) {
                        if (viewId == R.id.aij) {
                            // Delete needs a logged-in user; otherwise login starts instead. A
                            // logged-in user reaches onDeleteClick only for a comment whose author
                            // id equals their own.
                            if (!SpipeData.getInstance().isLogin()) {
                                ProviderRegistry.getInstance(AccountService.class).startLogin2(getContext());
                            } else if (wendaAnswerCommentModel.user != null && Long.parseLong(wendaAnswerCommentModel.user.user_id) == SpipeData.getInstance().getUserId()) {
                                if (this.mOnCommentReplyListener != null && wendaAnswerCommentModel.user != null) {
                                    this.mOnCommentReplyListener.onDeleteClick(wendaAnswerCommentModel);
                                }
                            }
                        } else if (viewId != R.id.wb && viewId != R.id.wd) {
                            if (viewId == R.id.aeq) {
                                if (this.mRefreshManager == null) {
                                    return;
                                }
                                RecyclerItemStore createAdapter = this.mRefreshManager.createAdapter();
                                // The preview opens only when the row exists in the store and the
                                // comment has non-empty rich-span content; a click event is
                                // reported before it opens.
                                if (createAdapter != null && createAdapter.getItemAt(position) != null && wendaAnswerCommentModel.content_rich_span != null && !TextUtils.isEmpty(wendaAnswerCommentModel.content_rich_span)) {
                                    new EventClick().obj_id("view_comment_picture").page_id(GlobalStatManager.getCurPageId()).group_id(String.valueOf(this.mGroupId)).comment_id(String.valueOf(this.mCommitId)).addSingleParam("content_type", SourceTypeMapper.mapSource(this.mSourceFrom)).report();
                                    if (position >= 0) {
                                        // The scheme URL carries index 0 and the image list as
                                        // JSON from gsonCovertForSeeBigPictures, so the preview
                                        // starts at that single image.
                                        UrlBuilder urlBuilder = new UrlBuilder("sslocal://thumb_preview");
                                        urlBuilder.addParam("index", 0);
                                        urlBuilder.addParam("image_list", new Gson().toJson(gsonCovertForSeeBigPictures(wendaAnswerCommentModel)));
                                        GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(getContext(), urlBuilder.build());
                                    }
                                }
                            }
                        }
                    } else if (this.mOnCommentReplyListener != null) {
                        this.mOnCommentReplyListener.onReplyClick(wendaAnswerCommentModel);
                    }
                }
            }
        }
    }

    private List<ThreadCellLocalImageHolderBean> gsonCovertForSeeBigPictures(WendaAnswerCommentModel wendaAnswerCommentModel) {
        ArrayList arrayList = new ArrayList();
        ThreadCellLocalImageHolderBean threadCellLocalImageHolderBean = new ThreadCellLocalImageHolderBean();
        threadCellLocalImageHolderBean.type = 0;
        // Only the first image parsed from the rich span is used, for both the large and small
        // entries, giving a one-element list.
        ImageUrlBean imageUrlBean = ImageUrlParser.parseImageList(wendaAnswerCommentModel.content_rich_span).get(0);
        threadCellLocalImageHolderBean.large_image = new ThreadCellLocalImageBean(imageUrlBean.url, imageUrlBean.width, imageUrlBean.height);
        threadCellLocalImageHolderBean.small_image = new ThreadCellLocalImageBean(imageUrlBean.url, imageUrlBean.width, imageUrlBean.height);
        arrayList.add(threadCellLocalImageHolderBean);
        return arrayList;
    }

    private void handleCommentDigg(WendaAnswerCommentModel wendaAnswerCommentModel, SimpleRecyclerAdapter simpleRecyclerAdapter, SimpleItem simpleItem) {
        // A comment the user already liked only shows a toast; without a network connection
        // nothing happens.
        if (wendaAnswerCommentModel.user_digg) {
            ToastUtils.showToastResWithIcon(getContext(), R.string.y0, R.drawable.yl);
        } else if (NetworkUtils2.isNetworkAvailable(getContext())) {
            try {
                Notice notice = new Notice(4);
                // Both ids are parsed before any state changes. A non-numeric commit or reply id
                // ends in the catch and leaves the like untouched.
                notice.readTime = Long.parseLong(this.mCommitId);
                long parseLong = Long.parseLong(wendaAnswerCommentModel.id);
                if (notice.commentId <= 0) {
                    notice.commentId = parseLong;
                }
                new CommentTask(getContext(), notice).start();
                // The like is applied locally right after the task starts. user_digg becomes true,
                // digg_count goes up by one (e.g. 4 to 5), and only that row is re-bound.
                wendaAnswerCommentModel.user_digg = true;
                wendaAnswerCommentModel.digg_count++;
                simpleRecyclerAdapter.notifyItemChanged(simpleItem.getPos(), Integer.valueOf(101));
                new EventReplyDigg().enter_from(this.mEnterFrom).category_name(this.mCategoryName).group_source(String.valueOf(this.mGroupId)).group_id(this.mGroupId).item_id(String.valueOf(this.mItemId)).to_user_id(wendaAnswerCommentModel.user.user_id).reply_id(wendaAnswerCommentModel.id).group_source("").log_pb(this.mLogPb).position("detail").is_follow("").comment_position("comment_detail").comment_id(String.valueOf(this.mCommitId)).with_pic("0").section("right_side").demand_id("101379").report();
            } catch (NumberFormatException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    public boolean isEmpty() {
        // Treated as empty until a refresh has succeeded, and whenever the manager or its store is
        // missing or holds no items.
        if (!this.mRefreshSuccess) {
            return true;
        }
        if (this.mRefreshManager == null) {
            return true;
        }
        RecyclerItemStore createAdapter = this.mRefreshManager.createAdapter();
        if (createAdapter == null || createAdapter.getItemCount() == 0) {
            return true;
        }
        return false;
    }

    public void scrollToHead() {
        // Does nothing before a successful refresh or while the item list is empty.
        if (this.mRefreshSuccess && this.mRefreshManager != null) {
            RecyclerItemStore createAdapter = this.mRefreshManager.createAdapter();
            if (createAdapter != null && createAdapter.getItems() != null) {
                if (createAdapter.getItems().size() != 0) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) this.mRecyclerView.getLayoutManager();
                    if (linearLayoutManager != null) {
                        int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
                        View firstView = linearLayoutManager.getChildAt(0);
                        // Skips the scroll only when already exactly at the top: position 0 is
                        // first visible and its view starts at 0. Any other state, such as
                        // position 0 scrolled up by 30 px, scrolls back.
                        if (firstPosition != 0 || firstView == null || firstView.getTop() != 0) {
                            this.mRecyclerView.scrollToPosition(0);
                        }
                    }
                }
            }
        }
    }

    public RecyclerView getCommentRecyclerView() {
        return this.mRecyclerView;
    }

    public void setOnCommentReplyListener(OnCommentReplyListener onCommentReplyListener) {
        this.mOnCommentReplyListener = onCommentReplyListener;
    }

    public void setReplyListActionCallback(ReplyListActionCallback replyListActionCallback) {
        this.mReplyListActionCallback = replyListActionCallback;
    }

    public void setOnEmptyModeClickListener(OnEmptyModeClickListener onEmptyModeClickListener) {
        this.mOnEmptyModeClickListener = onEmptyModeClickListener;
    }

    final void reportCommentLoadMoreEvent() {
        // Sent by LoadMoreScrollListener after each load-more request; to_user_id is the
        // ugc_author_user_id argument.
        new EventCommentLoadMore().enter_from(this.mEnterFrom).category_name(this.mCategoryName).group_id(this.mGroupId).item_id(this.mItemId).to_user_id(this.mAuthorUserId).position("detail").log_pb(this.mLogPb).comment_position("comment_detail").report();
    }
}
