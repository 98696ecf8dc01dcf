/*
 * Vertical emoji panel that inflates a pager with a page indicator, gives the pager an
 * EmojiPagerAdapter, and passes the item-click listener and height changes on to that adapter.
 * Page selections on the pager are handled by an EmojiBoardPageListener.
 */
package com.ss.android.emoji.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ss.android.autoprice.R;
import com.ss.android.emoji.adapter.EmojiPagerAdapter;
import com.ss.android.emoji.listener.EmojiListener;
import com.ss.android.emoji.view.indicator.CirclePageIndicator;

public class EmojiBoard extends LinearLayout {
    private EmojiPagerAdapter adapter;
    private CirclePageIndicator indicator;
    private LinearLayout container;
    private EmojiViewPager viewPager;

    public EmojiBoard(Context context) {
        super(context);
        init();
    }

    public EmojiBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmojiBoard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.hl, this);
        viewPager = (EmojiViewPager) findViewById(R.id.a49);
        indicator = (CirclePageIndicator) findViewById(R.id.a4_);
        container = (LinearLayout) findViewById(R.id.a4a);
        // Keeps up to four pages on each side of the current one alive, so nearby pages are not
        // rebuilt while swiping.
        viewPager.setOffscreenPageLimit(4);

        adapter = new EmojiPagerAdapter(getContext());
        viewPager.setAdapter(adapter);
        // The indicator is bound only after the pager has its adapter.
        indicator.setViewPager(viewPager);

        viewPager.addOnPageChangeListener(new EmojiBoardPageListener(this));
    } // end init()

    /**
     * The null check only matters before init; every constructor runs init, which creates the
     * adapter.
     */
    public void setOnEmojiItemClickListener(EmojiListener listener) {
        if (adapter != null) {
            adapter.setListener(listener);
        }
    } // end setOnEmojiItemClickListener(EmojiListener)

    /**
     * 动态设置高度
     */
    public void setHeight(int height) {
        // Heights at or below the R.dimen.fs size are ignored, leaving both the board and the
        // adapter layout unchanged.
        if (height <= getContext().getResources().getDimensionPixelOffset(R.dimen.fs)) {
            return;
        }
        // The existing layout params are changed in place, so the board must already have them,
        // for example by being added to a parent.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = height;
        setLayoutParams(layoutParams);

        // The adapter gets the same pixel height after the board's own params change.
        if (adapter != null) {
            adapter.updateLayout(height);
        }
    }
}
