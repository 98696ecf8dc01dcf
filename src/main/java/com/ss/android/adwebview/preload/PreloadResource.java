/*
 * Describes one preloadable resource parsed from JSON. loadFromJson stores the content metadata
 * and uses the MD5 hex of the resource URL as the disk-cache key that
 * AdPreloadManagerV2.openStream reads. It then sorts the resource by content type into an image,
 * with an ImageInfo, or an XHR resource, with a ResourceInfo. Any other content type leaves the
 * resource unclassified.
 */
package com.ss.android.adwebview.preload;

import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.DigestUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PreloadResource {
    public static final int RESOURCE_TYPE_IMAGE = 2;
    public static final int RESOURCE_TYPE_XHR   = 1;

    private String contentType;
    private String charset;
    private int    contentSize;
    private String resourceUrl;
    /** type of resource, image, xhr, etc. */
    private int    type = -1;
    /** If the resource is image, it the image info. */
    private ImageInfo imageInfo;
    /**
     * Set only for XHR resources; null otherwise.
     */
    private ResourceInfo resourceInfo;
    private String localUrl;

    public final String getContentType() {
        return contentType;
    }

    public final String getCharset() {
        return charset;
    }

    public final int getType() {
        return type;
    }

    public final ImageInfo getImageInfo() {
        return imageInfo;
    }

    public final String getLocalUrl() {
        return localUrl;
    }

    public final ResourceInfo getResourceInfo() {
        return resourceInfo;
    }

    /**
     * With a null input, every field keeps its default and type stays -1.
     */
    public final void loadFromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        contentType = jsonObject.optString("content_type");
        contentSize = jsonObject.optInt("content_size");
        charset = jsonObject.optString("charset");
        resourceUrl = jsonObject.optString("resource_url");
        // The hash is computed whether or not resource_url is present.
        localUrl = DigestUtils.md5Hex(resourceUrl);
        // Classification is by prefix. For example, "image/png" makes an image, "application/json"
        // or "text/css" makes an XHR resource, and "video/mp4" leaves type at -1.
        if (!TextUtils.isEmpty(contentType)) {
            if (contentType.startsWith("image/")) {
                type = RESOURCE_TYPE_IMAGE;
                JSONObject resourceJson = jsonObject.optJSONObject("resource");
                // May be null if the resource object is missing or has no uri; openStream then
                // returns null.
                imageInfo = ImageInfo.parse(resourceJson);
            } else if (contentType.startsWith("application/") || contentType.startsWith("text/")) {
                type = RESOURCE_TYPE_XHR;
                JSONObject resourceJson = jsonObject.optJSONObject("resource");
                // A missing resource object yields an empty url, which openStream treats as
                // nothing to open.
                String url = (resourceJson == null) ? "" : resourceJson.optString("url");
                resourceInfo = new ResourceInfo(url);
            }
        }
    }

    final static class ImageInfo {
        private String urlList;
        public List<String> urls;
        public String uri;
        public int width;
        public int height;

        private ImageInfo(String uri, String urlList, List<String> urls, int width, int height) {
            this.uri = uri;
            this.urlList = urlList;
            this.urls = urls;
            this.width = width;
            this.height = height;
        }

        /**
         * A non-empty uri is required; without it the whole image info is discarded, even if URLs
         * are present.
         */
        public static ImageInfo parse(JSONObject json) {
            if (json == null) {
                return null;
            }

            String uri = json.optString("uri");
            // url_list is read as a string that holds JSON array text and is parsed separately by
            // parseUrls.
            String urlList = json.optString("url_list");
            int width = json.optInt("width");
            int height = json.optInt("height");
            if (TextUtils.isEmpty(uri)) {
                return null;
            }

            return new ImageInfo(uri, urlList, parseUrls(urlList), width, height);
        }

        /**
         * Takes at most the first three elements; each must be an object with a "url" string.
         * Given five valid elements, the result has three URLs. Empty URLs are skipped. A
         * malformed element throws, ending the loop while keeping the URLs already added.
         */
        private static List<String> parseUrls(String urlList) {
            List<String> result = new ArrayList<>();
            if (!TextUtils.isEmpty(urlList)) {
                try {
                    JSONArray array = new JSONArray(urlList);
                    int len = array.length();
                    if (len > 3) {
                        len = 3;
                    }
                    for (int i = 0; i < len; i++) {
                        String url = array.getJSONObject(i).getString("url");
                        if (!TextUtils.isEmpty(url)) {
                            result.add(url);
                        }
                    }
                } catch (JSONException ex) {
                    Logger.v("ImageInfo", "extract url_list exception: " + ex);
                }
            }

            return result;
        }
    }

    /**
     * Carries only the request URL of an XHR resource.
     */
    static final class ResourceInfo {
        public String url;

        ResourceInfo(String url) {
            this.url = url;
        }
    }
}
