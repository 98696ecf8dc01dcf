/*
 * Byte-array helpers for header matching: converting a string to ASCII bytes, testing for a
 * prefix, and finding the first occurrence of a pattern within a bounded region of an array.
 */
package com.facebook.c;

import com.facebook.common.internal.Preconditions;

import java.io.UnsupportedEncodingException;

public final class e
{
    public static byte[] a(final String s) {
        Preconditions.checkNotNull(s);
        try {
            return s.getBytes("ASCII");
        }
        catch (UnsupportedEncodingException cause) {
            throw new RuntimeException("ASCII not found!", cause);
        }
    }
    
    public static boolean a(final byte[] array, final byte[] prefix) {
        Preconditions.checkNotNull(array);
        Preconditions.checkNotNull(prefix);
        // A prefix longer than the array never matches, while an empty prefix always matches.
        if (prefix.length > array.length) {
            return false;
        }
        for (int i = 0; i < prefix.length; ++i) {
            if (array[i] != prefix[i]) {
                return false;
            }
        }
        return true;
    }
    
    // Returns the first index of the pattern within the first length bytes of the array, or -1.
    public static int a(final byte[] array, int length, final byte[] pattern, final int patternLength) {
        Preconditions.checkNotNull(array);
        Preconditions.checkNotNull(pattern);
        if (patternLength > length) {
            return -1;
        }
        // Requires patternLength of at least 1, since the first pattern byte is read
        // unconditionally.
        final byte first = pattern[0];
        // lastStart is the last index where a full match still fits. For example, length 10 with
        // patternLength 3 gives 7.
        final int lastStart = length - patternLength;
        for (int i = 0; i <= lastStart; ++i) {
            int patternIndex = 1;
            if (array[i] != first) {
                // Skips forward to the next occurrence of the first pattern byte, or past
                // lastStart if there is none.
                while (++i <= lastStart && array[i] != first) {}
            }
            if (i <= lastStart) {
                int j = i + 1;
                final int end = j + patternLength - 1;
                // Compares the remaining patternLength - 1 bytes, and j reaches end only if all of
                // them match. For example, array "abcab", length 5 and pattern "ab": lastStart is
                // 3, i is 0, j goes from 1 to end 2, and 0 is returned.
                for (; j < end && array[j] == pattern[patternIndex]; ++j, ++patternIndex) {}
                if (j == end) {
                    return i;
                }
            }
        }
        return -1;
    }
}
