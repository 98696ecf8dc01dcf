/*
 * Base fragment that reports page-view and stay-duration events as its visibility to the user
 * changes. The lifecycle calls and the user-visible hint are passed on to FragmentVisibilityMgr,
 * which calls back onVisibleToUserChanged. A three-value state filters repeated callbacks so that
 * each show reports once through tryReportPV and each hide once through tryReportDuration.
 * Subclasses supply page data through the IStatisticBehavior getters, can turn reporting off with
 * isNeedReportPV, and use setWaitingForNetwork so that tryReportPV runs again when a network wait
 * ends.
 */
package com.ss.android.event;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import java.util.HashMap;

public class EventFragment extends Fragment implements FragmentVisibilityMgr.VisibilityCallback, IStatisticBehavior {

    private FragmentVisibilityMgr mUserVisibilityMgr;
    public BasicEventHelper mEventHelper;

    public EventFragment() {
        super();
        // This fragment serves as both the managed fragment and the callback target.
        mUserVisibilityMgr = new FragmentVisibilityMgr(this, this);
        mEventHelper = new BasicEventHelper();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mUserVisibilityMgr != null) {
            mUserVisibilityMgr.activityCreated();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mUserVisibilityMgr != null) {
            mUserVisibilityMgr.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mUserVisibilityMgr != null) {
            mUserVisibilityMgr.pause();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The framework hint is updated before the manager is told.
        super.setUserVisibleHint(isVisibleToUser);
        if (mUserVisibilityMgr != null) {
            mUserVisibilityMgr.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void setWaitingShowToUser(boolean waiting) {
        if (mUserVisibilityMgr != null) {
            mUserVisibilityMgr.setWaitingShowToUser(waiting);
        }
    }

    @Override
    public boolean isWaitingShowToUser() {
        return mUserVisibilityMgr != null && mUserVisibilityMgr.isWaitingShowToUser();
    }

    @Override
    public boolean isVisibleToUser() {
        return mUserVisibilityMgr != null && mUserVisibilityMgr.isVisibleToUser();
    }

    /**
     * Lets the manager set the framework hint without going through the override above, which
     * would call the manager again.
     */
    @Override
    public void callSuperSetUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * The last visibility that was reported. UNKNOWN means neither show nor hide has been handled
     * yet.
     */
    private final int STATE_UNKNOWN = 0;
    private final int STATE_VISIBLE = 1;
    private final int STATE_INVISIBLE = 2;
    private int mVisibilityState = STATE_UNKNOWN;

    /**
     * Example trace: a hide while UNKNOWN only moves to INVISIBLE, with no duration sent. A show
     * then moves to VISIBLE and reports a page view, and a second show is ignored. A hide moves to
     * INVISIBLE and reports duration. While isNeedReportPV is false, show and hide changes past
     * the early returns leave the state as it is.
     */
    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean viewCreated) {
        if (isVisibleToUser && mVisibilityState == STATE_VISIBLE) {
            mVisibilityState = STATE_VISIBLE;
            return;
        }
        if (!isVisibleToUser && (mVisibilityState == STATE_INVISIBLE || mVisibilityState == STATE_UNKNOWN)) {
            mVisibilityState = STATE_INVISIBLE;
            return;
        }
        if (isNeedReportPV()) {
            if (isVisibleToUser) {
                mVisibilityState = STATE_VISIBLE;
                if (mEventHelper != null) {
                    mEventHelper.tryReportPV(this, getActivity());
                }
            } else {
                mVisibilityState = STATE_INVISIBLE;
                if (mEventHelper != null) {
                    mEventHelper.tryReportDuration(this, getActivity());
                }
            }
        }
    }

    /**
     * Looked up by the runtime class's canonical name, so each subclass maps on its own name.
     */
    @Override
    public String getPageId() {
        return PageMapping.getPageId(getClass().getCanonicalName());
    }

    /**
     * The null defaults here and in the two param builders below are for subclasses to override.
     */
    @Override
    public String getSubTab() {
        return null;
    }

    @Override
    public HashMap<String, String> generateCommonParams() {
        return null;
    }

    @Override
    public HashMap<String, String> generateExtraParams() {
        return null;
    }

    /**
     * Looked up by the runtime class's canonical name, like getPageId.
     */
    @Override
    public String getDemandId() {
        return DemandIdMapping.getDemandId(getClass().getCanonicalName());
    }

    /**
     * 获取当前fragment是否需要上报pv事件，默认为true
     *
     * @return 上报为true，不上报为false
     */
    protected boolean isNeedReportPV() {
        return true;
    }

    @Override
    public boolean isWaitingForNetwork() {
        return mIsWaitingForNetwork;
    }

    /**
     * Read through isWaitingForNetwork; changed only by setWaitingForNetwork.
     */
    protected boolean mIsWaitingForNetwork = false;

    /**
     * set whether waiting for network http response, different from {@link #setWaitingShowToUser(boolean)}
     */
    protected void setWaitingForNetwork(boolean waitingForNetwork) {
        // Only a change from waiting to not waiting counts. For example, calling this with false
        // when it was already false triggers no report.
        boolean waitStopped = mIsWaitingForNetwork && (!waitingForNetwork);
        mIsWaitingForNetwork = waitingForNetwork;
        if (isNeedReportPV() && waitStopped && mEventHelper != null) {
            mEventHelper.tryReportPV(this, getActivity());
        }
    }
}
