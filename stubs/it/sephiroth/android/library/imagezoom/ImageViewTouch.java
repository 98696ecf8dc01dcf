// Outside library (ImageViewTouch, a zoomable image view; the app uses its own variant, whose
// members no served version of it.sephiroth.android.library.imagezoom has): working replacement of
// ImageViewTouch. Pinch zooms, drag pans a zoomed image, double tap zooms in (telling the listener
// b) or back out, a single tap goes to the click listener. The detectors and switches keep the
// short (obfuscated) names the subclasses use: a the scale detector, b_6 the gesture detector,
// i double tap, j scale and k scroll enabled.
package it.sephiroth.android.library.imagezoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class ImageViewTouch extends ImageViewTouchBase {
    private static final long ZOOM_DURATION_MS = 300;

    /** Told when a double tap zooms the image in. */
    public interface b {
        void a();
    }

    protected ScaleGestureDetector a;
    protected GestureDetector b_6;
    protected boolean i = true;
    protected boolean j = true;
    protected boolean k = true;

    private View.OnClickListener mClickListener;
    private b mDoubleTapListener;

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        a = new ScaleGestureDetector(context, getScaleListener());
        b_6 = new GestureDetector(context, getGestureListener());
    }

    protected GestureDetector.OnGestureListener getGestureListener() {
        return new GestureListener();
    }

    protected ScaleGestureDetector.OnScaleGestureListener getScaleListener() {
        return new ScaleListener();
    }

    public void setMyOnClickListener(View.OnClickListener listener) {
        mClickListener = listener;
    }

    public void setDoubleTapListener(b listener) {
        mDoubleTapListener = listener;
    }

    /** Zooms to scale, around the view's center, over durationMs. */
    public void b(float scale, float durationMs) {
        zoomTo(scale, getWidth() / 2f, getHeight() / 2f, (long) durationMs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        a.onTouchEvent(event);
        if (!a.isInProgress()) {
            b_6.onTouchEvent(event);
        }
        return true;
    }

    public boolean canScroll(int direction) {
        return canScrollHorizontal(direction);
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (j) {
                zoomTo(getScale() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
            }
            return true;
        }
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (mClickListener != null) {
                mClickListener.onClick(ImageViewTouch.this);
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (!i) {
                return false;
            }
            if (isAtFitScale()) {
                zoomTo(Math.min(getMaxScale(), 2f), e.getX(), e.getY(), ZOOM_DURATION_MS);
                if (mDoubleTapListener != null) {
                    mDoubleTapListener.a();
                }
            } else {
                zoomTo(1f, e.getX(), e.getY(), ZOOM_DURATION_MS);
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!k || isAtFitScale()) {
                return false;
            }
            panBy(-distanceX, -distanceY);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A fling here only reports whether it was taken and never moves the image, whereas
            // ImageViewTouch scrolls a zoomed image further in the fling's direction.
            return k && !isAtFitScale();
        }
    }
}
