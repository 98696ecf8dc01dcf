/*
 * Shows an empty-state placeholder row sized from the screen. The constructor records the screen's
 * long side once. Each bind then sets the empty view's height to three fifths of that length and
 * sets the shared empty icon and a fixed message. Binding does nothing for holders of any other
 * type.
 */
package com.ss.android.article.base.autocomment.comment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ss.android.article.base.autocomment.model.EmptyModel;
import com.ss.android.autoprice.R;
import com.ss.android.baseframework.ui.emptyview.BasicCommonEmptyView;
import com.ss.android.baseframework.ui.status.StatusDrawables;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.feed.type.ViewTypes;

import java.util.List;

public final class EmptyAdapter extends SimpleItem<EmptyModel> {
    /**
     * Set once in the constructor and reused by every bind of this item.
     */
    int screenLongSide;

    public static final class EmptyViewHolder extends RecyclerView.ViewHolder {
        BasicCommonEmptyView emptyView;

        public EmptyViewHolder(View view) {
            super(view);
            this.emptyView = (BasicCommonEmptyView) view.findViewById(R.id.ip);
        }
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View itemView) {
        return new EmptyViewHolder(itemView);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.hq;
    }

    @Override
    public final int getViewType() {
        return ViewTypes.EMPTY;
    }

    public EmptyAdapter(EmptyModel model, boolean isOwnerSticky) {
        super(model, isOwnerSticky);
        this.screenLongSide = LayoutUtils.getLongSide();
    }

    @Override
    protected final void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
        // Other holder types are skipped with no change.
        if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder empty = (EmptyViewHolder) holder;
            // The height is three fifths of the long side, truncated to int. For example, 1920px
            // gives 1920 / 5 * 3 = 1152px.
            UiUtils.setSizeIfChanged(empty.emptyView, -3, (int) (this.screenLongSide * 1.0d / 5.0d * 3.0d));
            empty.emptyView.setIcon(StatusDrawables.getEmptyDrawable());
            empty.emptyView.setText("暂无内容");
        }
    }
}
