/*
 * Empty-state view with two modes: 1 shows the question prompt with a publish button, and 2 shows
 * a retry panel with a message. bindViews looks up both panels in contentView, after which the
 * listener setters wrap callbacks in ClickDelegate and RetryClickListener. setMessage and setMode
 * switch panels, and entering mode 1 also fires the exposure listener.
 */
package com.ss.android.wenda.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.article.base.feature.feed.ui.CommonEmptyView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.datarefresh.api.RefreshListener;
import com.ss.android.basicapi.ui.exposure.UiUtils;

/**
 * 车系新问问题：1 ：无内容 2 ：网络错误
 */

public class CarSeriesNewWenEmptyView extends CommonEmptyView {

    //当前显示模式
    public int mode = 1;

    private LinearLayout questionLayout;// 无内容
    private TextView publishButton;     // 发布问题

    private LinearLayout retryLayout;   // 网络错误
    private TextView messageView;

    private ReportShowListener reportShowListener;


    public CarSeriesNewWenEmptyView(@NonNull Context context) {
        super(context);
    }

    public CarSeriesNewWenEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CarSeriesNewWenEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The setters below check these fields for null, so a listener set before this lookup runs is
     * silently dropped.
     */
    @Override
    protected final void bindViews() {
        questionLayout = (LinearLayout) contentView.findViewById(R.id.question_layout);
        publishButton = (TextView) contentView.findViewById(R.id.publish_button);
        retryLayout = (LinearLayout) contentView.findViewById(R.id.retry_layout);
        messageView = (TextView) contentView.findViewById(R.id.message_text);
    }

    @Override
    public void setOnRefreshListener(RefreshListener refreshListener) {
        // Each call installs a new click listener on the whole retry panel, replacing the previous
        // one.
        if (retryLayout != null) {
            retryLayout.setOnClickListener(new RetryClickListener(this, refreshListener));
        }
    }

    /**
     * 设置消息
     *
     * @param message 消息体
     * @param mode    1：显示无内容视图 2：显示重试视图
     */
    @Override
    public final void setMessage(CharSequence message, int mode) {
        // The mode switches before the text check, so a mode 2 call with an empty message still
        // shows the retry panel with its earlier text.
        setMode(mode);
        if (mode == 2 && messageView != null && !TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.car_series_new_wen_empty_view;
    }

    @Override
    public void setMode(int mode) {
        // Values other than 1 and 2 are stored in mode but leave both panels as they are.
        this.mode = mode;
        // Every call with mode 1 reports exposure again, even when that mode is already showing;
        // the listener must be set beforehand to catch it.
        if (mode == 1) {
            // 无内容
            UiUtils.setVisibilityIfChanged(retryLayout, View.GONE);
            UiUtils.setVisibilityIfChanged(questionLayout, View.VISIBLE);
            if (reportShowListener != null) reportShowListener.onReportShow();
        } else if (mode == 2) {
            // 重试
            UiUtils.setVisibilityIfChanged(questionLayout, View.GONE);
            UiUtils.setVisibilityIfChanged(retryLayout, View.VISIBLE);
        }
    }


    /**
     * 点击发布问题
     */
    public void setOnPublishBtnClickListener(View.OnClickListener listener) {
        if (publishButton != null) {
            publishButton.setOnClickListener(new ClickDelegate(this, listener));
        }
    }

    /**
     * 设置发布按钮文字
     *
     */
    public void setPublishText(String text) {
        if (publishButton != null) {
            publishButton.setText(text);
        }
    }

    /**
     * 曝光上报
     */
    public void setReportShowEventListener(ReportShowListener listener) {
        this.reportShowListener = listener;
    }

    public interface ReportShowListener {
        void onReportShow();
    }
}
