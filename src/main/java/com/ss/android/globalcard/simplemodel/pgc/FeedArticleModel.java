/*
 * Turns one feed article record into a list item and supplies its impression-logging data.
 * createItem reads the server type string and feed type from the base model. For the right-image
 * style it also measures how many lines the title wraps to at a fixed width, and uses that to
 * choose between two card classes. The impression methods use the group id as the key and pack ad,
 * item, rank, style and request fields into a JSON object.
 */
package com.ss.android.globalcard.simplemodel.pgc;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.bytedance.article.common.impression.ImpressionItem;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.atlas.FeedArticleCoverItem;
import com.ss.android.globalcard.atlas.FeedArticleImageCard;
import com.ss.android.globalcard.atlas.FeedArticleSideImageCard;
import com.ss.android.globalcard.atlas.FeedArticleTextCard;
import com.ss.android.globalcard.atlas.FeedArticleSmallImageCard;
import com.ss.android.globalcard.atlas.FeedArticleImagesItem;
import com.ss.android.globalcard.atlas.FeedArticleTextItem;
import com.ss.android.globalcard.simplemodel.basic.FeedPgcBaseModel;

import org.json.JSONObject;

public class FeedArticleModel extends FeedPgcBaseModel implements ImpressionItem {

    /**
     * Each constant is compared with getServerType() in createItem; a server type matching none of
     * them yields no item.
     */
    public static final String GROUP_STYLE_IMG_NO = "2000";
    public static final String GROUP_STYLE_IMG_RIGHT = "2001";
    public static final String GROUP_STYLE_IMG_THREE = "2002";
    public static final String GROUP_STYLE_IMG_LARGE = "2003";

    public long adId;
    public long cursor;

    //标题宽度
    private final static int TITLE_WIDTH = LayoutUtils.getShortSide() - 3 * LayoutUtils.dpToPx(15) -
            LayoutUtils.dpToPx(16 + 97);

    /**
     * 标题行数
     */
    private int getTitleLines() {
        // Builds a throwaway paint sized from the app's "default" int value passed through dpToPx,
        // then lays the title out at TITLE_WIDTH. TITLE_WIDTH is evaluated once at class load as
        // the short side minus three dpToPx(15) gaps and dpToPx(113). For example, if dpToPx(15)
        // gives 45 and dpToPx(113) gives 339 on a 1080-pixel short side, the title wraps within
        // 606 pixels.
        TextPaint paint = new TextPaint();
        paint.setTextSize(LayoutUtils.dpToPx(
                GlobalCardModuleCallbacks.getAppDataCallback().getIntValue("default")));
        StaticLayout layout = new StaticLayout(title, paint, TITLE_WIDTH, Layout.Alignment.ALIGN_NORMAL, 1f, 0, false);
        return layout.getLineCount();
    }

    @Override
    public SimpleItem createItem(boolean isDarkModel) {
        // Feed type 1 is tested first inside every style branch, so the title measurement only
        // runs for the right-image style outside feed type 1.
        if (GROUP_STYLE_IMG_NO.equals(getServerType())) {
            if (getFeedType() == 1) {
                return new FeedArticleTextItem(this, isDarkModel);
            }
            return new FeedArticleTextCard(this, isDarkModel);
        } else if (GROUP_STYLE_IMG_RIGHT.equals(getServerType())) {
            if (getFeedType() == 1) {
                return new FeedArticleCoverItem(this, isDarkModel);
            }
            // A title wrapping to three or more lines gets the small-image card; one or two lines
            // get the side-image card.
            if (getTitleLines() > 2) {
                return new FeedArticleSmallImageCard(this, isDarkModel);
            } else {
                return new FeedArticleSideImageCard(this, isDarkModel);
            }
        } else if (GROUP_STYLE_IMG_THREE.equals(getServerType())) {
            if (getFeedType() == 1) {
                return new FeedArticleCoverItem(this, isDarkModel);
            }
            return new FeedArticleImagesItem(this, isDarkModel);
        } else if (GROUP_STYLE_IMG_LARGE.equals(getServerType())) {
            if (getFeedType() == 1) {
                return new FeedArticleCoverItem(this, isDarkModel);
            }
            return new FeedArticleImageCard(this, isDarkModel);
        }
        // Callers must handle null whenever the server type is none of the four constants.
        return null;
    }

    @Override
    public String getImpressionId() {
        return groupId;
    }

    @Override
    public JSONObject getImpressionExtras() {
        JSONObject obj = new JSONObject();
        try {
            // An ad id of zero or below is written as an empty string, so the "value" key is
            // present on every successful call.
            final String adIdString = adId > 0 ? String.valueOf(adId) : "";
            obj.put("value", adIdString);
            // item_id and aggr_type are left out when null or empty, while rank and is_top are
            // always written.
            if (!TextUtils.isEmpty(itemId)) {
                obj.put("item_id", itemId);
            }
            if (!TextUtils.isEmpty(aggrType)) {
                obj.put("aggr_type", aggrType);
            }
            obj.put("rank", rank);
            obj.put("is_top", motorTopArticle);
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

    @Override
    public int getImpressionType() {
        return 1;
    }

    /**
     * No minimum visible share, visible time or valid time is set; all three thresholds return 0.
     */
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


}
