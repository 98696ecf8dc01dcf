/*
 * Collects what a share panel needs through chained setters: an Activity, the rows of share
 * targets, a dialog type, a listener, and optional text and flags. share() then hands all of it to
 * ShareServiceImpl. The options object is created lazily by the first setter that touches it. If
 * no option setter is called, share() passes null options, and the service falls back to title
 * resource 0, a null title and no flags. The nested classes are plain data holders that the
 * service reads when it builds and shows the dialog.
 */
package com.ss.android.article.base.auto.share;

import android.app.Activity;

import com.bytedance.common.utility.Logger;

import java.util.EnumSet;

import org.json.JSONObject;

public class ShareDialogBuilder {

    /**
     * These defaults apply only once an option setter has run. logEvent is reported as soon as
     * sharing starts. resultEvent and closeEvent are kept by the service for later lookup.
     * shareEvent, when set, replaces the content's own stat event on a share click.
     */
    public static class ShareOptions {
        public int titleResId = 0;
        public String title = "";
        public String content = "";
        public JSONObject extJson = null;
        public EnumSet<CtrlFlag> ctrlFlags = null;
        public ShareFooter footer = null;
        public ShareExtra extra = null;
        public ShareEvent logEvent = null;
        public ShareEvent closeEvent = null;
        public ShareEvent shareEvent = null;
        public ShareEvent resultEvent = null;
    }

    public static class ShareEvent {
        public String label;
        public String category;
        public long value;
        public long extValue;
        public JSONObject extJson;
    }


    /**
     * Each row is converted to panel items on its own, and the service sets a row on the dialog
     * only when its converted array is non-null.
     */
    public static class ShareSupports {
        public ShareType[] topRow = null;
        public ShareType[] middleRow = null;
        public ShareType[] bottomRow = null;
    }

    public static class ShareExtra {

    }

    public static class ShareFooter {
        public String text;
        public String url;
        public boolean checked;
    }


    private Activity activity = null;
    private ShareSupports supports = null;
    private ShareListener listener = null;
    private ShareDialogType dialogType = ShareDialogType.DEFAULT;
    private ShareOptions options = null;

    /**
     * Starts with empty supports rather than null, because the service refuses to show anything
     * when supports is null.
     */
    public ShareDialogBuilder(Activity activity) {
        this.activity = activity;
        supports = new ShareSupports();
    }

    /**
     * For DETAIL_ACTION, ANSWER_LIST and PROFILE dialogs the listener must be a
     * DetailActionListener, or the service logs an error and shows nothing; the debug line reports
     * that check up front.
     */
    public ShareDialogBuilder(Activity activity, ShareListener listener) {
        this(activity);
        Logger.debug("ShareModule", "[ShareDialogBuilder]   instance shareListener ? " + (listener instanceof DetailActionListener));
        this.listener = listener;
    }

    public ShareDialogBuilder setSupports(ShareSupports shareSupports) {
        this.supports = shareSupports;
        return this;
    }

    public ShareDialogBuilder setDialogType(ShareDialogType dialogType) {
        this.dialogType = dialogType;
        return this;
    }

    public ShareDialogBuilder setTitleResId(int titleId) {
        if (options == null) {
            options = new ShareOptions();
        }
        options.titleResId = titleId;
        return this;
    }

    public ShareDialogBuilder setTitle(String title) {
        if (options == null) {
            options = new ShareOptions();
        }
        options.title = title;
        return this;
    }

    public ShareDialogBuilder setContent(String content) {
        if (options == null) {
            options = new ShareOptions();
        }
        options.content = content;
        return this;
    }

    public ShareDialogBuilder setCtrlFlags(EnumSet<CtrlFlag> ctrlFlags) {
        if (options == null) {
            options = new ShareOptions();
        }
        options.ctrlFlags = ctrlFlags;
        return this;
    }

    /**
     * Each call builds a new ShareServiceImpl and passes the builder's current fields to it, so
     * the dialog and recorded events belong to that instance.
     */
    public void share() {
        ShareService shareService = new ShareServiceImpl();
        if (shareService != null) {
            Logger.debug("ShareModule", "[share]   instance shareListener ? " + (listener instanceof DetailActionListener));
            shareService.share(activity, supports, dialogType, listener, options);
        } else {
            Logger.warn("ShareModule", "ShareDialogBuilder#share ShareService has not started!!!");
        }
    }

    /**
     * These flags reach ShareDialogFactory.createDialog through options.ctrlFlags, and
     * ShareServiceImpl.updateShareDialog converts them to the dialog's own flag type.
     */
    public static enum CtrlFlag {
        hasFavor,
        hasWeixin,
        hasHtmlShare,
        hasReport,
        hasDisplaySetting,
        disableAlipay,
        hasShowFavor,
        hasAskBanComment,
        hasAskAllowComment,
        hasAskDeleteAnswer,
        hasEdit,
        disableWeiBo,
        disableTencent,
        hasDingDing,
        disablePgc,
        hasAlishq,
        ableSpreadIcon,
    }
}
