/*
 * Shares BaseShareContent to WeChat through the WeChat open SDK, as one process-wide instance.
 * isAvailable registers the app id stored for ShareAction.wx; if that fails, it reports signature
 * and registration diagnostics as an event. share calls isAvailable first, then checks whether
 * sharing is forbidden for the current scene. It builds the media and a thumbnail through
 * WeixinShareContent, falls back to a bundled image when there is no thumbnail, and sends the
 * request. Callers set the scene with setMomentsScene and the title mode with setUseTitle before
 * share, and can read isLastMiniProgram afterwards.
 */
package com.ss.android.article.share.wx;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.reflect.ReflectUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.share.api.ShareMarker;
import com.ss.android.article.share.cache.ShareCache;
import com.ss.android.article.share.entity.BaseShareContent;
import com.ss.android.article.share.entity.ShareAction;
import com.ss.android.article.share.entity.WeixinShareContent;
import com.ss.android.article.share.utils.ShareUtils;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.event.EventLogger;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public final class WeixinShareHelper extends BaseShareTarget {

    /**
     * Created lazily under lock; every getInstance call returns this same object.
     */
    private static WeixinShareHelper instance;
    private static final Object lock = new Object();
    private IWXAPI wxApi;
    private Context context;
    // 是否分享到朋友圈
    public int shareScene;
    // 最近一次检测时间
    private long lastCheckTime = 0;

    /**
     * Passed to createMediaObject. Each getInstance call overwrites it, so a share uses the value
     * from the latest call.
     */
    private boolean skipCheck = false;

    /**
     * Uses the application context, but switches to the main process app context when the package
     * names differ.
     */
    private WeixinShareHelper(Context context) {
        this.context = context.getApplicationContext();
        if (MainProcessApp.getAppContext() != null
                && !TextUtils.equals(context.getPackageName(), MainProcessApp.getAppContext().getPackageName())) {
            this.context = MainProcessApp.getAppContext();
        }
    }

    public static WeixinShareHelper getInstance(Context context, boolean skipCheck) {
        synchronized (lock) {
            if (instance == null) {
                instance = new WeixinShareHelper(context);
            }
        }

        instance.skipCheck = skipCheck;
        return instance;
    }

    /**
     * Filled once by loadWxApiClass and reused; it stays null if the class cannot be loaded.
     */
    public static Class<?> wxApiImplCommClass;

    /**
     * Byte limits for truncating the title and description in share; because they are public
     * static, a change affects every later share.
     */
    public static int maxTitleLength = 500;
    public static int maxDescriptionLength = 1000;
    /**
     * True only when the most recent share that reached message building sent a mini program
     * object.
     */
    private boolean lastWasMiniProgram;
    private boolean useTitle = true;

    public static ShareMarker sharedCallback;

    public final boolean isLastMiniProgram() {
        return lastWasMiniProgram;
    }

    public static void clearSharedCallback() {
        sharedCallback = null;
    }

    public final void setUseTitle(boolean useTitle) {
        this.useTitle = useTitle;
    }

    /**
     * Moments maps to the timeline scene and anything else to the session scene. The value drives
     * both the forbid check and the message title.
     */
    public final void setMomentsScene(boolean isMoments) {
        shareScene = isMoments ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
    }

    @Override
    public final boolean share(BaseShareContent content) {
        if (context == null) {
            return false;
        }
        
        // isAvailable returns true only when wxApi is non-null, and it may create wxApi by
        // registering the app id.
        if (!isAvailable()) {
            ViewUtils.showIconToast(context, R.drawable.yl, R.string.a1n);
            return false;
        }

        if (content == null || wxApi == null) {
            Logger.w("WXShareHelper", "share weixin init parameters is null");
            return false;
        }
        // The forbid key depends on the scene: "weixin_moments" for the timeline and "weixin" for
        // any other scene.
        if (shareScene == SendMessageToWX.Req.WXSceneTimeline) {
            if (GlobalCardModuleCallbacks.getAppDataCallback().isShareForbidden("weixin_moments", content.getForbidTips())) {
                return false;
            }
        } else {
            if (GlobalCardModuleCallbacks.getAppDataCallback().isShareForbidden("weixin", content.getForbidTips())) {
                return false;
            }
        }

        lastWasMiniProgram = false;

        WeixinShareContent wxContent;

        try {
            wxContent = new WeixinShareContent(content);
            WXMediaMessage.IMediaObject media = wxContent.createMediaObject(shareScene, skipCheck);
            WXMediaMessage msg = new WXMediaMessage();

            // The thumbnail source depends on the media type: compressed thumb bytes for an image,
            // getThumbBytes for a mini program, and getImageBytes2 otherwise.
            byte[] thumb = null;
            if (media instanceof WXImageObject) {
                thumb = wxContent.getCompressedThumbBytes();
            } else if (media instanceof WXMiniProgramObject) {
                thumb = wxContent.getThumbBytes(context);
            } else {
                thumb = wxContent.getImageBytes2(context);
            }

            if (thumb == null) {

                // Reports the missing thumbnail with the media URL; a JSON failure only skips the
                // report.
                try {
                    JSONObject obj = new JSONObject().put("image_url", wxContent.getMediaUrl());
                    EventLogger.onEvent(context, "ImageUtils", "getCachedImageBytes", 0, 0, obj);
                } catch (JSONException e) {
                }

                // 没有缩略图时使用默认图片
                if (context != null) {
                    try {
                        // The raw resource is read only when the drawable is a BitmapDrawable.
                        Drawable dwb = context.getResources().getDrawable(R.drawable.wv);
                        if (dwb instanceof BitmapDrawable) {
                            InputStream abs = context.getResources().openRawResource(R.drawable.wv);
                            // The fallback is read into a 16 KB (16384-byte) buffer in one read
                            // and used only when fewer than 16384 bytes came back. A resource of
                            // 16384 bytes or more leaves thumbData unset, and any read failure is
                            // printed and also leaves it unset.
                            int maxSize = 16 * 1024;
                            byte[] buffer = new byte[maxSize];
                            int size = abs.read(buffer, 0, maxSize);
                            if (size < maxSize) {
                                byte[] newThumb = new byte[size];
                                System.arraycopy(buffer, 0, newThumb, 0, size);
                                msg.thumbData = newThumb;
                            }
                        }
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            } else {
                msg.thumbData = thumb;
            }

            // Title is cut to 500 and description to 1000 via truncateUtf8ByBytes before the empty-string
            // fallbacks below.
            String title = ShareUtils.truncateUtf8ByBytes(wxContent.getShareTitle(), maxTitleLength);
            String description = ShareUtils.truncateUtf8ByBytes(wxContent.getShareText(), maxDescriptionLength);

            msg.mediaObject = media;

            if (TextUtils.isEmpty(title)) {
                title = context.getString(R.string.y);
            }
            if (TextUtils.isEmpty(description)) {
                description = context.getString(R.string.y);
            }

            // When shareScene is 0, which is also its initial value, the message title is always
            // the title. For other scenes, useTitle picks the title or the description. The
            // description field is set either way.
            if (shareScene == 0) {
                msg.title = title;
            } else {
                msg.title = useTitle ? title : description;
            }

            msg.description = description;

            // Set just before sendReq; an exception earlier in the block leaves it false from the
            // reset above.
            lastWasMiniProgram = msg.mediaObject instanceof WXMiniProgramObject;
            final SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds serves as the transaction string.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.scene = shareScene;
            req.message = msg;
            // true here means the request was handed to the SDK.
            wxApi.sendReq(req);
            return true;
        } catch (Exception e) {
            Logger.w("WXShareHelper", "get message execption" + e.toString());
            return false;
        }
    }

    @Override
    public final int getMaxContentSize() {
        // Fixed at 10 * 1024 = 10240, whatever the content.
        return 10 * 1024;
    }

    @Override
    public final boolean isAvailable() {
        // 如果wxapi不为空就说明之前已经注册过了
        if (wxApi != null) {
            boolean cache;
            if (lastCheckTime != 0 && System.currentTimeMillis() - lastCheckTime < 0) {
                cache = true;
            } else {
                cache = false;
            }

            if (cache) {
                lastCheckTime = System.currentTimeMillis();
                return true;
            }
        }

        boolean registerResult = false;

        // The app id comes from the share cache entry for ShareAction.wx. When it is empty, no
        // registration is attempted and any earlier wxApi stays in place.
        String wx_app_id = ShareCache.getShareText(ShareAction.wx);
        if (!StringUtils.isEmpty(wx_app_id)) {

            long cost = System.currentTimeMillis();
            wxApi = WXAPIFactory.createWXAPI(context, wx_app_id, true);
            registerResult = wxApi.registerApp(wx_app_id);
            // A failed registration clears wxApi, so the result below becomes false.
            if (!registerResult) {
                wxApi = null;
            }

            cost = System.currentTimeMillis() - cost;

            // Logs the registration time in milliseconds.
            Logger.d("WXShareHelper", "init Wx: " + cost);
        }

        boolean result = wxApi != null;

        // Diagnostics run only when unavailable. The signature hash, a reflective signature check
        // against the WeChat package, the registration result and the app id all go into one
        // weixin_share event.
        if (!result) {
            String validateAppSignatureResult = "";
            String signatureHashStr = "";
            //获取签名hash值
            String signatureHash = null;
            signatureHash = AppLog.getSignatureHash(context);

            if (signatureHash == null) {
                signatureHashStr = "failed_to_get_signature_hash";
            } else {
                signatureHashStr = "signature_hash " + signatureHash;
            }

            //判断包名与签名是否同微信对应注册微信对应的一致
            loadWxApiClass();

            if (wxApiImplCommClass == null) {
                validateAppSignatureResult = "cannot get WXApiImplComm class";
            } else {
                // Calls the static validateAppSignatureForPackage(Context, String, boolean) on the
                // loaded class; any result that is not a Boolean is reported as a wrong return
                // type.
                Object resultObj = ReflectUtils.invokeMethod(wxApiImplCommClass,
                        "validateAppSignatureForPackage",
                        new Class[] { Context.class, String.class, boolean.class },
                        new Object[] { context, "com.tencent.mm", true }, new Object[0]);

                if (resultObj instanceof Boolean) {
                    validateAppSignatureResult = (boolean) resultObj ? "validateAppSignature success"
                            : "validateAppSignature failure";
                } else {
                    validateAppSignatureResult = "validateAppSignatureForPackage doesnot return boolean type";
                }
            }
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("validateAppSignatureResult", validateAppSignatureResult);
                jsonObj.put("registerResult", registerResult);
                jsonObj.put("signatureHash", signatureHashStr);
                jsonObj.put("wxAppId", wx_app_id);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            // 将校验结果上报
            EventLogger.onEvent(context, "weixin_share", "wei_share_check", 0, 0, jsonObj);
        }
        return result;
    }

    /**
     * Static and synchronized, and it returns early once the class is loaded; a failed lookup
     * leaves the field null and is retried on the next call.
     */
    private static synchronized void loadWxApiClass() {
        if (wxApiImplCommClass != null) {
            return;
        }
        try {
            wxApiImplCommClass = Class.forName("com.tencent.mm.sdk.openapi.WXApiImplComm");
        } catch (Throwable e) {
        }
    }
}
