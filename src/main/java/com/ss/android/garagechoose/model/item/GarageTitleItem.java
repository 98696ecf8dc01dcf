/*
 * Title row of the chooser list: binds GarageTitleModel.title into a single TextView, reports
 * TYPE_TITLE and marks itself as a pinned view type. Because its type differs from a brand row's,
 * a title that follows brand rows makes the last of them show the closing separator.
 */
package com.ss.android.garagechoose.model.item;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.garagechoose.constants.ViewTypes;
import com.ss.android.garagechoose.model.GarageTitleModel;

import java.util.List;

public final class GarageTitleItem extends SimpleItem<GarageTitleModel> {
    public GarageTitleItem(GarageTitleModel model, boolean isshowdivider) {
        super(model, isshowdivider);
    }

    @Override  // com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new TitleViewHolder(view);
    }

    @Override  // com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem
    protected void bindView(RecyclerView.ViewHolder holder, int position, List list) {
        ((TitleViewHolder)holder).titleView.setText(this.mModel.title);
    }

    /**
     * 10, distinct from the brand rows' 11, so title rows and brand rows never share recycled
     * views.
     */
    public int getViewType() {
        return ViewTypes.TYPE_TITLE;
    }

    /**
     * Marks every title row as pinned.
     */
    protected boolean isPinnedViewType() {
        return true;
    }

    protected int getLayoutId() {
        return R.layout.k8;
    }

    public static final class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        /**
         * The title view is looked up once per holder.
         */
        public TitleViewHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(R.id.bo);
        }
    }
}
