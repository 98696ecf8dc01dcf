/*
 * Holds the host app's implementations of the services the card module needs, each in its own
 * static field. The host installs them through setters and module code reads them through getters.
 * Some getters throw RuntimeException while their field is unset, so those setters must run before
 * any code asks for them. The other getters return null, and callers must check for it. Each
 * nested interface declares what the host must supply for one service.
 */
package com.ss.android.globalcard;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.adsupport.bean.AutoSpreadBean;
import com.ss.android.impression.Impression;
import com.ss.android.impression.OnPackImpressionsListener;

import java.util.List;
import java.util.Map;

public final class GlobalCardModuleCallbacks {

    /**
     * Every field is null until its setter runs. Setters overwrite without checks, and passing
     * null clears the entry.
     */
    private static ReleaseCallback releaseCallback;
    private static DraweeCallback draweeCallback;
    private static ListDataCallback listCallback;
    private static DisplayCallback displayCallback;
    private static AppUtilsCallback appUtilsCallback;
    private static EventCallback eventCallback;
    private static SpipeDataCallback spipeDataCallback;
    private static AppDataCallback appDataCallback;
    private static VideoCallback videoCallback;
    private static PriceDialogCallback priceDialogCallback;
    private static GarageImageCallback garageCallback;
    private static ValueCallback2 valueCallback;
    private static UrlCallback urlCallback;
    private static PlaceholderCallback placeholderCallback;
    private static AdActionCallback adCallback;


    /**
     * Returns null when unset; there is no check here.
     */
    public static ListDataCallback getListCallback() {
        return listCallback;
    }

    public static void setListCallback(ListDataCallback listCallback) {
        GlobalCardModuleCallbacks.listCallback = listCallback;
    }

    public static void setPlaceholderCallback(PlaceholderCallback placeholderCallback) {
        GlobalCardModuleCallbacks.placeholderCallback = placeholderCallback;
    }

    /**
     * This field is null until setStateCallback runs.
     */
    private static StateCallback stateCallback;

    public static void setStateCallback(StateCallback stateCallback) {
        GlobalCardModuleCallbacks.stateCallback = stateCallback;
    }

    public interface PlaceholderCallback {
    }

    public interface UrlCallback {
        String buildUrl(String origin, String maxWidth, int[] sizes);

        String buildSignedUrl(String origin, String maxWidth, int[] sizes);
    }

    /**
     * Card-module switches the host may answer; the host's instance keeps the defaults.
     */
    public interface StateCallback{
        /**
         * Whether a tap on a driver video's comment input opens the feed's comment dialog; when
         * false the detail page opens at the comments.
         */
        default boolean isCommentDialogEnabled() {
            return true;
        }
    }

    /**
     * Returns null when unset. A caller that wants the interface's default of true must handle
     * null itself.
     */
    public static StateCallback getStateCallback() {
        return stateCallback;
    }

    /**
     * A listener passed to removePackImpressionCallback is expected to be the same instance given
     * to addPackImpressionCallback.
     */
    public interface ListDataCallback {

        void onListLoaded(List<Impression> answerImpressions);

        void addPackImpressionCallback(OnPackImpressionsListener listener);

        void removePackImpressionCallback(OnPackImpressionsListener listener);
    }

    /**
     * The value is passed as Object, so receivers must cast it to whatever type the caller sent.
     */
    public interface ValueCallback2 {
        void onValueChanged(Object value);
    }

    public interface PriceDialogCallback {
        void showPriceDialog(Context mContext, String brandName, String seriesName, String storeName);
    }

    public interface DisplayCallback {
        void displayUri(Uri uri, int placeholder, int error);

        void displayDrawee(SimpleDraweeView view, ScalingUtils.ScaleType type, String url, int width, int height);

        void displayImage(SimpleDraweeView view, String url, int placeholder, int error);

        void displayImageAnimated(SimpleDraweeView view, String url, int placeholder, int error, boolean animated);
    }

    public interface GarageImageCallback {
        boolean isImageLoaderReady();

        void loadGarageImage(SimpleDraweeView view, ImageView scrollView, String url, int defaultResId, int height, int width);
    }

    public interface DraweeCallback {
        boolean isEnabled();

        void loadUrl(SimpleDraweeView view, String url);

        void loadUrlSized(SimpleDraweeView view, String url, int width, int height);

        SimpleDraweeView createDraweeView(Context context);

    }

    public interface AppDataCallback {
        String getAppString();

        int getIntValue(String key);

        boolean isShareForbidden(String channel, int shareType);

        boolean isDebugMode();

        boolean isLogin();

        String getUserId();

        // Whether web pages may be served from the offline package cache.
        boolean isOfflineCacheEnabled();

        // Whether a URL is decoded before it is looked up in the offline cache.
        boolean shouldDecodeUrl();

        // The animated cover shown over dizao videos; empty when none is set.
        String getDizaoCoverAnimUrl();
    }

    public interface VideoCallback {
        int[] computeIntArray(int orientation, int rotation, int width, int height, int angleStep);
    }

    public interface ReleaseCallback {
        void onRelease();
    }

    // App调用工具类回调
    public interface AppUtilsCallback {
        /**
         * convertString declares Throwable and convertBytes declares Exception. Callers must catch
         * or declare those types.
         */
        String convertString(String jsonObj) throws Throwable;

        String convertBytes(String jsonObj, byte[] response) throws Exception;

        void openScheme(Context context, String url);

        void onAdShown(AutoSpreadBean bean);

        void onAdClicked(AutoSpreadBean bean);
    }

    // App调用埋点回调
    public interface EventCallback {
        /**
         * The overloads differ only in how many string arguments follow the tag and label, and
         * whether a Map of extra parameters comes last. The implementation decides how each form
         * is recorded.
         */
        void logEvent(String tag, String label, String key1);

        void logEvent(String tag, String label, String key1, String value1);

        void logEvent(String tag, String label, String key1, String value1, String key2);

        void logEvent(String tag, String label, String key1, String value1, String key2, String value2);

        void logEvent(String tag, String label, String key1, String value1, String key2, String value2, String key3, String value3);

        void logEvent(String tag, String label, String key1, String value1, String key2, String value2, String key3, String value3, String key4, String value4, String key5);

        void logEvent(String tag, String label, String key1, String value1, String key2, String value2, String key3, String value3, String key4, String value4, String key5, String value5, String key6, String value6, String key7);

        void logEvent(String tag, String label, String key1, String value1, String key2, Map<String, String> params);

        void logEvent(String tag, String label, String key1, String value1, Map<String, String> params);

        void logEvent(String tag, String label, String key1, Map<String, String> params);

        void logEvent(String tag, String label, String key1, boolean value);

        void logEvent(String tag, String label, Map<String, String> params);

        void logEvent(String tag, Map<String, String> params);

        void logEvent(boolean simple, String category, String tag, String tag1, String value1, String key2, Map<String, String> params);

        void logEventExtended(String tag, String label, String key1);

        void logEventExtended(String tag, String label, String key1, String value1);

        void logEventExtended(String tag, String label, String key1, String value1, String key2);

        void logEventExtended(String tag, String label, String key1, String value1, String key2, String value2);

        void logEventExtended(String tag, String label, String key1, String value1, String key2, String value2, String key3, String value3);

        void logEventExtended(String tag, String label, String key1, String value1, String key2, Map<String, String> extend);

        void logEventExtended(String tag, String label, String key1, Map<String, String> extend);

        void logEventExtended(String tag, String label, Map<String, String> extend);

        void logEventTimed(String tag, String label, String key1, String value1, String duration);

        void logEventTimed(String tag, String label, String key1, String value1, String key2, String value2);

        void logEventTimed(String tag, String label, String key1, String value1, String key2, String value2, String extend, String duration);

        void logEventTimed(String tag, String label, String key1, String value1, String duration, Map<String, String> extend);

        void logEventTimed(String tag, String label, String duration, Map<String, String> extend);

        void logEventTimed(String tag, String label, Map<String, String> extend);

        void logEventSimple(String tag, String label, String key1, String value1, String extra);

        void logEventSimple(String tag, String label, Map<String, String> extra);

        void logEventRaw(String tag, String label, String key1, String value1, String lastMob);

        void logEventRaw(String tag, String label, Map<String, String> params);
    }

    // App调用Spipe回调
    public interface SpipeDataCallback {

        // 是否登录
        boolean isSpipeLogin();

        // 获取用户ID
        long getSpipeUserId();

        String getSpipeSessionId();

        // 获取token
        String getSpipeToken();

        // 刷新token
        void refreshSpipeToken();
    }

    /**
     * Favorite state is read and written per long id.
     */
    public interface UserActionCallback {
        boolean isFavored(long id);

        void setFavored(long id, boolean value);

    }

    public interface AdActionCallback {
        boolean handleAdClick(Context context, AutoSpreadBean bean);

        void openUrls(List<String> urls, Context context);

        void reportAdEvent(Map<String, String> extra);
    }

    /**
     * Returns null when unset; there is no check here.
     */
    public static UserActionCallback getUserActionCallback() {
        return userActionCallback;
    }

    public static void setUserActionCallback(UserActionCallback callback) {
        userActionCallback = callback;
    }

    private static UserActionCallback userActionCallback;

    // 获取显示接口
    public static DisplayCallback getDisplayCallback() {
        // Fails with RuntimeException instead of returning null, so setDisplayCallback must run
        // before this is called. The exception message spells the setter name differently from the
        // real method.
        if (displayCallback == null) {
            throw new RuntimeException("GlobalCardModule must call setsDisplayCallback first");
        }
        return displayCallback;
    }

    // 获取App工具类接口
    public static AppUtilsCallback getAppUtilsCallback() {
        // Throws until setAppUtilsCallback has run.
        if (appUtilsCallback == null) {
            throw new RuntimeException("GlobalCardModule must call setsAppUtilsCallback first");
        }
        return appUtilsCallback;
    }

    // 获取埋点接口
    public static EventCallback getEventCallback() {
        // Throws until setEventCallback has run.
        if (eventCallback == null) {
            throw new RuntimeException("GlobalCardModule must call setsEventCallback first");
        }
        return eventCallback;
    }

    // 获取Spipe数据接口
    public static SpipeDataCallback getSpipeDataCallback() {
        // Throws until setSpipeDataCallback has run.
        if (spipeDataCallback == null) {
            throw new RuntimeException("GlobalCardModule must call setsSpipeDataCallback first");
        }
        return spipeDataCallback;
    }

    // 获取App数据接口
    public static AppDataCallback getAppDataCallback() {
        // Throws until setAppDataCallback has run.
        if (appDataCallback == null) {
            throw new RuntimeException("GlobalCardModule must call setAppDataCallback first");
        }
        return appDataCallback;
    }

    // 获取Video接口
    public static VideoCallback getVideoCallback() {
        // Throws until setVideoCallback has run.
        if (videoCallback == null) {
            throw new RuntimeException("GlobalCardModule must call setVideoCallback first");
        }
        return videoCallback;
    }

    public static void setValueCallback(ValueCallback2 callback) {
        valueCallback = callback;
    }

    /**
     * Returns null when unset.
     */
    public static ValueCallback2 getValueCallback() {
        return valueCallback;
    }

    public static void setUrlCallback(UrlCallback callback) {
        urlCallback = callback;
    }

    /**
     * Returns null when unset.
     */
    public static UrlCallback getUrlCallback() {
        return urlCallback;
    }

    public static void setDraweeCallback(DraweeCallback callback) {
        draweeCallback = callback;
    }

    /**
     * Returns null when unset.
     */
    public static DraweeCallback getDraweeCallback() {
        return draweeCallback;
    }

    /**
     * Returns null when unset.
     */
    public static ReleaseCallback getReleaseCallback() {
        return releaseCallback;
    }

    public static void setReleaseCallback(ReleaseCallback callback) {
        releaseCallback = callback;
    }

    public static void setDisplayCallback(DisplayCallback callback) {
        // Passing null here makes getDisplayCallback throw again. The setters for the other
        // checked getters behave the same way.
        displayCallback = callback;
    }

    public static void setAppUtilsCallback(AppUtilsCallback callback) {
        appUtilsCallback = callback;
    }

    public static void setEventCallback(EventCallback callback) {
        eventCallback = callback;
    }

    public static void setSpipeDataCallback(SpipeDataCallback callback) {
        spipeDataCallback = callback;
    }

    public static void setAppDataCallback(AppDataCallback callback) {
        appDataCallback = callback;
    }

    public static void setVideoCallback(VideoCallback callback) {
        videoCallback = callback;
    }

    public static void setPriceDialogCallback(PriceDialogCallback callback) {
        priceDialogCallback = callback;
    }

    public static PriceDialogCallback getPriceDialogCallback() {
        // Throws until setPriceDialogCallback has run. The message names a different setter
        // spelling.
        if (priceDialogCallback == null) {
            throw new RuntimeException("GlobalCardModule must call setShowPriceDialogCallBack first");
        } else {
            return priceDialogCallback;
        }
    }

    public static void setGarageCallback(GarageImageCallback callback) {
        garageCallback = callback;
    }

    public static GarageImageCallback getGarageCallback() {
        // Throws until setGarageCallback has run.
        if (garageCallback == null) {
            throw new RuntimeException("GlobalCardModule must call sGarageCallBack first");
        } else {
            return garageCallback;
        }
    }

    public static void setAdCallback(AdActionCallback callback) {
        adCallback = callback;
    }

    public static AdActionCallback getAdCallback() {
        // Throws until setAdCallback has run.
        if (adCallback == null) {
            throw new RuntimeException("GlobalCardModule must call setAdCallback first");
        } else {
            return adCallback;
        }
    }

}
