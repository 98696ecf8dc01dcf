package com.ss.android.newmedia.message;

import java.util.Comparator;

final class PriorityComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        AppearNormalHeader.Item item1 = (AppearNormalHeader.Item) o1;
        AppearNormalHeader.Item item2 = (AppearNormalHeader.Item) o2;
        if (item1.priority == item2.priority) {
            return 0;
        }
        // Higher priority sorts first: priorities 5 and 2 give -1, so 5 comes before 2. A non-Item
        // argument throws ClassCastException.
        return item1.priority > item2.priority ? -1 : 1;
    }
}
