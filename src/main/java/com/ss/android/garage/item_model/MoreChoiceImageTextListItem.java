/*
 * Renders a titled group of image-and-text choices as a grid inside the row. The holder adds
 * spacing once, when it is created. Each bind sets the title and builds a GridLayoutManager with
 * rowCount as its span count. It then wraps the model's choices in a RecyclerItemStore and
 * attaches a new SimpleRecyclerAdapter. A MoreChoiceImageTextClickListener receives this item, the
 * adapter and the holder.
 */
package com.ss.android.garage.item_model;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.decortation.SpacingItemDecoration;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

import java.util.List;

public class MoreChoiceImageTextListItem extends SimpleItem<MoreChoiceImageTextListModel> {

    public MoreChoiceImageTextListItem(MoreChoiceImageTextListModel model, boolean showLastDivider) {
        super(model, showLastDivider);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new MoreChoicePicTextItemViewHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (mModel == null) {
            return;
        }
        MoreChoicePicTextItemViewHolder viewHolder = (MoreChoicePicTextItemViewHolder) holder;
        viewHolder.title.setText(mModel.title);
        // rowCount is the span count. With GridLayoutManager's default vertical orientation that
        // is the number of columns, and it must be at least 1.
        viewHolder.recyclerView
                .setLayoutManager(new GridLayoutManager(viewHolder.title.getContext(),
                        mModel.rowCount));
        SimpleRecyclerAdapter adapter = new SimpleRecyclerAdapter(viewHolder.recyclerView,
                new RecyclerItemStore().addItems(mModel.moreChoiceImageTextModels));

        adapter.setItemListener(new MoreChoiceImageTextClickListener(this, adapter, viewHolder));
        viewHolder.recyclerView.setAdapter(adapter);
        viewHolder.itemView.setOnClickListener(getOnItemClickListener());
    }

    @Override
    public int getViewType() {
        return AppConstants.TYPE_MORE_CHOICE_IMAGE_TEXT_LIST_ITEM;
    }

    @Override
    protected int getLayoutId() {
        // MoreChoiceTextListItem uses the same layout, so both holders find their title and list
        // under the same ids.
        return R.layout.si;
    }

    public static class MoreChoicePicTextItemViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public RecyclerView recyclerView;

        public MoreChoicePicTextItemViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.bt);
            recyclerView = view.findViewById(R.id.ag3);
            Context context = recyclerView.getContext();

            // The decoration is added in the holder constructor so it attaches once per inner
            // RecyclerView; adding it on every bind would stack another set of spacings each time
            // the holder is reused. Each dp value is cast to int, which drops any fractional
            // pixel.
            SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration.Builder()
                    .setFirstRowTop((int) ViewUtils.dpToPx(context, 15))
                    .setTop((int) ViewUtils.dpToPx(context, 15))
                    .setLastRowBottom((int) ViewUtils.dpToPx(context, 15))
                    .setBottom((int) ViewUtils.dpToPx(context, 15))
                    .setFirstColumnLeft((int) ViewUtils.dpToPx(context, 15))
                    .setLeft((int) ViewUtils.dpToPx(context, 10))
                    .setLastColumnRight((int) ViewUtils.dpToPx(context, 15))
                    .setRight((int) ViewUtils.dpToPx(context, 0))
                    .build();
            recyclerView.addItemDecoration(spacingItemDecoration);
        }
    }
}
