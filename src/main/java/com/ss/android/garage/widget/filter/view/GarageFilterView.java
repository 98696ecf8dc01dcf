/*
 * Brand-picker panel: a pinned list of garage items with a letter bar beside it. bindModel loads
 * the list and builds two lookups from the model. One maps a letter to an adapter position, used
 * for jumping when a letter is touched (LetterBarListener). The other maps an adapter position to
 * a letter index, used for highlighting the letter while scrolling (GarageScrollListener).
 * GarageItemClickListener turns a tap on an item into the reused selectedTag and reports it to the
 * host.
 */
package com.ss.android.garage.widget.filter.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.pinnedsection.LetterBarView;
import com.ss.android.basicapi.ui.pinnedsection.PinnedRecyclerView;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.garage.widget.filter.model.AbsFilterOptionModel;
import com.ss.android.garage.widget.filter.model.FilterGarageModel;
import com.ss.android.garage.widget.filter.view.model.ChoiceTag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public final class GarageFilterView extends AbsFilterView {
    private RelativeLayout rootLayout;
    PinnedRecyclerView recyclerView;
    LetterBarView letterBar;
    FilterGarageModel model;
    private SimpleRecyclerAdapter adapter;
    private RecyclerItemStore modelList = new RecyclerItemStore();
    /**
     * Maps a title to its adapter position, copied from the model's titleIndexMap.
     */
    HashMap<String, Integer> letterIndex = new HashMap<>();
    /**
     * Maps the adapter position from titleIndexMap to that title's index in titleList, with
     * entries inserted in titleList order.
     */
    LinkedHashMap<Integer, Integer> positionByIndex = new LinkedHashMap<>();
    public List<SimpleModel> items = new ArrayList<>();
    /**
     * One tag instance is reused for every pick, so the host receives the same object each time
     * with its fields overwritten.
     */
    ChoiceTag selectedTag = new ChoiceTag();
    String brandId;
    String brandName;

    private RecyclerView.OnScrollListener scrollListener = new GarageScrollListener(this);

    public GarageFilterView(Context context, RelativeLayout parent) {
        super(context);
        this.context = context;
        this.parent = parent;
        // The layout is inflated without a parent; AbsFilterView.show() attaches rootLayout to the
        // given RelativeLayout later.
        View view = LayoutInflater.from(this.context).inflate(R.layout.il, null);
        rootLayout = view.findViewById(R.id.v0);
        recyclerView = view.findViewById(R.id.j7);
        LinearLayoutManager llm = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(llm);
        recyclerView.setOnScrollListener(scrollListener);
        adapter = new SimpleRecyclerAdapter(recyclerView, modelList)
                .setItemListener(new GarageItemClickListener(this));
        recyclerView.setAdapter(adapter);
        TextView textHit = view.findViewById(R.id.a6j);
        letterBar = view.findViewById(R.id.a6i);
        letterBar.setListener(new LetterBarListener(this, textHit));
        setContentView(rootLayout);
    }


    @Override
    public final void bindModel(AbsFilterOptionModel model) {
        if (!(model instanceof FilterGarageModel)) return;
        this.model = (FilterGarageModel) model;
        items = this.model.garageList;
        modelList.addItems(items);
        adapter.updateDataSource(modelList);
        List<String> array = this.model.titleList;
        HashMap<String, Integer> map = this.model.titleIndexMap;
        // Example: titleList ["A", "B"] with titleIndexMap {A=0, B=5} gives positionByIndex {0=0,
        // 5=1}; titles missing from the map get no entry.
        if(array != null && map != null){
            positionByIndex.clear();
            for(int i = 0; i < array.size(); i++){
                if(map.containsKey(array.get(i))){
                    positionByIndex.put(map.get(array.get(i)), i);
                }
            }
        }
        letterBar.setArray(this.model.titleList);
        if(this.model.titleIndexMap != null){
            letterIndex.putAll(this.model.titleIndexMap);
        }
    }

    @Override
    public final void onUpdate(int... flags) {
        // Ignores the flags and rebuilds the list from items.
        modelList.clearItems();
        modelList.addItems(items);
        adapter.updateDataSource(modelList);
    }

    @Override
    public final boolean onBackPressed() {
        hide();
        if (listener != null) {
            listener.onDismiss();
        }
        return true;
    }

}
