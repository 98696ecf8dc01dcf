/*
 * Animates the banner header while the image pager is swiped, so the header height follows the
 * pages' full heights and the outgoing and incoming pages are scaled to fit it. onPageScrolled
 * derives a swipe direction from the pager's current item and looks up both visible pages through
 * BannerPagerAdapter and their heights in the fragment's mFullHeights. It then writes the
 * interpolated height to mExpandableHeader and moves the indicator. onPageSelected refreshes the
 * indicator text for the new page.
 */
package com.ss.android.auto.ugc.video.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.ss.android.auto.ugc.video.banner.BannerPagerAdapter;
import com.ss.android.auto.ugc.video.fragment.UgcDetailFragment.State;
import com.ss.android.autoprice.R;

final class BannerPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final UgcDetailFragment fragment;
    private int currentItem;
    private View currentView;
    private View nextView;
    private State state;

    BannerPageChangeListener(UgcDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // A swipe starts when the listener is idle and the offset leaves zero; a position equal to
        // the current item means the page to its right is coming in.
        if (state == State.IDLE && positionOffset > 0.0F) {
            currentItem = fragment.mBannerViewPager.getCurrentItem();
            if (position == currentItem) {
                state = State.GOING_RIGHT;
            } else {
                state = State.GOING_LEFT;
            }
        }
        int onCurrentItem;
        if (position == currentItem) {
            onCurrentItem = 1;
        } else {
            onCurrentItem = 0;
        }
        // Flips the direction when the swipe reverses past the current item, so the state matches
        // the side the visible pair lies on.
        if (state == State.GOING_RIGHT && onCurrentItem == 0) {
            state = State.GOING_LEFT;
        } else if (state == State.GOING_LEFT && onCurrentItem != 0) {
            state = State.GOING_RIGHT;
        }
        boolean offsetNegligible;
        // Offsets under 0.0001 are treated as zero, so a settled page ends the swipe and the state
        // resets to IDLE at the end.
        if (Math.abs(positionOffset) < 1.0000000000000001E-004D) {
            offsetNegligible = true;
        } else {
            offsetNegligible = false;
        }
        if (offsetNegligible) {
            positionOffset = 0.0F;
        }
        currentView = getPageView(position);
        nextView = getPageView(position + 1);
        int currentHeight = getFullHeight(position);
        int nextHeight = getFullHeight(position + 1);
        View currentPage = currentView;
        View nextPage = nextView;
        float headerHeight;
        // Scale both pages so they match the header height interpolated between their full heights
        if (state != State.IDLE) {
            // Interpolates linearly: heights 600 and 800 at offset 0.25 give 650, so the current
            // page scales by 650/600 and the next by 650/800, 0.8125. Pivots on the shared edge
            // and the top keep both pages joined and top-aligned.
            headerHeight = currentHeight + (nextHeight - currentHeight) * positionOffset;
            float currentScale = headerHeight / (float) currentHeight;
            float nextScale = headerHeight / (float) nextHeight;
            if (currentPage != null) {
                currentPage.setPivotX(currentPage.getWidth());
                currentPage.setPivotY(0.0F);
                currentPage.setScaleX(currentScale);
                currentPage.setScaleY(currentScale);
            }
            if (nextPage != null) {
                nextPage.setPivotX(0.0F);
                nextPage.setPivotY(0.0F);
                nextPage.setScaleX(nextScale);
                nextPage.setScaleY(nextScale);
            }
        }
        if (state != State.IDLE) {
            headerHeight = currentHeight + (nextHeight - currentHeight) * positionOffset;
            fragment.mExpandableHeader.setHeight((int) headerHeight);
            // The indicator sits at the header's bottom minus the ks dimension, so it tracks the
            // header as it grows or shrinks.
            fragment.setIndicatorTranslationY((int) headerHeight - fragment.getResources().getDimensionPixelSize(R.dimen.ks));
        }
        if (positionOffset == 0.0F) {
            state = State.IDLE;
        }
    }

    @Override
    public final void onPageSelected(int position) {
        fragment.mTvIndicatorContent.setText(fragment.generateIndicatorContent(position));
    }

    /**
     * Returns null for indexes outside the adapter, such as position + 1 on the last page, so
     * callers skip scaling that page.
     */
    private View getPageView(int index) {
        BannerPagerAdapter adapter = (BannerPagerAdapter) fragment.mBannerViewPager.getAdapter();
        if (adapter != null && index >= 0 && index < adapter.getCount()) {
            return adapter.getView(index);
        }
        return null;
    }

    /**
     * Missing or null entries yield a height of 0.
     */
    private int getFullHeight(int index) {
        if (fragment.mFullHeights != null && index >= 0 && index < fragment.mFullHeights.size()) {
            Integer height = fragment.mFullHeights.get(index);
            if (height != null) {
                return height.intValue();
            }
        }
        return 0;
    }
}
