/*
 * Builds a cover with one large image on the left and two small images stacked on the right, plus
 * a counter laid over the lower small image. Image sizes are computed once from the device screen
 * width in initViews, not from the measure spec. onMeasure picks the old square size or the new
 * 95:62 size for the small images and derives the large image from that choice. onLayout places
 * everything from the origin using the measured sizes, so the right column begins one gap after
 * the large image.
 */
package com.ss.android.article.base.feature.feed.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.article.common.utils.TTUtils;
import com.bytedance.common.utility.UIUtils;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.feed.R;
import com.ss.android.image.AsyncImageView;

import java.util.ArrayList;

/**
 * Description: 多图帖子封面：左侧一张大图，右侧上下两张小图
 */

public class U11StylePostMultiImageLay extends FrameLayout {

    private Context context;
    private NightModeAsyncImageView firstImage;
    private NightModeAsyncImageView secondImage;
    private NightModeAsyncImageView thirdImage;
    private TextView restPicNumView;

    private int imageGap; //图片间距
    /**
     * 30dp kept free on the right: the view's width is the screen width minus this value.
     */
    private int rightPadding;

    // 默认图片宽高相同
    private int imageWidth;
    private int imageHeight;
    private int newImageWidth;
    private int newImageHeight;
    private int screenWidth;

    private boolean useNewStyle = false;

    public U11StylePostMultiImageLay(Context context) {
        this(context, null);
    }

    public U11StylePostMultiImageLay(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    public U11StylePostMultiImageLay(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews() {
        inflate(context, R.layout.u11_style_post_multi_image_lay, this);
        firstImage = (NightModeAsyncImageView) findViewById(R.id.multi_style_image0);
        secondImage = (NightModeAsyncImageView) findViewById(R.id.multi_style_image1);
        thirdImage = (NightModeAsyncImageView) findViewById(R.id.multi_style_image2);
        restPicNumView = (TextView) findViewById(R.id.rest_pic_num);

        imageGap = (int) UIUtils.dip2Px(getContext(), 3);
        screenWidth = TTUtils.getEquipmentWidth(context);
        // Old-style square size: a screen of 720 and a gap of 6 give ((720 - 6) / 2 - 6) / 2 =
        // 175.
        imageWidth = ((screenWidth - imageGap) / 2 - imageGap) / 2;
        imageHeight = imageWidth;

        int totalPadding = context.getResources().getDimensionPixelOffset(R.dimen.item_image_total_padding);
        rightPadding = (int) UIUtils.dip2Px(context, 30);
        // New style: a third of the screen after the total item padding, at a 95:62 ratio; with
        // 30px of padding, 690 / 3 = 230 wide and 230 * 62 / 95 = 150 high.
        newImageWidth = (screenWidth - totalPadding) / 3;
        newImageHeight = newImageWidth * 62 / 95;
    }

    public void setUseNewStyle(boolean useNewStyle) {
        this.useNewStyle = useNewStyle;
        requestLayout();
    }

    /**
     * Returns the three image views in the order first, second, third.
     */
    public ArrayList<AsyncImageView> getImageList() {
        ArrayList<AsyncImageView> imageList = new ArrayList<AsyncImageView>(2);
        imageList.add(firstImage);
        imageList.add(secondImage);
        imageList.add(thirdImage);
        return imageList;
    }

    /**
     * 余下图片显示
     */
    public void setRestPicNum(int restPicNum) {
        // A positive count shows the counter as "+ N", so 4 gives "+ 4"; zero or below hides it.
        if (restPicNum > 0) {
            restPicNumView.setVisibility(VISIBLE);
            restPicNumView.setText("+ " + restPicNum);
        } else {
            restPicNumView.setVisibility(GONE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The incoming specs are ignored; every size comes from the fields set in initViews.
        int secondImageWidth = imageWidth;
        int secondImageHeight = imageHeight;
        if (useNewStyle) {
            secondImageWidth = newImageWidth;
            secondImageHeight = newImageHeight;
        }

        secondImage.measure(MeasureSpec.makeMeasureSpec(secondImageWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(secondImageHeight, MeasureSpec.EXACTLY));
        thirdImage.measure(MeasureSpec.makeMeasureSpec(secondImageWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(secondImageHeight, MeasureSpec.EXACTLY));
        // The counter gets exactly the small-image size so that it can cover the lower small
        // image.
        restPicNumView.measure(MeasureSpec.makeMeasureSpec(secondImageWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(secondImageHeight, MeasureSpec.EXACTLY));
        // The large image fills what the small column, the gap and the right padding leave: 720 -
        // 175 - 6 - 60 = 479 wide (30dp at density 2), and 175 * 2 + 6 = 356 high, which matches
        // both small images plus the gap between them.
        int firstImageWidth = screenWidth - secondImageWidth - imageGap - rightPadding;
        int firstImageHeight = secondImageHeight * 2 + imageGap;
        firstImage.measure(MeasureSpec.makeMeasureSpec(firstImageWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(firstImageHeight, MeasureSpec.EXACTLY));

        setMeasuredDimension(MeasureSpec.makeMeasureSpec(screenWidth - rightPadding, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(firstImageHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        firstImage.layout(0, 0, firstImage.getMeasuredWidth(), firstImage.getMeasuredHeight());
        secondImage.layout(firstImage.getMeasuredWidth() + imageGap, 0, firstImage.getMeasuredWidth() + imageGap + secondImage.getMeasuredWidth(), secondImage.getMeasuredHeight());
        // The lower image starts one gap below the upper one and ends at the large image's bottom,
        // which gives it the same height as the upper one.
        thirdImage.layout(firstImage.getMeasuredWidth() + imageGap,
                secondImage.getMeasuredHeight() + imageGap,
                firstImage.getMeasuredWidth() + imageGap + secondImage.getMeasuredWidth(),
                firstImage.getMeasuredHeight());
        // Takes exactly the bounds of the lower small image.
        restPicNumView.layout(firstImage.getMeasuredWidth() + imageGap,
                secondImage.getMeasuredHeight() + imageGap,
                firstImage.getMeasuredWidth() + imageGap + secondImage.getMeasuredWidth(),
                firstImage.getMeasuredHeight());
    }
}
