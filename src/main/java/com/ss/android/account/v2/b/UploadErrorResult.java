/*
 * An ErrorResult that PhotoUploadTask fills with code 1024 on failure, holding that task.
 */
package com.ss.android.account.v2.b;

import com.ss.android.account.activity.helper.AccountService.ErrorResult;

final class UploadErrorResult extends ErrorResult {
   final PhotoUploadTask owner;
   
   UploadErrorResult(PhotoUploadTask owner) {
      super(0);
      this.owner = owner;
   }
}
