/*
 * Chooses the list item for a picture-gallery feed record and supplies its impression-logging
 * data. createItem compares the server type with three gallery style constants. Feed type 1 always
 * maps to the large item. Only the right-gallery style measures the title's wrapped line count to
 * pick between two layouts. The impression methods use the group id as the key and build a JSON
 * object of ad, item, rank, style and request fields.
 */
package com.ss.android.globalcard.simplemodel.pgc;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.bytedance.article.common.impression.ImpressionItem;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.annotations.SerializedName;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.atlas.FeedAtlasTopItem;
import com.ss.android.globalcard.atlas.FeedAtlasSingleItem;
import com.ss.android.globalcard.atlas.FeedAtlasLargeItem;
import com.ss.android.globalcard.atlas.FeedAtlasMultiImageItem;
import com.ss.android.globalcard.atlas.FeedAtlasStripItem;
import com.ss.android.globalcard.simplemodel.basic.FeedPgcBaseModel;

import org.json.JSONObject;

public class FeedAtlasModel extends FeedPgcBaseModel implements ImpressionItem {

    public static final String GROUP_STYLE_GALLERY_RIGHT = "2200";
    public static final String GROUP_STYLE_GALLERY_THREE = "2202";           //图组卡片
    public static final String GROUP_STYLE_GALLERY_LARGE = "2201";           //图组卡片大图

    public long adId;
    public long cursor;

    /**
     * The JSON key is spelled differently from the field, so the SerializedName annotation must
     * stay when the field is renamed or the count will no longer be filled.
     */
    @SerializedName("gallary_image_count")
    public int galleryImageCount;

    //标题宽度
    private final static int TITLE_WIDTH = LayoutUtils.getShortSide() - 3 * LayoutUtils.dpToPx(15) -
            LayoutUtils.dpToPx(16 + 97);

    /**
     * Counts the title's wrapped lines with a fresh TextPaint sized by dpToPx of the app's
     * "default" value. The layout width is TITLE_WIDTH, which is fixed at class load from the
     * screen's short side minus three dpToPx(15) gaps and dpToPx(113).
     */
    private int getTitleLines() {
        TextPaint paint = new TextPaint();
        paint.setTextSize(LayoutUtils.dpToPx(
                GlobalCardModuleCallbacks.getAppDataCallback().getIntValue("default")));
        StaticLayout layout = new StaticLayout(title, paint, TITLE_WIDTH, Layout.Alignment.ALIGN_NORMAL, 1f, 0, false);
        return layout.getLineCount();
    }

    @Override
    public SimpleItem createItem(boolean isDarkModel) {
        // For every gallery style, feed type 1 returns FeedAtlasLargeItem before any
        // style-specific choice is made.
        if (GROUP_STYLE_GALLERY_LARGE.equals(getServerType())) {
            if (getFeedType() == 1) {
                return new FeedAtlasLargeItem(this, isDarkModel);
            }
            return new FeedAtlasStripItem(this, isDarkModel);
        } else if (GROUP_STYLE_GALLERY_THREE.equals(getServerType())) {
            if (getFeedType() == 1) {
                return new FeedAtlasLargeItem(this, isDarkModel);
            }
            return new FeedAtlasMultiImageItem(this, isDarkModel);
        } else if (GROUP_STYLE_GALLERY_RIGHT.equals(getServerType())) {
            if (getFeedType() == 1) {
                return new FeedAtlasLargeItem(this, isDarkModel);
            }
            // More than two wrapped lines selects the single item; one or two lines select the top
            // item.
            if (getTitleLines() > 2) {
                return new FeedAtlasSingleItem(this, isDarkModel);
            } else {
                return new FeedAtlasTopItem(this, isDarkModel);
            }
        }
        // An unrecognised server type returns null, which callers must handle.
        return null;
    }

    @Override
    public int getImpressionType() {
        return 1;
    }

    @Override
    public float getMinViewabilityPercentage() {
        return 0;
    }

    @Override
    public long getMinViewablityDuration() {
        return 0;
    }

    @Override
    public long getMinValidDuration() {
        return 0;
    }

    @Override
    public String getImpressionId() {
        return groupId;
    }

    @Override
    public JSONObject getImpressionExtras() {
        JSONObject obj = new JSONObject();
        try {
            // Non-positive ad ids become an empty string, so "value" is written on every
            // successful call.
            final String adIdString = adId > 0 ? String.valueOf(adId) : "";
            obj.put("value", adIdString);
            if (!TextUtils.isEmpty(itemId)) {
                obj.put("item_id", itemId);
            }
            if (!TextUtils.isEmpty(aggrType)) {
                obj.put("aggr_type", aggrType);
            }
            obj.put("rank", rank);
            obj.put("is_top", motorTopArticle);
            // style and sub_style are written only when the impression-info bean exists, and
            // req_id only when log_pb exists.
            if (appImprInfoBean != null) {
                obj.put("style", appImprInfoBean.style);
                obj.put("sub_style", appImprInfoBean.subStyle);
            }

            if (log_pb != null) {
                obj.put("req_id", log_pb.imprId);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return obj;
    }
}
