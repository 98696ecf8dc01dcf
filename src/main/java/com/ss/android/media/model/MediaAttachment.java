/*
 * Base type for a chosen image or video: subclasses supply the file path and the cache cleanup.
 * The Context-taking path that Attachment requires ignores the context and delegates to
 * getAttachmentPath(). createType is stored as given and returned unchanged.
 */
package com.ss.android.media.model;

import android.content.Context;

import com.ss.android.mediachooser.Attachment;

/**
 * A chosen image or video, with how it was created.
 */
public abstract class MediaAttachment implements Attachment {
    private static final long serialVersionUID = -6884343021017173501L;

    protected String createType;

    public abstract void clearCache();

    public abstract String getAttachmentPath();

    @Override
    public String getAttachmentPath(Context context) {
        return getAttachmentPath();
    }

    @Override
    public String getCreateType() {
        return createType;
    }

    public void setCreateType(String createType) {
        this.createType = createType;
    }
}
