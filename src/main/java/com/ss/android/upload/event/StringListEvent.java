/*
 * Carries a list of path strings; the list reference is stored, not copied.
 */
package com.ss.android.upload.event;

import java.util.List;

public final class StringListEvent {
    public List<String> paths;

    public StringListEvent(List<String> paths) {
        this.paths = paths;
    }
}
