/*
 * Binds one related-video album to a row view and supplies the shared state its AlbumClickListener
 * reads on tap. bindView must run first to look up the child views and attach the click listener;
 * setAlbum then fills text, cover image, font size and colors. The album, group id, image loaders
 * and size values stored here are later passed on to the dialog that the click opens. Night-mode
 * colors are applied only when the mode differs from the one last applied by this holder.
 */
package com.ss.android.article.base.feature.detail.presenter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.model.RelatedVideoAlbum;
import com.ss.android.article.base.helper.ImagePreloader;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.auto.config.upload.CloudUploadSettings;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.common.util.NetworkMonitor;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.image.model.ImageInfo;

public final class RelatedAlbumHolder {

    private View rootView;
    private ImageView stateIcon;
    private NightModeAsyncImageView coverImage;
    private TextView countView;
    private TextView tagView;
    private TextView sourceView;
    private TextView countLabel;

    /**
     * Set by setAlbum and read by AlbumClickListener, so a click before setAlbum finds it null.
     */
    RelatedVideoAlbum album;
    long groupId;
    final NetworkMonitor helper;


    private AppData appSettings;
    private final Resources resources;

    /**
     * Last night-mode state applied to the views; starting false means the first bind in day mode
     * skips the recolor block.
     */
    private boolean nightMode = false;

    final int imageWidth;
    final int imageHeight;
    final int spacing;
    final int textWidth;

    Context context;

    public TextView titleView;

    private final View.OnClickListener clickListener;
    ImageLoader imageLoader;
    ImageLoader smallImageLoader;

    {
        // Built in an initializer so the listener exists before bindView attaches it to the root
        // view.
        clickListener = new AlbumClickListener(this);
    }

    public RelatedAlbumHolder(Context context,
                              NetworkMonitor helper,
                              ImageLoader imageLoader,
                              ImageLoader smallImageLoader,
                              int imageWidth, int imageHeight,
                              int spacing, int textWidth) {
        this.context = context;
        this.helper = helper;
        this.appSettings = AppData.getInstance();
        this.resources = context.getResources();
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.spacing = spacing;
        this.textWidth = textWidth;
        this.imageLoader = imageLoader;
        this.smallImageLoader = smallImageLoader;
    }

    /**
     * Must precede setAlbum, which writes to the views found here.
     */
    public final void bindView(View view) {
        rootView = view.findViewById(R.id.k4);
        stateIcon = (ImageView) view.findViewById(R.id.m);
        titleView = (TextView) view.findViewById(R.id.bt);
        coverImage = (NightModeAsyncImageView) view.findViewById(R.id.afm);
        countView = (TextView) view.findViewById(R.id.b28);
        sourceView = (TextView) view.findViewById(R.id.ay0);
        countLabel = (TextView) view.findViewById(R.id.av2);
        tagView = (TextView) view.findViewById(R.id.ao0);
        // Only positive configured sizes override the layout; zero or negative keeps the layout's
        // own width or height.
        ViewGroup.LayoutParams layoutParams = coverImage.getLayoutParams();
        if (layoutParams != null) {
            if (imageWidth > 0) {
                layoutParams.width = imageWidth;
            }
            if (imageHeight > 0) {
                layoutParams.height = imageHeight;
            }
            coverImage.setLayoutParams(layoutParams);
        }
        rootView.setOnClickListener(clickListener);
    }

    /**
     * A null album returns before anything changes, leaving the previous album and views as they
     * were.
     */
    public final void setAlbum(RelatedVideoAlbum a, long groupId) {
        if (a == null) {
            return;
        }
        this.album = a;
        this.groupId = groupId;

        if (album != null) {
            titleView.setText(album.title);
            // A positive read timestamp marks the album as read: it picks the read color list and
            // disables the title, which can select the disabled state of that list.
            titleView.setTextColor(resources.getColorStateList(
                    album.mReadTimestamp > 0 ? R.color.rm
                            : R.color.ri));
            titleView.setEnabled(!(album.mReadTimestamp > 0));
            // The label shows the formatted count followed by a string resource, while countView
            // shows the formatted count alone.
            countLabel.setText(ViewUtils.formatCount(album.count) + context.getString(R.string.d5));
            sourceView.setText(album.source);
            countView.setText(ViewUtils.formatCount(album.count));
            tagView.setText(album.tag);
        }

        // With no middle image the cover keeps whatever it showed before.
        ImageInfo image = album.middleImage;
        if (image != null) {
            ImagePreloader.showImage(coverImage, image);
        }

        CloudUploadSettings cloudUpload = CloudUploadSettings
                .getInstance(MainProcessApp.getAppContext());
        // Index values outside 0 to 3 fall back to 0 before indexing TextStyles.styleIds, e.g. 5
        // becomes 0.
        int index = cloudUpload.fontSize.getValue();
        if (index < 0 || index > 3)
            index = 0;
        titleView.setTextSize(TextStyles.styleIds[index]);
        // set night mode stuff
        if (nightMode != AppData.isNightMode()) {
            nightMode = AppData.isNightMode();
            if (album.mReadTimestamp > 0) {
                // Plain colors here replace the color state lists set above, but only on binds
                // where the mode changed.
                titleView.setTextColor(resources.getColor(R.color.rm));
            } else {
                titleView.setTextColor(resources.getColor(R.color.ri));
            }


            stateIcon.setImageResource(R.color.f4);

            tagView.setTextColor(resources
                    .getColorStateList(R.color.s2));
            tagView.setBackgroundResource(R.drawable.pt);
            sourceView.setTextColor(resources
                    .getColorStateList(R.color.rq));
            countLabel.setTextColor(resources
                    .getColorStateList(R.color.rq));
            countView.setTextColor(resources
                    .getColorStateList(R.color.r5));
            countView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    0, R.drawable.ym);
        }

    }

}
