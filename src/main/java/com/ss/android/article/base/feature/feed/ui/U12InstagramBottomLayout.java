/*
 * Bottom action bar of a card with digg, comment and forward controls plus a dislike icon, stacked
 * in a FrameLayout. Count setters replace a count of exactly "0" with a label, and the forward
 * label used is share_text. Click setters ignore null listeners, so an earlier listener stays in
 * place.
 */
package com.ss.android.article.base.feature.feed.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.ss.android.utils.ThrottledClickListener;
import com.ss.android.article.base.feature.message.util.TouchDelegateHelper;
import com.ss.android.article.base.feature.touch.ExpandTouchRunnable;
import com.ss.android.globalcard.ui.view.DiggLayout;
import com.ss.android.feed.R;

public class U12InstagramBottomLayout extends FrameLayout {
    private DiggLayout diggLayout;
    private ImageView dislikeView;
    private TextView commentView;
    private TextView forwardView;

    public U12InstagramBottomLayout(Context context) {
        this(context, null);
    }

    public U12InstagramBottomLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public U12InstagramBottomLayout(Context context, @Nullable AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates into this view, so all four controls are found with this view's findViewById.
        inflate(context, R.layout.u12_instagram_bottom_layout, this);
        diggLayout = (DiggLayout) findViewById(R.id.u12_ig_digg);
        commentView = (TextView) findViewById(R.id.u12_ig_comment);
        forwardView = (TextView) findViewById(R.id.u12_ig_forward);
        dislikeView = (ImageView) findViewById(R.id.u12_ig_dislike);
        // Icons and text colors are set once; setDigged only toggles the selected state.
        diggLayout.updateDrawables(R.drawable.ic_digg_normal, R.drawable.ic_digg_selected, false);
        diggLayout.setTextColorRes(R.color.digg_text_primary, R.color.digg_text_secondary);
        // The touch expansions are posted to run after construction instead of inline.
        post(new ExpandTouchRunnable(diggLayout));
        post(new ExpandTouchRunnable(commentView));
        post(new ExpandTouchRunnable(forwardView));
        // The dislike icon gets its larger touch area from TouchDelegateHelper instead of
        // ExpandTouchRunnable; the four numbers are passed straight through.
        TouchDelegateHelper.getInstance(dislikeView, this).delegate(10, 12, 15, 25);
    }

    public TextView getCommentLayout() {
        return commentView;
    }

    public void setOnDiggClickListener(ThrottledClickListener listener) {
        // A null listener leaves the current one in place.
        if (listener != null) {
            diggLayout.setOnClickListener(listener);
        }
    }

    public void setOnCommentClickListener(ThrottledClickListener listener) {
        if (listener != null) {
            commentView.setOnClickListener(listener);
        }
    }

    public void setOnForwardClickListener(ThrottledClickListener listener) {
        if (listener != null) {
            forwardView.setOnClickListener(listener);
        }
    }

    public void setOnDislikeClickListener(ThrottledClickListener listener) {
        // Unlike the other setters' targets, dislikeView is an ImageView; null is ignored here as
        // well.
        if (listener != null) {
            dislikeView.setOnClickListener(listener);
        }
    }

    public void setCommentCount(String commentCount) {
        // "0" shows the comment label; any other value, for example "7", is shown as given.
        if (StringUtils.equal(commentCount, "0")) {
            UIUtils.setViewText(commentView, getContext().getString(R.string.comment_text));
        } else {
            UIUtils.setViewText(commentView, commentCount);
        }
    }

    public void setForwardCount(String forwardCount) {
        if (StringUtils.equal(forwardCount, "0")) {
            // A zero forward count shows share_text, not a forward label.
            UIUtils.setViewText(forwardView, getContext().getString(R.string.share_text));
        } else {
            UIUtils.setViewText(forwardView, forwardCount);
        }
    }

    public void setDiggCount(String diggCount) {
        // "0" shows the digg label; other values are shown as given.
        if (StringUtils.equal(diggCount, "0")) {
            diggLayout.setText(getContext().getString(R.string.digg_text));
        } else {
            diggLayout.setText(diggCount);
        }
    }

    public void setDigged(boolean digged) {
        // Selection switches between the normal and selected digg icons set in initView.
        diggLayout.setSelected(digged);
    }

    public DiggLayout getDiggLayout() {
        return diggLayout;
    }

    public void setUIVisibility(int visibility) {
        // Sets visibility on the whole bar at once.
        UIUtils.setViewVisibility(this, visibility);
    }
}
