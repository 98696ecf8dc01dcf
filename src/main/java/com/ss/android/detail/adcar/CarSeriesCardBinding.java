/*
 * Declares the views of the car series card as final fields set once in the constructor, plus a
 * bindable seriesInfo. A data binding subclass implements setSeriesInfo to fill the views from
 * that info.
 */
package com.ss.android.detail.adcar;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.article.base.feature.detail.model.AdSingleCarSeriesInfo;

/**
 * Binding of the car series card: its image, title, price, price button and four entrance texts,
 * bound to one series info.
 */
public abstract class CarSeriesCardBinding extends ViewDataBinding {
    @NonNull
    public final SimpleDraweeView seriesImageView;
    @NonNull
    public final TextView priceButton;
    @NonNull
    public final TextView entranceText1;
    @NonNull
    public final TextView entranceText2;
    @NonNull
    public final TextView entranceText3;
    @NonNull
    public final TextView entranceText4;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView seriesTitleText;
    @NonNull
    public final RelativeLayout cardLayout;
    @NonNull
    public final TextView subTitleText;

    @Bindable
    protected AdSingleCarSeriesInfo seriesInfo;

    /**
     * The parameter order differs from the field order, and many parameters share the TextView
     * type. A caller that swaps two of them still compiles but binds the wrong views.
     * entranceLayout and priceLayout are accepted but not kept in fields.
     */
    protected CarSeriesCardBinding(DataBindingComponent bindingComponent, View root,
                                   SimpleDraweeView seriesImageView, LinearLayout entranceLayout, LinearLayout priceLayout,
                                   RelativeLayout cardLayout, TextView priceButton, TextView entranceText1,
                                   TextView entranceText2, TextView entranceText3, TextView entranceText4,
                                   TextView subTitleText, TextView priceText, TextView seriesTitleText) {
        // The 0 passed as the local field count means this binding tracks no observable fields of
        // its own.
        super(bindingComponent, root, 0);
        this.seriesImageView = seriesImageView;
        this.priceButton = priceButton;
        this.entranceText1 = entranceText1;
        this.entranceText2 = entranceText2;
        this.entranceText3 = entranceText3;
        this.entranceText4 = entranceText4;
        this.priceText = priceText;
        this.seriesTitleText = seriesTitleText;
        this.cardLayout = cardLayout;
        this.subTitleText = subTitleText;
    }

    /**
     * Accepts null, so implementations must handle a card without series info.
     */
    public abstract void setSeriesInfo(@Nullable AdSingleCarSeriesInfo info);
}
