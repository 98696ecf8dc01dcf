/*
 * Feed row for one related video, filled from the group cell of the model's bean. It shows a
 * title, a duration badge, a read count with a suffix string, a source, and a 114 by 64 cover from
 * the first image. Each text part is shown only when its value is non-empty or positive. The whole
 * row always uses the item's click listener.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.cell.thread.FeedItemAdapter;
import com.ss.android.globalcard.simplemodel.RelatedVideoModel;
import com.ss.android.globalcard.util.RelativeTimeFormatter;

import java.util.List;

public final class RelatedVideoItem extends FeedItemAdapter<RelatedVideoModel> {

    public RelatedVideoItem(RelatedVideoModel model, boolean containLong) {
        super(model, containLong);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.my;
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View itemView) {
        return new RelatedVideoHolder(itemView);
    }

    @Override
    public final int getViewType() {
        return ViewTypes.RELATED_VIDEO;
    }

    @Override
    protected final void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
        // Partial updates are ignored; only a full bind with no payloads refreshes the row.
        if (payloads != null && !payloads.isEmpty()) {
            return;
        }
        RelatedVideoHolder videoHolder = (RelatedVideoHolder)holder;
        // A missing bean or group cell hides the title and duration text; the other views are not
        // changed in this case.
        if (mModel.mBean == null || mModel.mBean.group_cell == null) {
            UIUtils.setViewVisibility(videoHolder.titleView, View.GONE);
            UIUtils.setViewVisibility(videoHolder.durationView, View.GONE);
        } else {
        	if(!TextUtils.isEmpty(mModel.mBean.group_cell.title)){
        		UIUtils.setViewVisibility(videoHolder.titleView, View.VISIBLE);
        		videoHolder.titleView.setText(mModel.mBean.group_cell.title);
        	}else {
        		UIUtils.setViewVisibility(videoHolder.titleView, View.GONE);
        	}
            // Duration is shown only when positive, with the badge layer and its text shown or
            // hidden together. The raw value is passed as is to
            // RelativeTimeFormatter.formatDuration.
            if(mModel.mBean.group_cell.video_duration > 0){
            	UIUtils.setViewVisibility(videoHolder.durationView, View.VISIBLE);
            	UIUtils.setViewVisibility(videoHolder.durationLayer, View.VISIBLE);
            	videoHolder.durationView.setText(RelativeTimeFormatter.formatDuration(mModel.mBean.group_cell.video_duration));
            } else {
            	UIUtils.setViewVisibility(videoHolder.durationLayer,View.GONE);
                UIUtils.setViewVisibility(videoHolder.durationView, View.GONE);
            }
            // Read count text is UIUtils.getDisplayCount of the count followed by a resource
            // string suffix; zero or a negative count hides it.
            if(mModel.mBean.group_cell.read_count > 0 ){
            	UIUtils.setViewVisibility(videoHolder.readCountView, View.VISIBLE);
            	videoHolder.readCountView.setText(UIUtils.getDisplayCount(mModel.mBean.group_cell.read_count) + videoHolder.itemView.getContext().getString(R.string.a4n));
            } else {
            	UIUtils.setViewVisibility(videoHolder.readCountView, View.GONE);;
            }
            
            if(!TextUtils.isEmpty(mModel.mBean.group_cell.source)) {
            	UIUtils.setViewVisibility(videoHolder.sourceView, View.VISIBLE);
            	videoHolder.sourceView.setText(mModel.mBean.group_cell.source);
            }else{
            	UIUtils.setViewVisibility(videoHolder.sourceView, View.GONE);
            }
            
            // Only the first image is used, requested at 114 by 64 through the drawee callback.
            // With an empty image list the cover is not reloaded.
            if (!CollectionUtils.isEmpty(mModel.mBean.group_cell.image_list)) {
            	GlobalCardModuleCallbacks.getDraweeCallback().loadUrlSized(videoHolder.coverImage, mModel.mBean.group_cell.image_list.get(0).url, 114, 64);
			}
        }
        // The click listener is attached even when the bean is missing.
        videoHolder.itemView.setOnClickListener(getOnItemClickListener());
    }

    private final class RelatedVideoHolder extends RecyclerView.ViewHolder {
        private TextView durationView;
        private SimpleDraweeView coverImage;
        private TextView titleView;
        private TextView sourceView;
        private TextView readCountView;
        private View durationLayer;
        public RelatedVideoHolder(View itemView) {
            super(itemView);
            coverImage = (SimpleDraweeView) itemView.findViewById(R.id.afm);
            durationView = (TextView) itemView.findViewById(R.id.afo);
            titleView = (TextView) itemView.findViewById(R.id.hx);
            sourceView = (TextView) itemView.findViewById(R.id.afp);
            readCountView = (TextView) itemView.findViewById(R.id.afq);
            durationLayer = itemView.findViewById(R.id.afn);
        }
    }
}
