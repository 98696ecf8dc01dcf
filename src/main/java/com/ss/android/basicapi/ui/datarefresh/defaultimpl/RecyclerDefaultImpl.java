/*
 * Adapts a RecyclerView to the RecyclerProxy contract by keeping all list content in the
 * SimpleDataBuilder owned by the SimpleAdapter that initAdapter installs. Most methods fetch the
 * current adapter, cast it to SimpleAdapter and act on its builder. addData and setData then pass
 * the changed builder to notifyChanged so the adapter redraws. getData and notifyChanged cast the
 * adapter without a null check, so initAdapter must run before them. notifyFooterViewChanged finds
 * a FooterModel in the last row and rebinds that row when its refresh status changes.
 */
package com.ss.android.basicapi.ui.datarefresh.defaultimpl;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.ss.android.basicapi.ui.datarefresh.proxy.RecyclerProxy;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleAdapter;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleDataBuilder;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

import java.util.ArrayList;

public class RecyclerDefaultImpl extends RecyclerProxy<RecyclerView> {

    public RecyclerDefaultImpl(RecyclerView mRecycleView) {
        this.mRecycleView = mRecycleView;
    }

    @Override
    public void initAdapter(SimpleAdapter.OnItemListener listener) {
        // A fresh builder is made on each call, so the footer from initFooter is included only if
        // initFooter ran before this; its threshold defaults to 10.
        SimpleDataBuilder builder = new SimpleDataBuilder();
        if (mFooterModel != null) {
            builder.appendFooter(mFooterModel, mMinCountToShowFooter);
        }
        mRecycleView.setAdapter(new SimpleAdapter(mRecycleView, builder).setOnItemListener(listener));
    }

    @Override
    public void addFooter(SimpleModel model, int minCountToShow) {
        if (null == model) {
            return;
        }
        // Footers are matched with equals, so adding a model equal to one already present does
        // nothing.
        if (isFooterAdd(model)) {
            return;
        }
        SimpleAdapter adapter = (SimpleAdapter) mRecycleView.getAdapter();
        if (adapter != null) {
            // The footer is appended to the builder only; nothing is notified here, so it shows on
            // the next notifyChanged.
            adapter.getDataBuilder().appendFooter(model, minCountToShow);
        }
    }

    private boolean isFooterAdd(SimpleModel model) {
        SimpleDataBuilder builder = ((SimpleAdapter) mRecycleView.getAdapter()).getDataBuilder();
        ArrayList<SimpleItem> footers = builder.getFooterList();
        if(null == footers){
            return false;
        }
        boolean has = false;
        // Scans from the last footer back to the first and stops at the first model that equals
        // the argument.
        for(int i = footers.size()-1;i >=0; i--){
            SimpleItem item = footers.get(i);
            if(item.getModel().equals(model)){
                has = true;
                break;
            }
        }
        return has;
    }

    @Override
    public void removeFooter(SimpleModel model) {
        if (null == model) {
            return;
        }
        SimpleAdapter adapter = (SimpleAdapter) mRecycleView.getAdapter();
        if (adapter != null) {
            adapter.getDataBuilder().removeFooter(model);
        }
    }

    @Override
    public void addData(int type, ArrayList<?> data) {
        SimpleAdapter adapter = (SimpleAdapter) mRecycleView.getAdapter();
        if (adapter != null) {
            // append returns the builder, which notifyChanged hands back to the adapter to refresh
            // the list.
            notifyChanged(adapter.getDataBuilder().append(type, (java.util.List) data));
        }
    }

    @Override
    public void setData(ArrayList<?> data) {
        SimpleAdapter adapter = (SimpleAdapter) mRecycleView.getAdapter();
        if (adapter != null) {
            // Clears every item and then appends the new list, so the result replaces the old data
            // instead of extending it.
            notifyChanged(adapter.getDataBuilder()
                    .removeAll()
                    .append((java.util.List) data));
        }
    }

    @Override
    public ArrayList<SimpleItem> getItems() {
        if(mRecycleView.getAdapter() == null){
            // With no adapter the caller gets a new empty list, not the builder's backing list.
            return new ArrayList<>();
        }
        return ((SimpleAdapter) mRecycleView.getAdapter()).getDataBuilder().getData();
    }

    @Override
    public Context getContext() {
        return mRecycleView.getContext();
    }

    @Override
    public SimpleDataBuilder getData() {
        return ((SimpleAdapter) mRecycleView.getAdapter()).getDataBuilder();
    }

    @Override
    public void notifyChanged(SimpleDataBuilder builder) {
        ((SimpleAdapter) mRecycleView.getAdapter()).notifyChanged(builder);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        if (mRecycleView != null) {
            return mRecycleView.getAdapter();
        }
        return null;
    }

    @Override
    public void notifyFooterViewChanged(int status){
        if(null == mRecycleView || null == mRecycleView.getAdapter()){
            return;
        }
        final SimpleAdapter adapter = (SimpleAdapter)mRecycleView.getAdapter();
        // The threshold comes from the builder, not from mMinCountToShowFooter.
        int minCountToShow = adapter.getDataBuilder().getMinCountToShow();
        //若item总数不小于mMinCountToShow，才显示footer
        if(adapter.getItemCount() >= minCountToShow){
            // The last position is checked, for example position 11 when there are 12 items.
            int type = adapter.getItemViewType(adapter.getItemCount() - 1);
            SimpleItem lastItem = adapter.getItem(adapter.getItemCount() - 1);
            if(lastItem.getModel() instanceof FooterModel){
                FooterModel model = (FooterModel)lastItem.getModel();
                // 1: footer 视图类型
                if(type == 1){
                    //状态是否改变
                    if(model.refreshStatus != status){
                        // The model is changed in place, so calling again with the same status
                        // triggers no rebind.
                        model.refreshStatus = status;
                        // Status 1 rebinds the footer at once; any other status rebinds it after
                        // 500 ms.
                        if(model.refreshStatus == 1) {
                            adapter.notifyItemChanged(adapter.getItemCount() - 1);
                        }else{
                            mRecycleView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The item count is read when the runnable runs, so it rebinds
                                    // whatever row is last at that moment.
                                    adapter.notifyItemChanged(adapter.getItemCount() - 1);
                                }
                            },500);
                        }
                    }
                }
            }
        }
    }

}
