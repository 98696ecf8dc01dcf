/*
 * A main-screen tab view that looks up its child views once inflation finishes and can swap its
 * icon for a remote image. onFinishInflate fills the public view fields from the inflated layout,
 * and any id missing from that layout leaves its field null. setSkin loads the skin's second value
 * as an image URL into iconView and reports a show event carrying the first value, or restores the
 * default drawable when the skin is null.
 */
package com.ss.android.article.base.feature.main;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.article.base.feature.main.reddot.model.TabTextPair;
import com.ss.android.article.base.ui.TagView;
import com.ss.android.autoprice.R;
import com.ss.android.event.EventShow;
import com.ss.android.image.FrescoUtils;

public class MainTabIndicator extends RelativeLayout {
    public TextView titleView;
    public ImageView iconView;
    public ImageView arrowIcon;
    public TagView tagView;
    public View dotView;

    public FrameLayout badgeContainer;
    public TextView badgeText;
    public SimpleDraweeView iconImage;
    public TextView labelText;

    public MainTabIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MainTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainTabIndicator(Context context) {
        super(context);
    }

    /**
     * Views are looked up here rather than in the constructors because the child views exist only
     * after inflation.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) findViewById(R.id.asn);
        iconView = (ImageView) findViewById(R.id.b6k);
        arrowIcon = (ImageView) findViewById(R.id.b6p);
        tagView = (TagView) findViewById(R.id.aso);
        if (tagView != null) {
            tagView.setTagType(-1);
        }
        dotView = findViewById(R.id.aop);
        badgeContainer = (FrameLayout) findViewById(R.id.b6m);
        badgeText = (TextView) findViewById(R.id.b6n);
        iconImage = (SimpleDraweeView) findViewById(R.id.b6o);
        labelText = (TextView) findViewById(R.id.b6l);
    }

    /**
     * Three cases: a null skin restores the default drawable; a skin with a non-empty second value
     * loads that URL and reports a show event; a skin with an empty second value leaves the
     * current icon unchanged.
     */
    public void setSkin(TabTextPair skin) {
        if (skin != null) {
            String imageUrl = skin.second;
            if(!TextUtils.isEmpty(imageUrl)) {
                FrescoUtils.setImage(this.iconView, Uri.parse(imageUrl));
                (new EventShow()).obj_id("main_publisher_material").page_id("page_category").addSingleParam("material_url", skin.first).demand_id("102506").report();
                return;
            }
        } else {
            this.iconView.setImageResource(R.drawable.a9_);
        }
    }
}
