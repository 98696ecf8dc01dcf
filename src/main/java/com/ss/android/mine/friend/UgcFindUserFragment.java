/*
 * Shows a list of recommended users fetched from /motor/profile/find/, with a search view that
 * slides in over the title bar. Once the views are bound, a RefreshManager is wired to the
 * recycler, swipe, loading and empty views. Listener and data-source helpers receive this fragment
 * in their constructors, and its package-private final methods are the entry points they can reach
 * for building the request, routing clicks and reporting results. Responses go through
 * doParseForNetwork, which turns each group into a title model followed by its user models. Follow
 * events from EventBus update matching user models in place and redraw only those rows.
 */
package com.ss.android.mine.friend;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;
import com.google.gson.Gson;
import com.ss.adnroid.event.ShowEvent;
import com.ss.android.common.util.UrlUtils;
import com.ss.android.plugins.common.utils.PluginDimenHelper;
import com.ss.android.article.base.feature.feed.ui.CommonEmptyView;
import com.ss.android.autoprice.R;
import com.ss.android.baseframework.fragment.BaseFragment;
import com.ss.android.baseframework.ui.status.StatusDrawables;
import com.ss.android.basicapi.framework.view.RefreshHeaderView;
import com.ss.android.basicapi.ui.datarefresh.RefreshCallback;
import com.ss.android.basicapi.ui.datarefresh.RefreshManager;
import com.ss.android.basicapi.ui.datarefresh.defaultimpl.FooterModel;
import com.ss.android.basicapi.ui.datarefresh.api.ItemFactory;
import com.ss.android.basicapi.ui.datarefresh.api.RequestBuilder;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.basicapi.ui.swipetoloadlayout.SwipeToLoadLayout;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.common.ui.view.LoadingFlashView;
import com.ss.android.globalcard.cardclick.BaseCardHandler;
import com.ss.android.globalcard.cell.thread.FeedItemAdapter;
import com.ss.android.globalcard.event.StatusInfo;
import com.ss.android.globalcard.simplemodel.FeedBaseModel;
import com.ss.android.globalcard.simplemodel.ugc.UgcFindUserContentModel;
import com.ss.android.globalcard.simplemodel.ugc.UgcFindUserTitleModel;
import com.ss.android.messagebus.EventBus;
import com.ss.android.messagebus.Subscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UgcFindUserFragment extends BaseFragment {

    private View mRootView;

    private SwipeToLoadLayout swipeToLoadLayout;//下拉刷新

    private RecyclerView mRecyclerView;//列表内容

    private CommonEmptyView mEmptyView;//无数据

    private LoadingFlashView mLoadingView;//界面加载

    /**
     * Distance the title bar slides; both search animators run between 0 and minus this value.
     */
    private static final int TITLE_BAR_HEIGHT = PluginDimenHelper.dp2px(44.0F);

    RelativeLayout mTitleBarContainer;

    RefreshManager mRefreshManager;

    UgcFindUserSearchView mUgcFindUserSearchView ;

    @Override
    public HashMap<String, String> generateCommonParams() {
        // is_searched is "1" while the search view is visible and "0" otherwise, so after the
        // search is collapsed the next common params report "0".
        HashMap<String, String> params = new HashMap<>();
        params.put("is_searched", UiUtils.isVisible(mUgcFindUserSearchView)?"1":"0");
        return params;
    }

    @Override
    public void onVisibleToUserChanged(boolean visibleToUser, boolean invokeInvisible) {
        super.onVisibleToUserChanged(visibleToUser, invokeInvisible);
        // The search view's keyboard is hidden whenever the page stops being visible; becoming
        // visible again does nothing here.
        if(!visibleToUser && mUgcFindUserSearchView!=null){
            mUgcFindUserSearchView.hideKeyboard();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so handleUserFollowEvent receives StatusInfo events
        // only during the fragment's lifetime.
        EventBus.register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.unregister(this);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.ju, container, false);
        return mRootView;
    }

    @Override
    public int[] getPadAdaptIds() {
       return new int[]{R.id.ux,R.id.a95};
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initView assigns the recycler, swipe, loading and empty view fields from
        // mRootView, and initRefreshManager passes those same fields to the manager, so swapping
        // the calls would hand it nulls.
        initView();
        initData();
        initRefreshManager();
    }

    private void initView(){
        mUgcFindUserSearchView  = mRootView.findViewById(R.id.a97);
        mUgcFindUserSearchView.setAnimCallback(new SearchHideCallback(this));
        RelativeLayout mRelSearchEntry = mRootView.findViewById(R.id.a96);
        mRelSearchEntry.setOnClickListener(new SearchEntryClickListener(this));
        mTitleBarContainer = mRootView.findViewById(R.id.a6d);
        ImageView mImgBack = mRootView.findViewById(R.id.a94);
        mImgBack.setOnClickListener(new BackClickListener(this));
        swipeToLoadLayout = mRootView.findViewById(R.id.ux);
        mRecyclerView = mRootView.findViewById(R.id.bb);
        setupRecyclerView();
        setupEmptyView();
        setupLoadingView();
    }

    private void initData(){

    }




    final void showSearchView(){
        // Animates an int from 0 to -TITLE_BAR_HEIGHT over 200 ms. Each frame's value goes to the
        // update listener, and the end listener is notified once the slide finishes.
        ValueAnimator animator = ObjectAnimator.ofInt(0, -TITLE_BAR_HEIGHT);
        animator.setDuration(200);
        animator.addUpdateListener(new TitleBarAnimListener(this));
        animator.addListener(new SearchAnimEndListener(this));
        animator.start();
    }

    final void hideSearchView(){
        // Reverse of showSearchView: it runs from -TITLE_BAR_HEIGHT back to 0 in 200 ms, with an
        // update listener but no end listener.
        ValueAnimator animator = ObjectAnimator.ofInt(-TITLE_BAR_HEIGHT, 0);
        animator.setDuration(200);
        animator.addUpdateListener(new TitleBarAlphaListener(this));
        animator.start();
    }

    //下面是recyclerView的设置
    private void setupRecyclerView() {
        // Without a recycler view there is nothing to lay out, so no scroll listener is attached
        // either; the same layout manager instance goes to both.
        if (mRecyclerView == null) {
            return;
        }
        NonScrollLayoutManager layoutManager = new NonScrollLayoutManager(this,getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(new LoadMoreScrollListener(this,layoutManager));
    }

    //无数据的缺省页设置
    private void setupEmptyView() {
        mEmptyView = mRootView.findViewById(R.id.uy);
    }

    //界面加载动画设置
    private void setupLoadingView() {
        mLoadingView = mRootView.findViewById(R.id.uz);
        mLoadingView.setOnClickListener(new EmptyClickListener(this));
    }

    //刷新管理器进行封装
    private void initRefreshManager() {
        RefreshHeaderView headerView = new RefreshHeaderView(getActivity());
        // A new manager is built on every call; handleRefresh calls this again only while
        // mRefreshManager is still null.
        mRefreshManager = new RefreshManager();
        // Each view passed here is a field set in initView. The error slot receives a fresh
        // RefreshHeaderView instead of a view from the layout.
        mRefreshManager.setContentView(mRecyclerView)
                .setRefreshView(swipeToLoadLayout)
                .setErrorView(headerView)
                .setLoadingView(mLoadingView)
                .setEmptyView(mEmptyView)
                .setModel(new FooterModel(getString(R.string.v2), getString(R.string.v1), getString(R.string.v3), 2))
                .setMaxPage(1)
                .setFilterModeEnabled(true)
                .setErrorProxy(new RefreshStateListener(this))
                .setLoadingEnabled(true)
                .setUseCache(false)
                .setCallback(new UgcFindUserDataSource(this))
                .setItemDecorator(new ItemClickHandler(this));
        // These run after the chained setters, so their values override the chain: load more ends
        // up disabled despite setLoadingEnabled(true) above.
        initRefreshManagerEmptyViewSetting();
        initRefreshManagerRefreshSetting();
        initRefreshManagerMinAndMaxParamName();
        initRefreshManagerSingleJSONProxy();
        // The first request starts as soon as configuration is complete and passes no type
        // argument, unlike handleRefresh.
        mRefreshManager.loadData();
    }

    protected void initRefreshManagerEmptyViewSetting() {
        if (mRefreshManager == null) {
            return;
        }
        mRefreshManager.setTextEnd("没有更多内容了");
        mRefreshManager.setTextEnd("没有更多内容了");
        mRefreshManager.setEmptyTitle("搜索发现更多用户");
        mRefreshManager.setEmptyImage(StatusDrawables.getStatusDrawable(3));
        mRefreshManager.setEmptyImage(StatusDrawables.getEmptyDrawable());
        mRefreshManager.setErrorImage(StatusDrawables.getErrorDrawable());
    }

    private void initRefreshManagerRefreshSetting() {
        if (mRefreshManager == null) {
            return;
        }
        mRefreshManager.setLoadingEnabled(false);
    }

    private void initRefreshManagerMinAndMaxParamName() {
        if (mRefreshManager == null) {
            return;
        }
        // Both are named "offset", the same key parseNetworkResponse reads from the paging object.
        mRefreshManager.setPageTag("offset");
        mRefreshManager.setCacheKey("offset");
    }

    private void initRefreshManagerSingleJSONProxy() {
        if (mRefreshManager == null) {
            return;
        }
        // The cast gives null the static type ItemFactory, which selects that overload when
        // setScrollProxy has several.
        mRefreshManager.setScrollProxy((ItemFactory) null);
    }

    //下拉刷新方法封装
    protected void handleRefresh(int type, boolean fullDecor) {
        // Creating the manager on demand also starts its own initial load before the typed load
        // below.
        if (mRefreshManager == null) {
            initRefreshManager();
        }
        // fullDecor resets the min hot time to "0" before loading.
        if (fullDecor) {
            mRefreshManager.setMinHotTime("0");
        }
        /**
         * 置顶效果
         */
        if (type == 1001 && null != mRecyclerView) {
            // Type 1001 jumps the list to its first row before the load starts; other types keep
            // the current scroll position.
            mRecyclerView.scrollToPosition(0);
        }
        mRefreshManager.loadData(type);
    }

    // 网络请求处理相关
    final void doCreateHttp(RequestBuilder requestBuilder) {
        // Produces the path built by UrlUtils.buildUrl plus count=20, for example a URL ending in
        // /motor/profile/find/?count=20, requested with GET.
        UrlBuilder builder = new UrlBuilder(this.getRequestUrl());
        builder.addParam("count", 20);
        requestBuilder.setUrl(builder.toString(), "get");
    }

    private String getRequestUrl() {
        return UrlUtils.buildUrl("/motor/profile/find/");
    }


    // item点击回调相关
    final void handleClick(RecyclerView.ViewHolder vh,int position,int pressType){
        // Every link from the manager to the adapter is checked first, so a click with a null
        // holder or arriving before the list exists is ignored.
        if (vh == null || mRefreshManager == null || mRefreshManager.getListProxy() == null ||
                mRefreshManager.getListProxy().getAdapter() == null || mRefreshManager.createAdapter() == null) {
            return ;
        }
        // Only items that are FeedItemAdapter cards with a click handler react; the handler
        // receives the activity, holder, position, press type, item and adapter.
        SimpleRecyclerAdapter adapter = (SimpleRecyclerAdapter) mRefreshManager.getListProxy().getAdapter();
        SimpleItem item = adapter.getItem(position);
        if(item==null)return;
        if(item instanceof FeedItemAdapter){
            BaseCardHandler handler = ((FeedItemAdapter) item).getItemClickHandler();
            if(handler!=null){
                handler.onCardClick(getActivity(),vh,position,pressType,item,adapter);
            }
        }
    }
    // 刷新更多成功
    final void doRefreshMoreSuccess(){
        if (mRefreshManager == null || mRefreshManager.createAdapter() == null) {
            return;
        }
        RecyclerItemStore itemStore = mRefreshManager.createAdapter();
        // list_item_num is the number of items UserCardFilter accepts, so 5 accepted items report
        // "5". is_searched is always "0" here, unlike generateCommonParams, which follows the
        // search view.
        List<SimpleItem> matchedItemList = itemStore.filterItems(new UserCardFilter(this));
        int count = matchedItemList.size();
        new ShowEvent().obj_id("recommend_friend_result")
                .addSingleParam("is_searched","0")
                .addSingleParam("list_item_num", String.valueOf(count))
                .demand_id("102114")
                .report();
    }

    // 刷新更多失败
    final void doRefreshMoreFail(){
    }

    //加载更多
    final void doLoadMoreSuccess(){
    }

    protected boolean doParseForNetwork(int responseCode, String responseData, ArrayList dataList, RefreshCallback.Options options, int dataFlag) {
        // 成功才进行解析
        if (responseCode != 200) {
            options.enabled = false;
        } else {
            parseNetworkResponse(responseData,dataList,options,dataFlag);
        }
        // Runs on failure too, so models added before a parse exception still get their page id,
        // sub tab and searched flag.
        doExtraOperationWithDataList(dataList);
        // 不再进行其他操作
        return true;
    }

    //解析接口请求回来的json数据
    protected void parseNetworkResponse(String responseData, ArrayList dataList, RefreshCallback.Options options, int dataFlag) {
        try {
            // Expected shape: status "0", then data.paging with has_more and offset, and data.list
            // of groups, each with a name and its own list of users. optString also turns a
            // numeric 0 into "0", so both forms pass.
            JSONObject jsonObject = new JSONObject(responseData);
            String status = jsonObject.optString("status");
            if (!"0".equals(status)) {
                options.enabled = false;
                return;
            }
            JSONObject dataObject = jsonObject.optJSONObject("data");
            // With no data object, dataObject is null, so this call throws and the catch below
            // disables the result.
            JSONObject pagingJson = dataObject.optJSONObject("paging");
            if (pagingJson!=null){
                boolean hasMore = pagingJson.optBoolean("has_more");
                // The server's offset is stored as the max hot time and the min is reset to "0"; a
                // response without paging turns hasMore off.
                mRefreshManager.setHasMore(hasMore);
                String nextOffset = pagingJson.optString("offset");
                mRefreshManager.setMinHotTime("0");
                mRefreshManager.setMaxHotTime(nextOffset);
            } else {
                mRefreshManager.setHasMore(false);
            }
            /**
             * 数据解析
             */
            JSONArray dataArray = dataObject.optJSONArray("list");
            int arrayLength = dataArray == null ? 0 : dataArray.length();
            for (int i = 0; i < arrayLength; i++) {
                JSONObject mode = dataArray.optJSONObject(i);
                if (mode!=null){
                    String category = mode.optString("name");
                    // Each group adds a title row even when its user list is empty. For example,
                    // group A with users u1 and u2 plus group B with none gives [title A, u1, u2,
                    // title B].
                    UgcFindUserTitleModel searchFriendTitleModel = new UgcFindUserTitleModel(category);
                    dataList.add(searchFriendTitleModel);
                    JSONArray contentArray = mode.optJSONArray("list");
                    if(contentArray==null||contentArray.length()==0)continue;
                    for (int j=0; j<contentArray.length(); j++){
                        JSONObject contentObject = contentArray.optJSONObject(j);
                        // Each user is re-serialised and mapped with Gson. A malformed entry
                        // throws into the catch, which leaves earlier rows in dataList but
                        // disables the result.
                        UgcFindUserContentModel searchFriendContentModel = new Gson().fromJson(contentObject.toString(), UgcFindUserContentModel.class);
                        dataList.add(searchFriendContentModel);
                    }
                }
            }
            // This is the only path that enables the result, and it is reached only after every
            // group has been parsed.
            options.enabled = true;
        } catch (Exception e) {
            e.printStackTrace();
            options.enabled = false;
        }
    }

    protected void doExtraOperationWithDataList(ArrayList dataList) {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        int length = dataList.size();
        // Only SimpleModel entries are touched; any other objects in the raw list are left as they
        // are.
        for (int i = 0; i < length; i++) {
            Object object = dataList.get(i);
            if (object != null && object instanceof SimpleModel) {
                doExtraOperationWithSimpleModel((SimpleModel) object);
            }
        }
    }

    protected void doExtraOperationWithSimpleModel(SimpleModel model) {
        if (model == null) {
            return;
        }
        // Feed models are tagged with this page's id and sub tab and marked as not searched.
        if(model instanceof FeedBaseModel){
            ((FeedBaseModel) model).setPageId(getPageId());
            ((FeedBaseModel) model).setSubTab(getSubTab());
            ((FeedBaseModel) model).setSearched(false);
        }
    }

    @Subscriber
    public void handleUserFollowEvent(StatusInfo statusInfo) {
        // The search view is updated before any filtering, so its state changes even when no card
        // in the list below matches.
        if(statusInfo==null)return;
        if(mUgcFindUserSearchView!=null){
            mUgcFindUserSearchView.updateFollowState(statusInfo);
        }
        // 过滤出需要处理的数据
        if (TextUtils.isEmpty(statusInfo.title) && TextUtils.isEmpty(statusInfo.subtitle)) {
            // An event with neither title nor subtitle cannot select any card, so only the search
            // view sees it.
            return;
        }
        if (mRefreshManager == null || mRefreshManager.getListProxy() == null ||
                mRefreshManager.getListProxy().getAdapter() == null) {
            return;
        }
        SimpleRecyclerAdapter adapter = (SimpleRecyclerAdapter) mRefreshManager.getListProxy().getAdapter();
        RecyclerItemStore itemStore = mRefreshManager.createAdapter();
        if (itemStore == null) {
            return;
        }
        if (itemStore.getItems() == null) {
            return;
        }
        // The event's title and subtitle are passed as the two match arguments through
        // filterUgcFindUserCards.
        List<SimpleItem> matchedItemList = filterUgcFindUserCards(statusInfo.title,statusInfo.subtitle);
        if (matchedItemList == null || matchedItemList.isEmpty()) {
            return;
        }
        // 目标是通知更新
        Iterator<SimpleItem> iterator = matchedItemList.iterator();
        while (iterator.hasNext()) {
            SimpleItem item = iterator.next();
            SimpleModel model = item.getModel();
            // Only user rows change. follow takes the event's visible flag, and the row is redrawn
            // with payload 112 when visible is true or 113 when false.
            if(model instanceof UgcFindUserContentModel){
                ((UgcFindUserContentModel) model).follow = statusInfo.visible;
                int pos = item.getPos();
                // Positions outside 0 to total count minus one are skipped, for example pos 10 in
                // a 10-item store, because notifyItemChanged would name a row that does not exist.
                if (pos < 0 || pos >= itemStore.getTotalCount()) {
                    // 位置信息异常
                    continue;
                }
                adapter.notifyItemChanged(pos, Integer.valueOf(statusInfo.visible ? 112 : 113));
            }
        }
    }

    private List<SimpleItem> filterUgcFindUserCards(String userId, String origin) {
        // Returns an empty list, never null, when the manager, list proxy, adapter or item store
        // is missing.
        ArrayList<SimpleItem> matchedItemList = new ArrayList<>();
        if (mRefreshManager == null || mRefreshManager.getListProxy() == null ||
                mRefreshManager.getListProxy().getAdapter() == null || mRefreshManager.createAdapter() == null) {
            return matchedItemList;
        }
        RecyclerItemStore itemStore = mRefreshManager.createAdapter();
        return itemStore.filterItems(new UserIdMatchFilter(this,userId,origin));
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Without a search view no key is consumed, so the activity falls back to its default
        // handling.
        if (mUgcFindUserSearchView == null) {
            return false;
        }
        // Back is consumed only while the search view is showing; Enter always starts a search,
        // even when the search view is hidden.
        if (keyCode == KeyEvent.KEYCODE_BACK && UiUtils.isVisible(mUgcFindUserSearchView)) {
            mUgcFindUserSearchView.collapseSearchView();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            mUgcFindUserSearchView.startSearch();
            return true;
        }
        return false;
    }


}
