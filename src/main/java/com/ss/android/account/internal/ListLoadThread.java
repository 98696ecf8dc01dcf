/*
 * Background thread that runs one ListManager page load with the request id and offset captured
 * when that load started.
 */
package com.ss.android.account.internal;

import com.ss.android.common.ApiRequest;

final class ListLoadThread extends ApiRequest {
  final String cursor;
  final ListManager owner;
  final boolean refresh;
  final int requestId;
  final int offset;

  ListLoadThread(ListManager owner, String name, int requestId, boolean refresh, String cursor, int offset) {
    super(name);
    this.owner = owner;
    this.requestId = requestId;
    this.refresh = refresh;
    this.cursor = cursor;
    this.offset = offset;
  }

  @Override
  public final void run() {
    this.owner.loadInBackground(this.requestId, this.offset);
  }
}
