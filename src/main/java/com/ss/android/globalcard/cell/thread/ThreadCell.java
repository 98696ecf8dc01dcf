/*
 * Binds the shared parts of a thread-style feed card from a MotorThreadCellModel onto a
 * ThreadViewHolder: content text with link and activity-tag logging, time label, follow button,
 * digg, comment count, inline comment list, recommended users and the dislike area. Concrete
 * subclasses supply the holder, whose abstract getters map their layout's views, and the content
 * type used in log events. Most tappable views are wired to the shared item click listener, so one
 * handler receives the taps. handleAction lets outside code push a numbered action that re-renders
 * only the affected parts. Follow changes are written back into the model so later full binds show
 * the same state.
 */
package com.ss.android.globalcard.cell.thread;

import android.databinding.ViewDataBinding;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.holder.DriversPicItem;
import com.ss.android.globalcard.holder.UgcArticleItem;
import com.ss.android.globalcard.holder.UgcVideoItem;
import com.ss.android.globalcard.binding2.BindingViewHolder;
import com.ss.android.globalcard.simplemodel.MotorThreadCellModel;
import com.ss.android.globalcard.ui.view.PostTextView;
import com.ss.android.globalcard.ui.view.TopCommentView;
import com.ss.android.globalcard.ui.view.VpRecommendUsers;
import com.ss.android.globalcard.util.ClickCallbackKeys;
import com.ss.android.globalcard.util.LinkTouchMovementMethod;
import com.ss.android.globalcard.util.RelativeTimeFormatter;
import com.ss.android.globalcard.util.SpanTextHelper;
import com.ss.android.globalcard.util.TextSizeHelper;
import com.ss.android.utils.touch.TouchAreaUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Subclasses must provide getContentType, which is logged as content_type on link taps, and may
 * override getExtraText to add text to the content span.
 */
public abstract class ThreadCell<T extends MotorThreadCellModel> extends FeedTextAdapter<T> {

    public ThreadCell(T model, boolean showLocalRead) {
        super(model, showLocalRead);
        // Passes two click settings to the base adapter: double-click handling is turned off and
        // the minimum click interval is set to 800.
        setDisableDoubleClick(true);
        setMinClickInterval(800);
    }

    @Override
    protected void setupFontSize(TextView textView) {
        TextSizeHelper.setTextSizeIfPositive(textView, GlobalCardModuleCallbacks.getAppDataCallback().getIntValue("ugc"));
    }

    @Override
    public void attached(RecyclerView.ViewHolder holder) {
        super.attached(holder);
        if (holder instanceof ThreadViewHolder && mModel != null) {
            ThreadViewHolder viewHolder = (ThreadViewHolder) holder;
            if (viewHolder.binding == null) {
                return;
            }
            bindTime(viewHolder);
        }
    }

    /**
     * Applies one numbered action to an already bound holder and re-renders only the views it
     * concerns; unknown codes do nothing and a holder without a binding is ignored. The follow
     * actions pass fromNet true to updateFollowButton.
     */
    protected final void handleAction(ThreadViewHolder holder, int action) {
        if (holder == null || holder.binding == null) {
            return;
        }
        // 104：新增评论
        if (action == 104) {
            // The model count is bumped before bindCommentCount formats it, so 9 becomes 10 before
            // the label is redrawn; the inline list is then re-bound from the model's
            // comment_list.
            mModel.comment_count++;
            bindCommentCount(holder);
            bindComments(holder);
        } else {
            switch (action) {
                // 刷新时间
                case 100:
                    bindTime(holder);
                    break;
                // 点赞
                case 101:
                    bindDigg(holder);
                    // The animation flag is a one-shot request: it is cleared after playing, so a
                    // later action 101 only refreshes count and selected state unless the flag is
                    // set again.
                    if (mModel.digg_animation) {
                        ClickCallbackKeys.playDiggAnimation(holder.getDiggIconView());
                        mModel.digg_animation = false;
                    }
                    break;

                // 展示推荐用户
                case 115:
                    // The container is made visible first, but bindRecommendUsers hides it again
                    // when the model has no users; bindDislike must run last because it reads the
                    // container's visibility to decide on the dislike tag.
                    UiUtils.setVisibilityIfChanged(holder.getRecommendUsersContainer(), View.VISIBLE);
                    bindRecommendUsers(holder, true);
                    bindDislike(holder);
                    break;
                // 收起推荐用户
                case 116:
                    // Only the recommended-users view is told to animate out; the container's
                    // visibility and the model are not changed here.
                    if (holder.getRecommendUsersView() != null) {
                        holder.getRecommendUsersView().animateHide();
                    }
                    break;
                // 刷新评论列表
                case 111:
                    // Refreshes the existing rows in place rather than re-binding; nothing happens
                    // when the model has no comments or the layout has no comment list.
                    if (mModel != null && mModel.comment_list != null && !mModel.comment_list.isEmpty()
                            && holder.getCommentListView() != null) {
                        holder.getCommentListView().refreshItems();
                    }
                    break;
                // 关注中
                case 114:
                    // State 2 disables the button and shows the animated loading view; the next
                    // two codes map to states 0 and 1.
                    updateFollowButton(holder, 2, true);
                    break;
                // 未关注
                case 113:
                    updateFollowButton(holder, 0, true);
                    break;
                // 已关注
                case 112:
                    updateFollowButton(holder, 1, true);
                    break;
                // 按当前关注状态刷新
                case 117:
                    try {
                        // The user id is a string parsed to a long for the favored lookup; a
                        // non-numeric id or a null user_info throws into the catch below, leaving
                        // the button and recommended users unchanged.
                        if (GlobalCardModuleCallbacks.getUserActionCallback().isFavored(Long.parseLong(mModel.user_info.userId))) {
                            updateFollowButton(holder, 1, true);
                        } else {
                            updateFollowButton(holder, 0, true);
                        }
                        if (holder.getRecommendUsersView() != null) {
                            holder.getRecommendUsersView().animateHide();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds the spanned content from the model's content, getExtraText, activity label and rich
     * spans, with two logging callbacks; does nothing when the layout has no content view.
     */
    protected void bindContent(ThreadViewHolder holder) {
        if (holder != null && holder.getContentView() != null) {
            // Runs when a link in the content is tapped and logs a timed ugc_content_super_link
            // event; the model is read at tap time, and req_id and channel_id are added only when
            // log_pb exists.
            ClickCallbackKeys.LinkClickCallback callback = linkUrl -> {
                if (mModel == null) {
                    return;
                }
                Map<String, String> extra = new HashMap<>();
                extra.put("page_id", GlobalStatManager.getCurPageId());
                extra.put("group_id", mModel.thread_id);
                extra.put("content_type", ThreadCell.this.getContentType());
                extra.put("sub_tab", GlobalStatManager.getCurSubTab());
                if (mModel.log_pb != null) {
                    extra.put("req_id", mModel.log_pb.imprId);
                    extra.put("channel_id", mModel.log_pb.channel_id);
                }
                extra.put("url", linkUrl);
                GlobalCardModuleCallbacks.getEventCallback().logEventTimed("ugc_content_super_link", "103496", extra);
            };
            // Logs a tap on the activity tag with the label's concern id and name, and logs
            // nothing if the model or label is null by then.
            ClickCallbackKeys.ActivityTagCallback activityCallback = () -> {
                if (mModel == null || mModel.activity_label == null) {
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("ugc_activity_id", mModel.activity_label.concern_id);
                params.put("ugc_activity_name", mModel.activity_label.name);
                params.put("group_id", mModel.thread_id);
                if (mModel.log_pb != null) {
                    params.put("req_id", mModel.log_pb.imprId);
                    params.put("channel_id", mModel.log_pb.channel_id);
                }
                GlobalCardModuleCallbacks.getEventCallback().logEventTimed("act_tag_from_ugc_video_title", "102700", params);
            };
            SpannableStringBuilder sp = ClickCallbackKeys.buildContentSpan(holder.getContentView().getContext(),
                    "", mModel.content, getExtraText(), mModel.activity_label,
                    mModel.content_rich_span, callback, activityCallback);
            holder.getContentView().setText(sp);
            // A TextView's clickable spans react to taps only when a movement method is set, so
            // without this the links and activity tag would not respond.
            holder.getContentView().setMovementMethod(new LinkTouchMovementMethod());
            // A plain click listener on the same view sends taps to the shared item click
            // listener.
            holder.getContentView().setOnClickListener(getOnItemClickListener());
        }
    }

    /**
     * Default adds no extra text to the content span.
     */
    protected String getExtraText() {
        return "";
    }

    /**
     * Avatar, user name and secondary image share the item click listener; each is optional and
     * skipped when the holder returns null.
     */
    protected final void bindClickListeners(ThreadViewHolder holder) {
        if (holder.getAvatarView() != null) {
            holder.getAvatarView().setOnClickListener(getOnItemClickListener());
        }
        if (holder.getUserNameView() != null) {
            holder.getUserNameView().setOnClickListener(getOnItemClickListener());
        }
        if (holder.getSecondaryImageView() != null) {
            holder.getSecondaryImageView().setOnClickListener(getOnItemClickListener());
        }
    }

    /**
     * Hides the time view when the model says not to show time; otherwise renders a relative time
     * from a timestamp string in seconds.
     */
    protected final void bindTime(ThreadViewHolder holder) {
        if (holder == null || holder.getTimeView() == null) {
            return;
        }
        if (!mModel.isGarageShowTime()) {
            UiUtils.setVisibilityIfChanged(holder.getTimeView(), View.GONE);
            return;
        }
        long timeStamp;
        String suffix = "";
        try {
            // Reply-category cards use the last reply time plus a suffix string; every other
            // category uses the display time with no suffix.
            if ("reply".equals(mModel.getCategoryName())) {
                // Timestamps arrive in seconds and RelativeTimeFormatter is given milliseconds, so
                // "90" becomes 90000.
                timeStamp = Long.parseLong(mModel.getLastReplyTime()) * 1000;
                // A last reply time of 0 shows a fixed resource string instead of a relative time
                // and returns before any suffix is read.
                if (timeStamp == 0) {
                    holder.getTimeView().setText(holder.itemView.getResources().getString(R.string.r7));
                    UiUtils.setVisibilityIfChanged(holder.getTimeView(), View.VISIBLE);
                    return;
                }
                suffix = holder.itemView.getResources().getString(R.string.p6);
            } else {
                timeStamp = Long.parseLong(mModel.getDisplayTime()) * 1000;
            }
        } catch (Exception e) {
            // 解析失败时使用当前时间
            timeStamp = System.currentTimeMillis();
        }
        // When parsing threw, the current time is formatted instead, and for reply cards the
        // suffix is still empty because it is read only after a successful parse.
        String time = RelativeTimeFormatter.formatRelativeTime(timeStamp) + suffix;
        holder.getTimeView().setText(time);
        UiUtils.setVisibilityIfChanged(holder.getTimeView(), View.VISIBLE);
    }

    /**
     * Wires the follow area to the item click listener, then renders the button from
     * user_info.follow with fromNet false.
     */
    protected final void bindFollow(ThreadViewHolder holder) {
        if (holder == null || holder.getFollowAreaView() == null) {
            return;
        }
        holder.getFollowAreaView().setOnClickListener(getOnItemClickListener());
        // True means the follow container is missing or hidden, so the button is not rendered and
        // user_info is not read.
        if (updateFollowVisibility(holder)) {
            return;
        }
        if (mModel.user_info.follow) {
            updateFollowButton(holder, 1, false);
        } else {
            updateFollowButton(holder, 0, false);
        }
    }

    /**
     * Returns true when there is nothing to render: no container in the layout, or no model or no
     * follow button in the model, the latter two also hiding the container. Returns false after
     * making it visible.
     */
    private boolean updateFollowVisibility(ThreadViewHolder holder) {
        if (holder == null || holder.getFollowContainer() == null) {
            return true;
        }
        if (mModel == null || !mModel.isHaveFollowBtn()) {
            UiUtils.setVisibilityIfChanged(holder.getFollowContainer(), View.GONE);
            return true;
        } else {
            UiUtils.setVisibilityIfChanged(holder.getFollowContainer(), View.VISIBLE);
            return false;
        }
    }

    protected final void bindShare(ThreadViewHolder holder) {
        if (holder == null || holder.getShareView() == null) {
            return;
        }
        holder.getShareView().setOnClickListener(getOnItemClickListener());
    }


    protected final void bindCommentCount(ThreadViewHolder holder) {
        if (holder == null || holder.getCommentCountView() == null || holder.getCommentButton() == null) {
            return;
        }
        // The count text is formatted by SpanTextHelper, and the whole comment button, not only
        // its text, gets the item click listener.
        holder.getCommentCountView().setText(SpanTextHelper.formatCommentCount(mModel.comment_count));
        holder.getCommentButton().setOnClickListener(getOnItemClickListener());
    }

    protected final void bindForward(ThreadViewHolder holder) {
        if (holder == null || holder.getForwardButton() == null) {
            return;
        }
        holder.getForwardButton().setOnClickListener(getOnItemClickListener());
    }

    /**
     * Renders the digg count and the user's digg state; count text and icon both take their
     * selected state from user_digg, and nothing is touched unless all three views exist.
     */
    protected final void bindDigg(ThreadViewHolder holder) {
        if (holder == null || holder.getDiggCountView() == null || holder.getDiggIconView() == null || holder.getDiggButton() == null) {
            return;
        }
        holder.getDiggCountView().setText(SpanTextHelper.formatLikeLabel(mModel.digg_count));
        holder.getDiggCountView().setSelected(mModel.user_digg);
        holder.getDiggIconView().setSelected(mModel.user_digg);
        holder.getDiggButton().setOnClickListener(getOnItemClickListener());
    }

    /**
     * Shows the inline comment list when the model has comments and hides it otherwise; the
     * row-tap listener is still attached when the list is hidden, as long as a model exists.
     */
    protected final void bindComments(ThreadViewHolder holder) {
        if (holder == null) {
            return;
        }
        if (holder.getCommentListView() == null) {
            return;
        }
        if (mModel == null) {
            UiUtils.setVisibilityIfChanged(holder.getCommentListView(), View.GONE);
            return;
        }
        if (mModel.comment_list == null || mModel.comment_list.isEmpty()) {
            UiUtils.setVisibilityIfChanged(holder.getCommentListView(), View.GONE);
        } else {
            UiUtils.setVisibilityIfChanged(holder.getCommentListView(), View.VISIBLE);
            // The article type sent with the comments depends on the concrete cell class:
            // UgcVideoItem sends "ugc_video", DriversPicItem or UgcArticleItem sends
            // "ugc_article", and any other subclass sends an empty string.
            String article_type = "";
            if (this instanceof UgcVideoItem) {
                article_type = "ugc_video";
            } else if (this instanceof DriversPicItem || this instanceof UgcArticleItem) {
                article_type = "ugc_article";
            }
            holder.getCommentListView().bindComments(mModel.comment_list, article_type, mModel.thread_id);
        }
        // Each bind installs a new CommentClickListener, which turns a row tap into a click on the
        // whole card.
        holder.getCommentListView().setOnItemListener(new CommentClickListener(this, holder));
    }


    /**
     * Renders follow state 0 (follow false), 1 (follow true) or 2 (loading), and for 0 and 1
     * writes the follow flag back to user_info so later bindFollow calls show the same state.
     */
    private void updateFollowButton(ThreadViewHolder holder, int action, boolean fromNet) {
        if (holder == null || holder.getFollowButton() == null) {
            return;
        }
        // Text starts empty and only states 0 and 1 replace it, so state 2 leaves the button
        // without a label while the loading view shows.
        String text = "";
        int loadingVisibility = View.GONE;
        switch (action) {
            case 0:
                text = holder.getFollowButton().getResources().getString(R.string.lq);
                holder.getFollowButton().setSelected(false);
                holder.getFollowButton().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                if (mModel != null && mModel.user_info != null) {
                    mModel.user_info.follow = false;
                    if (fromNet) {
                        mModel.user_info.isFollowFromNet = false;
                    }
                }
                break;
            case 1:
                text = holder.getFollowButton().getResources().getString(R.string.lr);
                holder.getFollowButton().setSelected(true);
                holder.getFollowButton().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                if (mModel != null && mModel.user_info != null) {
                    mModel.user_info.follow = true;
                    if (fromNet) {
                        mModel.user_info.isFollowFromNet = false;
                    }
                }
                break;
            default:
                break;
        }
        holder.getFollowButton().setText(text);
        // Only state 2 disables the button and shows and animates the loading view; other states
        // clear the animation so it does not keep running on a rebound holder.
        holder.getFollowButton().setEnabled(action != 2);
        loadingVisibility = (action == 2) ? View.VISIBLE : View.GONE;
        holder.getLoadingView().setVisibility(loadingVisibility);
        if (action == 2) {
            holder.getLoadingView().startAnimation(AnimationUtils.loadAnimation(holder.itemView.getContext(), R.anim.b3));
        } else {
            holder.getLoadingView().clearAnimation();
        }
        // State 0 also drops the recommended users: the model's bean is cleared, the view emptied,
        // the arrow reset to 0 and the container hidden, then bindDislike re-evaluates the tag now
        // that the container is gone. This is skipped unless all three views exist.
        if (action == 0) {
            if (holder != null && holder.getRecommendUsersView() != null && holder.getArrowView() != null && holder.getRecommendUsersContainer() != null) {
                mModel.recommendUsersBean = null;
                holder.getRecommendUsersView().clear();
                holder.getArrowView().setRotation(0);
                UiUtils.setVisibilityIfChanged(holder.getRecommendUsersContainer(), View.GONE);
                bindDislike(holder);
            }
        }
        // Re-checks the follow container last, so a model without a follow button ends with the
        // container hidden whatever state was drawn.
        updateFollowVisibility(holder);
    }

    //存放VP和箭头
    protected final void bindRecommendUsers(ThreadViewHolder holder, boolean animate) {
        // Shows the container only when the model has a non-empty user list, with the arrow at 180
        // when isShouldShow is set and 0 otherwise, then hands the data to the recommend view.
        if (holder == null || mModel == null) {
            return;
        }
        if (holder == null || holder.binding == null) {
            return;
        }
        holder.getRecommendUsersContainer().setOnClickListener(getOnItemClickListener());
        // Enlarges the container's touch area on its end side within the item view through
        // TouchAreaUtils.
        TouchAreaUtils.expandTouchAreaEnd(holder.getRecommendUsersContainer(), holder.itemView);
        if (mModel.recommendUsersBean == null) {
            UiUtils.setVisibilityIfChanged(holder.getRecommendUsersContainer(), View.GONE);
        } else if (mModel.recommendUsersBean.list == null || mModel.recommendUsersBean.list.isEmpty()) {
            UiUtils.setVisibilityIfChanged(holder.getRecommendUsersContainer(), View.GONE);
        } else {
            UiUtils.setVisibilityIfChanged(holder.getRecommendUsersContainer(), View.VISIBLE);
            if (!mModel.recommendUsersBean.isShouldShow) {
                holder.getArrowView().setRotation(0);
            } else {
                holder.getArrowView().setRotation(180);
            }
        }
        if (holder == null || holder.binding == null) {
            return;
        }
        if (mModel.user_info != null) {
            holder.getRecommendUsersView().setToUserId(mModel.user_info.userId);
        }
        holder.getRecommendUsersView().setGroupId(mModel.thread_id);
        holder.getRecommendUsersView().setLogPb(mModel.log_pb);
        // Target user, group id and log_pb are set before the data, and the
        // RecommendToggleListener is attached before either show call, so it is in place when the
        // view animates.
        holder.getRecommendUsersView().setData(mModel.recommendUsersBean);
        holder.getRecommendUsersView().setOnAnimCallback(new RecommendToggleListener(this, holder));
        // Action 115 passes true for an animated reveal; with false the view's showIfNeeded
        // decides whether to show.
        if (animate) {
            holder.getRecommendUsersView().animateShow();
        } else {
            holder.getRecommendUsersView().showIfNeeded();
        }
    }

    /**
     * Holder contract each thread layout implements by returning its binding's views; bind methods
     * that null-check a getter treat a null view as a layout without that part.
     */
    public abstract static class ThreadViewHolder<T extends ViewDataBinding> extends BindingViewHolder<T> {
        public PostTextView postText;

        public abstract TextView getTimeView();

        public abstract TextView getFollowButton();

        public abstract ImageView getLoadingView();

        public abstract VpRecommendUsers getRecommendUsersView();

        public abstract ImageView getArrowView();

        public abstract RelativeLayout getRecommendUsersContainer();

        public abstract RelativeLayout getFollowContainer();

        public abstract SimpleDraweeView getAvatarView();

        public abstract TextView getUserNameView();

        public abstract SimpleDraweeView getSecondaryImageView();

        public abstract FrameLayout getFollowAreaView();

        public abstract TextView getShareView();

        public abstract TopCommentView getCommentListView();

        public abstract TextView getCommentCountView();

        public abstract LinearLayout getCommentButton();

        public abstract TextView getDiggCountView();

        public abstract ImageView getDiggIconView();

        public abstract LinearLayout getDiggButton();

        public abstract LinearLayout getForwardButton();

        public abstract PostTextView getContentView();

        public abstract ViewGroup getActionBar();

        public abstract View getDividerView();

        public abstract ViewGroup getDislikeView();

        public abstract View getFooterView();

        public abstract ViewGroup getDislikeTagView();

        public ThreadViewHolder(View rootView) {
            super(rootView);
        }
    }

    /**
     * Taps on the action bar background go to the item click listener.
     */
    protected final void bindBottomBar(ThreadViewHolder holder) {
        if (holder == null) {
            return;
        }
        holder.getActionBar().setOnClickListener(getOnItemClickListener());
    }

    /**
     * Written as content_type into the link-tap log event.
     */
    public abstract String getContentType();

    /**
     * Controls two alternative dislike views: the dislike view shows only when showDislike is set
     * and the collaborative filter tag flag is on, and the dislike tag view shows only when
     * neither the dislike view nor the recommended-users container is visible.
     */
    protected final void bindDislike(ThreadViewHolder holder) {
        if (holder == null) {
            return;
        }
        if (getModel() != null && getModel().dislike_info != null && getModel().dislike_info.showDislike) {
            if (!getModel().isCollaborativeFilterTagShow()) {
                UiUtils.setVisibilityIfChanged(holder.getDislikeView(), View.GONE);
            } else {
                UiUtils.setVisibilityIfChanged(holder.getDislikeView(), View.VISIBLE);
            }

            // Reads visibility set just above and by bindRecommendUsers or updateFollowButton,
            // which is why those paths call this after changing the container; for example, a
            // visible container hides the tag even when the dislike view is gone.
            if (UiUtils.isVisible(holder.getRecommendUsersContainer()) || UiUtils.isVisible(holder.getDislikeView())) {
                UiUtils.setVisibilityIfChanged(holder.getDislikeTagView(), View.GONE);
            } else {
                UiUtils.setVisibilityIfChanged(holder.getDislikeTagView(), View.VISIBLE);
            }
            if (holder.getDislikeView() != null) {
                holder.getDislikeView().setOnClickListener(getOnItemClickListener());
            }
            if (holder.getDislikeTagView() != null) {
                holder.getDislikeTagView().setOnClickListener(getOnItemClickListener());
            }
        } else {
            // With no model, no dislike info or showDislike false, both views are hidden and no
            // click listeners are set.
            UiUtils.setVisibilityIfChanged(holder.getDislikeView(), View.GONE);
            UiUtils.setVisibilityIfChanged(holder.getDislikeTagView(), View.GONE);
        }
    }
}
