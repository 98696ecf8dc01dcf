/*
 * Base fragment for a comment detail screen. Subclasses supply a header fragment and a bottom
 * toolbar fragment, and this class adds a ReplyListFragment inside a scrolling header pager.
 * onCreate reads the arguments and fixed bar heights. onActivityCreated builds the views, starts
 * the header request and reports an enter event, and onDestroy reports a close event with the stay
 * time. requestInfo shows the loading view and passes mContentHeadCallback to the subclass's
 * loadHeaderData; onRequestInfoSuccess, onRequestInfoFail or onRequestDetailDelete then switch the
 * status views and clear isRequesting. In this class the reply list is attached only from
 * onRequestInfoSuccess, and the reply and report methods build dialogs and analytics events from
 * the shared argument fields.
 */
package com.ss.android.article.base.autocomment.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.adnroid.common.ad.AdEventReporter;
import com.ss.adnroid.event.StatEvent;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.autocomment.model.WendaAnswerCommentModel;
import com.ss.android.article.base.autocomment.util.SourceTypeMapper;
import com.ss.android.article.base.share.UserTagProvider;
import com.ss.android.auto.commentpublish.model.ReplyData;
import com.ss.android.auto.commentpublish.view.ReplyCommentDialog;
import com.ss.android.autoprice.R;
import com.ss.android.baseframework.fragment.BaseFragment;
import com.ss.android.baseframework.ui.status.StatusDrawables;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.basicapi.ui.view.HeaderViewPager;
import com.ss.android.basicapi.ui.view.ScrollableContainer;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.event.EventCommentDeleteCancel;
import com.ss.android.event.EventCommentDeleteConfirm;
import com.ss.android.event.EventCommentDetailClose;
import com.ss.android.event.EventCommentDetailEnter;
import com.ss.android.event.EventCommentEnter;
import com.ss.android.event.EventCommentWriteButton;
import com.ss.android.event.EventReplyDelete;
import com.ss.android.event.EventRtPostReply;
import com.ss.android.event.EventRtReplyedReply;

public abstract class AbsCommentDetailFragment extends BaseFragment implements
        View.OnClickListener,
        ScrollableContainer.ScrollableChild {
    /**
     * Read from the comment_tag argument; when true, the enter, close and write-button events send
     * comment_tag "expressive", otherwise an empty string.
     */
    protected boolean mCommentTag;
    /**
     * These three heights are in pixels, set once in onCreate, and subtracted from the screen
     * height to size the comment container.
     */
    protected int mTitleBarHeight;
    protected int mBottomToolBarHeight;
    protected int mStatusBarHeight;
    /**
     * Height given to the comment container, recomputed only when the observed screen height
     * changes.
     */
    protected int mCommentHeight;
    /**
     * Last screen height seen by the observer in initCommentView; it starts at 0, so the first
     * nonzero report always triggers a resize.
     */
    protected int mRealScreenHeight;
    protected String mEnterFrom;
    /**
     * When empty in debug mode, handleArguments throws; SourceTypeMapper maps it to content_type
     * for the post, enter, close and write-button events and for the reply dialog.
     */
    public String mSourceFrom;
    protected String mUgcFromPage;
    /**
     * Taken from the arguments; if still empty when the header request succeeds, checkData fills
     * it from getGroupId().
     */
    public String mGroupId;
    /**
     * Filled by checkData from getItemId() when the argument left it empty.
     */
    protected String mItemId;
    /**
     * Id of the comment whose replies are shown; every ReplyData built here carries it as
     * commentId.
     */
    protected String mCommentId;
    protected String mCategoryName;
    protected String mLogPb;
    protected String mUgcAuthorUserId;
    protected String mUgcGroupSource;
    /**
     * Set in onCreateView; every view lookup in initView goes through it.
     */
    protected View mRootView;

    /**
     * Blocks overlapping header requests: requestInfo sets it and each outcome method clears it.
     */
    protected volatile boolean isRequesting;
    /**
     * Lets onRequestInfoSuccess run once per request; duplicate success calls return early until
     * requestInfo resets it.
     */
    protected volatile boolean isRequestSuccess;
    protected long mSource;
    /**
     * Bound to the main looper, so messages from sendMainThreadMessage are handled on the UI
     * thread whatever thread sends them.
     */
    protected Handler mHandler = new CommentDetailHandler(this, Looper.getMainLooper());
    /**
     * Created once per fragment and handed to loadHeaderData on every request, retries included.
     */
    private ContentHeadCallback mContentHeadCallback = new CommentDetailActionListener(this);
    private View mImgIcon;
    /**
     * Null until the first header request succeeds; replaced by a new instance on each later
     * success.
     */
    protected ReplyListFragment mCommentFragment;
    private UserTagProvider mUserTagListener;
    protected String mCommentUserName;
    /**
     * Argument ints, default 0, sent as strings in the enter and close events.
     */
    protected int mWithEmotion;
    protected int mWithPicture;

    /*================View================*/
    protected ImageView mImageCloseBtn;
    protected ImageView mImgDelBackBtn;
    protected ImageView mImgBackBtn;
    protected HeaderViewPager mHvpInfoContainer;
    protected FrameLayout mFlCommentContainer;
    protected View mLoadingView;
    protected View mEmptyView;
    protected View mDeleteDetailView;
    protected String mHideDelBtn;
    /**
     * Optional motor and series details; events include all five only when mMotorId is non-empty.
     */
    private String mMotorType;

    private String mMotorName;

    private String mMotorId;
    private String mCarSeriesId;
    private String mCarSeriesName;

    /*================View================*/

    public void setUserTagListener(UserTagProvider listener) {
        mUserTagListener = listener;
    }

    /**
     * Does nothing if the activity is gone or this request has already succeeded. Otherwise it
     * fills missing ids, hides the status views, then runs the update hooks in the order title,
     * content head, comment list, toolbar. checkData must run first so the comment list bundle
     * gets the resolved group and item ids.
     */
    final void onRequestInfoSuccess() {
        if (isFinishing()) {
            return;
        }

        if (isRequestSuccess) {
            return;
        }
        isRequestSuccess = true;

        checkData();

        showInfoView();

        onUpdateTitleViewDataCallback();
        onUpdateContentHeadDataCallback();
        onUpdateCommentViewDataCallback();
        onUpdateBottomToolbarDataCallback();
        // Cleared last, so a requestInfo call made from inside a hook returns early while the
        // update is still running.
        isRequesting = false;
    }

    /**
     * Shows the empty view; clicking it calls requestInfo again through onClick.
     */
    final void onRequestInfoFail() {
        if (isFinishing()) {
            return;
        }
        showEmptyView();
        isRequesting = false;
    }

    /**
     * Shows the deleted-content view; its back button finishes the activity through onClick.
     */
    final void onRequestDetailDelete() {
        if (isFinishing()) {
            return;
        }
        showDeleteView();
        isRequesting = false;
    }

    /**
     * Optional hook; the default does nothing.
     */
    protected void onUpdateTitleViewDataCallback() {

    }

    /**
     * Called after a successful request to bind the header; the toolbar counterpart runs last in
     * that sequence.
     */
    protected abstract void onUpdateContentHeadDataCallback();

    protected abstract void onUpdateBottomToolbarDataCallback();

    /**
     * An overriding layout must contain the views initView looks up by id; apart from the status
     * text, those lookups are dereferenced without null checks.
     */
    protected int getViewLayout() {
        return R.layout.sv;
    }

    /**
     * Each call creates a new ReplyListFragment and replaces whatever sits in the comment
     * container. An empty-mode click opens the reply dialog, and the list's count callback goes to
     * onUpdateToolBarCommentCount. The comment, group and item ids and the reply list URL are
     * always put in the bundle; the optional strings are added only when non-empty.
     */
    protected void onUpdateCommentViewDataCallback() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        mCommentFragment = new ReplyListFragment();
        mCommentFragment.setOnEmptyModeClickListener(
                () -> {
                    try {
                        replyComment();
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
        );
        mCommentFragment.setOnCommentReplyListener(new ReplyCommentCallback(this));
        mCommentFragment.setReplyListActionCallback(this::onUpdateToolBarCommentCount);

        Bundle bundle = new Bundle();
        // The child gets the comment id under the key commit_id, while this fragment's own
        // arguments use comment_id.
        bundle.putString("commit_id", mCommentId);
        bundle.putString("group_id", mGroupId);
        bundle.putString("item_id", mItemId);
        bundle.putString("reply_list_url", getReplyListUrl());

        if (!TextUtils.isEmpty(mSourceFrom)) {
            bundle.putString("source_from", mSourceFrom);
        }
        if (!TextUtils.isEmpty(mEnterFrom)) {
            bundle.putString("enter_from", mEnterFrom);
        }
        if (!TextUtils.isEmpty(mCategoryName)) {
            bundle.putString("category_name", mCategoryName);
        }
        if (!TextUtils.isEmpty(mUgcAuthorUserId)) {
            bundle.putString("ugc_author_user_id", mUgcAuthorUserId);
        }
        if (!TextUtils.isEmpty(mUgcGroupSource)) {
            bundle.putString("ugc_group_source", mUgcGroupSource);
        }
        if (!TextUtils.isEmpty(mLogPb)) {
            bundle.putString("log_pb", mLogPb);
        }
        if (!TextUtils.isEmpty(mUgcFromPage)) {
            bundle.putString("ugc_from_page", mUgcFromPage);
        }
        mCommentFragment.setArguments(bundle);
        transaction.replace(R.id.a8x, mCommentFragment);
        // commitAllowingStateLoss lets the swap go through even when the request finishes after
        // state was saved; the change may then be lost if the fragment is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Receives the reply count from the list; the default ignores it.
     */
    protected void onUpdateToolBarCommentCount(int count) {

    }

    /**
     * Hooks for reply list changes; both default bodies do nothing.
     */
    protected void onAddSubCommentList(ReplyData replyData) {

    }


    protected void onDeleteSubCommentList(String commentId) {

    }

    protected abstract BaseFragment getBottomToolbarFragment();

    protected abstract BaseFragment getContentHeadFragment();

    /**
     * Used by checkData only when the matching argument was empty.
     */
    protected abstract String getGroupId();

    protected abstract String getItemId();

    /**
     * Handed to the reply list fragment as reply_list_url.
     */
    protected abstract String getReplyListUrl();

    /**
     * Arguments are read first because the lifecycle steps after it and every event report depend
     * on those fields. The 44 dp and 45.5 dp bar heights are converted to pixels only once, here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleArguments(getArguments());
        mTitleBarHeight = LayoutUtils.dpToPx(44.00f);
        mBottomToolBarHeight = LayoutUtils.dpToPx(45.50f);
        mStatusBarHeight = LayoutUtils.getStatusBarHeight(getContext());
    }

    /**
     * Keeps the inflated root for initView; it is not attached to the container because the
     * fragment manager attaches it.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getViewLayout(), container, false);
        return mRootView;
    }

    /**
     * Views are set up before initData because requestInfo calls showLoadingView at once, and that
     * needs the status views. The enter event also records the start time used for the close
     * event's stay time.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
        reportCommentEnterEvent();
    }

    /**
     * Reports the close event with the time elapsed since the enter event.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        reportCommentCloseEvent();
    }

    protected long getCommentDetailId() {
        return -1;
    }


    /**
     * The content head and toolbar fragments are attached here, before any data arrives; the
     * comment list waits for a successful request.
     */
    protected void initView() {
        initStatusBarView();
        initVHeaderView();
        initContentHeadView();
        initCommentView();
        initBottomToolbarView();
        initExceptionView();
    }

    protected void initStatusBarView() {
        mImageCloseBtn = mRootView.findViewById(R.id.ki);
        mImageCloseBtn.setOnClickListener(this);
    }

    /**
     * Registers this fragment as the scrollable child, so the header pager gets the reply list's
     * RecyclerView through getScrollableView.
     */
    protected void initVHeaderView() {
        mHvpInfoContainer = mRootView.findViewById(R.id.a8v);
        mHvpInfoContainer.setCurrentScrollableContainer(this);
    }

    /**
     * The container height is the screen height minus the title bar, bottom toolbar and status
     * bar. For example, a 1920 px screen with a 132 px title bar, 137 px toolbar and 72 px status
     * bar gives 1579 px.
     */
    protected void initCommentView() {
        mFlCommentContainer = mRootView.findViewById(R.id.a8x);
        LayoutUtils.observeStatusBarHeight(getActivity(), ssMineHeight -> {
            /*只有在高度发生改变时才去重新measure和layout,否则可能会导致子
            view 的onMeasure方法被调用得很次数很频繁，因为会涉及UI的重绘，
            进而导致系统的onAnimationFrame方法会被不停地调用*/
            if (mRealScreenHeight == ssMineHeight) {
                return;
            }

            mRealScreenHeight = ssMineHeight;
            mCommentHeight =
                    mRealScreenHeight - mTitleBarHeight - mBottomToolBarHeight - mStatusBarHeight;
            LayoutUtils.setLayoutSize(
                    mFlCommentContainer,
                    -100,
                    mCommentHeight
            );
        });
    }

    /**
     * Allows the action only for the logged-in user's own id with a network available. A
     * non-positive id or another user's id fails with no message; being logged out or offline
     * fails with a toast. For example, userId 0 returns false before the login is even checked.
     */
    public boolean checkNetworkAndPermission(long userId) {
        if (userId <= 0) {
            return false;
        }

        if (!SpipeData.getInstance().isLogin()) {
            UiUtils.showToastRes(getActivity(), R.string.y2);
            return false;
        }

        if (SpipeData.getInstance().getUserId() != userId) {
            return false;
        }

        if (!NetworkUtils2.isNetworkAvailable(getActivity())) {
            UiUtils.showToastRes(getActivity(), R.string.l3);
            return false;
        }
        return true;
    }

    /**
     * Wires the status views to onClick: the empty view retries and the back buttons finish the
     * activity, while the loading and deleted views take taps and do nothing with them. The status
     * icon becomes a square 40% of the screen's short side, e.g. 432 px when that side is 1080 px.
     */
    protected void initExceptionView() {
        mEmptyView = mRootView.findViewById(R.id.uy);
        mEmptyView.setOnClickListener(this);
        mImgBackBtn = mRootView.findViewById(R.id.a93);
        mImgBackBtn.setOnClickListener(this);

        mLoadingView = mRootView.findViewById(R.id.uz);
        mLoadingView.setOnClickListener(this);

        mDeleteDetailView = mRootView.findViewById(R.id.a91);
        mDeleteDetailView.setOnClickListener(this);

        mImgDelBackBtn = mRootView.findViewById(R.id.a92);
        mImgDelBackBtn.setOnClickListener(this);

        mImgIcon = mRootView.findViewById(R.id.aut);
        TextView mTxtStatus = mRootView.findViewById(R.id.ke);
        if (mTxtStatus != null) {
            mTxtStatus.setText(StatusDrawables.getNetworkErrorText());
        }
        UiUtils.setSizeIfChanged(
                mImgIcon,
                (int) (LayoutUtils.getShortSide() * 0.4),
                (int) (LayoutUtils.getShortSide() * 0.4)
        );
    }

    /**
     * Each show method leaves at most one of the loading, empty and deleted views visible;
     * showInfoView hides all three so the content shows through.
     */
    protected void showLoadingView() {
        UiUtils.setVisibilityIfChanged(mLoadingView, View.VISIBLE);
        UiUtils.setVisibilityIfChanged(mEmptyView, View.GONE);
        UiUtils.setVisibilityIfChanged(mDeleteDetailView, View.GONE);
    }

    protected void showEmptyView() {
        UiUtils.setVisibilityIfChanged(mEmptyView, View.VISIBLE);
        UiUtils.setVisibilityIfChanged(mLoadingView, View.GONE);
        UiUtils.setVisibilityIfChanged(mDeleteDetailView, View.GONE);
    }

    protected void showDeleteView() {
        UiUtils.setVisibilityIfChanged(mDeleteDetailView, View.VISIBLE);
        UiUtils.setVisibilityIfChanged(mLoadingView, View.GONE);
        UiUtils.setVisibilityIfChanged(mEmptyView, View.GONE);
    }

    protected void showInfoView() {
        UiUtils.setVisibilityIfChanged(mEmptyView, View.GONE);
        UiUtils.setVisibilityIfChanged(mLoadingView, View.GONE);
        UiUtils.setVisibilityIfChanged(mDeleteDetailView, View.GONE);
    }

    /**
     * The default only starts the header request; subclasses may override it to load more.
     */
    protected void initData() {
        requestInfo();
    }

    /**
     * Ignored while a request is in flight. Otherwise it resets isRequestSuccess so the next
     * success is handled, shows the loading view, and asks the subclass to load header data, which
     * reports back through mContentHeadCallback.
     */
    protected void requestInfo() {
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        isRequestSuccess = false;
        showLoadingView();
        loadHeaderData(mContentHeadCallback);
    }

    protected abstract void loadHeaderData(ContentHeadCallback callback);

    /**
     * With no arguments, every field keeps its default and the debug source_from check is skipped.
     * Optional tracking strings default to "", so events get empty strings rather than null. The
     * ids, log_pb, source_from and motor fields stay null when missing.
     */
    protected void handleArguments(Bundle arguments) {
        if (arguments == null) {
            return;
        }
        mGroupId = arguments.getString("group_id");
        mItemId = arguments.getString("item_id");
        mCommentId = arguments.getString("comment_id");
        mSource = arguments.getLong("update_item_source");
        mLogPb = arguments.getString("log_pb");
        mEnterFrom = arguments.getString("enter_from", "");
        mCategoryName = arguments.getString("category_name", "");
        mUgcAuthorUserId = arguments.getString("ugc_author_user_id", "");
        mUgcGroupSource = arguments.getString("ugc_group_source", "");
        mUgcFromPage = arguments.getString("ugc_from_page", "");
        mCommentUserName = arguments.getString("comment_username", "");
        mWithEmotion = arguments.getInt("with_emotion", 0);
        mWithPicture = arguments.getInt("with_picture", 0);
        mCommentTag = arguments.getBoolean("comment_tag", false);
        mSourceFrom = arguments.getString("source_from");
        // In debug mode a missing source_from throws during onCreate; otherwise the empty value
        // goes to SourceTypeMapper unchanged.
        if (TextUtils.isEmpty(mSourceFrom) && AdEventReporter.isDebugMode()) {
            throw new IllegalArgumentException("source from can't be null! Use source from convert content type for event report!");
        }
        mMotorId = arguments.getString("motor_id");
        mMotorName = arguments.getString("motor_name");
        mMotorType = arguments.getString("motor_type");
        mCarSeriesId = arguments.getString("series_id");
        mCarSeriesName = arguments.getString("series_name");
        mHideDelBtn = arguments.getString("hide_del", "0");
    }

    /**
     * Targets the main comment, with a hint built from mCommentUserName, and reports the
     * write-button event with profile comment id 0. openWithCommentMode is passed to the dialog's
     * setInputMode.
     */
    public void replyComment(boolean openWithCommentMode) {
        if (isFinishing()) {
            return;
        }
        ReplyData replyData = new ReplyData();
        replyData.commentId = mCommentId;
        replyData.replyHint = "回复 " + mCommentUserName + " :";
        showReplyDialog(replyData, openWithCommentMode);
        reportCommentWriteButtonEvent(0);
    }

    /**
     * Behaves like the boolean overload with openWithCommentMode false.
     */
    public void replyComment() {
        if (isFinishing()) {
            return;
        }
        ReplyData replyData = new ReplyData();
        replyData.commentId = mCommentId;
        replyData.replyHint = "回复 " + mCommentUserName + " :";
        showReplyDialog(replyData);
        reportCommentWriteButtonEvent(0);
    }

    /**
     * Replies to one sub-reply: commentId stays the main comment, while the model's id and text
     * fill replyCommentId and replyContent. If the model has no user, no hint or reply user is
     * set, and the dialog keeps its own hint.
     */
    protected void replyComment(WendaAnswerCommentModel model) {
        if (isFinishing()) {
            return;
        }

        if (model == null) {
            return;
        }

        ReplyData replyData = new ReplyData();
        replyData.commentId = mCommentId;
        replyData.replyCommentId = model.id;
        replyData.replyContent = model.text;

        if (model.user != null) {
            replyData.replyHint = "回复 " + model.user.screen_name + " :";
            replyData.replyUserId = model.user.user_id;
            replyData.replyUserName = model.user.screen_name;
        }
        showReplyDialog(replyData);
        reportCommentWriteButtonEvent(0);
    }

    protected void showReplyDialog(ReplyData replyData) {
        showReplyDialog(replyData, false);
    }
    /**
     * Builds a new dialog on every call, so there is no shared dialog state. fromUniqueId is this
     * fragment's hashCode, and ReplyPublishCallback receives this fragment, the dialog and the
     * ReplyData.
     */
    protected void showReplyDialog(ReplyData replyData, boolean openWithCommentMode) {
        if (replyData == null) {
            return;
        }
        ReplyCommentDialog mCommentDialog = new ReplyCommentDialog(getActivity());
        mCommentDialog.setInputMode(openWithCommentMode);
        if (!TextUtils.isEmpty(replyData.replyHint)) {
            mCommentDialog.setHint(replyData.replyHint);
        }

        mCommentDialog.fromUniqueId = hashCode();
        mCommentDialog.selectImageFrom = 3;
        mCommentDialog.groupId = mGroupId;
        mCommentDialog.pageId = getPageId();
        mCommentDialog.contentType = SourceTypeMapper.mapSource(mSourceFrom);
        mCommentDialog.setCallback(new ReplyPublishCallback(this, mCommentDialog, replyData));
        mCommentDialog.showComment(replyData);
    }

    /**
     * Any of the three close or back buttons finishes the activity unless it is already finishing;
     * the empty view retries the request; any other view is ignored.
     */
    @Override
    public void onClick(View v) {
        if (isFinishing()) {
            return;
        }
        if (v == mImageCloseBtn || v == mImgBackBtn || v == mImgDelBackBtn) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().finish();
            }
        } else if (v == mEmptyView) {
            requestInfo();
        }
    }

    /**
     * Also true when the fragment is detached and has no activity, so the checks that use it drop
     * callbacks arriving after detach.
     */
    protected boolean isFinishing() {
        return getActivity() == null || getActivity().isFinishing();
    }

    /**
     * Null before the first successful request, because the reply list is created only then.
     */
    @Override
    public View getScrollableView() {
        return mCommentFragment != null ? mCommentFragment.getCommentRecyclerView() : null;
    }

    /**
     * Outcome callbacks that a subclass's loadHeaderData reports through; this class passes it a
     * CommentDetailActionListener.
     */
    public interface ContentHeadCallback {
        void onHeadSuccess();

        void onHeadFail();

        void onHeadDelete();
    }

    /**
     * If the reply list exists and is empty, this opens the reply dialog instead of scrolling.
     * Otherwise, even when no list exists yet, it scrolls the header pager to offset 0 and the
     * list to its head, then reports a comment-enter event.
     */
    public void scrollToComments() {
        if (mCommentFragment != null && mCommentFragment.isEmpty()) {
            replyComment();
        } else {
            if (mHvpInfoContainer != null) {
                mHvpInfoContainer.scrollToHeaderOffset(0);
            }

            if (mCommentFragment != null) {
                mCommentFragment.scrollToHead();
            }

            new EventCommentEnter()
                    .log_pb(mLogPb)
                    .enter_from(mEnterFrom)
                    .category_name(mCategoryName)
                    .group_id(mGroupId)
                    .item_id(mItemId)
                    .demand_id("101379")
                    .report();

        }
    }

    /**
     * Sets only the what code and queues the message on the main-looper handler, so callers on
     * worker threads get it handled on the UI thread.
     */
    public void sendMainThreadMessage(int type) {
        Message message = mHandler.obtainMessage();
        message.what = type;
        mHandler.sendMessage(message);
    }

    /**
     * Attaches the subclass's toolbar fragment before any data loads; the content head below is
     * attached the same way.
     */
    private void initBottomToolbarView() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.a90, getBottomToolbarFragment());
        transaction.commitAllowingStateLoss();
    }

    private void initContentHeadView() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.aus, getContentHeadFragment());
        transaction.commitAllowingStateLoss();
    }

    /**
     * Argument values take priority: the subclass getters fill only ids that arrived empty, and
     * they run only after the header data has loaded.
     */
    private void checkData() {
        if (TextUtils.isEmpty(mGroupId)) {
            mGroupId = getGroupId();
        }

        if (TextUtils.isEmpty(mItemId)) {
            mItemId = getItemId();
        }
    }

    /**
     * input_time is sent as typing, stay and input time alike. The comment_user_tag parameter goes
     * into obj_text, while the event's comment_user_tag comes from getUserTag(). The motor fields
     * are added only when mMotorId is set.
     */
    final void reportRtPostCommentEvent(String submit_status, String reply_id, long input_time,
                                        String comment_id, boolean with_pic, boolean with_emotion,
                                        String comment_user_tag, boolean isOnlyComment) {
        StatEvent post = new EventRtPostReply()
                .enter_from(mEnterFrom)
                .category_name(mCategoryName)
                .group_id(mGroupId)
                .item_id(mItemId)
                .to_user_id(mUgcAuthorUserId)
                .group_source("")
                .log_pb(mLogPb)
                .position("detail")
                .is_follow("")
                .profile_comment_id(comment_id)
                .comment_position("comment_detail")
                .with_pic(with_pic ? "1" : "0")
                .typing_time(String.valueOf(input_time))
                .stay_time(String.valueOf(input_time))
                .input_time(String.valueOf(input_time))
                .submit_status(submit_status)
                .demand_id("102659")
                .reply_id(reply_id)
                .comment_id(mCommentId)
                .obj_text(comment_user_tag)
                .with_emotion(with_emotion ? "1" : "0")
                .comment_user_tag(getUserTag())
                .content_type(SourceTypeMapper.mapSource(mSourceFrom))
                .comment_tag(isOnlyComment ? "expressive" : "");
        if (!TextUtils.isEmpty(mMotorId)) {
            post.motor_id(mMotorId)
                    .motor_name(mMotorName)
                    .motor_type(mMotorType)
                    .car_series_id(mCarSeriesId)
                    .car_series_name(mCarSeriesName);
        }
        post.report();
    }

    /**
     * Skipped when no user is logged in. The event's reply_id carries the comment_id parameter,
     * reply_id goes into self_reply_id, and to_user_id is the logged-in user.
     */
    final void reportRtPostReplyedCommentEvent(String submit_status, String reply_id,
                                               long input_time, boolean with_pic,
                                               String comment_id, boolean isOnlyComment,
                                               String comment_user_tag) {
        if (!SpipeData.getInstance().isLogin()) {
            return;
        }
        new EventRtReplyedReply()
                .enter_from(mEnterFrom)
                .category_name(mCategoryName)
                .group_id(mGroupId)
                .to_user_id(String.valueOf(SpipeData.getInstance().getUserId()))
                .log_pb(mLogPb)
                .comment_position("comment_detail")
                .with_pic(with_pic ? "1" : "0")
                .submit_status(submit_status)
                .demand_id("102671")
                .reply_id(comment_id)
                .comment_id(mCommentId)
                .addSingleParam("input_time", String.valueOf(input_time))
                .addSingleParam("self_reply_id", reply_id)
                .comment_tag(isOnlyComment ? "expressive" : "")
                .comment_user_tag(comment_user_tag)
                .content_type(SourceTypeMapper.mapSource(mSourceFrom))
                .report();
    }

    /**
     * Every caller in this class passes 0.
     */
    private void reportCommentWriteButtonEvent(long profile_comment_id) {
        new EventCommentWriteButton()
                .enter_from(mEnterFrom)
                .category_name(mCategoryName)
                .group_id(mGroupId)
                .item_id(mItemId)
                .to_user_id(mUgcAuthorUserId)
                .group_source(mUgcGroupSource)
                .log_pb(mLogPb)
                .position("detail")
                .is_follow("")
                .comment_position("comment_detail")
                .profile_comment_id(profile_comment_id)
                .comment_tag(mCommentTag ? "expressive" : "")
                .content_type(SourceTypeMapper.mapSource(mSourceFrom))
                .report();
    }

    /**
     * Sends the given id as both comment_id and reply_id.
     */
    final void reportCommentDelete(String comment_id) {
        new EventReplyDelete()
                .enter_from(mEnterFrom)
                .category_name(mCategoryName)
                .group_id(mGroupId)
                .item_id(mItemId)
                .to_user_id(mUgcAuthorUserId)
                .position("detail")
                .log_pb(mLogPb)
                .comment_position("comment_detail")
                .comment_type("own")
                .comment_id(comment_id)
                .with_pic("0")
                .reply_id(comment_id)
                .demand_id("101379")
                .report();
    }

    /**
     * The cancel and confirm reports send the same fields and differ only in event class.
     */
    final void reportCommentDeleteCancel(String comment_id, String profile_comment_id) {
        new EventCommentDeleteCancel()
                .enter_from(mEnterFrom)
                .category_name(mCategoryName)
                .group_id(mGroupId)
                .item_id(mItemId)
                .to_user_id(mUgcAuthorUserId)
                .position("detail")
                .log_pb(mLogPb)
                .comment_position("comment_detail")
                .comment_type("own")
                .comment_id(comment_id)
                .profile_comment_id(profile_comment_id)
                .with_pic("0")
                .report();
    }

    final void reportCommentDeleteConfirm(String comment_id, String profile_comment_id) {
        new EventCommentDeleteConfirm()
                .enter_from(mEnterFrom)
                .category_name(mCategoryName)
                .group_id(mGroupId)
                .item_id(mItemId)
                .to_user_id(mUgcAuthorUserId)
                .position("detail")
                .log_pb(mLogPb)
                .comment_position("comment_detail")
                .comment_type("own")
                .comment_id(comment_id)
                .profile_comment_id(profile_comment_id)
                .with_pic("0")
                .report();
    }

    /**
     * Same event class as reportCommentDelete, but it sets profile_comment_id and no reply_id.
     */
    final void reportCommentDeleteClick(String comment_id, String profile_comment_id) {
        new EventReplyDelete()
                .enter_from(mEnterFrom)
                .category_name(mCategoryName)
                .group_id(mGroupId)
                .item_id(mItemId)
                .to_user_id(mUgcAuthorUserId)
                .position("detail")
                .log_pb(mLogPb)
                .comment_position("comment_detail")
                .comment_type("own")
                .comment_id(comment_id)
                .profile_comment_id(profile_comment_id)
                .with_pic("0")
                .demand_id("101379")
                .report();
    }

    /**
     * Zero until the enter event is reported; in that case the close event sends a stay time of 0.
     */
    private long mTimeCommentEnter;

    private void reportCommentEnterEvent() {
        mTimeCommentEnter = System.currentTimeMillis();
        StatEvent eventCommentDetailEnter = new EventCommentDetailEnter()
                .enter_from(mEnterFrom)
                .category_name(mCategoryName)
                .group_id(mGroupId)
                .item_id(mItemId)
                .to_user_id(mUgcAuthorUserId)
                .group_source(mUgcGroupSource)
                .log_pb(mLogPb)
                .position("detail")
                .is_follow("")
                .with_emotion(String.valueOf(mWithEmotion))
                .with_pic(String.valueOf(mWithPicture))
                .comment_id(mCommentId)
                .from_page("article_detail_click")
                .demand_id("102659")
                .comment_tag(mCommentTag ? "expressive" : "")
                .content_type(SourceTypeMapper.mapSource(mSourceFrom))
                .comment_user_tag(getUserTag());
        if (!TextUtils.isEmpty(mMotorId)) {
            eventCommentDetailEnter.motor_id(mMotorId)
                    .motor_name(mMotorName)
                    .motor_type(mMotorType)
                    .car_series_id(mCarSeriesId)
                    .car_series_name(mCarSeriesName);
        }
        eventCommentDetailEnter.report();
    }

    private void reportCommentCloseEvent() {
        // Example: entering at 10,000 ms and closing at 25,500 ms gives stay_time 15500.
        long duration = mTimeCommentEnter > 0 ? System.currentTimeMillis() - mTimeCommentEnter : 0;
        StatEvent eventCommentDetailClose = new EventCommentDetailClose()
                .enter_from(mEnterFrom)
                .category_name(mCategoryName)
                .group_id(mGroupId)
                .item_id(mItemId)
                .to_user_id(mUgcAuthorUserId)
                .group_source(mUgcGroupSource)
                .log_pb(mLogPb)
                .position("detail")
                .is_follow("")
                .with_emotion(String.valueOf(mWithEmotion))
                .with_pic(String.valueOf(mWithPicture))
                .comment_id(mCommentId)
                .from_page("article_detail_click")
                .stay_time(String.valueOf(duration))
                .demand_id("102659")
                .comment_tag(mCommentTag ? "expressive" : "")
                .comment_user_tag(getUserTag())
                .content_type(SourceTypeMapper.mapSource(mSourceFrom));
        if (!TextUtils.isEmpty(mMotorId)) {
            eventCommentDetailClose.motor_id(mMotorId)
                    .motor_name(mMotorName)
                    .motor_type(mMotorType)
                    .car_series_id(mCarSeriesId)
                    .car_series_name(mCarSeriesName);
        }
        eventCommentDetailClose.report();
    }

    @Override
    public int[] getPadAdaptIds() {
        return new int[]{R.id.a8v};
    }

    /**
     * Returns null when no listener was set, and that null goes into the event reports.
     */
    public String getUserTag() {
        if (mUserTagListener != null) {
            return mUserTagListener.getUserTag();
        }
        return null;
    }
}
