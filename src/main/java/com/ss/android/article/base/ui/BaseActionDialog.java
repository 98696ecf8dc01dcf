/*
 * Builds a share and action panel with two horizontal rows. The constructor records which share
 * targets are available, populateLists picks the row entries for the display mode, and
 * buildShareItems turns them into panel items after dropping entries that are unavailable or not
 * allowed for the source type. populateList lays each row out in a RecyclerView with computed
 * spacing, and onItemClick forwards taps to the supplied listener and closes the dialog. dismiss
 * logs a cancel event when the dialog closes without a tap, and updateCtrlFlags changes the
 * availability switches and can rebuild the rows of a dialog that is showing.
 */
package com.ss.android.article.base.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.account.auth.QzoneShareHelper;
import com.ss.android.article.common.share.entry.Action;
import com.ss.android.article.common.share.info.ArticleShareInfo;
import com.ss.android.article.base.helper.CountUtils;
import com.ss.android.article.share.adapter.ShareItemAdapter;
import com.ss.android.article.share.api.ShareItem;
import com.ss.android.article.share.api.ShareItemClickListener;
import com.ss.android.article.share.dialog.ShareDialog;
import com.ss.android.article.share.entity.ShareAction;
import com.ss.android.article.share.entity.SharePanelItem;
import com.ss.android.article.share.ui.WrapHeightLinearLayoutManager;
import com.ss.android.article.share.utils.ShareItemUtils;
import com.ss.android.article.share.wx.WeiboShareTarget;
import com.ss.android.article.share.wx.WeixinShareHelper;
import com.ss.android.autoprice.R;
import com.ss.android.common.event.EventLogger;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import org.json.JSONObject;

public class BaseActionDialog extends ShareDialog implements ShareItemClickListener {
    /**
     * Static, so it applies to every dialog instance; when set, buildShareItems keeps only item ids 1
     * to 5.
     */
    private static boolean restrictedMode;
    /**
     * dismiss logs this as the event value when sourceType is 205.
     */
    private long commentId;
    /**
     * dismiss logs this as the event value for source types 200, 201 and 208.
     */
    private long contentId;
    /**
     * This supplies the counts and the user's current choice for the digup and digdown entries.
     * While it is null, both show a count of 0 and stay disabled.
     */
    private ArticleShareInfo diggInfo;
    /**
     * This is passed unchanged as the extra parameters of the cancel event logged by dismiss.
     */
    private JSONObject extraParams;
    /**
     * Set through setGroupId, and logged as the event value for source types 203 and 204.
     */
    private long groupId2;
    /**
     * Each itemNNEnabled switch lets buildShareItems keep the entry with that id. Ids 21, 22 and
     * 23 follow the ask flags in updateCtrlFlags, while 19 starts false and hides its entry.
     */
    private boolean item19Enabled;
    private boolean item21Enabled;
    private boolean item22Enabled;
    private boolean item23Enabled;
    /**
     * This is sent as the extra value of the cancel event for source types 200, 201 and 208.
     */
    private long logId;
    /**
     * onItemClick sets this so that dismiss logs no cancel event after a tap.
     */
    protected boolean itemClicked = false;
    /**
     * This chooses which entries populateLists puts in each row.
     */
    protected DisplayMode displayMode = DisplayMode.SHARE;
    private final View.OnClickListener clickListener = new DialogClickListener(this);
    /**
     * A numeric origin code: buildShareItems filters entries by it, and dismiss picks from it
     * which id to log.
     */
    protected int sourceType;
    /**
     * dismiss calls this after logging and before the dialog itself closes.
     */
    private DismissCallback dismissCallback;

    /**
     * Told when the dialog is dismissed.
     */
    public interface DismissCallback {
        void onDismiss();
    }

    /**
     * updateCtrlFlags and buildShareItems read hasReport, the three hasAsk flags, disableWeiBo and
     * hasFavor from a set of these.
     */
    public enum CtrlFlag {
        hasFavor,
        hasWeixin,
        hasHtmlShare,
        hasReport,
        hasDisplaySetting,
        disableAlipay,
        hasAskBanComment,
        hasAskAllowComment,
        hasAskDeleteAnswer,
        disableWeiBo,
        disableTencent,
        hasDingDing,
        hasShowFavor,
        disablePgc,
        hasAlishq,
        hasSpreadIcon
    }

    /**
     * Adds horizontal gaps around share item views. The first item gets edgeSpacing on its left,
     * each item except the last gets spacing on its right, and the last gets edgeSpacing on its
     * right. Three items give edge, A, spacing, B, spacing, C, edge; a single item gets
     * edgeSpacing on both sides.
     */
    private final class SpacingDecoration extends RecyclerView.ItemDecoration {
        private int edgeSpacing;
        private int spacing;

        public SpacingDecoration(int spacing, int edgeSpacing) {
            this.spacing = spacing;
            this.edgeSpacing = edgeSpacing;
        }

        @Override
        public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            // The position comes from the view holder stored in the view's tag, so views without a
            // ShareItemViewHolder tag get no extra offsets.
            Object tag = view.getTag();
            if (tag instanceof ShareItemAdapter.ShareItemViewHolder) {
                ShareItemAdapter.ShareItemViewHolder shareItemViewHolder = (ShareItemAdapter.ShareItemViewHolder) tag;
                int itemCount = state.getItemCount();
                int position = shareItemViewHolder.getPosition();
                if (position == 0) {
                    rect.left = this.edgeSpacing;
                }
                if (position != itemCount - 1) {
                    rect.right = this.spacing;
                } else {
                    rect.right = this.edgeSpacing;
                }
            }
        }
    }

    /**
     * DEFAULT and VOLCANO_LIVE_SHARE have no case in populateLists; VOLCANO_LIVE_SHARE also stops
     * dismiss from logging the cancel event.
     */
    public enum DisplayMode {
        DEFAULT,
        DETAIL_MENU,
        SHARE,
        SHARE_VIDEO_DETAIL,
        DETAIL_ALL,
        VIDEO_MORE,
        VIDEO_MORE_NO_PGC,
        VIDEO_MORE_WITH_DIGG,
        UPDATE_SHARE,
        VOLCANO_LIVE_SHARE
    }

    /**
     * This stays null until updateCtrlFlags is given a set; buildShareItems checks it for hasFavor
     * on item 13.
     */
    private EnumSet<CtrlFlag> ctrlFlags;
    /**
     * It has no initializer, so it starts false and item 11 is hidden while it stays false.
     */
    private boolean favorEnabled;
    /**
     * This is the event category for the cancel log; when it is empty, dismiss logs nothing.
     */
    private String eventTag;
    private boolean item16Enabled;
    private boolean item18Enabled;
    private boolean item24Enabled;
    /**
     * These record whether each share target is available. Each action helper returns null when
     * its switch is off, and the QQ, Qzone, Weibo and txwb switches also hide ids 3, 4, 5 and 6 in
     * buildShareItems.
     */
    private boolean qqEnabled;
    private boolean qzoneEnabled;
    private boolean txwbEnabled;
    private boolean weiboEnabled;
    private boolean wxEnabled;

    /**
     * Each share target is checked once here: QQ and Qzone through the QQ helper's two support
     * checks, Weixin and Weibo through their targets' availability. txwb, item 18 and item 24
     * start off.
     */
    public BaseActionDialog(Activity activity, ShareItemClickListener shareItemClickListener, int sourceType, String eventTag, DisplayMode displayMode) {
        super(activity);
        this.qqEnabled = QzoneShareHelper.isQqSsoSupported(activity);
        this.qzoneEnabled = QzoneShareHelper.isQqShareSupported(activity);
        this.wxEnabled = WeixinShareHelper.getInstance(activity, true).isAvailable();
        this.weiboEnabled = WeiboShareTarget.getInstance(activity).isAvailable();
        this.txwbEnabled = false;
        this.item18Enabled = false;
        this.item24Enabled = false;
        this.activity = activity;
        this.resources = this.activity.getResources();
        this.listener = shareItemClickListener;
        this.sourceType = sourceType;
        this.eventTag = eventTag;
        this.displayMode = displayMode;
        // Action.report is reached statically, so this text id change affects every user of that
        // entry, not only this dialog.
        Action.report.textId = R.string.ch;
        this.ctrlFlags = null;
    }

    /**
     * Each of these helpers returns its target action, or null when that target is unavailable.
     * The lists built in populateLists can therefore hold nulls in place of missing targets, and
     * buildShareItems skips those.
     */
    private ShareAction wxTimelineAction() {
        if (this.wxEnabled) {
            return ShareAction.wxtimeline;
        }
        return null;
    }

    private ShareAction txwbAction() {
        if (this.txwbEnabled) {
            return ShareAction.txwb;
        }
        return null;
    }

    private ShareAction weiboAction() {
        if (this.weiboEnabled) {
            return ShareAction.weibo;
        }
        return null;
    }

    private ShareAction wxAction() {
        if (this.wxEnabled) {
            return ShareAction.wx;
        }
        return null;
    }

    private ShareAction qqAction() {
        if (this.qqEnabled) {
            return ShareAction.qq;
        }
        return null;
    }

    private ShareAction qzoneAction() {
        if (this.qzoneEnabled) {
            return ShareAction.qzone;
        }
        return null;
    }

    /**
     * Fills topItems and bottomItems for the display mode, converts both, then lays out the rows.
     * The bottom row is told whether the top row has more than four items, and whether the top row
     * is empty, in which case the bottom row is centered. Modes without a case keep whatever lists
     * the rows already held.
     */
    @Override
    protected final void populateLists() {
        switch (this.displayMode) {
            case DETAIL_MENU:
                // The two detail menus put the link entry in the top row and set the title text;
                // the other modes leave the title as it is.
                this.topItems = ShareItemUtils.filterNonNull(wxTimelineAction(), wxAction(), qqAction(), qzoneAction(), txwbAction(), weiboAction(), ShareAction.link);
                this.bottomItems = ShareItemUtils.filterNonNull(Action.pgc, Action.ask_ban_comment, Action.ask_allow_comment, Action.ask_delete_answer, Action.display, Action.report);
                this.titleView.setText(R.string.lg);
                break;
            case VIDEO_MORE_WITH_DIGG:
                this.topItems = ShareItemUtils.filterNonNull(wxTimelineAction(), wxAction(), qzoneAction(), qqAction(), txwbAction(), weiboAction());
                this.bottomItems = ShareItemUtils.filterNonNull(Action.dislike, Action.digup, Action.digdown, Action.report, ShareAction.copy_link);
                break;
            case VIDEO_MORE_NO_PGC:
                this.topItems = ShareItemUtils.filterNonNull(wxTimelineAction(), wxAction(), qzoneAction(), qqAction(), txwbAction(), weiboAction());
                this.bottomItems = ShareItemUtils.filterNonNull(Action.favor, ShareAction.copy_link, Action.report);
                break;
            case VIDEO_MORE:
                this.topItems = ShareItemUtils.filterNonNull(wxTimelineAction(), wxAction(), qzoneAction(), qqAction(), txwbAction(), weiboAction());
                this.bottomItems = ShareItemUtils.filterNonNull(Action.pgc, Action.favor, ShareAction.copy_link, Action.report);
                break;
            case SHARE_VIDEO_DETAIL:
                this.topItems = ShareItemUtils.filterNonNull(wxTimelineAction(), wxAction(), qzoneAction(), qqAction(), txwbAction(), weiboAction());
                this.bottomItems = ShareItemUtils.filterNonNull(Action.report, ShareAction.link);
                break;
            case SHARE:
                this.topItems = ShareItemUtils.filterNonNull(wxTimelineAction(), wxAction(), qzoneAction(), qqAction(), txwbAction(), weiboAction());
                this.bottomItems = ShareItemUtils.filterNonNull(ShareAction.link);
                break;
            case UPDATE_SHARE:
                this.topItems = ShareItemUtils.filterNonNull(wxTimelineAction(), wxAction(), qzoneAction(), qqAction(), txwbAction(), weiboAction());
                // UPDATE_SHARE offers the link only as a fallback when no share target is
                // available; otherwise bottomItems is left as it was.
                if (this.topItems == null || this.topItems.size() <= 0) {
                    this.bottomItems = ShareItemUtils.filterNonNull(ShareAction.link);
                }
                break;
            case DETAIL_ALL:
                this.topItems = ShareItemUtils.filterNonNull(wxTimelineAction(), wxAction(), qqAction(), qzoneAction(), txwbAction(), weiboAction(), ShareAction.link);
                this.bottomItems = ShareItemUtils.filterNonNull(Action.pgc, Action.favor, Action.display, Action.report);
                this.titleView.setText(R.string.lg);
                break;
        }
        List<SharePanelItem> topData = buildShareItems(this.topItems);
        populateList(this.topList, topData, false, false);
        List<SharePanelItem> bottomData = buildShareItems(this.bottomItems);
        // Example: six top items set topHasMore, so the bottom row uses the overflow spacing; an
        // empty top row makes the bottom row centered.
        populateList(this.bottomList, bottomData, topData != null && topData.size() > 4, topData == null || topData.isEmpty());
        buildShareItems(this.extraItems);
        // The bottom container is hidden whenever the bottom row is empty.
        if (bottomData == null || bottomData.isEmpty()) {
            ViewUtils.setVisibility(this.bottomContainer, View.GONE);
        } else {
            ViewUtils.setVisibility(this.bottomContainer, View.VISIBLE);
        }
    }

    /**
     * Each call installs a new horizontal layout manager and a new adapter, so repeated calls
     * replace the row's previous contents.
     */
    @Override
    protected final void populateList(RecyclerView recyclerView, List<SharePanelItem> list, boolean topHasMore, boolean centered) {
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new WrapHeightLinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setHasFixedSize(true);
            // A null or empty list hides the row and adds no decoration.
            if (list == null || list.isEmpty()) {
                ViewUtils.setVisibility(recyclerView, View.GONE);
                return;
            }
            ViewUtils.setVisibility(recyclerView, View.VISIBLE);
            int i = 0;
            while (true) {
                if (i >= list.size()) {
                    break;
                }
                list.get(i);
                i++;
            }
            ShareItemAdapter shareItemAdapter = new ShareItemAdapter(this.activity, list, this, this.imageLoader);
            shareItemAdapter.setStyle(this.style);
            recyclerView.setAdapter(shareItemAdapter);
            int size = list.size();
            int spacing;
            int edgeSpacing;
            if (centered) {
                // Center the items when they are the only row
                spacing = this.resources.getDimensionPixelOffset(R.dimen.ik);
                // The edge spacing is the width left after size items of R.dimen.ij and size-1
                // gaps, split evenly. With screenWidth 1080, R.dimen.ij 150, a gap of 30 and 3
                // items, (1080 - 450 - 60) / 2 = 285.
                edgeSpacing = ((this.screenWidth - (this.resources.getDimensionPixelOffset(R.dimen.ij) * size)) - ((size - 1) * spacing)) / 2;
            } else {
                // When this row or the top row has more than four items, the gap divides the width
                // left after R.dimen.im, one R.dimen.ih margin and four R.dimen.ij by 4. Otherwise
                // it divides the width left after two margins and four items by 3. Example with
                // 1080, im 60, ih 30, ij 150: (1080 - 60 - 30 - 600) / 4 = 97, against (1080 - 60
                // - 600) / 3 = 140.
                if (topHasMore || list.size() > 4) {
                    spacing = (((this.screenWidth - this.resources.getDimensionPixelOffset(R.dimen.im)) - this.resources.getDimensionPixelOffset(R.dimen.ih)) - (this.resources.getDimensionPixelOffset(R.dimen.ij) * 4)) / 4;
                } else {
                    spacing = ((this.screenWidth - (this.resources.getDimensionPixelOffset(R.dimen.ih) * 2)) - (this.resources.getDimensionPixelOffset(R.dimen.ij) * 4)) / 3;
                }
                edgeSpacing = this.resources.getDimensionPixelOffset(R.dimen.ih);
            }
            // A negative edge, as when centered items are wider than the screen, or a gap of 0 or
            // less leaves the row without a decoration.
            if (spacing > 0 && edgeSpacing >= 0) {
                SpacingDecoration spacingDecoration = new SpacingDecoration(spacing, edgeSpacing);
                // The row's previous decoration is removed first, so repopulating, as
                // updateCtrlFlags can do, does not stack offsets.
                if (recyclerView == this.topList) {
                    if (this.topDecoration != null) {
                        this.topList.removeItemDecoration(this.topDecoration);
                    }
                    this.topDecoration = spacingDecoration;
                } else if (recyclerView == this.bottomList) {
                    if (this.bottomDecoration != null) {
                        this.bottomList.removeItemDecoration(this.bottomDecoration);
                    }
                    this.bottomDecoration = spacingDecoration;
                }
                recyclerView.addItemDecoration(spacingDecoration);
            }
        }
    }

    /**
     * Forwards the tap to the listener given at construction and returns its result, and marks
     * itemClicked so dismiss skips the cancel event. skipDismiss keeps the dialog open for this
     * one tap only. It is reset on every path, including when the activity is gone or there is no
     * listener, and that path returns false.
     */
    @Override
    public final boolean onItemClick(SharePanelItem item, View view) {
        boolean handled = false;
        if (!isActivityAlive() || this.listener == null) {
            this.skipDismiss = false;
            return handled;
        }
        handled = this.listener.onItemClick(item, view);
        this.itemClicked = true;
        if (!this.skipDismiss) {
            dismiss();
        }
        this.skipDismiss = false;
        return handled;
    }

    /**
     * The dialog closes only while the owning activity is alive.
     */
    @Override
    protected final void dismissIfShowing() {
        if (isActivityAlive()) {
            dismiss();
        }
    }

    /**
     * Returns null, not an empty list, for null or empty input, and the callers treat that as an
     * empty row. Null entries are skipped; the rest become SharePanelItems in input order unless a
     * hide rule matches.
     */
    @Override
    protected final List<SharePanelItem> buildShareItems(List<ShareItem> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        List<SharePanelItem> panelItems = new ArrayList<>();
        for (ShareItem shareItem : list) {
            if (shareItem == null) {
                continue;
            }
            int itemId = shareItem.getItemId();
            // selected starts true and is cleared only for a digup or digdown entry the user has
            // not chosen; it feeds panelItem.enabled.
            boolean selected = true;
            // Skip items that are unavailable or not allowed for the current source type
            boolean hidden = itemId < 0 || itemId == 15
                    || !this.favorEnabled && itemId == 11
                    || !this.item16Enabled && itemId == 16
                    || !this.item21Enabled && itemId == 21
                    || !this.item22Enabled && itemId == 22
                    || !this.item23Enabled && itemId == 23
                    || !this.txwbEnabled && itemId == 6
                    || !this.weiboEnabled && itemId == 5
                    || !this.qqEnabled && itemId == 3
                    || !this.qzoneEnabled && itemId == 4
                    || !this.item18Enabled && itemId == 18
                    || !this.item19Enabled && itemId == 19
                    || !this.item24Enabled && itemId == 24
                    || restrictedMode && itemId != 2 && itemId != 1 && itemId != 3 && itemId != 4 && itemId != 5
                    || this.sourceType == 201 && (itemId == 14 || itemId == 11)
                    || (this.sourceType == 202 || this.sourceType == 203 || this.sourceType == 204
                    || this.sourceType == 209 || this.sourceType == 210) && itemId != 2 && itemId != 1
                    && itemId != 3 && itemId != 4 && itemId != 0 && itemId != 5 && itemId != 24
                    || this.sourceType != 207 && this.sourceType != 203 && this.sourceType != 204 && itemId == 0
                    || itemId == 12 && this.selectedItem == null
                    || itemId == 39 && this.selectedItem == null;
            // The rules in short: negative ids and 15 are always dropped. Ids 3 to 6, 11, 16, 18,
            // 19 and 21 to 24 need their switch, and restrictedMode keeps only 1 to 5. Source 201
            // drops 14 and 11, and sources 202, 203, 204, 209 and 210 keep only 0 to 5 and 24. Id
            // 0 survives only for sources 207, 203 and 204, and 12 and 39 need a selected item.
            // Example: sourceType 202 drops id 16 even with item16Enabled.
            if (hidden) {
                continue;
            }
            // The panel item takes the id as position, the icon id as type and the text id as
            // flags; enabled starts false and extra null.
            SharePanelItem panelItem = new SharePanelItem();
            panelItem.position = itemId;
            panelItem.type = shareItem.getIconId();
            panelItem.target = shareItem;
            panelItem.flags = shareItem.getTextId();
            panelItem.enabled = false;
            panelItem.extra = null;
            switch (itemId) {
                // Ids 12 and 39 carry the selected item and its title; the hide rules above ensure
                // selectedItem is non-null by this point.
                case 12:
                    panelItem.extra = this.selectedItem;
                    panelItem.title = this.selectedItem.title;
                    break;
                case 13:
                    // With hasFavor set, the favor entry switches to R.string.cc and is enabled;
                    // without flags it keeps its own text.
                    if (this.ctrlFlags != null && this.ctrlFlags.contains(CtrlFlag.hasFavor)) {
                        panelItem.flags = R.string.cc;
                        panelItem.enabled = selected;
                    }
                    break;
                default:
                    if (itemId == 39) {
                        panelItem.extra = this.selectedItem;
                        panelItem.title = this.selectedItem.title;
                    }
                    // The digg entries drop the text id and show a formatted count instead, and
                    // enabled mirrors whether the user already buried or dugg. Without diggInfo
                    // the count shows 0 and the entry stays disabled.
                    if (Action.digdown.itemId == itemId) {
                        panelItem.flags = 0;
                        panelItem.text = this.activity.getString(R.string.xg, new Object[]{this.diggInfo != null ? CountUtils.formatCount(this.diggInfo.getBuryCount()) : Integer.valueOf(0)});
                        if (this.diggInfo == null || !this.diggInfo.isUserBury()) {
                            selected = false;
                        }
                        panelItem.enabled = selected;
                    } else if (Action.digup.itemId == itemId) {
                        panelItem.flags = 0;
                        panelItem.text = this.activity.getString(R.string.xl, new Object[]{this.diggInfo != null ? CountUtils.formatCount(this.diggInfo.getDiggCount()) : Integer.valueOf(0)});
                        if (this.diggInfo == null || !this.diggInfo.isUserDigg()) {
                            selected = false;
                        }
                        panelItem.enabled = selected;
                    }
                    break;
            }
            panelItems.add(panelItem);
        }
        return panelItems;
    }

    /**
     * Logs share_cancel_button only when no item was tapped, an activity and a non-empty eventTag
     * exist, and the mode is not VOLCANO_LIVE_SHARE. It then stops the image loader, notifies
     * dismissCallback and closes.
     */
    @Override
    public final void dismiss() {
        if (!(this.itemClicked || this.activity == null || StringUtils.isEmpty(this.eventTag) || this.displayMode == DisplayMode.VOLCANO_LIVE_SHARE)) {
            long extValue = 0;
            // The value follows sourceType: contentId for 200, 201 and 208, commentId for 205,
            // groupId2 for 203 and 204, and 0 otherwise. extValue is logId for 200, 201 and 208
            // and 0 otherwise; sourceType 205, for example, logs commentId with extValue 0.
            long value = (this.sourceType == 200 || this.sourceType == 201 || this.sourceType == 208) ? this.contentId : this.sourceType == 205 ? this.commentId : (this.sourceType == 203 || this.sourceType == 204) ? this.groupId2 : 0;
            if (this.sourceType == 208) {
                extValue = this.logId;
            } else if (this.sourceType == 200 || this.sourceType == 201) {
                extValue = this.logId;
            }
            EventLogger.onEvent(this.activity, this.eventTag, "share_cancel_button", value, extValue, this.extraParams);
        }
        if (this.imageLoader != null) {
            this.imageLoader.stop();
        }
        if (this.dismissCallback != null) {
            this.dismissCallback.onDismiss();
        }
        super.dismiss();
    }

    /**
     * The theme is applied again only when needsRefresh is set. applyTheme clears that flag, so a
     * second call does nothing until the flag is set again.
     */
    @Override
    public final void refreshIfNeeded() {
        if (this.needsRefresh) {
            applyTheme();
        }
    }

    @Override
    protected final void applyTheme() {
        this.needsRefresh = false;
        ViewUtils.setViewBackgroundColor(findViewById(R.id.p8), this.resources, R.color.fe);
        this.titleView.setTextColor(this.resources.getColorStateList(R.color.xe));
        ViewUtils.setViewBackground(this.titleView, R.drawable.aj);
        ViewUtils.setViewBackgroundColor(this.bottomContainer, this.resources, R.color.ox);
        ViewUtils.setViewBackgroundColor(this.divider, this.resources, R.color.ox);
        RecyclerView.Adapter adapter;
        // Adapters installed by populateList are asked to refresh their labels; a row without a
        // ShareItemAdapter is left as it is.
        if (this.topList != null) {
            adapter = this.topList.getAdapter();
            if (adapter != null && (adapter instanceof ShareItemAdapter)) {
                ((ShareItemAdapter) adapter).refreshLabels();
            }
        }
        if (this.bottomList != null) {
            adapter = this.bottomList.getAdapter();
            if (adapter != null && (adapter instanceof ShareItemAdapter)) {
                ((ShareItemAdapter) adapter).refreshLabels();
            }
        }
    }

    @Override
    public final void setExtraJson(JSONObject json) {
        this.extraParams = json;
    }

    public final void setGroupId(long groupId) {
        this.groupId2 = groupId;
    }

    /**
     * Sets the flags that turn entries on (report, the answer actions, favor shown as set) and off
     * (Weibo); with show set, a dialog already up rebuilds its rows. The rows change without an
     * animation.
     */
    public final void updateCtrlFlags(EnumSet<CtrlFlag> flags, boolean show, boolean animation) {
        // A null set clears ctrlFlags, so item 13 loses its favor text, but the item 16, 21, 22
        // and 23 and Weibo switches keep their previous values.
        this.ctrlFlags = flags;
        if (flags != null) {
            this.item16Enabled = flags.contains(CtrlFlag.hasReport);
            this.item21Enabled = flags.contains(CtrlFlag.hasAskBanComment);
            this.item22Enabled = flags.contains(CtrlFlag.hasAskAllowComment);
            this.item23Enabled = flags.contains(CtrlFlag.hasAskDeleteAnswer);
            // Weibo availability is checked again, so the entry comes back when disableWeiBo is
            // removed and the target is available.
            this.weiboEnabled = WeiboShareTarget.getInstance(this.activity).isAvailable()
                    && !flags.contains(CtrlFlag.disableWeiBo);
        }
        // Rebuilds only when asked to, while the dialog is showing and once titleView exists,
        // because populateLists writes to titleView in the detail modes.
        if (show && isShowing() && this.titleView != null) {
            populateLists();
        }
    }
}
