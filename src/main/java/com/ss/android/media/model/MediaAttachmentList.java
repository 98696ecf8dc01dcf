/*
 * Keeps an ordered, mixed list of image and video attachments behind IMediaAttachmentList, with an
 * add-button flag. Static factories build it from an ImageAttachmentList or a single
 * VideoAttachment. getImageAttachmentList and getVideoAttachmentList split it back out: the first
 * returns all images, the second returns at most the first video. Path lookup matches a substring
 * of an image's source URI or a video's path. removeArticalAttachment instead needs an exact match
 * on an image's output path. The backing list is exposed and replaceable, and only some methods
 * guard against it being null.
 */
package com.ss.android.media.model;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.article.common.pinterface.media.IMediaAttachmentList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MediaAttachmentList implements IMediaAttachmentList, Serializable {

    private static final long serialVersionUID = 4486071557432788466L;
    /**
     * Images and videos share this one list in insertion order; the other methods filter by
     * instanceof or by type code.
     */
    private List<MediaAttachment> mediaAttachments = new ArrayList<>();

    // add pic btn
    private boolean mShowAddBtn = true;

    public MediaAttachmentList() {
    }

    public static MediaAttachmentList createFromPicAttachmentList(ImageAttachmentList imageAttachmentList) {
        MediaAttachmentList list = new MediaAttachmentList();
        if (imageAttachmentList != null) {
            // Only the references are copied, so both lists hold the same attachment objects but
            // have separate backing lists.
            list.getMediaAttachments().addAll(imageAttachmentList.getImageAttachments());
        }
        return list;
    }

    public static MediaAttachmentList createFromVideoAttachment(VideoAttachment videoAttachment) {
        MediaAttachmentList list = new MediaAttachmentList();
        if (videoAttachment != null) {
            list.getMediaAttachments().add(videoAttachment);
        }
        return list;
    }

    public List<MediaAttachment> getMediaAttachments() {
        return mediaAttachments;
    }

    public void setMediaAttachments(List<MediaAttachment> mediaAttachments) {
        this.mediaAttachments = mediaAttachments;
    }

    public ImageAttachmentList getImageAttachmentList() {
        ImageAttachmentList list = new ImageAttachmentList();
        for (MediaAttachment attachment : mediaAttachments) {
            if (attachment instanceof ImageAttachment) {
                // Builds a fresh ImageAttachmentList each call, sharing the image objects but not
                // the list.
                list.getImageAttachments().add((ImageAttachment) attachment);
            }
        }
        return list;
    }

    public VideoAttachmentList getVideoAttachmentList() {
        VideoAttachmentList list = new VideoAttachmentList();
        for (MediaAttachment attachment : mediaAttachments) {
            // The break means the result holds at most one video, the first in list order.
            if (attachment instanceof VideoAttachment) {
                list.add((VideoAttachment) attachment);
                break;
            }
        }
        return list;
    }

    public void removeLastPicAttachment() {
        // Scans from the end so the most recently added image is removed; only one image is
        // removed per call.
        for (int i = mediaAttachments.size() - 1; i >= 0; i--) {
            MediaAttachment attachment = mediaAttachments.get(i);
            if (attachment != null && attachment instanceof ImageAttachment) {
                mediaAttachments.remove(i);
                break;
            }
        }
    }

    public void removeLastVideoAttachment() {
        for (int i = mediaAttachments.size() - 1; i >= 0; i--) {
            MediaAttachment attachment = mediaAttachments.get(i);
            // Videos are recognised here by type code 2 rather than by instanceof, so any
            // attachment reporting 2 counts as a video.
            if (attachment != null && attachment.getAttachmentType() == 2) {
                mediaAttachments.remove(i);
                break;
            }
        }
    }

    public boolean isShowAddBtn() {
        return mShowAddBtn;
    }

    public void setShowAddBtn(boolean showAddBtn) {
        mShowAddBtn = showAddBtn;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (obj.getClass() != getClass()) {
            return false;
        }
        if (obj.getClass() == getClass()) {
            List<MediaAttachment> oList = ((MediaAttachmentList) obj).getMediaAttachments();
            List<MediaAttachment> mList = this.getMediaAttachments();
            if (oList.size() != mList.size()) {
                return false;
            }
            for (int i = 0, n = mList.size(); i < n; i++) {
                if (!mList.get(i).equals(oList.get(i))) {
                    return false;
                }
            }
        }

        return true;
    }

    public void clear() {
        if (mediaAttachments != null)
            mediaAttachments.clear();
    }

    public void clearVideo() {
        if (mediaAttachments != null) {
            // Iterates over a copy because removing from the list being walked by a for-each loop
            // would throw ConcurrentModificationException.
            List<MediaAttachment> mediaAttachments = new ArrayList<>(this.mediaAttachments);
            for (MediaAttachment attachment : mediaAttachments) {
                if (attachment instanceof VideoAttachment) {
                    this.mediaAttachments.remove(attachment);
                }
            }
        }
    }

    public void clearImage() {
        if (mediaAttachments != null) {
            // Same copy-then-remove pattern as clearVideo, here for images.
            List<MediaAttachment> mediaAttachments = new ArrayList<>(this.mediaAttachments);
            for (MediaAttachment attachment : mediaAttachments) {
                if (attachment instanceof ImageAttachment) {
                    this.mediaAttachments.remove(attachment);
                }
            }
        }
    }

    public int size() {
        if (mediaAttachments != null)
            return mediaAttachments.size();
        return 0;
    }

    public boolean isNullOrEmpty() {
        if (mediaAttachments == null || mediaAttachments.size() == 0)
            return true;
        return false;
    }

    /**
     * Return the index of the specific path
     */
    public int indexOf(String itemPath) {
        if (mediaAttachments != null) {
            for (int i = 0; i < mediaAttachments.size(); i++) {
                MediaAttachment attachment = mediaAttachments.get(i);
                if (attachment instanceof ImageAttachment) {
                    ImageAttachment info = (ImageAttachment) attachment;
                    if (info.getOriginImageUri() != null) {
                        if (!TextUtils.isEmpty(itemPath))
                            if (info.getOriginImageUri().contains(itemPath)) {
                                return i;
                            }
                    }
                } else if (attachment instanceof VideoAttachment) {
                    VideoAttachment info = (VideoAttachment) attachment;
                    if (info.getVideoPath() != null) {
                        if (!TextUtils.isEmpty(itemPath))
                            if (info.getVideoPath().contains(itemPath)) {
                                return i;
                            }
                    }
                }
            }
        }
        return -1;
    }

    public MediaAttachment remove(String path) {
        // Returns the removed attachment, or null when indexOf finds no match.
        int index = indexOf(path);
        MediaAttachment result = null;
        if (index > -1) {
            result = this.mediaAttachments.remove(index);
        }
        return result;
    }


    public MediaAttachment removeAttachment(String path) {
        // Behaves exactly like remove(String): removes the first substring match and returns it,
        // or null.
        int index = indexOf(path);
        MediaAttachment result = null;
        if (index > -1) {
            result = this.mediaAttachments.remove(index);
        }
        return result;
    }


    public MediaAttachment removeArticalAttachment(String path, Context appContext) {
        // Unlike indexOf, this compares each image's output path for exact equality, and videos
        // are never matched. For a null or empty path the index stays -1, so nothing is removed.
        int index = - 1;
        if (null != mediaAttachments) {
            for (int i = 0; i < mediaAttachments.size(); i++) {
                MediaAttachment info = mediaAttachments.get(i);
                if (info instanceof ImageAttachment) {
                    String outPutPicPath = ((ImageAttachment)info).getOutPutPicPath();
                    if (outPutPicPath != null && !TextUtils.isEmpty(path)) {
                        if (outPutPicPath.equals(path)) {
                            index = i;
                            break;
                        }
                    }
                }
            }
        }
        MediaAttachment result = null;
        // Removal needs a found index that is still inside the list; otherwise null is returned.
        if (index > -1&& null != mediaAttachments && mediaAttachments.size()> index) {
            result = this.mediaAttachments.remove(index);
        }
        return result;
    }
}
