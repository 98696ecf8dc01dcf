/*
 * Shows a paged list of user profiles that UserListLoader loads for the digg_id argument, each row
 * with auth info, name, badge images and an auth subtitle, plus a footer. onActivityCreated reads
 * the arguments and builds an image loader and a view pool shared with the adapter. initData then
 * registers this fragment as the loading listener, and initView sets up the ListView and footer.
 * Each onResume refreshes the loader. onLoadingStatusChanged then creates or updates the adapter,
 * sets the footer and shows toasts for some error codes. onScrollBottom loads further pages, and
 * the image loader is paused, resumed and stopped with the fragment lifecycle.
 */
package com.ss.android.auto.fragment;

import com.ss.android.common.event.EventLogger;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.article.common.theme.ColorFilters;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.frameworks.baselib.network.http.util.TaskInfo;
import com.ss.android.account.internal.ListManager;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.account.UserAuthView;
import com.ss.android.article.base.feature.app.constant.Constants;
import com.ss.android.article.base.feature.feed.pool.CardViewPool;
import com.ss.android.article.base.feature.update.comment.UserListLoader;
import com.ss.android.article.base.feature.update.model.UserProfile;
import com.ss.android.article.base.helper.UiUtils;
import com.ss.android.article.base.ui.PriorityLinearLayout;
import com.ss.android.autoprice.R;
import com.ss.android.baseframework.fragment.BaseFragment;
import com.ss.android.image.BaseImageManager;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.newmedia.app.StateViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DiggedFragment extends BaseFragment implements ListManager.LoadingListener {
    protected DiggerListAdapter mAdapter;
    protected AppData mAppData;
    private long mCommitId;
    private boolean mFirstResume;
    private FooterHolder mFooter;
    private ColorFilter mGrayFilter;
    protected long mId;
    private ImageLoader mImageLoader;
    protected UserListLoader mListManager;
    protected ListView mListView;
    protected ProgressBar mProgressBar;
    protected View mRootView;
    private TaskInfo mTaskInfo;
    private long mUpdateId;
    private CardViewPool<View> mViewPool;
    /**
     * Stays true until the first finished load swaps the progress bar for the list.
     */
    protected boolean mIsInit = true;
    boolean isFromUgc = false;
    /**
     * Divider of the row bound at the last position; showTotalCount hides it.
     */
    private View lastListDivider = null;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.mRootView = layoutInflater.inflate(R.layout.h9, null);
        return this.mRootView;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // getArguments is dereferenced without a check, so the fragment must be given these keys;
        // a missing long reads as 0.
        this.mId = getArguments().getLong("digg_id");
        this.mUpdateId = getArguments().getLong("update_id");
        this.mCommitId = getArguments().getLong("commit_id");
        this.isFromUgc = getArguments().getBoolean("from_ugc");
        this.mTaskInfo = new TaskInfo();
        DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();
        // The loader and the pool of ten views are shared with the adapter, which fills badge
        // images into rows and hands them back when rows are scrapped.
        this.mImageLoader = new ImageLoader(getActivity(), this.mTaskInfo, 16, 20, 2, new BaseImageManager(getActivity()), displayMetrics.widthPixels, displayMetrics.heightPixels);
        this.mViewPool = new CardViewPool<>(10);
        // initData creates mListManager, which onResume needs; initView binds mAdapter, which is
        // still null here and is created by onLoadingStatusChanged on the first changed load.
        initData();
        initView();
    }

    protected void initView() {
        this.mProgressBar = (ProgressBar) this.mRootView.findViewById(R.id.j_);
        this.mListView = (ListView) this.mRootView.findViewById(R.id.a3k);
        this.mListView.setAdapter(this.mAdapter);
        // The adapter doubles as the recycler listener so scrapped rows release their badge
        // images.
        this.mListView.setRecyclerListener(this.mAdapter);
        this.mListView.setOnScrollListener(new DiggedScrollListener(this));
        this.mListView.setOnItemClickListener(new DiggedItemClickListener(this));
        View inflate = getActivity().getLayoutInflater().inflate(R.layout.yw, this.mListView, false);
        // Added as a non-selectable footer that stays hidden until setFooter or onScrollBottom
        // shows it.
        this.mListView.addFooterView(inflate, null, false);
        this.mFooter = new FooterHolder(inflate.findViewById(R.id.as6));
        this.mFooter.hide();
    }

    protected void initData() {
        this.mAppData = AppData.getInstance();
        this.mGrayFilter = ColorFilters.createGrayFilter();
        // Loads from Constants.dongtaiDiggListPath for mId and calls back into
        // onLoadingStatusChanged.
        this.mListManager = new UserListLoader(getActivity(), Constants.dongtaiDiggListPath, this.mId);
        this.mListManager.addLoadingListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, not only the first.
        this.mListManager.refresh();
        refreshTheme();
        if (this.mFirstResume) {
            this.mFirstResume = false;
            onEvent("enter_diggers");
        }
        if (this.mImageLoader != null) {
            this.mImageLoader.resume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.mImageLoader != null) {
            // Image loading pauses while stopped and resumes in onResume.
            this.mImageLoader.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the shared TaskInfo and stopping the loader ends the image work tied to this
        // fragment.
        if (this.mTaskInfo != null) {
            this.mTaskInfo.cancel();
        }
        if (this.mImageLoader != null) {
            this.mImageLoader.stop();
        }
    }

    @Override
    public void onLoadingStatusChanged(boolean loading, boolean changed, int errorCode) {
        // Callbacks that arrive after the view is gone are ignored.
        if (!isViewValid()) {
            return;
        }
        // The loading argument is not used; the manager's own state decides, and nothing changes
        // while it is still loading.
        if (!this.mListManager.isLoading()) {
            this.mFooter.hide();
            if (this.mIsInit) {
                this.mProgressBar.setVisibility(View.INVISIBLE);
                this.mListView.setVisibility(View.VISIBLE);
                this.mIsInit = false;
            }
            // The adapter is created on the first changed result; after that only its items list
            // is swapped, so the ListView keeps one adapter.
            if (changed) {
                if (this.mAdapter == null) {
                    this.mAdapter = new DiggerListAdapter(getActivity(), this.mListManager.getItems());
                    this.mListView.setAdapter(this.mAdapter);
                    this.mListView.setRecyclerListener(this.mAdapter);
                } else {
                    this.mAdapter.items = this.mListManager.getItems();
                    this.mAdapter.notifyDataSetChanged();
                }
            }
            setFooter();
            // Code 12 shows the R.string.wm toast only while the list is still empty; codes 14, 15
            // and 18 show the R.string.wl toast; any other code shows nothing.
            if (errorCode != 12) {
                if (errorCode != 18) {
                    switch (errorCode) {
                        case 14:
                        case 15:
                            break;
                        default:
                            return;
                    }
                }
                ViewUtils.displayToastWithIcon(getActivity(), R.drawable.yl, R.string.wl);
            } else if (getListCount() == 0) {
                ViewUtils.displayToastWithIcon(getActivity(), R.drawable.yl, R.string.wm);
            }
        }
    }

    private void setFooter() {
        if (this.mListManager.isLoading()) {
            return;
        }
        int anonymousCount = this.mListManager.getAnonymousCount();
        // The count shows only on the last page and only when positive: with 5 anonymous users and
        // no more pages, the footer shows R.string.r1 formatted with 5; otherwise the footer is
        // hidden.
        if (anonymousCount <= 0 || this.mListManager.isHasMore()) {
            this.mFooter.hide();
        } else {
            this.mFooter.showTotalCount(anonymousCount);
        }
    }

    protected int getListCount() {
        return this.mListManager.getItems().size();
    }

    final void onEvent(String label) {
        if (getActivity() != null) {
            EventLogger.onEvent(getActivity(), "update_detail", label);
        }
    }

    protected void refreshTheme() {
        if (this.mAdapter != null) {
            this.mAdapter.notifyDataSetChanged();
        }
    }

    void onScrollBottom() {
        // Skips while a load runs or when no further page exists, so repeated calls cannot start
        // overlapping loads.
        if (this.mListManager.isLoading() || !this.mListManager.isHasMore()) {
            return;
        }
        // The footer is put in its empty state while the next page loads; the next finished load
        // hides it or shows the count.
        this.mFooter.showEmpty();
        this.mListManager.load();
    }

    private final class FooterHolder extends StateViewHolder {
        private View footerView;

        public FooterHolder(View view) {
            super(view);
            this.footerView = view;
            AppData.getInstance();
            AppData.isNightMode();
            ViewUtils.setViewBackground(this.footerView, DiggedFragment.this.getResources().getDrawable(R.drawable.nl));
            int color = DiggedFragment.this.getResources().getColor(R.color.u_);
            // panelA and panelB are inherited from StateViewHolder and may be null; both get the
            // same color, and panelB is also hidden.
            if (panelA != null) {
                panelA.setBackgroundColor(color);
            }
            if (panelB != null) {
                panelB.setBackgroundColor(color);
                panelB.setVisibility(View.GONE);
            }
        }

        @Override
        protected final void refresh() {
            // A footer refresh goes through onScrollBottom, so it obeys the same loading and
            // has-more checks.
            DiggedFragment.this.onScrollBottom();
        }

        public final void showTotalCount(int i) {
            // Marks the holder as state 5 and puts the count into the message text, hiding the
            // retry text, content and action button.
            this.state = 5;
            this.rootView.setVisibility(View.VISIBLE);
            this.retryText.setVisibility(View.GONE);
            this.progressView.setVisibility(View.VISIBLE);
            this.contentView.setVisibility(View.GONE);
            this.actionButton.setVisibility(View.GONE);
            this.messageText.setText(String.format(DiggedFragment.this.getResources().getString(R.string.r1), Integer.valueOf(i)));
            applyPanelVisibility();
            this.stateFlag = false;
            // lastListDivider is set by getView and is null if the last position has not been
            // bound yet.
            ViewUtils.setViewVisibility(lastListDivider, View.INVISIBLE);
        }
    }

    final class ItemHolder {
        UserAuthView authView;
        PriorityLinearLayout contentLayout;
        /**
         * Starts false, so a row bound in night mode switches colors on its first bind, while a
         * row in day mode keeps the colors from its layout.
         */
        boolean nightMode;
        TextView subtitleView;
        TextView titleView;
        View divider = null;
    }

    final class DiggerListAdapter extends BaseAdapter implements AbsListView.RecyclerListener {
        Context context;
        List<UserProfile> items;

        DiggerListAdapter(Context context, List<UserProfile> list) {
            this.context = context;
            // The exception stops construction on a null context; a null list becomes an empty one
            // so getCount never sees null.
            if (context == null) {
                throw new IllegalArgumentException("context must not be null");
            }
            if (list == null) {
                this.items = new ArrayList();
            } else {
                this.items = list;
            }
        }

        @Override
        public final int getCount() {
            return this.items.size();
        }

        @Override
        public final Object getItem(int i) {
            return this.items.get(i);
        }

        @Override
        public final void onMovedToScrapHeap(View view) {
            Object tag = view.getTag();
            if (!(tag instanceof ItemHolder)) {
                return;
            }
            // When a row is recycled, its badge images are removed from contentLayout and returned
            // to the shared loader and view pool.
            UiUtils.removeImagesFrom(((ItemHolder) tag).contentLayout, 1, DiggedFragment.this.mImageLoader, DiggedFragment.this.mViewPool);
        }

        @Override
        public final long getItemId(int i) {
            // Positions serve as ids, so an id follows the position and not the user when items
            // change.
            return i;
        }

        @Override
        public final View getView(int i, View view, ViewGroup viewGroup) {
            ItemHolder itemHolder;
            // Rows are inflated once and reused through the ItemHolder stored as the view tag.
            if (view == null) {
                View inflate = LayoutInflater.from(this.context).inflate(R.layout.h_, null);
                ItemHolder itemHolder2 = new ItemHolder();
                itemHolder2.authView = (UserAuthView) inflate.findViewById(R.id.a3l);
                itemHolder2.contentLayout = (PriorityLinearLayout) inflate.findViewById(R.id.a3n);
                itemHolder2.titleView = (TextView) inflate.findViewById(R.id.a3o);
                itemHolder2.subtitleView = (TextView) inflate.findViewById(R.id.st);
                itemHolder2.divider = inflate.findViewById(R.id.m);
                inflate.setTag(itemHolder2);
                itemHolder = itemHolder2;
                view = inflate;
            } else {
                itemHolder = (ItemHolder) view.getTag();
            }
            // Binding the last position records its divider so showTotalCount can hide it.
            if (i == this.items.size() - 1) {
                DiggedFragment.this.lastListDivider = itemHolder.divider;
            }
            UserProfile userProfile = this.items.get(i);
            // Changes the shared UserProfile itself: it sets label type 1 and shows the verified
            // mark only when userAuthModel exists.
            userProfile.socialInfo.labelType.set(1);
            userProfile.socialInfo.setVerifiedVisible(userProfile.userAuthModel != null);
            itemHolder.authView.bindData(userProfile.socialInfo);
            itemHolder.titleView.setText(userProfile.screenName);
            // 13dp converted to pixels and the R.dimen.c8 pixel size are passed to
            // fillImageLayout, together with the shared loader and pool.
            UiUtils.fillImageLayout(DiggedFragment.this.getActivity(), DiggedFragment.this.mImageLoader, userProfile.authorBadges, (int) ViewUtils.dip2Px(DiggedFragment.this.getActivity(), 13.0f), itemHolder.contentLayout, DiggedFragment.this.mViewPool, DiggedFragment.this.getResources().getDimensionPixelSize(R.dimen.c8));
            // The subtitle stays blank unless userAuthModel exists and its toJson is non-empty, in
            // which case authInfo is shown.
            itemHolder.subtitleView.setText((userProfile.userAuthModel == null || TextUtils.isEmpty(userProfile.userAuthModel.toJson())) ? "" : userProfile.userAuthModel.authInfo);
            boolean isAppFeatureEnabled = DiggedFragment.this.mAppData.isNightMode();
            // Colors are reapplied only when the app's night mode differs from what this row last
            // used, so recycled rows follow the current mode without recoloring on every bind.
            if (itemHolder.nightMode != isAppFeatureEnabled) {
                Resources resources = DiggedFragment.this.getResources();
                itemHolder.nightMode = !itemHolder.nightMode;
                itemHolder.authView.setNightMode(itemHolder.nightMode);
                itemHolder.titleView.setTextColor(resources.getColor(R.color.jn));
                itemHolder.subtitleView.setTextColor(resources.getColor(R.color.jo));
                ViewUtils.setBackgroundColorRes(itemHolder.divider, resources, R.color.fl);
            }
            return view;
        }
    }
}
