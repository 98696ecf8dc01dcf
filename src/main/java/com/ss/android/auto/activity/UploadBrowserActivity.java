/*
 * Browser activity that handles upload events for its web page. Image and video events go to a
 * lazily created GraphicPublisher along with an on-screen progress proxy. An upload id, from
 * either this activity's success callback or a URL event, is pushed into the page through a
 * JavaScript call. The activity registers on the EventBus in onCreate and unregisters in
 * onDestroy. Each handler acts only when this instance is the one ActivityNavigator returns for
 * the class.
 */
package com.ss.android.auto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ss.android.article.base.feature.feed.ui.publish.PublishReminderView;
import com.ss.android.article.base.helper.ActivityNavigator;
import com.ss.android.auto.upload.GraphicPublisher;
import com.ss.android.auto.upload.IGlobalUploadRootViewProxy;
import com.ss.android.auto.upload.contract.SuccessCallback;
import com.ss.android.common.util.WebViewScripts;
import com.ss.android.eventcenter.EventCenter;
import com.ss.android.messagebus.EventBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.upload.event.GraphicInfoEvent;
import com.ss.android.upload.event.UrlEvent;
import com.ss.android.newmedia.activity.browser.BrowserActivity;

import org.json.JSONObject;

public class UploadBrowserActivity extends BrowserActivity implements SuccessCallback {
    /**
     * Upload source code that defaults to 6. The intent extra upload_source_from_type overrides
     * it, and image publishes use the value.
     */
    private int mUploadSourceFrom = 6;

    private GraphicPublisher mUploadManager;
    private IGlobalUploadRootViewProxy mUploadProxy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.register(this);
    }

    @Override
    protected void init() {
        super.init();
        final Intent intent = getIntent();
        if (intent != null) {
            mUploadSourceFrom = intent.getIntExtra("upload_source_from_type", 6);
        }
        // The progress proxy is created inside the root view, which init assumes already exists
        // after super.init.
        mUploadProxy = PublishReminderView.createIn(mRootView);
        mUploadProxy.hideProgress(1);
        // Stores the upload source globally under "h5_upload_source_from" so that other components
        // can read it.
        EventCenter.getInstance().put("h5_upload_source_from", Integer.valueOf(mUploadSourceFrom));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
    }

    @Subscriber
    public void handleGraphicUploadEvent(GraphicInfoEvent event) {
        ActivityNavigator.init();
        // With several instances open, only the instance that ActivityNavigator returns for this
        // class handles the event, so one upload is never published twice.
        if (this != ActivityNavigator.getActivityByClass(this.getClass())) {
            return;
        }

        if (event == null) {
            return;
        }

        if (event.type == GraphicInfoEvent.TYPE_IMAGE) {
            if (event.graphicInfo == null) {
                return;
            }

            // The publisher is created on first use and given this activity as its publish
            // callback; later events reuse it.
            if (mUploadManager == null) {
                mUploadManager = new GraphicPublisher(this);
                mUploadManager.setPublishCallback(this);
            }

            // The first local image is passed as the cover when one exists; otherwise an empty
            // string is passed.
            if (event.graphicInfo.localImageList == null || event.graphicInfo.localImageList.size() == 0) {
                mUploadManager.publish(event.graphicInfo, mUploadProxy, "", mUploadSourceFrom);
            } else {
                mUploadManager.publish(event.graphicInfo, mUploadProxy, event.graphicInfo.localImageList.get(0), mUploadSourceFrom);
            }
        }

        if (event.type == GraphicInfoEvent.TYPE_VIDEO) {
            if (event.graphicInfo == null) {
                return;
            }

            if (mUploadManager == null) {
                mUploadManager = new GraphicPublisher(this);
                mUploadManager.setPublishCallback(this);
            }

            // Video uploads are marked with source_v2 "4" and always publish with source 3,
            // whatever the intent supplied.
            event.graphicInfo.source_v2 = "4";

            if (event.graphicInfo.localImageList == null || event.graphicInfo.localImageList.size() == 0) {
                mUploadManager.publish(event.graphicInfo, mUploadProxy, "", 3);
            } else {
                mUploadManager.publish(event.graphicInfo, mUploadProxy, event.graphicInfo.localImageList.get(0), 3);
            }
        }
    }

    @Subscriber
    public void handleDriversUploadStatusEvent(UrlEvent event) {
        ActivityNavigator.init();
        if (this != ActivityNavigator.getActivityByClass(this.getClass())) {
            return;
        }

        // Events with a null or empty URL are ignored; otherwise the URL is handled as an upload
        // id through onSuccess.
        if (event != null && !TextUtils.isEmpty(event.url)) {
            onSuccess(event.url);
        }
    }

    private void sendGID2WebView(String gid) {
        // An empty id, or a missing web view, means no script is run.
        if (!TextUtils.isEmpty(gid) && getWebView() != null) {
            // the id is quoted as a JS string literal so it cannot break out of the call
            String js = "javascript:setUploadGID(" + JSONObject.quote(gid) + ")";
            WebViewScripts.executeScript(getWebView(), js);
        }
    }

    @Override
    public void onSuccess(String id) {
        // Used both as the publisher's success callback and for URL events, so every upload id
        // reaches the page through the same path.
        sendGID2WebView(id);
    }
}
