/*
 * Loads images into plugin views with Fresco and blurs bitmaps into an ImageView through
 * ImageBlurLoader. displayImage builds an image request from a URI string and, when asked, has
 * Fresco decode at a smaller size. It then puts a new controller on the view.
 */
package com.ss.android.plugins.common.utils;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.bytedance.common.utility.StringUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ss.android.image.blur.ImageBlurLoader;

public class PluginFrescoUtils {
    public static void displayImage(SimpleDraweeView view, String uri, int widthPixels,
                                    int heightPixels) {
        // A null view or an empty URI leaves the view untouched rather than clearing it.
        if (view != null && !StringUtils.isEmpty(uri)) {
            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri));
            if (widthPixels > 0 && heightPixels > 0) {
                // Resizing applies only when both sizes are positive. A 0 or negative value for
                // either size loads at full size.
                builder.setResizeOptions(new ResizeOptions(widthPixels, heightPixels));
            }

            // Passing the old controller lets Fresco reuse it instead of setting up a new one.
            DraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(builder.build()).setOldController(view.getController()).build();
            view.setController(controller);
        }
    }

    public static void blurryBitmapWithImageView(ImageView blurBgView, Bitmap bitmap, int sampling) {
        // sampling is passed as the blur radius. blurBgView must not be null, because its context
        // is read first.
        ImageBlurLoader.with(blurBgView.getContext())
                .blur()
                .radius(sampling)
                .bitmap(bitmap).into(blurBgView);
    }
}
