/*
 * Lets the zoomable ImageViewTouch show Fresco images by hosting a DraweeHolder and using the
 * holder's top-level drawable as the view's image. The drawable comes from the hierarchy, so
 * setHierarchy should come before setController. Attach, detach and temporary detach events are
 * passed to the holder, which ties image loading to the view's window state.
 */
package com.ss.android.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.facebook.common.internal.Objects;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.interfaces.DraweeHierarchy;
import com.facebook.drawee.view.DraweeHolder;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public class DraweeImageViewTouch extends ImageViewTouch {
    /**
     * Created with no hierarchy and no context. Until setHierarchy runs, the holder has no
     * top-level drawable.
     */
    private DraweeHolder<DraweeHierarchy> holder = DraweeHolder.create(null, null);

    public DraweeImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHierarchy(DraweeHierarchy hierarchy) {
        this.holder.setHierarchy(hierarchy);
        super.setImageDrawable(this.holder.getTopLevelDrawable());
    }

    public void setController(@Nullable DraweeController controller) {
        this.holder.setController(controller);
        Drawable drawable = this.holder.getTopLevelDrawable();
        // Without a hierarchy there is no drawable, and the current image is kept.
        if (drawable != null) {
            super.setImageDrawable(drawable);
        }
    }

    @Nullable
    public DraweeController getController() {
        return this.holder.getController();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.holder.onAttach();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.holder.onDetach();
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        // A temporary detach is treated like a full detach, and finishing it attaches again.
        this.holder.onDetach();
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        this.holder.onAttach();
    }

    @Override
    public String toString() {
        return Objects.toStringHelper(this).add("holder", this.holder != null ? this.holder.toString() : "<no holder set>").toString();
    }
}
