/*
 * Describes a serializable media item by its type, path, size and how it was created.
 */
package com.ss.android.mediachooser;

import android.content.Context;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface Attachment extends Serializable {
    int getAttachmentType();

    String getAttachmentPath(Context context);

    int getWidth();

    int getHeight();

    String getCreateType();

    long serialVersionUID = -6884343021017173501L;

    /**
     * Values returned by getAttachmentType.
     */
    int ATTACHMENT_IMAGE_TYPE = 1;
    int ATTACHMENT_VIDEO_TYPE = 2;
    String CREATE_TYPE_OTHER = "other";
    String CREATE_TYPE_LOCALFILE = "localfile";
    String CREATE_TYPE_SHARE = "share";
    String CREATE_TYPE_SHOOTING = "shooting";

    /**
     * These markers have no members and are kept in source only, so they are discarded at compile
     * time and cannot be read by reflection.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AttachmentType {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface CreateType {

    }
}
