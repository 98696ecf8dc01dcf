/*
 * Pages through a list of image URLs. Each page inflates a layout, loads its URL into a drawee at
 * the given width and a fixed height, and wraps the view in an ItemHolder that the pager uses as
 * the page key. Image taps go to ImageClickListener, which reads this adapter's listener field.
 */
package com.ss.android.auto.imagepager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.image.FrescoUtils;
import com.ss.android.ui.inflate.ViewInflater;

import java.util.List;

public final class ImagePagerAdapter extends PagerAdapter {

    /**
     * Package-private so ImageClickListener can reach it; it may be null, and taps are then
     * ignored.
     */
    ItemActionListener listener;
    private int imageWidth;
    /**
     * The constructor overwrites this with 640, and that is the height every image load uses.
     */
    private  int imageHeight = 440;
    private Context context;
    private List<String> urls;

    public ImagePagerAdapter(Context context, List<String> imageUrls, int width, ItemActionListener listener) {
        this.context = context;
        this.urls = imageUrls;
        this.imageWidth = width;
        this.imageHeight = 640;
        this.listener = listener;
    }

    @Override
    public final int getCount() {
        // A null or empty list gives zero pages.
        if (urls == null || urls.size() == 0) {
            return 0;
        }
        return urls.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        // Works because instantiateItem returns the holder rather than the view, so the pager's
        // key object is the holder.
        return view == ((ItemHolder) obj).itemView;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View itemView = ViewInflater.inflateView(container, R.layout.n2);
        ItemHolder holder = new ItemHolder(itemView);
        String url = urls.get(position);
        FrescoUtils.loadImage2(holder.imageView, url, imageWidth, imageHeight);
        holder.imageView.setOnClickListener(new ImageClickListener(this));
        container.addView(holder.itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return holder;
    }

    @Override
    public final void finishUpdate(ViewGroup container) {

    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object obj) {
        // Removes the same itemView that instantiateItem added, taken from the holder the pager
        // passes back.
        container.removeView(((ItemHolder) obj).itemView);
    }

    public interface ItemActionListener {

        void onDismiss();

        void onConfirm();
    }

    static final class ItemHolder {
        View itemView;
        SimpleDraweeView imageView;

        ItemHolder(View view) {
            this.itemView = view;
            this.imageView = (SimpleDraweeView) view.findViewById(R.id.afz);
        }
    }
}
