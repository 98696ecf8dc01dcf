/*
 * Shows a horizontally scrolling card of up to five recommended users, with an optional show-more
 * footer, and handles follow toggles and analytics for it. setData fills the RecyclerItemStore
 * from a RecommendUsersBean. It records in visiblePositions which list index sits in each slot,
 * and in nextUserIndex where the next candidate starts. A follow click in handleItemClick stores
 * the slot in the static pendingPositions map and fires FollowApi. The result handlers look the
 * slot up again, update the global favored state and rebind the item with a notifyItemChanged
 * payload. refillItem swaps a slot for the next unfollowed candidate. animateShow and animateHide
 * drive a 200 ms ValueAnimator between 0 and heightPx, and isShouldShow on the bean lets
 * showIfNeeded restore the last state without animating.
 */
package com.ss.android.globalcard.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.common.utility.NetworkUtils;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.bean.FollowBean;
import com.ss.android.globalcard.bean.LogPbBean;
import com.ss.android.globalcard.bean.RecommendUsersBean;
import com.ss.android.globalcard.bean.UgcUserInfoBean;
import com.ss.android.globalcard.callback.BoolCallback;
import com.ss.android.globalcard.event.StatusInfo;
import com.ss.android.globalcard.holder.ConcernAuthorItem;
import com.ss.android.globalcard.holder.EachConcernAuthorItem;
import com.ss.android.globalcard.simplemodel.EachConcernAuthorModel;
import com.ss.android.globalcard.simplemodel.FeedConcernAuthorModel;
import com.ss.android.globalcard.simplemodel.FeedConcernAuthorMoreModel;
import com.ss.android.globalcard.util.FollowApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.StyleableAttributes;

/**
 * ugc 相关关注卡片
 */
public class VpRecommendUsers extends FrameLayout {
    private int layoutRes = R.layout.lt;
    /**
     * 241 dp converted to pixels once per process. heightPx starts from this value, can be
     * overridden by styled attribute index 1, and is the full height used by both animators.
     */
    private static final int defaultHeightPx = LayoutUtils.dpToPx(241f);
    private int heightPx = defaultHeightPx;
    /* 正在处理关注请求的用户id -> 位置 */
    public static Map<String, Integer> pendingPositions = new HashMap<>();
    /* 本卡片登记过的正在处理关注请求的用户id */
    private final Set<String> ownPendingIds = new HashSet<>();
    /**
     * Passed to every EachConcernAuthorModel; the value 1001 also adds portrait_position 5 to the
     * home-page event.
     */
    int fromType;
    /* 内容类型，上报字段 content_type */
    String contentType;
    /* 整个组件被禁用 */
    boolean disabled;
    /* 关注上报使用，为空时默认 6012 */
    String serverSource;
    /* 上报字段 req_id、channel_id */
    LogPbBean logPb;
    /* 上报字段 to_user_id */
    String toUserId;
    /* 上报字段 group_id */
    String groupId;
    /* 上报字段 video_id */
    private String videoId;
    // 是否展示
    private boolean isShown;
    // 动画回调
    AnimCallback animCallback;
    BoolCallback swipeContainer;
    //{ 数据相关，包含标题和用户列表}
    RecommendUsersBean usersBean;
    SimpleRecyclerAdapter wrapperAdapter;
    View rootView;
    /**
     * Set only when the context itself is a LifecycleOwner, otherwise null; it is handed to
     * FollowApi with each request.
     */
    android.arch.lifecycle.LifecycleOwner lifecycleOwner;
    private TextView titleView;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Backing store for the card's models; changes reach the recycler through updateDataSource or
     * the item notifications on wrapperAdapter.
     */
    private RecyclerItemStore itemAdapter = new RecyclerItemStore();
    // 当前展示的用户在列表中的位置
    int[] visiblePositions = new int[5];
    // 只在第一次展示时上报
    private boolean hasReported;
    /**
     * True after each setData; afterExpandAnimationEnd turns it off.
     */
    boolean initialLoad = true;
    // 下一个候选用户在列表中的位置
    private int nextUserIndex;
    /**
     * Collects the ids placed by setData for the one-time recommend_users report; the trailing
     * comma is trimmed before sending.
     */
    private StringBuilder userIdsBuilder = new StringBuilder();

    /* 用下一个候选用户替换指定位置 */
    static void scrollToItem(VpRecommendUsers users, int position) {
        // Action 60 replaces the user in this slot with the next unfollowed candidate and rebinds
        // it; position is a slot index, not a list index.
        users.notifyItemState(60, position);
    }

    /**
     * Clears initialLoad; always returns false.
     */
    static boolean afterExpandAnimationEnd(VpRecommendUsers users) {
        users.initialLoad = false;
        return false;
    }

    public VpRecommendUsers(@NonNull Context context) {
        this(context, null);
    }

    public VpRecommendUsers(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the layout resource (attribute 0) and the height (attribute 1), falling back to the
     * field defaults. It then inflates into this view and wires a horizontal LinearLayoutManager,
     * the scroll, touch and item-click listeners, and the adapter to the recycler.
     */
    public VpRecommendUsers(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttributes.vpRecommendUsers);
        layoutRes = ta.getResourceId(0, layoutRes);
        heightPx = ta.getDimensionPixelSize(1, heightPx);
        ta.recycle();
        // With attachToRoot true, the inflated tree is added to this frame and inflate returns
        // this frame itself.
        rootView = LayoutInflater.from(context).inflate(layoutRes, this, true);
        titleView = (TextView) findViewById(R.id.acg);
        recyclerView = (RecyclerView) findViewById(R.id.ach);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new VpRecommendScrollListener(this));
        /*设置Touch监听*/
        recyclerView.setOnTouchListener(new VpRecommendTouchListener(this));
        recyclerView.addOnScrollListener(new VpRecommendIdleListener(this));
        wrapperAdapter = new SimpleRecyclerAdapter(recyclerView, itemAdapter);
        wrapperAdapter.setItemListener(new VpRecommendItemListener(this));
        recyclerView.setAdapter(wrapperAdapter);
        if (context instanceof android.arch.lifecycle.LifecycleOwner) {
            lifecycleOwner = (android.arch.lifecycle.LifecycleOwner) context;
        }
    }


    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setServerSource(String serverSource) {
        this.serverSource = serverSource;
    }

    public void setLogPb(LogPbBean logPb) {
        this.logPb = logPb;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setSwipeContainer(BoolCallback swipeContainer) {
        this.swipeContainer = swipeContainer;
    }

    public void setOnAnimCallback(AnimCallback cb) {
        this.animCallback = cb;
    }

    /*设置offset位置信息*/
    final void getPositionAndOffset() {
        // Saves the first attached child's left edge and adapter position into the bean, so
        // restoreScrollPosition can return there when the card is shown again. For example, item 2
        // scrolled 30 px off the left gives lastPosition 2 and lastOffset -30. With no child
        // attached, nothing is saved.
        if (null == layoutManager || null == usersBean) {
            return;
        }
        View firstView = layoutManager.getChildAt(0);
        if (null != firstView) {
            /*当前左侧view距离列表左侧的长度*/
            usersBean.lastOffset = firstView.getLeft();
            /*当前容器中的位置坐标*/
            usersBean.lastPosition = layoutManager.getPosition(firstView);
        }
    }

    private void restoreScrollPosition() {
        if (null == layoutManager || null == usersBean) {
            return;
        }
        // Puts the saved item's left edge at the saved pixel offset from the list's start.
        layoutManager.scrollToPositionWithOffset(usersBean.lastPosition, usersBean.lastOffset);
    }

    public final void setData(RecommendUsersBean usersBean) {
        // Scan state is reset so that every new bean is laid out from its first user.
        nextUserIndex = 0;
        initialLoad = true;
        this.usersBean = usersBean;
        /*重置dataSource*/
        RecommendUsersBean bean = this.usersBean;
        // Headers, items and footers are cleared even for a null or empty bean, which then leaves
        // the card with no rows and the fallback title.
        itemAdapter.clearItems();
        itemAdapter.clearFooters();
        itemAdapter.clearHeaders();
        if (bean != null && bean.list != null && !bean.list.isEmpty()) {
            List<UgcUserInfoBean> list = bean.list;
            List<SimpleModel> models = new ArrayList<>();
            if (nextUserIndex != 0) {
                int index = 0;
                for (int position : visiblePositions) {
                    if (position >= 0 && position < list.size()) {
                        UgcUserInfoBean user = list.get(position);
                        if (GlobalCardModuleCallbacks.getUserActionCallback().isFavored(Long.parseLong(user.userId))) {
                            if (nextUserIndex < list.size()) {
                                /*跳过所有已关注的用户，找到第一个没有关注的用户*/
                                while (nextUserIndex < list.size()) {
                                    user = list.get(nextUserIndex);
                                    if (!GlobalCardModuleCallbacks.getUserActionCallback().isFavored(Long.parseLong(user.userId))) {
                                        break;
                                    }
                                    ++nextUserIndex;
                                }
                                if (nextUserIndex == list.size()) {
                                    visiblePositions[index] = nextUserIndex - 1;
                                } else {
                                    visiblePositions[index] = nextUserIndex;
                                    ++nextUserIndex;
                                }
                            }
                        }
                        models.add(new EachConcernAuthorModel(user, fromType));
                    }
                    ++index;
                }
            } else {
                int validCount = 0;
                // Takes up to five users in list order. An already-followed user is skipped unless
                // the slots still to fill exceed the users left after it, so the card is full
                // whenever the list has at least five users. With six users where 0 to 2 are
                // unfollowed and 3 to 5 followed: at i=3, 2 > 2 fails and user 3 is skipped; at
                // i=4, 2 > 1 holds, so users 4 and 5 fill the last slots. User ids must parse as
                // long.
                for (int i = 0; i < list.size() && validCount < 5; i++) {
                    UgcUserInfoBean user = list.get(i);
                    if (!GlobalCardModuleCallbacks.getUserActionCallback().isFavored(Long.parseLong(user.userId)) || 5 - validCount > (list.size() - i - 1)) {
                        models.add(new EachConcernAuthorModel(user, fromType));
                        userIdsBuilder.append(user.userId).append(",");
                        visiblePositions[validCount] = i;
                        ++validCount;
                        // Points just past the last placed user, so refillItem starts its search
                        // there.
                        nextUserIndex = i + 1;
                    }
                }

                /*初始加载，清空本卡片正在处理的关注请求*/
                pendingPositions.keySet().removeAll(ownPendingIds);
                // With this card's entries gone from the shared map, a late result for one of
                // those ids finds no slot and is handled by onActionFailed; the card's own set is
                // emptied to match.
                ownPendingIds.clear();

                /*展示出来的用户id上报一次*/
                if (!hasReported && !TextUtils.isEmpty(userIdsBuilder.toString())) {
                    // Drops the trailing comma left by the loop. The report is sent at most once
                    // per view instance, since hasReported is never reset.
                    if (userIdsBuilder.charAt(userIdsBuilder.length() - 1) == ',') {
                        userIdsBuilder.deleteCharAt(userIdsBuilder.length() - 1);
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put("users", userIdsBuilder.toString());
                    if (GlobalCardModuleCallbacks.getEventCallback() != null) {
                        GlobalCardModuleCallbacks.getEventCallback().logEvent("recommend_users", "", "", "101378", "", map);
                    }
                    hasReported = true;
                }
            }
            itemAdapter.addItems(models);
            // The show-more footer is added only when both its title and schema are non-empty; the
            // schema becomes the footer's url.
            if (bean.show_more != null && !TextUtils.isEmpty(bean.show_more.title) && !TextUtils.isEmpty(bean.show_more.schema)) {
                FeedConcernAuthorModel.ShowMoreBean showMoreBean = new FeedConcernAuthorModel.ShowMoreBean();
                showMoreBean.title = bean.show_more.title;
                showMoreBean.url = bean.show_more.schema;
                itemAdapter.addFooter(new FeedConcernAuthorMoreModel(showMoreBean), 1);
            }
        }
        /*更新dataSource*/
        wrapperAdapter.updateDataSource(itemAdapter);

        // Falls back to a fixed title when the bean or its title is missing.
        if (null != usersBean && !TextUtils.isEmpty(usersBean.title)) {
            titleView.setText(usersBean.title);
        } else {
            titleView.setText("相关推荐");
        }
    }

    public final void clear() {
        // Dropping the bean makes hasUsers fail, so showIfNeeded and animateShow keep the card
        // hidden until setData runs again.
        usersBean = null;
        itemAdapter.clearHeaders();
        itemAdapter.clearItems();
        itemAdapter.clearFooters();
        wrapperAdapter.updateDataSource(itemAdapter);
        UiUtils.setVisibilityIfChanged(this, GONE);
    }

    private boolean hasUsers() {
        // Reports whether the bean has users; when it has none, the card is also hidden as a side
        // effect.
        if (null == usersBean) {
            UiUtils.setVisibilityIfChanged(this, GONE);
            return false;
        }
        if (usersBean.list == null || usersBean.list.isEmpty()) {
            UiUtils.setVisibilityIfChanged(this, GONE);
            return false;
        }
        return true;
    }

    public final void showIfNeeded() {
        if (disabled) {
            return;
        }

        if (!hasUsers()) {
            return;
        }
        // isShouldShow carries the last animated state on the bean, so rebinding the same bean
        // restores it without animating.
        if (!usersBean.isShouldShow) {
            UiUtils.setVisibilityIfChanged(this, GONE);
            return;
        }
        isShown = true;
        // The saved scroll is restored before the card becomes visible.
        restoreScrollPosition();
        UiUtils.setVisibilityIfChanged(this, VISIBLE);
    }

    public final void animateShow() {
        if (disabled) {
            return;
        }
        if (!hasUsers()) {
            return;
        }
        isShown = true;
        restoreScrollPosition();
        UiUtils.setVisibilityIfChanged(this, VISIBLE);
        // Animates an int from 0 up to heightPx over 200 ms; each frame's value goes to the update
        // listener.
        ValueAnimator animator = ValueAnimator.ofInt(0, heightPx);
        animator.setDuration(200L);
        animator.addUpdateListener(new VpRecommendFadeUpdateListener(this));
        animator.addListener(new VpRecommendAnimatorListener(this));
        animator.start();
        // Recorded on the bean so that showIfNeeded shows it again on a later bind.
        usersBean.isShouldShow = true;
    }

    public final void animateHide() {
        if (disabled) {
            return;
        }
        isShown = false;
        // Runs the same 200 ms animation in reverse, from heightPx down to 0; unlike animateShow,
        // it does not check hasUsers first.
        ValueAnimator animator = ValueAnimator.ofInt(heightPx, 0);
        animator.setDuration(200L);
        animator.addUpdateListener(new VpRecommendSlideUpdateListener(this));
        animator.addListener(new VpRecommendFadeAnimatorListener(this));
        animator.start();
        // usersBean may be null here after clear(), so the flag is only set when a bean exists.
        if (usersBean != null) {
            usersBean.isShouldShow = false;
        }
    }

    public final boolean isCardShown() {
        return isShown;
    }

    /**
     * isFollow selects between the follow and unfollow event. Context fields are added only when
     * set, and user_verify_type is 0 when the user has no auth info.
     */
    private void reportUserEvent(boolean isFollow, UgcUserInfoBean userInfo) {
        if (userInfo == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(toUserId)) {
            map.put("to_user_id", toUserId);
        }
        if (!TextUtils.isEmpty(groupId)) {
            map.put("group_id", groupId);
        }
        if (null != logPb) {
            map.put("req_id", logPb.imprId);
            map.put("channel_id", logPb.channel_id);
        }
        if (!TextUtils.isEmpty(videoId)) {
            map.put("video_id", videoId);
        }
        if (!TextUtils.isEmpty(contentType)) {
            map.put("content_type", contentType);
        }
        map.put("user_verify_type",
                userInfo.motorAuthShowInfo == null ? "0" : String.valueOf(userInfo.motorAuthShowInfo.auth_v_type));
        String serverSource = TextUtils.isEmpty(this.serverSource) ? "6012" : this.serverSource;
        GlobalCardModuleCallbacks.getEventCallback().logEvent(isFollow, "102780", userInfo.userId, "list", serverSource, "from_other", map);
    }

    /**
     * Success handler for the unfollow request sent by handleItemClick; it counts only when the
     * server reports success and no longer following. The slot is read back from pendingPositions
     * rather than taken from the captured position. A missing entry or a slot outside 0 to 4 is
     * treated as a failure.
     */
    final void onFollowResult(String userId, final int position, FollowBean followBean) throws Exception {
        if (followBean.isSuccess()
                && !followBean.isFollowing) {
            if (!pendingPositions.containsKey(userId)) {
                onActionFailed(position, userId);
                return;
            }
            int p = pendingPositions.get(userId);
            pendingPositions.remove(userId);
            if (p < 0 || p >= 5) {
                onActionFailed(p, userId);
                return;
            }
            // After rebinding the slot with payload 59, the global favored flag is cleared and a
            // StatusInfo with visible false and the user id is broadcast.
            notifyItemState(59, p);
            GlobalCardModuleCallbacks.getUserActionCallback().setFavored(Long.parseLong(userId), false);
            StatusInfo statusInfo = new StatusInfo();
            statusInfo.visible = false;
            statusInfo.subtitle = userId;
            GlobalCardModuleCallbacks.getValueCallback().onValueChanged(statusInfo);
        } else {
            onActionFailed(position, userId);
        }
    }

    final void onUnfollowError(int position, String userId) throws Exception {
        onActionFailed(position, userId);
    }

    /**
     * Success handler for the follow request; it is accepted only when success and isFollowing are
     * both true. After rebinding the slot with payload 59, it posts VpRecommendScrollRunnable with
     * the slot on the clicked holder's view 200 ms later. It then marks the user favored and
     * broadcasts a visible StatusInfo.
     */
    final void onUnfollowResult(String userId, int position, RecyclerView.ViewHolder holder, FollowBean followBean)
            throws Exception {
        if (followBean.isSuccess()
                && followBean.isFollowing) {
            if (!pendingPositions.containsKey(userId)) {
                onActionFailed(position, userId);
                return;
            }
            int p = pendingPositions.get(userId);
            pendingPositions.remove(userId);
            if (p < 0 || p >= 5) {
                onActionFailed(p, userId);
                return;
            }
            notifyItemState(59, p);
            int finalP = p;
            holder.itemView.postDelayed(new VpRecommendScrollRunnable(this, finalP), 200L);
            GlobalCardModuleCallbacks.getUserActionCallback().setFavored(Long.parseLong(userId), true);
            StatusInfo statusInfo = new StatusInfo();
            statusInfo.visible = true;
            statusInfo.subtitle = userId;
            GlobalCardModuleCallbacks.getValueCallback().onValueChanged(statusInfo);
        } else {
            onActionFailed(position, userId);
        }
    }

    final void onFollowError(int position, String userId) throws Exception {
        onActionFailed(position, userId);
    }

    /**
     * Rebinds the slot with payload 61 and forgets the pending request.
     */
    final void onActionFailed(int position, String userId) {
        notifyItemState(61, position);
        pendingPositions.remove(userId);
    }

    /**
     * Codes 58, 59 and 61 are sent as payloads so the holder can do a partial bind: 58 when a
     * request starts, 59 on success and 61 on failure. Code 60 refills the slot first and then
     * rebinds it fully. Other codes, or a missing adapter, do nothing.
     */
    private void notifyItemState(int action, int position) {
        if (wrapperAdapter == null) {
            return;
        }
        if (58 == action
                || 59 == action
                || 61 == action) {
            wrapperAdapter.notifyItemChanged(position, action);
            return;
        }
        if (60 == action) {
            refillItem(position);
            wrapperAdapter.notifyItemChanged(position);
        }
    }

    private void refillItem(int position) {
        // Does nothing without data, once every candidate is used, or for a slot past the current
        // items or past the fifth.
        if (null == usersBean
                || null == usersBean.list
                || nextUserIndex >= usersBean.list.size()
                || null == itemAdapter
                || null == itemAdapter.getItems()
                || itemAdapter.getItems().isEmpty()
                || position >= itemAdapter.getItemCount()
                || position >= 5) {
            return;
        }
        UgcUserInfoBean userInfo = null;
        // Skips candidates that are already followed; the guard above makes the loop run at least
        // once, so userInfo is set before use. Example: a list of 8 with nextUserIndex 5, user 5
        // followed and user 6 not, gives the slot index 6 and leaves nextUserIndex at 7.
        while (nextUserIndex < usersBean.list.size()) {
            userInfo = usersBean.list.get(nextUserIndex);
            if (!GlobalCardModuleCallbacks.getUserActionCallback().isFavored(Long.parseLong(userInfo.userId))) {
                break;
            }
            ++nextUserIndex;
        }
        // Every remaining candidate is followed, so the slot keeps its current user.
        if (nextUserIndex >= usersBean.list.size()) {
            return;
        }
        // Removing and inserting at the same index keeps the other slots in order and aligned with
        // visiblePositions.
        itemAdapter.removeItemAt(position);
        visiblePositions[position] = nextUserIndex;
        List<SimpleModel> list = new ArrayList<>();
        list.add(new EachConcernAuthorModel(userInfo, fromType));
        itemAdapter.addItemsAt(position, list);
        ++nextUserIndex;
    }

    final String getVisibleUserIds() {
        // Joins with commas the ids of visible items that hold an EachConcernAuthorModel, skipping
        // the footer and other models; returns an empty string when the store has no items.
        if (layoutManager == null
                || itemAdapter == null
                || itemAdapter.getItemCount() <= 0) {
            return "";
        }
        int pos = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        StringBuilder builder = new StringBuilder();
        while (pos <= last) {
            if (pos < itemAdapter.getItemCount()) {
                SimpleItem simpleItem = itemAdapter.getItemAt(pos);
                if (simpleItem != null) {
                    SimpleModel simpleModel = simpleItem.getModel();
                    if (simpleModel != null && simpleModel instanceof EachConcernAuthorModel) {
                        builder.append(((EachConcernAuthorModel) simpleModel).ugcUserInfoBean.userId);
                        builder.append(",");
                    }
                }
            }
            ++pos;
        }
        if (builder.length() > 0 && builder.charAt(builder.length() - 1) == ',') {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    public final void refreshFollowStates() {
        // Syncs each shown item with the global favored state. An item that is newly unfollowed is
        // only rebound. An item that is newly followed is rebound and queued for refill, so its
        // slot can move on to an unfollowed candidate.
        if (usersBean == null
                || usersBean.list == null
                || usersBean.list.isEmpty()) {
            return;
        }
        if (itemAdapter == null
                || itemAdapter.getItems() == null
                || itemAdapter.getItems().isEmpty()) {
            return;
        }
        ArrayList<SimpleItem> items = itemAdapter.getItems();
        int pos;
        SimpleItem item;
        EachConcernAuthorModel concernModel;
        List<Integer> tryRefillList = new ArrayList<>();
        for (SimpleItem simpleItem : items) {
            item = simpleItem;
            if (item instanceof EachConcernAuthorItem
                    || item instanceof ConcernAuthorItem) {
                concernModel = null;
                if (item instanceof ConcernAuthorItem) {
                    concernModel = ((ConcernAuthorItem) item).getModel();
                } else if (item instanceof EachConcernAuthorItem) {
                    concernModel = ((EachConcernAuthorItem) item).getModel();
                }
                if (concernModel != null && concernModel.ugcUserInfoBean != null) {
                    boolean oldStatus = concernModel.ugcUserInfoBean.follow;
                    boolean newStatus = GlobalCardModuleCallbacks.getUserActionCallback().isFavored(Long.parseLong(concernModel.ugcUserInfoBean.userId));
                    if (oldStatus && newStatus
                            || !oldStatus && !newStatus) {
                        continue;
                    }
                    pos = item.getPos();
                    if (oldStatus) {
                        concernModel.ugcUserInfoBean.follow = newStatus;
                        wrapperAdapter.notifyItemChanged(pos);
                    } else {
                        concernModel.ugcUserInfoBean.follow = newStatus;
                        wrapperAdapter.notifyItemChanged(pos);
                        tryRefillList.add(pos);
                    }
                }
            }
        }
        // Refills run after the loop because refillItem removes and inserts items in the store
        // whose list was being iterated.
        for (int position : tryRefillList) {
            refillItem(position);
        }
        // Copies the global state into every user bean, including those not on screen, so later
        // comparisons start from current values.
        for (UgcUserInfoBean userInfoBean : usersBean.list) {
            userInfoBean.follow = GlobalCardModuleCallbacks.getUserActionCallback().isFavored(Long.parseLong(userInfoBean.userId));
        }
    }

    /* 关注后切换卡片时上报当前可见的用户 */
    static void onScrollIdle(VpRecommendUsers users) {
        // user_id holds the ids visible at call time; the other context fields are added only when
        // set, and contentType is not included here.
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(users.toUserId)) {
            map.put("to_user_id", users.toUserId);
        }
        if (!TextUtils.isEmpty(users.groupId)) {
            map.put("group_id", users.groupId);
        }
        if (users.logPb != null) {
            map.put("req_id", users.logPb.imprId);
            map.put("channel_id", users.logPb.channel_id);
        }
        map.put("user_id", users.getVisibleUserIds());
        GlobalCardModuleCallbacks.getEventCallback().logEventTimed("card_recommend_user_after_follow_switch", "", "", "", "102115", map);
    }

    /* 列表点击处理：查看更多、进入用户主页、关注/取消关注 */
    static void handleItemClick(VpRecommendUsers users, Context context, RecyclerView.ViewHolder holder, int position, int viewId) {
        // Dispatches on the clicked view id: amj is the show-more footer, wb, ao6 and ao7 open the
        // user's page, and ajl toggles following; any other id is ignored. position is a card
        // slot, turned into a list index through visiblePositions.
        if (viewId == R.id.amj) {
            // Without a non-empty schema, a footer click does nothing.
            if (users.usersBean.show_more != null && !TextUtils.isEmpty(users.usersBean.show_more.schema)) {
                GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, users.usersBean.show_more.schema);
                GlobalCardModuleCallbacks.getEventCallback().logEvent("recommend_more_users", "", "", "101378", (Map) null);
                HashMap<String, String> map = new HashMap<>();
                if (!TextUtils.isEmpty(users.toUserId)) {
                    map.put("to_user_id", users.toUserId);
                }
                if (!TextUtils.isEmpty(users.groupId)) {
                    map.put("group_id", users.groupId);
                }
                if (users.logPb != null) {
                    map.put("req_id", users.logPb.imprId);
                    map.put("channel_id", users.logPb.channel_id);
                }
                if (!TextUtils.isEmpty(users.contentType)) {
                    map.put("content_type", users.contentType);
                }
                GlobalCardModuleCallbacks.getEventCallback().logEventTimed("card_recommend_user_after_follow_more", "", "", "", "102780", map);
                return;
            }
            return;
        }
        if (viewId != R.id.wb && viewId != R.id.ao6 && viewId != R.id.ao7) {
            if (viewId == R.id.ajl) {
                // Rejects a slot outside the five-slot array, an empty list, or a slot whose
                // stored index falls outside the list.
                if (position < 0 || position >= users.visiblePositions.length || users.usersBean.list == null
                        || users.usersBean.list.isEmpty() || users.visiblePositions[position] < 0
                        || users.visiblePositions[position] >= users.usersBean.list.size()) {
                    return;
                }
                UgcUserInfoBean userInfo = users.usersBean.list.get(users.visiblePositions[position]);
                if (userInfo != null) {
                    String userId = userInfo.userId;
                    // The slot is registered before the network check; without a network,
                    // onActionFailed removes it again.
                    pendingPositions.put(userId, position);
                    users.ownPendingIds.add(userId);
                    // The current following state chooses both the reported event and the request:
                    // a followed user gets the unfollow event and request, any other user gets
                    // follow.
                    if (GlobalCardModuleCallbacks.getUserActionCallback().isFavored(Long.parseLong(userId))) {
                        users.reportUserEvent(false, userInfo);
                    } else {
                        users.reportUserEvent(true, userInfo);
                    }
                    // Payload 58 tells the slot that a request has started.
                    users.notifyItemState(58, position);
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        // The unfollow success goes to onFollowResult and the follow success to
                        // onUnfollowResult, which also receives the holder so it can post its
                        // delayed runnable.
                        if (GlobalCardModuleCallbacks.getUserActionCallback().isFavored(Long.parseLong(userId))) {
                            FollowApi.unfollow(userId, null, users.serverSource, users.lifecycleOwner,
                                    followBean -> users.onFollowResult(userId, position, followBean),
                                    new VpRecommendUnfollowErrorConsumer(users, position, userId));
                            return;
                        }
                        FollowApi.follow(userId, null, users.serverSource, users.lifecycleOwner,
                                followBean -> users.onUnfollowResult(userId, position, holder, followBean),
                                new VpRecommendFollowErrorConsumer(users, position, userId));
                        return;
                    }
                    users.onActionFailed(position, userId);
                }
            }
        } else {
            if (position < 0 || position >= users.visiblePositions.length || users.usersBean.list == null
                    || users.usersBean.list.isEmpty() || users.visiblePositions[position] < 0
                    || users.visiblePositions[position] >= users.usersBean.list.size()) {
                return;
            }
            UgcUserInfoBean userInfo = users.usersBean.list.get(users.visiblePositions[position]);
            if (userInfo != null) {
                // Opens the user's schema, then logs enter_user_home_page with the follow status
                // at click time.
                GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, userInfo.schema);
                if (userInfo != null) {
                    HashMap<String, String> map = new HashMap<>();
                    if (!TextUtils.isEmpty(users.toUserId)) {
                        map.put("to_user_id", users.toUserId);
                    }
                    if (!TextUtils.isEmpty(users.groupId)) {
                        map.put("group_id", users.groupId);
                    }
                    if (users.logPb != null) {
                        map.put("req_id", users.logPb.imprId);
                        map.put("channel_id", users.logPb.channel_id);
                    }
                    map.put("user_id", userInfo.userId);
                    if (userInfo.motorAuthShowInfo != null) {
                        map.put("user_verify_type", String.valueOf(userInfo.motorAuthShowInfo.auth_v_type));
                    } else {
                        map.put("user_verify_type", "0");
                    }
                    if (!TextUtils.isEmpty(users.contentType)) {
                        map.put("content_type", users.contentType);
                    }
                    if (1001 == users.fromType) {
                        map.put("portrait_position", "5");
                    }
                    map.put("follow_status", GlobalCardModuleCallbacks.getUserActionCallback().isFavored(Long.parseLong(userInfo.userId)) ? "followed" : "not_followed");
                    GlobalCardModuleCallbacks.getEventCallback().logEventTimed("enter_user_home_page", "", "", "", "103845", map);
                }
                return;
            }
        }
    }

    /* 卡片展示上报 */
    static void onExpandAnimationEnd(VpRecommendUsers users) {
        // Logs the card impression with the user ids visible when the expand animation ends; the
        // other fields are added only when set.
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(users.toUserId)) {
            map.put("to_user_id", users.toUserId);
        }
        map.put("user_id", users.getVisibleUserIds());
        if (!TextUtils.isEmpty(users.groupId)) {
            map.put("group_id", users.groupId);
        }
        if (users.logPb != null) {
            map.put("channel_id", users.logPb.channel_id);
            map.put("req_id", users.logPb.imprId);
        }
        if (!TextUtils.isEmpty(users.contentType)) {
            map.put("content_type", users.contentType);
        }
        GlobalCardModuleCallbacks.getEventCallback().logEvent("card_recommend_user_after_follow", "", "102780", map);
    }

    public interface AnimCallback {
        void onAnimate(boolean isShow);
    }

}
