/*
 * Builds a centered authorization dialog whose image and texts come from AppUgSettings, falling
 * back to built-in content or the layout's own text when a setting is empty. It can be closed
 * three ways: the cancel view, the confirm view and the back key. Each is handled by a separate
 * listener class that reads pageId, subTab and availableConditions from the dialog to tag its
 * click event, so those fields must stay set. show reports an exposure event with the same tags.
 */
package com.ss.android.article.base.ui;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ss.android.auto.config.settings.AppUgSettings;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.StringUtils2;
import com.ss.android.event.EventShow;
import com.ss.android.image.AsyncImageView;

public final class AuthorizeDialog extends Dialog
{
    private TextView titleView;
    private TextView contentView;
    private TextView confirmView;
    String pageId;
    String subTab;
    String availableConditions;

    public AuthorizeDialog(Context context, String pageId, String subTab, String availableConditions)
    {
        super(context, R.style.mt);
        this.pageId = pageId;
        this.subTab = subTab;
        this.availableConditions = availableConditions;
        Window window = this.getWindow();
        // Content must be on the window before the findViewById calls below, or every lookup
        // returns null.
        window.setContentView(R.layout.qz);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        AppUgSettings settings = AppUgSettings.getInstance(context);
        AsyncImageView imageView = (AsyncImageView) this.findViewById(R.id.aqm);
        imageView.setPlaceHolderImage(R.drawable.afq);
        // An empty setting falls back to a fixed image address.
        String imageUrl = settings.imageUrl.value;
        if(TextUtils.isEmpty(imageUrl)){
            imageUrl = "http://images.example/origin/b765000395e1702f12da";
        }

        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl));
        // Passing the current controller as the old one lets Fresco reuse it for this view;
        // animated images start playing once loaded.
        imageView.setController(((com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder) ((com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder) ((com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder)
                com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setImageRequest(builder.build()))
                .setOldController(imageView.getController()))
                .setAutoPlayAnimations(true)).build());
        this.titleView = (TextView) this.findViewById(R.id.aqn);
        String cancelTitle = settings.cancelTitle.value;
        // An empty setting keeps the text from the layout.
        if (!TextUtils.isEmpty(cancelTitle)) {
            this.titleView.setText(cancelTitle);
        }

        this.contentView = (TextView) this.findViewById(R.id.aqo);
        String sureTitle = settings.sureTitle.value;
        if (!TextUtils.isEmpty(sureTitle)) {
            this.contentView.setText(sureTitle);
        }

        this.confirmView = (TextView) this.findViewById(R.id.jc);
        String description = settings.readArticleDesc.value;
        // Unlike the two titles, the description is always set, using a built-in text when the
        // setting is empty.
        if (StringUtils2.isEmpty(description)) {
            description = "\u7b2c\u4e00\u65f6\u95f4\u83b7\u53d6\u6709\u4ef7\u503c\u7684\u6c7d\u8f66\u8d44\u8baf";
        }

        this.confirmView.setText(description);
        // The view filled from cancelTitle acts as the cancel control, and the one filled from
        // sureTitle as the confirm control.
        this.titleView.setOnClickListener(new AuthorizeCancelClickListener(this));
        this.contentView.setOnClickListener(new AuthorizeConfirmClickListener(this, context));
        this.setOnKeyListener(new AuthorizeKeyListener(this));
        // Back and outside taps no longer close the dialog on their own; AuthorizeKeyListener
        // handles back so it can report the event first.
        this.setCancelable(false);
    }

    public final void show() {
        (new EventShow()).obj_id("push_authorize_window_show").page_id(this.pageId).sub_tab(this.subTab).demand_id("101489").addSingleParam("available_conditions", this.availableConditions).report();
        super.show();
    }
}
