/*
 * Shows a dropdown of filter choices for the current tab under a text anchor, with a dark mask
 * added to the activity window starting at the anchor's height. setTabList supplies the tabs,
 * hides the anchor when there are none, and otherwise wires the anchor click and a list adapter
 * using FilterSelectCallback. selectFilterItem rebuilds the rows for one tab from its
 * dropdown_list and saved selection, and showPopup builds a CustomPopupWindow and the mask.
 * FilterSelectCallback writes the choice back through package-private fields, and dismiss removes
 * the mask.
 */
package com.ss.android.globalcard.impression;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.globalcard.bean.TabFilterListItemBean;
import com.ss.android.globalcard.bean.TabInfoItemBean;
import com.ss.android.globalcard.simplemodel.ugc.DriversFilterModel;
import com.ss.android.globalcard.ui.view.CustomPopupWindow;

import java.util.ArrayList;
import java.util.List;

public final class ThreadFilterPopup implements View.OnClickListener {

    private Context context;
    private TextView anchorView;
    /**
     * Package-private, like the next four fields, so FilterSelectCallback can reach the list,
     * close the popup and notify the listener.
     */
    RecyclerView recyclerView;
    CustomPopupWindow popupHelper;
    List<TabInfoItemBean> tabList;
    /**
     * Index into tabList of the tab whose filters are listed; starts at 0 and changes only in
     * selectFilterItem.
     */
    int selectedPos = 0;
    OnFilterItemClickListener listener;

    private View contentView;
    private PopupWindow.OnDismissListener dismissListener;
    /**
     * Created on the first show and reused afterwards; dismiss does nothing until it exists.
     */
    private View maskView;

    public ThreadFilterPopup(final Context context, final TextView anchorView) {
        this.context = context;
        this.anchorView = anchorView;
        // Inflated with no parent, so the list view exists before any tab data arrives.
        contentView = LayoutInflater.from(this.context).inflate(R.layout.qy, null);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.aql);
    }

    public final void setDismissListener(final PopupWindow.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public final void setTabList(final List<TabInfoItemBean> tabList) {
        this.tabList = tabList;

        // With a null or empty tab list the anchor is hidden and no click listener or adapter is
        // set up.
        if (!hasDropdownItems()) {
            this.anchorView.setVisibility(View.GONE);
            return;
        }

        this.anchorView.setOnClickListener(this);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this.context);
        this.recyclerView.setLayoutManager(layoutManager);

        RecyclerItemStore store = new RecyclerItemStore();
        // The store starts empty; rows are added by selectFilterItem.
        SimpleRecyclerAdapter adapter = new SimpleRecyclerAdapter(this.recyclerView, store);
        adapter.setItemListener(new FilterSelectCallback(this, adapter));
        this.recyclerView.setAdapter(adapter);
    }

    /**
     * Each rejection hides the anchor: no tabs, an index outside tabList, or a tab with a null or
     * empty dropdown_list. Example: with 3 tabs, tabPosition 3 hides the anchor and leaves
     * selectedPos unchanged.
     */
    public final void selectFilterItem(int tabPosition) {
        if (!hasDropdownItems()) {
            this.anchorView.setVisibility(View.GONE);
            return;
        }

        if (tabPosition < 0 || tabPosition >= this.tabList.size()) {
            this.anchorView.setVisibility(View.GONE);
            return;
        }

        TabInfoItemBean tabInfo = this.tabList.get(tabPosition);
        if (tabInfo == null || tabInfo.dropdown_list == null || tabInfo.dropdown_list.isEmpty()) {
            this.anchorView.setVisibility(View.GONE);
            return;
        }

        // selectedPos changes only after the tab is known to have choices, so updateAnchorText can
        // index its dropdown_list.
        this.selectedPos = tabPosition;
        this.anchorView.setVisibility(View.VISIBLE);
        updateAnchorText();

        // Without an adapter from setTabList the anchor text is updated but no rows are built.
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return;
        }

        SimpleRecyclerAdapter adapter = (SimpleRecyclerAdapter) recyclerView.getAdapter();
        RecyclerItemStore store = adapter.getDataSource();
        if (store == null) {
            return;
        }

        // Old rows are cleared so only this tab's filters are listed.
        store.clearItems();

        TabInfoItemBean tabBean = tabList.get(selectedPos);
        List<SimpleModel> models = new ArrayList<>();
        for (int i = 0; i < tabBean.dropdown_list.size(); i++) {
            TabFilterListItemBean item = tabBean.dropdown_list.get(i);
            // Null entries are skipped, so a row's position equals its dropdown_list index only
            // when no earlier entry is null.
            if (item == null) {
                continue;
            }
            DriversFilterModel model = new DriversFilterModel();
            model.tag_filter_select_name = item.tab_filter_select_name;
            // A row is marked when its index equals the tab's saved filter_item_selected_pos, so
            // an out-of-range saved value marks no row.
            model.is_selected = tabBean.filter_item_selected_pos == i;
            models.add(model);
        }

        store.addItems(models);
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the selected filter's show name on the anchor, using the first entry when the saved
     * position is out of range. Example: with 4 entries and a saved position of 7, entry 0 is
     * shown. A null entry or empty name keeps the previous text.
     */
    final void updateAnchorText() {
        TabInfoItemBean tabInfo = this.tabList.get(this.selectedPos);
        int selectedPos = tabInfo.filter_item_selected_pos;
        if (selectedPos < 0 || selectedPos >= tabInfo.dropdown_list.size()) {
            selectedPos = 0;
        }

        TabFilterListItemBean filterItem = tabInfo.dropdown_list.get(selectedPos);
        if (filterItem != null && !TextUtils.isEmpty(filterItem.tab_filter_show_name)) {
            anchorView.setText(filterItem.tab_filter_show_name);
        }
    }

    /**
     * Removes only the mask from the decor view; the popup window is closed through popupHelper,
     * and maskView stays set so the next show reuses it.
     */
    public final void dismiss() {
        if (maskView == null) {
            return;
        }

        try {
            if (contentView != null && contentView.getContext() != null) {
                // The content view was inflated from the constructor's context, which is cast to
                // Activity to reach its window; a failure is caught and printed.
                Activity activity = (Activity) contentView.getContext();
                if (activity != null) {
                    ((ViewGroup) activity.getWindow().getDecorView()).removeView(maskView);
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Rebuilds the tab's rows and anchor text before the popup is shown.
     */
    public final void showForTab(int tabPosition) {
        selectFilterItem(tabPosition);
        showPopup(anchorView);
    }

    private void showPopup(View anchorView) {
        if (anchorView == null) {
            return;
        }

        // Full width and wrapping its height, built around the inflated content view.
        CustomPopupWindow.Builder builder = new CustomPopupWindow.Builder(context)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnchorView(contentView);

        if (dismissListener != null) {
            builder.setOnDismissListener(dismissListener);
        }

        // Kept so FilterSelectCallback can dismiss the popup after a choice.
        popupHelper = builder.build().show(anchorView);

        try {
            if (contentView != null && contentView.getContext() != null) {
                Activity activity = (Activity) contentView.getContext();
                if (activity == null) {
                    return;
                }

                int[] location = new int[2];
                // The anchor's position in the window sets the mask's top margin, leaving the area
                // above the anchor uncovered.
                this.anchorView.getLocationInWindow(location);
                if (popupHelper == null
                        || popupHelper.getPopupWindow() == null
                        || popupHelper.getPopupWindow().getContentView() == null) {
                    return;
                }

                View popupContent = popupHelper.getPopupWindow().getContentView();
                popupContent.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

                // The same mask view is reused, and each show adds it to the decor view again.
                if (maskView == null) {
                    maskView = new View(contentView.getContext());
                }

                // ARGB color: black with partial transparency.
                maskView.setBackgroundColor(0x88000000);
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                params.topMargin = location[1];
                Window window = activity.getWindow();

                ((ViewGroup) window.getDecorView()).addView(maskView, params);

                LayoutUtils.setMargins(maskView, -100, location[1], -100, -100);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private boolean hasDropdownItems() {
        return (tabList != null && !tabList.isEmpty());
    }

    @Override
    public final void onClick(final View v) {
        // Only the anchor opens the popup here; unlike showForTab, this does not rebuild the rows
        // first.
        if (v == anchorView) {
            showPopup(v);
        }
    }

    public final void setOnFilterItemClickListener(final OnFilterItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the chosen filter bean from FilterSelectCallback after a row is clicked.
     */
    public interface OnFilterItemClickListener {
        void onFilterItemClick(TabFilterListItemBean tabFilterListItemBean);
    }
}
