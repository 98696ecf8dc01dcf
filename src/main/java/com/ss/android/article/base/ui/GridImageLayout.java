/*
 * Lays out one to three night-mode-aware image views in a fixed grid, with an image-count label
 * pinned to the bottom-right corner. onMeasure sizes the children for the current layoutType and
 * sizeMode. onLayout then places them and records the two gap strips between cells. onDraw fills
 * those strips with the background paint before the children are drawn. When the images list is
 * empty, the view measures to 0x0 and skips layout and all drawing. refreshTheme restyles the
 * label, the paint and the images only when the app's night mode differs from the mode last
 * applied.
 */
package com.ss.android.article.base.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.image.model.ImageInfo;

import java.util.ArrayList;

public class GridImageLayout extends ViewGroup {

    // 默认高宽比
    private static float defaultAspectRatio = 9f / 16f;
    // 多张图的单图宽高比
    private static float multiImageRatio = 1.5280899F;

    private NightModeAsyncImageView firstImage;
    private NightModeAsyncImageView secondImage;
    private NightModeAsyncImageView thirdImage;
    private TextView countView;
    /**
     * Spacing between cells in pixels (3dp, converted in init); it is also the thickness of the
     * painted gap strips.
     */
    private int gap;
    /**
     * Inset of the count label from the right and bottom edges.
     */
    private int countMargin;

    /**
     * Fills the gap rectangles; its color comes from bgColor.
     */
    private Paint paint;
    /**
     * Kept as a color resource id rather than a resolved color, so refreshTheme can resolve it
     * again after a theme switch.
     */
    private int bgColor;
    /**
     * Both gap rectangles are recomputed on every onLayout and zeroed for the single-image layout.
     */
    private Rect topGapRect = new Rect();
    private Rect sideGapRect = new Rect();
    /**
     * When false, onDraw skips the gap fill, but dispatchDraw still draws the children.
     */
    private boolean drawEnabled = true;
    /**
     * Only its emptiness is checked here; an empty list makes the view 0x0 and suppresses layout
     * and drawing.
     */
    private ArrayList<ImageInfo> images = new ArrayList<>();
    /**
     * 0 derives the small cells from the view height, 1 uses sideWidth/sideHeight and derives the
     * view height from them, and any other value gives the small cells zero size.
     */
    private int sizeMode;
    private int sideWidth;
    private int sideHeight;

    private float aspectRatio = defaultAspectRatio;
    private float widthRatio = multiImageRatio;

    /**
     * 1 is a single full image, 2 a large image on the left, 3 a large image on the right; other
     * values measure no children.
     */
    private int layoutType = 1;
    private boolean initialized;

    private AppData appSettings;
    /**
     * The night mode last applied; it starts false, so the first refreshTheme does nothing unless
     * the app is already in night mode.
     */
    private boolean nightMode;
    private String countFormat;
    private boolean hideIcon = false;

    public GridImageLayout(Context context) {
        super(context);
        init();
    }

    public GridImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GridImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public GridImageLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // All four constructors call init, and this guard keeps the layout from being inflated
        // twice.
        if (initialized) {
            return;
        }
        initialized = true;
        // A ViewGroup skips onDraw by default; without this call the gap strips would never be
        // painted.
        setWillNotDraw(false);

        appSettings = AppData.getInstance();

        // Attaches the inflated children to this view, so the findViewById lookups below must come
        // after it.
        LayoutInflater.from(getContext()).inflate(R.layout.grid_image_layout, this, true);
        firstImage = (NightModeAsyncImageView) findViewById(R.id.item_image_0);
        secondImage = (NightModeAsyncImageView) findViewById(R.id.item_image_1);
        thirdImage = (NightModeAsyncImageView) findViewById(R.id.item_image_2);
        countView = (TextView) findViewById(R.id.image_count);

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        // The paint must already exist because setBgColor sets its color, and bgColor must be set
        // before refreshTheme, which resolves it again.
        setBgColor(R.color.ssxinmian4, false);

        refreshTheme();

        countFormat = getResources().getString(R.string.image_count);
        // Converts dp to pixels for the current screen density.
        gap = (int) UIUtils.dip2Px(getContext(), 3);
        countMargin = (int) UIUtils.dip2Px(getContext(), 4);
    }

    /**
     * colorId is a color resource, resolved through the context; pass invalidate=false when no
     * redraw is wanted, as init does.
     */
    public void setBgColor(int colorId, boolean invalidate) {
        bgColor = colorId;
        paint.setColor(ContextCompat.getColor(getContext(), bgColor));
        if (invalidate) {
            invalidate();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Nothing is placed while empty, which matches the 0x0 size from onMeasure.
        if (images.size() == 0) {
            return;
        }
        // 坐标：左上为 0, 0
        int w = r - l;
        int h = b - t;
        switch (layoutType) {
            // 单图：一张充满
            case 1:
                firstImage.layout(0, 0, firstImage.getMeasuredWidth(), 0 + firstImage.getMeasuredHeight());
                // Zeroed so no stale strips from an earlier multi-image layout remain.
                topGapRect.set(0, 0, 0, 0);
                sideGapRect.set(0, 0, 0, 0);
                break;
            // 左边一张大图，右边上下两张
            case 2: {
                firstImage.layout(0, 0, firstImage.getMeasuredWidth(), 0 + firstImage.getMeasuredHeight());
                // The right column starts one gap past the large image, e.g. 409 + 9 = 418.
                int left = firstImage.getMeasuredWidth() + gap;
                secondImage.layout(left, 0, left + secondImage.getMeasuredWidth(), 0 + secondImage.getMeasuredHeight());
                int top = secondImage.getMeasuredHeight() + gap;
                thirdImage.layout(left, top, left + thirdImage.getMeasuredWidth(), top + thirdImage.getMeasuredHeight());

                // The top strip is the horizontal gap between the two small images, running from
                // the column to the right edge; the side strip is the vertical gap next to the
                // large image at full height. With the measure example: (418,198,720,207) and
                // (409,0,418,405).
                topGapRect.set(left, secondImage.getMeasuredHeight(), w, top);
                sideGapRect.set(firstImage.getMeasuredWidth(), 0, left, h);
                break;
            }
            // 右边一张大图，左边上下两张
            case 3: {
                // Mirror of case 2: the small column sits at x=0 and the large image starts one
                // gap past it.
                secondImage.layout(0, 0, secondImage.getMeasuredWidth(), 0 + secondImage.getMeasuredHeight());
                int top = secondImage.getMeasuredHeight() + gap;
                thirdImage.layout(0, top, thirdImage.getMeasuredWidth(), top + thirdImage.getMeasuredHeight());
                int left = secondImage.getMeasuredWidth() + gap;
                firstImage.layout(left, 0, left + firstImage.getMeasuredWidth(), 0 + firstImage.getMeasuredHeight());

                // Here the top strip spans only the left column's width.
                topGapRect.set(0, secondImage.getMeasuredHeight(), secondImage.getMeasuredWidth(), top);
                sideGapRect.set(secondImage.getMeasuredWidth(), 0, left, h);
                break;
            }
        }

        // Uses the label size measured in onMeasure to anchor its bottom-right corner countMargin
        // pixels in from the view's corner.
        int right = w - countMargin;
        int bottom = h - countMargin;
        countView.layout(right - countView.getMeasuredWidth(), bottom - countView.getMeasuredHeight(), right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (images.size() == 0) {
            // Collapses the view entirely when there is nothing to show.
            setMeasuredDimension(0, 0);
            return;
        }
        int w = MeasureSpec.getSize(widthMeasureSpec);
        // Height comes from width alone; the height spec is applied only by resolveSize at the
        // end.
        int h = (int) (w * aspectRatio);

        int tw, th;
        switch (layoutType) {
            case 1:
                firstImage.measure(
                        MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
                );
                // AT_MOST lets the label wrap its text instead of filling the cell.
                countView.measure(
                        MeasureSpec.makeMeasureSpec(w, MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST)
                );
                break;
            case 2:
            case 3:
                if (sizeMode == 0) {
                    // Example with w=720, h=405 and gap=9: th=(405-9)/2=198,
                    // tw=(int)(198*1.5280899)=302, so the large cell gets 720-9-302=409 by 405.
                    th = (h - gap) / 2;
                    tw = (int) (th * widthRatio);
                } else if (sizeMode == 1) {
                    th = sideHeight;
                    tw = sideWidth;
                } else {
                    // Unknown size modes leave the small cells at 0x0.
                    tw = th = 0;
                }
                int lw, lh;
                if (sizeMode == 0) {
                    lh = h;
                    lw = w - gap - tw;
                } else if (sizeMode == 1) {
                    // Overrides the ratio height so the view is exactly two small cells plus one
                    // gap tall, e.g. sideHeight 200 and gap 9 give 409.
                    h = th * 2 + gap;
                    lh = h;
                    lw = w - gap - tw;
                } else {
                    lh = h;
                    lw = 0;
                }
                firstImage.measure(
                        MeasureSpec.makeMeasureSpec(lw, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(lh, MeasureSpec.EXACTLY)
                );
                secondImage.measure(
                        MeasureSpec.makeMeasureSpec(tw, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(th, MeasureSpec.EXACTLY)
                );
                thirdImage.measure(
                        MeasureSpec.makeMeasureSpec(tw, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(th, MeasureSpec.EXACTLY)
                );
                countView.measure(
                        MeasureSpec.makeMeasureSpec(w, MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST)
                );
                break;

            default:
                break;
        }

        // resolveSize honours the parent's spec: an EXACTLY size wins, and an AT_MOST size caps
        // the computed value.
        int width = resolveSize(w, widthMeasureSpec);
        int height = resolveSize(h, heightMeasureSpec);
        width = Math.max(width, getSuggestedMinimumWidth());
        height = Math.max(height, getSuggestedMinimumHeight());
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // View.draw calls onDraw before dispatchDraw, so the strips are painted first and the
        // children are drawn over the rest.
        if (images.size() == 0 || !drawEnabled) {
            return;
        }
        super.onDraw(canvas);
        switch (layoutType) {
            case 2:
            case 3:
                canvas.drawRect(topGapRect, paint);
                canvas.drawRect(sideGapRect, paint);
                break;
            default:
                break;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Suppresses child drawing while empty, even if the children still have old bounds.
        if (images.size() == 0) {
            return;
        }
        super.dispatchDraw(canvas);
    }

    public void refreshTheme() {
        boolean isNightMode = appSettings.isNightMode();
        // Returns early when the mode has not changed, so repeated calls are cheap.
        if (isNightMode == nightMode) {
            return;
        }
        nightMode = isNightMode;
        // Resolves the same resource again so the paint picks up the new theme's color.
        paint.setColor(ContextCompat.getColor(getContext(), bgColor));

        countView.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.ssxinzi12));
        countView.setBackgroundResource(R.drawable.video_time_length_bg);

        // A resource id of 0 removes the label's left icon.
        int iconRes = hideIcon ? 0 : R.drawable.picture_group_icon;
        countView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);

        firstImage.setNightMode(nightMode);
        secondImage.setNightMode(nightMode);
        thirdImage.setNightMode(nightMode);
    }

}
