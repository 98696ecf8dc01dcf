/*
 * Wraps an SSWebView in a vertical pull-to-refresh container: a refresh reloads the page, and the
 * spinner stops when loading reaches 100. On API 9 and later, the inner view is an InternalWebView
 * that records, through setScrollPos, whether the last overscroll went past the top (1) or the
 * bottom (2), or whether a swipe moved the page away from that edge (3). isReadyForPullStart
 * stores whether the view sits at scroll 0. Overscroll is passed to the pull-to-refresh helper
 * only while that stored flag is true.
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

import com.handmark.pulltorefresh.library.OverscrollHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ss.android.article.base.feature.app.browser.BrowserWebViewClient;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.compete.SwipeDetector;
import com.ss.android.newmedia.webview.SSWebView;

public class PullToRefreshWebView
  extends PullToRefreshBase<SSWebView>
{
  /**
   * One stateless listener instance is shared by every PullToRefreshWebView and reloads whichever
   * view it is handed.
   */
  private static final PullToRefreshBase.OnRefreshListener<SSWebView> REFRESH_LISTENER = new WebViewReloadListener();
  
  private final WebChromeClient chromeClient = new ProgressChromeClient(this);
  
  protected boolean isAtTop;
  
  /**
   * Set when setScrollPos receives a code different from the previous one, and cleared by
   * InternalWebView at the start of each touch gesture.
   */
  protected boolean scrollChanged;
  
  /**
   * Position code written by InternalWebView: 1 after an upward overscroll, 2 after a downward
   * one, and 3 after a matching swipe away from either edge. It starts at 1.
   */
  protected int scrollPos = 1;
  
  /**
   * Field initializers run in order, so this starts equal to scrollPos, which is 1.
   */
  protected int lastScrollPos = scrollPos;
  
  private final WebViewClient webViewClient = new BrowserWebViewClient();
  
  public PullToRefreshWebView(Context context)
  {
    super(context);
    setupWebView();
  }
  
  public PullToRefreshWebView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    setupWebView();
  }
  
  public PullToRefreshWebView(Context context, Mode mode)
  {
    super(context, mode);
    setupWebView();
  }
  
  public PullToRefreshWebView(Context context, Mode mode, PullToRefreshBase.AnimationStyle animationStyle)
  {
    super(context, mode, animationStyle);
    setupWebView();
  }
  
  /**
   * Runs after the superclass constructor, so it attaches the refresh listener and both clients to
   * the web view that constructor created.
   */
  private void setupWebView()
  {
    setOnRefreshListener(REFRESH_LISTENER);
    getRefreshableView().setWebChromeClient(this.chromeClient);
    getRefreshableView().setWebViewClient(this.webViewClient);
  }
  
  @Override
  public Orientation getPullToRefreshScrollDirection()
  {
    return Orientation.VERTICAL;
  }
  
  @Override
  protected final boolean isReadyForPullEnd()
  {
    // The view is ready once the scroll offset reaches the scaled content height minus the visible
    // height. For example, content 1000 high at scale 1.5 in an 800-pixel view gives 1500 - 800 =
    // 700, so a scrollY of 700 or more allows a pull from the end.
    return getRefreshableView().getScrollY() >= (int)Math.floor(getRefreshableView().getContentHeight() * getRefreshableView().getScale()) - getRefreshableView().getHeight();
  }
  
  @Override
  protected final boolean isReadyForPullStart()
  {
    // Besides returning the answer, this stores the top state that InternalWebView.overScrollBy
    // checks before passing overscroll to the helper.
    this.isAtTop = (getRefreshableView().getScrollY() == 0);
    return this.isAtTop;
  }
  
  @Override
  protected final void onPtrRestoreInstanceState(Bundle savedState)
  {
    super.onPtrRestoreInstanceState(savedState);
    // The web view's own state is restored from the same bundle as the pull-to-refresh state,
    // mirroring the save below.
    getRefreshableView().restoreState(savedState);
  }
  
  @Override
  protected final void onPtrSaveInstanceState(Bundle savedState)
  {
    super.onPtrSaveInstanceState(savedState);
    getRefreshableView().saveState(savedState);
  }
  
  public void setScrollPos(int pos)
  {
    // A code equal to the previous one leaves scrollChanged as it was; for example, 1 then 1
    // changes nothing, while 1 then 3 sets it. This method never clears the flag.
    if (this.lastScrollPos != pos) {
      this.scrollChanged = true;
    }
    this.scrollPos = pos;
    this.lastScrollPos = this.scrollPos;
  }
  
  public int getScrollPos()
  {
    return this.scrollPos;
  }
  
  @Override
  protected final SSWebView createRefreshableView(Context context, AttributeSet attrs)
  {
    SSWebView webView;
    // Below API 9 a plain SSWebView is used, so no scroll codes are recorded and no overscroll is
    // passed on there.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
      webView = new InternalWebView(context, attrs);
    } else {
      webView = new SSWebView(context, attrs);
    }
    webView.setId(R.id.ca);
    return webView;
  }
  
  @TargetApi(9)
  final class InternalWebView
    extends SSWebView
  {
    /**
     * Always true here, so every transition below is logged.
     */
    private boolean debug = true;
    private SwipeDetector gestureDetector = new SwipeDetector(getContext());
    
    public InternalWebView(Context context, AttributeSet attrs)
    {
      super(context, attrs);
    }
    
    @Override
    public final boolean onTouchEvent(MotionEvent event)
    {
      // The swipe detector is fed with the event before its direction is read below.
      this.gestureDetector.onTouch(event);
      // ACTION_DOWN marks the start of a new gesture.
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
        PullToRefreshWebView.this.scrollChanged = false;
      }
      // An edge code changes only on a matching direction: code 1 with direction 1, or code 2 with
      // direction 2, becomes 3. Any other pairing keeps the code.
      if ((PullToRefreshWebView.this.getScrollPos() == 1) && (this.gestureDetector.getDirection() == 1))
      {
        if (this.debug) {
          Log.d("InternalWebViewSDK9", "top clear, middle");
        }
        PullToRefreshWebView.this.setScrollPos(3);
      }
      else if ((PullToRefreshWebView.this.getScrollPos() == 2) && (this.gestureDetector.getDirection() == 2))
      {
        if (this.debug) {
          Log.d("InternalWebViewSDK9", "bottom clear, middle");
        }
        PullToRefreshWebView.this.setScrollPos(3);
      }
      return super.onTouchEvent(event);
    }
    
    @Override
    protected final boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent)
    {
      // The superclass result is computed first and returned unchanged; the rest of the method
      // only records the edge and feeds the pull effect.
      boolean result = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
      // A negative vertical delta is logged as the top and a positive one as the bottom; a delta
      // of zero leaves the code untouched.
      if (deltaY < 0)
      {
        if (this.debug) {
          Log.d("InternalWebViewSDK9", "overScrollBy: on top ---");
        }
        PullToRefreshWebView.this.setScrollPos(1);
      }
      else if (deltaY > 0)
      {
        if (this.debug) {
          Log.d("InternalWebViewSDK9", "overScrollBy: on bottom +++");
        }
        PullToRefreshWebView.this.setScrollPos(2);
      }
      // The pull-to-refresh overscroll effect is fed only when the last isReadyForPullStart() check found the view
      // at the top. The range is the scaled content height minus the visible height, and it never
      // goes below 0.
      if (PullToRefreshWebView.this.isAtTop) {
        // For example, content 1000 high at scale 1.0 in a view 900 high with padding of 20 at the
        // top and 30 at the bottom gives a range of 1000 - 850 = 150.
        OverscrollHelper.overScrollBy(PullToRefreshWebView.this, deltaX, scrollX, deltaY, scrollY, Math.max(0, (int)Math.floor(PullToRefreshWebView.this.getRefreshableView().getContentHeight() * PullToRefreshWebView.this.getRefreshableView().getScale()) - (getHeight() - getPaddingBottom() - getPaddingTop())), 2, 1.5F, isTouchEvent);
      }
      return result;
    }
  }
}
