/*
 * Serves WebView resources from local files instead of the network. A URL that matches one of the
 * configured patterns is mapped to a path relative to a cache directory: the per-pattern directory
 * from OfflineMatcher, or else the default one. The file is opened only after a source-readiness
 * check and a check that it resolves inside that directory. It is then wrapped in a
 * WebResourceResponse whose MIME type comes from the file extension and which carries a "*" CORS
 * header. Combo URLs such as prefix/dir/??a.js,b.js join several files of one type into a single
 * stream. Instances come from create and are configured through chained setters.
 */
package com.bytedance.ies.weboffline;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceResponse;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IESOfflineCache {
    /**
     * Patterns are tried in list order, and the first one that yields a non-empty path decides the
     * outcome.
     */
    private List<Pattern> mCachePrefix;
    /**
     * setCacheDir keeps this value ending in "/", so relative paths can be appended directly.
     */
    private String mCacheDir;
    private boolean isEnable = true;

    //default check treats every source as ready
    private IOfflineSourceCheck mSourceCheck = new IOfflineSourceCheck() {
        @Override
        public boolean isSourceReady(String accessKey) {
            return true;
        }
    };

    /**
     * Instances come only from create, which sets the directory. cacheDir must not be null there,
     * because setCacheDir calls endsWith on it.
     */
    private IESOfflineCache() {
    }

    public static IESOfflineCache create(String cacheDir) {
        IESOfflineCache offlineCache = new IESOfflineCache();
        offlineCache.setCacheDir(cacheDir);
        return offlineCache;
    }

    /**
     * The list is stored as given, so later changes to it change the matching.
     */
    public IESOfflineCache setCachePrefix(List<Pattern> cachePrefix) {
        this.mCachePrefix = cachePrefix;
        return this;
    }

    /**
     * Passing null makes sourceReady treat every source as ready.
     */
    public IESOfflineCache setOfflineSourceCheck(IOfflineSourceCheck check) {
        mSourceCheck = check;
        return this;
    }

    public IESOfflineCache setEnable(boolean enable) {
        isEnable = enable;
        return this;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public String getCacheDir() {
        return mCacheDir;
    }

    public synchronized WebResourceResponse shouldInterceptRequest(String url) {
        // A null result means there is no local response for this URL.
        if (mCachePrefix == null || !isEnable || mCachePrefix.isEmpty() || TextUtils.isEmpty(url)) {
            return null;
        }
        for (int i = 0; i < mCachePrefix.size(); i++) {
            Pattern pattern = mCachePrefix.get(i);
            if (pattern != null) {
                // For each pattern, a combo URL is tried before the plain match.
                WebResourceResponse comboResponse = handleCombo(pattern, url);
                if (comboResponse != null) {
                    return comboResponse;
                }
                Matcher mh = pattern.matcher(url);
                if (mh.find()) {
                    int commaIndex = url.indexOf("?");
                    int jingHaoIndex = url.indexOf("#");
                    int min = Math.min(commaIndex, jingHaoIndex);
                    if (min == -1) {
                        min = Math.max(commaIndex, jingHaoIndex);
                    }
                    String filePath;
                    if (min != -1) {
                        filePath = url.substring(mh.end(), min);
                    } else {
                        filePath = url.substring(mh.end());
                    }
                    // One trailing slash is dropped, so "app/" becomes "app".
                    if (filePath.endsWith("/")) {
                        filePath = filePath.substring(0, filePath.length() - 1);
                    }
                    // An empty path moves on to the next pattern. Otherwise the result is returned
                    // even when it is null, so later patterns are not tried.
                    if (!TextUtils.isEmpty(filePath)) {
                        return interceptRequest(url, filePath, getCacheDir(pattern));
                    }
                }
            }

        }
        return null;
    }

    /**
     * The directory is looked up by the pattern's source text, and an empty or null lookup falls
     * back to mCacheDir. isInsideDir accepts both forms, with or without a trailing "/".
     */
    private String getCacheDir(Pattern pattern) {
        String dir = OfflineMatcher.getInstance().matchDir(pattern.toString());
        return TextUtils.isEmpty(dir) ? mCacheDir : dir;
    }

    private WebResourceResponse handleCombo(Pattern pattern, String url) {
        String comboPattern = pattern.pattern() + "??";
        Pattern pattern_combo = Pattern.compile(comboPattern);
        Matcher matcher_combo = pattern_combo.matcher(url);
        boolean isCombo = matcher_combo.find();
        if (isCombo) {
            int comboIndex = url.indexOf("??");
            // A URL with no "??" is not a combo.
            if (comboIndex <= 0) {
                return null;
            }

            //this is the common path shared by all files of the combo
            String path = url.substring(matcher_combo.end() + 1, comboIndex);
            String comboUrl = url.substring(comboIndex + 2);
            String[] filePaths = comboUrl.split(",");
            //contain ',' means it is a combo resource.
            if (filePaths.length > 1) {

                //the mime types of all these files should be the same.
                String mimeType = "";
                for (int j = 0; j < filePaths.length; j++) {
                    filePaths[j] = path + filePaths[j];
                    if (j == 0) {
                        mimeType = getMimeType(filePaths[j]);
                    } else if (!TextUtils.equals(getMimeType(filePaths[j]), mimeType)) {
                        return null;
                    }
                }
                // A null stream (source not ready, file outside the directory, or open failure)
                // makes loadLocalResponse return null.
                InputStream is = getFileInputStream(filePaths, getCacheDir(pattern));
                return loadLocalResponse(mimeType, "", is);
            }
        }

        return null;
    }

    private synchronized WebResourceResponse interceptRequest(String url, String filePath, String cacheDir) {
        // A null cacheDir, a disabled cache or an empty path gives no response.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(filePath) && isEnable && cacheDir != null) {
            String mimeType = getMimeType(filePath);
            InputStream is = getFileInputStream(filePath, cacheDir);
            return loadLocalResponse(mimeType, "", is);
        }
        return null;
    }

    /**
     * The suffix test is case-sensitive, and unknown extensions give "".
     */
    private String getMimeType(String filePath) {
        String mimeType = "";
        if (filePath.endsWith(".js")) {
            mimeType = "application/x-javascript";
        } else if (filePath.endsWith(".css")) {
            mimeType = "text/css";
        } else if (filePath.endsWith(".html")) {
            mimeType = "text/html";
        } else if (filePath.endsWith(".ico")) {
            mimeType = "image/x-icon";
        } else if (filePath.endsWith(".jpeg") || filePath.endsWith(".jpg")) {
            mimeType = "image/jpeg";
        } else if (filePath.endsWith(".png")) {
            mimeType = "image/png";
        } else if (filePath.endsWith(".gif")) {
            mimeType = "image/gif";
        } else if (filePath.endsWith(".woff")) {
            mimeType = "font/woff";
        } else if (filePath.endsWith(".svg")) {
            mimeType = "image/svg+xml";
        } else if (filePath.endsWith(".ttf")) {
            mimeType = "font/ttf";
        }
        return mimeType;
    }


    private void setCacheDir(String cacheDir) {
        this.mCacheDir = cacheDir;
        // With the slash, "/data/c" plus "a.js" becomes "/data/c/a.js" rather than "/data/ca.js".
        if (!mCacheDir.endsWith("/")) {
            mCacheDir = mCacheDir + "/";
        }
    }

    private InputStream getFileInputStream(String[] filePaths, String cacheDir) {
        // A one-element array returns null here; single files go through the other overload.
        if (filePaths.length > 1) {
            // The readiness of every file is checked before any stream is opened.
            for (int i = 0; i < filePaths.length; i++) {
                if (!sourceReady(cacheDir, filePaths[i])) {
                    return null;
                }
            }

            List<InputStream> streams = new ArrayList<>();
            StringBuilder combinedStr = new StringBuilder();
            for (int i = 0; i < filePaths.length; i++) {
                String filePath = cacheDir + filePaths[i];
                File file = new File(filePath);
                if (!isInsideDir(cacheDir, file)) {
                    return null;
                }
                // The joined paths are used only for the debug log below.
                combinedStr.append(filePath).append(i != filePaths.length - 1 ? "," : "");
                try {
                    streams.add(new FileInputStream(file));
                } catch (IOException e) {
                    ThrowableExtension.printStackTrace(e);
                    return null;
                }
            }
            Log.d("gecko", "hit combo file:" + combinedStr);
            // The files are read back to back, in URL order, as one response body.
            return new SequenceInputStream(Collections.enumeration(streams));
        }
        return null;
    }

    private InputStream getFileInputStream(String filePath, String cacheDir) {
        InputStream is = null;
        String mFilePath = cacheDir + filePath;
        // Readiness is keyed by the relative path's first segment, so it is checked before the
        // full path is built into a File.
        if (!sourceReady(cacheDir, filePath)) {
            return null;
        }
        File file = new File(mFilePath);
        if (!isInsideDir(cacheDir, file)) {
            return null;
        }
        // An open failure is logged and null is returned, so no response is produced.
        try {
            is = new FileInputStream(file);
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return is;
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the comparison. A directory ending in
     * "/" is itself the base; otherwise its parent is. The base gets a trailing separator so that
     * "/data/cache2/x" does not pass for the base "/data/cache". Example: base "/data/c/" and file
     * "/data/c/../x.js" resolve to "/data/x.js", which is rejected. Any IOException counts as
     * outside.
     */
    private static boolean isInsideDir(String cacheDir, File file) {
        try {
            File baseDir;
            if (cacheDir.endsWith("/")) {
                baseDir = new File(cacheDir);
            } else {
                baseDir = new File(cacheDir).getParentFile();
                if (baseDir == null) {
                    baseDir = new File(".");
                }
            }
            String base = baseDir.getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
            return false;
        }
    }

    private WebResourceResponse loadLocalResponse(String mimeType, String encoding, InputStream is) {
        WebResourceResponse r;
        if (is == null) {
            return null;
        }
        try {
            // allow cross-origin access to the local resource
            Map<String, String> header = new HashMap<>();
            // "*" lets pages from any origin read the local resource.
            header.put("Access-Control-Allow-Origin", "*");
            // On API 21 and later, font/ttf uses the full constructor with status 200 "OK" and the
            // headers. Other types use the three-argument constructor and get the headers through
            // setResponseHeaders on 21 and later, or through reflection on the field
            // mResponseHeaders on older versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && "font/ttf".equals(mimeType)) {
                r = new WebResourceResponse(mimeType, encoding, 200, "OK", header, is);
            } else {
                r = new WebResourceResponse(mimeType, encoding, is);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    r.setResponseHeaders(header);
                } else {
                    try {
                        Field responseHeaders = r.getClass().getField("mResponseHeaders");
                        responseHeaders.setAccessible(true);
                        responseHeaders.set(r, header);
                    } catch (Throwable tr) {
                        // A reflection failure is only logged, and the response is returned
                        // without the header.
                        ThrowableExtension.printStackTrace(tr);
                    }
                }
            }
            return r;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    /**
     * The readiness key is cacheDir plus the first path segment: "app/a.js" under "/data/c/" asks
     * about "/data/c/app". No check set means ready, and an exception means not ready.
     */
    private boolean sourceReady(String cacheDir, String filePath) {
        if (mSourceCheck == null) {
            return true;
        }
        try {
            String path = filePath.split("/")[0];
            return mSourceCheck.isSourceReady(cacheDir + path);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return false;
    }
}
