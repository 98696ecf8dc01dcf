/*
 * Comparator for sorting ResolveInfo entries best first. It compares priority, then
 * preferredOrder, then isDefault, then match, and the first field that differs decides; entries
 * equal on all four return 0.
 */
package com.bytedance.frameworks.plugin.refactor;

import android.content.pm.ResolveInfo;

import java.util.Comparator;

final class ResolveInfoComparator implements Comparator {

    ResolveInfoComparator() {
    }

    @Override
    public final int compare(final Object o, final Object o2) {
        final ResolveInfo resolveInfo = (ResolveInfo) o;
        final ResolveInfo resolveInfo2 = (ResolveInfo) o2;
        // Higher values come first: priorities 10 and 0 give -1, which puts the priority-10 entry
        // ahead.
        if (resolveInfo.priority != resolveInfo2.priority) {
            if (resolveInfo.priority > resolveInfo2.priority) {
                return -1;
            }
            return 1;
        }
        else if (resolveInfo.preferredOrder != resolveInfo2.preferredOrder) {
            if (resolveInfo.preferredOrder > resolveInfo2.preferredOrder) {
                return -1;
            }
            return 1;
        }
        else if (resolveInfo.isDefault != resolveInfo2.isDefault) {
            // When priority and preferredOrder tie, a default entry sorts ahead of a non-default
            // one.
            if (resolveInfo.isDefault) {
                return -1;
            }
            return 1;
        }
        else if (resolveInfo.match != resolveInfo2.match) {
            if (resolveInfo.match > resolveInfo2.match) {
                return -1;
            }
            return 1;
        }
        else {
            return 0;
        }
    }
}
