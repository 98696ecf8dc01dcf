/*
 * Full-screen variant of the atlas grid that shows a single empty-state placeholder when a load of
 * refresh type 1001 or 1003 reports no pictures. The emptyStatePending flag links that case to the
 * next such load that has pictures: if the builder is still empty then, a footer is added once
 * before the base class parses the page. The fragment registers with EventBus in onCreate and
 * unregisters in onDestroy, so the two calls must stay paired. It has no header, and its special
 * view type needs no extra binding.
 */
package com.ss.android.garage.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.garage.bean.FullScreenBean;
import com.ss.android.garage.item_model.AtlasPicEmptyModel;
import com.ss.android.globalcard.util.FooterModelFactory;
import com.ss.android.gson.modle.InsertDataBean;
import com.ss.android.gson.modle.PagingBean;
import com.ss.android.messagebus.EventBus;
import com.ss.android.model.AtlasHeadBean;

import java.util.ArrayList;
import java.util.List;

public final class AtlasFullScreenFragment extends AtlasBaseFragment {
    private boolean emptyStatePending;
    private FullScreenBean fullScreenInfo;
    private boolean isLollipop;
    private String defaultTab;

    @Override
    protected final List parseData(Object data, int refreshType) {
        return buildModels((InsertDataBean) data, refreshType);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        arguments.getParcelableArrayList("interior");
        fullScreenInfo = arguments.getParcelable("full_screen_info");
        isLollipop = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        defaultTab = arguments.getString("default_tab", "");
        EventBus.register(this);

    }

    @Override
    public final void onDestroy() {
        // Unregistered before the base teardown, matching the register call in onCreate.
        EventBus.unregister(this);
        super.onDestroy();
    }


    @Override
    protected final List<? extends SimpleModel> buildModels(InsertDataBean data, int refreshType) {
        // Only refresh types 1001 and 1003 are checked for an empty result; all other types go
        // straight to the base parsing.
        if (refreshType == 1001 || refreshType == 1003) {
            PagingBean paging = data.getPaging();
            // Missing paging counts as a total of 0. The builder's items are cleared and only the
            // placeholder is returned, which skips the base parsing and leaves totalCount and
            // imageInfos as they were.
            if (paging == null || paging.total_count == 0) {
                List<SimpleModel> models = new ArrayList<>(1);
                models.add(new AtlasPicEmptyModel());
                if (getSimpleDataBuilder() != null) {
                    getSimpleDataBuilder().clearItems();
                }
                emptyStatePending = true;
                return models;
            } else {
                // The footer is added once after an empty state, and only when the builder still
                // holds no items.
                if (emptyStatePending && getSimpleDataBuilder() != null &&
                        CollectionUtils.isEmpty(getSimpleDataBuilder().getItems())) {
                    getSimpleDataBuilder().addFooter(FooterModelFactory.createFooterModel(getContext()), 1);
                    emptyStatePending = false;
                }
            }
        }
        return super.buildModels(data, refreshType);
    }

    @Override
    public final void setFilter(AtlasHeadBean.CategoryListBean.FilterBean.ColorBean color, String key) {
        super.setFilter(color, key);
    }

    @Override
    public final int getSpecialViewType() {
        // AtlasItemListener sends clicks on items of this view type to bindSpecialItem, which does
        // nothing here.
        return AppConstants.TYPE_ATLAS_FULL_SCREEN;
    }

    @Override
    public final SimpleModel createHeaderModel() {
        return null;
    }

    @Override
    public final void bindSpecialItem(RecyclerView.ViewHolder holder, int position) {
    }
}
