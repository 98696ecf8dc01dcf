/*
 * Sends one go_detail event for the opened detail item. It starts from the arguments' JSON extra
 * and, for non-video items, adds has_zz_comment and the first mZZCommentList entry's media id. It
 * fills item_id and aggr_type only where they are missing, then logs the event with the detail
 * source, group id and ad id.
 */
package com.ss.android.article.base.feature.detail2.favorite;

import android.content.Context;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.base.mvp.AbsMvpPresenter;
import com.bytedance.frameworks.base.mvp.MvpView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.feature.detail2.model.DetailArguments;
import com.ss.android.common.event.EventLogger;
import com.ss.android.model.ItemIdInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class GoDetailReporter extends AbsMvpPresenter<MvpView>
{
  private DetailArguments detailModel;

  public GoDetailReporter(Context paramContext, DetailArguments paramDetailArguments)
  {
    super(paramContext);
    this.detailModel = paramDetailArguments;
  }

  public final void reportGoDetail()
  {
    ItemIdInfo localItemIdInfo = new ItemIdInfo(this.detailModel.groupId, this.detailModel.itemId, this.detailModel.aggrType);
    JSONObject localJSONObject = this.detailModel.toJsonExtra();
    if ((!this.detailModel.isVideoType()) && (localJSONObject != null))
    {
      int hasZzComment;
      // The flag is 1 only when the article exists and its mZZCommentList is non-empty; that check
      // is what makes get(0) below safe.
      if ((this.detailModel.article != null) && (this.detailModel.article.mZZCommentList != null) && (!this.detailModel.article.mZZCommentList.isEmpty()))
        hasZzComment = 1;
      else
        hasZzComment = 0;
      try
      {
        localJSONObject.put("has_zz_comment", hasZzComment);
        if (hasZzComment != 0)
          localJSONObject.put("mid", this.detailModel.article.mZZCommentList.get(0).mediaId);
      }
      catch (JSONException localJSONException)
      {
        ThrowableExtension.printStackTrace(localJSONException);
      }
    }
    long adId = this.detailModel.adId;
    String str = this.detailModel.getDetailSource();
    // The check is on a constant non-empty string, so this block runs every time.
    if (!StringUtils.isEmpty("go_detail"))
    {
      long itemId = localItemIdInfo.mItemId;
      int aggrType = localItemIdInfo.mAggrType;
      try
      {
        // If toJsonExtra returned null, the comment fields above were skipped, and a fresh object
        // still carries the ids.
        if (localJSONObject == null)
          localJSONObject = new JSONObject();
        // Any item_id or aggr_type already present in the extra takes precedence over the ids from
        // the arguments.
        if (!localJSONObject.has("item_id"))
          localJSONObject.put("item_id", itemId);
        if (!localJSONObject.has("aggr_type"))
          localJSONObject.put("aggr_type", aggrType);
      }
      catch (Exception localException)
      {
        // the extra ids are optional; the event is sent anyway
      }
      EventLogger.onEvent(getContext(), "go_detail", str, localItemIdInfo.mGroupId, adId, localJSONObject);
    }
  }
}
