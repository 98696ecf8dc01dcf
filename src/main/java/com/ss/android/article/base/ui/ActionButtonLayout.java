/*
 * Ad call-to-action button that inflates its own layout with a progress bar and a label, and on
 * click acts by the bound ad's button type. For "app" it hands the click to the ad's
 * handleAdClick. For "action" it reports click events and may dial a phone number. For "web" it
 * reports events and opens a page. The ButtonAd in adButton drives both handleClick and
 * getEventName, so a click does nothing until it is set. Download changes arrive through
 * downloadListener, which reposts each one to rootLayout's queue. Calls that start other screens
 * use resolveContext, which prefers a weakly held context over the construction one.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.ss.adnroid.common.ad.AdEventReporter;
import com.ss.android.ad.action.AdAction;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.feed.model.ButtonAd;
import com.ss.android.autoprice.R;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.article.base.helper.PhoneCallHelper;
import com.ss.android.download.api.callback.status.DownloadInfoListener;
import com.ss.android.download.api.model.DownloadModel;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class ActionButtonLayout extends RelativeLayout {
    protected boolean loading = false;
    protected boolean progressVisible = false;
    protected RelativeLayout rootLayout = null;
    protected ProgressBar progressBar = null;
    protected TextView actionText = null;
    protected ButtonAd adButton;
    DownloadModel downloadModel;
    /**
     * Created once per layout and handed to handleAdClick only when pre-download is allowed, so
     * only then can download changes reach this button.
     */
    final DownloadProgressListener downloadListener = new DownloadProgressListener();
    /**
     * Passes download progress on to the UI. id is the download this button is bound to.
     */
    final class DownloadProgressListener implements DownloadInfoListener
    {
        long id;
        final ActionButtonLayout layout = ActionButtonLayout.this;

        public final void setDownloadId(long id) {
            this.id = id;
        }

        /**
         * May be called off the UI thread; posting to rootLayout queues the update on the UI
         * thread. The speed argument is not passed on.
         */
        public final void downloadInfoChange(DownloadModel model, int status, long current, long total, long speed) {
            ActionButtonLayout.this.rootLayout.post(new AdDownloadTask(this, model, status, current, total));
        }

        DownloadProgressListener() {
        }
    }
    private boolean initialized = false;

    protected WeakReference<Context> contextRef;
    private boolean contextSet = false;

    protected Context context;

    int state = 0;


    public ActionButtonLayout(Context context) {
        super(context);
        init(context);
    }

    public ActionButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ActionButtonLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Sets state to 2 and returns that same value, so a caller can assign and use it in one
     * expression.
     */
    static int setStateToTwo(ActionButtonLayout layout) {
        layout.state = 2;
        return 2;
    }

    private void init(Context context) {
        this.context = context;
        if (rootLayout == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With this layout passed as the root, inflate attaches the views and returns that
            // root, so rootLayout is this view itself and the cast holds.
            rootLayout = (RelativeLayout) inflater.inflate(getInflateLayoutId(), this);

            // clickListener is a field initializer, which runs before any constructor body, so it
            // is already non-null when init runs.
            rootLayout.setOnClickListener(clickListener);
            // A layout returned by an overriding getInflateLayoutId must still contain views with
            // these ids, or progressBar and actionText stay null and setProgressVisible throws
            // NullPointerException.
            progressBar = (ProgressBar) rootLayout.findViewById(R.id.m7);
            actionText = (TextView) rootLayout.findViewById(R.id.m8);
        }
    }

    public void setContextRef(WeakReference<Context> contextRef) {
        // contextSet is marked even when the reference is null or already cleared; such a
        // reference is ignored and any earlier one is kept.
        contextSet = true;
        if (contextRef == null || contextRef.get() == null) {
            return;
        }

        this.contextRef = contextRef;
    }

    final Context resolveContext() {
        // Falls back to the construction context when no reference was set or its context has been
        // collected.
        if (contextRef == null || contextRef.get() == null) {
            return context;
        }
        return contextRef.get();
    }

    protected void setProgressVisible(boolean visible) {
        // Repeated calls with the same value return here, so the label background is not reset
        // each time.
        if (progressVisible == visible)
            return;

        progressVisible = visible;

        ViewUtils.setViewVisibility(progressBar, visible ? VISIBLE : GONE);

        // The label background changes with the bar: one drawable while progress shows, another
        // while it is hidden.
        if (visible) {
            actionText.setBackgroundResource(R.drawable.sy);
        } else {
            actionText.setBackgroundResource(R.drawable.u9);
        }
    }

    protected static boolean isSupported() {
        return true;
    }

    /**
     * Subclasses may return another layout. It is read from init during the superclass
     * constructor, before any subclass field is set.
     */
    protected int getInflateLayoutId() {
        return R.layout.co;
    }

    protected String getEventName() {
        // A button type other than the three known ones yields an empty name.
        String eventName = "";

        if ("app".equals(adButton.mBtnType)) {
            eventName = "feed_download_ad";
        } else if ("action".equals(adButton.mBtnType)) {
            eventName = "feed_call";
        } else if ("web".equals(adButton.mBtnType)) {
            eventName = "embeded_ad";
        }

        return eventName;
    }

    /**
     * Handles a click on the button according to the ad's button type.
     */
    static void handleClick(ActionButtonLayout layout) {
        if (layout.adButton == null) {
            return;
        }

        if ("app".equals(layout.adButton.mBtnType)) {
            // Without a network the user is notified and nothing is recorded, not even the click
            // time.
            if (!NetworkUtils2.isNetworkAvailable(layout.context)) {
                ViewUtils.notifyNetworkUnavailable(layout.context);
                return;
            }
            layout.adButton.mClickTimeStamp = System.currentTimeMillis();
            // Only here are the download model and listener passed, so download changes are
            // tracked on this button; otherwise both go as null.
            if (AppData.getInstance().isPreDownloadAllowed()) {
                layout.adButton.handleAdClick(layout.resolveContext(), true, 2, layout.downloadModel, layout.downloadListener, 7);
                return;
            }
            layout.adButton.handleAdClick(layout.resolveContext(), true, 2, null, null, 7);
            return;
        }

        if ("action".equals(layout.adButton.mBtnType)) {
            // The extra object is built outside the try, so the click is still reported if adding
            // log_extra throws.
            JSONObject extra = new JSONObject();
            try {
                if (!StringUtils.isEmpty(layout.adButton.mLogExtra)) {
                    extra.put("log_extra", layout.adButton.mLogExtra);
                }
            } catch (Exception e) {
                // the log extra is optional
            }
            AdEventReporter.onEvent(layout.context, layout.getEventName(), "click", layout.adButton.mId, 2L, extra, 2);
            // Dialing needs action type 1 and a phone number; otherwise only the click event is
            // reported.
            if (layout.adButton.mActionType == 1 && !StringUtils.isEmpty(layout.adButton.mPhoneNumber)) {
                AdEventReporter.onEvent(layout.context, layout.getEventName(), "click_call", layout.adButton.mId,
                        layout.adButton.mActionType, extra, 2);
                PhoneCallHelper.dial(layout.resolveContext(), layout.adButton.mPhoneNumber);
            }
            return;
        }

        if ("web".equals(layout.adButton.mBtnType)) {
            try {
                JSONObject extra = new JSONObject();
                if (!StringUtils.isEmpty(layout.adButton.mLogExtra)) {
                    extra.put("log_extra", layout.adButton.mLogExtra);
                }
                AdEventReporter.onEvent(layout.context, layout.getEventName(), "click", layout.adButton.mId, 0L, extra, 2);
                AdEventReporter.onEvent(layout.context, layout.getEventName(), "ad_click", layout.adButton.mId, 0L, extra, 2);
            } catch (Exception e) {
                // event reporting must not block opening the page
            }
            // Runs after the reporting block whatever its outcome. The tag is fixed to embeded_ad,
            // the same name getEventName gives for web buttons.
            AdAction.ClickParams eventInfo = new AdAction.ClickParams(layout.context, "embeded_ad", null,
                    layout.adButton.mId, layout.adButton.mLogExtra);
            AdAction.openUrl(layout.resolveContext(), layout.adButton.mOpenUrl, layout.adButton.mWebUrl,
                    layout.adButton.mWebTitle, layout.adButton.mOrientation, eventInfo);
        }
    }

    /**
     * Built with this layout and attached to rootLayout in init.
     */
    final View.OnClickListener clickListener = new ForwardClickListener(this);
}
