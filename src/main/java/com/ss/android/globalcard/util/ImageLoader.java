/*
 * Loads images into Fresco SimpleDraweeViews and skips the work when a view already shows the same
 * URL at the same size. Each call builds a key such as a.jpg#width=100#height=200. The listener
 * stores that key as a view tag only once the final image is set, and later calls compare against
 * it. loadAnimatedImage also keeps the play mode under the negated tag key to decide whether an
 * image already shown needs its animation started.
 */
package com.ss.android.globalcard.util;

import android.graphics.drawable.Animatable;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ss.android.basicapi.ui.exposure.StringUtils2;

public final class ImageLoader {
    /**
     * 用setController加载图片，加载完成后把由url和尺寸组成的tag存到viewTagName下，tag相同时不再重复加载
     *
     * @param viewTagName 存放tag的key
     */
    public static void loadImage(
            SimpleDraweeView draweeView,
            String url,
            int width, int height,
            boolean setTag, final int viewTagName) {
        if (draweeView == null || StringUtils2.isEmpty(url)) {
            return;
        }
        final String tag = url + '#' + "width=" + width + '#' + "height=" + height;
        // The tag is written only by ViewTagListener on success, so a load that failed or is still
        // running is requested again.
        if (tag.equals(draweeView.getTag(viewTagName))) {
            return;
        }
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
        // A resize is requested only when both sizes are positive; zero or a negative value leaves
        // the request without ResizeOptions.
        if (width > 0 && height > 0) {
            builder.setResizeOptions(new ResizeOptions(width, height));
        }
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setImageRequest(builder.build())
                .setOldController(draweeView.getController())
                .setAutoPlayAnimations(setTag)
                .setControllerListener(new ViewTagListener(draweeView, viewTagName, tag))
                .build();
        draweeView.setController(draweeController);
    }

    /**
     * 加载动图，已加载过同一图片时只按需启动动画
     *
     * @param viewTagName 存放tag的key，动画状态存放在它的相反数下
     * @param autoPlayAnimations 是否自动播放 GIF
     */
    public static void loadAnimatedImage(
            SimpleDraweeView draweeView,
            String url,
            int width, int height,
            final int viewTagName, boolean autoPlayAnimations) {
        if (draweeView == null || StringUtils2.isEmpty(url)) {
            return;
        }
        final String tag = url + '#' + "width=" + width + '#' + "height=" + height;
        final String animagtedTag = tag + autoPlayAnimations;
        // The cached path needs both a matching tag and a controller to read the animatable from.
        boolean isAnimation = tag.equals(draweeView.getTag(viewTagName)) && draweeView.getController() != null;
        if (isAnimation) {
            Animatable animatable = draweeView.getController().getAnimatable();
            // The play-mode tag is the key plus true or false, e.g.
            // a.jpg#width=100#height=200true, so a call whose mode is already recorded returns at
            // once.
            if (animagtedTag.equals(draweeView.getTag(-viewTagName))) {
                return;
            }
            // Switching to autoplay starts the existing animation and records the new mode;
            // switching to false changes nothing and does not stop a running animation.
            if (animatable != null && autoPlayAnimations) {
                animatable.start();
                draweeView.setTag(-viewTagName, animagtedTag);
            }
            return;
        }
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
        if (width > 0 && height > 0) {
            builder.setResizeOptions(new ResizeOptions(width, height));
        }
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setImageRequest(builder.build())
                .setOldController(draweeView.getController())
                .setControllerListener(new AnimatedTagListener(draweeView, viewTagName, tag, animagtedTag, autoPlayAnimations))
                .build();
        draweeView.setController(draweeController);
    }
}
