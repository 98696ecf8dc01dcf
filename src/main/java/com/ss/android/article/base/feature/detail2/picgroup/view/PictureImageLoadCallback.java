package com.ss.android.article.base.feature.detail2.picgroup.view;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.ss.android.autoprice.R;

final class PictureImageLoadCallback implements com.facebook.drawee.interfaces.SettableDraweeHierarchy {

    final PictureDetailLayout.PicturePagerAdapter adapter;
    final PictureDetailLayout.PictureViewHolder holder;

    PictureImageLoadCallback(PictureDetailLayout.PicturePagerAdapter adapter,
            PictureDetailLayout.PictureViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void b() {

    }

    @Override
    public final Drawable a() {
        // Placeholder drawable is taken from a color resource.
        return adapter.layout.getResources().getDrawable(R.color.ti);
    }

    @Override
    public final void a(Drawable drawable, float progress, boolean isLast) {
        // A null drawable counts as failure.
        if (drawable == null) {
            c();
            return;
        }
        // Partial progress is ignored; only a full load replaces the image.
        if (progress < 1) {
            return;
        }
        this.holder.imageView.setImageDrawable(drawable);
        this.holder.setLoaded(true);
        this.holder.loadingView.setVisibility(View.GONE);
    }

    @Override
    public final void a(Drawable drawable) {

    }

    @Override
    public final void c() {
        // Failure and the d() path leave the holder unloaded and hide the spinner, so no spinner
        // stays up after a failed load.
        this.holder.setLoaded(false);
        this.holder.loadingView.setVisibility(View.GONE);
    }

    @Override
    public final void a(float progress, boolean isLast) {

    }

    @Override
    public final void d() {
        this.holder.setLoaded(false);
        this.holder.loadingView.setVisibility(View.GONE);
    }
}
