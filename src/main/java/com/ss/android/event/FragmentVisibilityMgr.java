/*
 * Decides when a fragment counts as seen by the user, and passes that change down to the child
 * fragments that implement VisibilityCallback. The fragment forwards activityCreated, resume,
 * pause and setUserVisibleHint to the manager. The manager reports changes through
 * onVisibleToUserChanged. A child becomes visible before its parent is marked as waiting and has
 * its hint cleared. When the parent's setUserVisibleHint(true) later runs, the parent sets the
 * child's hint back to true. Hiding a parent marks its visible children as waiting again, so they
 * return with it.
 */
package com.ss.android.event;

import android.support.v4.app.Fragment;

import java.util.List;

/**
 * Works out whether a fragment is really seen by the user: resumed, its user-visible hint set,
 * and its parent fragment (if any) seen too. A child whose parent is not yet seen waits and is
 * shown together with the parent.
 */
public class FragmentVisibilityMgr {
    /** The fragment side of the manager. */
    public interface VisibilityCallback {
        void setWaitingShowToUser(boolean waiting);

        boolean isWaitingShowToUser();

        boolean isVisibleToUser();

        void callSuperSetUserVisibleHint(boolean isVisibleToUser);

        void onVisibleToUserChanged(boolean isVisibleToUser, boolean viewCreated);
    }

    private final Fragment fragment;
    private final VisibilityCallback callback;
    private boolean waitingShowToUser;

    public FragmentVisibilityMgr(Fragment fragment, VisibilityCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    /**
     * Having no parent counts as seen. A parent that implements the callback answers with its own
     * isVisibleToUser, which checks its own parent in the same way, so the check climbs the whole
     * fragment chain.
     */
    private static boolean parentVisible(Fragment fragment) {
        Fragment parent = fragment.getParentFragment();
        if (parent == null) {
            return true;
        }
        if (parent instanceof VisibilityCallback) {
            return ((VisibilityCallback) parent).isVisibleToUser();
        }
        return parent.isResumed() && parent.getUserVisibleHint();
    }

    public void activityCreated() {
        // The hint is cleared through the callback so that isVisibleToUser and resume report
        // nothing. The waiting flag marks the child for the parent's loop in setUserVisibleHint to
        // turn back on.
        if (fragment.getUserVisibleHint() && !parentVisible(fragment)) {
            // Shown later, together with the parent.
            callback.setWaitingShowToUser(true);
            callback.callSuperSetUserVisibleHint(false);
        }
    }

    public void resume() {
        // Resume and pause report only for a fragment whose hint is set. They always pass
        // viewCreated as true.
        if (fragment.getUserVisibleHint()) {
            callback.onVisibleToUserChanged(true, true);
        }
    }

    public void pause() {
        if (fragment.getUserVisibleHint()) {
            callback.onVisibleToUserChanged(false, true);
        }
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This is the same rule as in activityCreated, applied to a hint that arrives while the
        // fragment is resumed. The method returns early, so no change is reported and no child is
        // touched.
        if (isVisibleToUser && fragment.isResumed() && !parentVisible(fragment)) {
            callback.setWaitingShowToUser(true);
            callback.callSuperSetUserVisibleHint(false);
            return;
        }
        if (fragment.isResumed()) {
            // A change is reported only while the fragment is resumed. Otherwise resume reports it
            // later. viewCreated tells the callback whether getView is there yet.
            callback.onVisibleToUserChanged(isVisibleToUser, fragment.getView() != null);
        }
        if (fragment.isAdded()) {
            // Children are reached only once the fragment is added, since the child fragment
            // manager belongs to an attached fragment.
            List<Fragment> children = fragment.getChildFragmentManager().getFragments();
            if (children == null) {
                return;
            }
            for (Fragment child : children) {
                if (!(child instanceof VisibilityCallback)) {
                    continue;
                }
                VisibilityCallback childCallback = (VisibilityCallback) child;
                // Suppose the parent is shown and one child is waiting: that child's flag is
                // cleared and its hint set to true. If the parent is hidden, every child with its
                // hint set is marked waiting and set false, so showing the parent brings them
                // back.
                if (isVisibleToUser && childCallback.isWaitingShowToUser()) {
                    childCallback.setWaitingShowToUser(false);
                    child.setUserVisibleHint(true);
                } else if (!isVisibleToUser && child.getUserVisibleHint()) {
                    childCallback.setWaitingShowToUser(true);
                    child.setUserVisibleHint(false);
                }
            }
        }
    }

    /**
     * Holds a waiting flag that a callback can store here. The manager itself reads and writes the
     * flag only through callback.
     */
    public void setWaitingShowToUser(boolean waiting) {
        waitingShowToUser = waiting;
    }

    public boolean isWaitingShowToUser() {
        return waitingShowToUser;
    }

    public boolean isVisibleToUser() {
        // Seen means resumed, hint set, and every parent up the chain seen too.
        return fragment.isResumed() && fragment.getUserVisibleHint() && parentVisible(fragment);
    }
}
