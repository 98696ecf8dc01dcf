package com.android.ttcjpaysdk.cashdesk;

/**
 * 提供给外部（调用方）的一个回调接口。
 * 
 */
public interface ResultListener {

  /**
   * 提供外部开发者的回调方法
   * 
   * @param params
   *          参数对象
   */
  public void onResult(CashDeskParams params);
}
