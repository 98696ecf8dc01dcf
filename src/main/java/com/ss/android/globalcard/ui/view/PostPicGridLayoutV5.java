/*
 * Holds settings for an image grid: a local flag, a landscape flag, a gap set to 3dp by every
 * constructor, and an item click listener. It creates and positions no children itself, and its
 * onLayout leaves any children where they are. onClick reads the Integer tag of a tapped
 * SimpleDraweeView only when a listener is set.
 */
package com.ss.android.globalcard.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;

public class PostPicGridLayoutV5 extends ViewGroup implements View.OnClickListener {
    private boolean local;
    private boolean forceCoverLandscape;
    /**
     * The initial 9px is replaced by init, which every constructor calls, so the gap is 3dp after
     * construction.
     */
    private int gap = 9;//px
    /**
     * Static, so it is computed once when the class loads, from the screen's short side minus
     * 30dp, and is shared by all instances.
     */
    private static final int gridSize = LayoutUtils.getShortSide() - LayoutUtils.dpToPx(30);

    public PostPicGridLayoutV5(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PostPicGridLayoutV5(Context context) {
        super(context);
        init();
    }

    public PostPicGridLayoutV5(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        local = false;
        gap = LayoutUtils.dpToPx(3);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public void setmForceCoverLandscape(boolean forceCoverLandscape) {
        this.forceCoverLandscape = forceCoverLandscape;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View v) {
        if (v instanceof SimpleDraweeView) {
            if (itemClickListener != null) {
                int which = (Integer) v.getTag();
            }
        }
    }

    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
    }
}
