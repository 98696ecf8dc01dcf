/*
 * Orders entries for CrashLogger's folder trim: directories before files, otherwise by name.
 */
package com.ss.android.article.base.helper;

import java.io.File;
import java.util.Comparator;

final class FileComparator implements Comparator {

    /**
     * The CrashLogger argument is not kept or used.
     */
    FileComparator(CrashLogger crashLogger) {
    }

    @Override
    public final int compare(Object o1, Object o2) {
        File f1 = (File) o1;
        File f2 = (File) o2;
        if (f1.isDirectory() && f2.isFile()) {
            return -1;
        }
        if (f1.isFile() && f2.isDirectory()) {
            return 1;
        }
        // Plain String.compareTo on names, so the order is case-sensitive and by character code.
        return f1.getName().compareTo(f2.getName());
    }
}
