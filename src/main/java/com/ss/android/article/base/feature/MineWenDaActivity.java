/*
 * Shows a header with two description texts above a tab strip and a pager of MineWendaListFragment
 * pages, all built from one header-info request for the signed-in user. loadHeaderInfo runs from
 * onCreate and again whenever the empty view asks for a refresh. It shows the loading view, then
 * on success fills the header, rebuilds the shared titles and fragments lists and installs a fresh
 * WenDaPagerAdapter. On failure it hands off to LoadFailureConsumer, which calls showEmptyState.
 * The adapter reads both lists by position, so they must stay the same length and in step.
 */
package com.ss.android.article.base.feature;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.feature.feed.activity.MineWendaListFragment;
import com.ss.android.article.base.feature.feed.ui.CommonEmptyView;
import com.ss.android.autoprice.R;
import com.ss.android.rx.RxSchedulers;
import com.ss.android.baseframework.activity.BaseActivity;
import com.ss.android.baseframework.ui.status.StatusDrawables;
import com.ss.android.basicapi.ui.datarefresh.api.RefreshListener;
import com.ss.android.basicapi.ui.view.HeaderViewPager;
import com.ss.android.basicapi.ui.view.PagerSlidingTabStrip;
import com.ss.android.basicapi.ui.view.SSViewPager;
import com.ss.android.basicapi.ui.view.ScrollableContainer;
import com.ss.android.gson.modle.InsertDataBean;
import com.ss.android.model.MineWenDaHeadBean;
import com.ss.android.retrofit.IMineWendaServices;
import com.ss.android.retrofit.RetrofitFactory;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

public class MineWenDaActivity extends BaseActivity implements View.OnClickListener, RefreshListener {
    /**
     * Parallel to titles: index i of each list describes the same tab, and both are cleared and
     * refilled together on every successful load.
     */
    private List<MineWendaListFragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private HeaderViewPager headerPager;
    private PagerSlidingTabStrip tabStrip;
    private SSViewPager viewPager;
    private TextView adoptText;
    private TextView inviteText;
    private CommonEmptyView emptyView;
    private View loadingView;
    private View closeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adoptText = (TextView) findViewById(R.id.atp);
        inviteText = (TextView) findViewById(R.id.atq);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.bd);
        headerPager = (HeaderViewPager) findViewById(R.id.xg);
        viewPager = (SSViewPager) findViewById(R.id.atr);
        emptyView = (CommonEmptyView) findViewById(R.id.j5);
        loadingView = findViewById(R.id.k7);
        closeView = findViewById(R.id.lb);
        // Links the header pager to the view pager so it can coordinate its scrolling with the
        // current page.
        headerPager.setViewPager(viewPager);
        // A refresh request from the empty view comes back through onPageLoad, which retries the
        // whole load.
        emptyView.setOnRefreshListener(this);
        closeView.setOnClickListener(this);
        loadHeaderInfo();
    }

    private void loadHeaderInfo() {
        if (!SpipeData.getInstance().isLogin()) {
            finish();
        }
        // Loading shows and the empty view hides at the start of every attempt, retries included.
        ViewUtils.setViewVisibility(loadingView, View.VISIBLE);
        ViewUtils.setViewVisibility(emptyView, View.GONE);
        // Fetches header info for the current user id; the first consumer handles a result and
        // LoadFailureConsumer handles any error.
        RetrofitFactory.createService(IMineWendaServices.class)
                .getHeaderInfo(SpipeData.getInstance().getUserId())
                .compose(RxSchedulers.applySchedulers())
                .as(disposableOnDestroy())
                .subscribe(new Consumer<InsertDataBean>() {
                    @Override
                    public void accept(InsertDataBean insertDataBean) {
                        // A null result from formatInsertData counts as no content: the empty view
                        // gets its message and icon, and the pager is left as it was.
                        final MineWenDaHeadBean headBean = insertDataBean.formatInsertData(MineWenDaHeadBean.class);
                        ViewUtils.setViewVisibility(loadingView, View.GONE);
                        ViewUtils.setViewVisibility(emptyView, headBean == null ? View.VISIBLE : View.GONE);
                        if (headBean == null) {
                            emptyView.setMessage("暂无内容", 1);
                            emptyView.setIcon(StatusDrawables.getEmptyDrawable());
                            return;
                        }
                        // Clearing first keeps a retry from appending a second copy of each tab.
                        titles.clear();
                        fragments.clear();
                        // A missing head_info leaves the two texts unchanged. A missing or empty
                        // tab_list leaves zero tabs, which gives an empty pager rather than the
                        // empty view.
                        if (headBean.head_info != null) {
                            adoptText.setText(headBean.head_info.adopt_desc);
                            inviteText.setText(headBean.head_info.invite_desc);
                        }
                        if (headBean.tab_info != null && !CollectionUtils.isEmpty(headBean.tab_info.tab_list)) {
                            for (int i = 0; i < headBean.tab_info.tab_list.size(); i++) {
                                final MineWenDaHeadBean.TabInfoBean.TabListBean tab = headBean.tab_info.tab_list.get(i);
                                // The title is plain concatenation with no separator: display name
                                // X with count 5 gives X5.
                                titles.add(tab.chi_name + tab.count);
                                fragments.add(MineWendaListFragment.getInstance(tab.name));
                            }
                        }
                        // A new adapter on every load makes the pager re-read both lists;
                        // rebinding the strip afterwards lets it pick up the new page titles.
                        viewPager.setAdapter(new WenDaPagerAdapter(getSupportFragmentManager()));
                        tabStrip.setViewPager(viewPager);
                    }
                }, new LoadFailureConsumer(this));
    }

    /**
     * Failure path: hides loading and shows the network-error text and error icon. The second
     * message argument is 2 here, while the no-content case passes 1.
     */
    final void showEmptyState() throws Exception {
        ViewUtils.setViewVisibility(loadingView, View.GONE);
        ViewUtils.setViewVisibility(emptyView, View.VISIBLE);
        emptyView.setMessage(StatusDrawables.getNetworkErrorText(), 2);
        emptyView.setIcon(StatusDrawables.getErrorDrawable());
    }

    @Override
    protected int getLayout() {
        return R.layout.sb;
    }

    @Override
    public int[] getPadAdaptIds() {
        return new int[]{R.id.xg};
    }

    @Override
    public void onClick(View view) {
        // Only the close view is registered with this listener, so no other view reaches here.
        if (view == closeView) {
            finish();
        }
    }

    @Override
    public final void onPageLoad(int i) {
        // The page index is ignored and the whole header is reloaded.
        loadHeaderInfo();
    }

    final class WenDaPagerAdapter extends FragmentPagerAdapter {

        public WenDaPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(int position) {
            // Positions past the end of the list return null rather than throwing.
            if (fragments != null && position < fragments.size()) {
                return fragments.get(position);
            }
            return null;
        }

        @Override
        public final int getCount() {
            if (fragments == null) {
                return 0;
            }
            return fragments.size();
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            // Out-of-range positions get an empty title.
            if (titles != null && position < titles.size()) {
                return titles.get(position);
            } else {
                return "";
            }
        }

        @Override
        public final void setPrimaryItem(ViewGroup container, int position, Object object) {
            // After the base class records the primary page, the header pager is told which page
            // now scrolls. The cast requires each page object to be a
            // ScrollableContainer.ScrollableChild; any other type throws ClassCastException.
            super.setPrimaryItem(container, position, object);
            headerPager.setCurrentScrollableContainer((ScrollableContainer.ScrollableChild) object);
        }
    }
}
