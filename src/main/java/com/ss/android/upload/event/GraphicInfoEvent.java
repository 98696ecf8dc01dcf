/*
 * Holds a GraphicInfo with an int type, meant to be TYPE_NONE 0, TYPE_IMAGE 1 or TYPE_VIDEO 3.
 */
package com.ss.android.upload.event;

import com.ss.android.model.GraphicInfo;

public final class GraphicInfoEvent {
    public static int TYPE_NONE = 0x0;
    public static int TYPE_IMAGE = 0x1;
    public static int TYPE_VIDEO = 0x3;

    public GraphicInfo graphicInfo;
    public int type;
}
