/*
 * Displays an image either through the inherited drawee zoom view or, once a RegionDecoderProvider
 * is set, by drawing decoded tiles from a TileManager. Whether imageFactory is set decides the
 * mode: most drawing, touch and scroll overrides check it and otherwise defer to the superclass,
 * and setting a URI, bitmap or drawable clears it. In tiled mode the zoom is currentScale relative
 * to the view width, and panning uses the view's own scroll offset. Gestures change these values,
 * animations advance them in computeScroll, and onDraw maps the visible window into tile
 * coordinates. Scale limits are computed once the TileManager reports the image size.
 */
package com.ss.android.image.largeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ScrollerCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.image.DraweeImageViewTouch;
import com.ss.android.image.Image;
import com.ss.android.image.largeimage.TileManager.OnImageLoadListener;
import com.ss.android.image.largeimage.TileManager.Tile;
import com.ss.android.image.largeimage.decoder.RegionDecoderProvider;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import java.util.List;

/**
 * Receives TileManager callbacks as its listener and forwards them to an optional outside
 * OnImageLoadListener.
 */
public class LargeZoomImageView extends DraweeImageViewTouch implements OnImageLoadListener {
    public static interface DisplayListener {
        void onDisplayStart();
        void onDisplayEnd();
    }
    /**
     * Owns tile decoding for the current imageFactory; its scale and readiness drive drawing and
     * the content size.
     */
    private final TileManager tileManager;
    private int imageWidth;

    private final int maxFlingVelocity;
    private final int minFlingVelocity;

    private UrlLoader urlLoader;
    private AccelerateInterpolator accelerateInterpolator;
    private DecelerateInterpolator decelerateInterpolator;
    private OnImageLoadListener imageLoadListener;
    private DisplayListener displayListener;
    private boolean fitViewScale;
    public LargeZoomImageView(Context context) {
        this(context, null);
    }

    /**
     * The scroller and zoom animator are created here because computeScroll and the gesture
     * listeners use them without null checks, except onDown. setWillNotDraw(false) is needed so
     * onDraw runs for the tiled path.
     */
    public LargeZoomImageView(final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        scroller = ScrollerCompat.create(context);
        zoomAnimator = new ScaleAnimator();
        this.setFocusable(true);
        this.setWillNotDraw(false);
        tileManager = new TileManager(context);
        tileManager.setListener(this);
        final ViewConfiguration configuration = ViewConfiguration.get(context.getApplicationContext());
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        urlLoader = new UrlLoader(this);
    }
    private int imageHeight;

    /**
     * Non-null means tiled mode; set only through setImageFactory and reset to null by the three
     * image setters below.
     */
    private RegionDecoderProvider imageFactory;
    private final ScrollerCompat scroller;
    private ScaleAnimator zoomAnimator;
    private float fitScale;
    private float maxScale;
    private float minScale;
    /**
     * 1.0 means the content is exactly as wide as the view; the content height follows the image
     * aspect ratio.
     */
    private float currentScale = 1.0f;
    /**
     * Reused on every frame to pass the visible window to the TileManager, avoiding an allocation
     * per draw.
     */
    private Rect visibleRect = new Rect();
    @Override
    protected void onDraw(Canvas canvas) {
        // Without a factory the superclass draws the drawee content as usual.
        if (imageFactory == null) {
            super.onDraw(canvas);
            return;
        }
        if (this.getMeasuredHeight() == 0 || this.getMeasuredWidth() == 0) {
            return;
        }
        int contentWidth = getContentWidth();
        int contentHeight = getContentHeight();
        int viewWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight();
        // When the content is smaller than the view on an axis, it is centred: for example a view
        // 1000 wide and content 600 wide gives an offset of 200.
        int viewOffsetX = 0;
        if (viewWidth > contentWidth) {
            viewOffsetX = (viewWidth - contentWidth) / 2;
        }
        int viewOffsetY = 0;
        if (viewHeight > contentHeight) {
            viewOffsetY = (viewHeight - contentHeight) / 2;
        }
        int left = getScrollX();
        int right = left + getMeasuredWidth();
        int top = getScrollY();
        int bottom = top + getMeasuredHeight();
        // viewScale is the on-screen content width in pixels. Dividing the manager's scale by it
        // converts view pixels into tile coordinates: for example view width 1000, currentScale 2
        // and a manager scale of 4000 give sampleScale 2, so scroll window 0..1000 becomes
        // 0..2000.
        float viewScale = 1.0f * this.getWidth() * currentScale;
        float imageScale = tileManager.getScale();
        float sampleScale = imageScale / viewScale;
        final int offsetX = 0, offsetY = 0;
        visibleRect.left = (int)Math.ceil((left - offsetX) * sampleScale);
        visibleRect.top = (int)Math.ceil((top - offsetY) * sampleScale);
        visibleRect.right = (int)Math.ceil((right - offsetX) * sampleScale);
        visibleRect.bottom = (int)Math.ceil((bottom - offsetY) * sampleScale);

        // The rectangle is rounded up on each edge, so partially visible tile pixels are included.
        List<Tile> tiles = tileManager.getTiles(sampleScale, visibleRect);
        int count = canvas.save();

        for (Tile tile : tiles) {
            // Each tile's dstRect is overwritten in place, from tile coordinates back to view
            // pixels plus the centring offset.
            Rect dst = tile.dstRect;
            dst.left = (int)(offsetX + Math.ceil(dst.left/ sampleScale)) + viewOffsetX;
            dst.top = (int)(offsetY + Math.ceil(dst.top/ sampleScale)) + viewOffsetY;
            dst.right = (int)(offsetX + Math.ceil(dst.right/ sampleScale)) + viewOffsetX;
            dst.bottom = (int)(offsetY + Math.ceil(dst.bottom/ sampleScale)) + viewOffsetY;
            Bitmap bitmap = tile.bitmap;

            canvas.drawBitmap(bitmap, tile.srcRect, dst, null);
        }
        canvas.restoreToCount(count);
    }

    public void setDisplayListener(DisplayListener displayListener) {
        this.displayListener = displayListener;
    }

    /**
     * Uses image.url, or if that is empty the first non-empty url in url_list; a null image or no
     * usable URL passes an empty string to the loader.
     */
    public final void setImage(Image image) {
        String url = "";
        if (image != null) {
            url = image.url;
            if (TextUtils.isEmpty(url) && !CollectionUtils.isEmpty(image.url_list)) {
                for (Image.UrlItem item : image.url_list) {
                    if (item != null && !TextUtils.isEmpty(item.url)) {
                        url = item.url;
                        break;
                    }
                }
            }
        }
        urlLoader.load(url);
    }

    @Override
    public void setImageURI(@Nullable Uri uri) {
        imageFactory = null;
        super.setImageURI(uri);
    }

    @Override
    public final void setImageBitmap(final Bitmap bitmap, boolean updateViewSize, Matrix initMatrix, final float maxZoom) {
        imageFactory = null;
        super.setImageBitmap(bitmap, updateViewSize, initMatrix, maxZoom);
    }

    @Override
    public final void setImageDrawable2(final Drawable drawable, boolean updateViewSize, Matrix initMatrix, final float maxZoom) {
        imageFactory = null;
        super.setImageDrawable2(drawable, updateViewSize, initMatrix, maxZoom);
    }

    public void setFitViewScale(boolean fitViewScale) {
        this.fitViewScale = fitViewScale;
    }

    public void setOnImageLoadListener(OnImageLoadListener imageLoadListener) {
        this.imageLoadListener = imageLoadListener;
    }

    public OnImageLoadListener getOnImageLoadListener() {
        return imageLoadListener;
    }

    @Override
    protected GestureDetector.OnGestureListener getGestureListener() {
        return new ZoomGestureListener();
    }

    @Override
    protected ScaleGestureDetector.OnScaleGestureListener getScaleListener() {
        return new ZoomScaleListener();
    }

    @Override
    public final void onImageLoaded() {
        ViewCompat.postInvalidateOnAnimation(this);
        if (imageLoadListener != null) {
            imageLoadListener.onImageLoaded();
        }
    }

    @Override
    public final void onImageSizeReady(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        int viewWidth = getMeasuredWidth();
        // Before layout the measured size is zero and scale limits cannot be derived, so the work
        // is deferred through a FlingTask posted to the view's message queue.
        if (getMeasuredHeight() == 0 || viewWidth == 0) {
            this.post(new FlingTask(this, imageWidth, imageHeight));
        } else {
            calculateScaleLimits(imageWidth, imageHeight);

        }
        ViewCompat.postInvalidateOnAnimation(this);
        if (imageLoadListener != null) {
            imageLoadListener.onImageSizeReady(imageWidth, imageHeight);
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // In tiled mode every event goes to both inherited detectors and is always consumed; on
        // release the zoom may spring back.
        if (imageFactory != null) {
            a.onTouchEvent(event);
            b_6.onTouchEvent(event);

            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                if (j) {
                    // Pinching may go 0.1 below minScale. For minScale 0.45 the release target is
                    // 0.45 / 0.9 = 0.5, and any smaller scale animates back up to it. When
                    // minScale is 1 or more there is no spring-back.
                    if (minScale < 1.0f) {
                        float fixMinScale = minScale / 0.9f;
                        if (currentScale < fixMinScale) {
                            animateScale(fixMinScale, (int)event.getRawX(), (int)event.getRawY());
                        }
                    }
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
    /**
     * Sets the fit, minimum and maximum zoom from the image and view sizes, and is called only
     * once the view has a measured width.
     */
    void calculateScaleLimits(int imageWidth, int imageHeight) {
        int viewWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight();
        // Wide image: for 4000x1000 in a 1000x2000 view, the ratio is 4 and fitScale = 4 * 2000 /
        // 1000 = 8, the zoom at which the content height fills the view; maxScale is 20 and
        // minScale is 4 / 4 = 1, capped at 1.
        if (imageWidth > imageHeight) {
            float viewImageWidthRatio = 1.0f* imageWidth/viewWidth;
            float fitWidthScale = viewImageWidthRatio;
            fitScale = fitWidthScale * viewHeight/ imageHeight;
            maxScale = 5 * viewImageWidthRatio;
            minScale = viewImageWidthRatio / 4;

            if (minScale > 1.0f) {
                minScale = 1.0f;
            }
        } else {
            // Tall or square image: for 1080x5000 in a 1080-wide view at density 3, minScale = 0.9
            // and maxScale = 1 * 3 = 3, raised to the floor of 5.
            fitScale = 1.0f;
            float fitWidthScale = 0.9f * imageWidth/viewWidth;
            minScale = fitWidthScale;
            maxScale = 1.0f * imageWidth/viewWidth;

            float fixScale = getContext().getResources().getDisplayMetrics().density;
            maxScale *= fixScale;
            if (maxScale < 5.0f) {
                maxScale = 5.0f;
            }
        }
        // Overrides the computed minimum for either orientation.
        if (fitViewScale) {
            minScale = 0.9f;
        }
    }
    /**
     * Zooming out uses an accelerating curve and zooming in a decelerating one; both interpolators
     * are created on first use and reused. The invalidate makes computeScroll start advancing the
     * animator.
     */
    private void animateScale(float to, int focusX, int focusY) {
        if (currentScale > to) {
            if (accelerateInterpolator == null) {
                accelerateInterpolator = new AccelerateInterpolator();
            }
            zoomAnimator.start(currentScale, to, focusX, focusY, accelerateInterpolator);
        } else {
            if (decelerateInterpolator == null) {
                decelerateInterpolator = new DecelerateInterpolator();
            }
            zoomAnimator.start(currentScale, to, focusX, focusY, decelerateInterpolator);
        }
        ViewCompat.postInvalidateOnAnimation(this);
    }
    /**
     * Moves the scroll position by (dx, dy), keeping it inside 0..range on each axis. A negative
     * range, when the content is smaller than the view, ends at 0: for example range -200 at
     * scroll 0 with dx 50 gives 0.
     */
    private boolean scrollByDelta(int dx, int dy, final int scrollX, final int scrollY, int rangeX, int rangeY) {
        final int oldX = this.getScrollX();
        final int oldY = this.getScrollY();
        int deltaX = dx;
        int deltaY = dy;
        final int newDx = oldX + dx;
        final int newDy = oldY + dy;
        final int minX = 0;
        final int minY = 0;
        final int maxX = rangeX + minX;
        final int maxY = rangeY + minY;
        boolean clampedX = false;
        if (newDx > maxX) {
            deltaX = maxX - oldX;
            clampedX = true;
        } else if (newDx < minX) {
            deltaX = minX - oldX;
            clampedX = true;
        }

        boolean clampedY = false;
        if (newDy > maxY) {
            deltaY = maxY - oldY;
            clampedY = true;
        } else if (newDy < minY) {
            deltaY = minY - oldY;
            clampedY = true;
        }
        int newScrollX = deltaX + oldX;
        int newScrollY = deltaY + oldY;
        if (newScrollX < 0) {
            newScrollX = 0;
        }
        if (newScrollY < 0) {
            newScrollY = 0;
        }
        // The scroll is applied through onOverScrolled, which only moves the view in tiled mode.
        onOverScrolled(newScrollX, newScrollY, clampedX, clampedY);
        // True when either axis moved by the full requested delta.
        return this.getScrollX() - oldX == dx || this.getScrollY() - oldY == dy;
    }

    @Override
    protected void onOverScrolled(final int scrollX, final int scrollY, boolean clampedX, boolean clampedY) {
        if (imageFactory != null) {
            super.scrollTo(scrollX, scrollY);
        }
    }

    @Override
    public int computeVerticalScrollOffset() {
        if (imageFactory != null) {
            // A negative scroll offset is reported as 0, so scroll indicators never go above the
            // top.
            return Math.max(0, super.computeVerticalScrollOffset());
        }
        return super.computeVerticalScrollOffset();
    }

    @Override
    public int computeVerticalScrollExtent() {
        return super.computeVerticalScrollExtent();
    }

    @Override
    public int computeHorizontalScrollRange() {
        // Reports the content width, widened by any scroll beyond either edge: for content 2000 in
        // a 1000-wide view, scrollX 1100 gives 2100.
        if (imageFactory != null) {
            int count = getWidth() - getPaddingRight() - getPaddingLeft();

            int contentWidth = getContentWidth();

            final int scrollX = getScrollX();
            final int scrollRangeX = Math.max(0, contentWidth - count);
            if (scrollX < 0) {
                contentWidth -= scrollX;
            } else if (scrollX > scrollRangeX) {
                contentWidth += scrollX - scrollRangeX;
            }
            return contentWidth;
        }
        return super.computeHorizontalScrollRange();
    }

    /**
     * Negative when the content is narrower than the view; scrollByDelta and the canScroll checks
     * treat that as no horizontal room.
     */
    private int getScrollRangeX() {
        int count = getWidth() - getPaddingRight() - getPaddingLeft();

        return getContentWidth() - count;
    }
    private int getScrollRangeY() {
        int count = getHeight() - getPaddingBottom() - getPaddingTop();
        return getContentHeight() - count;
    }

    /**
     * Both content sizes are 0 until tiles can be drawn. For a 1000-wide view, a 2000x6000 image
     * and scale 1.5, the width is 1500 and the height 1000 * 3 * 1.5 = 4500.
     */
    private int getContentWidth() {
        if (isTilingAvailable()) {
            return (int)(this.getMeasuredWidth() * currentScale);
        }
        return 0;
    }

    private int getContentHeight() {
        if (isTilingAvailable()) {
            if (getImageWidth() == 0) {
                return 0;
            }
            return (int)(1.0f * this.getMeasuredWidth() * getImageHeight() / getImageWidth() * currentScale);
        }
        return 0;
    }

    private int getImageWidth() {
        if (imageFactory != null && isTilingAvailable()) {
            return imageWidth;
        }
        return 0;
    }

    private int getImageHeight() {
        if (imageFactory != null && isTilingAvailable()) {
            return imageHeight;
        }
        return 0;
    }

    /**
     * Keeps the content point under (focusX, focusY) fixed. From scale 1 to 2 with focus 500 and
     * scroll 0, scale becomes 1 and scroll moves by 500, so content point 1000 lands back at
     * screen 500. The ranges are read after currentScale changes, so clamping uses the new content
     * size.
     */
    private void zoomTo(float to, int focusX, int focusY) {
        if (!isTilingAvailable()) {
            return;
        }
        final float oldScale = currentScale;
        currentScale = to;
        final int scrollX = this.getScrollX();
        final int scrollY = this.getScrollY();
        float scale = currentScale / oldScale - 1.0f;
        scrollByDelta((int)((focusX + scrollX) * scale), (int)((focusY + scrollY) * scale), scrollX, scrollY, getScrollRangeX(), getScrollRangeY());
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public final boolean isTilingAvailable() {
        if (this.imageFactory != null) {
            return tileManager.isReady();
        }
        return false;
    }

    @Override
    public final boolean isAtFitScale() {
        if (this.imageFactory != null) {
            return currentScale <= 1.0f;
        }
        return super.isAtFitScale();
    }
    /**
     * Advances the zoom animation, then any fling. Each step posts another frame while the
     * scroller runs, and zoomTo also posts one, so frames continue until both are done.
     */
    @Override
    public void computeScroll() {
        if (imageFactory != null) {
            if (zoomAnimator.update()) {
                zoomTo(zoomAnimator.getCurrent(), zoomAnimator.getStartX(), zoomAnimator.getStartY());
            }
            if (scroller.computeScrollOffset()) {
                int oldX = this.getScrollX();
                int oldY = this.getScrollY();
                int newX = scroller.getCurrX();
                int newY = scroller.getCurrY();

                // The scroller is not clamped to the current content, so its position is applied
                // as a clamped delta rather than set directly.
                if (oldX != newX || oldY != newY) {
                    int rangeY = this.getScrollRangeY();
                    int dx = newX - oldX;
                    int dy = newY - oldY;
                    scrollByDelta(dx, dy, oldX, oldY, this.getScrollRangeX(), rangeY);
                }
                if (!scroller.isFinished()) {
                    ViewCompat.postInvalidateOnAnimation(this);
                }
            }
        } else {
            super.computeScroll();
        }
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        if (imageFactory != null) {
            if (direction > 0) {
                // Scroll directions here follow View: a positive direction means moving toward
                // larger scroll values.
                return getScrollX() < getScrollRangeX();
            }
            return getScrollX() > 0 && getScrollRangeX() > 0;
        }
        return super.canScrollHorizontally(direction);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (imageFactory != null) {
            if (direction > 0) {
                return getScrollY() < getScrollRangeY();
            }
            return getScrollY() > 0 && getScrollRangeY() > 0;
        }
        return super.canScrollVertically(direction);
    }

    @Override
    public final boolean canScrollHorizontal(int direction) {
        if (imageFactory != null) {
            // The inherited canScrollHorizontal uses the opposite sign convention, so the
            // direction is negated.
            return canScrollHorizontally(-direction);
        }
        return super.canScrollHorizontal(direction);
    }

    final void notifyDisplayStart() {
        if (displayListener != null) {
            displayListener.onDisplayStart();
        }
    }

    final void notifyDisplayEnd() {
        if (displayListener != null) {
            displayListener.onDisplayEnd();
        }
    }

    /**
     * Clears the drawee image and resets zoom and scroll before handing the factory to the
     * TileManager, so tiles start at scale 1 from the top-left.
     */
    public void setImageFactory(RegionDecoderProvider imageFactory) {
        setImageDrawable(null);
        currentScale = 1.0f;
        this.imageFactory = imageFactory;
        this.scrollTo(0, 0);
        tileManager.setFactory(imageFactory);
        this.invalidate();
    }

    private final class ZoomScaleListener extends ImageViewTouch.ScaleListener {
        private ZoomScaleListener() {
            super();
        }

        @Override
        public final boolean onScale(ScaleGestureDetector detector) {
            // Scales from the current zoom by the gesture factor, clamped to minScale - 0.1 ..
            // maxScale. When tiles are not ready it returns false, so the detector keeps building
            // the factor from the same starting span.
            if (imageFactory != null && j) {
                if (isTilingAvailable()) {
                    float scale = currentScale;
                    final float thisScale = scale * detector.getScaleFactor();
                    if (thisScale > maxScale) {
                        scale = maxScale;
                    } else if (thisScale < (minScale - 0.1f)) {
                        scale = minScale - 0.1f;
                    } else {
                        scale = thisScale;
                    }
                    zoomTo(scale, (int)detector.getFocusX(), (int)detector.getFocusY());
                    return true;
                }
                return false;
            }
            return super.onScale(detector);
        }
    }
    private final class ZoomGestureListener extends ImageViewTouch.GestureListener {
        private ZoomGestureListener() {
            super();
        }

        @Override
        public final boolean onDown(MotionEvent e) {
            if (scroller != null && !scroller.isFinished()) {
                scroller.abortAnimation();
            }
            return true;
        }

        @Override
        public final boolean onDoubleTap(MotionEvent e) {
            if (imageFactory != null && i) {
                if (isTilingAvailable()) {
                    float scale;
                    float doubleTapScale;
                    // The double-tap target is fitScale bounded to 2..maxScale. From scale 1 it
                    // zooms in to that target, and from the target or anything outside 1..target
                    // it returns to 1: with fitScale 8 and maxScale 20, taps alternate between 1
                    // and 8.
                    if (fitScale < 2.0f) {
                        scale = 2.0f;
                    } else if (fitScale > maxScale) {
                        scale = maxScale;
                    } else {
                        scale = fitScale;
                    }
                    if (currentScale >= 1.0f && currentScale < scale) {
                        doubleTapScale = scale;
                    } else {
                        doubleTapScale = 1.0f;
                    }
                    animateScale(doubleTapScale, (int)e.getX(), (int)e.getY());
                    return true;
                }
                return false;
            }
            return super.onDoubleTap(e);
        }

        @Override
        public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (imageFactory != null && k) {
                // GestureDetector distances are the previous minus the current position, so adding
                // them to the scroll moves the content with the finger; the int cast drops
                // fractional pixels.
                scrollByDelta((int)distanceX, (int)distanceY, getScrollX(), getScrollY(), getScrollRangeX(), getScrollRangeY());
                return true;
            }
            return super.onScroll(e1, e2, distanceX, distanceY);

        }

        @Override
        public final boolean onFling(final MotionEvent e1, final MotionEvent e2, float velocityX, float velocityY) {
            if (imageFactory != null && k) {
                LargeZoomImageView view = LargeZoomImageView.this;
                // The fling velocity is negated because the scroll moves opposite to the finger,
                // and components below the system minimum are ignored.
                int vx = (int) -velocityX;
                int vy = (int) -velocityY;
                if (Math.abs(vx) < view.minFlingVelocity) {
                    vx = 0;
                }
                if (Math.abs(vy) < view.minFlingVelocity) {
                    vy = 0;
                }
                int scrollY = view.getScrollY();
                int scrollX = view.getScrollX();
                // An axis can fling unless it is at its lower edge moving lower or at its upper
                // edge moving higher; at scroll 0 with vx = 0, ceX is false.
                boolean ceX = (scrollX > 0 || vx > 0) && (scrollX < view.getScrollRangeX() || vx < 0);
                boolean ceY = (scrollY > 0 || vy > 0) && (scrollY < view.getScrollRangeY() || vy < 0);
                boolean ce = ceX || ceY;
                if (ce) {
                    vx = Math.max(-view.maxFlingVelocity, Math.min(vx, view.maxFlingVelocity));
                    vy = Math.max(-view.maxFlingVelocity, Math.min(vy, view.maxFlingVelocity));
                    int viewHeight = view.getHeight() - view.getPaddingBottom() - view.getPaddingTop();
                    int viewWidth = view.getWidth() - view.getPaddingRight() - view.getPaddingLeft();
                    int contentHeight = view.getContentHeight();
                    int contentWidth = view.getContentWidth();
                    // The fling is bounded to 0..max(0, content - view) on each axis, with an
                    // overscroll allowance of half the view size; computeScroll then applies and
                    // clamps each step.
                    view.scroller.fling(view.getScrollX(), view.getScrollY(), vx, vy,
                            0, Math.max(0, contentWidth - viewWidth), 0, Math.max(0, contentHeight - viewHeight), viewWidth / 2, viewHeight / 2);
                    ViewCompat.postInvalidateOnAnimation(view);
                }
                return true;
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }
}
