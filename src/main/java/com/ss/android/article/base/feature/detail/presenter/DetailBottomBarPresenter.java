/*
 * Runs the bottom bar of a detail screen: a DislikeDialog used as the comment and reply input, a
 * dislike button whose tip view hides itself, result toasts and report screens. The current item
 * and ad id come from the host activity when it implements ItemProvider; otherwise dialog and
 * dislike actions do nothing. initViews must run first, since it creates the dialog and finds the
 * views the other methods use. The owner's handler must pass its messages to handleMessage, which
 * hides the tip when message 100 arrives and shows a toast for 1034 or 1035.
 */
package com.ss.android.article.base.feature.detail.presenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail.view.DislikeDialog;
import com.ss.android.article.base.feature.detail2.VideoDetailView;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.user.social.ReportActivity;
import com.ss.android.auto.exhibit.TabConfigManager;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.digg.DiggBuryHelper;
import com.ss.android.digg.RepostConfig;
import com.ss.android.comment.dialog.CommentWriteDialog;
import com.ss.android.comment.action.model.CommentItem;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.performance.BaseActivity;
import com.ss.android.model.ItemType;
import com.ss.android.model.SpipeItem;

import java.lang.ref.WeakReference;

public final class DetailBottomBarPresenter {
    private final Activity activity;
    TextView dislikeButton;
    View dislikeTipView;
    View dislikeTipLayout;
    TextView dislikeTipText;
    View dislikeTipIconView;
    protected DislikeDialog detailDialog;
    private AppData appInstance;
    private SpipeData spipeData;
    /**
     * Pending dialog target, cleared by showDislikeDialog and prepareComment and replayed by
     * resumePendingDialog.
     */
    protected String pendingKey;
    protected long pendingAdId = 0;
    protected long pendingItemId = 0;
    private ItemType itemType;
    /**
     * Weak so the presenter does not keep the dialog alive; dismissed in handleMessage after a
     * toast.
     */
    private WeakReference<ProgressDialog> progressDialogRef;
    private final Handler handler;
    private long adId;
    private long mediaId;
    private final DetailBottomBarPresenter.ItemProvider itemProvider;
    DiggBuryHelper actionListener;
    private String eventName;

    /**
     * The ItemProvider is resolved once here from the activity's type and never changes.
     */
    public DetailBottomBarPresenter(Activity activity, ItemType itemType, Handler handler, DiggBuryHelper actionListener, String eventName) {
        this.activity = activity;
        this.itemType = itemType;
        this.handler = handler;
        this.actionListener = actionListener;
        this.appInstance = AppData.getInstance();
        this.spipeData = SpipeData.getInstance();
        this.eventName = eventName;
        if (this.activity instanceof DetailBottomBarPresenter.ItemProvider) {
            this.itemProvider = (DetailBottomBarPresenter.ItemProvider) this.activity;
        } else {
            this.itemProvider = null;
        }

    }

    /**
     * Must run after the activity's layout is set, since the views are looked up by id; missing
     * ids leave the fields null.
     */
    public final void initViews() {
        this.detailDialog = new DislikeDialog(this.activity);
        // The dialog reports post success to the activity only when the activity implements the
        // listener.
        if (this.detailDialog != null && this.activity instanceof CommentWriteDialog.PostSuccessListener) {
            this.detailDialog.setPostSuccessListener((CommentWriteDialog.PostSuccessListener) this.activity);
        }
        this.dislikeTipView = this.activity.findViewById(R.id.aub);
        this.dislikeTipLayout = this.activity.findViewById(R.id.aue);
        this.dislikeTipText = (TextView) this.activity.findViewById(R.id.auc);
        this.dislikeButton = (TextView) this.activity.findViewById(R.id.auf);
        this.dislikeTipIconView = this.activity.findViewById(R.id.aud);
        if (this.dislikeButton != null) {
            this.dislikeButton.setOnClickListener(new DislikeClickListener(this));
        }
    }

    public final void dismissDialog() {
        if (this.detailDialog != null) {
            this.detailDialog.dismiss();
        }
    }

    /**
     * Opens the dialog with an empty key and the comment's id as item id, then sets the reply
     * target and a hint built from the commenter's name.
     */
    public final void showReplyDialog(CommentItem item) {
        if (item == null) {
            return;
        }

        if (this.activity == null || this.activity.isFinishing()) {
            return;
        }

        // Passing false sets draft type 2.
        this.showDislikeDialog("", item.commentId, false);
        this.detailDialog.setReplyComment(item);
        this.detailDialog.setHint(this.activity.getString(R.string.v_, new Object[]{item.userName}));
    }

    /**
     * Opens the input dialog for a new comment: the reply target is cleared and the hint comes
     * from RepostConfig, falling back to a resource string when that is empty.
     */
    public final void showDeleteTip(String key, long itemId, boolean on) {
        if (this.activity == null || this.activity.isFinishing()) {
            return;
        }
        this.showDislikeDialog(key, itemId, on);
        this.detailDialog.setReplyComment((CommentItem) null);
        String hint = RepostConfig.getInstance().getRepostInputHint();
        if (StringUtils.isEmpty(hint)) {
            hint = this.activity.getString(R.string.a6m);
        }

        this.detailDialog.setHint(hint);
    }

    /**
     * Returns "" when there is no dialog or its input is null.
     */
    public final String getDialogText() {
        CharSequence s = (CharSequence) null;
        if (this.detailDialog == null) {
            s = null;
        } else {
            s = this.detailDialog.getInputText();
        }

        return s == null ? "" : s.toString();
    }

    /**
     * Reply id of the dialog, or 0 when it has not been created.
     */
    public final long getDialogId() {
        return detailDialog == null ? 0 :detailDialog.getReplyId();
    }

    /**
     * Clears any pending target, then opens the dialog for the current item; with no item nothing
     * is shown. A VideoDetailView host also supplies its read percent and stay time.
     */
    private void showDislikeDialog(String key, long itemId, boolean on) {
        this.pendingKey = null;
        this.pendingAdId = 0L;
        this.pendingItemId = 0L;
        long adId = this.getCurrentAdId();
        SpipeItem item = this.getCurrentItem();
        if (item == null) {
            return;
        } else {
            if (this.activity instanceof VideoDetailView) {
                int pct = ((VideoDetailView) this.activity).getReadPct();
                long stayTime = ((VideoDetailView) this.activity).getStaytime();
                // Only non-negative values are copied, so a -1 read percent or stay time leaves
                // the dialog's earlier value.
                if (pct >= 0) {
                    this.detailDialog.mode = pct;
                }

                if (stayTime > -1L) {
                    this.detailDialog.targetId = stayTime;
                }
            }

            this.detailDialog.resetState();
            // true maps to draft type 1, false to 2.
            this.detailDialog.setDraftType((on ? 1 : 2));
            this.detailDialog.showForItem(item, adId, key, itemId);
        }
    }

    /**
     * Returns true whenever there is a current item, even if not logged in or the dialog is
     * already open; the dialog is reopened only for a logged-in user when it is not showing.
     */
    public final boolean resumePendingDialog() {
        SpipeItem item = this.getCurrentItem();
        if (item == null) {
            return false;
        } else {
            if (this.spipeData.isLogin()) {
                // resetState runs before the isShowing test, so it also runs on a dialog already
                // on screen.
                detailDialog.resetState();
                if (!this.detailDialog.isShowing()) {
                    // The argument order matches showDislikeDialog's (item, adId, key,
                    // itemId).
                    this.detailDialog.showForItem(item, this.pendingAdId, this.pendingKey, this.pendingItemId);
                    this.pendingKey = null;
                    this.pendingAdId = 0L;
                    this.pendingItemId = 0L;
                }
            }

            return true;
        }
    }

    public final void updateTheme() {
        Resources res = this.activity.getResources();
        AppData.isNightMode();

        // The tip layout and text are used without their own checks, so the layout must contain
        // them whenever the tip view and button exist.
        if (this.dislikeTipView != null && this.dislikeButton != null) {
            ViewUtils.setBackgroundResource(this.dislikeTipView, R.drawable.fd);
            ViewUtils.setBackgroundResource(this.dislikeTipLayout, R.color.j5);
            this.dislikeTipText.setTextColor(res.getColor(R.color.i2));
            this.dislikeButton.setTextColor(res.getColor(R.color.i2));
        }
    }

    private SpipeItem getCurrentItem() {
        // Without a provider there is no item, so callers return early.
        return this.itemProvider != null ? this.itemProvider.getCurrentItem() : null;
    }

    private long getCurrentAdId() {
        // Without a provider the ad id is 0.
        return this.itemProvider != null ? this.itemProvider.getCurrentAdId() : 0L;
    }

    private void showToast(int iconRes, int textRes) {
        // only activities that can report their destroyed state show the toast
        boolean isDestroyed = true;
        if (this.activity instanceof BaseActivity) {
            isDestroyed = ((BaseActivity) this.activity).isDestroyed();
        }

        if (!isDestroyed) {
            ToastUtils.showToastResWithIcon(this.activity, textRes, iconRes);
        }
    }

    /**
     * Returns false for any other message so the caller can handle it.
     */
    public final boolean handleMessage(Message msg) {
        AppData.isNightMode();
        boolean handled = true;
        int what = msg.what;
        boolean needDismissProgress = false;
        switch (what) {
            case 100:
                // Message 100 is the delayed hide scheduled by onDislikeClick.
                if (this.dislikeTipView != null) {
                    this.dislikeTipView.setVisibility(View.GONE);
                }
                break;
            case 1034:
                // After either toast the progress dialog, if still showing, is dismissed.
                this.showToast(R.drawable.a46, R.string.a1j);
                needDismissProgress = true;
                break;
            case 1035:
                this.showToast(R.drawable.a45, R.string.a1g);
                needDismissProgress = true;
                break;
            default:
                handled = false;
        }

        if (needDismissProgress && this.progressDialogRef != null) {
            ProgressDialog progress = this.progressDialogRef.get();
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }
        }

        return handled;
    }

    /**
     * Toggles the item's dislike flag and sends the matching action. For example, with
     * mUserDislike false the action is 9, "report_dislike" is logged, the flag becomes true and
     * the tip shows for 5 seconds; clicking again sends 10 and hides it.
     */
    public final void onDislikeClick() {
        SpipeItem item = this.getCurrentItem();
        if (item == null) {
            return;
        }

        long adId = this.getCurrentAdId();
        int action = item.mUserDislike ? 10 : 9;
        if (!item.mUserDislike) {
            EventLogger.onEvent(this.activity, this.eventName, "report_dislike");
        }

        item.mUserDislike = !item.mUserDislike;
        actionListener.sendActionWithTime(action, item, adId);
        // Cancels a hide queued by an earlier click so the new tip gets its full 5 seconds.
        this.handler.removeMessages(100);
        if (!item.mUserDislike) {
            // dislikeTipView and dislikeTipText are used unchecked, so initViews must have found
            // them.
            this.dislikeTipView.setVisibility(View.GONE);
        } else {
            // The tip text differs for logged-in and logged-out users.
            this.dislikeTipText.setText(this.spipeData.isLogin() ? R.string.a0z : R.string.a10);
            this.dislikeTipView.setVisibility(View.VISIBLE);
            this.handler.sendEmptyMessageDelayed(100, 5000L);
        }

    }

    public final void reportItem(SpipeItem item, long commentId) {
        if (item == null) {
            return;
        }
        if (!StringUtils.isEmpty((String) null)) {
            TabConfigManager.getInstance().clearCurrentTab();
        }

        // The report kind is 2 for essays, 4 for an Article when the type is VIDEO, and 6
        // otherwise, including a video item that is not an Article.
        if (this.itemType == ItemType.ESSAY) {
            ReportActivity.startReport(this.activity, item, commentId, 2);
        } else if (item instanceof Article && this.itemType == ItemType.VIDEO) {
            ReportActivity.startReport(this.activity, item, commentId, 4);
        } else {
            ReportActivity.startReport(this.activity, item, commentId, 6);
        }

    }

    /**
     * The media (author) id of the item shown, kept for the comment dialogs of this bar.
     */
    public final void setMediaId(long mediaId) {
        this.mediaId = mediaId;
    }

    public final long getMediaId() {
        return this.mediaId;
    }

    /**
     * Drops a comment dialog that was put off until login, so that the comment about to be written
     * starts clean.
     */
    public final void prepareComment() {
        this.pendingKey = null;
        this.pendingAdId = 0L;
        this.pendingItemId = 0L;
    }

    public final void setAdId(long adId) {
        this.adId = adId;
    }

    /**
     * Implemented by the host activity to supply the item and ad id this presenter acts on.
     */
    public interface ItemProvider {
        SpipeItem getCurrentItem();

        long getCurrentAdId();

        int getCurrentDisplayType();
    }
}
