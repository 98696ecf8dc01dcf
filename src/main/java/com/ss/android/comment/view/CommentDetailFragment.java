/*
 * Runs a comment detail screen: a list header with the author, content, time and liker avatars, an
 * optional origin card, a paged list of replies under it, and a bottom toolbar. A
 * CommentDetailPresenter does the loading and the actions. It calls back through the
 * CommentDetailView methods, while clicks here are forwarded to it. initData builds the adapter,
 * inflater and image loader that initViews uses, so it has to run first. Replies arrive in pages:
 * reaching the list end or the footer asks for more, and onCommentLoaded appends each page and
 * updates mHasMoreComment. Deletions and synced replies go back to the host activity through
 * setResult.
 */
package com.ss.android.comment.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.article.baseapp.app.SSMvpFragment;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.frameworks.baselib.network.http.util.TaskInfo;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model.BaseUser;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.account.ObjectCache;
import com.ss.android.article.base.autocomment.holder.ContentBox;
import com.ss.android.article.base.autocomment.util.SyncCommentData;
import com.ss.android.article.base.feature.account.AuthInfo;
import com.ss.android.article.base.feature.account.ImageUrlUtils;
import com.ss.android.article.base.feature.account.CommentRequest;
import com.ss.android.article.base.feature.account.UserInfo;
import com.ss.android.article.base.feature.account.UserAuthView;
import com.ss.android.article.base.feature.app.constant.Constants;
import com.ss.android.article.base.feature.feed.pool.CardViewPool;
import com.ss.android.article.base.feature.message.touch.TouchExpander;
import com.ss.android.article.base.feature.update.activity.UserNameSpan;
import com.ss.android.article.base.feature.update.model.Comment2;
import com.ss.android.article.base.feature.update.model.CommentDigger;
import com.ss.android.article.base.feature.update.model.UpdateFeedItem;
import com.ss.android.article.base.ui.AppendableEllipsisTextView;
import com.ss.android.article.base.ui.NoDataView;
import com.ss.android.article.base.ui.NoDataViewFactory;
import com.ss.android.article.base.ui.PriorityLinearLayout;
import com.ss.android.article.base.util.AuthBadgeHelper;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.auto.config.upload.CloudUploadSettings;
import com.ss.android.baseframework.ui.status.StatusDrawables;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.comment.R;
import com.ss.android.comment.model.CommentListResult;
import com.ss.android.comment.presenter.CommentDetailPresenter;
import com.ss.android.comment.util.CommentCountFormatter;
import com.ss.android.comment.view.adapter.CommentAdapter;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.ui.view.LoadingFlashView;
import com.ss.android.common.ui.view.PinnedHeaderListView;
import com.ss.android.globalcard.ui.IconSpan;
import com.ss.android.globalcard.ui.view.FloatingIndicator;
import com.ss.android.globalcard.ui.view.DiggLayout;
import com.ss.android.image.BaseImageManager;
import com.ss.android.image.FrescoUtils;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.messagebus.EventBus;
import com.ss.android.newmedia.app.DateTimeFormatter;
import com.ss.android.newmedia.app.FooterViewBase;

import im.quar.autolayout.utils.AutoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view and as the adapter's listener; the toolbar and header controls
 * all share the single onClick(View) dispatcher further down.
 */
public class CommentDetailFragment extends SSMvpFragment<CommentDetailPresenter> implements View.OnClickListener, CommentAdapter.CommentAdapterListener, CommentDetailView {
    /**
     * Login state used by the follow, block and report checks; while it is null each of those
     * checks returns true.
     */
    private SpipeData mSpipeData;
    /**
     * Set in initData; initViews inflates the list footer with it, so it must exist before the
     * views are built.
     */
    private LayoutInflater mInflator;
    /**
     * Night-mode flag as of the last styling; tryRefreshTheme compares it with the current setting
     * to decide whether the screen must be restyled.
     */
    private boolean mIsNightMode;
    /**
     * Formats the header's creation time, which is stored in seconds and scaled to milliseconds
     * before formatting.
     */
    private DateTimeFormatter mDateTimeFormat;
    /**
     * Index into Constants.sizeSetFive, read in initData and re-read on each resume;
     * getCommentFontSize turns it into the sp size used for the header text and every span size.
     */
    private int mCommentFontSizePref = 0;
    /**
     * Stub for the origin card; once inflated it no longer has a parent, which is how
     * initHeaderViewData keeps it to a single inflation.
     */
    private ViewStub originContainerStub;

    /**
     * Origin card inflated from the stub; it stays null until a header is filled for a simple
     * comment.
     */
    private View originContainer;

    /**
     * Like container that gets a BELOW rule placing it under the origin card once that card is
     * shown.
     */
    private View deviceLayout;

    /**
     * Header inflated with no parent in initViews; it holds the author, content and like views
     * found in initHeaderView and carries the long-press handler.
     */
    private View mHeaderView;
    
    /** adapter */
    private CommentAdapter mAdapter;
    /** 父容器 */
    private RelativeLayout mParent;
    /** listview */
    PinnedHeaderListView mListView;
    /**
     * Floating indicator attached to the root and shared with the adapter and the header like
     * button; it stays null when the root is not a ViewGroup, and both hookups are then skipped.
     */
    private FloatingIndicator mDiggAnimationView;

    /** 底部的tool bar */
    private View mBottomBarLayout;
    /**
     * Bottom-bar entry for writing; its hint names the reply target set through setReplyComment,
     * and a click replies to that target or starts a new comment.
     */
    private TextView mCommentTxt;
    /**
     * Bottom-bar like button; initViews hides it, but its selected state is still kept in step
     * with the header like button.
     */
    private DiggLayout mDiggLayout;
    /**
     * Forward button; hidden in initViews, its click would still reach the presenter's forward
     * action.
     */
    private ImageView mForwardImg;
    /**
     * Overlay that showDeleteView makes visible and clickable.
     */
    private View mDeleteView;

    /**
     * Author avatar; bound from the author's auth info, and its click passes the item's user to
     * the presenter.
     */
    private UserAuthView mAvatarImg;
    /**
     * Name row holding the user name plus badge views; AuthBadgeHelper recycles the old badges and
     * binds new ones on every header fill.
     */
    private PriorityLinearLayout mNameLayout;
    
    private TextView mUserNameTxt;
    /**
     * Badge shown beside the name only when the author has a non-empty auth type.
     */
    private UserAuthView mUserAuthView;
    TextView mVerifiedReasonTxt; //认证文案

    /**
     * Follow control; the blocking, following and not-following states each give it its own text,
     * color and presenter action.
     */
    private TextView mFollowTxt;
    
    /**
     * Header content; gets either the plain content or the reply-chain spannable built in
     * initHeaderViewData.
     */
    AppendableEllipsisTextView mContentTxt;

    private TextView mTimeTxt;
    private TextView mCommentDotTxt;
    /**
     * Report and delete are alternatives: isShowReportText decides which one the header shows.
     */
    private TextView mReportTxt;
    private TextView mDeleteTxt;
    /**
     * Header like button; startDiggAnim plays its animation, and clicks on it are logged as the
     * top like.
     */
    private DiggLayout mHeaderDiggLayout;
    /**
     * Row whose child at index 0 is the stacked avatar group built by updateDiggAvatarUI; the
     * remaining children stay in place.
     */
    private LinearLayout mLikeAvatarLayout;
    private View mLikeDividerView;
    /**
     * Like count, or an empty-state text when the count is zero; its click opens the likers list
     * in the host activity.
     */
    private TextView mLikeCountTxt;
    /**
     * Arrow next to the like count, shown only when there is at least one like.
     */
    private ImageView mLikeArrowImg;
    
    private View mCommentHeaderDividerView;
    /**
     * Prompt shown only when the comment has no replies; clicking it behaves like the bottom-bar
     * write entry.
     */
    private TextView mCommentHeaderTipsTxt;
    
    /**
     * Pixel size of each liker avatar, read from resources in initData.
     */
    private int mDiggAvatarSize;
    /**
     * Horizontal step between stacked liker avatars; avatar i of n is shifted right by (n - 1 - i)
     * steps.
     */
    private int mDiggAvatarMargin;
    
    /** 缩图下载的management */
    private BaseImageManager mImageManager;
    /**
     * Task handle given to the image loader and cancelled in onDestroy.
     */
    private TaskInfo mTaskInfo;
    /**
     * Loads badge images; resumed in onResume and stopped in onStop and onDestroy.
     */
    private ImageLoader mImageLoader;
    /**
     * View pool created with 12 in initData and shared with AuthBadgeHelper for the badge views in
     * the name row.
     */
    private CardViewPool<View> mViewPool;
    
    //LoadMore
    private FooterHolder mFooter;
    
    /**
     * initViews adds the header to the list only while this is true.
     */
    private boolean isShowHeaderView = true;

    /** 是否还要更多的message */
    boolean mHasMoreComment = false;

    /**
     * Reply target used by the bottom-bar and tips clicks; null means those clicks write a new
     * top-level comment.
     */
    Comment2 replyComment;

    /**
     * loading..
     */
    LoadingFlashView mLoadingFlashView;

    /**
     * no data
     */
    NoDataView mNoDataView;

    private AppData mAppData;
    /**
     * Collects every synced reply; each sync sends the whole list back as the activity result.
     */
    private ArrayList<SyncCommentData>mSyncCommentData = new ArrayList<>();

    /**
     * Fragments need a public constructor with no arguments so the framework can recreate them.
     */
    public CommentDetailFragment() {

    }

    @Override
    @NonNull
    protected CommentDetailPresenter createPresenter(Context context) {
        // Builds the presenter with the activity, not the context passed in.
        return new CommentDetailPresenter(getActivity());
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.comment_detail_fragment;
    }

    @Override
    protected void bindViews(View view) {
        // The layout root is used as a RelativeLayout; showNoDataView later adds its error view to
        // it.
        mParent = (RelativeLayout) view;
    }

    @Override
    protected void initData() {
        // Created here because initViews inflates the footer with it.
        mInflator = LayoutInflater.from(getActivity());
        mTaskInfo = new TaskInfo();
        mSpipeData = SpipeData.getInstance();
        mImageManager = new BaseImageManager(getActivity());
        DisplayMetrics outMetrics = getActivity().getResources().getDisplayMetrics();
        // Shares mTaskInfo, which onDestroy cancels, and is sized from the screen's pixel
        // dimensions.
        mImageLoader = new ImageLoader(getActivity(), mTaskInfo, 16, 20, 2, mImageManager, outMetrics.widthPixels, outMetrics.heightPixels);
        mViewPool = new CardViewPool<>(12);
        // Starting night-mode and font-size values, which tryRefreshTheme compares against on
        // every resume.
        mIsNightMode = AppData.getInstance().isNightMode();
        mCommentFontSizePref = CloudUploadSettings.getInstance(MainProcessApp.getApplication()).fontSize.getValue().intValue();
        mDateTimeFormat = DateTimeFormatter.getInstance(getActivity());
        // The adapter takes the presenter's detail params and reports item events back through the
        // CommentAdapterListener methods here; getPresenter must already return the presenter at
        // this point.
        mAdapter = new CommentAdapter(getActivity());
        mAdapter.setDetailParams(getPresenter().getDetailParams());
        mAdapter.setListener(this);
        mAppData = AppData.getInstance();
        // Avatar size and stacking step used by updateDiggAvatarUI.
        mDiggAvatarSize = getResources().getDimensionPixelSize(R.dimen.comment_detail_digg_avatar_size);
        mDiggAvatarMargin = getResources().getDimensionPixelOffset(R.dimen.comment_detail_digg_avatar_margin);
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        // The floating indicator can only attach to a ViewGroup root; otherwise it stays null.
        if (rootView instanceof ViewGroup) {
            mDiggAnimationView = FloatingIndicator.attachTo((ViewGroup) rootView);
        }
        // Inflated with no parent, so the header's root layout params are not applied until the
        // list adds it.
        mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.comment_detail_header_view,null);
        // Runs after the indicator is attached, so the header like button can be handed it.
        initHeaderView(mHeaderView);
        mListView = (PinnedHeaderListView)rootView.findViewById(R.id.list_view);
        mLoadingFlashView = (LoadingFlashView) rootView.findViewById(R.id.message_detail_loading_view);
        mBottomBarLayout = rootView.findViewById(R.id.layout_bottom_bar);
        mCommentTxt = (TextView)rootView.findViewById(R.id.txt_comment);
        mDiggLayout = (DiggLayout)rootView.findViewById(R.id.layout_digg);
        mForwardImg = (ImageView)rootView.findViewById(R.id.img_forward);
        mDeleteView = rootView.findViewById(R.id.delete_view);
        // Same selected and normal icons and colors as the header like button.
        mDiggLayout.updateDrawables(R.drawable.common_icon_like_selected_16, R.drawable.common_icon_like_16, mIsNightMode);
        mDiggLayout.setTextColorRes(R.color.color_main, R.color.color_999999);
        mDiggLayout.setVisibility(View.GONE);
        if (mDiggAnimationView != null) {
            mAdapter.setDiggAnimationView(mDiggAnimationView);
        }
        mForwardImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_repost_svg));
        mForwardImg.setVisibility(View.GONE);
        
        if (isShowHeaderView){
            // Header and footer are added before setAdapter below.
            mListView.addHeaderView(mHeaderView);

        }

        // Built only once, so the footer is never added to the list twice.
        if (mFooter == null) {
            View footerView = mInflator.inflate(R.layout.update_comment_footer, mListView, false);
            // Added as not selectable and with no data object.
            mListView.addFooterView(footerView, null, false);
            // The holder wraps the inner content view; its load-more action asks the presenter for
            // the next page.
            mFooter = new FooterHolder(footerView.findViewById(R.id.ss_footer_content));
        }

        // Starts hidden; resetFooter then shows load-more only if mHasMoreComment is already true.
        mFooter.hide();
        resetFooter();

        mListView.setAdapter(mAdapter);

         // The list draws no pinned section header.
         mListView.setDrawPinnedHeader(false);
         
         
         // Stub and like container are only looked up here; they change when a simple comment's
         // header is filled.
         originContainerStub = (ViewStub)rootView.findViewById(R.id.origin_container_stub);
         deviceLayout = rootView.findViewById(R.id.layout_digg_container);
        
    }
    
    private void initHeaderView(View headerView){
        // With no header view nothing is bound, and every header field stays null.
        if (headerView == null){
            return;
        }
        
        mLikeAvatarLayout = (LinearLayout)headerView.findViewById(R.id.layout_like_avatar);
        mAvatarImg = (UserAuthView)headerView.findViewById(R.id.img_avatar);
        mNameLayout = (PriorityLinearLayout)headerView.findViewById(R.id.name_inner_layout);
        mUserNameTxt = (TextView)headerView.findViewById(R.id.username);
        mVerifiedReasonTxt = (TextView) headerView.findViewById(R.id.verified_text);
        mUserAuthView = (UserAuthView) headerView.findViewById(R.id.view_user_auth);
        mFollowTxt = (TextView)headerView.findViewById(R.id.txt_follow);
        mContentTxt = (AppendableEllipsisTextView)headerView.findViewById(R.id.txt_content);
        mTimeTxt = (TextView)headerView.findViewById(R.id.txt_time);
        mCommentDotTxt = (TextView)headerView.findViewById(R.id.txt_comment_dot);
        mReportTxt = (TextView)headerView.findViewById(R.id.txt_report);
        mDeleteTxt = (TextView)headerView.findViewById(R.id.txt_delete);
        mHeaderDiggLayout = (DiggLayout)headerView.findViewById(R.id.layout_header_digg);
        mLikeDividerView = headerView.findViewById(R.id.view_like_divider);
        mLikeCountTxt = (TextView)headerView.findViewById(R.id.txt_like_count);
        mLikeArrowImg = (ImageView)headerView.findViewById(R.id.img_like_arrow);
        mLikeArrowImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_ask_arrow_right_svg));
        mCommentHeaderDividerView = headerView.findViewById(R.id.view_comment_header_divider);
        mCommentHeaderTipsTxt = (TextView)headerView.findViewById(R.id.txt_comment_header_tips);

        // Enlarges the follow control's touch area inside the header.
        TouchExpander.obtain(mFollowTxt, headerView).expand(20.0f, 20.0f);
        mHeaderDiggLayout.updateDrawables(R.drawable.common_icon_like_selected_16, R.drawable.common_icon_like_16, mIsNightMode);
        mHeaderDiggLayout.setTextColorRes(R.color.color_main, R.color.color_999999);
        // Gap between the like icon and count, scaled for the screen.
        mHeaderDiggLayout.setDrawablePadding(AutoUtils.scaleValue(3));
        if (mDiggAnimationView != null) {
            mHeaderDiggLayout.setDiggAnimationView(mDiggAnimationView);
        }
        
        // Posted so the avatar is measured first; the content's left margin becomes the avatar
        // width plus a scaled 10, and an unmeasured avatar (width 0) counts as a scaled 64, e.g.
        // at scale 1 a 50 px avatar gives 60.
        mContentTxt.post(new Runnable() {
            
            @Override
            public void run() {
                int w = mAvatarImg.getWidth();
                if(w==0){
                    w = AutoUtils.scaleValue(64);
                }
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mContentTxt.getLayoutParams();
                params.leftMargin = AutoUtils.scaleValue(10) + w ;
            }
        });
        
        // Listeners are set only after the header views above have been found.
        initHeaderActions();
    }

    @Override
    protected void initActions(View rootView) {
        // Bottom-bar clicks all go through onClick(View).
        mCommentTxt.setOnClickListener(this);
        mDiggLayout.setOnClickListener(this);
        mForwardImg.setOnClickListener(this);
        // Loads the next page when scrolling stops on the list's last row.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 滑到底部时加载更多
                if (scrollState == SCROLL_STATE_IDLE && mHasMoreComment
                        && mListView.getLastVisiblePosition() == mListView.getCount() - 1
                        && getPresenter() != null) {
                    // getCount includes the header and footer rows, so the footer becoming visible
                    // counts as reaching the end.
                    getPresenter().loadCommentList(false);
                }
            }

            // Nothing happens on each scroll frame.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }
    
    private void initHeaderActions(){
        // Like count, header like, delete and tips all go through onClick(View).
        mLikeCountTxt.setOnClickListener(this);
        mHeaderDiggLayout.setOnClickListener(this);
        mDeleteTxt.setOnClickListener(this);
        mCommentHeaderTipsTxt.setOnClickListener(this);
        // A long press anywhere on the header goes to the presenter; returning true consumes it so
        // no click follows.
        mHeaderView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                getPresenter().onHeaderLongClick();
                return true;
            }
        });
    }

    /**
     * Fills the header, and for a simple comment also inflates the origin card once, places the
     * like container below it and binds the item's group to the card.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void initHeaderViewData(UpdateFeedItem updateItem, boolean isSimpleComment) {
        initHeaderViewData(updateItem);
        if (isSimpleComment) {
            // After inflation the stub has no parent, so it is never inflated twice.
            if (originContainer == null && originContainerStub.getParent() != null) {
                originContainer = originContainerStub.inflate();
            }
            // Only RelativeLayout params accept the BELOW rule, so other layouts keep their
            // position.
            if(deviceLayout != null && deviceLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams){
                ((RelativeLayout.LayoutParams)deviceLayout.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.origin_container);
            }
            // Does nothing when the card or the item is null.
            initOriginContainer(originContainer, updateItem);
        }
    }


    /**
     * Binds title, thumbnail and flag from the item's group; with no group nothing is bound and
     * the card gets no click.
     */
    private void initOriginContainer(View container, UpdateFeedItem updateItem) {
        if (container == null || updateItem == null) return;
        TextView tvTitle = (TextView) container.findViewById(R.id.tv_origin_title);
        NightModeAsyncImageView ivThumb = (NightModeAsyncImageView) container.findViewById(R.id.iv_origin_thumb);
        ImageView ivVideoFlag = (ImageView) container.findViewById(R.id.iv_video_flag);

        CommentRequest origin = updateItem.group;
        if (origin != null) {
            tvTitle.setText(origin.title);

            // An empty thumbnail URL hides the whole card, not just the image.
            if (!StringUtils.isEmpty(origin.thumbUrl)) {
                ivThumb.setUrl(origin.thumbUrl);
            } else {
                container.setVisibility(View.GONE);
            }
            // mediaType 2 shows the flag image; every other value hides it.
            if (origin.mediaType == 2) {
                ivVideoFlag.setVisibility(View.VISIBLE);
            } else {
                ivVideoFlag.setVisibility(View.GONE);
            }

            // The click passes the item's group to the presenter.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getPresenter().onOriginClick(origin);
                }
            });
        }
    }

    /**
     * Fills every header view from one item, and a null item does nothing. It can run again on the
     * same views, so branches set visibility both ways and old badges are recycled first.
     */
    @SuppressLint("StringFormatMatches")
    @Override
    public void initHeaderViewData(UpdateFeedItem updateItem){
        if (updateItem == null){
            return;
        }

        //设置Activity的 CommentCount
        if (getActivity() instanceof CommentDetailActivity){
            ((CommentDetailActivity) getActivity()).setCommentCount(updateItem.commentCount);
            ((CommentDetailActivity) getActivity()).setLikeCount(updateItem.diggCount);
            ((CommentDetailActivity) getActivity()).onPageChanged();
        }
        // Returns earlier badge views in the name row to the pool before new ones are bound below.
        AuthBadgeHelper.recycleBadges(mNameLayout, 2, mImageLoader, mViewPool);
        if(updateItem.user != null){
            mUserNameTxt.setText(updateItem.user.screenName);
            // authInfo is created when missing and then refreshed from the user's own name and
            // avatar URL, so the avatar binds with current values.
            if(updateItem.user.authInfo == null){
                updateItem.user.authInfo = new AuthInfo();
            }
            updateItem.user.authInfo.setAvatarUrl(updateItem.user.avatarUrl);
            updateItem.user.authInfo.setUserName(updateItem.user.screenName);
            // A non-empty auth type shows the name badge in style 2 and, when its text is
            // non-empty, the verified reason; otherwise the badge and the reason are hidden.
            if (updateItem.user.userAuthModel != null && !TextUtils.isEmpty(updateItem.user.userAuthModel.authType)) {
                updateItem.user.authInfo.setAuthType(updateItem.user.userAuthModel.authType);
                updateItem.user.authInfo.setAuthStyle(2);
                updateItem.user.authInfo.setAuthVisible(true);
                mUserAuthView.setVisibility(View.VISIBLE);
                mUserAuthView.bindAuthInfo(updateItem.user.authInfo);
                if (TextUtils.isEmpty(updateItem.user.userAuthModel.authInfo)) {
                    mVerifiedReasonTxt.setVisibility(View.GONE);
                } else {
                    mVerifiedReasonTxt.setVisibility(View.VISIBLE);
                    mVerifiedReasonTxt.setText(updateItem.user.userAuthModel.authInfo);
                    // Posted so another layout pass runs after the new reason text is in place.
                    mVerifiedReasonTxt.post(new Runnable() {
                        @Override
                        public void run() {
                            mVerifiedReasonTxt.requestLayout();
                        }
                    });
                }

            } else {
                updateItem.user.authInfo.setAuthVisible(false);
                mVerifiedReasonTxt.setVisibility(View.GONE);
                mUserAuthView.setVisibility(View.GONE);
            }
            // Binds the author's badges into the name row at a size of 13 dp.
            AuthBadgeHelper.bindBadges(getContext(), this.mImageLoader, updateItem.user.authorBadges,
                    (int)UIUtils.dip2Px(getContext(), 13 ), mNameLayout, this.mViewPool, 8);
            mAvatarImg.bindAuthInfo(updateItem.user.authInfo);
        }
        // Avatar and name clicks both pass the item's user to the presenter, and that user may be
        // null.
        mAvatarImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().onUserClick(updateItem.user);
            }
        });

        mNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().onUserClick(updateItem.user);
            }
        });
        // With a reply target the content reads: content, " //", "@" and name, an optional badge
        // icon, an optional relation tag, ": ", then the target's text; e.g. "ok", "@u1" and "yes"
        // give "ok //@u1: yes" plus any badge or tag.
        if (updateItem.hasReplyTo && updateItem.replyToComment != null) {
            UserInfo mentionUser = updateItem.replyToComment;

            SpannableStringBuilder spannableString = new SpannableStringBuilder();
            //组装评论
            spannableString.append(updateItem.content + " //");

            // This span covers everything appended so far, that is the content plus " //".
            ColorStateList textColorStateListLeft = getResources().getColorStateList(R.color.ssxinzi1);
            TextAppearanceSpan textAppearanceSpanLeft = new TextAppearanceSpan(null, 0,
                    (int)UIUtils.sp2px(getContext(), getCommentFontSize(mCommentFontSizePref)), textColorStateListLeft, null);
            // SPAN_EXCLUSIVE_EXCLUSIVE is the flag used for every span below, so text appended later
            // does not extend the span.
            spannableString.setSpan(textAppearanceSpanLeft, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // start marks where the mention begins, so the next two spans cover only "@" and the
            // name.
            int start = spannableString.length();
            spannableString.append("@");
            spannableString.append(mentionUser.userName);

            ColorStateList textColorStateList = getResources().getColorStateList(R.color.color_333333);
            TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(null, 0,
                    (int)UIUtils.sp2px(getContext(), getCommentFontSize(mCommentFontSizePref)), textColorStateList, null);
            spannableString.setSpan(textAppearanceSpan, start, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Makes the mention a touch target that the movement method set below dispatches.
            spannableString.setSpan(new UserClickSpan(mentionUser), start, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The badge is added only when its image is already in the cache; nothing is
            // downloaded here, so an uncached badge is left out.
            if (!TextUtils.isEmpty(mentionUser.authType)) {
                String authUrl = ImageUrlUtils.getAuthIconUrl(mentionUser.authType, 2);
                if (!TextUtils.isEmpty(authUrl)) {
                    Uri uri = Uri.parse(authUrl);
                    if (FrescoUtils.isCached(uri)) {
                        File file = FrescoUtils.getCachedFile(uri);
                        if (file != null && file.exists()) {
                            Drawable drawable = BitmapDrawable.createFromPath(file.getPath());
                            if (drawable != null) {
                                start = spannableString.length();
                                // Placeholder text that the icon span covers; its length gives the
                                // span end.
                                spannableString.append("[verified]");
                                // Square icon one unit below the font size, in dp; e.g. a font
                                // size of 16 gives 15 dp.
                                int dimen = (int) UIUtils.dip2Px(getContext(), getCommentFontSize(mCommentFontSizePref) - 1);
                                drawable.setBounds(0, 0, dimen, dimen);
                                IconSpan verifiedBadgeSpan = new IconSpan(drawable);
                                verifiedBadgeSpan.leftMargin = (int) UIUtils.dip2Px(getContext(), 1);
                                verifiedBadgeSpan.rightMargin = (int) UIUtils.dip2Px(getContext(), 1);
                                spannableString.setSpan(verifiedBadgeSpan, start, start + "[verified]".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                    }
                }
            }
            // A tag is added only when following; followed as well picks the friend text,
            // otherwise the concerned text.
            if (mentionUser.following) {
                String flag;
                if (mentionUser.followed) {
                    flag = getString(R.string.friend_in_parenthese);
                } else {
                    flag = getString(R.string.concerned_in_parenthese);
                }
                start = spannableString.length();
                spannableString.append(flag);

                ColorStateList colorStateList = getResources().getColorStateList(R.color.ssxinzi3);
                TextAppearanceSpan flagSpan = new TextAppearanceSpan(null, 0,
                        (int) UIUtils.sp2px(getContext(), getCommentFontSize(mCommentFontSizePref)), colorStateList, null);
                spannableString.setSpan(flagSpan, start, start + flag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // The target's own text gets the main text color again.
            start = spannableString.length();
            spannableString.append(": ");
            spannableString.append(mentionUser.text);

            ColorStateList colorStateListLeft = getResources().getColorStateList(R.color.ssxinzi1);
            TextAppearanceSpan textAppearanceSpanLeft2 = new TextAppearanceSpan(null, 0,
                    (int)UIUtils.sp2px(getContext(), getCommentFontSize(mCommentFontSizePref)), colorStateListLeft, null);
            spannableString.setSpan(textAppearanceSpanLeft2, start, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // setRealText takes the whole spannable; lines get 3 dp of extra spacing.
            mContentTxt.setRealText(spannableString);
            mContentTxt.setLineSpacing(UIUtils.dip2Px(getContext(), 3), 1);
            // Dispatches touches on the content to UserClickSpan instances only.
            UserNameSpan.TextClickMovement<UserClickSpan> mMovement =
                    new UserNameSpan.TextClickMovement<>(0,
                            UserClickSpan.class);
            mContentTxt.setMovementMethod(mMovement);
        } else {
            // Without a reply target the content is shown as plain text.
            mContentTxt.setRealText(updateItem.content);
        }
        
        // createTime is a long in seconds, and the formatter takes milliseconds.
        mTimeTxt.setText(mDateTimeFormat.format(updateItem.createTime*1000));
        // A positive count shows the formatted count and the arrow; zero or less shows the empty
        // text and hides the arrow.
        if(updateItem.diggCount > 0){
            mLikeCountTxt.setText(CommentCountFormatter.formatLikeCount(getActivity(),updateItem.diggCount));
            mLikeArrowImg.setVisibility(View.VISIBLE);
        } else {
            mLikeCountTxt.setText(getString(R.string.comment_detail_like_count_empty));
            mLikeArrowImg.setVisibility(View.GONE);
        }
        // The tips prompt appears only when the comment has no replies.
        mCommentHeaderTipsTxt.setVisibility(updateItem.commentCount > 0 ? View.GONE : View.VISIBLE);
        if(updateItem.user != null){
        	mFollowTxt.setVisibility(View.GONE);
            // Blocking is checked before following, so a user in both states gets the unblock
            // action.
            if(updateItem.user.isBlocking()){
                mFollowTxt.setText(getResources().getString(R.string.social_profile_action_unblock));
                mFollowTxt.setTextColor(getResources().getColorStateList(R.color.zi3));
                mFollowTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getPresenter().unblockUser();
                    }
                });
            } else if (updateItem.user.isFollowing()) {
                mFollowTxt.setText(getResources().getString(R.string.comment_detail_has_focus));
                mFollowTxt.setTextColor(getResources().getColorStateList(R.color.zi3));
                mFollowTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getPresenter().unfollowUser();
                    }
                });
            } else {
                mFollowTxt.setText(getResources().getString(R.string.comment_detail_add_focus));
                mFollowTxt.setTextColor(getResources().getColorStateList(R.color.zi5));
                mFollowTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getPresenter().followUser();
                    }
                });
            }
        } else {
            mFollowTxt.setVisibility(View.INVISIBLE);
        }

        if(showPopFollow(updateItem.user) || showPopBlock(updateItem.user)){
            mFollowTxt.setVisibility(View.GONE);
        } else {
            mFollowTxt.setVisibility(View.GONE);
        }
        // Report shows when logged out or when the author is another user, otherwise delete shows;
        // the dot is visible in both cases.
        if(isShowReportText(updateItem.user)){
            mReportTxt.setVisibility(View.VISIBLE);
            mCommentDotTxt.setVisibility(View.VISIBLE);
            mDeleteTxt.setVisibility(View.GONE);
        } else {
            mReportTxt.setVisibility(View.GONE);
            mCommentDotTxt.setVisibility(View.VISIBLE);
            mDeleteTxt.setVisibility(View.VISIBLE);
        }
        // Report's click is set on every fill, whichever control is visible.
        mReportTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().onReportClick();
            }
        });
        // Both like buttons show whether the current user liked; only the header one carries the
        // count.
        if (mDiggLayout != null) {
            mDiggLayout.setSelected(updateItem.userDigg);
        }
        if(mHeaderDiggLayout != null){
            mHeaderDiggLayout.setSelected(updateItem.userDigg);
            mHeaderDiggLayout.setText(AuthBadgeHelper.formatDiggCount(updateItem.diggCount));
        }

        // Content size follows the font preference on every fill.
        if (mContentTxt != null) {
            mContentTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, getCommentFontSize(mCommentFontSizePref));
        }
    }

    @Override
    public void onResume() {
        // Resumes images, restyles if night mode or font size changed while away, then resumes the
        // adapter.
        super.onResume();
        if (null != mImageLoader) {
            mImageLoader.resume();
        }
        
        tryRefreshTheme();
        
        if (mAdapter != null) {
        	mAdapter.onResume();
        }
    }
    
    @Override
    public void onStop() {
        // Stops image loading and the adapter while the screen is not visible.
        super.onStop();
        if (null != mImageLoader) {
            mImageLoader.stop();
        }
        if (mAdapter != null) {
        	mAdapter.onStop();
        }
    }
    
    @Override
    public void onDestroy() {
        // Cancels the shared task and stops the loader before the adapter is torn down and the
        // base class finishes.
        if (mTaskInfo != null) {
            mTaskInfo.setCanceled();
        }
        if (mImageLoader != null) {
            mImageLoader.stop();
        }
        if (mAdapter != null) {
        	mAdapter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view identity; views not listed are ignored.
        if(v == mLikeCountTxt){
            // The likers list lives in the host activity, so another host gets neither the event
            // nor the call.
            if(getActivity() instanceof CommentDetailActivity)
            {
                onEvent("enter_diggers");
                ((CommentDetailActivity) getActivity()).onHeaderLikeCountClick();
            }
            
        } else if(v == mHeaderDiggLayout || v == mDiggLayout){
            // Logs which like button was used before the presenter handles the like.
            onEvent(v == mHeaderDiggLayout ? "top_digg_click" : "bottom_digg_click");
            getPresenter().onDiggClick();
        } else if(v == mForwardImg){
            getPresenter().onForwardClick();
        } else if(v == mCommentTxt || v == mCommentHeaderTipsTxt){
            // A stored reply target turns the click into a reply; otherwise a new comment is
            // written.
            if (replyComment != null) {
                getPresenter().onReplyComment(replyComment);
            } else {
                getPresenter().onWriteCommentClick();
            }
        } else if (v == mDeleteTxt) {
            getPresenter().onDeleteClick();
        }
    }

    @Override
    public void reportReplyComment(Comment2 comment){
        // Forwarded from the adapter, and dropped when there is no presenter.
        if(getPresenter() != null){
            getPresenter().onReportReply(comment);
        }
    }
    
    @Override
    public void startDiggAnim() {
        // Plays the header like animation; the presenter decides when.
        if(mHeaderDiggLayout != null)
        {
            mHeaderDiggLayout.onDiggClick();
        }
    }

    /**
     * Rebuilds the stacked liker avatars from the presenter's list, at most three, then enlarges
     * the like count's touch area. With a null or empty list the avatar row and divider are left
     * as they are.
     */
    @Override
    public void updateDiggAvatarUI() {
        List<CommentDigger> diggUserList = getPresenter().getDiggUsers();
        if(diggUserList != null && diggUserList.size() > 0){
            if(mLikeAvatarLayout != null){
                // Removes children from the front until two remain, dropping the group added last
                // time; e.g. 4 children run the loop for i = 2 and 1, removing index 0 twice.
                if(mLikeAvatarLayout.getChildCount() > 2){
                    for (int i = mLikeAvatarLayout.getChildCount() - 2; i > 0; --i) {
                        mLikeAvatarLayout.removeViewAt(0);
                    }
                }
                // Caps the count at three: 5 likers give 3, 2 give 2.
                int maxSize = 3;
                maxSize = diggUserList.size() < 3 ? diggUserList.size() : maxSize;

                FrameLayout content = new FrameLayout(getContext());
                for (int i = 0 ; i < maxSize ; i++){
                    CommentDigger digger = diggUserList.get(i);
                    // A null entry is skipped but still uses one of the slots.
                    if (digger == null){
                        continue;
                    }
                    AuthInfo authInfo = new AuthInfo();
                    authInfo.setUserName(digger.name);
                    authInfo.setAvatarUrl(digger.avatarUrl);

                    if (digger.authModel != null && !TextUtils.isEmpty(digger.authModel.authType)) {
                        authInfo.setAuthType(digger.authModel.authType);
                        // Liker avatars use auth style 1, while the author's header badge uses
                        // style 2.
                        authInfo.setAuthStyle(1);
                        authInfo.setAuthVisible(true);
                    } else {
                        authInfo.setAuthVisible(false);
                    }
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(mDiggAvatarSize, mDiggAvatarSize);
                    // Later avatars sit further left: with 3 avatars and step m the offsets are
                    // 2m, m and 0, so the first liker is rightmost and drawn first, under the
                    // others.
                    layoutParams.setMargins((maxSize - 1 - i) * mDiggAvatarMargin, 0, 0, 0);
                    UserAuthView itemView = (UserAuthView)LayoutInflater.from(getActivity()).inflate(R.layout.comment_detail_header_avatar,null);
                    itemView.bindAuthInfo(authInfo);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getPresenter().onUserClick(digger);
                        }
                    });
                    // Padding lets the oval background show around each avatar.
                    itemView.setPadding(2, 2, 2, 2);
                    itemView.setBackgroundResource(R.drawable.avatar_oval_bg);
                    content.addView(itemView, layoutParams);

                }
                final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The group goes to index 0, where the removal loop finds it on the next call.
                mLikeAvatarLayout.addView(content,0,lp);
            }

            if(mLikeDividerView != null)
            {
                mLikeDividerView.setVisibility(View.VISIBLE);
            }
        }
        if(mLikeCountTxt != null && mHeaderView != null){

            // Enlarges the like count's touch area inside the header, whether or not there are
            // likers.
            TouchExpander.obtain(mLikeCountTxt, mHeaderView).expand(0.0f, 10.0f, 10.0f, 20.0f);
        }
    }

    @Override
    public void updateDiggFragmentList(CommentDigger digger) {
        // The likers list lives in the host activity; another host ignores the update.
        if(getActivity() instanceof CommentDetailActivity){
            ((CommentDetailActivity) getActivity()).updateDiggFragmentList(digger);
        }
    }

    @Override
    public void addNewComment(Comment2 comment) {
        // Inserts the reply and scrolls to it when it lies outside the visible rows.
        if (comment != null) {
            int position = mAdapter.addComment(comment);
            int firstVisi = mListView.getFirstVisiblePosition();
            int lastVisi = mListView.getLastVisiblePosition();
            // Adds the header count to turn an adapter position into a list position; e.g. adapter
            // position 0 with one header is list position 1.
            position = mListView.getHeaderViewsCount() + position;
            // Scrolls when the row is at or beyond either visible edge, aiming one row earlier and
            // placing it at the top.
            if (firstVisi >= position || lastVisi <= position) {
                mListView.smoothScrollToPositionFromTop(position - 1, 0);
            }
        }
    }

    @Override
    public void deleteComment(long commentId) {
        // Ids of zero or less are ignored.
        if (commentId > 0) {
            mAdapter.removeComment(commentId);
        }
    }

    @Override
    public void syncCommentListFollowStatus(int result_type, BaseUser mUser) {
        // Sets the follow flag on every listed reply by the given user and refreshes the list once
        // if any matched.
        List<Comment2> comments = mAdapter.getComments();
        if(comments == null || comments.size() == 0){
            return;
        }
        boolean needUpdate = false;//该用户是否在列表中存在
        for(Comment2 comment : comments){
            if(comment.user != null && comment.user.mUserId == mUser.mUserId){
                // 100: 关注成功  101: 取消关注成功  102: 未关注
                switch(result_type){
                case 100:
                    comment.user.setIsFollowing(true);
                    break;
                case 101:
                    comment.user.setIsFollowing(false);
                    break;
                case 102:
                    comment.user.setIsFollowing(false);
                    break;
                }
                // Set for every match, even for a result code outside the three above, which still
                // causes a refresh.
                needUpdate = true;
            }
        }
        if(needUpdate){
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCommentDeleted(long commentId) {
        // Returns the deleted id to the caller with RESULT_OK, posts it on the event bus as a
        // string, then leaves the screen.
        if (getActivity() != null) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("comment_id", commentId);
            getActivity().setResult(Activity.RESULT_OK, resultIntent);
            EventBus.post(new ContentBox(String.valueOf(commentId)));
            getActivity().onBackPressed();
        }
    }

    @Override
    public void syncDetailCommentFragment(SyncCommentData data) {
        // Each call adds to the list and resends all of it, so the caller gets every reply synced
        // since the screen opened.
        if (getActivity() != null && data != null) {
            mSyncCommentData.add(data);
            Intent resultIntent = new Intent();
            resultIntent.putParcelableArrayListExtra("sync_comment_data", mSyncCommentData);
            // 202: 同步评论列表
            getActivity().setResult(202, resultIntent);
        }
    }


    /**
     * Fetches the detail again; the retry button in showNoDataView uses this.
     */
    public void loadCommentDetail(){
        if(getPresenter() != null){
            getPresenter().fetchCommentDetail();
        }

    }

    @Override
    public void onCommentLoaded(CommentListResult commentListResult, Boolean isSuccess) {
        // Handles one result. Success records the total and hasMore, appends the page and asks for
        // the next one when appending fails while more exist. Failure shows the network error
        // view. Either way the presenter's stored result is cleared and the list is refreshed and
        // shown.
        if(mLoadingFlashView != null){
            mLoadingFlashView.setVisibility(View.GONE);
        }

        if(isSuccess){
            if(getPresenter() != null){
                getPresenter().setTotalCount(commentListResult.totalCount);
            }
            // Drives both the footer state and the scroll-triggered loading.
            mHasMoreComment = commentListResult.hasMore;
            //存在热门评论
            if ((commentListResult.hotComments != null && !commentListResult.hotComments.isEmpty())
                    || (commentListResult.comments != null && !commentListResult.comments.isEmpty())) {

            } else {
                // 新发布来的未过审评论的展示
                List<Comment2> commentList = mAdapter.getComments();
                // An empty page with no replies shown yet falls back to an unverified comment
                // cached locally.
                boolean noCacheComment = false;
                if (commentList == null || commentList.isEmpty()) {
                    noCacheComment = true;
                }

                if (noCacheComment) {
                    // Looked up under "update_comment_before_verify"; anything that is not a
                    // Comment2 is ignored.
                    Object object = ObjectCache.getInstance().get("update_comment_before_verify");
                    if (object != null && object instanceof Comment2) {
                        if (commentList == null) {
                            commentList = new ArrayList<>(1);
                        }
                        Comment2 comment = (Comment2)object;
                        // The reply user is cleared before the comment is listed, and the
                        // presenter then drops the cached copy.
                        comment.replyUser = null;
                        commentList.add(comment);
                        // 清除缓存
                        if (getPresenter() != null) {
                            getPresenter().clearUnverifiedComment(comment);
                        }
                    }
                }
            }

            // When appending fails while more pages exist, the next page is requested right away;
            // hasMore is then false until a later result sets it again.
            if (!mAdapter.appendComments(commentListResult.hotComments, commentListResult.comments, commentListResult.stickyComments, commentListResult.offset)) {
                if (mHasMoreComment) {
                    if (getPresenter() != null) {
                        getPresenter().setCommentListResult(null);
                        getPresenter().loadCommentList(false);
                    }
                }
                mHasMoreComment = false;
            }

            // Footer shows load-more only if more replies remain.
            resetFooter();

        } else {
            // The error view is shown only once the footer exists, that is after initViews.
            if (mFooter != null) {
                showNoDataView();
            }
        }

        // Cleared on both the success and the failure path.
        if (getPresenter() != null) {
            getPresenter().setCommentListResult(null);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if (mListView != null) {
            mListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates the error view once, with a retry that hides it, shows the loading view and fetches
     * the detail again; later calls only update its text. Each call re-adds it to the root so it
     * sits on top, filling the root on white.
     */
    private void showNoDataView() {
        final NoDataViewFactory.TextOption options = NoDataViewFactory.TextOption.ofText(StatusDrawables.getNetworkErrorText());
        if (mNoDataView == null) {
            mNoDataView = NoDataViewFactory.createCentered(getActivity(), mParent, NoDataViewFactory.ImgOption.ofType(NoDataViewFactory.ImgType.NOT_NETWORK),
                    options, NoDataViewFactory.ButtonOption.ofButton(new NoDataViewFactory.ButtonInfo(getString(R.string.label_retry), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UIUtils.setViewVisibility(mNoDataView, View.GONE);
                            if (mLoadingFlashView != null) {
                                mLoadingFlashView.setVisibility(View.VISIBLE);
                            }
                            loadCommentDetail();
                        }
                    })));
            NoDataView.refreshTheme();
        } else {
            mNoDataView.setTextOption(options);
        }
        // Removing first keeps a second add from failing and moves the view to the top of the
        // root.
        mParent.removeView(mNoDataView);
        mParent.addView(mNoDataView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mNoDataView.setBackgroundColor(Color.WHITE);
        UIUtils.setViewVisibility(mNoDataView, View.VISIBLE);
    }

    /**
     * Host updates to the likers go through the presenter and are dropped when there is none.
     */
    public void setDiggUsers(List<CommentDigger> users) {
        if (getPresenter() != null) {
            getPresenter().updateDiggUsers(users);
        }
    }


    /**
     * Like-count updates from the host take the same path through the presenter.
     */
    public void setDiggCount(int diggCount) {
        if (getPresenter() != null) {
            getPresenter().updateDiggCount(diggCount);
        }
    }
    
    @Override
    public void setReplyComment(Comment2 comment) {
        // Stores the reply target and sets the bottom-bar hint to name its screen name; with no
        // target or no user the default write text is shown.
        replyComment = comment;
        if (replyComment != null && replyComment.user != null) {
            mCommentTxt.setText(String.format(getContext().getString(R.string.fmt_update_comment_reply_hint), replyComment.user.screenName));
        } else {
            mCommentTxt.setText(R.string.write_comment_weitoutiao);
        }
    }
    
    @Override
    public void showDeleteView() {
        // Shown and made clickable; nothing here hides it again.
        if (mDeleteView != null) {
            mDeleteView.setVisibility(View.VISIBLE);
            mDeleteView.setClickable(true);
        }
    }

    @Override
    public void onClick(View view, Comment2 comment) {
        // Tapping the count or the row clears the stored target, then replies to that comment; the
        // delete button deletes that reply.
        if (view.getId() == R.id.comment_count
                || view.getId() == R.id.layout_comment_detail_list_item) {
            if (getPresenter() != null) {
                setReplyComment(null);
                getPresenter().onReplyComment(comment);
            }
        } else if (view.getId() == R.id.delete) {
            if (getPresenter() != null) {
                getPresenter().onDeleteReply(comment);
            }
        }
    }

    protected void resetFooter() {
        // Footer shows load-more while more replies exist and is hidden otherwise; before the
        // footer exists this does nothing.
        if (mFooter != null) {
            if (mHasMoreComment) {
                mFooter.showMore();
            } else {
                mFooter.hide();
            }
        }
    }

    private void tryRefreshTheme() {
        // Restyles only when night mode or font size changed since the last check; the stored
        // values are updated first so the restyle uses the new size.
        boolean isNightMode = AppData.getInstance().isNightMode();
        int fontSizePref = CloudUploadSettings.getInstance(MainProcessApp.getApplication()).fontSize.getValue().intValue();
        if (mIsNightMode != isNightMode || mCommentFontSizePref != fontSizePref) {
            mIsNightMode = isNightMode;
            mCommentFontSizePref = fontSizePref;
            onDayNightThemeChanged();
        }
    }

    private void onDayNightThemeChanged() {
        // Reapplies colors and drawables to the list, toolbar and header, rebuilds the liker
        // avatars and resets the content size; it needs the views from initViews and
        // initHeaderView.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        mListView.setBackgroundColor(getResources().getColor(R.color.ssxinmian4));
        mBottomBarLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.detail_tool_bar_bg_v2));
        mForwardImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_repost_svg));
        // Rebuilding replaces the avatar group, so it picks up the current theme.
        updateDiggAvatarUI();

        mUserNameTxt.setTextColor(getResources().getColor(R.color.ssxinzi5));
        mVerifiedReasonTxt.setTextColor(getResources().getColor(R.color.ssxinzi3));
        mContentTxt.setTextColor(getResources().getColor(R.color.ssxinzi1));
        mTimeTxt.setTextColor(getResources().getColor(R.color.ssxinzi1));
        mCommentDotTxt.setTextColor(getResources().getColor(R.color.ssxinzi1));
        mReportTxt.setTextColor(getResources().getColor(R.color.ssxinzi1));

        mLikeCountTxt.setTextColor(getResources().getColor(R.color.ssxinzi1));
        mLikeArrowImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_ask_arrow_right_svg));
        mCommentHeaderDividerView.setBackgroundColor(getResources().getColor(R.color.ssxinxian1));

        mCommentHeaderTipsTxt.setTextColor(getResources().getColor(R.color.ssxinzi1));

        mContentTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, getCommentFontSize(mCommentFontSizePref));
    }

    /**
     * True when no one is logged in, or when the user is someone other than the logged-in user and
     * is not blocked; false for a null, own or blocked user.
     */
    private boolean showPopFollow(BaseUser  commentDigger){
        if(mSpipeData == null){
            return true;
        }
        return !(mSpipeData.isLogin() && ( !mSpipeData.isLogin() || commentDigger == null || commentDigger.mUserId == mSpipeData.getUserId()
                || commentDigger.isBlocking()));
    }

    /**
     * Same rule as showPopFollow without the blocking test.
     */
    private boolean showPopBlock(BaseUser  commentDigger){
        if(mSpipeData == null){
            return true;
        }
        return !(mSpipeData.isLogin() && ( !mSpipeData.isLogin() || commentDigger == null || commentDigger.mUserId == mSpipeData.getUserId()));
    }

    /**
     * True when logged out or when the author is another user; this picks report over delete in
     * the header.
     */
    private boolean isShowReportText(BaseUser  commentDigger){
        if(mSpipeData == null){
            return true;
        }
        return !(mSpipeData.isLogin() && ( !mSpipeData.isLogin() || commentDigger == null || commentDigger.mUserId == mSpipeData.getUserId()));
    }

    /**
     * Footer whose load-more action makes the same next-page request as the scroll listener.
     */
    private class FooterHolder extends FooterViewBase {

        public FooterHolder(View root) {
            super(root);
        }

        @Override
        protected void onLoadMore() {
            if (getPresenter() != null) {
                getPresenter().loadCommentList(false);
            }

        }
    }

    /**
     * Clickable span over a mention; the empty updateDrawState leaves the paint alone, so the
     * mention keeps the colors of its appearance spans instead of link styling.
     */
    private class UserClickSpan extends ClickableSpan {

        private UserInfo user;

        public UserClickSpan(UserInfo mentionUser) {
            user = mentionUser;
        }

        @Override
        public void onClick(View widget) {
            // A span with no user ends the click here.
            if (user == null) {
                return;
            }
            long userId = user.userId;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
        }
    }

    final void onEvent(String tag){
        // Logs the tag under the "update_detail" label for the current activity.
        EventLogger.onEvent(this.getActivity(),"update_detail", tag);
    }
    /**
     * Maps the preference to a size and falls back to index 0 when it is out of range; e.g. -1, or
     * a value equal to the array length, both give sizeSetFive[0].
     */
    private int getCommentFontSize(int preference) {
        return Constants.sizeSetFive[preference >= 0 && preference < Constants.sizeSetFive.length ? preference : 0];
    }

    @Override
    public int[] getPadAdaptIds() {
        return new int[]{R.id.list_view};
    }

}
