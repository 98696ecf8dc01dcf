/*
 * Bridges JavaScript messages from an article detail web page to native listeners, adding
 * detail-specific commands on top of AppJsBridge. The object passed to setQueryProvider is stored
 * in every listener slot whose interface it implements. handleUri and handleCommand then route
 * gallery, video, comment, share and car-like messages to those slots, skipping any slot that is
 * null. Comment and share requests leave state behind. A comment stores its callback id and
 * sequence number until sendCommentResult answers it. systemShare stores a ShareInfo that
 * postLocalEvent shares once the platform code matches.
 */
package com.ss.android.article.base.feature.detail2.jsbridge;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.WebView;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.account.model.BaseUser;
import com.ss.android.article.base.feature.app.jsbridge.AppJsBridge;
import com.ss.android.newmedia.helper.JsBridgeHandler.JsMessage;
import com.ss.android.newmedia.helper.JsBridgeHandler.ShareInfo;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DetailJsBridge extends AppJsBridge {
    /**
     * Receives comment and domReady events; it holds whatever object setQueryProvider was last
     * given.
     */
    private JsCallback callback;
    /**
     * Holds the same object as callback when that object implements GalleryListener; gallery
     * commands are dropped while this is null.
     */
    private GalleryListener galleryListener;
    private VideoListener videoListener;
    private VideoListenerAdapter pgcListener;
    /**
     * Callback id of the latest comment request, cleared once sendCommentResult answers it.
     */
    private String pendingCallbackName = null;
    /**
     * Counts comment requests; the value handed to handleJsComment must come back to
     * sendCommentResult for an answer to be sent.
     */
    private int commentSeq = 0;
    /**
     * Share request stored by systemShare for postLocalEvent. Each valid request replaces it, and
     * invalid requests leave it as it is.
     */
    private ShareInfo pendingRequest = null;

    /**
     * Base callback that every provider implements; the two sub-interfaces add gallery hooks and
     * video hooks.
     */
    public interface JsCallback {
        void handleJsComment(String userName, String content, long commentId, int seq);

        void onDomReady(WebView webView);
    }

    public interface GalleryListener extends JsCallback {
        void showSavePictureBottomDialog(Context context, String str);

        void onPanChanged(boolean zoomIn);

        void onAdImageClick();

        void onAdImageLoadFinish();

        void toggleGalleryBars();

        void updatePictureIndex(int allPic, int index, int textOffsetTop);

        void updatePictureType(int type, String url);

        void setOpenedWebPicRelated(boolean z);
    }

    public interface VideoListener extends JsCallback {
        void showTitleBarPgcLayout(boolean show);

        void onGetSeriesLinkPosition(int index);

        void onWebViewContentResize(int contentHeight);

        void requestVideoInfo(String vid, int frame, int frame2, String callbackId);

        void requestVideoInfo(String vid, int frame, int frame2, int frame3, int status, String callbackId);

        void doCarLike(boolean isLike, String carIdType, String carId, String callbackId);
    }

    /**
     * Abstract base with no members of its own; a provider extending it is also stored in
     * pgcListener.
     */
    public abstract static class VideoListenerAdapter implements VideoListener {
    }

    @Override
    protected final boolean isBrowserContext(Context context) {
        return true;
    }

    /**
     * Calls the base method first so the inherited names stay in the list, then adds this page's
     * extra command.
     */
    @Override
    protected final void fillPublicMethodNames(List<String> methods) {
        super.fillPublicMethodNames(methods);
        methods.add("systemShare");
    }

    @Override
    protected final void fillProtectedMethodNames(List<String> methods) {
        super.fillProtectedMethodNames(methods);
        methods.add("comment");
        methods.add("playVideo");
        methods.add("zoomStatus");
    }

    public DetailJsBridge(Context context) {
        super(context);
    }

    /**
     * A callback that implements several interfaces fills each matching slot. Slots that the new
     * callback does not implement keep their previous value instead of being cleared.
     */
    public final void setQueryProvider(JsCallback callback) {
        if (callback instanceof VideoListenerAdapter) {
            this.pgcListener = (VideoListenerAdapter) callback;
        }
        if (callback instanceof VideoListener) {
            this.videoListener = (VideoListener) callback;
        }
        if (callback instanceof GalleryListener) {
            this.galleryListener = (GalleryListener) callback;
        }
        this.callback = callback;
    }

    @Override
    public final void handleUri(Uri uri) {
        if (uri == null) {
            return;
        }
        String key = uri.getHost();
        if (StringUtils.isEmpty(key)) {
            return;
        }
        // A log_event is only inspected here and still reaches super.handleUri below, because
        // domReady is the only key handled without delegating.
        if ("log_event".equals(key)) {
            String query = uri.getQuery();
            // getQuery() returns null for a log_event URI with no query; such a URI is skipped
            // here.
            if (query != null && query.contains("slide_detail") && query.contains("related_show") && this.galleryListener != null) {
                this.galleryListener.setOpenedWebPicRelated(true);
            }
        }
        if ("domReady".equals(key)) {
            if (this.callback != null) {
                this.callback.onDomReady(getWebView());
            }
        } else {
            super.handleUri(uri);
        }
    }

    @Override
    protected final boolean handleCommand(JsMessage message, JSONObject constraints) throws Exception {
        // A missing function name becomes an empty string, which no case matches, so the message
        // goes to the base class.
        String funcName = !TextUtils.isEmpty(message.funcName) ? message.funcName : "";
        JSONObject argument;
        switch (funcName) {
            case "slideShow":
                argument = message.params;
                if (argument != null) {
                    String url = argument.optString("image_url");
                    // cur_index chooses the picture type: above 0 gives type 1, exactly 0 gives
                    // type 0, and a negative index leaves the type unchanged. optInt yields 0 for
                    // a missing key, so a message without cur_index is treated as the first
                    // picture.
                    int index = argument.optInt("cur_index");
                    if (index > 0) {
                        setPictureType(1, url);
                    } else if (index == 0) {
                        setPictureType(0, url);
                    }
                    int totalCount = argument.optInt("all_pic");
                    int textOffsetTop = argument.optInt("text_offset_top");
                    if (this.galleryListener != null) {
                        this.galleryListener.updatePictureIndex(totalCount, index, textOffsetTop);
                    }
                }
                return false;
            case "relatedShow":
                setPictureType(3, null);
                return false;
            case "adImageShow":
                setPictureType(2, null);
                return false;
            case "adImageClick":
                if (this.galleryListener != null) {
                    this.galleryListener.onAdImageClick();
                }
                return false;
            case "adImageLoadFinish":
                if (this.galleryListener != null) {
                    this.galleryListener.onAdImageLoadFinish();
                }
                return false;
            case "slideDownload":
                if (message.params == null) {
                    return false;
                }
                argument = message.params;
                String urlSave = argument.optString("image_url");
                if (!StringUtils.isEmpty(urlSave)) {
                    Context context = null;
                    // A context is only available while contextRef still yields one; without it
                    // the save dialog is not shown.
                    if (contextRef != null) {
                        context = contextRef.get();
                    }
                    if (context != null && !StringUtils.isEmpty(urlSave) && this.galleryListener != null) {
                        this.galleryListener.showSavePictureBottomDialog(context, urlSave);
                    }
                }
                return false;
            case "playNativeVideo":
                argument = message.params;
                String callbackStr = message.callbackId;
                if (argument != null) {
                    String vid = "";
                    int sp = 0;
                    int position = 0;
                    int status = 0;
                    int position2 = 0;
                    try {
                        vid = argument.optString("vid");
                        sp = argument.optInt("sp");
                        // If frame is missing, optJSONArray gives null and the next line throws.
                        // The catch keeps the vid and sp already read, while both frame values and
                        // status stay 0. Only frame entries 2 and 3 are used.
                        JSONArray jsonArray = argument.optJSONArray("frame");
                        position2 = jsonArray.optInt(2);
                        position = jsonArray.optInt(3);
                        status = argument.optInt("status");
                    } catch (Exception ignored) {
                    }
                    if (this.videoListener != null) {
                        this.videoListener.requestVideoInfo(vid, sp, position2, position, status, callbackStr);
                    }
                }
                return false;
            case "playVideo":
                argument = message.params;
                String callbackId = message.callbackId;
                if (argument != null) {
                    String vid = "";
                    int position2 = 0;
                    int position = 0;
                    try {
                        // The url value is passed as the vid argument. A missing frame leaves both
                        // positions at 0, as in playNativeVideo.
                        vid = argument.optString("url");
                        JSONArray jsonArray = argument.optJSONArray("frame");
                        position2 = jsonArray.optInt(2);
                        position = jsonArray.optInt(3);
                    } catch (Exception ignored) {
                    }
                    if (this.videoListener != null) {
                        this.videoListener.requestVideoInfo(vid, position2, position, callbackId);
                    }
                }
                return false;
            case "comment":
                argument = message.params;
                // Each comment request replaces any pending callback and bumps commentSeq, so a
                // result for an older request is dropped by sendCommentResult.
                long commentId = 0;
                this.pendingCallbackName = message.callbackId;
                this.commentSeq++;
                String funcName2 = null;
                String param2 = null;
                try {
                    // With null params the first opt call throws, so handleJsComment still runs
                    // with a null name, null text and comment id 0. By then the sequence number
                    // has already advanced.
                    funcName2 = argument.optString("user_name");
                    param2 = argument.optString("text");
                    commentId = AppJsBridge.optLongField(argument, "comment_id");
                } catch (Exception ignored) {
                }
                if (this.callback != null) {
                    this.callback.handleJsComment(funcName2, param2, commentId, this.commentSeq);
                }
                return false;
            case "webviewContentResize":
                if (this.videoListener != null) {
                    // optInt returns 0 when height is absent.
                    this.videoListener.onWebViewContentResize(message.params.optInt("height"));
                }
                return true;
            case "showTitleBarPgcLayout":
                if (this.videoListener != null) {
                    boolean isShown = message.params != null && message.params.optBoolean("show");
                    this.videoListener.showTitleBarPgcLayout(isShown);
                }
                return true;
            case "zoomStatus":
                argument = message.params;
                String str = "zoomIn";
                if (argument != null && this.galleryListener != null) {
                    // Reports zoomed in only when value is exactly zoomIn; any other or missing
                    // value reports zoomed out.
                    this.galleryListener.onPanChanged(str.equals(argument.optString("value")));
                }
                return false;
            case "toggleGalleryBars":
                if (this.galleryListener != null) {
                    this.galleryListener.toggleGalleryBars();
                }
                return false;
            case "onGetSeriesLinkPosition":
                if (this.videoListener != null) {
                    this.videoListener.onGetSeriesLinkPosition(message.params.optInt("value"));
                }
                return true;
            case "systemShare":
                // Writes code 1 into constraints when the share request was stored and code 0 when
                // it was rejected.
                boolean isSuccess = dispatchToBridge(message.params);
                constraints.put("code", isSuccess ? 1 : 0);
                return true;
            case "do_car_like":
                sendCarLike(true, message.params, message.callbackId);
                return true;
            case "do_car_unlike":
                sendCarLike(false, message.params, message.callbackId);
                return true;
            default:
                return super.handleCommand(message, constraints);
        }
    }

    private void setPictureType(int type, String url) {
        if (this.galleryListener != null) {
            this.galleryListener.updatePictureType(type, url);
        }
    }

    /**
     * Answers the comment request only when seq is the latest one and the id is positive, sending
     * code 1 and the comment id. Example: after requests numbered 1 and 2, a result for seq 1 is
     * ignored. Clearing the callback name makes a repeat call for the same seq do nothing.
     */
    public final void sendCommentResult(int seq, long commentId) {
        if (seq > 0 && seq == this.commentSeq && commentId > 0 && !StringUtils.isEmpty(this.pendingCallbackName)) {
            try {
                JSONObject data = new JSONObject();
                data.put("code", 1);
                data.put("comment_id", commentId);
                sendCallback(this.pendingCallbackName, data);
            } catch (Exception ignored) {
            }
            this.pendingCallbackName = null;
        }
    }

    /**
     * Shares the request stored by systemShare when code equals its platform and returns the share
     * result. With no stored request, or with another platform, it returns false. The stored
     * request is kept afterwards, so a later call with the same code shares it again.
     */
    public final boolean postLocalEvent(String code) {
        if (this.pendingRequest == null) {
            return false;
        }
        ShareInfo info = this.pendingRequest;
        if (StringUtils.isEmpty(info.platform)) {
            return shareToPlatform(code, info);
        }
        if (info.platform.equals(code)) {
            return shareToPlatform(code, info);
        }
        return false;
    }

    @Override
    public final void onUserActionDone(int type, int errorCode, BaseUser user) {
        // Only the first pending event whose user id matches is removed and answered. The reply
        // carries code 1 for action types 0 and 1009, code 0 otherwise, plus the user id. An event
        // with an empty callback name is removed without a reply.
        if (user != null && user.mUserId > 0) {
            Iterator<Pair<Long, String>> ite = this.pendingEvents.iterator();
            while (ite.hasNext()) {
                Pair<Long, String> pair = ite.next();
                if (pair.first.longValue() == user.mUserId) {
                    ite.remove();
                    if (!StringUtils.isEmpty(pair.second)) {
                        try {
                            JSONObject data = new JSONObject();
                            boolean success = true;
                            if (!(type == 0 || type == 1009)) {
                                success = false;
                            }
                            data.put("code", success ? 1 : 0);
                            data.put("id", user.mUserId);
                            sendCallback(pair.second, data);
                        } catch (Exception ignored) {
                        }
                    }
                    break;
                }
            }
            // For those two types the page is also told the user's follow state as 1 or 0.
            if (type == 0 || type == 1009) {
                reportPageState("user_action", user.mUserId, user.isFollowing() ? 1 : 0);
                user.isFollowing();
                return;
            }
            return;
        }
    }

    /**
     * Fills a ShareInfo from the message and stores it only when both platform and url are
     * non-empty. A null message or a parse exception returns false without touching the earlier
     * request.
     */
    private boolean dispatchToBridge(JSONObject param) {
        if (param == null) {
            return false;
        }
        ShareInfo info = new ShareInfo();
        try {
            info.fillFromJson(param);
            if (StringUtils.isEmpty(info.platform) || StringUtils.isEmpty(info.url)) {
                return false;
            }
            this.pendingRequest = info;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Reads car_id and car_id_type, which optString turns into empty strings when absent, and
     * passes them to the video listener. Null data or a missing listener means no call and no
     * callback.
     */
    private void sendCarLike(boolean like, JSONObject data, String callback) {
        if (data != null) {
            String carId = data.optString("car_id");
            String carIdType = data.optString("car_id_type");
            if (this.videoListener != null) {
                this.videoListener.doCarLike(like, carIdType, carId, callback);
            }
        }
    }
}
