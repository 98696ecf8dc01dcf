package com.ss.android.http.legacy;

import com.ss.android.http.legacy.util.TextBuffer;

/**
 * A header with the buffered header value.
 */
public interface FormattedHeader extends HttpHeader {

    /**
     * Obtains the buffer with the formatted header.
     *
     * @return   the buffer holding the formatted header
     */
    TextBuffer getBuffer();

    /**
     * Obtains the start of the header value in the buffer.
     *
     * @return  the position of the value in the buffer
     */
    int getValuePos();

}
