/*
 * Binds the wallet screen's views to five variables through a dirty-bit mask. The constructor maps
 * 22 layout slots into the superclass fields, makes seven position-numbered click listeners and
 * requests a full bind. Setters store a value, set its bit and request a rebind; invalidateAll
 * replaces the mask with the full-bind bit. executeBindings takes and clears the mask under the
 * lock, then writes texts and entry states from WalletUserInfo, reloads the banner, and attaches
 * listeners only on a full bind. Each listener reports its position to onPositionClick, which
 * calls the matching WalletActionHandler method with the current user info.
 */
package com.ss.android.mine.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.adapters.BindingAdapters;
import com.ss.android.autoprice.R;
import com.ss.android.image.FrescoUtils;
import com.ss.android.mine.MineBR;
import com.ss.android.mine.WalletFragment;
import com.ss.android.mine.click.PositionClickListener;
import com.ss.android.model.WalletUserInfo;
import com.ss.android.view.SvgCompatTextView;

public final class WalletInfoBinding extends FragmentWalletBinding implements PositionClickListener.PositionClickCallback {
  /**
   * No included layouts, so mapBindings has nothing to bind inside nested layouts.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The view at binding slot 21 has only an id, and no binding expression sets it. It reaches
    // the superclass as contentView, the RelativeLayout that holds the rows and the banner.
    sViewsWithIds.put(R.id.a9d, 21);
  }

  /**
   * Bits: 1 labelColorRes, 2 subtitle, 4 textColorRes, 8 walletHandler, 16 walletUserInfo, 32 full
   * bind. It starts at -1, every bit set, until the constructor's invalidateAll sets it to 32.
   */
  private long mDirtyFlags = -1L;

  /**
   * Final listeners made once in the constructor; each one reports a fixed position from 1 to 7 to
   * onPositionClick.
   */
  @Nullable
  private final View.OnClickListener mClickListener2;

  @Nullable
  private final View.OnClickListener mClickListener1;

  @Nullable
  private final View.OnClickListener mClickListener7;

  @Nullable
  private final View.OnClickListener mClickListener6;

  @Nullable
  private final View.OnClickListener mClickListener5;

  @Nullable
  private final View.OnClickListener mClickListener4;

  @Nullable
  private final View.OnClickListener mClickListener3;

  /**
   * Maps 22 slots, indexes 0 to 21, from the root view before the private constructor hands them
   * out.
   */
  public WalletInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 22, sIncludedLayouts, sViewsWithIds));
  }

  /**
   * Slot indexes follow the superclass constructor's parameter order, e.g. slot 0 is walletRoot
   * and slot 21 is the container listed in sViewsWithIds.
   */
  private WalletInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (TextView) bindings[9], (SvgCompatTextView) bindings[10],
        (SimpleDraweeView) bindings[7], (TextView) bindings[6], (View) bindings[15],
        (View) bindings[17], (View) bindings[11], (View) bindings[19], (View) bindings[13],
        (SvgCompatTextView) bindings[12], (RelativeLayout) bindings[0],
        (SvgCompatTextView) bindings[20], (SvgCompatTextView) bindings[16],
        (SvgCompatTextView) bindings[18], (SvgCompatTextView) bindings[14],
        (RelativeLayout) bindings[21], (TextView) bindings[1], (TextView) bindings[2],
        (TextView) bindings[5], (TextView) bindings[3], (TextView) bindings[4],
        (RelativeLayout) bindings[8]);
    // Clears the tag on each bound view once it has been mapped; slot 21 is not in this list.
    this.orderTitleText.setTag(null);
    this.orderDetailText.setTag(null);
    this.bannerImage.setTag(null);
    this.withdrawButton.setTag(null);
    this.couponDivider.setTag(null);
    this.goodsTicketDivider.setTag(null);
    this.orderDivider.setTag(null);
    this.orderListDivider.setTag(null);
    this.orderCouponDivider.setTag(null);
    this.orderCouponText.setTag(null);
    this.walletRoot.setTag(null);
    this.dealerText.setTag(null);
    this.goodsTicketText.setTag(null);
    this.orderListText.setTag(null);
    this.couponText.setTag(null);
    this.remainTitleText.setTag(null);
    this.remainAmountText.setTag(null);
    this.withdrawInfoText.setTag(null);
    this.withdrawTitleText.setTag(null);
    this.withdrawAmountText.setTag(null);
    this.bannerContainer.setTag(null);
    // Associates the root view with this binding object so it can be looked up from the view
    // later.
    setRootTag(root);
    // Positions match onPositionClick: 1 withdraw, 2 banner, 3 order coupon, 4 coupon, 5 goods
    // ticket, 6 order list, 7 dealer.
    this.mClickListener2 = new PositionClickListener(this, 2);
    this.mClickListener1 = new PositionClickListener(this, 1);
    this.mClickListener7 = new PositionClickListener(this, 7);
    this.mClickListener6 = new PositionClickListener(this, 6);
    this.mClickListener5 = new PositionClickListener(this, 5);
    this.mClickListener4 = new PositionClickListener(this, 4);
    this.mClickListener3 = new PositionClickListener(this, 3);
    // Comes last so the listeners exist before the first full bind attaches them.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 32L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0) return true;
    }
    return false;
  }

  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no field change is bound.
    return false;
  }

  /**
   * Returns false for ids this layout does not use. A value of the wrong type throws
   * ClassCastException, and a null for either color id fails when the Integer is unboxed.
   */
  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable) {
    switch (variableId) {
      case MineBR.labelColorRes:
        setLabelColorRes((Integer) variable);
        return true;
      case MineBR.subtitle:
        setSubtitle((String) variable);
        return true;
      case MineBR.textColorRes:
        setTextColorRes((Integer) variable);
        return true;
      case MineBR.walletHandler:
        setWalletHandler((WalletFragment.WalletActionHandler) variable);
        return true;
      case MineBR.walletUserInfo:
        setWalletUserInfo((WalletUserInfo) variable);
        return true;
      default:
        return false;
    }
  }

  /**
   * Every setter follows the same order: store the superclass field, set its bit under the lock,
   * notify observers, then request a rebind.
   */
  @Override
  public final void setLabelColorRes(int labelColorRes) {
    this.mLabelColorRes = labelColorRes;
    synchronized (this) {
      this.mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(MineBR.labelColorRes);
    super.requestRebind();
  }

  @Override
  public final void setSubtitle(@Nullable String subtitle) {
    this.mSubtitle = subtitle;
    synchronized (this) {
      this.mDirtyFlags |= 2L;
    }
    notifyPropertyChanged(MineBR.subtitle);
    super.requestRebind();
  }

  @Override
  public final void setTextColorRes(int textColorRes) {
    this.mTextColorRes = textColorRes;
    synchronized (this) {
      this.mDirtyFlags |= 4L;
    }
    notifyPropertyChanged(MineBR.textColorRes);
    super.requestRebind();
  }

  /**
   * Bit 8 is not in any mask that executeBindings tests (48, 39 or 32), so a new handler redraws
   * nothing; it is read when a click arrives.
   */
  @Override
  public final void setWalletHandler(@Nullable WalletFragment.WalletActionHandler WalletHandler) {
    this.mWalletHandler = WalletHandler;
    synchronized (this) {
      this.mDirtyFlags |= 8L;
    }
    notifyPropertyChanged(MineBR.walletHandler);
    super.requestRebind();
  }

  @Override
  public final void setWalletUserInfo(@Nullable WalletUserInfo WalletUserInfo) {
    this.mWalletUserInfo = WalletUserInfo;
    synchronized (this) {
      this.mDirtyFlags |= 16L;
    }
    notifyPropertyChanged(MineBR.walletUserInfo);
    super.requestRebind();
  }

  @Override
  protected final void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0;
    }
    int labelColorRes = this.mLabelColorRes;
    String subtitle = this.mSubtitle;
    int textColorRes = this.mTextColorRes;
    com.ss.android.model.WalletUserInfo walletUserInfo = this.mWalletUserInfo;
    String couponTitle = null;
    String couponOpenUrl = null;
    String orderStr = null;
    String dealerOpenUrl = null;
    String remainTitle = null;
    String itemOpenUrl = null;
    String itemTitle = null;
    String itemOpenUrlCopy = null;
    String orderTitleJavaLangString = null;
    String couponOpenUrlCopy = null;
    String moreOrderTitle = null;
    String dealerTitle = null;
    String btnTitle = null;
    String bottomTitle = null;
    String moneyNum = null;
    String orderTitle = null;
    // 48 = 16 | 32: runs when the user info changes or on a full bind. A null info leaves every
    // string null, which clears the texts.
    if ((dirtyFlags & 48L) != 0) {
      if (walletUserInfo != null) {
        // These locals hold fields unlike their names: itemOpenUrl takes coupon_open_url,
        // couponOpenUrl order_coupon_open_url, itemOpenUrlCopy goods_ticket_open_url,
        // couponOpenUrlCopy withdraw_amount and orderTitle order_coupon_title.
        couponTitle = walletUserInfo.coupon_title;
        orderTitle = walletUserInfo.order_coupon_title;
        remainTitle = walletUserInfo.remain_title;
        couponOpenUrl = walletUserInfo.order_coupon_open_url;
        itemTitle = walletUserInfo.goods_ticket_title;
        itemOpenUrl = walletUserInfo.coupon_open_url;
        orderTitleJavaLangString = walletUserInfo.order_title;
        dealerOpenUrl = walletUserInfo.dealer_open_url;
        moreOrderTitle = walletUserInfo.order_list_title;
        moneyNum = walletUserInfo.remain_amount;
        itemOpenUrlCopy = walletUserInfo.goods_ticket_open_url;
        dealerTitle = walletUserInfo.dealer_title;
        couponOpenUrlCopy = walletUserInfo.withdraw_amount;
        btnTitle = walletUserInfo.withdraw_title;
        bottomTitle = walletUserInfo.withdraw_info;
        orderStr = walletUserInfo.order_detail;
      }
    }
    if ((dirtyFlags & 48L) != 0) {
      TextViewBindingAdapter.setText(this.orderTitleText, orderTitleJavaLangString);
      TextViewBindingAdapter.setText(this.orderDetailText, orderStr);
      // Each entry row and its divider get the same title and URL pair, e.g. couponText and
      // couponDivider both take coupon_title with coupon_open_url.
      BindingAdapters.bindEntry(this.couponDivider, couponTitle, itemOpenUrl);
      BindingAdapters.bindEntry(this.goodsTicketDivider, itemTitle, itemOpenUrlCopy);
      // The order divider takes only order_title, and the order-list row and divider only
      // order_list_title, with no URL.
      BindingAdapters.bindTitle(this.orderDivider, orderTitleJavaLangString);
      BindingAdapters.bindTitle(this.orderListDivider, moreOrderTitle);
      BindingAdapters.bindEntry(this.orderCouponDivider, orderTitle, couponOpenUrl);
      TextViewBindingAdapter.setText(this.orderCouponText, orderTitle);
      BindingAdapters.bindEntry(this.orderCouponText, orderTitle, couponOpenUrl);
      TextViewBindingAdapter.setText(this.dealerText, dealerTitle);
      BindingAdapters.bindEntry(this.dealerText, dealerTitle, dealerOpenUrl);
      TextViewBindingAdapter.setText(this.goodsTicketText, itemTitle);
      BindingAdapters.bindEntry(this.goodsTicketText, itemTitle, itemOpenUrlCopy);
      BindingAdapters.bindTitle(this.orderListText, moreOrderTitle);
      TextViewBindingAdapter.setText(this.orderListText, moreOrderTitle);
      TextViewBindingAdapter.setText(this.couponText, couponTitle);
      BindingAdapters.bindEntry(this.couponText, couponTitle, itemOpenUrl);
      TextViewBindingAdapter.setText(this.remainTitleText, remainTitle);
      TextViewBindingAdapter.setText(this.remainAmountText, moneyNum);
      TextViewBindingAdapter.setText(this.withdrawInfoText, bottomTitle);
      TextViewBindingAdapter.setText(this.withdrawTitleText, btnTitle);
      // The withdraw amount reaches its view through couponOpenUrlCopy.
      TextViewBindingAdapter.setText(this.withdrawAmountText, couponOpenUrlCopy);
    }
    // 39 = 32 | 4 | 2 | 1. For example, setSubtitle alone sets bit 2: 2 & 39 is nonzero, so the
    // banner reloads, but 2 & 48 is zero, so the texts stay as they are.
    if ((dirtyFlags & 39L) != 0) {
      FrescoUtils.loadImage(this.bannerImage, subtitle, textColorRes, labelColorRes);
    }
    // The listeners never change, so they are attached only on a full bind.
    if ((dirtyFlags & 32L) != 0) {
      BindingAdapters.setOnClick(this.withdrawButton, this.mClickListener1);
      BindingAdapters.setOnClick(this.orderCouponText, this.mClickListener3);
      BindingAdapters.setOnClick(this.dealerText, this.mClickListener7);
      BindingAdapters.setOnClick(this.goodsTicketText, this.mClickListener5);
      BindingAdapters.setOnClick(this.orderListText, this.mClickListener6);
      BindingAdapters.setOnClick(this.couponText, this.mClickListener4);
      BindingAdapters.setOnClick(this.bannerContainer, this.mClickListener2);
    }
  }

  @Override
  public final void onPositionClick(int position) {
    switch (position) {
      case 1:
        com.ss.android.model.WalletUserInfo walletUserInfo1 = this.mWalletUserInfo;
        WalletFragment.WalletActionHandler WalletHandler1 = this.mWalletHandler;
        boolean WalletHandlerJavaLangObjectNull1 = (WalletHandler1) != null;
        if (WalletHandlerJavaLangObjectNull1) {
          WalletHandler1.openWithdraw(walletUserInfo1);
        }
        return;

      // Position 2 comes from the banner container and opens the order page.
      case 2:
        com.ss.android.model.WalletUserInfo walletUserInfo2 = this.mWalletUserInfo;
        WalletFragment.WalletActionHandler WalletHandler2 = this.mWalletHandler;
        boolean WalletHandlerJavaLangObjectNull2 = (WalletHandler2) != null;
        if (WalletHandlerJavaLangObjectNull2) {
          WalletHandler2.openOrder(walletUserInfo2);
        }
        return;

      case 3:
        com.ss.android.model.WalletUserInfo walletUserInfo3 = this.mWalletUserInfo;
        WalletFragment.WalletActionHandler WalletHandler3 = this.mWalletHandler;
        boolean WalletHandlerJavaLangObjectNull3 = (WalletHandler3) != null;
        if (WalletHandlerJavaLangObjectNull3) {
          WalletHandler3.openOrderCoupon(walletUserInfo3);
        }
        return;

      case 4:
        com.ss.android.model.WalletUserInfo walletUserInfo4 = this.mWalletUserInfo;
        WalletFragment.WalletActionHandler WalletHandler4 = this.mWalletHandler;
        boolean WalletHandlerJavaLangObjectNull4 = (WalletHandler4) != null;
        if (WalletHandlerJavaLangObjectNull4) {
          WalletHandler4.openCoupon(walletUserInfo4);
        }
        return;

      case 5:
        com.ss.android.model.WalletUserInfo walletUserInfo5 = this.mWalletUserInfo;
        WalletFragment.WalletActionHandler WalletHandler5 = this.mWalletHandler;
        boolean WalletHandlerJavaLangObjectNull5 = (WalletHandler5) != null;
        if (WalletHandlerJavaLangObjectNull5) {
          WalletHandler5.openGoodsTicket(walletUserInfo5);
        }
        return;

      case 6:
        WalletFragment.WalletActionHandler WalletHandler6 = this.mWalletHandler;
        boolean WalletHandlerJavaLangObjectNull6 = (WalletHandler6) != null;
        if (WalletHandlerJavaLangObjectNull6) {
          // the order list click calls no handler method
        }
        return;

      // Position 7 comes from the dealer row.
      case 7:
        com.ss.android.model.WalletUserInfo walletUserInfo7 = this.mWalletUserInfo;
        WalletFragment.WalletActionHandler WalletHandler7 = this.mWalletHandler;
        boolean WalletHandlerJavaLangObjectNull7 = (WalletHandler7) != null;
        if (WalletHandlerJavaLangObjectNull7) {
          WalletHandler7.openDealer(walletUserInfo7);
        }
        return;
    }
  }
}
