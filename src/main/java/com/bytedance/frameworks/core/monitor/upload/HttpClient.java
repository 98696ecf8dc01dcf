/*
 * A pluggable transport that posts raw bytes with a content type and returns the reply.
 */
package com.bytedance.frameworks.core.monitor.upload;

public interface HttpClient {

  HttpResponse post(String url, byte[] postData, String contentType);


}
