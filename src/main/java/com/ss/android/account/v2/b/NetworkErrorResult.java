/*
 * An ErrorResult that AccountApi's offline check fills and sends, holding that AccountApi.
 */
package com.ss.android.account.v2.b;

import com.ss.android.account.activity.helper.AccountService.ErrorResult;

final class NetworkErrorResult extends ErrorResult {
   final AccountApi owner;
   
   NetworkErrorResult(AccountApi owner) {
      super(0);
      this.owner = owner;
   }
}
