/*
 * A text view that keeps its own selected flag and a pair of normal and selected values for text
 * colour and background, and applies whichever pair matches the flag whenever the selection
 * changes. The inverse fields always hold the opposite pair. A lock flag freezes the selection.
 * Disabling the view forces the selected look.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.TextView;

public class AnimationTextView extends TextView {
    AnimationSet animationSet;
    boolean selected;
    public int textColorRes;
    public int inverseTextColorRes;
    public int backgroundRes;
    public int inverseBackgroundRes;
    boolean selectionLocked;
    public int normalTextColor;
    public int selectedTextColor;
    public int normalBackground;
    public int selectedBackground;

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling calls setSelected(true), which also overwrites the stored flag; enabling
        // reapplies whatever flag is stored at that point.
        if (!enabled) {
            setSelected(true);
        } else {
            setSelected(selected);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // While locked, every selection change, including those made by setEnabled, is ignored.
        if (selectionLocked) {
            return;
        }
        this.selected = selected;
        applySelectionState(selected);
        // The chosen background is applied even when its id is 0, while the text colour below is
        // only applied for a positive id, so a 0 colour id keeps the current colour.
        setBackgroundResource(backgroundRes);
        if (textColorRes > 0) {
            setTextColor(getResources().getColor(textColorRes));
        }
    }

    @Override
    public boolean isSelected() {
        // The flag is kept here rather than passed to the superclass, so the view's built-in
        // selected state never changes.
        return selected;
    }

    private void applySelectionState(boolean selected) {
        backgroundRes = selected ? selectedBackground : normalBackground;
        inverseBackgroundRes = selected ? normalBackground : selectedBackground;
        textColorRes = selected ? selectedTextColor : normalTextColor;
        inverseTextColorRes = selected ? normalTextColor : selectedTextColor;
    }

    @Override
    public void setOnClickListener(final OnClickListener l) {
        // A null listener is ignored, so an existing listener cannot be cleared through this call.
        if (l == null) {
            return;
        }
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                l.onClick(v);
            }
        });

    }

    public AnimationTextView(Context context) {
        super(context);
    }
}
