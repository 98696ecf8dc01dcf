/*
 * Binds one update feed row. The constructor finds each child view in the given row view and
 * attaches listener objects; each listener keeps a back reference to this holder and reads its
 * item, callback and flags when it fires. bind fills the views from an UpdateHolder wrapper and
 * stores both the wrapper and its item, so every listener acts on whatever was bound last. The
 * span callbacks handle taps on users and comments inside rendered text. updateDiggCount is the
 * shared path a digg tap takes to refresh the label, play the animation and notify the callback.
 */
package com.ss.android.article.base.feature.update.comment;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.feed.pool.CardViewPool;
import com.ss.android.article.base.feature.update.activity.CommentClickableSpan;
import com.ss.android.article.base.feature.update.activity.UpdateDetailActivity;
import com.ss.android.article.base.feature.update.cache.UpdateItemCache;
import com.ss.android.article.base.feature.update.model.Comment2;
import com.ss.android.article.base.feature.update.model.Notice;
import com.ss.android.article.base.feature.update.model.UpdateFeedItem;
import com.ss.android.article.base.feature.update.model.UpdateHolder;
import com.ss.android.article.base.feature.update.model.UserProfile;
import com.ss.android.article.base.helper.UiUtils;
import com.ss.android.article.base.link.LinkActionListener;
import com.ss.android.article.base.link.LinkSpan;
import com.ss.android.article.base.ui.EllipsisTextView;
import com.ss.android.article.base.ui.PriorityLinearLayout;
import com.ss.android.article.base.ui.WatermarkImageView;
import com.ss.android.article.common.Pools;
import com.ss.android.article.common.entity.state.FeedState;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.auto.config.upload.CloudUploadSettings;
import com.ss.android.autoprice.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.globalcard.ui.view.DiggLayout;
import com.ss.android.globalcard.ui.view.FloatingIndicator;
import com.ss.android.image.AsyncImageView;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.impression.ImpressionItem;
import com.ss.android.newmedia.app.TimeFormatter2;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements the span listener so that taps on users and comments inside comment text come back to
 * this holder.
 */
public final class UpdateItemHolder extends ImpressionItem implements CommentClickableSpan.SpanClickListener {

    /**
     * Sizes in sp, indexed by the font size level through getTextSizeForLevel.
     */
    private static int[] textSizes = new int[]{16, 14, 18, 20};
    private static int[] smallTextSizes = new int[]{14, 12, 16, 18};
    public boolean isDigged = false;
    private final int[] screenLocation = new int[2];
    public UpdateFeedItem item;
    private int textSizeMode;
    boolean hasSecondText;
    int imageSize;
    boolean isTopicFeed;
    private ImageLoader imageLoader;
    int position;
    UpdateItemManager replyHelper;
    String logTag;
    final CommentClickableSpan.SpanClickListener selfListener;
    /**
     * The click listeners and updateDiggCount check this for null, but onSpanCommentClick calls it
     * directly, so a holder that receives comment taps needs a non-null callback.
     */
    final Callback2 callback;
    TextView nameView;
    PriorityLinearLayout imageContainer;
    TextView descView;
    TextView timeView;
    /**
     * The wrapper passed to the last bind; onSpanCommentMoreClick hands it on to the detail
     * screen.
     */
    public UpdateHolder<UpdateFeedItem> itemWrapper;
    final View.OnClickListener diggClickListener = new DiggClickListener(this);
    final View.OnClickListener detailClickListener = new ReplyClickListener(this);
    final View.OnClickListener avatarClickListener = new AvatarClickListener(this);
    final View.OnClickListener nameClickListener = new NameClickListener(this);
    final View.OnClickListener shareClickListener = new ShareClickListener(this);
    final View.OnLongClickListener copyLongClickListener = new CopyLongClickListener(this);
    final EllipsisTextView.EllipsisStatusListener ellipsisListener = new ExpandAllToggleListener(this);
    TextView tipView;
    TextView sourceView;
    DiggLayout diggLayout;
    private String pageSource;
    private String explicitDesc;
    FloatingIndicator diggAnimationView;
    View titleArea;
    ImageView shareView;
    View bottomArea;
    AsyncImageView avatarView;
    ImageView badgeView;
    /**
     * The constructor sets this to true; together with isTopicFeed it picks the share flags and
     * the link event label.
     */
    boolean isUpdateList;
    View contentArea;
    LayoutInflater inflater;
    EllipsisTextView contentView;
    TextView expandAllView;
    SpipeData session;
    AppData appContext;
    Activity activity;
    View tipArea;
    TextView replyButton;
    View dividerView;
    private CardViewPool<View> imagePool;
    /**
     * Shared flag, read once per bind to set isDigged.
     */
    AtomicBoolean diggState;
    boolean isRecycled = false;
    Resources resources;
    Pools.Pool<WatermarkImageView> watermarkPool;
    Pools.Pool<RelativeLayout> relativeLayoutPool;
    TimeFormatter2 timeFormatter;
    /**
     * 字体大小等级，作为 textSizes 的下标
     */
    int fontSize;
    /**
     * Selects the share dialog style used by the share button.
     */
    boolean isShareMode;
    private LinkActionListener spanListener;


    /**
     * Receives the row actions that the holder hands on instead of finishing itself.
     */
    public interface Callback2 {

        /**
         * Gets a notice built from a tapped comment when the signed-in user is not its author.
         */
        void onCommentAction(Notice notice);

        /**
         * 头像或用户名点击回调
         */
        void onSpanItemClick(UserProfile user, String clickAction);

        /**
         * Called when digg count is updated. (Click by user)
         */
        void onDiggUpdated(Notice notice);
    }


    /**
     * titleArea, nameView, avatarView, diggLayout, contentView and the shareView passed in get
     * listeners right away, so each must be non-null, and the row view must contain those ids.
     */
    public UpdateItemHolder(Activity activity, View convertView, Callback2 callback2,
                            FloatingIndicator diggAnimationView, int position, String logTag,
                            AtomicBoolean diggState, boolean isTopicFeed, ImageView shareView) {
        this.callback = callback2;
        this.session = SpipeData.getInstance();
        this.appContext = AppData.getInstance();
        this.activity = activity;
        this.resources = activity.getResources();
        timeFormatter = new TimeFormatter2(activity);
        fontSize = CloudUploadSettings.getInstance(MainProcessApp.getAppContext()).fontSize.getValue();

        selfListener = this;
        hasSecondText = false;
        this.position = position;
        this.logTag = logTag;
        fontSize = CloudUploadSettings.getInstance(MainProcessApp.getAppContext ()).fontSize.getValue();
        this.diggState = diggState;
        this.isUpdateList = true;
        this.replyHelper = UpdateItemManager.getInstance(activity);
        this.relativeLayoutPool = null;

        this.isTopicFeed = isTopicFeed;
        this.diggAnimationView = diggAnimationView;
        this.shareView = shareView;
        this.watermarkPool = new Pools.SimplePool<WatermarkImageView>(9);
        this.inflater = LayoutInflater.from(activity);
        // Pixel size that bind gives the badge beside the avatar.
        this.imageSize = activity.getResources().getDimensionPixelSize(R.dimen.kb);


        titleArea = convertView.findViewById(R.id.k4);
        avatarView = convertView.findViewById(R.id.yj);
        badgeView = convertView.findViewById(R.id.b2g);
        tipView = convertView.findViewById(R.id.b_7);
        diggLayout = convertView.findViewById(R.id.b_d);
        // The digg layout plays its animation through the floating indicator supplied by the list.
        diggLayout.setDiggAnimationView(diggAnimationView);
        contentArea = convertView.findViewById(R.id.b9w);
        nameView = convertView.findViewById(R.id.b_9);
        expandTextView = convertView.findViewById(R.id.auw);
        expandIcon = convertView.findViewById(R.id.auy);
        imageContainer = convertView.findViewById(R.id.b_8);
        descView = convertView.findViewById(R.id.b__);
        tipArea = convertView.findViewById(R.id.b_a);
        timeView = convertView.findViewById(R.id.ajv);
        sourceView = convertView.findViewById(R.id.b_c);
        replyButton = convertView.findViewById(R.id.b_b);
        dividerView = convertView.findViewById(R.id.lc);
        contentView = convertView.findViewById(R.id.hv);
        expandAllView = convertView.findViewById(R.id.av1);
        bottomArea = convertView.findViewById(R.id.b9z);

        // Taps on the title and on the content share the reply listener; a long press on the
        // content opens the copy dialog instead.
        titleArea.setOnClickListener(detailClickListener);
        nameView.setOnClickListener(nameClickListener);
        avatarView.setOnClickListener(avatarClickListener);
        shareView.setOnClickListener(shareClickListener);
        diggLayout.setOnClickListener(diggClickListener);

        contentView.setOnLongClickListener(copyLongClickListener);
        contentView.setOnClickListener(detailClickListener);


        if (hasSecondText) {
            contentView.setOnEllipsisStatusChangeListener(ellipsisListener);
            expandAllView.setOnClickListener(detailClickListener);
        }

    }

    public final void setTextSizeMode(int textSizeMode) {
        this.textSizeMode = textSizeMode;
    }

    public final void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * Every event goes under the logTag given at construction.
     */
    void logEvent(String tag) {
        EventLogger.logEvent(activity, logTag, tag);
    }

    public final void setExplicitDesc(String explicitDesc) {
        this.explicitDesc = explicitDesc;
    }

    public final void setPageSource(String mSource) {
        pageSource = mSource;
    }

    /**
     * A null wrapper or item leaves the previous binding untouched, including item and
     * itemWrapper.
     */
    public final void bind(UpdateHolder<UpdateFeedItem> newWrapper) {
        if (newWrapper == null || newWrapper.item == null) {
            return;
        }
        // Snapshot taken before anything changes; it decides isDigged at the end.
        boolean diggState = this.diggState.get();
        itemWrapper = newWrapper;
        UpdateFeedItem item = newWrapper.item;
        this.item = item;
        // A cached entry can only raise userDigg to true; a missing or invisible entry keeps the
        // item's own flag.
        FeedState state = UpdateItemCache.getInstance().items.get(item.itemId);
        if (state != null && state.visible) {
                if (null != item) {
                    item.userDigg = state.visible;
                }
        }
        if (item.user != null) {
            avatarView.setUrl(item.user.avatarUrl);
        }

        // badge beside the avatar, only in topic feeds
        boolean isBadge = false;
        // Example: in a topic feed, a user with role 1 gets the badge; the same user in another
        // feed does not.
        if (isTopicFeed && item.user != null && item.user.role == 1) {
            isBadge = true;
        }

        ViewUtils.setVisibility(badgeView, isBadge ? View.VISIBLE : View.GONE);
        if (isBadge) {
            ViewUtils.setLayoutSize(badgeView, imageSize, -3);
            // The bottom margin is -5.5dp converted to pixels for this activity.
            ViewUtils.setMargins(badgeView, -3,
                    -3, 0,
                    (int) ViewUtils.dpToPx(this.activity, -5.5f));
            badgeView.setImageResource(R.drawable.a7b);
        }
        // A non-empty reason shows as a tip and hides the time-and-source row; otherwise the tip
        // hides and the time shows, with the device model when it has one.
        if (!StringUtils.isEmpty(newWrapper.reason)) {
            ViewUtils.setVisibility(tipView, View.VISIBLE);
            tipView.setText(newWrapper.reason);
            ViewUtils.setVisibility(tipArea, View.GONE);
        } else {
            ViewUtils.setVisibility(tipArea, View.VISIBLE);
            ViewUtils.setVisibility(tipView, View.GONE);
            if (!StringUtils.isEmpty(item.deviceModel)) {
                ViewUtils.setVisibility(sourceView, View.VISIBLE);
                sourceView.setText(item.deviceModel);
            } else {
                ViewUtils.setVisibility(sourceView, View.GONE);
            }
            // createTime is multiplied by 1000L before formatting, e.g. 60 becomes 60000.
            timeView.setText(timeFormatter.formatRelativeTime(item.createTime * 1000L));
        }

        // Runs before fillImageLayout further down, which puts the user's author badges into this
        // same container.
        UiUtils.removeImagesFrom(imageContainer, 3, imageLoader, imagePool);

        if (item.user != null) {
            nameView.setText(item.user.screenName);
            
            // Verified users with a reason get the reason line and its icon. The runnable is
            // posted so it runs after layout, when line and ellipsis data exist, and it may hide
            // the line again.
            if(item.user.userVerified && !TextUtils.isEmpty(item.user.verifiedReason)) {
                expandTextView.setVisibility(View.VISIBLE);
                expandIcon.setVisibility(View.VISIBLE);
                expandTextView.setText(item.user.verifiedReason);
                expandTextView.post(new HideEllipsisRunnable(this));
            } else {
                expandTextView.setVisibility(View.GONE);
                expandIcon.setVisibility(View.GONE);
            }
            
            UiUtils.fillImageLayout(activity, imageLoader, item.user.authorBadges,
                    (int) ViewUtils.dpToPx(activity, 13), imageContainer, imagePool,
                    activity.getResources().getDimensionPixelSize(R.dimen.c8));
        }
        // An explicit description given by the opener replaces the item's own action text.
        String desc = !StringUtils.isEmpty(explicitDesc) ? explicitDesc : item.actionDesc;
        if (!StringUtils.isEmpty(desc)) {
            ViewUtils.setVisibility(descView, View.VISIBLE);
            descView.setText(desc);
        } else {
            ViewUtils.setVisibility(descView, View.GONE);
        }
        // The link handler is created for the first item with content and reused by later binds.
        if (!StringUtils.isEmpty(item.content)) {
            if (spanListener == null) {
                spanListener = new WebLinkClickHandler(this, activity);
            }
            contentView.setText(TextUtils.concat(LinkSpan.linkify(activity, item.content, spanListener)), TextView.BufferType.SPANNABLE);
            // The link touch method lets taps on linkified spans reach spanListener.
            contentView.setMovementMethod(new LinkSpan.LinkTouchMethod(activity));
            ViewUtils.setVisibility(contentView, View.VISIBLE);
        } else {
            ViewUtils.setVisibility(contentView, View.GONE);
        }

        diggLayout.setSelected(item.userDigg);
        // A count of zero shows a fixed string instead of a number; any other count is formatted.
        if (item.diggCount == 0) {
            diggLayout.setText(R.string.a34);
        } else {
            diggLayout.setText(ViewUtils.formatCount(item.diggCount));
        }


        // isDigged copies the snapshot taken at the start of bind.
        if (!diggState) {
            this.isDigged = false;
        } else {
            this.isDigged = true;
        }

        // The size chosen for the content is also used for the expand-all label when hasSecondText
        // is set.
        int expandAllTextSize = getTextSizeForLevel(fontSize);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, expandAllTextSize);


        // hasSecondText is false after construction, so the content shows every line with no
        // ellipsis.
        if (!hasSecondText) {
            contentView.setMaxLines(Integer.MAX_VALUE);
            contentView.setEllipsize(null);
        } else {
            expandAllView.setTextSize(TypedValue.COMPLEX_UNIT_SP, expandAllTextSize);
        }

    }

    /**
     * Example: level 2 gives 18 and level 1 gives 14; a level of -1 or 4 falls back to index 0 and
     * gives 16.
     */
    private static int getTextSizeForLevel(int level) {
        if (level < 0 || level >= textSizes.length) {
            level = 0;
        }
        return textSizes[level];
    }

    @Override
    public final void onSpanUserClick(UserProfile user, int type) {

        if (activity == null || user == null || user.userId <= 0) {
            return;
        }

        if (type == 1) {
            if(session.isLogin()) {
                logEvent("click_digger");
            }else {
                logEvent("logoff_click_digger");
            }
        } else if (type == 2) {
            if(session.isLogin()) {
                logEvent("click_replier");
            }else {
                logEvent("logoff_click_replier");
            }
        }
    }

    /**
     * Replaces any earlier listener on the reply button.
     */
    public final void setMoreClickListener(View.OnClickListener listener) {
        replyButton.setOnClickListener(listener);
    }

    public final void setReplyVisible(boolean visible) {
        if (visible) {
            replyButton.setVisibility(View.VISIBLE);
        } else {
            replyButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onSpanCommentClick(long id, UserProfile user, Comment2 comment) {
        if (session != null && session.isLogin() && session.getUserId() == comment.user.mUserId) {
            replyHelper.showReplyConfirm(activity, item, comment, position);
        } else {
            // 创建notice通知
            Notice notice = new Notice(id, user, comment, "");
            callback.onCommentAction(notice);
        }
    }

    @Override
    public final void onSpanCommentMoreClick(long itemId) {
        // 登录检测
        if (!session.isLogin()) {
            logEvent("logoff_click_all_comments");

            Bundle bundle = null;
            SpipeData.openAuthActivity(activity, bundle);
            return;
        }
        logEvent("click_all_comments");
        
        UpdateDetailActivity.launchWithHolder(activity, itemId, itemWrapper, position);
    }

    /**
     * oldState true means the item was already digged: the notice is marked deleted and no
     * animation plays. Example: oldState false and newCount 5 give the label 5, one animation and
     * deleted false. The callback is told in both cases; with no callback, nothing changes at all.
     */
    void updateDiggCount(Notice notice, boolean oldState, int newCount) {
        if (callback == null) {
            return;
        }
        notice.deleted = oldState;
        diggLayout.setText(ViewUtils.formatCount(newCount));
        if (!notice.deleted) {
            diggLayout.onDiggClick();
        }
        callback.onDiggUpdated(notice);
    }
    /**
     * The verified-reason line and its icon, found in the constructor and hidden by
     * HideEllipsisRunnable when too little of the text fits.
     */
    TextView expandTextView;
    ImageView expandIcon;
}
