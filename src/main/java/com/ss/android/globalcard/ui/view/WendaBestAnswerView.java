/*
 * Inflates the best-answer layout into this FrameLayout and keeps a reference to its content
 * TextView. Both shorter constructors chain to the three-argument one, so inflation runs once
 * however the view is created.
 */
package com.ss.android.globalcard.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ss.android.globalcard.R;

/**
 * @介绍 问答 最佳答案显示视图
 */
public class WendaBestAnswerView extends FrameLayout {

    private TextView contentView;

    public WendaBestAnswerView(@NonNull Context context) {
        this(context, null);
    }

    public WendaBestAnswerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WendaBestAnswerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }

    private void initViews(Context context) {
        // With attachToRoot true, inflate returns this view, so the lookup searches the inflated
        // children beneath it.
        View contentRoot = LayoutInflater.from(context).inflate(R.layout.global_card_view_best_answer, this, true);
        contentView = (TextView) contentRoot.findViewById(R.id.tv_content_best_answer);
    }
}
