/*
 * Builds the view for one tab in PagerSlidingTabStripWithSubmenu: either the custom view given at
 * construction or a centred, single-line, focusable TextView showing title. Each call records the
 * position, keeps the built view and attaches a TabClickListener bound to that position and pager.
 */
package com.ss.android.globalcard.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ss.android.globalcard.ui.view.PagerSlidingTabStripWithSubmenu;

public final class TabItemFactory {

    private CharSequence title;

    private int selectedPosition;

    private String tag;


    private View view;

    private View customView;

    private TabItemFactory(String tag) {
        this.tag = tag;
    }

    public TabItemFactory(String tag, View customView) {
        this(tag);
        this.customView = customView;
    }

    /**
     * Every call replaces the stored view and its click listener; a custom view is reused as is,
     * so a second call only swaps its listener.
     */
    public final View createView(Context context, int position, ViewPager pager, PagerSlidingTabStripWithSubmenu.TabDownListener l) {
        this.selectedPosition = position;
        if (customView != null) {
            view = customView;
        } else {
            view = new TextView(context);
            TextView textView = (TextView) view;
            textView.setText(title);
            view.setFocusable(true);
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine();
        }
        view.setOnClickListener(new TabClickListener(this, l, position, pager));
        return view;
    }
}
