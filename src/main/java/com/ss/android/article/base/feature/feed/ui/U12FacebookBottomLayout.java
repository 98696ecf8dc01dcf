/*
 * Bottom action bar of a card with digg, comment and forward controls. Counts arrive as strings; a
 * count of exactly "0" is replaced by the action's label, so zero shows a word instead of a
 * number. Click setters ignore null, so passing null keeps whatever listener was set before.
 */
package com.ss.android.article.base.feature.feed.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.ss.android.utils.ThrottledClickListener;
import com.ss.android.article.base.feature.touch.ExpandTouchRunnable;
import com.ss.android.globalcard.ui.view.DiggLayout;
import com.ss.android.feed.R;

public class U12FacebookBottomLayout extends LinearLayout {
    private DiggLayout diggLayout;
    private TextView commentView;
    private TextView forwardView;

    public U12FacebookBottomLayout(Context context) {
        this(context, null);
    }

    public U12FacebookBottomLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public U12FacebookBottomLayout(Context context, AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates into this view, so the children are found with this view's findViewById.
        inflate(context, R.layout.u12_facebook_bottom_layout, this);
        diggLayout = (DiggLayout) findViewById(R.id.u12_fb_digg);
        commentView = (TextView) findViewById(R.id.u12_fb_comment);
        forwardView = (TextView) findViewById(R.id.u12_fb_forward);

        // Icons and text colors are set once here; setDigged later only toggles the selected
        // state.
        diggLayout.updateDrawables(R.drawable.ic_digg_normal, R.drawable.ic_digg_selected, false);
        diggLayout.setTextColorRes(R.color.digg_text_primary, R.color.digg_text_secondary);

        // Labels shown until counts arrive through the count setters.
        diggLayout.setText(context.getString(R.string.digg_text));
        UIUtils.setViewText(forwardView, context.getString(R.string.forward_text));
        UIUtils.setViewText(commentView, context.getString(R.string.comment_text));

        // The touch expansions are posted to the view's queue, so they run after construction
        // instead of inline.
        post(new ExpandTouchRunnable(diggLayout));
        post(new ExpandTouchRunnable(commentView));
        post(new ExpandTouchRunnable(forwardView));
    }

    public DiggLayout getDiggLayout() {
        return diggLayout;
    }

    public void setUIVisibility(int visibility) {
        // Sets visibility on the whole bar, not on single controls.
        UIUtils.setViewVisibility(this, visibility);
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
    }

    public void setCommentCount(String commentCount) {
        // Compares by content: "0" shows the comment label, while any other value, for example
        // "12", is shown as given.
        if (StringUtils.equal(commentCount, "0")) {
            UIUtils.setViewText(commentView, getContext().getString(R.string.comment_text));
        } else {
            UIUtils.setViewText(commentView, commentCount);
        }
    }

    public void setForwardCount(String forwardCount) {
        // "0" shows the forward label; other values are shown as given.
        if (StringUtils.equal(forwardCount, "0")) {
            UIUtils.setViewText(forwardView, getContext().getString(R.string.forward_text));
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
        // The selected state switches the digg icon and text color set in initView.
        diggLayout.setSelected(digged);
    }
}
