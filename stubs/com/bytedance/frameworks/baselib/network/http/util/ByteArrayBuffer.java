// Outside SDK (network base library, served by no registry): working replacement of its
// ByteArrayBuffer, a growing byte buffer.
package com.bytedance.frameworks.baselib.network.http.util;

import java.util.Arrays;

public final class ByteArrayBuffer {
    private byte[] mBuffer;
    private int mLength;

    public ByteArrayBuffer() {
        this(4096);
    }

    public ByteArrayBuffer(int capacity) {
        mBuffer = new byte[Math.max(capacity, 16)];
    }

    public void append(byte[] b, int len) {
        append(b, 0, len);
    }

    public void append(byte[] b, int off, int len) {
        if (b == null || len <= 0) {
            return;
        }
        if (mLength + len > mBuffer.length) {
            mBuffer = Arrays.copyOf(mBuffer, Math.max(mBuffer.length << 1, mLength + len));
        }
        System.arraycopy(b, off, mBuffer, mLength, len);
        mLength += len;
    }

    public int length() {
        return mLength;
    }

    public byte[] toByteArray() {
        return Arrays.copyOf(mBuffer, mLength);
    }

    public void clear() {
        mLength = 0;
    }
}
