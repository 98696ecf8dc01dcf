/*
 * List that shares touch gestures with an outside GestureCallback. Each event goes to a
 * SwipeDetector; when the callback refuses swiping while the detector reports a swipe, or when the
 * list sits at its top and the detector's direction is 2, the callback's onSwipe runs. After that
 * the rest of the gesture is withheld from the list.
 */
package com.ss.android.basicapi.ui.pinnedsection;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.ss.android.basicapi.ui.compete.GestureCallback;
import com.ss.android.basicapi.ui.compete.SwipeDetector;

/**
 * 支持 Nested 手势分发的 RecyclerView
 *
 */
public class NestedPinnedRecyclerView extends PinnedRecyclerView {

    private static final String TAG = "NestedPinnedRecyclerView";

    private GestureCallback competeListener;

    private SwipeDetector competeDetector;

    private boolean intercepted;

    public NestedPinnedRecyclerView(Context context) {
        super(context);
        initDetector();
    }

    public NestedPinnedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDetector();
    }

    public NestedPinnedRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDetector();
    }

    private void initDetector() {
        Context context = getContext();
        if (context != null) {
            competeDetector = new SwipeDetector(context);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Without both a callback and a detector, the list handles touches normally.
        if ((competeListener == null || competeDetector == null)) {
            Log.d(TAG, "dispatchTouchEvent: mCompeteListener is null");
            return super.dispatchTouchEvent(e);
        }

        competeDetector.onTouch(e);

        // A new gesture clears the takeover left by the previous one.
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            intercepted = false;
        }

        // After a takeover, the remaining events of the gesture are not consumed.
        if (intercepted) {
            return false;
        }

        if (!competeListener.canSwipe()) {
            if (competeDetector.isSwiping()) {
                competeListener.onSwipe();
                intercepted = true;
                // Turning the event into a cancel lets the list end its own scroll or press state.
                e.setAction(MotionEvent.ACTION_CANCEL);
            } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
                // Moves while not swiping are consumed without reaching the list, so it does not
                // scroll.
                return true;
            }
        } else {
            boolean notScroll = true;
            if (getChildCount() != 0) {
                View firstView = getChildAt(0);
                // An empty list also counts as being at the top.
                notScroll = getChildItemId(firstView) == 0 && firstView.getTop() == 0;
            }

            //列表位于顶部时，由竞争方接管手势
            if (notScroll) {
                int direction = competeDetector.getDirection();
                if (direction == 2) {
                    competeListener.onSwipe();
                    intercepted = true;
                    e.setAction(MotionEvent.ACTION_CANCEL);
                }
            }
        }
        return super.dispatchTouchEvent(e);

    }

    public void setCompeteListener(GestureCallback competeListener) {
        this.competeListener = competeListener;
    }
}
