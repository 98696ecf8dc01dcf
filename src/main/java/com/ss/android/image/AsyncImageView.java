/*
 * A Fresco SimpleDraweeView whose controller builder is reset and handed the current controller on
 * every request, so each new URL or Image replaces the previous load. setUrl goes through
 * setImageURI. setImageWithController requests the Image's URLs as first-available image requests,
 * with animations set to auto-play.
 */
package com.ss.android.image;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.SimpleDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

public class AsyncImageView extends SimpleDraweeView {
    public AsyncImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected AbstractDraweeControllerBuilder getControllerBuilder() {
        AbstractDraweeControllerBuilder builder = super.getControllerBuilder();
        if (builder != null) {
            builder.reset();
            builder.setOldController(getController());
        }
        return builder;
    }

    public void setUrl(String url) {
        // A null url is passed on as a null Uri rather than parsed.
        setImageURI(url == null ? null : Uri.parse(url));
        setVisibility(getVisibility());
    }

    @Override
    public void setImageURI(Uri uri, @Nullable Object callerContext) {
        // Overrides the inherited path so the reset builder from getControllerBuilder, which
        // carries the old controller, builds the new one.
        setController(getControllerBuilder().setCallerContext(callerContext).setUri(uri).build());
    }

    public void setImage(Image image) {
        setImageWithController(image, null);
    }

    public void setImageWithController(Image image, BaseControllerListener listener) {
        SimpleDraweeControllerBuilder draweeControllerBuilder = getControllerBuilder();
        // ImageRequests.toImageRequests turns the Image into the request list; the listener may be
        // null.
        if (draweeControllerBuilder instanceof AbstractDraweeControllerBuilder) {
            ((AbstractDraweeControllerBuilder) draweeControllerBuilder).setOldController(getController()).setControllerListener(listener).setAutoPlayAnimations(true).setFirstAvailableImageRequests(ImageRequests.toImageRequests(image));
        }
        setController(draweeControllerBuilder.build());
        setVisibility(getVisibility());
    }

    public void setPlaceHolderImage(int placeHolderImageResId) {
        getHierarchy().setPlaceholderImage(placeHolderImageResId);
    }

    public void setActualImageScaleType(ScalingUtils.ScaleType scaleType) {
        getHierarchy().setActualImageScaleType(scaleType);
    }
}
