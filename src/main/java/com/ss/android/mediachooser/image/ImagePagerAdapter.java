/*
 * Supplies one zoomable page per image path to a ViewPager. Each page inflates a layout into a
 * PagerHolder, and that holder is the key object for the page. The holder's photo view gets a
 * Fresco request sized to the screen and a PageDraweeHierarchy built from the adapter, the holder
 * and the position. The click listener and the placeholder background are read from adapter fields
 * when a holder is built, so both must be set before pages are created. Weak references to built
 * holders are kept until clearHolders empties the list.
 */
package com.ss.android.mediachooser.image;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.article.common.ui.CircularProgressBar;
import com.ss.android.image.DraweeImageViewTouch;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ss.android.autoprice.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class ImagePagerAdapter extends PagerAdapter {
    /**
     * Attached to the photo, placeholder and item views of each page built after it is set; pages
     * built earlier get no listener.
     */
    private View.OnClickListener onItemClickListener;
    private List<String> imagePaths = new ArrayList();
    private LayoutInflater inflater;
    private PagerHolder currentHolder;
    /**
     * A drawable resource id drawn behind the photo; 0 means none is applied.
     */
    private int placeholderRes = 0;
    /**
     * Starts at -1 so that the first setPrimaryItem call always records its holder.
     */
    private int primaryPosition = -1;
    /**
     * When false, getItemPosition reports every page as changed.
     */
    private boolean trackPositions = true;
    private ArrayList<WeakReference<PagerHolder>> holderRefs = new ArrayList();

    public final class PagerHolder {
        View itemView;
        DraweeImageViewTouch photoView;
        SimpleDraweeView placeholderView;
        CircularProgressBar progressBar;

        PagerHolder(View view) {
            this.itemView = view;
            this.photoView = (DraweeImageViewTouch) this.itemView.findViewById(R.id.x);
            if (ImagePagerAdapter.this.placeholderRes != 0) {
                this.photoView.setBackgroundResource(ImagePagerAdapter.this.placeholderRes);
            }
            this.placeholderView = (SimpleDraweeView) this.itemView.findViewById(R.id.oe);
            this.placeholderView.setVisibility(View.GONE);
            this.progressBar = (CircularProgressBar) this.itemView.findViewById(R.id.a7w);
            if (ImagePagerAdapter.this.onItemClickListener != null) {
                this.photoView.setMyOnClickListener(ImagePagerAdapter.this.onItemClickListener);
                this.placeholderView.setOnClickListener(ImagePagerAdapter.this.onItemClickListener);
                this.itemView.setOnClickListener(ImagePagerAdapter.this.onItemClickListener);
            }
        }
    }

    /**
     * Keeps the passed list itself rather than a copy, so getCount follows later changes to that
     * list.
     */
    public ImagePagerAdapter(ArrayList<String> arrayList, Context context) {
        this.imagePaths = arrayList;
        this.inflater = LayoutInflater.from(context);
    }

    public final void setOnItemClickListener(View.OnClickListener onClickListener) {
        this.onItemClickListener = onClickListener;
    }

    @Override
    public final int getCount() {
        return this.imagePaths.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        View inflate = this.inflater.inflate(R.layout.tk, viewGroup, false);
        PagerHolder pagerHolder = new PagerHolder(inflate);
        this.holderRefs.add(new WeakReference(pagerHolder));
        pagerHolder.photoView.setFitToWidth(true);
        // Each new page starts with its photo hidden and its progress bar visible at zero.
        pagerHolder.photoView.setVisibility(View.INVISIBLE);
        if (this.placeholderRes != 0) {
            pagerHolder.photoView.setBackgroundResource(this.placeholderRes);
        }
        pagerHolder.progressBar.setVisibility(View.VISIBLE);
        pagerHolder.progressBar.setProgress(0.0f);
        String imagePath = this.imagePaths.get(i);
        DisplayMetrics displayMetrics = viewGroup.getContext().getResources().getDisplayMetrics();
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        Uri uri;
        if (TextUtils.isEmpty(imagePath) || !imagePath.startsWith("http")) {
            uri = Uri.fromFile(new File(imagePath));
        } else {
            uri = Uri.parse(imagePath);
        }
        // The resize options cap decoding at the screen's pixel size, for example 1080×1920,
        // whatever the size of the source image.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(new ResizeOptions(widthPixels, heightPixels)).build();
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true).setImageRequest(imageRequest).setOldController(pagerHolder.photoView.getController());
        pagerHolder.photoView.setController(controllerBuilder.build());
        pagerHolder.photoView.setHierarchy(new PageDraweeHierarchy(this, pagerHolder, i));
        viewGroup.addView(pagerHolder.itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The page object is the holder, not its view; isViewFromObject and destroyItem both
        // depend on this.
        return pagerHolder;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        viewGroup.removeView(((PagerHolder) obj).itemView);
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return view == ((PagerHolder) obj).itemView;
    }

    @Override
    public final void setPrimaryItem(ViewGroup viewGroup, int i, Object obj) {
        // Records the holder only when the position changes, so repeated calls for the same page
        // do nothing.
        if (this.primaryPosition != i && (obj instanceof PagerHolder)) {
            this.primaryPosition = i;
            this.currentHolder = (PagerHolder) obj;
        }
    }

    @Override
    public final int getItemPosition(Object obj) {
        if (this.trackPositions) {
            return super.getItemPosition(obj);
        }
        // -2 is PagerAdapter.POSITION_NONE, so notifyDataSetChanged rebuilds every page instead of
        // keeping them.
        return -2;
    }

    public final void setTrackPositions(boolean trackPositions) {
        this.trackPositions = trackPositions;
    }

    public final void clearHolders() {
        // Only the weak references are dropped; the pages stay attached to the pager.
        this.holderRefs.clear();
    }
}
