package com.ss.android.common.http;

import com.bytedance.frameworks.baselib.network.http.util.ProgressListener;
import com.bytedance.frameworks.baselib.network.http.util.TaskInfo;
import com.ss.android.common.http.entity.MultipartEntity;
import com.ss.android.http.legacy.HttpHeader;
import com.ss.android.http.legacy.message.HttpContext;
import com.ss.android.http.legacy.message.NameValuePair;

import java.util.List;
import java.util.Map;

/**
 * The HTTP client behind NetworkUtils. maxLength limits the body read (-1 for no limit); a status
 * other than 2xx throws.
 */
public interface HttpClient {
    boolean downloadToFile(int maxSize, String url, String dir, String extDir, String fileName,
                           TaskInfo<String> taskInfo, String tempName, ProgressListener listener,
                           List<NameValuePair> headers, String[] contentSubtype, int[] totalBytes) throws Exception;

    String doGet(int maxLength, String url, List<HttpHeader> headers, boolean useCache,
                 HttpContext responseContext, boolean gzip, RequestContext requestContext) throws Exception;

    String doPost(int maxLength, String url, List<NameValuePair> params, boolean gzip,
                  RequestExtra[] extras, RequestContext requestContext) throws Exception;

    String doPostEntity(int maxLength, String url, List<NameValuePair> params, MultipartEntity entity,
                        RequestExtra[] extras, HttpHeader... headers) throws Exception;

    String doPostWithEncoding(int maxLength, String url, byte[] body, String contentEncoding,
                              String contentType) throws Exception;

    byte[] executeRequestForGetPost(String url, List<NameValuePair> params, Map<String, String> headers,
                                    Map<String, String> responseHeaders, RequestExtra[] extras,
                                    RequestContext requestContext) throws Exception;
}
