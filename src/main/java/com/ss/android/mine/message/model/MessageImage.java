/*
 * Mutable holder for an image URL together with its width and height.
 */
package com.ss.android.mine.message.model;

public final class MessageImage {

    public String url;
    public int width;
    public int height;
}
