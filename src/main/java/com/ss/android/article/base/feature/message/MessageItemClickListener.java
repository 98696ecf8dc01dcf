/*
 * Forwards a click on a message row to its holder's listener, passing the clicked view id, the
 * adapter's list type and the row's bound item.
 */
package com.ss.android.article.base.feature.message;

import android.view.View;

final class MessageItemClickListener implements View.OnClickListener {
   final MessageListAdapter.MessageViewHolder holder;

   MessageItemClickListener(MessageListAdapter.MessageViewHolder holder) {
      this.holder = holder;
   }

   @Override
   public final void onClick(View view) {
      // The adapter clears the holder's item when the row goes to the scrap heap, so clicks on
      // such rows are dropped.
      if(this.holder.listener != null && this.holder.item != null) {
         this.holder.listener.onUpdateMessageViewClick(view.getId(), this.holder.itemType, this.holder.item);
      }

   }
}
