/*
 * A RelativeLayout that serves as a title bar with four TextView items, found by their resource
 * ids once inflation ends. Callers address the items by the bit values 1, 2, 4 and 8, and each
 * setter looks the view up through getItemView. Clicks on any item go to onClick, which turns the
 * view's resource id back into the same bit value and passes it to a single registered listener.
 * The setters only reach a view after onFinishInflate has run, because the item fields are null
 * before that.
 */
package com.ss.android.media.video.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.media.R;

public class MediaVideoTitleBar extends RelativeLayout implements View.OnClickListener {

    /**
     * The listener receives the item's bit value (1, 2, 4 or 8), not its resource id, so it can
     * pass the value straight back to the setters.
     */
    public static interface OnTitleBarClickListener {
        public void onItemClick(int itemId);
    }

    private TextView firstTextView;
    private TextView secondTextView;
    private TextView thirdTextView;
    private TextView fourthTextView;
    private OnTitleBarClickListener titleBarClickListener;

    public MediaVideoTitleBar(Context context) {
        super(context);
    }

    public MediaVideoTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaVideoTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated layout must contain all four ids, because a missing one leaves a null field
        // and the setOnClickListener call below would throw a NullPointerException.
        firstTextView = (TextView) findViewById(R.id.title_bar_first);
        secondTextView = (TextView) findViewById(R.id.title_bar_second);
        thirdTextView = (TextView) findViewById(R.id.title_bar_third);
        fourthTextView = (TextView) findViewById(R.id.title_bar_fourth);
        firstTextView.setOnClickListener(this);
        secondTextView.setOnClickListener(this);
        thirdTextView.setOnClickListener(this);
        fourthTextView.setOnClickListener(this);
    }

    /**
     * The icon goes on the left at its intrinsic size. An id that matches no item, such as 3,
     * leaves the bar unchanged.
     */
    public void setItemTextAndIcon(int itemId, CharSequence text, Drawable drawable) {
        TextView textView = getItemView(itemId);
        if (textView != null) {
            textView.setText(text);
            textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null,
                    null);
        }
    }

    public void setItemVisibility(int itemId, int visibility) {
        TextView textView = getItemView(itemId);
        if (textView != null) {
            textView.setVisibility(visibility);
        }
    }

    public void setItemEnabled(int itemId, boolean enabled) {
        TextView textView = getItemView(itemId);
        if (textView != null) {
            textView.setEnabled(enabled);
        }
    }

    // item ids are bit values: 1, 2, 4, 8
    public TextView getItemView(int itemId) {
        // Only exact values match, so a combination such as 3 (1|2) is not split into bits and
        // returns null.
        TextView textView = null;
        switch (itemId) {
        case 1:
            textView = firstTextView;
            break;
        case 2:
            textView = secondTextView;
            break;
        case 4:
            textView = thirdTextView;
            break;
        case 8:
            textView = fourthTextView;
            break;
        }
        return textView;
    }

    public void setOnTitleBarClickListener(OnTitleBarClickListener listener) {
        titleBarClickListener = listener;
    }

    /**
     * Unlike the other setters, this forwards the looked-up view as it is, so an id that matches
     * no item passes null to ViewUtils.setViewState.
     */
    public void setItemStyle(int itemId, int styleId) {
        ViewUtils.setViewState(getItemView(itemId), styleId);
    }

    @Override
    public void onClick(View v) {
        // Without a registered listener, clicks are dropped.
        if (v == null || titleBarClickListener == null) {
            return;
        }
        // The view's resource id is mapped to the same bit value that getItemView accepts, so ids
        // round-trip between clicks and setters.
        if (v.getId() == R.id.title_bar_first) {
            titleBarClickListener.onItemClick(1);
        } else if (v.getId() == R.id.title_bar_second) {
            titleBarClickListener.onItemClick(2);
        } else if (v.getId() == R.id.title_bar_third) {
            titleBarClickListener.onItemClick(4);
        } else if (v.getId() == R.id.title_bar_fourth) {
            titleBarClickListener.onItemClick(8);
        }
    }
}
