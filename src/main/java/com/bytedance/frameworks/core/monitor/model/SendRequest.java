/*
 * A mutable description of one pending upload of a body to a URL. The constructor starts
 * retryCount and ratio at zero, and leaves description null and compressed false.
 */
package com.bytedance.frameworks.core.monitor.model;

public final class SendRequest {

  public String url;
  public String body;
  public String description;
  public int retryCount;
  public float ratio;
  public boolean compressed;
  public long createTime;

  public SendRequest(String url, String body, long createTime) {
    this.url = url;
    this.body = body;
    this.retryCount = 0;
    this.ratio = 0f;

    this.createTime = createTime;
  }

}
