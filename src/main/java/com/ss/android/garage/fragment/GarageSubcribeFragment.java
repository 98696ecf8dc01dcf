/*
 * Pages the list of car series a user follows, using the base recycle fragment's cursor paging.
 * onCreate reads the user and media ids from the arguments, creates the garage service, and picks
 * the empty-state text by whether the logged-in user is the one being viewed. getPageCall fetches
 * a page with the stored cursor and page size, parseData turns each server item into a model
 * through ModelRegistry, and updatePageByCursor stores the next cursor. An ItemStateEvent from
 * EventBus is kept in mEvent and applied on the next onResume, which removes the matching followed
 * row.
 */
package com.ss.android.garage.fragment;

import com.ss.android.basicapi.ui.datarefresh.ModelRegistry;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.article.common.event.ItemStateEvent;
import com.ss.android.auto.model.FollowModel;
import com.ss.android.baseframework.features.PageFeatures;
import com.ss.android.baseframework.ui.status.StatusDrawables;
import com.ss.android.basicapi.framework.BaseRecycleFragment;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.basicapi.ui.datarefresh.RefreshManager;
import com.ss.android.eventcenter.EventCenter;
import com.ss.android.garage.activity.GaragePersonActivity;
import com.ss.android.garage.item_model.CarSubcribeModel;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.gson.modle.InsertDataBean;
import com.ss.android.gson.modle.TypeInfoBean;
import com.ss.android.gson.modle.page.PageBeanTime;
import com.ss.android.messagebus.EventBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.retrofit.RetrofitFactory;
import com.ss.android.retrofit.garage.IGarageService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GarageSubcribeFragment extends BaseRecycleFragment<PageBeanTime<TypeInfoBean<InsertDataBean>>> {
    private static final String TAG = "GaragePersonFragment";

    private IGarageService garageService;
    private String mTheUserId;
    private String mMediaId;

    @Override
    public String getPageId() {
        return "page_follow_car_series";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, GaragePersonActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.register(this);
        garageService = RetrofitFactory.createService(IGarageService.class);
        Bundle bundle = getArguments();
        // Missing keys fall back to empty strings, but getArguments must return non-null here.
        mTheUserId = bundle.getString("the_key_id", "");
        mMediaId = bundle.getString("the_media_id", "");
        // The first-person text is used only when someone is logged in and their user id, as a
        // string, equals mTheUserId; otherwise the third-person text is shown.
        emptyText = GlobalCardModuleCallbacks.getSpipeDataCallback().isSpipeLogin()
                && TextUtils.equals(String.valueOf(GlobalCardModuleCallbacks.getSpipeDataCallback().getSpipeUserId()), mTheUserId)
                ? "你还没有关注任何车型\n   赶紧去关注吧" : "TA还没有关注任何车型";
        emptyIcon = StatusDrawables.getStatusDrawable(1);
    }

    @Override
    protected void updatePageByCursor(PageBeanTime<TypeInfoBean<InsertDataBean>> dataBean, PageFeatures features, List<? extends SimpleModel> dataList) {
        super.updatePageByCursor(dataBean, features, dataList);
        if (dataBean == null) {
            return;
        }
        // has_more sets the refresh-enabled flag and min_time becomes the cursor for the next
        // request; a null bean leaves both as the base update set them.
        features.setRefreshEnabled(dataBean.has_more);
        features.setCursor(dataBean.min_time);
    }

    @Override
    protected io.reactivex.Maybe<PageBeanTime<TypeInfoBean<InsertDataBean>>> getPageCall(PageFeatures features, int from) {
        // The cursor passed here is the one stored by the last updatePageByCursor, and "5" is sent
        // as given.
        return garageService.getFollowCarList(mTheUserId, mMediaId, "5", features.getCursor(), features.getPageSize());
    }

    @Override
    protected List<? extends SimpleModel> parseData(PageBeanTime<TypeInfoBean<InsertDataBean>> dataBean, int from) {
        List<SimpleModel> data;
        // A null bean or an empty list gives an immutable empty list.
        if (dataBean == null || CollectionUtils.isEmpty(dataBean.list)) {
            data = Collections.emptyList();
        } else {
            data = new ArrayList<>(dataBean.list.size());
            for (int i = 0, size = dataBean.list.size(); i < size; i++) {
                TypeInfoBean<InsertDataBean> tmp = dataBean.list.get(i);
                if (tmp != null) {
                    // The server type picks the model class from the registry; a null entry in the
                    // list, or a type with no registered model, is skipped.
                    Class modelClass = ModelRegistry.models.get("" + tmp.type);
                    // formatInsertData is called on tmp.info with no null check, so each non-null
                    // entry with a registered type must carry info.
                    Object serializable = modelClass == null ? null : tmp.info.formatInsertData(modelClass);
                    if (serializable instanceof SimpleModel) {
                        SimpleModel simpleModel = (SimpleModel) serializable;
                        simpleModel.setServerType("" + tmp.type);
                        // Each kept model gets its server type string and the current time as its
                        // save time, and FollowModel instances are also tagged with this
                        // fragment's name in from.
                        simpleModel.setSaveTime(System.currentTimeMillis());
                        if (simpleModel instanceof FollowModel) {
                            ((FollowModel) simpleModel).from = "GarageSubcribeFragment";
                        }
                        data.add(simpleModel);
                    }
                    else {
                        // An item that does not convert to a SimpleModel is skipped, and parsing
                        // continues with the next item.
                        continue;
                    }
                }
            }
        }
        return data;
    }

    private ItemStateEvent mEvent;

    @Override
    public void onResume() {
        super.onResume();
        notifyData();
    }

    private void notifyData() {
        // Returns unless the recycler has a SimpleRecyclerAdapter and a pending event whose
        // visible flag is false.
        if (getRecycleView() == null || !(getRecycleView().getAdapter() instanceof SimpleRecyclerAdapter)|| mEvent == null || mEvent.visible){
            return;
        }
        SimpleRecyclerAdapter simpleRecyclerAdapter = (SimpleRecyclerAdapter) getRecycleView().getAdapter();
        RecyclerItemStore recyclerItemStore = simpleRecyclerAdapter.getDataSource();
        if (recyclerItemStore == null){
            return;
        }
        ArrayList<SimpleItem> list = recyclerItemStore.getItems();
        if (list == null){
            return ;
        }
        for (int i = 0 ; i < list.size() ; i++){
            SimpleItem item = list.get(i);
            if (item == null){
                continue;
            }
            SimpleModel appModel = item.getModel();
            if (appModel == null || !(appModel instanceof CarSubcribeModel)){
                continue;
            }
            CarSubcribeModel model = (CarSubcribeModel) appModel;
            // concern_id is parsed as a long and compared with the event's timestamp, so a
            // non-numeric id throws NumberFormatException. Example: concern_id "123" matches an
            // event with timestamp 123.
            if (TextUtils.isEmpty(model.concern_id) || Long.parseLong(model.concern_id) != mEvent.timestamp){
                continue;
            }
            // Only the first matching row is removed. The event is then cleared so a later resume
            // does not remove another row, and the adapter is refreshed from the same store before
            // the empty view is toggled.
            list.remove(item);
            mEvent = null;
            simpleRecyclerAdapter.updateDataSource(recyclerItemStore);
            if (list.isEmpty()){
                showEmpty();
            }else{
                hideEmpty();
            }
            return;
        }
    }

    @Override
    protected int getLimit() {
        return 20;
    }

    @Override
    protected SimpleRecyclerAdapter.ItemEventListener getItemListener() {
        return new SubscribeCardClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
        // Also removes the "p_add_car" entry from EventCenter when the fragment is destroyed.
        EventCenter.getInstance().remove("p_add_car");
    }

    /**
     * Only stores the latest event, and no UI work happens until onResume calls notifyData, so an
     * event replaced before resume is never applied.
     */
    @Subscriber
    public void handler(ItemStateEvent event) {
        mEvent = event;
    }

    @Override
    protected int getPageType() {
        return 3;
    }
}
