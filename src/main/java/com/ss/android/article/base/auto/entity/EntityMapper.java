/*
 * Converts network entities into app models: toTopic turns a TTPostEntity into a Topic, and
 * toConcern turns a ConcernEntity into a Concern. Both return null for a null entity or an id of
 * zero or less. Otherwise they copy fields one by one and hand nested forum, user, comment and
 * group objects to EntityConverter. Lists and other reference fields are assigned directly, so the
 * model shares those objects with the entity instead of holding copies.
 */
package com.ss.android.article.base.auto.entity;

import com.ss.android.article.common.entity.ConcernEntity;
import com.ss.android.article.common.entity.ShareEntity;
import com.ss.android.article.common.model.EntityConverter;
import com.ss.android.article.common.model.ShareData;

public final class EntityMapper
{
  public static Topic toTopic(TTPostEntity paramTTPostEntity)
  {
    // A non-positive thread_id counts as no post, so callers must handle a null Topic.
    if ((paramTTPostEntity == null) || (paramTTPostEntity.thread_id <= 0L)) {
      return null;
    }
    Topic localTopic = new Topic(paramTTPostEntity.thread_id);
    localTopic.content = paramTTPostEntity.content;
    localTopic.schema = paramTTPostEntity.schema;
    localTopic.title = paramTTPostEntity.title;
    localTopic.mDiggCount = paramTTPostEntity.digg_count;
    // Any positive user_digg counts as dugg; zero or a negative value counts as not dugg.
    localTopic.mUserDigg = (paramTTPostEntity.user_digg > 0);
    localTopic.mCommentCount = paramTTPostEntity.comment_count;
    localTopic.innerUiFlag = paramTTPostEntity.inner_ui_flag;
    // These are the entity's own list objects, so a later change to a list through either object
    // shows in both.
    localTopic.largeImageList = paramTTPostEntity.large_image_list;
    localTopic.thumbImageList = paramTTPostEntity.thumb_image_list;
    localTopic.forum = EntityConverter.convertForum(paramTTPostEntity.forum);
    localTopic.user = EntityConverter.convertUser(paramTTPostEntity.user);
    localTopic.friendDiggList = EntityConverter.convertUsers(paramTTPostEntity.friend_digg_list);
    localTopic.comments = EntityConverter.convertComments(paramTTPostEntity.comments);
    localTopic.group = EntityConverter.convertGroup(paramTTPostEntity.group);
    localTopic.position = paramTTPostEntity.position;
    // The score is halved; for example, 9 gives 4.5. If the conversion throws, the score becomes 0
    // and the rest of the mapping still runs. Topic.extractFields differs here: it keeps the old
    // value on bad input.
    try
    {
      localTopic.score = (Float.valueOf(paramTTPostEntity.score).floatValue() / 2.0F);
    }
    catch (Exception localException)
    {
      localTopic.score = 0.0F;
    }
    localTopic.titleTags = paramTTPostEntity.title_tags;
    localTopic.contentTags = paramTTPostEntity.content_tags;
    localTopic.mShareUrl = paramTTPostEntity.share_url;
    return localTopic;
  }
  
  public static Concern toConcern(ConcernEntity paramConcernEntity)
  {
    // This is declared before the early return and stays null when there is no share_data. In that
    // case mShareData ends up null, not an empty ShareData.
    ShareData localShareData1 = null;
    // Same rule as toTopic: a null entity or a non-positive concern_id yields null.
    if ((paramConcernEntity == null) || (paramConcernEntity.concern_id <= 0L)) {
      return null;
    }
    Concern localConcern = new Concern(paramConcernEntity.concern_id);
    localConcern.mName = paramConcernEntity.name;
    localConcern.mAvatarUrl = paramConcernEntity.avatar_url;
    localConcern.mDealerPrice = paramConcernEntity.dealer_price;
    // The follow counters go into the nested mSync object, which the Concern constructor must
    // already have created; if mSync were null, this line would throw NullPointerException.
    localConcern.mSync.mConcernTime = paramConcernEntity.concern_time;
    localConcern.mSync.mConcernCount = paramConcernEntity.concern_count;
    localConcern.mSync.mFollowStatus = paramConcernEntity.follow_status;
    localConcern.mSync.mDiscussCount = paramConcernEntity.discuss_count;
    localConcern.mShareUrl = paramConcernEntity.share_url;
    localConcern.mIntroductionUrl = paramConcernEntity.introdution_url;
    localConcern.mDesc = paramConcernEntity.desc;
    localConcern.mType = paramConcernEntity.type;
    localConcern.mExtraInfo = paramConcernEntity.extra;
    ShareEntity localShareEntity = paramConcernEntity.share_data;
    if (localShareEntity != null)
    {
      localShareData1 = new ShareData();
      localShareData1.mContent = localShareEntity.content;
      localShareData1.mTitle = localShareEntity.title;
      localShareData1.mImageUrl = localShareEntity.image_url;
      localShareData1.mShareUrl = localShareEntity.share_url;
    }
    localConcern.mShareData = localShareData1;
    localConcern.head_info = paramConcernEntity.head_info;
    localConcern.series_id = paramConcernEntity.series_id;
    localConcern.brand_name = paramConcernEntity.brand_name;
    localConcern.show_car_list = paramConcernEntity.show_car_list;
    localConcern.car_id_list = paramConcernEntity.car_id_list;
    localConcern.tab_name_list = paramConcernEntity.tab_name_list;
    localConcern.tab_name_list_v2 = paramConcernEntity.tab_name_list_v2;
    localConcern.entrance_list = paramConcernEntity.entrance_list;
    localConcern.new_energy_info = paramConcernEntity.new_energy_info;
    localConcern.entrance_type = paramConcernEntity.entrance_type;
    localConcern.cheyou_entrance_info = paramConcernEntity.cheyou_entrance_info;
    localConcern.motor_id = paramConcernEntity.motor_id;
    localConcern.mOfficialPrice = paramConcernEntity.official_price;
    localConcern.mConsultEntranceAb = paramConcernEntity.consult_entrance_ab;
    localConcern.mConsultStyleAb = paramConcernEntity.consult_style_ab;
    localConcern.mCanConsultPrice = paramConcernEntity.can_consult_price;
    localConcern.mConsultButtonFlash = paramConcernEntity.consult_button_flash_ab;
    localConcern.mWhiteCoverUrl = paramConcernEntity.white_cover_url;
    localConcern.car_hero_entry = paramConcernEntity.car_hero_entry;
    localConcern.no_functional_entrance_series = paramConcernEntity.no_functional_entrance_series;
    localConcern.price_ui_ab_v1 = paramConcernEntity.price_ui_ab_v1;
    localConcern.series_page_ui_ab_v2_res = paramConcernEntity.series_page_ui_ab_v2_res;
    localConcern.national_dealer_price = paramConcernEntity.national_dealer_price;
    localConcern.city_dealer_price = paramConcernEntity.city_dealer_price;
    // videoCount is set only when instruction_video_info exists; otherwise it keeps the value the
    // Concern constructor left.
    if (paramConcernEntity.instruction_video_info != null) {
      localConcern.videoCount = paramConcernEntity.instruction_video_info.count;
    }
    localConcern.rent_info = paramConcernEntity.rent_info;
    localConcern.test_drive = paramConcernEntity.test_drive;
    localConcern.business_status = paramConcernEntity.business_status;
    localConcern.pre_sale_price = paramConcernEntity.pre_sale_price;
    return localConcern;
  }
}
