/*
 * Feed model for a driver video thread that picks a card holder and sizes its cover before the
 * holder is built. createItem branches on feed type: types 1, 2 and 3 run the two-column sizing,
 * which also sets mType and settingOpStyle and so picks the card or list holder, and every other
 * type runs the single-column sizing for UgcVideoItem. The computed coverWidth and coverHeight are
 * what getVideoWidth and getVideoHeight later report to the player, so those getters hold sized
 * values only after createItem has run. The other IPlayModel methods return thread fields or fixed
 * empty values.
 */
package com.ss.android.globalcard.simplemodel;

import android.text.TextUtils;

import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.bean.CommentBean;
import com.ss.android.globalcard.bean.RawAdDataBean;
import com.ss.android.globalcard.bean.ThreadCellImageBean;
import com.ss.android.globalcard.grid.GridSpanHelper;
import com.ss.android.globalcard.holder.DriversVideoCardItem;
import com.ss.android.globalcard.holder.DriversVideoListItem;
import com.ss.android.globalcard.holder.UgcVideoItem;
import com.ss.android.globalcard.simplemodel.callback.IPlayModel;
import com.ss.android.model.VideoUploadInfo;

public class DriversVideoModel extends MotorThreadCellModel implements IPlayModel {
    public static final String TYPE_DRIVERS_VIDEO_CARD_V4 = "2307";
    private static final int COVER_HEIGHT_MAX_B = LayoutUtils.dpToPx(373.0f);
    private static final int COVER_VERTICAL_BASE_WIDTH_B = LayoutUtils.dpToPx(300.0f);
    /**
     * Landscape single-column width: the device's short side less 30dp, fixed once when the class
     * loads.
     */
    private static final int COVER_HORIZONTAL_BASE_WIDTH = LayoutUtils.getShortSide() - LayoutUtils.dpToPx(30.0f);
    private static final int COVER_HORIZONTAL_BASE_HEIGHT = LayoutUtils.dpToPx(194.0f);
    private static final int ITEM_WIDTH = GridSpanHelper.getColumnWidth();
    /**
     * Two-column heights are ratios of the grid column width: a scaled cover taller than one
     * column width snaps to 1.77 times it, and anything else snaps to exactly one width.
     */
    private static final int ITEM_HEIGHT_THRESHOLD = (int)(1.0f * ITEM_WIDTH);
    private static final int ITEM_HEIGHT_MAX = (int)(1.77f * ITEM_WIDTH);
    private static final int ITEM_HEIGHT_MIN = (int)(1.0f * ITEM_WIDTH);


    private static final int DRIVERS_FEED_PORTRAIT = 0;
    private static final int DRIVERS_FEED_LANDSCAPE = 1;

    public int coverHeight;
    public int coverWidth;
    /**
     * Set through setForceCoverLandscape before createItem; it forces a 16:9 single-column cover
     * and turns off autoplay.
     */
    private boolean mForceCoverLandscape;
    public int settingOpStyle;
    public boolean tipsShown;
    public CommentBean replyBean;
    public boolean fromMock;
    public String localPath;
    /**
     * 0 means portrait and 1 landscape; only the two-column sizing writes it, and createItem reads
     * it straight after to choose the holder.
     */
    public int mType = DRIVERS_FEED_PORTRAIT;
    public VideoUploadInfo videoUploadInfo;


    @Override
    public SimpleItem createItem(boolean isRecentView) {
        if (getFeedType() == 1 || getFeedType() == 2 || getFeedType() == 3) {
            calculateDoubleRow();
            // Value 1 is DRIVERS_FEED_LANDSCAPE, the one-column-high cover case.
            if(mType == 1){
	            return new DriversVideoCardItem(this,isRecentView);
            }else{
	            return new DriversVideoListItem(this,isRecentView);
            }
        }else {
            calculateSingleRow();
            return new UgcVideoItem(this, isRecentView);
        }
    }

    /**
     * Returns 1 only when a user is logged in, user_info is present, its userId equals that user's
     * id as a string, and the page id is page_user_profile; every failed check returns 0.
     */
    private int calculateOpStyle(){
	    if (!GlobalCardModuleCallbacks.getSpipeDataCallback().isSpipeLogin()) {
		    return 0;
	    }
	    if (user_info == null) {
		    return 0;
	    }
	    String ownerId = String.valueOf(GlobalCardModuleCallbacks.getSpipeDataCallback().getSpipeUserId());
	    if (!TextUtils.equals(user_info.userId, ownerId)) {
		    return 0;
	    }
	    if ("page_user_profile".equals(getPageId())) {
		    return 1;
	    } else {
		    return 0;
	    }
    }

    private void calculateDoubleRow() {
        coverWidth = ITEM_WIDTH;
        // A non-null video thumb wins over the image list even when its width is zero, and the
        // image list is then not read.
        if (video_thumb_url != null) {
            // Integer math with width as the divisor; a width of zero leaves the height as it is.
            // For example, a 360 column with a 720x1280 thumb gives 360*1280/720 = 640.
            if (video_thumb_url.width != 0) {
                coverHeight = (ITEM_WIDTH * video_thumb_url.height) / video_thumb_url.width;
            }
        } else if (image_list != null && !image_list.isEmpty()) {
            ThreadCellImageBean imageBean = image_list.get(0);
            if (imageBean.width != 0) {
                coverHeight = (ITEM_WIDTH * imageBean.height) / imageBean.width;
            }
        }

        // Only two heights survive. With a 360 column, a computed 640 exceeds the 360 threshold
        // and becomes (int)(1.77*360) = 637 in portrait; a 360x200 thumb gives 200 and becomes 360
        // in landscape. With no usable width the earlier coverHeight is kept, which starts at 0
        // and so falls to landscape.
        if (coverHeight > ITEM_HEIGHT_THRESHOLD) {
            coverHeight = ITEM_HEIGHT_MAX;
            mType = DRIVERS_FEED_PORTRAIT;
        } else {
            coverHeight = ITEM_HEIGHT_MIN;
            mType = DRIVERS_FEED_LANDSCAPE;
        }
	    settingOpStyle = calculateOpStyle();
    }

    private void calculateSingleRow() {
        float coverIntrinsicHeight = 0f;
        float coverIntrinsicWidth = 0f;
        // Source order is large_image_list, then the video thumb, then image_list; only the first
        // present source is read, even if its sizes are zero.
        if (large_image_list != null && !large_image_list.isEmpty()) {
            coverIntrinsicWidth = large_image_list.get(0).width;
            coverIntrinsicHeight = large_image_list.get(0).height;
        } else if (video_thumb_url != null) {
            coverIntrinsicWidth = video_thumb_url.width;
            coverIntrinsicHeight = video_thumb_url.height;
        } else if (image_list != null && !image_list.isEmpty()) {
            ThreadCellImageBean imageBean = image_list.get(0);
            coverIntrinsicWidth = imageBean.width;
            coverIntrinsicHeight = imageBean.height;
        }

        // A zero side leaves coverWidth and coverHeight as they were and keeps the divisions below
        // from dividing by zero.
        if (coverIntrinsicHeight == 0 || coverIntrinsicWidth == 0) {
            return;
        }

        if (mForceCoverLandscape) {
            coverWidth = COVER_HORIZONTAL_BASE_WIDTH;
            // 0.5625 is 9/16, so the cover shows 16:9 whatever the source shape.
            coverHeight = (int) (0.5625 * coverWidth);
        } else {
            if (coverIntrinsicHeight > coverIntrinsicWidth) {
                // vertical cover
                coverWidth = COVER_VERTICAL_BASE_WIDTH_B;
                // Scaled to a 300dp width, then capped at 373dp. At a density where those are 900
                // and 1119 px, a 1080x1920 source gives 1920*900/1080 = 1600, capped to 1119.
                coverHeight = (int) (coverIntrinsicHeight * 1f * coverWidth / coverIntrinsicWidth);
                if (coverHeight > COVER_HEIGHT_MAX_B) {
                    coverHeight = COVER_HEIGHT_MAX_B;
                }
            } else {
                // horizontal cover
                boolean segmentImg = coverIntrinsicWidth >= coverIntrinsicHeight * 3;
                // Square sources land in this branch too. A source at least three times as wide as
                // tall gets a fixed 194dp height instead of a scaled one, so a 1200x300 strip is
                // not shrunk to a thin band.
                if (segmentImg){
                    coverHeight = COVER_HORIZONTAL_BASE_HEIGHT;
                    coverWidth = COVER_HORIZONTAL_BASE_WIDTH;
                }else {
                    coverWidth = COVER_HORIZONTAL_BASE_WIDTH;
                    coverHeight = (int) (coverIntrinsicHeight * 1f * coverWidth / coverIntrinsicWidth);
                }
            }
        }
    }

    public boolean isClickPlay() {
        return false;
    }

    @Override
    public String getVideoId() {
        return video_id;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public long getAdId() {
        return 0L;
    }

    @Override
    public String getAuth() {
        return "";
    }

    @Override
    public long getAuthTokenExpireAt() {
        return 0L;
    }

    @Override
    public String getAvatar() {
        return null;
    }

    @Override
    public long getBusinessTokenExpireAt() {
        return 0L;
    }

    @Override
    public String getButtonText() {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public int getVideoHeight() {
        return coverHeight;
    }

    @Override
    public int getVideoWidth() {
        return coverWidth;
    }

    @Override
    public String getGroupId() {
        // Group id and item id are both the thread id.
        return thread_id;
    }

    @Override
    public String getItemId() {
        return thread_id;
    }

    @Override
    public String getLocalPath() {
        return localPath;
    }

    public String getAdOpenUrl() {
	    return null;
    }

    public String getOpenUrl() {
	    return null;
    }

    @Override
    public int getPlaySp() {
        return 0;
    }

    @Override
    public String getPtoken() {
        return "";
    }

    @Override
    public RawAdDataBean getRawAdDataBean() {
        return null;
    }

    @Override
    public boolean isAutoPlay() {
	    // Autoplay is off exactly when the cover is forced to landscape.
	    return !mForceCoverLandscape;
    }

    @Override
    public boolean isItemInsidePlay() {
        return true;
    }

    public void setForceCoverLandscape(boolean forceCoverLandscape) {
        mForceCoverLandscape = forceCoverLandscape;
    }

    @Override
    public boolean isLocal() {
        // Local means fromMock is set; getLocalPath supplies localPath for such models.
        return fromMock;
    }

    @Override
    public String getVideoCoverUrl() {
        // Uses the url of the first image_list entry, and an empty string when the list is null,
        // empty or starts with null.
        if (image_list != null && !image_list.isEmpty() && image_list.get(0) != null) {
            return image_list.get(0).url;
        }
        return "";
    }
}
