/*
 * Handles a tap on a related-article row whose view tag is that row's RelatedArticlePresenter.
 * Outside display type 2 it marks the article read and logs an event. It then opens the article by
 * the first route that applies: an external app schema, a video page reload, an open-page URL, an
 * open URL, or else a detail activity built from the article's ids. Any thrown error is printed
 * and swallowed, so a tap never propagates an exception.
 */
package com.ss.android.article.base.feature.detail.presenter;

import android.content.Intent;
import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.feature.app.DetailPlayerPolicy;
import com.ss.android.article.base.feature.detail2.VideoDetailView;
import com.ss.android.article.base.feature.detail2.view.NewDetailActivity;
import com.ss.android.article.base.feature.detail2.view.NewVideoDetailActivity;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.autoprice.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.event.BasicEventField;
import com.ss.android.newmedia.util.UriOpenUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class ItemClickListener implements View.OnClickListener {
   final RelatedArticlePresenter presenter;


   ItemClickListener(RelatedArticlePresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public final void onClick(View view) {
      if(view != null) {
         try {
            Object tag = view.getTag();
            RelatedArticlePresenter clicked;
            // A view without a presenter tag, or an article without a positive group id, is
            // ignored.
            if(tag instanceof RelatedArticlePresenter) {
               clicked = (RelatedArticlePresenter)tag;
            } else {
               clicked = null;
            }

            // mReadTimestamp doubles as the last click time. With a stored 10000 and now at 10500,
            // the gap of 500 is under 1000, so the click is dropped.
            long now = System.currentTimeMillis();
            if(clicked != null && clicked.article != null && clicked.article.mGroupId > 0L) {
               // ignore repeated clicks within one second
               if(now - clicked.article.mReadTimestamp < 1000L) {
                  return;
               }

               long groupId = clicked.article.mGroupId;
               long itemId = clicked.article.mItemId;
               int aggrType = clicked.article.mAggrType;
               // Outside type 2, stamping the read time here feeds both the one-second guard and
               // the read colour. Since now is positive, the read colour is always applied.
               if(this.presenter.displayType != 2) {
                  clicked.article.mReadTimestamp = now;
                  clicked.titleView.setSelected(false);
                  if(clicked.article.mReadTimestamp > 0L) {
                     clicked.titleView.setTextColor(this.presenter.resources.getColorStateList(R.color.rm));
                  }
               }

               JSONObject extra = new JSONObject();
               if(this.presenter.displayType == 2) {
                  try {
                     extra.put("item_id", itemId);
                  } catch (JSONException e) {
                  }
               } else {
                  if(this.presenter.fromGroupId > 0L) {
                     try {
                        extra.put("from_gid", this.presenter.fromGroupId);
                     } catch (JSONException e) {
                     }
                  }

                  // When the article carries an app schema and tryOpenUri accepts it for the named
                  // package, the schema is routed and the tap ends there without the
                  // related-gallery event.
                  String appSchema = clicked.article.mAppSchema;
                  if(!StringUtils.isEmpty(appSchema)
                        && UriOpenUtils.tryOpenUri(this.presenter.context, "com.youku.phone", appSchema)) {
                     SchemaRouter.open(this.presenter.context, appSchema, null, null);
                     EventLogger.onEvent(this.presenter.context, "detail", "enter_youku");
                     return;
                  }

                  EventLogger.onEventWithValue(this.presenter.context, "detail", "click_related_gallery",
                        this.presenter.fromGroupId, 0L);
               }

               // A video detail host may handle the tap by reloading its own page; a true result
               // ends the tap.
               if(this.presenter.context instanceof VideoDetailView
                     && ((VideoDetailView)this.presenter.context).tryReloadVideoPage(this.presenter.article)) {
                  return;
               }

               // The open-page URL takes precedence over the open URL, and each is normalized by
               // SchemaRouter before opening.
               if(!StringUtils.isEmpty(this.presenter.article.mOpenPageUrl)) {
                  String url = SchemaRouter.normalizeScheme(clicked.article.mOpenPageUrl);
                  SchemaRouter.open(this.presenter.context, url, null, null);
                  return;
               }

               if(!StringUtils.isEmpty(this.presenter.article.mOpenUrl)) {
                  String url = SchemaRouter.normalizeScheme(clicked.article.mOpenUrl);
                  SchemaRouter.open(this.presenter.context, url, null, null);
                  return;
               }

               // Fallback: a detail activity for this single article. The group flags decide,
               // through DetailPlayerPolicy.hasFlag64, whether the video detail activity is used
               // instead. The group id is passed both as a long and as a string under the event
               // field key.
               Intent intent = new Intent(this.presenter.context, NewDetailActivity.class);
               intent.putExtra("view_single_id", true);
               intent.putExtra("group_id", groupId);
               intent.putExtra("item_id", itemId);
               intent.putExtra("aggr_type", aggrType);
               intent.putExtra("detail_source", "click_related");
               intent.putExtra("group_flags", clicked.article.mGroupFlags);
               intent.putExtra(BasicEventField.FIELD_GROUP_ID, String.valueOf(groupId));
               if(DetailPlayerPolicy.hasFlag64(clicked.article.mGroupFlags)) {
                  intent.setClass(this.presenter.context, NewVideoDetailActivity.class);
               }

               if(this.presenter.fromGroupId > 0L) {
                  intent.putExtra("from_gid", this.presenter.fromGroupId);
               }

               this.presenter.context.startActivity(intent);
            }
            return;
         } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
            return;
         }
      }
   }
}
