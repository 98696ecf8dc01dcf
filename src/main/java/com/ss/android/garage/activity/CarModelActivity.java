/*
 * Lets the user pick a car model of one series. The intent gives the series, the sales flag and
 * the kind of caller. The model list is fetched through Retrofit; showCarModels publishes the tabs
 * in EventCenter, and the page fragments read them there, since each gets only its position. The
 * pick is routed by addCarFrom: addCarToCompare posts an event at once, while loadCarInfo first
 * fetches the full car. onDestroy removes both EventCenter entries.
 */
package com.ss.android.garage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.feature.feed.ui.CommonEmptyView;
import com.ss.android.auto.bus.event.PkCarStyleEvent;
import com.ss.android.auto.bus.event.ValueEvent;
import com.ss.android.auto.database.PkCarStyleDao;
import com.ss.android.auto.model.PkCarStyleModel;
import com.ss.android.autoprice.R;
import com.ss.android.baseframework.activity.BaseActivity;
import com.ss.android.basicapi.ui.view.PagerSlidingTabStrip;
import com.ss.android.common.ui.view.LoadingFlashView;
import com.ss.android.eventcenter.EventCenter;
import com.ss.android.garage.event.CarModelEvent;
import com.ss.android.garage.fragment.CarModelFragment;
import com.ss.android.garage.item_model.CarMModel;
import com.ss.android.garage.item_model.GarageCarModel;
import com.ss.android.garage.item_model.TabModel;
import com.ss.android.messagebus.EventBus;
import com.ss.android.newmedia.helper.JsBridgeHandler;
import com.ss.android.retrofit.RetrofitFactory;
import com.ss.android.retrofit.garage.IGarageService;
import com.ss.android.rx.RxSchedulers;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Picks one car model of a series, grouped by tabs (years or on-sale state). The pick goes to the
 * page that asked for it: the comparison, the pk list, or the web page and certification forms.
 */
public class CarModelActivity extends BaseActivity {

    final Handler handler = new Handler(Looper.getMainLooper());

    String seriesId;
    String seriesName;
    int noSales;
    String addCarFrom;
    String callbackId;
    ArrayList<String> carIdList;

    CommonEmptyView emptyView;
    private LoadingFlashView loadingView;
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private ArrayList<TabModel> tabModels = new ArrayList<>();

    /**
     * Each argument travels as an extra under the key that init reads back; a null carIdList
     * arrives as null.
     */
    public static void start(Context context, String seriesId, String seriesName, int noSales, String addCarFrom,
        String callbackId, ArrayList<String> carIdList) {
        Intent intent = new Intent(context, CarModelActivity.class);
        intent.putExtra("series_id", seriesId);
        intent.putExtra("series_name", seriesName);
        intent.putExtra("no_sales", noSales);
        intent.putExtra("key_add_car_from", addCarFrom);
        intent.putExtra("callback_id", callbackId);
        intent.putStringArrayListExtra("car_id_list", carIdList);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_car_model;
    }

    @Override
    protected void init() {
        super.init();
        Intent intent = getIntent();
        if (intent != null) {
            seriesId = intent.getStringExtra("series_id");
            seriesName = intent.getStringExtra("series_name");
            // Defaults to 0 when absent and goes to the request as a decimal string.
            noSales = intent.getIntExtra("no_sales", 0);
            addCarFrom = intent.getStringExtra("key_add_car_from");
            callbackId = intent.getStringExtra("callback_id");
            carIdList = intent.getStringArrayListExtra("car_id_list");
        }
        emptyView = findViewById(R.id.empty_view);
        loadingView = findViewById(R.id.loading_view);
        viewPager = findViewById(R.id.view_pager);
        tabStrip = findViewById(R.id.tab_strip);
        findViewById(R.id.iv_back).setOnClickListener(new CarModelBackClickListener(this));
        emptyView.setOnClickListener(new CarModelRetryClickListener(this));
        // The tab pages read the tabs and the pick listener from here.
        EventCenter.getInstance().put("p_car_model_cb", new CarModelSelectListener(this));
        showLoading();
        requestCarModels();
    }

    final void requestCarModels() {
        // The subscription is tied to disposableOnDestroy; success goes to
        // CarModelListResponseHandler, failure to CarModelErrorHandler.
        RetrofitFactory.createService(IGarageService.class).listCarBySeriesId(seriesId, String.valueOf(noSales))
            .compose(RxSchedulers.applySchedulers())
            .as(disposableOnDestroy())
            .subscribe(new CarModelListResponseHandler(this), new CarModelErrorHandler(this));
    }

    /** Shows the tabs of car models; null tabs (a failed request) only end the loading. */
    final void showCarModels(ArrayList<TabModel> tabs, ArrayList<String> names) {
        // Loading always ends first, so the error path that passes null tabs still stops the
        // spinner and leaves the empty view as its caller set it.
        hideLoading();
        if (tabs == null) {
            return;
        }
        emptyView.setVisibility(View.GONE);
        tabModels = tabs;
        // Published before the adapter is set, so fragments the pager creates find the tabs under
        // p_series.
        EventCenter.getInstance().put("p_series", tabModels);
        // The page count follows names, not tabs.
        viewPager.setAdapter(new CarModelPagerAdapter(getSupportFragmentManager(), names));
        // The tab strip shows only with two or more tabs.
        tabStrip.setVisibility(tabs.size() > 1 ? View.VISIBLE : View.GONE);
        tabStrip.setViewPager(viewPager);
    }

    /** The web page, certification and praise forms get the full car info of the pick. */
    final void loadCarInfo(String carId) {
        new CarInfoLoadTask(this, "car_model_info", carId).start();
    }

    /** A web page gets the car through the bridge it registered, under its callback id; the forms get the event. */
    final void onCarInfoLoaded(GarageCarModel model) {
        // The bridge is looked up on every pick; a web caller without a registered JsBridgeHandler
        // falls back to the event.
        Object bridge = EventCenter.getInstance().get("p_garage_web_choose_car");
        if ("from_web".equals(addCarFrom) && bridge instanceof JsBridgeHandler) {
            JSONObject car = new JSONObject();
            // On a JSONException the fields already put stay, and the callback is still sent with
            // that partial object.
            try {
                car.put("car_id", model.car_id).put("car_name", model.car_name).put("series_id", model.series_id)
                    .put("series_name", model.series_name).put("year", model.year).put("img_url", model.img_url)
                    .put("concern_id", model.concern_id).put("white_cover_url", model.white_cover_url);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
            ((JsBridgeHandler) bridge).sendCallback(callbackId, car);
        } else {
            EventBus.post(new CarModelEvent(model));
        }
        // Both paths finish the screen.
        finishWithAnimation();
    }

    /** The pk list stores the pick and adds it to its open cart; the comparison adds it by id. */
    final void addCarToCompare(CarMModel model) {
        // Any caller other than from_pk gets only the car id, as a ValueEvent.
        if ("from_pk".equals(addCarFrom)) {
            PkCarStyleEvent event = new PkCarStyleEvent();
            event.name = addCarFrom;
            event.carStyle = new PkCarStyleModel(model.id, model.name, model.series_id, model.series_name, model.year, true);
            // The pick is stored in the database before the event is posted.
            PkCarStyleDao.getInstance(getApplicationContext()).insert(event.carStyle);
            EventBus.post(event); // the open pk list adds it to its cart
        } else {
            EventBus.post(new ValueEvent(model.id));
        }
        finishWithAnimation();
    }

    final void showLoading() {
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.startLoading();
    }

    private void hideLoading() {
        loadingView.stopLoading();
        loadingView.setVisibility(View.GONE);
    }

    final void finishWithAnimation() {
        finish();
        overridePendingTransition(0, R.anim.a4);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        // Removing both keys keeps the global EventCenter from holding on to this activity's
        // listener and tabs.
        EventCenter.getInstance().remove("p_car_model_cb");
        EventCenter.getInstance().remove("p_series");
        super.onDestroy();
    }

    private static final class CarModelPagerAdapter extends FragmentPagerAdapter {
        private final ArrayList<String> names;

        CarModelPagerAdapter(FragmentManager fm, ArrayList<String> names) {
            super(fm);
            // A null list becomes empty, which gives a pager with no pages.
            this.names = names != null ? names : new ArrayList<>();
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            bundle.putInt("pager_pos", position);
            CarModelFragment fragment = new CarModelFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return names.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return names.get(position);
        }
    }
}
