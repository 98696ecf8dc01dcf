/*
 * Static helpers that build the share panel of a post: every entry point checks that the activity
 * is live and the post has share info, builds a JSON event extra, picks the action entries and
 * hands them to show. show always offers the same seven platforms and wires one ActionItem as the
 * share callback, which shares to the chosen platform and dispatches action clicks by item type to
 * whichever listeners that entry point passed in.
 */
package com.ss.android.auto.ugc.video.utils;

import android.app.Activity;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.feature.feed.ugcmodel.Media;
import com.ss.android.article.common.share.utils.ShareDialogHelper.PosterShareItem;
import com.ss.android.article.common.share.utils.ShareDialogHelper.ShareDialogBuilder;
import com.ss.android.article.share.entity.BaseShareContent;
import com.ss.android.article.share.wx.ShareBuilder;
import com.ss.android.auto.sharedialog.DialogModel;
import com.ss.android.auto.sharedialog.ShareModels;
import com.ss.android.globalcard.bean.MotorUgcInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

/**
 * Share and "more" panels of a UGC post: the share platforms, plus report, favor and, for the
 * author's own post, delete. Each action is handed to the listener the page gives.
 */
public final class UgcActionHelper {

    /** Item types of the panel's action entries (see ShareModels). */
    private static final int TYPE_REPORT = 23;
    /**
     * Favor and favored entries both route to the same favor handling; which one shows depends on
     * is_collect.
     */
    private static final int TYPE_FAVOR = 26;
    private static final int TYPE_FAVORED = 27;
    private static final int TYPE_DELETE = 35;

    public interface ReportListener {
        void onReport();
    }

    public interface FavorListener {
        void onFavor();
    }

    public interface DeleteListener {
        void onDelete();
    }

    /** Asked to favor when the user may first have to log in. */
    public interface LoginCallback {
        void onLoginRequired();
    }

    /** Told after a share went out, to count it. */
    public interface IncrementCallback {
        void onIncrement();
    }

    private UgcActionHelper() {
    }

    /** Share platforms and a report entry. */
    public static void showShareDialog(Activity activity, MotorUgcInfoBean info, String enterFrom, String logPb,
                                       ReportListener reportListener, Map<String, String> extras) {
        // Nothing opens for a finishing activity or a post without share_info, which show and the
        // share item depend on.
        if (!canShow(activity, info)) {
            return;
        }
        ArrayList<DialogModel> actions = new ArrayList<>();
        // This panel carries only the report action, and its ActionItem gets only the report
        // listener.
        actions.add(ShareModels.modelType23);
        show(activity, info, eventExtra(info, enterFrom, logPb, extras), actions,
                new ActionItem(activity, info, reportListener, null, null, null, null));
    }

    /** Share platforms plus favor, report and, on the author's own post, delete. */
    public static void showMoreDialog(Activity activity, MotorUgcInfoBean info, String enterFrom, String detailPageFrom,
                                      String logPb, ReportListener reportListener, FavorListener favorListener,
                                      DeleteListener deleteListener, Map<String, String> extras) {
        if (!canShow(activity, info)) {
            return;
        }
        JSONObject eventExtra = eventExtra(info, enterFrom, logPb, extras);
        try {
            // page_from is put after the extras, so it replaces any page_from those carried.
            eventExtra.put("page_from", detailPageFrom);
        } catch (JSONException e) {
            // On failure the error is printed and the panel still opens with the extras built so
            // far.
            ThrowableExtension.printStackTrace(e);
        }
        show(activity, info, eventExtra, actions(info),
                new ActionItem(activity, info, reportListener, favorListener, deleteListener, null, null));
    }

    /** The share panel of a UGC video; a share that goes out is counted through countCallback. */
    public static void share(Activity activity, Media media, String enterFrom, ReportListener reportListener,
                             LoginCallback favorCallback, DeleteListener deleteListener, IncrementCallback countCallback) {
        // The media check comes first because canShow reads media.ugcDetail.
        if (media == null || !canShow(activity, media.ugcDetail)) {
            return;
        }
        MotorUgcInfoBean info = media.ugcDetail;
        // log_pb is sent as its string form, or left out when absent.
        String logPb = info.log_pb == null ? null : info.log_pb.toString();
        // No favor listener is passed, so a favor tap here goes to favorCallback instead; shares
        // are counted through countCallback.
        show(activity, info, eventExtra(info, enterFrom, logPb, null), actions(info),
                new ActionItem(activity, info, reportListener, null, deleteListener, favorCallback, countCallback));
    }

    private static boolean canShow(Activity activity, MotorUgcInfoBean info) {
        // All four must hold; info.share_info is what the panel and each share are built from.
        return activity != null && !activity.isFinishing() && info != null && info.share_info != null;
    }

    private static ArrayList<DialogModel> actions(MotorUgcInfoBean info) {
        ArrayList<DialogModel> actions = new ArrayList<>();
        // Exactly one favor entry: favored when the post is already collected, favor otherwise.
        actions.add(info.is_collect ? ShareModels.modelType27 : ShareModels.modelType26);
        actions.add(ShareModels.modelType23);
        // Delete is offered only to a logged-in user whose id equals the author id UgcInfoHelper
        // reads from the post.
        if (SpipeData.getInstance().isLogin() && SpipeData.getInstance().getUserId() == UgcInfoHelper.getUserId(info)) {
            actions.add(ShareModels.modelType35);
        }
        return actions;
    }

    private static JSONObject eventExtra(MotorUgcInfoBean info, String enterFrom, String logPb, Map<String, String> extras) {
        JSONObject json = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so a null enterFrom or logPb is
            // simply absent from the extra.
            json.put("enter_from", enterFrom);
            json.put("log_pb", logPb);
            json.put("group_id", info.group_id);
            if (extras != null) {
                // Extras go in last and overwrite enter_from, log_pb or group_id if they repeat
                // those names.
                for (Map.Entry<String, String> entry : extras.entrySet()) {
                    json.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return json;
    }

    private static void show(Activity activity, MotorUgcInfoBean info, JSONObject eventExtra,
                             ArrayList<DialogModel> actions, ActionItem item) {
        // The platform list is the same for every panel; only the action entries differ.
        ArrayList<DialogModel> platforms = new ArrayList<>();
        platforms.add(ShareModels.weixin);
        platforms.add(ShareModels.weixinMoments);
        platforms.add(ShareModels.qq);
        platforms.add(ShareModels.qzone);
        platforms.add(ShareModels.sinaWeibo);
        platforms.add(ShareModels.modelType5);
        platforms.add(ShareModels.modelType7);
        // share_info is non-null here because every caller passed canShow first.
        new ShareDialogBuilder(activity, info.share_info, "")
                .setShareCallback(item)
                .setDialogModels(platforms)
                .setActionModels(actions)
                .setShareImage(info.share_info.share_image)
                .setEventExtra(eventExtra.toString())
                .build().show();
    }

    /** Shares to the chosen platform and routes the action entries to the page's listeners. */
    private static final class ActionItem extends PosterShareItem {
        private final Activity activity;
        private final MotorUgcInfoBean info;
        private final ReportListener reportListener;
        private final FavorListener favorListener;
        private final DeleteListener deleteListener;
        private final LoginCallback favorCallback;
        private final IncrementCallback countCallback;

        ActionItem(Activity activity, MotorUgcInfoBean info, ReportListener reportListener, FavorListener favorListener,
                   DeleteListener deleteListener, LoginCallback favorCallback, IncrementCallback countCallback) {
            this.activity = activity;
            this.info = info;
            this.reportListener = reportListener;
            this.favorListener = favorListener;
            this.deleteListener = deleteListener;
            this.favorCallback = favorCallback;
            this.countCallback = countCallback;
        }

        @Override
        public void onShareModelSelected(DialogModel model) {
            // A new share content is built for each selection from the post's share_info.
            BaseShareContent content = new BaseShareContent(info.share_info, "");
            content.setStartContext(activity);
            ShareBuilder.share(activity, content, model.mItemType);
            // The count is taken right after the share call, without any result being checked.
            if (countCallback != null) {
                countCallback.onIncrement();
            }
        }

        @Override
        public void onActionItemClick(DialogModel model) {
            switch (model.mItemType) {
                case TYPE_REPORT:
                    if (reportListener != null) {
                        reportListener.onReport();
                    }
                    break;
                case TYPE_FAVOR:
                case TYPE_FAVORED:
                    // favorListener takes precedence; favorCallback is used only when no favor
                    // listener was given, as from share().
                    if (favorListener != null) {
                        favorListener.onFavor();
                    } else if (favorCallback != null) {
                        favorCallback.onLoginRequired();
                    }
                    break;
                case TYPE_DELETE:
                    if (deleteListener != null) {
                        deleteListener.onDelete();
                    }
                    break;
                default:
                    // Other item types are ignored.
                    break;
            }
        }
    }
}
