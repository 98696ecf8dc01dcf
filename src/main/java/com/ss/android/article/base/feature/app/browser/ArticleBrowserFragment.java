/*
 * Shows a web page in the article app and connects the page to the app through a bridge. Browser
 * commands from the page go to the hosting activity, and share requests come back to this
 * fragment. initTTAndroidObject runs the base setup first and then registers this fragment as
 * listener on mJsObject, so that field must already hold an AppJsBridge by then. All share entry
 * points check for a live activity and offer the same fixed channel list. The completion callbacks
 * do nothing here.
 */
package com.ss.android.article.base.feature.app.browser;

import com.ss.android.article.base.feature.app.browser.jsbridge.BrowserJsBridge;
import com.ss.android.article.base.feature.app.jsbridge.AppJsBridge;
import com.ss.android.article.base.feature.app.jsbridge.ShareCallback;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.subscribe.model.EntryItem;
import com.ss.android.article.common.BaseBrowserFragment;
import com.ss.android.article.common.share.utils.ShareDialogHelper;
import com.ss.android.article.share.entity.BaseShareContent;
import com.ss.android.auto.sharedialog.DialogModel;
import com.ss.android.auto.sharedialog.ShareDialog;
import com.ss.android.auto.sharedialog.ShareModels;
import com.ss.android.newmedia.activity.browser.BrowserJsHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The web page of the article app: it reloads on pull to refresh, tells the page when it comes
 * into or goes out of view, and shares the article, the entry or the content the page asks for.
 */
public class ArticleBrowserFragment extends BaseBrowserFragment implements ShareCallback {

    protected boolean mPageActive;

    /** The page's browser calls go to its browser activity. */
    @Override
    protected AppJsBridge createJsBridge() {
        // The bridge is made for the current activity. If that activity is not a BrowserJsHandler,
        // the bridge's callback stays unset.
        BrowserJsBridge jsObj = new BrowserJsBridge(getActivity());
        if (getActivity() instanceof BrowserJsHandler) {
            jsObj.setCallback((BrowserJsHandler) getActivity());
        }
        return jsObj;
    }

    /** The page's share calls come to this page: its share_board opens the share panel. */
    @Override
    protected void initTTAndroidObject() {
        super.initTTAndroidObject();
        ((AppJsBridge) mJsObject).setListener(this);
    }

    @Override
    public void onPullToRefresh() {
        // Pull to refresh simply reloads the page through the base refreshWeb.
        refreshWeb();
    }

    /**
     * Sends the page the "visible" or "invisible" event.
     */
    protected void sendPageVisibilityEvent(boolean visible) {
        // With no bridge yet, the event is dropped rather than queued.
        if (mJsObject == null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            // The flag is 1 for visible and 0 for hidden. put only throws for a null key, which
            // cannot happen here, so the catch is empty.
            data.put("visible", visible ? 1 : 0);
        } catch (JSONException e) {
        }
        // The event name follows the flag: visible=false sends "invisible" with {"visible":0}.
        mJsObject.sendEvent(visible ? "visible" : "invisible", data);
    }

    private static ArrayList<DialogModel> shareChannels() {
        // A fresh list is built on each call, with the six channels in one fixed order shared by
        // every share dialog here.
        ArrayList<DialogModel> models = new ArrayList<>();
        models.add(ShareModels.weixinMoments);
        models.add(ShareModels.weixin);
        models.add(ShareModels.qq);
        models.add(ShareModels.qzone);
        models.add(ShareModels.sinaWeibo);
        models.add(ShareModels.modelType7);
        return models;
    }

    private void showShareDialog(ShareDialog.ShareItemListener listener) {
        // No dialog is shown once the fragment has lost its activity or the activity is finishing,
        // since a dialog needs a live window.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The listener decides what each tapped channel shares; this method only supplies the
        // channels and shows the dialog.
        new ShareDialog.ShareDialogBuilder(getActivity()).setItems(shareChannels()).setListener(listener).build().show();
    }

    public void shareArticle(Article article) {
        // A null article opens nothing. The listener keeps the fragment and the article for the
        // share it performs.
        if (article != null) {
            showShareDialog(new ArticleShareListener(this, article));
        }
    }

    public void shareEntry(EntryItem entryItem) {
        // A null entry opens nothing, the same way as shareArticle.
        if (entryItem != null) {
            showShareDialog(new EntryShareListener(this, entryItem));
        }
    }

    /**
     * Shares what the page handed over, with its own title, text and picture.
     */
    public void shareContent(BaseShareContent content) {
        // Same activity guard as showShareDialog, plus a null check on the content.
        if (content == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The helper builder takes the page's title, text and target URL. The second URL argument
        // is passed empty.
        new ShareDialogHelper.ShareDialogBuilder(getActivity()).setTitle(content.getTitle())
                .setDescription(content.getText())
                .setShareUrl(content.getTargetUrl(), "")
                .setItem(new ShareCallbackListener(this, content))
                .setModels(shareChannels())
                .build()
                .show();
    }

    @Override
    public void onShareContentWithMessage(BaseShareContent content, String extra) {
        // The extra string is ignored; the content alone decides what is shared.
        shareContent(content);
    }

    /** The page's shareInfo names content for a share control that this page does not show. */
    @Override
    public void onShareContent(BaseShareContent content) {
    }

    /**
     * Completion reports are accepted and dropped, so the page gets no answer from this fragment.
     */
    @Override
    public void onShareCompleted(long appContentId) {
    }

    @Override
    public void onShareCompletedWithMessage(long appContentId, String message) {
    }
}
