/*
 * A raw Comparator over MessageShowHandler.Item that puts higher priorities first. Casting any
 * other object type throws ClassCastException.
 */
package com.ss.android.newmedia.message;

import java.util.Comparator;

final class PriorityComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        MessageShowHandler.Item item1 = (MessageShowHandler.Item) o1;
        MessageShowHandler.Item item2 = (MessageShowHandler.Item) o2;
        if (item1.priority == item2.priority) {
            return 0;
        }
        // Example: priorities 5 and 2 give -1, so 5 sorts before 2. Equal priorities give 0.
        return item1.priority > item2.priority ? -1 : 1;
    }
}
