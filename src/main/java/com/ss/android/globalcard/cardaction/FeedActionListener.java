/*
 * FeedActionListener declares the callbacks that feed cards raise for user actions and exposure:
 * binding, dislike, share, ad show/click/hide/dislike, guess-like and recommended-video events,
 * playback start, logging and reports. Every method returns void, so results can flow back only
 * through side effects or the FeedCallback passed to onCommentAction. Card code calls into
 * whichever implementation it is given, such as EmptyFeedActionListener, which ignores them all.
 */
package com.ss.android.globalcard.cardaction;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.globalcard.bean.LogPbBean;
import com.ss.android.globalcard.bean.MotorDislikeInfoBean;
import com.ss.android.globalcard.bean.ShareInfoBean;
import com.ss.android.globalcard.simplemodel.FeedAdModel;
import com.ss.android.globalcard.simplemodel.FeedGuessLikeVideoModel;
import com.ss.android.globalcard.simplemodel.callback.IPlayItem;
import com.ss.android.globalcard.simplemodel.callback.IPlayModel;
import com.ss.android.globalcard.simplemodel.callback.IShareModel;
import com.ss.android.globalcard.simplemodel.pgc.FeedRecommendVideoModel;

import java.util.Map;

public interface FeedActionListener {
    /**
     * Called with the holder, its adapter and the item being bound, letting an implementation add
     * work to each bind.
     */
    void onItemBind(RecyclerView.ViewHolder vh, SimpleRecyclerAdapter adapter, SimpleItem item);

    /**
     * Carries the dislike payload together with the view that was tapped, the enter-from string,
     * the group and item ids, and a string map of extra parameters.
     */
    void onDislikeClick(SimpleItem simpleItem, MotorDislikeInfoBean motorDislikeInfoBean, View view, String enterFrom, String groupId, String itemId, Map<String, String> extra);

    void onShareClick(SimpleItem simpleItem, IShareModel iShareModel);

    /**
     * Receives prepared share content (title, description, detail schema, image path), an extra
     * string map and an int channel, rather than the model that onShareClick receives.
     */
    void onShare(ShareInfoBean shareInfoBean, String title, String desc, String detailSchema,
                 String imagePath, Map<String, String> extra, int channel);

    /**
     * Ad exposure gets the ad model, an int position and the adapter. onAdHide and onAdDislike
     * below take the same model and adapter with a different int.
     */
    void onAdShow(FeedAdModel feedAdModel, int position, SimpleRecyclerAdapter adapter);

    void onAdClick(FeedAdModel feedAdModel, SimpleItem simpleItem, View view);

    /**
     * Guess-like callbacks take a position offset. The click variant also passes the enter-from
     * string used for the click.
     */
    void onGuessLikeShow(FeedGuessLikeVideoModel guessLikeVideoModel, int posOffset);

    void onGuessLikeClick(FeedGuessLikeVideoModel guessLikeVideoModel, int posOffset, String clickEnterForm);

    void onPlayStart(IPlayModel playModel, IPlayItem playItem, int playSource);

    void onRecommendVideoShow(FeedRecommendVideoModel recommendVideoModel, int pos);

    void onLogEvent(String enterForm);

    /**
     * Short report form: group id, log payload, a flag, a category name and a JSON string.
     */
    void onReport(String groupId, LogPbBean logPbBean, boolean isPigeon, String categoryName, String jsonData);

    /**
     * Long report form. Apart from the LogPbBean and the boolean, every field arrives as a
     * separate string.
     */
    void onReportDetail(String action, LogPbBean logPbBean, boolean isPigeon,
                        String reason, String parentId, String groupId, String itemId,
                        String reportComment, String actionType, String actionFrom,
                        String groupClickId, String replyUserId, String extraReportParam, String extra, String fromType);

    /**
     * Extended report form keyed by page and element strings plus source group/type, tag and push
     * item identifiers.
     */
    void onReportExtended(String desc, String enterFrom, String pageName, String element, LogPbBean logPbBean,
                          String tag, String from_ugc_group, String from_ugc_type, String report_tag,
                          String push_item_id, String from_gid, String reason);

    /**
     * The only callback that takes a completion hook, letting an implementation signal through
     * FeedCallback.onDone when the comment action has finished.
     */
    void onCommentAction(boolean digg, long groupId, int itemId, FeedCallback emptyCallback);

    void onAdHide(FeedAdModel feedAdModel, int passively, SimpleRecyclerAdapter adapter);

    void onGuessLikeHide(FeedGuessLikeVideoModel guessLikeVideoModel, int position);

    void onAdDislike(FeedAdModel feedAdModel, int adInfoDislike, SimpleRecyclerAdapter adapter);
}
