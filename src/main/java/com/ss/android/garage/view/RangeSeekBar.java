/*
 * Renders and drives a two-thumb range slider over a list of integer stops, which split the track
 * into equal-width segments; values inside a segment map linearly to pixels through priceToPixel
 * and pixelToPrice. onMeasure lays out the track, touch strips and segment rectangles and places
 * the thumbs from minPrice and maxPrice. onTouchEvent moves leftPixel and rightPixel by drags, or
 * snaps them to a tapped segment. onDraw rebuilds the thumbs from those pixels, turns them back
 * into prices while a thumb is held, and draws the label. A maxPrice of -1 means no upper bound,
 * shown by the right thumb in the slack strip past the track end.
 */
package com.ss.android.garage.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.StyleableAttributes;

public class RangeSeekBar extends View {
    /**
     * Lower bound of the selection; the labels treat 0 as having no lower bound.
     */
    private int minPrice;
    /**
     * Upper bound of the selection, or -1 when the range is open at the top.
     */
    private int maxPrice = -1;
    private Drawable leftThumb;
    private Drawable rightThumb;

    private int trackColor;
    private int selectedStartColor;
    private int selectedEndColor;
    private int scaleLineColor;
    private int scaleTextColor;
    private int indicatorTextColor;

    /**
     * While set, every onDraw passes the current label to the listener; cleared at each
     * ACTION_DOWN.
     */
    private boolean changed = false;

    private boolean leftThumbPressed;
    private boolean rightThumbPressed;
    /**
     * The stops; nothing below uses them unless at least two are held.
     */
    private List<Integer> priceList;
    /**
     * One rectangle per gap between consecutive stops, so its size is the stop count minus one;
     * filled by computeSegments.
     */
    private List<RectF> segmentRects;
    /**
     * Makes computeSegments fill the rectangles once per list; both list setters reset it.
     */
    private boolean segmentsComputed = false;
    private int thumbOffset;
    /**
     * True while a thumb is held; together with centerIndicator it makes onDraw draw the selected
     * bar as a taller 20dp band.
     */
    private boolean dragging;
    private boolean centerIndicator;
    
    private Context context;
    
    private boolean showIndicator = true;
    private int indicatorTextSize = LayoutUtils.dpToPx(16);
    private int bubbleHeight = LayoutUtils.dpToPx(20);
    private int scaleTextSize = LayoutUtils.dpToPx(12);
    private int scaleTextMargin = LayoutUtils.dpToPx(5);
    private int thumbInset = LayoutUtils.dpToPx(4);
    private int trackHeight = LayoutUtils.dpToPx(5);
    private int scaleLineOffset = LayoutUtils.dpToPx(5);
    private int indicatorMargin = LayoutUtils.dpToPx(7);
    /**
     * Width of the slack strip past the track's right end; a right thumb resting there means no
     * upper bound.
     */
    private int thumbGap = thumbInset;
    
    /**
     * Right edge sits on leftPixel; leftThumbBounds below is this rect shifted right by thumbInset
     * and is what gets drawn and hit-tested.
     */
    private Rect leftThumbRect;
    private Rect leftThumbBounds;
    
    /**
     * Left edge sits on rightPixel; rightThumbBounds is this rect shifted left by thumbInset.
     */
    private Rect rightThumbRect;
    private Rect rightThumbBounds;
    
    private RectF trackRect;
    private RectF selectedRect;
    /**
     * The slack strip, thumbGap wide, just past trackRect.right; its right edge is the furthest x
     * the right thumb can reach.
     */
    private RectF maxRightRect;

    private RectF leftTouchRect;
    private RectF rightTouchRect;
    /**
     * Spans from leftTouchRect.left to rightTouchRect.right; drawn as the background band and
     * hit-tested for taps in the slack.
     */
    private RectF touchArea;
    
    private Paint paint;

    private int lastTouchX;
    private int lastTouchY;

    /**
     * X of the selection's edges; onDraw places the thumbs from these and, while a thumb is held,
     * converts them back into minPrice and maxPrice.
     */
    private int leftPixel;
    private int rightPixel;

    /**
     * Lets onDraw call computeSegments only on its first pass with stops; the call has no effect
     * if onMeasure already filled the segments.
     */
    private boolean segmentsLaidOut;
    private String rangeFormat = "%d-%d万";

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Indexes 0 to 16 below are positions in StyleableAttributes.RangeSeekBar; each missing
        // attribute falls back to the default passed beside it.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttributes.RangeSeekBar);
        
        // Falls back to a bundled drawable so both thumbs are non-null for every later
        // getIntrinsicWidth and draw call.
        leftThumb = a.getDrawable(0);
        if (null == leftThumb) {
            leftThumb = getResources().getDrawable(R.drawable.a67);
        }
        
        rightThumb = a.getDrawable(1);
        if (null == rightThumb) {
            rightThumb = getResources().getDrawable(R.drawable.a68);
        }
        
        trackHeight = a.getLayoutDimension(5,
                                           LayoutUtils.dpToPx(5));
        
        trackColor = a.getColor(2, Color.rgb(230, 230, 230));
        selectedStartColor = a.getColor(3, Color.rgb(255, 200, 0));
        selectedEndColor = a.getColor(4, Color.rgb(255, 200, 0));
        scaleLineColor = a.getColor(6, Color.rgb(230, 230, 230));
        scaleTextColor = a.getColor(7, Color.rgb(153, 153, 153));
        indicatorTextColor = a.getColor(8, Color.rgb(255, 200, 0));
        indicatorTextSize = a.getDimensionPixelSize(9, LayoutUtils.dpToPx(16));
        bubbleHeight = a.getDimensionPixelSize(10, LayoutUtils.dpToPx(20));
        scaleTextSize = a.getDimensionPixelSize(11, LayoutUtils.dpToPx(12));
        scaleTextMargin = a.getDimensionPixelSize(12, LayoutUtils.dpToPx(5));
        thumbInset = a.getDimensionPixelSize(13, LayoutUtils.dpToPx(4));
        indicatorMargin = a.getDimensionPixelSize(14, LayoutUtils.dpToPx(8));
        thumbOffset = a.getDimensionPixelSize(15, 0);
        centerIndicator = a.getBoolean(16, false);
        // Re-copied after the attribute read, so the slack strip is exactly as wide as the inset
        // and getMaxLeftX equals trackRect.right.
        thumbGap = thumbInset;

        a.recycle();

        leftThumbRect    = new Rect();
        leftThumbBounds  = new Rect();
        rightThumbRect   = new Rect();
        rightThumbBounds = new Rect();
        trackRect         = new RectF();
        selectedRect      = new RectF();
        maxRightRect      = new RectF();
        rightTouchRect    = new RectF();
        leftTouchRect     = new RectF();
        touchArea         = new RectF();
        
        // This single paint is shared by every draw step; onDraw resets the shader and typeface
        // after the steps that change them.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Read by onMeasure for the height, by onDraw for the tick marks and numbers, and by
     * onTouchEvent for segment taps; this setter neither re-lays out nor invalidates.
     */
    public void setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
    }

    /**
     * Copies the stops only the first time a list of two or more arrives; later calls and shorter
     * lists are ignored.
     */
    public void setPriceList(List<Integer> priceList) {
        if (this.priceList != null && this.priceList.size() >= 2) {
            return;
        }

        if (priceList == null || priceList.size() < 2) {
            return;
        }

        segmentsComputed = false;  // 重新计算 segmentRects 中的计算
        if (this.priceList == null) {
            this.priceList = new ArrayList<Integer>();
        }
        this.priceList.clear();
        this.priceList.addAll(priceList);

        // The new rectangles stay zero until computeSegments runs in onMeasure or onDraw.
        this.segmentRects = new ArrayList<RectF>();
        for (int i = 0; i < this.priceList.size() - 1; i++) {
            segmentRects.add(new RectF());
        }

        // Start from the first stop with no upper bound (-1).
        this.minPrice = this.priceList.get(0).intValue();
        this.maxPrice = -1;
        invalidate();
    }

    /**
     * Same one-time setup as setPriceList, but it starts from the given bounds (maxPrice -1 leaves
     * the top open); the next onMeasure turns them into thumb pixels.
     */
    public final void setPriceRange(List<Integer> priceList, int minPrice, int maxPrice) {
        if (this.priceList != null && this.priceList.size() >= 2) {
            return;
        }

        if (priceList == null || priceList.size() < 2) {
            return;
        }

        segmentsComputed = false;  // 重新计算 segmentRects 中的计算
        if (this.priceList == null) {
            this.priceList = new ArrayList<Integer>();
        }
        this.priceList.clear();
        this.priceList.addAll(priceList);

        this.segmentRects = new ArrayList<RectF>();
        for (int i = 0; i < this.priceList.size() - 1; i++) {
            segmentRects.add(new RectF());
        }

        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        invalidate();
    }

    /**
     * Moves both thumbs to the given bounds at once and marks the range changed. left must lie
     * between the first and last stops, and right must be -1 or inside the same span, otherwise
     * nothing happens. The pixels come from segmentRects, so they are only meaningful after
     * onMeasure has filled them.
     */
    public final void setSelectedRange(int left, int right) {
        if (this.priceList == null || this.priceList.size() < 2) {
            return;
        }

        int count = this.priceList.size();
        if (left < this.priceList.get(0) || left > this.priceList.get(count - 1)) {
            return;
        }
        if ((right != -1 && right < this.priceList.get(0)) || right > this.priceList.get(count - 1)) {
            return;
        }

        this.minPrice = left;
        this.maxPrice = right;

        // Finds which stop, if any, each bound equals; a bound between stops keeps -1 and is
        // placed by interpolation instead.
        int indexOfLeft = -1, indexOfRight = -1;
        for (int i = 0; i < count; i++) {
            if (Integer.valueOf(this.minPrice).equals(this.priceList.get(i))) {
                indexOfLeft = i;
            } else if (Integer.valueOf(this.maxPrice).equals(this.priceList.get(i))) {
                indexOfRight = i;
            }
        }

        // left thumb rect
        if (indexOfLeft != -1) {
            // The last stop has no segment of its own, so it maps to the last segment's right
            // edge; any other stop maps to the left edge of the segment it starts. With five
            // stops, index 4 uses segmentRects[3].right.
            if (indexOfLeft == segmentRects.size()) {
                leftThumbRect.right = (int)(segmentRects.get(indexOfLeft - 1).right);
            } else {
                leftThumbRect.right = (int)(segmentRects.get(indexOfLeft).left);
            }
        } else {
            leftThumbRect.right = (int)priceToPixel(this.minPrice);
        }
        leftThumbRect.left = leftThumbRect.right - leftThumb.getIntrinsicWidth();
        leftPixel = leftThumbRect.right;
        selectedRect.left = leftThumbRect.right;
        
        // right thumb rect
        if (indexOfRight != -1) {
            if (indexOfRight == segmentRects.size()) {
                rightThumbRect.left = (int)(segmentRects.get(indexOfRight - 1).right);
            } else {
                rightThumbRect.left = (int)(segmentRects.get(indexOfRight).left);
            }
        } else {
            // An open top places the right thumb at the far end of the slack strip.
            if (right == -1) {
                rightThumbRect.left = (int)getMaxRightX();
            } else {
                rightThumbRect.left = (int)priceToPixel(this.maxPrice);
            }
        }
        rightThumbRect.right = rightThumbRect.left + rightThumb.getIntrinsicWidth();
        rightPixel = rightThumbRect.left;
        
        selectedRect.right = rightThumbRect.left;

        // Makes the next onDraw report the new label to the listener.
        changed = true;
        invalidate();
    }

    public int getMinPrice() {
        return minPrice;
    }

    /**
     * With more than two stops, a bound equal to the last stop is reported as -1 (open-ended);
     * with exactly two stops the last stop is returned as is.
     */
    public int getMaxPrice() {
        if (this.priceList != null && this.priceList.size() > 2) {
            if (this.maxPrice == this.priceList.get(this.priceList.size() - 1).intValue()) {
                return -1;
            }
        }
        return maxPrice;
    }

    /**
     * Builds the same text onDraw shows: -1 top with 0 bottom gives the unlimited label, -1 top
     * alone gives minPrice plus 万以上, 0 bottom alone gives maxPrice plus 万以下, and any other pair
     * gives min-max plus 万, as rangeFormat does.
     */
    public String getWriteBackStr() {
        String writeBackStr;
        if (this.maxPrice == -1) {
            if (this.minPrice == 0) {
                writeBackStr = "价格不限";
            } else {
                writeBackStr = this.minPrice + "万以上";
            }
        } else {
            if (this.minPrice == 0) {
                writeBackStr = this.maxPrice + "万以下";
            } else {
                writeBackStr = this.minPrice + "-" + this.maxPrice + "万";
            }
        }
        return writeBackStr;
    }

    public interface OnRangeChangedListener {
        /**
         * rangeStr is the label text; source is minPrice and maxPrice joined by a comma, with -1
         * for an open top.
         */
        void onRangeChanged(String rangeStr, String source);
    }

    private OnRangeChangedListener listener;

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Fixes the height from the text, bubble and thumb sizes whatever the height spec says, takes
     * the width from the spec, and lays out every rectangle used by drawing and touch handling.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int thumbHeight = Math.max(leftThumb.getIntrinsicHeight(), rightThumb.getIntrinsicHeight());
        // How far tick lines reach above and below the track. With 40px thumbs, a 5px track and a
        // 4px inset: 35/2 - 4 = 13px.
        scaleLineOffset = (thumbHeight - trackHeight) / 2 - thumbInset;
        int desiredHeight;
        // Room for the tick numbers is added only when they are drawn.
        if (showIndicator) {
            desiredHeight = indicatorTextSize + bubbleHeight
                            + scaleTextSize + scaleTextMargin
                            + thumbHeight - thumbInset + indicatorMargin;
        } else {
            desiredHeight = indicatorTextSize + bubbleHeight
                    + thumbHeight - thumbInset + indicatorMargin;
        }

        int height = MeasureSpec.makeMeasureSpec(desiredHeight, MeasureSpec.EXACTLY);
        int width = MeasureSpec.getSize(widthMeasureSpec);

        // Each end is inset by the thumb width less thumbInset, plus thumbOffset, and the right
        // end also leaves thumbGap for the slack. Width 400, 30px thumbs, inset and gap 4, offset
        // 0 gives left 26 and right 400 - 30 + 4 - 4 = 370.
        trackRect.left = leftThumb.getIntrinsicWidth() - thumbInset + thumbOffset;
        trackRect.right = width - rightThumb.getIntrinsicWidth() + thumbInset - thumbGap - thumbOffset;
        // Centres the track on the thumbs, whose bottoms rest on the view's bottom edge.
        trackRect.top = desiredHeight - (thumbHeight + trackHeight) / 2;
        trackRect.bottom = trackRect.top + trackHeight;

        selectedRect.left = trackRect.left;
        selectedRect.right = trackRect.right;
        selectedRect.top = trackRect.top;
        selectedRect.bottom = trackRect.bottom;

        // Until stops exist, the selection spans the whole track.
        leftPixel = (int)trackRect.left;
        rightPixel = (int)trackRect.right;

        // The background band reaches half a thumb width, less the inset, past each track end; on
        // the right it also covers the slack strip.
        leftTouchRect.left = (trackRect.left - leftThumb.getIntrinsicWidth() / 2) + thumbInset;
        leftTouchRect.right = trackRect.left;
        leftTouchRect.top = trackRect.top;
        leftTouchRect.bottom = trackRect.bottom;

        maxRightRect.left = trackRect.right;
        maxRightRect.right = maxRightRect.left + thumbGap;
        maxRightRect.top = trackRect.top;
        maxRightRect.bottom = trackRect.bottom;

        rightTouchRect.left = maxRightRect.right;
        rightTouchRect.right = rightTouchRect.left + rightThumb.getIntrinsicWidth() / 2 - thumbInset;
        rightTouchRect.top = trackRect.top;
        rightTouchRect.bottom = trackRect.bottom;

        touchArea.left   = leftTouchRect.left;
        touchArea.right  = rightTouchRect.right;
        touchArea.top    = trackRect.top;
        touchArea.bottom = trackRect.bottom;

        // 初始化 segments 中的 rect
        if (this.priceList != null && this.priceList.size() >= 2) {
            int priceCount = this.priceList.size();
            // Segments share one width whatever the gap between stops: a 344px track with five
            // stops gives 86px each.
            float each_Width = (trackRect.right - trackRect.left) / (priceCount - 1);
            float rect_Top = trackRect.top + trackHeight / 2 - ViewUtils.dip2Px(context, 20f) / 2;
            //计算刻度
            computeSegments(each_Width, rect_Top, rect_Top + ViewUtils.dip2Px(context, 20f));

            //根据当前的selectedMin/maxPrice，计算left，right
            int indexOfLeft = -1, indexOfRight = -1;
            for (int i = 0; i < priceCount; i++) {
                if (Integer.valueOf(this.minPrice).equals(this.priceList.get(i))) {
                    indexOfLeft = i;
                } else if (Integer.valueOf(this.maxPrice).equals(this.priceList.get(i))) {
                    indexOfRight = i;
                }
            }

            if (indexOfLeft != -1) {
                if (indexOfLeft == this.segmentRects.size()) {
                    this.leftThumbRect.right = (int) this.segmentRects.get(indexOfLeft - 1).right;
                } else {
                    this.leftThumbRect.right = (int) this.segmentRects.get(indexOfLeft).left;
                }
            } else {
                this.leftThumbRect.right = (int) priceToPixel(this.minPrice);
            }
            
            this.leftThumbRect.left = this.leftThumbRect.right - leftThumb.getIntrinsicWidth();
            leftPixel = this.leftThumbRect.right;
            selectedRect.left = this.leftThumbRect.right;

            if (indexOfRight != -1) {
                if (indexOfRight == segmentRects.size()) {
                    this.rightThumbRect.left = (int) this.segmentRects.get(indexOfRight - 1).right;
                } else {
                    this.rightThumbRect.left = (int) this.segmentRects.get(indexOfRight).left;
                }
            } else {
                if (this.maxPrice == -1) {
                    this.rightThumbRect.left = (int) getMaxRightX();
                } else {
                    this.rightThumbRect.left = (int) priceToPixel(this.maxPrice);
                }
            }

            this.rightThumbRect.right = this.rightThumbRect.left + rightThumb.getIntrinsicWidth();
            rightPixel = this.rightThumbRect.left;
            selectedRect.right = this.rightThumbRect.left;
        }
        // Passes the exact height but the caller's width spec.
        super.onMeasure(widthMeasureSpec, height);
    }

    /**
     * Draws the background band, the selected bar, both thumbs and the label, and while a thumb is
     * held converts leftPixel and rightPixel back into minPrice and maxPrice, so drags update the
     * bounds only as frames are drawn.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        // The thumb rectangles below are rebuilt from these two pixels on every draw.
        selectedRect.left  = leftPixel;
        selectedRect.right = rightPixel;

        if (this.priceList != null && this.priceList.size() >= 2) {
            int priceCount = priceList.size();
            float eachWidth = (this.trackRect.right - this.trackRect.left) / (priceCount - 1);

            //刻度线上下的limit
            float lineTop = trackRect.top - scaleLineOffset;
            float lineBottom = trackRect.bottom + scaleLineOffset;

            if (showIndicator) {
                float scaleWidth = ViewUtils.dip2Px(context, 0.5f);
                paint.setColor(scaleLineColor);
                paint.setStrokeWidth(scaleWidth);

                // One tick per stop at equal spacing; the last lands on trackRect.right.
                for (int i = 0; i < priceCount; i++) {
                    canvas.drawLine(
                            trackRect.left + eachWidth * i, lineTop,
                            trackRect.left + eachWidth * i, lineBottom,
                            paint);
                }

                Rect scaleTextRect = new Rect();
                paint.setColor(scaleTextColor);
                paint.setTextSize(scaleTextSize);
                float baseLine = lineTop - scaleTextMargin;
                for (int i = 0; i < priceCount; i++) {
                    paint.getTextBounds(String.valueOf(priceList.get(i)), 0,
                                        String.valueOf(priceList.get(i)).length(), scaleTextRect);
                    // Each number is centred on its tick, with its baseline scaleTextMargin above
                    // the tick tops.
                    canvas.drawText(String.valueOf(priceList.get(i)),
                                    trackRect.left + eachWidth * i - scaleTextRect.width()/2,
                                    baseLine, paint);
                }
            }

            // Only has an effect when onMeasure did not already fill the segments; in that case
            // they take the tick height instead of the 20dp band.
            if (!segmentsLaidOut) {
                computeSegments(eachWidth, lineTop, lineBottom);
                segmentsLaidOut = true;
            }
        }
        
        // draw track
        if (centerIndicator && dragging) {
            
            selectedRect.top = trackRect.top + trackHeight / 2 - ViewUtils.dip2Px(context, 20f) / 2;
            selectedRect.bottom = selectedRect.top + ViewUtils.dip2Px(context, 20f);
            
        } else {
            
            selectedRect.top = trackRect.top;
            selectedRect.bottom = trackRect.bottom;
            
        }

        RectF rectF = touchArea;
        paint.setColor(trackColor);
        // The background band gets 2.5dp rounded corners.
        canvas.drawRoundRect(rectF, ViewUtils.dip2Px(getContext(), 2.5f), ViewUtils.dip2Px(getContext(), 2.5f), paint);

        // draw selected range
        LinearGradient linearGradient = new LinearGradient(selectedRect.left, selectedRect.top, selectedRect.right, selectedRect.top, selectedStartColor, selectedEndColor, Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);
        canvas.drawRect(selectedRect, paint);
        paint.setShader(null);
        
        // draw left thumb
        int lxBounds = leftThumb.getIntrinsicWidth();
        int lyBounds = leftThumb.getIntrinsicHeight();
        // The left thumb ends at the selection's left edge and is then drawn shifted right by
        // thumbInset, overlapping the bar; that shifted rect is what ACTION_DOWN hit-tests.
        int leftX = (int) (selectedRect.left - lxBounds);
        int leftY = (int) (trackRect.top + trackHeight / 2 - lyBounds / 2);
        leftThumbRect.left = leftX;
        leftThumbRect.top = leftY;
        leftThumbRect.right = leftThumbRect.left + lxBounds;
        leftThumbRect.bottom = leftThumbRect.top + lyBounds;

        leftThumbBounds.left = leftThumbRect.left + thumbInset;
        leftThumbBounds.top = leftThumbRect.top;
        leftThumbBounds.right = leftThumbRect.right + thumbInset;
        leftThumbBounds.bottom = leftThumbRect.bottom;

        leftThumb.setBounds(leftThumbBounds);
        leftThumb.draw(canvas);
        
        // draw right thumb

        int rxBounds = rightThumb.getIntrinsicWidth();
        int ryBounds = rightThumb.getIntrinsicHeight();
        // Mirror of the left thumb: starts at the selection's right edge and is drawn shifted left
        // by thumbInset.
        int rightX = (int) (selectedRect.right);
        int rightY = (int) (trackRect.top + trackHeight / 2 - ryBounds / 2);
        rightThumbRect.left = rightX;
        rightThumbRect.top = rightY;
        rightThumbRect.right = rightThumbRect.left + rxBounds;
        rightThumbRect.bottom = rightThumbRect.top + ryBounds;

        rightThumbBounds.left = rightThumbRect.left - thumbInset;
        rightThumbBounds.top = rightThumbRect.top;
        rightThumbBounds.right = rightThumbRect.right - thumbInset;
        rightThumbBounds.bottom = rightThumbRect.bottom;
        
        rightThumb.setBounds(rightThumbBounds);
        rightThumb.draw(canvas);


        // Without stops there is nothing to convert into bounds, so the label is skipped.
        if (this.priceList == null || this.priceList.size() < 2) {
            return;
        }

        // draw labels
        paint.setColor(indicatorTextColor);
        paint.setTextSize(indicatorTextSize);

        String rangeLabel;

        // minPrice is rounded up from leftPixel. Within 2 of the last stop it is capped at that
        // stop and the top opens; otherwise, if an existing top is now closer than 2, maxPrice is
        // re-read from rightPixel.
        if (leftThumbPressed) {
            minPrice = (int)Math.ceil(pixelToPrice(leftPixel));
            if (minPrice >= this.priceList.get(this.priceList.size() - 1) - 2) {
                if (minPrice > this.priceList.get(this.priceList.size() - 1)) {
                    minPrice = this.priceList.get(this.priceList.size() - 1).intValue();
                }
                maxPrice = -1;
            } else if (maxPrice != -1 && maxPrice < minPrice + 2) {
                maxPrice = (int)pixelToPrice(rightPixel);
            }
        } else if (rightThumbPressed) {
            // maxPrice is truncated from rightPixel, which yields -1 in the slack strip. At or
            // below the first stop + 2 the range is pinned to first stop through first stop + 2;
            // otherwise, if minPrice is now closer than 2, it is re-read from leftPixel.
            maxPrice = (int)pixelToPrice(rightPixel);
            if (maxPrice != -1 && maxPrice <= this.priceList.get(0) + 2) {
                minPrice = this.priceList.get(0).intValue();
                maxPrice = this.priceList.get(0) + 2;
            } else if (minPrice > maxPrice - 2) {
                minPrice = (int)pixelToPrice(leftPixel);
            }
        }

        // Re-applies the gap rule after both bounds may have moved: near the top the range opens,
        // near the bottom it is pinned, and a bounded range 2 or narrower is widened away from the
        // held thumb. With stops 0 to 50, holding the left thumb at 30 while rightPixel reads 31
        // gives maxPrice 32.
        if (leftThumbPressed || rightThumbPressed) {
            if (minPrice >= this.priceList.get(this.priceList.size() - 1) - 2) {
                if (minPrice > this.priceList.get(this.priceList.size() - 1)) {
                    minPrice = this.priceList.get(this.priceList.size() - 1).intValue();
                }
                maxPrice = -1;
            } else if (maxPrice != -1 && maxPrice <= this.priceList.get(0) + 2) {
                minPrice = this.priceList.get(0).intValue();
                maxPrice = this.priceList.get(0) + 2;
            } else if (maxPrice != -1 && maxPrice <= minPrice + 2) {
                if (leftThumbPressed) {
                    maxPrice = minPrice + 2;
                } else {
                    minPrice = maxPrice - 2;
                }
            }
        }

        // These override the results above: the left thumb at the track start reads as 0, the
        // right edge at or past the track end as -1, and the left edge at or past the track end as
        // the last stop.
        if (leftPixel == getMinLeftX()) {
            minPrice = 0;
        }
        
        if (rightPixel >= trackRect.right) {
            maxPrice = -1;
        }

        if (leftPixel >= trackRect.right) {
            minPrice = this.priceList.get(this.priceList.size() - 1).intValue();
        }

        if (maxPrice == -1) {
            if (minPrice == 0) {
                rangeLabel = "价格不限";
            } else {
                rangeLabel = minPrice + "万以上";
            }
        } else {
            if (minPrice == 0) {
                rangeLabel = maxPrice + "万以下";
            } else {
                rangeLabel = String.format(rangeFormat, minPrice, maxPrice);
            }
        }
        Rect bounds = new Rect();
        paint.getTextBounds(rangeLabel, 0, rangeLabel.length(), bounds);

        // The label is centred over the midpoint of the two edges, then kept inside the view.
        // Midpoint 380, a 60px label and width 400 give 350, but 380 + 30 >= 400, so it moves to
        // 340.
        int x = ((leftPixel + rightPixel) / 2);
        int indicatorX = x - bounds.width() / 2;

        if (indicatorX > 0) {
            if (x + bounds.width() / 2 >= getWidth()) {
                indicatorX = getWidth() - bounds.width();
            }
        } else {
            indicatorX = 0;
        }

        // The bubble bitmap is decoded on each draw and centred on the unclamped midpoint at the
        // top edge.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.a99);
        if (null != bitmap) {
            int bmLeft = x - bitmap.getWidth() / 2;
            canvas.drawBitmap(bitmap, bmLeft, 0, null);
        }

        paint.setTypeface(Typeface.DEFAULT_BOLD);
        // The baseline sits the text height plus indicatorMargin below the top.
        canvas.drawText(rangeLabel, indicatorX, bounds.height() + indicatorMargin, paint);
        paint.setTypeface(Typeface.DEFAULT);
        
        // Runs on every draw while changed stays set, so the listener can receive the same label
        // more than once.
        if (listener != null && changed) {
            listener.onRangeChanged(rangeLabel, minPrice + "," + maxPrice);
        }

    }

    /**
     * Segment i spans from trackRect.left + width*i to the next tick, pulled in by 0.001 on the
     * right so neighbours do not share an edge value. With left 26 and width 86, segment 1 runs
     * from 112 to about 198.
     */
    private void computeSegments(float width, float top, float bottom) {
        if (segmentsComputed) {
            return;
        }
        segmentsComputed = true;

        int size = segmentRects.size();
        for (int i = 0; i < size; i++) {
            segmentRects.get(i).left = trackRect.left + width * i;
            segmentRects.get(i).right = trackRect.left + width * (i + 1) - 0.001f;
            segmentRects.get(i).top = top;
            segmentRects.get(i).bottom = bottom;
        }
    }
    
    /**
     * Always returns true, so this view keeps receiving the gesture after ACTION_DOWN.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // Keeps an enclosing ViewPager from treating the gesture as a page swipe until it
                // ends.
                requestParentDisallowIntercept(true);
                lastTouchX = (int) event.getX();
                lastTouchY = (int) event.getY();
                
                // A new touch clears changed; only a thumb release, a tap on a segment or a tap
                // in the end slack sets it again.
                changed = false;

                // Tests against the thumb bounds set by the last draw, which are empty before the
                // first draw, so no thumb can be grabbed then.
                if (leftThumbBounds.contains(lastTouchX, lastTouchY)) {
                    if (!leftThumbPressed) {
                        leftThumbPressed = true;
                        dragging = true;
                        invalidate();
                    }
                } else if (rightThumbBounds.contains(lastTouchX, lastTouchY)) {
                    if (!rightThumbPressed) {
                        rightThumbPressed = true;
                        dragging = true;
                        invalidate();
                    }
                } else if (showIndicator) {
                    // A tap in the band at or past the track's right end selects the last stop
                    // with an open top.
                    if (touchArea.contains(lastTouchX, lastTouchY) && lastTouchX >= trackRect.right) {
                        leftThumbRect.right = (int)segmentRects.get(segmentRects.size() - 1).right;
                        leftThumbRect.left = leftThumbRect.right - leftThumb.getIntrinsicWidth();
                        leftPixel = leftThumbRect.right;
                        rightThumbRect.left = (int)getMaxRightX();
                        rightThumbRect.right = rightThumbRect.left + rightThumb.getIntrinsicWidth();
                        rightPixel = rightThumbRect.left;
                        minPrice = priceList.get(priceList.size() - 1);
                        maxPrice = -1;
                        changed = true;
                        invalidate();
                        break;
                    }

                    // Otherwise, a tap inside a segment rect snaps the thumbs to that segment's
                    // ends and selects its two stops; segment 1 of stops 0, 10, 20 gives 10 to 20.
                    int minRangeIndex = -1;
                    int size = segmentRects.size();
                    for (int i = 0; i < size; i++) {
                        if (segmentRects.get(i).contains(lastTouchX, lastTouchY)) {
                            minRangeIndex = i;
                            break;
                        }
                    }

                    if (minRangeIndex != -1) {
                        leftThumbRect.right = (int) segmentRects.get(minRangeIndex).left;
                        leftThumbRect.left = leftThumbRect.right - leftThumb.getIntrinsicWidth();
                        leftPixel = leftThumbRect.right;
                        rightThumbRect.left = (int) segmentRects.get(minRangeIndex).right;
                        rightThumbRect.right = rightThumbRect.left + rightThumb.getIntrinsicWidth();
                        rightPixel = rightThumbRect.left;
                        minPrice = priceList.get(minRangeIndex);
                        maxPrice = priceList.get(minRangeIndex + 1);
                        changed = true;

                        invalidate();
                    }
                }

                break;
            }
            
            case MotionEvent.ACTION_MOVE: {
                int x = (int) event.getX();
                // Thumbs move by the change since the last event rather than jumping to the
                // finger, so grabbing a thumb off-centre does not make it jump.
                int dx = x - lastTouchX;
                lastTouchX = x;

                if (leftThumbPressed) {
                    if (dx != 0) {
                        // Keeps the left edge between the track start and getMaxLeftX; reaching
                        // the maximum also sends the right edge to the end of the slack strip,
                        // opening the top.
                        if (leftThumbRect.right + dx <= trackRect.left) {
                            leftThumbRect.right = (int) trackRect.left;
                            leftThumbRect.left = leftThumbRect.right - leftThumb.getIntrinsicWidth();
                            leftPixel = leftThumbRect.right;
                        } else if (leftThumbRect.right + dx >= getMaxLeftX()) {
                            leftThumbRect.right = (int) getMaxLeftX();
                            leftThumbRect.left = leftThumbRect.right - leftThumb.getIntrinsicWidth();
                            leftPixel = leftThumbRect.right;
                            rightPixel = (int) getMaxRightX();
                        } else {
                            leftThumbRect.right += dx;
                            leftThumbRect.left = leftThumbRect.right - leftThumb.getIntrinsicWidth();
                            leftPixel = leftThumbRect.right;

                            //通过 rightPixel < leftPixel + thumbInset 限定最小间距
                            if (rightPixel > getMaxRightX()) {
                                // do nothing
                            } else if (rightPixel < leftPixel + thumbInset) {
                                // Pushes the right edge ahead so the selection stays at least
                                // thumbInset pixels wide.
                                rightPixel = (int) (leftPixel + thumbInset);
                            }
                        }
                        invalidate();
                    }
                } else if (rightThumbPressed) {
                    if (dx != 0) {
                        // Keeps the right edge between getMinRightX and the end of the slack
                        // strip; reaching the minimum also snaps the left edge to the track start.
                        if (rightThumbRect.left + dx >= getMaxRightX()) {
                            rightThumbRect.left = (int) getMaxRightX();
                            rightThumbRect.right = rightThumbRect.left + rightThumb.getIntrinsicWidth();
                            rightPixel = rightThumbRect.left;
                        } else if (rightThumbRect.left + dx <= getMinRightX()) {
                            rightThumbRect.left = (int) getMinRightX();
                            rightThumbRect.right = rightThumbRect.left + rightThumb.getIntrinsicWidth();
                            rightPixel = rightThumbRect.left;
                            leftPixel = (int) trackRect.left;
                        } else {
                            rightThumbRect.left += dx;
                            rightThumbRect.right = rightThumbRect.left + rightThumb.getIntrinsicWidth();
                            rightPixel = rightThumbRect.left;

                            // Pulls the left edge back to keep at least thumbInset pixels of
                            // selection.
                            if (leftPixel > rightThumbRect.left - thumbInset) {
                                leftPixel = (int) (rightThumbRect.left - thumbInset);
                            }
                        }
                        invalidate();
                    }
                }
                break;
            }
            
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // Releases the ViewPager; changed then records whether a thumb drag just ended.
                requestParentDisallowIntercept(false);
                if (leftThumbPressed || rightThumbPressed) {
                    changed = true;
                } else {
                    changed = false;
                }
                // With the pressed flags cleared, the next onDraw no longer derives bounds from
                // the pixels, apart from its end-of-track overrides.
                leftThumbPressed = false;
                rightThumbPressed = false;
                dragging = false;
                invalidate();
                break;
            }
        }
        
        return true;
        
    }

    /**
     * Walks up the ancestors and toggles interception on the first ViewPager found; no other
     * parent is told.
     */
    private void requestParentDisallowIntercept(boolean disallow) {
        ViewParent parent = getParent();
        while (parent != null) {
            if (parent instanceof ViewPager) {
                parent.requestDisallowInterceptTouchEvent(disallow);
                return;
            }
            parent = parent.getParent();
        }
    }

    private float getMinLeftX() {
        return trackRect.left;
    }
    
    /**
     * Furthest x for the left edge: thumbInset short of the slack end.
     */
    private float getMaxLeftX() {
        return getMaxRightX() - thumbInset;
    }
    
    /**
     * Nearest x for the right edge: thumbInset past the track start, the same minimum width that
     * drags keep.
     */
    private float getMinRightX() {
        return trackRect.left + thumbInset;
    }

    private float getMaxRightX() {
        return maxRightRect.right;
    }
    
    /**
     * Exact track ends give the first and last stops, and anything past the end gives -1.
     * Otherwise the segment index comes from equal-width slots and the value is interpolated
     * inside that segment. Track 100 to 500 with stops 0, 10, 20, 30, 50: x 250 gives slot
     * 150*4/400 = 1.5, so segment 1 (200 to about 300), and 10 + 10*50/100 = 15.
     */
    private float pixelToPrice(int pixel) {
        float result;

        if (pixel == trackRect.left) {
            return priceList.get(0).intValue();
        } else if (pixel == trackRect.right) {
            return priceList.get(priceList.size() - 1).intValue();
        } else if (pixel > trackRect.right) {
            return -1;
        } else if (pixel <= trackRect.left) {
            // Left of the track start, the first segment is used, so the result extrapolates below
            // the first stop.
            result = 0;
        } else if (pixel >= trackRect.right) {
            result = priceList.size() - 2;
        } else {
            result = ((pixel - trackRect.left) * (priceList.size() - 1) / (trackRect.right - trackRect.left));
        }

        int resultStart = (int)result;
        
        return priceList.get(resultStart) + (priceList.get(resultStart + 1) - priceList.get(resultStart))
                * (pixel - segmentRects.get(resultStart).left) / (segmentRects.get(resultStart).right - segmentRects.get(resultStart).left);
    }

    /**
     * Picks the segment whose stops bracket the value: values at or below 0 use the first segment
     * and values at or above the last stop use the last. It then interpolates across that segment.
     * With the stops above, 15 falls in [10, 20), giving 200 + 100*5/10, about 250.
     */
    private float priceToPixel(float price) {
        int index = 0;
        if (price <= 0) {
            index = 0;
        } else if (price >= priceList.get(priceList.size() - 1)) {
            index = priceList.size() - 2;
        } else {
            int size = priceList.size();
            for (int i = 0; i < size - 1; i++) {
                if (price >= priceList.get(i) && price < priceList.get(i + 1)) {
                    index = i;
                    break;
                }
            }
        }

        return segmentRects.get(index).left + (segmentRects.get(index).right - segmentRects.get(index).left)
                * (price - priceList.get(index)) / (priceList.get(index + 1) - priceList.get(index));
    }
    
}
