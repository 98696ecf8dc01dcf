/*
 * Empty-state view for a list that exposes the empty-proxy calls for a tip text, an icon and a
 * refresh click handler. The base class constructor inflates the layout and calls initViews, so
 * tipText and iconView are looked up before any proxy call can run. Each setText or setIcon call
 * first applies the given mode, which decides whether the tip shows and whether the whole content
 * view reacts to taps.
 */
package com.ss.android.auto.view;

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

import com.ss.android.baseframework.ui.emptyview.SimpleEmptyView;
import com.ss.android.basicapi.ui.datarefresh.proxy.EmptyProxy;
import com.ss.android.basicapi.ui.datarefresh.proxy.OnRefreshCall;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.ugc.R;

public class FansSubcribeEmptyView extends SimpleEmptyView implements EmptyProxy {
    private TextView tipText;
    private ImageView iconView;

    public FansSubcribeEmptyView(@NonNull Context context) {
        super(context);
    }

    public FansSubcribeEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FansSubcribeEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fans_subcribe_empty;
    }

    @Override
    protected void initViews() {
        tipText = (TextView) contentView.findViewById(R.id.text_tip);
        iconView = (ImageView) contentView.findViewById(com.ss.android.feed.R.id.image);
        // The icon becomes a square whose side is 40% of the screen width, e.g. 432 px on a 1080
        // px wide screen.
        LayoutUtils.setLayoutSize(iconView, (int) (LayoutUtils.getScreenWidth() * 0.4), (int) (LayoutUtils.getScreenWidth() * 0.4));
    }

    @Override
    public void setOnRefreshListener(OnRefreshCall onRefreshCall) {
        // The listener sits on the whole content view, and setting it makes that view clickable; a
        // later setMode(1) turns clicking off again while the listener stays attached.
        contentView.setOnClickListener(new RefreshClickListener(this, onRefreshCall));
    }

    @Override
    public void setText(CharSequence labelResid, int type) {
        setMode(type);
        // An empty or null label keeps the previous tip text, but the mode has already been
        // applied.
        if (tipText != null && !TextUtils.isEmpty(labelResid)) {
            tipText.setText(labelResid);
        }
    }

    @Override
    public void setIcon(Drawable drawable, int type) {
        setMode(type);
        if (iconView != null) {
            iconView.setImageDrawable(drawable);
        }
    }

    @Override
    public void show() {
        this.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        this.setVisibility(View.GONE);
    }

    /**
     * Any type other than 1 or 2 leaves visibility and clickability as they were.
     */
    public void setMode(int type) {
        // 1: tip shown, not clickable; 2: tip shown, click to refresh
        if (type == 1) {
            tipText.setVisibility(VISIBLE);
            contentView.setClickable(false);
        } else if (type == 2) {
            tipText.setVisibility(VISIBLE);
            contentView.setClickable(true);
        }
    }
}
