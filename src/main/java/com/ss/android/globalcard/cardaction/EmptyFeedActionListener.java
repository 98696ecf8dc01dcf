/*
 * EmptyFeedActionListener is a no-op implementation of every FeedActionListener callback, for
 * cases where card events must be accepted but nothing should happen. Each method body is empty,
 * so it records nothing, changes no state and never calls back. It can be handed to any card or
 * adapter that needs a non-null listener. Subclasses can override only the callbacks they care
 * about and inherit empty behaviour for the rest.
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

public class EmptyFeedActionListener implements FeedActionListener {

    /**
     * Binding proceeds without any extra per-item work, because this hook adds nothing to the
     * holder or adapter.
     */
    @Override
    public void onItemBind(RecyclerView.ViewHolder vh, SimpleRecyclerAdapter adapter, SimpleItem item) {

    }

    /**
     * Dislike clicks are swallowed. The item stays in the adapter, and none of the ids or the
     * extra map are read.
     */
    @Override
    public void onDislikeClick(SimpleItem simpleItem, MotorDislikeInfoBean motorDislikeInfoBean, View view, String enterFrom, String groupId, String itemId, Map<String, String> extra) {

    }

    @Override
    public void onShareClick(SimpleItem simpleItem, IShareModel iShareModel) {

    }

    /**
     * No share is started, and the channel value and extra map are ignored.
     */
    @Override
    public void onShare(ShareInfoBean shareInfoBean, String title, String desc, String detailSchema, String imagePath, Map<String, String> extra, int channel) {

    }

    /**
     * Ad exposure is not reported here, and neither are ad clicks, ad hides or ad dislikes, which
     * have empty overrides below.
     */
    @Override
    public void onAdShow(FeedAdModel feedAdModel, int position, SimpleRecyclerAdapter adapter) {

    }

    @Override
    public void onAdClick(FeedAdModel feedAdModel, SimpleItem simpleItem, View view) {

    }

    @Override
    public void onGuessLikeShow(FeedGuessLikeVideoModel guessLikeVideoModel, int posOffset) {

    }

    @Override
    public void onGuessLikeClick(FeedGuessLikeVideoModel guessLikeVideoModel, int posOffset, String clickEnterForm) {

    }

    @Override
    public void onPlayStart(IPlayModel playModel, IPlayItem playItem, int playSource) {

    }

    @Override
    public void onRecommendVideoShow(FeedRecommendVideoModel recommendVideoModel, int pos) {

    }

    /**
     * Logging hooks such as this and the report callbacks below drop every argument, so no event
     * leaves the app through this listener.
     */
    @Override
    public void onLogEvent(String enterForm) {

    }

    @Override
    public void onReport(String groupId, LogPbBean logPbBean, boolean isPigeon, String categoryName, String jsonData) {

    }

    @Override
    public void onReportDetail(String action, LogPbBean logPbBean, boolean isPigeon, String reason, String parentId, String groupId, String itemId, String reportComment, String actionType, String actionFrom, String groupClickId, String replyUserId, String extraReportParam, String extra, String fromType) {

    }

    @Override
    public void onReportExtended(String desc, String enterFrom, String pageName, String element, LogPbBean logPbBean, String tag, String from_ugc_group, String from_ugc_type, String report_tag, String push_item_id, String from_gid, String reason) {

    }

    /**
     * The supplied FeedCallback is never invoked, so a caller that waits for onDone through this
     * listener will not be notified.
     */
    @Override
    public void onCommentAction(boolean digg, long groupId, int itemId, FeedCallback emptyCallback) {

    }

    @Override
    public void onAdHide(FeedAdModel feedAdModel, int passively, SimpleRecyclerAdapter adapter) {

    }

    /**
     * Hide events for guess-like cards are ignored in the same way as their show and click events.
     */
    @Override
    public void onGuessLikeHide(FeedGuessLikeVideoModel guessLikeVideoModel, int position) {

    }

    @Override
    public void onAdDislike(FeedAdModel feedAdModel, int adInfoDislike, SimpleRecyclerAdapter adapter) {

    }
}
