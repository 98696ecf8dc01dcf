/*
 * Sends monitor traffic over plain HttpURLConnection. Every request opens a connection with
 * 15-second connect and read timeouts, writes an optional body, reads the whole response into
 * memory and disconnects in a finally block. executePost and excutePost compress before
 * connecting, executeRequest adds custom headers, and uploadFile builds a multipart body by hand.
 * A null url or required data returns null without any request.
 */
package com.bytedance.framwork.core.monitor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;
import java.util.zip.Deflater;
import java.util.zip.GZIPOutputStream;

/**
 * The monitor's network access: posts of (compressed) report bodies, plain requests and file
 * uploads over HttpURLConnection. A status other than 2xx throws HttpResponseException.
 */
public final class MonitorNetUtil {
    /**
     * Applied to both connecting and reading, in milliseconds.
     */
    private static final int TIMEOUT_MS = 15000;

    private MonitorNetUtil() {
    }

    public enum CompressType {
        NONE,
        GZIP,
        DEFLATER
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    public static boolean isWifi(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            // False on any failure, including a null context or no active network.
            return info != null && info.isAvailable() && info.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Posts data, compressed as asked, and returns the response body. encrypt asks for an
     * encrypted body, which this client cannot make: the body goes unencrypted.
     */
    public static byte[] executePost(String url, byte[] data, CompressType compressType, String contentType, boolean encrypt) throws IOException {
        if (url == null || data == null) {
            return null;
        }
        // Stays null for NONE or a null compressType, so no Content-Encoding header is sent and
        // data goes as is.
        String encoding = null;
        byte[] body = data;
        if (compressType == CompressType.GZIP) {
            body = gzip(data);
            encoding = "gzip";
        } else if (compressType == CompressType.DEFLATER) {
            body = deflate(data);
            encoding = "deflate";
        }
        HttpURLConnection connection = open(url, "POST");
        try {
            connection.setDoOutput(true);
            if (contentType != null) {
                connection.setRequestProperty("Content-Type", contentType);
            }
            if (encoding != null) {
                connection.setRequestProperty("Content-Encoding", encoding);
            }
            // Fixed-length mode streams the known compressed size instead of buffering the body to
            // compute it.
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            // The response is read before the finally block disconnects, so the body is complete
            // when returned.
            return readResponse(connection);
        } finally {
            connection.disconnect();
        }
    }

    /** As executePost, but a body longer than maxSize is not sent and null comes back. */
    public static byte[] excutePost(long maxSize, String url, byte[] data, CompressType compressType, String contentType, boolean encrypt) throws IOException {
        // The limit applies to the uncompressed data, so with maxSize 1000, 1200 bytes that would
        // gzip to 300 are still refused.
        if (data == null || data.length > maxSize) {
            return null;
        }
        return executePost(url, data, compressType, contentType, encrypt);
    }

    /**
     * A request with the given method; data, when given, is sent as the body (gzipped when compress
     * is set). encrypt is not supported and the body goes as it is.
     */
    public static byte[] executeRequest(String url, Map<String, String> headers, byte[] data, String contentType,
                                        String method, boolean compress, boolean encrypt) throws IOException {
        if (url == null) {
            return null;
        }
        // A null method falls back to GET.
        HttpURLConnection connection = open(url, method == null ? "GET" : method);
        try {
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // Without data no output stream is opened, so a GET sends no body.
            if (data != null) {
                byte[] body = compress ? gzip(data) : data;
                connection.setDoOutput(true);
                if (contentType != null) {
                    connection.setRequestProperty("Content-Type", contentType);
                }
                if (compress) {
                    connection.setRequestProperty("Content-Encoding", "gzip");
                }
                // No fixed-length mode is set here, so the connection buffers the body before
                // sending.
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            return readResponse(connection);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Uploads a file as the "file" part of a multipart form, with params as further parts, and
     * returns the response text. compress gzips the file first.
     */
    public static String uploadFile(String url, File file, Map<String, String> params, String charset, boolean compress) throws IOException {
        if (url == null || file == null || !file.exists()) {
            return null;
        }
        // A random UUID serves as the boundary, which makes it unlikely to occur inside the file
        // bytes.
        String boundary = UUID.randomUUID().toString();
        // The whole file is read into memory before connecting, and gzipped there when compress is
        // set.
        byte[] fileBytes = readFile(file);
        if (compress) {
            fileBytes = gzip(fileBytes);
        }
        HttpURLConnection connection = open(url, "POST");
        try {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    // Each parameter becomes a part made of a boundary line, a Content-Disposition
                    // header with its name, a blank line, the value and CRLF. A null value is sent
                    // as the text null.
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param.getKey() + "\"\r\n\r\n").getBytes(charset));
                    out.write(String.valueOf(param.getValue()).getBytes(charset));
                    out.write("\r\n".getBytes(charset));
                }
            }
            // Appends .gz when gzipped, so trace.log is sent as trace.log.gz.
            String fileName = compress ? file.getName() + ".gz" : file.getName();
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(charset));
            out.write(fileBytes);
            // The closing boundary ends with two dashes and marks the end of the form.
            out.write(("\r\n--" + boundary + "--\r\n").getBytes(charset));
            out.close();
            byte[] response = readResponse(connection);
            // The response is decoded with the same charset used for the form.
            return response == null ? null : new String(response, charset);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Only creates and configures the connection, and nothing goes on the wire until output or the
     * response is requested.
     */
    private static HttpURLConnection open(String url, String method) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        return connection;
    }

    private static byte[] readResponse(HttpURLConnection connection) throws IOException {
        int code = connection.getResponseCode();
        // Any status outside 200–299, such as 304 or 404, throws before the body is read, and the
        // caller's finally block still disconnects.
        if (code < 200 || code >= 300) {
            throw new HttpResponseException(code, connection.getResponseMessage());
        }
        InputStream in = connection.getInputStream();
        try {
            return readAll(in);
        } finally {
            in.close();
        }
    }

    private static byte[] readFile(File file) throws IOException {
        FileInputStream in = new FileInputStream(file);
        try {
            return readAll(in);
        } finally {
            in.close();
        }
    }

    /**
     * Reads in 8 KB chunks until end of stream, so an empty stream gives an empty array, not null.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }

    private static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream(8192);
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(data);
        // close() must come before toByteArray because it writes the gzip trailer, and reading
        // earlier would give a truncated stream.
        gzip.close();
        return out.toByteArray();
    }

    private static byte[] deflate(byte[] data) {
        Deflater deflater = new Deflater();
        deflater.setInput(data);
        // finish() marks the input complete, so the loop runs until all compressed output,
        // including the end marker, is drained.
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream(8192);
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) {
            out.write(buffer, 0, deflater.deflate(buffer));
        }
        // end() frees the deflater's native memory at once instead of waiting for garbage
        // collection.
        deflater.end();
        return out.toByteArray();
    }
}
