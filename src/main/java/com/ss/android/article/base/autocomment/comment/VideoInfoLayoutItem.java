/*
 * Places the single view held by the model, videoContentLayout, into the row's container each time
 * the row binds. An Android view can have only one parent, so bindView first empties the
 * container, detaches the view from any parent it still has, and then adds it. The same view
 * instance can therefore move from one holder to another as rows are reused.
 */
package com.ss.android.article.base.autocomment.comment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ss.android.article.base.autocomment.model.VideoInfoLayoutModel;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.feed.type.ViewTypes;

import java.util.List;

public final class VideoInfoLayoutItem extends SimpleItem<VideoInfoLayoutModel> {

    public VideoInfoLayoutItem(VideoInfoLayoutModel model, boolean showDivider) {
        super(model, showDivider);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {

        ViewHolder holder = (ViewHolder) viewHolder;
        holder.container.removeAllViews();
        // instanceof is false for a null parent, so a view that is already detached skips the
        // removal. addView would throw IllegalStateException if the view were still attached
        // elsewhere.
        if (mModel.videoContentLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) mModel.videoContentLayout.getParent()).removeView(mModel.videoContentLayout);
        }
        holder.container.addView(mModel.videoContentLayout);
    }

    @Override
    public int getViewType() {
        return ViewTypes.DETAIL_CONTAINER;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zt;
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;

        public ViewHolder(View view) {
            super(view);
            container = (LinearLayout) view.findViewById(R.id.ip);
        }
    }
}
