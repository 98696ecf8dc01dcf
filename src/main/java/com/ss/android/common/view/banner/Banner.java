/*
 * Shows a list of items as pages of a BannerViewPager, starts from the first real item, advances
 * on a timer and draws page dots over the pages. The setters only store settings and the setImages
 * list. start() builds a fresh BannerAdapter and applies them, so it must follow them. With n > 1
 * items the adapter has n + 2 pages. toRealPosition maps a pager position to an item index for the
 * adapter, the dots and clicks. PageListener moves the pager off an end copy once scrolling stops.
 * All of this runs on the main looper.
 */
package com.ss.android.common.view.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.common.view.banner.callback.OnBannerClickListener;
import com.ss.android.common.view.banner.loader.BannerLayoutLoader;
import com.ss.android.common.view.banner.loader.ImageLoaderInterface;
import com.ss.android.common.view.banner.view.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A looping, auto-playing row of images (or items drawn by a renderer) with page dots. With more
 * than one item the pages wrap around: the pager holds a copy of the last item before the first
 * and of the first after the last.
 */
public class Banner extends FrameLayout {
    /** Draws one item into its image view. */
    public interface BannerRenderer<T> {
        void renderBanner(SimpleDraweeView view, T data);
    }

    /** No page dots; any other style shows them. */
    public static final int STYLE_NONE = 0;

    public final BannerViewPager viewPager;

    private final List<Object> items = new ArrayList<>();
    private List<?> imageUrls = new ArrayList<>();
    private ImageLoaderInterface imageLoader;
    private BannerRenderer bannerRenderer;
    private BannerLayoutLoader labelRenderer;
    private OnBannerClickListener clickListener;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private int bannerStyle = STYLE_NONE;
    private int delayTime = 2000;
    private int scrollTime = 800;
    private boolean autoPlay = true;
    private boolean playing;
    private int bannerLayoutMarginTop;
    private int bannerLayoutMarginBottom;
    private int newStyleImageMarginTop;
    private int newStyleImageMarginBottom;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Each run moves one page forward with animation and posts itself again, so it keeps going
     * until playing is cleared or the items drop to one. From the last real page (position n) it
     * moves onto the copy of the first item (n + 1), and PageListener then jumps back to position
     * 1.
     */
    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (playing && items.size() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        viewPager = new BannerViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added once here rather than in start(), so it stays attached across the new adapters
        // that repeated start() calls install.
        viewPager.addOnPageChangeListener(new PageListener());
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Clears the items, to be set up again. */
    public Banner setup() {
        stopAutoPlay();
        items.clear();
        // A new list is assigned rather than clearing the old one, because setImages keeps the
        // caller's own list and clearing it would empty the caller's data.
        imageUrls = new ArrayList<>();
        return this;
    }

    public Banner setBannerStyle(int style) {
        bannerStyle = style;
        return this;
    }

    public Banner setImageLoader(ImageLoaderInterface loader) {
        imageLoader = loader;
        return this;
    }

    public Banner setBannerRenderer(BannerRenderer renderer) {
        bannerRenderer = renderer;
        return this;
    }

    /** Draws extra views (labels) over each page. */
    public Banner setLabelRenderer(BannerLayoutLoader renderer) {
        labelRenderer = renderer;
        return this;
    }

    public Banner setOnBannerClickListener(OnBannerClickListener listener) {
        clickListener = listener;
        return this;
    }

    public Banner setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
        return this;
    }

    public Banner setImages(List<?> images) {
        // The caller's list is kept by reference for getImageUrls, while items takes a copy. Later
        // changes to that list reach the pages only through another setImages call.
        imageUrls = images != null ? images : new ArrayList<>();
        items.clear();
        items.addAll(imageUrls);
        return this;
    }

    public Banner setBannerData(List<?> data) {
        return setImages(data);
    }

    /** Milliseconds a page stays before the next. */
    public Banner setDelayTime(int delayTime) {
        // Zero or negative values are ignored, so the previous delay (2000 ms by default) stays.
        if (delayTime > 0) {
            this.delayTime = delayTime;
        }
        return this;
    }

    /** Milliseconds a page change takes. */
    public Banner setScrollTime(int scrollTime) {
        if (scrollTime > 0) {
            this.scrollTime = scrollTime;
        }
        return this;
    }

    public List<?> getImageUrls() {
        return imageUrls;
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public int getBannerLayoutMarginTop() {
        return bannerLayoutMarginTop;
    }

    public int getBannerLayoutMarginBottom() {
        return bannerLayoutMarginBottom;
    }

    public int getNewStyleImageMarginTop() {
        return newStyleImageMarginTop;
    }

    public int getNewStyleImageMarginBottom() {
        return newStyleImageMarginBottom;
    }

    /**
     * Shows the items from the first one and starts playing.
     */
    public Banner start() {
        // Runs before the adapter is set, so the replacement scroller is in place for the first
        // animated page change.
        applyScrollTime();
        viewPager.setAdapter(new BannerAdapter());
        // With a single item there are no copies, and swiping is turned off.
        viewPager.setScrollable(items.size() > 1);
        // Position 1 is the first real item when copies exist, because position 0 holds the copy
        // of the last item.
        viewPager.setCurrentItem(items.size() > 1 ? 1 : 0, false);
        invalidate();
        if (autoPlay) {
            startAutoPlay();
        }
        return this;
    }

    /**
     * Page changes take scrollTime: the pager's scroller is replaced by one with that duration.
     */
    private void applyScrollTime() {
        try {
            // Sets ViewPager's private mScroller field by reflection. If the field cannot be found
            // or set, the exception is swallowed.
            java.lang.reflect.Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, new android.widget.Scroller(getContext()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    // The duration the pager asks for is ignored. scrollTime is read at each
                    // scroll, so a later setScrollTime takes effect without calling start() again.
                    super.startScroll(startX, startY, dx, dy, scrollTime);
                }
            });
        } catch (Exception ignore) {
            // The pager keeps its own scroll speed.
        }
    }

    public void startAutoPlay() {
        // Removing any pending run first keeps at most one autoPlayTask queued, even when start()
        // is called repeatedly.
        handler.removeCallbacks(autoPlayTask);
        playing = true;
        handler.postDelayed(autoPlayTask, delayTime);
    }

    public void stopAutoPlay() {
        playing = false;
        handler.removeCallbacks(autoPlayTask);
    }

    /** The item index of a pager position. */
    public int toRealPosition(int position) {
        int count = items.size();
        if (count <= 1) {
            return 0;
        }
        // Java's % keeps the sign of a negative dividend, hence the correction. With 3 items,
        // position 0 gives -1 % 3 = -1, then 2 (the last item). Position 1 gives 0, and position 4
        // gives 3 % 3 = 0 (the first item).
        int real = (position - 1) % count;
        return real < 0 ? real + count : real;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the pending run is removed and playing is left as it was. The timer resumes only
        // through startAutoPlay or start().
        handler.removeCallbacks(autoPlayTask);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The dots are drawn after the children, so they sit on top of the pages.
        super.dispatchDraw(canvas);
        int count = items.size();
        if (count <= 1 || bannerStyle == STYLE_NONE) {
            return;
        }
        int radius = dp(3);
        int gap = dp(6);
        // At a density where one dp is one pixel, with 3 items: radius 3 and gap 6 give total 3*6
        // + 2*6 = 30. On a 360-pixel width, x starts at (360 - 30) / 2 + 3 = 168, so the centres
        // fall at 168, 180 and 192.
        int total = count * radius * 2 + (count - 1) * gap;
        int x = (getWidth() - total) / 2 + radius;
        int y = getHeight() - dp(8) - radius;
        int current = toRealPosition(viewPager.getCurrentItem());
        for (int i = 0; i < count; i++) {
            // The current item's dot is opaque white and the others are half-transparent white.
            dotPaint.setColor(i == current ? 0xFFFFFFFF : 0x80FFFFFF);
            canvas.drawCircle(x, y, radius, dotPaint);
            x += radius * 2 + gap;
        }
    }

    private final class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // For example, 3 items give 5 pages (copy of item 2, items 0 to 2, copy of item 0).
            // With no items there are no pages.
            return items.size() > 1 ? items.size() + 2 : items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object.
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            final int real = toRealPosition(position);
            Object item = items.get(real);
            Context context = getContext();
            View image;
            // A renderer wins over an image loader. With neither set, the page is an empty
            // ImageView.
            if (bannerRenderer != null) {
                SimpleDraweeView view = new SimpleDraweeView(context);
                bannerRenderer.renderBanner(view, item);
                image = view;
            } else if (imageLoader != null) {
                View view = imageLoader.createImageView(context);
                // A loader that returns no view still gets a plain ImageView to display into.
                if (view == null) {
                    view = new ImageView(context);
                }
                imageLoader.displayImage(context, item, view);
                image = view;
            } else {
                image = new ImageView(context);
            }
            View page = image;
            // When a label renderer is set, the image is wrapped in a RelativeLayout. The renderer
            // receives the item, its real index and the item count, so it can add views over the
            // image.
            if (labelRenderer != null) {
                RelativeLayout layout = new RelativeLayout(context);
                layout.addView(image, new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                labelRenderer.loadBanner(context, layout, item, real, items.size());
                page = layout;
            }
            // The click reports the real index, so an end copy reports the same index as the item
            // it copies. clickListener is read at click time, so a listener set after start()
            // still works.
            page.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onBannerClick(real);
                }
            });
            container.addView(page, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    private final class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            invalidate();
            if (pageChangeListener != null) {
                // Forwarded positions are pager positions, copies included. Callers need
                // toRealPosition to get item indexes.
                pageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            int count = items.size();
            // At rest on a copy at either end, jump to the item it copies.
            if (state == ViewPager.SCROLL_STATE_IDLE && count > 1) {
                int current = viewPager.getCurrentItem();
                // The jump has no animation, so the view shown does not change. With 3 items,
                // resting on 0 goes to 3 and resting on 4 goes to 1, which keeps the next swipe in
                // either direction possible.
                if (current == 0) {
                    viewPager.setCurrentItem(count, false);
                } else if (current == count + 1) {
                    viewPager.setCurrentItem(1, false);
                }
            }
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }
}
