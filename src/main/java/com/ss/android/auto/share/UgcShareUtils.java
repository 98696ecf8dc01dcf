/*
 * Builds and shows the share dialog for a post and logs favorite events. sharePostByMore assembles
 * the item lists, rebuilds the static eventParams and shows a ShareDialog wired to a
 * ShareDialogListener. That listener later calls getShareImageUrl for the image and reportFavor,
 * which reads the eventParams left by the most recent dialog.
 */
package com.ss.android.auto.share;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.auto.entity.Forum;
import com.ss.android.article.base.auto.entity.Post;
import com.ss.android.auto.sharedialog.DialogModel;
import com.ss.android.auto.sharedialog.ShareDialog;
import com.ss.android.auto.sharedialog.ShareModels;
import com.ss.android.event.EventCommon;
import com.ss.android.image.Image;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class UgcShareUtils {

    static String TAG = "UGCShareUtils";

    /**
     * Shared between calls: null until sharePostByMore first reaches its JSON step, then replaced
     * each time, so reportFavor sees the values of the last dialog.
     */
    private static JSONObject eventParams;
    private static JSONObject emptyParams = new JSONObject();


    public static void sharePostByMore(final Activity activity, final Post post,
                                       final ReportCallback reportCallback,
                                       final ShareActionListener actionListener, String categoryName, String enterFrom) {
        // A null activity or post only logs a warning, and no dialog is built.
        if (null == activity || null == post) {
            Logger.w("UGCShareUtils#sharePostByMore fragment or post is null!!!");
            return;
        }
        // Five share targets, shown in this order.
        ArrayList<DialogModel> baseItems = new ArrayList<>();
        baseItems.add(ShareModels.weixin);
        baseItems.add(ShareModels.weixinMoments);
        baseItems.add(ShareModels.qq);
        baseItems.add(ShareModels.qzone);
        baseItems.add(ShareModels.sinaWeibo);
        ArrayList<DialogModel> extItems = new ArrayList<>();
        extItems.add(ShareModels.modelType23);
        long userId = 0;
        // A post without a user counts as user id 0.
        if (null == post.getUser()) {
            userId = 0;
        } else {
            userId = post.getUser().mId;
        }
        // modelType24 is added only when the post's user id equals SpipeData's user id. Under
        // drivers the id must also be non-zero, while under local_data a post with no user (id 0)
        // matches whenever getUserId() returns 0.
        if (userId == SpipeData.getInstance().getUserId() && 0 != userId && ("drivers".equals(categoryName))) {
            extItems.add(ShareModels.modelType24);
        } else if (userId == SpipeData.getInstance().getUserId() && ("local_data".equals(categoryName))) {
            extItems.add(ShareModels.modelType24);
        }

        eventParams = new JSONObject();
        // If a put throws, the remaining keys are skipped, but the dialog still opens with
        // whatever was already put.
        try {
            eventParams.put("position", "detail");
            eventParams.put("log_pb", post.logPb);
            eventParams.put("enter_from", enterFrom);
            eventParams.put("group_id", post.getId());
            eventParams.put("item_id", post.getId());
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }

        // A finishing activity gets no dialog, although eventParams has already been replaced.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The dialog's share id is the chosen image URL, and its source id is eventParams
        // serialized as a JSON string.
        new ShareDialog.ShareDialogBuilder(activity).setItems(baseItems)
                .setExtraItems(extItems)
                .setShareId(getShareImageUrl(post))
                .setListener(new ShareDialogListener(activity ,post, reportCallback, actionListener))
                .setSourceId(eventParams.toString())
                .build().show();


    }

    /**
     * data must not be null. A repost is resolved to its origin first. The image then falls back
     * in this order: forum avatar when postRate is above 0, first URL of the first thumbnail,
     * group thumbnail, forum avatar URL, user avatar, and finally an empty string. For example,
     * postRate 0 with a first thumbnail listing URLs a and b gives a.
     */
    public static String getShareImageUrl(Post data) {
        if (data.getOrigin() != null) {
            data = data.getOrigin();
        }
        String imgUrl = "";
        final Forum forum = data.getForum();
        if (data.getPostRate() > 0 && forum != null && !TextUtils.isEmpty(forum.mAvatarUrl)) {
            imgUrl = forum.mAvatarUrl;
        }
        if (StringUtils.isEmpty(imgUrl) && data.getThumbImages() != null && data.getThumbImages().size() > 0) {
            final List<Image.UrlItem> urlList = data.getThumbImages().get(0).url_list;
            if (null != urlList && urlList.size() > 0) {
                imgUrl = urlList.get(0).url;
            }
        }

        if (StringUtils.isEmpty(imgUrl) && null != data.getGroupThumbUrl()) {
            imgUrl = data.getGroupThumbUrl();
        }
        if (StringUtils.isEmpty(imgUrl) && null != data.getForumAvatarUrl()) {
            imgUrl = data.getForumAvatarUrl();
        }

        if (StringUtils.isEmpty(imgUrl)) {

            if (!TextUtils.isEmpty(data.getUserAvatarUrl())){//帖子有头像的时候，分享头像
                imgUrl = data.getUserAvatarUrl();
            }else{
                imgUrl = "";
            }
        }
        return imgUrl;
    }


    /**
     * isCancel true keeps the rt_not_favourite label. Nothing is reported before the first
     * sharePostByMore call, and keys missing from eventParams are sent as empty strings by
     * optString.
     */
    static void reportFavor(boolean isCancel) {
        String label = "rt_not_favourite";
        if (eventParams == null) {
            return;
        }
        if (!isCancel) {
            label = "rt_favourite";
        }

        new EventCommon(label)
                .addSingleParam("position", eventParams.optString("position"))
                .addSingleParam("log_pb", eventParams.optString("log_pb"))
                .addSingleParam("enter_from", eventParams.optString("enter_from"))
                .addSingleParam("group_id", eventParams.optString("group_id"))
                .addSingleParam("category_name", eventParams.optString("category_name"))
                .addSingleParam("item_id",  eventParams.optString("item_id"))
                .addSingleParam("__demandId__",  "100498")
                .report();

    }


    /**
     * Called by ShareDialogListener when the report action item is tapped.
     */
    public interface ReportCallback {

        void onReport();
    }

    /**
     * Declares no methods, and neither does ShareActionListener.
     */
    public interface ShareListener {

    }

    public interface ShareActionListener {

    }

}
