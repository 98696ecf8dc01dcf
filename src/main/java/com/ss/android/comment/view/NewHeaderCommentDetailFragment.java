/*
 * Fragment that shows the header of a comment detail page. It shows the author's avatar, name and
 * badges, the comment text, time and first image, a digg button with up to three liker avatars,
 * delete or report actions, and, when opened from a message, the article the comment belongs to.
 * The host sets the request and logging fields through the setters. Then loadCommentHeadData and
 * loadCommentDiggData start tasks that report through a callback. onUpdateContentHeadDataCallback
 * binds the header bean to views found in onActivityCreated. The fragment stays registered on
 * EventBus from onCreate to onDestroy, so report confirmations can reach it.
 */
package com.ss.android.comment.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.autocomment.fragment.AbsCommentDetailFragment.ContentHeadCallback;
import com.ss.android.article.base.autocomment.holder.CommentParams;
import com.ss.android.article.base.autocomment.holder.ContentBox;
import com.ss.android.article.base.autocomment.util.SourceTypeMapper;
import com.ss.android.article.base.feature.account.UserAuthState;
import com.ss.android.article.base.feature.account.UserAuthView;
import com.ss.android.article.base.feature.update.comment.CommentTask;
import com.ss.android.article.base.feature.update.comment.DeleteReplyTask;
import com.ss.android.article.base.feature.update.model.Notice;
import com.ss.android.article.base.feature.user.social.ReportActivity;
import com.ss.android.article.base.helper.UiUtils;
import com.ss.android.article.base.share.UserTagProvider;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.autoprice.R;
import com.ss.android.baseframework.fragment.BaseFragment;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.comment.bean.CommentDiggBean;
import com.ss.android.comment.bean.NewCommentHeaderDataBean;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.event.EventClick;
import com.ss.android.event.EventCommentDigg;
import com.ss.android.event.EventCommentEnterDiggers;
import com.ss.android.event.EventCommentReport;
import com.ss.android.event.EventCommentReportConfirm;
import com.ss.android.event.EventDigg;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.globalcard.bean.ImageUrlBean;
import com.ss.android.globalcard.bean.ThreadCellLocalImageBean;
import com.ss.android.globalcard.bean.ThreadCellLocalImageHolderBean;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.ui.view.DiggLayout;
import com.ss.android.globalcard.ui.view.FloatingIndicator;
import com.ss.android.globalcard.util.ImageCardBinder;
import com.ss.android.globalcard.util.ImageUrlParser;
import com.ss.android.globalcard.util.SpanTextHelper;
import com.ss.android.image.FrescoUtils;
import com.ss.android.messagebus.EventBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.newmedia.app.TimeFormatter;
import com.ss.android.newmedia.app.TimeFormatter2;
import com.ss.android.richtext.PreLayoutTextView;
import com.ss.android.richtext.layout.RichTextLayouts;
import com.ss.android.upload.event.TimeHolder;
import com.ss.adnroid.event.ReportEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论详情页Fragment
 */
public class NewHeaderCommentDetailFragment extends BaseFragment implements UserTagProvider {

    /**
     * Upper bound on liker avatars drawn by updateLikeDiggLayout; fewer are drawn when the liker
     * list is shorter.
     */
    private static final int mLikeCount = 3;/* 点赞评论的头像展示个数 */

    /**
     * Group id; onDiggClick parses it with Long.valueOf, so a null or non-numeric value throws
     * NumberFormatException there.
     */
    String mGroupId;

    String mItemId;

    /**
     * Source value passed in through setNetArgms.
     */
    long mSource;

    private String mEnterFrom;/* 进入评论详情方式 */

    private String mSourceFrom;/* 评论来源 */

    /**
     * Comment id; like mGroupId, it must be a numeric string once a digg is sent, because
     * onDiggClick parses it to a long.
     */
    String mCommentId;/* 评论id */

    private String mCategoryName;

    private String mLogPb;

    private String mAuthorUserId;

    /**
     * Liker list for this comment. onDiggClick adds the logged-in user at its front, and
     * updateLikeDiggLayout draws its first entries as avatars.
     */
    CommentDiggBean mCommentDiggBean;

    /**
     * Header data for the comment; it stays null until loaded, and most handlers return early
     * while it is null.
     */
    NewCommentHeaderDataBean mNewCommentHeaderDataBean;

    private SpipeData mSpipe;

    private TimeFormatter2 mDateTimeFormat;

    private String mUgcFromPage;//区分ugc发布来源页面

    /**
     * Only the exact string "1" hides the delete button; null or any other value leaves it to the
     * other checks in onUpdateContentHeadDataCallback.
     */
    private String mHideDelBtn; // 用户是否显示删除按钮(1-不显示,0-显示)

    private SpipeData mSpipeData;

    /**
     * Avatar edge length in pixels; initData reads it once, before any avatar is built.
     */
    private int mDiggAvatarSize;
    /**
     * Horizontal step in pixels between overlapping liker avatars; it is multiplied by each
     * avatar's position in the stack.
     */
    private int mDiggAvatarMargin;

    private FloatingIndicator mDiggAnimationView;

    /**
     * Layout inflated from mOriginalViewStub on first use and cached, because a ViewStub can be
     * inflated only once.
     */
    private View mOriginalLayout;

    LinearLayout mCommentDetailLL;
    LinearLayout mCommentLL;
    LinearLayout mReplyCommentLL;
    LinearLayout mReplyCommentAll;
    private LinearLayout mLikeAvatarLayout;
    SimpleDraweeView mAvatar;
    TextView mUserNameText;
    private ImageView mBigvIv;
    TextView mVerifyCar;
    PreLayoutTextView mCommentContentText;
    TextView mShowAllTipTV;
    TextView mCommentTime;
    TextView mLikeCountTxt;
    private View mLikeDividerView; /*「竖杠」*/
    private ImageView mLikeArrowImg;/* 「箭头」*/
    private ViewStub mOriginalViewStub;
    private View mTvDot;

    FrameLayout mFlCommentImageStyleLayout;

    DiggLayout mDiggLayout;/* 点赞 */

    TextView tvReport;/* 举报 */

    private View mRootView;

    TextView tvDelete;/*删除*/

    final Object mLock = new Object();

    boolean isHeaderReady;
    boolean isDiggReady;

    /**
     * 进入评论详情页网络请求参数配置
     * @param groupId   组id
     * @param itemId    条目id
     * @param commentId 评论id
     * @param source    来源
     * @param logPb     埋点数据
     */
    public void setNetArgms(String groupId, String itemId, String commentId, long
            source, String logPb) {
        // Call this before any load or digg, since the tasks, Notice and analytics events read
        // these fields.
        mGroupId = groupId;
        mItemId = itemId;
        mCommentId = commentId;
        mSource = source;
        mLogPb = logPb;
    }

    /**
     * 进入评论详情页的方式
     */
    public void setEnterFrom(String entParam) {
        mEnterFrom = entParam;
    }

    /**
     * 设置评论来源
     */
    public void setSourceFrom(String sourceFrom) {
        mSourceFrom = sourceFrom;
    }

    public void setCategoryName(String categoryName) {
        mCategoryName = categoryName;
    }

    public void setAuthorUserId(String authorUserId) {
        mAuthorUserId = authorUserId;
    }

    public void setUgcFromPage(String fromPage) {
        mUgcFromPage = fromPage;
    }

    public void setHideDelBtn(String switchFlag) {
        mHideDelBtn = switchFlag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so handleCommentReportEvent receives events only
        // while the fragment exists.
        EventBus.register (this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept because initHeaderView looks up every child view from it and
        // initOriginContainer checks it before inflating the stub.
        mRootView = inflater.inflate(R.layout.t9, container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the root exists. The data must be bound later, since
        // onUpdateContentHeadDataCallback dereferences the views found here.
        initData();
        initContentView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister (this);
    }

    @Override
    public int[] getPadAdaptIds() {
        // Returns the same container id that initHeaderView binds to mCommentDetailLL.
        return new int[]{R.id.wa};
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mSpipe = SpipeData.getInstance();
        mDiggAvatarSize = getResources().getDimensionPixelSize(R.dimen.d3);
        mDiggAvatarMargin = getResources().getDimensionPixelOffset(R.dimen.d2);
    }

    @Override
    public String getUserTag() {
        // Empty string when no header data has arrived.
        if (mNewCommentHeaderDataBean == null) {
            return "";
        }

        // Builds a comma-separated tag list: the top-comment tag when high_quality_comment is set,
        // then the type key built from the author, following and god-commentator flags. Example:
        // both present gives "A,B"; only the top tag gives "A," before trimming.
        String tag = "";
        if (mNewCommentHeaderDataBean.high_quality_comment) {
            tag += SpanTextHelper.TYPE_TOP_COMMENT + ",";
        }

        String typeTag = SpanTextHelper.buildTypeKey(mNewCommentHeaderDataBean.is_pgc_author,mNewCommentHeaderDataBean.is_following,mNewCommentHeaderDataBean.god_commentator);
        if (!TextUtils.isEmpty(typeTag)) {
            tag += typeTag;
        }

        // Drops a trailing comma left when the top tag was added but the type key was empty.
        if (!TextUtils.isEmpty(tag) && tag.endsWith(",")) {
            tag = tag.substring(0, tag.length() -1);
        }
        return tag;
    }

    /**
     * 点赞
     */
    final void onDiggClick() {
        // Needs loaded header data with a positive id; otherwise the click is ignored.
        if (mNewCommentHeaderDataBean == null || mNewCommentHeaderDataBean.id <= 0) {
            return;
        }

        // An already-liked comment only shows a toast; counts and the liker list stay unchanged.
        if (mNewCommentHeaderDataBean.user_digg == 1) {
            ToastUtils.showToastResWithIcon(getContext(), R.string.a3a,R.drawable.yl);
        } else {
            // isDigg is read before user_digg is changed below, so it carries the state from
            // before the click.
            Notice notice = new Notice(0);
            notice.commentId = Long.valueOf(mCommentId);
            notice.groupId = Long.valueOf(mGroupId);
            notice.isDigg = mNewCommentHeaderDataBean.user_digg == 1;

            // The request starts and the local state is updated at once, without waiting for the
            // request's result.
            CommentTask task = new CommentTask(getContext(), notice);
            task.start();

            // Updates the screen before the server answers: liked flag set, count raised by one.
            mNewCommentHeaderDataBean.user_digg = 1;
            mNewCommentHeaderDataBean.digg_count++;
            CommentDiggBean.DataBean diggDataBean = new CommentDiggBean.DataBean();
            // Only a logged-in user is added to the liker list and total_count. A logged-out digg
            // raises digg_count only. mCommentDiggBean must already be loaded when this branch
            // runs.
            if(mSpipe != null && mSpipe.isLogin()){
                diggDataBean.user_id = mSpipe.getUserId();
                diggDataBean.screen_name = mSpipe.getScreenName();
                diggDataBean.avatar_url = mSpipe.getAvatarUrl();
                diggDataBean.description = mSpipe.getUserDescription();
                diggDataBean.user_verified = mSpipe.isUserVerified()? 1 : 0;
                // Inserted at index 0, so the new liker becomes the first avatar drawn by
                // updateLikeDiggLayout.
                mCommentDiggBean.data.add(0, diggDataBean);
                mCommentDiggBean.total_count++;
            }
            if (mNewCommentHeaderDataBean.digg_count > 0) {
                mDiggLayout.setText(UiUtils.formatCount(mNewCommentHeaderDataBean.digg_count));
            } else {
                mDiggLayout.setText(getContext().getResources().getString(R.string.k2));
            }
            mDiggLayout.onDiggClick();
            updateLikeDiggLayout();

            // Posts the new count on the bus, keyed by the comment id as a string, so other
            // listeners showing this comment can update.
            CommentParams params = new CommentParams(String.valueOf(mNewCommentHeaderDataBean.id),
                    mNewCommentHeaderDataBean.digg_count, true, -1);
            EventBus.post(params);

            new EventDigg()
                    .log_pb(mLogPb)
                    .enter_from("click_common")
                    .group_id(mGroupId)
                    .item_id(mItemId)
                    .demand_id("100849")
                    .page_id(getPageId())
                    .position("detail")
                    .report();

            reportCommentDiggEvent();
        }
    }

    /**
     * One listener instance is shared by every clickable header view, and
     * onUpdateContentHeadDataCallback attaches it.
     */
    private View.OnClickListener CommentHeadClickListener = new HeaderClickListener(this);

    /**
     * 举报用户
     */
    final void onReportUser() {
        if (mNewCommentHeaderDataBean == null) {
            return;
        }
        // Opens the user report screen only when the author is known, but the analytics below are
        // sent either way.
        if (mNewCommentHeaderDataBean.user != null) {
            ReportActivity.startUserReport(getActivity(), mNewCommentHeaderDataBean.user.user_id);
        }
        new ReportEvent()
                .log_pb(mLogPb)
                .enter_from("click_common")
                .group_id(mGroupId)
                .item_id(mItemId)
                .demand_id("100849")
                .page_id(getPageId())
                .position("detail")
                .report();
        reportCommentReport();
    }

    /**
     * 点击主评论的图片，大图预览
     */
    final void onCommentImageClicked() {
        // Needs a non-empty rich span, because gsonCovertForSeeBigPictures reads the first image
        // parsed from it.
        if (mNewCommentHeaderDataBean.content_rich_span == null || TextUtils.isEmpty(mNewCommentHeaderDataBean.content_rich_span)) {
            return;
        }

        new EventClick()
                .obj_id("view_comment_picture")
                .page_id(GlobalStatManager.getCurPageId())
                .group_id(mGroupId)
                .comment_id(mCommentId)
                .addSingleParam("content_type", SourceTypeMapper.mapSource(mSourceFrom))
                .report();

        /* 查看大图*/
        UrlBuilder builder = new UrlBuilder("sslocal://thumb_preview");
        // The preview list holds a single image, so it opens at position 0.
        int index = 0;
        builder.addParam("index", index);
        // The image list is serialized to JSON and passed as a query parameter of the preview
        // scheme.
        builder.addParam("image_list", new Gson().toJson(gsonCovertForSeeBigPictures(mNewCommentHeaderDataBean)));
        GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(getContext(), builder.build());
    }

    /**
     * 点击头像或者昵称
     */
    final void onUserAvatarAndUserNameClick() {
        if (mNewCommentHeaderDataBean == null) {
            return;
        }
    }

    /**
     * 删除评论
     */
    final void onDeleteClick() {
        // Listeners are told the comment id is gone and the page is closed before the delete
        // request starts; the UI does not wait for the server's reply.
        EventBus.post(new ContentBox(String.valueOf(mNewCommentHeaderDataBean.id)));
        getActivity().onBackPressed();
        new DeleteReplyTask(getContext(),null, mNewCommentHeaderDataBean.id, 0, 5).start();
    }


    /**
     * 取评论中的第一张图，构造大图预览所需的图片列表
     */
    private List<ThreadCellLocalImageHolderBean> gsonCovertForSeeBigPictures(NewCommentHeaderDataBean headerDataBean) {

        List<ThreadCellLocalImageHolderBean> imageList = new ArrayList<>();
        ThreadCellLocalImageHolderBean imageHolderBean = new ThreadCellLocalImageHolderBean();
        imageHolderBean.type = 0;
        // Expects the span to parse into at least one image; get(0) throws on an empty list.
        ImageUrlBean image = ImageUrlParser.parseImageList(headerDataBean.content_rich_span).get(0);

        // The same URL and size serve as both the large and small image.
        imageHolderBean.large_image = new ThreadCellLocalImageBean(image.url, image.width, image.height);
        imageHolderBean.small_image = new ThreadCellLocalImageBean(image.url, image.width, image.height);

        imageList.add(imageHolderBean);
        return imageList;
    }

    /**
     * 初始化图像控件和文字控件
     */
    private void initHeaderView(View view) {
        // A null root leaves every view field unset.
        if (view == null) {
            return;
        }

        mAvatar = ((SimpleDraweeView)view.findViewById(R.id.wb));
        mUserNameText = ((TextView)view.findViewById(R.id.wd));
        mCommentContentText = ((PreLayoutTextView)view.findViewById(R.id.aih));
        mCommentTime = ((TextView)view.findViewById(R.id.aii));
        mVerifyCar = ((TextView)view.findViewById(R.id.wf));
        tvDelete = ((TextView)view.findViewById(R.id.aig));
        tvReport = ((TextView)view.findViewById(R.id.jz));
        mDiggLayout = ((DiggLayout)view.findViewById(R.id.l));

        mShowAllTipTV = ((TextView)view.findViewById(R.id.aij));
        mReplyCommentLL = ((LinearLayout)view.findViewById(R.id.awk));
        mCommentLL = ((LinearLayout)view.findViewById(R.id.wc));
        mCommentDetailLL = ((LinearLayout)view.findViewById(R.id.wa));
        mReplyCommentAll = ((LinearLayout)view.findViewById(R.id.awj));

        mLikeDividerView = view.findViewById(R.id.awa);
        mLikeCountTxt = ((TextView)view.findViewById(R.id.awb));
        mLikeArrowImg = ((ImageView)view.findViewById(R.id.awc));
        mLikeAvatarLayout = ((LinearLayout)view.findViewById(R.id.aw_));
        mFlCommentImageStyleLayout = ((FrameLayout)view.findViewById(R.id.aeq));
        mOriginalViewStub = (ViewStub)view.findViewById(R.id.aw9);
        mTvDot = view.findViewById(R.id.awd);
        mBigvIv = ((ImageView)view.findViewById(R.id.apg));
    }

    /**
     * 初始化页面UI
     */
    protected void initContentView(){
        initHeaderView(mRootView);
    }

    /**
     * 加载评论详情头部数据
     */
    public void loadCommentHeadData(ContentHeadCallback callback){

        // Without a callback, nothing could receive the result, so no task is started.
        if (callback == null) {
            return;
        }

        HeaderCommentLoadTask task = new HeaderCommentLoadTask(this, callback);
        task.start();
    }

    /**
     * 加载评论点赞数据
     */
    public void loadCommentDiggData(ContentHeadCallback callback){
        if (callback == null) {
            return;
        }

        // Starts a separate task from the header load, so the two requests finish independently.
        CommentDiggLoadTask task = new CommentDiggLoadTask(this, callback);
        task.start();
    }

    /**
     * 更新点赞控件
     */
    private void updateLikeDiggLayout() {
        // Returns until the liker data has loaded. It also reads mNewCommentHeaderDataBean, so
        // both callers run it only with header data present.
        if (mCommentDiggBean == null) {
            return;
        }

        // The count text comes from the header's digg_count, not from the liker list's
        // total_count.
        if (mNewCommentHeaderDataBean.digg_count > 0) {
            mLikeArrowImg.setVisibility(View.VISIBLE);
            mLikeDividerView.setVisibility(View.VISIBLE);
            mLikeCountTxt.setText(mNewCommentHeaderDataBean.digg_count + "人赞过");
        } else {
            mLikeArrowImg.setVisibility(View.GONE);
            mLikeDividerView.setVisibility(View.GONE);
            mLikeCountTxt.setText("暂无人赞过");
            // With zero likes, no avatars are rebuilt.
            return;
        }

        // The cast requires data to be an ArrayList at runtime, otherwise ClassCastException.
        ArrayList<CommentDiggBean.DataBean> list = (ArrayList<CommentDiggBean.DataBean>) mCommentDiggBean.data;

        // An empty liker list still shows the count, but the text gets no click listener and no
        // avatars.
        if (list.size() == 0) {
            return;
        }

        mLikeCountTxt.setOnClickListener(CommentHeadClickListener);

        if (mLikeAvatarLayout != null) {

            // Keeps the last two children and removes everything before them, including the avatar
            // stack from the previous call. Example: 5 children, so i runs 3, 2, 1 and three views
            // at index 0 are removed, leaving 2.
            if (mLikeAvatarLayout.getChildCount() > 2) {
                for (int i = mLikeAvatarLayout.getChildCount() - 2; i > 0; i--) {
                    mLikeAvatarLayout.removeViewAt(0);
                }
            }

            // showCount = min(3, list size); a list of 2 draws 2 avatars.
            int showCount = mLikeCount;

            if (list.size() < mLikeCount) {
                showCount = list.size();
            }
            // A FrameLayout lets the avatars overlap instead of lining up.
            FrameLayout avatarLayout = new FrameLayout(getContext());

            for (int i = 0; i < showCount; i++) {

                CommentDiggBean.DataBean dataBean = list.get(i);
                if (dataBean != null) {
                    UserAuthState mAuthState = new UserAuthState();
                    mAuthState.setUserName(dataBean.screen_name);
                    mAuthState.setAvatarUrl(dataBean.avatar_url);

                    // 叠加效果
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(mDiggAvatarSize, mDiggAvatarSize);
                    // Left margin shrinks with the index. With 3 avatars and step m, the offsets
                    // are 2m, m and 0, so the first liker sits rightmost and later children draw
                    // over it.
                    layoutParams.setMargins((showCount - 1 - i) * mDiggAvatarMargin, 0, 0, 0);

                    UserAuthView authView = (UserAuthView) LayoutInflater.from(getActivity()).inflate(R.layout.em, null);
                    authView.bindData(mAuthState);
                    authView.setOnClickListener(new DiggBeanClickListener(this, dataBean));
                    // A 2-pixel padding lets the background drawable show around the avatar image.
                    authView.setPadding(2,2,2,2);

                    authView.setBackgroundResource(R.drawable.cb);

                    avatarLayout.addView(authView, layoutParams);
                }
            }

            LinearLayout.LayoutParams avatarLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Inserted at index 0, ahead of the two kept children, which is where the removal loop
            // above finds it next time.
            mLikeAvatarLayout.addView(avatarLayout, 0, avatarLayoutParams);
        }
        return;
    }

    /**
     * 更新评论头部数据
     */
    public void onUpdateContentHeadDataCallback() {
        // Header data and its user are both required; every binding below reads them.
        if (mNewCommentHeaderDataBean == null || mNewCommentHeaderDataBean.user == null) {
            return;
        }

        FrescoUtils.loadImage(mAvatar, mNewCommentHeaderDataBean.user.avatar_url, LayoutUtils.dpToPx(40), LayoutUtils.dpToPx(40));

        // Text width is the shorter screen side minus 80dp, so the pre-computed layout does not
        // depend on orientation.
        int widthScrren = LayoutUtils.getShortSide() - LayoutUtils.dpToPx(80);

        mCommentContentText.setRichItem(RichTextLayouts.buildRichText(SpanTextHelper.buildHighQualitySpannable(getContext(), mNewCommentHeaderDataBean.high_quality_comment, mNewCommentHeaderDataBean.text), widthScrren, 15 , Integer.MAX_VALUE));

        mCommentTime.setText(TimeFormatter.formatRelativeTime(getContext(), mNewCommentHeaderDataBean.create_time * 1000));

        SpanTextHelper.setLabeledText(mUserNameText,getContext(),mNewCommentHeaderDataBean.user.screen_name,mNewCommentHeaderDataBean.is_pgc_author,mNewCommentHeaderDataBean.is_following,mNewCommentHeaderDataBean.god_commentator);

        mDiggLayout.setTextColor(R.color.r7);
        mDiggLayout.updateDrawables(R.drawable.v4, R.drawable.jd, false);
        mDiggLayout.setDrawablePadding(LayoutUtils.dpToPx(2));

        // A positive count shows the formatted number and refreshes the liker avatars. Zero shows
        // the plain label and leaves the avatar area unchanged.
        if (mNewCommentHeaderDataBean.digg_count > 0) {
            mDiggLayout.setText(UiUtils.formatCount(mNewCommentHeaderDataBean.digg_count));
            updateLikeDiggLayout();
        } else {
            mDiggLayout.setText("赞");
        }

        // Any non-zero user_digg marks the button as selected, while onDiggClick treats only 1 as
        // already liked.
        mDiggLayout.setSelected(mNewCommentHeaderDataBean.user_digg != 0);
        mDiggAnimationView = FloatingIndicator.attachNear(mDiggLayout);
        mDiggLayout.setDiggAnimationView(mDiggAnimationView);

        mSpipeData = SpipeData.getInstance();
        // Delete is offered only to the logged-in author of the comment; everyone else gets report
        // instead.
        if(!mSpipeData.isLogin() || mSpipeData.getUserId() != mNewCommentHeaderDataBean.user.user_id){
            tvDelete.setVisibility(View.GONE);
            tvReport.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE hides the delete button and its dot but keeps their space in the layout,
            // unlike the GONE used for non-authors.
            if ("1".equals(mHideDelBtn) || (mNewCommentHeaderDataBean != null && mNewCommentHeaderDataBean.motor_ugc_type == 3)) {
                tvDelete.setVisibility(View.INVISIBLE);
                mTvDot.setVisibility(View.INVISIBLE);
            } else {
                tvDelete.setVisibility(View.VISIBLE);
                mTvDot.setVisibility(View.VISIBLE);
            }
            tvReport.setVisibility(View.GONE);
        }

        // With no auth info, type 0 is passed to the rank icon.
        int type = mNewCommentHeaderDataBean.motor_auth_show_info == null ? 0 : mNewCommentHeaderDataBean.motor_auth_show_info.auth_v_type;

        SpanTextHelper.setRankIcon(mBigvIv, type);

        // The image frame is shown only when the first parsed image has a non-empty URL; every
        // other case hides it.
        if (mNewCommentHeaderDataBean == null || TextUtils.isEmpty(mNewCommentHeaderDataBean.content_rich_span)) {
            com.ss.android.basicapi.ui.exposure.UiUtils.setVisibilityIfChanged(mFlCommentImageStyleLayout, View.GONE);
        } else {
            List<ImageUrlBean> imageInfoList = ImageUrlParser.parseImageList(mNewCommentHeaderDataBean.content_rich_span);
            if (!imageInfoList.isEmpty()) {
                ImageUrlBean imageUrlBean = imageInfoList.get(0);
                if (!TextUtils.isEmpty(imageUrlBean.url)) {
                    com.ss.android.basicapi.ui.exposure.UiUtils.setVisibilityIfChanged(mFlCommentImageStyleLayout, View.VISIBLE);
                    // Height is passed before width, and an image of type 2 sets the last flag.
                    ImageCardBinder.bindImage(mFlCommentImageStyleLayout, imageUrlBean.url, imageUrlBean.height, imageUrlBean.width, imageUrlBean.type == 2);
                } else {
                    com.ss.android.basicapi.ui.exposure.UiUtils.setVisibilityIfChanged(mFlCommentImageStyleLayout, View.GONE);
                }
            } else {
                com.ss.android.basicapi.ui.exposure.UiUtils.setVisibilityIfChanged(mFlCommentImageStyleLayout, View.GONE);
            }
        }

        // Only has an effect when the page was entered from a message.
        initOriginContainer();

        mDateTimeFormat = TimeFormatter2.getInstance(getContext());
        // This overwrites the time text set earlier in this method, so the TimeFormatter2 result
        // is the one shown.
        String time = mDateTimeFormat.formatRelativeTime(((long) mNewCommentHeaderDataBean.create_time) * 1000);
        mCommentTime.setText(time);

        // Listeners are attached only here, so the header views ignore clicks until data has been
        // bound once.
        tvReport.setOnClickListener(CommentHeadClickListener);
        tvDelete.setOnClickListener(CommentHeadClickListener);
        mDiggLayout.setOnClickListener(CommentHeadClickListener);
        mAvatar.setOnClickListener(CommentHeadClickListener);
        mUserNameText.setOnClickListener(CommentHeadClickListener);
        mFlCommentImageStyleLayout.setOnClickListener(CommentHeadClickListener);
        return;
    }


    /**
     * 从消息进入时展示评论所属的原文信息
     */
    private void initOriginContainer(){

        if (mRootView == null) return;

        // The original-article block appears only for the "click_message" entry source.
        if(!"click_message".equals(mEnterFrom)){
            return;
        }

        if(mNewCommentHeaderDataBean != null && mNewCommentHeaderDataBean.group != null){
            NewCommentHeaderDataBean.GroupBean groupBean = mNewCommentHeaderDataBean.group;
            // The stub is inflated on the first call only; later calls reuse the cached view.
            if(mOriginalLayout==null){
                mOriginalLayout = mOriginalViewStub.inflate();
            }
            if(mOriginalLayout==null){
                return;
            }
            com.ss.android.basicapi.ui.exposure.UiUtils.setMarginsIfChanged(mOriginalLayout,-3,-3,LayoutUtils.dpToPx(15),-3);
            TextView contentTv = (TextView)mOriginalLayout.findViewById(R.id.wp);
            NightModeAsyncImageView imageView = (NightModeAsyncImageView)mOriginalLayout.findViewById(R.id.wn);
            ImageView videoTagIv = (ImageView)mOriginalLayout.findViewById(R.id.wo);

            contentTv.setText(groupBean.title);

            // Without a thumbnail the whole block is hidden, even though its title has already
            // been set.
            if(!StringUtils.isEmpty(groupBean.thumb_url)){
                imageView.setUrl(groupBean.thumb_url);
            }else{
                mOriginalLayout.setVisibility(View.GONE);
            }
            // The video tag shows only when the group reports a video.
            videoTagIv.setVisibility(groupBean.hasVideo()? View.VISIBLE: View.GONE);
            mOriginalLayout.setOnClickListener(new GroupOpenUrlClickListener(this,groupBean));
        }
    }

    public NewCommentHeaderDataBean getCommentDetailDataBean() {
        return mNewCommentHeaderDataBean;
    }

    /**
     * Delivered by EventBus while the fragment is registered.
     */
    @Subscriber
    public void handleCommentReportEvent(TimeHolder holder) {
        if (holder == null) {
            return;
        }
        if (mNewCommentHeaderDataBean == null || mNewCommentHeaderDataBean.user == null) {
            return;
        }
        // The holder's timestamp field is compared with the comment author's user id, and only a
        // match logs the report-confirm event.
        if (mNewCommentHeaderDataBean.user.user_id != holder.timestamp) {/* 被举报的用户不是楼主*/
            return;
        }
        reportCommentReportConfirm();
    }

    /**
     * Logs the digg with the page context, using a fixed comment position and section and with_pic
     * set to "0".
     */
    private void reportCommentDiggEvent() {
        new EventCommentDigg()
                .enter_from(mEnterFrom)
                .category_name(mCategoryName)
                .group_source(mGroupId)
                .item_id(mItemId)
                .to_user_id(mAuthorUserId)
                .group_source("")
                .log_pb(mLogPb)
                .position("detail")
                .is_follow("")
                .comment_position("comment_detail")
                .comment_id(mCommentId)
                .with_pic("0")
                .section("right_side")
                .report();
    }

    /**
     * Logs the report tap for this comment, sent from onReportUser next to the generic
     * ReportEvent.
     */
    private void reportCommentReport() {
        new EventCommentReport()
                .enter_from(mEnterFrom)
                .category_name(mCategoryName)
                .group_id(mGroupId)
                .item_id(mItemId)
                .to_user_id(mAuthorUserId)
                .position("detail")
                .log_pb(mLogPb)
                .comment_position("comment_detail")
                .comment_id(mCommentId)
                .report();
    }

    /**
     * Logs a confirmed report; it runs only from handleCommentReportEvent when the reported user
     * is the comment author.
     */
    private void reportCommentReportConfirm() {
        new EventCommentReportConfirm()
                .enter_from(mEnterFrom)
                .category_name(mCategoryName)
                .group_id(mGroupId)
                .item_id(mItemId)
                .to_user_id(mAuthorUserId)
                .position("detail")
                .log_pb(mLogPb)
                .comment_position("comment_detail")
                .comment_id(mCommentId)
                .report();
    }

    /**
     * Logs entry into the liker list. Unlike the other events it carries no comment id.
     */
    final void reportCommentEnterDiggers() {
        new EventCommentEnterDiggers()
                .enter_from(mEnterFrom)
                .category_name(mCategoryName)
                .group_id(mGroupId)
                .item_id(mItemId)
                .to_user_id(mAuthorUserId)
                .position("detail")
                .log_pb(mLogPb)
                .comment_position("comment_detail")
                .report();
    }
}
