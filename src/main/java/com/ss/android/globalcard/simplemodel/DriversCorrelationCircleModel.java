/*
 * Feed card listing related communities. getSimpleDataBuilder copies each CommunityBean in
 * sub_community into a DriversCorrelationCircleSingleModel. It then ends the list with a
 * DriversSelectAllModel that points at more_link and carries this card's series, motor and page
 * ids. reportShowEvent logs the card once per instance, with motorType as a string.
 */
package com.ss.android.globalcard.simplemodel;

import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.holder.CorrelationCircleListItem;

import java.util.ArrayList;

public class DriversCorrelationCircleModel extends FeedBaseModel {

    public int motorType;
    public String more_link;
    public ArrayList<CommunityBean> sub_community;
    private transient boolean isShowed;

    @Override
    public SimpleItem createItem(boolean stript) {
        return new CorrelationCircleListItem(this, stript);
    }

    // Builds one item per community plus a trailing "select all" item
    public RecyclerItemStore getSimpleDataBuilder() {
        RecyclerItemStore builder = new RecyclerItemStore();
        if (sub_community != null && sub_community.size() > 0) {
            ArrayList<SimpleModel> simpleModels = new ArrayList<>();
            for (int i = 0; i < sub_community.size(); i++) {
                DriversCorrelationCircleSingleModel singleModel = new DriversCorrelationCircleSingleModel();
                // A null bean is skipped and the model just built for it is dropped. So three
                // beans with one null give two community items plus the select-all item, three in
                // total.
                if (sub_community.get(i) != null) {
                    singleModel.car_id = sub_community.get(i).car_id;
                    singleModel.car_id_type = sub_community.get(i).car_id_type;
                    // String fields are copied only when present; otherwise the single model keeps
                    // its own default.
                    if (sub_community.get(i).community_name != null) {
                        singleModel.community_name = sub_community.get(i).community_name;
                    }
                    if (sub_community.get(i).cover_uri != null) {
                        singleModel.cover_uri = sub_community.get(i).cover_uri;
                    }
                    singleModel.is_joined = sub_community.get(i).is_joined;
                    if (sub_community.get(i).open_url != null) {
                        singleModel.open_url = sub_community.get(i).open_url;
                    }
                    simpleModels.add(singleModel);
                }
            }
            // The select-all item is added whenever sub_community is non-empty, even if every bean
            // was null, in which case it is the only item.
            DriversSelectAllModel selectAllModel = new DriversSelectAllModel();
            selectAllModel.open_url = more_link;
            selectAllModel.motorType = motorType;
            selectAllModel.setSeriesId(getSeriesId());
            selectAllModel.setSeriesName(getSeriesName());
            selectAllModel.setMotorId(getMotorId());
            // pageId is set on the field directly, while series id, series name and motor id go
            // through setters.
            selectAllModel.pageId = getPageId();
            simpleModels.add(selectAllModel);
            builder.addItems(simpleModels);
        }

        return builder;
    }

    public void reportShowEvent() {
        if (isShowed) {
            return;
        }
        GlobalCardModuleCallbacks.getEventCallback().logEvent("recommended_forum", mCarSeriesId, mCarSeriesName,
                "101662", mMotorId, String.valueOf(motorType));
        isShowed = true;
    }

    /**
     * Raw community entry read from sub_community, whose fields map one to one onto
     * DriversCorrelationCircleSingleModel.
     */
    public static class CommunityBean {
        public long car_id;
        public int car_id_type;
        public String community_name;
        public String open_url;
        public String cover_uri;
        public int is_joined;
    }
}
