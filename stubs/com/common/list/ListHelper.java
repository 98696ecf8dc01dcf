// Outside library (list helpers, served by no registry): its ListHelper; the app reads INSTANCE
// at start so that the class is loaded.
package com.common.list;

public final class ListHelper {
    public static final ListHelper INSTANCE = new ListHelper();

    private ListHelper() {
    }
}
