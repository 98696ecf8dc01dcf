/*
 * Click listener for one section thumb. It forwards the bound model and index, with the clicked
 * view, to the select listener; a null listener makes the click do nothing.
 */
package com.ss.android.auto.videosupport.ui.view;

import android.view.View;

import com.ss.android.auto.videosupport.model.ThumbModel;

final class SectionBarClickListener implements View.OnClickListener {
    final SectionBar sectionBar;
    final SectionBar.OnSectionSelectListener listener;
    final ThumbModel model;
    final int index;

    SectionBarClickListener(SectionBar sectionBar, SectionBar.OnSectionSelectListener listener, ThumbModel model, int index) {
        this.sectionBar = sectionBar;
        this.listener = listener;
        this.model = model;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        if (listener == null) {
            return;
        }

        // The index is the section's position in the list that was passed to setSections.
        listener.onSectionSelected(model, index, v);
    }
}
