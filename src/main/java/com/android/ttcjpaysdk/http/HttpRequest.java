package com.android.ttcjpaysdk.http;

import java.util.Map;

import okhttp3.Request;

/**
 * Contract for requests run through HttpManager. url and params must be set before execute(),
 * which builds the okhttp Request.
 */
public interface HttpRequest {

  /**
   * request构造
   * 
   * @return 构造好的request
   */
  Request buildRequest();

  /**
   * 为request设置listener
   *
   * @param listener rs
   */
  void setListener( ResponseCallback listener );

  /**
   * 为request设置url
   * 
   * @param url request url
   */
  void setUrl( String url );

  /**
   * 设置参数
   *
   * @param params p
   */
  void setParams(Map<String, String> params);

  /**
   * 为request取listener
   * 
   * @return the listener
   */
  ResponseCallback getListener();

  /**
   * 调用此方法发起网络请求。
   */
  void execute();
}
