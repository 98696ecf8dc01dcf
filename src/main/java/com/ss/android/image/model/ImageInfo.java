/*
 * fromJson builds an info from a server object, taking "uri" first and falling back to "url".
 * parseImageList and optImageList apply it across arrays, skipping entries with neither a uri nor
 * urls. The url list stays JSON text until extractImageUrlList turns it into ImageUrl objects with
 * their headers, which getUrlFromImageInfo and createImage use to pick a url or build an Image.
 * toJsonObj writes back only the uri, the size and the url list.
 */
package com.ss.android.image.model;

import android.text.TextUtils;

import com.ss.android.image.Image;
import com.ss.android.model.RentInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An image as the server describes it: its uri (the cache key), the list of urls it can be
 * fetched from (kept as the JSON text of the list) and its size.
 */
public class ImageInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public final String mUri;
    /**
     * MD5 of mUri as 32 lowercase hex digits, or null for a null uri.
     */
    public final String mKey;
    /**
     * The JSON array text as "url_list" held it, parsed again on every use.
     */
    public String mUrlList;
    public int mWidth;
    public int mHeight;
    public boolean mNeedAlpha;
    public boolean mIsGif;
    public String mOpenUrl;
    /**
     * Transient, so it is not serialized and is null after deserialization.
     */
    public transient Image mImage;

    // atlas picture details
    public String dealersName;
    public String dealersPhoneNumber;
    public String year;
    public String carName;
    public String carId;
    public String brandName;
    public String brandId;
    public String referencePrice;
    public String lowPriceOpenUrl;
    public RentInfo rent_info;

    public ImageInfo(String uri, String urlList) {
        this(uri, urlList, 0, 0);
    }

    public ImageInfo(String uri, String urlList, int width, int height) {
        this.mUri = uri;
        this.mKey = uri != null ? md5Hex(uri) : null;
        this.mUrlList = urlList;
        this.mWidth = width;
        this.mHeight = height;
    }

    public boolean isValid() {
        // Either a uri or a url list is enough; only both empty is invalid.
        return !TextUtils.isEmpty(mUri) || !TextUtils.isEmpty(mUrlList);
    }

    public boolean isFixedDisplaySize() {
        // A zero or negative side, as when the JSON lacked width or height, means no fixed size.
        return mWidth > 0 && mHeight > 0;
    }

    /**
     * Parses {"uri", "url_list": [{"url"}...], "width", "height"}; null when json is null or has
     * neither a uri nor urls. needAlpha marks images that keep their transparency when decoded.
     */
    public static ImageInfo fromJson(JSONObject json, boolean needAlpha) {
        if (json == null) {
            return null;
        }
        // optString gives "" for a missing key, so the empty checks below also cover an absent
        // uri.
        String uri = json.optString("uri");
        JSONArray urls = json.optJSONArray("url_list");
        // An empty array becomes the text "[]", which is not empty, so it passes the check below.
        String urlList = urls != null ? urls.toString() : null;
        if (TextUtils.isEmpty(uri)) {
            String url = json.optString("url");
            if (!TextUtils.isEmpty(url)) {
                uri = url;
            }
        }
        if (TextUtils.isEmpty(uri) && TextUtils.isEmpty(urlList)) {
            return null;
        }
        // A missing width or height becomes 0.
        ImageInfo info = new ImageInfo(uri, urlList, json.optInt("width"), json.optInt("height"));
        info.mNeedAlpha = needAlpha;
        info.mIsGif = json.optBoolean("is_gif", false);
        // The null default keeps a missing open_url null rather than empty.
        info.mOpenUrl = json.optString("open_url", null);
        return info;
    }

    public JSONObject toJsonObj() throws JSONException {
        JSONObject json = new JSONObject();
        // mIsGif and mOpenUrl are not written, so fromJson on the result reads them as false and
        // null.
        json.put("uri", mUri);
        json.put("width", mWidth);
        json.put("height", mHeight);
        if (!TextUtils.isEmpty(mUrlList)) {
            // Re-parses the stored text; malformed text throws JSONException to the caller.
            json.put("url_list", new JSONArray(mUrlList));
        }
        return json;
    }

    public static JSONArray toJsonArray(List<ImageInfo> list) {
        JSONArray array = new JSONArray();
        if (list != null) {
            for (ImageInfo info : list) {
                // Null entries are skipped, and an entry whose list cannot be written is left out
                // without notice.
                if (info == null) {
                    continue;
                }
                try {
                    array.put(info.toJsonObj());
                } catch (JSONException ignore) {
                }
            }
        }
        return array;
    }

    public static List<ImageInfo> parseImageList(JSONArray array, boolean needAlpha) {
        List<ImageInfo> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            // A non-object entry gives a null JSON object, which fromJson turns into null, so the
            // loop skips it.
            ImageInfo info = fromJson(array.optJSONObject(i), needAlpha);
            if (info != null) {
                list.add(info);
            }
        }
        return list;
    }

    public static List<ImageInfo> optImageList(JSONObject json, String key, boolean needAlpha) {
        if (json == null) {
            return new ArrayList<>();
        }
        return parseImageList(json.optJSONArray(key), needAlpha);
    }

    /**
     * The urls of urlList (JSON text of [{"url", "header": [{"name", "value"}]}...]); when it has
     * none, url alone.
     */
    public static List<ImageUrl> extractImageUrlList(String url, String urlList) {
        List<ImageUrl> result = new ArrayList<>();
        if (!TextUtils.isEmpty(urlList)) {
            try {
                // Only this parse can throw, because the opt calls below do not; malformed text
                // leaves the result empty, and the url fallback then applies.
                JSONArray array = new JSONArray(urlList);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    // Entries may be objects with a "url" field or plain strings.
                    String itemUrl = item != null ? item.optString("url") : array.optString(i);
                    // Entries with no url are skipped together with their headers.
                    if (TextUtils.isEmpty(itemUrl)) {
                        continue;
                    }
                    ImageUrl imageUrl = new ImageUrl(itemUrl);
                    JSONArray headers = item != null ? item.optJSONArray("header") : null;
                    if (headers != null) {
                        for (int j = 0; j < headers.length(); j++) {
                            JSONObject header = headers.optJSONObject(j);
                            if (header != null) {
                                imageUrl.headers.add(new com.ss.android.http.legacy.message.BasicHeader(
                                        header.optString("name"), header.optString("value")));
                            }
                        }
                    }
                    result.add(imageUrl);
                }
            } catch (JSONException ignore) {
            }
        }
        // url is used only when the list gave nothing, so listed urls always win over it.
        if (result.isEmpty() && !TextUtils.isEmpty(url)) {
            result.add(new ImageUrl(url));
        }
        return result;
    }

    /**
     * The first url of info, or its uri when it lists none; null for a null info.
     */
    public static String getUrlFromImageInfo(ImageInfo info, boolean preferUri) {
        if (info == null) {
            return null;
        }
        // With preferUri the list is not read, and mUri is returned even when urls exist.
        if (!preferUri) {
            // The null first argument means no fallback url, so an empty list leads to mUri below.
            List<ImageUrl> urls = extractImageUrlList(null, info.mUrlList);
            if (!urls.isEmpty()) {
                return urls.get(0).url;
            }
        }
        return info.mUri;
    }

    public static Image createImage(ImageInfo info) {
        if (info == null) {
            return null;
        }
        Image image = new Image();
        image.uri = info.mUri;
        image.width = info.mWidth;
        image.height = info.mHeight;
        image.type = info.mIsGif ? Image.TYPE_GIF : Image.TYPE_DEFAULT;
        List<Image.UrlItem> items = new ArrayList<>();
        for (ImageUrl url : extractImageUrlList(null, info.mUrlList)) {
            Image.UrlItem item = new Image.UrlItem();
            item.url = url.url;
            items.add(item);
        }
        image.url_list = items;
        // The first listed url becomes the main one; with none, the uri stands in.
        image.url = !items.isEmpty() ? items.get(0).url : info.mUri;
        return image;
    }

    private static String md5Hex(String value) {
        try {
            byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(value.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff keeps each byte positive, so byte -1 becomes 255 and prints "ff" rather
                // than a sign-extended value.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // On any failure the plain uri becomes the key.
            return value;
        }
    }
}
