/*
 * Routes each click on a guess-like video card to an action. The model comes from the row's view
 * tag, and the branch is chosen by the clicked view id, tested in this order: play, author
 * profile, follow, open detail, share, hide, series label and feature label. After those come
 * sub-clicks inside the comment list, picked by the item's sub id. Most branches hand off to the
 * FeedActionListener registered under the model's action key; the others log an event and open a
 * URL scheme. Opening the detail or more comments also posts a FollowEvent for one category.
 */
package com.ss.android.globalcard.cardclick;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.bean.CommentBean;
import com.ss.android.globalcard.bean.ImageUrlBean;
import com.ss.android.globalcard.bean.LogPbBean;
import com.ss.android.globalcard.bean.ThreadCellLocalImageBean;
import com.ss.android.globalcard.bean.ThreadCellLocalImageHolderBean;
import com.ss.android.globalcard.cardaction.FeedActionListener;
import com.ss.android.globalcard.event.FollowEvent;
import com.ss.android.globalcard.holder.GuessLikeVideoHolders;
import com.ss.android.globalcard.simplemodel.FeedGuessLikeVideoModel;
import com.ss.android.globalcard.ui.view.TopCommentView;
import com.ss.android.messagebus.EventBus;
import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GuessLikeVideoClickAction extends BaseCardHandler {
  @Override
  public final void onCardClick(Context context, RecyclerView.ViewHolder holder, int position, int id, SimpleItem item,
      SimpleRecyclerAdapter adapter) {
    if (holder == null) {
      return;
    }
    // Both casts assume the row's tag is a FeedGuessLikeVideoModel and the holder a
    // GuessLikeVideoViewHolder; any other type throws ClassCastException.
    FeedGuessLikeVideoModel model = (FeedGuessLikeVideoModel) holder.itemView.getTag();
    if (model == null) {
      return;
    }
    GuessLikeVideoHolders.GuessLikeVideoViewHolder vh = (GuessLikeVideoHolders.GuessLikeVideoViewHolder) holder;
    // The play ids start playback only in click-play mode; otherwise they fall through to the
    // detail branch below.
    if ((R.id.apc == id || R.id.apd == id) && model.isClickPlay()) {//播放按钮
      String clickCallbackActionKey = model.getClickCallbackActionKey();
      if (TextUtils.isEmpty(clickCallbackActionKey)) {
        return;
      }
      FeedActionListener handler = getActionHandler(clickCallbackActionKey);
      if (handler == null) {
        return;
      }
      handler.onPlayStart(model, vh, position);
    } else if (R.id.ah1 == id || R.id.ah2 == id || (R.id.nz == id && model.mediaAccountInfoBean != null && model.mediaAccountInfoBean.follow)) {
      if (model.mediaAccountInfoBean == null) {
        return;
      }
      String userId = model.mediaAccountInfoBean.userId;
      String userAuthInfo = model.mediaAccountInfoBean.userAuthInfo;
      // The auth type is read from the media account's auth JSON; when that yields an empty
      // string, the UGC user's auth JSON is tried next.
      String authType = extractAuthType(userAuthInfo);
      if (TextUtils.isEmpty(authType) && model.ugcUserInfoBean != null) {
        //往ugcUserInfo中找一次
        authType = extractAuthType(model.ugcUserInfoBean.userAuthInfo);
      }


      String followed = model.mediaAccountInfoBean.follow ? "followed" : "not_followed";
      String groupId = model.groupId;
      // Channel and impression ids stay empty strings when the model has no log_pb.
      String channelId = "";
      String impId = "";
      LogPbBean logPb = model.log_pb;
      if (logPb != null) {
        channelId = logPb.channel_id;
        impId = logPb.imprId;
      }
      GlobalCardModuleCallbacks.getEventCallback().logEventTimed("102236", "enter_user_home_page", userId, authType, followed, groupId, channelId, impId);

      //跳转
      String schema = model.mediaAccountInfoBean.schema;
      GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, schema);
    } else if (R.id.nz == id) {//关注
      String clickCallbackActionKey = model.getClickCallbackActionKey();
      if (TextUtils.isEmpty(clickCallbackActionKey)) {
        return;
      }
      FeedActionListener handler = getActionHandler(clickCallbackActionKey);
      if (handler == null) {
        return;
      }
      handler.onGuessLikeShow(model, position);
    } else if (R.id.agz == id || R.id.ah1 == id || R.id.agv == id || R.id.apb == id || ((R.id.apc == id || R.id.apd == id) && !model.isClickPlay())) {/*非播放模式 图片，标题，全文 都走 详情页*/
        String clickCallbackActionKey = model.getClickCallbackActionKey();
        if (TextUtils.isEmpty(clickCallbackActionKey)) {
          return;
        }
        FeedActionListener handler = getActionHandler(clickCallbackActionKey);
        if (handler == null) {
          return;
        }
        // Passes null as the comment id, where the more-comments branch below passes the tapped
        // comment's id.
        handler.onGuessLikeClick(model, position, null);
        reportFollowedFanChannel(model);
    } else if (R.id.agy == id) {//分享按钮
      String clickCallbackActionKey = model.getClickCallbackActionKey();
      if (TextUtils.isEmpty(clickCallbackActionKey)) {
        return;
      }
      FeedActionListener handler = getActionHandler(clickCallbackActionKey);
      if (handler == null) {
        return;
      }
      handler.onShareClick(item, model);
    } else if (R.id.ah0 == id) {//叉
      String clickCallbackActionKey = model.getClickCallbackActionKey();
      if (TextUtils.isEmpty(clickCallbackActionKey)) {
        return;
      }
      FeedActionListener handler = getActionHandler(clickCallbackActionKey);
      if (handler == null) {
        return;
      }
      handler.onGuessLikeHide(model, position);
    } else if (R.id.qu == id) {//头部车系标签
      // Without a series label or its open URL the click does nothing and logs nothing.
      if (model.autoLabelConfigBean == null || TextUtils.isEmpty(model.autoLabelConfigBean.openUrl)) {
        return;
      }

      String name = model.autoLabelConfigBean.name;
      String concernId = model.autoLabelConfigBean.concernId;
      String groupId = model.groupId;
      GlobalCardModuleCallbacks.getEventCallback().logEventExtended("group_series_tag", concernId, name, "102236", groupId, (Map) null);
      GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, model.autoLabelConfigBean.openUrl);
    } else if (R.id.agx == id) {
      if (model.featureLabelBean == null || TextUtils.isEmpty(model.featureLabelBean.openUrl)) {
        return;
      }
      // The image URL is logged as an empty string when the feature label has no image.
      String imageUrl = model.featureLabelBean.image != null ? model.featureLabelBean.image.url : "";
      String goodId = model.featureLabelBean.concernId;
      String itemId = model.getServerId();
      String groupId = model.groupId;
      String channelId = "";
      String imprId = "";
      LogPbBean logPb;
      if ((logPb = model.log_pb) != null) {
        channelId = logPb.channel_id;
        imprId = logPb.imprId;
      }
      GlobalCardModuleCallbacks.getEventCallback().logEventExtended("article_title_tag", "102236", groupId, goodId, imageUrl, itemId, channelId, imprId);
      GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, model.featureLabelBean.openUrl);
    } else if (item != null && item.getSubId() == R.id.afc) { /*评论图片*/
      // Each comment sub-click reads subPos and then resets sub position and id to -1 before
      // validating, so a stale sub-click is not applied to the card's next click even when this
      // one returns early.
      int subPos = item.getSubPos();
      item.setSubPos(-1);
      item.setSubId(-1);
      if (subPos < 0) {
        return;
      }
      // Requires the tapped comment to exist and its first image to have a non-empty URL; for
      // example subPos 2 with 2 comments returns here.
      if (model.comment_list == null || model.comment_list.isEmpty() || model.comment_list.size() <= subPos || model.comment_list.get(subPos) == null || model.comment_list.get(subPos).image_list == null || model.comment_list.get(subPos).image_list.isEmpty() || model.comment_list.get(subPos).image_list.get(0) == null || TextUtils.isEmpty(model.comment_list.get(subPos).image_list.get(0).url)) {
        return;
      }
      Map<String, String> eventParamsMap = new HashMap<>();
      eventParamsMap.put("page_id", GlobalStatManager.getCurPageId());
      eventParamsMap.put("obj_text", model.comment_list.get(subPos).high_quality_comment ? "神评" : "一般");
      eventParamsMap.put("comment_id", model.comment_list.get(subPos).comment_id);
      eventParamsMap.put("sub_tab", GlobalStatManager.getCurSubTab());
      eventParamsMap.put("material_url", model.comment_list.get(subPos).image_list.get(0).url);
      GlobalCardModuleCallbacks.getEventCallback().logEventExtended("car_talk_main_comment_picture", null, null, "102344", model.getGroupId(), eventParamsMap);

      // The preview URL gets index 0 and a JSON list with one image holder whose large and small
      // images are both the comment's first image.
      UrlBuilder builder = new UrlBuilder("sslocal://thumb_preview");
      builder.addParam("index", 0);
      Gson gson = new Gson();
      ImageUrlBean item2 = model.comment_list.get(subPos).image_list.get(0);
      List<ThreadCellLocalImageHolderBean> thumb_image_list = new ArrayList<>();
      ThreadCellLocalImageHolderBean imageHodler = new ThreadCellLocalImageHolderBean();
      imageHodler.type = 0;
      imageHodler.large_image = new ThreadCellLocalImageBean(item2.url, item2.width, item2.height);
      imageHodler.small_image = new ThreadCellLocalImageBean(item2.url, item2.width, item2.height);
      thumb_image_list.add(imageHodler);
      builder.addParam("image_list", gson.toJson(thumb_image_list));
      GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, builder.build());

    } else if (item != null && item.getSubId() == R.id.af9) { /*评论点赞*/
      int subPos = item.getSubPos();
      item.setSubPos(-1);
      item.setSubId(-1);
      if (subPos < 0) {
        return;
      }
      if (model.comment_list == null || model.comment_list.isEmpty() || model.comment_list.size() <= subPos || model.comment_list.get(subPos) == null) {
        return;
      }
      CommentBean bean = model.comment_list.get(subPos);
      // A comment the user already liked shows a toast and stops; this path never removes a like.
      if (bean.user_digg == 1) {
        ToastUtils.showToastRes(context, R.string.k3);
        return;
      }
      // The like is applied locally first: mark as liked, add one to the count, flag the
      // animation, then refresh the row with payload 111. This happens before the listener lookup,
      // so the UI shows the like even when no listener is registered.
      bean.user_digg = 1;
      bean.digg_count += 1;
      bean.digg_animation = true;
      adapter.notifyItemChanged(item.getPos(), 111);
      if (actionMap == null) {
        return;
      }
      {
        String clickCallbackActionKey = model.getClickCallbackActionKey();
        if (TextUtils.isEmpty(clickCallbackActionKey)) {
          return;
        }
        FeedActionListener handler = actionMap.get(clickCallbackActionKey);
        if (handler == null) {
          return;
        }
        holder.getItemViewType();
        model.getEnterFrom();
        model.getPageId();
        // The listener receives the comment and group identifiers plus the fixed source
        // "pgc_video"; the four trailing arguments are empty strings.
        handler.onReportExtended(bean.comment_id, model.getGroupId(), model.getItemId(), model.aggrType, model.log_pb, bean.user_id, bean.label_flag + "", "pgc_video", "", "", "", "");
      }
    } else if (item != null && item.getSubId() == R.id.af8) { /*更多评论*/
      int subPos = item.getSubPos();
      item.setSubPos(-1);
      item.setSubId(-1);
      if (subPos < 0) {
        return;
      }
      if (model.comment_list == null || model.comment_list.isEmpty() || model.comment_list.size() <= subPos || model.comment_list.get(subPos) == null) {
        return;
      }
      String clickCallbackActionKey = model.getClickCallbackActionKey();
      if (TextUtils.isEmpty(clickCallbackActionKey)) {
        return;
      }
      FeedActionListener handler = getActionHandler(clickCallbackActionKey);
      if (handler == null) {
        return;
      }
      // The tapped comment's id is passed so the detail opens for that comment, unlike the null
      // passed by the plain detail branch.
      String receiveCommentId = model.comment_list.get(subPos).comment_id;
      handler.onGuessLikeClick(model, position, receiveCommentId);

      TopCommentView.sendCommentEvent(context, model.comment_list.get(subPos), "pgc_video", model.getGroupId());
      reportFollowedFanChannel(model);
    }
  }

  /**
   * Only for the "motor_followed_fan_channel" category, posts a FollowEvent on the event bus; the
   * user id and server id are each left unset when empty.
   */
  private static void reportFollowedFanChannel(FeedGuessLikeVideoModel model) {
    if ("motor_followed_fan_channel".equals(model.getCategoryName())) {

      FollowEvent eventFollow = new FollowEvent();
      if (model.ugcUserInfoBean != null && !TextUtils.isEmpty(model.ugcUserInfoBean.userId)) {
        eventFollow.userId = model.ugcUserInfoBean.userId;
      }
      if (!TextUtils.isEmpty(model.getServerId())) {
        eventFollow.serverId = model.getServerId();
      }
      EventBus.post(eventFollow);
    }
  }

  /**
   * Returns the "auth_type" value of a JSON string, or "" when the input is empty, is not valid
   * JSON (the stack trace is printed) or has no such key, since optString yields "" for a missing
   * key.
   */
  private static String extractAuthType(String userAuthInfo) {
    String authType = "";
    if (!TextUtils.isEmpty(userAuthInfo)) {
      try {
        JSONObject authInfoObj = new JSONObject(userAuthInfo);
        authType = authInfoObj.optString("auth_type");
      } catch (JSONException e) {
        ThrowableExtension.printStackTrace(e);
      }
    }
    return authType;
  }
}
