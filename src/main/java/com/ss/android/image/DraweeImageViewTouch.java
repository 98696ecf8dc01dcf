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

/**
 * Zoomable ImageViewTouch that shows a Drawee drawable through a DraweeHolder. The holder must see
 * every attach and detach, which the overrides below forward in pairs.
 */
public class DraweeImageViewTouch extends ImageViewTouch {
    private DraweeHolder<DraweeHierarchy> holder = DraweeHolder.b();

    public DraweeImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHierarchy(DraweeHierarchy hierarchy) {
        this.holder.a(hierarchy);
        super.setImageDrawable(this.holder.g());
    }

    public void setController(@Nullable DraweeController controller) {
        this.holder.a(controller);
        Drawable drawable = this.holder.g();
        // A null drawable keeps whatever image the view already shows.
        if (drawable != null) {
            super.setImageDrawable(drawable);
        }
    }

    @Nullable
    public DraweeController getController() {
        return this.holder.e();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.holder.c();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.holder.d();
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        // A temporary detach is forwarded like a window detach, and the matching finish
        // reattaches, keeping the holder's calls balanced.
        this.holder.d();
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        this.holder.c();
    }

    @Override
    public String toString() {
        return Objects.a(this).a("holder", this.holder != null ? this.holder.toString() : "<no holder set>").toString();
    }
}
