/*
 * Renders a titled group of text-only choices as a grid. It shares its layout with the
 * image-and-text group, but its holder sets tighter spacing and also replaces the inner list's
 * layout params in code. Each bind sets the title and builds a GridLayoutManager with rowCount as
 * its span count. It then installs a new SimpleRecyclerAdapter over the model's choices, with a
 * MoreChoiceTextClickListener that receives this item, the adapter and the holder.
 */
package com.ss.android.garage.item_model;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.decortation.SpacingItemDecoration;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

import java.util.List;

public class MoreChoiceTextListItem extends SimpleItem<MoreChoiceTextListModel> {

    public MoreChoiceTextListItem(MoreChoiceTextListModel model, boolean showLastDivider) {
        super(model, showLastDivider);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (mModel == null) {
            return;
        }
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.title.setText(mModel.title);
        // Building the layout manager and adapter on each bind lets a reused holder show the span
        // count and choices of whichever model it now holds.
        viewHolder.recyclerView
                .setLayoutManager(new GridLayoutManager(viewHolder.title.getContext(),
                        mModel.rowCount));
        SimpleRecyclerAdapter adapter = new SimpleRecyclerAdapter(viewHolder.recyclerView,
                new RecyclerItemStore().addItems(mModel.moreChoiceTextModels));
        adapter.setItemListener(new MoreChoiceTextClickListener(this, adapter, viewHolder));
        viewHolder.recyclerView.setAdapter(adapter);
        viewHolder.itemView.setOnClickListener(getOnItemClickListener());
    }

    @Override
    public int getViewType() {
        return AppConstants.TYPE_MORE_CHOICE_TEXT_LIST_ITEM;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.si;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public RecyclerView recyclerView;

        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.bt);
            recyclerView = view.findViewById(R.id.ag3);
            Context context = recyclerView.getContext();
            // As in the image-and-text holder, the spacing is added once per holder so that reuse
            // does not stack decorations. Here rows get 4 dp, and the last column gets 20 dp on
            // its right.
            SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration.Builder()
                    .setFirstRowTop((int) ViewUtils.dpToPx(context, 4))
                    .setTop((int) ViewUtils.dpToPx(context, 4))
                    .setLastRowBottom((int) ViewUtils.dpToPx(context, 4))
                    .setBottom((int) ViewUtils.dpToPx(context, 4))
                    .setFirstColumnLeft((int) ViewUtils.dpToPx(context, 10))
                    .setLeft((int) ViewUtils.dpToPx(context, 10))
                    .setLastColumnRight((int) ViewUtils.dpToPx(context, 20))
                    .setRight((int) ViewUtils.dpToPx(context, 0))
                    .build();
            recyclerView.addItemDecoration(spacingItemDecoration);
            // New params replace whatever the XML set for the list, giving full width, content
            // height and 11 dp side margins. They only take effect when the list's parent is a
            // RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins((int) ViewUtils.dpToPx(context, 11), 0, (int) ViewUtils.dpToPx(context, 11), 0);
            // The replaced params lose the XML placement, so the rule that keeps the list below
            // the title must be added again here.
            layoutParams.addRule(RelativeLayout.BELOW, R.id.bt);
            recyclerView.setLayoutParams(layoutParams);

        }
    }
}
