/*
 * Handles share requests from web JavaScript. share reads platform and content from the JSON
 * params and checks that the target app is installed. It then either shares at once or first
 * downloads the image on an AsyncTask while a progress dialog shows. The download result and a
 * 3500 ms fallback both arrive on the main-thread handler as message 12 and meet in
 * ShareMessageCallback, where requestCounter lets only the first of them call sharePlatform.
 * WeChat shares keep the JsCallResult and disable its automatic callback; other platforms get code
 * 1 at once.
 */
package com.ss.android.adwebview.thirdlib.sharehelper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.DigestUtils;
import com.ss.android.ad.utils.ToastUtils;
import com.ss.android.ad.utils.cache.DiskCache;
import com.ss.android.adwebview.base.AdWebViewServices;
import com.ss.android.adwebview.base.JsCallResult;
import com.ss.android.adwebview.thirdlib.ServiceLocator;
import com.ss.android.autoprice.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public final class ShareHandler implements ShareListener {

    /**
     * Registers itself in ShareRegistry, whose static list holds it strongly until unregister is
     * called.
     */
    public ShareHandler(WeakReference<Context> contextRef) {
        this.contextRef = contextRef;
        // Messages are handled on the main looper, so dialog dismissal and sharePlatform after an
        // image step run on the main thread.
        this.handler = new Handler(Looper.getMainLooper(), new ShareMessageCallback(this));
        ShareRegistry.register(this);
    };

    /**
     * Only removes this handler from the registry; pending handler messages and a kept callResult
     * are left as they are.
     */
    public final void unregister() {
        ShareRegistry.unregister(this);
    };

    private IWXAPI wxApi;

    /**
     * Created lazily from the current context and cached; a null result is not cached, so the next
     * call tries again.
     */
    private IWXAPI getWxApi() {
        if (this.wxApi == null) {
            this.wxApi = ServiceLocator.getHttpProvider().createWxApi(this.getContext());
        }
        return this.wxApi;
    };

    private WeakReference<Context> contextRef;
    /**
     * JsCallResult of a WeChat share whose callback was disabled; shareWebpageToWeChat sends it
     * with code 0 when the send fails.
     */
    private JsCallResult callResult;
    private Handler handler;
    /**
     * Set after a successful sendReq and cleared when a send fails while a callResult is kept.
     */
    private String pendingTransaction;
    /**
     * Incremented once for each image download and once more when a matching message is handled,
     * so a request id matches only until the first of its two messages arrives.
     */
    int requestCounter;

    /**
     * Without an Activity context, it sets code 0 and returns without sharing. For any platform
     * but weitoutiao, title is required, and a missing one throws JSONException to the caller.
     */
    public final void share(JSONObject params, JsCallResult result) throws JSONException {
        do {
            Context context = getContext();
            Activity activity = null;
            if (context instanceof Activity) {
                activity = (Activity) context;
            }
            if (activity == null) {
                result.setCode(0);
                return;
            }
        } while (false);

        ShareParams shareData = new ShareParams();
        do {
            if (params == null) break;
            // getString throws JSONException if platform is absent, so a non-null params object
            // must carry it.
            shareData.platform = params.getString("platform");

            if (shareData.platform == null || !shareData.platform.equals("weitoutiao")) {
                shareData.title = params.getString("title");
                shareData.description = params.optString("desc");
                shareData.imageUrl = params.optString("image");
                shareData.url = params.optString("url");
                break;
            }
            // For weitoutiao only repost_schema is read, leaving title and url null.
            shareData.repostSchema = params.optString("repost_schema");
        } while (false);

        do {
            if (TextUtils.isEmpty(shareData.platform)) break;
            // An empty platform or url skips sharing; the result code is still set below.
            if (TextUtils.isEmpty(shareData.url)) break;
            String platform = shareData.platform;

            Context context = this.getContext();
            if (context == null) break;

            // Install checks come first, so a missing app shows a toast and skips sharing, and an
            // unknown platform skips silently.
            if ("weixin".equals(platform) || "weixin_moments".equals(platform)) {
                IWXAPI api = this.getWxApi();
                if (api == null || !api.isWXAppInstalled()) {
                    ToastUtils.showMessageResWithIcon(context, R.string.a6_, R.drawable.a88);
                    break;
                }
            } else if ("qzone_sns".equals(platform) || "qzone".equals(platform) || "qq".equals(platform)) {
                if (!ServiceLocator.getResourceProvider().isInstalled(context)) {
                    ToastUtils.showMessageResWithIcon(context, R.string.a69, R.drawable.a88);
                    break;
                }
            } else {
                break;
            }

            // With an image URL, sharing waits for the download step; without one, it happens at
            // once.
            if (!TextUtils.isEmpty(shareData.imageUrl) && !"weitoutiao".equals(platform)) {
                // The new counter value tags both messages for this request. Example: counter 4
                // becomes 5 and the request id is 5. The first message handled sees 5 equal to 5,
                // shares and bumps the counter to 6, so the second message is ignored.
                this.requestCounter = this.requestCounter + 1;
                shareData.requestId = this.requestCounter;

                ProgressDialog dialog = new ProgressDialog(context);
                dialog.setMessage(context.getString(R.string.a68));
                // The dialog is held weakly in shareData and dismissed by whichever message for
                // this request is handled, including one that no longer matches.
                dialog.setCancelable(true);
                dialog.show();

                shareData.dialogRef = new WeakReference<ProgressDialog>(dialog);

                Message msg = this.handler.obtainMessage(12, shareData);
                // Fallback: if the download has not posted within 3500 ms, this message shares
                // with whatever image data shareData holds by then.
                this.handler.sendMessageDelayed(msg, 3500);

                // The task gets the application context, so the download does not hold the
                // Activity.
                Context appContext = context.getApplicationContext();
                new ShareImageTask(appContext, this.handler, shareData).execute(new Void[0]);
            } else {
                this.sharePlatform(shareData);
            }
        } while (false);

        // Uses shareData.platform, so for weixin and weixin_moments the automatic callback is
        // disabled and callResult is kept even when sharing was skipped above. Every other value,
        // including a null, skipped or unknown platform, gets code 1 immediately.
        if ("weixin".equals(shareData.platform) || "weixin_moments".equals(shareData.platform)) {
            this.callResult = result;
            result.disableCallback();
        } else {
            result.setCode(1);
        }
    };

    /**
     * Dispatches a prepared request by platform string, either directly from share or from
     * ShareMessageCallback after the image step. An image URL that is not valid becomes null;
     * imagePath and thumbData are filled only if ShareImageTask produced them.
     */
    final void sharePlatform(ShareParams shareData) {
        String platform = shareData.platform;
        String title = shareData.title;
        String description = shareData.description;
        String url = shareData.url;
        String imageUrl = StringUtils.isValidUrl(shareData.imageUrl) ? shareData.imageUrl : null;
        byte[] thumb = shareData.thumbData;
        String imagePath = shareData.imagePath;

        if ("weixin".equals(platform)) {
            this.shareWebpageToWeChat(false, title, description, url, thumb);
            return;
        }

        if ("weixin_moments".equals(platform)) {
            this.shareWebpageToWeChat(true, title, description, url, thumb);
            return;
        }

        if ("qzone_sns".equals(platform) || "qzone".equals(platform)) {
            this.shareToQzone(title, description, imageUrl, imagePath, url);
            return;
        }

        if ("qq".equals(platform)) {
            this.shareToQq(title, description, imageUrl, imagePath, url);
            return;
        }

        if ("weitoutiao".equals(platform)) {
            if (!TextUtils.isEmpty(shareData.repostSchema)) {
                // Opens the repost scheme instead of sharing content; an empty schema does
                // nothing.
                AdWebViewServices.getSchemeOpener().openScheme(shareData.repostSchema);
            }
            return;
        }
    }

    /**
     * Checks context and WeChat install again because this may run after a delayed message.
     */
    private void shareWebpageToWeChat(boolean isMoments, String title, String description, String url, byte[] thumb) {
        Context context = null;
        if (this.contextRef != null) {
            context = this.contextRef.get();
        }
        if (context == null) {
            return;
        }

        IWXAPI api = this.getWxApi();
        if (api == null || !api.isWXAppInstalled()) {
            ToastUtils.showMessageResWithIcon(context, R.string.a6_, R.drawable.a88);
            return;
        }

        WXWebpageObject wxWebpageObj = new WXWebpageObject();
        wxWebpageObj.webpageUrl = url;

        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = wxWebpageObj;
        message.title = title;
        message.description = description;
        if (thumb != null) {
            message.thumbData = thumb;
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();

        // The current time in milliseconds serves as the transaction id, which is kept in
        // pendingTransaction when the send succeeds.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.scene = isMoments ? 1 : 0;
        req.message = message;

        boolean success = api.sendReq(req);

        do {
            if (success) {
                this.pendingTransaction = req.transaction;
                break;
            }

            // A failed send reports code 0 to the kept callResult with a toast and clears it; when
            // no callResult is kept, the failure is silent.
            if (this.callResult != null) {
                this.callResult.setCode(0);
                ToastUtils.showMessageResWithIcon(context, R.string.a5x, R.drawable.a88);
                this.callResult.send();
                this.callResult = null;
                this.pendingTransaction = null;
                return;
            }
        } while (false);
        return;
    }

    /**
     * Shares through the ServiceLocator resource provider. It needs an Activity context, returning
     * silently otherwise, and shows a toast when the app is not installed.
     */
    private void shareToQzone(String title, String description, String imageUrl, String imagePath, String url) {
        Context context = this.getContext();
        Activity activity = null;

        do {
            do {
                if (context == null) {
                    break;
                }
                if (context instanceof Activity) {
                    activity = (Activity) context;
                }
                if (activity == null) {
                    break;
                }
                boolean isInstalled = ServiceLocator.getResourceProvider().isInstalled(activity);

                if (!isInstalled) {
                    ToastUtils.showMessageResWithIcon(activity, R.string.a69, R.drawable.a88);
                    break;
                }

                String appName = activity.getString(R.string.y);

                ServiceLocator.getResourceProvider().shareToQzone(activity, url, title, description, imageUrl, imagePath);
                return;
            } while (false);
            break;
        } while (false);
    }

    /**
     * Applies the same context and install checks as shareToQzone, then shares to qq.
     */
    private void shareToQq(String title, String description, String imageUrl, String imagePath, String url) {
        Context context = this.getContext();
        Activity activity = null;

        do {
            do {
                if (context == null) break;

                if (context instanceof Activity) {
                    activity = (Activity) context;
                }

                if (activity == null) break;

                boolean isInstalled = ServiceLocator.getResourceProvider().isInstalled(activity);

                if (!isInstalled) {
                    ToastUtils.showMessageResWithIcon(activity, R.string.a69, R.drawable.a88);
                    return;
                }

                String appName = activity.getString(R.string.y);

                ServiceLocator.getResourceProvider().shareToQq(activity, url, title, description, imageUrl, imagePath);
            } while (false);
        } while (false);
    }

    /**
     * Returns null once the weakly held context has been collected or when no reference was given.
     */
    final Context getContext() {
        if (this.contextRef != null) {
            return this.contextRef.get();
        }
        return null;
    }

    /**
     * Downloads the share image, caches it on disk and prepares what the platform needs, then
     * posts message 12 to the handler whether or not that worked.
     */
    public static final class ShareImageTask extends AsyncTask<Void, Void, Void> {

        final Context appContext;
        final Handler handler;
        final ShareParams shareData;

        @Override
        protected final Void doInBackground(Void... params) {
            return this.downloadAndCompressImage();
        }

        /**
         * Keeps only the application context of the given context.
         */
        public ShareImageTask(Context context, Handler handler, ShareParams shareData) {

            this.appContext = context.getApplicationContext();
            this.handler = handler;
            this.shareData = shareData;

            return;
        }

        private Void downloadAndCompressImage() {
            try {
                String imageUrl = this.shareData.imageUrl;

                // WeChat gets a thumbnail as bytes; the other platforms get a local file path from
                // the disk cache.
                boolean forWeChat = "weixin".equals(this.shareData.platform) || "weixin_moments".equals(this.shareData.platform);

                Bitmap bitmap = null;

                do {
                    if (!StringUtils.isValidUrl(imageUrl)) {
                        break;
                    }

                    // The MD5 of the URL is the cache key, so the same image URL always maps to
                    // the same entry under share_image.
                    String cacheKey = DigestUtils.md5Hex(imageUrl);
                    InputStream inputStream = AdWebViewServices.getResourceLoader().loadStream(imageUrl);
                    DiskCache.getInstance(this.appContext).put("share_image", cacheKey, inputStream);

                    if (forWeChat) {
                        bitmap = BitmapFactory.decodeStream(DiskCache.getInstance(this.appContext).get("share_image", cacheKey));

                    } else {
                        this.shareData.imagePath = DiskCache.getInstance(this.appContext).getString("share_image", cacheKey);
                    }
                } while (false);

                if (forWeChat && bitmap != null) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // Scaled to 150 by 150 pixels and JPEG quality 85; the source aspect ratio is
                    // not preserved.
                    Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
                    thumbBitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos);

                    byte[] compressedBytes = baos.toByteArray();
                    if (compressedBytes != null) {
                        shareData.thumbData = compressedBytes;
                    }

                    baos.close();
                    // createScaledBitmap can return the source itself when the size already
                    // matches, so a distinct copy is recycled only when one was made.
                    if (thumbBitmap != bitmap) {
                        thumbBitmap.recycle();
                    }
                    bitmap.recycle();
                }
            } catch (Throwable ex) {
                ThrowableExtension.printStackTrace(ex);
            }

            // Sent even after an exception, so the dialog is dismissed and sharing still goes
            // ahead, with fewer image fields, if this message comes first.
            Message msg = this.handler.obtainMessage(12, this.shareData);
            this.handler.sendMessage(msg);

            return null;
        }

    }
}
