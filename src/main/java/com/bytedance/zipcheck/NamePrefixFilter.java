/*
 * Accepts only files whose names do not start with the given prefix; the match is case-sensitive.
 */
package com.bytedance.zipcheck;

import java.io.File;
import java.io.FileFilter;

final class NamePrefixFilter implements FileFilter {
    final String prefix;

    NamePrefixFilter(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public final boolean accept(File file) {
        return !file.getName().startsWith(this.prefix);
    }
}
