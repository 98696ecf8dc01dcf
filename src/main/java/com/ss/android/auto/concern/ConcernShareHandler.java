/*
 * Opens the share dialog for a car series when its share button is tapped. A click first reports a
 * "series_car_share" event. If the Concern has share data and a share URL and the activity is
 * alive, it then shows a dialog with six share targets, whose picks are handled by
 * ConcernShareDialogListener. The cover image is prefetched on each click that reaches the end,
 * whether or not the dialog opened.
 */
package com.ss.android.auto.concern;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.ss.android.article.base.auto.entity.Concern;
import com.ss.android.auto.activity.ConcernDetailFragment;
import com.ss.android.auto.sharedialog.DialogModel;
import com.ss.android.auto.sharedialog.ShareModels;
import com.ss.android.auto.sharedialog.ShareDialog.ShareDialogBuilder;
import com.ss.android.image.FrescoUtils;
import com.ss.android.presenter.click.ClickableCard;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConcernShareHandler extends ClickableCard {

  @Override
  protected void onCardClick(View v, Object data) {
    // Data that is not a Concern is neither reported nor shared.
    if (!(data instanceof Concern)) return;

    if (clickListener != null) {
      clickListener.onClick("series_car_share", "", false);
    }

    Concern concern = (Concern) data;

    // The dialog needs share data, a non-empty share URL and a live activity. If any of these is
    // missing, the click is still reported and the prefetch below still runs.
    if (concern != null
        && concern.getShareData() != null
        && !TextUtils.isEmpty(concern.getShareUrl())
        && activity != null
        && !activity.isFinishing()) {

      ArrayList<DialogModel> models = new ArrayList<>();
      models.add(ShareModels.weixin);
      models.add(ShareModels.weixinMoments);
      models.add(ShareModels.qq);
      models.add(ShareModels.qzone);
      models.add(ShareModels.sinaWeibo);
      models.add(ShareModels.modelType5);
      String cover = null;
      if(concern.getShareData() != null){
        cover = concern.getShareData().mImageUrl;
      }

      // This log payload is passed as the source id, for example
      // {"share_button_position":6,"content_type":"car_series"}.
      JSONObject shareLog = new JSONObject();
      try {
        shareLog.put("share_button_position", 6);
        shareLog.put("content_type", "car_series");
      } catch (JSONException e) {
        e.printStackTrace();
      }
      // setShareId (the cover image) is called twice with the same cover, so the second call changes nothing.
      new ShareDialogBuilder(activity)
              .setItems(models)
              .setShareId(cover)
              .setListener(new ConcernShareDialogListener(this, concern))
              .setShareId(cover)
              .setSourceId(shareLog.toString())
              .build().show();
    }

    // Warm the image cache for the share cover
    if (concern.getShareData() != null && concern.getShareData().mImageUrl != null) {
      // Prefetching only needs share data with a non-null image URL, so the cover can be fetched
      // ahead of any share the user picks.
      FrescoUtils.prefetch(Uri.parse(concern.getShareData().mImageUrl));
    }

  }

  private ConcernDetailFragment.OnEventClickListener clickListener;
  /**
   * This field is package-private so that ConcernShareDialogListener can read the host activity.
   */
  Activity activity;

  public ConcernShareHandler(Activity activity) {
    this.activity = activity;
  }

  public void setEventClickListener(ConcernDetailFragment.OnEventClickListener clickListener){
    this.clickListener = clickListener;
  }

}
