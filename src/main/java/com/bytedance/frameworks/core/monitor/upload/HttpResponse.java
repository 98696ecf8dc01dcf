/*
 * Holds the status code and JSON body of a post. ReportSender treats any code above zero as sent.
 */
package com.bytedance.frameworks.core.monitor.upload;

import org.json.JSONObject;

public final class HttpResponse {
  public int statusCode;
  public JSONObject body;
}
