/*
 * Draws a copy of the current section header over the top of the list, after the children are
 * drawn. On each draw, updatePinned finds the nearest header at or above the first visible
 * position and makes a holder with the adapter's own createViewHolder. It binds and lays that
 * holder out only when the header changes, then works out how far the next header pushes it up.
 * Touch interception uses the same holder and offset, so touches on the drawn header stay with the
 * list.
 */
package com.ss.android.basicapi.ui.pinnedsection;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A list whose section headers stay pinned at its top while their section scrolls under them; the
 * next header pushes the pinned one up. The adapter tells which positions are headers.
 */
public class PinnedRecyclerView extends RecyclerView {

    /** An adapter that marks its section headers. */
    public interface PinnedAdapter {
        boolean isPinnedPosition(int position);
    }

    private static final int SHADOW_HEIGHT_DP = 4;

    /**
     * A holder kept outside the recycler's pool and reused while the header's view type stays the
     * same.
     */
    private ViewHolder pinnedHolder;
    /**
     * The position the holder was last bound to; NO_POSITION forces a bind on the next draw.
     */
    private int pinnedPosition = NO_POSITION;
    private int pinnedViewType = -1;
    /**
     * Zero or negative: how far the pinned header is pushed above the top.
     */
    private int pinnedOffset;
    private boolean shadowVisible = true;
    /** True while the touch that went down on the pinned header is taken by the list itself. */
    protected boolean interceptPinnedTouch;
    private final GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{0x33000000, 0x00000000});

    public PinnedRecyclerView(Context context) {
        super(context);
    }

    public PinnedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setShadowVisible(boolean visible) {
        shadowVisible = visible;
        invalidate();
    }

    /** Re-reads the pinned header, after the items changed. */
    public void refreshPinnedView() {
        // Only a new bind is forced; the holder itself is kept unless the view type changes.
        pinnedPosition = NO_POSITION;
        invalidate();
    }

    /** The items changed: the pinned header is bound again. */
    public void notifyItemChanged() {
        refreshPinnedView();
    }

    /**
     * A touch going down on the pinned header is kept by the list, so the item drawn under the
     * header does not get it.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Decided once per gesture, at the down. The header covers the area from the top down
            // to its bottom, moved up by the push offset: with a height of 60 and an offset of
            // -20, downs above y 40 are kept.
            interceptPinnedTouch = pinnedHolder != null
                    && e.getY() < pinnedOffset + pinnedHolder.itemView.getHeight();
        }
        // Returning true for the rest of the gesture sends its events to the list's own
        // onTouchEvent instead of to the child below.
        if (interceptPinnedTouch) {
            return true;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Each scroll step redraws, which reruns updatePinned with the new first position.
        invalidate();
    }

    private int firstVisiblePosition() {
        LayoutManager lm = getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
        }
        // Without a LinearLayoutManager, the first child's adapter position is used; it may be
        // NO_POSITION, which gives no header.
        View first = getChildCount() > 0 ? getChildAt(0) : null;
        return first != null ? getChildAdapterPosition(first) : NO_POSITION;
    }

    private void updatePinned() {
        Adapter adapter = getAdapter();
        // With no marking adapter, or no items, nothing is pinned.
        if (!(adapter instanceof PinnedAdapter) || adapter.getItemCount() == 0) {
            pinnedHolder = null;
            return;
        }
        PinnedAdapter pinnedAdapter = (PinnedAdapter) adapter;
        int first = firstVisiblePosition();
        int header = NO_POSITION;
        // Scans back from the first visible item: with headers at 0 and 5 and item 7 first, the
        // header is 5. A first position of NO_POSITION (-1) skips the loop.
        for (int i = Math.min(first, adapter.getItemCount() - 1); i >= 0; i--) {
            if (pinnedAdapter.isPinnedPosition(i)) {
                header = i;
                break;
            }
        }
        if (header == NO_POSITION) {
            pinnedHolder = null;
            pinnedPosition = NO_POSITION;
            return;
        }
        int viewType = adapter.getItemViewType(header);
        // A new holder is made when the view type changes, and resetting the position makes sure
        // it is bound below.
        if (pinnedHolder == null || viewType != pinnedViewType) {
            pinnedHolder = adapter.createViewHolder(this, viewType);
            pinnedViewType = viewType;
            pinnedPosition = NO_POSITION;
        }
        if (header != pinnedPosition) {
            adapter.bindViewHolder(pinnedHolder, header);
            pinnedPosition = header;
            View view = pinnedHolder.itemView;
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            // A positive fixed height in the layout params is used exactly; wrap or match sizes
            // are measured unbounded, so the header takes its content height.
            int heightSpec = view.getLayoutParams() != null && view.getLayoutParams().height > 0
                    ? MeasureSpec.makeMeasureSpec(view.getLayoutParams().height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
            // Laid out at 0,0; dispatchDraw moves the canvas to the padding and offset instead.
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // The next header, once it reaches the pinned one, pushes it up.
        pinnedOffset = 0;
        int pinnedHeight = pinnedHolder.itemView.getMeasuredHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = getChildAdapterPosition(child);
            // Only the first later header among the children counts, and the break stops the scan
            // there. With a pinned height of 60 and that header's top at 40, the offset is -20, so
            // the pinned header is drawn 20 pixels higher.
            if (position > header && position != NO_POSITION && pinnedAdapter.isPinnedPosition(position)) {
                if (child.getTop() < pinnedHeight) {
                    pinnedOffset = child.getTop() - pinnedHeight;
                }
                break;
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Runs after the children are drawn, so the pinned copy covers the item scrolled under it.
        updatePinned();
        if (pinnedHolder == null) {
            return;
        }
        View view = pinnedHolder.itemView;
        int save = canvas.save();
        canvas.translate(getPaddingLeft(), pinnedOffset);
        // Clipped to the header's own size, so anything it draws outside that size does not spill
        // onto the list.
        canvas.clipRect(0, 0, view.getWidth(), view.getHeight());
        view.draw(canvas);
        canvas.restoreToCount(save);
        if (shadowVisible) {
            // The shadow sits right under the pinned header and moves up with it when the header
            // is pushed.
            int top = pinnedOffset + view.getHeight();
            // 4 dp converted to pixels: at a density of 3 this is 12 pixels.
            int shadowHeight = (int) (SHADOW_HEIGHT_DP * getResources().getDisplayMetrics().density);
            shadow.setBounds(getPaddingLeft(), top, getPaddingLeft() + view.getWidth(), top + shadowHeight);
            shadow.draw(canvas);
        }
    }
}
