/*
 * Turns two counts into a pair of opposite View visibilities: the empty-state getter returns
 * VISIBLE only when both counts are zero, and the non-empty getter returns the reverse.
 */
package com.ss.android.globalcard.binding2;

import android.view.View;

public final class EmptyStateVisibility {

    private int firstCount;
    private int secondCount;

    public EmptyStateVisibility(int firstCount, int secondCount) {
        this.firstCount = firstCount;
        this.secondCount = secondCount;
    }

    public final int getVisibilityIfEmpty() {
        // Example: counts (0, 0) give VISIBLE here, while (0, 3) give GONE.
        if (firstCount == 0 && secondCount == 0) {
            return View.VISIBLE;
        } else {
            return View.GONE;
        }
    }

    public final int getVisibilityIfNotEmpty() {
        if (firstCount == 0 && secondCount == 0) {
            return View.GONE;
        } else {
            return View.VISIBLE;
        }
    }

}
