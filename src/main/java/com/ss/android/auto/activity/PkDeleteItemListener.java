/*
 * Item listener for the PK car list. A tap on a car-style row calls changeSelectMode when the
 * row's model is inEditMode and changeDeleteSelectMode otherwise. A long press on an editable row
 * opens a confirm dialog, whose positive button deletes that car through DeleteConfirmListener.
 */
package com.ss.android.auto.activity;

import android.support.v7.widget.RecyclerView;

import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.auto.model.PkCarStyleModel;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.common.dialog.AlertDialogHelper;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.theme.ThemeHelper;

final class PkDeleteItemListener extends SimpleRecyclerAdapter.ItemEventListener {
   final CarStylePKActivity activity;

   PkDeleteItemListener(CarStylePKActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onItemClick(RecyclerView.ViewHolder holder, int position, int id) {
      int viewType = holder.getItemViewType();
      if (viewType == AppConstants.PK_CAR_STYLE_TYPE || viewType == ViewTypes.PK_CAR_STYLE_ITEM_TYPE) {
         // The row model comes from the item view's tag; a row without a tag is ignored.
         PkCarStyleModel model = (PkCarStyleModel)holder.itemView.getTag();
         if (model == null) {
            return;
         }

         if (model.inEditMode) {
            this.activity.changeSelectMode(model, position);
            return;
         }

         this.activity.changeDeleteSelectMode(model, position);
      }

   }

   @Override
   public final void onItemLongClick(RecyclerView.ViewHolder holder, int position) {
      // Long press reacts only to PK_CAR_STYLE_TYPE rows, not to the
      // ViewTypes.PK_CAR_STYLE_ITEM_TYPE rows that taps also accept.
      if (holder.getItemViewType() == AppConstants.PK_CAR_STYLE_TYPE) {
         PkCarStyleModel model = (PkCarStyleModel)holder.itemView.getTag();
         // Rows not in edit mode, or with cardType 2, get no delete dialog.
         if (model == null || !model.inEditMode || model.cardType == 2) {
            return;
         }

         AlertDialogHelper.CommonDialogBuilder builder = ThemeHelper.newDialogBuilder(this.activity);
         builder.setTitle(R.string.gg);
         builder.setMessage(R.string.gf);
         builder.setNegativeButton(R.string.gd, null);
         builder.setPositiveButton(R.string.ge, new DeleteConfirmListener(this, model));
         builder.setCancelable(true);
         builder.show();
      }

   }
}
