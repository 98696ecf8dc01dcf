/*
 * Sets a text view's vertical gravity through a builder: forSingleRow picks centre, forMultiRow
 * picks bottom, and apply writes the choice to the view. Centre is the default, and the last row
 * call made wins.
 */
package com.ss.android.visibility;

import android.view.Gravity;
import android.widget.TextView;

/**
 * Places a label beside rows of text: centred on a single row, at the bottom when there are
 * several.
 */
public final class VisibilityCallback {
    private VisibilityCallback() {
    }

    public static final class Builder {
        private TextView view;
        private int verticalGravity = Gravity.CENTER_VERTICAL;

        public final Builder setView(TextView view) {
            this.view = view;
            return this;
        }

        public final Builder forSingleRow() {
            this.verticalGravity = Gravity.CENTER_VERTICAL;
            return this;
        }

        public final Builder forMultiRow() {
            this.verticalGravity = Gravity.BOTTOM;
            return this;
        }

        /**
         * Keeps the label's horizontal gravity and replaces only the vertical part.
         */
        public final void apply() {
            // With no view set, apply does nothing.
            if (view == null) {
                return;
            }
            // For example, LEFT|TOP under forMultiRow becomes LEFT|BOTTOM, because the mask keeps
            // LEFT and drops TOP.
            view.setGravity((view.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) | verticalGravity);
        }
    }
}
