/*
 * Lists one series' car models and group titles for picking, built in code as a RecyclerView with
 * a tap-to-retry empty view over it. onCreate reads the series and the origin flags from the
 * intent. requestData then fetches the list for the current city off the main thread. onGetData
 * parses the JSON through addModels and replaces the adapter's items; any failure or empty result
 * ends in showEmptyView. Item taps go to ReplaceCarModelClickListener, which is given this
 * activity.
 */
package com.ss.android.auto.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.helper.CityManager;
import com.ss.android.auto.model.DealerCarModel;
import com.ss.android.auto.model.DealerCarModelTitle;
import com.ss.android.auto.retrofit.IGarageRentService;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.common.performance.BaseActivity;
import com.ss.android.retrofit.RetrofitFactory;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Lists the car models of one series so that another one can be picked. The pick goes back as the
 * "car_model" result extra, or, when opened from a dialog, as a StringPairEvent
 * (see ReplaceCarModelClickListener).
 */
public class ReplaceCarModelActivity extends BaseActivity {
    /**
     * Read from the intent in onCreate. mSeriesId and mSeriesName are also stamped on every parsed
     * model.
     */
    protected String mBrandName;
    protected String mSeriesId;
    protected String mSeriesName;
    protected String mCarId;
    /**
     * Both flags default to false when the extra is absent; isFromRentDialog decides which
     * endpoint requestData calls.
     */
    boolean isFromDialog;
    boolean isFromRentDialog;

    private RecyclerView mRecyclerView;
    private TextView mEmptyView;
    private RecyclerItemStore mItemStore;
    private SimpleRecyclerAdapter mAdapter;

    /**
     * Sets only the four string extras that onCreate reads. The dialog flags stay false unless the
     * caller adds them to the returned intent.
     */
    public static Intent createIntent(Context context, String brandName, String seriesId, String seriesName, String carId) {
        Intent intent = new Intent(context, ReplaceCarModelActivity.class);
        intent.putExtra("brand_name", brandName);
        intent.putExtra("series_id", seriesId);
        intent.putExtra("series_name", seriesName);
        intent.putExtra("car_id", carId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mBrandName = intent.getStringExtra("brand_name");
        mSeriesId = intent.getStringExtra("series_id");
        mSeriesName = intent.getStringExtra("series_name");
        mCarId = intent.getStringExtra("car_id");
        isFromDialog = intent.getBooleanExtra("from_dialog", false);
        isFromRentDialog = intent.getBooleanExtra("from_rent_dialog", false);
        // The series name becomes the title only when it is non-empty.
        if (!TextUtils.isEmpty(mSeriesName)) {
            setTitle(mSeriesName);
        }

        FrameLayout root = new FrameLayout(this);
        mRecyclerView = new RecyclerView(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        root.addView(mRecyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mEmptyView = new TextView(this);
        mEmptyView.setGravity(Gravity.CENTER);
        mEmptyView.setText("暂无车款，点击重试");
        mEmptyView.setVisibility(View.GONE);
        // Tapping the empty view hides it and asks again; it shows once more if that request also
        // fails or comes back empty.
        mEmptyView.setOnClickListener(v -> {
            mEmptyView.setVisibility(View.GONE);
            requestData();
        });
        root.addView(mEmptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);

        // The store holds the items; onGetData refills it and hands it to the adapter.
        mItemStore = new RecyclerItemStore();
        mAdapter = new SimpleRecyclerAdapter(mRecyclerView, mItemStore)
                .setItemListener(new ReplaceCarModelClickListener(this));
        mRecyclerView.setAdapter(mAdapter);
        requestData();
    }

    protected void requestData() {
        // The request runs on an IO thread and is observed on the main thread, so onGetData can
        // touch views; the subscription is bound through disposableOnDestroy. An error in the
        // stream shows the empty view. An exception while setting up the request is only printed,
        // which leaves the screen as it was.
        try {
            String city = CityManager.getInstance(getApplicationContext()).getCity();
            IGarageRentService service = RetrofitFactory.create(IGarageRentService.class);
            (isFromRentDialog ? service.getRentCardModelList(mSeriesId, city, null)
                    : service.getDealerCardModelList(mSeriesId, city))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(disposableOnDestroy())
                    .subscribe(this::onGetData, throwable -> showEmptyView());
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Reads the response: a "data" object whose "tab_list" entries (or the object itself) carry a
     * "data" array of cards; type 1036 is a group title and 1037 a car model.
     */
    protected void onGetData(String response) {
        // A response that arrives after finish is dropped.
        if (isFinishing()) {
            return;
        }
        List<SimpleModel> models = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(response);
            // Any status other than "0", including a missing one, shows the empty view.
            if (!"0".equals(json.optString("status"))) {
                showEmptyView();
                return;
            }
            // Three shapes are accepted: data.tab_list[i].data, data.data, or a top-level data
            // array. For example, with two tabs of 3 and 2 cards, all 5 cards are parsed in tab
            // order into one list.
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                JSONArray tabs = data.optJSONArray("tab_list");
                if (tabs != null) {
                    for (int i = 0; i < tabs.length(); i++) {
                        JSONObject tab = tabs.optJSONObject(i);
                        if (tab != null) {
                            addModels(models, tab.optJSONArray("data"));
                        }
                    }
                } else {
                    addModels(models, data.optJSONArray("data"));
                }
            } else {
                addModels(models, json.optJSONArray("data"));
            }
        } catch (Exception e) {
            // A parse error keeps whatever was added before it; only an empty result counts as a
            // failure.
            ThrowableExtension.printStackTrace(e);
        }
        if (models.isEmpty()) {
            showEmptyView();
            return;
        }
        mEmptyView.setVisibility(View.GONE);
        // Cleared first, so a retry replaces the items instead of adding to them.
        mItemStore.clearItems();
        mItemStore.addItems(models);
        mAdapter.updateDataSource(mItemStore);
    }

    private void addModels(List<SimpleModel> models, JSONArray cards) {
        if (cards == null) {
            return;
        }
        for (int i = 0; i < cards.length(); i++) {
            JSONObject card = cards.optJSONObject(i);
            if (card == null) {
                continue;
            }
            // Cards without an info object are skipped, whatever their type.
            JSONObject info = card.optJSONObject("info");
            if (info == null) {
                continue;
            }
            // Types other than 1036 and 1037 are ignored.
            String type = card.optString("type");
            if ("1036".equals(type)) {
                DealerCarModelTitle title = new DealerCarModelTitle(info, DealerCarModelTitle.TYPE_REPLACE_CAR_MODEL_LIST);
                // Titles are added only when valid, while models are always added.
                if (title.isValid()) {
                    models.add(title);
                }
            } else if ("1037".equals(type)) {
                DealerCarModel model = new DealerCarModel(info, DealerCarModel.TYPE_REPLACE_CAR_MODEL_LIST);
                // Stamped with this page's series id and name, so a picked model carries them.
                model.seriesId = mSeriesId;
                model.seriesName = mSeriesName;
                models.add(model);
            }
        }
    }

    protected void showEmptyView() {
        // Views are left alone once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        mEmptyView.setVisibility(View.VISIBLE);
    }
}
