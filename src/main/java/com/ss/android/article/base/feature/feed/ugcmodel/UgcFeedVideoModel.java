/*
 * Holds a ugc video card's server fields as public fields and creates a FeedUgcVideoAdapter as its
 * item, which reads them for display. Upload fields (localPath, videoUploadInfo, status, progress)
 * sit beside the server data. mItemWidth and mItemHeight are plain ints that callers fill.
 */
package com.ss.android.article.base.feature.feed.ugcmodel;

import com.ss.android.article.base.feature.feed.simpleitem.old.FeedUgcVideoAdapter;
import com.ss.android.article.base.feature.model.FeedVideoDetail;
import com.ss.android.article.base.feature.model.MediaInfo;
import com.ss.android.auto.upload.video.model.VideoUploadResModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.bean.ActivityTag;
import com.ss.android.globalcard.bean.CarTag;
import com.ss.android.globalcard.bean.ImageModel;
import com.ss.android.globalcard.bean.MotorUgcInfoBean;
import com.ss.android.globalcard.simplemodel.FeedBaseModel;
import com.ss.android.model.VideoUploadInfo;

import java.util.List;

/**
 * Feed card of a ugc short video (feed cell type "1"). A card of a video that is still being
 * uploaded is local and shows the upload status and progress.
 */
public class UgcFeedVideoModel extends FeedBaseModel {
    public long item_id;
    public long group_id;
    public String video_id;
    public String title;
    public String logPb;
    public String unique_id;
    public String thumb_gif;
    public List<ImageModel> large_image_list;
    public VideoUploadResModel.UserInfo user_info;
    public MediaInfo media_info;
    public FeedVideoDetail video_detail_info;
    public MotorUgcInfoBean ugcDetail;
    public List<CarTag> auto_label_config;
    public List<ActivityTag> motor_ugc_activity;
    public String garageConfigType;
    public String garageVideoType;
    public int like_count;
    public int comment_count;
    public int share_count;
    public int user_digg;
    public boolean from_mock;
    public boolean isLocal;
    public String localPath;
    public VideoUploadInfo videoUploadInfo;
    public int status;
    public int progress;
    /**
     * Both are 0 until a caller sets them.
     */
    public int mItemWidth;
    public int mItemHeight;

    /**
     * Returns the stored list itself, not a copy, and may return null.
     */
    public List<CarTag> getAutoLabelConfig() {
        return auto_label_config;
    }

    public List<ActivityTag> getMotorUgcActivity() {
        return motor_ugc_activity;
    }

    @Override
    public SimpleItem createItem(boolean preload) {
        return new FeedUgcVideoAdapter(this, preload);
    }
}
