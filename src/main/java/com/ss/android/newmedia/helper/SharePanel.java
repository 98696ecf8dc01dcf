/*
 * Sends comment, repin and digg actions on a SpipeItem to the user's logged-in share platforms and
 * reports the outcome with toasts. handleAction maps an action code to sendComment. sendComment
 * builds the platform list, picks the action type and starts a PostCommentTask with this panel's
 * WeakHandler. The task's messages come back through handleMsg, which shows toasts or dialogs only
 * while the view is valid. qzone_sns is left out of the platforms posted to and of those named in
 * toasts.
 */
package com.ss.android.newmedia.helper;

import android.content.Context;
import android.os.Message;

import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model.PlatformItem;
import com.ss.android.auto.commentpublish.data.PostCommentTask;
import com.ss.android.autoprice.R;
import com.ss.android.comment.action.model.CommentItem;
import com.ss.android.common.performance.ActivityState;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.model.SpipeItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SharePanel implements WeakHandler.IHandler {
    final Context context;
    /**
     * Checked with isViewValid and isActive before any message is handled or toast shown.
     */
    final ActivityState viewHolder;
    /**
     * Passed to PostCommentTask, so its messages are delivered to handleMsg.
     */
    final WeakHandler handler = new WeakHandler(this);
    long itemId;
    PlatformItem[] platforms;
    /**
     * Always false; with it false, the platform toast in handleMsg is skipped for repin and digg
     * replies.
     */
    final boolean isSelfShare;
    SpipeItem spipeItem;
    final SpipeData spipeData;

    private void filterPlatforms(PlatformItem[] defaultPlatforms) {
        // Scans from the end and removes only the last qzone_sns entry; for example [a, qzone_sns,
        // b] becomes [a, b].
        ArrayList shareList = new ArrayList(Arrays.asList(defaultPlatforms));
        for (int size = shareList.size() - 1; size >= 0; size--) {
            if ("qzone_sns".equals(((PlatformItem) shareList.get(size)).mName)) {
                shareList.remove(size);
                break;
            }
        }
        this.platforms = new PlatformItem[shareList.size()];
        this.platforms = (PlatformItem[]) shareList.toArray(this.platforms);
    }

    public SharePanel(Context context, ActivityState iViewHolder) {
        this.context = context;
        this.viewHolder = iViewHolder;
        this.isSelfShare = false;
        this.spipeData = SpipeData.getInstance();
        filterPlatforms(this.spipeData.getDefaultPlatforms());
    }

    public final boolean handleAction(int type) {
        // Every action code returns false while spipeItem is null.
        if (this.spipeItem == null) {
            return false;
        }
        // 1005 posts a plain comment, 1004 a repin and 1006 a digg or bury; any other code returns
        // false.
        if (type == 1005) {
            sendComment(this.spipeItem, this.itemId, false, false);
            return true;
        }
        if (type == 1004) {
            sendComment(this.spipeItem, this.itemId, true, false);
            return true;
        }
        if (type != 1006) {
            return false;
        }
        sendComment(this.spipeItem, this.itemId, false, true);
        return true;
    }

    private void sendComment(SpipeItem spipeItem, long itemId, boolean isRepin, boolean isDigg) {
        if (spipeItem == null) {
            return;
        }
        if (this.spipeData != null && this.spipeData.isLogin()) {
            List<String> platformList = new ArrayList<>();
            // Reads SpipeData's default platforms again rather than the filtered platforms field;
            // only logged-in ones other than qzone_sns are posted to, and with none the action is
            // dropped silently.
            for (PlatformItem pi : this.spipeData.getDefaultPlatforms()) {
                if (pi.mLogin && !"qzone_sns".equals(pi.mName)) {
                    platformList.add(pi.mName);
                }
            }
            if (platformList.isEmpty()) {
                return;
            }
            String actionType = "comment";
            // Repin wins over digg; a digg is sent as bury when the item's mUserBury is set.
            if (isRepin) {
                actionType = "repin";
            } else if (isDigg) {
                if (spipeItem.mUserBury) {
                    actionType = "bury";
                } else {
                    actionType = "digg";
                }
            }
            boolean isRepinOrDigg;
            if (isRepin || isDigg) {
                isRepinOrDigg = true;
            } else {
                isRepinOrDigg = false;
            }
            // Offline, only a plain comment shows the R.string.yu toast, while repin and digg fail
            // silently.
            if (!NetworkUtils2.isNetworkAvailable(this.context)) {
                if (!isRepinOrDigg) {
                    showToast(R.string.yu);
                }
                return;
            }
            PostCommentTask postTask = new PostCommentTask(this.context, this.handler,
                    platformList, null, spipeItem, itemId, actionType, isRepinOrDigg ? 101 : 0);
            postTask.start();
            // One xiangping event per platform is logged right after the task starts, before its
            // result is known.
            for (String p : platformList) {
                if (p != null) {
                    EventLogger.onEvent(this.context, "xiangping", p + "_share");
                }
            }
        }
    }

    private void showToast(int resId) {
        ViewUtils.displayToastWithIcon(this.context, R.drawable.yl, resId);
    }

    @Override
    public final void handleMsg(Message msg) {
        // Messages that arrive after the view is no longer valid are dropped.
        if (this.viewHolder.isViewValid()) {
            // 101 marks repin and digg actions, which show no result toast
            boolean ignoreToast;
            if (msg.arg2 == 101) {
                ignoreToast = true;
            } else {
                ignoreToast = false;
            }
            switch (msg.what) {
                case 1010:
                    // R.string.yw is the fallback message; arg1 values 12, 14, 15, 105 and 108
                    // pick others, and 105 and 108 also refresh login or account state.
                    int id = R.string.yw;
                    switch (msg.arg1) {
                        case 12:
                            id = R.string.yu;
                            break;
                        case 14:
                            id = R.string.yt;
                            break;
                        case 15:
                            id = R.string.ys;
                            break;
                        case 105:
                            id = R.string.yv;
                            if (this.spipeData != null) {
                                this.spipeData.refreshLoginStatus();
                                break;
                            }
                            break;
                        case 108:
                            id = R.string.yv;
                            if (this.spipeData != null) {
                                this.spipeData.refreshAccountState();
                                // For 108, a String obj also opens the recommend dialog, and the
                                // toast below still follows.
                                if (msg.obj != null && (msg.obj instanceof String)) {
                                    this.spipeData.showRecommendDialog((String) msg.obj, this.context);
                                    break;
                                }
                            }
                            break;
                    }
                    // The toast needs the view to be active as well as valid, and it is skipped
                    // for repin and digg.
                    if (this.viewHolder.isActive() && !ignoreToast) {
                        showToast(id);
                    }
                    break;
                case 1009:
                    if (this.viewHolder.isActive()) {
                        if (this.viewHolder != null && this.viewHolder.isActive()) {
                            List<String> platforms = new ArrayList();
                            // Uses the filtered platforms field and names each logged-in platform
                            // by its mVerbose string resource.
                            for (PlatformItem p : this.platforms) {
                                if (p.mLogin && !"qzone_sns".equals(p.mName)) {
                                    platforms.add(this.context.getString(p.mVerbose));
                                }
                            }
                            // With isSelfShare false, this toast shows only for plain comments.
                            if (!ignoreToast || this.isSelfShare) {
                                if (platforms.isEmpty()) {
                                    ViewUtils.displayToastWithIcon(this.context, R.drawable.l_, R.string.yx);
                                } else {
                                    // Joins names with R.string.yy between them, so [A, B, C]
                                    // gives A, sep, B, sep, C, and fills R.string.yz with the
                                    // result; an empty list shows R.string.yx instead.
                                    StringBuffer buffer = new StringBuffer();
                                    buffer.append(platforms.get(0));
                                    for (int i = 1; i < platforms.size(); i++) {
                                        buffer.append(this.context.getString(R.string.yy));
                                        buffer.append(platforms.get(i));
                                    }
                                    ViewUtils.displayToastWithIcon(this.context, R.drawable.l_, String.format(this.context.getString(R.string.yz), new Object[]{buffer}));
                                }
                            }
                        }
                        CommentItem ci = null;
                        if (msg.obj instanceof CommentItem) {
                            ci = (CommentItem) msg.obj;
                        }
                        if (!(ci == null || this.spipeData == null)) {
                            // A CommentItem reply with arg1 108 opens the recommend dialog for its
                            // expiredPlatform, whether or not a toast was shown.
                            if (msg.arg1 == 108) {
                                this.spipeData.showRecommendDialog(ci.expiredPlatform, this.context);
                                break;
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
