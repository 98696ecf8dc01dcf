/*
 * RelativeLayout that holds one LargeImageView at a time and swaps in a fresh one on every
 * setImage call. Each call builds a Fresco hierarchy with center-crop scaling and the same solid
 * color as both placeholder and failure image. It then adds the new view pinned top-left at full
 * width and the given height, and loads the URL through either the large-image path or
 * FrescoUtils. getChildImageView returns whichever view the latest call created.
 */
package com.ss.android.auto.ugc.video.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.auto.config.context.AppSettings2;
import com.ss.android.basicapi.application.BaseApplication;
import com.ss.android.autoprice.R;
import com.ss.android.image.FrescoUtils;
import com.ss.c.image.crop.LargeImageView;

public final class DraweeContainerView
        extends RelativeLayout
{

    /**
     * Holds the view made by the most recent setImage call; it is null until the first call.
     */
    private LargeImageView imageView;

    public DraweeContainerView(Context context)
    {
        super(context);
    }


    /**
     * height sizes the child view on screen, while width and imageHeight are the source image's
     * dimensions, used to choose the loader and passed on to FrescoUtils.
     */
    public final void setImage(int height, String url, int width, int imageHeight)
    {
        // Removes every child of the previous view's parent, which is this layout once that view
        // was added here, so only the new view remains.
        if (this.imageView != null && this.imageView.getParent() != null)
        {
            ((ViewGroup) this.imageView.getParent()).removeAllViews();
        }
        GenericDraweeHierarchy hierarchy =
                GenericDraweeHierarchyBuilder
                        .newInstance(this.getContext().getResources())
                        .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                        .setPlaceholderImage(new ColorDrawable(ContextCompat.getColor(this.getContext(), R.color.cz)))
                        .setFailureImage(new ColorDrawable(ContextCompat.getColor(this.getContext(), R.color.cz)))
                        .build();

        this.imageView = new LargeImageView(this.getContext());
        this.imageView.setHierarchy(hierarchy);
        LayoutParams params =
                new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
                RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

        this.addView(this.imageView, params);

        // very large images go through the large-image loader when the setting allows it
        if (AppSettings2.getInstance(BaseApplication.getApplication()).motorUseLargeSizeImage.value.booleanValue()
                && (imageHeight > 2048f || width > 2048f))
        {
            // With the setting on, a 1080-wide by 4000-high image exceeds 2048 and loads here; a
            // 1080 by 1920 image always falls to the FrescoUtils branch.
            this.imageView.setLargeImageUrl(url);
        }
        else
        {
            FrescoUtils.loadImageWithAutoPlay(this.imageView, url, width,
                    imageHeight, true);
        }
    }

    /**
     * Returns null before the first setImage call.
     */
    public final SimpleDraweeView getChildImageView()
    {
        return this.imageView;
    }
}
