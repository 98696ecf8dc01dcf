/*
 * Builds one entry of a comment list, either from an already parsed comment item or from a JSON
 * cell that is a normal comment, a forum post or an ad. extractFromJson reads cell_type, picks the
 * matching payload and parser, and fills one payload field along with a cellId taken from that
 * payload's id. Ads try three sources in a fixed order. Cells compare by type and id, so the list
 * can recognise the same item again.
 */
package com.ss.android.article.base.feature.detail.model;

import com.bytedance.common.utility.Logger;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.model.AppAdv18;
import com.ss.android.comment.action.model.CommentItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论列表的单元，包含三种类型：普通评论、论坛帖子和第三方广告
 */

public class CommentCell {
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_FORUM = 2;
    public static final int TYPE_AD = 3;

    public static final int SUB_TYPE_TAOBAO = 1;
    public static final int SUB_TYPE_APP18 = 2;
    public static final int SUB_TYPE_BANNER_MIX = 3;


    /**
     * Id of the wrapped payload, which is the comment, forum, Taobao ad, app ad or mixed banner id
     * depending on cellType and subAdType.
     */
    public long cellId;
    public int cellType;
    public int dividerStyle;
    /**
     * Set only for TYPE_AD cells, to one of the SUB_TYPE_ constants.
     */
    public int subAdType;

    public CommentItem comment;
    public CommentForum commentForum;
    public DetailTaobaoAd taobaoAd;
    public AppAdv18 appAdV18;
    public DetailMixBannerAd mixBannerAd;

    public CommentCell() {
        dividerStyle = 0;
    }

    /**
     * Wraps an already parsed comment as a TYPE_NORMAL cell. A null item gives null.
     */
    public static CommentCell trans(CommentItem item) {
        if (null == item) {
            return null;
        }
        CommentCell cell = new CommentCell();
        cell.cellType = TYPE_NORMAL;
        cell.comment = item;
        cell.cellId = item.commentId;

        return cell;
    }

    public static CommentCell extractFromJson(JSONObject object) {
        CommentCell cell = null;

        if (null == object) {
            Logger.alertErrorInfo("object is null");
            return cell;
        }

        int cellType = object.optInt("cell_type", 0);
        // Only 1 to 3 are accepted. For example, cell_type 0 (also the default when the key is
        // absent) or 4 is logged and yields null.
        if (cellType <= 0 || cellType > TYPE_AD) {
            Logger.alertErrorInfo("error cellType:"+cellType+";" + object.toString() );
            return null;
        }

        switch (cellType) {
        case TYPE_FORUM:
            try {
                // getJSONObject throws when forum_post is missing, and the catch below leaves the
                // cell null. A forum entry whose id is not positive also leaves it null.
                JSONObject forumObject = object.getJSONObject("forum_post");
                CommentForum commentForum = CommentForum.extractFromJson(forumObject);
                if (commentForum != null) {
                    cell = new CommentCell();
                    cell.cellType = cellType;
                    cell.commentForum = commentForum;
                    cell.cellId = commentForum.forumId;
                }

            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
            break;
        case TYPE_NORMAL:
            try {
                // comment must be an object; otherwise the exception is caught and null is
                // returned.
                JSONObject jobject = object.getJSONObject("comment");
                CommentItem item = new CommentItem();
                item.parseFromJson(jobject);
                cell = new CommentCell();
                cell.cellType = cellType;
                cell.comment = item;
                cell.cellId = item.commentId;
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
            break;
        case TYPE_AD:
            try {
                JSONObject adObject = object.getJSONObject("ad");

                // Taobao comes first, but only when the SDK switch in AppData is on and the parsed
                // ad passes isValid. The break then leaves the switch with this cell.
                JSONObject taobaoAdObject = adObject.optJSONObject("taobaosdk");
                if (taobaoAdObject != null && AppData.getInstance().isTaobaoSdkEnabled()) {
                    DetailTaobaoAd taobaoAd = new DetailTaobaoAd();
                    taobaoAd.extractFields(taobaoAdObject);
                    if (taobaoAd.isValid()) {
                        cell = new CommentCell();
                        cell.cellType = cellType;
                        cell.subAdType = SUB_TYPE_TAOBAO;
                        cell.taobaoAd = taobaoAd;
                        cell.cellId = taobaoAd.mAdId;

                        break;
                    }
                }

                // Reached when the Taobao ad is absent, switched off or invalid. A valid app ad
                // wins over the mixed banner.
                JSONObject appObject = adObject.optJSONObject("app");
                if (appObject != null) {
                    AppAdv18 app18 = new AppAdv18(1);
                    app18.extractFields(appObject);
                    if (app18.isValid()) {
                        cell = new CommentCell();
                        cell.cellType = cellType;
                        cell.subAdType = SUB_TYPE_APP18;
                        cell.appAdV18 = app18;
                        cell.cellId = app18.mId;

                        break;
                    }
                }
                // Last choice. With no mixed object, or an invalid one, cell is still null here
                // and null is returned.
                JSONObject mixedObject = adObject.optJSONObject("mixed");
                if(null == mixedObject){
                    return cell;
                }
                DetailMixBannerAd mixAd = new DetailMixBannerAd();
                mixAd.extractFields(mixedObject);
                if (!mixAd.isValid()) {
                    return cell;
                }
                cell = new CommentCell();
                cell.cellType = cellType;
                cell.subAdType = SUB_TYPE_BANNER_MIX;
                cell.mixBannerAd = mixAd;
                cell.cellId = mixAd.mId;

            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
            break;
        }

        return cell;
    }

    /**
     * Two cells are equal when both cellType and cellId match. A forum post and a comment that
     * share id 5 stay distinct, while two ad cells with the same id are equal whatever their
     * subAdType.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        CommentCell cell = (CommentCell) o;

        return cellType == cell.cellType && cellId == cell.cellId;
    }
}
