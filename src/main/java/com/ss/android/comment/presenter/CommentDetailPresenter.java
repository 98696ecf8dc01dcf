/*
 * Holds the state of the comment detail screen: the loaded UpdateFeedItem, the digger avatars,
 * reply paging and local counters. It turns the view's actions into background tasks. onCreate
 * reads the ids from the extras, registers with UpdateItemManager, UserActionManager and a
 * DiggListManager, and only then starts the three loads, so every answer finds a listener. Reply
 * pages come back from CommentListTask as MSG_COMMENT_LIST on the WeakHandler, and an unblock
 * comes back as MSG_BLOCK; both are handled in handleMsg. Every view call is guarded by
 * hasMvpView, and digg and reply counts change locally before any server answer arrives.
 */
package com.ss.android.comment.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.clipboard.ClipboardHelper;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.frameworks.base.mvp.AbsMvpPresenter;
import com.ss.android.account.SpipeData;
import com.ss.android.account.internal.ListManager;
import com.ss.android.account.model.BaseUser;
import com.ss.android.account.useraction.UserActionManager;
import com.ss.android.account.useraction.UserActionTask;
import com.ss.android.article.base.app.account.ObjectCache;
import com.ss.android.article.base.autocomment.holder.CommentParams;
import com.ss.android.article.base.autocomment.util.SyncCommentData;
import com.ss.android.article.base.feature.account.CommentRequest;
import com.ss.android.article.base.feature.app.constant.Constants;
import com.ss.android.article.base.feature.update.activity.CommentPostDialog;
import com.ss.android.article.base.feature.update.comment.CommentTask;
import com.ss.android.article.base.feature.update.comment.DeleteReplyTask;
import com.ss.android.article.base.feature.update.comment.UpdateItemManager;
import com.ss.android.article.base.feature.update.manager.DiggListManager;
import com.ss.android.article.base.feature.update.model.Comment2;
import com.ss.android.article.base.feature.update.model.CommentDigger;
import com.ss.android.article.base.feature.update.model.Notice;
import com.ss.android.article.base.feature.update.model.UpdateFeedItem;
import com.ss.android.article.base.feature.update.model.UpdateHolder;
import com.ss.android.article.base.feature.user.social.ReportActivity;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.comment.R;
import com.ss.android.comment.model.CommentListResult;
import com.ss.android.comment.view.CommentDetailView;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.dialog.AlertDialogHelper;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.messagebus.EventBus;
import com.ss.android.theme.ThemeHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Data and actions of the old comment detail screen: it loads the comment (through
 * UpdateItemManager, from the comment detail path), its replies (reply list path, 20 a page) and
 * the first page of its diggers, and carries out digg, reply, delete, report and follow for the
 * view.
 */
public class CommentDetailPresenter extends AbsMvpPresenter<CommentDetailView>
        implements UpdateItemManager.UpdateListener, UserActionManager.ActionListener,
        ListManager.LoadingListener, CommentPostDialog.CommentPostCallback, WeakHandler.WeakHandlerCallback {

    /**
     * This is the ObjectCache key for a comment posted before review; clearUnverifiedComment
     * removes whatever is stored under it.
     */
    private static final String UNVERIFIED_COMMENT_KEY = "update_comment_before_verify";
    /**
     * Sets how many replies are requested per page; it is also the least amount one successful
     * page moves the offset forward.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * This is the what code for a finished reply page; its arg1 is 1 on success.
     */
    private static final int MSG_COMMENT_LIST = 1;
    /**
     * This is the what code for a finished unblock; handleMsg reads the error code from arg1.
     */
    private static final int MSG_BLOCK = 2;

    /**
     * Starts as an empty bundle, so the reads in onCreate work without extras: the ids become 0
     * and enter_from becomes null.
     */
    private Bundle extras = new Bundle();
    private long commentId;
    private long groupId;
    private String enterFrom;
    private UpdateFeedItem updateItem;
    /**
     * Holds the avatars shown over the replies. The viewer's own digg is put at index 0, and
     * updateDiggUsers replaces the contents in place, so references from getDiggUsers stay
     * current.
     */
    private final List<CommentDigger> diggUsers = new ArrayList<>();
    private DiggListManager diggListManager;
    /**
     * Holds a page that arrived while no view was attached, or one set through
     * setCommentListResult. The next non-refresh loadCommentList hands it to the view instead of
     * loading.
     */
    private CommentListResult commentListResult;
    /**
     * The local reply total: it goes up by one on a posted reply, down by one on a deleted reply
     * (never below 0), and can be set through setTotalCount.
     */
    private int totalCount;
    /**
     * The offset that a non-refresh load asks for; only a successful page moves it, so a failed
     * page is asked for again at the same offset.
     */
    private int nextOffset;
    /**
     * True from the start of a CommentListTask until its message reaches handleMsg; while it is
     * true, loadCommentList returns at once.
     */
    private boolean loadingComments;
    private CommentPostDialog postDialog;
    /**
     * Messages posted here, from CommentListTask and UserActionTask, are handled in handleMsg.
     */
    private final WeakHandler handler = new WeakHandler(this);
    /**
     * Used for the login checks, the viewer's id (delete rights) and the viewer's own digger
     * entry.
     */
    private final SpipeData spipeData = SpipeData.getInstance();

    public CommentDetailPresenter(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle extras, Bundle savedInstanceState) {
        super.onCreate(extras, savedInstanceState);
        // Null extras keep the empty default bundle.
        if (extras != null) {
            this.extras = extras;
        }
        commentId = this.extras.getLong("comment_id");
        groupId = this.extras.getLong("group_id");
        enterFrom = this.extras.getString("enter_from");
        // The listeners are registered before fetchCommentDetail, so the load it starts reaches
        // onItemLoaded and the other callbacks.
        UpdateItemManager.getInstance(getContext()).addListener(this);
        UserActionManager.getInstance(getContext()).addListener(this);
        // Must exist before fetchCommentDetail, which calls diggListManager.refresh(); its result
        // comes back through onLoadingStatusChanged.
        diggListManager = new DiggListManager(getContext(), Constants.commentDiggListPath, commentId);
        diggListManager.addLoadingListener(this);
        fetchCommentDetail();
    }

    @Override
    public void onDestroy() {
        // Only the two shared managers are unregistered here.
        super.onDestroy();
        UpdateItemManager.getInstance(getContext()).removeListener(this);
        UserActionManager.getInstance(getContext()).removeListener(this);
        // A dialog that is still showing is dismissed, so it does not outlive the activity window
        // it was built on.
        if (postDialog != null && postDialog.isShowing()) {
            postDialog.dismiss();
        }
    }

    /**
     * The screen's extras: comment_id, group_id, enter_from, log_pb.
     */
    public Bundle getDetailParams() {
        // Returns the presenter's own bundle rather than a copy, so changes made to it are visible
        // here.
        return extras;
    }

    /**
     * Loads the comment, the first page of its replies and the first page of its diggers.
     */
    public void fetchCommentDetail() {
        UpdateItemManager.RequestParams params = new UpdateItemManager.RequestParams();
        // Type 5 with status 200 asks the comment detail path by comment_id.
        params.type = 5;
        // The loaded comment comes back through onItemLoaded, which checks it against commentId.
        params.statusCode = 200;
        UpdateItemManager manager = UpdateItemManager.getInstance(getContext());
        // The manager hands a finished load to its listeners at once only while it is refreshing
        // (DetailLoadCallback); otherwise the result stays parked in its pendingTask.
        manager.refreshing = true;
        // Starts the comment load; the reply page and the digger page are requested right after,
        // so all three run at the same time.
        manager.loadItem(commentId, params);
        loadCommentList(true);
        diggListManager.refresh();
    }

    /**
     * refresh loads the first page, otherwise the page after those loaded; a load under way makes
     * this a no-op. The result reaches the view through onCommentLoaded; a page that arrived while
     * no view was attached is kept (until the view clears it) and handed over instead of loading.
     */
    public void loadCommentList(boolean refresh) {
        // A second call during a load is dropped, refresh or not, so the pages cannot come back
        // out of order.
        if (loadingComments) {
            return;
        }
        // A kept page is used only when appending and only when a view can take it. It is not
        // cleared here, so it is handed over again on each call until setCommentListResult(null).
        if (!refresh && commentListResult != null && hasMvpView()) {
            getMvpView().onCommentLoaded(commentListResult, true);
            return;
        }
        loadingComments = true;
        // A refresh asks from offset 0, and later pages ask from nextOffset. For example, after a
        // first page whose response gives offset 0, nextOffset is 20 and the next call asks for
        // replies 20 to 39.
        new CommentListTask(getContext(), handler, commentId, refresh ? 0 : nextOffset).start();
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setCommentListResult(CommentListResult commentListResult) {
        this.commentListResult = commentListResult;
    }

    /**
     * The comment posted before review, kept until it is shown once.
     */
    public void clearUnverifiedComment(Comment2 comment) {
        ObjectCache.remove(UNVERIFIED_COMMENT_KEY);
    }

    public List<CommentDigger> getDiggUsers() {
        return diggUsers;
    }

    /**
     * A null list clears the avatars; in both cases the view is redrawn if one is attached.
     */
    public void updateDiggUsers(List<CommentDigger> users) {
        diggUsers.clear();
        if (users != null) {
            diggUsers.addAll(users);
        }
        if (hasMvpView()) {
            getMvpView().updateDiggAvatarUI();
        }
    }

    /**
     * Does nothing until the comment has loaded, because the count lives on updateItem.
     */
    public void updateDiggCount(int diggCount) {
        if (updateItem == null) {
            return;
        }
        updateItem.diggCount = diggCount;
        if (hasMvpView()) {
            getMvpView().initHeaderViewData(updateItem);
        }
    }

    /**
     * A long press on the comment offers to copy its text.
     */
    public void onHeaderLongClick() {
        // The copy dialog needs an Activity context and some text; if either is missing, nothing
        // is offered.
        if (updateItem == null || StringUtils.isEmpty(updateItem.content) || !(getContext() instanceof Activity)) {
            return;
        }
        final String content = updateItem.content;
        final Context context = getContext();
        AlertDialogHelper.CommonDialogBuilder builder = ThemeHelper.newDialogBuilder(context);
        builder.setTitle(R.string.hk);
        builder.setItems(new String[]{context.getString(R.string.hj)}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The text is copied with an empty label.
                ClipboardHelper.setText(context, "", content);
            }
        });
        builder.setCancelable(true);
        builder.show();
    }

    /**
     * Opens the article the comment was written on, marked as entered from the comment.
     */
    public void onOriginClick(CommentRequest origin) {
        if (origin == null || StringUtils.isEmpty(origin.openUrl)) {
            return;
        }
        UrlBuilder urlBuilder = new UrlBuilder(origin.openUrl);
        // The article url gets enter_from=click_comment before the router opens it.
        urlBuilder.addParam("enter_from", "click_comment");
        SchemaRouter.open(getContext(), urlBuilder.build(), null, null);
    }

    /**
     * A tap on a user is only counted, as on the update detail screen; no profile opens from here.
     */
    public void onUserClick(BaseUser user) {
        if (user == null) {
            return;
        }
        // Only an event is logged, with the user's mUserId and the comment id as its values.
        EventLogger.onEvent(getContext(), "update_detail", "click_avatar", user.mUserId, commentId);
    }

    public void followUser() {
        if (updateItem != null && updateItem.user != null) {
            // true follows and false unfollows; the outcome comes back through onUserActionDone.
            UserActionManager.getInstance(getContext()).startUserAction(updateItem.user, true, null);
        }
    }

    public void unfollowUser() {
        if (updateItem != null && updateItem.user != null) {
            UserActionManager.getInstance(getContext()).startUserAction(updateItem.user, false, null);
        }
    }

    /**
     * Lifts the viewer's block on the comment's author; the header follows once the server agrees.
     */
    public void unblockUser() {
        if (updateItem == null || updateItem.user == null) {
            return;
        }
        // Without a network connection the viewer sees an error toast and no task starts.
        if (!NetworkUtils2.isNetworkAvailable(getContext())) {
            ToastUtils.showToastResWithIcon(getContext(), R.string.no_network, R.drawable.ic_toast_error);
            return;
        }
        // The task answers on MSG_BLOCK; handleMsg redraws the header only when arg1 is 1009.
        new UserActionTask(UserActionManager.ACTION_CANCEL_BLOCK, handler.obtainMessage(MSG_BLOCK), updateItem.user, null).start();
    }

    public void onReportClick() {
        if (updateItem != null && updateItem.user != null && getContext() instanceof Activity) {
            // Reports the comment's author by userId; an Activity is needed to start the report
            // screen.
            ReportActivity.startUserReport((Activity) getContext(), updateItem.user.userId);
        }
    }

    public void onReportReply(Comment2 comment) {
        if (comment != null && comment.user != null && getContext() instanceof Activity) {
            ReportActivity.startUserReport((Activity) getContext(), comment.user.userId);
        }
    }

    /**
     * Digs the comment once: it is sent at once and counted on the screen without waiting; a
     * comment already dug only shows a hint. A signed-in viewer joins the liker avatars, a
     * signed-out one only the anonymous count.
     */
    public void onDiggClick() {
        if (updateItem == null) {
            return;
        }
        // A comment already dug sends no second request.
        if (updateItem.userDigg) {
            ToastUtils.showToastResWithIcon(getContext(), R.string.ss_hint_digg, R.drawable.close_popup_textpage);
            return;
        }
        // A Notice of type 0 carrying the comment and group ids is sent through CommentTask, and
        // the result is not waited for.
        Notice notice = new Notice(0);
        notice.commentId = commentId;
        notice.groupId = groupId;
        new CommentTask(getContext(), notice).start();

        // The state changes before any answer, for example 12 diggs become 13 at once, and nothing
        // here lowers the count again.
        updateItem.userDigg = true;
        updateItem.diggCount++;
        CommentDigger digger = null;
        if (spipeData.isLogin()) {
            digger = new CommentDigger(spipeData.getUserId());
            digger.name = spipeData.getScreenName();
            digger.avatarUrl = spipeData.getAvatarUrl();
            // Only a signed-in viewer gets an avatar, placed first; a signed-out digg changes only
            // the count.
            diggUsers.add(0, digger);
        }
        // Tells other screens the comment's new digg count, keyed by the comment id as a string.
        EventBus.post(new CommentParams(String.valueOf(commentId), updateItem.diggCount, true, -1));
        if (hasMvpView()) {
            CommentDetailView view = getMvpView();
            view.startDiggAnim();
            view.initHeaderViewData(updateItem);
            view.updateDiggAvatarUI();
            // digger is null when the viewer is signed out.
            view.updateDiggFragmentList(digger);
        }
    }

    /**
     * Forwards the comment's update with a text of the viewer's.
     */
    public void onForwardClick() {
        if (updateItem == null || !(getContext() instanceof Activity)) {
            return;
        }
        // A Notice of type 3 carries the update's dongtaiId and the comment id;
        // onCommentPostSuccess ignores this type.
        Notice notice = new Notice(3);
        notice.dongtaiId = updateItem.dongtaiId;
        notice.id = commentId;
        // A forward opens the dialog with mainDraft true, as a reply to the comment itself does.
        showPostDialog(notice, true);
    }

    public void onWriteCommentClick() {
        onReplyComment(null);
    }

    /**
     * Opens the reply box, aimed at the given reply, or at the comment itself for null.
     */
    public void onReplyComment(Comment2 comment) {
        if (updateItem == null || !(getContext() instanceof Activity)) {
            return;
        }
        // A Notice of type 1 is the only kind that onCommentPostSuccess adds to the list.
        Notice notice = new Notice(1);
        notice.id = commentId;
        // A reply to a reply targets that reply's id and author, and also carries the author's
        // screen name.
        if (comment != null) {
            notice.commentId = comment.id;
            if (comment.user != null) {
                notice.userId = comment.user.userId;
                notice.userName = comment.user.screenName;
            }
        } else {
            // A reply to the comment itself targets commentId and the comment's author, without a
            // name.
            notice.commentId = commentId;
            if (updateItem.user != null) {
                notice.userId = updateItem.user.userId;
            }
        }
        if (hasMvpView()) {
            // The view keeps the reply target until a successful post clears it.
            getMvpView().setReplyComment(comment);
        }
        showPostDialog(notice, comment == null);
    }

    private void showPostDialog(Notice notice, boolean mainDraft) {
        // The dialog is built once and then reused for every reply and forward, with this
        // presenter as its callback.
        if (postDialog == null) {
            postDialog = new CommentPostDialog((Activity) getContext());
            postDialog.setCallback(this);
            // Replies and forwards of a comment go through CommentTask.
            postDialog.setPostType(0);
        }
        // The same notice is set as the dialog's item and then used to show it.
        postDialog.setCommentItem(notice);
        postDialog.showForItem(notice, mainDraft);
    }

    @Override
    public void onCommentPostSuccess(Notice item) {
        // Only type 1 notices that carry the posted comment are handled, and only once the comment
        // itself has loaded.
        if (item == null || item.type != 1 || item.comment == null || updateItem == null) {
            return;
        }
        Comment2 comment = item.comment;
        updateItem.addComment(comment);
        // The total rises even without a view, so it stays right for the next view.
        totalCount++;
        if (!hasMvpView()) {
            return;
        }
        CommentDetailView view = getMvpView();
        view.addNewComment(comment);
        view.setReplyComment(null);
        view.initHeaderViewData(updateItem);

        // Tells the view's detail comment fragment about the new reply, including whether its
        // author is a pgc author (1) or not (0).
        SyncCommentData data = new SyncCommentData();
        // Operation 0 marks an added reply.
        data.operation = 0;
        data.id = String.valueOf(commentId);
        data.content = comment.content;
        data.subId = String.valueOf(comment.id);
        data.ispgcauthor = comment.isPgcAuthor ? 1 : 0;
        if (comment.user != null) {
            data.name = comment.user.screenName;
            data.userId = String.valueOf(comment.user.userId);
        }
        // The sync data goes to the fragment after the list and the header have been updated.
        view.syncDetailCommentFragment(data);
    }

    /**
     * A failed post changes nothing here.
     */
    @Override
    public void onCommentPostError(Notice item) {
    }

    /**
     * The author deletes the comment after confirming; the screen closes at once.
     */
    public void onDeleteClick() {
        UpdateItemManager.showConfirmDialog(getContext(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The same task deletes the comment itself when given reply id 0 and 5, whereas
                // onDeleteReply passes the reply's id and 6.
                new DeleteReplyTask(getContext(), null, commentId, 0, 5).start();
                // The view is told at once, without waiting for the server.
                if (hasMvpView()) {
                    getMvpView().onCommentDeleted(commentId);
                }
            }
        });
    }

    /**
     * Deletes one of the viewer's replies after confirming.
     */
    public void onDeleteReply(final Comment2 comment) {
        if (comment == null) {
            return;
        }
        UpdateItemManager.showConfirmDialog(getContext(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                new DeleteReplyTask(getContext(), null, commentId, comment.id, 6).start();
                // Neither counter is taken below 0, so a count that is already 0 stays 0.
                if (updateItem != null && updateItem.commentCount > 0) {
                    updateItem.commentCount--;
                }
                if (totalCount > 0) {
                    totalCount--;
                }
                if (!hasMvpView()) {
                    return;
                }
                CommentDetailView view = getMvpView();
                view.deleteComment(comment.id);
                if (updateItem != null) {
                    view.initHeaderViewData(updateItem);
                }
                // Operation 1 with only the ids tells the fragment to remove that reply.
                SyncCommentData data = new SyncCommentData();
                // Operation 1 marks a deleted reply.
                data.operation = 1;
                data.id = String.valueOf(commentId);
                data.subId = String.valueOf(comment.id);
                view.syncDetailCommentFragment(data);
            }
        });
    }

    @Override
    public void onItemLoaded(long itemId, UpdateHolder<UpdateFeedItem> holder) {
        // The manager calls every listener, so loads for other ids and empty holders are ignored.
        if (itemId != commentId || holder == null || holder.item == null) {
            return;
        }
        // The item is kept even without a view, so that digg, reply and follow work once a view is
        // attached.
        updateItem = holder.item;
        if (!hasMvpView()) {
            return;
        }
        CommentDetailView view = getMvpView();
        // The article card shows only when the comment was opened from a message, where the
        // article is not on screen.
        view.initHeaderViewData(updateItem, "click_message".equals(enterFrom) && updateItem.group != null);
        // The delete option is shown only to a signed-in viewer whose id equals the comment
        // author's userId.
        if (updateItem.user != null && spipeData.isLogin() && spipeData.getUserId() == updateItem.user.userId) {
            view.showDeleteView();
        }
    }

    @Override
    public void onItemUpdated(long itemId) {
        // Redraws the header from the shared item when the manager reports a change to this
        // comment.
        if (itemId == commentId && updateItem != null && hasMvpView()) {
            getMvpView().initHeaderViewData(updateItem);
        }
    }

    @Override
    public void onCommentDeleted(long deletedId) {
        if (hasMvpView()) {
            getMvpView().deleteComment(deletedId);
        }
    }

    /**
     * The first page of diggers fills the avatars over the replies.
     */
    @Override
    public void onLoadingStatusChanged(boolean loading, boolean changed, int errorCode) {
        // The avatars are replaced only when loading has stopped and changed is true; in every
        // other case the current ones stay.
        if (!loading && changed) {
            updateDiggUsers(diggListManager.getItems());
        }
    }

    @Override
    public void onUserActionDone(int errorCode, int actionType, BaseUser user) {
        if (user == null || !hasMvpView()) {
            return;
        }
        CommentDetailView view = getMvpView();
        // Every action result is passed to the reply list, whoever the user is.
        view.syncCommentListFollowStatus(actionType, user);
        // Users are matched by mUserId, since the callback may carry a different object for the
        // same user.
        if (updateItem != null && updateItem.user != null && updateItem.user.mUserId == user.mUserId) {
            // On 1009 the follow state is copied onto the header's own user object before the
            // redraw.
            if (errorCode == 1009 && updateItem.user != user) {
                updateItem.user.setIsFollowing(user.isFollowing());
            }
            view.initHeaderViewData(updateItem);
        }
    }

    @Override
    public void onUserLoaded(int errorCode, BaseUser user) {
    }

    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
            case MSG_COMMENT_LIST: {
                // Cleared for every result, success or failure, so the next load can start.
                loadingComments = false;
                CommentListResult result = (CommentListResult) msg.obj;
                boolean success = msg.arg1 == 1;
                if (success) {
                    // For example, a page requested at 20 that succeeds moves nextOffset to 40,
                    // while a failure leaves it at 20.
                    nextOffset = result.offset;
                    if (!hasMvpView()) {
                        // The page is stored only when no view can take it; a page that was
                        // delivered is not kept.
                        commentListResult = result;
                    }
                }
                if (hasMvpView()) {
                    // The view also gets failed results, which hold empty lists and the requested
                    // offset.
                    getMvpView().onCommentLoaded(result, success);
                }
                break;
            }
            case MSG_BLOCK:
                // Only an arg1 of 1009 redraws the header; other answers change nothing.
                if (msg.arg1 == 1009 && updateItem != null && hasMvpView()) {
                    getMvpView().initHeaderViewData(updateItem);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Loads one page of replies off the main thread and hands a CommentListResult back with
     * arg1 1 on success, 0 on failure.
     */
    static final class CommentListTask extends ApiRequest {
        private final Context context;
        private final WeakHandler handler;
        private final long commentId;
        private final int offset;

        CommentListTask(Context context, WeakHandler handler, long commentId, int offset) {
            // Holds the application context, so the task does not keep the activity alive.
            this.context = context.getApplicationContext();
            this.handler = handler;
            this.commentId = commentId;
            this.offset = offset;
        }

        @Override
        public void run() {
            // The result is set up in advance, so even a failure hands back a result that is not
            // null, with empty lists and the requested offset.
            CommentListResult result = new CommentListResult();
            result.offset = offset;
            result.comments = new ArrayList<>();
            result.hotComments = new ArrayList<>();
            boolean success = false;
            try {
                // Without a network connection no request is made and the result is reported as a
                // failure.
                if (NetworkUtils2.isNetworkAvailable(context)) {
                    UrlBuilder builder = new UrlBuilder(Constants.motorReplyListPath);
                    builder.addParam("id", commentId);
                    builder.addParam("count", PAGE_SIZE);
                    builder.addParam("offset", offset);
                    String response = NetworkUtils2.executeGet(204800, builder.build());
                    if (!StringUtils.isEmpty(response)) {
                        JSONObject json = new JSONObject(response);
                        JSONObject data = json.optJSONObject("data");
                        // Success needs both message "success" and a data object; any other answer
                        // is a failure with empty lists.
                        if ("success".equals(json.optString("message")) && data != null) {
                            // A missing has-more flag counts as false.
                            result.hasMore = ApiRequest.hasMore(data, false);
                            result.totalCount = data.optInt("total_count");
                            // The replies themselves are read from the array data inside data.
                            readComments(data.optJSONArray("data"), result.comments);
                            // Hot replies come only with the first page.
                            if (offset == 0) {
                                readComments(data.optJSONArray("hot_comments"), result.hotComments);
                            }
                            // The next page starts after this one, or where the server says if
                            // that is further.
                            result.offset = Math.max(data.optInt("offset"), offset + PAGE_SIZE);
                            // result.offset is now at least offset + 20. For example, at offset 20
                            // the next offset is 40 when the server gives 0, 35 or nothing, and 60
                            // when it gives 60.
                            success = true;
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception, whether from the network or from JSON, turns the page into a
                // failure; replies already read may stay in the lists.
                success = false;
            }
            // The message is sent in every case, which is what clears loadingComments in
            // handleMsg.
            Message msg = handler.obtainMessage(MSG_COMMENT_LIST, success ? 1 : 0, 0, result);
            handler.sendMessage(msg);
        }

        private static void readComments(JSONArray array, List<Comment2> target) {
            // A missing array adds nothing, and entries that Comment2.fromJson returns as null are
            // skipped.
            if (array == null) {
                return;
            }
            for (int i = 0; i < array.length(); i++) {
                Comment2 comment = Comment2.fromJson(array.optJSONObject(i));
                if (comment != null) {
                    target.add(comment);
                }
            }
        }
    }
}
