/*
 * Single-method callback that judges one SimpleItem against a filter condition.
 */
package com.ss.android.basicapi.ui.simpleadapter.recycler;

public interface Filterable {
    boolean onFilter(SimpleItem item);
}
