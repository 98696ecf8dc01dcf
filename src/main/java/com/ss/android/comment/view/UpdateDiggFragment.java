/*
 * A fragment that lists the users who liked a comment, whose id comes from the "comment_id"
 * argument. A DiggListManager fetches pages and reports back through onLoadingStatusChanged, which
 * creates or refills the adapter, updates the footers and may show an error toast. Scrolling to
 * the end, or the footer's load-more, calls onScrollBottom to ask for the next page. The adapter
 * keeps its own copy of the manager's list, and that copy is refreshed on each load or manual
 * insert. User action results from UserActionManager update the matching rows, and an optional
 * footer shows how many anonymous users liked the comment.
 */
package com.ss.android.comment.view;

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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.article.common.utils.TTUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.frameworks.baselib.network.http.util.TaskInfo;
import com.ss.android.account.internal.ListManager;
import com.ss.android.account.useraction.UserActionManager;
import com.ss.android.account.model.BaseUser;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.account.AuthInfo;
import com.ss.android.article.base.feature.account.UserAuthView;
import com.ss.android.article.base.feature.app.constant.Constants;
import com.ss.android.article.base.feature.feed.pool.CardViewPool;
import com.ss.android.article.base.feature.update.manager.DiggListManager;
import com.ss.android.article.base.feature.update.model.CommentDigger;
import com.ss.android.article.base.feature.update.model.UpdateItem;
import com.ss.android.article.base.ui.PriorityLinearLayout;
import com.ss.android.article.base.util.AuthBadgeHelper;
import com.ss.android.comment.R;
import com.ss.android.baseframework.fragment.BaseFragment;
import com.ss.android.common.event.EventLogger;
import com.ss.android.image.BaseImageManager;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.newmedia.app.FooterViewBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself with UserActionManager in onActivityCreated and removes itself in onDestroy, so
 * action callbacks only arrive between those two points.
 */
public class UpdateDiggFragment extends BaseFragment
        implements UserActionManager.ActionListener, ListManager.LoadingListener {

    protected View mRootView;
    protected ListView mListView;
    protected View mFooterContainer;
    protected View mAnonymousFooter;
    protected DiggListManager mListManager;
    protected AppData mAppData;
    /**
     * Stays true until the first completed load, which swaps the progress bar for the list.
     */
    protected boolean mIsInit = true;
    protected DiggAdapter mAdapter;
    protected ProgressBar mProgressBar;
    protected View mEmptyView;
    protected TextView mAnonymousCount;
    private View mAnonymousFooterDivider;
    private UpdateItem mUpdateItem;
    private ColorFilter mGrayFilter;
    private FooterHolder mFooter;
    private TaskInfo mTaskInfo;
    private ImageLoader mImageLoader;
    private CardViewPool<View> mViewPool;
    /**
     * Makes the first onResume trigger the initial refresh, so later resumes do not reload the
     * list.
     */
    private boolean mIsFirstResume = true;
    private boolean mFirstResume;

    /**
     * 评论ID
     */
    private long mCommitId;

    /**
     * A null digger adds one to the anonymous footer count; the count shown is the manager's
     * current anonymous count plus one, for example 2 becomes 3.
     */
    public void onDiggClick(CommentDigger digger) {
        if (digger != null) {
            addDiggUser(digger);
        } else {
            if (mListManager != null) {
                //只加匿名头像的数量
                updateAnonymousFooter(mListManager.getAnonymousCount() + 1);
            }
        }
    }

    //手动添加用户列表逻辑
    public void addDiggUser(CommentDigger digger) {
        // The new digger goes to the front of the manager's modifiable list; the adapter then
        // copies that whole list, because setItems clears its own list and adds every element
        // again.
        if (mAdapter != null && digger != null && mListManager != null) {
            List<CommentDigger> items = mListManager.getDiggersForModify();
            if (items == null) {
                return;
            }
            items.add(0, digger);
            mAdapter.setItems(items);

            // After an insert the list has at least one row, so the empty hint is hidden.
            showEmptyView(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.update_digg_layout, container, false);
        mEmptyView = mRootView.findViewById(R.id.empty_hint);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The id must be read before initData, because the DiggListManager is constructed with it.
        mCommitId = getArguments().getLong("comment_id");

        mTaskInfo = new TaskInfo();
        DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
        mImageLoader = new ImageLoader(getActivity(), mTaskInfo, 16, 20,
                2, new BaseImageManager(getActivity()), metrics.widthPixels, metrics.heightPixels);
        // The image loader and view pool must exist before any row is bound, since the adapter
        // uses both for badges.
        mViewPool = new CardViewPool<>(10);
        // initData runs before initView, but the adapter is not created yet, so the list starts
        // without an adapter until the first load callback.
        initData();
        initView();
        UserActionManager.getInstance(getActivity()).addListener(this);
    }

    protected void initView() {
        mProgressBar = (ProgressBar) mRootView.findViewById(R.id.progress);
        mListView = (ListView) mRootView.findViewById(R.id.content_listview);
        mListView.setAdapter(mAdapter);
        mListView.setRecyclerListener(mAdapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            public void onScrollStateChanged(AbsListView view, int scrollState) {}

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 判断滚动到底部：是否滚动到底部
                if ((firstVisibleItem + visibleItemCount >= totalItemCount) && totalItemCount > 0) {
                    onScrollBottom();
                }
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        mFooterContainer = getActivity().getLayoutInflater().inflate(R.layout.update_comment_footer, mListView, false);
        // Added as a non-selectable footer; updateAnonymousFooter removes it when the anonymous
        // footer first appears.
        mListView.addFooterView(mFooterContainer, null, false);
        mFooter = new FooterHolder(mFooterContainer.findViewById(R.id.ss_footer_content));
        mFooter.reset();

    }

    protected void initData() {

        mAppData = AppData.getInstance();
        mGrayFilter = TTUtils.getNightColorFilter();
        String category = Constants.commentDiggListPath;

        mListManager = new DiggListManager(getActivity(), category, mCommitId);
        mListManager.addLoadingListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // refresh only starts the load, and the result arrives later through
        // onLoadingStatusChanged.
        if (mIsFirstResume) {
            mListManager.refresh();
            refreshTheme();
            mIsFirstResume = false;
        }
        if (mFirstResume) {
            mFirstResume = false;
            onEvent("enter_diggers");
        }
        if (mImageLoader != null) {
            mImageLoader.resume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mImageLoader != null) {
            // Pairs with resume in onResume, so image loading pauses while the fragment is not
            // visible.
            mImageLoader.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTaskInfo != null) {
            // Cancels the shared TaskInfo that the image loader was built with, before the loader
            // itself is stopped.
            mTaskInfo.setCanceled();
        }
        if (mImageLoader != null) {
            mImageLoader.stop();
        }
        UserActionManager.getInstance(getActivity()).removeListener(this);
    }

    /**
     * DiggListManager's listener method.
     */
    @Override
    public void onLoadingStatusChanged(boolean isLoading, boolean isLoadMore, int count) {
        if (!isViewValid()) {
            return;
        }
        // Uses the manager's own loading state, so footers and toasts are only updated once a load
        // has finished.
        if (mListManager == null || mListManager.isLoading()) {
            return;
        }
        mFooter.reset();
        int errorCode = -1;
        boolean needShowToast = false;

        if (mIsInit) {
            mProgressBar.setVisibility(View.INVISIBLE);
            mListView.setVisibility(View.VISIBLE);
            mIsInit = false;
        }
        // The adapter is created lazily on the first load-more callback, from a copy of the
        // manager's items. Later callbacks replace the adapter's contents instead.
        if (isLoadMore) {
            // load list view
            if (mAdapter == null) {
                mAdapter = new DiggAdapter(getActivity(), mListManager.getItems());
                mListView.setAdapter(mAdapter);
                mListView.setRecyclerListener(mAdapter);

                // Only on this first creation does a CommentDetailActivity host receive the avatar
                // list and the digg count.
                if (getActivity() instanceof CommentDetailActivity) {
                    ((CommentDetailActivity) getActivity()).updateDiggAvatar(mListManager.getItems());
                    ((CommentDetailActivity) getActivity()).updateDiggCount(mListManager.getDiggCount());
                }

            } else {
                mAdapter.setItems(mListManager.getItems());
            }

            // The flag makes onScrollBottom ignore the next end-of-list scroll, which the data
            // change and the delayed reselection can cause, so a page load is not triggered by
            // mistake.
            mIsScrolledByNotifyDatasetChangedMethod = true;
            mListView.postDelayed(mRunnable, 50);
            // Emptiness is judged by the manager's digg count, not by the list size.
            showEmptyView(mListManager.getDiggCount() > 0 ? false : true);
        }

        setFooter();
        // Values 14, 15 and 18 show the failed-action toast. Value 12 shows the no-network toast,
        // but only when no items are loaded yet.
        switch (count) {
            case 14:
            case 15:
            case 18:
                needShowToast = true;
                errorCode = R.string.social_toast_fail_action;
                break;
            case 12:
                needShowToast = true;
                errorCode = R.string.social_toast_no_network;
                if (getListCount() > 0) {
                    needShowToast = false;
                }
                break;
        }

        if (needShowToast) {
            UIUtils.displayToastWithIcon(getActivity(), R.drawable.close_popup_textpage, errorCode);
        }
    }

    public void showEmptyView(boolean isShow) {
        UIUtils.setViewVisibility(mEmptyView, isShow ? View.VISIBLE : View.GONE);
    }

    private void setFooter() {
        if (mListManager == null || mListManager.isLoading()) {
            return;
        }
        int anonymousCount = mListManager.getAnonymousCount();
        // The anonymous footer appears only after the last page, so it sits below every named
        // user.
        if (anonymousCount > 0 && !mListManager.isHasMore()) {
            updateAnonymousFooter(anonymousCount);
        }

        mFooter.reset();
    }

    protected void updateAnonymousFooter(int count) {
        // Zero or negative counts leave the footers unchanged, so the loading footer stays in
        // place.
        if (count <= 0) {
            return;
        }
        // Inflated once. Later calls only update the text and the divider, and the loading footer
        // container is not added back.
        if (mAnonymousFooter == null) {
            mListView.removeFooterView(mFooterContainer);
            showEmptyView(false);
            mAnonymousFooter = getActivity().getLayoutInflater().inflate(R.layout.update_digg_anonymous_footer,
                    mListView, false);
            mAnonymousCount = (TextView) mAnonymousFooter.findViewById(R.id.hint_text);
            mAnonymousFooterDivider = mAnonymousFooter.findViewById(R.id.view_anonymous_footer_divider);
            mListView.addFooterView(mAnonymousFooter, null, false);
        }

        // The count is passed to String.format on the hint string, so a count of 3 is placed into
        // the resource's format argument.
        mAnonymousCount.setText(
                String.format(getResources().getString(R.string.new_update_digg_anonymous_hint), count));

        // The divider is shown only when named users are listed above it.
        mAnonymousFooterDivider.setVisibility(getListCount() > 0 ? View.VISIBLE : View.GONE);
    }

    protected int getListCount() {
        if (mListManager == null || mListManager.getItems() == null) {
            return 0;
        } else {
            return mListManager.getItems().size();
        }
    }

    /**
     * Logs the label under the "update_detail" category and does nothing if the fragment is
     * detached.
     */
    final void onEvent(String label) {
        if (getActivity() != null) {
            EventLogger.onEvent(getActivity(), "update_detail", label);
        }
    }

    @Override
    public void onUserLoaded(int type, BaseUser user) {

    }

    @Override
    public void onUserActionDone(int actionType, int errorCode, BaseUser user) {
        if (user == null || mAdapter == null) {
            return;
        }
        // Works on the adapter's own copy, so the rows that are shown are the ones updated.
        List<CommentDigger> diggers = mAdapter.getItems();
        if (diggers == null || diggers.size() == 0) {
            return;
        }
        boolean hasCurrent = false;
        for (CommentDigger digger : diggers) {
            // Every row with the same user id is updated. An error code of 100 sets digged to
            // true, 101 and 102 set it to false, and any other code leaves it unchanged but still
            // causes a redraw.
            if (digger != null && digger.mUserId == user.mUserId) {
                switch (errorCode) {
                    case 100:
                        digger.digged = true;
                        break;
                    case 101:
                        digger.digged = false;
                        break;
                    case 102:
                        digger.digged = false;
                        break;
                    default:
                        break;
                }
                hasCurrent = true;
            }
        }

        if (hasCurrent) {
            mAdapter.notifyDataSetChanged();
        }
    }

    protected void refreshTheme() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    //为了防止notifyDataSetChanged方法带来的onScroll方法调用
    boolean mIsScrolledByNotifyDatasetChangedMethod = false;
    /**
     * Reselects the last visible position after a data change; position 0 or -1 is skipped.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (mListView == null) {
                return;
            }
            int position = mListView.getLastVisiblePosition();
            if (position > 0) {
                mListView.setSelection(position);
            }
        }
    };

    //滚动到底部时加载更多
    void onScrollBottom() {
        // Consumes the one-time flag set after a data change and returns without loading.
        if (mIsScrolledByNotifyDatasetChangedMethod) {
            // 防止加载刚进来的时候notifyDataChange导致的加载更多闪现
            mIsScrolledByNotifyDatasetChangedMethod = false;
            return;
        }
        // Loads are not stacked while one is running, and no request is made once the manager
        // reports no more pages.
        if (mListManager == null || mListManager.isLoading()) {
            return;
        }

        if (!mListManager.isHasMore()) {
            return;
        }

        EventLogger.onEvent(getContext(), "update_detail", "diggers_loadmore");

        // The footer shows loading until the callback calls reset.
        mFooter.showLoading();
        mListManager.load();
    }

    /**
     * Stored as the row view's tag. nightMode records the theme last applied to this row, starting
     * as false, meaning day.
     */
    class DiggViewHolder {
        UserAuthView avatarView;
        UserAuthView verifiedView;
        TextView nickNameView;
        TextView descriptionView;
        PriorityLinearLayout nameWrapper;
        TextView relationshipView;
        ImageView ownerBadgeView;
        boolean nightMode;
    }

    class DiggAdapter extends BaseAdapter implements AbsListView.RecyclerListener {
        Context context;
        List<CommentDigger> items;

        /**
         * Copies the given list into a new ArrayList, so later changes to the caller's list do not
         * reach the adapter. A null context throws.
         */
        DiggAdapter(Context context, List<CommentDigger> items) {
            this.context = context;
            this.items = new ArrayList<>();
            if (context == null) {
                throw new IllegalArgumentException("context must not be null");
            }
            if (items != null && items.size() > 0) {
                this.items.addAll(items);
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        public List<CommentDigger> getItems() {
            return items;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they change when a digger is inserted at the front.
            return position;
        }

        @Override
        public void onMovedToScrapHeap(View view) {
            Object obj = view.getTag();
            if (!(obj instanceof DiggViewHolder)) {
                return;
            }
            DiggViewHolder holder = (DiggViewHolder) obj;
            // Returns the badge views that bindBadges put into nameWrapper to the shared view
            // pool, so recycled rows do not keep stale badges.
            AuthBadgeHelper.recycleBadges(holder.nameWrapper, 4, mImageLoader, mViewPool);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            DiggViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.digg_list_item_2, parent, false);
                holder = new DiggViewHolder();
                holder.nameWrapper = (PriorityLinearLayout) convertView.findViewById(R.id.name_wrapper);
                holder.avatarView = (UserAuthView) convertView.findViewById(R.id.img_avatar);
                holder.verifiedView = (UserAuthView) convertView.findViewById(R.id.img_verified);
                holder.nickNameView = (TextView) convertView.findViewById(R.id.nick_name);
                holder.descriptionView = (TextView) convertView.findViewById(R.id.description);
                holder.relationshipView = (TextView) convertView.findViewById(R.id.relationship);
                holder.ownerBadgeView = (ImageView) convertView.findViewById(R.id.digg_owner);
                convertView.setTag(holder);
            } else {
                holder = (DiggViewHolder) convertView.getTag();
            }

            CommentDigger digger = items.get(position);
            // The digger's AuthInfo is created once and then updated on every bind from its avatar
            // URL, name and auth model.
            if (digger.authInfo == null) {
                digger.authInfo = new AuthInfo();
            }
            digger.authInfo.setAvatarUrl(digger.avatarUrl);
            digger.authInfo.setUserName(digger.name);
            //构建authInfo
            if (digger.authModel != null && !TextUtils.isEmpty(digger.authModel.authType)) {
                digger.authInfo.setAuthType(digger.authModel.authType);
                digger.authInfo.setAuthStyle(2);
                digger.authInfo.setVerified(true);
                holder.verifiedView.setVisibility(View.VISIBLE);
            } else {
                digger.authInfo.setVerified(false);
                holder.verifiedView.setVisibility(View.GONE);
            }
            holder.avatarView.bindAuthInfo(digger.authInfo);
            holder.verifiedView.bindAuthInfo(digger.authInfo);
            holder.nickNameView.setText(digger.name);

            // Badge height is 13dp converted to pixels, and the gap comes from a dimension
            // resource.
            AuthBadgeHelper.bindBadges(getActivity(), mImageLoader,
                    digger.badgeUrl, (int) UIUtils.dip2Px(getActivity(), 13), holder.nameWrapper, mViewPool,
                    getResources().getDimensionPixelSize(R.dimen.author_badge_icon_gap));

            if (digger.authModel != null && !TextUtils.isEmpty(digger.authModel.authInfo)) {
                holder.descriptionView.setVisibility(View.VISIBLE);
                holder.descriptionView.setText(digger.authModel.authInfo);
            } else {
                // The literal string "null" counts as having no description, and so does an empty
                // one. The auth text takes priority over both.
                if (!"null".equals(digger.description) && !StringUtils.isEmpty(digger.description)) {
                    holder.descriptionView.setVisibility(View.VISIBLE);
                    holder.descriptionView.setText(digger.description);
                } else {
                    holder.descriptionView.setVisibility(View.GONE);
                }
            }

            //显示更新的发布者
            boolean isOwner = mUpdateItem != null && mUpdateItem.user != null
                    && mUpdateItem.user.mUserId == digger.mUserId;
            // The owner badge shows only when mUpdateItem and its user are set and that user's id
            // equals the digger's.
            holder.ownerBadgeView.setVisibility(isOwner ? View.VISIBLE : View.GONE);
            updateNightMode(holder);
            return convertView;
        }

        public void setItems(List<CommentDigger> items) {

            // A null list is ignored, so the current rows stay. Otherwise the adapter's list is
            // cleared and refilled, then redrawn.
            if (items == null) {
                return;
            }
            if (this.items == null) {
                this.items = new ArrayList<>();
            } else {
                this.items.clear();
            }
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        protected void updateNightMode(DiggViewHolder holder) {
            boolean currentNightMode = mAppData.isNightMode();
            // A row already in the current mode is skipped, so recycled views are not recolored on
            // every bind. Flipping the flag always ends with it matching the current mode.
            if (holder.nightMode == currentNightMode) {
                return;
            }
            Resources res = getResources();
            holder.nightMode = !holder.nightMode;

            // 自适应白天夜间 badgeicon, image view
            holder.avatarView.setNightMode(holder.nightMode);

            // 自适应白天夜间 verify icon, image view
            holder.verifiedView.setNightMode(holder.nightMode);

            // 自适应白天夜间
            holder.nickNameView.setTextColor(res.getColor(R.color.ssxinzi1));
            holder.descriptionView.setTextColor(res.getColor(R.color.ssxinzi13));
        }
    }

    private class FooterHolder extends FooterViewBase {
        private View container;

        public FooterHolder(View footerView) {
            super(footerView);
            this.container = footerView;
            applyTheme();
        }

        @Override
        protected void onLoadMore() {
            // Routes the footer's load-more through onScrollBottom, so the same guards apply to
            // taps and scrolls.
            UpdateDiggFragment.this.onScrollBottom();
        }

        public void applyTheme() {
            UIUtils.setViewBackgroundWithPadding(container,
                    UpdateDiggFragment.this.getResources().getDrawable(R.drawable.item_update_comment));
            int divider = UpdateDiggFragment.this.getResources().getColor(R.color.update_divider);
            if (this.topDivider != null) {
                this.topDivider.setBackgroundColor(divider);
            }
            if (this.bottomDivider != null) {
                this.bottomDivider.setBackgroundColor(divider);
                // Both dividers get the same color, but the bottom one is always hidden.
                this.bottomDivider.setVisibility(View.GONE);
            }
        }

    }
}
