/*
 * Empty interface whose only effect is making implementers Serializable.
 */
package com.bytedance.article.common.pinterface.media;

import java.io.Serializable;

public interface IMediaAttachmentList extends Serializable {
}
