/*
 * Process-wide singleton that starts follow and unfollow requests and fans their results out to
 * listeners on the main thread. startUserAction checks network, user, login and block relation,
 * marks the user as loading, and starts a UserActionTask holding a message from a WeakHandler on
 * the main looper. The task puts its result code in arg1 and sends the message back to handleMsg,
 * which clears the loading flag, shows a toast, and notifies weakly held listeners and then
 * strongly held secondary listeners. Code 1009 counts as success; 105 triggers a login status
 * refresh.
 */
package com.ss.android.account.useraction;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bytedance.common.utility.collection.WeakContainer;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.common.utility.collection.WeakHandler.WeakHandlerCallback;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model.BaseUser;
import com.ss.android.autoprice.R;
import com.ss.android.common.util.NetworkUtils2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Manages user follow/unfollow actions and notifies listeners of the results
 */
public final class UserActionManager implements WeakHandlerCallback {
    /**
     * ACTION_* values choose the endpoint inside UserActionTask; startUserAction only ever passes
     * follow or cancel-follow.
     */
    public static final int ACTION_FOLLOW = 1;
    public static final int ACTION_CANCEL_FOLLOW = 2;
    public static final int ACTION_BLOCK = 3;
    public static final int ACTION_CANCEL_BLOCK = 4;

    /**
     * MSG_* values travel as Message.what; handleMsg maps the follow and unfollow ones to a toast
     * string, and the outcome always arrives separately in arg1.
     */
    public static final int MSG_USER_FOLLOWED = 100;
    public static final int MSG_USER_UNFOLLOWED = 101;
    public static final int MSG_USER_FOLLOW_FAILED = 102;
    public static final int MSG_USER_UNFOLLOW_FAILED = 103;
    public static final int MSG_USER_LOADED = 104;

    private static UserActionManager sInstance = null;

    /**
     * The application context is kept instead of the passed one, so the singleton holds no
     * Activity.
     */
    private final Context appContext;
    private final Handler handler;
    private String lastMessage;
    private SpipeData spipeData;

    /**
     * Primary listeners are held weakly and may show up as null while iterating, hence the null
     * checks; secondary listeners are strong and stay until removeSecondaryListener.
     */
    private WeakContainer<ActionListener> listeners;
    private List<ActionListener> secondaryListeners;
    private Set<Long> loadingUserIds;

    /**
     * Retrieves the singleton.
     */
    public synchronized static UserActionManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UserActionManager(context);
        }
        return sInstance;
    }

    private UserActionManager(Context context) {
        appContext = context.getApplicationContext();
        // Bound to the main looper, so handleMsg runs on the UI thread even when the task sends
        // from elsewhere.
        handler = new WeakHandler(Looper.getMainLooper(), this);
        listeners = new WeakContainer<ActionListener>();
        secondaryListeners = new ArrayList<ActionListener>();
        loadingUserIds = new HashSet<Long>();
        spipeData = SpipeData.getInstance();
    }

    public interface ActionListener {
        void onUserActionDone(int errorCode, int actionType, BaseUser user);
        void onUserLoaded(int errorCode, BaseUser user);
    }

    public final void addListener(ActionListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public final void addSecondaryListener(ActionListener listener) {
        if (listener != null) {
            secondaryListeners.add(listener);
        }
    }

    public final void removeSecondaryListener(ActionListener listener) {
        if (listener != null) {
            secondaryListeners.remove(listener);
        }
    }

    /**
     * Passing null clears every primary listener, whereas removeSecondaryListener treats null as a
     * no-op.
     */
    public final void removeListener(ActionListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        } else {
            listeners.clear();
        }
    }

    @Override
    public final void handleMsg(Message msg) {
        if (msg == null) {
            return;
        }

        int resId = 0;
        final int errorCode = msg.arg1;
        // 105 comes from a block request whose failure is named session_expired; a login refresh
        // runs only if the user still looks logged in locally.
        if (errorCode == 105) {
            SpipeData spipeData = SpipeData.getInstance();
            if (spipeData.isLogin()) {
                spipeData.refreshLoginStatus();
            }
        }
        final BaseUser user = msg.obj instanceof BaseUser? (BaseUser)msg.obj : null;
        if (user != null) {
            loadingUserIds.remove(user.mUserId);
        }

        lastMessage = "";

        // MSG_USER_LOADED and unknown codes leave resId at 0, so no success toast can follow for
        // them.
        switch (msg.what) {
        case MSG_USER_FOLLOWED:
            resId = R.string.follow_success;
            break;

        case MSG_USER_UNFOLLOWED:
            resId = R.string.unfollow_success;
            break;

        case MSG_USER_FOLLOW_FAILED:
            resId = R.string.follow_failed;
            break;

        case MSG_USER_UNFOLLOW_FAILED:
            resId = R.string.unfollow_failed;
            break;
        }

        switch (msg.what) {
        case MSG_USER_FOLLOWED:
        case MSG_USER_UNFOLLOWED:
        case MSG_USER_FOLLOW_FAILED:
        case MSG_USER_UNFOLLOW_FAILED:
            if (user != null) {
                user.mIsLoading = false;
            }
            // Any code other than 1009 shows an error toast: blocked_you_tip for a followed or
            // unfollowed message when the user is blocked, otherwise server_error. Example: a
            // follow returning 18 shows server_error.
            if (errorCode != 1009) {
                // Show failure tip to let user know it failed to follow
                ViewUtils.showIconToast(appContext, R.drawable.ic_toast_error,
                        (msg.what == MSG_USER_FOLLOWED || msg.what == MSG_USER_UNFOLLOWED) && user.isBlocked()
                        ? R.string.blocked_you_tip : R.string.server_error);
            } else if (resId > 0) { // Show a toast if succeeded in following/unfollowing
                // Example: MSG_USER_FOLLOWED with arg1 1009 shows follow_success with the done
                // icon.
                ViewUtils.showIconToast(appContext, R.drawable.ic_toast_done, resId);
                if ((msg.what == MSG_USER_FOLLOW_FAILED || msg.what == MSG_USER_UNFOLLOW_FAILED) && user != null) {
                    // restore needed status
                    user.setIsFollowed(false);
                    user.setIsFollowing(false);
                }
            }
            // Notify listeners
            for (ActionListener listener : listeners) {
                // Listeners receive the MSG_* code as the action type, not an ACTION_* value;
                // primary listeners are called before secondary ones.
                if (listener != null) {
                    listener.onUserActionDone(errorCode, msg.what, user);
                }
            }
            for (ActionListener listener : secondaryListeners) {
                listener.onUserActionDone(errorCode, msg.what, user);
            }
            break;

        case MSG_USER_LOADED:
            // Notify listeners
            for (ActionListener listener : listeners) {
                if (listener != null) {
                    listener.onUserLoaded(errorCode, user);
                }
            }
            for (ActionListener listener : secondaryListeners) {
                listener.onUserLoaded(errorCode, user);
            }
            break;

        default:
            break;
        }
    }

    /**
     * 如果isFollowing为true，则是关注该用户，否则是取消关注
     * @param userId
     * @param isFollowing
     * false为取消关注，true为关注
     * @param mobileNoEd
     */
    public final boolean followUserById(String userId, boolean isFollowing, Integer mobileNoEd) {
        // Long.parseLong throws on a non-numeric id before any check runs; mobileNoEd rides along
        // in user.extra.
        BaseUser user = new BaseUser(Long.parseLong(userId));
        user.extra = mobileNoEd;
        return startUserAction(user, isFollowing, null);
    }

    /**
     * Always a follow, with the verify type set on the new user before the request.
     */
    public final boolean followUserWithVerifyType(String userId, Integer mobileNoEd, int userVerifyType) {
        BaseUser user = new BaseUser(Long.parseLong(userId));
        user.extra = mobileNoEd;
        user.user_verify_type = userVerifyType;
        return startUserAction(user, true, null);
    }

    /**
     * Starts following or unfollowing the specified user.
     *
     * @param user
     *            The target user
     * @param follow
     *            true to follow, false to unfollow
     * @param source
     *            The source of the operation
     */
    public final boolean startUserAction(final BaseUser user, boolean follow, String source) {
        Context context = appContext;
        // The network check comes first, so even a null user gets the no-network toast; every
        // early exit returns false and starts no task.
        if (!NetworkUtils2.isNetworkAvailable(appContext)) {
            ViewUtils.showIconToast(appContext, R.drawable.ic_toast_error, R.string.no_network);
            return false;
        }
        if (user == null) {
            return false;
        }
        if (!spipeData.isLogin() && context instanceof Activity) {
            SpipeData.openAuthActivity((Activity) context, (Bundle) null);
            return false;
        }

        // Block action
        if (user.hasBlockRelation()) {
            int resId = 0;
            // isBlocking takes precedence over isBlocked when picking the tip.
            if (user.isBlocking()) {
                resId = R.string.blocking_tip;
            } else if (user.isBlocked()) {
                resId = R.string.blocked_you_tip;
            }
            ViewUtils.showIconToast(appContext, R.drawable.ic_toast_error, resId);
            return false;
        }

        // Cleared again in handleMsg once the task reports back.
        user.mIsLoading = true; // Set display state immediately

        final int actionType = follow ? ACTION_FOLLOW : ACTION_CANCEL_FOLLOW;
        // The message is the success constant either way; true means only that the request
        // started.
        Message msg = handler.obtainMessage(follow ? MSG_USER_FOLLOWED : MSG_USER_UNFOLLOWED);
        new UserActionTask(actionType, msg, user, source).start();
        return true;
    }

    /**
     * Sends listeners a made-up success (1009) with no request or toast; the user's current
     * isFollowing picks the followed or unfollowed code.
     */
    public final void notifyFollowStateChanged(BaseUser user) {
        final int actionType = user.isFollowing() ? MSG_USER_FOLLOWED
                : MSG_USER_UNFOLLOWED;
        for (ActionListener listener : listeners) {
            if (listener != null) {
                listener.onUserActionDone(1009, actionType, user);
            }
        }
        for (ActionListener listener : secondaryListeners) {
            listener.onUserActionDone(1009, actionType, user);
        }
    }
}
