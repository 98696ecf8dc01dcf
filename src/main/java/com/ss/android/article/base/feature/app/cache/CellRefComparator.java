/*
 * Orders CellRef items newest first. Mode 0 and any unknown mode compare behotTime, mode 1
 * compares repinTime, and ties go to the larger cursor first.
 */
package com.ss.android.article.base.feature.app.cache;

import com.ss.android.article.base.feature.model.CellRef;

import java.util.Comparator;

public final class CellRefComparator implements Comparator {
    /**
     * Set at construction, this picks which time field is compared.
     */
    private int sortMode;

    @Override
    public final int compare(final Object o1, final Object o2) {
        CellRef cellRef1 = (CellRef) o1;
        CellRef cellRef2 = (CellRef) o2;
        long time1 = cellRef1.behotTime;
        long time2 = cellRef2.behotTime;
        long cursor1 = cellRef1.cursor;
        long cursor2 = cellRef2.cursor;

        switch (this.sortMode) {
            case 0: {
                time1 = cellRef1.behotTime;
                time2 = cellRef2.behotTime;
                break;
            }
            case 1: {
                time1 = cellRef1.repinTime;
                time2 = cellRef2.repinTime;
                break;
            }
            default: {
                break;
            }
        }

        // Descending order: for times 200 and 100 the first item sorts before the second (-1).
        // With equal times, cursors 7 and 3 also give -1, and equal cursors give 0.
        if (time1 > time2) {
            return -1;
        } else if (time1 == time2) {
            if (cursor1 > cursor2) {
                return -1;
            } else if (cursor1 < cursor2) {
                return 1;
            }
        } else if (time1 < time2) {
            return 1;
        }

        return 0;
    }

    public CellRefComparator(final int sortMode) {
        super();
        this.sortMode = sortMode;
    }
}
