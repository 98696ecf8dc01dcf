/*
 * Paged list of fans, each page fetched through IMineApi.getFansList with keyId, mediaId, the page
 * size and the cursor kept by the base page fragment. parseData turns each response's list into
 * row models. updatePageByCursor stores has_more and last_cursor for the next request, and the
 * footer listener asks for another page while hasMore holds. The fragment registers on EventBus in
 * onCreate and unregisters in onDestroy. In between, handleUserFollowEvent takes StatusInfo follow
 * changes, sets is_following on the matching rows and refreshes them. postFollowEvent builds such
 * an event carrying a user id and the new state.
 */
package com.ss.android.auto.fragment;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.auto.model.FansModel;
import com.ss.android.autoprice.R;
import com.ss.android.baseframework.features.PageFeatures;
import com.ss.android.baseframework.ui.status.StatusDrawables;
import com.ss.android.basicapi.framework.BasePageFragment;
import com.ss.android.basicapi.ui.datarefresh.defaultimpl.FooterModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.ItemFilter;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.binding.layout.DiCarFansSubscribeBinding;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.event.StatusInfo;
import com.ss.android.globalcard.util.FooterModelFactory;
import com.ss.android.gson.modle.TypeInfoBean;
import com.ss.android.gson.modle.page.PageBeanLastCursor;
import com.ss.android.messagebus.EventBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.retrofit.IMineApi;
import com.ss.android.retrofit.RetrofitFactory;

import java.util.ArrayList;
import java.util.List;

public final class FansFragment extends BasePageFragment {
    private String keyId;
    private String mediaId;
    /**
     * Can be set before the view exists, either from the arguments or through setFooterMsg.
     * initRootView applies it once the footer model is created.
     */
    private String footerMsg;
    private FooterModel footerModel;
    private IMineApi mineApi;
    private DiCarFansSubscribeBinding binding;

    @Override
    protected List parseData(Object var, int type) {
        // The response must be the page bean type that getPageCall returns. Any other type fails
        // the cast with a ClassCastException.
        PageBeanLastCursor<TypeInfoBean<FansModel>> pageBean = (PageBeanLastCursor<TypeInfoBean<FansModel>>) var;
        List<TypeInfoBean<FansModel>> typeInfoBeans = pageBean.list;
        return changeTypeInfoToModel(typeInfoBeans);
    }

    @Override
    protected void updatePageByCursor(Object var, PageFeatures pageFeatures, List models) {
        PageBeanLastCursor<TypeInfoBean<FansModel>> pageBean = (PageBeanLastCursor<TypeInfoBean<FansModel>>) var;
        pageFeatures.setRefreshEnabled(pageBean.has_more);
        // last_cursor becomes the cursor that getPageCall sends with the next page request.
        pageFeatures.setCursor(pageBean.last_cursor);
    }

    @Override
    protected int getPageType() {
        return 3;
    }

    @Override
    protected View initRootView(LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = DataBindingUtil.inflate(inflater, R.layout.j3, container, false);

        footerModel = FooterModelFactory.createFooterModel(binding.getRoot().getContext());
        // An empty message leaves the factory's default empty text in place.
        if (!TextUtils.isEmpty(footerMsg)) {
            footerModel.setEmptyMsg(footerMsg);
        }
        binding.setFooterModel(footerModel);

        binding.setFooterListener(() -> {
            // 有更多时加载下一页
            if (hasMore()) {
                startRefresh(1002, false);
            }
        });
        binding.setAdapterItem(new FansItemClickListener(this));
        // One vertical layout manager instance is shared by the RecyclerView and the load-more
        // listener, so the listener reads the same positions that the list uses.
        NoScrollLinearLayoutManager noScrollLinearLayoutManager = new NoScrollLinearLayoutManager(this, getActivity());
        binding.recyclerView.setLayoutManager(noScrollLinearLayoutManager);
        binding.setRecyclerListener(new DiCarLoadMoreListener(this, noScrollLinearLayoutManager));
        return binding.getRoot();
    }

    @Override
    protected int getLimit() {
        // Each request asks for 20 fans.
        return 20;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no arguments bundle, keyId and mediaId stay null and are sent that way to
            // getFansList. Keys that are absent from the bundle become "".
            keyId = bundle.getString("the_key_id", "");
            mediaId = bundle.getString("the_media_id", "");
            footerMsg = bundle.getString("footer_msg", "");
        }
        // emptyText and emptyIcon are base-class fields used when the list has no fans.
        emptyText = "暂无粉丝";
        emptyIcon = StatusDrawables.getStatusDrawable(11);
        mineApi = RetrofitFactory.create(IMineApi.class);

        // Paired with the unregister call in onDestroy, so events are delivered only between these
        // two lifecycle calls.
        EventBus.register(this);
    }

    @Override
    protected io.reactivex.Maybe<PageBeanLastCursor<TypeInfoBean<FansModel>>> getPageCall(PageFeatures pageFeatures, int type) {
        return mineApi.getFansList(keyId, mediaId, pageFeatures.getPageSize(), pageFeatures.getCursor());
    }

    @Override
    protected RecyclerView getRecycleView() {
        // Returns null until initRootView has inflated the binding, and every caller in
        // handleUserFollowEvent checks for that.
        if (binding == null) {
            return null;
        }
        return binding.recyclerView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
    }

    @Subscriber
    public void handleUserFollowEvent(StatusInfo eventBusInfo) {
        Activity activity = getActivity();
        // title carries a media id, subtitle a user id and visible the new follow state. An event
        // with neither title nor subtitle is dropped.
        if (activity == null || activity.isFinishing() || eventBusInfo == null || (TextUtils.isEmpty(eventBusInfo.title) && TextUtils.isEmpty(eventBusInfo.subtitle))) {
            return;
        }
        final String userId = eventBusInfo.subtitle;
        final boolean isFollow = eventBusInfo.visible;
        List<SimpleItem> simpleItemList = new ArrayList<>();
        //找到列表所有当前用户
        if (getRecycleView() != null && getRecycleView().getAdapter() != null && getRecycleView().getAdapter() instanceof SimpleRecyclerAdapter) {
            SimpleRecyclerAdapter adapter = (SimpleRecyclerAdapter) getRecycleView().getAdapter();
            if (adapter.getDataSource() != null) {
                // First pass. The filter matches rows whose creator_id or user_id equals the
                // subtitle, and it sets is_following as a side effect while it filters. A null
                // subtitle therefore also matches models whose ids are both null.
                simpleItemList = adapter.getDataSource().filterItems(new ItemFilter() {
                    @Override
                    public boolean matches(SimpleItem simpleItem) {
                        if ((simpleItem == null) || (simpleItem.getModel() == null)) {
                            return false;
                        }
                        SimpleModel simpleModel = simpleItem.getModel();
                        if (simpleModel == null) {
                            return false;
                        }
                        if (!(simpleModel instanceof FansModel)) {
                            return false;
                        }
                        FansModel model = (FansModel) simpleModel;
                        boolean match = TextUtils.equals(model.creator_id, userId) || TextUtils.equals(model.user_id, userId);
                        if (match) {
                            model.is_following = isFollow;
                        }
                        return match;
                    }
                });
            }
        }
        if (!CollectionUtils.isEmpty(simpleItemList)) {
            for (int i = 0; i < simpleItemList.size(); i++) {
                SimpleItem simpleItem = simpleItemList.get(i);
                // A row at a position above 0 is refreshed only while that position is below the
                // total count. Position 0 is refreshed only when it is the first match. The
                // payload passes the new state so the row can update in part instead of rebinding
                // fully.
                int pos = simpleItem.getPos();
                if (pos > 0) {
                    if (pos < ((SimpleRecyclerAdapter) getRecycleView().getAdapter()).getDataSource().getTotalCount()) {
                        getRecycleView().getAdapter().notifyItemChanged(pos, Integer.valueOf(isFollow ? 112 : 113));
                    }
                }
                if (pos == 0 && i == 0) {
                    getRecycleView().getAdapter().notifyItemChanged(pos, Integer.valueOf(isFollow ? 112 : 113));
                }
            }
        }


        // Second pass using FansMatchFilter. It also matches media_id against the title and skips
        // ids equal to "0". A row matched by both passes is notified twice.
        if ((getRecycleView() == null) || (getRecycleView().getAdapter() == null)) {
            return;
        }
        SimpleRecyclerAdapter adapter = (SimpleRecyclerAdapter) getRecycleView().getAdapter();
        RecyclerItemStore dataSource = adapter.getDataSource();
        if ((dataSource == null) || (dataSource.getItems() == null)) {
            return;
        }
        String mediaId = eventBusInfo.title;
        String _userId = eventBusInfo.subtitle;
        List<SimpleItem> items = new ArrayList<>();
        if (getRecycleView() != null && getRecycleView().getAdapter() != null) {
            SimpleRecyclerAdapter adapter2 = (SimpleRecyclerAdapter) getRecycleView().getAdapter();
            items = adapter2.getDataSource().filterItems(new FansMatchFilter(this, _userId, mediaId));
        }
        if (items.isEmpty()) {
            return;
        }
        // 更新所有匹配的粉丝
        for (int i = 0, size = items.size(); i < size; i++) {
            SimpleItem item = items.get(i);
            SimpleModel model = item.getModel();
            if (model instanceof FansModel) {
                FansModel fansModel = (FansModel) model;
                fansModel.is_following = eventBusInfo.visible;
                int pos = item.getPos();
                if (pos > 0) {
                    if (pos < dataSource.getTotalCount()) {
                        // This notification has no payload, so the row is rebound in full with the
                        // updated is_following.
                        adapter.notifyItemChanged(pos);
                    }
                }
                if (pos == 0 && i == 0) {
                    adapter.notifyItemChanged(pos);
                }
            }
        }
    }

    /**
     * Returns false when either id is exactly "0". For example, ("0", "12") gives false and ("5",
     * "12") gives true.
     */
    static boolean isValidId(String id1, String id2) {
        return !TextUtils.equals("0", id1) && !TextUtils.equals("0", id2);
    }

    /**
     * A null or empty message is replaced by the default text. If the footer already exists the
     * new text shows at once; otherwise initRootView applies it later.
     */
    public void setFooterMsg(String footerMsg) {
        this.footerMsg = footerMsg;
        if (TextUtils.isEmpty(this.footerMsg)) {
            this.footerMsg = "没有更多了";
        }
        if (footerModel != null) {
            footerModel.setEmptyMsg(this.footerMsg);
        }
    }

    public void reload() {
        startRefresh(1003, false);
    }

    // 发送关注状态变化事件
    static void postFollowEvent(boolean isFollow, String userId) {
        // Only visible and subtitle are set, and title stays unset. handleUserFollowEvent accepts
        // such an event only when userId is non-empty, and it then matches on user and creator
        // ids.
        StatusInfo eventBusInfo = new StatusInfo();
        eventBusInfo.visible = isFollow;
        eventBusInfo.subtitle = userId;
        GlobalCardModuleCallbacks.getValueCallback().onValueChanged(eventBusInfo);
    }
}
