/*
 * Shows the outcome of a payment and reports it to the host. A TradeQueryPoller is started once
 * from onResume, and its results arrive on PayResultHandler. That handler stores the latest result
 * in the static payResultData and passes it to updateResultView, which fills the icon, text,
 * amount and pay method. On success, updateResultView shows either a done button with an optional
 * hint link and banner, or an auto-jump countdown whose ticks and end are handled by
 * CountdownHandler. sendResultCallback tells CJPayHostManager the result code, and onDestroyView
 * clears both handlers and stops the poller.
 */
package com.android.ttcjpaysdk.cjpay;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.ttcjpaysdk.network.HttpClientManager;
import com.android.ttcjpaysdk.core.CJPayHostManager;
import com.android.ttcjpaysdk.cjdata.PayQueryResult;
import com.android.ttcjpaysdk.cjutils.CJPayUtils;
import com.android.ttcjpaysdk.cjutils.EventReporter;
import com.android.ttcjpaysdk.cjutils.TTCJRoundCornerImageView;
import com.android.ttcjpaysdk.cjutils.TradeQueryPoller;
import com.ss.android.autoprice.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public final class PayResultFragment extends CjpayBaseFragment {
    /**
     * Static, so it is shared by every instance and outlives the view. PayResultHandler sets it
     * before each view update, and sendResultCallback and handleBack read it to build the trade
     * map and to decide whether to finish the flow.
     */
    private static PayQueryResult payResultData;
    /**
     * Keeps the countdown to one thread, because the poller can deliver more than one SUCCESS
     * result with a non-negative remainTime.
     */
    private boolean autoJumpStarted;
    private TextView countdownText;
    private LinearLayout actionLayout;
    private TextView actionButton;
    private TextView actionHintText;
    private LinearLayout adLayout;
    TTCJRoundCornerImageView adImage;
    private LinearLayout loadingLayout;
    private TradeQueryPoller payResultPoller;
    /**
     * Receives countdown ticks (what 0) and the end signal (what 17); it is cleared in
     * onDestroyView so no tick reaches the views after they are gone.
     */
    CountdownHandler countdownHandler;
    private PayResultHandler resultHandler;
    private TextView amountText;
    private FrameLayout payMethodLayout;
    private TextView payMethodLabel;
    private TextView payMethodText;
    private FrameLayout detailLayout;
    private ImageView statusIcon;
    private TextView statusText;
    private TextView titleText;
    private RelativeLayout topLayout;
    private LinearLayout resultContainer;
    /**
     * Invoked only when the countdown ends, after the result has been sent to the host with the
     * pay flow finished.
     */
    private ResultCallback resultCallback;
    public interface ResultCallback {
        void onResult();
    }
    /**
     * Read from the "sdk_callback_code" parameter in initView. In sendResultCallback, 0, 1 and 2
     * are passed on to notifyResult, and any other value sends nothing to the host.
     */
    private int callbackCode;
    /**
     * Sent as the "sign" entry of the trade result map, with sign_type fixed to "MD5"; this class
     * only reads it.
     */
    public static String sign;
    /**
     * Makes onResume start polling at most once. If the network is down on the first resume, a
     * later resume can still start it.
     */
    private boolean pollStarted = false;

    @Override
    protected final int getLayoutId() {
        return R.layout.y3;
    }

    @Override
    protected final void initData() {
    }

    @Override
    protected final void initView(View root) {
        callbackCode = getIntParam("sdk_callback_code");
        resultContainer = root.findViewById(R.id.b7z);
        // The result area stays hidden and the loading view stays visible until the first message
        // from the poller reaches updateResultView.
        resultContainer.setVisibility(View.GONE);
        statusIcon = root.findViewById(R.id.b80);
        statusText = root.findViewById(R.id.b81);
        topLayout = root.findViewById(R.id.b7n);
        amountText = root.findViewById(R.id.b7o);
        titleText = root.findViewById(R.id.b7p);
        payMethodLayout = root.findViewById(R.id.b82);
        payMethodLabel = root.findViewById(R.id.b83);
        payMethodText = root.findViewById(R.id.b84);
        detailLayout = root.findViewById(R.id.b85);
        countdownText = root.findViewById(R.id.b86);
        actionLayout = root.findViewById(R.id.b87);
        actionButton = root.findViewById(R.id.b88);
        actionHintText = root.findViewById(R.id.b89);
        adLayout = root.findViewById(R.id.b8_);
        adImage = root.findViewById(R.id.b8a);
        loadingLayout = root.findViewById(R.id.b8k);
        loadingLayout.setVisibility(View.VISIBLE);
        countdownHandler = new CountdownHandler(this);
        resultHandler = new PayResultHandler(this);
        // The poller posts its outcomes to resultHandler, so query results reach updateResultView
        // on the handler's thread and not on the poller's.
        payResultPoller = new TradeQueryPoller(activity, resultHandler);
        ((GradientDrawable) actionButton.getBackground()).setColor(Color.parseColor(CashierPayFragment.buttonColor));
        actionButton.setTextColor(Color.parseColor(CashierPayFragment.buttonTextColor));
        actionButton.setOnClickListener(new CloseClickListener(this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Starting only when the network is available leaves the loading view in place offline,
        // and pollStarted keeps repeated resumes from restarting the poller.
        if (CJPayUtils.isNetworkAvailable(activity) && !pollStarted) {
            pollStarted = true;
            payResultPoller.start();
        }
        // Sent on every resume, whether or not polling started.
        activity.sendBroadcast(new Intent("tt_cj_pay_finish_all"));
    }

    @Override
    public final void onDestroyView() {
        // Pending messages from the poller or the countdown would otherwise still run
        // updateResultView or sendResultCallback against a fragment whose views are destroyed.
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
        }
        if (resultHandler != null) {
            resultHandler.removeCallbacksAndMessages(null);
        }
        if (payResultPoller != null) {
            payResultPoller.stop();
        }
        super.onDestroyView();
    }

    /**
     * For code 0, a trade map is also sent when a result is stored, built from the trade info, the
     * first pay info and the first discount. For example, a result with no discounts sends
     * "discount" as an empty string. The flow is finished only when payResultPageClick is true.
     */
    public final void sendResultCallback(boolean payResultPageClick) {
        switch (callbackCode) {
            case 0:
                if (CJPayHostManager.getInstance() != null) {
                    if (payResultData != null) {
                        Map<String, String> resultMap = new HashMap<>();
                        resultMap.put("trade_info", payResultData.tradeInfo.toJsonString());
                        resultMap.put("pay_info", payResultData.payInfos.size() > 0 ? payResultData.payInfos.get(0).toJsonString() : "");
                        resultMap.put("discount", payResultData.discounts.size() > 0 ? payResultData.discounts.get(0).toJsonString() : "");
                        resultMap.put("sign", sign);
                        resultMap.put("sign_type", "MD5");
                        CJPayHostManager.getInstance().notifyTradeResult(resultMap);
                    }
                    CJPayHostManager.getInstance().notifyResult(0);
                }
                break;
            case 1:
                if (CJPayHostManager.getInstance() != null) {
                    CJPayHostManager.getInstance().notifyResult(1);
                }
                break;
            case 2:
                if (CJPayHostManager.getInstance() != null) {
                    CJPayHostManager.getInstance().notifyResult(2);
                }
                break;
            default:
                break;
        }
        if (payResultPageClick) {
            CJPayHostManager.getInstance().finishPayFlow();
        }
    }

    /**
     * With the network up and a stored result whose status is not SUCCESS, for example
     * "PROCESSING", the host is told without finishing the flow. With no network, no stored
     * result, or a SUCCESS status, the host is told and the flow is finished.
     */
    public final void handleBack() {
        if (CJPayUtils.isNetworkAvailable(activity) && payResultData != null &&
                ((payResultData == null || !"SUCCESS".equals(payResultData.tradeInfo.tradeStatus)))) {
            sendResultCallback(false);
        } else {
            sendResultCallback(true);
        }
    }

    /**
     * Each report helper returns without sending when the host manager or its activity is null,
     * and always adds the source and merchant id. page_type is "other", "donebutton" or
     * "autojump", set by the status branch in updateResultView.
     */
    private static void reportPayResultImp(String page_type) {
        if (CJPayHostManager.getInstance() == null ||
                CJPayHostManager.getInstance().getActivity() == null) {
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("source", CJPayUtils.getSource(CJPayHostManager.getInstance().getActivity()));
        map.put("merchant_id", CJPayHostManager.instance.payParams.merchantId);
        map.put("page_type", page_type);
        EventReporter.getInstance();
        EventReporter.reportEvent("native_casher_pay_result_imp", map);

    }

    /**
     * Carries only the source and the merchant id, with no link flag.
     */
    static void reportBannerClick() {
        if (CJPayHostManager.getInstance() == null ||
                CJPayHostManager.getInstance().getActivity() == null) {
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("source", CJPayUtils.getSource(CJPayHostManager.getInstance().getActivity()));
        map.put("merchant_id", CJPayHostManager.instance.payParams.merchantId);
        EventReporter.getInstance();
        EventReporter.reportEvent("native_wallet_purchase_result_banner_click", map);
    }

    static void reportDocClick() {
        if (CJPayHostManager.getInstance() == null ||
                CJPayHostManager.getInstance().getActivity() == null) {
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("source", CJPayUtils.getSource(CJPayHostManager.getInstance().getActivity()));
        map.put("merchant_id", CJPayHostManager.instance.payParams.merchantId);
        EventReporter.getInstance();
        EventReporter.reportEvent("native_wallet_purchase_result_doc_click", map);
    }

    /**
     * The is_link value is "1" when the first banner has a click URL and "0" otherwise, as passed
     * from updateResultView.
     */
    private static void reportBannerShow(String is_link) {
        if (CJPayHostManager.getInstance() == null ||
                CJPayHostManager.getInstance().getActivity() == null) {
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("source", CJPayUtils.getSource(CJPayHostManager.getInstance().getActivity()));
        map.put("merchant_id", CJPayHostManager.instance.payParams.merchantId);
        map.put("is_link", is_link);
        EventReporter.getInstance();
        EventReporter.reportEvent("native_wallet_purchase_result_banner_show", map);
    }

    /**
     * The is_link value is "1" when a success URL makes the hint clickable and "0" otherwise.
     */
    private static void reportDocShow(String is_link) {
        if (CJPayHostManager.getInstance() == null ||
                CJPayHostManager.getInstance().getActivity() == null) {
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("source", CJPayUtils.getSource(CJPayHostManager.getInstance().getActivity()));
        map.put("merchant_id", CJPayHostManager.instance.payParams.merchantId);
        map.put("is_link", is_link);
        EventReporter.getInstance();
        EventReporter.reportEvent("native_wallet_purchase_result_doc_show", map);
    }

    // A null result shows the failure state.
    static void updateResultView(PayResultFragment page, PayQueryResult jsonObject) {
        // Any outcome, including a null result or an error code, removes the loading view first.
        if (page.loadingLayout != null && page.loadingLayout.getVisibility() == View.VISIBLE) {
            page.loadingLayout.setVisibility(View.GONE);
        }
        if (jsonObject == null) {
            page.statusIcon.setImageResource(R.drawable.a7h);
            page.statusText.setText(page.activity.getResources().getString(R.string.a25));
            page.adLayout.setVisibility(View.GONE);
            page.adImage.setVisibility(View.GONE);
            page.detailLayout.setVisibility(View.GONE);
            // The null path also resets the amount to a formatted zero and makes the result area
            // visible.
            page.amountText.setText(CJPayUtils.formatAmount(0));
            page.resultContainer.setVisibility(View.VISIBLE);
            return;
        }
        // A response code other than "CD0000" only toasts the message, if there is one. It returns
        // before the result area is shown, so the page stays unchanged apart from the loading view
        // being gone.
        if (!"CD0000".equals(jsonObject.code)) {
            if (!TextUtils.isEmpty(jsonObject.msg))
                CJPayUtils.showToast(page.activity, jsonObject.msg);
            return;
        }
        page.resultContainer.setVisibility(View.VISIBLE);
        // With no trade status, the result area is visible but the icon, text, amount and pay
        // method are left as they were.
        if (jsonObject.tradeInfo == null || TextUtils.isEmpty(jsonObject.tradeInfo.tradeStatus)) {
            return;
        }
        switch (jsonObject.tradeInfo.tradeStatus) {
            // PROCESSING does not stop the poller, so later results keep arriving and can move the
            // page to another status.
            case "PROCESSING":
                page.statusIcon.setImageResource(R.drawable.a7h);
                page.statusText.setText(page.activity.getResources().getString(R.string.a2_));
                page.detailLayout.setVisibility(View.GONE);
                page.adImage.setVisibility(View.GONE);
                page.adLayout.setVisibility(View.GONE);
                reportPayResultImp("other");
                break;
            case "FAIL":
                page.statusIcon.setImageResource(R.drawable.a7h);
                page.statusText.setText(page.activity.getResources().getString(R.string.a25));
                page.detailLayout.setVisibility(View.GONE);
                page.adImage.setVisibility(View.GONE);
                page.adLayout.setVisibility(View.GONE);
                if (page.payResultPoller != null) {
                    page.payResultPoller.stop();
                }
                reportPayResultImp("other");
                break;
            case "SUCCESS":
                page.statusIcon.setImageResource(R.drawable.a7i);
                page.statusText.setText(page.activity.getResources().getString(R.string.a2d));
                page.detailLayout.setVisibility(View.VISIBLE);
                if (jsonObject.resultPageConf != null) {
                    // A negative remainTime selects the done button. Zero or more selects the
                    // auto-jump countdown; for example, remainTime 3 starts a CountdownThread with
                    // 3.
                    if (jsonObject.resultPageConf.remainTime < 0) {
                        page.countdownText.setVisibility(View.GONE);
                        page.actionLayout.setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(jsonObject.resultPageConf.successBtnDesc)) {
                            page.actionButton.setText(page.activity.getResources().getString(R.string.a28));
                        } else {
                            page.actionButton.setText(jsonObject.resultPageConf.successBtnDesc);
                        }
                        if (TextUtils.isEmpty(jsonObject.resultPageConf.successDesc)) {
                            page.actionHintText.setVisibility(View.GONE);
                        } else {
                            page.actionHintText.setVisibility(View.VISIBLE);
                            page.actionHintText.setText(jsonObject.resultPageConf.successDesc);
                        }
                        // Without a success URL, the hint gets the plain color and no click
                        // listener is set here; with one, it gets the link color and opens that
                        // URL.
                        if (TextUtils.isEmpty(jsonObject.resultPageConf.successUrl)) {
                            page.actionHintText.setTextColor(page.activity.getResources().getColor(R.color.tq));
                            reportDocShow("0");
                        } else {
                            page.actionHintText.setTextColor(page.activity.getResources().getColor(R.color.tn));
                            page.actionHintText.setOnClickListener(new OpenH5ClickListener(page, jsonObject));
                            reportDocShow("1");
                        }
                        // Only the first banner is used. Its image is fetched asynchronously
                        // through the shared OkHttp client, and its URL decides whether the image
                        // is clickable.
                        if (jsonObject.resultPageConf.banners.size() <= 0 || TextUtils.isEmpty(jsonObject.resultPageConf.banners.get(0).banner)) {
                            page.adImage.setVisibility(View.GONE);
                            page.adLayout.setVisibility(View.GONE);
                        } else {
                            page.adImage.setVisibility(View.VISIBLE);
                            page.adLayout.setVisibility(View.VISIBLE);
                            String url = jsonObject.resultPageConf.banners.get(0).banner;
                            Request request = new Request.Builder().
                                    url(url).
                                    build();
                            Call call = HttpClientManager.getInstance().getClient().newCall(request);
                            call.enqueue(new QrImageCallback(page));
                            if (TextUtils.isEmpty(jsonObject.resultPageConf.banners.get(0).url)) {
                                page.adImage.setOnClickListener(null);
                                reportBannerShow("0");
                            } else {
                                page.adImage.setOnClickListener(new OpenFirstH5ClickListener(page, jsonObject));
                                reportBannerShow("1");
                            }
                        }
                        reportPayResultImp("donebutton");
                    } else {
                        page.countdownText.setVisibility(View.VISIBLE);
                        page.actionLayout.setVisibility(View.GONE);
                        page.adImage.setVisibility(View.GONE);
                        page.adLayout.setVisibility(View.GONE);
                        // A repeated SUCCESS result still shows the countdown layout but does not
                        // start a second thread.
                        if (!page.autoJumpStarted) {
                            page.autoJumpStarted = true;
                            int countdown = jsonObject.resultPageConf.remainTime;
                            new CountdownThread(page, countdown).start();
                        }
                        reportPayResultImp("autojump");
                    }
                } else {
                    // Without a page config, neither the done button nor the countdown is changed,
                    // and only the ad views are hidden.
                    page.adImage.setVisibility(View.GONE);
                    page.adLayout.setVisibility(View.GONE);
                }
                // SUCCESS stops polling in every branch, so this result is final.
                if (page.payResultPoller != null) {
                    page.payResultPoller.stop();
                }
                break;
            case "TIMEOUT":
                page.statusIcon.setImageResource(R.drawable.a7h);
                page.statusText.setText(page.activity.getResources().getString(R.string.a2e));
                page.detailLayout.setVisibility(View.GONE);
                page.adImage.setVisibility(View.GONE);
                page.adLayout.setVisibility(View.GONE);
                if (page.payResultPoller != null) {
                    page.payResultPoller.stop();
                }
                reportPayResultImp("other");
                break;
            default:
                break;
        }

        // The amount is updated only when tradeAmount is positive, and the first discount is
        // subtracted when it is zero or more. For example, tradeAmount 1000 with discount_amount
        // 200 shows formatAmount(800).
        if (jsonObject.tradeInfo.tradeAmount > 0) {
            if (jsonObject.discounts.size() > 0 && jsonObject.discounts.get(0).discount_amount >= 0) {
                page.amountText.setText(CJPayUtils.formatAmount(jsonObject.tradeInfo.tradeAmount - jsonObject.discounts.get(0).discount_amount));
            } else {
                page.amountText.setText(CJPayUtils.formatAmount(jsonObject.tradeInfo.tradeAmount));
            }
        }
        // This runs for every status that reaches this point, not only SUCCESS. Pay types other
        // than "wx" and "alipay" show the layout with its text unchanged.
        if (jsonObject.payInfos.size() > 0) {
            page.payMethodLayout.setVisibility(View.VISIBLE);
            switch (jsonObject.payInfos.get(0).payType) {
                case "wx":
                    page.payMethodText.setText(page.activity.getResources().getString(R.string.a2i));
                    Drawable wxDrawable = page.activity.getResources().getDrawable(R.drawable.a7r);
                    // setCompoundDrawables draws a drawable only within its bounds, so the bounds
                    // are set to the drawable's minimum size before attaching it.
                    wxDrawable.setBounds(0, 0, wxDrawable.getMinimumWidth(), wxDrawable.getMinimumHeight());
                    page.payMethodText.setCompoundDrawables(wxDrawable, null, null, null);
                    break;
                case "alipay":
                    page.payMethodText.setText(page.activity.getResources().getString(R.string.a2g));
                    Drawable aliDrawable = page.activity.getResources().getDrawable(R.drawable.a7d);
                    aliDrawable.setBounds(0, 0, aliDrawable.getMinimumWidth(), aliDrawable.getMinimumHeight());
                    page.payMethodText.setCompoundDrawables(aliDrawable, null, null, null);
                    break;
                default:
                    break;
            }
        } else {
            page.payMethodLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Holds the page weakly so that queued poller messages do not keep a closed fragment alive. It
     * ignores messages once the page is gone or is not a PayResultFragment.
     */
    private static final class PayResultHandler extends Handler {
        WeakReference<CjpayBaseFragment> pageRef;

        public PayResultHandler(CjpayBaseFragment page) {
            pageRef = new WeakReference<>(page);
        }

        @Override
        public final void handleMessage(final Message msg) {
            super.handleMessage(msg);
            CjpayBaseFragment cjPayBaseFragment = pageRef.get();
            if (null == cjPayBaseFragment || !(cjPayBaseFragment instanceof PayResultFragment)) {
                return;
            }
            final PayResultFragment page = (PayResultFragment) cjPayBaseFragment;
            // 17 carries a query result, 0 shows the failure state
            switch (msg.what) {
                case 17:
                    if (msg.obj == null) {
                        return;
                    }
                    // The stored result is replaced before the view update so that a later back
                    // press or host callback uses the newest query. msg.obj must be a
                    // PayQueryResult, or the cast throws.
                    payResultData = (PayQueryResult) msg.obj;
                    if (payResultData == null) {
                        return;
                    }
                    updateResultView(page, payResultData);
                    break;
                case 0:
                    updateResultView(page, null);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Holds one callback only; a later call replaces the earlier one.
     */
    public final void setResultCallback(final ResultCallback callback) {
        resultCallback = callback;
    }

    /**
     * Same weak-reference pattern as PayResultHandler, so countdown messages arriving after the
     * page is gone are dropped.
     */
    final static class CountdownHandler extends Handler {
        WeakReference<CjpayBaseFragment> pageRef;

        public CountdownHandler(CjpayBaseFragment page) {
            pageRef = new WeakReference<>(page);
        }

        @Override
        public final void handleMessage(final Message msg) {
            super.handleMessage(msg);
            CjpayBaseFragment cjPayBaseFragment = pageRef.get();
            if (cjPayBaseFragment == null || !(cjPayBaseFragment instanceof PayResultFragment)) {
                return;
            }
            PayResultFragment page = (PayResultFragment) cjPayBaseFragment;
            // 0 updates the remaining seconds, 17 ends the countdown
            switch (msg.what) {
                case 0:
                    // arg1 carries the remaining count, formatted into the countdown text through
                    // the R.string.a1t format string.
                    page.countdownText.setText(String.format(page.activity.getResources().getString(R.string.a1t), msg.arg1));
                    break;
                case 17:
                    // Ending the countdown reports the result with the flow finished, and then
                    // notifies the registered callback, if any.
                    page.sendResultCallback(true);
                    if (page.resultCallback != null) {
                        page.resultCallback.onResult();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
