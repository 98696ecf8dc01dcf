/*
 * One-shot account-refresh listener for an ArticleShareHelper: a successful refresh toggles favor
 * on the helper's current article, and any refresh unregisters this listener from SpipeData.
 */
package com.ss.android.article.base.feature.share;

import com.ss.android.account.SpipeData;
import com.ss.android.account.internal.AccountRefreshListener;

final class AccountRefreshCallback implements AccountRefreshListener {
   final ArticleShareHelper owner;

   AccountRefreshCallback(ArticleShareHelper owner) {
      this.owner = owner;
   }

   @Override
   public final void onAccountRefresh(boolean success, int code) {
      if(success) {
         this.owner.toggleFavor(this.owner.article);
      }

      SpipeData.getInstance().unregisterAccountListener(this);
   }
}
