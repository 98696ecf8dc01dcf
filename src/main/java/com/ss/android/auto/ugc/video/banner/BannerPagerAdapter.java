/*
 * PagerAdapter that builds each page on demand as a FrameLayout holding one SimpleDraweeView,
 * sized from the heights list and loaded from the image bean's url. Built image views are kept by
 * position in a sparse array until the pager destroys their page, so getView reaches only the
 * pages currently alive. Clicks go to whichever banner listener is set when the tap happens.
 */
package com.ss.android.auto.ugc.video.banner;

import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.common.view.banner.callback.OnBannerClickListener;
import com.ss.android.globalcard.bean.UgcImageUrlBean;

import java.util.List;

/**
 * Pages of the image banner in a post's header: one image per page, at the full width and at the
 * height worked out for it, top-aligned so the pager can scale the pages between two heights. A
 * tap on a page is handed to the banner listener with the page's index.
 */
public class BannerPagerAdapter extends PagerAdapter {

    private final List<Integer> mHeights;
    private final List<UgcImageUrlBean> mImages;
    /**
     * Holds only pages that are built; destroyItem removes each entry when its page goes.
     */
    private final SparseArray<View> mImageViews = new SparseArray<>();
    private OnBannerClickListener mBannerListener;

    public BannerPagerAdapter(List<Integer> heights, List<UgcImageUrlBean> images) {
        mHeights = heights;
        mImages = images;
    }

    public void setBannerListener(OnBannerClickListener listener) {
        mBannerListener = listener;
    }

    @Override
    public int getCount() {
        // A null image list gives an empty banner.
        return mImages == null ? 0 : mImages.size();
    }

    /** The image view of a page that is currently built, or null. */
    public View getView(int position) {
        return mImageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page FrameLayout itself is the key object returned by instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        FrameLayout page = new FrameLayout(container.getContext());
        SimpleDraweeView image = new SimpleDraweeView(container.getContext());
        // A heights list shorter than the image list falls back to filling the page: with two
        // heights, page 2 gets MATCH_PARENT.
        int height = position < mHeights.size() ? mHeights.get(position) : ViewGroup.LayoutParams.MATCH_PARENT;
        page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
        UgcImageUrlBean bean = mImages.get(position);
        // A null bean or url leaves the image unset but the page still shows and takes taps.
        if (bean != null && bean.url != null) {
            image.setImageURI(Uri.parse(bean.url));
        }
        // The final position is captured, so the tap reports the page's own index; the listener is
        // read at tap time.
        image.setOnClickListener(v -> {
            if (mBannerListener != null) {
                mBannerListener.onBannerClick(position);
            }
        });
        mImageViews.put(position, image);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        mImageViews.remove(position);
        container.removeView((View) object);
    }
}
