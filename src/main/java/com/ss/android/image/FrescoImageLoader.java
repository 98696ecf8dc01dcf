/*
 * Loads a URL into a SimpleDraweeView at most once per URL and size. The view's R.id.a5e tag holds
 * the last request that finished, and a matching tag skips the load. A null view or empty url does
 * nothing. Width and height both above zero become resize options.
 */
package com.ss.android.image;

import android.net.Uri;

import com.bytedance.common.utility.StringUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ss.android.autoprice.R;

public final class FrescoImageLoader {
    public static void loadImage(SimpleDraweeView iv, String url, int width, int height) {
        if (iv != null && !StringUtils.isEmpty(url)) {
            // For example, a.png at 100 by 50 gives "a.png#width=100#height=50".
            String tag = url + "#width=" + width + "#height=" + height;
            if (!tag.equals(iv.getTag(R.id.a5e))) {
                ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
                if (!(width <= 0 || height <= 0)) {
                    builder.setResizeOptions(new ResizeOptions(width, height));
                }
                // TagSettingListener writes the tag only once the final image is set, so a load
                // that fails or is still pending is issued again on the next call.
                iv.setController(((PipelineDraweeControllerBuilder) ((PipelineDraweeControllerBuilder) ((PipelineDraweeControllerBuilder) ((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder().setImageRequest(builder.build())).setOldController(iv.getController())).setAutoPlayAnimations(true)).setControllerListener(new TagSettingListener(iv, tag))).build());
            }
        }
    }
}
