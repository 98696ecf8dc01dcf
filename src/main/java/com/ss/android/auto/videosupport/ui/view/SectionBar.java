/*
 * Places one clickable square thumb per video section along a horizontal bar. setSections rebuilds
 * the thumbs from a list and keeps that list. Each measure pass puts child i at the midpoint of
 * section i, as a fraction of duration across the bar width. setDuration triggers that pass again,
 * and clearSections drops the list and duration and hides the bar.
 */
package com.ss.android.auto.videosupport.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ss.android.auto.videosupport.model.ThumbModel;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;

import java.util.List;

public class SectionBar extends FrameLayout {
    /**
     * Passing a zero to setSections or setDuration keeps the previous value; only clearSections
     * resets duration to 0.
     */
    private long duration;
    List<ThumbModel> sectionPoints;
    /**
     * The padding fields are read when thumbs are created, so setSectionPadding affects only
     * thumbs built by a later setSections.
     */
    private int padLeft = LayoutUtils.dpToPx(8.0F);
    private int padTop = LayoutUtils.dpToPx(8.8F);
    private int padRight = LayoutUtils.dpToPx(8.0F);
    private int padBottom = LayoutUtils.dpToPx(9.5F);
    private int thumbSize = LayoutUtils.dpToPx(20.0F);

    public SectionBar(Context context) {
        super(context);
    }

    public SectionBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SectionBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Child i is read against sectionPoints.get(i); this holds because setSections adds
        // exactly one child per list entry, in order.
        if (!com.bytedance.common.utility.collection.b.a(sectionPoints)) {
            int N = getChildCount();
            for (int i = 0; i < N; i++) {
                View child = getChildAt(i);
                ThumbModel section = sectionPoints.get(i);
                FrameLayout.LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
                // Left margin = width * midpoint / duration - thumbSize / 2. For example, width
                // 1000, start 20, end 40, duration 100 and thumbSize 20 give 1000 * 0.3 - 10 =
                // 290.
                layoutParams.leftMargin = (int) ((1d * View.MeasureSpec.getSize(widthMeasureSpec)) * ((section.frame_start_time + section.frame_end_time) * 1.0 / 2d / duration) - 1d * thumbSize / 2);
            }
        }
        // The margins are set before super.onMeasure, so this same pass lays the children out with
        // them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public final void setSections(List<ThumbModel> sectionPoints, SectionBar.OnSectionSelectListener listener, long duration) {
        if (duration != 0) {
            this.duration = duration;
        }
        // Old thumbs are removed first, so a repeated call replaces the thumbs rather than adding
        // to them.
        removeAllViews();
        if (com.bytedance.common.utility.collection.b.a(sectionPoints)) {
            this.setVisibility(View.GONE);
        } else {
            this.setVisibility(View.VISIBLE);
            this.sectionPoints = sectionPoints;
            for (int i = 0; i < sectionPoints.size(); i++) {
                final ThumbModel section = sectionPoints.get(i);
                ImageView v = new ImageView(getContext());
                if (listener != null) {
                    // Without a listener, thumbs are still added but do nothing when clicked.
                    v.setOnClickListener(new SectionBarClickListener(this, listener, section, i));
                }
                v.setImageResource(R.color.up);
                v.setPadding(padLeft, padTop, padRight, padBottom);
                LayoutParams layoutParams = new LayoutParams(thumbSize, thumbSize);
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                addView(v, layoutParams);
            }
        }
    }

    public final void setDuration(long duration) {
        if (duration != 0) {
            this.duration = duration;
        }
        if (com.bytedance.common.utility.collection.b.a(sectionPoints)) {
            return;
        }
        // requestLayout reruns onMeasure, which moves the existing thumbs to the new proportions.
        // It is skipped when b.a returns true for the stored list.
        requestLayout();
    }

    public List<ThumbModel> getSectionPoints() {
        return sectionPoints;
    }

    public final void setSectionPadding(int left, int top, int right, int bottom) {
        padLeft = left;
        padTop = top;
        padRight = right;
        padBottom = bottom;
    }

    public final void clearSections() {
        sectionPoints = null;
        removeAllViews();
        duration = 0;
        setVisibility(GONE);
    }

    public interface OnSectionSelectListener {
        void onSectionSelected(ThumbModel model, int index, View view);
    }
}
