/*
 * Detects an image's format from the first bytes of a stream, using a lazily created singleton.
 * The header length is the largest size asked for by the built-in DefaultImageFormatChecker or any
 * custom checker set through a(List). a(InputStream) reads that many bytes and tries the custom
 * checkers in list order, then the default one. It returns the first answer that is neither null
 * nor UNKNOWN.
 */
package com.facebook.c;

import com.facebook.common.internal.Preconditions;
import com.facebook.common.internal.Throwables;
import com.facebook.imageformat.DefaultImageFormatChecker;
import com.facebook.imageformat.ImageFormat;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Nullable;

public final class d
{
    private static d instance;
    private final ImageFormat.FormatChecker defaultChecker;
    @Nullable
    private List<ImageFormat.FormatChecker> formatCheckers;
    private int imageHeaderBytes;
    
    private d() {
        this.defaultChecker = new DefaultImageFormatChecker();
        // The header length is computed at construction, so detection works before any custom list
        // is set.
        this.b();
    }
    
    public final void a(@Nullable final List<ImageFormat.FormatChecker> formatCheckers) {
        this.formatCheckers = formatCheckers;
        // Recomputed after every change. Passing null drops the custom checkers and falls back to
        // the default size. For example, checkers asking for 8 and 32 bytes give 32 whenever the
        // default asks for less.
        this.b();
    }
    
    // Keeps the largest header size requested by any checker.
    private void b() {
        this.imageHeaderBytes = this.defaultChecker.getHeaderSize();
        if (this.formatCheckers != null) {
            final Iterator<ImageFormat.FormatChecker> iterator = this.formatCheckers.iterator();
            while (iterator.hasNext()) {
                this.imageHeaderBytes = Math.max(this.imageHeaderBytes, iterator.next().getHeaderSize());
            }
        }
    }
    
    // Reads the header bytes, rewinding the stream afterwards when mark is supported.
    private static int a(final int maxByteNums, final InputStream inputStream, final byte[] bytes) throws IOException {
        Preconditions.checkNotNull(inputStream);
        Preconditions.checkNotNull(bytes);
        // The buffer must hold at least maxByteNums bytes.
        Preconditions.checkArgument(bytes.length >= maxByteNums);
        if (inputStream.markSupported()) {
            try {
                // mark with reset in finally rewinds the stream even if the read throws, so the
                // caller can still decode the whole stream afterwards.
                inputStream.mark(maxByteNums);
                return com.facebook.common.internal.ByteStreams.read(inputStream, bytes, 0, maxByteNums);
            }
            finally {
                inputStream.reset();
            }
        }
        // Without mark support, the header bytes are consumed from the stream.
        return com.facebook.common.internal.ByteStreams.read(inputStream, bytes, 0, maxByteNums);
    }
    
    /**
     * Synchronized lazy creation, so concurrent first calls share one instance.
     */
    public static synchronized d a() {
        if (d.instance == null) {
            d.instance = new d();
        }
        return d.instance;
    }
    
    public static ImageFormat a(final InputStream inputStream) {
        try {
            final d instance = a();
            Preconditions.checkNotNull(inputStream);
            final byte[] array = new byte[instance.imageHeaderBytes];
            // The checkers receive the count returned here, not the buffer length, so a short
            // stream passes a smaller header size.
            final int header = a(instance.imageHeaderBytes, inputStream, array);
            if (instance.formatCheckers != null) {
                for (final ImageFormat.FormatChecker checker : instance.formatCheckers) {
                    final ImageFormat format = checker.determineFormat(array, header);
                    // Both null and UNKNOWN count as no match, so later checkers and the default
                    // still get a turn.
                    if (format != null && format != ImageFormat.UNKNOWN) {
                        return format;
                    }
                }
            }
            final ImageFormat defaultFormat = instance.defaultChecker.determineFormat(array, header);
            if (defaultFormat != null && defaultFormat != ImageFormat.UNKNOWN) {
                return defaultFormat;
            }
            return ImageFormat.UNKNOWN;
        }
        catch (IOException ex) {
            // An IOException from reading is rethrown unchecked through Throwables.propagate.
            throw Throwables.propagate(ex);
        }
    }
}
