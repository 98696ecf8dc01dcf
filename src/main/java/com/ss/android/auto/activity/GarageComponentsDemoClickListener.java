/*
 * On click, builds a demo components model and opens the garage components detail page with it
 * from the plugin test activity.
 */
package com.ss.android.auto.activity;

import android.view.View;

import com.ss.android.garage.activity.GarageComponentsDetailActivity;
import com.ss.android.garage.item_model.ComponentsDetailModel;
import com.ss.android.garage.item_model.GarageComponentsModel;

import java.util.ArrayList;
import java.util.List;

final class GarageComponentsDemoClickListener implements View.OnClickListener {
    final PluginTestActivity activity;

    GarageComponentsDemoClickListener(PluginTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Four identical detail entries, each made of a title, a subtitle and an image location,
        // so the detail page receives a list of four items.
        List<ComponentsDetailModel> arrayList = new ArrayList<>();
        arrayList.add(new ComponentsDetailModel("凌犀全LED前大灯", "带透镜, 大灯随动转向", "http://img.cdn.example/large/w480/2f1e00010d1796972bb6.png"));
        arrayList.add(new ComponentsDetailModel("凌犀全LED前大灯", "带透镜, 大灯随动转向", "http://img.cdn.example/large/w480/2f1e00010d1796972bb6.png"));
        arrayList.add(new ComponentsDetailModel("凌犀全LED前大灯", "带透镜, 大灯随动转向", "http://img.cdn.example/large/w480/2f1e00010d1796972bb6.png"));
        arrayList.add(new ComponentsDetailModel("凌犀全LED前大灯", "带透镜, 大灯随动转向", "http://img.cdn.example/large/w480/2f1e00010d1796972bb6.png"));
        // The model takes a group title, the entry list and the literal strings "seriesName" and
        // "seriesId" as its series values, and start then opens the page with this model from the
        // activity.
        GarageComponentsModel garageComponentsModel = new GarageComponentsModel("外观内饰", arrayList, "seriesName", "seriesId");
        GarageComponentsDetailActivity.start(this.activity, garageComponentsModel);
    }
}
