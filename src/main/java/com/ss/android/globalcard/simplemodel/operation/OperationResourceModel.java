/*
 * Feed model for an operation or promotional card that also acts as an impression item. Gson fills
 * the fields from the keys named in SerializedName. createItem builds an OperationResourceCard
 * only for the large-image server type outside feed type 1. The ImpressionItem methods give the
 * group id, a fixed type, zero thresholds and a JSON of style and request id. The show event is
 * sent at most once per instance through the transient isShowed flag.
 */
package com.ss.android.globalcard.simplemodel.operation;

import com.bytedance.article.common.impression.ImpressionItem;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.annotations.SerializedName;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.bean.AppImprInfoBean;
import com.ss.android.globalcard.bean.AutoLabelConfigBean;
import com.ss.android.globalcard.bean.ImageUrlBean;
import com.ss.android.globalcard.bean.MediaAccountInfoBean;
import com.ss.android.globalcard.bean.MotorDislikeInfoBean;
import com.ss.android.globalcard.bean.OperationResourceInfoBean;
import com.ss.android.globalcard.bean.UgcUserInfoBean;
import com.ss.android.globalcard.operationresource.OperationResourceCard;
import com.ss.android.globalcard.simplemodel.FeedBaseModel;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OperationResourceModel extends FeedBaseModel implements ImpressionItem {

    public static final String OP_STYLE_IMG_LARGE = "2351";

    @SerializedName("title")
    public String title;
    @SerializedName("open_url")
    public String openUrl;
    @SerializedName("user_verified")
    public boolean userVerified;
    @SerializedName("source")
    public String source;
    @SerializedName("comment_count")
    public String commentCount;
    @SerializedName("share_count")
    public String shareCount;
    @SerializedName("abstract_content")
    public String abstractContent;
    @SerializedName("read_count")
    public String readCount;
    @SerializedName("image_list")
    public List<ImageUrlBean> imageList;
    @SerializedName("item_id")
    public String itemId;
    @SerializedName("group_id")
    public String groupId;
    /**
     * Without SerializedName, Gson maps this and cursor to JSON keys named exactly like the
     * fields.
     */
    public long adId;
    @SerializedName("auto_label_config")
    public AutoLabelConfigBean autoLabelConfigBean;
    @SerializedName("user_info")
    public UgcUserInfoBean ugcUserInfoBean;
    @SerializedName("app_impr_info")
    public AppImprInfoBean appImprInfoBean;
    @SerializedName("dislike_info")
    public MotorDislikeInfoBean motorDislikeInfoBean;
    @SerializedName("media_info")
    public MediaAccountInfoBean mediaAccountInfoBean;
    @SerializedName("aggr_type")
    public String aggrType;
    @SerializedName("label")
    public String label;
    @SerializedName("motor_top_article")
    public boolean motorTopArticle;
    @SerializedName("operation_info")
    public OperationResourceInfoBean operationInfoBean;
    public long cursor;
    private transient boolean isShowed;

    public void reportShowEvent() {
        if (isShowed) {
            return;
        }
        // Logged with empty label fields and a null parameter map, so nothing card-specific goes
        // into this event.
        GlobalCardModuleCallbacks.getEventCallback().logEvent("feed_activity_card", "",
            "",
                "101008",
                "", (Map)null);
        isShowed = true;
    }

    @Override
    public SimpleItem createItem(boolean isPre) {
        if (OP_STYLE_IMG_LARGE.equals(getServerType())) {
            // Both checks must pass; the large-image type with feed type 1, or any other type,
            // returns null.
            if (getFeedType() != 1) {
                return new OperationResourceCard(this, isPre);
            }
        }
        return null;
    }

    @Override
    public String getImpressionId() {
        // groupId may be null if the JSON lacked group_id; it is returned unchanged.
        return groupId;
    }

    @Override
    public int getImpressionType() {
        return 1;
    }

    @Override
    public long getMinValidDuration() {
        // This and the next two methods return zero for the minimum duration, viewable time and
        // visible percentage.
        return 0L;
    }

    @Override
    public long getMinViewablityDuration() {
        return 0L;
    }

    @Override
    public float getMinViewabilityPercentage() {
        return 0f;
    }

    @Override
    public JSONObject getImpressionExtras() {
        JSONObject extra = new JSONObject();
        // JSONObject.put declares JSONException; on a failure the stack trace is printed and the
        // object is returned with whatever keys were already added.
        try {
            if (appImprInfoBean != null) {
                extra.put("style", appImprInfoBean.style);
                extra.put("sub_style", appImprInfoBean.subStyle);
            }
            // log_pb is inherited from FeedBaseModel; req_id is added only when it is present, as
            // style and sub_style depend on appImprInfoBean.
            if (log_pb != null){
                extra.put("req_id",log_pb.imprId);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return extra;
    }
}
