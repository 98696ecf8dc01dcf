/*
 * Wraps an SSWebView in the pull-to-refresh base so the page can be pulled to refresh, with one
 * shared refresh listener and per-instance chrome and web clients attached after construction. On
 * API 9 and later the wrapped view is an inner subclass that records, through setScrollPos,
 * whether the page last overscrolled at the top or bottom or has been dragged back to the middle.
 * setScrollPos raises scrollDirty whenever that position changes. isReadyForPullStart caches
 * atTop, and the inner view forwards overscroll to OverscrollHelper only while that cached flag is
 * set. WebView state is saved and restored alongside the base state.
 */
package com.ss.android.article.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ss.android.article.base.feature.app.browser.BrowserWebViewClient;
import com.ss.android.auto.webview.R;
import com.ss.android.basicapi.ui.indicator.MotionEventHelper;
import com.ss.android.newmedia.webview.SSWebView;

public class PullToRefreshSSWebView extends PullToRefreshBase<SSWebView> {
    @Override
    protected SSWebView createRefreshableView(Context context, AttributeSet attrs) {
        return createWebView(context, attrs);
    }

    /**
     * Both branches give the view the id R.id.webview. Only API 9 and later get the
     * overscroll-tracking subclass.
     */
    protected SSWebView createWebView(Context context, AttributeSet attrs) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            SSWebView ssWebView = new InternalWebViewSDK9(context, attrs);
            ssWebView.setId(R.id.webview);
            return ssWebView;
        }
        SSWebView ssWebView = new SSWebView(context, attrs);
        ssWebView.setId(R.id.webview);
        return ssWebView;
    }

    protected boolean scrollDirty;
    private final WebChromeClient chromeClient = new ProgressChromeClient(this);
    /**
     * Static, so a single listener object is shared by every instance.
     */
    private static final PullToRefreshBase.OnRefreshListener<SSWebView> refreshListener = new WebViewReloadListener();
    public PullToRefreshSSWebView(Context context) {
        super(context);
        initWebView();
    }

    public PullToRefreshSSWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }
    /**
     * Called after super() in each constructor. By then the field initializers have run, so
     * chromeClient and webViewClient are non-null even though webViewClient is declared below.
     */
    private void initWebView() {
        setOnRefreshListener(refreshListener);
        getRefreshableView().setWebChromeClient(chromeClient);
        /**
         * 设置webViewClient
         */
        getRefreshableView().setWebViewClient(webViewClient);
    }
    private final WebViewClient webViewClient = new BrowserWebViewClient();

    public PullToRefreshSSWebView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
        initWebView();
    }

    public PullToRefreshSSWebView(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle animationStyle) {
        super(context, mode, animationStyle);
        initWebView();
    }

    protected boolean atTop;

    public PullToRefreshBase.Orientation getPullToRefreshScrollDirection() {
        return PullToRefreshBase.Orientation.VERTICAL;
    }

    protected int scrollPos = 1;

    /**
     * Starts equal to scrollPos, which is 1, so a first setScrollPos(1) does not mark the position
     * dirty.
     */
    protected int lastScrollPos = this.scrollPos;

    @TargetApi(9)
    final class InternalWebViewSDK9 extends SSWebView {
        private MotionEventHelper motionHelper = new MotionEventHelper(getContext());

        private boolean debugLog = true;

        public InternalWebViewSDK9(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public boolean onTouchEvent(MotionEvent event) {
            this.motionHelper.dispatch(event);
            // Each new gesture clears scrollDirty, so a fresh change of
            // position can be told apart.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                PullToRefreshSSWebView.this.scrollDirty = false;
            }

            // Position 3 is logged as the middle. A touch leaves state 1 or state 2 only when the
            // helper's direction equals that same number.
            if ((PullToRefreshSSWebView.this.getScrollPos() == 1) && (this.motionHelper.direction() == 1)) {
                if (debugLog) {
                    Log.d("InternalWebViewSDK9", "top clear, middle");
                }
                PullToRefreshSSWebView.this.setScrollPos(3);
            } else if ((PullToRefreshSSWebView.this.getScrollPos() == 2) && (this.motionHelper.direction() == 2)) {
                if (debugLog) {
                    Log.d("InternalWebViewSDK9", "bottom clear, middle");
                }
                PullToRefreshSSWebView.this.setScrollPos(3);
            }
            return super.onTouchEvent(event);
        }

        protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            boolean result = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);

            // A deltaY of zero leaves the position unchanged. Negative deltas are logged as the
            // top and set 1; positive deltas are logged as the bottom and set 2.
            if (deltaY < 0) {
                if (debugLog) {
                    Log.d("InternalWebViewSDK9", "overScrollBy: on top ---");
                }
                PullToRefreshSSWebView.this.setScrollPos(1);
            } else if (deltaY > 0) {
                if (debugLog) {
                    Log.d("InternalWebViewSDK9", "overScrollBy: on bottom +++");
                }
                PullToRefreshSSWebView.this.setScrollPos(2);
            }

            // atTop holds the result of the last isReadyForPullStart call, not a fresh check of
            // scrollY.
            if (PullToRefreshSSWebView.this.atTop)
                com.handmark.pulltorefresh.library.OverscrollHelper.overScrollBy(PullToRefreshSSWebView.this, deltaX, scrollX, deltaY, scrollY,
                        getOverScrollRange(), 2, 1.5F, isTouchEvent);


            return result;
        }

        /**
         * Gives the scrollable distance: scaled content height minus the inner height. Example:
         * content 1000, scale 2.0, height 900 with 50 padding on each side gives 2000 - 800 =
         * 1200. Content shorter than the view clamps to 0.
         */
        private int getOverScrollRange() {
            int i = (int) Math.floor(PullToRefreshSSWebView.this.getRefreshableView().getContentHeight() * PullToRefreshSSWebView.this.getRefreshableView().getScale());
            int j = i - (getHeight() - getPaddingBottom() - getPaddingTop());
            i = Math.max(0, j);
            return i;
        }
    }

    protected boolean isReadyForPullEnd() {
        // With 2000 px of scaled content and an 800 px view, a scrollY of 1200 or more counts as
        // the bottom. Padding is not subtracted here.
        int i = (int) Math.floor(getRefreshableView().getContentHeight() * getRefreshableView().getScale());
        boolean atBottom = getRefreshableView().getScrollY() >= i - getRefreshableView().getHeight();
        return atBottom;
    }

    protected boolean isReadyForPullStart() {
        // Cached so overScrollBy in the inner view can decide whether to forward overscroll to the
        // pull-to-refresh base.
        this.atTop = getRefreshableView().getScrollY() == 0;
        return this.atTop;
    }

    protected void onPtrRestoreInstanceState(Bundle bundle) {
        super.onPtrRestoreInstanceState(bundle);
        getRefreshableView().restoreState(bundle);
    }

    protected void onPtrSaveInstanceState(Bundle bundle) {
        super.onPtrSaveInstanceState(bundle);
        getRefreshableView().saveState(bundle);
    }

    /**
     * 设置滚动位置
     * @param pos   scrollPos param of {1,2,3}
     */
    public void setScrollPos(int pos) {
        // lastScrollPos always equals scrollPos after this method, so the test compares against
        // the previous position. Going from 1 to 3 sets scrollDirty, while 3 to 3 leaves it as it
        // was. Only ACTION_DOWN clears it.
        if (this.lastScrollPos != pos) {
            this.scrollDirty = true;
        }
        this.scrollPos = pos;
        this.lastScrollPos = this.scrollPos;
    }

    public int getScrollPos() {
        return this.scrollPos;
    }
}
