/*
 * Tests bit 0x40 of a flags word; for example, flags 0x41 give true.
 */
package com.ss.android.article.base.feature.app;

public final class DetailPlayerPolicy {

    public static boolean hasFlag64(long flags) {
        return (flags & 0x40L) == 64L;
    }
}
