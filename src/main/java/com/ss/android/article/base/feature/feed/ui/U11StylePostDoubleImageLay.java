/*
 * Inflates two image views into a horizontal row and measures both to the same size. Each gets
 * half of the given width after a 3dp spacing, and is either square or 95:62 when the new style is
 * on. setUseNewStyle switches the ratio and triggers a new measure, and getImageList hands both
 * views to callers with the left one first.
 */
package com.ss.android.article.base.feature.feed.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.bytedance.common.utility.UIUtils;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.feed.R;
import com.ss.android.image.AsyncImageView;

import java.util.ArrayList;

/**
 * Description: 双图帖子封面
 */
public class U11StylePostDoubleImageLay extends LinearLayout {

    private Context context;
    private NightModeAsyncImageView leftImage;
    private NightModeAsyncImageView rightImage;
    private int imageSpacing;
    private boolean useNewStyle = false;


    public U11StylePostDoubleImageLay(Context context) {
        this(context, null);
    }

    public U11StylePostDoubleImageLay(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    public U11StylePostDoubleImageLay(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews() {
        inflate(context, R.layout.u11_style_post_double_image_lay, this);
        setOrientation(LinearLayout.HORIZONTAL);
        leftImage = (NightModeAsyncImageView) findViewById(R.id.double_style_image0);
        rightImage = (NightModeAsyncImageView) findViewById(R.id.double_style_image1);
        // The spacing is subtracted once from the total width before it is halved.
        imageSpacing = (int) UIUtils.dip2Px(getContext(), 3);
    }

    public void setUseNewStyle(boolean useNewStyle) {
        this.useNewStyle = useNewStyle;
        // requestLayout makes onMeasure run again with the new ratio.
        requestLayout();
    }

    public ArrayList<AsyncImageView> getImageList() {
        ArrayList<AsyncImageView> imageList = new ArrayList<AsyncImageView>(2);
        imageList.add(leftImage);
        imageList.add(rightImage);
        return imageList;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expectSize = MeasureSpec.getSize(widthMeasureSpec);
        // Example: a width of 720 and a spacing of 6 (3dp at density 2) give (720 - 6) / 2 = 357
        // per image.
        int widthMeasureSpecNew = MeasureSpec.makeMeasureSpec((expectSize - imageSpacing) / 2, MeasureSpec.EXACTLY);
        int heightMeasureSpecNew;

        if (useNewStyle) {
            // Integer arithmetic truncates: 357 * 62 / 95 = 232.
            heightMeasureSpecNew = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpecNew) * 62 / 95, MeasureSpec.EXACTLY);
        } else {
            // The old style reuses the width spec, so each image is square.
            heightMeasureSpecNew = widthMeasureSpecNew;
        }

        leftImage.measure(widthMeasureSpecNew, heightMeasureSpecNew);
        rightImage.measure(widthMeasureSpecNew, heightMeasureSpecNew);

        setMeasuredDimension(MeasureSpec.makeMeasureSpec(expectSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(heightMeasureSpecNew, MeasureSpec.EXACTLY));

    }
}
