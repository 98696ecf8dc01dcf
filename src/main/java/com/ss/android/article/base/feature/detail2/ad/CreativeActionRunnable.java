/*
 * Wraps the fragment's handleCreativeAction call in a Runnable so it can be passed to code that
 * accepts one; run only forwards that call.
 */
package com.ss.android.article.base.feature.detail2.ad;

final class CreativeActionRunnable
  implements Runnable
{
  final NewAdVideoDetailFragment fragment;
  
  CreativeActionRunnable(NewAdVideoDetailFragment paramNewAdVideoDetailFragment)
  {
    this.fragment = paramNewAdVideoDetailFragment;
  }
  
  @Override
  public final void run()
  {
    this.fragment.handleCreativeAction();
  }
}
