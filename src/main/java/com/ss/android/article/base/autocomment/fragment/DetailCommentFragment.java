/*
 * Shows the paged comment list of one article group and keeps it in step with comment changes made
 * elsewhere in the app. onActivityCreated copies the arguments into fields before the base class
 * runs. After that, each load goes from startRefresh through getPageCall to parseData, which turns
 * the JSON into a title row, pinned comments, ads and comments, and then to onLoadingSuccess,
 * which reports the count to a CommentCountListener. Message-bus handlers insert, remove or patch
 * rows by comment id. They keep the title row's count, the page offset and the running rank
 * consistent with the visible rows. Comment detail opens with request code 100, and its result
 * comes back through onActivityResult.
 */
package com.ss.android.article.base.autocomment.fragment;

import com.ss.android.common.event.EventLogger;

import com.ss.android.common.event.EventCallback;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.article.common.impression.ImpressionGroup;
import com.bytedance.article.common.impression.ImpressionItem;
import com.bytedance.article.common.impression.ImpressionManager;
import com.bytedance.article.common.impression.ImpressionView;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ss.adnroid.event.StatEvent;
import com.ss.android.account.SpipeData;
import com.ss.android.ad.auto.model.AdArticleCommentModel;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.autocomment.api.CommentUrls;
import com.ss.android.article.base.autocomment.comment.BoldCommentTitleAdapter;
import com.ss.android.article.base.autocomment.comment.CommentAdapter;
import com.ss.android.article.base.autocomment.comment.CommentListAdapter;
import com.ss.android.article.base.autocomment.comment.CommentTitleAdapter;
import com.ss.android.article.base.autocomment.comment.EmptyAdapter;
import com.ss.android.article.base.autocomment.holder.CommentParams;
import com.ss.android.article.base.autocomment.holder.ContentBox;
import com.ss.android.article.base.autocomment.holder.IntBox;
import com.ss.android.article.base.autocomment.model.CommentListEmptyModel;
import com.ss.android.article.base.autocomment.model.CommentListModel;
import com.ss.android.article.base.autocomment.model.CommentListTitleModel;
import com.ss.android.article.base.autocomment.model.EmptyModel;
import com.ss.android.article.base.autocomment.model.RelatedNewsModel;
import com.ss.android.article.base.autocomment.util.CommentActionThread;
import com.ss.android.article.base.autocomment.util.SourceTypeMapper;
import com.ss.android.article.base.autocomment.util.SyncCommentData;
import com.ss.android.article.base.databinding.FooterListBinding;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail2.view.ArticleDetailView;
import com.ss.android.autoprice.R;
import com.ss.android.baseframework.features.PageFeatures;
import com.ss.android.baseframework.ui.status.StatusDrawables;
import com.ss.android.basicapi.ui.datarefresh.defaultimpl.FooterItem;
import com.ss.android.basicapi.ui.datarefresh.defaultimpl.FooterModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.basicapi.ui.exposure.StringUtils2;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.common.dialog.AlertDialogHelper;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.emoji.util.EmojiSpanUtil;
import com.ss.android.event.EventClick;
import com.ss.android.event.EventCommentDelete;
import com.ss.android.event.EventCommentDeleteCancel;
import com.ss.android.event.EventCommentDigg;
import com.ss.android.event.EventCommentLoadMore;
import com.ss.android.event.EventCommentLongPress;
import com.ss.android.event.EventCommentLongPressCopy;
import com.ss.android.event.EventCommentReport;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.event2.EventTypes;
import com.ss.android.impression.OnPackImpressionsListener;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.bean.ImageUrlBean;
import com.ss.android.globalcard.bean.ThreadCellLocalImageBean;
import com.ss.android.globalcard.bean.ThreadCellLocalImageHolderBean;
import com.ss.android.globalcard.impression.ThreadImpressionManager;
import com.ss.android.globalcard.util.SpanTextHelper;
import com.ss.android.globalcard.util.ImageUrlParser;
import com.ss.android.globalcard.util.FooterModelFactory;
import com.ss.android.gson.GsonProvider;
import com.ss.android.impression.ImpressionHelper;
import com.ss.android.messagebus.EventBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.retrofit.ICommentService;
import com.ss.android.retrofit.RetrofitFactory;
import com.ss.android.theme.ThemeHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DetailCommentFragment extends BaseRecyclerListFragment {
    /**
     * Id of the article's author. A new comment whose user id equals it is marked is_pgc_author,
     * and synced sub-comments get ispgcauthor set to 1 when the current user matches it.
     */
    private String authorId;
    /**
     * Sent as aggr_type with every page request and passed to CommentActionThread on a digg.
     * newInstance always sets it to "1".
     */
    String aggrType;
    /**
     * Set to true only when a first load succeeds (mode 1001 or 1003) and to false when such a
     * load fails. scrollToTop does nothing while it is false, and isCommentListEmpty reports
     * empty.
     */
    private boolean dataLoaded;
    String logPb;
    /**
     * Read from the "offset" argument, defaulting to "0". getPageCall takes the request offset
     * from PageFeatures instead.
     */
    private String offset;
    /**
     * When true, handlerRelatedNews scrolls to position 1 after adding the related-news header;
     * otherwise it scrolls to 0.
     */
    private boolean showRelatedAtTop;
    /**
     * The page that hosts the list. It chooses commentType and getContentType, whether showEmpty
     * and hideEmpty swap footers, and whether the loaded count is reported. It is also copied into
     * every parsed comment as mSource.
     */
    String source;
    /**
     * 0 until an empty or error state is shown, 2 after showEmpty and 3 after showNetError.
     * onEmptyClick reads it to choose between a base-class retry and the listener's onEmptyRetry.
     */
    private int viewState;
    /**
     * Added to requests as msg_id unless it is -1. It defaults to 0, so msg_id=0 is sent unless
     * setMsgId is called first.
     */
    private long msgId;
    /** Where the video of the group was when the comments opened, and the page that opened them. */
    private long playPosition;
    private String sourceTag;
    String carSeriesId;
    /**
     * Sent as stick_commentids when it is not empty.
     */
    private String stickCommentIds;
    String commentType;
    /**
     * Starts at the comment list URL constant and is not read anywhere in this class.
     */
    private String pageTag = CommentUrls.COMMENT_LIST_URL;
    String groupSource;
    /**
     * Created in onActivityCreated. getPageCall uses it, so no page may be requested before that
     * call.
     */
    private ICommentService commentService;
    /**
     * Read from the "count" argument, defaulting to "20". Requests take their page size from
     * PageFeatures instead.
     */
    private String count;
    String motorId;
    /**
     * The last article info accepted by handlerRelatedNews. parseHeader rebuilds the related-news
     * header from it after a refresh, and onVisibleToUserChanged only asks the parent page for
     * info while it is null.
     */
    private ArticleInfo relatedArticleInfo;
    /**
     * Sent as top_comment_id. newInstance always sets it to "0".
     */
    private String topCommentId;
    /**
     * Receives the comment count, load completion and empty-area taps. It may be null, so every
     * use is guarded.
     */
    CommentCountListener commentCountListener;
    String toUserId;
    String groupId;
    String itemId;
    String motorName;
    String carSeriesName;
    String categoryName;
    String enterFrom;
    /**
     * Built in onActivityCreated and handed, together with each tracked item, to
     * impressionManager.track in bindImpression.
     */
    ImpressionGroup impressionCallback;
    /**
     * Created in onActivityCreated and bound to the adapter. Its items are reported when the group
     * id changes and when the fragment is destroyed, and it is paused or resumed as visibility
     * changes.
     */
    protected ImpressionManager impressionManager;
    private String tabIndex;
    String motorType;
    /**
     * Running display rank given to each parsed comment or shown ad, continuing across pages. Only
     * reload sets it back to 0. Inserted local comments get -1 and leave the counter unchanged.
     */
    private int rank;
    /**
     * When true, the first page gets a CommentListEmptyModel instead of a CommentListTitleModel. A
     * first local insert into an empty list uses the same choice.
     */
    private boolean emptyStyle;
    /**
     * Added to ImpressionHelper in onActivityCreated and removed in onDestroy.
     */
    private OnPackImpressionsListener busListener = new ImpressionPackProvider(this);
    /**
     * Bound to the main looper so CommentActionThread, which receives it on a digg, can post
     * results back to the UI thread.
     */
    Handler uiHandler = new CommentUpdateHandler(this, Looper.getMainLooper());
    /**
     * Registered for commentExtraInfoChanged in onActivityCreated and unregistered in onDestroy
     * with the same instance. Both calls must pass this same object.
     */
    EventCallback eventListener = new DiggEventCallback(this);
    /**
     * Top margin of the empty container last set through setEmptyTopOffset.
     * handleSpreadDislikeEvent reduces it.
     */
    private int emptyTopOffset;

    public RecyclerView.OnScrollListener scrollListener;

    /**
     * Static entry to removeCommentAt. The position it takes is an adapter position, header rows
     * included.
     */
    static void removeComment(DetailCommentFragment fragment, int position) {
        fragment.removeCommentAt(position);
    }

    @Override
    protected final int getLimit() {
        // Page size the base list asks for. It matches the "count" argument's default of "20".
        return 20;
    }

    @Override
    protected final int getPageType() {
        return 2;
    }

    @Override
    protected final int onLoadingSuccess(Object obj, int i) {
        // The base class handles the response first, so the adapter items read below already
        // include this page.
        int sucess = super.onLoadingSuccess((String) obj, i);
        // Only modes 1001 and 1003 update dataLoaded and the listener. Mode 1003 is the one reload
        // uses. Other modes, such as the 1002 the footer retry sends, leave both alone.
        if (1001 == i || 1003 == i) {
            this.dataLoaded = true;
            if (commentCountListener != null) {
                this.commentCountListener.onDataLoaded();
                if (this.commentCountListener != null) {
                    RecyclerItemStore recyclerItemStore = this.getAdapterItems();
                    // No rows at all means the count is 0. Otherwise the count comes from the
                    // title row's mCount, the server's total_number, not from the number of rows
                    // loaded. Praise-detail pages are not sent a count.
                    if (recyclerItemStore == null || recyclerItemStore.getItems().size() == 0) {
                        this.commentCountListener.onCountChanged(0);
                    } else if (!"source_praise_detail_fragment".equals(this.source)) {
                        SimpleItem titleModel = this.getTitleModel();
                        if (titleModel != null && titleModel.getModel() != null) {
                            if (titleModel instanceof CommentTitleAdapter) {
                                this.commentCountListener.onCountChanged(((CommentTitleAdapter) titleModel).getModel().mCount);
                            } else if (titleModel instanceof BoldCommentTitleAdapter) {
                                this.commentCountListener.onCountChanged(((BoldCommentTitleAdapter) titleModel).getModel().mCount);
                            }
                        }
                    }
                }
            }
        }
        return sucess;
    }

    @Override
    protected final List parseData(Object obj, int i) {
        // The base class hands over the raw response string. parseComments turns it into models
        // and drops comments that are already shown.
        return parseComments((String) obj);
    }

    @Override
    protected final void updatePageByOffset(Object obj, PageFeatures pageFeatures, List list) {
        super.updatePageByOffset((String) obj, pageFeatures, list);
        try {
            // The server's has_more flag becomes the refresh flag. If the body is not valid JSON,
            // the flag stays as the base class set it and the error is only printed.
            pageFeatures.setRefreshEnabled(new JSONObject((String) obj).optBoolean("has_more"));
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Builds the fragment with fixed request values: aggr_type "1", tab_index "0" and
     * top_comment_id "0". No count or offset is stored, so onActivityCreated falls back to "20"
     * and "0".
     */
    public static DetailCommentFragment newInstance(String source, String groupId, String itemId, String articleAuthorId, String logPb) {
        // Both ids are required because every request sends them. An empty one throws instead of
        // producing a list that can never load.
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(itemId)) {
            throw new RuntimeException("you must put the group_id, item_id on params");
        }
        Bundle bundle = new Bundle();
        bundle.putString("group_id", groupId);
        bundle.putString("item_id", itemId);
        bundle.putString("aggr_type", "1");
        bundle.putString("tab_index", "0");
        bundle.putString("top_comment_id", "0");
        bundle.putString("source", source);
        bundle.putString("article_author_id", articleAuthorId);
        bundle.putString("log_pb", logPb);
        DetailCommentFragment detailCommentFragment = new DetailCommentFragment();
        detailCommentFragment.setArguments(bundle);
        return detailCommentFragment;
    }

    /**
     * Adds the car fields to whatever arguments already exist, or to a new Bundle.
     * onActivityCreated is the only place they are copied into fields, so this must run before it.
     * When motorId is not empty, the fields are attached to digg events and to the comment detail
     * launch.
     */
    public final void setCarArguments(String motorId, String motorName, String motorType, String carSeriesId, String carSeriesName) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        arguments.putString("motor_id", motorId);
        arguments.putString("motor_name", motorName);
        arguments.putString("motor_type", motorType);
        arguments.putString("car_series_id", carSeriesId);
        arguments.putString("car_series_name", carSeriesName);
        setArguments(arguments);
    }

    public final void setEnterFrom(String enterFrom) {
        this.enterFrom = enterFrom;
    }

    public final void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public final void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public final void setPlayPosition(long playPosition) {
        this.playPosition = playPosition;
    }

    public final void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public final void setStickCommentIds(String stickCommentIds) {
        this.stickCommentIds = stickCommentIds;
    }

    public final void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public final void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public final void setGroupSource(String groupSource) {
        this.groupSource = groupSource;
    }

    public final void setLogPb(String logPb) {
        this.logPb = logPb;
    }

    /**
     * Only turns on emptyStyle. It must be called before the first page is parsed to change which
     * row heads the list.
     */
    public final void createLayoutManager() {
        this.emptyStyle = true;
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        // The impression manager and its callback are created before the adapter is bound to them.
        // bindImpression relies on both being set.
        this.impressionManager = new ThreadImpressionManager();
        this.impressionCallback = new ImpressionInfoProvider(this);
        ImpressionHelper.getInstance().addListener(this.busListener);
        SimpleRecyclerAdapter adapter = getAdapter();
        if (adapter != null) {
            this.impressionManager.bindAdapter(adapter);
            adapter.setBindListener(new ViewHolderBindListener(this));
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.groupId = arguments.getString("group_id");
            this.itemId = arguments.getString("item_id");
            this.authorId = arguments.getString("article_author_id");
            this.aggrType = arguments.getString("aggr_type");
            this.tabIndex = arguments.getString("tab_index");
            // Count and offset have defaults because newInstance never stores them.
            this.count = arguments.getString("count", "20");
            this.offset = arguments.getString("offset", "0");
            this.topCommentId = arguments.getString("top_comment_id");
            // The source argument must be present, since its hashCode is taken just below.
            this.source = arguments.getString("source");
            String sourceValue = this.source;
            char sourceIndex = 65535;
            // The hashCode switch only sets sourceIndex when the string matches exactly. A case
            // whose equals check fails falls through into the next case's check, which compares
            // against a different literal, so a mismatch still leaves sourceIndex at 65535 and
            // reaches the default below.
            switch (sourceValue.hashCode()) {
                case -756679961:
                    if (sourceValue.equals("source_pgc_pic_group_frament")) {
                        sourceIndex = 2;
                        break;
                    }
                case -752303360:
                    if (sourceValue.equals("source_pgc_video_detail_frament")) {
                        sourceIndex = 1;
                        break;
                    }
                case 1133869100:
                    if (sourceValue.equals("source_ugc_detail_fragment")) {
                        sourceIndex = 3;
                        break;
                    }
                case 1475957605:
                    if (sourceValue.equals("source_pgc_article_detail_frament")) {
                        sourceIndex = 0;
                        break;
                    }
            }
            // Matches 0 to 3 are the four detail pages, which all map to "detail_article_comment".
            // Any other source, including the video and praise pages, maps to
            // "detail_short_video_comment". The result is sent as ugc_from_page when comment
            // detail opens.
            switch (sourceIndex) {
                case 0:
                case 1:
                case 2:
                case 3:
                    sourceValue = "detail_article_comment";
                    break;
                default:
                    sourceValue = "detail_short_video_comment";
                    break;
            }
            this.commentType = sourceValue;
            this.logPb = arguments.getString("log_pb");
            this.motorId = arguments.getString("motor_id");
            this.motorName = arguments.getString("motor_name");
            this.motorType = arguments.getString("motor_type");
            this.carSeriesId = arguments.getString("car_series_id");
            this.carSeriesName = arguments.getString("car_series_name");
        }
        // Icon and text the base class shows in its empty state. The text invites the user to post
        // the first comment.
        this.emptyIcon = StatusDrawables.getStatusDrawable(8);
        this.emptyText = "抢先评论，这里需要你的态度";
        this.commentService = RetrofitFactory.createService(ICommentService.class);
        // Registers the @Subscriber handlers below on the message bus. onDestroy undoes this,
        // together with the event registration on the next line.
        EventBus.register(this);
        com.ss.android.common.event.EventBus.register(EventTypes.commentExtraInfoChanged, this.eventListener);
        // Called last so that every field the request and the parser read is in place before the
        // base class continues its setup.
        super.onActivityCreated(bundle);
    }

    @Override
    protected final View initRootView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup) {
        this.binding = (FooterListBinding) DataBindingUtil.inflate(layoutInflater, R.layout.jo, viewGroup, false);
        this.layoutManager = getLayoutManager();
        this.binding.recyclerView.setLayoutManager(this.layoutManager);
        this.binding.recyclerView.addOnScrollListener(createScrollListener(this.layoutManager));
        FooterModel createFooterModel = FooterModelFactory.createFooterModel(getContext());
        // Retrying from the footer loads the next page with mode 1002, and only while more pages
        // remain.
        createFooterModel.setRetryListener(() -> {
            if (hasMore()) {
                startRefresh(1002, false);
            }
        });
        // The adapter starts with only the footer. Rows are added later through the same store
        // type that getAdapterItems returns.
        RecyclerItemStore freeStore = new RecyclerItemStore();
        freeStore.addFooter(createFooterModel, 1);
        this.binding.recyclerView.setAdapter(new SimpleRecyclerAdapter(this.binding.recyclerView, freeStore).setItemListener(createAdapterBuilder()));
        return this.binding.getRoot();
    }

    @Override
    protected final RecyclerView.OnScrollListener createScrollListener(LinearLayoutManager linearLayoutManager) {
        return new CommentScrollListener(this, linearLayoutManager);
    }

    @Override
    protected final void showEmpty() {
        // Records the empty state before the base class shows it, so onEmptyClick can tell it
        // apart from a network error (3).
        this.viewState = 2;
        super.showEmpty();
        // The three detail pages named here do not use the base empty container. They hide it and
        // put an EmptyModel footer at the end of the list instead.
        if (TextUtils.equals(this.source, "source_pgc_article_detail_frament") || TextUtils.equals(this.source, "source_pgc_video_detail_frament") || TextUtils.equals(this.source, "source_pgc_pic_group_frament")) {
            UiUtils.setVisibilityIfChanged(getEmptyContainer(), 8);
            RecyclerItemStore adapterItems = getAdapterItems();
            if (adapterItems != null) {
                // Removes every loading footer and every earlier empty footer first, so that
                // repeated calls leave exactly one EmptyModel.
                Iterator it = adapterItems.getFooters().iterator();
                while (it.hasNext()) {
                    SimpleItem simpleItem = (SimpleItem) it.next();
                    if (simpleItem instanceof FooterItem) {
                        it.remove();
                    }
                    if (simpleItem instanceof EmptyAdapter) {
                        it.remove();
                    }
                }
                adapterItems.addFooter(new EmptyModel(), 0);
                getAdapter().updateDataSource(adapterItems);
            }
        }
    }

    @Override
    protected final void hideEmpty() {
        super.hideEmpty();
        // Undoes showEmpty for the same three pages. Only EmptyAdapter footers are removed, then a
        // new FooterModel with refresh status 2 is added.
        if (TextUtils.equals(this.source, "source_pgc_article_detail_frament") || TextUtils.equals(this.source, "source_pgc_video_detail_frament") || TextUtils.equals(this.source, "source_pgc_pic_group_frament")) {
            UiUtils.setVisibilityIfChanged(getEmptyContainer(), 8);
            RecyclerItemStore adapterItems = getAdapterItems();
            if (adapterItems != null) {
                Iterator it = adapterItems.getFooters().iterator();
                while (it.hasNext()) {
                    if (((SimpleItem) it.next()) instanceof EmptyAdapter) {
                        it.remove();
                    }
                }
                FooterModel footerModel = new FooterModel(getString(R.string.v2), getString(R.string.v1), getString(R.string.v3));
                footerModel.setRefreshStatus(2);
                adapterItems.addFooter(footerModel, 1);
                getAdapter().updateDataSource(adapterItems);
            }
        }
    }

    @Override
    protected final void showNetError() {
        this.viewState = 3;
        super.showNetError();
    }

    @Override
    protected final void onEmptyClick(View view) {
        // A tap on the empty area retries the load only after a network error. In any other state,
        // including the empty state, the tap goes to the listener.
        if (3 == this.viewState) {
            super.onEmptyClick(view);
        } else if (this.commentCountListener != null) {
            this.commentCountListener.onEmptyRetry();
        }
    }

    @Override
    public final void startRefresh(int i, boolean z) {
        // No request is sent while the group id is empty or "0". If a request is still running, it
        // is cancelled first so that its response cannot mix with the new one.
        if (!TextUtils.isEmpty(this.groupId) && !"0".equals(this.groupId)) {
            if (this.isRequesting) {
                cancelPreRequesting();
            }
            super.startRefresh(i, z);
        }
    }

    @Override
    protected final io.reactivex.Maybe<String> getPageCall(PageFeatures pageFeatures, int i) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("group_id", this.groupId);
        hashMap.put("item_id", this.itemId);
        hashMap.put("aggr_type", this.aggrType);
        hashMap.put("tab_index", this.tabIndex);
        hashMap.put("top_comment_id", this.topCommentId);
        // msg_id and stick_commentids are sent only when they hold a value. Offset and count come
        // from the paging state, not from the fields read from the arguments.
        if (this.msgId != -1) {
            hashMap.put("msg_id", String.valueOf(this.msgId));
        }
        if (!TextUtils.isEmpty(this.stickCommentIds)) {
            hashMap.put("stick_commentids", this.stickCommentIds);
        }
        hashMap.put("offset", String.valueOf(pageFeatures.getOffset()));
        hashMap.put("count", String.valueOf(pageFeatures.getPageSize()));
        return this.commentService.getCommentList(hashMap);
    }

    /**
     * Builds one page of rows. When total_number is not 0 and the offset is 0, a count row comes
     * first: a title row, or an empty-style row if emptyStyle is set. Pinned comments follow, then
     * ad and comment cells from "data". For example, with 2 pinned and 3 comments on a first page
     * and rank 0, ranks 0 to 4 are handed out and the next page starts at 5.
     */
    private List<? extends SimpleModel> parseComments(String json) {
        if (json == null) {
            // A null body gives an empty list rather than an error.
            return Collections.emptyList();
        }
        List<SimpleModel> arrayList = new ArrayList();
        try {
            JSONObject jSONObject = new JSONObject(json);
            int optInt = jSONObject.optInt("total_number");
            // The offset is lowered by one for the count row, because it is not a comment. After
            // that the offset is -1, so the next check cannot add a second count row.
            if (!(optInt == 0 || getOffset() != 0 || this.emptyStyle)) {
                arrayList.add(new CommentListTitleModel(optInt));
                setOffset(getOffset() - 1);
            }
            if (!(optInt == 0 || getOffset() != 0 || !this.emptyStyle)) {
                arrayList.add(new CommentListEmptyModel(optInt));
                setOffset(getOffset() - 1);
            }
            JSONArray optJSONArray = jSONObject.optJSONArray("stick_comments");
            if (optJSONArray != null && optJSONArray.length() > 0) {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                    // Only cells whose cell_type is "1" become pinned comments. Other cells in
                    // stick_comments are skipped.
                    if (!(optJSONObject == null || !"1".equals(optJSONObject.optString("cell_type")))) {
                        CommentListModel commentListModel = GsonProvider.getGson().fromJson(optJSONObject.toString(), CommentListModel.class);
                        commentListModel.isStickComment = true;
                        commentListModel.mGroupId = this.groupId;
                        commentListModel.mSource = this.source;
                        commentListModel.rank = this.rank;
                        arrayList.add(commentListModel);
                        this.rank++;
                    }
                }
            }
            optJSONArray = jSONObject.optJSONArray("data");
            if (optJSONArray != null && optJSONArray.length() > 0) {
                for (int i2 = 0; i2 < optJSONArray.length(); i2++) {
                    JSONObject optJSONObject2 = optJSONArray.optJSONObject(i2);
                    if (optJSONObject2 != null) {
                        try {
                            // Cells with spread_type 1 are ads. An ad without raw_spread_data is
                            // dropped. An ad that AdStats rejects still has its send reported but
                            // gets no row and no rank.
                            if (optJSONObject2.optInt("spread_type") == 1) {
                                AdArticleCommentModel adArticleCommentModel = GsonProvider.getGson().fromJson(optJSONObject2.toString(), AdArticleCommentModel.class);
                                if (adArticleCommentModel.raw_spread_data != null) {
                                    adArticleCommentModel.mLogPb = this.logPb;
                                    adArticleCommentModel.mGroupId = this.groupId;
                                    adArticleCommentModel.mCarSeriesId = this.carSeriesId;
                                    adArticleCommentModel.mCarSeriesName = this.carSeriesName;
                                    adArticleCommentModel.mSource = this.source;
                                    adArticleCommentModel.rank = this.rank;
                                    if (AdStats.shouldShow(adArticleCommentModel.raw_spread_data)) {
                                        arrayList.add(adArticleCommentModel);
                                        this.rank++;
                                    }
                                    adArticleCommentModel.reportAdSend();
                                    // Ad cells never fall through to the comment check below. If
                                    // one fails to parse as an ad, it is tried as a plain comment
                                    // instead.
                                    continue;
                                } else {
                                    continue;
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                        if ("1".equals(optJSONObject2.optString("cell_type"))) {
                            CommentListModel commentListModel2 = GsonProvider.getGson().fromJson(optJSONObject2.toString(), CommentListModel.class);
                            commentListModel2.mGroupId = this.groupId;
                            commentListModel2.mSource = this.source;
                            commentListModel2.rank = this.rank;
                            arrayList.add(commentListModel2);
                            this.rank++;
                        }
                    }
                }
            }
        } catch (JSONException e2) {
            ThrowableExtension.printStackTrace(e2);
        }
        filterDuplicates(arrayList);
        return arrayList;
    }

    /**
     * Removes any new comment whose id is already shown in either comment adapter type, or that
     * appeared earlier in the same list. New rows that are not comments are never removed.
     * Comments with an empty id are never added to the seen set, so they are always kept.
     */
    private void filterDuplicates(List<?> list) {
        if (!CollectionUtils.isEmpty(list)) {
            HashSet hashSet = new HashSet();
            CommentListModel commentListModel;
            if (!(getAdapterItems() == null || CollectionUtils.isEmpty(getAdapterItems().getItems()))) {
                for (Object next : getAdapterItems().getItems()) {
                    if (next instanceof CommentListAdapter) {
                        CommentListAdapter commentListAdapter = (CommentListAdapter) next;
                        if ((commentListAdapter.getModel() instanceof CommentListModel) && !TextUtils.isEmpty(commentListAdapter.getModel().comment.id)) {
                            hashSet.add(commentListAdapter.getModel().comment.id);
                        }
                    }
                    if (next instanceof CommentAdapter) {
                        CommentAdapter commentAdapter = (CommentAdapter) next;
                        if ((commentAdapter.getModel() instanceof CommentListModel) && !TextUtils.isEmpty(commentAdapter.getModel().comment.id)) {
                            hashSet.add(commentAdapter.getModel().comment.id);
                        }
                    }
                }
            }
            Iterator<?> it = list.iterator();
            while (it.hasNext()) {
                Object next2 = it.next();
                if (next2 instanceof CommentListModel) {
                    commentListModel = (CommentListModel) next2;
                    if (hashSet.contains(commentListModel.comment.id)) {
                        it.remove();
                    } else if (!TextUtils.isEmpty(commentListModel.comment.id)) {
                        hashSet.add(commentListModel.comment.id);
                    }
                }
            }
        }
    }

    @Override
    protected final void onLoadingError(Throwable th, boolean z, int i) {
        super.onLoadingError(th, z, i);
        // A failed first load (1001 or 1003) clears dataLoaded and still calls onDataLoaded,
        // followed by a count of 0, so the listener always learns that loading ended.
        if (1001 == i || 1003 == i) {
            this.dataLoaded = false;
            if (this.commentCountListener != null) {
                this.commentCountListener.onDataLoaded();
                this.commentCountListener.onCountChanged(0);
            }
        }
    }

    @Override
    protected final SimpleRecyclerAdapter.ItemEventListener createAdapterBuilder() {
        return new RecyclerItemEventListener(this);
    }

    /**
     * Numeric content type for the host page: 7 for the ugc, ugc video and Q&A pages, 2 for the
     * pgc and praise pages, and 0 for any other or empty source.
     */
    protected final int getContentType() {
        if (TextUtils.isEmpty(this.source)) {
            return 0;
        }
        switch (this.source) {
            case "source_ugc_detail_fragment":
            case "source_ugc_video_detail_fragment":
            case "source_wenda_detail_fragment":
                return 7;
            case "source_pgc_article_detail_frament":
            case "source_pgc_video_detail_frament":
            case "source_praise_detail_fragment":
            case "source_pgc_pic_group_frament":
                return 2;
            default:
                return 0;
        }
    }

    protected final String getGroupId() {
        return this.groupId;
    }

    /**
     * Takes an adapter position and subtracts the header count to get the index into the row list.
     * For example, with one header and rows [title(3), c1, c2, c3], position 2 is index 1 and
     * removes c1. The title then reads 2 and the listener is told 2.
     */
    private void removeCommentAt(int i) {
        RecyclerItemStore adapterItems = getAdapterItems();
        if (adapterItems != null && !CollectionUtils.isEmpty(adapterItems.getItems())) {
            int headerCount = i - adapterItems.getHeaderCount();
            if (headerCount >= 0) {
                if (headerCount < adapterItems.getItemCount()) {
                    adapterItems.getItems().get(headerCount).getModel();
                }
                adapterItems.removeItemAt(headerCount);
                // If a single row is left, it is the title row and no comment remains. The rows
                // are cleared, the count becomes 0 and the empty state is shown.
                if (adapterItems.getItemCount() == 1) {
                    adapterItems.clearItems();
                    if (this.commentCountListener != null) {
                        this.commentCountListener.onCountChanged(0);
                    }
                    showEmpty();
                } else {
                    // The count is only lowered when the first row is a title of either kind. An
                    // emptyStyle list has no such row, so its count is left unchanged.
                    SimpleItem simpleItem = adapterItems.getItems().get(0);
                    if (simpleItem instanceof CommentTitleAdapter) {
                        CommentTitleAdapter commentTitleAdapter = (CommentTitleAdapter) simpleItem;
                        commentTitleAdapter.getModel().mCount--;
                        if (this.commentCountListener != null) {
                            this.commentCountListener.onCountChanged(commentTitleAdapter.getModel().mCount);
                        }
                    } else if (simpleItem instanceof BoldCommentTitleAdapter) {
                        BoldCommentTitleAdapter boldCommentTitleAdapter = (BoldCommentTitleAdapter) simpleItem;
                        boldCommentTitleAdapter.getModel().mCount--;
                        if (this.commentCountListener != null) {
                            this.commentCountListener.onCountChanged(boldCommentTitleAdapter.getModel().mCount);
                        }
                    }
                }
                getAdapter().updateDataSource(adapterItems);
                // One fewer comment on the server side, so the next page's offset moves back by
                // one and no comment is skipped.
                setOffset(getOffset() - 1);
            }
        }
    }

    public final RecyclerView getRecyclerView() {
        return getRecycleView();
    }

    /**
     * Returns the number of header rows in the store, not the number of comments. It returns 0 if
     * the store cannot be read, for example when it is null.
     */
    public final int getCommentCount() {
        try {
            return getAdapterItems().getHeaderCount();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return 0;
        }
    }

    @Subscriber
    public final void handlerRelatedNews(ArticleInfo articleInfo) {
        if (articleInfo != null && articleInfo.mOrderedInfo != null && !articleInfo.mOrderedInfo.isEmpty()) {
            // The info is only applied while the page is visible and resumed. Info dropped here is
            // fetched again from the parent in onVisibleToUserChanged, because relatedArticleInfo
            // stays null.
            if (getUserVisibleHint() && isResumed()) {
                RecyclerItemStore adapterItems = getAdapterItems();
                if (adapterItems != null) {
                    adapterItems.addHeaderIndexed(new RelatedNewsModel(articleInfo));
                    this.relatedArticleInfo = articleInfo;
                    // With no rows loaded yet, the adapter is not refreshed. parseHeader adds the
                    // header again from relatedArticleInfo once a page arrives.
                    if (adapterItems.getItemCount() != 0) {
                        getAdapter().updateDataSource(adapterItems);
                    }
                    if (this.showRelatedAtTop) {
                        getRecycleView().scrollToPosition(1);
                    } else {
                        getRecycleView().scrollToPosition(0);
                    }
                }
            }
        }
    }

    @Subscriber
    public final void handleSpreadDislikeEvent(IntBox intBox) {
        if (intBox == null) {
            return;
        }
        if (getAdapterItems() != null) {
            RecyclerItemStore adapterItems = getAdapterItems();
            getAdapter().updateDataSource(adapterItems);
            // The empty area's top margin shrinks by the dismissed height only while the result
            // stays above zero. For example, 300 with a value of 120 becomes 180, while a value of
            // 300 leaves 300 unchanged.
            if (this.emptyTopOffset > 0 && this.emptyTopOffset - intBox.value > 0) {
                setEmptyTopOffset(this.emptyTopOffset - intBox.value);
            }
        }
    }

    @Subscriber
    public final void handlerInsertComment(CommentListModel commentListModel) {
        if (commentListModel != null) {
            // A comment posted from any screen must carry its group id. Only comments for this
            // fragment's group are inserted, and only for a logged-in user; anyone else sees a
            // toast asking them to log in first.
            if (commentListModel.comment.group_id == 0) {
                throw new RuntimeException("insert comment must put the comment.group_id");
            } else if (!TextUtils.isEmpty(this.groupId) && this.groupId.equals(String.valueOf(commentListModel.comment.group_id))) {
                if (SpipeData.getInstance().isLogin()) {
                    // The local row is filled from the session: creation time in seconds, the
                    // user's id, avatar and name, and author status. Rank -1 marks it as not
                    // coming from the server.
                    commentListModel.comment.create_time = System.currentTimeMillis() / 1000;
                    commentListModel.comment.user_id = "" + SpipeData.getInstance().getUserId();
                    if (commentListModel.comment.user_id.equals(this.authorId)) {
                        commentListModel.comment.is_pgc_author = 1;
                    }
                    commentListModel.comment.user_profile_image_url = SpipeData.getInstance().getAvatarUrl();
                    commentListModel.comment.user_name = SpipeData.getInstance().getUserName();
                    commentListModel.rank = -1;
                    List arrayList = new ArrayList();
                    RecyclerItemStore adapterItems = getAdapterItems();
                    if (adapterItems != null) {
                        // In an empty list, a count row with count 1 is created and inserted
                        // together with the comment at index 0. Otherwise the existing title's
                        // count goes up by one, and the comment goes to index 1, right after that
                        // row.
                        if (adapterItems.getItemCount() == 0) {
                            hideEmpty();
                            if (this.emptyStyle) {
                                arrayList.add(new CommentListEmptyModel(1));
                                if (this.commentCountListener != null) {
                                    this.commentCountListener.onCountChanged(1);
                                }
                            } else {
                                arrayList.add(new CommentListTitleModel(1));
                                if (this.commentCountListener != null) {
                                    this.commentCountListener.onCountChanged(1);
                                }
                            }
                        } else {
                            SimpleItem simpleItem = adapterItems.getItems().get(0);
                            if (simpleItem instanceof CommentTitleAdapter) {
                                CommentTitleAdapter commentTitleAdapter = (CommentTitleAdapter) simpleItem;
                                commentTitleAdapter.getModel().mCount++;
                                if (this.commentCountListener != null) {
                                    this.commentCountListener.onCountChanged(commentTitleAdapter.getModel().mCount);
                                }
                            } else if (simpleItem instanceof BoldCommentTitleAdapter) {
                                BoldCommentTitleAdapter boldCommentTitleAdapter = (BoldCommentTitleAdapter) simpleItem;
                                boldCommentTitleAdapter.getModel().mCount++;
                                if (this.commentCountListener != null) {
                                    this.commentCountListener.onCountChanged(boldCommentTitleAdapter.getModel().mCount);
                                }
                            }
                        }
                        commentListModel.mSource = this.source;
                        arrayList.add(commentListModel);
                        if (arrayList.size() == 2) {
                            adapterItems.addItemsAt(0, arrayList);
                        } else {
                            adapterItems.addItemsAt(1, arrayList);
                        }
                        getAdapter().updateDataSource(adapterItems);
                        // The header count is the adapter position of the first row, so this
                        // brings the new comment or its count row into view.
                        getRecycleView().scrollToPosition(adapterItems.getHeaderCount());
                    }
                } else {
                    ToastUtils.showLongToastText(getContext(), "请先登录");
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregisters from both buses and the impression helper, then reports the impressions that
        // were still pending.
        EventBus.unregister(this);
        com.ss.android.common.event.EventBus.unregister(EventTypes.commentExtraInfoChanged, this.eventListener);
        ImpressionHelper.getInstance().removeListener(this.busListener);
        if (this.impressionManager != null) {
            ImpressionHelper.getInstance().reportImpressions(this.impressionManager.consumeItems());
        }
    }

    /**
     * Returns the adapter position of the first comment row with this id, which is its index plus
     * the header count. With one header, a match at index 2 gives 3. With no match it returns the
     * header count minus one, so one header gives 0. Callers only act on results above 0.
     */
    final int findCommentPosition(String commentId) {
        List items = getAdapterItems().getItems();
        int i = 0;
        while (i < items.size()) {
            SimpleItem item = (SimpleItem) items.get(i);
            boolean matched = item instanceof CommentListAdapter
                    ? ((CommentListAdapter) item).getModel().comment.id.equals(commentId)
                    : item instanceof CommentAdapter
                    && ((CommentAdapter) item).getModel().comment.id.equals(commentId);
            if (matched) {
                return i + getAdapterItems().getHeaderCount();
            }
            i++;
        }
        i = -1;
        return i + getAdapterItems().getHeaderCount();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 100 is the comment detail launch in handleItemClick.
        if (100 == requestCode) {
            ArrayList parcelableArrayListExtra;
            long longExtra;
            int findCommentPosition;
            // RESULT_OK with a positive comment_id means that comment is gone, so its row is
            // removed. Result code 202 carries sub-comment data for the comment named by the first
            // entry.
            if (Activity.RESULT_OK == resultCode && intent != null) {
                longExtra = intent.getLongExtra("comment_id", -1);
                if (longExtra > 0) {
                    findCommentPosition = findCommentPosition(String.valueOf(longExtra));
                    if (findCommentPosition > 0) {
                        removeCommentAt(findCommentPosition);
                    }
                }
            } else if (202 == resultCode && intent != null) {
                parcelableArrayListExtra = intent.getParcelableArrayListExtra("sync_comment_data");
                if (parcelableArrayListExtra != null && parcelableArrayListExtra.size() != 0) {
                    findCommentPosition = findCommentPosition(((SyncCommentData) parcelableArrayListExtra.get(0)).id);
                    if (findCommentPosition > 0) {
                        // Every synced entry gets ispgcauthor 1 when the current user is the
                        // article's author, and 0 otherwise.
                        int isPgcAuthor = ("" + SpipeData.getInstance().getUserId()).equals(this.authorId) ? 1 : 0;
                        ArrayList arrayList = new ArrayList();
                        for (Parcelable parcelable : (ArrayList<Parcelable>) parcelableArrayListExtra) {
                            SyncCommentData syncCommentData = (SyncCommentData) parcelable;
                            syncCommentData.ispgcauthor = isPgcAuthor;
                            arrayList.add(syncCommentData);
                        }
                        Map hashMap = new HashMap();
                        hashMap.put("key", Integer.valueOf(102));
                        hashMap.put("value", arrayList);
                        // A partial change with key 102 and the list of entries updates the row in
                        // place without rebuilding it. The sub-comment handler below uses the same
                        // key.
                        getAdapter().notifyItemChanged(findCommentPosition, hashMap);
                    }
                }
            }
        }
    }

    @Subscriber
    public final void handlerSyncCommentListDeleteEvent(ContentBox contentBox) {
        // Removes a comment deleted elsewhere, identified by the id in the box's content.
        if (contentBox != null) {
            int findCommentPosition = findCommentPosition(contentBox.content);
            if (findCommentPosition > 0) {
                removeCommentAt(findCommentPosition);
            }
        }
    }

    @Subscriber
    public final void handlerSyncCommentListDiggEvent(CommentParams commentParams) {
        if (commentParams != null) {
            int findCommentPosition = findCommentPosition(commentParams.commentId);
            if (findCommentPosition > 0) {
                // Key 101 carries a CommentDiggUpdate, so the row can patch its digg state and
                // counts in place.
                Object commentDiggUpdate = new CommentDiggUpdate(commentParams.commentId, commentParams.replyCount, commentParams.diggCount, commentParams.isDigg);
                Map hashMap = new HashMap();
                hashMap.put("key", Integer.valueOf(101));
                hashMap.put("value", commentDiggUpdate);
                getAdapter().notifyItemChanged(findCommentPosition, hashMap);
            }
        }
    }

    @Subscriber
    public final void handlerSyncSubCommentListEvent(SyncCommentData syncCommentData) {
        // Sends a single synced entry as a one-item list under key 102, the same payload shape
        // onActivityResult uses.
        if (syncCommentData != null) {
            int findCommentPosition = findCommentPosition(syncCommentData.id);
            if (findCommentPosition > 0) {
                ArrayList arrayList = new ArrayList();
                arrayList.add(syncCommentData);
                Map hashMap = new HashMap();
                hashMap.put("key", Integer.valueOf(102));
                hashMap.put("value", arrayList);
                getAdapter().notifyItemChanged(findCommentPosition, hashMap);
            }
        }
    }

    public final void setCommentCountListener(CommentCountListener commentCountListener) {
        this.commentCountListener = commentCountListener;
    }

    public final void scrollToTop() {
        // Scrolls only after a successful first load and when rows exist. The scroll is skipped if
        // the list already sits at the top, meaning the first visible position is 0 and its view's
        // top is 0.
        if (this.dataLoaded) {
            RecyclerItemStore adapterItems = getAdapterItems();
            if (adapterItems != null && adapterItems.getItems() != null && adapterItems.getItems().size() != 0) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) getRecycleView().getLayoutManager();
                if (linearLayoutManager != null) {
                    int o = linearLayoutManager.findFirstVisibleItemPosition();
                    View f = linearLayoutManager.getChildAt(0);
                    if (o != 0 || f == null || f.getTop() != 0) {
                        getRecycleView().scrollToPosition(0);
                    }
                }
            }
        }
    }

    public final boolean isCommentListEmpty() {
        // The list counts as empty until a first load succeeds. After that, any row counts as
        // content, including a title row with no comments.
        if (!this.dataLoaded) {
            return true;
        }
        RecyclerItemStore adapterItems = getAdapterItems();
        return adapterItems == null || adapterItems.getItemCount() == 0;
    }

    final void sendUpdateDetailEvent(String label) {
        EventLogger.onEvent(getContext(), "update_detail", label);
    }

    /**
     * Reports impressions gathered for the old group before the ids change. Group and item both
     * get the new id. No load starts here; reload does that.
     */
    public final void updateIds(String id) {
        if (this.impressionManager != null) {
            ImpressionHelper.getInstance().reportImpressions(this.impressionManager.consumeItems());
        }
        this.groupId = id;
        this.itemId = id;
    }

    /**
     * Steps run in this order: scroll to the top, reset the rank, clear the data, refresh the
     * adapter, then load the first page with mode 1003. That mode makes onLoadingSuccess update
     * dataLoaded and the count.
     */
    public final void reload() {
        scrollToTop();
        this.rank = 0;
        cleanData(false);
        refreshAdapterData();
        startRefresh(1003, true);
    }

    /**
     * Stores the offset so handleSpreadDislikeEvent can lower it later. Only the top margin gets a
     * value here.
     */
    public final void setEmptyTopOffset(int topOffset) {
        this.emptyTopOffset = topOffset;
        UiUtils.setMarginsIfChanged(getEmptyContainer(), -3, topOffset, -3, -3);
    }

    public final void setShowRelatedAtTop(boolean showRelatedAtTop) {
        this.showRelatedAtTop = showRelatedAtTop;
    }

    @Override
    public final void onVisibleToUserChanged(boolean z, boolean z2) {
        super.onVisibleToUserChanged(z, z2);
        if (z) {
            // The article's info may have come before this page subscribed or was shown, when
            // handlerRelatedNews drops it: the page takes the info its article page holds.
            if (this.relatedArticleInfo == null && getParentFragment() instanceof ArticleDetailView) {
                handlerRelatedNews(((ArticleDetailView) getParentFragment()).getArticleInfo());
            }
            // Impression timing follows visibility: resumed when the page is shown and paused when
            // it is hidden.
            if (this.impressionManager != null) {
                this.impressionManager.resumeAll();
            }
        } else if (this.impressionManager != null) {
            this.impressionManager.pauseAll();
        }
    }

    /**
     * Searches every position, headers and footers included, and returns the first title row of
     * either kind. It returns null when there is none or when the store cannot be read.
     */
    private SimpleItem<CommentListTitleModel> getTitleModel() {
        if (getAdapterItems() != null) {
            try {
                int totalCount = getAdapterItems().getTotalCount();
                for (int i = 0; i < totalCount; i++) {
                    SimpleItem simpleItem = getAdapterItems().getItemAt(i);
                    if (simpleItem instanceof CommentTitleAdapter) {
                        return (CommentTitleAdapter) simpleItem;
                    }
                    if (simpleItem instanceof BoldCommentTitleAdapter) {
                        return (BoldCommentTitleAdapter) simpleItem;
                    }
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return null;
    }

    public final View getListView() {
        // Returns null before initRootView has bound the layout.
        return (this.binding == null || this.binding.recyclerView == null) ? null : this.binding.recyclerView;
    }

    @Override
    protected final List parseHeader(Object obj) {
        List arrayList = new ArrayList();
        if (this.relatedArticleInfo != null) {
            arrayList.add(new RelatedNewsModel(this.relatedArticleInfo));
        }
        if (!CollectionUtils.isEmpty(arrayList)) {
            return arrayList;
        }
        return null;
    }

    static void reportLoadMore(DetailCommentFragment fragment) {
        new EventCommentLoadMore().enter_from(fragment.enterFrom).category_name(fragment.categoryName).group_id(fragment.groupId)
                .item_id(fragment.itemId).to_user_id(fragment.toUserId).position("detail").log_pb(fragment.logPb)
                .comment_position("detail").report();
    }

    // Handles clicks on the views of a comment item: delete, digg, picture preview or opening the comment detail
    static void handleItemClick(DetailCommentFragment fragment, RecyclerView.ViewHolder holder, int position, int viewId) {
        Log.d("DetailCommentFragment", String.valueOf(viewId));
        // Only comment and comment-list rows are handled, and only when their model is a
        // CommentListModel.
        if (holder.getItemViewType() == ViewTypes.COMMENT_LIST_ITEM || holder.getItemViewType() == ViewTypes.COMMENT) {
            RecyclerItemStore adapterItems = fragment.getAdapterItems();
            if (adapterItems == null || adapterItems.getItemAt(position) == null) {
                return;
            }
            if (adapterItems.getItemAt(position).getModel() instanceof CommentListModel) {
                CommentListModel model = (CommentListModel) adapterItems.getItemAt(position).getModel();
                if (model != null) {
                    // The delete button asks for confirmation. The positive button receives the
                    // comment id, position and store, and the negative button receives the id.
                    if (R.id.aig == viewId) {
                        RecyclerItemStore store = fragment.getAdapterItems();
                        if (store != null && store.getItems() != null) {
                            // The row is read from the item list, so the header count is
                            // subtracted from the adapter position first.
                            SimpleItem simpleItem = store.getItems().get(position - store.getHeaderCount());
                            String commentId = null;
                            if (simpleItem instanceof CommentListAdapter) {
                                CommentListAdapter commentListAdapter = (CommentListAdapter) simpleItem;
                                if (commentListAdapter.getModel() == null || commentListAdapter.getModel().comment == null) {
                                    return;
                                }
                                commentId = commentListAdapter.getModel().comment.id;
                            } else if (simpleItem instanceof CommentAdapter) {
                                CommentAdapter commentAdapter = (CommentAdapter) simpleItem;
                                if (commentAdapter.getModel() == null || commentAdapter.getModel().comment == null) {
                                    return;
                                }
                                commentId = commentAdapter.getModel().comment.id;
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
                            builder.setTitle("提示");
                            builder.setMessage("确认删除此评论？");
                            builder.setPositiveButton("确定", new SubCommentDialogListener(fragment, commentId, position, store));
                            builder.setNegativeButton("取消", new CommentDismissDialogListener(fragment, commentId));
                            builder.create().show();
                            return;
                        }
                        return;
                    }
                    int noEmotion = 0;
                    // The wc view skips the branches below and opens comment detail directly. So
                    // does any view id that none of the checks below matches.
                    if (R.id.wc != viewId) {
                        if (R.id.l == viewId) {
                            fragment.sendUpdateDetailEvent("enter_diggers");
                            // A comment the user already dugg only shows a toast and is logged. No
                            // request is sent.
                            if (model.comment.user_digg == 1) {
                                ToastUtils.showToastResWithIcon(fragment.getContext(), R.string.y0, R.drawable.yl);
                                fragment.sendUpdateDetailEvent("replier_digg_click");
                                return;
                            }
                            new CommentActionThread(fragment.uiHandler, "digg", model.comment.id, fragment.groupId,
                                    fragment.itemId, fragment.aggrType, position).start();
                            if (model.comment != null) {
                                String userTag = "";
                                if (model.high_quality_comment) {
                                    // The user tag joins the top-comment type and the identity key
                                    // with commas. For example, a top comment with an empty
                                    // identity key gives the top type plus a comma, and the
                                    // trailing comma is cut below.
                                    userTag = SpanTextHelper.TYPE_TOP_COMMENT + ",";
                                }
                                String identityTag = SpanTextHelper.buildTypeKey(model.comment.is_pgc_author,
                                        model.comment.is_following, model.god_commentator);
                                if (!TextUtils.isEmpty(identityTag)) {
                                    userTag = userTag + identityTag;
                                }
                                String commentUserTag = !TextUtils.isEmpty(userTag) && userTag.endsWith(",")
                                        ? userTag.substring(0, userTag.length() - 1) : userTag;
                                String commentId = model.comment.id;
                                boolean highQualityComment = model.high_quality_comment;
                                String modelSource = model.mSource;
                                StatEvent event = new EventCommentDigg().enter_from(fragment.enterFrom).category_name(fragment.categoryName)
                                        .group_id(fragment.groupId).item_id(fragment.itemId).to_user_id(String.valueOf(SpipeData.getInstance().getUserId()))
                                        .group_source(fragment.groupSource).log_pb(fragment.logPb).position("detail").is_follow("")
                                        .comment_position("detail").comment_id(commentId).with_pic("0").section("right_side")
                                        .comment_tag(highQualityComment ? "expressive" : "").comment_user_tag(commentUserTag)
                                        .content_type(SourceTypeMapper.mapSource(modelSource));
                                // Car fields and a fixed demand id are attached only when the page
                                // belongs to a car.
                                if (!TextUtils.isEmpty(fragment.motorId)) {
                                    event.motor_id(fragment.motorId).motor_name(fragment.motorName).motor_type(fragment.motorType)
                                            .car_series_id(fragment.carSeriesId).car_series_name(fragment.carSeriesName).demand_id("102659");
                                }
                                event.report();
                            }
                            // Marked as dugg right away, without waiting for the request, so a
                            // second tap takes the already-dugg path above.
                            model.comment.user_digg = 1;
                            return;
                        }
                        // Taps on the wb and wd views do nothing.
                        if (R.id.wb == viewId || R.id.wd == viewId) {
                            return;
                        }
                        if (R.id.aeq == viewId) {
                            // The picture preview opens only when the comment has a reply list and
                            // rich span content. It logs a click, then opens a thumbnail preview
                            // starting at index 0.
                            if (model.comment != null && model.comment.reply_list != null
                                    && !TextUtils.isEmpty(model.comment.content_rich_span)) {
                                new EventClick().obj_id("view_comment_picture")
                                        .page_id(GlobalStatManager.getCurPageId()).group_id(String.valueOf(fragment.groupId))
                                        .comment_id(model.comment.id)
                                        .addSingleParam("content_type", SourceTypeMapper.mapSource(fragment.source)).report();
                                if (position >= 0) {
                                    UrlBuilder urlBuilder = new UrlBuilder("sslocal://thumb_preview");
                                    urlBuilder.addParam("index", 0);
                                    Gson gson = new Gson();
                                    List list = new ArrayList();
                                    ThreadCellLocalImageHolderBean holderBean = new ThreadCellLocalImageHolderBean();
                                    holderBean.type = 0;
                                    // The first image parsed from the rich span is used for both
                                    // the large and the small image of the single preview entry.
                                    ImageUrlBean imageUrlBean = ImageUrlParser.parseImageList(model.comment.content_rich_span)
                                            .get(0);
                                    holderBean.large_image = new ThreadCellLocalImageBean(imageUrlBean.url, imageUrlBean.width,
                                            imageUrlBean.height);
                                    holderBean.small_image = new ThreadCellLocalImageBean(imageUrlBean.url, imageUrlBean.width,
                                            imageUrlBean.height);
                                    list.add(holderBean);
                                    urlBuilder.addParam("image_list", gson.toJson(list));
                                    GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(fragment.getContext(), urlBuilder.build());
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                    }
                    // Opens comment detail by class name, with ids, source and logging context,
                    // plus flags for pictures and emoji. Car fields are added when motorId is set.
                    // The result comes back to onActivityResult under request code 100.
                    if (model != null) {
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName(fragment.getContext().getPackageName(),
                                "com.ss.android.comment.view.NewCommentDetailActivity"));
                        intent.putExtra("comment_id",
                                StringUtils2.isEmpty(model.comment.id) ? "" : model.comment.id);
                        intent.putExtra("group_id", StringUtils2.isEmpty(fragment.groupId) ? "" : fragment.groupId);
                        intent.putExtra("item_id", StringUtils2.isEmpty(fragment.itemId) ? "" : fragment.itemId);
                        intent.putExtra("log_pb", fragment.logPb);
                        intent.putExtra("update_item_source", 5L);
                        if (!TextUtils.isEmpty(fragment.source)) {
                            intent.putExtra("source_from", fragment.source);
                        }
                        if (!TextUtils.isEmpty(fragment.enterFrom)) {
                            intent.putExtra("enter_from", fragment.enterFrom);
                        }
                        if (!TextUtils.isEmpty(fragment.categoryName)) {
                            intent.putExtra("category_name", fragment.categoryName);
                        }
                        if (!TextUtils.isEmpty(fragment.toUserId)) {
                            intent.putExtra("ugc_author_user_id", fragment.toUserId);
                        }
                        if (!TextUtils.isEmpty(fragment.groupSource)) {
                            intent.putExtra("ugc_group_source", fragment.groupSource);
                        }
                        if (!TextUtils.isEmpty(fragment.commentType)) {
                            intent.putExtra("ugc_from_page", fragment.commentType);
                        }
                        if (model.comment != null && !TextUtils.isEmpty(model.comment.user_name)) {
                            intent.putExtra("comment_username", model.comment.user_name);
                        }
                        if (model.comment != null) {
                            intent.putExtra("with_picture",
                                    !ImageUrlParser.parseImageList(model.comment.content_rich_span).isEmpty() ? 1 : 0);
                            // with_emotion is 1 when the text contains at least one emoji, and 0
                            // otherwise.
                            intent.putExtra("with_emotion",
                                    EmojiSpanUtil.countEmojis(fragment.getContext(), model.comment.text) > 0 ? 1 : noEmotion);
                        }
                        intent.putExtra("comment_tag", model.high_quality_comment);
                        if (!TextUtils.isEmpty(fragment.motorId)) {
                            intent.putExtra("motor_id", fragment.motorId);
                            intent.putExtra("motor_name", fragment.motorName);
                            intent.putExtra("motor_type", fragment.motorType);
                            intent.putExtra("field_car_series_id", fragment.carSeriesId);
                            intent.putExtra("field_car_series_name", fragment.carSeriesName);
                        }
                        fragment.startActivityForResult(intent, 100);
                    }
                }
            }
        }
    }

    /**
     * Opens a themed dialog with two options for a long-pressed comment, then logs the long press.
     * The row's model is cast to CommentListModel without a type check.
     */
    static void showLongPressDialog(DetailCommentFragment fragment, int position) {
        RecyclerItemStore adapterItems = fragment.getAdapterItems();
        if (adapterItems != null && adapterItems.getItemAt(position) != null) {
            CommentListModel model = (CommentListModel) adapterItems.getItemAt(position).getModel();
            if (model != null && model.comment != null) {
                // The return value is not used.
                AppData.getInstance();
                fragment.sendUpdateDetailEvent("replier_longpress");
                AlertDialogHelper.CommonDialogBuilder builder = ThemeHelper.newDialogBuilder(fragment.getContext());
                builder.setTitle(R.string.hk);
                builder.setItems(new String[]{fragment.getContext().getString(R.string.hj), fragment.getContext().getString(R.string.ch)},
                        new CommentMoreDialogListener(fragment, model));
                builder.setCancelable(true);
                builder.show();
                String commentId = model.comment.id;
                new EventCommentLongPress().enter_from(fragment.enterFrom).category_name(fragment.categoryName).group_id(fragment.groupId)
                        .position("detail").log_pb(fragment.logPb).comment_position("detail").comment_id(commentId).report();
            }
        }
    }

    /**
     * Logs that a comment's text was copied from the long-press menu.
     */
    static void reportLongPressCopy(DetailCommentFragment fragment, String commentId) {
        new EventCommentLongPressCopy().enter_from(fragment.enterFrom).category_name(fragment.categoryName).group_id(fragment.groupId)
                .position("detail").log_pb(fragment.logPb).comment_position("detail").comment_id(commentId).report();
    }

    /**
     * Logs that a comment was reported, with this fragment's group, item and author ids.
     */
    static void reportCommentReport(DetailCommentFragment fragment, String commentId) {
        new EventCommentReport().enter_from(fragment.enterFrom).category_name(fragment.categoryName).group_id(fragment.groupId)
                .item_id(fragment.itemId).to_user_id(fragment.toUserId).position("detail").log_pb(fragment.logPb)
                .comment_position("detail").comment_id(commentId).report();
    }

    /**
     * A row is tracked only when its view is an ImpressionView and its tag is an ImpressionItem.
     * The tag must be a SimpleModel or null, because of the cast.
     */
    static void bindImpression(DetailCommentFragment fragment, RecyclerView.ViewHolder holder) {
        SimpleModel tag = (SimpleModel) holder.itemView.getTag();
        if (holder.itemView instanceof ImpressionView && tag instanceof ImpressionItem) {
            fragment.impressionManager.track(fragment.impressionCallback, (ImpressionItem) tag,
                    (ImpressionView) holder.itemView);
        }
    }

    /**
     * Logs a successful delete of the user's own comment. The same id is sent as both comment_id
     * and reply_id.
     */
    static void reportCommentDelete(DetailCommentFragment fragment, String commentId) {
        new EventCommentDelete().enter_from(fragment.enterFrom).category_name(fragment.categoryName).group_id(fragment.groupId)
                .item_id(fragment.itemId).to_user_id(fragment.toUserId).position("detail").log_pb(fragment.logPb)
                .comment_position("detail").comment_type("own").comment_id(commentId).reply_id(commentId).with_pic("0")
                .demand_id("101379").submit_status("success").report();
    }

    /**
     * Logs that the user cancelled deleting their own comment.
     */
    static void reportCommentDeleteCancel(DetailCommentFragment fragment, String commentId) {
        new EventCommentDeleteCancel().enter_from(fragment.enterFrom).category_name(fragment.categoryName).group_id(fragment.groupId)
                .item_id(fragment.itemId).to_user_id(fragment.toUserId).position("detail").log_pb(fragment.logPb)
                .comment_position("detail").comment_type("own").comment_id(commentId).with_pic("0").report();
    }

    /**
     * Callbacks to the page that hosts the list. onCountChanged gets the server total, or the
     * locally adjusted count after inserts and removals. onDataLoaded follows a first load whether
     * it succeeded or failed. onEmptyRetry follows a tap on the empty area outside the
     * network-error state.
     */
    public interface CommentCountListener {
        void onCountChanged(int i);

        void onDataLoaded();

        void onEmptyRetry();
    }

    /**
     * The payload sent with key 101. Its fields are filled from CommentParams in order: commentId,
     * replyCount, diggCount, isDigg.
     */
    public static final class CommentDiggUpdate {
        public String commentId;
        public int replyCount;
        public int diggCount;
        public boolean isDigg;

        public CommentDiggUpdate(String commentId, int replyCount, int diggCount, boolean isDigg) {
            this.commentId = commentId;
            this.replyCount = replyCount;
            this.diggCount = diggCount;
            this.isDigg = isDigg;
        }
    }
}
