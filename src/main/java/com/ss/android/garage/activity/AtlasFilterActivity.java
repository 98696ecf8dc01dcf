/*
 * Shows a series' atlas filter as a single list. A color row comes first, then a head row, an "all
 * cars" row, and the car models grouped under title rows. It reads the filter and the current
 * choice from the intent, and buildModels builds the list models from them.
 * AtlasFilterItemClickListener changes the chosen fields and calls notifyCarModels and
 * notifyColorModels to update the models already in the list. The sure button returns the car id
 * and the chosen ColorBean as the result.
 */
package com.ss.android.garage.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.ss.android.autoprice.R;
import com.ss.android.baseframework.activity.BaseActivity;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.garage.item_model.FilterCarSeriesChoiceModel;
import com.ss.android.garage.item_model.FilterCarStyleAllModel;
import com.ss.android.garage.item_model.FilterCarStyleHeadModel;
import com.ss.android.garage.item_model.FilterCarStyleTitleModel;
import com.ss.android.garage.item_model.FilterColorListModel;
import com.ss.android.model.AtlasHeadBean.CategoryListBean.FilterBean;
import com.ss.android.model.AtlasHeadBean.CategoryListBean.FilterBean.CarWrapperBean;
import com.ss.android.model.AtlasHeadBean.CategoryListBean.FilterBean.CarWrapperBean.CarBean;
import com.ss.android.model.AtlasHeadBean.CategoryListBean.FilterBean.ColorBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Filter of a series' pictures by color and car model. The choice goes back to the atlas as
 * "choosed_car" (car id) and "choosed_color" (the color).
 */
public class AtlasFilterActivity extends BaseActivity {

    RecyclerView recyclerView;
    SimpleRecyclerAdapter adapter;
    /**
     * This store holds the models the adapter shows. The notify methods change the models inside
     * it in place.
     */
    final RecyclerItemStore modelManager = new RecyclerItemStore();
    View sureButton;

    ArrayList<ColorBean> colorList;
    /**
     * choosedColor is the color key taken from the intent. choosedColorBean is the ColorBean with
     * that key, and it is the one returned as the result.
     */
    String choosedColor;
    ColorBean choosedColorBean;
    /**
     * choosedCar is a car id. An empty or null id means "all cars" is selected.
     */
    String choosedCar;
    CarBean choosedCarBean;

    private FilterBean filter;
    private String seriesId;
    private String seriesName;
    private String fromPage;

    /**
     * The extras written here are the ones init reads back. choosed_color goes in as a color key.
     */
    public static Intent createIntent(Context context, FilterBean filter, String selectedColorKey, String chosenCarId,
        String seriesId, String seriesName, String fromPage) {
        Intent intent = new Intent(context, AtlasFilterActivity.class);
        intent.putExtra("filter", filter);
        intent.putExtra("choosed_color", selectedColorKey);
        intent.putExtra("choosed_car", chosenCarId);
        intent.putExtra("series_id", seriesId);
        intent.putExtra("series_name", seriesName);
        intent.putExtra("from_page", fromPage);
        return intent;
    }

    /**
     * Marks the chosen car on every car row; availableCars (null for all) are the cars of the
     * chosen color.
     */
    static void notifyCarModels(RecyclerItemStore store, List<String> availableCars, String chosenCar) {
        // Every car-related row receives the same chosen id and available list. The head row is
        // marked "all selected" when the id is empty. Models of any other type are left as they
        // are.
        for (SimpleItem item : store.getItems()) {
            SimpleModel model = item.getModel();
            if (model instanceof FilterCarStyleTitleModel) {
                FilterCarStyleTitleModel titleModel = (FilterCarStyleTitleModel) model;
                titleModel.mChoosedCarId = chosenCar;
                // A title row also carries its choice models, and they are updated through it.
                if (titleModel.mChoiceModels != null) {
                    for (FilterCarSeriesChoiceModel choiceModel : titleModel.mChoiceModels) {
                        choiceModel.mChoosedCarId = chosenCar;
                        choiceModel.mAvailableCar = availableCars;
                    }
                }
            } else if (model instanceof FilterCarSeriesChoiceModel) {
                ((FilterCarSeriesChoiceModel) model).mChoosedCarId = chosenCar;
                ((FilterCarSeriesChoiceModel) model).mAvailableCar = availableCars;
            } else if (model instanceof FilterCarStyleAllModel) {
                ((FilterCarStyleAllModel) model).mChoosedCarId = chosenCar;
            } else if (model instanceof FilterCarStyleHeadModel) {
                ((FilterCarStyleHeadModel) model).isAllSelected = TextUtils.isEmpty(chosenCar);
            }
        }
    }

    /** Marks the chosen color and the colors the chosen car comes in (all when isAllCar). */
    static void notifyColorModels(RecyclerItemStore store, List<String> availableColors, String chosenColor,
        boolean isAllCar) {
        // Only the color row is touched. Its available colors are set first, then its chosen
        // color.
        for (SimpleItem item : store.getItems()) {
            if (item.getModel() instanceof FilterColorListModel) {
                FilterColorListModel colorModel = (FilterColorListModel) item.getModel();
                colorModel.notifyAvailableColor(availableColors, isAllCar);
                colorModel.notifyChoosedColor(chosenColor);
            }
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_atlas_filter;
    }

    @Override
    protected void init() {
        super.init();
        Intent intent = getIntent();
        if (intent != null) {
            // Without an intent every field stays null, and buildModels then shows nothing.
            filter = intent.getParcelableExtra("filter");
            choosedColor = intent.getStringExtra("choosed_color");
            choosedCar = intent.getStringExtra("choosed_car");
            seriesId = intent.getStringExtra("series_id");
            seriesName = intent.getStringExtra("series_name");
            fromPage = intent.getStringExtra("from_page");
        }
        recyclerView = findViewById(R.id.recycler_view);
        sureButton = findViewById(R.id.sure_button);
        findViewById(R.id.iv_close).setOnClickListener(v -> finish());
        // The button starts disabled, and this class never enables it.
        sureButton.setEnabled(false);
        sureButton.setOnClickListener(v -> {
            Intent data = new Intent();
            // The result holds the car id as a string but the color as the whole ColorBean, while
            // the color entered as a key. The caller has to read the two extras in these forms.
            data.putExtra("choosed_car", choosedCar);
            data.putExtra("choosed_color", choosedColorBean);
            setResult(RESULT_OK, data);
            finish();
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SimpleRecyclerAdapter(recyclerView, modelManager);
        adapter.setItemListener(new AtlasFilterItemClickListener(this));
        recyclerView.setAdapter(adapter);
        buildModels();
    }

    @Override
    public HashMap<String, String> generateCommonParams() {
        HashMap<String, String> params = super.generateCommonParams();
        // The page fields are added even when the base class returns no map.
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("car_series_id", seriesId);
        params.put("car_series_name", seriesName);
        params.put("from_page", fromPage);
        return params;
    }

    /** Color row first, then "all cars" and the car models grouped under their titles. */
    private void buildModels() {
        // With no filter the list stays empty, and both chosen beans stay null.
        if (filter == null) {
            return;
        }
        colorList = filter.color;
        List<String> availableCars = null;
        if (colorList != null) {
            for (ColorBean color : colorList) {
                // The color whose key equals choosedColor becomes the chosen bean, and its car_ids
                // become the cars to offer. If several colors share the key, the last one wins. If
                // none match, availableCars stays null, which means every car is offered.
                if (color != null && color.key != null && color.key.equals(choosedColor)) {
                    choosedColorBean = color;
                    availableCars = color.car_ids;
                }
            }
        }
        List<String> availableColors = null;
        List<SimpleModel> models = new ArrayList<>();
        List<SimpleModel> carModels = new ArrayList<>();
        if (filter.car != null) {
            for (int i = 0; i < filter.car.size(); i++) {
                CarWrapperBean wrapper = filter.car.get(i);
                // Wrappers flagged is_all_car are skipped, because the "all cars" row is added on
                // its own below.
                if (wrapper == null || wrapper.is_all_car) {
                    continue;
                }
                List<FilterCarSeriesChoiceModel> choiceModels = new ArrayList<>();
                if (wrapper.car_list != null) {
                    for (CarBean car : wrapper.car_list) {
                        choiceModels.add(new FilterCarSeriesChoiceModel(car, choosedCar, availableCars));
                        // The chosen car's color_keys limit the colors offered. If no car matches,
                        // availableColors stays null and choosedCarBean stays null.
                        if (car.car_id != null && car.car_id.equals(choosedCar)) {
                            choosedCarBean = car;
                            availableColors = car.color_keys;
                        }
                    }
                }
                // The last flag compares i with the full car list size, skipped wrappers included.
                // For example, with 3 wrappers where index 2 is is_all_car, no title row gets
                // true.
                carModels.add(new FilterCarStyleTitleModel(wrapper.color_keys, wrapper.category_text, choiceModels,
                    choosedCar, i == filter.car.size() - 1));
            }
        }
        if (colorList != null && !colorList.isEmpty()) {
            // The color row appears only when there are colors. Its last argument is true when no
            // car matched, so every color is offered.
            models.add(new FilterColorListModel("颜色", colorList, choosedColor, availableColors, choosedCarBean == null));
        }
        FilterCarStyleHeadModel headModel = new FilterCarStyleHeadModel();
        // The head row is marked "all selected" when no car id came in, the same rule
        // notifyCarModels uses.
        headModel.isAllSelected = TextUtils.isEmpty(choosedCar);
        models.add(headModel);
        models.add(new FilterCarStyleAllModel("全部车款", choosedCar));
        models.addAll(carModels);
        // The rows are added in this order: color, head, all cars, then the titles of the car
        // models.
        modelManager.addItems(models);
        adapter.updateDataSource(modelManager);
    }
}
