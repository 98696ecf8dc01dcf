/*
 * Loading fragment that pages list data into a SimpleRecyclerAdapter. onCreate builds a
 * PageFeatures object from getPageType, getLoadCall hands it to getPageCall, and startRefresh
 * resets it for types 1001 and 1003. Each successful load parses the page, updates paging state,
 * clears old rows where the type requires it, appends the new rows and sets the footer status from
 * hasMore. Errors of type 1002 set footer status 3.
 */
package com.ss.android.basicapi.framework;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.google.gson.reflect.TypeToken;
import com.ss.android.baseframework.features.PageFeatures;
import com.ss.android.baseframework.fragment.LoadingFragment;
import com.ss.android.basicapi.ui.datarefresh.defaultimpl.FooterModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.gson.modle.InsertDataBean;
import com.ss.android.gson.modle.PagingBean;
import com.ss.android.gson.modle.TypeInfoBean;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * 跟分页加载Page数据有关的Fragment
 */

public abstract class BasePageFragment<T> extends LoadingFragment<T> {

    /**
     * 和分页加载相关的实体
     */
    private PageFeatures pageFeatures;
    /**
     * Set from getPageType in onCreate. pageFeatures stays null unless this is 1, 2 or 3; hasMore
     * and getOffset guard for that case.
     */
    @PageFeatures.PageFeaturesType
    private int pageType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called during onCreate, so the subclass must answer before its views exist.
        pageType = getPageType();
        switch (pageType) {
            // behot time 分页
            case 1:
                pageFeatures = new PageFeatures();
                break;
            // offset 分页
            case 2:
                // Offset and cursor paging take the page size from getLimit, 8 by default; behot
                // time paging uses the no-argument constructor.
                pageFeatures = new PageFeatures(getLimit(), pageType);
                break;
            // cursor 分页
            case 3:
                pageFeatures = new PageFeatures(getLimit(), pageType);
                break;
            default:
                break;
        }
    }

    @Override
    public void startRefresh(int type, boolean shouldHandleHandler) {
        // The reset comes first, so the paging state is back at its start before
        // super.startRefresh runs.
        if (type == 1001 || type == 1003) {
            pageFeatures.reset();
        }
        super.startRefresh(type, shouldHandleHandler);
    }

    @Override
    protected int onLoadingSuccess(T data, int type) {
        List<? extends SimpleModel> page = parseData(data, type);
        List<? extends SimpleModel> allHeader = null;
        if (type == 1001 || type == 1003) {
            allHeader = parseHeader(data);
        }
        // Paging state is updated before processOldData, which for type 1001 reads the has-more
        // flag just set from this response.
        parsePageFeature(data, page);
        // Old rows must be cleared before notifyRecycleView appends the new page; in the other
        // order the new page would be cleared too.
        processOldData(type);
        SimpleRecyclerAdapter adapter = notifyRecycleView(getRecycleView(), page, allHeader);
        notifyFootModel(getRecycleView(), hasMore() ? 1 : 2);
        // Checks the store's items after the merge, not the new page. An empty page appended to
        // earlier rows therefore still returns 1, and only an empty list returns 2.
        return (adapter.getDataSource().getItems() == null || adapter.getDataSource().getItems().isEmpty()) ? 2 : 1;
    }

    private void parsePageFeature(T data, List<? extends SimpleModel> page) {
        switch (pageType) {
            case 1:
                updatePageByBeHotTime(data, pageFeatures, page);
                break;
            case 2:
                updatePageByOffset(data, pageFeatures, page);
                break;
            case 3:
                updatePageByCursor(data, pageFeatures, page);
                break;
            default:
                break;
        }
    }

    /**
     * 加载成功后，按加载类型清除旧的数据
     */
    private void processOldData(int type) {
        switch (type) {
            // behot time 分页且没有更多时保留旧数据
            case 1001:
                // With pageType 2 or 3, a type 1001 load always clears here.
                boolean shouldClean = !(pageType == 1 && pageFeatures != null && !pageFeatures.isRefreshEnabled());
                if (shouldClean) {
                    cleanData(false);
                }
                break;
            case 1003:
                // Type 1003 always clears, while other types such as 1002 append. Footers survive
                // because clearFooter is false.
                cleanData(false);
            default:
                break;
        }
    }

    /**
     * 清除旧的数据
     *
     * @param clearFooter 是否需要清除Footer
     */
    protected void cleanData(boolean clearFooter) {
        RecyclerView recyclerView = getRecycleView();
        // Does nothing without a SimpleRecyclerAdapter. It also never notifies the adapter; in
        // onLoadingSuccess, the following notifyRecycleView call refreshes the list.
        if (recyclerView == null || !(recyclerView.getAdapter() instanceof SimpleRecyclerAdapter)) {
            return;
        }
        SimpleRecyclerAdapter recyclerAdapter = (SimpleRecyclerAdapter) (recyclerView.getAdapter());
        if (recyclerAdapter.getDataSource() != null) {
            RecyclerItemStore recyclerItemStore = recyclerAdapter.getDataSource();
            if (clearFooter) {
                recyclerItemStore.clearFooters();
            }
            recyclerItemStore.clearHeaders();
            recyclerItemStore.clearItems();
        }
    }

    protected void notifyFootModel(RecyclerView recyclerView, int status) {
        SimpleRecyclerAdapter adapter = (SimpleRecyclerAdapter) recyclerView.getAdapter();
        // Footer updates happen only once the item count reaches the store's threshold, and only
        // when the last item holds a FooterModel with view type 1. A footer already showing the
        // requested status is left alone.
        int dataSourceSize = adapter.getDataSource().getThreshold();
        if (adapter.getItemCount() >= dataSourceSize) {
            int viewType = adapter.getItemViewType(adapter.getItemCount() - 1);
            SimpleItem simpleItem = adapter.getItem(adapter.getItemCount() - 1);
            if (!(simpleItem.getModel() instanceof FooterModel)) {
                return;
            }
            FooterModel footModel = (FooterModel) simpleItem.getModel();
            if (viewType == 1 && footModel.getRefreshStatus() != status) {
                footModel.setRefreshStatus(status);
                if (footModel.getRefreshStatus() != 1) {
                    // Statuses other than 1 rebind after 500 ms, for example status 2 from
                    // onLoadingSuccess. The last position is read again when the delayed task
                    // runs.
                    recyclerView.postDelayed(() -> adapter.notifyItemChanged(adapter.getItemCount() - 1), 500);
                } else {
                    adapter.notifyItemChanged(adapter.getItemCount() - 1);
                }
            }
        }
    }

    @Override
    protected void onLoadingError(Throwable error, boolean isOnline, int type) {
        super.onLoadingError(error, isOnline, type);
        switch (type) {
            case 1001:
                break;
            case 1002:
                // Other types change nothing beyond super.onLoadingError.
                notifyFootModel(getRecycleView(), 3);
                break;
            default:
                break;
        }
    }

    protected SimpleRecyclerAdapter notifyRecycleView(RecyclerView recyclerView, List<? extends SimpleModel> pageData, List<? extends SimpleModel> allHeaders) {
        SimpleRecyclerAdapter recyclerAdapter;
        if (recyclerView.getAdapter() != null) {
            recyclerAdapter = (SimpleRecyclerAdapter) recyclerView.getAdapter();
            RecyclerItemStore recyclerItemStore = recyclerAdapter.getDataSource();
            // Headers go in after the items through addHeaderIndexed, and only when the header
            // list is non-empty. Both branches fill the store the same way.
            recyclerItemStore.addItems(pageData);

            if (allHeaders != null && !allHeaders.isEmpty()) {
                for (SimpleModel addTag : allHeaders) {
                    recyclerItemStore.addHeaderIndexed(addTag);
                }
            }
            // The existing adapter is cast to SimpleRecyclerAdapter; its own store is filled and
            // passed back through updateDataSource.
            recyclerAdapter.updateDataSource(recyclerItemStore);
        } else {
            RecyclerItemStore recyclerItemStore = new RecyclerItemStore();
            recyclerItemStore.addItems(pageData);

            if (allHeaders != null && !allHeaders.isEmpty()) {
                for (SimpleModel addTag : allHeaders) {
                    recyclerItemStore.addHeaderIndexed(addTag);
                }
            }
            // On the first load, the adapter is built through the createSimpleAdapter hook and
            // installed.
            recyclerAdapter = createSimpleAdapter(recyclerView, recyclerItemStore);
            recyclerView.setAdapter(recyclerAdapter);
        }
        return recyclerAdapter;
    }

    protected SimpleRecyclerAdapter createSimpleAdapter(RecyclerView recyclerView, RecyclerItemStore recyclerItemStore) {
        return new SimpleRecyclerAdapter(recyclerView, recyclerItemStore);
    }

    @Override
    protected io.reactivex.Maybe<T> getLoadCall(int type) {
        // Passes the shared PageFeatures so the subclass builds each request from the current
        // paging state.
        return getPageCall(pageFeatures, type);
    }

    @PageFeatures.PageFeaturesType
    protected abstract int getPageType();

    protected abstract io.reactivex.Maybe<T> getPageCall(PageFeatures pageFeatures, int type);

    protected abstract RecyclerView getRecycleView();

    protected abstract List<? extends SimpleModel> parseData(T data, int type);

    /**
     * The default of null means no headers are added.
     */
    protected List<? extends SimpleModel> parseHeader(T data) {
        return null;
    }

    /**
     * 通过behot time更新
     */
    protected void updatePageByBeHotTime(T data, PageFeatures pageFeatures, List<? extends SimpleModel> page) {

    }

    /**
     * 更新offset
     */
    protected void updatePageByOffset(T data, PageFeatures pageFeatures, List<? extends SimpleModel> page) {
        // Only InsertDataBean responses set the has-more flag, and a missing paging block counts
        // as no more data. Other data types leave the flag unchanged.
        if (data instanceof InsertDataBean) {
            InsertDataBean bean = (InsertDataBean) data;
            PagingBean pagingBean = bean.getPaging();
            if (pagingBean != null) {
                pageFeatures.setRefreshEnabled(pagingBean.has_more);
            } else {
                pageFeatures.setRefreshEnabled(false);
            }
        }
        // The offset always advances by the parsed page size, so parseData must not return null
        // here. For example, offset 0 with 8 items becomes 8.
        pageFeatures.addOffset(page.size());
    }

    /**
     * 游标
     */
    protected void updatePageByCursor(T data, PageFeatures pageFeatures, List<? extends SimpleModel> page) {

    }

    public boolean hasMore() {
        // Also false when pageFeatures is null, so an unsupported page type reports no more data.
        return pageFeatures != null && pageFeatures.isRefreshEnabled();
    }

    protected int getOffset() {
        if (pageFeatures == null) {
            return -1;
        }
        return pageFeatures.getOffset();
    }

    protected void setOffset(int offset) {
        if (pageFeatures != null) {
            pageFeatures.setOffset(offset);
        }
    }

    protected <T> List<? extends SimpleModel> parseDataByInsertDataBean(InsertDataBean data, TypeToken<List<T>> typeToken,
                                                                        Function<T, SimpleModel> converter) {
        // Converter failures are printed and that item is skipped. For example, three cards with
        // the second failing give two models, in order.
        List<SimpleModel> simpleModels = new ArrayList();
        List<T> cards = (List<T>) data.getPagingList(typeToken.getType());
        if (CollectionUtils.isEmpty(cards)) {
            return new ArrayList<>();
        } else {
            for (T modelTemp : cards) {
                try {
                    simpleModels.add(converter.apply(modelTemp));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return simpleModels;
    }

    /**
     * Copies each wrapper's info field in order; a null or empty input gives an empty list.
     */
    protected <T> List<T> changeTypeInfoToModel(List<TypeInfoBean<T>> cardInfos) {
        List<T> simpleModels = new ArrayList<>();
        if (cardInfos != null && !cardInfos.isEmpty()) {
            for (TypeInfoBean<T> cardTypeInfo : cardInfos) {
                simpleModels.add(cardTypeInfo.info);
            }
        }
        return simpleModels;
    }

    protected int getLimit() {
        // Read only by offset and cursor paging when onCreate builds PageFeatures.
        return 8;
    }
}
