/*
 * Binds a section-title row that shows GarageTitleModel's title and reports itself to the base
 * item as a pinned view type.
 */
package com.ss.android.garage.item_model;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

import java.util.List;

public class GarageTitleItem extends SimpleItem<GarageTitleModel> {

    public GarageTitleItem(GarageTitleModel model, boolean showLastDivider) {
        super(model, showLastDivider);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected boolean isPinnedViewType() {
        // Returns true to the base item's pinned check; the other items shown here don't override
        // it.
        return true;
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // A null title shows as empty text.
        holder.textView.setText(mModel.title);
    }

    @Override
    public int getViewType() {
        return AppConstants.VIEW_TYPE_TITLE;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public ViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.bo);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.ki;
    }
}
