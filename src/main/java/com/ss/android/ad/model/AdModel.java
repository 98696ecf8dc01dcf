/*
 * Ad with display fields added to the parsed BaseAdInfo fields; extractFields does not fill them.
 */
package com.ss.android.ad.model;

import com.ss.android.ad.action.BaseAdInfo;
import com.ss.android.image.model.ImageInfo;

import java.util.List;

/**
 * An ad with what its card shows: the label, the title and its image or images.
 */
public class AdModel extends BaseAdInfo {
    public String mLabel;
    public String mTitle;
    public ImageInfo mImgInfo;
    public List<ImageInfo> mImgInfoList;

    /**
     * A group-picture card needs three pictures.
     */
    public boolean isImageGroupsValid() {
        // A null list or fewer than three images fails; images beyond the third still pass.
        return mImgInfoList != null && mImgInfoList.size() >= 3;
    }
}
