/*
 * Holds an image format's name, returned by both a() and toString, plus a nullable second string.
 * The shared constant named UNKNOWN, with no second string, is created once when the class loads.
 */
package com.facebook.c;

import javax.annotation.Nullable;

public final class c
{
    public static final c a;
    private final String name;
    @Nullable
    private final String b;
    
    static {
        a = new c("UNKNOWN", null);
    }
    
    public c(final String name, @Nullable final String detail) {
        this.name = name;
        this.b = detail;
    }
    
    public final String a() {
        return this.name;
    }
    
    public final String toString() {
        return this.name;
    }
    
    public interface a
    {
        int a();
        
        @Nullable
        c a(final byte[] headerBytes, final int headerSize);
    }
}
