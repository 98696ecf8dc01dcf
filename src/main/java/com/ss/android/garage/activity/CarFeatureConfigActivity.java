/*
 * Shows a car's feature configuration in a RecyclerView. start launches the screen with car,
 * series and title extras. onCreate reads those extras, binds the views and builds a
 * CarFansRefreshManager from the list, the refresh, loading and empty views, and four helper
 * objects that each receive this activity; it then calls loadData. A StickyFeatureHeaderListener
 * follows the list's scrolling with the title bar views and is given the refresh manager once
 * loading has begun. The bottom price button reports a click event and opens the dealer price
 * screen. updateOnUiThread lets package code hand three strings to a CarFeaturePriceUpdater run on
 * the main thread.
 */
package com.ss.android.garage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ss.android.article.base.helper.ActivityNavigator;
import com.ss.android.article.base.tracking.QueryPriceTrackerStore;
import com.ss.android.auto.activity.SugDealerPriceActivity;
import com.ss.android.auto.carfeature.StickyFeatureHeaderListener;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.datarefresh.DataRefreshBuilder;
import com.ss.android.common.performance.BaseActivity;
import com.ss.android.event.BasicEventField;
import com.ss.android.event.EventClick;
import com.ss.android.garage.manager.CarFansRefreshManager;

public class CarFeatureConfigActivity extends BaseActivity implements View.OnClickListener {
    String carId;
    /**
     * The price-specific fields, together with carName and sourceFrom, are package-private and
     * never assigned in this class. They stay null unless something assigns them, and the price
     * button passes them on as they are.
     */
    String carIdForPrice;
    String carName;
    String carPrice;
    String carStyleId;
    String carStyleName;
    RelativeLayout bottomBar;
    private View containerView;
    String configKey;
    LinearLayoutManager layoutManager;
    private TextView mBackView;
    private TextView mTitleView;
    private View mTitleViewBar;
    private TextView mTitleViewContent;
    private TextView priceButton;
    RecyclerView recyclerView;
    DataRefreshBuilder refreshManager;
    StickyFeatureHeaderListener scrollListener;
    String seriesId;
    String seriesIdForPrice;
    String seriesName;
    String seriesNameForPrice;
    String sourceFrom;
    TextView tabFirst;
    TextView tabSecond;
    TextView tabThird;
    private String title;

    public static void start(Context context, String carId,
                             String seriesId,
                             String seriesName,
                             String title) {
        Intent intent = new Intent(context, CarFeatureConfigActivity.class);
        intent.putExtra("car_id", carId);
        intent.putExtra("series_id", seriesId);
        intent.putExtra("series_name", seriesName);
        intent.putExtra("title", title);
        // config_key is always stored as null, so onCreate reads a null configKey for screens
        // opened through start.
        intent.putExtra("config_key", (String) null);
        // Series values are repeated under the shared event-field keys next to the plain ones.
        intent.putExtra(BasicEventField.FIELD_SERIES_ID, seriesId);
        intent.putExtra(BasicEventField.FIELD_SERIES_NAME, seriesName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d8);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        } else {
            this.seriesId = intent.getStringExtra("series_id");
            this.seriesName = intent.getStringExtra("series_name");
            this.carId = intent.getStringExtra("car_id");
            this.title = intent.getStringExtra("title");
            this.configKey = intent.getStringExtra("config_key");
        }
        this.recyclerView = (RecyclerView) findViewById(R.id.bb);
        this.containerView = findViewById(R.id.rq);
        this.mBackView = (TextView) findViewById(R.id.lb);
        this.mTitleView = (TextView) findViewById(R.id.bt);
        this.mTitleViewBar = findViewById(R.id.rx);
        this.mTitleViewContent = (TextView) findViewById(R.id.s6);
        this.tabFirst = (TextView) findViewById(R.id.rs);
        this.tabSecond = (TextView) findViewById(R.id.ru);
        this.tabThird = (TextView) findViewById(R.id.rt);
        this.bottomBar = (RelativeLayout) findViewById(R.id.rr);
        this.priceButton = (TextView) findViewById(R.id.rv);
        this.mBackView.setOnClickListener(this);
        this.priceButton.setOnClickListener(this);
        this.mTitleView.setText(this.title);
        this.mTitleView.setTextSize(16.0f);
        // -1 is the ARGB int 0xFFFFFFFF, which gives an opaque white title bar.
        this.mTitleViewBar.setBackgroundColor(-1);
        this.layoutManager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(this.layoutManager);
        // The sticky-header listener gets the same layout manager the list uses and is then
        // attached to that list.
        this.scrollListener = new StickyFeatureHeaderListener(this.mTitleViewBar, this.mTitleViewContent, this.layoutManager);
        this.recyclerView.addOnScrollListener(this.scrollListener);
        View contentView = this.containerView.findViewById(R.id.rw);
        // Each chained setter returns the builder, so the result is the fully configured manager.
        // The empty state is disabled even though its title and description are set. loadData runs
        // before the scroll listener receives the manager.
        this.refreshManager = new CarFansRefreshManager().setContentView(this.recyclerView).setRefreshView(contentView).setLoadingView(this.containerView.findViewById(R.id.ry)).setEmptyView(this.containerView.findViewById(R.id.rz)).setEmptyEnabled(false).setEmptyDescription((CharSequence) getString(R.string.rb)).setEmptyTitle(getString(R.string.r8)).setScrollProxy(new CarFeatureJsonParser(this)).setErrorProxy(new CarFeatureDataCallback(this)).setItemDecorator(new CarFeatureItemClickListener(this)).setCallback(new CarFeatureConfigParamsProvider(this));
        this.refreshManager.loadData();
        this.scrollListener.setAdapter(this.refreshManager);
    }

    @Override
    public void onClick(View v) {
        // The back view closes the screen. Clicks on any view other than the back view and the
        // price button are ignored.
        if (v == this.mBackView) {
            finish();
        } else if (v == this.priceButton) {
            // The click is reported first; then the query-price tracker tag is saved, and then the
            // dealer price screen opens. All three steps use the price-specific series and car
            // values.
            new EventClick().obj_id("series_bottom_func_tag").demand_id("100766").car_series_id(this.seriesIdForPrice).page_id(getPageId()).car_series_name(this.seriesNameForPrice).addExtraParamsMap("func_type", "price").report();
            QueryPriceTrackerStore.saveQueryPriceTracker("dcd_zt_highlight_bottom");
            SugDealerPriceActivity.startActivity(this, this.carIdForPrice, this.seriesIdForPrice, this.seriesNameForPrice, this.carName, this.sourceFrom, null, null, "car_style_place_order");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so the navigator records this class as the current screen
        // each time it returns to the foreground.
        ActivityNavigator.init();
        ActivityNavigator.setCurrentActivity(CarFeatureConfigActivity.class);
    }

    @Override
    public int[] getPadAdaptIds() {
        // Only the container of the refresh view is listed for pad adaptation.
        return new int[]{R.id.rw};
    }

    // Posts the given values to the UI thread for this activity.
    static void updateOnUiThread(CarFeatureConfigActivity activity, String first, String second, String third) {
        // runOnUiThread runs the updater at once when already on the main thread and otherwise
        // queues it there. The three strings reach the updater in the order given.
        activity.runOnUiThread(new CarFeaturePriceUpdater(activity, first, second, third));
    }
}
