/*
 * A serializable list of Attachment items that supports lookup and removal by attachment path.
 */
package com.ss.android.mediachooser;

import java.io.Serializable;
import java.util.List;

public interface IAttachmentList extends Serializable {
    List<Attachment> getAllAttachments();

    int size();

    void clear();

    int indexOf(String attachmentPath);

    Attachment remove(String attachmentPath);
}
