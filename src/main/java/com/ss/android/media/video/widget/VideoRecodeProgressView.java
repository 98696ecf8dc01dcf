/*
 * Draws a recording progress bar from a VideoData: each part is a segment whose width is in
 * proportion to its duration, removed parts are drawn in their own color, and dividers sit between
 * parts. When the recorded time exceeds the maximum, the scale stretches to fit and the excess is
 * drawn in an overlay color. An optional marker sits at 3000 on the duration scale, and a cursor
 * follows the end of the parts. A CallbackHandler drives the cursor: message 0 flips the blink
 * state and reposts itself every 500 while the view is attached, and message 1 repaints and, when
 * animating, starts a blink tick. setData must be called with non-null data to set the scale
 * before the parts appear.
 */
package com.ss.android.media.video.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.bytedance.common.utility.collection.CallbackHandler;
import com.ss.android.media.R;
import com.ss.android.media.model.VideoData;
import com.ss.android.media.model.VideoPart;

import java.util.Iterator;

public class VideoRecodeProgressView extends View implements CallbackHandler.MessageCallback {

    private Paint playedPaint;
    private Paint cursorPaint;
    private Paint dividerPaint;
    private Paint removedPaint;
    private Paint markerPaint;
    private Paint overlayPaint;

    private int dividerWidth;
    private int markerWidth;
    private int cursorWidth;

    /**
     * While true, the cursor is drawn solid instead of blinking. The start and stop methods do not
     * invalidate, so a change shows at the next repaint.
     */
    private boolean animating;
    private boolean showMarker = false;
    private boolean showCursor = false;

    /**
     * The maximum duration from setData, which the full width stands for unless the recorded
     * duration is larger.
     */
    private int totalDuration;
    private VideoData data;

    /**
     * Set on detach so the blink tick stops reposting itself.
     */
    private boolean detached;
    private boolean blinkOn;
    private Handler handler = new CallbackHandler(this);

    public VideoRecodeProgressView(Context context) {
        super(context);
        initPaints();
    }

    public VideoRecodeProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public VideoRecodeProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    private void initPaints() {
        playedPaint = new Paint();
        cursorPaint = new Paint();
        dividerPaint = new Paint();
        removedPaint = new Paint();
        markerPaint = new Paint();
        overlayPaint = new Paint();
        dividerWidth = getResources().getDimensionPixelOffset(R.dimen.progress_divider_width);
        markerWidth = getResources().getDimensionPixelOffset(R.dimen.progress_marker_width);
        cursorWidth = getResources().getDimensionPixelOffset(R.dimen.progress_cursor_width);

        setBackgroundColor(getResources().getColor(R.color.progress_background));
        playedPaint.setColor(getResources().getColor(R.color.progress_played));
        playedPaint.setStyle(Paint.Style.FILL);
        cursorPaint.setColor(getResources().getColor(R.color.progress_played));
        cursorPaint.setStyle(Paint.Style.FILL);
        dividerPaint.setColor(getResources().getColor(R.color.progress_divider));
        dividerPaint.setStyle(Paint.Style.FILL);
        removedPaint.setColor(getResources().getColor(R.color.progress_removed));
        removedPaint.setStyle(Paint.Style.FILL);
        markerPaint.setColor(getResources().getColor(R.color.progress_played));
        markerPaint.setStyle(Paint.Style.FILL);
        overlayPaint.setColor(getResources().getColor(R.color.progress_overlay));
        overlayPaint.setStyle(Paint.Style.FILL);
    }

    @Override
	public void handleMsg(Message msg) {
        switch (msg.what) {
        // Blink tick: each run repaints, flips blinkOn and reposts itself 500 later.
        // onDetachedFromWindow removes any pending tick.
        case 0:
            invalidate();
            blinkOn = !blinkOn;
            if (!detached)
                handler.sendEmptyMessageDelayed(0, 500);
            break;
        // Repaints once and, if animating, queues an immediate blink tick.
        case 1:
            invalidate();
            if (animating)
                handler.sendEmptyMessage(0);
            break;
        default:
            break;
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        // cs is the x where the next segment starts and ends as the right edge of all parts; last
        // sums the durations drawn so far.
        int cs = 0;
        int last = 0;
        if (data != null && data.getParts() != null) {
            Iterator<VideoPart> it = data.getParts().iterator();
            boolean hasNext = it.hasNext();
            int total = this.totalDuration;
            int recordedDuration = data.getRecordedDuration();
            // Example: totalDuration 10000, recorded 12500 and width 1000 give total 12500, so one
            // unit of duration is 0.08 px and all parts still fit.
            boolean moreThanTotal = recordedDuration > this.totalDuration;
            if (moreThanTotal) {
                total = recordedDuration;
            }
            while (hasNext) {
                VideoPart vp = it.next();
                int duration = vp.getDuration();
                // Example: duration 2000, total 10000, width 1000 gives 200 px. The int cast
                // truncates each segment, so the rounding shortfalls add up across parts.
                int cd = (int)(duration * 1.0f / total * width);
                if (vp.remove) {
                    canvas.drawRect(cs, 0, cs + cd, height, removedPaint);
                } else if (moreThanTotal) {
                    // up to the total duration in the played color, the rest in the overlay color
                    int remain = (int)((totalDuration - last) * 1.0f / total * width);
                    canvas.drawRect(cs, 0, cs + remain, height, playedPaint);
                    cs += remain;
                    cd = (int)((duration - (totalDuration - last)) * 1.0f / total * width);
                    canvas.drawRect(cs, 0, cs + cd, height, overlayPaint);
                } else {
                    canvas.drawRect(cs, 0, cs + cd, height, playedPaint);
                }
                // A divider is drawn over the last dividerWidth pixels of every part except the
                // final one. In the overflow branch cs has already moved past the played span, so
                // cs + cd is still the part's right edge.
                hasNext = it.hasNext();
                if (hasNext)
                    canvas.drawRect(cs + cd - dividerWidth, 0, cs + cd, height, dividerPaint);
                cs += cd;
                last += duration;
            }
        }
        // The marker is scaled by totalDuration, not the stretched total, and shows only until the
        // parts reach 3000. Example: totalDuration 15000 and width 1000 put it at x = 200.
        if (showMarker && last < 3000) {
            float position = 3000.0f / totalDuration * width;
            int markerStartX = (int)position;
            canvas.drawRect(markerStartX, 0, markerStartX + markerWidth, height, markerPaint);
        }

        // The cursor is clamped to stay inside the view. Example: cs 995, cursorWidth 10 and width
        // 1000 start it at 990. It spans from start + dividerWidth to start + cursorWidth.
        if (showCursor && (animating || blinkOn)) {
            int cursorStartX = cs;
            if (cursorStartX + cursorWidth >= width)
                cursorStartX = width - cursorWidth;
            canvas.drawRect(cursorStartX + dividerWidth, 0, cursorStartX + cursorWidth, height, cursorPaint);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        detached = false;
        // Starts the blink loop each time the view is attached.
        handler.sendEmptyMessage(0);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
        handler.removeMessages(0);
    }

    public void setData(VideoData data) {
        this.data = data;
        // data is dereferenced at once, so null throws here.
        this.totalDuration = data.getMaxDuration();
        invalidate();
    }

    public void startAnimation() {
        animating = true;
    }

    public void stopAnimation() {
        animating = false;
    }
}
