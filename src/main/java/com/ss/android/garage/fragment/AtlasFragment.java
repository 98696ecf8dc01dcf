/*
 * Shows the atlas picture list on top of BaseSeriesListFragment. onCreate reads its setup from the
 * fragment arguments and registers with the EventBus, and onDestroy unregisters it. The inherited
 * list code calls parseData, which forwards to buildModels. For load types 1001 and 1003, a
 * response with no paging or a zero total count replaces the content with a single empty-state
 * model and drops the footers. A later response with data puts a footer back before the parent
 * builds the models. The RecyclerView is exposed to ScrollableContainer as the scrollable child.
 */
package com.ss.android.garage.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.view.ScrollableContainer;
import com.ss.android.garage.bean.FullScreenBean;
import com.ss.android.garage.item_model.AtlasPicEmptyModel;
import com.ss.android.globalcard.util.FooterModelFactory;
import com.ss.android.gson.modle.InsertDataBean;
import com.ss.android.gson.modle.PagingBean;
import com.ss.android.messagebus.EventBus;
import com.ss.android.model.AtlasHeadBean;

import java.util.ArrayList;
import java.util.List;

public final class AtlasFragment extends BaseSeriesListFragment implements
        ScrollableContainer.ScrollableChild {

    /**
     * Set when buildModels has swapped in the empty-state model and cleared the footers. It tells
     * the next non-empty load of type 1001 or 1003 that a footer has to be added back.
     */
    private boolean hasEmptyPlaceholder;

    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private String defaultTab;
    private boolean isAboveLollipop;
    private FullScreenBean fullScreenInfo;
    /**
     * Set to true the first time initRootView inflates the root view; later calls reuse the
     * existing rootView instead.
     */
    private boolean rootViewCreated;

    @Override
    public void bindSpecialItem(RecyclerView.ViewHolder viewHolder, int position) {

    }

    @Override
    protected List parseData(Object data, int count) {
        // The cast assumes the parent hands in an InsertDataBean, and count is passed on as the
        // load type.
        return buildModels((InsertDataBean) data, count);
    }

    @Override
    protected boolean shouldHideHead() {
        return true;
    }

    @Override
    public int getSpecialViewType() {
        return 0;
    }

    @Override
    public SimpleModel createHeaderModel() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        bundle.getParcelableArrayList("interior");
        fullScreenInfo = bundle.getParcelable("full_screen_info");
        // Computed once here; true on API level 21 and later.
        isAboveLollipop = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        // Falls back to an empty string when no default_tab argument was passed.
        defaultTab = bundle.getString("default_tab", "");
        // Registration here pairs with the unregister call in onDestroy, so the two must stay
        // together.
        EventBus.register(this);
    }

    @Override
    protected View initRootView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // Inflates only once, so when the fragment's view is recreated the earlier rootView is
        // returned rather than a new one.
        if (rootView == null) {
            rootViewCreated = true;
            rootView = super.initRootView(inflater, container);
        }
        return rootView;
    }

    @Override
    public View getScrollableView() {
        return getRecycleView();
    }


    @Override
    protected List<? extends SimpleModel> buildModels(
            InsertDataBean insertDataBean, int loadType) {
        // Only load types 1001 and 1003 can switch into or out of the empty state; every other
        // load type goes straight to the parent.
        if (loadType == 1001 || loadType == 1003) {
            PagingBean paging = insertDataBean.getPaging();
            // Example: paging with total_count 0 yields a one-item list holding only
            // AtlasPicEmptyModel, and the parent's buildModels is not called at all.
            if (paging == null || paging.total_count == 0) {
                List<SimpleModel> list = new ArrayList<>(1);
                list.add(new AtlasPicEmptyModel());
                if (getSimpleDataBuilder() != null) {
                    // Footers are removed so that no footer row shows under the empty-state model.
                    getSimpleDataBuilder().clearFooters();
                }
                hasEmptyPlaceholder = true;
                return list;
            } else if (hasEmptyPlaceholder) {
                // 如果之前有过无数据占位页面，需要恢复正常
                if (getSimpleDataBuilder() != null
                        && CollectionUtils.isEmpty(getSimpleDataBuilder().getFooters())) {
                    // The footer is re-added only if the builder exists and has no footers, and
                    // only then is the flag cleared. Without a builder the flag stays set for the
                    // next load.
                    getSimpleDataBuilder().addFooter(FooterModelFactory.createFooterModel(getContext()), 1);
                    hasEmptyPlaceholder = false;
                }
            }
        }
        return super.buildModels(insertDataBean, loadType);
    }

    @Override
    public void setFilter(AtlasHeadBean.CategoryListBean.FilterBean.ColorBean colorBean, String isInterior) {
        super.setFilter(colorBean, isInterior);
    }

    @Override
    public void onDestroy() {
        EventBus.unregister(this);
        super.onDestroy();
    }
}
