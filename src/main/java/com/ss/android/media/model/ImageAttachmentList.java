/*
 * Keeps an ordered, serializable list of ImageAttachment objects, plus a flag for showing an
 * add-picture button. Paths are found by substring match against each source URI; remove relies on
 * indexOf for this. Bulk helpers either stamp one location on every image or read each image's own
 * EXIF GPS. copyExif carries EXIF data from each image's Context-resolved path to its output path.
 * The backing list is handed out and replaced directly, so callers share it. clear, size,
 * isNullOrEmpty and indexOf tolerate a null list, but the add methods, the loops and equals do
 * not.
 */
package com.ss.android.media.model;

import android.content.Context;
import android.text.TextUtils;

import com.ss.android.mediachooser.util.ExifUtils;
import com.ss.android.media.utils.ImagePathUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImageAttachmentList implements Serializable {

    private static final long serialVersionUID = 5610394724150394739L;
    /**
     * The getter returns this live list rather than a copy, and the setter may replace it, even
     * with null.
     */
    private List<ImageAttachment> picAttachments = new ArrayList<>();

    // add pic btn
    private boolean mShowAddBtn = true;

    public List<ImageAttachment> getImageAttachments() {
        return picAttachments;
    }

    public void setPicAttachments(List<ImageAttachment> picAttachments) {
        this.picAttachments = picAttachments;
    }

    public boolean isShowAddBtn() {
        return mShowAddBtn;
    }

    public void setShowAddBtn(boolean showAddBtn) {
        mShowAddBtn = showAddBtn;
    }

    public void copyExif(Context context) {
        for (ImageAttachment attachment : picAttachments) {
            // Both paths come from the same source URI, one resolved with the Context and one with
            // the app picture directory. Images where either path is null, or where both name the
            // same file, are skipped.
            String path = ImagePathUtils.getOutputPath(attachment.getOriginImageUri(), context);
            String outPutPicPath = attachment.getOutPutPicPath();
            if (outPutPicPath == null || path == null ||path.equals(outPutPicPath)) {
                continue;
            }
            // The Context-resolved file's EXIF is passed first and the output file's second.
            ExifUtils.copyExifAttributes(ExifUtils.readExif(path), ExifUtils.readExif(outPutPicPath));
        }
    }

    /**
     * Overwrites every image with the same coordinates, including any values read earlier from
     * EXIF.
     */
    public void setImgLocationInfo(double picLat, double picLong) {
        for (ImageAttachment attachment : picAttachments) {
            attachment.setPicLat(picLat);
            attachment.setPicLong(picLong);
        }
    }

    public void queryPicLocationInfos() {
        for (ImageAttachment attachment : picAttachments) {
            String uri = attachment.getOriginImageUri();
            if (!TextUtils.isEmpty(uri)) {
                // readGpsCoordinates fills index 0 with latitude and index 1 with longitude. The
                // values are applied only when it returns true, so images without GPS keep their
                // earlier values.
                double[] location = new double[2];
                if (ExifUtils.readGpsCoordinates(uri, location)) {
                    attachment.setPicLat(location[0]);
                    attachment.setPicLong(location[1]);
                }
            }
        }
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
            List<ImageAttachment> oList = ((ImageAttachmentList) obj).getImageAttachments();
            List<ImageAttachment> mList = this.getImageAttachments();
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
        if (picAttachments != null)
            picAttachments.clear();
    }

    public int size() {
        if (picAttachments != null)
            return picAttachments.size();
        return 0;
    }

    public boolean isNullOrEmpty() {
        if (picAttachments == null || picAttachments.size() == 0)
            return true;
        return false;
    }

    /**
     * Return the index of the specific path
     */
    public int indexOf(String itemPath) {
        if (picAttachments != null) {
            for (int i = 0; i < picAttachments.size(); i++) {
                ImageAttachment info = picAttachments.get(i);
                if (info.getOriginImageUri() != null) {
                    if (!TextUtils.isEmpty(itemPath))
                        if (info.getOriginImageUri().contains(itemPath))
                            return i;
                }
            }
        }
        return -1;
    }

    public void add(String itemPath) {
        // Only the source URI is set, so width, height and location stay at their defaults until
        // set.
        ImageAttachment attachment = new ImageAttachment();
        attachment.setOriginImageUri(itemPath);
        this.picAttachments.add(attachment);
    }

    public void add(ImageAttachment imageAttachment) {
        this.picAttachments.add(imageAttachment);
    }

    public boolean remove(String path) {
        // Removes only the first match found by indexOf and reports whether anything was removed.
        int index = indexOf(path);
        boolean result = false;
        if (index > -1) {
            this.picAttachments.remove(index);
            result = true;
        }
        return result;
    }
}
