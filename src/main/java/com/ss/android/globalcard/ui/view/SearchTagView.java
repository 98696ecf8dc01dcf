/*
 * Opens a search for its keyword through the search handler from CardEventTracker when clicked,
 * doing nothing if no handler exists or the keyword is empty.
 */
package com.ss.android.globalcard.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.ss.android.globalcard.CardEventTracker;

public class SearchTagView extends BoundedLinearLayout implements View.OnClickListener {
    private String keyword;

    public SearchTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View v) {
        if (CardEventTracker.getSearchHandler() != null && !TextUtils.isEmpty(keyword)) {
            CardEventTracker.getSearchHandler().openSearch(getContext(), keyword);
        }
    }
}
