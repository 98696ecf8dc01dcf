/*
 * Serves cached images to other components through openFile, using image descriptions carried
 * inside the URI. The URI payload is decompressed and parsed, and the origin and thumb images are
 * looked up in the internal cache and then the external cache, keyed by the MD5 of each image URI.
 * On a cache miss for a getimage URI, a download is queued on a lazily built shared TaskExecutor.
 * The queued work runs in ImageFetcher, which reports the outcome to every registered
 * ImageLoadListener. The static fields requestQueue, fetcher, listeners and inflateBuffer are
 * shared by all provider calls, and removing the last listener clears any pending downloads.
 */
package com.ss.android.article.base;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Base64;

import com.bytedance.common.utility.DigestUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.ListenerContainer;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.task.TaskExecutor;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.image.BaseImageManager;
import com.ss.android.image.model.ImageUrl;
import com.ss.android.newmedia.util.WebDownloadUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.Inflater;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImageProvider extends ContentProvider {

    /**
     * Ties a queued download back to the caller's timestamp and size, and carries the mirror URL
     * list to the downloader.
     */
    static final class RequestInfo
    {
        public final long timestamp;
        public final int size;
        public final List<ImageUrl> urls;
        public final boolean isOrigin;

        public RequestInfo(long timestamp, int size, List<ImageUrl> urls, boolean isOrigin)
        {
            this.timestamp = timestamp;
            this.size = size;
            this.urls = urls;
            this.isOrigin = isOrigin;
        }


        public final String toString()
        {
            return "RequestInfo(" + timestamp + " " + size + ")";
        }

        /**
         * Only timestamp, size and isOrigin are compared; urls is ignored.
         */
        public final boolean equals(Object obj)
        {
            if (obj instanceof RequestInfo) {
                RequestInfo info = (RequestInfo)obj;
                return timestamp == info.timestamp &&
                        size == info.size &&
                        isOrigin == info.isOrigin;
            } else {
                return false;
            }
        }



        public final int hashCode()
        {
            // For example, timestamp 2 and size 3 give (2 << 4) | 3 = 35. Equal objects share
            // timestamp and size, so they always hash alike.
            return (int)(timestamp << 4 | size);
        }
    }

    /**
     * The callback for requestQueue: doInBackground does the cache check and download, and
     * onPostExecute fans the result out to the listeners.
     */
    static final class ImageFetcher implements TaskExecutor.TaskCallback
    {
        final Context context;
        final BaseImageManager cacheStore;

        @Override
        public final Object doInBackground(Object key, Object param, Object extra) {
            // The key is the image's MD5 hash, param is the request URL and extra is the
            // RequestInfo, as queued by getCachedFile.
            return fetchImage((String) key, (String) param, (RequestInfo) extra);
        }

        @Override
        public final void onPostExecute(Object key, Object param, Object extra, Object tag, Object result) {
            RequestInfo info = (RequestInfo) extra;
            String imagePath = (String) result;
            // Success means a cached file path was produced. Each non-null listener receives the
            // timestamp and size from the original request.
            boolean succ = imagePath != null;
            for (ImageLoadListener l : listeners) {
                if (l != null && info != null) {
                    l.onRemoteImageLoaded(info.timestamp, info.size, succ, info.isOrigin);
                }
            }
        }

        public ImageFetcher(Context context, BaseImageManager cacheStore)
        {
            this.context = context;
            this.cacheStore = cacheStore;
        }

        /**
         * Both cache locations are checked before downloading, so a file already fetched by an
         * earlier queued request is not downloaded again. It returns a path only when a file
         * really exists and null in every other case, including exceptions.
         */
        private String fetchImage(String hash, String originUrl, RequestInfo extra)
        {
            String imagePath = null;
            String path;

            if (hash == null) {
                return null;
            }

            try {
                path = cacheStore.getCacheFilePath(hash);
                if (new File(path).isFile())
                    return path;

                path = cacheStore.getExternalCacheFilePath(hash);
                if (new File(path).isFile())
                    return path;

                // Without a network connection the request ends as a failure, and listeners are
                // told success is false.
                if (!NetworkUtils2.isNetworkAvailable(context))
                    return null;

                String potentialPathAndroid = cacheStore.getHashedDirPath(hash);
                String potentialPathIOS = cacheStore.getExternalHashedDirPath(hash);
                String potentialPathTTFeed = BaseImageManager.toDatFileName(hash);
                // The download goes to the cache folder, with the external folder as a second
                // place, under the hash's file name; both cached paths are checked afterwards.
                if (!WebDownloadUtils.loadImageList(context, -1, originUrl, extra.urls, potentialPathAndroid, potentialPathIOS, potentialPathTTFeed, null, null, null)) {
                    if (Logger.debug())
                        Logger.v("ImageProvider", "fetch image fail: " + originUrl);
                } else {
                    // A successful download report is not enough; the result is whichever of the
                    // two cache paths now holds a file.
                    path = cacheStore.getCacheFilePath(hash);
                    if (new File(path).isFile())
                        return path;
                    path = cacheStore.getExternalCacheFilePath(hash);
                    if (new File(path).isFile())
                        return path;
                }
            } catch (Throwable e)
            {
                if (Logger.debug())
                    Logger.v("ImageProvider", "fetch image exception: " + e);
                return imagePath;
            }

            return imagePath;
        }
    }

    /**
     * requestQueue and fetcher stay null until the first cloud cache miss, and they are then
     * created together under the class lock.
     */
    static TaskExecutor<String, String, RequestInfo, Void, String> requestQueue = null;
    static ImageFetcher fetcher = null;

    public static void addListener(ImageLoadListener l)
    {
        listeners.add(l);
    }

    /**
     * Once no listener remains, no one would receive results, so pending downloads are dropped
     * from the queue.
     */
    public static void removeListener(ImageLoadListener l)
    {
        listeners.remove(l);
        if (!listeners.isEmpty()) {
            return;
        }

        TaskExecutor<String, String, RequestInfo, Void, String> queue = requestQueue;
        if (queue != null) {
            queue.clear();
            Logger.d("ImageProvider", "clear queue");
        }
    }

    /**
     * The mode argument is ignored; a found file is always opened read-only.
     */
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File cachedFile = getCachedFile(getContext(), uri);
        if (cachedFile != null) {
            // A null return means no cached file exists yet.
            return ParcelFileDescriptor.open(cachedFile, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        return null;
    }

    /**
     * Accepts two URI shapes. The first is /image/<flag>/<payload>, exactly 3 segments, which
     * looks only in the cache. The second is /getimage/<flag>/<payload>/<timestamp>/<size>,
     * exactly 5 segments, which may also queue a download. A flag of "origin" asks for the
     * original image; any other flag prefers the thumbnail.
     */
    private static File getCachedFile(Context context, Uri uri)
    {
        if (Logger.debug()) {
            Logger.v("ImageProvider", (new StringBuilder()).append("== request image ").append(uri).toString());
        }

        if (uri == null)
            return null;

        List<String> segs = uri.getPathSegments();
        if (segs == null)
            return null;

        int size = segs.size();
        if (size < 3)
            return null;

        String payload;
        int i;

        int loadFromCloudint;
        String flag = segs.get(0);
        String flag1 = segs.get(1);
        boolean isOrigin = "origin".equals(flag1);
        payload = segs.get(2);

        if ("image".equals(flag)) {
            if (size != 3)
                return null;
            loadFromCloudint = 0;
        } else if ("getimage".equals(flag)) {
            if (size != 5)
                return null;
            // For example, /getimage/origin/... allows a download and requests the origin, while
            // /getimage/none/... stays cache-only.
            loadFromCloudint = !"none".equals(flag1) ? 1 : 0;
        } else
            return null;

        try {
            String path;

            ArrayList originUrls = new ArrayList();
            ArrayList thumbUrls = new ArrayList();

            // the third path segment is URL-safe Base64 of deflated JSON
            byte b64[] = Base64.decode(payload, Base64.URL_SAFE);
            Inflater inflater = new Inflater();
            inflater.setInput(b64);
            // inflateBuffer is static, so the lock keeps concurrent openFile calls from
            // overwriting each other's decompressed bytes before the String is built.
            synchronized (inflateBuffer) {
                int inflateLen = inflater.inflate(inflateBuffer);

                // end() releases the inflater's native memory; it runs before the length check so
                // both outcomes release it.
                inflater.end();
                // Empty output is rejected, and so is output that fills all 4096 bytes, since a
                // full buffer may hold a truncated payload.
                if (inflateLen <= 0 || inflateLen >= inflateBuffer.length)
                    return null;

                payload = new String(inflateBuffer, 0, inflateLen, "UTF-8");
            }
            // The payload must hold "origin" and "thumb" objects, each with a "uri" string and a
            // "urls" array. A missing key throws JSONException, which the catch below turns into
            // null.
            JSONObject jsoObj = new JSONObject(payload);
            JSONObject jsoChild = jsoObj.getJSONObject("origin");
            String originUrl = jsoChild.getString("uri");
            String originHash = DigestUtils.md5Hex(originUrl);
            JSONArray jsa = jsoChild.getJSONArray("urls");

            int jsaLen = jsa.length();
            for (i = 0; i < jsaLen; i++) {
                String strUrl = jsa.getString(i);
                // Empty mirror entries are skipped, so each list holds only usable URLs.
                if (!StringUtils.isEmpty(strUrl))
                    originUrls.add(new ImageUrl(strUrl));
            }
            jsoChild = jsoObj.getJSONObject("thumb");
            String thumbUrl = jsoChild.getString("uri");
            String thumbHash = DigestUtils.md5Hex(thumbUrl);
            jsa = jsoChild.getJSONArray("urls");
            jsaLen = jsa.length();
            for (i = 0; i < jsaLen; i++) {
                String strUrl = jsa.getString(i);
                if (!StringUtils.isEmpty(strUrl))
                    thumbUrls.add(new ImageUrl(strUrl));
            }
            String originPath = null;
            // A new cache store is built for each request; the one built on the first download
            // also becomes the fetcher's store for good.
            BaseImageManager cacheStore = new BaseImageManager(context);
            if (originHash != null) {
                path = cacheStore.getCacheFilePath(originHash);
                File file = new File(path);
                if (file.isFile()) {
                    originPath = path;
                } else {
                    path = cacheStore.getExternalCacheFilePath(originHash);
                    file = new File(path);
                    if (file.isFile()) {
                        originPath = path;
                    }
                }
            }

            // The lookup order is: the origin if it was requested and is cached, then a cached
            // thumbnail, then a cached origin. So a thumbnail request can be answered with the
            // original file.
            if (isOrigin && originPath != null)
                return new File(originPath);
            String thumbPath = null;
            if (thumbHash != null) {
                path = cacheStore.getCacheFilePath(thumbHash);
                File file = new File(path);
                if (file.isFile()) {
                    thumbPath = path;
                } else {
                    path = cacheStore.getExternalCacheFilePath(thumbHash);
                    file = new File(path);
                    if (file.isFile()) {
                        thumbPath = path;
                    }
                }
            }
            if (thumbPath != null)
                return new File(thumbPath);
            if (originPath != null)
                return new File(originPath);

            // image URIs and getimage/none URIs end here on a miss.
            if (loadFromCloudint == 0)
                return null;
            String requestUrl = originUrl;
            String requestHash = originHash;
            List requestUrls = originUrls;
            if (!isOrigin) {
                requestUrl = thumbUrl;
                requestHash = thumbHash;
                requestUrls = thumbUrls;
            }
            long timestamp;
            int imageSize;
            // A non-numeric timestamp or size throws NumberFormatException, which is handled by
            // the catch below.
            timestamp = Long.parseLong(segs.get(3));
            imageSize = Integer.parseInt(segs.get(4));
            // A request is queued only when the timestamp is positive and the size is zero or
            // more; otherwise the call just returns null.
            if (requestHash != null && timestamp > 0 && imageSize >= 0) {
                if (Logger.debug())
                    Logger.v("ImageProvider", "image cache miss, inqueue: " + requestUrl);
                synchronized (ImageProvider.class) {
                    if (fetcher == null) {
                        fetcher = new ImageFetcher(context, cacheStore);
                        requestQueue = new TaskExecutor<String, String, RequestInfo, Void, String>(80, 2, fetcher, true);
                    }
                }

                // The caller gets null now; when the download finishes, a listener hears of it and
                // can open the URI again to get the cached file.
                requestQueue.execute(requestHash, requestUrl, new RequestInfo(timestamp, imageSize, requestUrls, isOrigin), null);
            }
            return null;
        } catch (Exception e) {
            Logger.w("ImageProvider", (new StringBuilder()).append("proivde image exception: ").append(e).toString());
        }
        // Only the exception path reaches this line, because every return inside the try skips it.
        AppLog.onCaughtException();
        return null;
    }

    /**
     * The provider offers no table access; the data methods below do nothing and return 0 or null.
     */
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        return 0;
    }

    public String getType(Uri uri)
    {
        return null;
    }

    public Uri insert(Uri uri, ContentValues values)
    {
        return null;
    }

    public boolean onCreate()
    {
        return false;
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        return null;
    }

    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        return 0;
    }

    /**
     * A fixed 4096-byte output buffer shared by all decodes and guarded by its own monitor.
     */
    static final byte inflateBuffer[] = new byte[4096];
    /**
     * Listeners notified by ImageFetcher; an empty container makes removeListener clear the queue.
     */
    static ListenerContainer<ImageLoadListener> listeners = new ListenerContainer<>();

    public static interface ImageLoadListener
    {
        /**
         * Receives the timestamp and size from the request URI, whether a file is now cached, and
         * which variant was requested.
         */
        public abstract void onRemoteImageLoaded(long timestamp, int size, boolean success, boolean isOrigin);
    }
}
