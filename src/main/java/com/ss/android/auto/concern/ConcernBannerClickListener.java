/*
 * Handles taps on a concern header banner that is built from a HeaderSidebarModel; getMinInterval
 * gives the debouncing base class 800 as its minimum interval. When the model has a link, the tap
 * routes through SchemaRouter with a source parameter added and reports the click through the
 * owner view's event listener. Without a link, only the video entry (type 1017) acts, by showing
 * or adding its tab fragment inside ConcernDetailActivity. The owner ConcernHeaderView supplies
 * the activity, the tab fragment and the listener.
 */
package com.ss.android.auto.concern;

import android.text.TextUtils;
import android.view.View;

import com.ss.android.auto.activity.ConcernDetailActivity;
import com.ss.android.auto.model.HeaderSidebarModel;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.auto.view.car.CarVideoHeaderFragment;
import com.ss.android.autoprice.R;
import com.ss.android.common.constants.ParamKeys;
import com.ss.android.globalcard.util.DebouncedClickListener;

import java.util.HashMap;

import org.json.JSONObject;

final class ConcernBannerClickListener extends DebouncedClickListener {

  final ConcernHeaderView owner;
  final HeaderSidebarModel model;

  ConcernBannerClickListener(ConcernHeaderView owner, HeaderSidebarModel model) {
    this.owner = owner;
    this.model = model;
  }

  @Override
  public void onSingleClick(View v) {
    // A null model leaves nothing to route or report, so the tap is ignored.
    if (model == null) {
      return;
    }
    // A link is opened with data_page_from=concern_car_banner appended; type 1021 (the AR entrance)
    // also reports its click after routing.
    if (!TextUtils.isEmpty(model.openUrl)) {
      com.bytedance.frameworks.baselib.network.http.util.j urlBuilder = new com.bytedance.frameworks.baselib.network.http.util.j(model.openUrl);
      urlBuilder.a(ParamKeys.SOURCE, "concern_car_banner");
      SchemaRouter.open(owner.activity, urlBuilder.d(), null, null);
      if(model.type == 1021){
        owner.reportArEntranceClick();
      }
      if (owner.eventClickListener != null) {
        // enter_form depends on the type: 1015 or 1016 give "inner", 1017 gives "video", and any
        // other type gives "extra". For example, type 1016 first gets "extra" and is then
        // overridden to "inner".
        String enterForm = model.type == 1017 ? "video" : "extra";
        enterForm = model.type == 1016 ||
            model.type == 1015 ? "inner" : enterForm;
        HashMap<String, String> params = new HashMap<>();
        params.put("enter_form", enterForm);
        owner.eventClickListener.onClick("series_gallery_enter_btn",
                new JSONObject(params).toString(), false);
      }
    } else {
      // Without a link, the video entry opens its fragment inside the detail activity
      if (model.type == 1017 && owner.activity != null && owner.activity instanceof ConcernDetailActivity) {
        // Type 1017 is the cover video tab, whose fragment is the series video header.
        CarVideoHeaderFragment fragment = owner.getTabFragment(model.type);
        // A fragment that is already attached is only shown again, because adding it a second time
        // to the same manager would throw. A detached fragment is added into the R.id.wv
        // container, and commitAllowingStateLoss lets either transaction run even after the
        // activity state was saved.
        if (fragment.isAdded()) {
          ((ConcernDetailActivity) owner.activity).getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
        } else {
          ((ConcernDetailActivity) owner.activity).getSupportFragmentManager().beginTransaction().add(R.id.wv, fragment).commitAllowingStateLoss();
        }
        // This path always reports "video", because only type 1017 reaches it.
        if (owner.eventClickListener != null) {
          HashMap<String, String> params = new HashMap<>();
          params.put("enter_form", "video");
          owner.eventClickListener.onClick("series_gallery_enter_btn",
            new JSONObject(params).toString(), false);
        }
      }
    }
  }

  @Override
  public long getMinInterval() {
    // 800 is the minimum interval between accepted clicks that the debouncing base class reads.
    return 800;
  }

}
