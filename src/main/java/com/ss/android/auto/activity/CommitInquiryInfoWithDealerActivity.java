/*
 * Shows same-level car series after a successful inquiry and lets the user send the same inquiry
 * to each series' dealers. onCreate reads the series, user name, phone and options from the Intent
 * built by createIntent, takes the city from CityManager, builds a scroll view with a header and
 * an empty container, and requests the same-level series for that series and city.
 * showSameLevelDealers inflates one row per result, and each row's button gets a
 * DealerInquiryClickListener holding that row's data and index. onInquiryPriceClick starts a
 * QueryPriceTask, handleQueryPriceResponse posts its answer to mHandler, and onDestroy clears that
 * handler.
 */
package com.ss.android.auto.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.article.base.helper.CityManager;
import com.ss.android.article.base.tracking.QueryPriceTrackerStore;
import com.ss.android.auto.model.SameLevelDealerModel;
import com.ss.android.auto.utils.IInquiryPost;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.common.performance.BaseActivity;
import com.ss.android.event.EventClick;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.image.FrescoUtils;
import com.ss.android.retrofit.RetrofitFactory;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Shown after an inquiry succeeded: recommends cars of the same level, each with a button that
 * sends the same user's inquiry to that car's dealers (QueryPriceTask).
 */
public class CommitInquiryInfoWithDealerActivity extends BaseActivity {
    /**
     * Main-looper handler: posting to it moves query answers onto the UI thread, and onDestroy
     * removes anything still queued.
     */
    final Handler mHandler = new Handler(Looper.getMainLooper());
    LinearLayout mContainer;
    private ScrollView mScrollView;
    private TextView mHeaderView;
    String mSeriesId;
    String mSeriesName;
    String mUserName;
    String mPhone;
    String mCityName;
    /**
     * Comes from exchange_index; 0 when the extra is absent.
     */
    int mExchangeIndex;
    /**
     * Comes from send_sms; false when the extra is absent.
     */
    boolean sendSms;

    /**
     * These keys must match the reads in onCreate. Missing extras read back as null strings, 0 and
     * false.
     */
    public static Intent createIntent(Context context, String seriesId, String seriesName, String userName,
                                      String phone, int exchangeIndex, boolean sendSms) {
        Intent intent = new Intent(context, CommitInquiryInfoWithDealerActivity.class);
        intent.putExtra("series_id", seriesId);
        intent.putExtra("series_name", seriesName);
        intent.putExtra("user_name", userName);
        intent.putExtra("phone", phone);
        intent.putExtra("exchange_index", exchangeIndex);
        intent.putExtra("send_sms", sendSms);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mSeriesId = intent.getStringExtra("series_id");
        mSeriesName = intent.getStringExtra("series_name");
        mUserName = intent.getStringExtra("user_name");
        mPhone = intent.getStringExtra("phone");
        mExchangeIndex = intent.getIntExtra("exchange_index", 0);
        sendSms = intent.getBooleanExtra("send_sms", false);
        // The city current when the page opens is used both for the series query and for the click
        // reports.
        mCityName = CityManager.getInstance(getApplicationContext()).getCity();

        mScrollView = new ScrollView(this);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        mHeaderView = new TextView(this);
        mHeaderView.setGravity(Gravity.CENTER);
        // 20dp converted by UiUtils.dpToPx and truncated to an int; the same value pads all four
        // sides of the header.
        int padding = (int) UiUtils.dpToPx(this, 20.0F);
        mHeaderView.setPadding(padding, padding, padding, padding);
        mHeaderView.setText("询价成功，经销商会尽快与您联系");
        content.addView(mHeaderView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mContainer = new LinearLayout(this);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        content.addView(mContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mScrollView.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(mScrollView);
        mContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ContainerLayoutListener(this));

        // Errors are ignored, so after a failure the container stays empty and only the header
        // shows.
        RetrofitFactory.createService(IInquiryPost.class)
                .querySameLevelSeriesDealer(mSeriesId, mCityName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(disposableOnDestroy())
                .subscribe(this::showSameLevelDealers, throwable -> { });
    }

    /**
     * The recommendations fill at least the screen below the header.
     */
    final int getContainerHeight() {
        // Clamped at 0, so a header taller than the scroll view, or views not yet measured, give 0
        // instead of a negative height. For example, 1800 minus 200 gives 1600.
        return Math.max(0, mScrollView.getHeight() - mHeaderView.getHeight());
    }

    private void showSameLevelDealers(List<SameLevelDealerModel.DataBean> dealers) {
        // An answer that arrives after the page started finishing, or a null list, changes
        // nothing.
        if (isFinishing() || dealers == null) {
            return;
        }
        // Old rows are removed first, so a second delivery replaces the rows instead of appending
        // to them.
        mContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        int hMargin = (int) UiUtils.dpToPx(this, 20.0F);
        int vMargin = (int) UiUtils.dpToPx(this, 10.0F);
        for (int i = 0; i < dealers.size(); i++) {
            SameLevelDealerModel.DataBean data = dealers.get(i);
            // rank records the row's position in this list, starting at 0; the same index goes to
            // the row's click listener.
            data.rank = i;
            // attachToRoot is false, so the row is added below with its own margins.
            View item = inflater.inflate(R.layout.fl, mContainer, false);
            FrescoUtils.loadImage((SimpleDraweeView) item.findViewById(R.id.zr), data.cover_url);
            ((TextView) item.findViewById(R.id.zs)).setText(data.series_name);
            ((TextView) item.findViewById(R.id.zt)).setText(data.price);
            item.findViewById(R.id.zu).setOnClickListener(new DealerInquiryClickListener(this, data, i));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = hMargin;
            params.rightMargin = hMargin;
            params.bottomMargin = vMargin;
            mContainer.addView(item, params);
        }
    }

    final void onInquiryPriceClick(SameLevelDealerModel.DataBean dealerBean, TextView priceView, int position) {
        if (dealerBean == null) {
            return;
        }
        // The price view is disabled and shows the in-progress text while QueryPriceTask runs.
        priceView.setEnabled(false);
        priceView.setText("询价中");
        // Dealer ids are sent as one comma-joined string, for example [11, 12] gives "11,12"; no
        // ids gives an empty string.
        String dealerIds = dealerBean.dealer_ids != null ? TextUtils.join(",", dealerBean.dealer_ids) : "";
        new QueryPriceTask(this, dealerBean, dealerIds, priceView, position).start();
    }

    /**
     * Called on the request thread; the result is shown on the main thread.
     */
    final void handleQueryPriceResponse(String responseJson, TextView priceView, int position, SameLevelDealerModel.DataBean dealerBean) {
        // The only work here is a post to mHandler. The runnable, holding the JSON, view, bean and
        // position, runs on the main thread, or not at all if onDestroy cleared the queue first.
        mHandler.post(new QueryPriceResponseRunnable(this, responseJson, priceView, dealerBean, position));
    }

    final void showAskSuccessToast(String title, String message) {
        // Uses the application context, so the toast does not hold on to this page; title and
        // message are joined with a full-width comma.
        Toast.makeText(getApplicationContext(), title + "，" + message, Toast.LENGTH_SHORT).show();
    }

    /**
     * For example, success false at position 2 reports rank 2 with submit_status "failed"; a null
     * bean reports nothing.
     */
    final void reportSeamLevelCar(boolean success, SameLevelDealerModel.DataBean bean, int position) {
        if (bean == null) {
            return;
        }
        new EventClick().page_id(GlobalStatManager.getCurPageId())
                .obj_id("page_order_success_inquiry_button")
                .rank(position)
                .car_series_id(bean.series_id)
                .car_series_name(bean.series_name)
                .addSingleParam("car_style_id", bean.car_id)
                .addSingleParam("car_style_name", bean.car_name)
                .addSingleParam("selected_city", mCityName)
                .addSingleParam("default_dealer_list", bean.dealer_ids != null ? TextUtils.join(",", bean.dealer_ids) : "")
                .addSingleParam("clue_source", QueryPriceTrackerStore.getQueryPriceTracker())
                .addSingleParam("submit_status", success ? "success" : "failed")
                .report();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // null removes every pending runnable, so no query answer is handled after the page is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
