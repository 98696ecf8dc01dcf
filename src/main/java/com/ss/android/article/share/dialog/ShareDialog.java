/*
 * Share panel dialog that turns ShareItem arrays supplied by the caller into two horizontal rows
 * of ShareItemAdapter cells and passes taps to an outer ShareItemClickListener. The setters for
 * the title, footer and rows must be called before the dialog is created, because onCreate reads
 * their fields once. onCreate fills the title, adds the footer and builds the lists through
 * populateLists, buildShareItems and populateList. Item clicks come back through onItemClick,
 * which forwards them and then dismisses unless interruptDismiss was called during that click.
 * dismiss logs a cancel event when nothing was clicked and stops image loading.
 */
package com.ss.android.article.share.dialog;

import com.ss.android.common.event.EventLogger;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bytedance.article.common.utils.TTUtils;
import com.bytedance.common.compat.DisplayCompat;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.frameworks.baselib.network.http.util.TaskInfo;
import com.ss.android.account.auth.QzoneShareHelper;
import com.ss.android.article.base.ui.ActivityDialog;
import com.ss.android.article.share.adapter.ShareItemAdapter;
import com.ss.android.article.share.api.ShareItem;
import com.ss.android.article.share.api.ShareItemClickListener;
import com.ss.android.article.share.callback.ShareDialogCallback;
import com.ss.android.article.share.entity.SharePanelItem;
import com.ss.android.article.share.ui.WrapHeightLinearLayoutManager;
import com.ss.android.article.share.utils.ShareImageLoader;
import com.ss.android.autoprice.R;
import com.ss.android.image.AvatarImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * Share board dialog
 */
public class ShareDialog extends ActivityDialog implements ShareItemClickListener, ShareDialogCallback {

    private static boolean sShowing;
    private JSONObject extraJson;
    private String reportTag;

    protected Resources resources;
    protected RecyclerView topList;
    protected RecyclerView bottomList;
    protected RecyclerView.ItemDecoration topDecoration;
    protected RecyclerView.ItemDecoration bottomDecoration;
    protected View bottomContainer;
    protected View divider;
    protected TextView titleView;
    protected AvatarImageLoader imageLoader;
    protected TaskInfo taskInfo;
    /**
     * Set by refreshNightMode; refreshIfNeeded runs applyTheme only while this is true.
     */
    protected boolean needsRefresh;
    /**
     * The width that row spacing is computed from: the screen width, or the fixed dialog width
     * when the dialog is centered on a large pad.
     */
    protected int screenWidth;

    protected SharePanelItem selectedItem;

    /** 更多列表 */
    protected List<ShareItem> bottomItems;

    protected List<ShareItem> extraItems;

    /** 主分享列表 */
    protected List<ShareItem> topItems;

    protected ShareItemClickListener listener;
    private String titleText;
    /** 是否跳过关闭 */
    protected boolean skipDismiss;
    private final View.OnClickListener dismissClickListener = new DismissClickListener(this);
    /**
     * Set by any forwarded click; dismiss reads it to decide whether to log a cancel event.
     */
    protected boolean shareSucceeded = false;
    private long groupId;
    private long itemId;
    /**
     * Cancel events are logged only while this is true and reportTag is non-empty.
     */
    private boolean reportEnabled = true;
    protected int style;

    /**
     * Read once in the constructor; when support is missing, buildShareItems hides items 3 and 4.
     */
    private boolean qqSsoSupported;
    private boolean qqShareSupported;
    /**
     * These two fields are only set, to false, in the constructor, so buildShareItems always drops
     * items 18 and 19.
     */
    private boolean item18Enabled;
    private boolean item19Enabled;
    private String footerText;
    private boolean footerChecked;
    /**
     * The two rows are kept separately so setMiddleRowItems and setBottomRowItems can each rebuild
     * bottomItems with both rows in order, whichever is called first.
     */
    private ShareItem[] middleRow;
    private ShareItem[] bottomRow;

    public ShareDialog(Activity activity) {
        super(activity, R.style.lj);
        qqSsoSupported = QzoneShareHelper.isQqSsoSupported(activity);
        qqShareSupported = QzoneShareHelper.isQqShareSupported(activity);
        item18Enabled = false;
        item19Enabled = false;
        this.activity = activity;
        resources = this.activity.getResources();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        setCanceledOnTouchOutside(true);

        // The dialog is centered at a fixed width only when the screen exceeds both dialog
        // dimensions and the device counts as a large pad; otherwise it spans the full width at
        // the bottom.
        int dialogWdith = resources.getDimensionPixelSize(R.dimen.ii);
        int dialogHeight = resources.getDimensionPixelSize(R.dimen.ig);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        DisplayCompat.getSize(display, point);
        screenWidth = point.x;
        final Window window = getWindow();
        // 满足条件时居中显示，否则贴底显示
        if (point.x > dialogWdith && point.y > dialogHeight && TTUtils.isLargeScreenPad(activity, point.x, point.y)) {
            window.setLayout(dialogWdith, LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            // Row spacing must then be computed from the dialog width rather than the screen
            // width.
            screenWidth = dialogWdith;
        } else {
            window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
        // The window animation is applied only in the bottom-anchored case.
        if (window.getAttributes().gravity == Gravity.BOTTOM) {
            window.setWindowAnimations(R.style.ks);
        }

        titleView = (TextView) findViewById(R.id.ig);
        topList = (RecyclerView) findViewById(R.id.j7);
        bottomList = (RecyclerView) findViewById(R.id.p_);
        bottomContainer = findViewById(R.id.p9);
        divider = findViewById(R.id.m);

        // Tapping the title dismisses the dialog.
        titleView.setOnClickListener(dismissClickListener);
        
        taskInfo = new TaskInfo();
        // The same dimension is the icon size used in populateList, and it is both the fix size
        // and the radius of the circle transform.
        final int imageCorner = resources.getDimensionPixelSize(R.dimen.ij);
        // The adapters load URL icons through this loader; dismiss stops it and cancels taskInfo.
        imageLoader = new AvatarImageLoader(R.drawable.a85, //
            taskInfo, new ShareImageLoader(activity.getApplicationContext()), imageCorner,
                new ImageProcessor(this, imageCorner, imageCorner));
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }
        // The footer line is added under the rows only when a footer text was set.
        if (!TextUtils.isEmpty(footerText) && bottomList != null && bottomList.getParent() instanceof ViewGroup) {
            // Inserting at bottomList's index plus one places the footer directly after the lower
            // list, even when its parent has further children.
            ViewGroup rows = (ViewGroup) bottomList.getParent();
            CheckBox footer = new CheckBox(activity);
            footer.setText(footerText);
            footer.setChecked(footerChecked);
            rows.addView(footer, rows.indexOfChild(bottomList) + 1);
        }
        // The lists are built before refreshIfNeeded, so a night-mode request made before creation
        // reaches the adapters' refreshLabels.
        populateLists();
        refreshIfNeeded();
    }

    /**
     * Get {@link com.ss.android.article.share.entity.SharePanelItem} list for top and bottom lists, rebuild the lists and
     * set their adapters.
     */
    protected void populateLists() {
        // The top list is built first because the bottom list depends on it: more than four top
        // items switch the bottom row to the wider spacing, and an empty top list centers the
        // bottom row.
        List<SharePanelItem> topData = buildShareItems(topItems);
        populateList(topList, topData, false, false);

        List<SharePanelItem> bottomData = buildShareItems(bottomItems);
        populateList(bottomList, bottomData, topData != null && topData.size() > 4, topData == null || topData.isEmpty());
        // The "more" container is hidden when the bottom list is empty.
        if (bottomData == null || bottomData.isEmpty()) {
            ViewUtils.setViewVisibility(bottomContainer, View.GONE);
        }
    }

    /**
     * 设置列表Adapter
     *
     * @param topHasMore 上方列表是否超过4项
     * @param bCenter 是否中间显示
     */
    protected void populateList(RecyclerView list, List<SharePanelItem> shareDataList, boolean topHasMore, boolean bCenter) {
        if (list == null) {
            return;
        }
        // Each call sets a new layout manager and, when there is data, a new adapter.
        list.setLayoutManager(new WrapHeightLinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        list.setHasFixedSize(true);
        if (shareDataList != null && !shareDataList.isEmpty()) {
            final ShareItemAdapter adapter = new ShareItemAdapter(activity, shareDataList, this, imageLoader);
            adapter.setStyle(style);
            list.setAdapter(adapter);

            int size = shareDataList.size();
            int spacing;
            int edgeSpacing;
            // Centered case: the packed row gets equal margins on both sides. Example: screenWidth
            // 1080, icon 150, spacing 30 and 3 items give (1080 - 450 - 60) / 2 = 285.
            if (bCenter) {
                spacing = resources.getDimensionPixelOffset(R.dimen.ik);
                edgeSpacing = (screenWidth -
                        resources.getDimensionPixelOffset(R.dimen.ij) * size - (size - 1) * spacing) / 2;
            } else {
                // Four or fewer items with no overflow: two edge margins and four icons fill the
                // width, leaving three gaps. Example: 1080 wide, edge 40, icon 150 gives (1080 -
                // 80 - 600) / 3 = 133 with integer division.
                if (!topHasMore && shareDataList.size() <= 4) {
                    spacing = (screenWidth -
                            resources.getDimensionPixelOffset(R.dimen.ih) * 2 -
                            resources.getDimensionPixelOffset(R.dimen.ij) * 4) / 3;
                } else {
                    // Otherwise four gaps share the width left after R.dimen.im, one edge margin
                    // and four icons; for example, 1080, 100, 40 and icon 150 give (1080 - 100 -
                    // 40 - 600) / 4 = 85.
                    spacing = (screenWidth -
                            resources.getDimensionPixelOffset(R.dimen.im) -
                            resources.getDimensionPixelOffset(R.dimen.ih) -
                            resources.getDimensionPixelOffset(R.dimen.ij) * 4) / 4;
                }
                edgeSpacing = resources.getDimensionPixelOffset(R.dimen.ih);
            }
            // A non-positive gap or a negative edge, such as from many centered items on a narrow
            // screen, leaves the list with no decoration.
            if (spacing > 0 && edgeSpacing >= 0) {
                final SpacingDecoration decoration = new SpacingDecoration(spacing, edgeSpacing);
                // The previous decoration is removed first, so repeated calls do not stack
                // offsets.
                if (list == topList) {
                    if (topDecoration != null) {
                        topList.removeItemDecoration(topDecoration);
                    }
                    topDecoration = decoration;
                } else if (list == bottomList) {
                    if (bottomDecoration != null) {
                        bottomList.removeItemDecoration(bottomDecoration);
                    }
                    bottomDecoration = decoration;
                }
                list.addItemDecoration(decoration);
            }
        } else {
            // A null or empty list hides the RecyclerView instead of showing a blank row.
            ViewUtils.setViewVisibility(list, View.GONE);
        }
    }

    // ShareItemClickListener
    // =====================================================================================================
    
    @Override
    public boolean onItemClick(SharePanelItem item, View view) {
        // When the activity is gone, nothing is forwarded and the skip flag is reset for the next
        // click.
        if (!isActivityAlive()) {
            skipDismiss = false;
            return false;
        }
        boolean res = false;
        if (listener != null) {
            res = listener.onItemClick(item, view);
            // Any forwarded click counts as shared, whatever the listener returns, so dismiss will
            // not log a cancel.
            shareSucceeded = true;
            // The outer listener can call interruptDismiss inside its onItemClick to keep the
            // dialog open.
            if (!skipDismiss) {
                dismiss();
            }
        }
        // Reset after every click, so interruptDismiss only affects the click during which it was
        // called.
        skipDismiss = false;
        return res;
    }

    /**
     * 退出
     */
    protected void dismissIfShowing() {
        if (isActivityAlive()) {
            dismiss();
        }
    }

    // =====================================================================================================
    /**
     * 构建分享条目
     *
     * @param items        {@link ShareItem} list
     * @return {@link SharePanelItem} list
     */
    protected List<SharePanelItem> buildShareItems(final List<ShareItem> items) {
        // Returns null rather than an empty list for no input; populateLists and populateList
        // treat both the same way.
        if (items == null || items.isEmpty()) {
            return null;
        }

        List<SharePanelItem> shareDataList = new ArrayList<>();
        SharePanelItem shareData;
        for (ShareItem item : items) {
            // The item id becomes the panel item's position, which ShareItemAdapter compares
            // against 12, 14 and 39.
            int index = item.getItemId();
            // 按支持情况隐藏部分分享入口
            boolean bShow = true;
            if ((!qqSsoSupported && index == 3) ||
                    (!qqShareSupported && index == 4) || !item18Enabled && index == 18 || !item19Enabled && index == 19) {
                bShow = false;
            }
            if (bShow) {
                shareData = new SharePanelItem();
                shareData.position = index;
                shareData.type = item.getIconId();
                shareData.flags = item.getTextId();
                shareData.enabled = item.getStatus();
                shareData.extra = item.getExtra();
                shareData.title = item.getIconUrl();
                // The source ShareItem is kept as target; ShareItemAdapter checks it for
                // ShareAction when it reports a click event.
                shareData.target = item;
                shareDataList.add(shareData);
            }
        }
        return shareDataList;
    }

    @Override
    public void dismiss() {
        // The cancel event is logged only when no item was clicked, a report tag is set and
        // reporting is on.
        if (!shareSucceeded && activity != null && !StringUtils.isEmpty(reportTag) && reportEnabled) {
            EventLogger.onEvent(activity, reportTag, "share_cancel_button", groupId, itemId, extraJson);
        }
        // Stopping the loader and cancelling taskInfo ends pending icon loads before the window
        // goes away.
        if (imageLoader != null) {
            imageLoader.stop();
        }
        if (taskInfo != null) {
            taskInfo.cancel();
        }
        super.dismiss();
    }

    public void refreshIfNeeded() {
        if (!needsRefresh) {
            return;
        }
        applyTheme();
    }
    

    /**
     * 应用主题
     */
    protected void applyTheme() {
        // Cleared first, so a further refreshIfNeeded call does nothing until refreshNightMode
        // sets the flag again.
        needsRefresh = false;
        ViewUtils.setViewBackgroundColorRes(findViewById(R.id.p8), resources, R.color.fe);
        titleView.setTextColor(resources.getColorStateList(R.color.xe));
        ViewUtils.setViewBackgroundResource(titleView, R.drawable.aj);
        ViewUtils.setViewBackgroundColorRes(bottomContainer, resources, R.color.ox);
        ViewUtils.setViewBackgroundColorRes(divider, resources, R.color.ox);
        // Each adapter rewrites its labels only when its own needsLabelUpdate flag is set.
        if (topList != null) {
            RecyclerView.Adapter adapter = topList.getAdapter();
            if (adapter != null && adapter instanceof ShareItemAdapter) {
                ((ShareItemAdapter) adapter).refreshLabels();
            }
        }
        if (bottomList != null) {
            RecyclerView.Adapter adapter = bottomList.getAdapter();
            if (adapter != null && adapter instanceof ShareItemAdapter) {
                ((ShareItemAdapter) adapter).refreshLabels();
            }
        }
    }

    public void setExtraJson(final JSONObject extraJson) {
        this.extraJson = extraJson;
    }

    protected int getLayoutResId() {
        return R.layout.c6;
    }

    /**
     * The header text, applied when the dialog is created.
     */
    public void setTitleText(String title) {
        titleText = title;
    }

    /**
     * Content stands in the header when no title was set.
     */
    public void setContent(String content) {
        // Only fills an empty title: a later setTitleText still replaces it, but setContent after
        // setTitleText has no effect.
        if (TextUtils.isEmpty(titleText)) {
            titleText = content;
        }
    }

    /**
     * A check line under the rows with its text and first state; the layout has no place to open
     * the url from, so it is not kept.
     */
    public void setFooter(String text, boolean checked, String url) {
        footerText = text;
        footerChecked = checked;
    }

    public void setTopRowItems(ShareItem[] items) {
        // Copies the array into a mutable list; null clears the top row.
        topItems = items == null ? null : new ArrayList<>(Arrays.asList(items));
    }

    /**
     * The dialog has two lists: the middle and bottom rows share the lower one, middle first.
     */
    public void setMiddleRowItems(ShareItem[] items) {
        middleRow = items;
        bottomItems = joinRows(middleRow, bottomRow);
    }

    public void setBottomRowItems(ShareItem[] items) {
        bottomRow = items;
        bottomItems = joinRows(middleRow, bottomRow);
    }

    private static List<ShareItem> joinRows(ShareItem[] first, ShareItem[] second) {
        // Returns null only when both rows are null, which makes buildShareItems return null and
        // hides the lower list; a single null row simply adds nothing.
        if (first == null && second == null) {
            return null;
        }
        List<ShareItem> items = new ArrayList<>();
        if (first != null) {
            items.addAll(Arrays.asList(first));
        }
        if (second != null) {
            items.addAll(Arrays.asList(second));
        }
        return items;
    }

    /**
     * Keeps the dialog open after the click being handled.
     */
    @Override
    public void interruptDismiss() {
        skipDismiss = true;
    }

    @Override
    public void refreshNightMode() {
        // Before onCreate, titleView is null, so the flag waits until onCreate calls
        // refreshIfNeeded.
        needsRefresh = true;
        if (titleView != null) {
            refreshIfNeeded();
        }
    }

    /**
     * Adds the edge margin to the left of the first item, the gap to the right of every item
     * except the last, and the edge margin to the right of the last item.
     */
    private final class SpacingDecoration extends RecyclerView.ItemDecoration {

        private int spacing;
        private int edgeSpacing;

        public SpacingDecoration(final int spacing, final int edgeSpacing) {
            this.spacing = spacing;
            this.edgeSpacing = edgeSpacing;
        }

        @Override
        public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Views without the adapter's holder tag get no offsets.
            Object objTag = view.getTag();
            if (!(objTag instanceof ShareItemAdapter.ShareItemViewHolder)) {
                return;
            }
            // With a single item, position 0 is also the last, so it gets the edge margin on both
            // sides.
            int position = ((ShareItemAdapter.ShareItemViewHolder) objTag).getPosition();
            // 第一个
            if (position == 0) {
                outRect.left = edgeSpacing;
            }
            // 最后一个
            if (position != state.getItemCount() -1) {
                outRect.right = spacing;
            } else {
                outRect.right = edgeSpacing;
            }
        }
    }
}
