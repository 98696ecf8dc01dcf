/*
 * Shows drivers' posts as a two-column staggered feed on top of HeaderLoadBaseFragment. It reads
 * the feed type from the arguments and resolves title and activity text styles once. It then
 * copies both onto every parsed FeedBaseModel, so cells carry their text style with them. It
 * installs a staggered grid with a load-more listener and tells that listener when a load-more
 * request starts. On each refresh result, it strips mock video and picture items from the adapter
 * before the base class handles the new list.
 */
package com.ss.android.auto.drivers.feed;

import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.ServerBean;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.basicapi.ui.simpleadapter.scroll.StaggeredLoadMoreListener;
import com.ss.android.globalcard.simplemodel.DriversPicModel;
import com.ss.android.globalcard.simplemodel.DriversVideoModel;
import com.ss.android.globalcard.simplemodel.FeedBaseModel;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public abstract class StaggeredDriversFragment extends HeaderLoadBaseFragment {
    /**
     * Set from the "feed_type" argument. It stays 0 when there is no bundle or the key is absent,
     * because getInt returns 0 for a missing key.
     */
    private int feedType;
    /**
     * The style fields are filled in initUserState and copied onto models in onParseCell; until
     * initUserState runs they hold 0 or null. Text sizes and line heights are in pixels, already
     * converted from dp.
     */
    private int staggerTextSize;
    private int staggerLineHeight;
    private int staggerBold;
    private int staggerAcBold;
    private float staggerAlpha;
    private float staggerAcAlpha;
    private String staggerColor;
    private String staggerAcColor;
    /**
     * Assigned in initRecyclerView. While it is null, requestData skips requestLoad.
     */
    private StaggeredLoadMoreListener scrollListener;

    @Override
    protected int getLayoutId() {
        return R.layout.jm;
    }

    @Override
    protected void parseArguments(Bundle bundle) {
        super.parseArguments(bundle);
        if (bundle != null) {
            feedType = bundle.getInt("feed_type");
        }
    }

    @Override
    protected final void initUserState() {
        super.initUserState();
        // Title style comes from StyleConfig, with dp sizes converted to pixels. Without a style,
        // the defaults are 13 dp text, 18 dp lines, bold 0, a fixed dark color and full alpha.
        com.ss.android.globalcard.ui.style.TextStyle titleStyle = com.ss.android.auto.drivers.cellinfo.StyleConfig.getInstance().getTitleStyle();
        if (titleStyle != null) {
            this.staggerTextSize = LayoutUtils.dpToPx(titleStyle.textSize);
            this.staggerLineHeight = LayoutUtils.dpToPx(titleStyle.lineHeight);
            this.staggerBold = titleStyle.bold;
            this.staggerColor = titleStyle.color;
            this.staggerAlpha = titleStyle.alpha;
        } else {
            this.staggerTextSize = LayoutUtils.dpToPx(13.0F);
            this.staggerLineHeight = LayoutUtils.dpToPx(18.0F);
            this.staggerBold = 0;
            this.staggerColor = "#151515";
            this.staggerAlpha = 1.0F;
        }

        // The activity style supplies only weight, color and alpha; text size and line height are
        // taken from the title style alone.
        com.ss.android.globalcard.ui.style.TextStyle activityStyle = com.ss.android.auto.drivers.cellinfo.StyleConfig.getInstance().getActivityStyle();
        if (activityStyle != null) {
            this.staggerAcBold = activityStyle.bold;
            this.staggerAcColor = activityStyle.color;
            this.staggerAcAlpha = activityStyle.alpha;
        } else {
            this.staggerAcBold = 0;
            this.staggerAcColor = "#3B5191";
            this.staggerAcAlpha = 1.0F;
        }

    }

    @Override
    public final int getFeedType() {
        return this.feedType;
    }

    @Override
    protected final void initRecyclerView() {
        // super.initRecyclerView is not called here; the list gets its layout manager and
        // load-more listener only from the lines below.
        if (this.recyclerView == null) {
            return;
        }
        // With no item animator, item changes appear without animation.
        this.recyclerView.setItemAnimator(null);
        // Two vertical spans.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.invalidateSpanAssignments();
        this.recyclerView.setLayoutManager(layoutManager);
        // Kept in a field so that requestData can call requestLoad on the same listener that is
        // attached to the list.
        this.scrollListener = new DriversLoadMoreListener(this, layoutManager);
        this.recyclerView.addOnScrollListener(this.scrollListener);
    }

    @Override
    protected final void onParseCell(JSONObject json, ServerBean bean) {
        super.onParseCell(json, bean);
        // Only FeedBaseModel beans receive the feed type and styles; other beans keep whatever the
        // base parse gave them.
        if (bean instanceof FeedBaseModel) {
            FeedBaseModel model = (FeedBaseModel) bean;
            model.setFeedType(this.feedType);
            model.setStaggerTextSize(this.staggerTextSize);
            model.setStaggerLineHeight(this.staggerLineHeight);
            model.setStaggerBold(this.staggerBold);
            model.setStaggerColor(this.staggerColor);
            model.setStaggerAlpha(this.staggerAlpha);
            model.setStaggerAcBold(this.staggerAcBold);
            model.setStaggerAcAlpha(this.staggerAcAlpha);
            model.setStaggerAcColor(this.staggerAcColor);
        }

    }

    @Override
    protected final void requestData(int requestType, boolean force) {
        // For load-more requests (type 1002), the listener is told before super issues the
        // request.
        if (requestType == 1002 && this.scrollListener != null) {
            this.scrollListener.requestLoad();
        }

        super.requestData(requestType, force);
    }

    @Override
    protected final void onRefreshManagerCreated() {
        super.onRefreshManagerCreated();
        // attachScrollListeners runs only when the list's adapter is a SimpleRecyclerAdapter.
        if (this.dataRefreshHelper != null && this.dataRefreshHelper.getListProxy() != null && this.dataRefreshHelper.getListProxy().getAdapter() != null && this.dataRefreshHelper.getListProxy().getAdapter() instanceof SimpleRecyclerAdapter) {
            SimpleRecyclerAdapter adapter = (SimpleRecyclerAdapter) this.dataRefreshHelper.getListProxy().getAdapter();
            adapter.attachScrollListeners();
        }

    }

    @Override
    protected final void onRefreshLoaded(ArrayList list) {
        // Scans the current adapter items and removes mock video and picture models. For example,
        // [mock video, post, mock picture] becomes [post], with removed set to true. The store is
        // re-attached only when something was removed, and then the base class handles the new
        // list.
        boolean removed = false;
        RecyclerItemStore itemStore;
        if ((itemStore = this.dataRefreshHelper.createAdapter()) != null && this.dataRefreshHelper.createAdapter().getItems() != null) {
            Iterator iterator = this.dataRefreshHelper.createAdapter().getItems().iterator();

            while (iterator.hasNext()) {
                SimpleModel model;
                if ((model = ((SimpleItem) iterator.next()).getModel()) instanceof DriversVideoModel) {
                    DriversVideoModel videoModel = (DriversVideoModel) model;
                    if (videoModel.fromMock) {
                        // Removing through the iterator avoids a ConcurrentModificationException
                        // while the loop is walking the same list.
                        iterator.remove();
                        removed = true;
                    }
                }

                if (model instanceof DriversPicModel) {
                    DriversPicModel picModel = (DriversPicModel) model;
                    if (picModel.fromMock) {
                        iterator.remove();
                        removed = true;
                    }
                }
            }
        }

        if (removed) {
            // Re-attaching makes the list show the removals; when nothing was removed, the adapter
            // is not rebound.
            this.dataRefreshHelper.attachAdapter(this.dataRefreshHelper.createAdapter());
        }

        super.onRefreshLoaded(list);
    }
}
