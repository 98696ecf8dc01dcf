/*
 * Turns a tap on empty space in the grid's BlankRecyclerView into performClick on the
 * ImageGridLayout, so the layout's own click handling runs.
 */
package com.ss.android.globalcard.ui.view;

final class ImageGridBlankClickDelegate implements BlankRecyclerView.BlankListener {
    final ImageGridLayout layout;

    ImageGridBlankClickDelegate(ImageGridLayout imageGridLayout) {
        this.layout = imageGridLayout;
    }

    @Override
    public final void onBlankClick() {
        this.layout.performClick();
    }
}
