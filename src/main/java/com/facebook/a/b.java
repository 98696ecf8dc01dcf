/*
 * Wraps a File as a BinaryResource. The stream, size and bytes are read from the file again on
 * every call. Equality and hash code follow the File, so two wrappers of equal pathnames act as
 * the same key in hashed collections. Instances come only from the static factory, which returns
 * null for a null file.
 */
package com.facebook.a;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.common.internal.Files;
import com.facebook.common.internal.Preconditions;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class b implements BinaryResource
{
    private final File file;
    
    private b(final File file) {
        this.file = Preconditions.checkNotNull(file);
    }
    
    public final File c() {
        return this.file;
    }
    
    public final InputStream openStream() throws IOException {
        return new FileInputStream(this.file);
    }
    
    public final long size() {
        // File.length returns 0 when the file does not exist, so a missing file reports size 0
        // rather than failing.
        return this.file.length();
    }
    
    public final byte[] read() throws IOException {
        return Files.toByteArray(this.file);
    }
    
    public final boolean equals(final Object o) {
        if (o != null && o instanceof b) {
            final b other = (b)o;
            return this.file.equals(other.file);
        }
        return false;
    }
    
    public final int hashCode() {
        return this.file.hashCode();
    }
    
    public static b a(final File file) {
        if (file != null) {
            return new b(file);
        }
        return null;
    }
}
