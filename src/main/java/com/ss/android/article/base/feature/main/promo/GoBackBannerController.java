/*
 * Shows a back-to-source bar with text given at construction or through update, and reports a
 * click event tagged with the link source when the bar is tapped. show inflates the bar from a
 * ViewStub and binds the text. update stores new values and either shows the bar for the first
 * time or rebinds the existing view. Empty text leaves everything unchanged.
 */
package com.ss.android.article.base.feature.main.promo;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import com.ss.android.article.base.feature.main.MainActivity;
import com.ss.android.article.base.ui.GoBackView;
import com.ss.android.autoprice.R;
import com.ss.android.event.EventClick;

public final class GoBackBannerController {
    private GoBackView backView;
    private String backText;
    private String linkSource;
    private MainActivity host;

    public final void hide() {
        if (this.backView != null) {
            this.backView.setVisibility(View.GONE);
        }
    }

    public final void show() {
        // Must succeed at most once, because a ViewStub inflates only once; after that, update
        // rebinds through the stored backView.
        if (!TextUtils.isEmpty(this.backText)) {
            ((ViewStub) this.host.findViewById(R.id.op)).inflate();
            this.backView = (GoBackView) this.host.findViewById(R.id.b5q);
            // The callback reads linkSource at tap time, so a later update changes the reported
            // source.
            this.backView.show(this.backText, () -> {
                new EventClick().page_id("page_category").demand_id("101500").obj_id("return_to_source_app").addSingleParam("link_source", linkSource).report();
            });
        }
    }

    public final void update(String text, String source) {
        if (!TextUtils.isEmpty(text)) {
            this.backText = text;
            this.linkSource = source;
            if (this.backView == null) {
                show();
                return;
            }
            this.backView.show(this.backText, () -> {
                new EventClick().page_id("page_category").demand_id("101500").obj_id("return_to_source_app").addSingleParam("link_source", linkSource).report();
            });
        }
    }

    public GoBackBannerController(MainActivity mainActivity, String text, String source) {
        this.host = mainActivity;
        this.backText = text;
        this.linkSource = source;
    }
}
