/*
 * Orders VerticalViewPager.ItemInfo by ascending offset through int subtraction, and anything else
 * fails with ClassCastException.
 */
package com.ss.android.article.base.feature.feed.ui;

import java.util.Comparator;

final class ItemOffsetComparator implements Comparator {

    @Override
    public final int compare(Object obj, Object obj1) {
        obj = (VerticalViewPager.ItemInfo) obj;
        obj1 = (VerticalViewPager.ItemInfo) obj1;
        return ((VerticalViewPager.ItemInfo) (obj)).offset - ((VerticalViewPager.ItemInfo) (obj1)).offset;
    }
}
