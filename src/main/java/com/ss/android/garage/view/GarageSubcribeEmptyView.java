/*
 * An empty-state view that inflates its own layout, finds its message text view, and implements
 * EmptyProxy so a data-refresh component can show or hide it, set its message and mode, and attach
 * a refresh callback. Both setText and setIcon route through setMode, and a tap on the content
 * reaches the refresh callback only while the current mode leaves the content clickable.
 */
package com.ss.android.garage.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ss.android.baseframework.ui.emptyview.SimpleEmptyView;
import com.ss.android.basicapi.ui.datarefresh.proxy.EmptyProxy;
import com.ss.android.basicapi.ui.datarefresh.proxy.OnRefreshCall;
import com.ss.android.autoprice.R;

public class GarageSubcribeEmptyView extends SimpleEmptyView implements EmptyProxy {
    private TextView textView;

    @Override
    protected int getLayoutId() {
        return R.layout.subscribe_empty_view;
    }

    @Override
    protected void initViews() {
        // textView stays null until this runs; setText checks for null, but setMode relies on this
        // having run first.
        textView = (TextView) contentView.findViewById(R.id.emptyText);
    }

    public GarageSubcribeEmptyView(@NonNull Context context) {
        super(context);
    }

    public GarageSubcribeEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GarageSubcribeEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnRefreshListener(OnRefreshCall onRefreshListener) {
        // The listener is attached whatever the mode; setMode decides whether taps reach it
        // through setClickable.
        contentView.setOnClickListener(new EmptyViewClickListener(this, onRefreshListener));
    }

    @Override
    public void setText(CharSequence message, int mode) {
        setMode(mode);
        // A null or empty message keeps whatever text was shown before, though the mode is still
        // applied.
        if (textView != null && !TextUtils.isEmpty(message)) {
            textView.setText(message);
        }
    }

    @Override
    public void setIcon(Drawable icon, int mode) {
        // Only the mode takes effect; the drawable is not used.
        setMode(mode);
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    // Mode 1 shows the message only; mode 2 also lets a tap on the view trigger a refresh.
    public void setMode(int mode) {
        // Any mode other than 1 or 2 leaves the text visibility and clickability as they were.
        if (mode == 1) {
            textView.setVisibility(VISIBLE);
            contentView.setClickable(false);
        } else if (mode == 2) {
            textView.setVisibility(VISIBLE);
            contentView.setClickable(true);
        }
    }
}
