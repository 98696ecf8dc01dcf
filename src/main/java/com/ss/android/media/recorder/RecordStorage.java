/*
 * A single shared instance that reads free space from external storage on every call, with no
 * caching, and maps it to a recording profile.
 */
package com.ss.android.media.recorder;

import android.os.Environment;
import android.os.StatFs;

/**
 * The recording profile chosen from the free space of external storage: 0 (low quality) under
 * 500 MB free, 1 (high quality) from there on.
 */
public final class RecordStorage {
    private static final long MB = 1024L * 1024L;
    private static final RecordStorage INSTANCE = new RecordStorage();

    private RecordStorage() {
    }

    public static RecordStorage getInstance() {
        return INSTANCE;
    }

    /** Free bytes of external storage, or 0 when it cannot be read. */
    public long getFreeBytes() {
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            return stat.getAvailableBytes();
        } catch (Exception e) {
            // A failed read counts as no free space, which selects profile 0.
            return 0L;
        }
    }

    public int getProfileType() {
        // 500 is widened to long before the multiply. Exactly 500 MB free already gives 1.
        return getFreeBytes() < 500 * MB ? 0 : 1;
    }

    /** The profile and the free space, e.g. "1 (2048MB)". */
    public String getStorageInfo() {
        // Integer division truncates, so 499.9 MB free shows as 499MB. Free space is read twice,
        // and the two reads may differ.
        return getProfileType() + " (" + getFreeBytes() / MB + "MB)";
    }
}
