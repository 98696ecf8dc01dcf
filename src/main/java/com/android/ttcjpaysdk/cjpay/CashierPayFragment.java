/*
 * Builds and drives the cashier screen where the user picks a pay channel, applies a discount,
 * accepts an agreement and confirms a trade. All data comes from the shared
 * PaySession.cashdeskConfig. initView binds the views and reports an impression event. initData
 * then fills the amount, merchant, countdown and discount rows, and calls updateDiscount and
 * refreshPayMethods, which ends in updatePayButton. Package-visible fields such as
 * selectedPayType, actualAmount, couponAmount and the two checkboxes hold the state that
 * confirmTrade and the report helpers turn into a trade-confirm request or analytics events.
 */
package com.android.ttcjpaysdk.cjpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.DrawableRes;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.ttcjpaysdk.base.PaySession;
import com.android.ttcjpaysdk.cjdata.AccountInfo;
import com.android.ttcjpaysdk.cjdata.RiskInfo;
import com.android.ttcjpaysdk.cjdata.TTCJPayDiscount;
import com.android.ttcjpaysdk.cjdata.TradeConfirmRequest;
import com.android.ttcjpaysdk.cjdata.TradeConfirmResponse;
import com.android.ttcjpaysdk.cjutils.CJPayUtils;
import com.android.ttcjpaysdk.cjutils.EventReporter;
import com.android.ttcjpaysdk.cjweb.TTCJH5PayActivity;
import com.android.ttcjpaysdk.network.http.HttpRequestBuilder;
import com.ss.android.autoprice.R;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * 收银台选择支付方式页面。
 */
public final class CashierPayFragment extends CjpayBaseFragment {
    /**
     * These are static, so a theme color that one instance's updatePayButton sets stays in effect
     * for every later instance in the process.
     */
    public static String buttonColor = "#f85959";
    public static String buttonDisabledColor = "#80f85959";
    public static String buttonTextColor = "#ffffff";
    /**
     * Created in initView. Messages posted to it rewrite countdownTextView, and onDestroyView
     * drops any that are still queued.
     */
    CountdownHandler countdownHandler;
    TradeConfirmResponse tradeConfirmResponse;
    private LinearLayout contentLayout;
    private TextView countdownTextView;
    private RelativeLayout amountLayout;
    private TextView amountTextView;
    private TextView amountUnitTextView;
    private TextView merchantNameTextView;
    private RelativeLayout discountLayout;
    private LinearLayout payMethodsLayout;
    TextView confirmButton;
    CheckBox alipayCheckBox;
    CheckBox wxCheckBox;
    /**
     * Set only when refreshPayMethods builds the agreement row, so updatePayButton treats a
     * non-null value as meaning the agreement must be accepted before paying.
     */
    ImageView agreementCheckImageView;
    private FrameLayout agreementCheckLayout;
    private TextView discountTextView;
    private TextView payMethodTitleTextView;
    private LinearLayout extraLayout;
    /**
     * Pay channel string, "alipay" or "wx", set by addPayMethodItem for the default channel.
     * confirmTrade sends it as payType and account_type and derives tradeType from it.
     */
    String selectedPayType;
    /**
     * Amount after the checked discount, written by updateDiscount and reported by
     * reportConfirmClick. For tradeAmount 1000 and a discount of 200 it is 800, and couponAmount
     * is 200.
     */
    int actualAmount;
    int couponAmount;
    /**
     * Mirrors the agreement check image. It is reset from userAgreement.defaultChoose each time
     * the agreement row is built.
     */
    boolean agreementChecked;
    /**
     * Seconds left, copied from showConf.leftTime only when that value is positive. Otherwise it
     * stays 0 and no countdown thread is started.
     */
    int remainingSeconds = 0;

    /**
     * Static bridge that lets other code in the package rebuild the channel list through the
     * private refreshPayMethods with a new visible-channel limit.
     */
    static void refreshPayMethodsOf(CashierPayFragment fragment, int maxSize) {
        fragment.refreshPayMethods(maxSize);
    }

    /**
     * Only a successful result for request code 0 triggers updateDiscount, which re-reads each
     * discount's isChecked flag from the shared config and refreshes the amount, the discount
     * label and the button text.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0) {
                updateDiscount();
            }
        }
    }

    /**
     * Binds every view by id and keeps the content hidden until initData accepts the config. The
     * extra layout is hidden here and nothing in this class shows it again.
     */
    @Override
    protected final void initView(View view) {
        this.contentLayout = (LinearLayout) view.findViewById(R.id.b7l);
        this.contentLayout.setVisibility(View.GONE);
        this.countdownTextView = (TextView) view.findViewById(R.id.b7m);
        this.amountLayout = (RelativeLayout) view.findViewById(R.id.b7n);
        this.amountTextView = (TextView) view.findViewById(R.id.b7o);
        this.amountUnitTextView = (TextView) view.findViewById(R.id.b7p);
        this.merchantNameTextView = (TextView) view.findViewById(R.id.b7q);
        this.discountLayout = (RelativeLayout) view.findViewById(R.id.b7r);
        this.discountTextView = (TextView) view.findViewById(R.id.b7v);
        this.payMethodsLayout = (LinearLayout) view.findViewById(R.id.b7x);
        this.payMethodTitleTextView = (TextView) view.findViewById(R.id.b7w);
        this.confirmButton = (TextView) view.findViewById(R.id.b7y);
        this.extraLayout = (LinearLayout) view.findViewById(R.id.b8k);
        this.extraLayout.setVisibility(View.GONE);

        // The handler holds the fragment only weakly, so queued countdown messages cannot keep a
        // closed screen alive.
        this.countdownHandler = new CountdownHandler(this);

        this.discountLayout.setOnClickListener(new DiscountClickListener(this));

        // The impression event is sent only when a session and its context exist.
        if ((PaySession.getInstance() != null) && (PaySession.getInstance().getContext() != null)) {
            // Joins the channels with commas and no trailing comma: [alipay, wx] gives
            // "alipay,wx".
            String payTypesString = "";
            ArrayList<String> payTypes = PaySession.cashdeskConfig.payTypeInfo.payChannels;
            for (int payTypeIndex = 0; payTypeIndex < payTypes.size(); ++payTypeIndex) {
                payTypesString += payTypes.get(payTypeIndex);
                if (payTypeIndex != payTypes.size() - 1) {
                    payTypesString += ",";
                }
            }

            // agreement_type encodes the agreement setup: 0 when there is no content URL, 2 when
            // there is one and it is pre-accepted, and 1 when there is one and the user must tick
            // it.
            String agreementType = "0";
            if (TextUtils.isEmpty(PaySession.cashdeskConfig.showConf.userAgreement.contentUrl)) {
                agreementType = "0";
            } else if (PaySession.cashdeskConfig.showConf.userAgreement.defaultChoose) {
                agreementType = "2";
            } else {
                agreementType = "1";
            }

            Map<String, String> params = new HashMap<>();
            params.put("source", CJPayUtils.getSource(PaySession.getInstance().getContext()));
            params.put("merchant_id", PaySession.cashdeskConfig.merchantInfo.merchantId);
            params.put("pay_type_imp", payTypesString);
            params.put("amount", String.valueOf(PaySession.cashdeskConfig.tradeInfo.tradeAmount));
            params.put("is_remaining_time", PaySession.cashdeskConfig.resultPageConf.remainTime == 0 ? "0" : "1");
            params.put("agreement_type", agreementType);
            // coupon_show is 1 when at least one discount is offered.
            params.put("coupon_show", PaySession.cashdeskConfig.discountInfo.discounts.size() > 0 ? "1" : "0");
            EventReporter.getInstance().reportEvent("native_pay_apply_imp", params);
        }
    }

    /**
     * Fills the screen from PaySession.cashdeskConfig. Any code other than "CD0000" shows the
     * config's message as a toast, if there is one, and returns with the content still hidden from
     * initView.
     */
    @Override
    protected final void initData() {
        com.android.ttcjpaysdk.cjdata.CashdeskConfig cashdeskConfig = PaySession.cashdeskConfig;

        if (!"CD0000".equals(cashdeskConfig.code)) {
            if (!TextUtils.isEmpty(cashdeskConfig.msg)) {
                CJPayUtils.showToast(this.activity, cashdeskConfig.msg);
            }

            return;
        }

        this.contentLayout.setVisibility(View.VISIBLE);

        // The countdown label appears only when whetherShowLeftTime is set. It is drawn once here,
        // and CountdownThread2 is started only for a positive remaining time, so a zero left time
        // shows a fixed label.
        if (cashdeskConfig.showConf != null) {
            if (cashdeskConfig.showConf.whetherShowLeftTime) {
                if (cashdeskConfig.showConf.leftTime > 0) {
                    this.remainingSeconds = (int) cashdeskConfig.showConf.leftTime;
                }

                if (this.remainingSeconds > 0) {
                    CountdownThread2 countdownThread2 = new CountdownThread2(this);
                    countdownThread2.start();
                }

                // formatRemainingTime takes milliseconds, hence the factor of 1000.
                this.countdownTextView.setText(formatRemainingTime(this.activity, this.remainingSeconds * 1000));
                this.countdownTextView.setVisibility(View.VISIBLE);
            } else {
                this.countdownTextView.setVisibility(View.GONE);
            }
        }

        // A zero or negative amount hides both the amount and its unit label.
        if ((cashdeskConfig.tradeInfo != null) && (cashdeskConfig.tradeInfo.tradeAmount > 0)) {
            this.amountTextView.setText(CJPayUtils.formatAmount(cashdeskConfig.tradeInfo.tradeAmount));
            this.amountTextView.setVisibility(View.VISIBLE);
            this.amountUnitTextView.setVisibility(View.VISIBLE);
        } else {
            this.amountTextView.setVisibility(View.GONE);
            this.amountUnitTextView.setVisibility(View.GONE);
        }

        if ((cashdeskConfig.merchantInfo != null) && !TextUtils.isEmpty(cashdeskConfig.merchantInfo.merchantName)) {
            this.merchantNameTextView.setText(cashdeskConfig.merchantInfo.merchantName);
            this.merchantNameTextView.setVisibility(View.VISIBLE);
        } else {
            this.merchantNameTextView.setVisibility(View.GONE);
        }

        // The discount row appears only when the discount list is non-empty. Its click listener
        // was attached in initView.
        if ((cashdeskConfig.discountInfo != null) && (cashdeskConfig.discountInfo.discounts != null)
            && (cashdeskConfig.discountInfo.discounts.size() > 0)) {
            this.discountLayout.setVisibility(View.VISIBLE);
        } else {
            this.discountLayout.setVisibility(View.GONE);
        }

        // The default button text is "确认支付" + amount + "元", with confirmBtnDesc replacing "确认支付"
        // when it is set. updateDiscount, just below, overwrites this with the discounted amount
        // when a discount is checked.
        if (cashdeskConfig.tradeInfo.tradeAmount > 0) {
            if (TextUtils.isEmpty(PaySession.cashdeskConfig.showConf.confirmBtnDesc)) {
                this.confirmButton.setText("确认支付" + CJPayUtils.formatAmount(PaySession.cashdeskConfig.tradeInfo.tradeAmount) + "元");
            } else {
                this.confirmButton.setText(PaySession.cashdeskConfig.showConf.confirmBtnDesc + CJPayUtils.formatAmount(
                    PaySession.cashdeskConfig.tradeInfo.tradeAmount) + "元");
            }
        }

        // Must run before refreshPayMethods, so the amounts and button text are final by the time
        // updatePayButton styles the button.
        updateDiscount();

        // showChannelNum is passed as the number of pay types to show before folding.
        refreshPayMethods(cashdeskConfig.payTypeInfo.showChannelNum);
    }

    /**
     * Rebuilds the channel rows from scratch, adds the optional fold row and agreement row, then
     * restyles the confirm button. maxSize caps how many configured channels are walked. A value
     * of zero, a negative value, or one at least equal to the channel count shows every channel
     * and adds no fold row. For example, channels [alipay, wx, x] with maxSize 2 render alipay and
     * wx and add the fold row. Entries other than "alipay" and "wx" get no row but still use up a
     * slot.
     */
    private void refreshPayMethods(int maxSize) {
        // Clearing first keeps repeated calls, such as through refreshPayMethodsOf, from stacking
        // duplicate rows.
        this.payMethodsLayout.removeAllViews();

        if ((PaySession.cashdeskConfig.payTypeInfo == null) || (PaySession.cashdeskConfig.payTypeInfo.payChannels == null)
            || (PaySession.cashdeskConfig.payTypeInfo.payChannels.size() <= 0)) {
            payMethodTitleTextView.setVisibility(View.GONE);

            return;
        }

        payMethodTitleTextView.setVisibility(View.VISIBLE);

        boolean hasMore = true;
        if ((maxSize >= PaySession.cashdeskConfig.payTypeInfo.payChannels.size()) || (maxSize <= 0)) {
            maxSize = PaySession.cashdeskConfig.payTypeInfo.payChannels.size();
            hasMore = false;
        }

        for (int i = 0; i < maxSize; ++i) {
            String payType = PaySession.cashdeskConfig.payTypeInfo.payChannels.get(i);
            // A row is marked selected when its channel equals defaultPayChannel, which also makes
            // addPayMethodItem set selectedPayType.
            if ("alipay".equals(payType)) {
                addPayMethodItem(R.drawable.a7c, PaySession.cashdeskConfig.payTypeInfo.aliPay.title,
                    PaySession.cashdeskConfig.payTypeInfo.aliPay.subTitle, PaySession.cashdeskConfig.payTypeInfo.aliPay.mark,
                    "alipay".equals(PaySession.cashdeskConfig.payTypeInfo.defaultPayChannel));
            } else if ("wx".equals(payType)) {
                addPayMethodItem(R.drawable.a7q, PaySession.cashdeskConfig.payTypeInfo.wxPay.title,
                    PaySession.cashdeskConfig.payTypeInfo.wxPay.subTitle, PaySession.cashdeskConfig.payTypeInfo.wxPay.mark,
                    "wx".equals(PaySession.cashdeskConfig.payTypeInfo.defaultPayChannel));
            }
        }

        if (hasMore) {
            // The fold row is 40dp tall and gets its own click listener constructed with this
            // fragment.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, CJPayUtils.dipToPx(this.getActivity(), 40.0f));
            LayoutInflater inflater = LayoutInflater.from(this.getActivity());
            View payTypesRootView = inflater.inflate(R.layout.y_, null);
            payTypesRootView.setOnClickListener(new DiscountsClickListener(this));
            this.payMethodsLayout.addView(payTypesRootView, layoutParams);
        }

        com.android.ttcjpaysdk.cjdata.CashdeskConfig cashdeskConfig = PaySession.cashdeskConfig;
        // The agreement row is added only when the agreement has a title. Without one,
        // agreementCheckImageView stays null on a first build, and updatePayButton then skips the
        // agreement check.
        if (!TextUtils.isEmpty(cashdeskConfig.showConf.userAgreement.title)) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LayoutInflater inflater = LayoutInflater.from(this.getActivity());
            View payTypesRootView = inflater.inflate(R.layout.y1, null);

            this.agreementCheckImageView = (ImageView) payTypesRootView.findViewById(R.id.b7j);
            this.agreementCheckLayout = (FrameLayout) payTypesRootView.findViewById(R.id.b7i);
            TextView textView = (TextView) payTypesRootView.findViewById(R.id.b7k);
            if (cashdeskConfig.showConf.userAgreement.defaultChoose) {
                this.agreementCheckImageView.setImageResource(R.drawable.a7t);

                agreementChecked = true;
            } else {
                this.agreementCheckImageView.setImageResource(R.drawable.a7s);

                agreementChecked = false;
            }

            // Without a content URL the title stays plain text. With one, it becomes a tappable
            // AgreementSpan.
            if (TextUtils.isEmpty(cashdeskConfig.showConf.userAgreement.contentUrl)) {
                SpannableStringBuilder ssb = new SpannableStringBuilder("我已阅读并同意《");
                ssb.append(cashdeskConfig.showConf.userAgreement.title + "》");
                // The prefix "我已阅读并同意《" is 8 characters, so ssb.length() - 2 - title.length() is
                // always 7. For the title "服务协议" the text is 13 characters long: grey covers 0..7,
                // stopping before "《", and the link in the other branch covers 7..13, which is
                // "《服务协议》".
                ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#222222")), 0,
                    ssb.length() - 2 - cashdeskConfig.showConf.userAgreement.title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(ssb);
            } else {
                SpannableStringBuilder ssb = new SpannableStringBuilder("我已阅读并同意《");
                ssb.append(cashdeskConfig.showConf.userAgreement.title + "》");
                ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#222222")), 0,
                    ssb.length() - 2 - cashdeskConfig.showConf.userAgreement.title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new AgreementSpan(cashdeskConfig.showConf.userAgreement.contentUrl, Color.parseColor("#406499")),
                    ssb.length() - 2 - cashdeskConfig.showConf.userAgreement.title.length(), ssb.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // LinkMovementMethod is what lets taps reach AgreementSpan.onClick. The highlight
                // color sets the tint shown while the link is pressed.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setText(ssb);
                textView.setHighlightColor(this.activity.getResources().getColor(R.color.u0));
            }
            // Toggling is handled by a listener constructed with this fragment. The accepted state
            // itself lives in agreementChecked.
            this.agreementCheckLayout.setOnClickListener(new AgreementToggleListener(this));
            this.payMethodsLayout.addView(payTypesRootView, layoutParams);
        }

        // Runs last so the button reflects the channel and agreement state just built.
        updatePayButton();
    }

    /**
     * Inflates one 64dp channel row. The icon resource also decides the branch: the a7c icon binds
     * alipayCheckBox, and any other icon binds wxCheckBox. Each call therefore replaces that field
     * with the newest row's checkbox.
     */
    private void addPayMethodItem(@DrawableRes int payTypeIcon, String payTypeTitle, String payTypeSubTitle,
                                  String payTypeHint, boolean isSelected) {
        RelativeLayout.LayoutParams payMethodItemLP = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, CJPayUtils.dipToPx(getActivity(), 64.0f));

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View payMethodItemView = inflater.inflate(R.layout.ya, null);

        ImageView wallertIconImageView = (ImageView) payMethodItemView.findViewById(R.id.b84);
        wallertIconImageView.setImageResource(payTypeIcon);

        TextView payMethodTitleTextView = (TextView) payMethodItemView.findViewById(R.id.b83);
        // An empty title keeps the layout's own text. An empty subtitle or hint hides its view.
        if (!TextUtils.isEmpty(payTypeTitle)) {
            payMethodTitleTextView.setText(payTypeTitle);
        }

        TextView discountLabelTextView = (TextView) payMethodItemView.findViewById(R.id.b8w);
        if (!TextUtils.isEmpty(payTypeSubTitle)) {
            discountLabelTextView.setVisibility(View.VISIBLE);
            discountLabelTextView.setText(payTypeSubTitle);
        } else {
            discountLabelTextView.setVisibility(View.GONE);
        }

        TextView descTextView = (TextView) payMethodItemView.findViewById(R.id.b8x);
        if (!TextUtils.isEmpty(payTypeHint)) {
            descTextView.setText(payTypeHint);
            descTextView.setVisibility(View.VISIBLE);
        } else {
            descTextView.setVisibility(View.GONE);
        }

        if (payTypeIcon == R.drawable.a7c) {
            alipayCheckBox = (CheckBox) payMethodItemView.findViewById(R.id.b8y);
            // selectedPayType is set only for the selected row and is not cleared here, so an
            // unselected row leaves any earlier value in place.
            if (isSelected) {
                alipayCheckBox.setChecked(true);

                selectedPayType = "alipay";
            } else {
                alipayCheckBox.setChecked(false);
            }

            // Both the checkbox and the whole row get listeners, so a tap anywhere on the row is
            // handled.
            alipayCheckBox.setOnClickListener(new AlipaySelectListener(this));
            payMethodItemView.setOnClickListener(new AlipayCheckListener(this));
        } else {
            wxCheckBox = (CheckBox) payMethodItemView.findViewById(R.id.b8y);
            if (isSelected) {
                wxCheckBox.setChecked(true);

                selectedPayType = "wx";
            } else {
                wxCheckBox.setChecked(false);
            }

            wxCheckBox.setOnClickListener(new WxSelectListener(this));
            payMethodItemView.setOnClickListener(new WeixinSelectListener(this));
        }

        this.payMethodsLayout.addView(payMethodItemView, payMethodItemLP);
    }

    /**
     * Walks all discounts. For each one with isChecked set, it rewrites the label, the amount,
     * actualAmount, couponAmount and the button text, so when several are checked the last one
     * wins. With none checked, it shows the no-discount label and the full amount, with
     * couponAmount 0. When the list is null or empty nothing is touched, so actualAmount keeps its
     * earlier value, which is 0 on a new fragment.
     */
    private void updateDiscount() {
        if ((PaySession.cashdeskConfig.discountInfo != null)
            && (PaySession.cashdeskConfig.discountInfo.discounts != null)
            && (PaySession.cashdeskConfig.discountInfo.discounts.size() > 0)) {
            boolean hasSelected = false;
            for (TTCJPayDiscount discount : PaySession.cashdeskConfig.discountInfo.discounts) {
                if (discount.isChecked) {
                    this.discountTextView.setTextColor(this.activity.getResources().getColor(R.color.tx));
                    this.discountTextView.setText(this.activity.getResources().getString(R.string.a24,
                        CJPayUtils.formatAmount(discount.discount_amount)));
                    // Example: tradeAmount 1000 and discount_amount 150 give an amount text and
                    // actualAmount of 850, and a couponAmount of 150.
                    this.amountTextView.setText(
                        CJPayUtils.formatAmount(PaySession.cashdeskConfig.tradeInfo.tradeAmount - discount.discount_amount));
                    this.actualAmount = PaySession.cashdeskConfig.tradeInfo.tradeAmount - discount.discount_amount;
                    this.couponAmount = discount.discount_amount;
                    if (TextUtils.isEmpty(PaySession.cashdeskConfig.showConf.confirmBtnDesc)) {
                        this.confirmButton.setText("确认支付"
                            + CJPayUtils.formatAmount(PaySession.cashdeskConfig.tradeInfo.tradeAmount - discount.discount_amount) + "元");
                    } else {
                        this.confirmButton.setText(PaySession.cashdeskConfig.showConf.confirmBtnDesc + CJPayUtils.formatAmount(
                            PaySession.cashdeskConfig.tradeInfo.tradeAmount - discount.discount_amount) + "元");
                    }
                    hasSelected = true;
                }

                "1".equals(discount.status);
            }

            if (!hasSelected) {
                this.discountTextView.setTextColor(this.activity.getResources().getColor(R.color.tp));
                this.discountTextView.setText(this.activity.getResources().getString(R.string.a2c));
                this.amountTextView.setText(CJPayUtils.formatAmount(PaySession.cashdeskConfig.tradeInfo.tradeAmount));
                this.actualAmount = PaySession.cashdeskConfig.tradeInfo.tradeAmount;
                this.couponAmount = 0;
                if (TextUtils.isEmpty(PaySession.cashdeskConfig.showConf.confirmBtnDesc)) {
                    this.confirmButton.setText("确认支付" + CJPayUtils.formatAmount(PaySession.cashdeskConfig.tradeInfo.tradeAmount) + "元");
                } else {
                    this.confirmButton.setText(
                        PaySession.cashdeskConfig.showConf.confirmBtnDesc + CJPayUtils.formatAmount(PaySession.cashdeskConfig.tradeInfo.tradeAmount)
                            + "元");
                }

            }
        }
    }

    /**
     * Restyles the button on every resume, as long as the session config still exists.
     */
    @Override
    public final void onResume() {
        super.onResume();

        if (PaySession.cashdeskConfig != null) {
            updatePayButton();
        }
    }

    /**
     * Decides whether paying is allowed and styles the confirm button. With an agreement row, both
     * agreementChecked and at least one checked channel box are required; without the row, a
     * checked box is enough. A null checkbox counts as unchecked. Example: the agreement row is
     * present, agreementChecked is false and the alipay box is checked, so canPay is false and the
     * button is disabled and drawn in buttonDisabledColor.
     */
    final void updatePayButton() {
        boolean canPay;
        if (this.agreementCheckImageView != null) {
            // the hint strings are looked up but not shown
            if (!this.agreementChecked) {
                getResources().getString(R.string.a29);
            } else if (((this.alipayCheckBox == null) || !this.alipayCheckBox.isChecked())
                && ((this.wxCheckBox == null) || !this.wxCheckBox.isChecked())) {
                getResources().getString(R.string.a2h);
            }

            canPay = this.agreementChecked && (((this.alipayCheckBox != null) && this.alipayCheckBox.isChecked())
                || ((this.wxCheckBox != null) && this.wxCheckBox.isChecked()));
        } else {
            if (((this.alipayCheckBox == null) || !this.alipayCheckBox.isChecked())
                && ((this.wxCheckBox == null) || !this.wxCheckBox.isChecked())) {
                getResources().getString(R.string.a2h);
            }

            canPay = ((this.alipayCheckBox != null) && this.alipayCheckBox.isChecked())
                || ((this.wxCheckBox != null) && this.wxCheckBox.isChecked());
        }

        // A theme color of "#f85959" gives a disabled color of "#80f85959". Color.parseColor reads
        // the leading 80 as the alpha byte of the #AARRGGBB form, which is about half opacity.
        if (!TextUtils.isEmpty(PaySession.cashdeskConfig.showConf.theme.buttonColor)) {
            buttonColor = PaySession.cashdeskConfig.showConf.theme.buttonColor;
            buttonDisabledColor = PaySession.cashdeskConfig.showConf.theme.buttonColor.replace("#", "#80");
        }

        if (!TextUtils.isEmpty(PaySession.cashdeskConfig.showConf.theme.fontColor)) {
            buttonTextColor = PaySession.cashdeskConfig.showConf.theme.fontColor;
        }

        if (canPay) {
            this.confirmButton.setEnabled(true);
            this.confirmButton.setBackgroundColor(Color.parseColor(buttonColor));
        } else {
            this.confirmButton.setEnabled(false);
            this.confirmButton.setBackgroundColor(Color.parseColor(buttonDisabledColor));
        }
        this.confirmButton.setTextColor(Color.parseColor(buttonTextColor));

        // A new listener is attached on every call. Because a disabled view does not dispatch
        // clicks, it only fires while paying is allowed.
        this.confirmButton.setOnClickListener(new ConfirmClickListener(this));
    }

    /**
     * Analytics for a tap on the coupon row. Like the other report helpers, it does nothing
     * without a session context.
     */
    static void reportCouponClick() {
        if ((PaySession.getInstance() != null) && (PaySession.getInstance().getContext() != null)) {
            Map<String, String> params = new HashMap<>();
            params.put("source", CJPayUtils.getSource(PaySession.getInstance().getContext()));
            params.put("merchant_id", PaySession.cashdeskConfig.merchantInfo.merchantId);
            EventReporter.getInstance().reportEvent("native_casher_coupon_click", params);
        }
    }

    /**
     * Builds and posts the trade-confirm request from the shared config and the fragment's
     * selectedPayType. tradeType is "APP" for "wx" and "ALI_APP" for anything else, including
     * null. payAmount starts as tradeAmount and is reduced by the discount_amount of the first
     * discount with isChecked set; only that discount is attached. Example: tradeAmount 1000, with
     * the second of three discounts checked at 300, sends payAmount 700 and one discount.
     */
    static void confirmTrade(CashierPayFragment fragment) {
        TradeConfirmRequest request = new TradeConfirmRequest();
        request.tradeNo = PaySession.cashdeskConfig.tradeInfo.tradeNo;
        request.tradeAmount = PaySession.cashdeskConfig.tradeInfo.tradeAmount;
        request.payAmount = PaySession.cashdeskConfig.tradeInfo.tradeAmount;
        request.merchantId = PaySession.cashdeskConfig.merchantInfo.merchantId;
        request.payType = fragment.selectedPayType;
        request.tradeType = "wx".equals(fragment.selectedPayType) ? "APP" : "ALI_APP";
        request.processInfo = PaySession.cashdeskConfig.processInfo;
        request.accountInfo = new AccountInfo();
        request.accountInfo.account_type = fragment.selectedPayType;
        request.accountInfo.account = "";
        request.accountInfo.account_name = "";
        for (int i = 0; i < PaySession.cashdeskConfig.discountInfo.discounts.size(); i++) {
            if (PaySession.cashdeskConfig.discountInfo.discounts.get(i).isChecked) {
                request.discounts.add(PaySession.cashdeskConfig.discountInfo.discounts.get(i));
                request.payAmount = PaySession.cashdeskConfig.tradeInfo.tradeAmount
                    - PaySession.cashdeskConfig.discountInfo.discounts.get(i).discount_amount;
                break;
            }
        }

        // Risk data made up of client info, a device fingerprint and the network type.
        request.riskInfo = new RiskInfo();
        RiskInfo.DeviceInfo deviceInfo = new RiskInfo.DeviceInfo();
        request.riskInfo.clientInfo = CJPayUtils.getClientInfo(PaySession.getInstance().getContext());

        Context context = PaySession.getInstance().getContext();
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        String deviceUuid;
        // On API 23 and later without READ_PHONE_STATE granted, deviceUuid is left empty instead
        // of calling the phone APIs that need that permission.
        if (Build.VERSION.SDK_INT >= 23 && context.checkSelfPermission("android.permission.READ_PHONE_STATE") != 0) {
            deviceUuid = "";
        } else {
            // Prefixing with "" turns a null result into the string "null", so hashCode is never
            // called on null. The UUID takes the android_id hash as its high 64 bits. Its low 64
            // bits are the device-id hash shifted up 32 bits and OR-ed with the SIM-serial hash.
            String deviceId = "" + telephonyManager.getDeviceId();
            String simSerialNumber = "" + telephonyManager.getSimSerialNumber();
            String androidId = "" + Settings.Secure.getString(context.getContentResolver(), "android_id");
            deviceUuid = new UUID(androidId.hashCode(),
                (long) deviceId.hashCode() << 32 | simSerialNumber.hashCode()).toString();
        }
        deviceInfo.deviceUuid = deviceUuid;
        deviceInfo.os = "android";
        deviceInfo.model = Build.MODEL;
        deviceInfo.sdkVersion = Build.VERSION.SDK_INT;
        deviceInfo.channel = "local_test";
        deviceInfo.androidId = "" + Settings.Secure.getString(
            PaySession.getInstance().getContext().getContentResolver(), "android_id");
        deviceInfo.osVersion = Build.VERSION.RELEASE;

        Context networkContext = PaySession.getInstance().getContext();
        ConnectivityManager connectivityManager =
            (ConnectivityManager) networkContext.getSystemService("connectivity");
        // The label is "mobile" when there is no connectivity service or no available active
        // network, and "wifi" when the type-1 network is connected or connecting. Otherwise the
        // telephony network type number is mapped to "2g", "3g" or "4g", and any value not listed
        // falls through to "5g".
        String netType;
        if (connectivityManager == null) {
            netType = "mobile";
        } else {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                // type 1 is the wifi network
                NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(1);
                NetworkInfo.State state;
                if (wifiInfo != null && (state = wifiInfo.getState()) != null
                    && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
                    netType = "wifi";
                } else {
                    switch (((TelephonyManager) networkContext.getSystemService("phone")).getNetworkType()) {
                        case 1:
                        case 2:
                        case 4:
                        case 7:
                        case 11:
                            netType = "2g";
                            break;
                        case 3:
                        case 5:
                        case 6:
                        case 8:
                        case 9:
                        case 10:
                        case 12:
                        case 14:
                        case 15:
                            netType = "3g";
                            break;
                        case 13:
                            netType = "4g";
                            break;
                        default:
                            netType = "5g";
                            break;
                    }
                }
            } else {
                netType = "mobile";
            }
        }
        deviceInfo.netType = netType;
        deviceInfo.manufacturer = Build.MANUFACTURER;
        deviceInfo.latitude = "";
        deviceInfo.longitude = "";
        request.riskInfo.deviceInfo = deviceInfo;

        // Gateway envelope with a fixed charset, format, method and version, and the request
        // serialised to JSON in biz_content. The reply goes to a TradeConfirmCallback built with
        // the fragment.
        Map<String, String> params = new HashMap<>();
        params.put("charset", "utf-8");
        params.put("format", "JSON");
        params.put("method", "tp.cashdesk.trade_confirm");
        params.put("version", "2.0.0");
        params.put("biz_content", request.toJson());
        TradeConfirmCallback callback = new TradeConfirmCallback(fragment);
        new HttpRequestBuilder().setCallback(callback).usePost().setParams(params)
            .setUrl("https://pay-gateway.example/gateway-u").build().enqueue();
    }

    /**
     * Analytics for the confirm tap. charge_amount is the full trade amount, while actual_amount
     * and coupon_amount come from the last updateDiscount. type is reported as "weixin" for any
     * selectedPayType other than "alipay".
     */
    static void reportConfirmClick(CashierPayFragment fragment) {
        if ((PaySession.getInstance() != null) && (PaySession.getInstance().getContext() != null)) {
            Map<String, String> params = new HashMap<>();
            params.put("source", CJPayUtils.getSource(PaySession.getInstance().getContext()));
            params.put("merchant_id", PaySession.cashdeskConfig.merchantInfo.merchantId);
            params.put("charge_amount", String.valueOf(PaySession.cashdeskConfig.tradeInfo.tradeAmount));
            params.put("actual_amount", String.valueOf(fragment.actualAmount));
            params.put("type", "alipay".equals(fragment.selectedPayType) ? "alipay" : "weixin");
            params.put("extra", PaySession.getInstance().getExtraInfoProvider().getExtraInfo());
            params.put("coupon_amount", String.valueOf(fragment.couponAmount));
            EventReporter.getInstance().reportEvent("native_pay_apply_confirm_click", params);
        }
    }

    /**
     * Analytics for a tap on the fold row that reveals more channels.
     */
    static void reportPayTypeFoldClick() {
        if ((PaySession.getInstance() != null) && (PaySession.getInstance().getContext() != null)) {
            Map<String, String> params = new HashMap<>();
            params.put("source", CJPayUtils.getSource(PaySession.getInstance().getContext()));
            params.put("merchant_id", PaySession.cashdeskConfig.merchantInfo.merchantId);
            EventReporter.getInstance().reportEvent("native_casher_paytype_fold_click", params);
        }
    }

    /**
     * Analytics for choosing a channel; the caller supplies the type string.
     */
    static void reportSelectPayMethod(String type) {
        if ((PaySession.getInstance() != null) && (PaySession.getInstance().getContext() != null)) {
            Map<String, String> params = new HashMap<>();
            params.put("source", CJPayUtils.getSource(PaySession.getInstance().getContext()));
            params.put("merchant_id", PaySession.cashdeskConfig.merchantInfo.merchantId);
            params.put("type", type);
            params.put("extra", PaySession.getInstance().getExtraInfoProvider().getExtraInfo());
            EventReporter.getInstance().reportEvent("native_wallet_select_pay_method", params);
        }
    }

    /**
     * Analytics for a tap on the agreement link, sent from AgreementSpan.onClick.
     */
    static void reportAgreementClick() {
        if ((PaySession.getInstance() != null) && (PaySession.getInstance().getContext() != null)) {
            Map<String, String> params = new HashMap<>();
            params.put("source", CJPayUtils.getSource(PaySession.getInstance().getContext()));
            params.put("merchant_id", PaySession.cashdeskConfig.merchantInfo.merchantId);
            EventReporter.getInstance().reportEvent("native_casher_agreement_click", params);
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.y2;
    }

    /**
     * Drops any queued countdown messages so none arrive after the views are gone.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (this.countdownHandler != null) {
            this.countdownHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Formats a millisecond duration as mm:ss inside the a2b string. Treating the duration as a
     * UTC instant makes zero read as 00:00, so 125 seconds (125000 ms) gives "02:05". Only minutes
     * and seconds are rendered, so 3725 seconds also reads "02:05".
     */
    private static String formatRemainingTime(Context context, long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));//explicitly specify it is UTC
        return context.getResources().getString(R.string.a2b, simpleDateFormat.format(time));
    }

    /**
     * Rewrites the countdown label from messages whose arg1 holds the remaining seconds. what
     * values 0 and 17 are handled the same way and all others are ignored. The weak reference lets
     * the fragment be collected while messages are still queued; a collected fragment, or one that
     * is not a CashierPayFragment, turns the message into a no-op.
     */
    static final class CountdownHandler extends Handler {
        WeakReference<CjpayBaseFragment> fragmentRef;

        public CountdownHandler(CjpayBaseFragment activity) {
            fragmentRef = new WeakReference<>(activity);
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);

            CjpayBaseFragment res =
                fragmentRef.get();
            if ((res != null) && (res instanceof CashierPayFragment)) {
                switch (msg.what) {
                    case 0:
                        ((CashierPayFragment)res).countdownTextView.setText(
                            CashierPayFragment.formatRemainingTime(res.activity, msg.arg1 * 1000));
                        break;
                    case 17:
                        ((CashierPayFragment)res).countdownTextView.setText(
                            CashierPayFragment.formatRemainingTime(res.activity, msg.arg1 * 1000));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Link span for the agreement title, drawn in the given color without an underline. A tap with
     * a non-empty URL opens it in TTCJH5PayActivity from the outer fragment's activity and reports
     * the click.
     */
    private final class AgreementSpan extends ClickableSpan {
        private String url;
        private int color;

        AgreementSpan(String url, int color) {
            this.url = url;
            this.color = color;
        }

        @Override
        public final void updateDrawState(TextPaint ds) {
            ds.setColor(this.color);
            ds.setUnderlineText(false);
        }

        @Override
        public final void onClick(View widget) {
            if (!TextUtils.isEmpty(url)) {
                TTCJH5PayActivity.start(CashierPayFragment.this.activity, url);

                CashierPayFragment.reportAgreementClick();
            }
        }

    }
}
