/*
 * Sizes an image container and its image view from the source width and height. It then asks the
 * module's display callback to load the url centre-cropped, and sets a label view for GIFs or very
 * wide images. Images within 150 dp on both sides keep their size, with a 100 dp floor per side.
 * Otherwise landscape images get a 150 dp width and portrait or square ones a 150 dp height. The
 * other side is scaled to keep the aspect ratio, and falls back to 100 dp when the scaled value
 * drops below 100. The container and the image view always receive the same size.
 */
package com.ss.android.globalcard.util;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;

public final class ImageCardBinder {

    /**
     * The container must hold the views R.id.aer and R.id.aes. Every setLayoutSize call here
     * passes the height value before the width value.
     */
    public static void bindImage(FrameLayout ugcImgContainer, String url, int width, int height, boolean isGif) {
        SimpleDraweeView imgView = ugcImgContainer.findViewById(R.id.aer);
        TextView typeView = ugcImgContainer.findViewById(R.id.aes);
        // The GIF label is set first; the branches below only ever hide the label, or set the
        // long-image text, for non-GIF images.
        ViewUtils.setVisibility(imgView, View.VISIBLE);
        if (isGif) {
            ViewUtils.setVisibility(typeView, View.VISIBLE);
            ViewUtils.setText(typeView, "GIF");
        } else {
            ViewUtils.setText(typeView, "");
            ViewUtils.setVisibility(typeView, View.GONE);
        }
        //1 直接显示，尺寸<=150dp
        if (width <= LayoutUtils.dpToPx(150) && height <= LayoutUtils.dpToPx(150)) {
            int showHeight;
            if (height < LayoutUtils.dpToPx(100)) {
                showHeight = LayoutUtils.dpToPx(100);
            } else {
                showHeight = height;
            }
            int showWidth;
            if (width < LayoutUtils.dpToPx(100)) {
                showWidth = LayoutUtils.dpToPx(100);
            } else {
                showWidth = width;
            }
            LayoutUtils.setLayoutSize(ugcImgContainer, showHeight, showWidth);
            LayoutUtils.setLayoutSize(imgView, showHeight, showWidth);
            // The final size argument uses integer arithmetic: for the 200 by 400 example it is
            // 200 * 400 / 300 = 266.
            GlobalCardModuleCallbacks.getDisplayCallback().displayDrawee(imgView, com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_CROP, url, showHeight,
                    (width * showHeight / showWidth));
            if (!isGif) {
                ViewUtils.setVisibility(typeView, View.GONE);
            }
        }
        //2 宽图或横图
        else if (width > height) {
            //(1)横图，换算高度在100-150dp
            if ((150 * height / (float) width) >= 100 && (150 * height / (float) width) <= 150) {
                LayoutUtils.setLayoutSize(ugcImgContainer, LayoutUtils.dpToPx(150 * height / (float) width), LayoutUtils.dpToPx(150));
                LayoutUtils.setLayoutSize(imgView, LayoutUtils.dpToPx(150 * height / (float) width), LayoutUtils.dpToPx(150));
                GlobalCardModuleCallbacks.getDisplayCallback().displayDrawee(imgView, com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_CROP, url, LayoutUtils.dpToPx(150 * height
                        / (float) width), LayoutUtils.dpToPx(150));
                if (!isGif) {
                    ViewUtils.setVisibility(typeView, View.GONE);
                }
            }
            //(2)宽图,高度100dp 1x1.5
            else {
                LayoutUtils.setLayoutSize(ugcImgContainer, LayoutUtils.dpToPx(100), LayoutUtils.dpToPx(150));
                LayoutUtils.setLayoutSize(imgView, LayoutUtils.dpToPx(100), LayoutUtils.dpToPx(150));
                // The image is requested at its full scaled width of 100 * width / height dp while
                // the view stays 150 dp wide, so the centre crop trims the sides. For example,
                // 3000 by 1000 loads 100 by 300 dp into a 100 by 150 dp view.
                GlobalCardModuleCallbacks.getDisplayCallback().displayDrawee(imgView, com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_CROP, url, LayoutUtils.dpToPx(100),
                        LayoutUtils.dpToPx(100 * width / (float) height));
                if (!isGif) {
                    // The long-image label appears only when width exceeds 2.2 times the height. A
                    // 3000 by 1000 image (ratio 3) shows it; a 2000 by 1000 image hides it.
                    if (width > height * 2.2) {
                        ViewUtils.setText(typeView, "长图");
                        ViewUtils.setVisibility(typeView, View.VISIBLE);
                    } else {
                        ViewUtils.setVisibility(typeView, View.GONE);
                    }
                }
            }
        }
        //3 竖图
        else {
            //(1)竖图，换算宽度在100-150dp
            if ((float) (150 * width) / (float) height >= 100 && ((float) (150 * width)
                    / (float) height) <= 150) {
                LayoutUtils.setLayoutSize(ugcImgContainer, LayoutUtils.dpToPx(150), LayoutUtils.dpToPx((float) (150 * width) / (float) height));
                LayoutUtils.setLayoutSize(imgView, LayoutUtils.dpToPx(150), LayoutUtils.dpToPx((float) (150 * width) / (float) height));
                GlobalCardModuleCallbacks.getDisplayCallback().displayDrawee(imgView, com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_CROP, url, LayoutUtils.dpToPx(150),
                        LayoutUtils.dpToPx((float) (150 * width) / (float) height));
                if (!isGif) {
                    ViewUtils.setVisibility(typeView, View.GONE);
                }
            }
            //(2)竖向长图,换算宽度小于100dp,高150dp宽100dp
            else {
                LayoutUtils.setLayoutSize(ugcImgContainer, LayoutUtils.dpToPx(150), LayoutUtils.dpToPx(100));
                LayoutUtils.setLayoutSize(imgView, LayoutUtils.dpToPx(150), LayoutUtils.dpToPx(100));
                // Example: a 500 by 1000 image scales to a 75 dp width, below 100, so the view is
                // 150 dp tall and 100 dp wide. The load request is 200 dp tall and 100 dp wide,
                // and the centre crop trims the top and bottom.
                GlobalCardModuleCallbacks.getDisplayCallback().displayDrawee(imgView, com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_CROP, url, LayoutUtils.dpToPx(100
                        * height / (float) width), LayoutUtils.dpToPx(100));
                if (!isGif) {
                    ViewUtils.setText(typeView, "横图");
                    ViewUtils.setVisibility(typeView, View.GONE);
                }
            }
        }
    }
}
