/*
 * Horizontal strip of selected-filter tags with a thin divider beneath, stacked vertically. The
 * tags list is the source of truth: setData replaces it wholesale, and updateTag adds, moves or
 * removes one entry by uniqueFlag. Both rebuild the adapter's item store from that list and hide
 * the whole container when it becomes empty. Tag item events go to FilterTagRemoveCallback.
 */
package com.ss.android.garage.widget.filter.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.garage.widget.filter.view.model.ChoiceTag;

import java.util.ArrayList;
import java.util.List;

public class FilterTagContainer extends LinearLayout {
    private RecyclerView recyclerView;
    /**
     * This is the strip's own list, kept separate from the list given to setData, so later
     * updateTag edits do not touch the caller's list.
     */
    List<ChoiceTag> tags = new ArrayList<>();
    RecyclerItemStore modelList = new RecyclerItemStore();
    SimpleRecyclerAdapter adapter;
    TagDeleteListener tagDeleteListener;

    public FilterTagContainer(Context context) {
        super(context);
        init(context);
    }

    public FilterTagContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context){
        setOrientation(LinearLayout.VERTICAL);
        recyclerView = new RecyclerView(context);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.setMargins((int) ViewUtils.dip2Px(context, 5), 0, (int) ViewUtils.dip2Px(context, 15),0);
        recyclerView.setLayoutParams(lp);
        recyclerView.setPadding(0, LayoutUtils.dpToPx(7), 0, LayoutUtils.dpToPx(7));

        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(llm);

        adapter = new SimpleRecyclerAdapter(recyclerView, modelList)
                .setItemListener(new FilterTagRemoveCallback(this));
        recyclerView.setAdapter(adapter);
        addView(recyclerView);

        View divider = new View(context);
        LayoutParams dividerLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                LayoutUtils.dpToPx(0.5F));
        divider.setLayoutParams(dividerLayoutParams);
        divider.setBackgroundColor(context.getResources().getColor(R.color.dr));
        addView(divider);
    }

    /**
     * Null or empty input clears the strip and hides it; otherwise the given entries are copied
     * into tags in order and the strip is shown.
     */
    public void setData(List<ChoiceTag> tags){
        if (tags == null || tags.size() == 0) {
            this.tags.clear();
            modelList.clearItems();
            adapter.updateDataSource(modelList);
            setVisibility(GONE);
        } else {
            this.tags.clear();
            modelList.clearItems();
            this.tags.addAll(tags);
            modelList.addItems(this.tags);
            adapter.updateDataSource(modelList);
            setVisibility(VISIBLE);
        }
    }

    /*仅用于tag点击产生的添加/删除，不做全量的替换；添加后scroll到该tag所在位置*/
    public final void updateTag(ChoiceTag choiceTag){
        // pos tracks where the changed tag ends up so the strip can scroll to it; it stays -1 for
        // deletes, and scrollToIndex ignores -1.
        int pos = -1;
        int num = tags.size();
        if (choiceTag.isSelected) {//add
            for (int i = 0; i < num; i++) {
                if (tags.get(i).uniqueFlag.equals(choiceTag.uniqueFlag)) {
                    pos = i;
                    break;
                }
            }
            if (pos == -1) {//未找到相同的则添加到最后
                tags.add(choiceTag);
                pos = tags.size() - 1;
            } else {//找到在原位置替换, unStable的不替换而是放到最后
                // Example with tags [A, B, C] and a new B: a stable B replaces the old one at
                // index 1 and pos stays 1, while an unstable B goes to the end, giving [A, C, B]
                // with pos 2.
                tags.remove(pos);
                if (choiceTag.stable) {
                    tags.add(pos, choiceTag);//在原位置添加
                } else {
                    tags.add(choiceTag);//放到最后
                    pos = tags.size() - 1;
                }
            }
        } else {//delete
            // Only the first tag with a matching uniqueFlag is removed; a tag that is not present
            // leaves the list unchanged.
            for (int i = 0; i < num; i++) {
                if (tags.get(i).uniqueFlag.equals(choiceTag.uniqueFlag)) {
                    tags.remove(i);
                    break;
                }
            }
        }
        // The item store is rebuilt from tags on every change rather than patched.
        modelList.clearItems();
        modelList.addItems(tags);
        adapter.updateDataSource(modelList);
        setVisibility(tags.size() <= 0 ? GONE : VISIBLE);
        scrollToIndex(pos);
    }

    public void setOnTagDeleteListener(TagDeleteListener tagDeleteListener) {
        this.tagDeleteListener = tagDeleteListener;
    }

    public interface TagDeleteListener {
        /**
         * Invoked when a tag is deleted
         */
        void onTagDelete(ChoiceTag choiceTag);
    }

    public final void scrollToIndex(int index) {
        // Out-of-range and negative indices are ignored, so callers can pass -1 freely.
        if (recyclerView == null || tags == null || tags.size() == 0 || index >= tags.size() || index < 0)
            return;
        recyclerView.scrollToPosition(index);
    }
}
