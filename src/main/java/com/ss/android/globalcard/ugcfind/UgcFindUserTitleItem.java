/*
 * Binds a plain title row for a user list from a UgcFindUserTitleModel, setting its single text
 * view to the model's title on every bind and ignoring payloads.
 */
package com.ss.android.globalcard.ugcfind;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.simplemodel.ugc.UgcFindUserTitleModel;

import java.util.List;

/**
 * 用户列表标题
 */
public final class UgcFindUserTitleItem extends SimpleItem<UgcFindUserTitleModel> {

    private static final int LAYOUT_ID = R.layout.mi;

    public UgcFindUserTitleItem(UgcFindUserTitleModel model, boolean showPgc) {
        super(model, showPgc);
    }

    @Override
    protected final int getLayoutId() {
        return LAYOUT_ID;
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View root) {
        return new UgcFindUserTitleHolder(root);
    }

    @Override
    protected final void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
        UgcFindUserTitleHolder viewHolder = (UgcFindUserTitleHolder) holder;
        // A null holder or model skips the bind, so the title view keeps whatever text it already
        // had.
        if (holder == null || mModel == null) {
            return;
        }
        // A null or empty title is set as is, which leaves the view showing empty text while the
        // row stays visible.
        viewHolder.titleText.setText(mModel.title);
    }

    public static final class UgcFindUserTitleHolder extends RecyclerView.ViewHolder {
        TextView titleText;

        public UgcFindUserTitleHolder(View itemView) {
            super(itemView);

            // The title view is looked up by the same id that HotDynamicTitleHolder uses for its
            // title.
            titleText = itemView.findViewById(R.id.hx);
        }
    }

    @Override
    public final int getViewType() {
        // The view-type constant lets the adapter keep these rows apart from the user content rows
        // they head.
        return ViewTypes.UGC_FIND_USER_TITLE;
    }
}
