package com.android.ttcjpaysdk.cashdesk;

import java.util.Map;

/**
 * Result handed to ResultListener: an integer status, 2 by default and set to 3 by TradeResultTask
 * on failures, plus an optional parameter map.
 */
public final class CashDeskParams {

  private volatile int status = 2;

  private Map<String, String> params;

  public final void setStatus(int status) {

    this.status = status;
  }

  public final int getStatus() {
    return this.status;
  }

  public final void setParams(Map<String, String> params) {
    this.params = params;
  }

  public final Map<String, String> getParams() {
    return this.params;
  }
}
