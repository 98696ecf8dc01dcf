/*
 * Keeps downloadable script bundles current and tells callers where the active copy lives on disk.
 * A singleton holds two configs in an ordered map keyed by small indexes, and each public call
 * either loops over the configs or looks one up by key. Each config restores and saves its
 * advertised version, checksum and URL through shared preferences, takes new values from a server
 * JSON object, and on every app resume may start a background task that downloads the bundle,
 * checks its MD5 and installs it into a directory named after the version. The bundle packaged in
 * the app assets is copied into an asset folder once per host version code, and that folder is the
 * fallback path when a downloaded version is missing, invalid or not newer than the host. The
 * hijack config reuses the same fetch flow under its own preference keys, is gated by a detect
 * switch, and hands its detect.js path to a loader thread.
 */
package com.ss.android.article.base.app;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.bytedance.common.utility.DigestUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.concurrent.AsyncTaskUtils;
import com.bytedance.common.utility.persistent.SharedPrefsEditorCompat;
import com.bytedance.frameworks.baselib.network.dispatcher.IRequest;
import com.bytedance.ttnet.config.AppConfig;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.utils.FileCopyUtils;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.basicapi.application.AppLifecycleManager;
import com.ss.android.common.util.PackageUtils;
import com.ss.android.common.util.ParseUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Registered as a lifecycle observer, so app resumes drive update checks for all configs without
 * callers having to trigger them.
 */
public class JsConfigHelper implements LifecycleObserver {
    /**
     * Insertion order is kept, so restore, save, parse and checkUpdate always visit the zip config
     * before the hijack config.
     */
    private Map<Integer, JsConfig> configs = new LinkedHashMap<>();
    /**
     * Captured from the application when the singleton is built and shared by the nested configs
     * and background tasks.
     */
    Context appContext = MainProcessApp.getApplication().getApplicationContext();
    /**
     * Created eagerly when the class is initialized, which also runs the constructor's observer
     * registration.
     */
    private static JsConfigHelper sInstance = new JsConfigHelper();
    private static final int ASSET_PREFIX_LENGTH = "file:///android_asset/".length();

    /**
     * Map keys that callers pass to getLocalPath and getOverridePath; getSavedVersion and
     * getLatestVersion read the entry under ZIP_V1_INDEX.
     */
    static final int ZIP_V1_INDEX = 0;
    private static final int HIJACK_V1_INDEX = 1;

    /**
     * The zip config gets the host version code, so only remote versions above it are used; the
     * hijack config sets its own host version of -1.
     */
    private JsConfigHelper() {
        int hostVersion = MainProcessApp.getCommonContext().getVersionCode();
        configs.put(ZIP_V1_INDEX, new ZipJsConfig(hostVersion));
        configs.put(HIJACK_V1_INDEX, new HijackJsConfig());
        AppLifecycleManager.getInstance().addObserver(this);
    }

    public static JsConfigHelper getInstance() {
        return sInstance;
    }

    /**
     * Called on every resume; the per-config checks throttle themselves through the fetch timer
     * and the isFetching flag.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        checkUpdates();
    }

    /**
     * Until this runs each config keeps its defaults (version 0, empty checksum and URL), so
     * checkUpdate returns before any fetch.
     */
    void loadPreferences(SharedPreferences pref) {
        if (configs != null) {
            for (Map.Entry<Integer, JsConfig> e : configs.entrySet()) {
                JsConfig config = e.getValue();
                if (config != null) {
                    config.restore(pref);
                }
            }
        }
    }

    /**
     * Writes the advertised values and the asset version only; the saved version and checksum are
     * written separately by onFetchResult. The caller applies or commits the editor.
     */
    void savePreferences(SharedPreferences.Editor editor) {
        if (configs != null) {
            for (Map.Entry<Integer, JsConfig> e : configs.entrySet()) {
                JsConfig config = e.getValue();
                if (config != null) {
                    config.save(editor);
                }
            }
        }
    }

    /**
     * The non-short-circuit |= makes every config parse the JSON even after an earlier one
     * reported a change; a config that changes also runs its own checkUpdate.
     */
    boolean updateFromJson(JSONObject json) {
        boolean updated = false;
        if (configs != null) {
            for (Map.Entry<Integer, JsConfig> e : configs.entrySet()) {
                JsConfig config = e.getValue();
                if (config != null) {
                    updated |= config.parse(json);
                }
            }
        }
        return updated;
    }

    public void checkUpdates() {
        if (configs != null) {
            for (Map.Entry<Integer, JsConfig> e : configs.entrySet()) {
                JsConfig config = e.getValue();
                if (config != null) {
                    config.checkUpdate();
                }
            }
        }
    }

    /**
     * Returns null for an unknown key; otherwise the config decides between its downloaded
     * directory and the asset folder.
     */
    public String getLocalPath(int key) {
        String path = null;
        if (configs != null) {
            JsConfig config = configs.get(key);
            if (config != null) {
                path = config.getLocalPath();
            }
        }
        return path;
    }

    /**
     * The zip config always returns null here; the hijack config returns its loaded path only
     * while the detect switch is on.
     */
    public String getOverridePath(int key) {
        String path = null;
        if (configs != null) {
            JsConfig config = configs.get(key);
            if (config != null) {
                path = config.getOverridePath();
            }
        }
        return path;
    }

    /**
     * instanceof is false for a missing entry, so this returns 0 instead of throwing.
     */
    public int getSavedVersion() {
        int version = 0;
        if (configs.get(ZIP_V1_INDEX) instanceof ZipJsConfig) {
            ZipJsConfig config = (ZipJsConfig) configs.get(ZIP_V1_INDEX);
            version = config.getSavedVersion();
        }
        return version;
    }

    /**
     * Same lookup as getSavedVersion but returns the version advertised by the server rather than
     * the installed one.
     */
    public int getLatestVersion() {
        int version = 0;
        if (configs.get(ZIP_V1_INDEX) instanceof ZipJsConfig) {
            ZipJsConfig config = (ZipJsConfig) configs.get(ZIP_V1_INDEX);
            version = config.getZipVersion();
        }
        return version;
    }

    /**
     * Returns false if any argument is empty, if the asset cannot be opened, or if the copy or a
     * stream close throws.
     */
    public boolean copyAssetToFile(String assetPath, String path, String filename) {
        if (StringUtils.isEmpty(assetPath) || StringUtils.isEmpty(path) || StringUtils
                .isEmpty(filename)) {
            return false;
        }
        boolean fileSucceed = false;
        try {
            // assetPath must carry the full asset prefix; a shorter string makes substring throw,
            // and the outer catch turns that into false.
            String filePath = assetPath.substring(ASSET_PREFIX_LENGTH);
            InputStream inputStream = appContext.getAssets().open(filePath);
            File dir = new File(path);
            // The result of mkdirs is not checked; if the directory still cannot be used,
            // FileOutputStream throws and the method returns false.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            OutputStream os = null;
            try {
                File file = new File(dir, filename);
                os = new FileOutputStream(file);
                byte[] b = new byte[4096];
                int read;
                // Copies in 4096-byte chunks until read returns -1 at end of stream.
                while ((read = inputStream.read(b)) > 0) {
                    os.write(b, 0, read);
                }
                os.flush();
                fileSucceed = true;
            } catch (Throwable t) {
                if (os != null) {
                    os.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                return false;
            }
            // A close that throws after a full copy still reaches the outer catch and turns the
            // result into false.
            if ( os != null) {
                os.close();
            }
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (Throwable t) {
            fileSucceed = false;
        }
        return fileSucceed;
    }

    /**
     * Type 1 picks the small-data file; 0 and any other value fall back to app_setting, the only
     * type used in this class.
     */
    final SharedPreferences getPrefs(Context context, int type) {
        if (type == 0) {
            return context.getSharedPreferences("app_setting", Context.MODE_PRIVATE);
        } else if (type == 1) {
            return context.getSharedPreferences("small_data_sp", Context.MODE_PRIVATE);
        }
        return context.getSharedPreferences("app_setting", Context.MODE_PRIVATE);
    }

    public String getHijackJsPath() {
        return getOverridePath(HIJACK_V1_INDEX);
    }

    /**
     * Contract each bundle kind implements; JsFetchTask and AssetUpdateTask work only through
     * these calls, plus a few ZipJsConfig fields.
     */
    interface JsConfig {
        boolean parse(JSONObject json);

        String getLocalPath();

        void restore(SharedPreferences pref);

        void checkUpdate();

        void save(SharedPreferences.Editor editor);

        boolean isValid(File dir);

        /**
         * Called on the main thread from JsFetchTask.onPostExecute with the target version and
         * expected checksum of that run.
         */
        void onFetchResult(Boolean res, boolean updated, int version, String md5);

        String getJsFileName();

        String getJsDirName();

        boolean installFile(File src, File dst) throws Exception;

        String getOverridePath();
    }

    /**
     * Tracks three versions: zipVersion is advertised by the server, savedZipVersion is the last
     * download that installed, and assetVersion is the host version code whose packaged bundle
     * sits in assetFile. Keys and names are protected fields so a subclass can point the same
     * logic at other preference entries.
     */
    class ZipJsConfig implements JsConfig {
        protected int zipVersion;
        protected String zipMd5;
        protected String zipUrl;
        protected int savedZipVersion;
        protected String savedZipMd5;
        int assetVersion;
        public int hostVersion = 5700;
        public String jsDirName = "";
        public String jsFileName = "";
        private String assetDirName = "asset";
        String assetJsPath = "file:///android_asset/android.js.dat";
        String fallbackPath = "";
        protected String zipVersionKey = "zip_js_version";
        protected String zipMd5Key = "";
        protected String zipUrlKey = "zip_js_url";
        protected String savedVersionKey = "";
        protected String savedMd5Key = "saved_zip_js_md5";
        protected String assetVersionKey = "asset_js_version";


        /**
         * Cached directory of the saved version; its name is the version number, which
         * getLocalPath uses to detect a stale cache.
         */
        protected File savedJsFile = null;
        /**
         * Set when a fetch task starts and cleared in onFetchResult, so at most one fetch per
         * config runs at a time.
         */
        protected boolean isFetching = false;
        /**
         * Zero lets the first checkUpdate fetch at once; parse resets it to zero whenever remote
         * values change.
         */
        protected long lastFetchTime = 0L;
        /**
         * Throttle timestamps for getLocalPath: existence is rechecked at most every 20 seconds
         * and validity every 60 seconds.
         */
        protected long lastExistsCheck = 0L;
        protected long lastValidCheck = 0L;
        /**
         * Built once in the constructor from the jsDirName in effect then; in the subclass that is
         * still the value set by this class, because the subclass assigns its own names after
         * super returns. Left null if getFilesDir throws.
         */
        File assetFile = null;
        /**
         * Set before AssetUpdateTask starts and cleared in its onPostExecute, blocking overlapping
         * asset installs.
         */
        boolean isInstalling = false;

        public ZipJsConfig(int hostVersion) {
            this.hostVersion = hostVersion;
            try {
                File filesDir = appContext.getFilesDir();
                assetFile = new File(new File(filesDir, jsDirName), assetDirName);
            } catch (Throwable t) {
                ThrowableExtension.printStackTrace(t);
            }
        }

        @Override
        public void restore(SharedPreferences pref) {
            zipVersion = pref.getInt(zipVersionKey, 0);
            zipMd5 = pref.getString(zipMd5Key, "");
            zipUrl = pref.getString(zipUrlKey, "");
            savedZipVersion = pref.getInt(savedVersionKey, 0);
            savedZipMd5 = pref.getString(savedMd5Key, "");
            assetVersion = pref.getInt(assetVersionKey, 0);
        }

        @Override
        public void save(SharedPreferences.Editor editor) {
            editor.putInt(zipVersionKey, zipVersion);
            editor.putString(zipMd5Key, zipMd5);
            editor.putString(zipUrlKey, zipUrl);
            editor.putInt(assetVersionKey, assetVersion);
        }

        /**
         * Example: stored zipVersion 10 and JSON version 12 set zipVersion to 12, mark a change
         * and zero lastFetchTime so checkUpdate can fetch right away. A missing or non-positive
         * version leaves zipVersion alone, but a missing checksum or URL resets that field to the
         * empty string and still counts as a change.
         */
        @Override
        public boolean parse(JSONObject json) {
            boolean res = false;
            boolean versionChanged = false;

            int tempZipVersion = json.optInt(zipVersionKey, 0);
            if (tempZipVersion > 0 && tempZipVersion != zipVersion) {
                zipVersion = tempZipVersion;
                res = true;
                versionChanged = true;
            }

            String tempZipMd5 = json.optString(zipMd5Key, "");
            // Lowercases the advertised checksum before it is stored; JsFetchTask later compares
            // it with the downloaded file's digest.
            if (tempZipMd5 != null) {
                tempZipMd5 = tempZipMd5.toLowerCase(Locale.getDefault());
            }
            if (!StringUtils.equal(zipMd5, tempZipMd5)) {
                zipMd5 = tempZipMd5;
                res = true;
                versionChanged = true;
            }

            String tempZipUrl = json.optString(zipUrlKey, "");
            if (!StringUtils.equal(zipUrl, tempZipUrl)) {
                zipUrl = tempZipUrl;
                res = true;
                versionChanged = true;
            }

            if (versionChanged) {
                lastFetchTime = 0L;
            }
            if (res) {
                checkUpdate();
            }
            return res;
        }

        /**
         * Copies src to dst and then checks dst with isValid; any exception is logged and reported
         * as false rather than thrown.
         */
        @Override
        public boolean installFile(File src, File dst) throws Exception {
            try {
                FileCopyUtils.copyFile(src, dst);
                return isValid(dst);
            } catch (Exception ex) {
                ThrowableExtension.printStackTrace(ex);
            }
            return false;
        }

        /**
         * Every checked path must be a regular file of at least one byte under dir; the first miss
         * returns false.
         */
        @Override
        public boolean isValid(File dir) {
            File file = new File(dir, "");
            if (!file.isFile() || file.length() < 1) {
                return false;
            }
            file = new File(dir, "");
            if (!file.isFile() || file.length() < 1) {
                return false;
            }
            file = new File(dir, "v55/css/android.css");
            if (!file.isFile() || file.length() < 1) {
                return false;
            }
            return true;
        }

        /**
         * A null result counts as failure. The updated flag survives only when the fetch failed,
         * and then the saved version and checksum are cleared so getLocalPath falls back to
         * assetFile. On success with the same version and checksum already saved, nothing is
         * written. Example: saved 10/"a", fetch of 12/"b" succeeds, so 12/"b" is saved and
         * applied.
         */
        @Override
        public void onFetchResult(Boolean res, boolean updated, int version, String md5) {
            isFetching = false;
            if (res == null) {
                res = false;
            }
            if (!res && updated) {
                updated = true;
            } else {
                updated = false;
            }
            Logger.i("AppData",
                    "fetch js result: " + res + " " + updated + " " + zipVersion + " " + savedZipVersion);
            if (res) {
                if (version == savedZipVersion && md5.equals(savedZipMd5)) {
                    return;
                }
                savedZipVersion = version;
                savedZipMd5 = md5;
            }
            if (updated) {
                savedZipVersion = 0;
                savedZipMd5 = null;
            }
            // Written through an async apply; a failure here is ignored and only the in-memory
            // values change.
            try {
                SharedPreferences pref = getPrefs(appContext, 0);
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt(savedVersionKey, savedZipVersion);
                editor.putString(savedMd5Key, savedZipMd5);
                SharedPrefsEditorCompat.apply(editor);
            } catch (Exception ignored) {
            }
        }

        /**
         * Refreshes the packaged asset bundle first, independent of the remote state. A fetch then
         * starts only if the advertised version is above hostVersion, no fetch is running,
         * checksum and URL are set, 15 minutes have passed since the last fetch, and the network
         * is up. Example: host 700, zip 710 and a fetch 10 minutes ago returns early; after 15
         * minutes it fetches.
         */
        @Override
        public void checkUpdate() {

            if (shouldCheckUpdate()) {
                updateAsset();
            }
            if (hostVersion >= zipVersion
                    || isFetching) {
                return;
            }
            if (StringUtils.isEmpty(zipMd5)
                    || StringUtils.isEmpty(zipUrl)) {
                return;
            }
            long now = System.currentTimeMillis();
            if (now - lastFetchTime < 15 * 60 * 1000) {
                return;
            }
            // The network check applies only when the URL passes UrlUtils.isValidUrl.
            boolean isUrlValid = UrlUtils.isValidUrl(zipUrl);
            if (isUrlValid && !NetworkUtils2.isNetworkAvailable(appContext)) {
                return;
            }
            // Flag and timestamp are set before the task starts, so a resume arriving mid-fetch
            // does nothing.
            isFetching = true;
            lastFetchTime = now;
            // The task gets a snapshot of the current values, so a later parse does not change a
            // fetch already in flight.
            JsFetchTask fetchTask =
                    new JsFetchTask(this, zipVersion, zipMd5, zipUrl, savedZipVersion,
                            savedZipMd5);
            AsyncTaskUtils.executeAsyncTask(fetchTask, new Void[0]);
        }

        @Override
        public String getJsFileName() {
            return jsFileName;
        }

        @Override
        public String getJsDirName() {
            return jsDirName;
        }

        /**
         * Returns assetFile unless both the saved and advertised versions exceed hostVersion.
         * Example: host 700, saved 705, zip 710 returns the directory named 705 if it exists and
         * passes isValid. Between throttled checks the cached directory is returned without
         * touching the disk, and any exception falls back to assetFile.
         */
        @Override
        public String getLocalPath() {
            if (hostVersion >= savedZipVersion) {
                return assetFile.getAbsolutePath();
            }
            if (hostVersion >= zipVersion) {
                return assetFile.getAbsolutePath();
            }
            long now = System.currentTimeMillis();
            try {
                // Rebuilds the cached directory whenever its numeric name no longer matches
                // savedZipVersion; a non-numeric name parses to -1 and also forces a rebuild.
                if (savedJsFile == null || ParseUtils.parseIntOrDefault(savedJsFile.getName(), -1)
                        != savedZipVersion) {
                    File filesDir = appContext.getFilesDir();
                    savedJsFile = new File(new File(filesDir, jsDirName),
                            String.valueOf(savedZipVersion));
                }
                if (now - lastExistsCheck > 20 * 1000) {
                    lastExistsCheck = now;
                    if (!savedJsFile.exists()) {
                        return assetFile.getAbsolutePath();
                    }
                }
                if (now - lastValidCheck > 60 * 1000) {
                    lastValidCheck = now;
                    if (!isValid(savedJsFile)) {
                        return assetFile.getAbsolutePath();
                    }
                }
                return savedJsFile.getAbsolutePath();
            } catch (Exception ex) {
            }
            return assetFile.getAbsolutePath();
        }

        public int getSavedVersion() {
            return savedZipVersion;
        }

        public int getZipVersion() {
            return zipVersion;
        }

        /**
         * Skips the install while one is running, or when the asset bundle was already installed
         * for the current version code and still validates. Exceptions are swallowed.
         */
        private void updateAsset() {
            try {
                if (isInstalling) {
                    return;
                }
                int version = MainProcessApp.getCommonContext().getVersionCode();
                if (assetVersion >= version && isValid(assetFile)) {
                    return;
                }
                isInstalling = true;
                AsyncTaskUtils.executeAsyncTask(new AssetUpdateTask(this, version), new Void[0]);
            } catch (Throwable t) {
            }
        }

        @Override
        public String getOverridePath() {
            return null;
        }

        /**
         * Hook that decides whether checkUpdate also refreshes the packaged asset bundle; the
         * hijack config turns it off.
         */
        protected boolean shouldCheckUpdate() {
            return true;
        }
    }

    /**
     * Reuses the zip fetch flow under hijack preference keys. With hostVersion -1, any positive
     * advertised version counts as newer, and getLocalPath always goes past the version checks to
     * the saved-version directory.
     */
    class HijackJsConfig extends ZipJsConfig {
        public String hijackPath = null;
        public String hijackMd5 = null;
        /**
         * Set before the loader thread starts; while true, loadHijackJs returns without starting
         * another thread.
         */
        public AtomicBoolean loading = new AtomicBoolean(false);

        /**
         * super runs first with the zip defaults; the assignments after it only change which
         * preference keys restore, save and parse use from then on.
         */
        public HijackJsConfig() {
            super(-1);
            hostVersion = -1;
            jsDirName = "";
            jsFileName = "";
            zipVersionKey = "hijack_js_version";
            zipMd5Key = "";
            zipUrlKey = "hijack_js_url";
            savedVersionKey = "";
            savedMd5Key = "saved_hijack_js_md5";
        }

        /**
         * Requires only a non-empty detect.js, replacing the parent's check.
         */
        @Override
        public boolean isValid(File dir) {
            File file = new File(dir, "detect.js");
            return file.isFile() && file.length() > 0;
        }

        /**
         * Appends detect.js to the directory the parent picks and returns null when that file does
         * not exist, instead of the parent's fallback directory.
         */
        @Override
        public String getLocalPath() {
            String savedName = "detect.js";
            String saveDir = super.getLocalPath();
            if (!StringUtils.isEmpty(saveDir)) {
                saveDir = (new File(saveDir, savedName)).getAbsolutePath();
                File file = new File(saveDir);
                if (file.exists()) {
                    return file.getAbsolutePath();
                }
            }
            return null;
        }

        /**
         * With the detect switch off, neither the fetch nor the loader runs.
         */
        @Override
        public void checkUpdate() {
            if (!AppConfig.getInstance(appContext).isDetectOpen())
                return;
            super.checkUpdate();
            loadHijackJs();
        }

        /**
         * A fetch may change the saved checksum, so the script is reloaded after the parent has
         * recorded the result.
         */
        @Override
        public void onFetchResult(Boolean res, boolean updated, int version, String md5) {
            super.onFetchResult(res, updated, version, md5);
            loadHijackJs();
        }

        @Override
        public String getOverridePath() {
            if (!AppConfig.getInstance(appContext).isDetectOpen())
                return null;
            return hijackPath;
        }

        /**
         * Skips the load when a path is already held whose checksum matches the saved one, since
         * the loaded script is then current. Otherwise a loader thread starts only when
         * getLocalPath finds an existing detect.js.
         */
        public void loadHijackJs() {
            // load hijack path from file
            if (loading.get()) {
                return;
            }
            try {
                if (!StringUtils.isEmpty(hijackPath) && !StringUtils.isEmpty(hijackMd5)
                        && hijackMd5.equals(savedZipMd5)) {
                    return;
                }
                String local = getLocalPath();
                if (!StringUtils.isEmpty(local)) {
                    loading.getAndSet(true);
                    new JsHijackLoadThread(this, "LoadHijackJsThread", IRequest.Priority.NORMAL, local).start();
                }
            } catch (Throwable t) {
                ThrowableExtension.printStackTrace(t);
            }
        }

        /**
         * The hijack config never installs the packaged asset bundle.
         */
        @Override
        protected boolean shouldCheckUpdate() {
            return false;
        }
    }

    /**
     * Runs the download and install on a background thread and reports to the config's
     * onFetchResult on the main thread.
     */
    private class JsFetchTask extends AsyncTask<Void, Void, Boolean> {

        final JsConfig config;
        final int targetVersion;
        final String expectedMd5;
        final String url;
        final int currentVersion;
        final String savedMd5;
        /**
         * Set when the target equals the saved version but the on-disk copy could not be
         * confirmed; onFetchResult then clears the saved state if this run fails.
         */
        boolean updated = false;

        public JsFetchTask(JsConfig config, int targetVersion, String expectedMd5, String url,
                int currentVersion,
                String savedMd5) {
            this.config = config;
            this.targetVersion = targetVersion;
            this.expectedMd5 = expectedMd5;
            this.url = url;
            this.currentVersion = currentVersion;
            this.savedMd5 = savedMd5;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            boolean res = false;
            // Guards repeat the caller's checks on the snapshot, since conditions may change
            // before the task runs.
            if (targetVersion <= 0 || StringUtils.isEmpty(expectedMd5) || StringUtils
                    .isEmpty(url)) {
                return false;
            }
            if (!NetworkUtils2.isNetworkAvailable(appContext)) {
                return false;
            }
            try {
                Logger.d("JsConfigHelper", "" + targetVersion + " " + currentVersion);
                File jsDir = new File(appContext.getFilesDir(), config.getJsDirName());
                if (!jsDir.exists()) {
                    jsDir.mkdirs();
                }
                if (!jsDir.isDirectory()) {
                    Logger.w("JsConfigHelper", "js dir not exists");
                    return false;
                }
                // jsFile is the download target shared by all versions; versionDir is the install
                // directory named after the target version.
                File jsFile = new File(jsDir, config.getJsFileName());
                File versionDir = new File(jsDir, String.valueOf(targetVersion));
                boolean shouldFetch = true;
                // For a new version, an existing download whose MD5 already equals the expected
                // value is installed without downloading again; a digest error keeps shouldFetch
                // true.
                if (currentVersion != targetVersion) {
                    try {
                        String fileMd5 = DigestUtils.md5File(jsFile);
                        shouldFetch = fileMd5 == null || !fileMd5.equals(expectedMd5);
                    } catch (Exception ignored) {
                    }
                } else {
                    // For the same version, if the download still matches the saved checksum and
                    // versionDir validates, older directories are cleaned up and the task reports
                    // success with no download or install.
                    try {
                        String fileMd5 = DigestUtils.md5File(jsFile);
                        shouldFetch = fileMd5 == null || !fileMd5.equals(savedMd5);
                        if (!shouldFetch && versionDir.isDirectory() && config.isValid(versionDir)) {
                            // remove directories of older versions
                            try {
                                File[] files = jsDir.listFiles();
                                // Deletes only directories whose names parse to a positive version
                                // below the target; names that do not parse give 0 and are kept,
                                // as is the target directory.
                                for (File f : files) {
                                    int fv = ParseUtils.parseIntOrDefault(f.getName(), 0);
                                    if (fv > 0 && fv < targetVersion && f.isDirectory()) {
                                        PackageUtils.deleteDirectory(f.getAbsolutePath());
                                        f.delete();
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                            return true;
                        }
                    } catch (Exception ignored) {
                    }
                    updated = true;
                }
                // After a download, the file must exist and its MD5 must equal the expected
                // checksum, or the run fails before anything is installed.
                if (shouldFetch) {
                    res = NetworkUtils2
                            .downloadImage(1048576, url, jsDir.getAbsolutePath(), null, config.getJsFileName(),
                                    null, null, null, null, null, null);
                    if (!res) {
                        return false;
                    }
                    if (!jsFile.isFile()) {
                        return false;
                    }
                    String fileMd5 = DigestUtils.md5File(jsFile);
                    if (!expectedMd5.equals(fileMd5)) {
                        return false;
                    }
                }
                // The install result is checked, then versionDir is validated again before success
                // is reported.
                res = config.installFile(jsFile, versionDir);
                if (!res) {
                    return false;
                }
                res = config.isValid(versionDir);
                if (res) {
                    return true;
                } else {
                    Logger.w("AppData", "validate js version failed");
                    return false;
                }
            } catch (Throwable ex) {
                Logger.w("AppData", "fetch js exception: " + ex);
                return false;
            }
        }

        /**
         * The target version and expected checksum passed here become the saved values when the
         * result is true.
         */
        @Override
        protected void onPostExecute(Boolean res) {
            config.onFetchResult(res, updated, targetVersion, expectedMd5);
        }
    }

    /**
     * Installs the js bundle shipped in the assets into the asset folder of a config, once per
     * host version, and records the version it installed.
     */
    private class AssetUpdateTask extends AsyncTask<Void, Void, Boolean> {

        final ZipJsConfig config;
        final int version;

        AssetUpdateTask(ZipJsConfig config, int version) {
            this.config = config;
            this.version = version;
        }

        /**
         * Copies the asset into a temporary file named "asset_" plus the version in the js
         * directory, installs it into assetFile and deletes the temporary file whatever the
         * install result.
         */
        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                File tempDir = new File(appContext.getFilesDir(), config.getJsDirName());
                String tempName = "asset_" + version;
                if (!copyAssetToFile(config.assetJsPath, tempDir.getAbsolutePath(), tempName)) {
                    return false;
                }
                File tempFile = new File(tempDir, tempName);
                boolean res = config.installFile(tempFile, config.assetFile);
                tempFile.delete();
                return res;
            } catch (Throwable t) {
                ThrowableExtension.printStackTrace(t);
                return false;
            }
        }

        /**
         * isInstalling is cleared first so a failed install can be retried on the next
         * checkUpdate. On success the version is kept in memory and in preferences, so updateAsset
         * skips until the version code changes.
         */
        @Override
        protected void onPostExecute(Boolean res) {
            config.isInstalling = false;
            if (res == null || !res) {
                return;
            }
            config.assetVersion = version;
            try {
                SharedPreferences.Editor editor = getPrefs(appContext, 0).edit();
                editor.putInt(config.assetVersionKey, version);
                SharedPrefsEditorCompat.apply(editor);
            } catch (Exception ignored) {
            }
        }
    }
}
