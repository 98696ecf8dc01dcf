package com.ss.android.auto.ugc.video.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.ss.android.auto.ugc.video.banner.BannerPagerAdapter;
import com.ss.android.auto.ugc.video.fragment.UgcDetailFragment.State;
import com.ss.android.autoprice.R;

/**
 * Tracks swipe direction between banner pages and scales the pages and header so its height
 * follows the pages' full heights.
 */
final class BannerPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final UgcDetailFragment fragment;
    private int currentItem;
    private View currentView;
    private View nextView;
    private State state;

    BannerPageChangeListener(UgcDetailFragment ugcdetailfragment) {
        fragment = ugcdetailfragment;
    }

    @Override
    public final void onPageScrolled(int i, float f, int j) {
        // Direction is fixed only when a drag starts from rest; position equal to the current item
        // means the next page is coming in from the right.
        if (state == State.IDLE && f > 0.0F) {
            currentItem = fragment.mBannerViewPager.getCurrentItem();
            if (i == currentItem) {
                state = State.GOING_RIGHT;
            } else {
                state = State.GOING_LEFT;
            }
        }
        int k;
        if (i == currentItem) {
            k = 1;
        } else {
            k = 0;
        }
        // Flips direction when the swipe reverses past the page it started from.
        if (state == State.GOING_RIGHT && k == 0) {
            state = State.GOING_LEFT;
        } else if (state == State.GOING_LEFT && k != 0) {
            state = State.GOING_RIGHT;
        }
        boolean flag;
        // Offsets under 0.0001 count as zero so the swipe settles to IDLE instead of leaving a
        // tiny scale.
        if (Math.abs(f) < 1.0000000000000001E-004D) {
            flag = true;
        } else {
            flag = false;
        }
        if (flag) {
            f = 0.0F;
        }
        currentView = getPageView(i);
        nextView = getPageView(i + 1);
        int l = getFullHeight(i);
        int i1 = getFullHeight(i + 1);
        View view = currentView;
        View view1 = nextView;
        float f1;
        // Scale both pages so they match the header height interpolated between their full heights
        if (state != State.IDLE) {
            // Linear interpolation, e.g. heights 600 and 400 at offset 0.5 give 500, so scales are
            // 500/600 and 500/400. A zero full height makes the scale infinite.
            f1 = l + (i1 - l) * f;
            float f2 = f1 / (float) l;
            float f3 = f1 / (float) i1;
            if (view != null) {
                // Pivots are on the shared edge at the top so the two pages stay touching while
                // scaling.
                view.setPivotX(view.getWidth());
                view.setPivotY(0.0F);
                view.setScaleX(f2);
                view.setScaleY(f2);
            }
            if (view1 != null) {
                view1.setPivotX(0.0F);
                view1.setPivotY(0.0F);
                view1.setScaleX(f3);
                view1.setScaleY(f3);
            }
        }
        if (state != State.IDLE) {
            f1 = l + (i1 - l) * f;
            fragment.mExpandableHeader.setHeight((int) f1);
            // The indicator sits a fixed dimension above the header's bottom.
            fragment.setIndicatorTranslationY((int) f1 - fragment.getResources().getDimensionPixelSize(R.dimen.ks));
        }
        // Resetting only after the scaling step lets the final frame be drawn at rest size.
        if (f == 0.0F) {
            state = State.IDLE;
        }
    }

    @Override
    public final void onPageSelected(int i) {
        fragment.mTvIndicatorContent.setText(fragment.generateIndicatorContent(i));
    }

    private View getPageView(int i) {
        BannerPagerAdapter bannerpageradapter = (BannerPagerAdapter) fragment.mBannerViewPager.getAdapter();
        if (bannerpageradapter != null && i >= 0 && i < bannerpageradapter.getCount()) {
            return bannerpageradapter.getView(i);
        }
        return null;
    }

    /**
     * Returns 0 when no height is recorded for the index, including the page past the last.
     */
    private int getFullHeight(int i) {
        if (fragment.mFullHeights != null && i >= 0 && i < fragment.mFullHeights.size()) {
            Integer integer = (Integer) fragment.mFullHeights.get(i);
            if (integer != null) {
                return integer.intValue();
            }
        }
        return 0;
    }
}
