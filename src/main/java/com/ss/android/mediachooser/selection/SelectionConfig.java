/*
 * Plain holder for picker selection settings: single or multiple choice, the count bounds and the
 * already selected paths. The list is stored as passed, not copied.
 */
package com.ss.android.mediachooser.selection;

import java.util.ArrayList;

public final class SelectionConfig {
    public boolean multiple;
    public int maxCount;
    public int minCount;
    public ArrayList<String> selectedPaths;

    public SelectionConfig(boolean multiple, ArrayList<String> selectedPath, int maxCount, int minCount) {
        this.multiple = multiple;
        this.selectedPaths = selectedPath;
        this.maxCount = maxCount;
        this.minCount = minCount;
    }
}
