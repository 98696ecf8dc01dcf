/*
 * Hands out new CellRef objects from factories kept in a static SparseArray keyed by int.
 */
package com.ss.android.article.base.auto.cellref;

import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.feature.model.CellRef;

public final class CellRefProvider {
    private static final SparseArray<CellRefFactory> factories = new SparseArray<>();

    /**
     * Looks up the factory stored under key 32 and returns null when none is there. A
     * ClassCastException thrown during creation is printed and also leads to a null result, so
     * callers must handle null.
     */
    @Nullable
    public static <T extends CellRef> T obtain() {
        T item = null;
        CellRefFactory cellRefFactory = factories.get(32);
        if (cellRefFactory != null) {
            try {
                item = (T) cellRefFactory.create();
            } catch (ClassCastException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return item;
    }

}
