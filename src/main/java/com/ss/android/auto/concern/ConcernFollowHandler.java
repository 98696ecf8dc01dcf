/*
 * Drives the follow button of a car series card that is bound to either a ConcernItem or a bare
 * Concern. Binding and updateConcernState set the button text and selected state from the follow
 * status, choosing the text by an app flag and a cached style value. A click logs an event and
 * sends a care or discare request to the topic API with the series id. The matching callback later
 * updates the Concern and rebinds this handler, while the optional event listener is told about
 * the click at once, before the request finishes.
 */
package com.ss.android.auto.concern;

import com.bytedance.retrofit2.Call;
import com.ss.android.article.common.model.ActionResponse;
import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.ss.android.article.base.auto.entity.Concern;
import com.ss.android.article.base.auto.entity.ConcernItem;
import com.ss.android.article.base.feature.feed.FeedHost;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.common.ValueCache;
import com.ss.android.article.common.ext.ExtJsonProvider;
import com.ss.android.auto.activity.ConcernDetailActivity;
import com.ss.android.auto.activity.ConcernDetailFragment;
import com.ss.android.autoprice.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.presenter.click.ClickableCard;
import com.ss.android.topic.ITopicApi;
import com.ss.android.topic.TopicApiClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class ConcernFollowHandler extends ClickableCard {

  private ConcernDetailFragment.OnEventClickListener clickListener;
  /**
   * This static value is computed once when the class initializes, so a later change to the cached
   * value does not change the button text.
   */
  private static boolean isNewStyle = ValueCache.getValue() == 2;

  @Override
  protected void onModelBound(Object model) {
    // Models other than ConcernItem or Concern leave the button untouched. A ConcernItem whose
    // mConcern is null is shown as not followed.
    if (!(model instanceof ConcernItem) && !(model instanceof Concern)) return;
    Concern concern = null;
    if (model instanceof ConcernItem) {
      concern = ((ConcernItem) model).mConcern;
    } else if (model instanceof Concern) {
      concern = (Concern)model;
    }
    boolean isConcerned = false;
    if (concern != null) {
      isConcerned = concern.isConcerned();
    }
    // A followed series shows selected with i0, or with m8 when flag two is set and the style
    // value is 2. Otherwise the button shows unselected with hy, or with m2 under the same
    // condition.
    if (isConcerned) {
      if (AppData.getInstance().hasFlagTwo()) {
        getViewFinder().setText(isNewStyle ? R.string.m8 : R.string.i0).setSelected(true);
      } else {
        getViewFinder().setText(R.string.i0).setSelected(true);
      }
    } else {
      if (AppData.getInstance().hasFlagTwo()) {
        getViewFinder().setText(isNewStyle ? R.string.m2 : R.string.hy).setSelected(false);
      } else {
        getViewFinder().setText(R.string.hy).setSelected(false);
      }
    }
  }

  @Override
  protected void onCardClick(View v, Object data) {
    if (!(data instanceof ConcernItem) && !(data instanceof Concern)) return;
    Concern concern = null;
    if (data instanceof ConcernItem) {
      concern = ((ConcernItem)data).mConcern;
    } else if (data instanceof Concern) {
      concern = (Concern)data;
    }
    // A ConcernItem without a Concern has no series id, so nothing is logged or sent.
    if (concern == null) return;
    boolean isConcerned = concern.isConcerned();
    long seriesId = concern.getId();
    String from = "";
    Context context = v.getContext();
    // from names the page for the event log: "concern_tab" inside a FeedHost, "concern_page"
    // inside ConcernDetailActivity, and an empty string anywhere else.
    if (context instanceof FeedHost) {
      from = "concern_tab";
    } else if (context instanceof ConcernDetailActivity) {
      from = "concern_page";
    }
    Context context1 = v.getContext();
    // Extra log fields come from the hosting context when it provides them; otherwise an empty
    // JSONObject is used.
    JSONObject json = context1 instanceof ExtJsonProvider ? ((ExtJsonProvider) context1).getExtJson() : new JSONObject();
    // The current state picks the action: a followed series is unfollowed, and any other series is
    // followed. The Concern itself changes only in the callback, so the button keeps its old state
    // until the response arrives.
    if (isConcerned) {
      EventLogger.onEvent(v.getContext(), from, "unconcerned", seriesId, 0, json);
      ConcernUnfollowCallback callback = new ConcernUnfollowCallback(this, concern,
          data, seriesId);
      Map<String, String> params = new HashMap<>();
      params.put("car_id", String.valueOf(seriesId));
      params.put("car_id_type", "5");
      ITopicApi api = TopicApiClient.createService("https://api.service.example", ITopicApi.class);
      // If the service cannot be created, no request is sent and no callback runs, so the state
      // and button stay as they were.
      if (api != null) {
        ((Call<ActionResponse>) api.discareConcern(params)).enqueue(callback);
      }
    } else {
      EventLogger.onEvent(v.getContext(), from, "concern", seriesId, 0, json);
      ConcernFollowCallback callback = new ConcernFollowCallback(this, data, concern, seriesId);
      Map<String, String> params = new HashMap<>();
      params.put("car_id", String.valueOf(seriesId));
      params.put("car_id_type", "5");
      // Only the follow request passes need_card "0"; the unfollow request does not.
      params.put("need_card", "0");
      ITopicApi api = TopicApiClient.createService("https://api.service.example", ITopicApi.class);
      if (api != null) {
        ((Call<ActionResponse>) api.careConcern(params)).enqueue(callback);
      }
    }
    // The report uses isConcerned from before the click, so a followed series reports "unlike" and
    // an unfollowed one reports "like".
    if (clickListener != null) {
      HashMap<String, String> params = new HashMap<>();
      params.put("func_type", isConcerned ? "unlike" : "like");
      ArrayMap<String,String> objMaps = new ArrayMap<String,String>();
      objMaps.put("obj_text", "收藏");
      clickListener.onClickWithParams("series_bottom_func_tag",
              objMaps, new JSONObject(params).toString(), true);
    }
  }

  /**
   * Sets the follow state directly, without a request. Followed stores the given timestamp and
   * flag 1, unfollowed resets both to 0, and then the button is redrawn with the same text rules
   * as onModelBound.
   */
  public void updateConcernState(boolean isFollowed, long timestamp) {
    if (!(model instanceof ConcernItem) && !(model instanceof Concern)) return;
    Concern concern = null;
    if (model instanceof ConcernItem) {
      concern = ((ConcernItem) model).mConcern;
    } else if (model instanceof Concern) {
      concern = (Concern) model;
    }
    if (concern != null) {
      if (isFollowed) {
        concern.setConcernTime(timestamp);
        concern.setConcerned(1);
      } else {
        concern.setConcernTime(0);
        concern.setConcerned(0);
      }
    }
    // The button follows isFollowed even when the bound model holds no Concern.
    if (isFollowed) {
      if (AppData.getInstance().hasFlagTwo()) {
        getViewFinder().setText(isNewStyle ? R.string.m8 : R.string.i0).setSelected(true);
      } else {
        getViewFinder().setText(R.string.i0).setSelected(true);
      }
    } else {
      if (AppData.getInstance().hasFlagTwo()) {
        getViewFinder().setText(isNewStyle ? R.string.m2 : R.string.hy).setSelected(false);
      } else {
        getViewFinder().setText(R.string.hy).setSelected(false);
      }
    }
  }

  public void setEventClickListener(ConcernDetailFragment.OnEventClickListener clickListener){
    this.clickListener = clickListener;
  }
}
