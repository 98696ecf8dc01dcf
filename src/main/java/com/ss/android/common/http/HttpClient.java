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
 * The client that the legacy NetworkUtils calls send through. maxLength limits the response body
 * in bytes (0 or less: no limit).
 */
public abstract class HttpClient {

    /**
     * Downloads url into dir/fileName; the body is first written to tempDir (dir when null).
     * outInfo[0], when given, receives the response content type and outStatus[0] the HTTP status.
     * Returns false when the request fails, is cancelled through taskInfo or exceeds maxLength.
     */
    public abstract boolean downloadToFile(int maxLength, String url, String dir, String tempDir, String fileName,
                                           TaskInfo<String> taskInfo, String tag, ProgressListener listener,
                                           List<NameValuePair> params, String[] outInfo, int[] outStatus) throws Exception;

    /**
     * GET with the given request headers; the response headers go to responseHeaders when given.
     */
    public abstract String doGet(int maxLength, String url, List<HttpHeader> headers, boolean useCache,
                                 HttpContext responseHeaders, boolean checkStatus, RequestContext context) throws Exception;

    /** Form POST of params. */
    public abstract String doPost(int maxLength, String url, List<NameValuePair> params, boolean checkStatus,
                                  RequestExtra[] extras, RequestContext context) throws Exception;

    /** Multipart POST of entity with the given request headers. */
    public abstract String doPostEntity(int maxLength, String url, List<NameValuePair> params, MultipartEntity entity,
                                        RequestExtra[] extras, HttpHeader... headers) throws Exception;

    /** POST of a raw body with an optional Content-Encoding. */
    public abstract String doPostWithEncoding(int maxLength, String url, byte[] body, String contentEncoding,
                                              String contentType) throws Exception;

    /**
     * GET when params is null, else form POST of params, with the request headers of headers;
     * the response headers are put into responseHeaders when given. Returns the raw body.
     */
    public abstract byte[] executeRequestForGetPost(String url, List<NameValuePair> params, Map<String, String> headers,
                                                    Map<String, String> responseHeaders, RequestExtra[] extras,
                                                    RequestContext context) throws Exception;
}
