/*
 * Empty-state view built on BaseEmptyView: this subclass supplies the layout resource and looks up
 * a title TextView in it. setText writes to that title only when the view has been bound and the
 * text is non-null.
 */
package com.ss.android.garage.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.baseframework.ui.emptyview.BaseEmptyView;

public class CarEmptyView extends BaseEmptyView {
    private TextView titleView;

    public CarEmptyView(@NonNull Context context) {
        super(context);
    }

    public CarEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CarEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected final void bindViews() {
        // contentView comes from BaseEmptyView; until this binding runs, titleView stays null.
        titleView = (TextView) contentView.findViewById(R.id.bo);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.vh;
    }

    public void setText(String text) {
        // Null text and calls made before bindViews are ignored, so the current title is kept.
        if (titleView != null && text != null) {
            titleView.setText(text);
        }
    }
}
