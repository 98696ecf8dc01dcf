/*
 * Mine tab page that extends the base mine fragment. After the base view setup it looks up the
 * title cover, settings button, banner and confirm button, then attaches listeners. Those
 * listeners each get this fragment and act on its fields. The fade animator and show margin are
 * prepared here for the scroll listener. The debug host and detail inputs get text watchers, and
 * the feedback entry gets a long-press listener.
 */
package com.ss.android.mine;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.view.View;

import com.bytedance.common.utility.UIUtils;
import com.ss.android.article.base.app.account.UnreadMessageResponse;
import com.ss.android.article.base.app.account.UnreadResult;
import com.ss.android.autoprice.R;

/**
 * The mine tab page: the mine page with a title cover that fades in once the page is scrolled past
 * the header, a throttled settings button and banner, and the debug host editor.
 */
public class MineFragmentV2 extends MineFragment {
    /**
     * Title cover faded in by titleCoverAnimator. It starts transparent and not clickable.
     */
    View vTitleCover;
    ObjectAnimator titleCoverAnimator;
    /**
     * Scroll threshold in pixels, set from dip2Px of 60.
     */
    int titleCoverShowMargin;
    View vBtnSetting;
    View vBanner;
    View verifySure;
    CharSequence mUrl;
    UnreadMessageResponse recentlyMsgs;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The base setup runs first. A view holds a single click or long-click listener, so the
        // ones set below replace any set on the same views by the base.
        super.onViewCreated(view, savedInstanceState);
        vTitleCover = view.findViewById(R.id.title_cover);
        vBtnSetting = view.findViewById(R.id.settings_layout);
        vBanner = view.findViewById(R.id.sdv_banner);
        verifySure = view.findViewById(R.id.verify_sure);

        // One instance serves both the settings button and the banner.
        MineSettingClickListener clickListener = new MineSettingClickListener(this);
        if (vBtnSetting != null) {
            vBtnSetting.setOnClickListener(clickListener);
        }
        if (vBanner != null) {
            vBanner.setOnClickListener(clickListener);
        }

        View scrollView = view.findViewById(R.id.scroll_view);
        // The fade is prepared only when the cover exists and the scroll view is a
        // NestedScrollView. Otherwise the animator stays null and the cover keeps its layout
        // state.
        if (vTitleCover != null && scrollView instanceof NestedScrollView) {
            vTitleCover.setAlpha(0.0f);
            // Not clickable while transparent, so touches fall through to the content below.
            vTitleCover.setClickable(false);
            titleCoverAnimator = ObjectAnimator.ofFloat(vTitleCover, "alpha", 0.0f, 1.0f);
            // The animation runs alpha from 0 to 1 over 200 ms.
            titleCoverAnimator.setDuration(200);
            titleCoverShowMargin = (int) UIUtils.dip2Px(view.getContext(), 60);
            ((NestedScrollView) scrollView).setOnScrollChangeListener(new MineScrollListener(this));
        }

        // The debug views stay hidden until the long click finds debug enabled.
        View feedbackView = view.findViewById(R.id.feedback_layout);
        // Every lookup is null-checked, so a layout without one of these views still loads.
        if (feedbackView != null) {
            feedbackView.setOnLongClickListener(new MineDebugLongClickListener(this));
        }
        if (mHostEt != null) {
            mHostEt.addTextChangedListener(new MineUrlTextWatcher(this));
        }
        if (mDetailEt != null) {
            mDetailEt.addTextChangedListener(new MineAppDataTextWatcher(this));
        }
        if (verifySure != null) {
            verifySure.setOnClickListener(new MineSaveClickListener(this));
        }
    }

    /**
     * Shows the unread total, dealer messages included, on the notification badge.
     */
    void onUpdateCount(UnreadResult result) {
        // Dealer messages are added to the total, e.g. 3 plus 2 dealer gives a badge of 5.
        onUpdateCount(result.getTotal() + result.getDealerCount());
    }
}
