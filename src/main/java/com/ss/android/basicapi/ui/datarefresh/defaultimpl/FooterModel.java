/*
 * State and texts for the list footer. refreshStatus selects which of the three layouts FooterItem
 * shows, and the three messages fill them. The optional RetryListener is called when the retry
 * layout is tapped.
 */
package com.ss.android.basicapi.ui.datarefresh.defaultimpl;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

public class FooterModel extends SimpleModel {

  /**
   * 显示正在加载
   */
  public static final int STATUS_SHOW_LOADING_LAYOUT = 1;

  /**
   * 显示空数据
   */
  public static final int STATUS_SHOW_EMPTY_LAYOUT = 2;

  /**
   * 显示重新加载
   */
  public static final int STATUS_SHOW_RETRY_LAYOUT = 3;

  /**
   * Null means taps on the retry layout do nothing.
   */
  RetryListener listener;

  /**
   * 状态：默认显示正在加载
   */
  int refreshStatus = STATUS_SHOW_LOADING_LAYOUT;

  /**
   * 加载中的文案
   */
  String loadingMsg;

  /**
   * 空数据的文案
   */
  String emptyMsg;

  /**
   * 重试的文案
   */
  String retryMsg;

  /**
   * 设置加载中的文案
   * 设置空数据的文案
   * 设置重试的文案
   *
   * @param loadingMsg 加载中
   * @param emptyMsg   空数据
   * @param retryMsg   重试
   */
  public FooterModel(String loadingMsg, String emptyMsg, String retryMsg) {
    // Starts in the loading state.
    this(loadingMsg, emptyMsg, retryMsg, STATUS_SHOW_LOADING_LAYOUT);
  }

  public FooterModel(String loadingMsg, String emptyMsg, String retryMsg, int status) {
    this.loadingMsg = loadingMsg;
    this.emptyMsg = emptyMsg;
    this.retryMsg = retryMsg;
    // status is stored as given, unchecked; a value outside the three constants makes FooterItem
    // leave the row as it was.
    this.refreshStatus = status;
  }

  /**
   * The item reads its texts and status from this model each time it binds.
   */
  @Override
  public SimpleItem createItem(boolean flag) {
    return new FooterItem(this, flag);
  }

  public void setRetryListener(RetryListener listener) {
    this.listener = listener;
  }

  public int getRefreshStatus() {
    return refreshStatus;
  }

  /**
   * Only stores the value; the footer shows it once its row is rebound.
   */
  public void setRefreshStatus(int refreshStatus) {
    this.refreshStatus = refreshStatus;
  }

  public interface RetryListener {
    void onRetry();
  }

  public void setEmptyMsg(String emptyMsg) {
    this.emptyMsg = emptyMsg;
  }

  public void setLoadingMsg(String loadingMsg) {
    this.loadingMsg = loadingMsg;
  }

  public void setRetryMsg(String retryMsg) {
    this.retryMsg = retryMsg;
  }
}
