/*
 * Shows a car-style comparison list: styles saved through PkCarStyleDao sit on top, server
 * recommendations for the current series sit below, and the user selects up to PK_COUNT_LIMIT of
 * them to compare or switches into a delete mode. The saved styles are loaded on a TaskExecutor
 * task, requestData then fetches recommendations, prices and a hot car for the series, and
 * notifyDataSetChange rebuilds the adapter and recounts mPKCount across both lists. Item callbacks
 * come back through changeSelectMode, changeDeleteSelectMode and deleteCarById, and changes to
 * saved styles are written to the DAO on background tasks. Starting a comparison moves the
 * selected recommendations into the saved list, logs the selection by category and opens the
 * car_compare schema.
 */
package com.ss.android.auto.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.article.base.auto.entity.Concern;
import com.ss.android.auto.bus.event.PkCarStyleEvent;
import com.ss.android.auto.bus.event.PkCartChangeEvent;
import com.ss.android.auto.database.PkCarStyleDao;
import com.ss.android.auto.model.CarStyleBean;
import com.ss.android.auto.model.CarStyleEmptyModel;
import com.ss.android.auto.model.PkCarStyleModel;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.autoprice.R;
import com.ss.android.rx.RxSchedulers;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.common.performance.BaseActivity;
import com.ss.android.common.util.ImmersiveStatusBar;
import com.ss.android.common.util.TaskExecutor;
import com.ss.android.event.BasicEventField;
import com.ss.android.event.EventClick;
import com.ss.android.event.EventShow;
import com.ss.android.gson.modle.InsertDataBean;
import com.ss.android.messagebus.EventBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.newmedia.score.ScoreManager;
import com.ss.android.retrofit.RetrofitFactory;
import com.ss.android.retrofit.garage.IGarageService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class CarStylePKActivity extends BaseActivity implements View.OnClickListener {

    private String mBrandName;
    private String mSeriesId;
    private String mSeriesName;
    private TextView mCancel;
    private LinearLayout mAddCarStyle;
    private TextView mStartPK;
    private TextView mDelete;
    private TextView mEdit;
    private TextView mSelectAll;
    private TextView mCancelSelectAll;
    private RecyclerView mRecyclerView;
    private ImageView mBack;
    private RecyclerItemStore mSimpleDataBuilder;
    private SimpleRecyclerAdapter mAdapter;
    /**
     * Saved styles, shown first with cardType 1; this is the list that is persisted and that
     * getCarIds sends to the server.
     */
    private List<PkCarStyleModel> mPKCarStyles = new ArrayList<>();
    /**
     * Server recommendations, shown after the saved styles with cardType 2; each requestData call
     * clears and rebuilds this list.
     */
    private List<PkCarStyleModel> mPKRecommends = new ArrayList<>();
    /**
     * Car ids of recommendations that were selected before a rebuild, kept so that
     * onGetDataSuccess can select them again in the new list.
     */
    private Set<String> mHasSelectedRecommend = new HashSet<>();
    private Handler mHandler = new PkHandler(this, Looper.getMainLooper());
    private PkCarStyleDao mPkCarStyleDbHelper;
    /**
     * Maximum number of selected styles across both lists; it is enforced when selecting, when
     * adding a style from another screen and when inserting the hot car.
     */
    private static int PK_COUNT_LIMIT = 10;
    /**
     * Selected items across both lists; notifyDataSetChange recounts it from scratch, and
     * changeSelectMode adjusts it by one per toggle.
     */
    private int mPKCount = 0;
    /**
     * Number of saved styles marked for deletion; it drives the delete button and the select-all
     * toggle.
     */
    private int mDeleteCount = 0;
    private ScoreManager mScoreManager;
    private RelativeLayout mRootView;


    /**
     * Accepts only a Concern and reads its brand, series id and name; any other object, including
     * null, starts nothing.
     */
    public static void startActivity(Activity context, Object carSeries) {
        if (carSeries instanceof Concern) {
            Concern concern = (Concern) carSeries;
            startActivity(context, concern.brand_name, concern.series_id, concern.getName());
        }
    }

    /**
     * Each value is written under both a literal key and a BasicEventField key; handlerIntent
     * reads back only the literal keys, so those must keep matching.
     */
    public static void startActivity(Activity context, String brandName, String seriesId, String mSeriesName) {
        Intent intent = new Intent(context, CarStylePKActivity.class);
        intent.putExtra("brand_name", brandName);
        intent.putExtra("series_id", seriesId);
        intent.putExtra("series_name", mSeriesName);
        intent.putExtra(BasicEventField.FIELD_BRAND_NAME, brandName);
        intent.putExtra(BasicEventField.FIELD_SERIES_ID, seriesId);
        intent.putExtra(BasicEventField.FIELD_SERIES_NAME, mSeriesName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eb);
        // The DAO has to exist before queryData, because the background load reads it immediately.
        mPkCarStyleDbHelper = PkCarStyleDao.getInstance(this);
        // The intent is read before queryData, since later requests use mSeriesId.
        handlerIntent();
        initView();
        initData();
        queryData();
        // Registering after the views exist means handleAddPKCarStyle can always touch the
        // adapter.
        EventBus.register(this);
    }


    private void handlerIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            mBrandName = intent.getStringExtra("brand_name");
            mSeriesId = intent.getStringExtra("series_id");
            mSeriesName = intent.getStringExtra("series_name");
        }
    }

    @Override
    protected ImmersiveStatusBar.Config getImmersedStatusBarConfig() {
        ImmersiveStatusBar.Config config = new ImmersiveStatusBar.Config();
        // Full screen with padding disabled, so the status bar inset is applied by hand in
        // initImmersedHeader instead.
        config.setFullScreen(true)
                .setPaddingEnabled(false)
                .setStatusBarColor(R.color.ss);
        config.setStatusBarColor(R.color.su);
        return config;
    }


    private void initView() {
        initImmersedHeader();
        mRootView = findViewById(R.id.vt);
        mBack = findViewById(R.id.lb);
        mBack.setOnClickListener(this);

        mCancel = findViewById(R.id.vw);
        mCancel.setOnClickListener(this);

        mAddCarStyle = findViewById(R.id.w0);
        mAddCarStyle.setOnClickListener(this);

        mStartPK = findViewById(R.id.w2);
        mStartPK.setOnClickListener(this);
        // Called with mPKCount still 0, so the start button begins disabled with the zero-count
        // text.
        updateStartPKStatus();

        mDelete = findViewById(R.id.w3);
        mDelete.setOnClickListener(this);
        updateDeleteStatus();

        mEdit = findViewById(R.id.vx);
        mEdit.setOnClickListener(this);

        mSelectAll = findViewById(R.id.vy);
        mSelectAll.setOnClickListener(this);

        mCancelSelectAll = findViewById(R.id.vz);
        mCancelSelectAll.setOnClickListener(this);

        mRecyclerView = findViewById(R.id.j7);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Animations are turned off, so each notifyItemChanged after a toggle redraws the row in
        // place.
        mRecyclerView.setItemAnimator(null);
        mSimpleDataBuilder = new RecyclerItemStore();
        mAdapter = new SimpleRecyclerAdapter(mRecyclerView, mSimpleDataBuilder)
                .setItemListener(new PkDeleteItemListener(this));
        mRecyclerView.setAdapter(mAdapter);

    }

    private void initData() {
        // The ScoreManager is created only when a window and decor view exist; onDestroy and
        // onActivityResult therefore check for null before using it.
        if (getWindow() == null || getWindow().getDecorView() == null) {
            return;
        }
        mScoreManager = new ScoreManager(this);
    }


    private void tryReportSpreadItemClickEvent(PkCarStyleModel model) {
        // Only ad-backed cards, those with raw_spread_data, are reported, and only when the toggle
        // has just turned the card on, so deselecting reports nothing.
        if (model != null && model.raw_spread_data != null && model.isSelected) {
            new EventClick().page_id(getPageId())
                    .obj_id("ad_pk_equative_car")
                    .car_series_name(model.seriesName)
                    .car_series_id(model.seriesId)
                    .addSingleParam("rank", "" + model.rank)
                    .addSingleParam("ad_id", AdStats.getAdId(model.raw_spread_data))
                    .addSingleParam("ad_req_id", AdStats.getReqId(model.raw_spread_data))
                    .addSingleParam("is_ad", "1")
                    .addSingleParam("log_extra", AdStats.getLogExtra(model.raw_spread_data))
                    .demand_id("104320")
                    .report();
            AdStats.removeSpread(model.raw_spread_data);
        }
    }

    /**
     * Selecting is refused once mPKCount reaches PK_COUNT_LIMIT, and a toast formatted with the
     * limit is shown; deselecting is always allowed. For example, with 10 cards selected, an
     * eleventh tap is rejected, but tapping a selected card drops the count to 9.
     */
    final void changeSelectMode(PkCarStyleModel model, int pos) {
        if (!model.isSelected && mPKCount >= PK_COUNT_LIMIT) {
            ToastUtils.showToastText(this, String.format(getResources().getString(R.string.gh), PK_COUNT_LIMIT));
            return;
        }
        model.isSelected = !model.isSelected;
        tryReportSpreadItemClickEvent(model);
        mAdapter.notifyItemChanged(pos);
        if (model.isSelected) {
            mPKCount++;
        } else {
            mPKCount--;
        }
        updateStartPKStatus();
        // Only saved cards (cardType 1) are written back to the DAO. A selected recommendation
        // stays in memory until syncCarStyleModel moves it into the saved list.
        if (model.cardType == 1) {
            TaskExecutor.getInstance().submit(() -> {
                mPkCarStyleDbHelper.update(model);
                return null;
            });
        }
    }

    /**
     * Toggles a saved card's delete mark and keeps mDeleteCount in step with it. When every saved
     * card is marked, the cancel-select-all control replaces select-all, and the reverse happens
     * otherwise.
     */
    final void changeDeleteSelectMode(PkCarStyleModel model, int pos) {
        model.waitToDelete = !model.waitToDelete;
        mAdapter.notifyItemChanged(pos);
        if (model.waitToDelete) {
            mDeleteCount++;
        } else {
            mDeleteCount--;
        }
        // Both checks need a non-empty list, so with no saved styles the two controls keep their
        // current visibility.
        if (mPKCarStyles.size() > 0 && mDeleteCount == mPKCarStyles.size()) {
            ViewUtils.setViewVisibility(mSelectAll, View.GONE);
            ViewUtils.setViewVisibility(mCancelSelectAll, View.VISIBLE);
        }
        if (mPKCarStyles.size() > 0 && mDeleteCount < mPKCarStyles.size()) {
            ViewUtils.setViewVisibility(mCancelSelectAll, View.GONE);
            ViewUtils.setViewVisibility(mSelectAll, View.VISIBLE);
        }

        updateDeleteStatus();
    }

    /**
     * Replaces mPKCarStyles with the DAO contents on a background task, passing mHandler and the
     * code 1 to TaskExecutor. This method does not refresh the adapter or request recommendations
     * itself.
     */
    private void queryData() {
        TaskExecutor.getInstance().submit(mHandler, () -> {
            mPKCarStyles = mPkCarStyleDbHelper.getAll();
            setCategory();
            return null;
        }, 1);


    }

    /**
     * Tags every loaded saved style as last_selected, which is the category handleStartPK counts
     * under last_selected_style_ids.
     */
    private void setCategory() {
        if (CollectionUtils.isEmpty(mPKCarStyles)) {
            return;
        }
        for (PkCarStyleModel model : mPKCarStyles) {
            model.category = "last_selected";
        }
    }

    /**
     * Joins the saved car ids with commas, for example 101, 202 and 303 become "101,202,303"; an
     * empty or null list gives an empty string.
     */
    private String getCarIds() {
        if (CollectionUtils.isEmpty(mPKCarStyles)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mPKCarStyles.size(); i++) {
            PkCarStyleModel model = mPKCarStyles.get(i);
            if (i == 0) {
                sb.append(model.carId);
            } else {
                sb.append(",").append(model.carId);
            }
        }

        return sb.toString();
    }

    /**
     * Clears the old recommendations before the request, so a failed request ends with only the
     * saved styles shown. The request is bound to the activity lifecycle through
     * disposableOnDestroy, and both success and error end in notifyDataSetChange.
     */
    final void requestData(boolean isNeedHotCar) {
        mPKRecommends.clear();
        String currentPkCarIds = getCarIds();
        RetrofitFactory.createService(IGarageService.class)
                .getPkCarList(mSeriesId, currentPkCarIds)
                .compose(RxSchedulers.applySchedulers())
                .as(disposableOnDestroy())
                .subscribe(
                        response -> onGetDataSuccess(response, isNeedHotCar),
                        error -> notifyDataSetChange()
                );
    }

    /**
     * A null response or an empty recommendation list still refreshes the screen, so the saved
     * styles and the counters are redrawn either way.
     */
    private void onGetDataSuccess(InsertDataBean insertDataBean, boolean isNeedHotCar) {

        if (insertDataBean == null) {
            notifyDataSetChange();
            return;
        }
        // The response carries three parts, each decoded with its own type token: recommendation
        // groups, a price map keyed by car id, and a hot car for the current series.
        ArrayList<CarStyleBean> carList = (ArrayList<CarStyleBean>) insertDataBean.getInsertData("list", new CarStyleListTypeToken(this).getType());
        HashMap<String, String> priceMap = (HashMap<String, String>) insertDataBean.getInsertData("car_price_map", new HashMapStringTypeToken(this).getType());
        CarStyleBean.CarListBean hotCarBean = (CarStyleBean.CarListBean) insertDataBean.getInsertData("cur_series_hot_car", new CarListBeanTypeToken(this).getType());
        if (isNeedHotCar) {
            insertHotCarBean(hotCarBean);
        }

        // Refreshes prices on the saved styles. A saved car whose id is missing from a non-empty
        // map gets a null price, because the lookup result is assigned as it is.
        if (priceMap != null && !priceMap.isEmpty() && !CollectionUtils.isEmpty(mPKCarStyles)) {
            for (PkCarStyleModel pkCarStyleModel : mPKCarStyles) {
                String carId = pkCarStyleModel.carId;
                String price = priceMap.get(carId);
                pkCarStyleModel.officialPrice = price;
            }
        }

        if (CollectionUtils.isEmpty(carList)) {
            notifyDataSetChange();
            return;
        }
        // Only the very first recommendation overall gets showDivide. Within each group, only the
        // first card keeps the group title and rank starts again at 0. For example, groups of 3
        // and 2 cars give ranks 0,1,2,0,1, with titles on the first and fourth cards.
        boolean first = true;
        for (CarStyleBean carListBean : carList) {
            String title = carListBean.title;
            int rank = 0;
            for (CarStyleBean.CarListBean carBean : carListBean.car_list) {
                PkCarStyleModel carStyleModel = new PkCarStyleModel();
                carStyleModel.displayName = carBean.display_name;
                carStyleModel.officialPrice = carBean.official_price;
                carStyleModel.carId = carBean.car_id;
                carStyleModel.seriesId = carBean.series_id;
                carStyleModel.seriesName = carBean.series_name;
                carStyleModel.year = carBean.year;
                carStyleModel.carName = carBean.car_name;
                // Restores a selection made before the rebuild, using the ids saved by
                // recordRecommendStatus.
                if (mHasSelectedRecommend.contains(carStyleModel.carId)) {
                    carStyleModel.isSelected = true;
                }
                carStyleModel.title = title;
                carStyleModel.category = carListBean.category;
                carStyleModel.showDivide = first;
                carStyleModel.raw_spread_data = carBean.raw_spread_data;
                carStyleModel.rank = rank;
                title = "";
                mPKRecommends.add(carStyleModel);
                rank++;
                // Each ad-backed recommendation is reported as shown once each time it is built.
                tryReportSpreadSendEvent(carStyleModel);
                first = false;
            }
        }

        // The snapshot is dropped only after it has been applied to a non-empty list; the early
        // returns above keep it.
        mHasSelectedRecommend.clear();
        notifyDataSetChange();
    }

    /**
     * Reorders the saved list so that styles of the current series come first, and selects them
     * while the limit allows. If the series has no saved style, the hot car is added in their
     * place, marked equival. Styles of other series keep their selection only while the running
     * count stays below PK_COUNT_LIMIT. Nothing happens without a series id.
     */
    private void insertHotCarBean(CarStyleBean.CarListBean hotCarBean) {
        if (TextUtils.isEmpty(mSeriesId)) {
            return;
        }

        List<PkCarStyleModel> curSeriesPkList = new ArrayList<>();
        int curPkCarCount = 0;
        for (PkCarStyleModel carStyleModel : mPKCarStyles) {
            if (mSeriesId.equals(carStyleModel.seriesId)) {
                curSeriesPkList.add(carStyleModel);
                if (curPkCarCount < PK_COUNT_LIMIT) {
                    carStyleModel.isSelected = true;
                    curPkCarCount++;
                } else {
                    carStyleModel.isSelected = false;
                }
            }
        }

        // The hot car is added only when no saved style belongs to the current series, and it is
        // counted against the limit.
        if (hotCarBean != null && CollectionUtils.isEmpty(curSeriesPkList)) {
            PkCarStyleModel carStyleModel = new PkCarStyleModel();
            carStyleModel.displayName = hotCarBean.display_name;
            carStyleModel.officialPrice = hotCarBean.official_price;
            carStyleModel.carId = hotCarBean.car_id;
            carStyleModel.seriesId = hotCarBean.series_id;
            carStyleModel.seriesName = hotCarBean.series_name;
            carStyleModel.year = hotCarBean.year;
            carStyleModel.carName = hotCarBean.car_name;
            carStyleModel.isSelected = true;
            carStyleModel.category = "equival";
            curSeriesPkList.add(carStyleModel);
            curPkCarCount++;
        }

        // dbInsertList becomes the new in-memory order, and dbInsertList2 collects styles from
        // other series that had to be deselected because the limit was reached.
        List<PkCarStyleModel> dbInsertList = new ArrayList<>();
        List<PkCarStyleModel> dbInsertList2 = new ArrayList<>();
        dbInsertList.addAll(curSeriesPkList);

        // Example: series 7 with saved [A(7), B(9, selected), C(7)] puts A and C first, selected,
        // giving a count of 2; B stays selected, giving 3; the result is [A, C, B].
        for (PkCarStyleModel carStyleModel : mPKCarStyles) {
            if (!mSeriesId.equals(carStyleModel.seriesId)) {
                if (curPkCarCount < PK_COUNT_LIMIT) {
                    if (carStyleModel.isSelected) {
                        curPkCarCount++;
                    }
                } else {
                    if (carStyleModel.isSelected) {
                        carStyleModel.isSelected = false;
                        dbInsertList2.add(carStyleModel);
                    }
                }
                dbInsertList.add(carStyleModel);
            }
        }

        // The DAO is rewritten only if the order or the selection changed. In the example above,
        // [A, B, C] against [A, C, B] differs at position 1, so replaceAll runs.
        if (isNeedUpdateDB(mPKCarStyles, dbInsertList)) {
            TaskExecutor.getInstance().submit(() -> {
                mPkCarStyleDbHelper.replaceAll(curSeriesPkList, dbInsertList2);
                return null;
            });
        }

        mPKCarStyles = dbInsertList;
    }

    /**
     * Compares the lists position by position on car id and selection. Two empty lists need no
     * write, and exactly one empty list or a size difference always does. A current entry with an
     * empty car id is skipped in the loop.
     */
    private boolean isNeedUpdateDB(List<PkCarStyleModel> mPKCarStyles, List<PkCarStyleModel> dbInsertList) {
        if (CollectionUtils.isEmpty(mPKCarStyles) && CollectionUtils.isEmpty(dbInsertList)) {
            return false;
        }
        if (CollectionUtils.isEmpty(mPKCarStyles) || CollectionUtils.isEmpty(dbInsertList)) {
            return true;
        }
        if (mPKCarStyles.size() != dbInsertList.size()) {
            return true;
        }

        for (int i = 0; i < dbInsertList.size(); i++) {
            PkCarStyleModel cur = mPKCarStyles.get(i);
            PkCarStyleModel insert = dbInsertList.get(i);
            if (!TextUtils.isEmpty(cur.carId) && (cur.carId.equals(insert.carId) == false || cur.isSelected != insert.isSelected)) {
                return true;
            }
        }

        return false;
    }

    private void tryReportSpreadSendEvent(PkCarStyleModel model) {
        if (model != null && model.raw_spread_data != null) {
            new EventShow().page_id(getPageId())
                    .obj_id("ad_pk_equative_car_send")
                    .car_series_name(model.seriesName)
                    .car_series_id(model.seriesId)
                    .addSingleParam("rank", "" + model.rank)
                    .addSingleParam("ad_id", AdStats.getAdId(model.raw_spread_data))
                    .addSingleParam("ad_req_id", AdStats.getReqId(model.raw_spread_data))
                    .addSingleParam("is_ad", "1")
                    .addSingleParam("log_extra", AdStats.getLogExtra(model.raw_spread_data))
                    .demand_id("104320")
                    .report();
        }
    }


    /**
     * The single place where both lists are recounted and given their card types, so mPKCount
     * always matches what is shown after a refresh.
     */
    private void notifyDataSetChange() {
        mPKCount = 0;
        for (PkCarStyleModel pkCarStyleModel : mPKCarStyles) {
            pkCarStyleModel.cardType = 1;
            if (pkCarStyleModel.isSelected) {
                mPKCount++;
            }
        }
        for (PkCarStyleModel carStyleModel : mPKRecommends) {
            carStyleModel.cardType = 2;
            if (carStyleModel.isSelected) {
                mPKCount++;
            }
        }
        // Edit mode needs saved styles, so the edit control is disabled and recolored while the
        // saved list is empty.
        if (CollectionUtils.isEmpty(mPKCarStyles)) {
            mEdit.setClickable(false);
            mEdit.setTextColor(getResources().getColor(R.color.cq));
        } else {
            mEdit.setClickable(true);
            mEdit.setTextColor(getResources().getColor(R.color.c1));
        }
        updateStartPKStatus();
        mSimpleDataBuilder.clearItems();
        // With no saved styles, one CarStyleEmptyModel placeholder takes their place above the
        // recommendations.
        if (CollectionUtils.isEmpty(mPKCarStyles)) {
            List<CarStyleEmptyModel> emptyList = new ArrayList<>();
            emptyList.add(new CarStyleEmptyModel());
            mSimpleDataBuilder.addItems(emptyList);
        } else {
            mSimpleDataBuilder.addItems(mPKCarStyles);
        }
        mSimpleDataBuilder.addItems(mPKRecommends);

        mAdapter.updateDataSource(mSimpleDataBuilder);
        // Scrolls back to the top after each rebuild, but only when the adapter has rows.
        if (mRecyclerView.getAdapter() != null && mRecyclerView.getAdapter().getItemCount() > 0) {
            mRecyclerView.scrollToPosition(0);
        }
        int count = mPKCarStyles.size();
        // Broadcasts the number of saved styles, not the number selected, with type ALL.
        PkCartChangeEvent pkCartChangeEvent = new PkCartChangeEvent();
        pkCartChangeEvent.count = count;
        pkCartChangeEvent.type = PkCartChangeEvent.TYPE.ALL;
        EventBus.post(pkCartChangeEvent);
    }

    private void updateStartPKStatus() {
        updatePKStatusText();
        // A comparison needs at least two selected styles; below that the button is unclickable
        // and dimmed to 0.6 alpha.
        if (mPKCount > 1) {
            mStartPK.setClickable(true);
            mStartPK.setAlpha(1f);
        } else {
            mStartPK.setClickable(false);
            mStartPK.setAlpha(0.6f);
        }
    }

    private void updatePKStatusText() {
        // Zero selected shows a plain label; otherwise the count is formatted into the text, for
        // example 3 selected gives that string with 3.
        if (mPKCount <= 0) {
            mStartPK.setText(getResources().getString(R.string.gi));
        } else {
            mStartPK.setText(String.format(getResources().getString(R.string.gj), mPKCount));
        }
    }

    private void updateDeleteStatus() {
        // The delete button is enabled only while at least one saved card is marked.
        if (mDeleteCount > 0) {
            mDelete.setClickable(true);
            mDelete.setAlpha(1f);
        } else {
            mDelete.setClickable(false);
            mDelete.setAlpha(0.5f);
        }
    }

    private void initImmersedHeader() {
        if (getImmersedStatusBarHelper() == null || !ImmersiveStatusBar.isImmersiveSupported()) {
            return;
        }

        // The shadow is as tall as the header plus the status bar, and the header is pushed down
        // by the status bar height. For example, a 24 px status bar and a 44 px header give a 68
        // px shadow and a 24 px top margin.
        int statusBarHeight = getImmersedStatusBarHelper().getStatusBarHeight();
        int headerHeight = getResources().getDimensionPixelOffset(R.dimen.gc);

        ImageView shadow = (ImageView) findViewById(R.id.kb);
        LayoutUtils.setLayoutSize(shadow, -100, headerHeight + statusBarHeight);

        RelativeLayout headerView = findViewById(R.id.ha);
        LayoutUtils.setMargins(headerView, -100, statusBarHeight, -100, -100);
    }

    /**
     * With true, the back, start, edit and add controls are shown and cancel and delete are
     * hidden; with false, the reverse is shown along with the select-all controls, so false is the
     * delete-editing state. The flag is also copied onto each saved model, so its row can render
     * accordingly.
     */
    private void handleChangeMode(boolean isEditMode, boolean isNeedHotCar) {
        ViewUtils.setViewVisibility(mCancel, isEditMode ? View.GONE : View.VISIBLE);
        ViewUtils.setViewVisibility(mBack, isEditMode ? View.VISIBLE : View.GONE);
        ViewUtils.setViewVisibility(mDelete, isEditMode ? View.GONE : View.VISIBLE);
        ViewUtils.setViewVisibility(mStartPK, isEditMode ? View.VISIBLE : View.GONE);
        handleSelect(isEditMode);
        ViewUtils.setViewVisibility(mEdit, isEditMode ? View.VISIBLE : View.GONE);
        ViewUtils.setViewVisibility(mAddCarStyle, isEditMode ? View.VISIBLE : View.GONE);
        for (PkCarStyleModel carStyleModel : mPKCarStyles) {
            carStyleModel.inEditMode = isEditMode;
        }

        // Entering the false state snapshots the selected recommendations, so they survive the
        // later rebuild.
        if (!isEditMode) {
            recordRecommendStatus();
        }

        // On return to the true state, either recommendations are refetched (after a delete) or
        // the existing lists are simply redrawn. The false state shows only the saved styles.
        if (isEditMode) {
            if (isNeedHotCar) {
                requestData(false);
            } else {
                notifyDataSetChange();
            }
        } else {
            mSimpleDataBuilder.clearItems();
            mSimpleDataBuilder.addItems(mPKCarStyles);
            mAdapter.updateDataSource(mSimpleDataBuilder);
        }
    }

    /**
     * Takes a snapshot of the ids of selected recommendations. It is called before every path that
     * leads to requestData, because that method clears mPKRecommends.
     */
    private void recordRecommendStatus() {
        mHasSelectedRecommend.clear();
        for (PkCarStyleModel carStyleModel : mPKRecommends) {
            if (carStyleModel.isSelected) {
                mHasSelectedRecommend.add(carStyleModel.carId);
            }
        }
    }

    /**
     * In the delete-editing state, mDeleteCount is recomputed from the models' own marks, so marks
     * left from a previous session are counted again.
     */
    private void handleSelect(boolean isEditMode) {
        if (isEditMode) {
            ViewUtils.setViewVisibility(mSelectAll, View.GONE);
            ViewUtils.setViewVisibility(mCancelSelectAll, View.GONE);
        } else {
            mDeleteCount = 0;
            for (PkCarStyleModel pkCarStyleModel : mPKCarStyles) {
                if (pkCarStyleModel.waitToDelete) {
                    mDeleteCount++;
                }
            }

            if (mPKCarStyles.size() > 0 && mDeleteCount == mPKCarStyles.size()) {
                ViewUtils.setViewVisibility(mSelectAll, View.GONE);
                ViewUtils.setViewVisibility(mCancelSelectAll, View.VISIBLE);
            } else {
                ViewUtils.setViewVisibility(mSelectAll, View.VISIBLE);
                ViewUtils.setViewVisibility(mCancelSelectAll, View.GONE);
            }
            updateDeleteStatus();
        }
    }

    /**
     * Moves the selected recommendations to the front of the saved list as cardType 1 and queues
     * them for insertion in the DAO. Walking backwards while inserting at index 0 keeps their
     * order. For example, with R1 and R3 selected, the saved list becomes [R1, R3, ...].
     */
    private void syncCarStyleModel() {
        if (CollectionUtils.isEmpty(mPKRecommends)) {
            return;
        }
        List<PkCarStyleModel> insertList = new ArrayList<>();
        // Ad data is stripped from every recommendation, whether or not it is selected.
        for (int i = mPKRecommends.size() - 1; i >= 0; i--) {
            PkCarStyleModel carStyleModel = mPKRecommends.get(i);
            if (carStyleModel != null) {
                carStyleModel.removeAdData();
                if (carStyleModel.isSelected) {
                    carStyleModel.cardType = 1;
                    carStyleModel.showDivide = false;
                    carStyleModel.title = "";
                    mPKCarStyles.add(0, carStyleModel);
                    insertList.add(carStyleModel);
                }
            }
        }


        // The insert task is submitted even when no recommendation was selected; insertList is
        // then empty.
        TaskExecutor.getInstance().submit(() -> {
            mPkCarStyleDbHelper.insertAll(insertList);
            return null;
        });
    }

    private void handleStartPK() {
        // The sync must run first, so that selected recommendations are part of the car ids and
        // category counts below.
        syncCarStyleModel();
        List<String> carIds = new ArrayList<>();
        Set<String> pkCarSeries = new HashSet<>();
        List<String> manualList = new ArrayList<>();
        List<String> equivalList = new ArrayList<>();
        List<String> concernList = new ArrayList<>();
        List<String> recentList = new ArrayList<>();
        List<String> lastSelectList = new ArrayList<>();
        for (PkCarStyleModel carStyleModel : mPKCarStyles) {
            carStyleModel.removeAdData();
            if (carStyleModel.isSelected) {
                carIds.add(carStyleModel.carId);
                if (!TextUtils.isEmpty(carStyleModel.category)) {
                    pkCarSeries.add(carStyleModel.category);
                } else {
                    // A missing category is replaced with an empty string before the switch,
                    // because switching on a null String throws a NullPointerException. It then
                    // falls into the default bucket, like last_selected.
                    carStyleModel.category = "";
                }
                switch (carStyleModel.category) {
                    case "manual":
                        manualList.add(carStyleModel.carId);
                        break;
                    case "equival":
                        equivalList.add(carStyleModel.carId);
                        break;
                    case "concern":
                        concernList.add(carStyleModel.carId);
                        break;
                    case "recent":
                        recentList.add(carStyleModel.carId);
                        break;
                    default:
                        lastSelectList.add(carStyleModel.carId);
                        break;
                }

                // After counting, each selected style is retagged last_selected, so the next
                // comparison logs it under that bucket.
                carStyleModel.category = "last_selected";
            }
        }

        new EventClick()
                .page_id("page_car_pk_list")
                .obj_id("car_style_start_pk")
                .brand_name(mBrandName)
                .car_series_id(mSeriesId)
                .car_series_name(mSeriesName)
                .addSingleParam("car_style_id_list", TextUtils.join(",", carIds))
                .addSingleParam("list_num", String.valueOf(carIds.size()))
                .addSingleParam("pk_series_from", TextUtils.join(",", pkCarSeries))
                .addSingleParam("manual_style_ids", TextUtils.join(",", manualList))
                .addSingleParam("manual_count", String.valueOf(manualList.size()))
                .addSingleParam("equival_style_ids", TextUtils.join(",", equivalList))
                .addSingleParam("equival_count", String.valueOf(equivalList.size()))
                .addSingleParam("concern_style_ids", TextUtils.join(",", concernList))
                .addSingleParam("concern_count", String.valueOf(concernList.size()))
                .addSingleParam("recent_style_ids", TextUtils.join(",", recentList))
                .addSingleParam("recent_count", String.valueOf(recentList.size()))
                .addSingleParam("last_selected_style_ids", TextUtils.join(",", lastSelectList))
                .addSingleParam("last_selected_count", String.valueOf(lastSelectList.size()))
                .report();

        // The comparison page receives the series context and the ordered list of selected car ids
        // through the schema query.
        UrlBuilder urlBuilder = new UrlBuilder("sslocal://car_compare");
        urlBuilder.addParam("brand_name", mBrandName);
        urlBuilder.addParam("series_name", mSeriesName);
        urlBuilder.addParam("series_ids", mSeriesId);
        urlBuilder.addParam("tab_id", "entity");

        // List<String>转换成逗号分隔的字符串，UrlBuilder传入都是string
        String carIdsStr = CollectionUtils.isEmpty(carIds) ? "" : TextUtils.join(",", carIds);
        urlBuilder.addParam("car_ids", carIdsStr);
        SchemaRouter.openUrl(this, urlBuilder.toString(), null, null);
    }

    /**
     * Marks every saved card for deletion and sets mDeleteCount to the list size. On an empty
     * list, only the button state is refreshed.
     */
    private void handleSelectAll() {
        if (mPKCarStyles.size() == 0) {
            updateDeleteStatus();
            return;
        }
        mDeleteCount = 0;
        for (PkCarStyleModel pkCarStyleModel : mPKCarStyles) {
            pkCarStyleModel.waitToDelete = true;
            mDeleteCount++;
        }
        ViewUtils.setViewVisibility(mSelectAll, View.GONE);
        ViewUtils.setViewVisibility(mCancelSelectAll, View.VISIBLE);
        updateDeleteStatus();
        // The same item store is handed back, so the rows redraw with their new marks.
        mAdapter.updateDataSource(mSimpleDataBuilder);
    }

    /**
     * Clears every delete mark and resets the count, the mirror of handleSelectAll.
     */
    private void handleCancelSelectAll() {
        if (mPKCarStyles.size() == 0) {
            updateDeleteStatus();
            return;
        }
        for (PkCarStyleModel pkCarStyleModel : mPKCarStyles) {
            pkCarStyleModel.waitToDelete = false;
        }
        mDeleteCount = 0;
        ViewUtils.setViewVisibility(mCancelSelectAll, View.GONE);
        ViewUtils.setViewVisibility(mSelectAll, View.VISIBLE);
        updateDeleteStatus();
        mAdapter.updateDataSource(mSimpleDataBuilder);
    }

    /**
     * Removal goes through the iterator to avoid a ConcurrentModificationException. The DAO delete
     * runs only when something was removed. Switching back with isNeedHotCar true makes
     * handleChangeMode call requestData, which rebuilds the list and recounts mPKCount.
     */
    private void handleDelete() {
        mDeleteCount = 0;
        mPKCount = 0;
        List<PkCarStyleModel> deleteList = new ArrayList<>();
        for (Iterator<PkCarStyleModel> list = mPKCarStyles.iterator(); list.hasNext(); ) {
            PkCarStyleModel carStyleModel = list.next();
            if (carStyleModel.waitToDelete) {
                deleteList.add(carStyleModel);
                list.remove();
            }
        }

        if (!deleteList.isEmpty()) {
            TaskExecutor.getInstance().submit(() -> {
                mPkCarStyleDbHelper.deleteAll(deleteList);
                return null;
            });
        }
        handleChangeMode(true, true);
    }

    /**
     * Removes the first saved style with this id from memory, but asks the DAO to delete by id
     * whether or not one was found. It then snapshots the recommendation selections and refetches,
     * so the server sees the reduced id list.
     */
    final void deleteCarById(String carId) {
        for (Iterator<PkCarStyleModel> list = mPKCarStyles.iterator(); list.hasNext(); ) {
            PkCarStyleModel carStyleModel = list.next();
            if (carStyleModel.carId.equals(carId)) {
                list.remove();
                break;
            }
        }
        TaskExecutor.getInstance().submit(() -> {
            mPkCarStyleDbHelper.deleteByCarId(carId);
            return null;
        });
        recordRecommendStatus();
        requestData(false);

    }

    @Subscriber
    private void handleAddPKCarStyle(PkCarStyleEvent carStyleEvent) {
        // Only additions started from this screen are handled; handleAddCarClick sends the
        // matching from_pk value to the garage screen.
        if (!carStyleEvent.name.equals("from_pk")) {
            return;
        }
        PkCarStyleModel carStyleModel = carStyleEvent.carStyle;
        // The new style is selected only while mPKCount is below the limit; otherwise it is added
        // unselected.
        if (mPKCount < PK_COUNT_LIMIT) {
            carStyleModel.isSelected = true;
        } else {
            carStyleModel.isSelected = false;
        }
        carStyleModel.category = "manual";
        // The new style goes to the top of the saved list. The refetch then sends its id to the
        // server and recounts the selection.
        mPKCarStyles.add(0, carStyleModel);
        recordRecommendStatus();
        requestData(false);
        new EventClick()
                .page_id("page_car_pk_list")
                .obj_id("car_style_add_style")
                .brand_name(mBrandName)
                .car_series_id(mSeriesId)
                .car_series_name(mSeriesName)
                .addExtraParamsMap("style_id", carStyleModel.carId)
                .report();
    }

    private void handleEditClick() {
        handleChangeMode(false, false);
        new EventClick()
                .page_id("page_car_pk_list")
                .obj_id("car_style_edit")
                .brand_name(mBrandName)
                .car_series_id(mSeriesId)
                .car_series_name(mSeriesName)
                .report();
    }

    private void handleAddCarClick() {
        Intent intent = new Intent();
        // The garage screen is started by class name, so this string has to match that activity.
        intent.setComponent(new ComponentName(getPackageName(), "com.ss.android.garage.activity.GarageActivity"));
        intent.putExtra("key_add_car_from", "from_pk");
        startActivity(intent);


        new EventClick()
                .page_id("page_car_pk_list")
                .obj_id("add_the_car")
                .brand_name(mBrandName)
                .car_series_id(mSeriesId)
                .car_series_name(mSeriesName)
                .report();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lb) {
            finish();
        } else if (v.getId() == R.id.vw) {
            handleChangeMode(true, false);
        } else if (v.getId() == R.id.w2) {
            handleStartPK();
            requestData(false);
        } else if (v.getId() == R.id.w3) {
            handleDelete();
        } else if (v.getId() == R.id.vx) {
            handleEditClick();
        } else if (v.getId() == R.id.vy) {
            handleSelectAll();
        } else if (v.getId() == R.id.vz) {
            handleCancelSelectAll();
        } else if (v.getId() == R.id.w0) {
            handleAddCarClick();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus so the destroyed activity stops receiving PkCarStyleEvent, and
        // cancels pending score work when the manager exists.
        EventBus.unregister(this);
        if (mScoreManager != null) {
            mScoreManager.cancelPending();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 5001 completes the ScoreManager task, and only when the manager was
        // created.
        if (requestCode == 5001 && mScoreManager != null) {
            mScoreManager.completeTask();
        }
    }

    @Override
    public int[] getPadAdaptIds() {
        // Returns the ids of the list and of the add-style row.
        return new int[]{R.id.j7, R.id.w0};
    }
}
