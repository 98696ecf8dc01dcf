/*
 * Handles clicks on the follow filter card in a feed. Clicking the filter view inflates a 140 by
 * 92 dp popup and anchors it under the row. It fills the popup with one text option per sort entry
 * in the model and rotates the arrow icon from 0 to 180 degrees. Choosing an option is handled by
 * FilterSortClickListener; closing the popup goes to FilterPopupDismissListener, which turns the
 * arrow back.
 */
package com.ss.android.globalcard.cardclick;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.StringUtils2;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.globalcard.holder.FollowFilterItem;
import com.ss.android.globalcard.simplemodel.FollowFilterModel;
import com.ss.android.auto.config.settings.FeedFollowSettings;

public class FollowFilterClickAction extends BaseCardHandler {
  @Override
  public final void onCardClick(Context context, RecyclerView.ViewHolder holder, int position, int id, SimpleItem item,
      SimpleRecyclerAdapter adapter) {
    if (holder == null || holder.itemView == null) {
      return;
    }
    // instanceof is false for a null tag, so rows without a FollowFilterModel tag end here.
    if (!(holder.itemView.getTag() instanceof FollowFilterModel)) {
      return;
    }
    // Assumes every row tagged with a FollowFilterModel is bound by a FollowFilterHolder; another
    // holder type would throw ClassCastException.
    FollowFilterItem.FollowFilterHolder vh = (FollowFilterItem.FollowFilterHolder) holder;

    FollowFilterModel model = (FollowFilterModel) holder.itemView.getTag();
    if (model == null) {
      return;
    }

    if (id == R.id.aaw) {
      View contentView = LayoutInflater.from(holder.itemView.getContext()).inflate(R.layout.ir, null);
      final PopupWindow popupWindow = new PopupWindow(contentView, LayoutUtils.dpToPx(140f), LayoutUtils.dpToPx(92f));
      // Outside-touchable together with focusable lets a tap outside the popup or the back key
      // close it, which triggers the dismiss listener.
      popupWindow.setOutsideTouchable(true);
      popupWindow.setFocusable(true);
      popupWindow.setOnDismissListener(new FilterPopupDismissListener(this, holder));

      // The x offset is converted from 5 dp, while the y offset of -3 is passed as raw pixels.
      popupWindow.showAsDropDown(holder.itemView, LayoutUtils.dpToPx(5f), -3);

      //箭头动效
      ObjectAnimator arrowAnimator = ObjectAnimator.ofFloat(vh.iconImage, "rotation", 0, 180);
      arrowAnimator.setDuration(200);

      // Options are added after the popup is shown, and the arrow turn starts only once they are
      // in place.
      populateSortOptions(model, vh, contentView, popupWindow);

      arrowAnimator.start();
    }
  }

  private void populateSortOptions(FollowFilterModel model, FollowFilterItem.FollowFilterHolder vh, View contentView, final PopupWindow popupWindow) {
    // Options are appended to this LinearLayout from the inflated popup layout, in the order of
    // sort_list.
    LinearLayout sortLayout = (LinearLayout) contentView.findViewById(R.id.a6p);
    // With no card_content or an empty sort_list the popup opens with no options.
    if (model.card_content != null && !CollectionUtils.isEmpty(model.card_content.sort_list)) {
      for (int i = 0; i < model.card_content.sort_list.size(); i++) {
        final FollowFilterModel.SortModel sortModel = model.card_content.sort_list.get(i);
        TextView optionText = new TextView(vh.itemView.getContext());
        optionText.setText(sortModel.name);
        optionText.setOnClickListener(new FilterSortClickListener(this, model, sortModel, popupWindow));
        optionText.setPadding(LayoutUtils.dpToPx(12), 0, 0, 0);
        // The saved filter type is read from feed follow settings for each option, so every option
        // is compared against the current setting.
        String currentFilterType = FeedFollowSettings.getInstance(vh.itemView.getContext()).filterType.value;
        String sort_type = sortModel.sort_type;
        // An option is drawn dark when its sort_type equals the saved type, or when both are
        // empty; for example saved "" with option null is dark, while saved null with option "x"
        // is grey.
        boolean setDarkColor = (StringUtils2.isEmpty(currentFilterType) && StringUtils2.isEmpty(sort_type)) || (currentFilterType != null && currentFilterType.equals(sort_type));
        if (setDarkColor) {
          optionText.setTextColor(Color.parseColor("#333333"));
        } else {
          optionText.setTextColor(Color.parseColor("#999999"));
        }
        optionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        optionText.setTypeface(Typeface.DEFAULT_BOLD);
        optionText.setGravity(Gravity.CENTER_VERTICAL);
        // Each option spans the full width and is 36 dp tall, so two options take 72 dp of the 92
        // dp popup.
        sortLayout.addView(optionText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(36f)));
      }
    }
  }
}
