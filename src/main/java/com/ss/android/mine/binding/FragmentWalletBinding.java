/*
 * Declares the base binding for the wallet page layout. It holds final references to the page's
 * views, assigned once by the constructor: the withdraw and remaining-balance texts, the order,
 * coupon, goods ticket and dealer entries with their dividers, and a banner. It also holds
 * bindable variables for two color resources, the user info, a subtitle and an action handler.
 * Callers set these variables only through the five abstract setters, and subclasses read them
 * when rebinding.
 */
package com.ss.android.mine.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.mine.WalletFragment;
import com.ss.android.model.WalletUserInfo;
import com.ss.android.view.SvgCompatTextView;

public abstract class FragmentWalletBinding extends ViewDataBinding {
    @NonNull
    public final TextView withdrawAmountText;

    @NonNull
    public final SvgCompatTextView withdrawButton;

    @NonNull
    public final SimpleDraweeView bannerImage;

    @NonNull
    public final TextView withdrawInfoText;

    @NonNull
    public final View couponDivider;

    @NonNull
    public final View goodsTicketDivider;

    @NonNull
    public final View orderDivider;

    @NonNull
    public final View orderListDivider;

    @NonNull
    public final View orderCouponDivider;

    @NonNull
    public final SvgCompatTextView orderCouponText;

    @NonNull
    public final RelativeLayout walletRoot;

    @NonNull
    public final SvgCompatTextView dealerText;

    @NonNull
    public final SvgCompatTextView goodsTicketText;

    @NonNull
    public final SvgCompatTextView orderListText;

    @NonNull
    public final SvgCompatTextView couponText;

    @NonNull
    public final RelativeLayout contentView;

    @NonNull
    public final TextView orderTitleText;

    @NonNull
    public final TextView orderDetailText;

    @NonNull
    public final TextView withdrawTitleText;

    @NonNull
    public final TextView remainTitleText;

    @NonNull
    public final TextView remainAmountText;

    @NonNull
    public final RelativeLayout bannerContainer;

    /**
     * Set by setLabelColorRes; it holds 0 until that setter is called.
     */
    @Bindable
    protected int mLabelColorRes;

    /**
     * Set by setTextColorRes; it holds 0 until that setter is called.
     */
    @Bindable
    protected int mTextColorRes;

    /**
     * Set by setWalletUserInfo, whose parameter may be null.
     */
    @Bindable
    protected WalletUserInfo mWalletUserInfo;

    @Bindable
    protected String mSubtitle;

    /**
     * Set by setWalletHandler, whose parameter may be null.
     */
    @Bindable
    protected WalletFragment.WalletActionHandler mWalletHandler;

    /**
     * Views arrive in this parameter order, and a subclass must pass them in the same order. Many
     * parameters share a type, such as the five dividers, so a swap compiles and silently binds
     * the wrong view.
     */
    protected FragmentWalletBinding(DataBindingComponent bindingComponent, View root, TextView withdrawAmountText, SvgCompatTextView withdrawButton, SimpleDraweeView bannerImage, TextView withdrawInfoText, View couponDivider, View goodsTicketDivider, View orderDivider, View orderListDivider, View orderCouponDivider, SvgCompatTextView orderCouponText, RelativeLayout walletRoot, SvgCompatTextView dealerText, SvgCompatTextView goodsTicketText, SvgCompatTextView orderListText, SvgCompatTextView couponText, RelativeLayout contentView, TextView orderTitleText, TextView orderDetailText, TextView withdrawTitleText, TextView remainTitleText, TextView remainAmountText, RelativeLayout bannerContainer) {
        // 0 observable fields, so the binding has no field changes to watch.
        super(bindingComponent, root, 0);
        this.withdrawAmountText = withdrawAmountText;
        this.withdrawButton = withdrawButton;
        this.bannerImage = bannerImage;
        this.withdrawInfoText = withdrawInfoText;
        this.couponDivider = couponDivider;
        this.goodsTicketDivider = goodsTicketDivider;
        this.orderDivider = orderDivider;
        this.orderListDivider = orderListDivider;
        this.orderCouponDivider = orderCouponDivider;
        this.orderCouponText = orderCouponText;
        this.walletRoot = walletRoot;
        this.dealerText = dealerText;
        this.goodsTicketText = goodsTicketText;
        this.orderListText = orderListText;
        this.couponText = couponText;
        this.contentView = contentView;
        this.orderTitleText = orderTitleText;
        this.orderDetailText = orderDetailText;
        this.withdrawTitleText = withdrawTitleText;
        this.remainTitleText = remainTitleText;
        this.remainAmountText = remainAmountText;
        this.bannerContainer = bannerContainer;
    }

    public abstract void setTextColorRes(int i);

    public abstract void setWalletHandler(@Nullable WalletFragment.WalletActionHandler walletActionHandler);

    public abstract void setWalletUserInfo(@Nullable WalletUserInfo walletUserInfo);

    public abstract void setSubtitle(@Nullable String str);

    public abstract void setLabelColorRes(int i);
}
