/*
 * Full-width header for a dealer car model page that sizes an image and a gallery container to a
 * 375:220 width-to-height ratio of the screen width. bind then loads the image and shows either a
 * picture count or a no-picture overlay. getActHeight exposes the computed height so callers can
 * lay out around the header.
 */
package com.ss.android.auto.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.image.FrescoUtils;

public class DealerCarModelHeaderView extends FrameLayout {

    private SimpleDraweeView headerImage;
    private TextView titleView;
    private TextView countView;
    private View shadowView;
    private int screenWidth;
    private int headerHeight;
    private ViewGroup galleryContainer;

    int  picCount;

    public DealerCarModelHeaderView(@NonNull Context context,
                                    @Nullable AttributeSet attrs) {
        super(context, attrs);
        screenWidth = UiUtils.getScreenWidth(context);
        // The height keeps the 220/375 ratio. A 1080 px wide screen gives 1080 / 375 * 220 =
        // 633.6, which is truncated to 633 px.
        headerHeight = (int) ((screenWidth / 375f) * 220);
        LayoutInflater.from(context).inflate(R.layout.n1, this);
        headerImage = findViewById(R.id.afw);
        titleView = findViewById(R.id.hx);
        countView = findViewById(R.id.afy);
        galleryContainer = findViewById(R.id.k4);
        shadowView = findViewById(R.id.afx);

        galleryContainer.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, headerHeight));

        // The params are edited in place during construction, before the first layout. When the
        // inflated image has none, it keeps its XML size.
        ViewGroup.LayoutParams params = headerImage.getLayoutParams();

        if (params != null){
            params.width = screenWidth;
            params.height = headerHeight;
        }
    }

    public void setCusOnClickListener(OnClickListener onClickListener) {
        setOnClickListener(new CusClickListener(this, onClickListener));
    }

    public int getActHeight(){
        return headerHeight;
    }

    /**
     * Loads the image at exactly the header size and stores picCount. A positive count turns the
     * shadow into a 42 dp strip with a drawable background and shows "N张图" with an icon on the
     * right. A count of zero or less stretches the shadow over the whole view in semi-transparent
     * black and shows 暂无图片 instead.
     */
    public final void bind(String imageUrl, String title, int picCount) {
        FrescoUtils.loadImage(headerImage, imageUrl, screenWidth, headerHeight);
        titleView.setText(title);
        this.picCount = picCount;
        ViewGroup.LayoutParams layoutParams = shadowView.getLayoutParams();
        if (picCount > 0) {
            shadowView.setBackgroundResource(R.drawable.dc);
            if(layoutParams != null){
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = LayoutUtils.dpToPx(42.0F);
                shadowView.setLayoutParams(layoutParams);
            }
            countView.setVisibility(VISIBLE);
            countView.setText(picCount + "张图");
            countView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ad6, 0);
        } else {
            if(layoutParams != null){
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                shadowView.setLayoutParams(layoutParams);
            }
            shadowView.setBackgroundColor(Color.parseColor("#88000000"));
            countView.setVisibility(VISIBLE);
            countView.setText("暂无图片");
        }
    }

}
