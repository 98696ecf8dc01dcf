/*
 * A growable char buffer that appends strings and chars and reads back substrings, either raw or
 * trimmed of spaces, tabs, CR and LF. length counts the chars written, which can be fewer than the
 * array holds. The array grows only when an append or ensureCapacity needs more room.
 */
package com.ss.android.http.legacy.util;

public final class TextBuffer {
    private char[] buffer;
    private int length;

    public TextBuffer(int capacity) {
        if (capacity < 0) {
            throw new IllegalArgumentException("Buffer capacity may not be negative");
        }
        this.buffer = new char[capacity];
    }

    /**
     * The new capacity is the larger of twice the array and minimumCapacity. For example, a full
     * 10-char array that needs 13 grows to 20. A zero-capacity buffer doubles to 0, so here
     * minimumCapacity alone makes it grow. Only the first length chars are copied.
     */
    private void expand(int minimumCapacity) {
        char[] newbuffer = new char[Math.max(this.buffer.length << 1, minimumCapacity)];
        System.arraycopy(this.buffer, 0, newbuffer, 0, this.length);
        this.buffer = newbuffer;
    }

    public final void append(String str) {
        if (str == null) {
            str = "null";
        }
        int strlen = str.length();
        int newlen = this.length + strlen;
        if (newlen > this.buffer.length) {
            expand(newlen);
        }
        str.getChars(0, strlen, this.buffer, this.length);
        this.length = newlen;
    }

    public final void append(char ch) {
        int newlen = this.length + 1;
        if (newlen > this.buffer.length) {
            expand(newlen);
        }
        this.buffer[this.length] = ch;
        this.length = newlen;
    }

    public final char charAt(int index) {
        return this.buffer[index];
    }

    /**
     * required counts chars still to be added, not the total size. Growth happens when free space
     * (capacity minus length) is below it, and asks for length plus required.
     */
    public final void ensureCapacity(int required) {
        if (required > this.buffer.length - this.length) {
            expand(this.length + required);
        }
    }

    /**
     * Indexes are checked against length, not capacity. Equal begin and end indexes give an empty
     * string.
     */
    public final String substring(int beginIndex, int endIndex) {
        if (beginIndex < 0) {
            throw new IndexOutOfBoundsException();
        } else if (endIndex > this.length) {
            throw new IndexOutOfBoundsException();
        } else if (beginIndex > endIndex) {
            throw new IndexOutOfBoundsException();
        } else {
            return new String(this.buffer, beginIndex, endIndex - beginIndex);
        }
    }

    public final String substringTrimmed(int beginIndex, int endIndex) {
        if (beginIndex < 0) {
            throw new IndexOutOfBoundsException();
        } else if (endIndex > this.length) {
            throw new IndexOutOfBoundsException();
        } else if (beginIndex > endIndex) {
            throw new IndexOutOfBoundsException();
        } else {
            int beginIndex2 = beginIndex;
            int endIndex2 = endIndex;
            // Leading whitespace is skipped first, then trailing. The second loop stops at
            // beginIndex2, so an all-whitespace range gives an empty string. For example, "  ab "
            // gives "ab".
            while (beginIndex2 < endIndex2 && isWhitespace(this.buffer[beginIndex2])) {
                beginIndex2++;
            }
            while (endIndex2 > beginIndex2 && isWhitespace(this.buffer[endIndex2 - 1])) {
                endIndex2--;
            }
            return new String(this.buffer, beginIndex2, endIndex2 - beginIndex2);
        }
    }

    @Override
    public final String toString() {
        return new String(this.buffer, 0, this.length);
    }

    private static boolean isWhitespace(char ch) {
        return ch == ' ' || ch == '\t' || ch == '\r' || ch == '\n';
    }
}
