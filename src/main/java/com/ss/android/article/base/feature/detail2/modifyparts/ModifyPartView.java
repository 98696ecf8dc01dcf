/*
 * Shows a non-scrolling vertical list of modification parts inside a rounded, bordered box.
 * setData keeps only the incoming beans whose type has a registered item factory, stores them in
 * parts and refreshes the inner adapter. The adapter reads parts for its item count, view types
 * and binding. Each factory supplies a layout id and builds the view holder, and each bind hands
 * the holder the listener set through setOnModifyItemClickListener. dispatchDraw draws the
 * children into an offscreen layer, strokes a rounded border over them, then masks the layer to
 * the rounded rectangle so pixels outside the corners are cleared.
 */
package com.ss.android.article.base.feature.detail2.modifyparts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.frameworks.decoration.DividerItemDecoration;
import com.ss.android.article.base.feature.detail.model.ModifyPartBean;
import com.ss.android.article.base.feature.detail2.modifyparts.item.LinkModifyPartItem;
import com.ss.android.article.base.feature.detail2.modifyparts.item.ModifyPartItem;
import com.ss.android.article.base.feature.detail2.modifyparts.item.TextModifyPartItem;
import com.bytedance.common.utility.UIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ModifyPartView extends RecyclerView {

    /**
     * Only setData writes this list, and it never holds null entries or types the adapter cannot
     * build.
     */
    private final List<ModifyPartBean> parts = new ArrayList<>();
    private ModifyPartItem.ModifyPartClickListener modifyItemClickListener;
    /**
     * Serves as the divider thickness, the left and right item inset and the border stroke width,
     * so the border sits in the inset instead of over the items.
     */
    int dividerHeight = 1;
    private int cornerRadius = 0;
    private int dividerColor = 0xFFE6E6E6;
    private ModifyPartAdapter adapter;
    private Paint paint;
    private RectF rect;
    private Path path;
    /**
     * DST_IN keeps the layer's existing pixels only where the mask shape is drawn; dispatchDraw
     * uses it to cut the corners.
     */
    private final Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

    public ModifyPartView(Context context) {
        this(context, null);
    }

    public ModifyPartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ModifyPartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(LAYER_TYPE_HARDWARE, null);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setFocusable(false);
        // canScrollVertically returns false, so this list never scrolls vertically by itself.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // At a density of 3, 4dp gives a 12px radius, and the border and the mask both use it.
        cornerRadius = Math.round(UIUtils.dip2Px(context, 4f));

        ColorDrawable divider = new ColorDrawable(dividerColor);
        DividerItemDecoration decoration = new PartItemDecoration(this, context, divider) {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = dividerHeight;
                outRect.right = dividerHeight;
            }
        };
        decoration.setDivider(divider);
        decoration.setDividerHeight(dividerHeight);
        // Dividers appear only between items; the outer edges are covered by the border drawn in
        // dispatchDraw.
        decoration.hideLastDivider();
        decoration.hideFirstDivider();
        addItemDecoration(decoration);

        adapter = new ModifyPartAdapter();
        setAdapter(adapter);
    }

    public void setOnModifyItemClickListener(ModifyPartItem.ModifyPartClickListener listener) {
        modifyItemClickListener = listener;
    }

    /**
     * Null beans and beans whose type has no factory are dropped, so onCreateViewHolder finds a
     * factory for every item from this list. A null or empty list leaves the view empty.
     */
    void setData(List<ModifyPartBean> list) {
        parts.clear();
        if (!CollectionUtils.isEmpty(list)) {
            for (ModifyPartBean part : list) {
                if (part != null && adapter.hasViewType(part.type)) {
                    parts.add(part);
                }
            }
        }
        // The whole list is rebuilt, so the adapter is refreshed as a whole rather than per item.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Paint, rect and path are created on the first draw and reused on every later frame.
        if (paint == null) {
            paint = new Paint();
            paint.setStrokeWidth(dividerHeight);
        }
        if (rect == null) {
            rect = new RectF();
        }
        if (path == null) {
            path = new Path();
        }
        // Children go into an offscreen layer so the DST_IN pass below erases only this view's
        // pixels outside the rounded shape. The paint has no xfermode here because the xfermode is
        // cleared at the end of each draw.
        int layerId = canvas.saveLayer(0, 0, getWidth(), getHeight(), paint, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        //----- stroke
        rect.set(getPaddingLeft() + dividerHeight / 2,
                getPaddingTop() + dividerHeight / 2,
                getWidth() - getPaddingRight() - dividerHeight,
                getHeight() - getPaddingBottom() - dividerHeight);
        // The stroke rect is inset by half the stroke at the top-left and by the full stroke at
        // the bottom-right. With the default dividerHeight, 1 / 2 is 0 in integer math, so the
        // top-left inset is only the padding.
        path.reset();
        path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(dividerColor);
        canvas.drawPath(path, paint);

        //------- clear
        paint.setColor(0xFFFFFFFF);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // With DST_IN, the opaque fill keeps layer pixels inside the rounded rect, including the
        // stroke just drawn, and clears everything outside it, which rounds the children's
        // corners.
        paint.setXfermode(xfermode);
        rect.set(getPaddingLeft(),
                getPaddingTop(),
                getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());

        path.reset();
        path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.drawPath(path, paint);

        // Restoring composites the masked layer onto the canvas. The xfermode is then cleared
        // because the next saveLayer reuses this paint.
        if (layerId >= 0)
            canvas.restoreToCount(layerId);
        paint.setXfermode(null);
    }

    class ModifyPartAdapter extends RecyclerView.Adapter<ModifyPartItem.ModifyPartViewHolder> {

        /**
         * Maps a bean type to its item factory; hasViewType and onCreateViewHolder use the same
         * keys.
         */
        private Map<Integer, ModifyPartItem> holderFactories = new ArrayMap<>(2);

        private ModifyPartAdapter() {
            holderFactories.put(1110, new TextModifyPartItem());
            holderFactories.put(1111, new LinkModifyPartItem());
        }

        private boolean hasViewType(int type) {
            return holderFactories.containsKey(type);
        }

        @Override
        public int getItemViewType(int position) {
            ModifyPartBean part = getPart(position);
            // 0 comes back only for out-of-range positions, since parts holds no nulls.
            return part != null ? part.type : 0;
        }

        @Override
        public ModifyPartItem.ModifyPartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ModifyPartItem factory = holderFactories.get(viewType);
            if (factory != null) {
                View view = LayoutInflater.from(parent.getContext()).inflate(factory.getLayoutId(), parent, false);
                return factory.createViewHolder(view);
            }
            // Fallback for a type with no factory: a holder wrapping an empty View.
            return new ModifyPartItemHolder(modifyItemClickListener, new View(parent.getContext()));
        }

        @Override
        public void onBindViewHolder(ModifyPartItem.ModifyPartViewHolder holder, int position) {
            // The listener is set on every bind, so a listener changed through
            // setOnModifyItemClickListener reaches recycled holders on their next bind.
            holder.setClickListener(modifyItemClickListener);
            holder.bind(getPart(position));
        }

        @Override
        public int getItemCount() {
            return parts.size();
        }

        private ModifyPartBean getPart(int position) {
            // Out-of-range positions yield null instead of throwing.
            return position >= 0 && position < getItemCount() ? parts.get(position) : null;
        }
    }
}
