/*
 * Builds a report screen for content, users or forum posts, or opens a browser page instead when
 * the wap report setting is on. init reads the target ids from the intent, rejects starts that
 * lack the id their type needs, and fills a list of reason options from remote config or built-in
 * resource arrays. The option and input listeners record the chosen index and reason in fields
 * that submitReport reads to pick a background report task by report type. The task replies
 * through the weak handler, handleMsg turns the reply into a toast and an activity result, and the
 * screen is closed after a delay.
 */
package com.ss.android.article.base.feature.user.social;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.ElementContainer;
import com.bytedance.common.utility.collection.WeakHandler;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.adnroid.event.ReportEvent;
import com.ss.android.article.base.feature.share.ReportThread;
import com.ss.android.article.common.share.info.ArticleShareInfo;
import com.ss.android.auto.config.context.AppSettings2;
import com.ss.android.auto.exhibit.TabConfigManager;
import com.ss.android.baseframework.activity.BaseActivity;
import com.ss.android.baseframework.helper.titlebar.TitleBar;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.autoprice.R;
import com.ss.android.common.util.UrlUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.events.user.UserReportedEvent;
import com.ss.android.messagebus.EventBus;
import com.ss.android.model.ItemIdInfo;
import com.ss.android.model.SpipeItem;
import com.ss.android.newmedia.activity.model.TagEntry;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportActivity extends BaseActivity implements WeakHandler.WeakHandlerCallback {
    /**
     * Set once a result has arrived; with submitting it keeps submitReport from sending twice.
     */
    boolean submitted;
    /**
     * Index of the chosen option, -1 when none; index 0 is the free-text reason.
     */
    int selectedIndex = -1;
    /**
     * Built once at class load; startReport adds groupid and adid to it.
     */
    public static final String REPORT_PATH = UrlUtils.buildUrl("/feedback/wap_list_feedback/");
    private boolean useDarkTheme;

    private static final String GROUP_ID_KEY = "group_id";
    private static final String ITEM_ID_KEY = "item_id";
    private static final String AGGR_TYPE_KEY = "aggr_type";
    private static final String REPORT_TYPE_KEY = "report_type";
    private static final String USER_ID_KEY = "user_id";
    private static final String REPORT_VIDEO_ID_KEY = "report_video_id";
    private static final String REPORT_USER_GROUP_ID_KEY = "report_user_group_id";
    private static final String REPORT_USER_COMMENT_ID_KEY = "report_user_comment_id";
    private static final String REPORT_USER_UPDATE_ID_KEY = "report_user_update_id";
    private static final String AD_ID = "ad_id";
    private static final String LOG_PB_KEY = "log_pb";


    /**
     * Every inflated option view, kept so clearSelection can deselect them all.
     */
    ElementContainer<View> optionViews = new ElementContainer<>();

    long userId;
    long groupId;
    long itemId;
    long userGroupId;
    long userCommentId;
    long userUpdateId;
    long adId = 0L;
    /**
     * Selects title, option list, required ids and report task: 0, 2 and 4 to 6 are item reports,
     * 1 is a user report, 3 is a forum report.
     */
    int reportType;
    int aggrType;
    String reportVideoId;
    String logPb;
    EditText descriptionInput;
    /**
     * For type 0 only, the current tab value taken from TabConfigManager and passed to
     * ReportThread.
     */
    String reportInfo;
    /**
     * True from dispatch until a result arrives, so repeated taps on submit are ignored.
     */
    boolean submitting = false;
    private AppSettings2 config;
    private TabConfigManager reportData;
    String selectedReason;
    ScrollView scrollView;
    private View tipView;
    InputMethodManager inputMethodManager;
    WeakHandler handler = new WeakHandler(this);
    /**
     * Held weakly so this field alone does not keep the dialog alive; onSubmitResult dismisses it
     * only if it still exists and is showing.
     */
    WeakReference<ProgressDialog> progressDialogRef;

    private final View.OnClickListener itemClickListener = new ReportOptionClickListener(this);

    private final View.OnClickListener submitClickListener = new ReportOtherClickListener(this);

    /**
     * Opens the report address passed as screenContext in the browser activity, with the day mode
     * parameter added.
     */
    public static void openFeedbackPage(Context context, String screenContext) {
        String title = context.getString(R.string.a0r);
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context, "com.ss.android.newmedia.activity.browser.BrowserActivity"));
        intent.putExtra("title", title);
        intent.putExtra("swipe_mode", 2);
        intent.putExtra("hide_more", true);
        intent.putExtra("screen_name", "report");
        intent.setData(Uri.parse(TabConfigManager.addDayModeParam(screenContext)));
        context.startActivity(intent);
    }

    /**
     * A null item is ignored. When enableWapReport is 1 the report opens as a web page; otherwise
     * this activity starts with the item ids, aggr type, ad id and log_pb as extras.
     */
    public static void startReport(Context context, SpipeItem itemReport, long adId, int reportType) {
        if (itemReport == null) {
            return;
        }
        AppSettings2 appSettings2 = AppSettings2.getInstance(context);
        boolean useWap = appSettings2.enableWapReport.value.intValue() == 1;
        if (useWap) {
            String title;
            if (reportType == 4) {
                title = context.getString(R.string.a0s);
            } else {
                title = context.getString(R.string.a0q);
            }
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(context, "com.ss.android.newmedia.activity.browser.BrowserActivity"));
            intent.putExtra("title", title);
            intent.putExtra("swipe_mode", 2);
            intent.putExtra("hide_more", true);
            intent.putExtra("screen_name", "report");
            JSONObject jsonObject = new JSONObject();
            try {
                // Ids are stored as strings in screen_context; the page URL itself carries only
                // groupid and adid.
                jsonObject.put("group_id", String.valueOf(itemReport.mGroupId));
                jsonObject.put("item_id", String.valueOf(itemReport.mItemId));
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
            intent.putExtra("screen_context", jsonObject.toString());
            UrlBuilder urlBuilder = new UrlBuilder(REPORT_PATH);
            urlBuilder.addParam("groupid", itemReport.mGroupId);
            urlBuilder.addParam("adid", adId);
            intent.setData(Uri.parse(TabConfigManager.addDayModeParam(urlBuilder.build())));
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, ReportActivity.class);
            intent.putExtra("group_id", itemReport.mGroupId);
            intent.putExtra("item_id", itemReport.mItemId);
            intent.putExtra("aggr_type", itemReport.mAggrType);
            intent.putExtra("ad_id", adId);
            intent.putExtra(LOG_PB_KEY, itemReport.mLogPb);
            // A video id is attached only for type 4 and only when the item is an
            // ArticleShareInfo.
            if (reportType == 4 && itemReport instanceof ArticleShareInfo) {
                intent.putExtra(REPORT_VIDEO_ID_KEY, ((ArticleShareInfo)itemReport).getMVid());
            }
            intent.putExtra(REPORT_TYPE_KEY, reportType);
            context.startActivity(intent);
        }
    }

    /**
     * User reports are type 1 and need a positive userId, otherwise init closes the screen.
     */
    public static void startUserReport(Activity activity, long userId) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ReportActivity.class);
        intent.putExtra(REPORT_TYPE_KEY, 1);
        intent.putExtra(USER_ID_KEY, userId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.w3;
    }

    @Override
    protected void init() {
        super.init();

        reportData = TabConfigManager.getInstance();
        config = AppSettings2.getInstance(this);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        descriptionInput = (EditText) findViewById(R.id.hv);
        scrollView = (ScrollView) findViewById(R.id.kp);
        tipView = findViewById(R.id.b2a);

        TitleBar titleBar = getTitleBar();
        TextView tvReport = titleBar.getRightButton();
        TextView tvSubmit = titleBar.getTitleView();
        // The right button shows the report title and the title view acts as the submit control,
        // disabled until a selection and text enable it.
        tvReport.setText(R.string.a0q);
        tvSubmit.setVisibility(View.VISIBLE);
        tvSubmit.setText(R.string.ol);
        tvSubmit.setOnClickListener(submitClickListener);
        tvSubmit.setEnabled(false);

        Intent i = getIntent();
        if (i == null) {
            finish();
            return;
        }
        // Every id defaults to 0 when its extra is absent, which the check below treats as
        // missing.
        reportType = i.getIntExtra(REPORT_TYPE_KEY, 0);
        userId = i.getLongExtra(USER_ID_KEY, 0);
        groupId = i.getLongExtra(GROUP_ID_KEY, 0);
        itemId = i.getLongExtra(ITEM_ID_KEY, 0);
        aggrType = i.getIntExtra(AGGR_TYPE_KEY, 0);
        adId = i.getLongExtra(AD_ID, 0);
        reportVideoId = i.getStringExtra(REPORT_VIDEO_ID_KEY);
        userGroupId = i.getLongExtra(REPORT_USER_GROUP_ID_KEY, 0);
        userCommentId = i.getLongExtra(REPORT_USER_COMMENT_ID_KEY, 0);
        userUpdateId = i.getLongExtra(REPORT_USER_UPDATE_ID_KEY, 0);
        logPb = i.getStringExtra(LOG_PB_KEY);
        Log.d("dev_report", "mLogPb = " + logPb);

        if (this.reportType == 0) {
            // Read before clearCurrentTab below, which runs for every type, so the tab value is
            // consumed by this screen only.
            reportInfo = reportData.getCurrentTab();
        }

        if (this.reportType == 1) {
            tvReport.setText(R.string.a0r);
        } else if (this.reportType == 2) {
            tvReport.setText(R.string.a0q);
        } else if (this.reportType == 3) {
            tvReport.setText(R.string.j8);
            tipView.setVisibility(View.GONE);
            // Only the forum report limits description length and drops the tip view.
            descriptionInput.setFilters(new InputFilter[]{new ReportLengthFilter(this)});
            descriptionInput.setHint(R.string.j9);
        } else if (this.reportType == 4) {
            tvReport.setText(R.string.a0s);
        }
        reportData.clearCurrentTab();

        // Types 3 and 6 need no id; type 1 needs a user id and the other item types need a group
        // id. For example, startReport with an item whose mGroupId is 0 and type 2 closes at once.
        if (this.reportType == 0 && groupId <= 0 //
            || this.reportType == 1 && userId <= 0 //
            || this.reportType == 2 && groupId <= 0 //
            || this.reportType == 4 && groupId <= 0 //
            || this.reportType == 5 && groupId <= 0) {
            finish();
            return;
        }

        descriptionInput.addTextChangedListener(new ReportTextWatcher(this, tvSubmit));
        descriptionInput.setOnClickListener(new ReportInputClickListener(this));

        if (this.useDarkTheme) {
            this.useDarkTheme = false;
            descriptionInput.setBackgroundResource(R.drawable.q2);
            descriptionInput.setTextColor(getResources().getColor(R.color.qy));
            descriptionInput.setHintTextColor(getResources().getColor(R.color.ju));
            ((TextView) findViewById(R.id.b2a)).setTextColor(ContextCompat.getColor(this, R.color.rq));
        }

        // Runs last, after the intent checks, so options are built only for a screen that will
        // stay open.
        populateOptions();
    }

    /**
     * Each option view is tagged with its TagEntry and shares one click listener, which works out
     * the chosen option from that tag.
     */
    private void populateOptions() {
        LinearLayout content = (LinearLayout) findViewById(R.id.b2b);
        List<TagEntry> items = null;
        switch (this.reportType) {
            case 0:
                items = this.reportData.getFirstItems();
                break;
            case 1:
                items = this.reportData.getFourthItems();
                break;
            case 2:
                items = this.reportData.getSixthItems();
                break;
            case 3:
                // Forum reasons come from the forumSettings string; an empty setting falls through
                // to the built-in arrays.
                String tagsResponse = this.config.forumSettings.value;
                if (!StringUtils.isEmpty(tagsResponse)) {
                    items = TabConfigManager.parseOpReasonList(tagsResponse);
                }
                break;
            case 4:
                items = this.reportData.getSecondItems();
                break;
            case 5:
                items = this.reportData.getThirdItems();
                break;
            case 6:
                items = this.reportData.getFifthItems();
                break;
        }

        if (items == null) {
            items = new ArrayList<>();
        }
        if (items.isEmpty()) {
            // fall back to the built-in reason lists
            int arrayStringResId = R.array.j;
            int arrayIntResId = R.array.q;

            switch (this.reportType) {
                case 1:
                    arrayStringResId = R.array.o;
                    arrayIntResId = R.array.p;
                    break;

                case 2:
                    arrayStringResId = R.array.h;
                    arrayIntResId = R.array.i;
                    break;
                case 3:
                    arrayStringResId = R.array.m;
                    arrayIntResId = R.array.n;
                    break;
                case 4:
                    arrayStringResId = R.array.r;
                    arrayIntResId = R.array.s;
                    break;
                case 6:
                    arrayStringResId = R.array.k;
                    arrayIntResId = R.array.l;
                    break;
            }
            String[] strings = getResources().getStringArray(arrayStringResId);
            int[] values = getResources().getIntArray(arrayIntResId);
            // The text and value arrays are paired by index, so the value array must be at least
            // as long as the text array.
            for (int i = 0, count = strings.length; i < count; i++) {
                TagEntry tag = new TagEntry();
                tag.text = strings[i];
                tag.value = values[i];
                items.add(tag);
            }
        }

        LayoutInflater inflatter = LayoutInflater.from(this);
        for (TagEntry item : items) {
            View optionView = inflatter.inflate(R.layout.w4, null, false);
            TextView text = (TextView) optionView.findViewById(R.id.b2d);
            text.setTextColor(ContextCompat.getColorStateList(this, R.color.wk));
            optionView.findViewById(R.id.b2c).setBackgroundResource(R.drawable.q0);

            optionViews.add(optionView);

            text.setText(item.text);
            optionView.setTag(item);
            optionView.setOnClickListener(itemClickListener);
            content.addView(optionView);
        }
    }

    /**
     * Ignored once the views are gone. The result is -1 (RESULT_OK) on success and 0
     * (RESULT_CANCELED) on failure, and the forum report shows the same message both ways with
     * different icons.
     */
    private void onSubmitResult(boolean result) {
        if (!isViewValid()) {
            return;
        }
        submitting = false;
        submitted = true;
        if (result) {
            if (this.reportType != 3) {
                showIconMessage(R.drawable.a46, R.string.a1j);
            } else {
                showIconMessage(R.drawable.a46, R.string.ja);
            }
            setResult(-1);
        } else {
            if (this.reportType != 3) {
                showIconMessage(R.drawable.a45, R.string.a1g);
            } else {
                showIconMessage(R.drawable.a45, R.string.ja);
            }
            setResult(0);
        }
        if (this.progressDialogRef != null) {
            ProgressDialog dialog = this.progressDialogRef.get();
            if ((dialog != null) && (dialog.isShowing())) {
                dialog.dismiss();
            }
        }
        // Posted through the weak handler 1500 ms after the toast is shown.
        this.handler.postDelayed(new FinishActivityRunnable(this), 1500L);
    }

    @Override
    public void handleMsg(Message msg) {
        // The report tasks send 1034 for success and 1035 for failure; other codes are ignored.
        switch (msg.what) {
            case 1034:
                onSubmitResult(true);
                return;
            case 1035:
                onSubmitResult(false);
                return;
        }
    }

    private void showIconMessage(int iconId, int msgId) {
        // an icon id of 0 means no icon
        ToastUtils.showToastWithIcon(this, getString(msgId), iconId != 0 ? getResources().getDrawable(iconId) : null);
    }

    /**
     * Resets to no choice: selectedIndex -1 makes submitReport ask for a selection, the input
     * becomes invisible but keeps its space, submit is disabled and the keyboard is hidden.
     */
    void clearSelection() {
        for (View view : optionViews) {
            view.setSelected(false);
        }
        selectedIndex = -1;
        descriptionInput.setVisibility(View.INVISIBLE);
        getTitleBar().getTitleView().setEnabled(false);
        descriptionInput.clearFocus();
        inputMethodManager.hideSoftInputFromWindow(descriptionInput.getWindowToken(), 0);
    }

    /**
     * The scroll runs 100 ms later on the scroll view's message queue rather than right away.
     */
    void postScroll() {
        scrollView.postDelayed(new ScrollToBottomRunnable(this), 100L);
    }

    /**
     * Checks run in order: already sending or done, no network, no selection, then an empty
     * free-text reason; each failed check shows a toast and sends nothing.
     */
    void submitReport() {
        if (submitting || submitted) {
            return;
        }
        if (!NetworkUtils2.isNetworkAvailable(getApplicationContext())) {
            showIconMessage(0, R.string.qy);
            return;
        }
        if (selectedIndex < 0) {
            ViewUtils.showIconToast(this, R.drawable.yl, R.string.a1i);
            return;
        }
        String reason;
        if (selectedIndex == 0) {
            // free-text reason from the input field
            reason = descriptionInput.getText().toString();
            if (StringUtils.isEmpty(reason)) {
                ViewUtils.showIconToast(this, R.drawable.yl, R.string.a1h);
                return;
            }
        } else {
            reason = selectedReason;
        }
        // Set before any task starts so a second tap during dialog setup is already blocked.
        submitting = true;
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.nz));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        progressDialogRef = new WeakReference<>(dialog);
        switch (reportType) {
            case 0:
            case 2:
            case 6:
                // Item reports send no video id; the analytics event is logged with an empty
                // reason when the reason is blank.
                new ReportThread(this, handler, selectedIndex, reason, new ItemIdInfo(groupId, itemId, aggrType),
                        reportInfo, adId, null).start();
                new ReportEvent().setReason(TextUtils.isEmpty(reason) ? "" : reason).log_pb(logPb)
                        .item_id(String.valueOf(itemId)).group_id(String.valueOf(groupId)).report();
                return;
            case 1: {
                // The extra user ids default to 0 because startUserReport does not set them.
                ReportUserThread task = new ReportUserThread(this, handler, selectedIndex, reason, userId);
                task.groupId = userGroupId;
                task.commentId = userCommentId;
                task.updateId = userUpdateId;
                task.start();
                // Posted as soon as the task starts, before the server has replied.
                EventBus.post(new UserReportedEvent(userId));
                return;
            }
            case 4:
                // Same as the item report above, but with the video id taken from the intent.
                new ReportThread(this, handler, selectedIndex, reason, new ItemIdInfo(groupId, itemId, aggrType),
                        reportInfo, adId, reportVideoId).start();
                new ReportEvent().setReason(TextUtils.isEmpty(reason) ? "" : reason).log_pb(logPb)
                        .item_id(String.valueOf(itemId)).group_id(String.valueOf(groupId)).report();
                return;
            case 3:
            case 5:
                // Forum (3) and type 5 reports go through the discussion report task, which logs
                // its own analytics event.
                new ReportSubmitTask(this, "report_cheyoushuo", selectedIndex, reason).start();
                break;
            default:
                break;
        }
    }
}
