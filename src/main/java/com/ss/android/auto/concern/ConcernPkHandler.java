/*
 * Runs the compare (PK) button on the series page. Binding shows a badge with the number of car
 * styles stored by PkCarStyleDao. A click reports a "pk" event to the optional listener and then
 * opens CarStylePKActivity with the bound data. The activity passed to the constructor supplies
 * both the database and the launch context.
 */
package com.ss.android.auto.concern;

import android.app.Activity;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.bytedance.common.utility.UIUtils;
import com.ss.android.article.base.ui.TagView;
import com.ss.android.auto.activity.CarStylePKActivity;
import com.ss.android.auto.activity.ConcernDetailFragment;
import com.ss.android.auto.database.PkCarStyleDao;
import com.ss.android.autoprice.R;
import com.ss.android.presenter.click.ClickableCard;

import java.util.HashMap;

import org.json.JSONObject;

public final class ConcernPkHandler extends ClickableCard {

  @Override
  public void bind(Object model) {
    super.bind(model);
    // Without a view or an activity, the badge is left as it was.
    if (getView() != null && activity != null) {
      TagView pkTag = (TagView) getView().findViewById(R.id.b2s);
      // The count is read again on every bind, so the badge reflects styles added or removed since
      // the last bind.
      int dbCount = PkCarStyleDao.getInstance(activity)
          .count();
      // For example, three stored styles show the badge with 3, while zero stored styles hide it.
      if (dbCount > 0) {
        // INVISIBLE hides the badge when no styles are stored
        // while keeping its space in the layout.
        UIUtils.setViewVisibility(pkTag, View.VISIBLE);
        pkTag.setNumber(dbCount);
      } else {
        UIUtils.setViewVisibility(pkTag, View.INVISIBLE);
      }
    }
  }

  @Override
  protected void onCardClick(View v, Object data) {
    if (clickListener != null) {
      HashMap<String, String> params = new HashMap<>();
      params.put("func_type", "pk");
      ArrayMap<String,String> objMaps = new ArrayMap<String,String>();
      objMaps.put("obj_text", "对比");
      clickListener.onClickWithParams("series_bottom_func_tag",
              objMaps, new JSONObject(params).toString(), false);
    }
    // The activity starts after the event report, whether or not a listener is set.
    CarStylePKActivity.startActivity(activity, data);
  }

  private ConcernDetailFragment.OnEventClickListener clickListener;
  private Activity activity;

  public ConcernPkHandler(Activity activity) {
    this.activity = activity;
  }

  public void setEventClickListener(ConcernDetailFragment.OnEventClickListener clickListener){
    this.clickListener = clickListener;
  }

}
