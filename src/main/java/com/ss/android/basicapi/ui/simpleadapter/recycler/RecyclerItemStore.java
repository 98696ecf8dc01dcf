/*
 * Keeps three ordered lists of SimpleItem wrappers, headers, body items and footers, which
 * together form one flat position space: headers first, then items, then footers. Each add path
 * turns a SimpleModel into a bound item with createItem(false). It gives that item a fresh click
 * listener set from the item's own throttle settings. The first time a view type is seen, a
 * model-less template from createItem(true) is recorded in the shared type map. Footers count
 * toward positions only once the body item count reaches the threshold from the latest addFooter
 * call. Position queries resolve a flat index to whichever list covers it.
 */
package com.ss.android.basicapi.ui.simpleadapter.recycler;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 这个类是RecyclerView的Item缓存类，可保存Header,Item,Footer用，并可保存
 * viewType和其模板item的对应关系
 * 注意： item数量未达到阈值时不显示Footer
 */
public final class RecyclerItemStore {
    /**
     * Footer items, counted in positions only while items.size() is at least threshold; see
     * getFooterCount.
     */
    private ArrayList<SimpleItem> footers = new ArrayList<>();
    private ArrayList<SimpleItem> headers = new ArrayList<>();
    private ArrayList<SimpleItem> items = new ArrayList<>();
    //viewType/模板item的映射
    private ConcurrentHashMap<Integer, SimpleItem> typeModels = new ConcurrentHashMap<>();
    //footer阈值
    private int threshold;

    /**
     * The displayed item and the map template are two separate createItem results, so the map
     * never holds an item that is on screen. threshold is replaced as soon as the model is
     * non-null, even if createItem then returns null. Example: threshold 10 with 9 items hides
     * every footer, and the 10th item makes them all count.
     */
    public RecyclerItemStore addFooter(SimpleModel model, int threshold) {
        if (model == null) {
            return this;
        }
        SimpleItem item = model.createItem(false);
        this.threshold = threshold;
        if (item != null) {
            item.mSimpleClickListener = new SimpleRecyclerAdapter.SimpleClickListener();
            //从Item类中获取双击的阈值和开关
            item.mSimpleClickListener.setThrottled(item.mDisableDoubleClick);
            item.mSimpleClickListener.setThrottleInterval(item.mMinClickInterval);
            footers.add(item);
            // Only the first item of a view type supplies the template; later items of the same
            // type leave the existing entry as it is.
            if (!typeModels.containsKey(item.getViewType())) {
                typeModels.put(item.getViewType(), model.createItem(true));
            }
        }
        return this;
    }

    /**
     * Built like a footer but with no threshold. A null model or a null created item leaves the
     * store unchanged.
     */
    public RecyclerItemStore addHeader(SimpleModel model) {
        if (model == null) {
            return this;
        }
        SimpleItem item = model.createItem(false);
        if (item != null) {
            item.mSimpleClickListener = new SimpleRecyclerAdapter.SimpleClickListener();
            //从Item类中获取双击的阈值和开关
            item.mSimpleClickListener.setThrottled(item.mDisableDoubleClick);
            item.mSimpleClickListener.setThrottleInterval(item.mMinClickInterval);
            headers.add(item);
            if (!typeModels.containsKey(item.getViewType())) {
                typeModels.put(item.getViewType(), model.createItem(true));
            }
        }
        return this;
    }

    /**
     * Returns the new header's index in the header list, which equals its flat position because
     * headers come first; -1 means nothing was added. Example: with two headers present, the new
     * one returns 2.
     */
    public int addHeaderIndexed(SimpleModel model) {
        if (model == null) {
            return -1;
        }
        SimpleItem item = model.createItem(false);
        if (item != null) {
            item.mSimpleClickListener = new SimpleRecyclerAdapter.SimpleClickListener();
            //从Item类中获取双击的阈值和开关
            item.mSimpleClickListener.setThrottled(item.mDisableDoubleClick);
            item.mSimpleClickListener.setThrottleInterval(item.mMinClickInterval);
            headers.add(item);
            if (!typeModels.containsKey(item.getViewType())) {
                typeModels.put(item.getViewType(), model.createItem(true));
            }
            return headers.size() - 1;
        }
        return -1;
    }

    /**
     * Rebuilds the header list to match newModels. It reuses an existing header item wherever a
     * pair in reusePosList maps an old index (first) to a new slot (second), and unpaired slots
     * get fresh items. Example: old headers [A, B], three new models and the pair (1, 0) give [B,
     * new, new]. Indices in the pairs must fit both lists, or the array and list accesses throw.
     * Returns the last header index, or -1 when an input list is null or empty or a fresh slot
     * cannot be built.
     */
    public int replaceHeaders(List<SimpleModel> newModels, List<Pair<Integer, Integer>> reusePosList){
        if (newModels == null || newModels.isEmpty() || reusePosList==null || reusePosList.isEmpty()) return -1;
        SimpleItem[] newItemArray = new SimpleItem[newModels.size()];
        //按照要复用的新旧索引列表设置原有复用的SimpleItem
        for (Pair<Integer, Integer> indexPair :reusePosList) {
            // A reused item keeps its listener and state; only its slot changes. If two pairs name
            // the same new slot, the later pair wins.
            newItemArray[indexPair.second] = headers.get(indexPair.first);
        }
        for (int i=0; i<newModels.size(); i++) {
            if (newItemArray[i]==null){
                //这个头需要新增的,而不是复用
                SimpleModel model = newModels.get(i);
                if(model==null) return -1;
                SimpleItem item = model.createItem(false);
                if (item == null) return -1;
                item.mSimpleClickListener = new SimpleRecyclerAdapter.SimpleClickListener();
                //从Item类中获取双击的阈值和开关
                item.mSimpleClickListener.setThrottled(item.mDisableDoubleClick);
                item.mSimpleClickListener.setThrottleInterval(item.mMinClickInterval);
                newItemArray[i] = item;
                if (!typeModels.containsKey(item.getViewType())) {
                    typeModels.put(item.getViewType(), model.createItem(true));
                }
            }
        }
        // The list is cleared only after every slot is filled, so any earlier -1 return leaves the
        // old headers in place.
        headers.clear();
        Collections.addAll(headers, newItemArray);
        return headers.size()-1;
    }

    /**
     * Passing -1 makes addItemsAt append at the end.
     */
    public RecyclerItemStore addItems(List<? extends SimpleModel> models) {
        return addItemsAt(-1, models);
    }

    /**
     * 在指定位置添加一个或多个Item
     *
     * @param index  期望添加到的位置，-1表示添加到末尾
     * @param models 要添加的Model列表
     * @return 还是本身...this
     */
    public RecyclerItemStore addItemsAt(int index, List<? extends SimpleModel> models) {
        // Items are first built into a temporary list, so the body list changes in a single
        // insert. Null models and models whose createItem returns null are skipped without leaving
        // gaps. Any index other than -1 goes to ArrayList.addAll, which throws for an index
        // outside 0..size.
        if (models == null) return this;
        //待添加的列表
        ArrayList<SimpleItem> toAddItems = new ArrayList<>();
        //遍历这个列表...
        for (SimpleModel model : models) {
            //对于空的model(并非列表，而是列表中某一个)，无法创建SimpleItem
            if (model == null) continue;
            //正常创建model的item
            SimpleItem item = model.createItem(false);
            if (item != null) {
                item.mSimpleClickListener = new SimpleRecyclerAdapter.SimpleClickListener();
                //从Item类中获取双击的阈值和开关
                item.mSimpleClickListener.setThrottled(item.mDisableDoubleClick);
                item.mSimpleClickListener.setThrottleInterval(item.mMinClickInterval);
                //添加item
                toAddItems.add(item);
                if (!typeModels.containsKey(item.getViewType())) {
                    //创建不带model的item模板
                    typeModels.put(item.getViewType(), model.createItem(true));
                }
            }
        }
        //添加item
        if (index == -1) items.addAll(toAddItems);
        else items.addAll(index, toAddItems);
        return this;
    }

    /**
     * 删除指定的Model，注意，不是Model，而是这个Model对应的，真正加入到这个列表的SimpleItem对象
     *
     * @param item item的实例
     * @return 自己
     */
    public RecyclerItemStore removeItem(Object item) {
        // ArrayList.remove(Object) drops only the first equal element and does nothing when none
        // matches; headers and footers are not searched.
        if (items != null) {
            items.remove(item);
        }
        return this;
    }

    /**
     * 移除指定下标的Item
     *
     * @param index 位置下标
     * @return 自身
     */
    public RecyclerItemStore removeItemAt(int index) {
        // Indexes at or beyond the size are ignored. The index is relative to the body list, not
        // the flat position, so a flat position needs getHeaderCount subtracted first.
        if (items != null && index < items.size()) {
            items.remove(index);
        }
        return this;
    }

    /**
     * 移除某个具体的Header的SimpleItem，然后后面的顺延
     * @param header 某个具体的头的SimpleItem
     * @return 自身
     */
    public RecyclerItemStore removeHeader(SimpleItem header) {
        // Only the header list is searched. A removal shifts every later flat position down by
        // one.
        if (headers == null || headers.isEmpty()) return this;
        headers.remove(header);
        return this;
    }

    /**
     * Clearing the body can also hide footers, because getFooterCount compares items.size() with
     * threshold; templates in the type map stay.
     */
    public RecyclerItemStore clearItems() {
        items.clear();
        return this;
    }

    /**
     * threshold and the type templates are left unchanged.
     */
    public RecyclerItemStore clearFooters() {
        if(footers!=null) footers.clear();
        return this;
    }

    public RecyclerItemStore clearHeaders() {
        if(headers!=null) headers.clear();
        return this;
    }

    /**
     * Returns the live list, so changes made through it alter positions directly.
     */
    public ArrayList<SimpleItem> getItems() {
        return items;
    }

    public ArrayList<SimpleItem> getFooters() {
        return footers;
    }

    public ArrayList<SimpleItem> getHeaders() {
        return headers;
    }

    public int getItemCount() {
        return items.size();
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public int getFooterCount() {
        // Example: threshold 5 with 3 items gives 0, and with 5 items gives footers.size(). If
        // addFooter was never called, threshold is 0 and footers always count.
        if (items.size() >= threshold) {
            return footers.size();
        }
        return 0;
    }

    public int getTotalCount() {
        // Flat length, e.g. 2 headers + 10 items + 1 visible footer = 13.
        return headers.size() + items.size() + getFooterCount();
    }

    final boolean isFullSpanPosition(int position) {
        // A position outside every list yields null and so is never full span.
        return getItemAt(position) != null && getItemAt(position).isFullSpanViewType();
    }

    public SimpleItem getItemAt(int position) {
        // 获取条目位置，按照优先顺序获取
        // 1. 如果Item不为空，且下标正确
        // 2. 如果Header不为空，且下标正确
        // 3. 如果Footer不为空，且下标正确
        // 4. 返回空值
        if (position >= headers.size() && position < headers.size() + items.size()) {
            return items.get(position - headers.size());
        } else if (headers.size() > 0 && position < headers.size() && position >= 0) {
            return headers.get(position);
        } else if (getFooterCount() > 0 && position >= headers.size() + items.size()
                   && position < headers.size() + items.size() + getFooterCount()) {
            return footers.get(position - headers.size() - items.size());
        }
        return null;
    }

    /**
     * 按条件筛选header、item、footer中的条目
     *
     * @param clazz 筛选条件
     */
    public List<SimpleItem> filterItems(ItemFilter clazz) {
        // Results follow flat order, headers then items then footers, but footers are included
        // even while the threshold hides them.
        List<SimpleItem> find = new ArrayList<>();
        for (SimpleItem header : headers) {
            if (clazz.matches(header)) {
                find.add(header);
            }
        }
        for (SimpleItem item : items) {
            if (clazz.matches(item)) {
                find.add(item);
            }
        }
        for (SimpleItem footer : footers) {
            if (clazz.matches(footer)) {
                find.add(footer);
            }
        }
        return find;
    }

    public Map<Integer, SimpleItem> getTypeModels() {
        // Returns the live map, keyed by view type, whose values are templates built with
        // createItem(true).
        return typeModels;
    }

    public int getThreshold() {
        return threshold;
    }
}
