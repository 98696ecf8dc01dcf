/*
 * Binds a card with a title, an optional divider and a horizontal strip showing every entry of
 * video_list. Each bind converts the list into tile models and reuses the strip's adapter when the
 * recycled holder has one. It then rebinds an item listener that stores the tapped index on this
 * item and clicks the strip view, whose click listener is the item's own.
 */
package com.ss.android.garage.model;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.basicapi.ui.view.NoInterceptRecyclerView;

import java.util.List;

public class CarDetailVideoListItem extends SimpleItem<CarDetailVideoListModel> {

    private CarDetailVideoListModel mModel;

    public CarDetailVideoListItem(CarDetailVideoListModel model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
        mModel = model;
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        ViewHolder holder = (ViewHolder) viewHolder;
        if (holder == null || mModel == null) {
            return;
        }

        // show_blank only toggles the divider; both branches set visibility, so a recycled holder
        // never keeps the other state.
        if (mModel.show_blank) {
            holder.mFlDivider.setVisibility(View.VISIBLE);
        } else {
            holder.mFlDivider.setVisibility(View.GONE);
        }

        //顶部标题距离文案顶部的边距修改
        ViewGroup.LayoutParams layoutParams = holder.mLlTitleContainer.getLayoutParams();
        // The first card in the list gets a 3 dp top margin above its title; later cards get 8 dp.
        if (position == 0) {
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams)layoutParams).topMargin = LayoutUtils.dpToPx(3.0F);
            }
        } else {
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams)layoutParams).topMargin = LayoutUtils.dpToPx(8.0F);
            }
        }

        //图集标题
        setTitle(holder.mTvTitle, mModel.display_title);

        initImageList(holder, mModel.video_list);
        // The strip view carries the item listener so VideoListSubItemClickListener can forward
        // tile taps to it with performClick.
        holder.mRvVideoList.setOnClickListener(getOnItemClickListener());
    }

    public void initImageList(ViewHolder holder, List<CarDetailVideoListModel.CarDetailVideoBean> videoList) {
        // With no videos the method returns before touching the adapter, so the holder's existing
        // strip data stays in place.
        if (videoList == null || videoList.size() == 0) {
            return;
        }

        List<CarDetailVideoImgModel> simpleModels = CarDetailVideoImgModel.transDatas(videoList, mModel.display_type);
        RecyclerItemStore recyclerItemStore = new RecyclerItemStore().addItems(simpleModels);

        RecyclerView.Adapter adapter = holder.mRvVideoList.getAdapter();
        SimpleRecyclerAdapter simpleRecyclerAdapter = null;
        // A recycled holder already has an adapter; its data is swapped and the visible rows
        // refreshed rather than a new adapter being created.
        if (adapter instanceof SimpleRecyclerAdapter) {
            simpleRecyclerAdapter = (SimpleRecyclerAdapter) adapter;
            simpleRecyclerAdapter.applyDataSource(recyclerItemStore);
            simpleRecyclerAdapter.refreshVisibleItems();
        } else {
            simpleRecyclerAdapter = new SimpleRecyclerAdapter(holder.mRvVideoList, recyclerItemStore);
            holder.mRvVideoList.setAdapter(simpleRecyclerAdapter);
        }
        // Replaced on every bind so taps report to the item now bound to this holder.
        simpleRecyclerAdapter.setItemListener(new VideoListSubItemClickListener(this, holder));
    }


    private void setTitle(TextView textView, String title) {
        textView.setText(title);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mLlRoot;
        LinearLayout mLlTitleContainer;
        TextView mTvTitle;
        NoInterceptRecyclerView mRvVideoList;

        // 分割线
        FrameLayout mFlDivider;

        public ViewHolder(View itemView) {
            super(itemView);
            mLlRoot = itemView.findViewById(R.id.u3);
            mLlTitleContainer = itemView.findViewById(R.id.aid);
            mTvTitle = itemView.findViewById(R.id.hx);
            mRvVideoList = itemView.findViewById(R.id.ai7);
            mRvVideoList.forceNoIntercept = true;
            mFlDivider = itemView.findViewById(R.id.aie);
            // Removing the item animator makes data swaps on rebind appear without change
            // animations.
            mRvVideoList.setItemAnimator(null);

            init();
        }

        private void init() {
            // The strip is horizontal and not reversed, so tiles run left to right.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mRvVideoList.getContext(), LinearLayoutManager.HORIZONTAL, false);
            mRvVideoList.setLayoutManager(linearLayoutManager);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.o8;
    }

    @Override
    public int getViewType() {
        return 8;
    }
}
