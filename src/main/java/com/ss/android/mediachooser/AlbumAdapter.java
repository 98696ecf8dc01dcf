/*
 * Binds album grid cells for image entries. Each cell loads a resized thumbnail with Fresco, shows
 * a hint label for GIF files and reflects its selection state. Selection is read from each
 * ImageInfo and from the shared AttachmentCache; when the selected-image count equals the
 * configured maximum, unselected cells get a mask and the SelectionListener is told the limit is
 * reached. Clicks on a cell's select button reach the listener with the bound position through
 * ItemClickListener.
 */
package com.ss.android.mediachooser;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bytedance.article.common.ui.DrawableButton;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ss.android.autoprice.R;
import com.ss.android.mediachooser.adapter.TypedListAdapter;
import com.ss.android.mediachooser.adapter.ViewHolder;
import com.ss.android.mediachooser.album.AlbumHelper;
import com.ss.android.mediachooser.cache.AttachmentCache;
import com.ss.android.mediachooser.util.MediaChooserFileUtils;
import com.ss.android.mediachooser.util.ViewUtils;
import com.ss.android.module.exposed.mediamaker.MediaChooserConfig;

import java.io.File;
import java.io.FileInputStream;

public final class AlbumAdapter extends TypedListAdapter<AlbumHelper.MediaInfo> {
    final SelectionListener listener;
    private LayoutInflater inflater;
    private MediaChooserConfig config;
    /**
     * -1 means no position; binding the matching position resets it to -1.
     */
    private int selectedPosition;
    private int thumbSize;

    public AlbumAdapter(SelectionListener selectionListener, MediaChooserConfig mediaChooserConfig, Context context) {
        selectedPosition = -1;
        listener = selectionListener;
        // Fits six thumbnails per row with five 4-dp gaps: on a 1080-pixel screen at density 3
        // that is (1080 - 12 × 5) / 6 = 170 pixels.
        thumbSize = (ViewUtils.getScreenWidth(context) - (int) ViewUtils.dip2Px(context, 4F) * 5) / 6;
        config = mediaChooserConfig;
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected final ViewHolder createViewHolder(int position, ViewGroup viewGroup) {
        getItemViewType(position);
        View view = inflater.inflate(R.layout.td, viewGroup, false);
        return new MediaViewHolder(viewGroup, view);
    }

    @Override
    protected final void bindViewHolder(int position, ViewHolder viewHolder) {
        AlbumHelper.MediaInfo mediaInfo = getItem(position);
        if (viewHolder instanceof MediaViewHolder) {
            MediaViewHolder mediaViewHolder = (MediaViewHolder) viewHolder;
            AlbumHelper.ImageInfo imageInfo = (AlbumHelper.ImageInfo) mediaInfo;
            // The display path is the fallback; an existing thumbnail file takes precedence.
            Uri uri = Uri.fromFile(new File(imageInfo.getShowImagePath()));
            if (MediaChooserFileUtils.isExistingFile(imageInfo.getThumbImagePath())) {
                uri = Uri.fromFile(new File(imageInfo.getThumbImagePath()));
            }

            // The tag holds the URI last loaded into this recycled view, so rebinding the same
            // item skips creating a new controller.
            if (!TextUtils.equals(uri.toString(), (String) mediaViewHolder.image.getTag())) {
                SimpleDraweeView draweeView = mediaViewHolder.image;
                String url = uri.toString();
                int width = thumbSize;
                int height = thumbSize;
                if (draweeView != null && !TextUtils.isEmpty(url) && width > 0 && height > 0) {
                    // The request skips the disk cache, allows local thumbnail previews and
                    // decodes at thumbSize square; passing the old controller lets Fresco reuse
                    // it.
                    ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).disableDiskCache().setLocalThumbnailPreviewsEnabled(true)
                            .setResizeOptions(new ResizeOptions(width, height));
                    draweeView.setController(Fresco.newDraweeControllerBuilder()
                            .setImageRequest(builder.build())
                            .setOldController(draweeView.getController())
                            .build());
                }
                mediaViewHolder.image.setTag(uri.toString());
            }

            // The GIF check opens and reads the file on every bind, independent of which URI was
            // chosen for the thumbnail.
            if (isGifFile(new File(imageInfo.getShowImagePath()))) {
                mediaViewHolder.hintButton.setText(mediaViewHolder.hintButton.getContext().getResources().getString(R.string.ml));
                mediaViewHolder.hintButton.clearDrawableLeft();
                ViewUtils.setVisibility(mediaViewHolder.hintButton, View.VISIBLE);
            } else {
                ViewUtils.setVisibility(mediaViewHolder.hintButton, View.GONE);
            }

            // A fresh listener is attached on each bind so the reported position matches the
            // current item.
            mediaViewHolder.selectButton.setOnClickListener(new ItemClickListener(mediaViewHolder, position));

            if (imageInfo.isSelect()) {
                mediaViewHolder.selectButton.setSelected(true);
                ViewUtils.setVisibility(mediaViewHolder.mask, View.GONE);
            } else {
                // The mask appears only on an unselected cell while the cache already holds
                // exactly the maximum number of images; with no config it stays hidden.
                if (config == null || imageInfo.isSelect() || config.getMaxImageSelectCount() != AttachmentCache.getInstance().getAttachments().getImageAttachmentList().size()) {
                    ViewUtils.setVisibility(mediaViewHolder.mask, View.GONE);
                } else {
                    ViewUtils.setVisibility(mediaViewHolder.mask, View.VISIBLE);
                }
                mediaViewHolder.image.setColorFilter(null);
                mediaViewHolder.selectButton.setSelected(false);
            }

            // This is reported once per bound cell, so the listener hears the current limit state
            // repeatedly.
            if (config != null && config.getMaxImageSelectCount() == AttachmentCache.getInstance().getAttachments().getImageAttachmentList().size()) {
                listener.onSelectLimitChanged(true);
            } else {
                listener.onSelectLimitChanged(false);
            }

            if (selectedPosition == position) {
                selectedPosition = -1;
            }
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // Image entries report type 1; anything else uses the base adapter's type.
        AlbumHelper.MediaInfo mediaInfo = getItem(position);
        if (mediaInfo instanceof AlbumHelper.ImageInfo) {
            return 1;
        }
        return super.getItemViewType(position);
    }

    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Receives select-button clicks by position and whether the selection limit is reached.
     */
    interface SelectionListener {
        void onItemClick(int position);

        void onSelectLimitChanged(boolean flag);
    }

    final class MediaViewHolder extends ViewHolder {
        public SimpleDraweeView image;
        public ImageView selectButton;
        public View mask;
        public DrawableButton hintButton;

        /**
         * Every new holder starts with the hint and mask hidden and reports the limit as not
         * reached until a bind recomputes it.
         */
        MediaViewHolder(ViewGroup viewGroup, View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.a7v);
            selectButton = (ImageView) itemView.findViewById(R.id.awl);
            mask = itemView.findViewById(R.id.awn);
            hintButton = (DrawableButton) itemView.findViewById(R.id.awm);
            ViewUtils.setVisibility(hintButton, View.GONE);
            ViewUtils.setVisibility(mask, View.GONE);
            listener.onSelectLimitChanged(false);
            if (viewGroup != null) {
                // The image is forced square at a quarter of the parent width, for example 270 for
                // a 1080-pixel parent, and the layout params are replaced only when they differ.
                int side = viewGroup.getWidth() / 4;
                ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
                if (layoutParams == null || layoutParams.height != side || layoutParams.width != side) {
                    image.setLayoutParams(new RelativeLayout.LayoutParams(side, side));
                }
            }
        }

        // gives click listeners outside this class access to the owning adapter
        AlbumAdapter getAdapter() {
            return AlbumAdapter.this;
        }
    }

    private static final byte gif87aSignature[] = {71, 73, 70, 56, 55, 97};
    private static final byte gif89aSignature[] = {71, 73, 70, 56, 57, 97};

    /**
     * Compares only the first prefix.length bytes, so data must be at least that long; a null
     * prefix never matches.
     */
    private static boolean startsWith(byte data[], byte prefix[]) {
        if (prefix == null)
            return false;

        for (int i = 0; i < prefix.length; i++)
            if (data[i] != prefix[i])
                return false;

        return true;
    }

    /**
     * A missing file or any read error gives false; the stream is closed in finally, and errors
     * from close are ignored.
     */
    private static boolean isGifFile(File file) {
        if (!file.exists())
            return false;

        FileInputStream inputStream;
        inputStream = null;
        try {
            byte header[];
            inputStream = new FileInputStream(file);
            // Eight bytes are read, which is enough to cover either six-byte signature.
            header = new byte[8];
            inputStream.read(header);
            if (startsWith(header, gif89aSignature))
                return true;
            if (startsWith(header, gif87aSignature))
                return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }
        }
        return false;
    }
}
