/*
 * Handles a user's digg (up) or bury (down) vote on one SpipeItem and keeps the two buttons' text,
 * selection and enabled state in step with it. A click goes through DiggClickListener or
 * BuryClickListener to onDiggOrBury, which updates the item locally, refreshes the buttons and
 * hands the action to submitAction. submitAction records the action through RepostConfig and, when
 * online, starts an ActionThread that reports back through the handler to handleMsg.
 * handleActionResult then shows share toasts or dialogs, may refresh account state, merges server
 * counts into the item and records the outcome.
 */
package com.ss.android.digg;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.account.SpipeData;
import com.ss.android.account.internal.ActionList;
import com.ss.android.account.internal.ActionThread;
import com.ss.android.account.model.ActionData;
import com.ss.android.account.model.PlatformItem;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.performance.ActivityUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.model.SpipeItem;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashSet;

public final class DiggBuryHelper implements WeakHandler.WeakHandlerCallback {

    /**
     * Application context, so the helper does not hold the caller's Activity; the Activity itself
     * is kept only weakly in activityRef.
     */
    protected final Context context;
    protected final SpipeData spipeData;
    protected final TextView diggButton;
    protected final TextView buryButton;
    protected SpipeItem item;
    /**
     * While true, refreshButtons updates text and selection but leaves each button's enabled state
     * as it is.
     */
    protected boolean buttonsLocked = false;
    /**
     * Passed by onDiggOrBury to submitAction and on to the ActionThread; sendAction passes 0
     * instead.
     */
    protected long startTime;
    /**
     * Given to each ActionThread; its messages arrive in handleMsg.
     */
    protected final Handler handler = new WeakHandler(this);

    /**
     * Set only when the constructor receives an Activity; handleActionResult shows the recommend
     * dialog through it, and only while that Activity is alive.
     */
    private WeakReference<Activity> activityRef;


    protected final View.OnClickListener diggClickListener = new DiggClickListener(this);
    protected final View.OnClickListener buryClickListener = new BuryClickListener(this);

    /**
     * Resource texts used as format patterns, each taking the matching count; diggedText and
     * buriedText replace the plain ones once the user has voted that way.
     */
    String diggText;
    String buryText;
    String diggedText;
    String buriedText;
    HashSet<String> sharePlatforms;

    public DiggBuryHelper(Context context) {
        this.context = context.getApplicationContext();
        if (context instanceof Activity) {
            activityRef = new WeakReference<Activity>((Activity) context);
        }

        spipeData = SpipeData.getInstance();

        diggButton = null;
        buryButton = null;
        item = null;
        if (diggButton != null) {
            diggButton.setOnClickListener(this.diggClickListener);
        }
        if (buryButton != null) {
            buryButton.setOnClickListener(this.buryClickListener);
        }

        diggText = context.getString(R.string.xe);
        buryText = context.getString(R.string.xb);
        diggedText = context.getString(R.string.xd);
        buriedText = context.getString(R.string.xa);

        sharePlatforms = new HashSet<String>();
        sharePlatforms.add("sina_weibo");
        sharePlatforms.add("qq_weibo");
        sharePlatforms.add("renren_sns");
        sharePlatforms.add("kaixin_sns");
    }

    /**
     * Returns without changes when there is no item or either button is missing. Digg takes
     * precedence when both vote flags are set, so only the digg text and selection change then.
     * After any vote both buttons are disabled together, so no second vote can be made from them.
     */
    private void refreshButtons() {

        if (item == null) {
            return;
        }
        if (this.diggButton == null || buryButton == null) {
            return;
        }

        // 默认都是可点
        boolean diggable = true;

        String digText = this.diggText;
        String burText = this.buryText;
        // Example: with the item dugg and mDiggCount 12, the digg button shows diggedText
        // formatted with 12 and the bury button keeps buryText with mBuryCount.
        if (item.mUserDigg) {
            digText = this.diggedText;
            // 如果已经是digg过了，就不可点了
            diggable = false;
        } else if (item.mUserBury) {
            burText = this.buriedText;
            diggable = false;
        }

        // 顶和踩文字的刷新
        this.diggButton.setText((String.format(digText, item.mDiggCount)));
        buryButton.setText((String.format(burText, item.mBuryCount)));

        // 默认都不显示选中状态的按钮
        diggButton.setSelected(false);
        // Both selections are cleared first so that only the button matching the current vote ends
        // up selected.
        buryButton.setSelected(false);
        if (item.mUserDigg) {
            diggButton.setSelected(true);
        } else if (item.mUserBury) {
            buryButton.setSelected(true);
        }

        // 顶和踩按钮的刷新
        if (!buttonsLocked) {
            diggButton.setEnabled(diggable);
            buryButton.setEnabled(diggable);
        }
    }

    /**
     * An item already voted either way is never voted again: the buttons are refreshed and a toast
     * shows which vote exists. Otherwise the flag and count change locally before the server
     * answers, and a later server result can only raise these counts.
     */
    public final void onDiggOrBury(boolean isDigg) {
        // 没有SpipeItem，啥都干不了
        if (item == null) {
            return;
        }

        // 如果用户已经点过了，就给提示
        if (item.mUserDigg) {
            refreshButtons();
            showVoteToast(true);
            return;
        } else if (item.mUserBury) {
            refreshButtons();
            showVoteToast(false);
            return;
        }

        // 顶踩数量更新
        if (item != null) {
            // Type 1 for digg, 2 for bury; submitAction maps it through SpipeData.getPlatformName
            // to the name passed to ActionThread.
            int type = 1;
            if (isDigg) {
                item.mUserDigg = true;
                item.mDiggCount++;
                EventLogger.onEvent(context, "xiangping", "digg");
            } else {
                type = 2;
                item.mUserBury = true;
                item.mBuryCount++;
                EventLogger.onEvent(context, "xiangping", "bury");
            }
            refreshButtons();

            // 上报数据
            submitAction(type, item, startTime);
        }
    }

    /**
     * Show a toast when the user has already voted on the item.
     *
     * @param vote true if the item was already dugg, false if it was already buried.
     */
    private void showVoteToast(boolean vote) {
        int resId;
        if (vote) {
            resId = R.string.y0;   
        } else {
            resId = R.string.xz;   
        }
        ToastUtils.showToastResWithIcon(context, resId, R.drawable.yl);
    }

    /**
     * Submits with start time 0; unlike onDiggOrBury it does not change the item's flags or counts
     * first.
     */
    public final void sendAction(int type, SpipeItem item) {
        submitAction(type, item, 0);
    }

    /**
     * Same as sendAction but with the caller's time as the start time.
     */
    public final void sendActionWithTime(int type, SpipeItem item, long time) {
        submitAction(type, item, time);
    }

    @Override
    public final void handleMsg(Message msg) {
        boolean success;
        switch (msg.what) {
            // A batch: each ActionData in the ActionList counts as successful only when its
            // mMsgValue is 1005.
            case 1033:
                if (! (msg.obj instanceof ActionList)) {
                    break;
                }
                ActionList actionList = (ActionList) msg.obj;
                for (int i = 0, size = actionList.actions.size(); i < size; i++) {
                    ActionData action = actionList.actions.get(i);
                    success = action.mMsgValue == 1005;
                    handleActionResult(success, action);
                }
                break;

            // A single ActionData: code 1005 means success and 1006 failure; any other object in
            // the message is ignored.
            case 1005:
            case 1006:
                if (msg.obj instanceof ActionData) {
                    success = msg.what == 1005;
                    handleActionResult(success, (ActionData) msg.obj);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Failed results, results without an item and actions whose platform id is not positive are
     * dropped with no update at all.
     */
    private void handleActionResult(boolean success, ActionData action) {
        if (action == null || action.mItem == null) {
            return;
        }

        if (!success) {
            return;
        }
        int type = SpipeData.getPlatformId(action.mAction);
        if (type <= 0) {
            return;
        }
        SpipeItem item = action.mItem;

        boolean changed = false;
        // Share branch, taken only when the action lists target platforms; it decides whether
        // account state must be refreshed and what to show the user.
        if (action.mPlats != null && !action.mPlats.isEmpty()) { //分享
            boolean refreshToken = false;
            if (action.mRepostSuccess) {
                refreshToken = false;
                HashSet<String> expiredPlatformSet = new HashSet<String>();
                if (!StringUtils.isEmpty(action.mExpiredPlatform)) {
                    refreshToken = true;  
                    try {
                        // Limit -1 keeps trailing empty entries, e.g. "a,b," gives a, b and an
                        // empty string; the set only serves to leave expired platforms out of the
                        // toast.
                        String[] expired = action.mExpiredPlatform.split(",", -1);
                        if (expired != null) {
                            expiredPlatformSet.addAll(Arrays.asList(expired));
                        }
                    } catch (Exception e) {
                    }

                    // The dialog needs a live Activity, so it is skipped when none was given or it
                    // is no longer alive.
                    if (item != null && spipeData != null && activityRef != null && activityRef.get() != null && ActivityUtils.isActivityAlive(activityRef.get())) {
                        spipeData.showRecommendDialog(action.mExpiredPlatform, activityRef.get());
                    }
                }
                // Show repost toast
                StringBuffer sb = new StringBuffer();
                boolean not_first = false;
                PlatformItem platform;
                // Lists the non-expired platforms with the separator only between entries; e.g.
                // platforms A, B, C with B expired give A, separator, C.
                for (int i = 0; i < action.mPlats.size(); i++) {
                    platform = action.mPlats.get(i);
                    if (!expiredPlatformSet.contains(platform.mName)) {
                        if (not_first) {
                            sb.append(context.getString(R.string.yy));   
                        } else {
                            not_first = true;
                        }
                        sb.append(context.getString(platform.mVerbose));
                    }
                }
                String text = String.format(context.getString(R.string.yz), sb); 
                ViewUtils.showToastWithIcon(context, R.drawable.l_, text);
            } else if (action.mPostError == 105) {   
                refreshToken = true;
            } else if (action.mPostError == 108) {
                refreshToken = true;  
                if (item != null && spipeData != null && activityRef != null && activityRef.get() != null && !StringUtils.isEmpty(action.mExpiredPlatform) && ActivityUtils.isActivityAlive(activityRef.get())) {
                    spipeData.showRecommendDialog(action.mExpiredPlatform, activityRef.get());
                }
            }

            if (refreshToken) {
                spipeData.refreshAccountState();
            }
        }

        // A failed action is still recorded, with the changed flag false, but no server count is
        // merged.
        if (!action.mSuccess) {
            RepostConfig.getInstance().reportItemEventFlagged(type, action.mTimeMillis, item, false);
            return;
        }

        // Server counts below 0 are ignored. Digg, bury and like counts only grow: local 5 with
        // server 3 stays 5, server 7 gives 7, so the local increment from onDiggOrBury is kept.
        // Repin and comment counts are taken as sent.
        if (action.mDiggCount >= 0) {
            // changed is set whenever the server sent a count, even one equal to the local value.
            changed = true;
            if (item.mDiggCount < action.mDiggCount) {
                item.mDiggCount = action.mDiggCount;
            }
        }
        if (action.mBuryCount >= 0) {
            changed = true;
            if (item.mBuryCount < action.mBuryCount) {
                item.mBuryCount = action.mBuryCount;
            }
        }
        if (action.mLikeCount >= 0) {
            changed = true;
            if (item.mLikeCount < action.mLikeCount) {
                item.mLikeCount = action.mLikeCount;
            }
        }
        if (action.mRepinCount >= 0) {
            changed = true;
            item.mRepinCount = action.mRepinCount;

            // 已转发时转发数至少为1
            if (item.mUserRepin && item.mRepinCount <= 0) {
                item.mRepinCount = 1;
            }
        }
        if (action.mCommentCount >= 0) {
            changed = true;
            item.mCommentCount = action.mCommentCount;
        }

        RepostConfig.getInstance().reportItemEventFlagged(type, action.mTimeMillis, item, changed);
    }

    
    /**
     * Returns at once when the type has no platform name or item is null. The action is recorded
     * with the current time whether or not the network is up; only the ActionThread, which reports
     * it and answers through handler, needs a connection.
     */
    private void submitAction(int type, SpipeItem item, long startTime) {
        String platform = SpipeData.getPlatformName(type);
        if (StringUtils.isEmpty(platform) || item == null) {
            return;
        }

        long time = System.currentTimeMillis();

        // 通知item数据变更
        RepostConfig.getInstance().reportItemEvent(type, time, item);

        if (NetworkUtils2.isNetworkAvailable(context)) {
            // only submit the action when the network is available.
            new ActionThread(context, handler, platform, time, item, startTime).start();
        }
    }
}
