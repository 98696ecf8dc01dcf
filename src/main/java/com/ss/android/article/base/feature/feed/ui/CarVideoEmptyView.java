/*
 * Switches a feed placeholder between an empty panel and an error panel, looked up in bindViews
 * from the contentView supplied by the CommonEmptyView base. setMode chooses the visible panel
 * from an integer code. setMessage applies that code and, for code 2, also replaces the tip text.
 * Refresh taps are attached to the error panel and publish taps to the publish button.
 */
package com.ss.android.article.base.feature.feed.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.ss.android.basicapi.ui.datarefresh.api.RefreshListener;
import com.ss.android.feed.R;

public class CarVideoEmptyView extends CommonEmptyView {
    private LinearLayout emptyLayout;
    private TextView publishButton;
    private LinearLayout errorLayout;
    private TextView tipText;

    public CarVideoEmptyView(@NonNull Context context) {
        super(context);
    }

    public CarVideoEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CarVideoEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.car_video_empty_view;
    }

    @Override
    protected void bindViews() {
        // findViewById returns null when an id is missing from the layout, so any of these fields
        // can stay null; that is why every setter below checks for null before use.
        emptyLayout = (LinearLayout) contentView.findViewById(R.id.ll_empty_layout);
        publishButton = (TextView) contentView.findViewById(R.id.tv_publish_btn);
        errorLayout = (LinearLayout) contentView.findViewById(R.id.ll_error_layout);
        tipText = (TextView) contentView.findViewById(R.id.text_tip);
    }

    @Override
    public void setOnRefreshListener(RefreshListener call) {
        // Before bindViews has run, errorLayout is null and the listener is dropped without
        // notice, so call this only after binding.
        if (errorLayout != null) {
            errorLayout.setOnClickListener(new RefreshClickListener(this, call));
        }
    }

    @Override
    public void setMessage(CharSequence text, int mode) {
        setMode(mode);
        // Only code 2 touches the tip text. A null or empty text keeps the previous tip but still
        // switches panels.
        if (mode == 2) {
            if (tipText != null && !TextUtils.isEmpty(text)) {
                tipText.setText(text);
            }
        }
    }

    @Override
    public void setMode(int mode) {
        // Codes other than 1 and 2 leave both panels exactly as they were.
        if (mode == 1) {
            UIUtils.setViewVisibility(errorLayout, View.GONE);
            UIUtils.setViewVisibility(emptyLayout, View.VISIBLE);
        } else if (mode == 2) {
            UIUtils.setViewVisibility(emptyLayout, View.GONE);
            UIUtils.setViewVisibility(errorLayout, View.VISIBLE);
        }
    }

    public void setOnPublishBtnClickListener(View.OnClickListener listener) {
        if (publishButton != null) {
            publishButton.setOnClickListener(new PublishClickListener(this, listener));
        }
    }

    public void setPublishText(String text) {
        if (publishButton != null) {
            publishButton.setText(text);
        }
    }
}
