/*
 * Keeps an ordered, serializable list of VideoAttachment objects with an add-button flag, in the
 * same shape as ImageAttachmentList. Paths are matched against each video's getAttachmentPath,
 * which is its original video path. remove relies on indexOf, and add(String) wraps a bare path in
 * a new attachment. The backing list is exposed and replaceable. Only clear, size, isNullOrEmpty
 * and indexOf guard against it being null.
 */
package com.ss.android.media.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoAttachmentList implements Serializable {

    private static final long serialVersionUID = 5610394724150394739L;
    /**
     * The getter hands out this live list, so changes by callers show up here.
     */
    private List<VideoAttachment> videoAttachments = new ArrayList<>();

    // add pic btn
    private boolean mShowAddBtn = true;

    public List<VideoAttachment> getVideoAttachments() {
        return videoAttachments;
    }

    public void setVideoAttachments(List<VideoAttachment> videoAttachments) {
        this.videoAttachments = videoAttachments;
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
            List<VideoAttachment> oList = ((VideoAttachmentList) obj).getVideoAttachments();
            List<VideoAttachment> mList = this.getVideoAttachments();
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
        if (videoAttachments != null)
            videoAttachments.clear();
    }

    public int size() {
        if (videoAttachments != null)
            return videoAttachments.size();
        return 0;
    }

    public boolean isNullOrEmpty() {
        if (videoAttachments == null || videoAttachments.size() == 0)
            return true;
        return false;
    }

    /**
     * Return the index of the specific path
     */
    public int indexOf(String itemPath) {
        if (videoAttachments != null) {
            for (int i = 0; i < videoAttachments.size(); i++) {
                VideoAttachment info = videoAttachments.get(i);
                if (info.getAttachmentPath() != null) {
                    if (!TextUtils.isEmpty(itemPath))
                        if (info.getAttachmentPath().contains(itemPath))
                            return i;
                }
            }
        }
        return -1;
    }

    public void add(String itemPath) {
        // Only the path is set; duration, size and the other fields stay at their defaults, and
        // effectID stays -1.
        VideoAttachment videoAttachment = new VideoAttachment();
        videoAttachment.setVideoPath(itemPath);
        this.videoAttachments.add(videoAttachment);
    }

    public void add(VideoAttachment videoAttachment) {
        this.videoAttachments.add(videoAttachment);
    }

    public boolean remove(String path) {
        // Removes only the first substring match and returns whether one was found.
        int index = indexOf(path);
        boolean result = false;
        if (index > -1) {
            this.videoAttachments.remove(index);
            result = true;
        }
        return result;
    }
}
