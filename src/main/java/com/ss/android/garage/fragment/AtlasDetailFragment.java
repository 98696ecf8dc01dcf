/*
 * Shows one category of atlas pictures in a swipeable pager whose page count is the category's
 * total_count, fetching picture data from the garage service in blocks of 30. initData picks the
 * starting block from the default index, requestData fetches a block, and onGetDataSuccess stores
 * each picture under its absolute position in the adapter's map and widens the loaded range
 * mStart..mEnd. handlePageChanged asks for the next or previous block when the position nears
 * either end of that range. PicPagerAdapter binds each page to a recycled view whose ViewHolder
 * shows a loading, loaded or error state. Visibility changes drive enter and stay analytics, which
 * share mStartTime and the shown-image count.
 */
package com.ss.android.garage.fragment;

import com.ss.android.common.event.EventLogger;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.ss.android.auto.log.LogHelper;
import com.ss.android.autoprice.R;
import com.ss.android.rx.RxSchedulers;
import com.ss.android.baseframework.ui.status.StatusDrawables;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.baseframework.fragment.BaseFragment;
import com.ss.android.event.BasicEventField;
import com.ss.android.event.EventEnterTab;
import com.ss.android.event.EventStayTab;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.garage.binding.EmptyPagerBindingBase;
import com.ss.android.garage.bean.AtlasDetailTabBean;
import com.ss.android.garage.callback.AtlasDetailCallback;
import com.ss.android.gson.GsonProvider;
import com.ss.android.gson.modle.InsertDataBean;
import com.ss.android.gson.modle.PagingBean;
import com.ss.android.image.DraweeImageViewTouch;
import com.ss.android.image.Image;
import com.ss.android.image.ImageRequests;
import com.ss.android.model.AtlasPicBean;
import com.ss.android.model.BaseFeedBean;
import com.ss.android.retrofit.RetrofitFactory;
import com.ss.android.retrofit.garage.IGarageService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds the state that the inner adapter and holder classes read through the outer instance, and
 * that the pager listener and checker receive as this.
 */
public class AtlasDetailFragment extends BaseFragment {
    AtlasDetailTabBean mCategory;
    private String mSeriesId;

    private String mSeriesName;
    private int mDefaultIndex;
    private String mColor;
    private String mCarId;
    AtlasDetailCallback mAtlasDetailCallback;
    EmptyPagerBindingBase mDataBinding;
    PicPagerAdapter mAdapter;
    /**
     * First absolute position of the contiguous loaded block, -1 until the first response arrives;
     * mEnd is the last position of that block, inclusive.
     */
    private int mStart;
    private int mEnd;
    private final int STATE_UNKNOWN;
    private final int STATE_VISIBLE;
    private final int STATE_INVISIBLE;
    /**
     * Set only in onVisibleToUserChanged, so that enter and stay events fire on real visibility
     * transitions and not on repeated calls.
     */
    private int mVisibilityState;
    /**
     * Counts addShowImgCount calls since initData; it is sent as view_pic_count in the stay event.
     */
    private int mHasShowImgs;
    /**
     * elapsedRealtime of the last enter report; 0 means none yet, which suppresses the stay
     * report.
     */
    private long mStartTime;

    public AtlasDetailFragment() {
        mDefaultIndex = -1;
        mStart = -1;
        mEnd = -1;
        STATE_UNKNOWN = 0;
        STATE_VISIBLE = 1;
        STATE_INVISIBLE = 2;
        mVisibilityState = STATE_UNKNOWN;
        mHasShowImgs = 0;
        mStartTime = 0;
    }

    /**
     * Packs the arguments under the Bundle keys that initData reads back, so the two must change
     * together.
     */
    public static AtlasDetailFragment newInstance(AtlasDetailTabBean categories, String series_id, String series_name, int default_index, String color, String car_id) {
        Bundle data = new Bundle();
        data.putSerializable("category", categories);
        data.putString("series_id", series_id);
        data.putString("series_name", series_name);
        data.putInt("default_index", default_index);
        data.putString("color", color);
        data.putString("car_id", car_id);

        AtlasDetailFragment fragment = new AtlasDetailFragment();
        fragment.setArguments(data);
        return fragment;
    }

    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The binding is created once per fragment instance, so a recreated view gets the same
        // root back and initView and initData do not run again, keeping the loaded range and
        // pictures.
        if (mDataBinding == null) {
            mDataBinding = (EmptyPagerBindingBase) DataBindingUtil.inflate(inflater, R.layout.fragment_atlas_detail, container, false);
            initView();
            initData();
        }
        return mDataBinding.getRoot();
    }

    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initView() {
        mAdapter = new PicPagerAdapter(this.getContext());
        mDataBinding.pager.setOnPageChangeListener(new AtlasPageChangeListener(this));
        mDataBinding.pager.setDisallowIntercept(new AtlasSwipeChecker(this));
        mDataBinding.pager.setAdapter(mAdapter);
        // getCount reads mCategory, which is still null here, so the pager starts with zero pages
        // until initData sets the category and notifies again.
        mAdapter.notifyDataSetChanged();
        // The error view starts hidden; in this class it is shown only when the fragment has no
        // arguments.
        showEmptyView(false);
        mDataBinding.emptyView.setIcon(StatusDrawables.getErrorDrawable());
        mDataBinding.emptyView.setText(StatusDrawables.getNetworkErrorText());
    }

    private void showEmptyView(boolean isShow) {
        UiUtils.setVisibilityIfChanged(mDataBinding.emptyView, isShow ? View.VISIBLE : View.GONE);
    }

    private void showLoadingView(boolean isShow) {
        UiUtils.setVisibilityIfChanged(mDataBinding.container, isShow ? View.VISIBLE : View.GONE);
    }

    private void initData() {
        final Bundle args = getArguments();
        if (args == null) {
            showEmptyView(true);
            return;
        }
        mCategory = (AtlasDetailTabBean) args.getSerializable("category");
        // Notifying right after mCategory is set lets getCount report total_count before
        // setCurrentItem below, which needs that many pages to exist.
        mAdapter.notifyDataSetChanged();
        mSeriesId = args.getString("series_id");
        mSeriesName = args.getString("series_name");
        mDefaultIndex = args.getInt("default_index");
        mColor = args.getString("color");
        mCarId = args.getString("car_id");
        LogHelper.logDebug("AtlasDetailFragment", this.mCategory.key + ":" + "mDefaultIndex = " + mDefaultIndex);
        mHasShowImgs = 0;
        // An out-of-range or missing default index leaves the pager at position 0 and requests the
        // first page.
        boolean is_valid = mDefaultIndex >= 0 && mDefaultIndex < mCategory.total_count;
        if (is_valid) {
            mDataBinding.pager.setCurrentItem(mDefaultIndex);
        }
        showLoadingView(true);
        // For example, a default index of 45 requests offset 30, the block holding positions 30 to
        // 59.
        requestData(getOffset(is_valid ? mDefaultIndex : 0));
    }

    // A non-negative index maps to the start of its page of 30;
    // -2 asks for the page before mStart, -1 for the page after mEnd.
    final int getOffset(int index) {
        LogHelper.logDebug("AtlasDetailFragment", this.mCategory.key + ":" + "index =" + index);

        int offset;
        if (index >= 0) {
            // Rounds down to a multiple of 30: index 45 gives 45 / 30 = 1, times 30 = 30.
            int off = index / 30;
            off *= 30;
            offset = off;
        } else if (-2 == index && mStart - 30 >= 0) {
            offset = mStart - 30;
        } else if (-1 == index && mEnd + 1 < mCategory.total_count) {
            offset = mEnd + 1;
        } else {
            offset = 0;
        }
        LogHelper.logDebug("AtlasDetailFragment", this.mCategory.key + ":" + "start =" + mStart + ", end =" + mEnd + ", offset =" + offset);
        return offset;
    }

    final void requestData(int offset) {
        // Offsets outside 0 to total_count - 1 make no request; otherwise the loading view is
        // hidden on both success and error.
        if (offset < 0 || offset >= mCategory.total_count) {
            return;
        }
        // The offset is sent as a string and the fourth argument is always "0"; the subscription
        // is bound through disposableOnDestroy().
        RetrofitFactory.create(IGarageService.class).getAtlasPictures(mCategory.key, mSeriesId, String.valueOf(offset), "0", this.mColor, this.mCarId)
            .compose(RxSchedulers.io()).as(disposableOnDestroy())
            .subscribe(inserData -> {
                onGetDataSuccess(inserData);
                showLoadingView(false);
            }, e -> showLoadingView(false));
    }

    private void onGetDataSuccess(InsertDataBean inserData) {
        if (null == inserData) {
            return;
        }

        showEmptyView(false);
        PagingBean paging = inserData.getPaging();
        // A null result returns before anything changes; a result without paging hides the error
        // view but leaves the range and adapter untouched.
        if (paging == null) {
            return;
        }
        LogHelper.logDebug("AtlasDetailFragment", this.mCategory.key + ":" + "start =" + mStart + ", end =" + mEnd + ", paging.offset =" + paging.offset + ", paging.count =" + paging.count);

        // An adjacent block extends the range: a block at mStart - 30 moves mStart down, and a
        // block at mEnd + 1 adds its count to mEnd. Any other offset replaces the range, so mStart
        // 30, mEnd 59 and a response at offset 90 with count 30 give 90 to 119.
        if (mStart != -1 && mEnd != -1) {
            if (paging.offset == mStart - 30) {
                mStart = paging.offset;
            } else if (paging.offset == mEnd + 1) {
                mEnd = mEnd + paging.count;
            } else {
                mStart = paging.offset;
                mEnd = paging.offset + paging.count - 1;
            }
        } else {
            mStart = paging.offset;
            mEnd = paging.offset + paging.count - 1;
        }
        LogHelper.logDebug("AtlasDetailFragment", this.mCategory.key + ":" + "start =" + mStart + ", end =" + mEnd);

        List<BaseFeedBean> beans = inserData.getPagingList(new AtlasFeedTypeToken(this).getType());
        // Positions are assigned from paging.offset upward, one per bean of type "1058"; nulls and
        // other types take no position, so offset 30 with three such beans fills keys 30, 31 and
        // 32.
        int key = paging.offset;
        HashMap<Integer, AtlasPicBean> map = new HashMap<Integer, AtlasPicBean>();
        for (BaseFeedBean bean : beans) {
            if (bean != null && bean.type.equals("1058")) {
                AtlasPicBean pic = GsonProvider.getGson().fromJson(bean.info, AtlasPicBean.class);
                map.put(key, pic);
                key++;
            }
        }
        // putAll overwrites any earlier entries at the same positions, and the notify makes the
        // pager rebuild its live pages so they bind the new beans.
        mAdapter.picMap.putAll(map);
        mAdapter.notifyDataSetChanged();
    }

    final void handlePageChanged(int position) {
        // Nothing is requested until the first block has set the range.
        if (mEnd < 0 || mStart < 0) {
            return;
        }
        // Prefetches within 10 positions of either edge, checking forward first and asking for one
        // direction per call: with range 30 to 59, position 50 requests offset 60 and position 38
        // requests offset 0.
        if (position + 10 >= mEnd && mEnd < mCategory.total_count - 1) {
            requestData(getOffset(-1));
        } else if (position - 10 <= mStart && mStart > 0) {
            requestData(getOffset(-2));
        }

        // The title and the shown picture are refreshed even when no request is made.
        updateCurrentDealerInfo();
    }

    public void updateCurrentDealerInfo() {
        if (mDataBinding == null) {
            return;
        }
        final int currentItem = mDataBinding.pager.getCurrentItem();
        final ViewHolder holder = findCurrentViewHolder(currentItem);

        // Passing null means the resize only happens when the current page already has a drawable.
        resizeDealerInfoView(holder, null);

        if (mAtlasDetailCallback != null) {
            mAtlasDetailCallback.setTitle(getPagerNumber());
            mAtlasDetailCallback.showAtlasPic(mAdapter.getPicBean(currentItem));
        }
    }

    /**
     * Finds the live page by comparing each child's holder bean with the bean at index by
     * reference; the last match among the children wins.
     */
    private ViewHolder findCurrentViewHolder(int index) {
        if (index < 0 || index >= mAdapter.getCount()) {
            return null;
        }
        ViewHolder holder = null;
        final AtlasPicBean cur_pic = mAdapter.getPicBean(index);
        final int count = mDataBinding.pager.getChildCount();
        for (int i = 0; i < count; i++) {
            final View view = mDataBinding.pager.getChildAt(i);
            final Object tag = view.getTag();
            final ViewHolder item = tag instanceof ViewHolder ? (ViewHolder) tag : null;
            if (item != null && item.pic == cur_pic) {
                holder = item;
            }
        }
        return holder;
    }

    /**
     * Returns null before the views exist, for an out-of-range position, or when the bean at that
     * position has not arrived.
     */
    public AtlasPicBean getCurrentBean() {
        if (mAdapter == null || mDataBinding == null) {
            return null;
        }

        final int index = mDataBinding.pager.getCurrentItem();
        if (index >= 0 && index < mAdapter.getCount()) {
            return mAdapter.getPicBean(index);
        }

        return null;
    }

    /**
     * Defaults to true when there is no binding or no live holder for the current page.
     */
    public boolean isOfOriginalSize() {
        if (mDataBinding == null) {
            return true;
        }
        final int currentItem = mDataBinding.pager.getCurrentItem();
        final ViewHolder holder = findCurrentViewHolder(currentItem);
        if (holder != null && holder.photoView != null) {
            return holder.photoView.isOriginalSize();
        }
        return true;
    }

    public Spanned getPagerNumber() {
        if (mDataBinding == null) {
            return null;
        }
        // The pager is zero-based, so the first page shows as 1.
        String pagerNumber = String.valueOf(mDataBinding.pager.getCurrentItem() + 1);
        SpannableString content = new SpannableString(pagerNumber + " / " + mCategory.total_count);
        // Only the current number, e.g. "5" in "5 / 120", is colored.
        content.setSpan(new ForegroundColorSpan(this.getContext().getResources().getColor(R.color.dh)), 0, pagerNumber.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return content;
    }

    public void setAtlasDetailCallback(AtlasDetailCallback callback) {
        mAtlasDetailCallback = callback;
    }

    // state: 1 loading, 2 loaded, 3 error
    final void changeViewState(ViewHolder holder, int state) {
        if (holder == null) {
            return;
        }
        // Any state other than 1, 2 or 3 leaves the views as they are.
        switch (state) {
        case 3:
            UiUtils.setVisibilityIfChanged(holder.photoView, View.GONE);
            UiUtils.setVisibilityIfChanged(holder.progressBar, View.GONE);
            UiUtils.setVisibilityIfChanged(holder.progressText, View.GONE);
            UiUtils.setVisibilityIfChanged(holder.errorView, View.VISIBLE);
            break;
        case 2:
            UiUtils.setVisibilityIfChanged(holder.photoView, View.VISIBLE);
            UiUtils.setVisibilityIfChanged(holder.progressBar, View.GONE);
            UiUtils.setVisibilityIfChanged(holder.progressText, View.GONE);
            UiUtils.setVisibilityIfChanged(holder.errorView, View.GONE);
            break;
        case 1:
            // The photo goes INVISIBLE rather than GONE so it keeps its layout space, and the
            // progress text and bar are reset for the new load.
            UiUtils.setVisibilityIfChanged(holder.photoView, View.INVISIBLE);
            UiUtils.setVisibilityIfChanged(holder.progressBar, View.VISIBLE);
            UiUtils.setVisibilityIfChanged(holder.progressText, View.VISIBLE);
            UiUtils.setVisibilityIfChanged(holder.errorView, View.GONE);
            holder.progressText.setText("");
            holder.progressBar.setProgress(0);
            break;
        }
    }

    /**
     * Fits the image to the screen's short side to get its displayed height, then stores half the
     * gap between the callback's getTabIndex value and that height through setTabIndex. With a
     * short side of 1080 and an image 800 wide and 600 high, the scaled height is 810; a
     * getTabIndex of 1200 stores (1200 - 810) / 2 = 195.
     */
    public void resizeDealerInfoView(ViewHolder holder, Object new_image) {
        if (holder == null) {
            return;
        }
        final Drawable drawable = holder.photoView.getDrawable();
        if (drawable == null && null == new_image) {
            return;
        }
        // The 1 by 1 default applies when new_image is neither null nor a BitmapDrawable, which
        // makes the scaled height equal to the short side.
        int height = 1;
        int width = 1;
        if (drawable != null) {
            height = drawable.getIntrinsicHeight();
            width = drawable.getIntrinsicWidth();
        } else if (new_image instanceof BitmapDrawable) {
            final BitmapDrawable tmp_image = (BitmapDrawable) new_image;
            height = tmp_image.getIntrinsicHeight();
            width = tmp_image.getIntrinsicWidth();
        }
        if (mAtlasDetailCallback != null) {
            final double scale_height = ((double) LayoutUtils.getShortSide()) * height / width;
            final double topBar_height = mAtlasDetailCallback.getTabIndex();
            final int diff_height = (int) ((topBar_height - scale_height) / 2.0);
            mAtlasDetailCallback.setTabIndex(diff_height);
        }
    }

    public void onEvent(String data) {
        EventLogger.logEvent(this.getContext(), "image", data);
    }

    public int getCurrentPosition() {
        if (mDataBinding == null) {
            return -1;
        }
        return mDataBinding.pager.getCurrentItem();
    }

    /**
     * Each call adds one to the count later sent as view_pic_count and asks the callback to
     * refresh.
     */
    final void addShowImgCount() {
        ++mHasShowImgs;
        if (mAtlasDetailCallback != null) {
            mAtlasDetailCallback.refresh();
        }
    }

    public void onVisibleToUserChanged(boolean visibleToUser, final boolean invokeInResume) {
        super.onVisibleToUserChanged(visibleToUser, invokeInResume);
        if (visibleToUser) {
            updateCurrentDealerInfo();
        }

        // Reports fire only on transitions: unknown or invisible to visible reports enter, and
        // visible to invisible reports stay. A repeated visible call, or an invisible call from
        // unknown, reports nothing, though updateCurrentDealerInfo above still runs on every
        // visible call.
        if (visibleToUser && mVisibilityState == STATE_VISIBLE) {
            mVisibilityState = STATE_VISIBLE;
        } else if (!visibleToUser && (mVisibilityState == STATE_INVISIBLE || mVisibilityState == STATE_UNKNOWN)) {
            mVisibilityState = STATE_INVISIBLE;
        } else {
            if (visibleToUser) {
                mVisibilityState = STATE_VISIBLE;
                reportEnterTab();
            } else {
                mVisibilityState = STATE_INVISIBLE;
                reportStayTab();
            }
        }
    }

    public void reportEnterTab() {
        if (mDataBinding == null) {
            return;
        }
        new EventEnterTab()
            .addSingleParam("current_pic_rank", String.valueOf(mDataBinding.pager.getCurrentItem() + 1))
            .addSingleParam("pic_num", String.valueOf(mCategory.total_count))
            .car_series_id(mSeriesId)
            .car_series_name(mSeriesName)
            .sub_tab(mCategory.sub_tab)
            .report();
        GlobalStatManager.updateCurSubTab(mCategory.sub_tab);

        // Starts the timer that reportStayTab measures against.
        mStartTime = SystemClock.elapsedRealtime();
        // With a default index of 0, each enter report counts one shown image.
        if (mDefaultIndex == 0) {
            addShowImgCount();
        }
    }

    public void reportStayTab() {
        if (mDataBinding == null) {
            return;
        }
        final long endTime = SystemClock.elapsedRealtime();
        // No stay event is sent before any enter report, or when no time has passed since it.
        if (mStartTime != 0 && endTime > mStartTime) {
            new EventStayTab()
                .addSingleParam("current_pic_rank", String.valueOf(mDataBinding.pager.getCurrentItem() + 1))
                .addSingleParam("pic_num", String.valueOf(mCategory.total_count))
                .addSingleParam("view_pic_count", String.valueOf(mHasShowImgs))
                .car_series_id(mSeriesId)
                .car_series_name(mSeriesName)
                .sub_tab(mCategory.sub_tab)
                .stay_time(String.valueOf(endTime - mStartTime))
                .report();
            GlobalStatManager.updateSpecStat(BasicEventField.FIELD_PRE_SUB_TAB, mCategory.sub_tab);
        }
    }

    /**
     * Serves total_count pages and binds each to the bean stored at its absolute position in
     * picMap; a page whose bean has not arrived shows the error state until a later notify rebinds
     * it.
     */
    final class PicPagerAdapter extends PagerAdapter {
        final AtlasDetailFragment fragment = AtlasDetailFragment.this;
        LayoutInflater inflater;
        /**
         * Views handed back by destroyItem; they are pushed and taken at the front, so the most
         * recently removed view is reused first.
         */
        LinkedList<View> recycledViews;
        List<AtlasPicBean> pics;
        HashMap<Integer, AtlasPicBean> picMap;

        public PicPagerAdapter(Context context) {
            recycledViews = new LinkedList<View>();
            pics = new ArrayList<AtlasPicBean>();
            picMap = new HashMap<Integer, AtlasPicBean>();
            inflater = LayoutInflater.from(context);
        }

        public final AtlasPicBean getPicBean(int position) {
            if (picMap.containsKey(position)) {
                return picMap.get(position);
            } else {
                return null;
            }
        }

        @Override
        public final int getCount() {
            if (mCategory == null) {
                return 0;
            }
            return mCategory.total_count;
        }

        @Override
        public final Object instantiateItem(final ViewGroup container, final int position) {
            View view = null;
            // A recycled view already carries its ViewHolder as tag, so only fresh views are
            // inflated and wired up.
            if (recycledViews.size() > 0) {
                view = recycledViews.removeFirst();
            }

            ViewHolder holder = null;
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.bx, container, false);
                holder.progressBar = (ProgressBar) view.findViewById(R.id.j_);
                holder.progressText = (TextView) view.findViewById(R.id.of);
                holder.errorView = view.findViewById(R.id.ja);
                UiUtils.setVisibilityIfChanged(holder.errorView, View.GONE);
                holder.photoView = (DraweeImageViewTouch) view.findViewById(R.id.od);
                holder.photoView.setFitToWidth(true);
                // 1 is View.IMPORTANT_FOR_ACCESSIBILITY_YES.
                ViewCompat.setImportantForAccessibility((View)holder.photoView, 1);
                holder.progressBar.setVisibility(View.GONE);
                holder.photoView.setDoubleTapListener(new AtlasZoomListener(holder));
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // The error view's listener is replaced on every bind because a reused view can land
            // at a different position.
            holder.errorView.setOnClickListener(new AtlasItemClickListener(this, holder, position));
            holder.pic = getPicBean(position);
            bindViewHolder(holder);
            container.addView(view);
            return view;
        }

        final void bindViewHolder(ViewHolder holder) {
            // A missing bean, or one without toutiaourl, shows the error state and starts no load.
            if (null == holder.pic || holder.pic.toutiaourl == null) {
                changeViewState(holder, 3);
                return;
            }
            changeViewState(holder, 1);
            Image image = new Image();
            image.url = holder.pic.toutiaourl;
            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true).setFirstAvailableImageRequests(ImageRequests.toImageRequests(image));
            // Passing the old controller lets Fresco reuse it for the new request.
            if (holder.photoView.getController() != null) {
                builder.setOldController(holder.photoView.getController());
            }
            holder.photoView.setHierarchy(new AtlasImageHierarchy(this, holder));

            holder.photoView.setController(builder.build());
        }

        @Override
        public final void destroyItem(final ViewGroup container, final int i, final Object obj) {
            if (obj == null) {
                return;
            }
            View view = (View) obj;
            container.removeView(view);
            // Clearing the bean and bitmap keeps a reused view from showing its previous picture
            // before the next bind.
            recycledViews.addFirst(view);
            if (view != null) {
                final Object tag = view.getTag();
                final ViewHolder holder = tag instanceof ViewHolder ? (ViewHolder) tag : null;
                if (holder != null) {
                    holder.pic = null;
                    holder.photoView.setImageBitmap(null);
                }
            }
        }

        @Override
        public final boolean isViewFromObject(final View view, final Object obj) {
            return view == obj;
        }

        @Override
        public final int getItemPosition(final Object object) {
            // POSITION_NONE makes every notifyDataSetChanged destroy and recreate all live pages,
            // which is how newly loaded beans reach pages already on screen.
            return POSITION_NONE;
        }
    }

    final class ViewHolder {
        final AtlasDetailFragment fragment = AtlasDetailFragment.this;
        AtlasPicBean pic;
        ProgressBar progressBar;
        TextView progressText;
        View errorView;
        DraweeImageViewTouch photoView;

        ViewHolder() {
        }
    }
}
