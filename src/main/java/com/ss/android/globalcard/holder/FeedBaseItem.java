/*
 * Abstract base for feed grid cards, with a square media area sized to the grid column width. The
 * holder it creates looks up the card's views and applies that size. On bind it either handles a
 * partial payload update or runs the full sequence of abstract hooks. Subclasses fill in those
 * hooks for picture, content, user name, avatar, read count, more icon and discuss label.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.globalcard.grid.GridSpanHelper;
import com.ss.android.globalcard.cell.thread.FeedItemAdapter;
import com.ss.android.globalcard.simplemodel.FeedBaseModel;

import java.util.List;

public abstract class FeedBaseItem<T extends FeedBaseModel> extends FeedItemAdapter<T> {
    protected int imageWidth;
    protected int imageHeight;

    public FeedBaseItem(T model, boolean isPreRequest) {
        super(model, isPreRequest);
        // Width comes from the grid's column width at construction, and height starts equal to it.
        // The media area is therefore square unless a subclass changes imageHeight before the
        // holder is created.
        this.imageWidth = GridSpanHelper.getColumnWidth();
        this.imageHeight = this.imageWidth;
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new FeedBaseHolder(view, this.imageWidth, this.imageHeight);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        if (viewHolder == null || this.mModel == null) {
            return;
        }
        FeedBaseHolder holder = (FeedBaseHolder) viewHolder;
        // A non-empty payload list means a partial update. Only the first entry is used, it must
        // be an Integer or the cast throws, and the full rebind below is skipped.
        if (payloads != null && !payloads.isEmpty()) {
            bindPayload(holder, ((Integer) payloads.get(0)).intValue());
            return;
        }
        holder.itemView.setOnClickListener(getOnItemClickListener());
        bindPic(holder);
        bindContent(holder);
        bindUserName(holder);
        bindAvatar(holder);
        bindReadCount(holder);
        bindMoreIcon(holder);
        bindDiscussLabel(holder);
    }

    protected final int getImageWidth() {
        return this.imageWidth;
    }

    /**
     * Scales a source size to imageWidth while keeping its aspect ratio, and integer division
     * truncates the result. For example, imageWidth 360 and a 720x480 source give 360*480/720 =
     * 240. A width of 0 throws ArithmeticException.
     */
    protected final int getScaledHeight(int width, int height) {
        return (this.imageWidth * height) / width;
    }

    protected abstract void bindPic(FeedBaseHolder feedBaseHolder);

    /**
     * The default does nothing beyond the null check; subclasses override it to react to payload
     * codes.
     */
    protected void bindPayload(FeedBaseHolder holder, int payload) {
        if (holder == null) {
            return;
        }
    }

    protected abstract void bindContent(FeedBaseHolder feedBaseHolder);

    protected abstract void bindUserName(FeedBaseHolder feedBaseHolder);

    protected abstract void bindAvatar(FeedBaseHolder feedBaseHolder);

    protected abstract void bindReadCount(FeedBaseHolder feedBaseHolder);

    protected abstract void bindMoreIcon(FeedBaseHolder feedBaseHolder);

    protected abstract void bindDiscussLabel(FeedBaseHolder feedBaskHolder);

    @Override
    protected int getLayoutId() {
        return R.layout.m5;
    }

    public static final class FeedBaseHolder extends RecyclerView.ViewHolder {
        public RelativeLayout videoLayout;
        public SimpleDraweeView thumbView;
        public TextView contentText;
        public SimpleDraweeView avatarView;
        public TextView nameText;
        public ImageView moreIcon;
        public TextView readCountText;
        public TextView discussLabelText;

        public FeedBaseHolder(View itemView, int imageWidth, int imageHeight) {
            super(itemView);
            this.videoLayout = (RelativeLayout) itemView.findViewById(R.id.adj);
            this.thumbView = (SimpleDraweeView) itemView.findViewById(R.id.aaj);
            this.contentText = (TextView) itemView.findViewById(R.id.hx);
            this.avatarView = (SimpleDraweeView) itemView.findViewById(R.id.aaf);
            this.nameText = (TextView) itemView.findViewById(R.id.a20);
            this.moreIcon = (ImageView) itemView.findViewById(R.id.adl);
            this.readCountText = (TextView) itemView.findViewById(R.id.abt);
            this.discussLabelText = (TextView) itemView.findViewById(R.id.adk);
            // The media container gets its size once, when the holder is created, and not on each
            // bind.
            LayoutUtils.setLayoutSize(this.videoLayout, imageWidth, imageHeight);
        }
    }
}
