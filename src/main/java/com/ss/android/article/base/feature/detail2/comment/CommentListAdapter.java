/*
 * Backs a ListView of comment cells: cells of type 1 are bound into CommentViewHolder views, while
 * every other cell gets an empty View. Each holder reports clicks through one shared
 * CommentActionCallback, which ends in dispatchAction to open profiles, comment details, forum
 * links or the report page. Impressions are recorded only while impressionEnabled and dataReady
 * are both true. getView adds them on bind, updateShowActions toggles them against a scroll
 * threshold using sentShowActions, and onMovedToScrapHeap clears an entry. Lifecycle calls drive
 * the image loaders and impressions, and the EventBus subscription made in the constructor is
 * dropped in onDestroy.
 */
package com.ss.android.article.base.feature.detail2.comment;

import com.ss.android.common.event.EventBus;
import com.ss.android.common.event.EventCallback;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.frameworks.baselib.network.http.util.TaskInfo;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.feature.account.CommentRequest;
import com.ss.android.article.base.feature.app.constant.Constants;
import com.ss.android.article.base.feature.detail.model.CommentCell;
import com.ss.android.article.base.feature.detail.presenter.CommentActionListener;
import com.ss.android.article.base.feature.detail.presenter.DetailBottomBarPresenter;
import com.ss.android.article.base.feature.feed.Refreshable;
import com.ss.android.article.base.feature.feed.pool.CardViewPool;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.update.model.UpdateFeedItem;
import com.ss.android.article.base.feature.update.model.UserProfile;
import com.ss.android.article.base.feature.user.social.ReportActivity;
import com.ss.android.article.base.helper.EventParams;
import com.ss.android.article.base.helper.ActivityPageMap;
import com.ss.android.autoprice.R;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.performance.LifecycleListener;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.event2.EventTypes;
import com.ss.android.globalcard.ui.view.FloatingIndicator;
import com.ss.android.image.AvatarImageLoader;
import com.ss.android.image.BaseImageManager;
import com.ss.android.impression.ImpressionAdapter;
import com.ss.android.impression.ImpressionHelper;
import com.ss.android.impression.ImpressionItem;
import com.ss.android.impression.ImpressionListener;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.model.ForumLink;
import com.ss.android.model.SpipeItem;
import com.ss.android.newmedia.activity.browser.BrowserActivity;
import com.ss.android.common.util.UrlUtils;
import com.ss.android.comment.action.model.CommentItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CommentListAdapter extends ImpressionAdapter<ListView> implements LifecycleListener {
    private boolean showAvatar;
    private boolean commentsDisabled;
    public String categoryName;
    public String groupId;
    public Context context;
    public long itemId;
    protected boolean isDetailMode;
    public SpipeItem item;
    /**
     * When non-null, it sees every holder action before dispatchAction and can claim it by
     * returning Boolean.TRUE.
     */
    EventCallback externalCallback;
    public Fragment fragment;
    private ImageLoader imageLoader;
    protected CommentActionListener actionListener;
    /**
     * Backing list for getCount and getCell, indexed by adapter position; setComments refills it
     * in place and CommentUpdateCallback edits its comments directly.
     */
    public List<CommentCell> commentCells = new ArrayList<CommentCell>();
    private String enterFrom;
    /**
     * Must be true, together with impressionEnabled, before any impression is recorded.
     */
    public boolean dataReady = false;
    public boolean scrolled = false;
    /**
     * Keyed by positive comment id as a string; the value says whether that comment's top was
     * within the scroll threshold at the last updateShowActions call.
     */
    public HashMap<String, Boolean> sentShowActions = new HashMap<String, Boolean>();
    /**
     * Taken from the context when it implements CommentShowHost; setHost replaces it. When null,
     * every bind counts as a first show.
     */
    private CommentShowHost showHost;
    private SpipeData spipeData = SpipeData.getInstance();
    private boolean isAttached;
    private FloatingIndicator itemFactory;
    protected boolean isLoading = false;
    private boolean isRefreshing;
    private boolean isVisible = true;
    private boolean isHeaderShown = false;
    /**
     * One instance shared by every holder this adapter creates.
     */
    private EventCallback adapterCallback = new CommentActionCallback(this);
    /**
     * Registered for commentExtraInfoChanged in the constructor and unregistered with the same
     * instance in onDestroy, so it must not be replaced in between.
     */
    EventCallback notifyCallback = new CommentUpdateCallback(this);

    final TaskInfo networkHelper;

    /**
     * Set to true in the constructor; gates resume, pause and stop of imageDisplayer.
     */
    final boolean imagePreloadEnabled;
    final AvatarImageLoader imageDisplayer;
    final BaseImageManager imageCache;
    private CardViewPool<View> viewRecycler;

    public interface CommentShowHost {
        boolean hasSendShowAction(CommentCell commentCell);

        boolean isCommentListAdapterInScreen();

        void setHasSendShowAction(CommentCell commentCell, boolean z);
    }

    /**
     * Ids are just positions, so they change whenever the list is refilled.
     */
    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final Object getItem(int i) {
        return getCell(i);
    }

    public CommentListAdapter(Context context, Fragment fragment, FloatingIndicator factory) {
        this.context = context;
        this.fragment = fragment;
        this.isAttached = true;
        this.itemFactory = factory;
        // A context that implements CommentShowHost becomes the host without a setHost call.
        if (this.context instanceof CommentShowHost) {
            this.showHost = (CommentShowHost) context;
        }
        this.networkHelper = new TaskInfo();
        this.imageCache = new BaseImageManager(context);
        // Paired with the unregister in onDestroy.
        EventBus.register(EventTypes.commentExtraInfoChanged, this.notifyCallback);
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.d5);
        this.imagePreloadEnabled = true;
        // Both sizes come from one dimension: if d5 resolves to 20px, the loader gets 40 and 10.
        this.imageDisplayer = new AvatarImageLoader(R.drawable.z5, this.networkHelper, this.imageCache, dimensionPixelSize * 2, dimensionPixelSize / 2, true);
        DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
        // Shares networkHelper and imageCache with imageDisplayer and is given the screen width
        // and height in pixels.
        this.imageLoader = new ImageLoader(this.context, this.networkHelper, 16, 20, 2, this.imageCache, displayMetrics.widthPixels, displayMetrics.heightPixels);
        this.isRefreshing = false;
        // One pool handed to every holder created in getView.
        this.viewRecycler = new CardViewPool<>(6);
    }

    public final void setActionListener(CommentActionListener commentActionListener) {
        this.actionListener = commentActionListener;
    }

    public final void setHost(CommentShowHost host) {
        this.showHost = host;
    }

    public final void setEnterFrom(String enterFrom) {
        this.enterFrom = enterFrom;
    }

    @Override
    public final int getCount() {
        return this.commentCells.size();
    }

    // Handles clicks from a comment view: args are the action code, an unused slot and the view holder.
    Object dispatchAction(Object... objArr) {
        // Index 2 must hold the holder, so null or shorter argument arrays are ignored.
        if (objArr == null || objArr.length < 3) {
            return null;
        }
        int intValue;
        CommentViewHolder commentViewHolder;
        // Wrong argument types, a missing objArr[3] for code 12, or null fields cause exceptions
        // here that are logged and end in null; every other path returns null as well, so
        // dispatchAction never returns anything else.
        try {
            intValue = ((Integer) objArr[0]).intValue();
            commentViewHolder = (CommentViewHolder) objArr[2];
            CommentCell commentCell = commentViewHolder.commentCell;
            int i;
            CommentItem commentItem;
            Intent intent;
            switch (intValue) {
                // Code 1 opens the author's profile logged as an avatar click; codes 7 and 12 log
                // a name click instead.
                case 1:
                    openUserProfile(commentCell.comment, true);
                    break;
                case 3:
                    commentItem = commentCell.comment;
                    if (commentItem != null) {
                        if (this.spipeData != null && this.spipeData.isLogin() && commentItem.user != null) {
                            // When logged in and the author is blocking or blocked, a toast is
                            // shown and nothing opens. Blocking is checked first, so a user who is
                            // both blocking and blocked shows a3w.
                            i = (commentItem.user.isBlocking() || commentItem.user.isBlocked()) ? 1 : 0;
                            if (i != 0) {
                                i = (commentItem.user.isBlocking() ? R.string.a3w : commentItem.user.isBlocked() ? R.string.a3v : 0);
                                ViewUtils.showIconToast(this.context, R.drawable.yl, i);
                                break;
                            }
                        }
                        // Outside detail mode the listener handles the reply; in detail mode the
                        // comment detail screen opens directly.
                        if (!this.isDetailMode) {
                            if (this.actionListener != null) {
                                this.actionListener.onClickCommentBtn(commentItem);
                            }
                            break;
                        }
                        i = commentItem.replyCount;
                        intent = new Intent();
                        intent.setClassName(this.context, "com.ss.android.comment.view.CommentDetailActivity");
                        intent.putExtra("comment_id", commentItem.commentId);
                        intent.putExtra("group_id", commentItem.groupId);
                        intent.putExtra("enter_from", this.enterFrom);
                        if (this.article != null) {
                            intent.putExtra("log_pb", this.article.mLogPb);
                        }
                        // Started through the fragment with request code 100 so the result reaches
                        // it; without a fragment the context starts it and no result comes back.
                        if (this.fragment != null) {
                            this.fragment.startActivityForResult(intent, 100);
                            break;
                        }
                        this.context.startActivity(intent);
                        break;
                    }
                    break;
                case 4:
                    ForumLink forumLink = commentCell.comment.forumLink;
                    // Only a forum link with a non-empty scheme is routed and logged against the
                    // item's group id; otherwise nothing happens.
                    if (forumLink != null && !StringUtils.isEmpty(forumLink.scheme)) {
                        SchemaRouter.open(this.context, forumLink.scheme, null, null);
                        Uri.parse(forumLink.scheme);
                        EventLogger.logEvent(this.context, "forum_detail", "click_detail_comment", 0, this.item.mGroupId);
                        break;
                    }
                    return null;
                case 5:
                case 6:
                    // A comment's own openUrl takes precedence over the built-in detail screen;
                    // both paths log click_comment.
                    if (!StringUtils.isEmpty(commentCell.comment.openUrl)) {
                        SchemaRouter.open(this.context, commentCell.comment.openUrl, null, null);
                    } else {
                        openCommentDetail(commentCell.comment);
                    }
                    EventLogger.logEvent(this.context, "comment", "click_comment");
                    break;
                case 7:
                    openUserProfile(commentCell.comment, false);
                    break;
                case 8:
                    openCommentDetail(commentCell.comment);
                    EventLogger.logEvent(this.context, "comment", "click_comment");
                    break;
                case 9:
                    if (this.actionListener != null) {
                        this.actionListener.onClickDeleteBtn(commentCell.comment);
                        break;
                    }
                    break;
                case 10:
                case 11:
                    // Codes 10 and 11 log an extra update_detail event before taking the same
                    // detail path as code 8.
                    EventLogger.logEvent(this.context, "update_detail", "enter_detail_comment");
                    openCommentDetail(commentCell.comment);
                    EventLogger.logEvent(this.context, "comment", "click_comment");
                    break;
                case 12:
                    // Code 12 takes the target comment from a fourth argument rather than from the
                    // holder's cell.
                    openUserProfile((CommentItem) objArr[3], false);
                    break;
                case 14:
                    commentItem = commentCell.comment;
                    // A report needs positive user, group and comment ids; any zero or negative id
                    // skips it. source is always 1 here.
                    if (commentItem != null && commentItem.userId > 0 && commentItem.groupId > 0 && commentItem.commentId > 0) {
                        i = 1;
                        UrlBuilder urlBuilder = new UrlBuilder(Constants.listReportUserPath);
                        urlBuilder.addParam("user_id", commentItem.userId);
                        urlBuilder.addParam("group_id", commentItem.groupId);
                        urlBuilder.addParam("comment_id", commentItem.commentId);
                        urlBuilder.addParam("source", i);
                        String url = urlBuilder.build();
                        ReportActivity.openFeedbackPage(this.context, url);
                        break;
                    }
                    return null;
                // Codes 2, 13 and any other value do nothing.
                default:
                    return null;
            }
        } catch (Exception e) {
            Logger.throwException(e);
        }
        return null;
    }

    /**
     * Same rule as isItemEnabled: false while impressions are disabled or dataReady is false.
     */
    @Override
    public final boolean isEnabled() {
        if (!this.impressionEnabled) {
            return false;
        }
        if (!this.dataReady) {
            return false;
        }
        return true;
    }

    /**
     * The text to show under the comments, or null for none.
     */
    public final void setBottomTips(String bottomTips) {
        this.bottomTips = bottomTips;
    }

    public final String getBottomTips() {
        return bottomTips;
    }

    private String bottomTips;

    /**
     * Replaces the cells in place, keeping the same list instance that CommentUpdateCallback
     * iterates; null leaves it empty.
     */
    public final void setComments(List<CommentCell> list) {
        this.commentCells.clear();
        if (list != null) {
            this.commentCells.addAll(list);
        }
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        CommentCell cell = getCell(i);
        // Only comment cells get a full holder; for other cells the recycled view is returned as
        // is, or a new empty View is made.
        if (cell.cellType != 1) {
            if (view == null) {
                return new View(this.context);
            }
            return view;
        }
        CommentViewHolder commentViewHolder;
        boolean z;
        // A new holder gets the shared loader and callback; a recycled view is expected to carry
        // its holder as its tag.
        if (view == null) {
            commentViewHolder = new CommentViewHolder(this.context, this.imageDisplayer, this.itemFactory, this.viewRecycler, this.commentsDisabled);
            commentViewHolder.createView(viewGroup);
            commentViewHolder.setImageLoader(this.imageLoader);
            commentViewHolder.setCallback(this.adapterCallback);
        } else {
            commentViewHolder = (CommentViewHolder) view.getTag();
        }
        // The show flag is true only on the first bind of a cell while the host reports the
        // adapter on screen. That first bind marks the cell as sent, so the next bind of the same
        // cell passes false. Off screen the flag is false and nothing is marked.
        if (this.showHost != null) {
            boolean z2;
            if (!this.showHost.isCommentListAdapterInScreen()) {
                z2 = false;
            } else {
                z = this.showHost.hasSendShowAction(cell);
                z2 = !z;
                if (!z) {
                    this.showHost.setHasSendShowAction(cell, true);
                }
            }
            commentViewHolder.bindComment(this.item, cell, this.isRefreshing, z2, this.showAvatar);
        } else {
            // Without a host, every bind passes true.
            commentViewHolder.bindComment(this.item, cell, this.isRefreshing, true, this.showAvatar);
        }
        // Impression type 20 carries the comment id for impression tracking.
        commentViewHolder.initialize(20, String.valueOf(cell.comment.commentId));
        // The impression is added on every bind while enabled; updateShowActions may later add or
        // remove it by scroll position.
        if (isItemEnabled(i, commentViewHolder)) {
            addImpression(commentViewHolder);
        }
        return commentViewHolder.rootView;
    }

    /**
     * Forgets a scrapped comment's show state, so the next updateShowActions treats it as unseen
     * and seeds it with false again.
     */
    @Override
    public final void onMovedToScrapHeap(View view) {
        super.onMovedToScrapHeap(view);
        Object obj = null;
        if (view != null) {
            obj = view.getTag();
        }
        if (obj instanceof CommentViewHolder) {
            CommentViewHolder commentViewHolder = (CommentViewHolder) obj;
            String str = null;
            if (!(commentViewHolder == null || commentViewHolder.commentCell == null || commentViewHolder.commentCell.comment == null)) {
                CommentItem commentItem = commentViewHolder.commentCell.comment;
                if (commentItem.commentId > 0) {
                    str = String.valueOf(commentItem.commentId);
                }
            }
            String str2 = str;
            if (StringUtils.isEmpty(str2)) {
                return;
            }
            this.sentShowActions.remove(str2);
        }
        // Tags that implement Refreshable are refreshed when their view is scrapped.
        if (obj instanceof Refreshable) {
            Refreshable refreshable = (Refreshable) obj;
            refreshable.refresh();
        }
    }

    /**
     * Returns the comment id as text only when it is positive, so comments with id 0 or below are
     * left out of show tracking.
     */
    private static String getCommentId(CommentViewHolder commentViewHolder) {
        if (commentViewHolder != null && commentViewHolder.commentCell != null && commentViewHolder.commentCell.comment != null) {
            CommentItem commentItem = commentViewHolder.commentCell.comment;
            if (commentItem.commentId > 0) {
                return String.valueOf(commentItem.commentId);
            }
        }
        return null;
    }

    /**
     * Maps cells onto the four types declared by getViewTypeCount: cellType 1 to 0, 2 to 1, and 3
     * by subAdType (2 to 2, 1 or 3 to 3). Anything else returns -1, which ListView treats as a
     * view it does not recycle.
     */
    @Override
    public final int getItemViewType(int position) {
        CommentCell commentCell = getCell(position);
        switch (commentCell.cellType) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                switch (commentCell.subAdType) {
                    case 1:
                    case 3:
                        return 3;
                    case 2:
                        return 2;
                    default:
                        return -1;
                }
            default:
                return -1;
        }
    }

    @Override
    public final int getViewTypeCount() {
        return 4;
    }

    // Marks visible comments as shown when their top is within maxScrollY and updates their impressions.
    public final void updateShowActions(int maxScrollY) {
        ListView listView = this.viewRef.get();
        if (listView == null) {
            return;
        }
        int headerViewsCount = listView.getHeaderViewsCount();
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        // Converted to an adapter index by dropping header rows.
        int lastVisiblePosition = listView.getLastVisiblePosition() - headerViewsCount;
        // Offset from adapter position to child index: with 2 headers and first visible list
        // position 3, adapter position 4 is child 4 + 2 - 3 = 3.
        int i = headerViewsCount - firstVisiblePosition;
        int i2 = 0;
        // Starts at 0 rather than at the first visible item. Positions above the screen give
        // out-of-range child indices, for which getChildAt returns null, and those cells are
        // skipped.
        while (i2 <= lastVisiblePosition) {
            if (i2 < getCount() && getCell(i2).cellType == 1) {
                View childAt;
                ListView listView2 = getListView();
                if (listView2 == null) {
                    childAt = null;
                } else {
                    childAt = listView2.getChildAt(i2 + i);
                }
                Object tag = childAt != null ? childAt.getTag() : null;
                CommentViewHolder commentViewHolder = tag instanceof CommentViewHolder ? (CommentViewHolder) tag : null;
                if (!(commentViewHolder == null || commentViewHolder.rootView == null)) {
                    if (commentViewHolder != null) {
                        if (this.sentShowActions == null) {
                            this.sentShowActions = new HashMap<String, Boolean>();
                        }
                        String commentId = getCommentId(commentViewHolder);
                        // An id seen for the first time starts as false, so its first pass under
                        // the threshold counts as a change.
                        if (!StringUtils.isEmpty(commentId) && !this.sentShowActions.containsKey(commentId)) {
                            this.sentShowActions.put(commentId, Boolean.valueOf(false));
                        }
                    }
                    String commentId2 = getCommentId(commentViewHolder);
                    if (!StringUtils.isEmpty(commentId2)) {
                        boolean z2;
                        HashMap<String, Boolean> hashMap = this.sentShowActions;
                        // Shown means the view's top is at or above maxScrollY: with maxScrollY
                        // 800, a top of 750 is shown and a top of 900 is not.
                        if (maxScrollY < commentViewHolder.rootView.getTop()) {
                            z2 = false;
                        } else {
                            z2 = true;
                        }
                        // Only a change of state adds or removes the impression, so repeated calls
                        // at the same scroll do nothing.
                        if (z2 != hashMap.get(commentId2).booleanValue()) {
                            hashMap.remove(commentId2);
                            hashMap.put(commentId2, Boolean.valueOf(z2));
                            if (z2) {
                                addImpression(commentViewHolder);
                            } else {
                                removeImpression(commentViewHolder);
                            }
                        }
                    }
                }
            }
            i2++;
        }
    }

    /**
     * No bounds check; an out-of-range position throws from the list.
     */
    private CommentCell getCell(int position) {
        return this.commentCells.get(position);
    }

    /**
     * Re-enables impressions and resumes the loaders; saved impressions are resumed only when
     * there are cells.
     */
    @Override
    public final void onResume() {
        if (this.imagePreloadEnabled) {
            this.imageDisplayer.resume();
        }
        this.impressionEnabled = true;
        if (!this.commentCells.isEmpty()) {
            resumeImpressions();
        }
        if (this.imageLoader != null) {
            this.imageLoader.resume();
        }
    }

    @Override
    public final void onPause() {
        // Impressions are paused while still enabled, then disabled, so later binds and scroll
        // updates record none.
        pauseImpressions();
        this.impressionEnabled = false;
    }

    @Override
    public final void onStop() {
        // Image loading is paused here rather than in onPause, and resumed in onResume.
        if (this.imagePreloadEnabled) {
            this.imageDisplayer.pause();
        }
        if (this.imageLoader != null) {
            this.imageLoader.pause();
        }
    }

    /**
     * Cancels network work and stops both loaders before flushing the impression record. The
     * record is reported only when a recorder exists and categoryName is non-empty.
     */
    @Override
    public final void onDestroy() {
        if (this.networkHelper != null) {
            this.networkHelper.cancel();
        }
        if (this.imagePreloadEnabled) {
            this.imageDisplayer.stop();
        }
        if (this.imageLoader != null) {
            this.imageLoader.stop();
        }
        if (!(this.listener == null || StringUtils.isEmpty(this.categoryName))) {
            ImpressionHelper.getInstance().reportRecord(this.listener, this.categoryName);
        }
        // Must use the same callback instance registered in the constructor.
        EventBus.unregister(EventTypes.commentExtraInfoChanged, this.notifyCallback);
    }

    /**
     * Creates the recorder once and caches it in listener. The extra JSON (item_id, aggr_type, and
     * page_id looked up from the context class's simple name) is built only if item is already set
     * at that first call. Otherwise the recorder is created with null and keeps that value.
     */
    @Override
    public final ImpressionListener getListener() {
        if (this.listener == null) {
            String str = null;
            if (this.item != null) {
                EventParams obj = new EventParams();
                obj.put("item_id", this.item.mItemId);
                obj.put("aggr_type", this.item.mAggrType);
                String simpleName = this.context != null ? this.context.getClass().getSimpleName() : "";
                obj.put("page_id", ActivityPageMap.pageNames.get(simpleName));
                str = obj.build().toString();
            }
            this.listener = ImpressionHelper.getInstance().getRecorder(2, this.categoryName, str);
        }
        return this.listener;
    }

    /**
     * Ignores position and item: every row is enabled exactly when impressions are enabled and
     * dataReady is true.
     */
    @Override
    public final boolean isItemEnabled(int position, ImpressionItem item) {
        if (!this.impressionEnabled) {
            return false;
        }
        if (!this.dataReady) {
            return false;
        }
        return true;
    }

    public final void setDetailMode(boolean detailMode) {
        this.isDetailMode = detailMode;
    }

    /**
     * The same article serves as item, used for binding and event logging, and as article, read
     * for log_pb.
     */
    public final void setArticle(Article article) {
        this.article = article;
        this.item = article;
    }

    Article article;

    /**
     * While refreshing or with comments disabled, the listener gets the click instead of a screen
     * opening.
     */
    private void openCommentDetail(CommentItem content) {
        if (this.isRefreshing || this.commentsDisabled) {
            if (this.actionListener != null) {
                this.actionListener.onClickCommentBtn(content);
            }
            return;
        }
        // A context that provides the current item can ban comments through mBanComment; any other
        // context allows them.
        boolean commentAllowed = this.context instanceof DetailBottomBarPresenter.ItemProvider
                ? !((DetailBottomBarPresenter.ItemProvider) this.context).getCurrentItem().mBanComment
                : true;
        if (commentAllowed) {
            // Opens CommentDetailActivity only in detail mode with a non-null comment; otherwise
            // nothing happens.
            if (content != null && this.isDetailMode) {
                UpdateFeedItem feed = new UpdateFeedItem(-1);
                UserProfile userProfile = new UserProfile(content.userId);
                userProfile.avatarUrl = content.avatarUrl;
                userProfile.screenName = content.userName;
                userProfile.verifiedReason = content.verifiedReason;
                feed.user = userProfile;
                feed.group = new CommentRequest(content.groupId, content.itemId, content.aggrType);
                feed.diggCount = content.diggCount;
                feed.commentCount = content.replyCount;
                feed.content = content.text;
                feed.createTime = content.createTime;
                feed.hasReplyTo = content.isVerified;
                Intent intent = new Intent();
                intent.setClassName(this.context, "com.ss.android.comment.view.CommentDetailActivity");
                intent.putExtra("comment_id", content.commentId);
                intent.putExtra("group_id", content.groupId);
                intent.putExtra("enter_from", this.enterFrom);
                if (this.article != null) {
                    intent.putExtra("log_pb", this.article.mLogPb);
                }
                if (this.fragment != null) {
                    this.fragment.startActivityForResult(intent, 100);
                } else {
                    this.context.startActivity(intent);
                }
            }
        }
    }

    /**
     * Logs the click, then opens the in-app profile when userId is positive; otherwise a valid
     * lowercased profile URL opens in BrowserActivity, and a failure to start it is swallowed. For
     * example, userId 0 with a profile URL goes to the browser, and with neither nothing opens.
     */
    private void openUserProfile(CommentItem commentItem, boolean fromAvatar) {
        if (commentItem != null) {
            EventLogger.logEvent(this.context, "comment", fromAvatar ? "click_avatar" : "click_name");
            if (commentItem.userId > 0) {
                SchemaRouter.open(this.context, "sslocal://profile?uid=" + commentItem.userId, null, null);
            } else if (!StringUtils.isEmpty(commentItem.userProfileUrl)) {
                String toLowerCase = commentItem.userProfileUrl.toLowerCase();
                if (UrlUtils.isValidUrl(toLowerCase)) {
                    try {
                        Intent intent = new Intent(this.context, BrowserActivity.class);
                        intent.setData(Uri.parse(toLowerCase));
                        this.context.startActivity(intent);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }
}
