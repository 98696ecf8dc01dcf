/*
 * A tab strip that shows the selected tab's text in bold and the other tabs in the default
 * typeface, on top of the parent's own select and unselect styling. The typeface is set when a tab
 * is selected, when it is unselected, and right after each tab view is built. The last case
 * compares the tab's index with currentSelectedPosition so new tabs start in the right state. Only
 * TextView tabs are changed.
 */
package com.ss.android.article.common.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BoldSupportPagerSlidingTabStrip extends EasyPagerSlidingTabStrip {

    /**
     * Changes height and gravity on the parent's shared defaultTabLayoutParams object to wrap
     * content and vertical centring.
     */
    public void tabHeightWrapContent() {
        defaultTabLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        defaultTabLayoutParams.gravity = Gravity.CENTER_VERTICAL;
    }

    public BoldSupportPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void customSelectTabView(View view) {
        // The parent runs first, so the typeface set here is the one left on the view.
        super.customSelectTabView(view);
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    @Override
    protected void customUnSelectTabView(View view) {
        super.customUnSelectTabView(view);
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(Typeface.DEFAULT);
        }
    }

    @Override
    protected void customAfterBuildTabView(final int index, View view) {
        super.customAfterBuildTabView(index, view);
        if (view instanceof TextView) {
            if (index == currentSelectedPosition) {
                ((TextView) view).setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                ((TextView) view).setTypeface(Typeface.DEFAULT);
            }
        }
    }

}
