/*
 * Empty and loading state view: BaseEmptyView inflates its layout, and bindViews then finds the
 * progress view, message text and image. setMode switches between a loading look (mode 1: progress
 * shown, content not clickable) and a retry look (mode 2: progress hidden, content clickable).
 * setMessage and setImage apply a mode before they change the content.
 */
package com.ss.android.garage.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.baseframework.ui.emptyview.BaseEmptyView;
import com.ss.android.basicapi.ui.datarefresh.api.RefreshListener;
import com.ss.android.basicapi.ui.datarefresh.api.RefreshView;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;

public class GarageEmptyView extends BaseEmptyView implements RefreshView {
    private View progressView;
    private TextView textView;
    private ImageView imageView;

    public GarageEmptyView(@NonNull Context context) {
        super(context);
    }

    public GarageEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GarageEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.kd;
    }

    @Override
    protected final void bindViews() {
        progressView = contentView.findViewById(R.id.a_m);
        textView = (TextView) contentView.findViewById(R.id.q2);
        imageView = (ImageView) contentView.findViewById(R.id.x);
        // The image is made square at 40% of LayoutUtils.getShortSide(), with the fraction cut
        // off; for example, 1080 gives 432 by 432.
        UiUtils.setSizeIfChanged(imageView,
                (int) (LayoutUtils.getShortSide() * 0.4),
                (int) (LayoutUtils.getShortSide() * 0.4));
    }

    @Override
    public void setOnRefreshListener(RefreshListener refreshListener) {
        // Clicks on the whole content view go to the refresh listener. Setting a click listener
        // also makes the view clickable until setMode(1) turns that off.
        contentView.setOnClickListener(new EmptyRetryClickListener(this, refreshListener));
    }

    @Override
    public final void setMessage(CharSequence charSequence, int mode) {
        setMode(mode);
        // A null or empty message keeps the previous text, and nothing is set if the text view was
        // not bound.
        if (textView != null && !TextUtils.isEmpty(charSequence)) {
            textView.setText(charSequence);
        }

    }

    @Override
    public final void setImage(Drawable drawable, int mode) {
        setMode(mode);
        // imageView has no null check, so bindViews must already have run.
        imageView.setImageDrawable(drawable);
    }

    @Override
    public final void showLoading() {
        // Loading is shown or hidden by toggling the visibility of the whole view, not only the
        // progress view.
        setVisibility(View.VISIBLE);
    }

    @Override
    public final void hideLoading() {
        setVisibility(View.GONE);
    }

    /**
     * Any mode other than 1 or 2 leaves visibility and clickability as they are. The three views
     * are used without null checks, so bindViews must have run first.
     */
    public void setMode(int mode) {
        if (mode == 1) {
            progressView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
            contentView.setClickable(false);
        } else if (mode == 2) {
            progressView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
            contentView.setClickable(true);
        }
    }

    /**
     * The listener is attached to progressView, not to imageView.
     */
    public void setImageViewClickListener(@Nullable View.OnClickListener listener) {
        if (progressView != null) {
            progressView.setOnClickListener(listener);
        }
    }
}
