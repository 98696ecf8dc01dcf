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

/**
 * Binding base for the wallet page: title, balance, avatar, name, five action and info texts, and
 * three action rows.
 */
public abstract class FragmentWalletBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;

    @NonNull
    public final SvgCompatTextView balanceText;

    @NonNull
    public final SimpleDraweeView avatarView;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final View divider1;

    @NonNull
    public final View divider2;

    @NonNull
    public final View divider3;

    @NonNull
    public final View divider4;

    @NonNull
    public final View divider5;

    @NonNull
    public final SvgCompatTextView actionText1;

    @NonNull
    public final RelativeLayout actionLayout1;

    @NonNull
    public final SvgCompatTextView actionText2;

    @NonNull
    public final SvgCompatTextView actionText3;

    @NonNull
    public final SvgCompatTextView actionText4;

    @NonNull
    public final SvgCompatTextView actionText5;

    @NonNull
    public final RelativeLayout actionLayout2;

    @NonNull
    public final TextView infoText1;

    @NonNull
    public final TextView infoText2;

    @NonNull
    public final TextView infoText3;

    @NonNull
    public final TextView infoText4;

    @NonNull
    public final TextView infoText5;

    @NonNull
    public final RelativeLayout actionLayout3;

    /**
     * Colour resource id for labels, not a colour value.
     */
    @Bindable
    protected int labelColorRes;

    /**
     * Colour resource id for text, not a colour value.
     */
    @Bindable
    protected int textColorRes;

    @Bindable
    protected WalletUserInfo walletUserInfo;

    @Bindable
    protected String subtitle;

    /**
     * Handler for actions started from the wallet page.
     */
    @Bindable
    protected WalletFragment.WalletActionHandler walletHandler;

    protected FragmentWalletBinding(DataBindingComponent bindingComponent, View root, TextView titleText, SvgCompatTextView balanceText, SimpleDraweeView avatarView, TextView nameText, View divider1, View divider2, View divider3, View divider4, View divider5, SvgCompatTextView actionText1, RelativeLayout actionLayout1, SvgCompatTextView actionText2, SvgCompatTextView actionText3, SvgCompatTextView actionText4, SvgCompatTextView actionText5, RelativeLayout actionLayout2, TextView infoText1, TextView infoText2, TextView infoText3, TextView infoText4, TextView infoText5, RelativeLayout actionLayout3) {
        // Zero observable fields are registered, so updates arrive only through the setters.
        super(bindingComponent, root, 0);
        this.titleText = titleText;
        this.balanceText = balanceText;
        this.avatarView = avatarView;
        this.nameText = nameText;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.divider4 = divider4;
        this.divider5 = divider5;
        this.actionText1 = actionText1;
        this.actionLayout1 = actionLayout1;
        this.actionText2 = actionText2;
        this.actionText3 = actionText3;
        this.actionText4 = actionText4;
        this.actionText5 = actionText5;
        this.actionLayout2 = actionLayout2;
        this.infoText1 = infoText1;
        this.infoText2 = infoText2;
        this.infoText3 = infoText3;
        this.infoText4 = infoText4;
        this.infoText5 = infoText5;
        this.actionLayout3 = actionLayout3;
    }

    public abstract void setTextColorRes(int i);

    public abstract void setWalletHandler(@Nullable WalletFragment.WalletActionHandler walletActionHandler);

    public abstract void setWalletUserInfo(@Nullable WalletUserInfo walletUserInfo);

    /**
     * Nullable, so the bound text may be cleared.
     */
    public abstract void setSubtitle(@Nullable String str);

    public abstract void setLabelColorRes(int i);
}
