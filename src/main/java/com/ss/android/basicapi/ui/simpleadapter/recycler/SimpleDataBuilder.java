/*
 * Holds the three ordered lists a recycler adapter reads as one flat position space: headers
 * first, then data items, then footers. Each model becomes an item through createItem(false) and
 * gets its own SimpleAdapter.SimpleClickListener, configured from that item's double-click and
 * interval settings. For each view type, the first item seen also causes a separate
 * createItem(true) instance to be stored in a type map. Position lookups take their offsets from
 * the current header and data counts. Footers count as zero until the data list reaches the
 * threshold set by appendFooter. The getters return the live internal lists and map, not copies.
 */
package com.ss.android.basicapi.ui.simpleadapter.recycler;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 数据构造器
 */
public final class SimpleDataBuilder {

    // 列表数据
    private ArrayList<SimpleItem> mItemList;

    // 底部View数据，可能为多个
    private ArrayList<SimpleItem> mFooterList;

    // 头部View数据，可能为多个
    private ArrayList<SimpleItem> mHeaderList;

    // type与item对照表
    private ConcurrentHashMap<Integer, SimpleItem> mTypeToItemMap;

    /**
     * Called by append for each non-null model, before the item gets its click listener, so it may
     * receive a null item.
     */
    private OnAppendListener mOnAppendListener;

    /**
     * Shared by all footers and overwritten by each appendFooter call; at its default of 0 footers
     * always count.
     */
    private int mMinCountToShow;

    public SimpleDataBuilder() {
        mItemList = new ArrayList<>();
        mFooterList = new ArrayList<>();
        mHeaderList = new ArrayList<>();
        mTypeToItemMap = new ConcurrentHashMap<>();
    }

    /**
     * 添加的对象监听
     *
     * @param onAppendListener
     */
    public SimpleDataBuilder setOnAppendListener(OnAppendListener onAppendListener) {
        this.mOnAppendListener = onAppendListener;
        return this;
    }

    /**
     * 追加底部view
     *
     * @param model
     * @return
     */
    public SimpleDataBuilder appendFooter(SimpleModel model, int minCountToShow) {
        if (null == model) {
            return this;
        }
        SimpleItem item = model.createItem(false);
        // The threshold is updated even when createItem returns null and no footer is added.
        mMinCountToShow = minCountToShow;
        if (null != item) {
            item.mAdapterClickListener = new SimpleAdapter.SimpleClickListener();
            item.mAdapterClickListener.setDisableDoubleClick(item.mDisableDoubleClick);
            item.mAdapterClickListener.setMinClickInterval(item.mMinClickInterval);
            mFooterList.add(item);

            // Keeps the first registered item per view type; later items of the same type never
            // replace it, and the stored instance is separate from the one added to the list.
            if (!mTypeToItemMap.containsKey(item.getViewType())) {
                mTypeToItemMap.put(item.getViewType(), model.createItem(true));
            }
        }
        return this;
    }

    /**
     * 追加顶部view
     *
     * @param model
     * @return
     */
    public SimpleDataBuilder appendHeader(SimpleModel model) {
        if (null == model) {
            return this;
        }
        SimpleItem item = model.createItem(false);
        if (null != item) {
            item.mAdapterClickListener = new SimpleAdapter.SimpleClickListener();
            item.mAdapterClickListener.setDisableDoubleClick(item.mDisableDoubleClick);
            item.mAdapterClickListener.setMinClickInterval(item.mMinClickInterval);
            mHeaderList.add(item);

            if (!mTypeToItemMap.containsKey(item.getViewType())) {
                mTypeToItemMap.put(item.getViewType(), model.createItem(true));
            }
        }
        return this;
    }

    /**
     * 添加单独的一个header，返回其在头部列表中的位置
     */
    public int addHeader(SimpleModel newModel) {
        // Returns -1 for a null model or item; otherwise the new header's index, e.g. 2 when two
        // headers already exist.
        if (null == newModel) {
            return -1;
        }

        SimpleItem newItem = newModel.createItem(false);
        if (null == newItem) {
            return -1;
        }

        newItem.mAdapterClickListener = new SimpleAdapter.SimpleClickListener();
        newItem.mAdapterClickListener.setDisableDoubleClick(newItem.mDisableDoubleClick);
        newItem.mAdapterClickListener.setMinClickInterval(newItem.mMinClickInterval);
        mHeaderList.add(newItem);

        if (!mTypeToItemMap.containsKey(newItem.getViewType())) {
            mTypeToItemMap.put(newItem.getViewType(), newModel.createItem(true));
        }

        return mHeaderList.size() - 1;
    }

    /**
     * Rebuilds the header list to match newModels: each (old, new) pair moves the existing header
     * at old into slot new, and empty slots are created from their models. Example: headers [A,B],
     * three models, pair (1,0) gives [B,null,null], then slots 1 and 2 are built, giving [B,n1,n2]
     * and a return of 2. Pair indices must be in range or array/list access throws.
     */
    public int refreshHeaderWithReuse(List<SimpleModel> newModels, List<Pair<Integer, Integer>> posRelationOldNew) {
        if (null == newModels || newModels.isEmpty() || null == posRelationOldNew || posRelationOldNew.isEmpty()) {
            return -1;
        }

        // 根据需要重新构建的position是否有重用的header
        SimpleItem[] newItems = new SimpleItem[newModels.size()];
        // 放入重用的header，不需要重新创建Item
        for (Pair<Integer, Integer> pos : posRelationOldNew) {
            newItems[pos.second] = mHeaderList.get(pos.first);
        }

        for (int i = 0; i < newModels.size(); i++) {
            // 不重用
            if (null == newItems[i]) {
                SimpleModel newModel = newModels.get(i);
                if (null == newModel) {
                    // Returning here leaves mHeaderList untouched, because it is replaced only
                    // after every slot is filled; type-map entries added for earlier slots stay.
                    return -1;
                }

                SimpleItem newItem = newModel.createItem(false);
                if (null == newItem) {
                    return -1;
                }

                newItem.mAdapterClickListener = new SimpleAdapter.SimpleClickListener();
                newItem.mAdapterClickListener.setDisableDoubleClick(newItem.mDisableDoubleClick);
                newItem.mAdapterClickListener.setMinClickInterval(newItem.mMinClickInterval);
                newItems[i] = newItem;

                if (!mTypeToItemMap.containsKey(newItem.getViewType())) {
                    mTypeToItemMap.put(newItem.getViewType(), newModel.createItem(true));
                }
            }
        }

        mHeaderList.clear();
        Collections.addAll(mHeaderList, newItems);
        return mHeaderList.size() - 1;
    }

    /**
     * 追加实体列表
     *
     * @param data
     * @return
     */
    public SimpleDataBuilder append(List<? extends SimpleModel> data) {
        // -1 tells the two-argument overload to add at the end.
        return append(-1, data);
    }

    /**
     * 追加实体列表到指定的位置
     *
     * @param index
     * @param data
     * @return
     */
    public SimpleDataBuilder append(int index, List<? extends SimpleModel> data) {
        if (null == data) {
            return this;
        }

        ArrayList<SimpleItem> itemList = new ArrayList<>();

        // Counts only non-null models, including those whose createItem returned null, so the
        // listener's position is the index within this batch's non-null models.
        int i = 0;
        for (SimpleModel model : data) {
            if (null == model) {
                continue;
            }
            SimpleItem item = model.createItem(false);
            if (null != mOnAppendListener) {
                mOnAppendListener.onAppend(i, model, item);
            }
            if (null != item) {
                item.mAdapterClickListener = new SimpleAdapter.SimpleClickListener();
                item.mAdapterClickListener.setDisableDoubleClick(item.mDisableDoubleClick);
                item.mAdapterClickListener.setMinClickInterval(item.mMinClickInterval);
                itemList.add(item);

                if (!mTypeToItemMap.containsKey(item.getViewType())) {
                    mTypeToItemMap.put(item.getViewType(), model.createItem(true));
                }
            }
            i++;
        }

        // Any index other than -1 goes to ArrayList.addAll(index, ...), which throws outside
        // 0..size; the batch is inserted as a block in its original order.
        if (index == -1) {
            mItemList.addAll(itemList);
        } else {
            mItemList.addAll(index, itemList);
        }
        return this;
    }

    /**
     * 按指定对象移除
     *
     * @param model
     * @return
     */
    public SimpleDataBuilder remove(Object model) {
        if (mItemList != null) {
            // Matches by equals against the data items and removes only the first match.
            mItemList.remove(model);
        }
        return this;
    }

    /**
     * 移动数据位置
     *
     * @param from
     * @param to
     * @return
     */
    public SimpleDataBuilder move(int from, int to) {
        // The target index applies to the list after removal: [A,B,C] with move(0,2) becomes [B,C]
        // and then [B,C,A].
        SimpleItem item = mItemList.remove(from);
        mItemList.add(to, item);
        return this;
    }

    /**
     * 按位置移除
     *
     * @param index
     * @return
     */
    public SimpleDataBuilder remove(int index) {
        // Only the upper bound is checked here; a negative index reaches ArrayList.remove, which
        // throws.
        if (mItemList != null && index < mItemList.size()) {
            mItemList.remove(index);
        }
        return this;
    }

    /**
     * 删除出尾部元素
     *
     * @return
     */
    public SimpleDataBuilder removeFooter(SimpleItem item) {
        if (null == mFooterList || mFooterList.isEmpty()) {
            return this;
        }

        mFooterList.remove(item);
        return this;
    }

    /**
     * 删除出尾部元素
     *
     * @return
     */
    public SimpleDataBuilder removeFooter(SimpleModel model) {
        if (null == mFooterList) {
            return this;
        }

        // Removes every footer whose model equals the argument; the iterator's own remove allows
        // deleting while looping.
        for (Iterator<SimpleItem> iterator = mFooterList.iterator(); iterator.hasNext(); ) {
            SimpleItem item = iterator.next();
            if (item.mModel.equals(model)) {
                iterator.remove();
            }
        }
        return this;
    }

    /**
     * 按位置删除
     *
     * @param index
     * @return
     */
    public SimpleDataBuilder removeFooter(int index) {
        if (mFooterList != null && index < mFooterList.size()) {
            mFooterList.remove(index);
        }
        return this;
    }

    /**
     * 删除头部元素
     *
     * @return
     */
    public SimpleDataBuilder removeHeader(SimpleItem item) {
        if (null == mHeaderList || mHeaderList.isEmpty()) {
            return this;
        }

        mHeaderList.remove(item);
        return this;
    }

    /**
     * 删除头部元素
     *
     * @return
     */
    public SimpleDataBuilder removeHeader(SimpleModel model) {
        if (null == mHeaderList) {
            return this;
        }

        // Same as the footer version: every header whose model equals the argument is removed.
        for (Iterator<SimpleItem> iterator = mHeaderList.iterator(); iterator.hasNext(); ) {
            SimpleItem item = iterator.next();
            if (item.mModel.equals(model)) {
                iterator.remove();
            }
        }
        return this;
    }

    /**
     * 按索引删除头部view
     *
     * @param index
     * @return
     */
    public SimpleDataBuilder removeHeader(int index) {
        if (mHeaderList != null && index < mHeaderList.size()) {
            mHeaderList.remove(index);
        }
        return this;
    }

    /**
     * 删除所有
     *
     * @return
     */
    public SimpleDataBuilder removeAll() {
        // Clears only the data items; headers, footers and the type map are kept.
        mItemList.clear();
        return this;
    }

    /**
     * 删除所有尾部元素
     *
     * @return
     */
    public SimpleDataBuilder removeAllFooter() {
        if (mFooterList != null) {
            mFooterList.clear();
        }
        return this;
    }

    /**
     * 删除所有头部元素
     *
     * @return
     */
    public SimpleDataBuilder removeAllHeader() {
        if (mHeaderList != null) {
            mHeaderList.clear();
        }
        return this;
    }

    /**
     * 获取到数据对象
     *
     * @return
     */
    public ArrayList<SimpleItem> getData() {
        return mItemList;
    }

    /**
     * 底部view 数据对象
     *
     * @return
     */
    public ArrayList<SimpleItem> getFooterList() {
        return mFooterList;
    }

    /**
     * 头部view 数据对象
     *
     * @return
     */
    public ArrayList<SimpleItem> getHeaderList() {
        return mHeaderList;
    }

    /**
     * 常规数据的项目数
     *
     * @return
     */
    public int getDataCount() {
        return mItemList.size();
    }

    /**
     * 头部view数量
     *
     * @return
     */
    public int getHeaderCount() {
        return mHeaderList.size();
    }

    /**
     * 底部footer view的数量
     *
     * @return
     */
    public int getFooterCount() {
        // Example: with a threshold of 5 and 3 data items this returns 0 even if footers exist;
        // with 5 or more data items it returns the full footer count.
        return mItemList.size() >= mMinCountToShow ? mFooterList.size() : 0;
    }

    /**
     * 总计的项目数，包括header，data，footer
     *
     * @return
     */
    public int getTotalCount() {
        return getHeaderCount() + getDataCount() + getFooterCount();
    }

    /**
     * With 2 headers, 3 data items and 1 visible footer, positions 0–1 are headers, 2–4 data and 5
     * the footer.
     */
    boolean isHeaderPos(int position) {
        return getHeaderCount() > 0 && position < getHeaderCount() && position >= 0;
    }

    boolean isFooterPos(int position) {
        return getFooterCount() > 0 && position >= getHeaderCount() + getDataCount() && position < getHeaderCount() + getDataCount() + getFooterCount();
    }

    /**
     * Out-of-range positions give null from get and therefore false.
     */
    boolean isFullSpanPos(int position) {
        return null != get(position) && get(position).isFullSpanViewType();
    }

    /**
     * 根据位置查询到数据对象
     *
     * @param index
     * @return
     */
    public SimpleItem get(int index) {
        // Checks the data range first. With the layout above, get(5) reads mFooterList.get(5 - 2 -
        // 3 = 0). Footers hidden by the threshold and any out-of-range index give null.
        if (index >= getHeaderCount() && index < getHeaderCount() + getDataCount()) {
            return mItemList.get(index - getHeaderCount());
        }

        if (getHeaderCount() > 0 && index < getHeaderCount() && index >= 0) {
            return mHeaderList.get(index);
        }

        if (getFooterCount() > 0 && index >= getHeaderCount() + getDataCount() && index < getHeaderCount() + getDataCount() + getFooterCount()) {
            return mFooterList.get(index - getHeaderCount() - getDataCount());
        }

        return null;
    }

    /**
     * 获取到过滤后的列表
     *
     * @return
     */
    public List<SimpleItem> filter(Filterable filter) {
        // A null filter yields an empty list. Results keep the order headers, data, footers, and
        // footers are scanned even while getFooterCount hides them.
        List<SimpleItem> list = new ArrayList<>();
        if (null == filter) {
            return list;
        }

        for (SimpleItem item : mHeaderList) {
            if (filter.onFilter(item)) {
                list.add(item);
            }
        }

        for (SimpleItem item : mItemList) {
            if (filter.onFilter(item)) {
                list.add(item);
            }
        }

        for (SimpleItem item : mFooterList) {
            if (filter.onFilter(item)) {
                list.add(item);
            }
        }

        return list;
    }

    /**
     * 获取到ViewType与item对照表
     */
    public Map<Integer, SimpleItem> getTypeMap() {
        // Entries are only ever added to this map, never removed, even when their items are later
        // removed from the lists.
        return mTypeToItemMap;
    }

    public int getMinCountToShow() {
        return mMinCountToShow;
    }

    /**
     * 数据追加监听
     */
    public interface OnAppendListener {
        /**
         * The position is the index among the batch's non-null models, not a position in the data
         * list.
         */
        void onAppend(int position, SimpleModel model, SimpleItem item);
    }
}
