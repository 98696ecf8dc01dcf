/*
 * FrameLayout that inflates a cover image and a mask text from a layout into itself and exposes
 * both as public fields for callers to fill. Every constructor chains to the three-argument one,
 * which builds the children.
 */
package com.ss.android.globalcard.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.globalcard.R;

public class PostLongImageLayout extends FrameLayout {

    public SimpleDraweeView coverImage;
    public TextView maskText;
    private Context context;

    public PostLongImageLayout(@NonNull Context context) {
        this(context, null);
    }

    public PostLongImageLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PostLongImageLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }



    private void initView(Context context) {
        this.context = context;
        // The inflated views are attached to this frame, so the lookups below search this view's
        // own children.
        LayoutInflater.from(context)
                .inflate(R.layout.global_card_item_post_pic_grid_layout, this, true);
        coverImage = findViewById(R.id.sdv_cover);
        maskText = findViewById(R.id.tv_mask);

    }


}
