/*
 * Search panel for finding users. Typing updates a trimmed keyword and starts a search, which
 * builds a RefreshManager over the result list on first use and loads with flag 1003.
 * parseSearchResult turns the server JSON into user-card models, stores has_more and offset on the
 * manager for paging, and marks each model as searched. Clearing the input hides the list and
 * empties the item store, while cancel or a tap on the root collapses the panel and notifies the
 * SearchAnimCallback. updateFollowState finds cards by user id and refreshes only those rows.
 */
package com.ss.android.mine.friend;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.framework.view.RefreshHeaderView;
import com.ss.android.basicapi.ui.datarefresh.RefreshCallback;
import com.ss.android.basicapi.ui.datarefresh.RefreshManager;
import com.ss.android.basicapi.ui.datarefresh.api.ItemFactory;
import com.ss.android.basicapi.ui.datarefresh.api.RequestBuilder;
import com.ss.android.basicapi.ui.datarefresh.defaultimpl.FooterModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.basicapi.ui.swipetoloadlayout.SwipeToLoadLayout;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.globalcard.event.StatusInfo;
import com.ss.android.globalcard.cardclick.BaseCardHandler;
import com.ss.android.globalcard.cell.thread.FeedItemAdapter;
import com.ss.android.globalcard.simplemodel.FeedBaseModel;
import com.ss.android.globalcard.simplemodel.ugc.UgcFindUserContentModel;
import com.ss.android.globalcard.util.KeyboardUtils;
import com.ss.android.common.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UgcFindUserSearchView
        extends FrameLayout {
    /**
     * Null until the first loadData call creates it, which is why the listeners and
     * updateFollowState check it before use.
     */
    RefreshManager refreshHelper;//列表助手
    private View rootView;
    private RecyclerView recyclerView;//列表view
    private SwipeToLoadLayout swipeLayout;//刷新Layout
    private LinearLayoutManager layoutManager;//列表布局manager
    private UgcSearchUserEmptyView emptyView;//空view
    private UgcFindUserSearchLoadingView loadingView;//loading view
    /**
     * Holds the trimmed input text. It is set to "" when the input empties, and it is read by
     * createRequest and by the result-shown event.
     */
    String keyword;//搜索keyword
    /**
     * Package-private so the click, key and filter helpers in this package can clear or read it.
     */
    EditText searchInput;
    private ImageView clearButton;
    private TextView cancelButton;

    public UgcFindUserSearchView(@NonNull Context context) {
        this(context, null);
    }

    public UgcFindUserSearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UgcFindUserSearchView(@NonNull Context context, @Nullable AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With attachToRoot true, the layout is added to this FrameLayout and the returned
        // rootView is this view itself, so the root click listener covers the whole panel.
        rootView = LayoutInflater.from(context).inflate(R.layout.yk, this, true);

        rootView.setOnClickListener(new SearchBarClickListener(this));//点击空白处收起搜索
        searchInput = (EditText) rootView.findViewById(R.id.b9h);
        searchInput.addTextChangedListener(new SearchTextWatcher());//输入搜索词
        searchInput.setOnKeyListener(new EnterKeyListener(this));
        clearButton = (ImageView) rootView.findViewById(R.id.b9g);
        clearButton.setOnClickListener(new ClearTextClickListener(this));
        cancelButton = (TextView) rootView.findViewById(R.id.b9i);
        cancelButton.setOnClickListener(new CloseSearchClickListener(this));

        swipeLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.ux);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.bb);

        if (recyclerView != null) {
            layoutManager = new FindUserLayoutManager(this, getContext());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addOnScrollListener(new FindUserLoadListener(this, layoutManager));
        }

        emptyView = (UgcSearchUserEmptyView) rootView.findViewById(R.id.uy);
        loadingView = (UgcFindUserSearchLoadingView) rootView.findViewById(R.id.uz);
        loadingView.setOnClickListener(new FindUserClickListener(this));
    }

    /**
     * On first use, builds the RefreshManager: it wires up the list, swipe layout, error header,
     * loading view and empty view, limits paging to one page, enables filter mode and turns
     * caching off. It then runs a load with the given flag.
     */
    protected final void loadData(int flag, boolean loadingShowEnable) {

        if (refreshHelper == null) {
            RefreshHeaderView header = new RefreshHeaderView(getContext());
            refreshHelper = new RefreshManager();
            refreshHelper.setContentView(recyclerView)
                    .setRefreshView(swipeLayout)
                    .setErrorView(header)
                    .setLoadingView(loadingView)
                    .setEmptyView(emptyView)
                    .setModel(new FooterModel(getContext().getString(R.string.v2),
                            getContext().getString(R.string.v1),
                            getContext().getString(R.string.v3), 2))
                    .setMaxPage(1)
                    .setFilterModeEnabled(true)
                    .setErrorProxy(new SearchRefreshListener(this))
                    .setLoadingEnabled(true)
                    .setUseCache(false)
                    .setCallback(new FindUserRefreshListener(this))
                    .setItemDecorator(new FindUserRecyclerListener(this));

            if (refreshHelper != null) {
                // The empty and end texts both say there is no more content, and the empty title
                // and description both say there are no matching results.
                refreshHelper.setTextEmpty("没有更多内容了");
                refreshHelper.setTextEnd("没有更多内容了");
                refreshHelper.setEmptyTitle("无匹配结果");
                refreshHelper.setEmptyDescription((CharSequence) "无匹配结果");
            }
            if (refreshHelper != null) {
                // Runs after the builder chain's setLoadingEnabled(true), so the last value set
                // here is false.
                refreshHelper.setLoadingEnabled(false);
            }
            if (refreshHelper != null) {
                // Paging keys off the offset tag. parseSearchResult later stores each response's
                // offset through setMaxHotTime.
                refreshHelper.setPageTag("offset");
                refreshHelper.setCacheKey("offset");
            }

            if (refreshHelper != null) {
                refreshHelper.setScrollProxy((ItemFactory) null);
            }


            // initRefresh is reached only inside this first-use block, so later searches reuse the
            // same configured manager.
            refreshHelper.initRefresh(false);
        }
        // loadingShowEnable only controls setMinHotTime("0"); the load itself always runs.
        if (loadingShowEnable) {
            refreshHelper.setMinHotTime("0");
        }
        // A new search (1003) or an initial load (1001) restarts at the top of the list, matching
        // parseSearchResult, which clears the item store for the same two flags.
        if (flag == 1001
                || flag == 1003) {
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }
        }

        refreshHelper.loadData(flag);
    }

    /**
     * The relative search path becomes a full URL through UrlUtils.buildUrl, and createRequest
     * appends the query parameters to it.
     */
    final String getRequestUrl() {
        String url = "/motor/search/api/2/wap/search_content/";
        return UrlUtils.buildUrl(url);
    }

    /**
     * Parses one search response into models and always returns true, even on failure, so the
     * outcome is reported only through options.enabled. A message other than "success", or any
     * exception, sets enabled to false, and models added before an exception stay in the list.
     */
    final protected boolean parseSearchResult(String response,
                                                     ArrayList models,
                                                     RefreshCallback.Options options,
                                                     int flag) {
        try {
            JSONObject obj = new JSONObject(response);
            final String message = obj.optString("message");
            boolean success = "success".equals(message);
            if (!success) {
                options.enabled = false;
            } else {
                // getString throws when has_more or offset is missing, which lands in the catch
                // block and disables the options.
                final String hasMore = obj.getString("has_more");
                // Only the exact text "1" allows more pages, so "0" or "true" turns paging off.
                boolean loadAble = "1".equals(hasMore);
                refreshHelper.setResetOnRefresh(loadAble);
                String offset = obj.getString("offset");
                // minHotTime is reset to "0" and maxHotTime takes the server's offset for the next
                // request.
                refreshHelper.setMinHotTime("0");
                refreshHelper.setMaxHotTime(offset);
                if (flag == 1003
                        || flag == 1001) {
                    refreshHelper.createAdapter().clearItems();//初始化刷新&搜索刷新后
                }

                JSONArray array = obj.optJSONArray("data");
                // A missing data array counts as zero results, so a successful response with no
                // data still sets enabled to true and adds no models.
                int realCount = array == null ? 0 : array.length();
                for (int i = 0; i < realCount; i++) {
                    JSONObject data = array.optJSONObject(i);
                    // Entries that are not JSON objects are skipped rather than failing the whole
                    // page.
                    if (data == null) {
                        continue;
                    }
                    UgcFindUserContentModel model = new UgcFindUserContentModel();
                    model.user_id = data.optString("user_id");
                    model.name = data.optString("name");
                    model.description = data.optString("description");
                    model.avatar_url = data.optString("avatar_url");
                    // The follower count is read from the follow_count key.
                    model.follower_count = data.optString("follow_count");
                    model.user_verified = data.optBoolean("user_verified");
                    // The card shows as followed only when is_concern is the text "1". Any other
                    // value, or a missing key that optString turns into "", means not followed.
                    model.follow = "1".equals(data.optString("is_concern"));
                    model.schema = data.optString("source_url");

                    UgcFindUserContentModel.MotorAuthShowInfoBean show =
                            new UgcFindUserContentModel.MotorAuthShowInfoBean();
                    JSONObject showInfo = data.optJSONObject("user_auth_info");
                    // Without user_auth_info, motor_auth_show_info is left as the model was
                    // constructed, and the bean built above is discarded.
                    if (showInfo != null) {
                        show.auth_v_type = (showInfo.optInt("auth_type"));
                        show.auth_v_desc = (showInfo.optString("auth_info"));
                        model.motor_auth_show_info = (show);
                    }
                    models.add(model);
                }
                options.enabled = true;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            options.enabled = false;
        }
        // Runs after both success and failure, so models added before an exception are still
        // marked.
        markSearched(models);
        return true;
    }

    /**
     * Tags each FeedBaseModel in the list with the current page id, an empty sub tab and the
     * searched flag. Null entries and other types are left untouched, and a null or empty list
     * returns at once.
     */
    private static void markSearched(ArrayList models) {
        if (models == null || models.isEmpty()) {
            return;
        }
        int count = models.size();
        for (int i = 0; i < count; i++) {
            Object m = models.get(i);
            if (m != null && m instanceof SimpleModel) {
                if (m instanceof FeedBaseModel) {
                    FeedBaseModel model = (FeedBaseModel) m;
                    if (model != null) {
                        model.setPageId(GlobalStatManager.getCurPageId());
                        model.setSubTab("");
                        model.setSearched(true);
                    }
                }
            }
        }
    }


    /**
     * 展开搜索框
     */
    public final void expandSearchView() {
        UiUtils.setVisibilityIfChanged(this, View.VISIBLE);
        // Clearing the text runs SearchTextWatcher with empty content, which hides the old results
        // and clear button and resets the keyword before the panel is used again.
        searchInput.setText("");
        searchInput.requestFocus();
        InputMethodManager inputMgr =
                (InputMethodManager) getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMgr.showSoftInput(searchInput, InputMethodManager.SHOW_FORCED);
        inputMgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);//弹出键盘
    }

    /**
     * 收起搜索框
     */
    public final void collapseSearchView() {
        // The keyboard is hidden before the view goes GONE. The callback then fires, and
        // SearchHideCallback passes it on to the fragment's hideSearchView.
        KeyboardUtils.hideKeyboard(getContext(), searchInput);
        UiUtils.setVisibilityIfChanged(this, View.GONE);
        if (animCallback != null) {
            animCallback.onSearchHidden();
        }
    }

    public final void hideKeyboard() {
        KeyboardUtils.hideKeyboard(getContext(), searchInput);
    }

    /**
     * 更新关注状态
     */
    public final void updateFollowState(StatusInfo statusInfo) {
        // StatusInfo carries the two user ids in title and subtitle and the new follow state in
        // visible. When both ids are empty there is nothing to match.
        if (statusInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(statusInfo.title) && TextUtils.isEmpty(statusInfo.subtitle)) {
            return;
        }

        if (refreshHelper == null
                || refreshHelper.getListProxy() == null
                || refreshHelper.getListProxy().getAdapter() == null) {
            return;
        }

        SimpleRecyclerAdapter recyclerAdapter = (SimpleRecyclerAdapter) refreshHelper.getListProxy().getAdapter();
        // The item store supplies the items to filter and the total count used for the bounds
        // check below.
        RecyclerItemStore adaterStroe = refreshHelper.createAdapter();
        if (adaterStroe == null) {
            return;
        }
        List<SimpleItem> items = adaterStroe.getItems();
        if (items == null) {
            return;
        }

        String targetUserId = statusInfo.title;
        String otherUserId = statusInfo.subtitle;
        List<SimpleItem> matchFriendItems = new ArrayList<>();
        if (refreshHelper != null
                && refreshHelper.getListProxy() != null
                && refreshHelper.getListProxy().getAdapter() != null
                && refreshHelper.createAdapter() != null) {
            matchFriendItems = refreshHelper.createAdapter().filterItems(
                    new SearchMatchFilter(
                            this,
                            targetUserId, otherUserId
                    ));
        }

        if (matchFriendItems.isEmpty()) {
            return;
        }

        for (SimpleItem item : matchFriendItems) {
            SimpleModel model = item.getModel();
            if (model instanceof UgcFindUserContentModel) {
                ((UgcFindUserContentModel) model).follow = (statusInfo.visible);
                int pos = item.getPos();
                // Only positions inside the store's total count are notified. For example, with 20
                // items, pos 20 or -1 is skipped while pos 19 is updated.
                if (pos >= 0 && pos < adaterStroe.getTotalCount()) {
                    // The payload is 112 when visible is true and 113 when false, so
                    // notifyItemChanged can do a partial rebind of just that row.
                    recyclerAdapter.notifyItemChanged(pos,
                            Integer.valueOf(statusInfo.visible ? 112 : 113));
                }
            }
        }
    }

    /**
     * 请求搜索
     */
    public final void startSearch() {
        if (TextUtils.isEmpty(keyword)) {  //搜索词不能为空
            return;
        }
        // Shows the result list and clear button, then loads with flag 1003, which scrolls to the
        // top. Passing true also resets minHotTime to "0" before the load.
        UiUtils.setVisibilityIfChanged(swipeLayout, View.VISIBLE);
        UiUtils.setVisibilityIfChanged(clearButton, View.VISIBLE);
        UgcFindUserSearchView.this.loadData(1003, true);
    }

    /**
     * 列表条目点击，交给条目自己的点击处理
     */
    static void handleItemClick(UgcFindUserSearchView view, RecyclerView.ViewHolder holder, int position, int subId) {
        // The click is handled only when the manager, list adapter and item store all exist. Among
        // items, only FeedItemAdapter instances with a card click handler react, and the handler
        // gets the context, holder, position, sub id, item and adapter.
        if (holder != null && view.refreshHelper != null && view.refreshHelper.getListProxy() != null
                && view.refreshHelper.getListProxy().getAdapter() != null && view.refreshHelper.createAdapter() != null) {
            SimpleRecyclerAdapter recyclerAdapter = (SimpleRecyclerAdapter) view.refreshHelper.getListProxy()
                    .getAdapter();
            SimpleItem item = recyclerAdapter.getItem(position);
            if (item != null && item instanceof FeedItemAdapter) {
                BaseCardHandler itemClickHandler = ((FeedItemAdapter) item).getItemClickHandler();
                if (itemClickHandler != null) {
                    itemClickHandler.onCardClick(view.getContext(), holder, position, subId, item, recyclerAdapter);
                }
            }
        }
    }

    /**
     * 拼接搜索请求
     */
    static void createRequest(UgcFindUserSearchView view, RequestBuilder builder) {
        // Builds a GET request for ten results with tab 4, JSON format, the ugc_user_search source
        // and the current keyword.
        UrlBuilder urlBuilder = new UrlBuilder(view.getRequestUrl());
        urlBuilder.addParam("count", 10);
        urlBuilder.addParam("cur_tab", "4");
        urlBuilder.addParam("format", "json");
        urlBuilder.addParam("from", "ugc_user_search");
        urlBuilder.addParam("keyword", view.keyword);
        builder.setUrl(urlBuilder.toString(), "get");
    }

    /**
     * Called from SearchRefreshListener.onRefresh. Its body returns at once, so a failed refresh
     * gets no extra handling here.
     */
    static void onRefreshFail() {
        return;
    }

    /**
     * Set through setAnimCallback. While it is null, collapseSearchView skips the notification.
     */
    private SearchAnimCallback animCallback;

    public interface SearchAnimCallback {
        void onSearchHidden();
    }

    public void setAnimCallback(SearchAnimCallback callback) {
        animCallback = callback;
    }

    /**
     * Reacts to input changes only after each edit. An empty value resets the panel, and a new
     * trimmed value becomes the keyword and starts a search.
     */
    private final class SearchTextWatcher implements TextWatcher {

        @Override
        public final void afterTextChanged(Editable s) {
            String curContent = searchInput.getText().toString();
            if (TextUtils.isEmpty(curContent)) {
                UiUtils.setVisibilityIfChanged(swipeLayout, View.GONE);
                UiUtils.setVisibilityIfChanged(clearButton, View.GONE);
                keyword = "";
                // The store is emptied and attached again so the list no longer holds results from
                // the previous keyword.
                if (refreshHelper != null && refreshHelper.createAdapter() != null) {
                    RecyclerItemStore store = refreshHelper.createAdapter();
                    store.clearItems();
                    refreshHelper.attachAdapter(store);
                }
                return;
            }

            // Comparing trimmed text means that "tom" changing to "tom " does not search again,
            // while "tom" changing to "tomy" does. Input of only spaces trims to "", so
            // startSearch returns without loading.
            if (!curContent.trim().equals(keyword)) {
                keyword = curContent.trim();
                startSearch();
            }
        }

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {

        }

    }
}
