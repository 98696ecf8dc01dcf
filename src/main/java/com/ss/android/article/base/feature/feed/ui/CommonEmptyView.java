/*
 * An empty or error placeholder that shows a title, an icon and an optional goto text, and also
 * serves as a RefreshView. bindViews looks up the children inside contentView. A click on
 * contentView either asks for a page load or goes to a caller's listener, depending on which
 * setter ran last, because both use the single click listener of contentView. rootClickEnabled is
 * shared with RootClickListener, which reads it at click time.
 */
package com.ss.android.article.base.feature.feed.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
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

public class CommonEmptyView extends BaseEmptyView implements RefreshView {

    private TextView titleView;

    private ImageView iconView;

    private TextView gotoView;
    // only the root click listener checks rootClickEnabled
    boolean rootClickEnabled = true;

    public CommonEmptyView(@NonNull Context context) {
        super(context);
    }

    public CommonEmptyView(
            @NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonEmptyView(@NonNull Context context,
                           @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void bindViews() {
        titleView = (TextView) contentView.findViewById(R.id.q2);
        iconView = (ImageView) contentView.findViewById(R.id.x);
        gotoView = (TextView) contentView.findViewById(R.id.q3);
        // The icon is made square at 40% of the screen's short side, for example 432 px when the
        // short side is 1080 px.
        UiUtils.setSizeIfChanged(iconView, (int) (LayoutUtils.getShortSide() * 0.4), (int) (LayoutUtils.getShortSide() * 0.4));
    }


    @Override
    public void setOnRefreshListener(final RefreshListener refreshListener) {
        // This replaces any listener set by setRootViewClickListener, and that method replaces
        // this one.
        contentView.setOnClickListener(new RefreshClickListener(this, refreshListener));
    }

    @Override
    public void setMessage(CharSequence hint, int mode) {
        setMode(mode);
        // A null or empty hint keeps the previous title, but the mode is still applied.
        if (titleView != null && !TextUtils.isEmpty(hint)) {
            titleView.setText(hint);
        }
    }

    @Override
    public final void setImage(Drawable image, int mode) {
        setMode(mode);
        if (iconView != null) {
            iconView.setImageDrawable(image);
        }
    }

    /**
     * Loading here only makes the whole view visible; hideLoading removes it from layout.
     */
    @Override
    public final void showLoading() {
        setVisibility(VISIBLE);
    }

    @Override
    public final void hideLoading() {
        setVisibility(GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ex;
    }

    /**
     * Modes 1 and 2 show the title and make the content clickable; any other mode changes nothing.
     */
    public void setMode(int mode) {
        if (mode == 1) {
            titleView.setVisibility(VISIBLE);
            contentView.setClickable(true);
        } else if (mode == 2) {
            titleView.setVisibility(VISIBLE);
            contentView.setClickable(true);
        }
    }

    public void setText(CharSequence text) {
        titleView.setText(text);
    }

    public void setText(SpannableStringBuilder text) {
        titleView.setText(text);
    }

    public void setIcon(Drawable image) {
        if (iconView != null) {
            iconView.setImageDrawable(image);
        }
    }

    public void setRootViewClickListener(View.OnClickListener listener) {
        contentView.setOnClickListener(new RootClickListener(this, listener));
    }

    /**
     * Setting a click listener on contentView later makes it clickable again, but
     * RootClickListener still checks this flag.
     */
    public void setEnableRootClick(boolean enable) {
        rootClickEnabled = enable;
        contentView.setClickable(enable);
    }

    public void setGotoClickListener(View.OnClickListener listener) {
        if (gotoView == null) {
            return;
        }
        gotoView.setOnClickListener(new GotoClickListener(this, listener));
    }

    /**
     * Empty or null text hides the goto view; the boolean controls root clicks, not the goto
     * view's own listener.
     */
    public final void showGotoText(String text, boolean enableGotoClick) {
        if ( gotoView == null ) {
            return;
        }
        if ( TextUtils.isEmpty(text) ) {
            gotoView.setVisibility(GONE);
        } else {
            gotoView.setVisibility(VISIBLE);
        }
        setEnableRootClick(enableGotoClick);
        gotoView.setText(text);
    }

    public void setGotoText( String text ){
        // Showing goto text this way always turns root clicks off.
        showGotoText(text, false);
    }
}
