/*
 * Shows one dealer's car series as a recycler list. onViewCreated reads the dealer id from the
 * arguments and creates the API service, getPageCall requests the series for that id, and
 * parseData maps the typed response items to a header model and to series models. The dealer name
 * taken from the header item is kept in a field. It is copied into the series models that follow
 * the header, and generateExtraParams sends it out.
 */
package com.ss.android.auto.dealer;

import android.os.Bundle;
import android.view.View;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.ss.android.auto.dealer.api.IDealerApi;
import com.ss.android.auto.dealer.model.ChoiceDealerCarSeriesModel;
import com.ss.android.auto.dealer.model.ChoiceDealerHeadModel;
import com.ss.android.baseframework.features.PageFeatures;
import com.ss.android.basicapi.framework.BaseRecycleFragment;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.gson.GsonProvider;
import com.ss.android.gson.modle.TypeInfoBean;
import com.ss.android.retrofit.RetrofitFactory;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 精选商家车系列表页
 */

public class ChoiceDealerFragment extends BaseRecycleFragment<List<TypeInfoBean>> {

    /**
     * Set in onViewCreated; getPageCall depends on that having happened first.
     */
    private IDealerApi dealerService;

    private String dealerId;

    private String dealerName;

    @Override
    public void onViewCreated(View rootView, Bundle bundle) {
        super.onViewCreated(rootView, bundle);
        getActivity().setTitle("");

        // Reads the key that getStartBundle writes; a missing key gives an empty id, which is
        // still sent to the API.
        dealerId = getArguments().getString("dealer_id", "");

        dealerService = RetrofitFactory.createService(IDealerApi.class);
    }

    public static Bundle getStartBundle(String dealerId) {
        Bundle b = new Bundle();
        b.putString("dealer_id", dealerId);
        return b;
    }

    @Override
    public String getPageId() {
        return "page_selected_dealer_series_list";
    }

    /**
     * The page number and features are ignored, so every page request asks for the same series
     * list for dealerId.
     */
    @Override
    protected Maybe<List<TypeInfoBean>> getPageCall(PageFeatures feature, int currentPage) {
        return dealerService.queryChoiceDealerSeries(dealerId);
    }

    @Override
    protected List<? extends SimpleModel> parseData(List<TypeInfoBean> bean, int page) {

        List<SimpleModel> items = new ArrayList<>();
        boolean saleSeriesEmpty = true;
        // A null response gives an empty list rather than null.
        if (bean == null) {
            return items;
        }

        Gson gson = GsonProvider.getGson();

        for (TypeInfoBean typeInfoBean : bean) {
            try {
                // Each info object is written back to JSON and parsed into a model class, which
                // turns the untyped payload into a typed model; if one item fails, it is logged
                // and skipped.
                if (1073 == typeInfoBean.type) { //精选商家主显示数据
                    ChoiceDealerHeadModel headModel = gson.fromJson(gson.toJson(typeInfoBean.info), ChoiceDealerHeadModel.class);
                    items.add(headModel);
                    dealerName = headModel.dealer_name;
                } else if (1074 == typeInfoBean.type) {//车系数据
                    // Series items take dealerName from the latest header parsed before them. A
                    // series that comes before any header gets the name from an earlier load, or
                    // null.
                    ChoiceDealerCarSeriesModel model = gson.fromJson(gson.toJson(typeInfoBean.info), ChoiceDealerCarSeriesModel.class);
                    model.dealer_id = dealerId;
                    model.dealer_name = dealerName;
                    items.add(model);
                    saleSeriesEmpty = false;
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        // Runs only when at least one series item was parsed, and then sets isSaleSeriesEmpty to
        // false on each header model.
        if (!saleSeriesEmpty) {
            for (SimpleModel item : items) {
                if (item instanceof ChoiceDealerHeadModel) {
                    ((ChoiceDealerHeadModel) item).isSaleSeriesEmpty = saleSeriesEmpty;
                }
            }
        }

        return items;
    }

    /**
     * dealer_name is null here until a header item has been parsed.
     */
    @Override
    public HashMap<String, String> generateExtraParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("dealer_id", dealerId);
        map.put("dealer_name", dealerName);
        return map;
    }

    @Override
    protected int getPageType() {
        return 2;
    }

    @Override
    protected SimpleRecyclerAdapter.ItemEventListener getItemListener() {
        return null;
    }
}
