/*
 * Abstracts HTTP access: a GET with a timeout, a force flag and a map of device fields, plus two
 * POSTs that send either a string map or raw bytes with a content type.
 */
package com.bytedance.usergrowth.data.common.intf;

import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;

import java.util.Map;

public interface INetwork {
    String get(long timeout, String urlString, boolean isForce, Map<String, String> deviceInformation) throws Exception;
    String post(String url, Map<String, String> data, boolean logTypeFlag) throws HttpResponseException;
    String post(String url, byte[] data, boolean logTypeFlag, boolean isScript, String contentType) throws
            HttpResponseException;
}
