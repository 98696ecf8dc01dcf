/*
 * Collects a phone number, city, car style and dealer choice so the user can ask dealers for a car
 * series' lowest price, then offers same-level recommendations after a submit. Every public entry
 * point builds an InquiryPriceDialog and passes it to showDialogOrMention, which first shows an
 * InquiryDispatchDialog and then opens either this dialog or a dealer-list dialog. Once shown, the
 * dialog registers on the EventBus, so city, car and dealer choices made in other screens arrive
 * through the @Subscriber methods and reload the car info. Network results come back through
 * helper classes that call the static package methods (handleCarInfo, postSubmitResult,
 * markReadyForRecommend and others), which write into the dialog's shared fields. Recommendations
 * appear only after both the submit result and the same-level dealer query have arrived, in either
 * order.
 */
package com.ss.android.auto.view;

import android.app.Activity;
import android.app.Dialog;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.common.utility.prefs.SharedPrefsEditorCompat;
import com.bytedance.frameworks.baselib.network.http.util.HttpUrlBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.account.helper.CountdownTimer;
import com.ss.android.account.helper.PhoneUtils;
import com.ss.android.article.base.event.SycLocationEvent;
import com.ss.android.article.base.feature.dealer.DealerHelper;
import com.ss.android.article.base.feature.dealer.IDealerService;
import com.ss.android.article.base.feature.dealer.IGetVercode;
import com.ss.android.article.base.feature.feed.ui.CommonEmptyView;
import com.ss.android.article.base.helper.CityManager;
import com.ss.android.article.base.prefs.SettingsStore;
import com.ss.android.article.base.tracking.QueryPriceTrackerStore;
import com.ss.android.article.common.StateListener;
import com.ss.android.auto.activity.ReplaceCarModelActivity;
import com.ss.android.auto.activity.SugDealerPriceActivity;
import com.ss.android.auto.bus.event.IndexedStringEvent;
import com.ss.android.auto.bus.event.StringPairEvent;
import com.ss.android.auto.model.SameLevelDealerModel;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.auto.utils.IInquiryPost;
import com.ss.android.autoprice.R;
import com.ss.android.baseframework.ui.status.StatusDrawables;
import com.ss.android.basicapi.application.BaseApplication;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.common.ui.view.LoadingFlashView;
import com.ss.android.common.util.UrlUtils;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.event.EventClick;
import com.ss.android.event.EventShow;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.image.FrescoUtils;
import com.ss.android.messagebus.EventBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.net.IpUtils;
import com.ss.android.newmedia.activity.browser.BrowserActivity;
import com.ss.android.newmedia.config.app.remote.MotorGarageConfig;
import com.ss.android.retrofit.RetrofitFactory;
import com.ss.android.rx.RxSchedulers;
import com.ss.android.topic.network.UrlConstants;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InquiryPriceDialog extends Dialog implements LifecycleOwner, TextWatcher, View.OnClickListener {
    interface InquiryCallback {
        void onDone();

        void onDoneWithMessage(String message);
    }

    /**
     * Views and the countdown helper are assigned in onCreate, so they are null until the dialog
     * is first shown.
     */
    TextView dealerCountView, verifyCodeButton;
    CountdownTimer accountManager;
    LoadingFlashView loadingView, dialogLoadingView;
    private CommonEmptyView emptyView;
    EditText phoneInput, verifyCodeInput;
    private TextView cityView, submitButton;
    SimpleDraweeView carImageView;
    TextView seriesNameView, tipView;
    View verifyContainer;
    View contentMask;
    private ViewGroup recommendContainer, recommendWrapper, recommendList;
    /**
     * Same-level series returned by querySameLevelDealers; it stays null when the response is null
     * or empty, and is cleared whenever the car or city changes.
     */
    private List<SameLevelDealerModel.DataBean> sameLevelDealers;
    /**
     * True once the same-level dealer query has finished, whether or not it returned anything; it
     * is one of the two flags tryShowRecommendations waits for.
     */
    private boolean dealersLoaded;
    /**
     * dealerIds is a comma-separated id list, for example "a,b,c" for three dealers, and
     * dealerRankList holds the matching positions, for example "0,1,2"; an empty dealerIds makes
     * the form invalid.
     */
    String dealerIds,
            phoneNumber,
            defaultDealerList,
            carSeriesId,
            carSeriesName,
            brandName,
            styleName,
            styleId,
            groupId,
            requestId,
            dealerRankList;
    /**
     * Style id from construction or from the first car-info response, restored when a
     * car-selection event arrives with an empty id.
     */
    String defaultStyleId;
    final Resources resources;
    /**
     * Set only when the constructor receives an Activity, otherwise it stays null.
     */
    public Context activityContext;
    /**
     * Reported as is_city_default; it becomes false once any city event arrives.
     */
    boolean isCityDefault = true;
    boolean showEventReported = false;
    public boolean hasRentButton = false;
    String coverUrl, pageId;
    private String subtitle;
    private AlertDialog reminderDialog;
    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    /**
     * readyForRecommend is set by markReadyForRecommend after a submit, and normalMode is cleared
     * when the car-info action is MENTION.
     */
    boolean readyForRecommend, normalMode = true;
    /**
     * True only after the user picked dealers in the dealer screen; car or city changes reset it
     * so the default dealers are used again.
     */
    boolean hasSelectedDealer = false;
    private int selectedTab;
    /**
     * Used to move submit and recommendation results onto the main thread before they touch views.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean requestingSubmit = false;
    private final String demandId = "101382";

    /**
     * Returns true on the first call of each day for a given series and records that day, so later
     * calls on the same day return false.
     */
    public static boolean checkDailyShown(String seriesId) {
        String preferenceKey = "last_animation_play_date_" + seriesId;
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // Month and day are zero-padded, so year, month and day join into an eight-digit number; a
        // later day always gives a larger number, which makes the comparison below work.
        String dateStr = String.valueOf(year) + (month >= 10 ? month : "0" + month) + (day >= 10 ? day : "0" + day);
        long todayDate = Long.parseLong(dateStr);

        SharedPreferences prefs = SettingsStore.getInstance().getPrefs("main_app_settings");
        // A series never recorded reads as 0, so the first call for it always returns true.
        long lastData = prefs.getLong(preferenceKey, 0);
        if (todayDate > lastData) {
            // 保存今天日期
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(preferenceKey, todayDate);
            SharedPrefsEditorCompat.apply(editor);
            // 今天没弹过

            return true;
        }
        return false;
    }

    public static void openDialog(@NonNull Context context, String seriesId) {
        InquiryPriceDialog dialog = new InquiryPriceDialog(context, seriesId);
        showDialogOrMention(dialog);
    }

    /**
     * Defaults to entrance type 1, empty brand, name, cover and subtitle, and the current page id.
     */
    private InquiryPriceDialog(@NonNull Context context, String seriesId) {
        this(context, "", seriesId, "", 1, "", "", GlobalStatManager.getCurPageId());
    }

    public static void openDialogFull(@NonNull Context context, String brandName, String seriesId, String seriesName, int entranceType, String coverUrl, String title, String pageId) {
        InquiryPriceDialog dialog = new InquiryPriceDialog(context, brandName, seriesId, seriesName, entranceType, coverUrl, title, pageId);
        showDialogOrMention(dialog);
    }

    public static void openDialogWithoutRent(@NonNull Context context, String brandName, String seriesId, String seriesName, int entranceType, String coverUrl, String title, String pageId) {
        InquiryPriceDialog dialog = new InquiryPriceDialog(context, brandName, seriesId, seriesName, entranceType, coverUrl, title, pageId);
        // Only overrides the default, since hasRentButton already starts false.
        dialog.hasRentButton = false;
        showDialogOrMention(dialog);
    }

    /**
     * Shows the dispatch dialog first; its result decides whether this dialog or the dealer-list
     * dialog is displayed, and carries the series, style and rent-button flag across.
     */
    private static void showDialogOrMention(InquiryPriceDialog dialog) {
        Context context = dialog.activityContext;
        InquiryDispatchDialog ad = new InquiryDispatchDialog(context);
        ad.seriesId = dialog.carSeriesId;
        ad.styleId = dialog.styleId;
        ad.setOnResultListener(type -> {
            if ("MENTION".equals(type)) {
                DealerAskPriceWithListDialog addDialog = DealerAskPriceWithListDialog.newInstance();
                addDialog.otherInquiryButton = dialog.hasRentButton;
                addDialog.seriesId = dialog.carSeriesId;
                addDialog.seriesName = dialog.carSeriesName;
                addDialog.carId = dialog.styleId;
                addDialog.carName = dialog.styleName;
                // The dealer-list dialog is a fragment, so it can only be shown from an
                // AppCompatActivity; with any other context nothing further opens in the MENTION
                // case.
                if (context instanceof AppCompatActivity) {
                    addDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), DealerAskPriceWithListDialog.class.getName());
                }
            } else {
                dialog.show();
            }
            // The dispatch dialog is dismissed 500 ms after the result, and is skipped when the
            // host activity is already destroyed; isDestroyed exists only from API 17, so older
            // versions dismiss without the check.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (!(context instanceof Activity) || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !((Activity) context).isDestroyed()) {
                    ad.dismiss();
                }
            }, 500);
        });
        ad.show();
    }

    public static void openDialogWithRent(@NonNull Context context, String seriesId, boolean hasRentButton) {
        InquiryPriceDialog dialog = new InquiryPriceDialog(context, seriesId);
        dialog.hasRentButton = hasRentButton;
        showDialogOrMention(dialog);
    }

    /**
     * 打开询底价弹窗
     * @param context Context
     * @param seriesId 车系id
     * @param showListener 窗口出现和消失时回调
     * @param hasRentButton 是否展示附加框框
     */
    public static void openDialogWithListener(@NonNull Context context, String seriesId, StateListener showListener, boolean hasRentButton) {

        InquiryPriceDialog dialog = new InquiryPriceDialog(context, seriesId);
        dialog.setOnShowListener(new ShowListenerWrapper(showListener));
        dialog.setOnDismissListener(new DialogDismissListener(showListener));
        dialog.hasRentButton = hasRentButton;
        showDialogOrMention(dialog);
    }

    /**
     * 打开询底价弹窗
     * @param context Context
     * @param seriesId 车系id
     * @param stateListener 弹窗状态回调
     */
    public static void openDialogWithCallback(@NonNull Context context, String seriesId, StateListener stateListener) {

        InquiryPriceDialog dialog = new InquiryPriceDialog(context, seriesId);
        dialog.setOnShowListener(new DialogShowListener(stateListener));
        dialog.setOnDismissListener(new DialogDismissWrapper(stateListener));
        showDialogOrMention(dialog);
    }

    /**
     * Without a selected city, opens the inquiry_price page through the router with the same
     * series and style, and returns without building a dialog.
     */
    public static void openInquiry(Context activityContext, String seriesId, String seriesName, String defaultStyleName, String defaultStyleId) {
        if (CityManager.getInstance(activityContext).hasNoCity()) {
            UrlBuilder builder = new UrlBuilder("sslocal://inquiry_price");
            builder.addParam("series_id", seriesId);
            builder.addParam("series_name", seriesName);
            builder.addParam("car_id", defaultStyleId);
            builder.addParam("car_name", defaultStyleName);
            SchemaRouter.open(activityContext, builder.build(), null, null);
            return;
        }
        InquiryPriceDialog dialog = new InquiryPriceDialog(activityContext, seriesId, defaultStyleName, defaultStyleId);
        showDialogOrMention(dialog);
    }

    public static void openInquiryWithRent(Context activityContext, String seriesId, String seriesName, String defaultStyleName, String defaultStyleId, boolean hasRentButton) {
        if (CityManager.getInstance(activityContext).hasNoCity()) {
            UrlBuilder builder = new UrlBuilder("sslocal://inquiry_price");
            builder.addParam("series_id", seriesId);
            builder.addParam("series_name", seriesName);
            builder.addParam("car_id", defaultStyleId);
            builder.addParam("car_name", defaultStyleName);
            SchemaRouter.open(activityContext, builder.build(), null, null);
            return;
        }
        InquiryPriceDialog dialog = new InquiryPriceDialog(activityContext, seriesId, defaultStyleName, defaultStyleId);
        dialog.hasRentButton = hasRentButton;
        showDialogOrMention(dialog);
    }

    /**
     * Same city check as openInquiry, but the routed page gets no car id or name, and the dialog
     * receives show and dismiss callbacks for the state listener.
     */
    public static void openInquiryWithListener(@NonNull Activity activity, String seriesId, String seriesName, StateListener stateListener) {
        if (CityManager.getInstance(activity).hasNoCity()) {
            UrlBuilder builder = new UrlBuilder("sslocal://inquiry_price");
            builder.addParam("series_id", seriesId);
            builder.addParam("series_name", seriesName);
            SchemaRouter.open(activity, builder.build(), null, null);
            return;
        }
        InquiryPriceDialog dialog = new InquiryPriceDialog(activity, seriesId);
        dialog.setOnShowListener(new ShowListener(stateListener));
        dialog.setOnDismissListener(new DismissListener(stateListener));
        showDialogOrMention(dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pins the dialog to the bottom of the screen at full width with no decor padding.
        final Window window = this.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            //noinspection ConstantConditions
            final WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }

        // Touching outside does not close the dialog; only the close view does.
        this.setCanceledOnTouchOutside(false);
        this.setContentView(R.layout.fg);
        errorView = new ListEmptyView(this, getContext());
        dialogLoadingView = new LoadingFlashView(getContext());
        TextView statementButton = (TextView) findViewById(R.id.ze);

        ProgressBar progressVie = (ProgressBar) findViewById(R.id.zl);
        View changeModelView = findViewById(R.id.z5);
        View topDivider = findViewById(R.id.z1);
        TextView reuseSubTitle = (TextView) findViewById(R.id.z4);
        carImageView = (SimpleDraweeView) findViewById(R.id.z2);
        tipView = (TextView) findViewById(R.id.z0);
        loadingView = (LoadingFlashView) findViewById(R.id.zg);
        emptyView = (CommonEmptyView) findViewById(R.id.zf);
        phoneInput = (EditText) findViewById(R.id.z6);
        cityView = (TextView) findViewById(R.id.z_);
        submitButton = (TextView) findViewById(R.id.zd);
        dealerCountView = (TextView) findViewById(R.id.zb);
        recommendContainer = (ViewGroup) findViewById(R.id.zi);
        recommendWrapper = (ViewGroup) findViewById(R.id.zj);
        contentMask = findViewById(R.id.zk);
        seriesNameView = (TextView) findViewById(R.id.z3);
        // The style name takes priority over the series name when the dialog was opened for a
        // specific style.
        if (!TextUtils.isEmpty(styleName)) {
            seriesNameView.setText(styleName);
        } else {
            seriesNameView.setText(carSeriesName);
        }

        verifyContainer = findViewById(R.id.z7);
        verifyCodeInput = (EditText) findViewById(R.id.il);
        verifyCodeButton = (TextView) findViewById(R.id.im);
        // The verification-code row starts hidden; requestVerifyCode is the only place that
        // reveals it.
        UiUtils.setVisibilityIfChanged(verifyContainer, View.GONE);
        verifyState = 0;

        verifyCodeInput.addTextChangedListener(new InquiryVerifyCodeWatcher(this));
        verifyCodeButton.setOnClickListener(new VerifyCodeClickListener(this));
        findViewById(R.id.zh).setOnClickListener(this);
        findViewById(R.id.za).setOnClickListener(this);
        changeModelView.setOnClickListener(this);
        cityView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        reuseSubTitle.setOnClickListener(this);
        statementButton.setOnClickListener(this);
        phoneInput.addTextChangedListener(this);
        emptyView.setRootViewClickListener(this);
        emptyView.setIcon(StatusDrawables.getErrorDrawable());
        emptyView.setText(StatusDrawables.getNetworkErrorText());

        String first = resources.getString(R.string.in);
        String second = resources.getString(R.string.il);
        SpannableString colored = new SpannableString(first + second);
        // Only the second string is underlined; for example, with a first string of length 4 the
        // span covers index 4 up to the end.
        colored.setSpan(new UnderlineSpan(), first.length(), colored.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        statementButton.setText(colored);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressVie.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor("#FFE100")));
        }
        FrescoUtils.loadImage(carImageView, coverUrl);
        reuseSubTitle.setText(subtitle);
        cityView.setText(getSelectedCity());
        String phone = DealerHelper.getInstance().getSavedPhone();
        // A saved phone is used only when it has exactly 11 characters; otherwise the number
        // reported by PhoneUtils is tried.
        phoneNumber = TextUtils.isEmpty(phone) || phone.length() != 11 ? PhoneUtils.getPhoneNumber(getContext()) : phone;
        // 手机号中间四位打码显示
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() == 11) {
            phone = phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7, 11);
        } else {
            phone = null;
        }
        if (phone == null) {
            phoneNumber = null;
        }
        // When dealer SMS is enabled, the tip row is shown only when a phone number was prefilled.
        if (MotorGarageConfig.getInstance().sendDealerSmsMsg) {
            phoneInput.setHint(resources.getString(R.string.iw));
            if (!TextUtils.isEmpty(phone)) {
                UiUtils.setVisibilityIfChanged(tipView, View.VISIBLE);
            } else {
                UiUtils.setVisibilityIfChanged(tipView, View.GONE);
            }
        }
        // Setting the masked text fires onTextChanged with a count of 11, so the text survives the
        // check there that clears masked input.
        phoneInput.setText(phone);
        if (!TextUtils.isEmpty(phoneNumber)) {
            phoneInput.setSelection(phoneNumber.length());
        }
        phoneInput.clearFocus();
        // Entrance type 0 hides the change-style view, type 1 hides the subtitle, and any other
        // value hides the divider and makes the close view invisible while it keeps its layout
        // space.
        if (entranceType == 0) {
            changeModelView.setVisibility(View.GONE);
        } else if (entranceType == 1) {
            reuseSubTitle.setVisibility(View.GONE);
        } else {
            topDivider.setVisibility(View.GONE);
            View closeView = findViewById(R.id.zc);
            closeView.setVisibility(View.INVISIBLE);
        }
        // The submit button is evaluated with the prefilled phone before the car info arrives;
        // handleCarInfo evaluates it again in its finally block.
        refreshSubmitButton();
        loadCarInfo();

        accountManager = new CountdownTimer(getContext(), new VerifyCountdownObserver(this));
        // Subscriptions bound with bindLifecycle(this) follow this registry, which onStop moves to
        // DESTROYED.
        lifecycleRegistry.markState(Lifecycle.State.CREATED);
    }

    CommonEmptyView errorView;

    /**
     * Hides the mask and keyboard, then shows the reminder dialog, building it and reporting its
     * show event only on the first call.
     */
    private void showReminderDialog() {
        contentMask.setVisibility(View.GONE);
        inputMethodManager.hideSoftInputFromWindow(phoneInput.getWindowToken(), 0);
        TextView textView = null;
        if (reminderDialog == null) {
            View dialogView = View.inflate(getContext(), R.layout.h6, null);
            textView = (TextView) dialogView.findViewById(R.id.hx);
            reminderDialog = new AlertDialog.Builder(getContext()).setView(dialogView).create();
            reminderDialog.setCanceledOnTouchOutside(false);
            new EventShow().page_id(GlobalStatManager.getCurPageId()).demand_id("104300").addSingleParam("car_series_id", carSeriesId)
                    .addSingleParam("car_series_name", carSeriesName).addSingleParam("car_style_id", styleId).addSingleParam("car_style_name", styleName)
                    .addSingleParam("selected_city", getSelectedCity()).addSingleParam("dealer_rank_list", dealerRankList)
                    .addSingleParam("dealer_id_list", dealerIds).addSingleParam("default_dealer_list", defaultDealerList)
                    .addSingleParam("clue_source", QueryPriceTrackerStore.getQueryPriceTracker())
                    .addSingleParam("zt", QueryPriceTrackerStore.getQueryPriceTracker())
                    .addSingleParam("path",getReportPath()).obj_id("inquiry_reminder_dialog").report();
            if (reminderDialog.getWindow() != null) {
                reminderDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialogView.findViewById(R.id.a3g).setOnClickListener(new ReminderCancelClickListener(this));
            dialogView.findViewById(R.id.mh).setOnClickListener(new PrimaryClickListener(this));
            dialogView.findViewById(R.id.a3h).setOnClickListener(new SecondaryClickListener(this));
        }
        // textView is found only in the call that builds the dialog, so reminderText is written
        // into it only then; later calls show the dialog as it was built.
        if (textView != null) {
            textView.setText(reminderText);
        }
        if (!reminderDialog.isShowing()) {
            reminderDialog.show();
        }
    }

    final void onReminderCancelClick() {
        reminderDialog.dismiss();
        reportClick("inquiry_reminder_dialog_cancel");
    }

    final void onReminderCancelTap() {
        reminderDialog.dismiss();
        reportClick("inquiry_reminder_dialog_cancel");
    }

    /**
     * Confirming the reminder continues the submit through the same path as a confirmed submit.
     */
    final void onReminderConfirm() {
        reminderDialog.dismiss();
        reportClick("inquiry_reminder_dialog_confirm");
        showDealerSection();
    }

    /**
     * Sends a click event with the current car, city, dealer and path fields, using the given id
     * as the object id.
     */
    private void reportClick(String id) {
        new EventClick().page_id(GlobalStatManager.getCurPageId()).demand_id("104300")
                .addSingleParam("car_series_id", carSeriesId).addSingleParam("car_series_name", carSeriesName)
                .addSingleParam("car_style_id", styleId).addSingleParam("car_style_name", styleName)
                .addSingleParam("selected_city", getSelectedCity()).addSingleParam("dealer_rank_list", dealerRankList)
                .addSingleParam("dealer_id_list", dealerIds).addSingleParam("default_dealer_list", defaultDealerList)
                .addSingleParam("clue_source", QueryPriceTrackerStore.getQueryPriceTracker())
                .addSingleParam("zt", QueryPriceTrackerStore.getQueryPriceTracker())
                .addSingleParam("path", getReportPath()).obj_id(id).report();
    }

    private InquiryPriceDialog(@NonNull Context context, String brandName, String seriesId, String seriesName, int entranceType,
                              String coverUrl, String subtitle, String pageId) {
        // Only an Activity context is kept in activityContext; the resources and input method
        // manager are read from the given context.
        super(context, R.style.lw);
        if (context instanceof Activity) {
            this.activityContext = context;
        }
        this.carSeriesId = seriesId;
        this.carSeriesName = seriesName;
        this.brandName = brandName;
        resources = context.getResources();
        defaultErrorText = resources.getString(R.string.qs);
        failureText = resources.getString(R.string.im);
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        this.entranceType = entranceType;
        this.coverUrl = coverUrl;
        this.subtitle = subtitle;
        this.pageId = pageId;
    }

    /**
     * Chains through the two-argument constructor, so entrance type 1 and the current page id
     * apply; the style id is also stored as the default that onCarSelected falls back to.
     */
    private InquiryPriceDialog(@NonNull Context context, String seriesId, String styleName, String styleId) {
        this(context, seriesId);
        this.styleId = styleId;
        defaultStyleId = styleId;
        this.styleName = styleName;
    }

    /**
     * Verification row states: HIDE until requestVerifyCode runs, then NORMAL or ERROR depending
     * on whether the phone field has 11 characters; refreshSubmitButton leaves RETRY unchanged;
     * dismiss resets the state to HIDE.
     */
    static final int STATE_HIDE = 0;
    static final int STATE_NORMAL = 1;
    static final int STATE_ERROR = 2;
    static final int STATE_RETRY = 3;
    int verifyState = STATE_HIDE;


    /**
     * Removes the mask so the form takes clicks again and shows the default error text.
     */
    final void showErrorAndHide() throws Exception {
        contentMask.setVisibility(View.GONE);
        showToast(defaultErrorText);
    }

    @Override
    public void onClick(View view) {
        final int viewId = view.getId();
        // The close view works at any time; every other click is ignored while the content mask is
        // visible.
        if (viewId == R.id.zh) {
            dismiss();
        } else if (!UiUtils.isVisible(contentMask)) {
            if (viewId == R.id.z_) {
                HttpUrlBuilder builder = new HttpUrlBuilder(UrlUtils.buildUrl("/motor/ugc/cityList.html"));
                builder.addParam("current_city_name", CityManager.getInstance(getContext()).getAppCity());
                builder.addParam("city_name", getSelectedCity());
                String url = builder.toString();
                // The whole page URL is encoded so it travels as one url parameter; hide_bar and
                // bounce_disable are appended after encoding, so they belong to the sslocal
                // webview link rather than the page.
                url = URLEncoder.encode(url);
                url += "&hide_bar=1";
                url += "&bounce_disable=1";

                SchemaRouter.open(getContext(), "sslocal://webview?url=" + url, null, null);
                new EventClick().obj_id("inquire_price_select_city").page_id(pageId).demand_id("101382").car_series_name(carSeriesName).car_series_id(carSeriesId).report();
            } else if (viewId == R.id.za) {
                Intent intent = SugDealerPriceActivity.createIntent(getContext(), brandName, carSeriesId, carSeriesName,
                        styleId, styleName, null, null, null, null);
                intent.putExtra("from_dialog", true);
                intent.putExtra("from_page_has_rent_button", this.hasRentButton);
                // The current dealer ids are passed on only when the user already picked dealers,
                // so the dealer screen otherwise starts from its own defaults.
                if (hasSelectedDealer) {
                    intent.putExtra("selected_dealer_id", dealerIds);
                }
                intent.putExtra("selected_tab", selectedTab);
                getContext().startActivity(intent);
            } else if (viewId == R.id.zd) {
                // In push mode a visible verification-code field sends the user straight to the
                // reminder; otherwise the server is asked whether a code check applies to this
                // phone.
                if (pushMode) {
                    if (verifyCodeInput.isShown()) {
                        showReminderDialog();
                        return;
                    }
                    // requestingVerify blocks repeated taps until the request ends; doFinally
                    // clears it on both success and error.
                    if (!requestingVerify) {
                        requestingVerify = true;
                        RetrofitFactory.createService(IDealerService.class)
                                .vercodePreCheck(this.phoneNumber)
                                .doFinally(() -> {
                                    requestingVerify = false;
                                })
                                .compose(RxSchedulers.applySchedulers())
                                .as(RxSchedulers.bindLifecycle(this))
                                .subscribe(response -> {
                                    boolean hasCheckCode = false;
                                    try {
                                        JSONObject object = new JSONObject(response);
                                        final JSONObject data = object.optJSONObject("data");
                                        // A vercode_status of 1 continues the submit; anything
                                        // else, including a response whose missing data object
                                        // throws here, leads to the reminder.
                                        hasCheckCode = data.optInt("vercode_status", 0) == 1;

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (hasCheckCode) {
                                        showDealerSection();
                                    } else {
                                        showReminderDialog();
                                    }

                                }, new PrimaryResultConsumer(this));
                    }
                    return;
                }
                // Outside push mode the submit proceeds directly.
                showDealerSection();
            } else if (viewId == R.id.ze) {
                Intent intent = new Intent(getContext(), BrowserActivity.class);
                intent.setData(Uri.parse(UrlConstants.UGC_STATEMENT_URL));
                intent.putExtra("use_swipe", true);
                intent.putExtra("title", " ");
                getContext().startActivity(intent);
            } else if (viewId == R.id.z5) {
                Intent intent = ReplaceCarModelActivity.createIntent(getContext(), brandName, carSeriesId, carSeriesName, styleId);
                intent.putExtra("from_dialog", true);
                getContext().startActivity(intent);
                new EventClick().obj_id("order_sugdealer_style_selected").page_id(pageId).demand_id("101382").car_series_name(carSeriesName).car_series_id(carSeriesId).report();
            } else if (viewId == R.id.zf) {
                loadCarInfo();
            }
        }
    }

    /**
     * Hides the error view, shows the loading view and starts the car-info request, whose callback
     * leads to handleCarInfo or the empty state.
     */
    private void loadCarInfo() {
        RequestCallback callback = new RequestCallback(this);
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.startLoading();
        new ConfirmRequestTask(this, callback).start();
    }


    private final InputMethodManager inputMethodManager;

    int entranceType;

    final String getSelectedCity() {
        return CityManager.getInstance(getContext()).getCity();
    }

    /**
     * phoneNumber is replaced only by 11 plain digits, so the masked text keeps the real number
     * stored, yet it still counts as a valid phone since only its length is checked; a city and at
     * least one dealer id are also required.
     */
    final boolean isFormValid() {
        String phoneNumber = phoneInput.getText().toString();
        boolean phoneValid = !TextUtils.isEmpty(phoneNumber) && phoneNumber.length() == 11;
        if (phoneValid && TextUtils.isDigitsOnly(phoneNumber)) {
            this.phoneNumber = phoneNumber;
        }
        boolean hasCity = !TextUtils.isEmpty(cityView.getText());
        boolean hasDealer = !TextUtils.isEmpty(dealerIds);
        return phoneValid && hasDealer && hasCity;
    }

    /**
     * Centers a custom toast and shifts it down by half the screen height minus half of the
     * recommendation area height plus 44 dp; for example, a 1920 px screen, a 600 px area and 44
     * dp equal to 132 px give 960 - 366 = 594 px.
     */
    private void showToast(CharSequence text) {
        final int screenHeight = UiUtils.getScreenHeight(getContext());
        final int offsetInDp = 44;
        final int offsetInPx = (int) UiUtils.dpToPx(getContext(), offsetInDp);
        int viewHeight = recommendContainer.getHeight() + offsetInPx;
        int toastBottomOffset = screenHeight / 2 - viewHeight / 2;

        Toast toast = Toast.makeText(getContext(), text, Toast.LENGTH_SHORT);
        View view = View.inflate(getContext(), R.layout.vf, null);
        view.setBackgroundResource(R.drawable.gc);
        toast.setView(view);
        ImageView toastIcon = (ImageView) view.findViewById(R.id.g1);
        toastIcon.setVisibility(View.GONE);
        TextView textView = (TextView) view.findViewById(R.id.bo);
        textView.setText(text);
        toast.setGravity(Gravity.CENTER, 0, toastBottomOffset);
        toast.show();
    }

    static void toast(InquiryPriceDialog dialog, CharSequence text) {
        dialog.showToast(text);
    }

    /**
     * Shows the submit progress and blocks the submit button while a submit is in progress.
     */
    static void setDialogLoading(InquiryPriceDialog dialog, boolean loading) {
        View progress = dialog.findViewById(R.id.zl);
        if (progress != null) {
            progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
        if (dialog.submitButton != null) {
            dialog.submitButton.setEnabled(!loading);
        }
    }

    final String defaultErrorText;

    /**
     * Covers the form with the mask, hides the keyboard and starts the dealer request task for
     * this dialog.
     */
    private void showDealerSection() {
        contentMask.setVisibility(View.VISIBLE);
        inputMethodManager.hideSoftInputFromWindow(phoneInput.getWindowToken(), 0);

        DealerRequestTask failedTask = new DealerRequestTask(this);
        failedTask.start();

        // The same-level query is repeated only when it has not finished or found nothing, so an
        // earlier successful result is reused.
        if (!dealersLoaded || (sameLevelDealers == null || sameLevelDealers.isEmpty())) {
            querySameLevelDealers();
        }
    }

    /**
     * Receives the dealer ids picked in the dealer screen as a comma-separated list; for example
     * "a,b,c" shows a count of 3. Events with an empty list are ignored.
     */
    @Subscriber
    public void onDealerSelected(IndexedStringEvent event) {
        if (event != null && !TextUtils.isEmpty(event.name)) {
            dealerIds = event.name;
            selectedTab = event.index;
            String[] ids = event.name.split(",");
            dealerCountView.setText(resources.getString(R.string.ik, ids.length));
            hasSelectedDealer = true;
            refreshSubmitButton();
        }
    }

    @Subscriber
    public void onCarSelected(StringPairEvent event) {
        if (event != null) {
            seriesNameView.setText(event.second);
            // Reselecting the current style only re-evaluates the button; a different style
            // reloads the car info and drops the picked dealers and the same-level results.
            if (TextUtils.equals(styleId, event.first)) {
                refreshSubmitButton();
            } else {
                if (TextUtils.isEmpty(event.first)) {
                    styleId = defaultStyleId;
                } else {
                    styleId = event.first;
                }
                loadCarInfo();
                hasSelectedDealer = false;
                dealersLoaded = false;
                sameLevelDealers = null;
            }
        }
    }

    /**
     * The city itself is read from CityManager, not from the event; a city different from the one
     * shown triggers the same reload and reset as a style change.
     */
    @Subscriber
    public void onCitySelected(SycLocationEvent event) {
        if (event != null && cityView != null) {
            isCityDefault = false;
            String city = getSelectedCity();
            if (!TextUtils.equals(city, cityView.getText())) {
                cityView.setText(city);
                loadCarInfo();
                hasSelectedDealer = false;
                dealersLoaded = false;
                sameLevelDealers = null;
            } else {
                refreshSubmitButton();
            }

        }
    }

    /**
     * Shared across all instances, so only one inquiry dialog can be shown at a time; dismiss
     * clears it.
     */
    private static volatile boolean sShowing = false;

    @Override
    public void show() {
        // The check and the set happen under the class lock, so two concurrent show calls cannot
        // both pass.
        synchronized (InquiryPriceDialog.class) {
            if (sShowing) {
                return;
            }
            sShowing = true;
        }
        // Registering before showing lets the @Subscriber methods receive selection events while
        // the dialog is up.
        EventBus.register(this);
        super.show();
    }

    /**
     * Returns the query-price tracker, with "|verify" appended when the verification row is active
     * and holds at least 4 characters; for example, tracker "X" gives "X|verify".
     */
    final String getReportPath() {
        StringBuilder path = new StringBuilder();
        path.append(QueryPriceTrackerStore.getQueryPriceTracker());
        if (verifyState != STATE_HIDE) {
            String code = verifyCodeInput.getText().toString().trim();
            if (!TextUtils.isEmpty(code) && code.length() >= 4) {
                path.append("|");
                path.append("verify");
            }
        }
        return path.toString();
    }

    @Override
    public void dismiss() {
        // Dismiss does nothing if the dialog is not showing. While the host activity is finishing
        // it still releases its state but skips the window dismissal.
        if (!isShowing()) {
            return;
        }
        // The countdown is stopped and the verification state reset, so a reopened dialog starts
        // with the row hidden.
        accountManager.stop();
        verifyState = STATE_HIDE;
        sShowing = false;
        // The tracker is cleared here, so events sent after dismissal carry an empty clue source.
        QueryPriceTrackerStore.clearQueryPriceTracker();
        EventBus.unregister(this);
        if (activityContext instanceof Activity && ((Activity) activityContext).isFinishing()) {
            return;
        }
        super.dismiss();
    }

    @Override
    protected void onStop() {
        super.onStop();
        lifecycleRegistry.markState(Lifecycle.State.DESTROYED);
    }

    private final String failureText;

    /**
     * Returns -1 for empty text, invalid JSON, a message other than "success" or a missing data
     * object; otherwise returns vercode_status, which defaults to 0 when absent.
     */
    static int parseVercodeStatus(String text) {
        if (TextUtils.isEmpty(text)) {
            return -1;
        }

        try {
            JSONObject object = new JSONObject(text);
            String message = object.optString("message");
            if (!"success".equals(message)) {
                return -1;
            }
            JSONObject data = object.optJSONObject("data");
            if (data == null) {
                return -1;
            }
            return data.optInt("vercode_status", 0);
        } catch (JSONException e) {
            return -1;
        }
    }

    /**
     * For example {"message":"success","data":{"result":"true"}} gives (true, null); a success
     * message with any other result gives (false, failureText); empty text or invalid JSON gives
     * (false, defaultErrorText).
     */
    final Pair<Boolean, String> parseSubmitResult(String text) {
        Pair<Boolean, String> pair;
        if (TextUtils.isEmpty(text)) {
            pair = Pair.create(false, defaultErrorText);
        } else {
            try {
                JSONObject object = new JSONObject(text);
                String message = object.optString("message");
                boolean isSuccess = false;
                if ("success".equals(message)) {
                    JSONObject data = object.optJSONObject("data");
                    if (data != null) {
                        String result = data.optString("result");
                        if (!TextUtils.isEmpty(result) && result.equals("true")) {
                            isSuccess = true;
                        }
                    }
                }
                if (isSuccess) {
                    pair = Pair.create(true, null);
                } else {
                    pair = Pair.create(false, failureText);
                }
            } catch (JSONException e) {
                pair = Pair.create(false, defaultErrorText);
            }
        }
        return pair;
    }

    /**
     * pushMode is set only when the car-info action is PUSH, and reminderText and tipsText are
     * then replaced by the server's toast_tips and tips.
     */
    boolean pushMode = false;
    String reminderText = "暂无该车报价，确认要咨询其他地区的经销商吗？", tipsText = "暂无该车报价，已为您显示其他地区的经销商报价";

    final void showEmptyState() {
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the results and asks for same-level series in the selected city; when the series or
     * city is empty it marks the data as loaded at once so the recommendation step is not left
     * waiting.
     */
    final void querySameLevelDealers() {
        sameLevelDealers = null;
        dealersLoaded = false;
        if (!TextUtils.isEmpty(carSeriesId) && !TextUtils.isEmpty(getSelectedCity())) {
            RetrofitFactory.createService(IInquiryPost.class)
                    .querySameLevelSeriesDealer(carSeriesId, getSelectedCity())
                    .compose(RxSchedulers.applySchedulers())
                    .as(RxSchedulers.bindLifecycle(this))
                    .subscribe(dataBeans -> {
                                // Only a non-empty list is kept, so an empty response leads
                                // tryShowRecommendations to the success toast instead of cards.
                                if (dataBeans != null && !dataBeans.isEmpty()) {
                                    sameLevelDealers = dataBeans;
                                }
                                markDataLoaded();
                            },
                            new SecondaryResultConsumer(this));
        } else {
            markDataLoaded();
        }

    }

    final void loadRecommendations() throws Exception {
        markDataLoaded();
    }

    /**
     * Whichever of this and markReadyForRecommend runs second is the call that actually shows the
     * recommendations.
     */
    private void markDataLoaded() {
        dealersLoaded = true;
        tryShowRecommendations();
    }

    /**
     * Builds at most three cards into recommendList, which tryShowRecommendations must assign
     * first; for example 5 results give 3 cards and a car_num of "3".
     */
    private void fillRecommendCards(List<SameLevelDealerModel.DataBean> dataBeans) {
        List<SameLevelDealerModel.DataBean> dataBeans1;
        if (dataBeans.size() > 3) {
            dataBeans1 = dataBeans.subList(0, 3);
        } else {
            dataBeans1 = dataBeans;
        }
        View view;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        final LinearLayout outerLayout = new LinearLayout(getContext());
        outerLayout.setOrientation(LinearLayout.VERTICAL);
        outerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        final int hMargin = (int) UiUtils.dpToPx(getContext(), 20);
        final int vBottomMargin = (int) UiUtils.dpToPx(getContext(), 10);
        final int vTopMargin = (int) UiUtils.dpToPx(getContext(), 5);
        for (int i = 0; i < dataBeans1.size(); i++) {
            SameLevelDealerModel.DataBean dataBean = dataBeans1.get(i);
            view = inflater.inflate(R.layout.fl, null);
            SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.zr);
            TextView carTitle = (TextView) view.findViewById(R.id.zs);
            TextView carPrice = (TextView) view.findViewById(R.id.zt);
            TextView consultButton = (TextView) view.findViewById(R.id.zu);

            FrescoUtils.loadImage(imageView, dataBean.cover_url);
            carTitle.setText(dataBean.series_name);
            carPrice.setText(dataBean.price);
            consultButton.setOnClickListener(onDealerClickListener);
            // Each bean carries its position as its rank and is stored as the button's tag, so the
            // shared click listener and the report know which card was tapped.
            dataBean.rank = i;
            consultButton.setTag(dataBean);
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = hMargin;
            params.rightMargin = hMargin;
            params.bottomMargin = vBottomMargin;
            // Only the first card gets a top margin; all of them get side and bottom margins.
            if (i == 0) {
                params.topMargin = vTopMargin;
            }
            view.setLayoutParams(params);
            outerLayout.addView(view);
        }
        recommendList.addView(outerLayout);
        new EventShow().page_id(pageId).obj_id("order_success_car_recommend_show").demand_id("101382")
                .addExtraParamsMap("car_num", String.valueOf(dataBeans1.size())).report();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any edit to masked text clears the field and the stored number, so the user retypes the
        // whole phone; a full 11-character replacement, as onCreate makes, is kept.
        if (s.toString().contains("*")) {
            if (count != 11) {
                phoneInput.setText(null);
                phoneNumber = null;
            }
        }
        refreshSubmitButton();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Returns early until onCreate has bound the views; the button stays selected in both
     * branches, so only its enabled state changes.
     */
    final void refreshSubmitButton() {
        if (!(submitButton != null && phoneInput != null && verifyCodeInput != null)) {
            return;
        }
        boolean enabled = isFormValid();
        boolean isVerifyFill = true;
        // While the verification row is active, a code shorter than 4 characters keeps the button
        // disabled.
        if (verifyState != STATE_HIDE && verifyCodeInput.getText().toString().trim().length() < 4) {
            isVerifyFill = false;
        }
        enabled = enabled && isVerifyFill;
        if (enabled) {
            submitButton.setSelected(true);
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
            submitButton.setSelected(true);
        }

        // In NORMAL or ERROR the code button becomes clickable only when the phone field has
        // exactly 11 characters and is dimmed to 0.4 alpha otherwise.
        if (verifyState != STATE_HIDE && STATE_RETRY != verifyState) {
            verifyCodeButton.setTextColor(0xff4099ff);
            if (phoneInput.getText().toString().trim().length() == 11) {
                verifyState = STATE_NORMAL;
                verifyCodeButton.setClickable(true);
                verifyCodeButton.setAlpha(1.0f);
            } else {
                verifyState = STATE_ERROR;
                verifyCodeButton.setClickable(false);
                verifyCodeButton.setAlpha(0.4f);
            }
        }
    }


    private boolean requestingVerify = false;

    /**
     * Runs only while the state is HIDE and the views exist, so repeated calls reveal the row and
     * send the show event only once per dialog session.
     */
    public final void requestVerifyCode() {
        if (!(verifyContainer == null || verifyCodeButton == null || verifyState != STATE_HIDE)) {
            UiUtils.setVisibilityIfChanged(verifyContainer, View.VISIBLE);
            verifyCodeButton.setTextColor(0xff4099ff);
            verifyState = STATE_NORMAL;
            refreshSubmitButton();
            new EventShow().obj_id("dealer_verfication_code").page_id(GlobalStatManager.getCurPageId()).demand_id("101484").report();
        }
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    /**
     * Runs only when a submit has completed and the dealer query has finished; with results it
     * lays the recommendation layout over the form area at its current height, otherwise it
     * dismisses and shows a success toast.
     */
    final void tryShowRecommendations() {
        if (readyForRecommend && dealersLoaded) {
            contentMask.setVisibility(View.GONE);
            if (sameLevelDealers != null && !sameLevelDealers.isEmpty()) {
                final int topHeight = recommendContainer.getHeight();
                final int contentHeight = (int) UiUtils.dpToPx(getContext(), 99);
                View carContainer = LayoutInflater.from(getContext()).inflate(R.layout.fk, recommendContainer, false);
                ViewGroup.LayoutParams params = carContainer.getLayoutParams();
                if (params != null) {
                    // The new layout takes the height recommendContainer has right now, so it
                    // fills the same space the form occupied.
                    params.height = topHeight;
                } else {
                    params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topHeight);
                }
                carContainer.setLayoutParams(params);
                recommendContainer.addView(carContainer);
                recommendWrapper.setVisibility(View.VISIBLE);
                // recommendList has to be found before fillRecommendCards, which adds the cards to
                // it.
                recommendList = (ViewGroup) carContainer.findViewById(R.id.zq);

                fillRecommendCards(sameLevelDealers);
            } else {
                // 推荐列表为空，仍然显示询价成功
                dismiss();
                ToastUtils.showToastWithTitle(getContext(), "询价成功", "请耐心等待经销商电话");
            }
        }
    }

    /**
     * Requests a code for the phone number currently stored in the dialog and hands the response
     * to DealerSmsCallback.
     */
    static void requestVercode(InquiryPriceDialog dialog) {
        RetrofitFactory.create(IGetVercode.class).getVercode(dialog.phoneNumber).a(new DealerSmsCallback(dialog));
    }

    // 解析车型与经销商信息并刷新界面
    static void handleCarInfo(InquiryPriceDialog dialog, String text) {
        try {
            // Any response, success or not, ends the loading animation before parsing.
            dialog.loadingView.setVisibility(View.GONE);
            JSONObject object = new JSONObject(text);
            if ("success".equals(object.optString("status"))) {
                ArrayList<String> ids = new ArrayList<>(3);
                JSONObject data = object.optJSONObject("data");
                String carName = data.optString("name");
                dialog.carSeriesName = data.optString("series_name");
                // Style, brand and cover from the server are used only to fill values the dialog
                // was not opened with.
                if (TextUtils.isEmpty(dialog.styleId)) {
                    dialog.styleId = data.optString("id");
                    dialog.defaultStyleId = dialog.styleId;
                    dialog.styleName = carName;
                    dialog.seriesNameView.setText(dialog.carSeriesName);
                }
                if (TextUtils.isEmpty(dialog.brandName)) {
                    dialog.brandName = data.optString("brand_name");
                }
                if (TextUtils.isEmpty(dialog.coverUrl)) {
                    dialog.coverUrl = data.optString("cover_url");
                    FrescoUtils.loadImage(dialog.carImageView, dialog.coverUrl);
                }
                JSONArray array = data.optJSONArray("dealer_ids");
                for (int i = 0; i < array.length(); i++) {
                    ids.add((String) array.get(i));
                }
                // With dealers, ranks are simply their positions, for example three ids give
                // "0,1,2"; defaultDealerList keeps the first list received and is not overwritten
                // by later reloads.
                if (!ids.isEmpty()) {
                    dialog.dealerIds = TextUtils.join(",", ids);
                    dialog.dealerCountView.setText(dialog.resources.getString(R.string.ik, ids.size()));
                    ArrayList<Integer> ranks = new ArrayList<>();
                    for (int i = 0; i < ids.size(); i++) {
                        ranks.add(i);
                    }
                    dialog.dealerRankList = TextUtils.join(",", ranks);
                    if (dialog.defaultDealerList == null) {
                        dialog.defaultDealerList = dialog.dealerIds;
                    }
                } else {
                    // No dealers empties dealerIds, which keeps the form invalid and the submit
                    // button disabled.
                    dialog.showToast("暂无经销商");
                    dialog.dealerIds = "";
                    dialog.dealerCountView.setText("");
                }
                String action = data.optString("action");
                // PUSH turns on the reminder and verification flow; MENTION clears the dealers so
                // submitting is not possible; any other action restores normal mode.
                if ("PUSH".equals(action)) {
                    dialog.pushMode = true;
                    dialog.reminderText = data.optString("toast_tips");
                    dialog.tipsText = data.optString("tips");
                    UiUtils.setVisibilityIfChanged(dialog.tipView, View.VISIBLE);
                    dialog.tipView.setText(dialog.tipsText);
                } else if ("MENTION".equals(action)) {
                    dialog.pushMode = false;
                    dialog.normalMode = false;
                    dialog.dealerCountView.setText("");
                    dialog.dealerIds = "";
                } else {
                    dialog.normalMode = true;
                    dialog.pushMode = false;
                    if (MotorGarageConfig.getInstance().sendDealerSmsMsg) {
                        if (TextUtils.isEmpty(dialog.phoneInput.getText().toString())) {
                            UiUtils.setVisibilityIfChanged(dialog.tipView, View.GONE);
                        } else {
                            UiUtils.setVisibilityIfChanged(dialog.tipView, View.VISIBLE);
                            dialog.tipView.setText(R.string.iy);
                        }
                    }
                }
                // The show event is sent once per dialog, even if the car info is reloaded after a
                // style or city change.
                if (!dialog.showEventReported) {
                    dialog.showEventReported = true;
                    new EventShow().obj_text(String.valueOf(dialog.entranceType)).demand_id("101382").page_id(dialog.pageId)
                            .obj_id("inquire_price_show").addSingleParam("car_series_name", dialog.carSeriesName)
                            .addSingleParam("car_series_id", dialog.carSeriesId).addSingleParam("car_style_id", dialog.styleId)
                            .addSingleParam("car_style_name", dialog.styleName).addSingleParam("default_dealer_list", dialog.defaultDealerList)
                            .addSingleParam("clue_source", QueryPriceTrackerStore.getQueryPriceTracker())
                            .addSingleParam("zt", QueryPriceTrackerStore.getQueryPriceTracker()).addSingleParam("path", dialog.getReportPath())
                            .addSingleParam("other_inquiry_button", dialog.hasRentButton ? "1" : "0").report();
                }
            } else {
                dialog.showEmptyState();
            }
        } catch (JSONException e) {
            dialog.showEmptyState();
        } finally {
            // The finally block re-evaluates the submit button after success, failure and parse
            // errors alike.
            dialog.refreshSubmitButton();
        }
    }

    static boolean isSmsConfigEnabled() {
        return MotorGarageConfig.getInstance().sendDealerSmsMsg;
    }

    /**
     * The submit result is handled by PriceCheckTask on the main thread, since views are updated
     * there.
     */
    static void postSubmitResult(InquiryPriceDialog dialog, String result) {
        dialog.mainHandler.post(new PriceCheckTask(dialog, result));
    }

    static void reportSubmit(InquiryPriceDialog dialog, boolean success) {
        // The count comes from splitting the comma list, for example "a,b" gives 2; a null list
        // gives 0.
        int dealerCount = dialog.dealerIds != null ? dialog.dealerIds.split(",").length : 0;
        new EventClick().demand_id("101382").page_id(dialog.pageId).car_series_id(dialog.carSeriesId)
                .car_series_name(dialog.carSeriesName).obj_id("order_dealer_submit").req_id(dialog.requestId)
                .channel_id(dialog.requestId).group_id(dialog.groupId)
                .addExtraParamsMap("ip", IpUtils.getIp()).addExtraParamsMap("is_city_default", dialog.isCityDefault ? "1" : "0")
                .addExtraParamsMap("sys_location", CityManager.getInstance(dialog.getContext()).getAppCity())
                .addExtraParamsMap("result", success ? "1" : "0").addExtraParamsMap("dealer_cnt", String.valueOf(dealerCount))
                .addExtraParamsMap("city", dialog.getSelectedCity()).addSingleParam("submit_status", success ? "success" : "failed")
                .addSingleParam("car_series_id", dialog.carSeriesId).addSingleParam("car_series_name", dialog.carSeriesName)
                .addSingleParam("car_style_id", dialog.styleId).addSingleParam("car_style_name", dialog.styleName)
                .addSingleParam("selected_city", dialog.getSelectedCity()).addSingleParam("dealer_rank_list", dialog.dealerRankList)
                .addSingleParam("dealer_id_list", dialog.dealerIds).addSingleParam("default_dealer_list", dialog.defaultDealerList)
                .addSingleParam("clue_source", QueryPriceTrackerStore.getQueryPriceTracker())
                .addSingleParam("zt", QueryPriceTrackerStore.getQueryPriceTracker()).addSingleParam("path", dialog.getReportPath())
                .addSingleParam("obj_text", "弹框").addSingleParam("other_inquiry_button", dialog.hasRentButton ? "1" : "0")
                .report();
    }

    static void savePhone(InquiryPriceDialog dialog) {
        String phone = dialog.phoneNumber;
        DealerHelper.saveSubmitInfo(dialog.getContext(), "", phone);
    }

    /**
     * Marks the submit as finished and shows recommendations if the dealer query has also
     * finished.
     */
    static void markReadyForRecommend(InquiryPriceDialog dialog) {
        dialog.readyForRecommend = true;
        dialog.tryShowRecommendations();
    }

    /**
     * Does nothing without a bean; otherwise reports the tapped card's rank, series, style and
     * dealer ids with the submit outcome.
     */
    static void reportRecommendInquiry(InquiryPriceDialog dialog, SameLevelDealerModel.DataBean bean, boolean success) {
        if (bean != null) {
            new EventClick().demand_id("101382").page_id(dialog.pageId).obj_id("page_order_success_inquiry_button")
                    .rank(bean.rank).car_series_id(bean.series_id).car_series_name(bean.series_name)
                    .addSingleParam("car_style_id", bean.car_id).addSingleParam("car_style_name", bean.car_name)
                    .addSingleParam("selected_city", CityManager.getInstance(BaseApplication.getApplication()).getCity())
                    .addSingleParam("default_dealer_list", bean.dealer_ids != null ? TextUtils.join(",", bean.dealer_ids) : "")
                    .addSingleParam("clue_source", QueryPriceTrackerStore.getQueryPriceTracker())
                    .addSingleParam("zt", QueryPriceTrackerStore.getQueryPriceTracker()).addSingleParam("path", dialog.getReportPath())
                    .addSingleParam("submit_status", success ? "success" : "failed").report();
        }
    }

    /**
     * The recommendation inquiry result is applied to the card's button on the main thread by
     * DealerTagUpdateTask.
     */
    static void postRecommendResult(InquiryPriceDialog dialog, String result, TextView view, SameLevelDealerModel.DataBean bean) {
        dialog.mainHandler.post(new DealerTagUpdateTask(dialog, result, view, bean));
    }

    private View.OnClickListener onCancelClickListener = new ShowDealerClickListener(this);
    /**
     * Shared by every recommendation card's consult button; the tapped card is identified by the
     * bean in the view's tag.
     */
    private View.OnClickListener onDealerClickListener = new DealerTagClickListener(this);
}
