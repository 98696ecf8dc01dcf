/*
 * Binds a card with a title, one large first image with its cover title and duration, and a
 * horizontal strip of the remaining videos. bindView fills the fixed parts from the first list
 * entry, then passes a copy of the list without that entry to initImageList, which reuses or
 * creates the strip's adapter. Both click paths store a sub-position on this item and then click
 * the row, so the row's single listener can tell which video was picked.
 */
package com.ss.android.garage.model;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.globalcard.util.ImageLoader;
import com.ss.android.globalcard.util.RelativeTimeFormatter;

import java.util.ArrayList;
import java.util.List;

public class AtlasVideoListItem extends SimpleItem<CarDetailVideoListModel> {

    private CarDetailVideoListModel mModel;

    /**
     * Computed once when the class loads: the screen's short side minus 15 dp of margin on each
     * side. With a 1080 px short side and dpToPx(15) returning 45, this is 990.
     */
    private static int WIDTH_FIRST_IMG = LayoutUtils.getShortSide() - LayoutUtils.dpToPx(15.0F) * 2;

    /**
     * Keeps a 345:194 width-to-height ratio; for a 990 px width, 990/345*194 = 556.7, truncated to
     * 556.
     */
    private static int HEIGHT_FIRST_IMG = (int) (WIDTH_FIRST_IMG/345.f * 194);

    public AtlasVideoListItem(CarDetailVideoListModel model, boolean showNegativeFeedback) {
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

        //图集标题
        setTitle(holder.mTvTitle, mModel.display_title);
        // The row listener is set before the empty-list check, so a card with no videos still
        // shows its title and responds to taps.
        holder.itemView.setOnClickListener(getOnItemClickListener());

        List<CarDetailVideoListModel.CarDetailVideoBean> videoList = mModel.video_list;
        if (videoList == null || videoList.isEmpty()) {
            return;
        }
        //第一张图
        String firstUrl = mModel.getFirstUrl();
        ImageLoader.loadImage(holder.mDraweeFirstImg, firstUrl,WIDTH_FIRST_IMG, HEIGHT_FIRST_IMG,true, R.id.ac_);
        //第一张图的大小
        ViewGroup.LayoutParams layoutParams = holder.mDraweeFirstImg.getLayoutParams();
        // The fixed size is written only into existing layout params; a view without params keeps
        // whatever its layout gives it.
        if (layoutParams != null) {
            layoutParams.width = WIDTH_FIRST_IMG;
            layoutParams.height = HEIGHT_FIRST_IMG;
        }

        holder.mDraweeFirstImg.setOnClickListener(new AtlasFirstImageClickListener(this, holder));

        // Both labels are cleared first because the holder may be recycled from another card;
        // without this, a card whose first entry has no info would show the previous card's text.
        holder.mTvFirstTitle.setText("");
        holder.mTvFirstDuration.setText("");
        CarDetailVideoImgModel firstVideoInfo = mModel.getFirstVideoInfo();
        if (firstVideoInfo != null) {
            String coverTitle = firstVideoInfo.cover_title;
            int duration = firstVideoInfo.video_duration;

            holder.mTvFirstTitle.setText(coverTitle);
            holder.mTvFirstDuration.setText(RelativeTimeFormatter.formatDuration(duration));
        }
        // The copy lets the first entry be removed while mModel.video_list stays intact; the strip
        // then holds entries 1 to n-1, so 5 videos give a strip of 4.
        ArrayList<CarDetailVideoListModel.CarDetailVideoBean> arrayList = new ArrayList<CarDetailVideoListModel.CarDetailVideoBean>(videoList);
        arrayList.remove(0);
        initImageList(holder, arrayList);
    }

    /**
     * Fills the strip. For an empty list, an existing adapter is given empty data.
     */
    public void initImageList(ViewHolder holder, List<CarDetailVideoListModel.CarDetailVideoBean> videoList) {
        if (videoList == null || videoList.size() == 0) {
            RecyclerView.Adapter oldAdapter = holder.mRvVideoList.getAdapter();
            if (oldAdapter instanceof SimpleRecyclerAdapter) {
                ((SimpleRecyclerAdapter) oldAdapter).updateDataSource(new RecyclerItemStore());
            }
            return;
        }

        // transDatas drops null entries and writes this card's display_type into each info object
        // it returns.
        List<CarDetailVideoImgModel> simpleModels = CarDetailVideoImgModel.transDatas(videoList, mModel.display_type);
        RecyclerItemStore recyclerItemStore = new RecyclerItemStore().addItems(simpleModels);

        RecyclerView.Adapter adapter = holder.mRvVideoList.getAdapter();
        SimpleRecyclerAdapter simpleRecyclerAdapter = null;
        // A recycled holder already carries an adapter, so its data is replaced and the visible
        // rows refreshed instead of building a new adapter.
        if (adapter instanceof SimpleRecyclerAdapter) {
            simpleRecyclerAdapter = (SimpleRecyclerAdapter) adapter;
            simpleRecyclerAdapter.applyDataSource(recyclerItemStore);
            simpleRecyclerAdapter.refreshVisibleItems();
        } else {
            simpleRecyclerAdapter = new SimpleRecyclerAdapter(holder.mRvVideoList, recyclerItemStore);
            holder.mRvVideoList.setAdapter(simpleRecyclerAdapter);
        }
        // Set on every bind so a strip tap reports to the item currently bound, not to one that
        // owned this holder earlier.
        simpleRecyclerAdapter.setItemListener(new AtlasSubImageClickListener(this, holder));
    }


    private void setTitle(TextView textView, String title) {
        textView.setText(title);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvTitle;
        SimpleDraweeView mDraweeFirstImg;
        TextView mTvFirstTitle;
        TextView mTvFirstDuration;
        RecyclerView mRvVideoList;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.hx);
            mDraweeFirstImg = itemView.findViewById(R.id.ai4);
            mTvFirstTitle = itemView.findViewById(R.id.ai5);
            mTvFirstDuration = itemView.findViewById(R.id.ai6);
            mRvVideoList = itemView.findViewById(R.id.ai7);
            // With no item animator, data swaps on rebind appear without change animations.
            mRvVideoList.setItemAnimator(null);

            init();
        }

        private void init() {
            // The strip scrolls horizontally and lays out left to right, since reverseLayout is
            // false.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mRvVideoList.getContext(), LinearLayoutManager.HORIZONTAL, false);
            mRvVideoList.setLayoutManager(linearLayoutManager);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.o2;
    }

    @Override
    public int getViewType() {
        return 15;
    }
}
