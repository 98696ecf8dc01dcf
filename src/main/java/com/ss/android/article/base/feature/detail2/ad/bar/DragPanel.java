/*
 * Builds and drives a draggable sheet that shows an ad web page over the video detail screen.
 * showPanel adds a full-size root layout with a mask, a title bar and a touch-intercepting content
 * view to the given container, parks the content at peekHeight and loads the ad URL into a browser
 * fragment inside it. Its package-visible fields are the state shared with DragInterceptLayout and
 * the animator listeners during drags and settle animations. prepareAnimators relies on views that
 * showPanel creates. Landscape hides the panel, and a showPanel call made in landscape is replayed
 * on return to portrait.
 */
package com.ss.android.article.base.feature.detail2.ad.bar;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;

import com.ss.android.ad.adwebview.AdBrowserFragment;
import com.ss.android.adwebview.download.AdDownloadFragment;
import com.ss.android.article.base.feature.detail2.ad.NewAdVideoDetailActivity;
import com.ss.android.article.base.feature.detail2.ad.NewAdVideoDetailFragment;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.UiUtils;

public final class DragPanel
{
  private Interpolator interpolator;
  private ViewGroup container;
  private String adUrl;
  private long adId;
  private String logExtra;
  private String reqId;
  private RelativeLayout rootLayout;
  private NewAdVideoDetailActivity activity;
  /**
   * Screen density, used to scale the 500 dp/s fling threshold to pixels.
   */
  float density;
  /**
   * Set when the panel reaches or animates to the expanded rest.
   */
  boolean expanded;
  NewAdVideoDetailFragment fragment;
  /**
   * Set by showPanel; drag releases start settle animations only when true.
   */
  boolean opened;
  /**
   * Content translation at the collapsed rest; half of it is the expand/collapse midpoint.
   */
  int peekHeight;
  /**
   * Show set: content up to the title bar height, title bar in and opaque, mask opaque.
   */
  AnimatorSet showAnimator;
  ObjectAnimator showContentY;
  ObjectAnimator showHeaderAlpha;
  ObjectAnimator showInfoAlpha;
  ObjectAnimator showInfoY;
  /**
   * Hide set: content down to peekHeight, title bar up by its height and transparent, mask
   * transparent.
   */
  AnimatorSet hideAnimator;
  ObjectAnimator hideContentY;
  ObjectAnimator hideHeaderAlpha;
  ObjectAnimator hideInfoAlpha;
  ObjectAnimator hideInfoY;
  View maskView;
  View contentView;
  DetailAdBar titleBar;
  AdBrowserFragment webFragment;
  VelocityTracker velocityTracker;
  /**
   * Whether the video was playing at the last press that began in the lower half; decides whether
   * collapsing resumes it.
   */
  boolean wasPlaying;
  /**
   * Marks a showPanel call skipped in landscape, to be replayed when the orientation becomes
   * portrait.
   */
  private boolean deferredShow = false;
  
  public DragPanel(NewAdVideoDetailFragment paramNewAdVideoDetailFragment, ViewGroup paramViewGroup, long paramLong, String paramString1, String paramString2, String paramString3)
  {
    this.activity = paramNewAdVideoDetailFragment.getDetailActivity();
    this.fragment = paramNewAdVideoDetailFragment;
    this.container = paramViewGroup;
    this.adUrl = paramString1;
    this.adId = paramLong;
    this.logExtra = paramString2;
    this.reqId = paramString3;
    this.density = this.activity.getResources().getDisplayMetrics().density;
  }
  
  public final void showPanel(int peekHeight)
  {
    this.peekHeight = peekHeight;
    // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE; building is put off and peekHeight is
    // kept for the replay.
    if (this.activity.getResources().getConfiguration().orientation == 2)
    {
      this.deferredShow = true;
      return;
    }
    // Each view is created only once; later calls reuse them and only reset the content position
    // and reload the web fragment.
    if (this.rootLayout == null)
    {
      this.rootLayout = new RelativeLayout(this.activity);
      this.container.addView(this.rootLayout, -1, -1);
    }
    if (this.maskView == null)
    {
      this.maskView = new View(this.activity);
      // The mask covers the area above the collapsed content and starts transparent; drags and
      // animations raise its alpha as the panel expands.
      this.maskView.setBackgroundColor(-16777216);
      this.maskView.setAlpha(0.0F);
      this.rootLayout.addView(this.maskView, -1, this.peekHeight);
    }
    if (this.titleBar == null)
    {
      this.titleBar = new DetailAdBar(this.activity);
      // The title bar starts hidden above the top by its expected height and slides in as the
      // panel expands.
      this.titleBar.setTranslationY(-this.titleBar.getExpectedHeight());
      this.titleBar.bind(this.reqId, new TitleBarListener(this));
      this.rootLayout.addView(this.titleBar);
    }
    if (this.contentView == null)
    {
      this.contentView = new DragInterceptLayout(this, this.activity);
      // The id is the container the browser fragment is placed into by the transaction below, so
      // the two must match.
      this.contentView.setId(R.id.c2);
      this.contentView.setBackgroundColor(this.activity.getResources().getColor(R.color.n));
      DisplayMetrics metrics = new DisplayMetrics();
      this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
      // Content height is the screen height minus the title bar, so at the expanded rest
      // (translated by the title bar height) it fills the rest of the screen.
      RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, metrics.heightPixels - titleBar.getExpectedHeight());
      this.rootLayout.addView(this.contentView, para);
    }
    // Every call puts the content back at the collapsed rest, even if it was expanded.
    this.contentView.setTranslationY(this.peekHeight);
    if (this.webFragment == null)
    {
      this.webFragment = new AdBrowserFragment();
      this.webFragment.disableCustomView();
    }
    // Arguments carry the ad id, URL and log extra and are replaced on each call before the
    // fragment is placed again.
    AdDownloadFragment.DownloadParamsBuilder builder = new AdDownloadFragment.DownloadParamsBuilder(this.adId, this.adUrl, this.logExtra);
    this.webFragment.setArguments(builder.toBundle());
    try
    {
      // The commit may run after state was saved; any failure is only printed, and opened is still
      // set below.
      this.fragment.getChildFragmentManager().beginTransaction().replace(R.id.c2, this.webFragment).commitAllowingStateLoss();
    }
    catch (Throwable localThrowable)
    {
      com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(localThrowable);
    }
    this.opened = true;
  }
  
  public final AdBrowserFragment getWebFragment()
  {
    return this.webFragment;
  }
  
  public final DetailAdBar getTitleBar()
  {
    return this.titleBar;
  }
  
  public final void onConfigurationChanged(Configuration paramConfiguration)
  {
    // Orientation 1 is Configuration.ORIENTATION_PORTRAIT; a deferred show is replayed once,
    // otherwise the existing panel is made visible again.
    if (paramConfiguration.orientation == 1)
    {
      if (this.deferredShow)
      {
        showPanel(this.peekHeight);
        this.deferredShow = false;
        return;
      }
      UiUtils.setVisibilityIfChanged(this.rootLayout, View.VISIBLE);
      return;
    }
    if (paramConfiguration.orientation == 2) {
      UiUtils.setVisibilityIfChanged(this.rootLayout, View.GONE);
    }
  }
  
  /**
   * Lazily builds the show and hide animator sets from the views' current state; it needs the
   * views from showPanel, and DragInterceptLayout overwrites the start values before each start.
   */
  void prepareAnimators()
  {
    if (this.interpolator == null) {
      this.interpolator = new ElasticInterpolator();
    }
    if (this.showAnimator == null)
    {
      this.showHeaderAlpha = ObjectAnimator.ofFloat(this.maskView, "alpha", new float[] { this.maskView.getAlpha(), 1.0F });
      this.showContentY = ObjectAnimator.ofFloat(this.contentView, "translationY", new float[] { this.contentView.getTranslationY(), this.titleBar.getHeight() });
      this.showInfoY = ObjectAnimator.ofFloat(this.titleBar, "translationY", new float[] { this.titleBar.getTranslationY(), 0.0F });
      this.showInfoAlpha = ObjectAnimator.ofFloat(this.titleBar, "alpha", new float[] { this.titleBar.getAlpha(), 1.0F });
      this.showAnimator = new AnimatorSet();
      this.showAnimator.setInterpolator(this.interpolator);
      // Both sets share one elastic interpolator and run 400 ms with their four animators
      // together.
      this.showAnimator.setDuration(400L);
      this.showAnimator.playTogether(new Animator[] { this.showContentY, this.showInfoY, this.showInfoAlpha, this.showHeaderAlpha });
      // The listeners snap the views to their exact end values after a set finishes without
      // cancellation.
      this.showAnimator.addListener(new ShowAnimatorListener(this));
    }
    if (this.hideAnimator == null)
    {
      this.hideHeaderAlpha = ObjectAnimator.ofFloat(this.maskView, "alpha", new float[] { this.maskView.getAlpha(), 0.0F });
      this.hideContentY = ObjectAnimator.ofFloat(this.contentView, "translationY", new float[] { this.contentView.getTranslationY(), this.peekHeight });
      this.hideInfoY = ObjectAnimator.ofFloat(this.titleBar, "translationY", new float[] { this.titleBar.getTranslationY(), -this.titleBar.getHeight() });
      this.hideInfoAlpha = ObjectAnimator.ofFloat(this.titleBar, "alpha", new float[] { this.titleBar.getAlpha(), 0.0F });
      this.hideAnimator = new AnimatorSet();
      this.hideAnimator.setInterpolator(this.interpolator);
      this.hideAnimator.setDuration(400L);
      this.hideAnimator.playTogether(new Animator[] { this.hideContentY, this.hideInfoY, this.hideInfoAlpha, this.hideHeaderAlpha });
      this.hideAnimator.addListener(new HideAnimatorListener(this));
    }
  }
  
  // Exponentially damped sine easing that overshoots before settling at 1.
  static final class ElasticInterpolator
    implements Interpolator
  {
    @Override
    public final float getInterpolation(float paramFloat)
    {
      // At t = 0 this gives 1 - 1 = 0; at t = 0.5 about 0.984; at t = 0.75 exactly 1; at t = 0.9
      // about 1.0006; and at t = 1 about 1.0005.
      return (float)(Math.pow(2.0D, -10.0D * paramFloat) * Math.sin(6.283185307179586D * (paramFloat - 0.75F) / 3.0D) + 1.0D);
    }
  }
}
