package com.ss.android.globalcard.ui.view;

import android.text.TextUtils;
import android.view.View;

import com.ss.android.globalcard.CardEventTracker;

public class SearchTagView extends BoundedLinearLayout implements View.OnClickListener {
    private String keyword;
    @Override
    public void onClick(View v) {
        if (CardEventTracker.getSearchHandler() != null && !TextUtils.isEmpty(keyword)) {
            CardEventTracker.getSearchHandler().openSearch(getContext(), keyword);
        }
    }
}
