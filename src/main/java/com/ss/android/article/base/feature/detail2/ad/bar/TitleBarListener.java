/*
 * Forwards the title bar's left and right button clicks to the owning panel's fragment as back and
 * more presses, and does nothing when the panel has no fragment.
 */
package com.ss.android.article.base.feature.detail2.ad.bar;

final class TitleBarListener
  implements DetailAdBar.Callback2
{
  final DragPanel owner;
  
  TitleBarListener(DragPanel paramDragPanel)
  {
    this.owner = paramDragPanel;
  }
  
  @Override
  public final void onLeftClick()
  {
    if (this.owner.fragment != null) {
      this.owner.fragment.handleTitleBarBackPress();
    }
  }
  
  @Override
  public final void onRightClick()
  {
    if (this.owner.fragment != null) {
      this.owner.fragment.handleTitleBarMorePress();
    }
  }
}
