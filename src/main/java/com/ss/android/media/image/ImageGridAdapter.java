/*
 * Binds each grid cell to its MediaInfo from a list copied in by setData. The select button
 * mirrors isSelect, but the adapter never changes it: a tap only reports the position to the
 * SelectListener, which must update the data and refresh the grid. The image limit is read from
 * the shared AttachmentCache each time a cell is bound, so masks follow the cache only after a
 * refresh.
 */
package com.ss.android.media.image;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ss.android.autoprice.R;
import com.ss.android.mediachooser.album.AlbumHelper;
import com.ss.android.mediachooser.cache.AttachmentCache;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The grid of the album's images and videos: each cell shows the thumbnail and a select button;
 * a tap on the button is passed to the SelectListener. Unselected items are masked once the
 * image limit is reached.
 */
public class ImageGridAdapter extends BaseAdapter {
    /** Told that the item at the position was tapped to be selected or unselected. */
    public interface SelectListener {
        void onItemSelected(int dataPos);
    }

    private final SelectListener listener;
    private final MediaChooserConfig config;
    /**
     * This is a private copy, so later changes to the caller's list show only after another
     * setData.
     */
    private final List<AlbumHelper.MediaInfo> items = new ArrayList<>();

    public ImageGridAdapter(SelectListener listener, MediaChooserConfig config) {
        this.listener = listener;
        this.config = config;
    }

    public void setData(List<AlbumHelper.MediaInfo> data) {
        items.clear();
        // Passing null clears the grid.
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AlbumHelper.MediaInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable across setData.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Cells are recycled, so every state below is set on each bind and a reused cell keeps
        // nothing from its previous item.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.td, parent, false);
        }
        SimpleDraweeView image = (SimpleDraweeView) view.findViewById(R.id.a7v);
        ImageView selectButton = (ImageView) view.findViewById(R.id.awl);
        View mask = view.findViewById(R.id.awn);
        AlbumHelper.MediaInfo info = getItem(position);
        // The thumbnail is used only when its file exists; otherwise the display image path is
        // loaded.
        String path = info.getThumbImagePath() != null && new File(info.getThumbImagePath()).exists()
                ? info.getThumbImagePath() : info.getShowImagePath();
        if (image != null && path != null) {
            // Example: in a 1080 px wide grid each image is decoded at 270x270. Before layout the
            // width is 0, and no resize is requested.
            int side = parent.getWidth() > 0 ? parent.getWidth() / 4 : 0;
            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(new File(path)))
                    .setLocalThumbnailPreviewsEnabled(true);
            if (side > 0) {
                builder.setResizeOptions(new ResizeOptions(side, side));
            }
            // Passing the old controller lets Fresco reuse it for the recycled view.
            image.setController(Fresco.newDraweeControllerBuilder().setImageRequest(builder.build())
                    .setOldController(image.getController()).build());
        }
        if (selectButton != null) {
            selectButton.setSelected(info.isSelect());
            // A new listener is set on each bind, so a recycled button reports its current
            // position.
            selectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemSelected(position);
                    }
                }
            });
        }
        if (mask != null) {
            // An unselected item is masked once the image limit is reached.
            boolean full = config != null && AttachmentCache.getInstance().getAttachments()
                    .getImageAttachmentList().getImageAttachments().size() >= config.getMaxImageSelectCount();
            mask.setVisibility(!info.isSelect() && full ? View.VISIBLE : View.GONE);
        }
        return view;
    }
}
