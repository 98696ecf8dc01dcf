/*
 * Shows one update item as a list header with its comments below, and lets the user page through,
 * reply to, like, delete and report comments. init() reads ids, flags and an optional reply target
 * from the arguments. onActivityCreated builds the header, then initUserAndCommentListView adds
 * the footers and a CommentAdapter and asks for the first page. loadMoreComment allows only one
 * CommentQuery at a time through mQuery. The static getComments fills a query from the
 * comment-list endpoint, and onCommentLoaded merges it into the adapter and sets the footer state.
 * A posted comment comes back through onCommentPostSuccess, which inserts it and syncs counts to
 * the shared cache and manager.
 */
package com.ss.android.article.base.feature.update.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.content.res.AppCompatResources;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bytedance.article.common.utils.TTUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.frameworks.baselib.network.http.util.TaskInfo;
import com.ss.android.account.SpipeData;
import com.ss.android.account.useraction.UserActionManager;
import com.ss.android.account.model.BaseUser;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.util.AuthBadgeHelper;
import com.ss.android.article.base.feature.app.constant.Constants;
import com.ss.android.article.base.feature.feed.pool.CardViewPool;
import com.ss.android.article.base.feature.update.cache.UpdateItemCache;
import com.ss.android.article.base.feature.update.model.Comment2;
import com.ss.android.article.base.feature.update.model.Notice;
import com.ss.android.article.base.feature.update.model.UpdateFeedItem;
import com.ss.android.article.base.feature.update.model.UpdateHolder;
import com.ss.android.article.base.feature.update.model.UserProfile;
import com.ss.android.article.base.feature.update.comment.UpdateActionTask;
import com.ss.android.article.base.feature.update.comment.UpdateItemHolder;
import com.ss.android.article.base.feature.update.comment.UpdateItemManager;
import com.ss.android.article.base.feature.user.social.ReportActivity;
import com.ss.android.article.base.ui.PriorityLinearLayout;
import com.ss.android.auto.config.upload.CloudUploadSettings;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.bus.EventNames;
import com.ss.android.common.ApiRequest;
import com.ss.android.baseframework.fragment.BaseFragment;
import com.ss.android.common.performance.LifecycleListener;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.task.TaskExecutor;
import com.ss.android.common.ui.view.PinnedHeaderListView;
import com.ss.android.common.ui.view.PinnedSectionAdapter;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.event.EventPostComment;
import com.ss.android.globalcard.ui.view.FloatingIndicator;
import com.ss.android.globalcard.ui.view.DiggLayout;
import com.ss.android.image.AsyncImageView;
import com.ss.android.image.BaseImageManager;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.mine.MineNavigator;
import com.ss.android.newmedia.app.DateTimeFormatter;
import com.ss.android.newmedia.app.FooterViewBase;
import com.ss.android.newmedia.app.PopupToast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the handler, user-action, dialog-dismiss, post-result and span-click interfaces so
 * each collaborator reports straight back into this fragment.
 */
public class UpdateDetailFragment extends BaseFragment implements WeakHandler.IHandler,
        UserActionManager.ActionListener, CommentPostDialog.DismissListener,
        CommentPostDialog.CommentPostCallback, CommentClickableSpan.SpanClickListener {

    /** constants */
    private static int[] sCommentFontSize = new int[] {16, 14, 18, 20};

    /** controls */
    ViewGroup mRootView;
    private ImageView mask;
    private View mListHeader;
    private CommentFooter mFooter;
    View mEmptyFooter;
    private PinnedHeaderListView mListView;
    private UpdateItemHolder mHeaderHolder;
    private FloatingIndicator mDiggAnimationView;

    /** views */
    TextView comment_btn;
    ImageView forward_btn;
    CommentPostDialog mCommentDialog;
    private PopupToast mPopupToast;
    /**
     * Held weakly so the fragment does not keep a popup alive; tryDismissPopWindow does nothing
     * while it is null or cleared.
     */
    private WeakReference<PopupWindow> mPopupWindowRef;

    /** Adapters */
    private CommentAdapter mAdapter;

    /**
     * When true, initCommentListFooter jumps the list to the first row after the list headers.
     */
    private boolean mViewComments;
    /**
     * One-shot request to open the comment dialog; onResume or onUpdateItemLoaded clears it after
     * showing the dialog, so it opens once only.
     */
    private boolean mShowCommentDialog;

    /** Loaders */
    TaskExecutor<Long, CommentQuery, Void, Void, Boolean> mCommentLoader;

    /** data states or model */
    boolean mHasMoreComment = false;
    private UserProfile mUpdateUser;
    /**
     * Id used for every comment request, report URL and cache lookup; onUpdateItemLoaded can
     * replace it.
     */
    long mUpdateItemId;
    /**
     * Item shared by the header, the adapter seed and the posting code; onCommentPostSuccess and
     * handleMsg change it in place.
     */
    UpdateFeedItem mUpdateItem;
    private UpdateHolder<UpdateFeedItem> mUpdateItemRef;
    /**
     * Non-null while a comment page request is pending; loadMoreComment refuses to start another
     * until onCommentLoaded clears it.
     */
    CommentQuery mQuery;
    private long mArticleAdId;
    /**
     * Offset for the next page request; it moves forward only after a successful, non-empty load.
     */
    int mOffset = 0;
    /**
     * Count from the arguments; onCommentLoaded uses it only to tell an empty first page apart
     * from a missing one.
     */
    private int mCommentCount;
    private String mExplictDesc;
    private String mLogPb;
    private String mFromUgc;
    private long mGroupId;

    /** config params */
    int mUpdateItemType;
    /**
     * Defaults to 4. Value 3 turns on the continue-detail header mode and the moderator mark, and
     * value 5 makes report() include the comment id.
     */
    private int mUpdateItemSource;
    long mCommentId;
    /**
     * Night mode and font size last applied; tryRefreshTheme redraws only when the current
     * settings differ from these.
     */
    private boolean mIsNightMode;
    private int mFontSizePref;

    private TaskInfo mTaskInfo;
    private UserActionManager mSpipeUserMgr;
    SpipeData mSpipe;
    AppData mAppData;
    UpdateItemManager mUpdateMgr;

    /** utilities */
    private LayoutInflater mInflator;
    Activity mActivity;
    /**
     * Set once the footers, adapter and first load are in place, so initUserAndCommentListView
     * runs its work at most once.
     */
    private boolean mHasInitListView;
    private ImageLoader mImageLoader;
    private BaseImageManager mImageManager;

    /**
     * Set in onActivityCreated; initUserAndCommentListView and refreshHeader do nothing before it.
     */
    public boolean isActivityCreated = false;

    /** These 2 things record click comment reply action */
    private boolean mHasCommentDialogShown = false;
    /**
     * Reply target built in init from update_comment_id and update_user_str; it drives the hint
     * and the dialog data only until the first dialog dismissal.
     */
    private Comment2 mClickedUpdateComment;
    /**
     * Copied into Notice.read of every Notice built by getUpdateActionData.
     */
    boolean mReplayZZComment;
    /**
     * Created with the fragment and handed to mCommentLoader in init, so it exists before any load
     * starts.
     */
    private TaskExecutor.TaskCallback<Long, CommentQuery, Void, Void, Boolean> mCommentProxy =
            new CommentLoaderCallback(this);

    private WeakHandler.WeakHandlerCallback mForwardArticleInnerHandler = new FragmentHandlerCallback(this);
    private WeakHandler mForwardArticleHandler = new WeakHandler(mForwardArticleInnerHandler);
    private UpdateItemHolder.Callback2 mHeaderClickListener = new UpdateActionCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init runs in onCreate, before any view exists, so everything it builds is ready when
        // onCreateView and onActivityCreated run.
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = (ViewGroup) inflater.inflate(R.layout.update_detail_fragment, container, false);
        mListView = (PinnedHeaderListView) mRootView.findViewById(R.id.listview);
        mDiggAnimationView = FloatingIndicator.attachTo(mRootView);
        comment_btn = (TextView) mRootView.findViewById(R.id.comment_btn);
        forward_btn = (ImageView) mRootView.findViewById(R.id.forward_btn);
        // The mask view is looked up in the host activity's layout, not in this fragment's layout,
        // and hidden on every view creation.
        mask = (ImageView) mActivity.findViewById(R.id.mask);
        UIUtils.setViewVisibility(mask, View.GONE);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set before initHeaderView because initUserAndCommentListView and refreshHeader check it.
        isActivityCreated = true;
        initHeaderView();
        bindListener();

        FragmentActivity activity = getActivity();
        // While the host activity is still loading the item, list setup is put off;
        // initUserAndCommentListView is public and guarded so it can run again once the item is
        // there.
        if (activity != null && activity instanceof UpdateDetailActivity
                && ((UpdateDetailActivity) activity).isLoadingItem()) {
            return;
        }
        initUserAndCommentListView();
    }

    public void initUserAndCommentListView() {
        // Needs the activity created and an item with a positive id; otherwise it does nothing and
        // can be called again later.
        if (!mHasInitListView && isActivityCreated && mUpdateItem != null) {
            if (mUpdateItem.itemId > 0) {
                initCommentListFooter();
                // The initial load replaces the adapter contents instead of appending and logs no
                // more_comment event.
                loadMoreComment(true);
                mHasInitListView = true;
            }
        }
    }

    public boolean hasInitListView() {
        return mHasInitListView;
    }

    public void init() {
        mActivity = getActivity();
        mAppData = AppData.getInstance();
        mSpipe = SpipeData.getInstance();
        mInflator = LayoutInflater.from(mActivity);
        mSpipeUserMgr = UserActionManager.getInstance(mActivity);

        // The arguments bundle is required; a missing bundle throws on the next line.
        Bundle bundle = getArguments();
        mUpdateItemId = bundle.getLong("id", 0);
        mCommentId = bundle.getLong("comment_id", 0);
        mReplayZZComment = bundle.getBoolean("replay_zz_comment");
        mCommentCount = bundle.getInt("comment_count");

        long updateCommentId = bundle.getLong("update_comment_id", 0);
        String updateUserStr = bundle.getString("update_user_str");
        // A reply target is built only when the id is positive and the user string is non-empty. A
        // malformed string is swallowed and null is handed to parseUser, and the target is set
        // only when a user comes back.
        if (updateCommentId > 0 && !StringUtils.isEmpty(updateUserStr)) {
            JSONObject updateUserJson = null;
            try {
                updateUserJson = new JSONObject(updateUserStr);
            } catch (JSONException e) {
                // ignore
            }

            UserProfile updateUser = UserProfile.parseUser(updateUserJson, true);
            if (updateUser != null) {
                mClickedUpdateComment = new Comment2(updateCommentId);
                mClickedUpdateComment.user = updateUser;
            }
        }
        mViewComments = bundle.getBoolean("view_comments", false);
        mShowCommentDialog = bundle.getBoolean("show_comment_dialog", false);
        mUpdateItemType = bundle.getInt("item_type", -1);
        // 4 is the fallback source when the caller passes none.
        mUpdateItemSource = bundle.getInt("update_item_source", 4);
        mExplictDesc = bundle.getString("explict_desc");
        mArticleAdId = bundle.getLong("ad_id", 0);

        mLogPb = bundle.getString("log_pb");
        mFromUgc = bundle.getString("from_ugc");
        mGroupId = bundle.getLong("group_id");

        mTaskInfo = new TaskInfo();
        mUpdateMgr = UpdateItemManager.getInstance(mActivity);
        mCommentLoader = new TaskExecutor<Long, CommentQuery, Void, Void, Boolean>(4, 1, mCommentProxy);
        mCommentDialog = new CommentPostDialog(mActivity);
        mCommentDialog.setCallback((CommentPostDialog.CommentPostCallback) this);
        mCommentDialog.setDismissListener((CommentPostDialog.DismissListener) this);

        mImageManager = new BaseImageManager(mActivity);
        DisplayMetrics outMetrics = mActivity.getResources().getDisplayMetrics();
        // The image loader is sized to the screen in pixels and shares mTaskInfo, which onDestroy
        // cancels.
        mImageLoader = new ImageLoader(mActivity, mTaskInfo, 16, 20, 2, mImageManager,
                outMetrics.widthPixels, outMetrics.heightPixels);
    }

    public void initHeaderView() {
        // Returns without building a header when init has not run.
        if(mInflator == null || mUpdateMgr == null) return;

        mListHeader = mInflator.inflate(R.layout.update_detail_header, mListView, false);
        DiggLayout userDiggLayout = (DiggLayout) mListHeader.findViewById(R.id.user_digg);
        userDiggLayout.updateDrawables(R.drawable.common_icon_like_selected_16, R.drawable.common_icon_like_16, mIsNightMode);
        userDiggLayout.setTextColorRes(R.color.color_main, R.color.ssxinzi13);
        userDiggLayout.setTextSize(UIUtils.sp2px(getActivity(), 14));
        userDiggLayout.setDrawablePadding(0);
        userDiggLayout.setDiggAnimationView(mDiggAnimationView);

        // Only source 3 turns on the continue-comment-detail mode of the header holder.
        boolean isContinueCommentDetail = (mUpdateItemSource == 3);
        mHeaderHolder = new UpdateItemHolder(mActivity, mListHeader, mHeaderClickListener, mDiggAnimationView,
                mUpdateItemType, "update_detail", new AtomicBoolean(false), isContinueCommentDetail, forward_btn);
        mHeaderHolder.setImageLoader(mImageLoader);
        mHeaderHolder.setExplicitDesc(mExplictDesc);
        mHeaderHolder.setMoreClickListener(new ReportClickListener(this));
        // Starts from the manager's selected item so the header can bind without waiting for a
        // network load.
        mUpdateItemRef = mUpdateMgr.getSelectedItem();

        mListView.addHeaderView(mListHeader);

        if (getActivity() instanceof UpdateDetailActivity) {
            UpdateDetailActivity updateDetailActivity = (UpdateDetailActivity) getActivity();
            if (updateDetailActivity.shouldReloadItem()) {
                // When the host asks for a reload, the selected item is dropped and the header
                // stays unbound until refreshHeader or onUpdateItemLoaded supplies fresh data.
                mUpdateItemRef = null;
            }
            if (updateDetailActivity.isLoadingItem()) {
                // Likes are hidden on the header while the host is still loading the item.
                userDiggLayout.setVisibility(View.GONE);
            }
        }

        if (mUpdateItemRef != null && mUpdateItemRef.item != null) {
            mUpdateItem = mUpdateItemRef.item;
            mHeaderHolder.bind(mUpdateItemRef);
        }
    }

    public void initCommentListFooter() {
        // Every precondition must hold, including a loaded item, or no footer or adapter is built.
        if(mInflator == null || mUpdateMgr == null || mListView == null || mUpdateItem == null){
            return;
        }
        // Paging starts enabled only when the item reports at least one comment; for a count of 0
        // the footer stays hidden.
        mHasMoreComment = mUpdateItem.commentCount > 0;

        // 增加无评论时显示的空页面
        if(mEmptyFooter == null) {
            // Footers are created once and reused when the method runs again, so repeated calls do
            // not stack footers.
            mEmptyFooter = mInflator.inflate(R.layout.update_comment_empty_footer, mListView, false);
            // Added as non-selectable, so the list gives no selection state to the footer row.
            mListView.addFooterView(mEmptyFooter, null, false);
            mEmptyFooter.setOnClickListener(new LoadMoreClickListener(this));
        }

        mEmptyFooter.setVisibility(View.GONE);

        // 增加加载中
        if(mFooter == null) {
            View view = mInflator.inflate(R.layout.update_comment_footer, mListView, false);
            mListView.addFooterView(view, null, false);
            mFooter = new CommentFooter(view.findViewById(R.id.ss_footer_content));
        }

        mFooter.hide();

        resetFooter();
        // The adapter is seeded with the comments already held in the item's comment state, so
        // rows can show before the first page arrives.
        mAdapter = new CommentAdapter(mActivity, mUpdateItem);
        mListView.setAdapter(mAdapter);
        mListView.setRecyclerListener(mAdapter);

        registerLifeCycleMonitor(mAdapter);

        if(mViewComments) {
            // 确保focus到第一条评论
            int position = mListView.getHeaderViewsCount();
            mListView.setSelection(position);
        }
        setmWriteCommentHintText();
    }

    /**
     * Example: before the first dialog dismissal, with a reply target whose screen name is X, the
     * hint is the reply_comment string followed by "X:". After a dismissal, or with no target, the
     * app-wide write-comment hint is used.
     */
    public void setmWriteCommentHintText() {
        String hint = "";
        if (!mHasCommentDialogShown && mClickedUpdateComment != null && mClickedUpdateComment.user != null) {
            hint = getString(R.string.reply_comment) + mClickedUpdateComment.user.screenName + ":";
        } else {
            hint = mAppData.getWriteCommentHint();
        }
        // comment_btn must exist, so this method is only valid after onCreateView.
        comment_btn.setText(hint);
    }

    public void bindListener() {
        if(comment_btn != null) {
            comment_btn.setOnClickListener(new CommentBoxClickListener(this));
        }

        if (mListView != null) {
            mListView.setOnScrollListener(new CommentScrollListener(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mCommentLoader != null) {
            // The comment loader is paused in onStop and resumed here, so a page request waits
            // while the fragment is stopped.
            mCommentLoader.resume();
        }

        // Re-checks theme and font on each resume because either setting can change while another
        // screen is in front.
        tryRefreshTheme();
        tryDismissPopWindow();

        // The pending dialog opens here only if the item is already loaded; otherwise
        // onUpdateItemLoaded opens it.
        if(mShowCommentDialog && mCommentDialog != null && !mCommentDialog.isShowing() && mUpdateItem != null){
            mCommentDialog.showForItem(getUpdateActionData(), true);
            mShowCommentDialog = false;
        }

        if (mImageLoader != null) {
            mImageLoader.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        tryDismissPopWindow();
    }

    @Override
    public void onStop() {
        // The comment loader is paused before super.onStop and the image loader after it.
        if (mCommentLoader != null) {
            mCommentLoader.pause();
        }

        super.onStop();
        if (mImageLoader != null) {
            mImageLoader.pause();
        }
    }

    @Override
    public void onDestroy() {
        if (mCommentLoader != null) {
            // Stops the loader and marks the shared TaskInfo canceled, so work tied to this
            // fragment does not outlive it.
            mCommentLoader.stop();
        }
        if(mTaskInfo != null) {
            mTaskInfo.setCanceled();
        }
        if (mPopupToast != null) {
            mPopupToast.release();
        }

        if (mImageLoader != null) {
            mImageLoader.stop();
        }

        mPopupToast = null;
        super.onDestroy();

        // Runs after super.onDestroy; it returns early once isViewValid reports false.
        tryDismissPopWindow();
    }

    /**
     * The cached fields start as false and 0, so on the first resume a redraw happens only if
     * night mode is on or the font setting is non-zero.
     */
    protected void tryRefreshTheme() {
        boolean isNightMode = AppData.getInstance().isNightModeToggled();
        int fontSizePref = CloudUploadSettings.getInstance(MainProcessApp.getAppContext()).fontSize.getValue();
        if (mIsNightMode != isNightMode || mFontSizePref != fontSizePref) {
            mIsNightMode = isNightMode;
            mFontSizePref = fontSizePref;
            onDayNightThemeChanged();
        }
    }

    /**
     * Maps the font-size setting to an sp size; example: index 2 gives 18 and index 1 gives 14,
     * while -1 or 7 fall back to entry 0, which is 16.
     */
    private int getCommentDiggFontSize(int index) {
        if (index < 0 || index >= sCommentFontSize.length) {
            return sCommentFontSize[0];
        }

        return sCommentFontSize[index];
    }

    /**
     * Redraws the header, footer and every visible comment row with the current night-mode and
     * font values.
     */
    protected void onDayNightThemeChanged() {
        refreshHeader();

        if (mFooter != null) {
            mFooter.applyTheme();
        }

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        mRootView.setBackgroundResource(R.color.ssxinmian4);
    }

    /**
     * Called with the id of a freshly loaded item; it rebinds the model fields from the manager's
     * holder and opens any pending comment dialog.
     */
    public void onUpdateItemLoaded(long updateItemId) {
        if(mUpdateMgr != null){
            mUpdateItemId = updateItemId;
            mUpdateItemRef = mUpdateMgr.getItemHolder(mUpdateItemId);
            if(mUpdateItemRef != null){
                mUpdateItem = mUpdateItemRef.item;
                if(mUpdateItem != null){
                    mUpdateUser = mUpdateItem.user;
                }

                if(mShowCommentDialog && mCommentDialog != null && !mCommentDialog.isShowing() && mUpdateItem != null){
                    mCommentDialog.showForItem(getUpdateActionData(), true);
                    mShowCommentDialog = false;
                }
            }

        }
        // Runs even when no holder was found, so the header holder must already exist.
        mHeaderHolder.setReplyVisible(isShowReportText());
    }

    /**
     * The header is rebound only when the cache has the item with its author and the manager has a
     * holder; otherwise the current binding stays.
     */
    public void refreshHeader() {
        if (!isViewValid()) {
            return;
        }

        if (mUpdateMgr != null && mHeaderHolder != null && isActivityCreated) {
            UpdateFeedItem updateItem = mUpdateMgr.getCachedItem(mUpdateItemId);
            mUpdateItemRef = mUpdateMgr.getItemHolder(mUpdateItemId);
            if (updateItem != null && updateItem.user != null && mUpdateItemRef != null) {
                mUpdateItem = updateItem;
                mUpdateUser = mUpdateItem.user;
                mHeaderHolder.bind(mUpdateItemRef);
                mHeaderHolder.setReplyVisible(isShowReportText());
            }
        }
    }

    /**
     * Needs mFooter, so it is only called after initCommentListFooter has created it.
     */
    private void resetFooter() {
        if(mHasMoreComment) {
            mFooter.showMore();
        } else {
            mFooter.hide();
        }
    }

    /**
     * At most one request runs at a time: a second call while mQuery is set returns at once, even
     * for a user-triggered load.
     */
    public void loadMoreComment(boolean initial) {
        if(mQuery != null) {
            return;
        }

        if(!initial) {
            onEvent("more_comment");
        }

        // The query takes a copy of the current offset, so later changes to mOffset do not affect
        // a request already sent.
        mQuery = new CommentQuery(mUpdateItemId, mOffset, initial);
        mCommentLoader.execute(mUpdateItemId, mQuery, null, null);
    }

    /**
     * Runs after each page request finishes and is the only place that clears mQuery, which
     * reopens loadMoreComment.
     */
    final void onCommentLoaded(CommentQuery query, Boolean isSuccess) {
        mEmptyFooter.setVisibility(View.GONE);
        if (isSuccess) {
            // 没有评论显示空页面
            if (mOffset == 0 && mCommentCount > 0 && query.comments.size() == 0 && query.hotComments.size() == 0) {
                mEmptyFooter.setVisibility(View.VISIBLE);
                mFooter.hide();
            } else {
                mOffset = query.offset;
                mHasMoreComment = query.hasMore;

                // A page that adds nothing new, such as one made only of duplicates, stops paging
                // even if the server said more exist.
                if (!mAdapter.updateComments(query.comments, query.hotComments, query.initial)) {
                    mHasMoreComment = false;
                }
                resetFooter();
            }
        } else {
            // Code 12 is what getComments sets when no network is available, so that case gets its
            // own footer message.
            if (query.errorCode == 12) {
                mFooter.showNetworkError();
            } else {
                mFooter.showError();
            }
        }

        mQuery = null;
        mAdapter.notifyDataSetChanged();
    }

    final void onEvent(String tag) {
        if (mActivity != null) {
            EventLogger.onEvent(mActivity, "update_detail", tag);
        }
    }

    @Override
    public void onDismiss() {
        // The first dismissal switches the dialog from the reply target to the item itself and
        // updates the hint. Later dismissals only unregister the dialog as an account listener.
        if(mHasCommentDialogShown == false) {
            Notice data = getUpdateActionData();
            mCommentDialog.setCommentItem(data);
            mHasCommentDialogShown = true;
            setmWriteCommentHintText();
        } else if (mCommentDialog != null) {
            mSpipe.unregisterAccountListener(mCommentDialog);
        }
    }

    final Notice getUpdateActionData() {
        Notice data;
        // The reply target is used only before the first dismissal; after that, or with no target,
        // the Notice points at the item alone.
        if(mHasCommentDialogShown || mClickedUpdateComment == null) {
            data = new Notice(mUpdateItemId, null, null, "");
            data.title = getForwardArticleCommentContent(null);
        } else {
            data = new Notice(mUpdateItemId, mClickedUpdateComment.user, mClickedUpdateComment, "");
            data.title = getForwardArticleCommentContent(mClickedUpdateComment);
        }
        data.read = mReplayZZComment;
        return data;
    }

    final String getForwardArticleCommentContent(Comment2 comment) {
        StringBuilder sb = new StringBuilder();
        if (comment != null && comment.user != null) {
            sb.append("//@").append(comment.user.screenName).append(": ").append(comment.content);
            if (comment.replyUser != null) {
                return sb.toString();
            }
        }

        if(mUpdateItem != null && mUpdateItem.user != null){
            sb.append("//@");
            sb.append(mUpdateItem.user.screenName);
            sb.append(": ");
            sb.append(mUpdateItem.content);
        }

        return sb.toString();
    }

    /**
     * Fills the query in place and returns true only on a parsed success. errorCode starts at 18
     * and stays there for empty, non-success or data-less responses; 12 means no network, 0 means
     * success, and thrown exceptions are mapped by checkApiException.
     */
    static boolean getComments(Context context, CommentQuery query) {
        query.errorCode = 18;
        try {
            if (!NetworkUtils2.isNetworkAvailable(context)) {
                query.errorCode = 12;
                return false;
            }

            UrlBuilder sp = new UrlBuilder(Constants.dongtaiCommentListPath);
            sp.addParam("id", query.updateId);
            sp.addParam("count", query.count);
            sp.addParam("offset", query.offset);

            String result = NetworkUtils2.executeGet(204800, sp.build());
            if (result == null || result.length() == 0) {
                return false;
            }

            JSONObject all = new JSONObject(result);
            String msg = all.optString("message");
            if (!"success".equals(msg)) {
                return false;
            }

            JSONObject data = all.optJSONObject("data");
            if (data == null) {
                return false;
            }

            // hasMore is read before parsing, so a response whose list items all fail to parse can
            // still report more pages.
            query.hasMore = ApiRequest.hasMore(data, false);
            JSONArray array = data.optJSONArray("data");
            if (array != null) {
                int length = array.length();
                for (int i = 0; i < length; ++i) {
                    JSONObject obj = array.optJSONObject(i);
                    Comment2 item = Comment2.fromJson(obj);
                    // Entries that Comment2.fromJson cannot turn into a comment are skipped, so
                    // fewer rows than count can arrive.
                    if (item != null) {
                        query.comments.add(item);
                    }
                }
            }

            array = null;
            // Hot comments are read only for the first page; later pages leave hotComments empty.
            if (query.offset == 0) {
                array = data.optJSONArray("hot_comments");
            }
            if (array != null) {
                int length = array.length();
                for (int i = 0; i < length; ++i) {
                    JSONObject obj = array.optJSONObject(i);
                    Comment2 item = Comment2.fromJson(obj);
                    if (item != null) {
                        query.hotComments.add(item);
                    }
                }
            }

            // The offset always moves by at least count. Example: offset 0 and count 20 with a
            // server offset of 15 gives 20, and a server offset of 40 gives 40.
            query.offset = Math.max(data.optInt("offset"), query.offset + query.count);
            query.errorCode = 0;
            return true;
        } catch (Exception e) {
            query.errorCode = NetworkUtils2.checkApiException(context, e);
        }

        return false;
    }

    @Override
    public void onCommentPostSuccess(Notice data) {
        // Results that arrive after the view is gone, or without a comment, are ignored.
        if (!isViewValid()) {
            return;
        }

        if(data == null || data.comment == null) {
            return;
        }

        mUpdateItem.addComment(data.comment);
        // The shared cache is merged only if it already holds this item, carrying over the like
        // state and the new comment count.
        if (UpdateItemCache.getInstance().items.get(mUpdateItem.itemId) != null) {
            UpdateItemCache.getInstance().mergeItem(mUpdateItem.itemId, mUpdateItem.userDigg,
                    mUpdateItem.diggCount, mUpdateItem.commentCount);
        }

        // The returned position already includes the adapter's section header count.
        int position = mAdapter.addComment(data.comment);
        mUpdateMgr.persistItem(mUpdateItem);
        refreshHeader();

        // A count-change event is sent only when this screen was opened for a comment id.
        if (mCommentId > 0) {
            EventLogger.dispatch(EventNames.COMMENT_COUNT_CHANGED, EventNames.COMMENT_COUNT_CHANGED, Long.valueOf(mCommentId),
                    Integer.valueOf(mUpdateItem.commentCount), Integer.valueOf(-1),
                    true);
        }

        if (data.commentId > 0 && mClickedUpdateComment != null && mClickedUpdateComment.isPgcAuthor && mActivity != null) {
            EventLogger.onEvent(mActivity, "update_detail", "reply_media_comment", mCommentId, 0L);
        }

        // input_time is empty when there is no dialog; the same analytics event is sent from
        // onCommentPostError with submit_status failed.
        String input_time = mCommentDialog == null ? "" : String.valueOf(mCommentDialog.getPostDuration());
        new EventPostComment().group_id(mGroupId).item_id(mCommentId).enter_from(mFromUgc).log_pb(mLogPb)
                .setReqId(mLogPb).with_emotion("0").with_pic("0").input_time(input_time)
                .comment_position("detail").submit_status("success").comment_id("" + data.comment.id).report();

        int firstVisiblePosition = mListView.getFirstVisiblePosition();
        int lastVisiblePosition = mListView.getLastVisiblePosition();
        int headerViewCount = mListView.getHeaderViewsCount();
        int realPos = position + headerViewCount;
        // Scrolls unless the new row sits strictly between the first and last visible rows.
        // Example: first 5, last 10, row 3 scrolls to 2, one row above; row 12 scrolls to 12.
        if (firstVisiblePosition >= realPos || lastVisiblePosition <= realPos) {
            // out of screen
            int offset = firstVisiblePosition < realPos ? 0 : 1;
            mListView.smoothScrollToPosition(realPos + (offset == 0 ? 0 : -1));
        }

        if (data.thread == null) {
            return;
        }

        final UpdateFeedItem oriUpdate = data.thread;
        if (oriUpdate == null || oriUpdate.itemId <= 0) {
            return;
        }
    }

    @Override
    public void onCommentPostError(Notice data) {
        // Reports the same event as a success but uses the Notice's comment id, since no comment
        // object came back.
        String input_time = mCommentDialog == null ? "" : String.valueOf(mCommentDialog.getPostDuration());
        new EventPostComment().group_id(mGroupId).item_id(mCommentId).enter_from(mFromUgc).log_pb(mLogPb)
                .setReqId(mLogPb).with_emotion("0").with_pic("0").input_time(input_time)
                .comment_position("detail").submit_status("failed").comment_id("" + data.commentId).report();
    }

    @Override
    public void onSpanUserClick(UserProfile dig, int accountType) {
        // Type 1 and type 2 choose different events, each split by login state; the user page
        // opens for any type.
        String source = "";
        if (accountType == 1) {
            source = "detdig";
            if (mSpipe.isLogin()) {
                onEvent("click_digger");
            } else {
                onEvent("logoff_click_digger");
            }
        } else if (accountType == 2) {
            source = "detcom";
            if (mSpipe.isLogin()) {
                onEvent("click_replier");
            } else {
                onEvent("logoff_click_replier");
            }
        }

        // Opens the page of the clicked user, even when accountType matched neither branch.
        MineNavigator.openUserPage(mActivity, String.valueOf(dig.mUserId));
    }

    @Override
    public void onSpanCommentClick(long pos, UserProfile digger, Comment2 comment) {
        // not use
    }

    @Override
    public void onSpanCommentMoreClick(long pos) {
        // not use
    }

    /**
     * The drawable is an icon resource and the text is a string resource, in that order.
     */
    final void showToast(int drawable, int text) {
        ToastUtils.showToastResWithIcon(getContext(), text, drawable);
    }

    @Override
    public void handleMsg(Message msg) {
        if (msg == null) {
            return;
        }

        // Only message 1005 carrying an UpdateFeedItem is handled; it copies the item into the
        // current one and rebinds the header through a new holder.
        switch (msg.what) {
        case 1005:
            Object object = msg.obj;
            if(object instanceof UpdateFeedItem) {
                UpdateFeedItem item = (UpdateFeedItem) object;
                if (item != null) {
                    mUpdateItem.copyFrom(item);
                    mHeaderHolder.bind(new UpdateHolder<UpdateFeedItem>(mUpdateItem));
                }
            }
            break;
        }
    }

    /**
     * Removes every adapter entry with this id, including duplicates. The comment count is not
     * changed here; refreshHeader re-reads it from the cache.
     */
    public void deleteUpdateComment(long commentId) {
        if (commentId <= 0 || mAdapter == null || mAdapter.comments == null || mAdapter.comments.isEmpty()) {
            return;
        }

        for (Iterator<Comment2> it = mAdapter.comments.iterator(); it.hasNext(); ) {
            Comment2 comment = it.next();
            if (commentId == comment.id) {
                it.remove();
            }
        }

        mAdapter.notifyDataSetChanged();
        refreshHeader();

        if (mCommentId > 0) {
            EventLogger.dispatch(EventNames.COMMENT_COUNT_CHANGED, EventNames.COMMENT_COUNT_CHANGED, Long.valueOf(mCommentId),
                    Integer.valueOf(mUpdateItem.commentCount), Integer.valueOf(-1),
                    true);
        }
    }

    /**
     * Keeps hot and regular comments in one list, hot comments first; the size of hotComments
     * marks where the regular block begins, and sections are built from that split.
     */
    class CommentAdapter extends PinnedSectionAdapter<String> implements AbsListView.RecyclerListener, LifecycleListener {

        Activity activity;
        final Context context;
        final UpdateDetailFragment fragment = UpdateDetailFragment.this;
        private DateTimeFormatter helper;
        private int avatarSize;
        private CardViewPool<View> viewPool;
        private List<Comment2> hotComments;

        private List<Comment2> comments;
        /**
         * Starts at 1 and becomes 2 once a hot section is built; addComment adds it to the
         * returned position.
         */
        private int headerCount = 1;

        public CommentAdapter(Activity activity, UpdateFeedItem data) {
            super(activity);
            this.activity = activity;
            this.context = activity;
            if(data == null) {
                comments = new ArrayList<>();
            } else {
                // Copies the item's comment list, so adapter inserts and removals do not change
                // the item's own list.
                comments = new ArrayList<Comment2>(data.commentState.comments);
            }

            helper = new DateTimeFormatter(activity);
            avatarSize = this.activity.getResources().getDimensionPixelSize(R.dimen.update_avatar_size);

            // Pool of badge views reused by bindCommentView and filled again in
            // onMovedToScrapHeap.
            viewPool = new CardViewPool<View>(6);
        }

        /**
         * Inserts right after the hot block. Example: 3 hot comments in a list of 10 gives index
         * 3, returned as 5 once headerCount is 2. Math.min keeps the index valid if the list is
         * shorter than the hot list.
         */
        public int addComment(Comment2 comment) {
            int count = hotComments != null ? hotComments.size() : 0;
            int position = Math.min(count, comments.size());
            comments.add(position, comment);
            notifyDataSetChanged();
            return position + headerCount;
        }

        /**
         * Returns false when both lists are empty or, for a later page, when every id is already
         * present. An initial call replaces everything, hot block first; later pages append only
         * unseen ids and ignore their hot comments.
         */
        public boolean updateComments(List<Comment2> comments, List<Comment2> hotComments, boolean initial) {
            if((comments == null || comments.isEmpty())
                    && (hotComments == null || hotComments.isEmpty())) {
                return false;
            }

            if(initial) {
                this.comments.clear();
                this.hotComments = hotComments;
                this.comments.addAll(hotComments);
                this.comments.addAll(comments);
            } else {
                List<Comment2> list = new ArrayList<Comment2>();
                HashSet<Long> hashSet = new HashSet<Long>();
                // Ids already shown are collected first so a later page that overlaps earlier
                // offsets adds nothing twice.
                for(Comment2 comment : this.comments) {
                    hashSet.add(comment.id);
                }

                for(Comment2 comment : comments) {
                    if(!hashSet.contains(comment.id)) {
                        // The id is recorded as it is added, so duplicates within the same page
                        // are dropped too.
                        hashSet.add(comment.id);
                        list.add(comment);
                    }
                }
                if(list.isEmpty()) {
                    return false;
                }

                this.comments.addAll(list);
            }

            notifyDataSetChanged();
            return true;
        }

        /**
         * Example: 3 hot comments in a list of 23 gives a hot section of 3 and an all-comments
         * section of 20. With no hot comments there is a single section.
         */
        @Override
        protected void buildSections() {
            super.buildSections();
            if (hotComments != null && hotComments.size() > 0) {
                addSection(hotComments.size(), getString(R.string.update_hot_comments));
                // headerCount never goes back to 1, even if a later rebuild finds no hot comments.
                headerCount = 2;
            }
            if (comments != null && comments.size() > (hotComments == null ? 0 : hotComments.size())) {
                final int size = comments.size() - (hotComments == null ? 0 : hotComments.size());
                if (size > 0) {
                    addSection(size, getString(R.string.update_all_comments));
                }
            }
        }

        @Override
        protected int getItemViewTypeCount() {
            return 2;
        }

        @Override
        protected View createSectionView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(
                    R.layout.update_comment_section_item, parent, false);
        }

        @Override
        protected void bindSectionView(boolean attached, int section, View convertView, String title) {
            TextView titleView = (TextView) convertView.findViewById(R.id.update_section_title);
            titleView.setTextColor(mContext.getResources().getColor(
                    R.color.ssxinzi1));
            titleView.setText(title);

            convertView.setBackgroundResource(R.color.update_user_list_item_bg_color);
            convertView.findViewById(R.id.update_section_line)
                    .setBackgroundColor(mContext.getResources().getColor(R.color.update_divider));

        }

        @Override
        public Object getDataItem(int position) {
            return null;
        }

        @Override
        protected View getItemView(int position, View convertView, ViewGroup parent, boolean isSection, boolean newSection) {
            return bindCommentView(position, convertView, parent);
        }

        @Override
        protected int getDataCount() {
            return comments.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * The position indexes comments directly. A row's views are looked up once and kept in its
         * tag, and a row whose tag is not a holder is returned unbound.
         */
        private View bindCommentView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            CommentViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.update_comment_item, parent, false);
                holder = new CommentViewHolder();
                holder.bindViews(view);
                view.setTag(holder);
            } else {
                holder = (CommentViewHolder) view.getTag();
            }

            if(holder == null) {
                return view;
            }
            holder.marginStub.setVisibility(View.GONE);
            if (position == 0) {
                holder.indicator.setVisibility(View.GONE);
                holder.indicator.setImageResource(R.drawable.common_icon_comment_20);
            } else {
                holder.indicator.setVisibility(View.GONE);
            }

            Comment2 comment = comments.get(position);
            String avatarUrl = comment != null && comment.user != null ? comment.user.avatarUrl : "";
            holder.avatar.setUrl(avatarUrl);
            // 版主／组长标记
            boolean isBanzhu = mUpdateItemSource == 3
                    && comment != null && comment.user != null && comment.user.role == 1;
            UIUtils.setViewVisibility(holder.markV, isBanzhu ? View.VISIBLE : View.GONE);
            if (isBanzhu) {
                UIUtils.updateLayout(holder.markV, avatarSize, -3);
                UIUtils.updateLayoutMargin(holder.markV, -3, -3, 0, (int) UIUtils.dip2Px(mContext, -5.5F));
                holder.markV.setImageResource(R.drawable.topic_head_banzhu);
            }

            holder.avatar.setColorFilter(mIsNightMode ? TTUtils.getNightColorFilter() : null);
            holder.avatar.setBackgroundResource(R.drawable.update_user_head_bg);

            // Listeners are made on every bind with that row's comment, so a recycled row never
            // acts on the comment it showed before.
            holder.avatarLayout.setOnClickListener(new ReplierAvatarClickListener(this, comment));

            if (comment != null && comment.user != null) {
                holder.name.setText(comment.user.screenName);
                if (comment.user.userVerified && !TextUtils.isEmpty(comment.user.verifiedContent)) {
                    holder.verifiedText.setVisibility(View.VISIBLE);
                    holder.verifiedImg.setVisibility(View.VISIBLE);
                    holder.verifiedText.setText(comment.user.verifiedContent);
                    // Posted so the runnable runs after the text view has laid out the verified
                    // text.
                    holder.verifiedText.post(new EllipsisHideRunnable(this, holder));
                } else {
                    holder.verifiedText.setVisibility(View.GONE);
                    holder.verifiedImg.setVisibility(View.GONE);
                }

                holder.verifiedImg.setImageResource(R.drawable.common_icon_v_12);
                holder.verifiedText.setTextColor(AppCompatResources.getColorStateList(mContext, R.color.ssxinzi3));
                holder.verifiedText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.verified_separate_shape, 0, 0, 0);

                holder.name.setBackgroundResource(R.drawable.bg_update_user_name);
                holder.name.setOnClickListener(new ReplierNameClickListener(this, comment));

                // Badges are drawn at 13dp into the name row using the shared pool;
                // onMovedToScrapHeap returns them when the row is recycled.
                AuthBadgeHelper.bindBadges(mContext, mImageLoader, comment.user.authorBadges, (int) UIUtils.dip2Px(mContext, 13), holder.nameLayout, viewPool, mContext.getResources().getDimensionPixelSize(R.dimen.author_badge_icon_gap));
            } else {
                holder.name.setText("");
            }

            holder.container.setBackgroundResource(R.color.update_user_list_item_bg_color);

            holder.diggLayout.updateDrawables(R.drawable.common_icon_like_selected_16, R.drawable.common_icon_like_16, mIsNightMode);
            holder.diggLayout.setTextColorRes(R.color.color_main, R.color.ssxinzi13);
            holder.diggLayout.setDrawablePadding(0);
            holder.diggLayout.setTextSize(UIUtils.sp2px(mContext, 14));
            holder.diggLayout.setDiggAnimationView(mDiggAnimationView);
            holder.diggLayout.updateState(mIsNightMode);
            FragmentActivity activity = getActivity();
            // Likes are hidden on comment rows too while the host is still loading the item.
            if (activity instanceof UpdateDetailActivity
                    && ((UpdateDetailActivity) activity).isLoadingItem()) {
                holder.diggLayout.setVisibility(View.GONE);
            }

            holder.commentText.setTextColor(mContext.getResources().getColor(R.color.update_content_text));
            // The size is looked up on every bind, so a font change shows after
            // notifyDataSetChanged without rebuilding rows.
            holder.commentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, getCommentDiggFontSize(CloudUploadSettings.getInstance(MainProcessApp.getAppContext()).fontSize.getValue()));
            holder.commentText.setText(buildContentText(comment.replyUser, comment.content));
            final int highlightColor = mContext.getResources().getColor(R.color.bg_update_user_name_pressed);
            holder.commentText.setMovementMethod(new CommentClickableSpan.SpanTouchMethod<CommentClickableSpan>(highlightColor, CommentClickableSpan.class));
            holder.commentText.setOnLongClickListener(new ReplierLongClickListener(this, comment));

            holder.time.setTextColor(mContext.getResources().getColor(R.color.ssxinzi13));
            // createTime is in seconds and the formatter takes milliseconds, hence the factor of
            // 1000.
            holder.time.setText(helper.format(comment.createTime * 1000L));

            // The action label reads delete when the logged-in user wrote the comment and reply in
            // every other case.
            if (mSpipe.isLogin() && comment.user != null && mSpipe.getUserId() == comment.user.mUserId) {
                holder.replyOrDelete.setText(R.string.comment_delete);
            } else {
                holder.replyOrDelete.setText(R.string.comment_reply);
            }
            holder.replyIcon.setImageResource(R.drawable.common_icon_into_16);

            // One listener handles taps on the row, the comment text and the action label, so all
            // three behave the same.
            ReplyButtonClickListener listener = new ReplyButtonClickListener(this, comment);
            holder.container.setOnClickListener(listener);
            holder.commentText.setOnClickListener(listener);
            holder.replyOrDelete.setOnClickListener(listener);

            holder.diggLayout.setText(UIUtils.getDisplayCount(comment.diggCount));
            holder.diggLayout.setSelected(comment.userDigg);
            holder.diggLayout.setOnClickListener(new DiggClickListener(this, comment, holder));

            return view;
        }

        /**
         * Returns this row's badge views to the pool when the list recycles it.
         */
        @Override
        public void onMovedToScrapHeap(View view) {
            Object object = view.getTag();
            if (object instanceof CommentViewHolder) {
                CommentViewHolder holder = (CommentViewHolder) object;
                AuthBadgeHelper.recycleBadges(holder.nameLayout, 3, mImageLoader, viewPool);
            }
        }

        @Override
        public void onResume() {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onDestroy() {
        }

        @Override
        public void onStop() {
        }

        /**
         * Returns false without a request if the comment is null, already liked (with a toast) or
         * the device is offline. It does not change the comment's like state or count itself.
         */
        public boolean diggComment(Comment2 comment) {
            if (comment == null) {
                return false;
            }
            if (comment.userDigg) {
                showToast(R.drawable.close_popup_textpage,
                        R.string.ss_hint_digg);
                return false;
            }

            if (!NetworkUtils2.isNetworkAvailable(mContext)) {
                return false;
            }

            Notice data = new Notice(4);
            data.commentId = comment.id;

            new UpdateActionTask(mContext, data).start();
            return true;
        }

        /**
         * Example: reply user X and content "hi" gives the update_reply string, then a clickable
         * X, then ": hi". With no reply user, or an empty screen name, only the content is
         * returned.
         */
        private CharSequence buildContentText(UserProfile retweetUser, String content) {
            SpannableStringBuilder ssb = new SpannableStringBuilder();

            if (retweetUser != null && !TextUtils.isEmpty(retweetUser.screenName)) {
                ssb.append(mContext.getResources().getString(R.string.update_reply));
                int start = ssb.length();
                ssb.append(retweetUser.screenName);
                int end = ssb.length();
                ssb.setSpan(new CommentClickableSpan(mContext, UpdateDetailFragment.this, retweetUser),
                        start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(": ");
            }

            ssb.append(content);
            return ssb;
        }

        /**
         * Opens the report page only when the author, update and comment ids are all positive;
         * otherwise it does nothing.
         */
        void reportComment(Comment2 comment) {
            if (comment == null || comment.user == null)
                return;

            if (comment.user.mUserId > 0 && mUpdateItemId > 0 && comment.id > 0) {
                UrlBuilder sp = new UrlBuilder(ReportActivity.REPORT_PATH);
                sp.addParam("user_id", comment.user.mUserId);
                sp.addParam("update_id", mUpdateItemId);
                sp.addParam("reply_id", comment.id);
                sp.addParam("source", 3);
                String url = sp.build();
                ReportActivity.openFeedbackPage(mContext, url);
            }
        }

    }

    /**
     * Holds one comment row's views, looked up once in bindViews and kept as the row's tag.
     */
    static class CommentViewHolder {
        View container;
        AsyncImageView avatar;
        View  avatarLayout;
        ImageView markV;
        TextView name;
        TextView verifiedText;
        ImageView verifiedImg;
        TextView time;
        TextView commentText;
        View marginStub;
        ImageView indicator;
        DiggLayout diggLayout;

        PriorityLinearLayout nameLayout;

        TextView replyOrDelete;
        ImageView replyIcon;

        private CommentViewHolder() {
        }

        void bindViews(View view) {
            container = view.findViewById(R.id.container);
            indicator = (ImageView) view.findViewById(R.id.indicator);
            avatar = (AsyncImageView) view.findViewById(R.id.avatar);
            avatarLayout = view.findViewById(R.id.avatar_layout);
            markV = (ImageView) view.findViewById(R.id.mark_v);
            name = (TextView) view.findViewById(R.id.name);
            verifiedText = (TextView) view.findViewById(R.id.verified_text);
            verifiedImg = (ImageView) view.findViewById(R.id.verified_img);
            time = (TextView) view.findViewById(R.id.time);
            commentText = (TextView) view.findViewById(R.id.comment);
            marginStub = view.findViewById(R.id.margin_stub);
            diggLayout = (DiggLayout) view.findViewById(R.id.digg_layout);

            nameLayout = (PriorityLinearLayout) view.findViewById(R.id.name_layout);
            replyOrDelete = (TextView) view.findViewById(R.id.reply_or_delete);
            replyIcon = (ImageView) view.findViewById(R.id.reply_icon);
        }

    }

    /**
     * Paging footer: onLoadMore asks for the next page, and applyTheme restyles it with the
     * divider color and always hides the bottom divider.
     */
    private class CommentFooter extends FooterViewBase {
        private View footerView;

        public CommentFooter(View view) {
            super(view);
            footerView = view;
            // Styled on creation so the footer matches the theme before the first theme change.
            applyTheme();
        }

        @Override
        protected void onLoadMore() {
            loadMoreComment(false);
        }

        public void applyTheme() {
            UIUtils.setViewBackgroundWithPadding(footerView, R.drawable.item_update_comment);
            int color = mActivity.getResources().getColor(R.color.update_divider);
            if(topDivider != null){
                topDivider.setBackgroundColor(color);
            }
            if(bottomDivider != null){
                bottomDivider.setBackgroundColor(color);
                bottomDivider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Dismisses the popup only when the view is valid and the referenced popup still exists and is
     * showing.
     */
    private void tryDismissPopWindow() {
        if (!isViewValid()) {
            return;
        }

        if (mPopupWindowRef == null) {
            return;
        }

        final PopupWindow pw = mPopupWindowRef.get();
        if (pw == null) {
            return;
        }

        if (!pw.isShowing()) {
            return;
        }

        pw.dismiss();
    }

    /**
     * User callbacks that arrive after the view is gone are ignored.
     */
    @Override
    public void onUserActionDone(int action, int errCode, BaseUser user) {
        if (!isViewValid()) {
            return;
        }

        refreshUser(user);
    }
    @Override
    public void onUserLoaded(int errCode, BaseUser user) {
        if (!isViewValid()) {
            return;
        }

        refreshUser(user);
    }
    /**
     * Applies an update only for the item's author, matched by user id or message user id. The
     * user is cast to UserProfile and stored on the item, then the header's reply visibility is
     * recomputed.
     */
    private void refreshUser(BaseUser user) {
        if(user == null || mUpdateUser == null) {
            return ;
        }

        if (user.mUserId != mUpdateUser.mUserId && user.mMessageUserId != mUpdateUser.mUserId) {
            return;
        }

        mUpdateItem.user = (UserProfile) user;
        mUpdateUser = mUpdateItem.user;
        mHeaderHolder.setReplyVisible(isShowReportText());
    }

    /**
     * Example: logged out gives true; logged in viewing another author's update gives true; logged
     * in as the author, or with no known author, gives false.
     */
    private boolean isShowReportText() {
        return !mSpipe.isLogin() || (mSpipe.isLogin() && mUpdateUser != null
                && mUpdateUser.mUserId != mSpipe.getUserId());
    }

    /**
     * Needs a known author. Source 5 reports with the comment id and needs all three ids positive;
     * other sources report the update alone.
     */
    final void report() {
        if (mUpdateUser == null) {
            return;
        }

        if (5 == mUpdateItemSource) {
            if (mCommentId > 0 && mUpdateItemId > 0 &&
                    mUpdateUser.mUserId > 0) {
                UrlBuilder sp = new UrlBuilder(ReportActivity.REPORT_PATH);
                sp.addParam("user_id", mUpdateUser.mUserId);
                sp.addParam("comment_id", mCommentId);
                sp.addParam("update_id", mUpdateItemId);
                sp.addParam("source", 2);
                String url = sp.build();
                ReportActivity.openFeedbackPage(getContext(), url);
            }
        } else {
            if (mUpdateItemId > 0 && mUpdateUser.mUserId > 0) {
                UrlBuilder sp = new UrlBuilder(ReportActivity.REPORT_PATH);
                sp.addParam("user_id", mUpdateUser.mUserId);
                sp.addParam("update_id", mUpdateItemId);
                sp.addParam("source", 2);
                String url = sp.build();
                ReportActivity.openFeedbackPage(getContext(), url);
            }
        }
    }
    /**
     * One page request and its result: updateId and offset go in, and comments, hotComments,
     * hasMore, errorCode and the next offset come back.
     */
    static class CommentQuery {
        public long updateId;
        public int count;
        public boolean initial;
        public List<Comment2> comments;
        public List<Comment2> hotComments;
        public int offset;
        public boolean hasMore;
        public int errorCode;

        public CommentQuery(long updateId, int offset, boolean initial) {
            this.updateId = updateId;
            this.offset = offset;
            // The page size is fixed at 20 and is the minimum step getComments adds to the offset.
            this.count = 20;
            this.initial = initial;
            comments = new ArrayList<Comment2>();
            hotComments = new ArrayList<Comment2>();
        }
    }

}
