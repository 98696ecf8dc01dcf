/*
 * Paged list of the accounts a user follows, built on BaseRecycleFragment. getPageCall asks
 * IFollowService using the stored cursor, parseData maps each typed entry to a SimpleModel through
 * ModelRegistry, and updatePageByCursor keeps has_more and last_cursor for the next page. The
 * fragment stays on the message bus from onCreate to onDestroy, and each view creation rebuilds
 * the service, the ids, a user-action listener and the empty-state text. A follow status event
 * updates matching FollowModel rows in place, or triggers a refresh when no row matches.
 */
package com.ss.android.auto.fragment;

import com.ss.android.basicapi.ui.datarefresh.ModelRegistry;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.account.useraction.UserActionManager;
import com.ss.android.auto.model.FollowModel;
import com.ss.android.baseframework.features.PageFeatures;
import com.ss.android.baseframework.ui.status.StatusDrawables;
import com.ss.android.basicapi.framework.BaseRecycleFragment;
import com.ss.android.basicapi.ui.datarefresh.RefreshManager;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.event.StatusInfo;
import com.ss.android.gson.modle.InsertDataBean;
import com.ss.android.gson.modle.TypeInfoBean;
import com.ss.android.gson.modle.page.PageBeanLastCursor;
import com.ss.android.messagebus.EventBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.retrofit.IFollowService;
import com.ss.android.retrofit.RetrofitFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FollowSubcribeFragment
        extends BaseRecycleFragment<PageBeanLastCursor<TypeInfoBean<InsertDataBean>>> {

    /**
     * Created in init, so it exists only after onViewCreated; page calls depend on that order.
     */
    private IFollowService followService;
    private String mTheUserId;
    private String mMediaId;
    /**
     * Secondary listener registered with UserActionManager; replaced on each init and removed in
     * onDestroy.
     */
    private UserActionManager.ActionListener mClient;
    private static final String TAG = "FollowSubcribeFragment";

    private boolean mStatusViewValid; // 仅仅在onCreateView到onDestroyView之间有效
    /**
     * Context of the last created view, used to reach UserActionManager in init and onDestroy.
     */
    Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription outlives the view, so events can arrive while no view exists;
        // handleUserFollowEvent checks mStatusViewValid for that.
        EventBus.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The flag is set before the base class builds the view, so it is already valid during
        // view creation.
        mStatusViewValid = true;
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mContext = view.getContext();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init runs on every view creation, so the ids, service and listener are rebuilt when the
        // view is recreated.
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mStatusViewValid = false;
    }

    @Override
    protected io.reactivex.Maybe<PageBeanLastCursor<TypeInfoBean<InsertDataBean>>> getPageCall(PageFeatures pageFeatures, int loadTime) {
        return followService.getFollowList(mTheUserId, mMediaId, pageFeatures.getCursor(), pageFeatures.getPageSize());
    }

    @Override
    protected void updatePageByCursor(PageBeanLastCursor<TypeInfoBean<InsertDataBean>> pageBean, PageFeatures pageFeatures, List<? extends SimpleModel> data) {
        if (pageBean == null) {
            return;
        }
        // has_more controls setRefreshEnabled and last_cursor feeds the next getPageCall; a null
        // page leaves both unchanged.
        pageFeatures.setRefreshEnabled(pageBean.has_more);
        pageFeatures.setCursor(pageBean.last_cursor);
    }

    @Override
    protected List<? extends SimpleModel> parseData(PageBeanLastCursor<TypeInfoBean<InsertDataBean>> pageBean, int loadTime) {
        // A null page or an empty list yields an empty model list.
        if (pageBean == null || CollectionUtils.isEmpty(pageBean.list)) {
            return Collections.emptyList();
        }

        Class modelClass;
        SimpleModel model;
        TypeInfoBean<InsertDataBean> typeInfoBean;
        int typeInfoBeanLen = pageBean.list.size();
        List<SimpleModel> modelList = new ArrayList<>(pageBean.list.size());

        for (int i = 0; i < typeInfoBeanLen; i++) {
            typeInfoBean = pageBean.list.get(i);
            if (typeInfoBean != null) {
                // The entry's type becomes a string key for ModelRegistry; an unregistered type
                // gives no class, so no model is built for it.
                modelClass = ModelRegistry.models.get(typeInfoBean.type + "");
                Object insertModel = modelClass == null ? null : typeInfoBean.info.formatInsertData(modelClass);
                if (!(insertModel instanceof SimpleModel)) {
                    // An entry that does not map to a SimpleModel is skipped, and parsing
                    // continues with the next one.
                    continue;
                }
                model = (SimpleModel) insertModel;
                // Each model records its server type and the parse time in milliseconds.
                model.setServerType(typeInfoBean.type + "");
                model.setSaveTime(System.currentTimeMillis());
                // FollowModel rows are tagged with this fragment's name as their source.
                if (model instanceof FollowModel) {
                    ((FollowModel) model).from = "FollowSubcribeFragment";
                }
                modelList.add(model);
            }
        }
        return modelList;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    private void init() {
        followService = RetrofitFactory.createService(IFollowService.class);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTheUserId = bundle.getString("the_key_id", "");
            mMediaId = bundle.getString("the_media_id", "");
        }
        UserActionManager actionManager = UserActionManager.getInstance(mContext);
        // The listener from an earlier init is removed before the new one is added, so view
        // recreation leaves exactly one registered.
        if (mClient != null) {
            actionManager.removeSecondaryListener(mClient);
        }
        mClient = new FollowUserActionListener(this);
        actionManager.addSecondaryListener(mClient);
        String nowUserId = String.valueOf(GlobalCardModuleCallbacks.getSpipeDataCallback().getSpipeUserId());
        // The ids are compared as strings, e.g. being logged in as 123 while viewing user 123
        // selects the self prompt; logged out always selects the other-user text.
        if (GlobalCardModuleCallbacks.getSpipeDataCallback().isSpipeLogin() && TextUtils.equals(nowUserId, mTheUserId)) {
            // 自己账号显示“去关注啊”
            emptyText = "你还没有关注任何人\n赶紧去关注吧";

        } else {
            // 他人账号显示
            emptyText = "TA还没有关注任何人";
        }
        emptyIcon = StatusDrawables.getStatusDrawable(11);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
        // Removes the listener from the latest init, looked up through the context of the last
        // created view.
        UserActionManager.getInstance(mContext).removeSecondaryListener(mClient);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Subscriber
    public void handleUserFollowEvent(StatusInfo info) {
        // Events are dropped while detached or between onDestroyView and the next onCreateView.
        if (getActivity() == null || !mStatusViewValid) {
            return;
        }
        // Rows are matched only on title or subtitle, so an event with both empty is dropped.
        if (info == null || (TextUtils.isEmpty(info.title) && TextUtils.isEmpty(info.subtitle))) {
            return;
        }
        if (getRecycleView() != null &&  getRecycleView().getAdapter() instanceof SimpleRecyclerAdapter) {
            SimpleRecyclerAdapter adapter = (SimpleRecyclerAdapter) getRecycleView().getAdapter();
            RecyclerItemStore itemStore = adapter.getDataSource();
            boolean hasDiff = false;
            if (itemStore != null && itemStore.getItems() != null) {
                // title is compared with media_id and subtitle with user_id or creator_id; see
                // filterUgcCards for the order.
                List<SimpleItem> items = filterUgcCards(itemStore, info.title, info.subtitle);
                if (!CollectionUtils.isEmpty(items)) {
                    int size = items.size();
                    for (int i = 0; i < size; i++) {
                        SimpleItem item = items.get(i);
                        SimpleModel model = item.getModel();
                        if (model instanceof FollowModel) {
                            ((FollowModel) model).is_following = info.visible;
                            int adapterPos = item.getPos();
                            // Positions inside the store's total count are redrawn, and position 0
                            // only when it is the first match; negative positions are never
                            // redrawn.
                            if (adapterPos > 0 && adapterPos < itemStore.getTotalCount()) {
                                adapter.notifyItemChanged(adapterPos);
                            }
                            if (adapterPos == 0 && i == 0) {
                                adapter.notifyItemChanged(adapterPos);
                            }
                            // Any matched FollowModel counts as a difference, even when its row
                            // was not redrawn.
                            hasDiff = true;
                        }
                    }
                }
            }
            // With no matching row the list reloads: a non-empty list uses the pull-refresh
            // feature when it exists, otherwise startRefresh is called with code 1003.
            if (!hasDiff) {
                if (itemStore != null
                        && !CollectionUtils.isEmpty(itemStore.getItems())
                        && mPullRefreshFeatures != null) {
                    mPullRefreshFeatures.startRefresh();
                } else {
                    startRefresh(1003, true);
                }
            }
        }
    }

    /**
     * Keeps only FollowModel items that match the event; a null store gives an empty list.
     */
    private List<SimpleItem> filterUgcCards(RecyclerItemStore itemStore, String season_id, String schema) {
        ArrayList<SimpleItem> simpleItems = new ArrayList<>();
        if (itemStore == null) {
            return simpleItems;
        }

        return itemStore.filterItems((SimpleItem simpleItem) -> {
            if (simpleItem != null && simpleItem.getModel() != null) {
                SimpleModel model = simpleItem.getModel();
                if (!(model instanceof FollowModel)) {
                    return false;
                } else {
                    FollowModel card = (FollowModel) model;
                    // user_id takes priority: when schema and the card's user_id are both
                    // non-empty and non-zero, their equality decides and creator_id and media_id
                    // are not checked. E.g. schema "5" and user_id "7" means no match even if
                    // media_id equals season_id.
                    if (!TextUtils.isEmpty(schema) && !TextUtils.isEmpty(card.user_id) && isNotEqualsZero(schema, card.user_id)) {
                        return schema.equals(card.user_id);
                    } else if (!TextUtils.isEmpty(schema) && !TextUtils.isEmpty(card.creator_id) && isNotEqualsZero(schema, card.creator_id)) {
                        return schema.equals(card.creator_id);
                    } else {
                        return !TextUtils.isEmpty(season_id) && !TextUtils.isEmpty(card.media_id) && isNotEqualsZero(season_id, card.media_id) ? season_id.equals(card.media_id) : false;
                    }
                }
            } else {
                return false;
            }
        });
    }

    /**
     * A "0" on either side skips that id comparison, so the next id in filterUgcCards is tried
     * instead.
     */
    private boolean isNotEqualsZero(String first, String second) {
        return !TextUtils.equals("0", first) && !TextUtils.equals("0", second);
    }

    @Override
    protected SimpleRecyclerAdapter.ItemEventListener getItemListener() {
        return new FollowItemClickListener(this);
    }

    @Override
    protected int getLimit() {
        return 20;
    }

    @Override
    public String getPageId() {
        return "page_follow_user";
    }

    @Override
    protected int getPageType() {
        return 3;
    }
}
