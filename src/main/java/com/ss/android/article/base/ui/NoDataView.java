/*
 * Empty-state view with an image, a title, a subtitle and a button, set up through option objects
 * from NoDataViewFactory. Each setter leaves the view unchanged when given null, except
 * setButtonOption, which hides the button. The image starts as a square sized from the screen's
 * short side. The image option can resize it and move it down; the button option can move the
 * button down the same way.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;

/**
 * 根据传入的参数展示一个样式的空页面
 */
public final class NoDataView extends LinearLayout
{
    private View rootView;
    private ImageView imageView;
    private TextView titleView;
    private TextView subtitleView;
    private TextView buttonView;

    //用来记录设置图的type
    private NoDataViewFactory.ImgType imgType;
    /**
     * Drawable for the current image type; it starts at 0 and keeps its last value when a type is
     * not listed in the switch.
     */
    private int imgResId;

    public NoDataView(Context context)
    {
        super(context);
        this.rootView = LayoutInflater.from(context).inflate(R.layout.ty, this);
        this.imageView = (ImageView)this.rootView.findViewById(R.id.ayi);
        this.titleView = (TextView)this.rootView.findViewById(R.id.ayj);
        this.subtitleView = (TextView)this.rootView.findViewById(R.id.ayk);
        this.buttonView = (TextView)this.rootView.findViewById(R.id.ayl);
        // Square at 40% of the short side: a 1080 px short side gives a 432 × 432 image.
        // setImgOption may override this.
        ViewUtils.updateLayout(this.imageView, (int)((double)LayoutUtils.getShortSide() * 0.4D), (int)((double)LayoutUtils.getShortSide() * 0.4D));
    }

    /**
     * Theme hook called by the screens on theme changes and on stop; the view keeps no
     * theme-dependent state, so there is nothing to redo.
     */
    public static void refreshTheme()
    {
    }

    public final void setTextOption(NoDataViewFactory.TextOption textOption)
    {
        if (textOption != null)
        {
            // Each line shows only when it has text, so an empty title or subtitle collapses
            // instead of leaving a blank gap.
            if (!TextUtils.isEmpty(textOption.text))
            {
                this.titleView.setText(textOption.text);
                this.titleView.setVisibility(VISIBLE);
            }
            else
            {
                this.titleView.setVisibility(GONE);
            }

            if (!TextUtils.isEmpty(textOption.subText))
            {
                this.subtitleView.setText(textOption.subText);
                this.subtitleView.setVisibility(VISIBLE);
            }
            else
            {
                this.subtitleView.setVisibility(GONE);
            }
        }
    }

    public final void setImgOption(NoDataViewFactory.ImgOption imgOption)
    {
        if (imgOption != null)
        {
            this.imgType = imgOption.imgType;
            // imgType must not be null, since switching on a null enum throws
            // NullPointerException.
            switch (imgOption.imgType)
            {
                case NOT_NETWORK:
                    this.imgResId = R.drawable.aae;
                    break;
                case NOT_ARTICLE:
                    this.imgResId = R.drawable.a55;
                    break;
                case DELETE_ARTICLE:
                    this.imgResId = R.drawable.z_;
                    break;
                case NOT_FAVORITE:
                    this.imgResId = R.drawable.a58;
                    break;
                case NOT_BLACKLIST:
                    this.imgResId = R.drawable.a56;
                    break;
                case NOT_LOCATION:
                    this.imgResId = R.drawable.a59;
                    break;
                case NOT_FOUND:
                    this.imgResId = R.drawable.aez;
                    break;
                default:
                    break;
            }

            this.imageView.setImageResource(this.imgResId);
            // The cast requires the image's parent to give it LinearLayout params.
            LayoutParams layoutParams = (LayoutParams)this.imageView.getLayoutParams();
            // imageRes is used as a top margin in pixels. A negative value keeps the current
            // margins, while any other value also sets the left, right and bottom margins to 0.
            if (imgOption.imageRes >= 0)
            {
                layoutParams.setMargins(0, imgOption.imageRes, 0, 0);
            }

            // Both sizes must be positive; otherwise the current size stays.
            if ((imgOption.imageWidth > 0) && (imgOption.imageHeight > 0))
            {
                layoutParams.height = imgOption.imageWidth;
                layoutParams.width = imgOption.imageHeight;
            }
            // Setting the params again is what makes the margin and size changes take effect.
            this.imageView.setLayoutParams(layoutParams);
        }
    }

    public final void setButtonOption(NoDataViewFactory.ButtonOption buttonOption)
    {
        // A null option hides the button; an option without buttonInfo leaves the button as it
        // was.
        if (buttonOption == null)
        {
            this.buttonView.setVisibility(GONE);
        }
        else
        {
            NoDataViewFactory.ButtonInfo buttonInfo = buttonOption.buttonInfo;
            if (buttonInfo != null)
            {
                this.setOnClickListener(buttonInfo.clickListener);
                this.buttonView.setText(buttonInfo.text);
                this.buttonView.setVisibility(VISIBLE);
                // buttonType is used as the button's top margin in pixels; a negative value keeps
                // the current margin.
                if (buttonOption.buttonType >= 0)
                {
                    LayoutParams layoutParams = (LayoutParams)this.buttonView.getLayoutParams();
                    layoutParams.topMargin = buttonOption.buttonType;
                    this.buttonView.setLayoutParams(layoutParams);
                }
            }
        }
    }

    public final void hide()
    {
        setVisibility(View.GONE);
    }

    public final void clearImageBackground()
    {
        // Resource 0 removes the image view's background but leaves the image itself.
        this.imageView.setBackgroundResource(0);
    }
}
