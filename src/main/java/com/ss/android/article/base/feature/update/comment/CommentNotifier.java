/*
 * Runs on the handler thread after a CommentTask finishes and broadcasts the task's Notice as an
 * updateAction event, choosing whether to by the notice type and the result code.
 */
package com.ss.android.article.base.feature.update.comment;

import com.ss.android.common.event.EventBus;
import com.ss.android.event2.EventTypes;

final class CommentNotifier
  implements Runnable
{
  final CommentTask owner;
  final int resultCode;

  CommentNotifier(CommentTask owner, int resultCode)
  {
    this.owner = owner;
    this.resultCode = resultCode;
  }

  @Override
  public final void run()
  {
    if (this.owner.item != null)
    {
      // Type 0 notices are dispatched whatever the result code, so a failed attempt (1006) is
      // still broadcast.
      if (this.owner.item.type == 0)
        EventBus.dispatch(EventTypes.updateAction, this.owner.item);
      if (this.resultCode == 1005)
      {
        if ((this.owner.item.type == 3) && (this.owner.item.thread != null))
          EventBus.dispatch(EventTypes.updateAction, this.owner.item);
        if ((this.owner.item.type == 1) && (this.owner.item.comment != null))
          EventBus.dispatch(EventTypes.updateAction, this.owner.item);
      }
    }
  }
}
