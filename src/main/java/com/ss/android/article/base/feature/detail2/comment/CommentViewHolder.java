/*
 * Binds one comment to a row of views and turns taps on them into integer action codes for a
 * EventCallback. createView inflates the layout and wires listeners, and it must run before
 * bindComment. bindComment fills the name, verified reason, badges, time, digg count, content and
 * forum tag, then appends one pooled TextView per second-floor reply plus a "more" row when
 * replyCount exceeds the loaded list. refresh takes those rows and the badge images back out into
 * the CardViewPool shared with other holders, and it is the step to take before binding again. The
 * state field keeps onClick, the reply span and the reply and expand listeners idle until the
 * first bind; those listeners read the holder's package fields to send codes 10, 11 and 12, and
 * MenuClickListener sends 9 or 14.
 */
package com.ss.android.article.base.feature.detail2.comment;

import com.ss.android.common.event.EventCallback;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.bytedance.article.common.utils.TTUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.frameworks.baselib.network.http.util.TaskInfo;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.constant.Constants;
import com.ss.android.article.base.feature.detail.model.CommentCell;
import com.ss.android.article.base.feature.detail2.config.DetailStyleConfig;
import com.ss.android.article.base.feature.detail2.config.DetailViewStyler;
import com.ss.android.article.base.feature.feed.Refreshable;
import com.ss.android.article.base.feature.feed.pool.CardViewPool;
import com.ss.android.article.base.feature.update.activity.CommentClickableSpan;
import com.ss.android.article.base.helper.UiUtils;
import com.ss.android.article.base.ui.EllipsisTextView;
import com.ss.android.article.base.ui.PaddedDrawableSpan;
import com.ss.android.article.base.ui.PriorityLinearLayout;
import com.ss.android.auto.config.upload.CloudUploadSettings;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.comment.CommentDiggHelper;
import com.ss.android.comment.action.CommentActionThread;
import com.ss.android.comment.action.model.CommentItem;
import com.ss.android.impression.ImpressionItem;
import com.ss.android.common.dialog.AlertDialogHelper;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.globalcard.ui.view.DiggLayout;
import com.ss.android.globalcard.ui.view.FloatingIndicator;
import com.ss.android.image.AsyncImageView;
import com.ss.android.image.AvatarImageLoader;
import com.ss.android.image.BaseImageManager;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.model.ForumLink;
import com.ss.android.model.SpipeItem;
import com.ss.android.newmedia.app.TimeFormatter2;
import com.ss.android.theme.ThemeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * View holder for one comment row in a detail page: binds a CommentCell into inflated views,
 * appends second-floor replies borrowed from a shared CardViewPool and routes clicks to a EventCallback
 * with integer action codes.
 */
public final class CommentViewHolder extends ImpressionItem implements OnClickListener, OnLongClickListener,
        Refreshable, EllipsisTextView.EllipsisStatusListener {

    final BaseImageManager cacheHelper;
    final AvatarImageLoader imageConfig;
    public TextView deleteView;
    /**
     * Chosen by the caller on each bind; when true, or in compact mode, tapping expandView unfolds
     * the text in place instead of sending code 8.
     */
    private boolean collapsed;
    private TimeFormatter2 appInfo;

    private ImageLoader imageLoader;
    public AppData app;

    /**
     * Pool shared with other holders; reply rows use key 0, and acquire may return null, in which
     * case a new TextView is made.
     */
    private CardViewPool<View> viewPool;
    /**
     * Read once in the constructor; it picks the digg drawables and the reply user color, so a
     * later theme switch does not reach this holder.
     */
    private boolean nightMode;
    private TextView authorTagView;

    /** Set to 1 once a comment has been bound; click handlers only react in that state. */
    int state;

    /**
     * Last bound comment; handlers dereference commentCell.comment, which is why they wait for
     * state 1.
     */
    public CommentCell commentCell;
    public Context context;
    public View rootView;
    final TaskInfo httpHelper;
    public TextView forumTag;

    public AsyncImageView avatarView;
    public TextView userNameView;
    public TextView quoteView;
    public ImageView quoteIcon;
    public PriorityLinearLayout badgeLayout;
    /** 顶踩view */
    public DiggLayout diggView;
    public TextView replyButton;
    public TextView timeView;
    public EllipsisTextView contentTextView;
    public SpipeItem spipeItem;
    public LinearLayout replyContainer;
    public TextView expandView;
    public View replyDivider;
    /**
     * Receives the action codes; when null, onClick returns at once and the helper listeners do
     * nothing.
     */
    EventCallback callback;
    /**
     * 13dp in pixels, the width handed to UiUtils.fillImageLayout for author badge images.
     */
    private final int imageWidth;
    /**
     * Set on each bind; decides whether the second long-press menu item is delete (code 9) or the
     * other entry (code 14).
     */
    boolean canDelete;
    private SpipeData spipeData;
    /**
     * Fixed at construction: reply rows are not added, the reply button shows no count and no
     * drawables, and expandView unfolds in place.
     */
    private boolean compactMode;
    private FloatingIndicator diggAnimation;
    private ColorFilter colorFilter;

    public CommentViewHolder(Context context, AvatarImageLoader imageConfig, FloatingIndicator diggAnimation, CardViewPool<View> viewPool, boolean compactMode) {
        this.context = context;
        this.viewPool = viewPool;
        this.diggAnimation = diggAnimation;
        this.app = AppData.getInstance();
        this.nightMode = AppData.isNightMode();
        this.colorFilter = TTUtils.getNightColorFilter();
        this.httpHelper = new TaskInfo();
        this.cacheHelper = new BaseImageManager(context);
        this.imageConfig = imageConfig;
        this.appInfo = TimeFormatter2.getInstance(context);
        this.spipeData = SpipeData.getInstance();
        this.imageWidth = (int) ViewUtils.dip2Px(this.context, 13.0f);
        this.compactMode = compactMode;
    }

    /**
     * Inflates without attaching, so the caller adds rootView to its parent; setTag(this) lets
     * code that only has the row view get back to this holder. It must run before bindComment,
     * which uses every view found here.
     */
    public final void createView(ViewGroup root) {
        // 插入view
        this.rootView = LayoutInflater.from(this.context).inflate(R.layout.sw, root, false);
        this.rootView.setTag(this);

        // 直接绑定view
        this.avatarView = (AsyncImageView) this.rootView.findViewById(R.id.auu);
        this.userNameView = (TextView) this.rootView.findViewById(R.id.auv);
        this.quoteView = (TextView) this.rootView.findViewById(R.id.auw);
        this.quoteIcon = (ImageView) this.rootView.findViewById(R.id.auy);
        this.badgeLayout = (PriorityLinearLayout) this.rootView.findViewById(R.id.a3n);
        this.timeView = (TextView) this.rootView.findViewById(R.id.st);
        this.diggView = (DiggLayout) this.rootView.findViewById(R.id.l);
        this.diggView.setTextColor(R.color.r7);
        this.diggView.updateDrawables(R.drawable.v5, R.drawable.jb, this.nightMode);
        this.diggView.setDrawablePadding(2.0f);
        this.replyButton = (TextView) this.rootView.findViewById(R.id.av2);
        // setReplyCount also clears these drawables on every bind.
        if (compactMode) {
            this.replyButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        this.contentTextView = (EllipsisTextView) this.rootView.findViewById(R.id.hv);
        // This holder's onStatusChanged shows expandView when the content is cut off.
        this.contentTextView.setOnEllipsisStatusChangeListener(this);
        this.forumTag = (TextView) this.rootView.findViewById(R.id.av0);

        this.expandView = (TextView) this.rootView.findViewById(R.id.av1);
        this.deleteView = (TextView) this.rootView.findViewById(R.id.qe);
        this.replyContainer = (LinearLayout) this.rootView.findViewById(R.id.av4);
        this.replyDivider = this.rootView.findViewById(R.id.av3);
        //头条作者
        this.authorTagView = (TextView) this.rootView.findViewById(R.id.auz);

        // Every tappable piece routes to onClick, which tells them apart by identity; the row and
        // the content text share the same long-press menu.
        this.avatarView.setOnClickListener(this);
        this.diggView.setOnClickListener(this);
        this.replyButton.setOnClickListener(this);
        this.contentTextView.setOnClickListener(this);
        this.forumTag.setOnClickListener(this);
        this.rootView.setOnClickListener(this);
        this.userNameView.setOnClickListener(this);
        this.expandView.setOnClickListener(this);
        this.deleteView.setOnClickListener(this);
        this.rootView.setOnLongClickListener(this);
        this.contentTextView.setOnLongClickListener(this);
        this.diggView.setDiggAnimationView(this.diggAnimation);

        DetailViewStyler.applyTextSize(5, this.userNameView);
        DetailViewStyler.applyTextColor(5, this.userNameView);
    }

    public final void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * Fills every view from comment.comment, and returns without touching anything when the cell
     * or its CommentItem is null, so the holder keeps showing the previous comment. Reply rows are
     * appended to replyContainer rather than replaced, so refresh has to run between two binds of
     * the same holder or the rows stack up.
     */
    public final void bindComment(SpipeItem spipeItem, CommentCell comment, boolean collapsed, boolean reportEvent,
            boolean canDelete) {
        if (comment == null || comment.comment == null) {
            return;
        }
        // From here on the click handlers may read commentCell.
        this.state = 1;

        this.spipeItem = spipeItem;
        this.commentCell = comment;
        this.collapsed = collapsed;

        this.canDelete = canDelete;

        CommentItem item = comment.comment;

        this.userNameView.setText(item.userName);
        // The verified reason shows only for verified users with a non-empty reason; the posted
        // HideQuoteRunnable runs after layout, when the quote's Layout can tell how much got cut.
        if (item.verified && !TextUtils.isEmpty(item.verifiedReason)) {
            quoteView.setVisibility(View.VISIBLE);
            quoteIcon.setVisibility(View.VISIBLE);
            quoteView.setText(item.verifiedReason);
            quoteView.post(new HideQuoteRunnable(this));
        } else {
            quoteView.setVisibility(View.GONE);
            quoteIcon.setVisibility(View.GONE);
        }
        // badge
        UiUtils.fillImageLayout(this.context, this.imageLoader, item.authorBadges, imageWidth, this.badgeLayout, this.viewPool,
                contentTextView.getResources().getDimensionPixelSize(R.dimen.c8));

        String time = item.formattedTime;
        // A non-empty media name shows the author tag and pushes the content 10dp down; otherwise
        // the padding is reset to 0, which matters when the row is rebound.
        if (StringUtils.isEmpty(item.mediaName)) {
            authorTagView.setVisibility(View.GONE);
            contentTextView.setPadding(0, 0, 0, 0);
        } else {
            authorTagView.setVisibility(View.VISIBLE);
            contentTextView.setPadding(0, (int) ViewUtils.dip2Px(context, 10.0f), 0, 0);
            String format = "「" + item.mediaName + "」头条号作者";
            authorTagView.setText(format);
        }
        // Falls back to formatting createTime, stored in seconds, as a relative time; for example,
        // 60 becomes 60000 ms.
        if (StringUtils.isEmpty(time)) {
            time = this.appInfo.formatRelativeTime(item.createTime * 1000L);
        }

        if (!StringUtils.isEmpty(time)) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(time + "  ");
        } else {
            timeView.setVisibility(View.GONE);
        }

        diggView.setText(UiUtils.formatCount(item.diggCount));
        diggView.setSelected(item.userDigg);

        // set comment content
        if (item.replyTo != null && !TextUtils.isEmpty(item.replyTo.replyText)
                && !TextUtils.isEmpty(item.replyTo.replyUserName)) {
            contentTextView.setText(item.text + "// @" + item.replyTo.replyUserName + ":" + item.replyTo.replyText);
        } else {
            contentTextView.setText(item.text);
        }

        // Compact mode passes 0, so the button reads just 回复 whatever the real count is.
        if (this.compactMode) {
            setReplyCount(0);
        } else {
            setReplyCount(item.replyCount);
        }
        // Undoes what an in-place expand may have left: the listener it detached is reattached and
        // the 8-line cap restored. requestLayout lets the text re-measure, so onStatusChanged can
        // show expandView again if the text is cut.
        expandView.setVisibility(View.GONE);
        contentTextView.setOnEllipsisStatusChangeListener(this);
        contentTextView.setMaxLines(8);
        contentTextView.requestLayout();

        // 删除按钮处理
        if (spipeData.isLogin() && spipeData.getUserId() == item.userId) {
            deleteView.setVisibility(View.VISIBLE);
        } else {
            deleteView.setVisibility(View.GONE);
        }

        // 如果有，就拼接二楼回复
        int mSubCommentIndex = CloudUploadSettings.getInstance(MainProcessApp.getAppContext()).fontSize.getValue().intValue();
        // The font-size setting is clamped to 0..3 because it indexes Constants.sizeSetSix and is
        // passed to DetailStyleConfig.getSubCommentFontSize; a stored 5 or -1 falls back to 0.
        if (mSubCommentIndex < 0 || mSubCommentIndex > 3) {
            mSubCommentIndex = 0;
        }

        DetailViewStyler.applyTextSizeWithFallback(4, contentTextView, Constants.sizeSetSix[mSubCommentIndex]);
        DetailViewStyler.applyTextColor(4, contentTextView);

        if (item.forumLink != null && !StringUtils.isEmpty(item.forumLink.text)) {
            ForumLink link = item.forumLink;
            this.forumTag.setText(link.text);
            this.forumTag.setVisibility(View.VISIBLE);

            // 数据上报逻辑
            if (reportEvent) {
                boolean concernOn = AppData.getInstance().isForumConcernEnabled();
                long forum = 0;
                if (!TextUtils.isEmpty(link.scheme)) {
                    try {
                        Uri uri = Uri.parse(link.scheme);
                        String value = uri.getQueryParameter(concernOn ? "cid" : "fid");
                        if (!StringUtils.isEmpty(value)) {
                            forum = Long.valueOf(value);
                        }
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }

                // The event label follows the same flag as the parameter name.
                String enterFrom = concernOn ? "concern_page" : "forum_detail";

                EventLogger.onEventWithValue(this.context, enterFrom, "show_detail_comment",
                    forum, item.groupId);
            }

        } else {
            this.forumTag.setVisibility(View.GONE);
        }

        // Nothing is added in compact mode or without loaded replies, and in that case the
        // container's visibility is left as it was.
        if (!this.compactMode && item.replyList != null && item.replyList.size() > 0) {
            List<CommentItem> replyCommentList = item.replyList;
            int replySize = replyCommentList.size();
            // replySize counts one extra slot for the "more" row when the server count exceeds the
            // loaded list; for example, 2 loaded of 5 gives 3, and the later check then adds the
            // row with ExpandClickListener.
            if (item.replyCount > replySize) {
                ++replySize;
            }

            // 这部分被反复调用。。
            for (int i = 0; i < replyCommentList.size(); i++) {
                CommentItem replyComment = replyCommentList.get(i);
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(replyComment.userName);
                // 官方
                if (replyComment.verified) {
                    // "[verified]" is placeholder text that the PaddedDrawableSpan draws over as
                    // the verified icon; the span covers exactly the placeholder characters from
                    // start to end.
                    int start = builder.length();
                    String verify = "[verified]";
                    int end = start + verify.length();
                    builder.append(verify);
                    Drawable verifyIcon = ContextCompat.getDrawable(this.context, R.drawable.k0);
                    verifyIcon.setBounds(0, 0, verifyIcon.getIntrinsicWidth(), verifyIcon.getIntrinsicHeight());
                    PaddedDrawableSpan span = new PaddedDrawableSpan(verifyIcon);
                    span.horizontalPadding = (int) ViewUtils.dip2Px(context, 1);
                    span.verticalPadding = (int) ViewUtils.dip2Px(context, 1);
                    if (builder.toString().length() >= end) {
                        builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                // 作者
                if (replyComment.isPgcAuthor > 0) {
                    int start = builder.length();
                    String host = "[author]";
                    int end = start + host.length();
                    builder.append(host);
                    Drawable hostIcon = ContextCompat.getDrawable(this.context, R.drawable.xl);
                    hostIcon.setBounds(0, 0, hostIcon.getIntrinsicWidth(), hostIcon.getIntrinsicHeight());
                    PaddedDrawableSpan span = new PaddedDrawableSpan(hostIcon);
                    span.horizontalPadding = (int) ViewUtils.dip2Px(context, 6);
                    span.verticalPadding = (int) ViewUtils.dip2Px(context, 1);
                    if (builder.toString().length() >= end) {
                        builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                builder.append(": ");
                int replyFontSize = DetailStyleConfig.getSubCommentFontSize(mSubCommentIndex);
                if (replyFontSize > 0) {
                    replyFontSize = DetailStyleConfig.getSubCommentFontSize(mSubCommentIndex);
                }
                // The user color comes from DetailStyleConfig for the night flag, falling back to
                // color c1 when it has none, and is applied at 14sp by the appearance span.
                ColorStateList replyColor = DetailStyleConfig.getSubCommentUserColorStateList(this.nightMode);
                if (replyColor == null) {
                    replyColor = android.support.v7.content.res.AppCompatResources.getColorStateList(context, R.color.c1);
                }
                TextAppearanceSpan apperanceSpan = new TextAppearanceSpan(null, 0, (int) ViewUtils.sp2px(this.context, 14f), replyColor,
                        null);
                builder.append(" ");
                // Bold covers the name, the icons and the separator, since it is set before the
                // reply text is appended; for name "u1" it spans 0 to 5 ("u1" plus ": " plus " ").
                builder.setSpan(new StyleSpan(Typeface.BOLD), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(replyComment.text);
                // The appearance span and the click span cover the whole line, so every character
                // of the row lies inside CommentClickSpan.
                builder.setSpan(apperanceSpan, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new CommentClickSpan(replyComment), 0, builder.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Key 0 matches the key refresh uses to release these rows; a null from an empty
                // pool means a fresh TextView.
                TextView v = (TextView) viewPool.acquire(0);
                if (v == null) {
                    v = new TextView(this.context);
                }

                v.setOnClickListener(new ReplyClickListener(this));
                v.setText(builder);
                // The touch method only reacts to CommentClickSpan, and ReplyClickListener looks
                // for this method before deciding whether a tap counts as a row tap.
                v.setMovementMethod(new CommentClickableSpan.SpanTouchMethod<>(0, CommentClickSpan.class));
                DetailViewStyler.applyTextSizeWithFallback(6, v, 15);
                DetailViewStyler.applyTextColorWithFallback(6, v,
                        ContextCompat.getColor(this.context, R.color.ri));
                v.setEllipsize(TextUtils.TruncateAt.END);
                v.setMaxLines(3);
                // These explicit size and color calls come after the DetailViewStyler calls, so
                // they replace whatever size and color those set on the view.
                v.setTextSize(14f);
                v.setTextColor(Color.parseColor("#333333"));
                v.setLineSpacing(ViewUtils.dip2Px(context, 3f), 1.0f);
                UiUtils.applyEllipsis(v);
                int replyMargin = (int) ViewUtils.dip2Px(context, 5);
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // topMargin is in raw pixels, not dp.
                params.topMargin = 8;
                replyContainer.addView(v, params);
            }

            // 一旦超过规定个数
            if (replySize > replyCommentList.size()) {
                // The "more" row comes from the same pool key, so refresh releases it along with
                // the reply rows.
                TextView v = (TextView) viewPool.acquire(0);
                if (v == null) {
                    v = new TextView(this.context);
                }
                v.setText(R.string.hv);
                DetailViewStyler.applyTextSizeWithFallback(8, v, 15);
                DetailViewStyler.applyBackgroundColorWithFallback(v,
                            android.support.v7.content.res.AppCompatResources.getColorStateList(this.context, R.color.ch).getDefaultColor());

                v.setOnClickListener(new ExpandClickListener(this));

                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                v.setTextSize(14f);
                params.topMargin = 6;
                replyContainer.addView(v, params);
            }

            // The container and divider are only made visible here; refresh hides them again.
            DetailViewStyler.applyBackground(replyContainer);
            replyContainer.setVisibility(View.VISIBLE);
            replyDivider.setVisibility(View.VISIBLE);
        }
        String avatarUrl = item.avatarUrl;
        this.avatarView.setUrl(avatarUrl);
    }

    /**
     * Counts from 10000 up show in units of 万 with one decimal: 25000 gives "2.5万条回复". Counts from
     * 1 to 9999 give "N条回复", and zero or less leaves plain 回复.
     */
    public final void setReplyCount(int replyCount) {
        // Any compound drawables on the reply button are removed on every call.
        this.replyButton.setCompoundDrawables(null, null, null, null);
        String replyCountStr = "回复";
        if (replyCount >= 10000) {
            double count = replyCount;
            count = (count * 1.0d) / (10000 * 1.0d);
            String replyCountTemp = String.format("%.1f", count);
            // A trailing '0' means a whole number, so the last two characters, separator and zero,
            // are dropped: 30000 goes from "3.0" to "3万条回复", and 99999 rounds to "10.0" and ends
            // as "10万条回复".
            if ('0' == replyCountTemp.charAt(replyCountTemp.length() - 1)) {
                replyCountTemp = replyCountTemp.substring(0, replyCountTemp.length() - 2);
                replyCountStr = replyCountTemp + "万条回复";
            } else {
                replyCountStr = replyCountTemp + "万条回复";
            }

        } else if (replyCount > 0) {
            replyCountStr = String.valueOf(replyCount) + "条回复";
        }
        replyButton.setText(replyCountStr);
    }

    /**
     * Matches the clicked view by identity and forwards a code: avatar 1, reply 3, forum tag 4,
     * row 5, content 6, user name 7, expand 8, delete 9. Digg is handled here instead. Each branch
     * waits for state 1, so commentCell is set.
     */
    @Override
    public final void onClick(View v) {
        if (callback == null) {
            return;
        }

        if (v == avatarView) {
            if (state == 1) {
                long userId = commentCell.comment.userId;
                callback.onCallback(1, v, this);
            }
        } else if (v == userNameView) {
            if (state == 1) {
                long userId = commentCell.comment.userId;
                callback.onCallback(7, v, this);
            }
        } else if (v == expandView) {
            if (state == 1) {
                // 折叠需要回到第一页了
                if (collapsed || this.compactMode) {
                    // Unfolds in place with unlimited lines, and drops the ellipsis listener so
                    // onStatusChanged cannot show expandView again; bindComment restores both.
                    contentTextView.setMaxLines(Integer.MAX_VALUE);
                    contentTextView.setOnEllipsisStatusChangeListener(null);
                    contentTextView.requestLayout();
                    expandView.setVisibility(View.GONE);
                } else {
                    callback.onCallback(8, v, this);
                }
            }
        } else if (v == diggView) {
            if (state == 1) {
                long groupId = this.spipeItem != null ? this.spipeItem.mGroupId : 0L;
                long commentId = commentCell.comment.commentId;
                EventLogger.onEventWithValue(this.context, "comment", "digg_button", groupId, commentId);
                CommentDiggHelper.getInstance().onDigg();
                // A second digg only shows a toast and logs an event; there is no undo.
                if (commentCell.comment.userDigg) {
                    ToastUtils.showToastResWithIcon(this.context, R.string.y0, R.drawable.yl);
                    EventLogger.onEvent(this.context, "comment", "already_digg");
                    return;
                }
                // The flag and count change locally before any request, and the request starts
                // only when the network is up, so offline the row still shows the new count, for
                // example 7 becoming 8.
                commentCell.comment.userDigg = true;
                commentCell.comment.diggCount++;
                if (NetworkUtils2.isNetworkAvailable(this.context)) {
                    CommentActionThread action = new CommentActionThread(this.context, "digg", commentCell.comment,
                            commentCell.comment != null ? commentCell.comment.groupId : -1L);
                    action.start();
                }
                diggView.setText(UiUtils.formatCount(commentCell.comment.diggCount));
                diggView.onDiggClick();
            }
        } else if (v == replyButton) {
            if (state == 1) {
                long commentId = commentCell.comment.commentId;
                EventLogger.onEvent(this.context, "comment", "click_reply");
                callback.onCallback(3, v, this);
            }
        } else if (v == contentTextView) {
            if (state == 1) {
                callback.onCallback(6, v, this);
            }
        } else if (v == rootView) {
            if (state == 1) {
                callback.onCallback(5, v, this);
            }
        } else if (v == forumTag) {
            if (state == 1) {
                callback.onCallback(4, v, this);
            }
        } else if (v == this.deleteView) {
            if (state == 1) {
                callback.onCallback(9, v, this);
            }
        }
    }

    public final void setCallback(EventCallback callback) {
        this.callback = callback;
    }

    /**
     * Undoes what bindComment appended, but only once something was bound. Reply and "more" rows
     * go back to the pool under key 0 after their listener, text, movement method and line spacing
     * are reset to defaults, so the next holder that acquires one starts from default settings;
     * then the badge images are removed through UiUtils.
     */
    @Override
    public final void refresh() {
        if (state == 1) {
            if (this.replyContainer.getVisibility() == View.VISIBLE) {
                TextView view;
                // bind在动态插入，release的顺序应该反过来
                for (int i = this.replyContainer.getChildCount() - 1; i >= 0; --i) {
                    view = (TextView) this.replyContainer.getChildAt(i);
                    view.setOnClickListener(null);
                    view.setText("");
                    view.setMovementMethod(null);
                    view.setLineSpacing(0F, 1F);
                    // 移除回复的回应事件
                    ViewTreeObserver.OnPreDrawListener listener = (ViewTreeObserver.OnPreDrawListener) view.getTag(R.id.bk);
                    if (listener != null) {
                        view.getViewTreeObserver().removeOnPreDrawListener(listener);
                    }
                    this.replyContainer.removeView(view);
                    this.viewPool.release(0, view);
                }
                this.replyContainer.setVisibility(View.GONE);
                this.replyDivider.setVisibility(View.GONE);
            }
            UiUtils.removeImagesFrom(this.badgeLayout, 3, this.imageLoader, viewPool);
        }
    }

    @Override
    public final void onStatusChanged(boolean ellipsized) {
        expandView.setVisibility(ellipsized ? View.VISIBLE : View.GONE);
    }

    /**
     * Shared by the row and the content text. It builds a two-item dialog whose index 0
     * MenuClickListener treats as copy; index 1 is delete when canDelete is set and the other
     * action otherwise. It does not check state, so the dialog appears even before a bind.
     */
    @Override
    public final boolean onLongClick(View v) {
        AlertDialogHelper.CommonDialogBuilder alert = ThemeHelper.newDialogBuilder(context);
        alert.setTitle(R.string.hk);
        ArrayList<String> items = new ArrayList<>();
        items.add(context.getString(R.string.hj));

        if (this.canDelete) {
            items.add(context.getString(R.string.xc));
        } else {
            items.add(context.getString(R.string.ch));
        }

        alert.setItems(items.toArray(new String[items.size()]), new MenuClickListener (this, v));
        alert.setCancelable(true);

        alert.show();
        // Returns true, so the event is consumed and the click does not also fire on release.
        return true;
    }

    /**
     * Carries one reply's CommentItem, so code 12 tells the callback which reply was tapped
     * through the extra argument; taps are ignored before a bind or without a callback.
     */
    private class CommentClickSpan extends ClickableSpan {
        private CommentItem comment;

        public CommentClickSpan(CommentItem comment) {
            this.comment = comment;
        }

        @Override
        public void onClick(View v) {
            if (state == 1 && callback != null) {
                callback.onCallback(12, v, CommentViewHolder.this, this.comment);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // keep the appearance from the other spans, no link styling
        }
    }

}
