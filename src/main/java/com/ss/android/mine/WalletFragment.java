/*
 * Wallet summary screen. onCreate prepares the service and number typeface when an account type
 * name exists, initRootView binds the layout and a WalletActionHandler, and getLoadCall fetches
 * the wallet info. onLoadingSuccess then reveals the content and binds the account_info object
 * from the response. Each handler method opens a link taken from that object, and some of them
 * also report click events.
 */
package com.ss.android.mine;

import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.account.AccountDelegate;
import com.ss.android.account.SpipeData;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.autoprice.R;
import com.ss.android.baseframework.fragment.LoadingFragment;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.event.EventClick;
import com.ss.android.gson.modle.InsertDataBean;
import com.ss.android.mine.binding.FragmentWalletBinding;
import com.ss.android.model.WalletUserInfo;
import com.ss.android.retrofit.IMineServices;
import com.ss.android.retrofit.RetrofitFactory;

public final class WalletFragment extends LoadingFragment {
    private IMineServices mineServices;
    /**
     * Applied in initRootView to the remaining and withdraw amount texts, so onCreate must run
     * before the view is built.
     */
    private Typeface numberTypeface;
    /**
     * Set in initRootView; onLoadingSuccess and showNetError both dereference it, so they assume
     * the view has been built.
     */
    private FragmentWalletBinding binding;
    /**
     * Last wallet info bound to the layout; it is null before the first successful load.
     */
    private WalletUserInfo walletInfo;

    @Override
    protected final int onLoadingSuccess(Object data, int code) {
        InsertDataBean insertDataBean =
            (InsertDataBean) data;
        // A null response returns 3 without touching the views, while a bound response returns 1.
        if (insertDataBean == null) {
            return 3;
        }
        // Content stays hidden until data arrives and is hidden again by showNetError.
        ViewUtils.setVisibility(this.binding.contentView, View.VISIBLE);
        ViewUtils.setVisibility(this.binding.bannerContainer, View.VISIBLE);
        // The account_info entry is read as a WalletUserInfo and bound to the layout.
        this.walletInfo = insertDataBean.getInsertData("account_info", WalletUserInfo.class);
        this.binding.setWalletUserInfo(this.walletInfo);
        return 1;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no account type, mineServices and numberTypeface stay null here; getLoadCall
        // creates the service when it is needed.
        if (StringUtils.isEmpty(AccountDelegate.getInstance().getAccountTypeName())) {
            return;
        }

        this.mineServices = RetrofitFactory.createService(IMineServices.class);
        this.numberTypeface =
            Typeface.createFromAsset(this.getResources().getAssets(), "numberfont.ttf");
    }

    @Override
    protected final View initRootView(LayoutInflater inflater, @Nullable ViewGroup parent) {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.jx, parent, false);
        // The subtitle binding is given the avatar URL from SpipeData.
        this.binding.setSubtitle(SpipeData.getInstance().getAvatarUrl());
        // 40 dp is converted to pixels, and that one value is passed to both the text and label
        // color bindings.
        int textColor = (int) ViewUtils.dipToPx(this.getActivity(), 40.0F);
        this.binding.setTextColorRes(textColor);
        this.binding.setLabelColorRes(textColor);
        this.binding.remainAmountText.setTypeface(this.numberTypeface);
        this.binding.withdrawAmountText.setTypeface(this.numberTypeface);
        this.binding.setWalletHandler(new WalletActionHandler());
        return this.binding.getRoot();
    }

    /**
     * Action target set on the binding. Every method ignores a null info and routes only to a
     * non-empty link taken from it.
     */
    public final class WalletActionHandler {
        public WalletActionHandler() {
        }

        public final void openWithdraw(WalletUserInfo info) {
            // Withdraw also needs a live activity that is not finishing before it acts.
            if (info != null && WalletFragment.this.getActivity() != null &&
                !WalletFragment.this.getActivity().isFinishing()) {
                // A non-zero abandon flag shows abandon_toast instead of opening the withdraw
                // link, even when a link is set.
                if (info.abandon != 0) {
                    ToastUtils.showLongToastText(WalletFragment.this.getActivity(), info.abandon_toast);
                    return;
                }

                if (!TextUtils.isEmpty(info.withdraw_openurl)) {
                    SchemaRouter.open(WalletFragment.this.getActivity(), info.withdraw_openurl, null, null);
                    return;
                }
            }
        }

        public final void openOrder(WalletUserInfo info) {
            if (info != null && !TextUtils.isEmpty(info.order_open_url)) {
                SchemaRouter.open(WalletFragment.this.getActivity(), info.order_open_url, null, null);
            }
        }

        public final void openCoupon(WalletUserInfo info) {
            if (info != null && !TextUtils.isEmpty(info.coupon_open_url)) {
                // The coupon, goods ticket and order coupon entries report a click event after
                // routing, while order, dealer and withdraw do not.
                SchemaRouter.open(WalletFragment.this.getActivity(), info.coupon_open_url, null, null);
                (new EventClick()).obj_id("honor_wallet_reword_ticket").demand_id("101142")
                    .page_id(WalletFragment.this.getPageId()).report();
            }
        }

        public final void openGoodsTicket(WalletUserInfo info) {
            if (info != null && !TextUtils.isEmpty(info.goods_ticket_open_url)) {
                SchemaRouter.open(WalletFragment.this.getActivity(), info.goods_ticket_open_url, null, null);
                (new EventClick()).obj_id("honor_wallet_mall_order").demand_id("101142")
                    .page_id(WalletFragment.this.getPageId()).report();
            }
        }

        public final void openDealer(WalletUserInfo info) {
            if (info != null && !TextUtils.isEmpty(info.dealer_open_url)) {
                SchemaRouter.open(WalletFragment.this.getActivity(), info.dealer_open_url, null, null);
            }
        }

        public final void openOrderCoupon(WalletUserInfo info) {
            if (info != null && !TextUtils.isEmpty(info.order_coupon_open_url)) {
                SchemaRouter.open(WalletFragment.this.getActivity(), info.order_coupon_open_url, null, null);
                (new EventClick()).page_id(WalletFragment.this.getPageId()).obj_id("honor_discount_coupon_entrance")
                    .demand_id("101383").report();
            }
        }
    }

    @Override
    protected final io.reactivex.Maybe<InsertDataBean> getLoadCall(int requestId) {
        if (this.mineServices == null) {
            this.mineServices = RetrofitFactory.createService(IMineServices.class);
        }
        // Each load fetches the whole wallet summary; the requestId is not passed on.
        return this.mineServices.getWalletInfo();
    }

    @Override
    protected final void showNetError() {
        super.showNetError();
        // Content and footer are hidden while the error view shows.
        ViewUtils.setVisibility(this.binding.contentView, View.GONE);
        ViewUtils.setVisibility(this.binding.bannerContainer, View.GONE);
    }
}
