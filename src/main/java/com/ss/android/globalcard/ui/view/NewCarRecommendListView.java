/*
 * Shows a horizontal list of new-car recommendation cards for the month selected in a
 * FeedNewCarRecommendListModel, switching between the list, a loading spinner, an empty view and a
 * retry view. loadModel looks up the cached beans for the model's current month and either shows
 * them through showList, or clears the list, shows loading and starts a NewCarSeriesLoader for
 * that month. lastMonth holds the month whose load is pending, so repeated calls for it start no
 * second loader. showList wraps each bean in a FeedNewCarRecommendSingleModel tagged with card id,
 * type and ranks, and may append a show-more item. setLayoutParams forces the view's height to
 * that of one measured card.
 */
package com.ss.android.globalcard.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.globalcard.bean.FeedNewCarRecommendSingleBean;
import com.ss.android.globalcard.simplemodel.FeedNewCarRecommendListModel;
import com.ss.android.globalcard.simplemodel.FeedNewCarRecommendShowMoreModel;
import com.ss.android.globalcard.simplemodel.FeedNewCarRecommendSingleModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewCarRecommendListView extends FrameLayout implements View.OnClickListener {
    /**
     * Month whose load is pending; showList resets it to null, and loadModel compares against it
     * before starting a loader.
     */
    String lastMonth;
    private View loadingView;
    private View loadingIcon;
    private View emptyView;
    private View retryView;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private SimpleRecyclerAdapter adapter;
    /**
     * Computed once from a measured sample card in setLayoutParams, then reused for every later
     * call.
     */
    private int cachedHeight = 0;
    FeedNewCarRecommendListModel listModel;
    private int modelRank;

    public NewCarRecommendListView(Context context) {
        this(context, null);
    }

    public NewCarRecommendListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewCarRecommendListView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.st, this);
        loadingView = findViewById(R.id.wg);
        loadingIcon = findViewById(R.id.auq);
        emptyView = findViewById(R.id.a7f);
        retryView = findViewById(R.id.ah8);
        retryView.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.a_);
        // With no item animator, replacing the data source in showList redraws without change
        // animations.
        recyclerView.setItemAnimator(null);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SimpleRecyclerAdapter(recyclerView, new RecyclerItemStore());
        recyclerView.setAdapter(adapter);
    }

    private void showLoading(boolean show) {
        if (show) {
            ViewUtils.setVisibility(loadingView, VISIBLE);
            // Reuses the icon's current animation if it has one, and starts it only when it has
            // not started or has ended, so repeated calls do not restart the spin.
            Animation animation = loadingIcon.getAnimation();
            if (animation == null) {
                // One full turn around the icon's center every 500 ms, repeating indefinitely.
                animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(500);
                animation.setRepeatCount(Animation.INFINITE);
            }
            if (!animation.hasStarted() || animation.hasEnded()) {
                loadingIcon.startAnimation(animation);
            }
        } else {
            ViewUtils.setVisibility(loadingView, GONE);
            loadingView.clearAnimation();
        }
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // Inflates a throwaway card and measures it unconstrained; e.g. a 100 px card with 8 px
        // top and bottom RecyclerView padding and no padding on this view gives 116. The caller's
        // height is always overwritten with this value.
        if (cachedHeight == 0) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            FeedNewCarRecommendSingleModel tempItem = new FeedNewCarRecommendSingleModel(null);
            View tempView = inflater.inflate(tempItem.createItem(false).getLayoutId(), recyclerView, false);
            tempView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            cachedHeight = tempView.getMeasuredHeight() + recyclerView.getPaddingTop() +
                    recyclerView.getPaddingBottom() + getPaddingTop() + getPaddingBottom();
        }
        params.height = cachedHeight;
        super.setLayoutParams(params);
    }

    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setOnItemListener(SimpleRecyclerAdapter.ItemEventListener listener) {
        adapter.setItemListener(listener);
    }

    public final void clearScrollListeners() {
        recyclerView.clearOnScrollListeners();
    }

    public final void addScrollListener(RecyclerView.OnScrollListener listener) {
        recyclerView.addOnScrollListener(listener);
    }

    public void setModelRank(int rank) {
        this.modelRank = rank;
    }

    public final void loadModel(FeedNewCarRecommendListModel model, boolean resetScroll) {
        listModel = model;
        // A null model shows the empty view, because showList is given an empty list.
        if (model == null) {
            showList(Collections.<FeedNewCarRecommendSingleBean>emptyList(), resetScroll);
            return;
        }
        String resetMonth;
        resetMonth = model.getCurrMonth();
        List<FeedNewCarRecommendSingleBean> cachedList = model.getCache(resetMonth);
        // No cache for this month: the list is cleared, and for a non-empty month the empty view
        // that showList just made visible is replaced by the loading view.
        if (cachedList == null) {
            // Read before showList nulls lastMonth, so the check below sees the month that was
            // already loading; e.g. two calls for the same uncached month, with no showList in
            // between, start one loader.
            String loadingMonth = lastMonth;
            showList(Collections.<FeedNewCarRecommendSingleBean>emptyList(), resetScroll);
            if (!TextUtils.isEmpty(resetMonth)) {
                showLoading(true);
                ViewUtils.setVisibility(retryView, GONE);
                ViewUtils.setVisibility(emptyView, GONE);
                lastMonth = resetMonth;
                if (!TextUtils.equals(loadingMonth, resetMonth)) {
                    NewCarSeriesLoader loader = new NewCarSeriesLoader(this, resetMonth);
                    loader.start();
                }
            }
            return;
        }
        showList(cachedList, resetScroll);
    }

    void showList(List<FeedNewCarRecommendSingleBean> currSeries, boolean scrollToHead) {
        // Showing any list ends the pending-load state, so a later loadModel for the same month
        // can start a loader again.
        lastMonth = null;
        showLoading(false);
        ViewUtils.setVisibility(retryView, GONE);
        ViewUtils.setVisibility(emptyView, GONE);
        RecyclerItemStore store = adapter.getDataSource();
        // Falls back to a new store when the adapter has none, so the clear and add calls below
        // always have a target.
        if (store == null) {
            store = new RecyclerItemStore();
        }
        // A null list shows the retry view and an empty list shows the empty view; both clear the
        // cards.
        if (currSeries == null) {
            ViewUtils.setVisibility(retryView, VISIBLE);
            store.clearItems();
        } else if (currSeries.isEmpty()) {
            ViewUtils.setVisibility(emptyView, VISIBLE);
            store.clearItems();
        } else {
            List models = new ArrayList<>();
            int i = 0;
            for (FeedNewCarRecommendSingleBean singleBean : currSeries) {
                FeedNewCarRecommendSingleModel model = new FeedNewCarRecommendSingleModel(singleBean);
                // Tracking fields are set only when a list model is present; i is the card's index
                // in this list, e.g. the third card gets mItemRank 2.
                if (listModel != null) {
                    model.mCardId = listModel.card_id;
                    model.mCardType = listModel.getServerType();
                    model.mRank = modelRank;
                    model.mItemRank = i;
                }
                models.add(model);
                i++;
            }
            // The show-more card is appended only when at least five cards exist and the model has
            // show_more data.
            if (listModel != null && listModel.show_more != null && models.size() >= 5) {
                models.add(new FeedNewCarRecommendShowMoreModel(listModel.show_more));
            }
            store.clearItems().addItems(models);
        }
        adapter.updateDataSource(store);
        // Scrolling happens after the data update so position 0 refers to the new first card.
        if (scrollToHead) {
            recyclerView.scrollToPosition(0);
        }
    }


    @Override
    public void onClick(View v) {
        if (v == retryView) {
            // Retry reruns loadModel with the same model; showList has already cleared lastMonth,
            // so a still-uncached non-empty month starts a new loader.
            loadModel(listModel, true);
        }
    }
}
