/*
 * Shows a bottom sheet that collects a phone number, city, car style and dealers for a test drive,
 * then submits them as an inquiry. onCreate builds the views, prefills a masked saved phone and
 * calls loadCarInfo, whose reply fills the default style, brand, cover and dealer list. Selection
 * events, registered in show and dropped in dismiss, replace the dealers, style or city, and a
 * changed style or city reloads car info. Each input change runs updateSubmitButton, which gates
 * the submit view on isInputValid and verifyState. A submit reply can ask for a verification code,
 * which reveals the code area so the user requests one and submits again.
 */
package com.ss.android.auto.view;

import android.app.Activity;
import android.app.Dialog;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ss.adnroid.event.StatEvent;
import com.ss.android.account.helper.CountdownTimer;
import com.ss.android.account.helper.PhoneUtils;
import com.ss.android.article.base.event.SycLocationEvent;
import com.ss.android.article.base.feature.dealer.DealerHelper;
import com.ss.android.article.base.helper.CityManager;
import com.ss.android.article.base.tracking.QueryPriceTrackerStore;
import com.ss.android.auto.activity.ReplaceCarModelActivity;
import com.ss.android.auto.activity.SugDealerPriceActivity;
import com.ss.android.auto.bus.event.IndexedStringEvent;
import com.ss.android.auto.bus.event.StringPairEvent;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.autoprice.R;
import com.ss.android.baseframework.ui.status.StatusDrawables;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.binding.layout.LayoutSubscribeDriveBinding;
import com.ss.android.binding.layout.SubscribeDriveContentLayoutBinding;
import com.ss.android.common.util.UrlUtils;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.common.applog.AppLog;
import com.ss.android.event.EventClick;
import com.ss.android.event.EventShow;
import com.ss.android.image.FrescoUtils;
import com.ss.android.messagebus.EventBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.newmedia.activity.browser.BrowserActivity;
import com.ss.android.newmedia.config.app.remote.MotorGarageConfig;
import com.ss.android.retrofit.RetrofitFactory;
import com.ss.android.retrofit.garage.IGarageService;
import com.ss.android.rx.RxSchedulers;
import com.ss.android.topic.network.UrlConstants;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own LifecycleOwner so requests can be bound to it, as the TextWatcher of the phone
 * field, and as the click listener for every control wired in onCreate.
 */
public final class TestDriveOrderDialog extends Dialog implements LifecycleOwner,
        TextWatcher,
        View.OnClickListener {

    /**
     * Style id sent with the inquiry; loadCarInfo fills it only while empty, and onCarSelected
     * replaces it.
     */
    private String carStyleId;
    private String seriesId;
    private String carStyleName;
    private String seriesName;

    /**
     * Copied from QueryPriceTrackerStore in onCreate when unset, because dismiss clears that
     * store; getClueSource falls back to the store if it is still empty.
     */
    private String clueSource;

    private String coverUrl;
    private String brandName;
    /**
     * First style id returned by loadCarInfo; onCarSelected restores it when an event carries an
     * empty id.
     */
    private String defaultCarStyleId;

    /**
     * Comma-separated dealer ids sent as dealer_ids; null or empty keeps isInputValid false.
     */
    private String dealerIds;
    /**
     * Comma-separated rank per dealer, read only by reportSubmit.
     */
    private String dealerRankList;
    /**
     * Dealer ids as first loaded, reported next to the final dealer_id_list.
     */
    private String defaultDealerList;
    /**
     * Tab index from the last dealer selection, handed back when the dealer picker is reopened.
     */
    private int selectedTab;

    /**
     * Set only when the dialog is built with an Activity, so dismiss can check whether that
     * Activity is finishing.
     */
    public Context activityContext;
    /**
     * Countdown started when a code is requested and stopped in dismiss; its callback is
     * SmsCountdownCallback.
     */
    private CountdownTimer dealerAccountManager;
    /**
     * True only after onDealerSelected and cleared when style or city changes; it picks is_direct
     * and whether the picker gets preselected ids.
     */
    private boolean dealerSelected = false;

    private LayoutSubscribeDriveBinding layoutBinding;
    /**
     * Content part of the layout binding; null until onCreate inflates it, so every handler relies
     * on onCreate having run.
     */
    SubscribeDriveContentLayoutBinding views;

    /**
     * Real, unmasked number sent with requests while the field may show a masked copy; null when
     * no 11-character number is known.
     */
    private String phone;
    int verifyState;

    /**
     * Returned by getLifecycle; marked CREATED at the end of onCreate and DESTROYED in onStop.
     */
    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    /**
     * Toast text for an empty or unparseable reply and for failed requests.
     */
    private final String defaultErrorText;

    /**
     * Text shown when the submit reply parses but does not confirm success.
     */
    private final String submitFailText;

    private final InputMethodManager inputMethodManager;

    private final Resources resources;

    /**
     * Private so callers go through open, which shows the dialog at once; seriesId is the only car
     * input, the rest comes from loadCarInfo.
     */
    private TestDriveOrderDialog(@NonNull Context context, String seriesId) {
        super(context, R.style.lw);
        if (context instanceof Activity) {
            this.activityContext = context;
        }
        this.seriesId = seriesId;
        this.resources = context.getResources();
        this.defaultErrorText = this.resources.getString(R.string.qs);
        this.submitFailText = this.resources.getString(R.string.im);
        this.inputMethodManager = (InputMethodManager) this.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void open(@NonNull Context context, String seriesId) {
        new TestDriveOrderDialog(context, seriesId).show();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Capture the tracker now, since dismiss clears the store while reporting still reads this
        // field.
        if (TextUtils.isEmpty(this.clueSource)) {
            this.clueSource = QueryPriceTrackerStore.getQueryPriceTracker();
        }

        // Anchor the sheet to the bottom with no decor padding; getWindow can return null, hence
        // the check.
        Window window = this.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);

            View decorView = window.getDecorView();
            decorView.setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams attributes = window.getAttributes();

            // Dialog层级宽度占满
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }

        // Outside touches do not close the sheet; the close icon calls dismiss.
        this.setCanceledOnTouchOutside(false);

        this.layoutBinding = (LayoutSubscribeDriveBinding) DataBindingUtil.inflate(
                LayoutInflater.from(this.getContext()), R.layout.r3, null, false);
        // views must be set before any control below is touched.
        this.views = this.layoutBinding.contentBinding;

        this.setContentView(layoutBinding.getRoot());

        // Prefers the style name and falls back to the series name while no style is known yet.
        if (!TextUtils.isEmpty(carStyleName)) {
            this.views.titleView.setText(this.carStyleName);
        } else {
            this.views.titleView.setText(this.seriesName);
        }

        // 验证码区域默认不显示
        UiUtils.setVisibilityIfChanged(views.topBar, View.GONE);

        // verifyState 0: 从未请求过验证码；1: 可请求验证码；2: 手机号不完整，不可请求；3: 已请求验证码
        this.verifyState = 0;
        // The code field has its own watcher; this dialog watches only the phone field, added
        // further down.
        this.views.firstInput.addTextChangedListener(new TestDriveVerifyCodeWatcher(this));
        String statementPrefix = this.resources.getString(R.string.in);
        String statementLink = this.resources.getString(R.string.il);
        // Underlines only the link part: a 10-character prefix and 6-character link give a span
        // from 10 to 16.
        SpannableString statementText = new SpannableString(statementPrefix + statementLink);
        statementText.setSpan(new UnderlineSpan(), statementPrefix.length(), statementText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.views.detailText.setText(statementText);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ColorStateList tintList = ColorStateList.valueOf(
                    Color.parseColor(""));
            this.layoutBinding.progress.setIndeterminateTintList(tintList);
        }

        FrescoUtils.loadImage(this.views.avatar, this.coverUrl);
        this.views.statusText.setText(this.getSelectedCity());

        // A saved number is used only if it has exactly 11 characters; otherwise the device number
        // is tried.
        String savedPhone = DealerHelper.getInstance().getSavedPhone();
        this.phone = TextUtils.isEmpty(savedPhone) || savedPhone.length() != 11
                ? PhoneUtils.getPhoneNumber(this.getContext())
                : savedPhone;
        String phoneNumber = this.phone;
        StringBuilder builder = new StringBuilder();
        String maskedPhone = null;
        // The mask keeps the first three and last four characters, so 12345678901 becomes
        // 123****8901; other lengths get no mask.
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() == 11) {
            builder = builder.append(phoneNumber.substring(0, 3));
            String tail = phoneNumber.substring(7, 11);
            maskedPhone = builder.append("****").append(tail).toString();
        }

        // Without a mask there is no usable number, so phone is cleared and the field stays empty.
        if (maskedPhone == null) {
            this.phone = null;
        }

        // With dealer SMS on, the field gets another hint and the subtitle shows only when a
        // number was prefilled.
        if (MotorGarageConfig.getInstance().sendDealerSmsMsg) {
            // 提示框label处
            String hint = this.resources.getString(R.string.ip);
            this.views.secondInput.setHint(hint);
            if (TextUtils.isEmpty(maskedPhone)) {
                UiUtils.setVisibilityIfChanged(this.views.subtitleView, View.GONE);
            } else {
                UiUtils.setVisibilityIfChanged(this.views.subtitleView, View.VISIBLE);
            }
        }

        // The field shows the mask while phone keeps the real number; the cursor goes to 11, the
        // end of the mask.
        this.views.secondInput.setText(maskedPhone);
        if (!TextUtils.isEmpty(this.phone)) {
            this.views.secondInput.setSelection(this.phone.length());
        }
        this.views.secondInput.clearFocus();
        // Run once so the submit view starts enabled or disabled to match the prefilled values.
        this.updateSubmitButton();

        this.views.headerText.setOnClickListener(this);
        this.layoutBinding.icon.setOnClickListener(this);
        this.views.rightPanel.setOnClickListener(this);
        this.views.actionButton.setOnClickListener(this);
        this.views.statusText.setOnClickListener(this);
        this.views.captionText.setOnClickListener(this);
        this.views.detailText.setOnClickListener(this);
        // Added after the setText above, so the prefill never reaches onTextChanged's mask check.
        this.views.secondInput.addTextChangedListener(this);
        this.views.emptyView.setRootViewClickListener(this);
        this.views.emptyView.setIcon(StatusDrawables.getErrorDrawable());
        this.views.emptyView.setText(StatusDrawables.getNetworkErrorText());
        // Starts the car info request; its reply fills style, brand, cover and dealers and reruns
        // updateSubmitButton.
        this.loadCarInfo();
        this.dealerAccountManager = new CountdownTimer(this.getContext(),
                new SmsCountdownCallback(this));
        this.lifecycleRegistry.markState(Lifecycle.State.CREATED);
    }

    private String getSelectedCity() {
        return CityManager.getInstance(this.getContext()).getCity();
    }

    /**
     * Needs an 11-character phone field, a non-empty city label and dealer ids. It copies the
     * field into phone only when it is all digits, so a masked 123****8901 still passes on length
     * while phone keeps the real number.
     */
    private boolean isInputValid() {
        final String phone = this.views.secondInput.getText().toString();
        final boolean isValidPhone = !TextUtils.isEmpty(phone) && phone.length() == 11;

        if (isValidPhone && TextUtils.isDigitsOnly(phone)) {
            this.phone = phone;
        }

        final boolean hasCity = !TextUtils.isEmpty(this.views.statusText.getText());
        final boolean hasDealer = !TextUtils.isEmpty(this.dealerIds);
        return isValidPhone && hasDealer && hasCity;
    }

    private void showToast(CharSequence text) {
        // Centres the toast over the bottom region of frame height plus 44dp: on a 1920 px screen
        // with 44dp = 132 px and a 600 px frame, dialogHeight is 732 and yOffset 960 - 366 = 594.
        int screenHeight = UiUtils.getScreenHeight(this.getContext());
        int offset = (int) UiUtils.dpToPx(this.getContext(), 44.0F);
        int dialogHeight = offset + this.layoutBinding.frame.getHeight();
        int yOffset = screenHeight / 2 - dialogHeight / 2;
        Toast toast = Toast.makeText(this.getContext(), text, Toast.LENGTH_SHORT);
        View toastView = View.inflate(this.getContext(), R.layout.vf, null);
        toastView.setBackgroundResource(R.drawable.gc);
        toast.setView(toastView);
        ImageView iconView = (ImageView) toastView.findViewById(R.id.g1);
        iconView.setVisibility(View.GONE);
        TextView textView = (TextView) toastView.findViewById(R.id.bo);
        textView.setText(text);
        toast.setGravity(Gravity.CENTER, 0, yOffset);
        toast.show();
    }

    final void onSubmitFailed() throws Exception {
        // Failure path from SubmitErrorConsumer: hide the progress overlay so clicks work again,
        // then toast and report a failed submit.
        this.layoutBinding.controls.setVisibility(View.GONE);
        this.showToast(this.defaultErrorText);
        this.reportSubmit(false);
    }

    private String getClueSource() {
        // Store fallback for when onCreate found no tracker.
        return !TextUtils.isEmpty(this.clueSource) ? this.clueSource
                : QueryPriceTrackerStore.getQueryPriceTracker();
    }

    /**
     * Reports the submit event with series, style, city, dealer lists, status 1 or 0, clue source
     * and a path.
     */
    private void reportSubmit(boolean success) {
        StatEvent click = new EventClick().car_series_id(this.seriesId)
                .car_series_name(this.seriesName)
                .addSingleParam("car_style_id", this.carStyleId)
                .addSingleParam("car_style_name", this.carStyleName)
                .obj_id("submit_test_drive_order")
                .addSingleParam("selected_city", this.getSelectedCity())
                .addSingleParam("submit_status", success ? "1" : "0")
                .addSingleParam("dealer_id_list", this.dealerIds)
                .addSingleParam("dealer_rank_list", this.dealerRankList)
                .addSingleParam("default_dealer_list", this.defaultDealerList)
                .addSingleParam(
                        "clue_source", this.getClueSource())
                .addSingleParam("", this.getClueSource());
        // The path starts with the clue source; a source src becomes src|verify when a code step
        // is active and four or more code characters were typed.
        StringBuilder path = new StringBuilder();
        path.append(this.getClueSource());

        // 请求过验证码且已填写时，路径附加 verify
        if (this.verifyState != 0) {
            final String verifyCode = this.views.firstInput.getText().toString().trim();
            final boolean verifyCodeValid = !TextUtils.isEmpty(verifyCode)
                    && verifyCode.length() >= 4;
            if (verifyCodeValid) {
                path.append("|");
                path.append("verify");
            }
        }

        click.addSingleParam("path", path.toString()).report();
    }

    /**
     * Gives (true, null) only when message is success and data.result is the string true; a parsed
     * but unconfirmed reply gives submitFailText, and an empty or unparseable one gives
     * defaultErrorText.
     */
    private Pair<Boolean, String> parseSubmitResult(String response) {
        if (TextUtils.isEmpty(response)) {
            return Pair.create(false, this.defaultErrorText);
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean success = false;
            if ("success".equals(jsonObject.optString("message"))) {
                JSONObject data = jsonObject.optJSONObject("data");
                if (data != null) {
                    String result = data.optString("result");
                    if (!TextUtils.isEmpty(result) && result.equals("true")) {
                        success = true;
                    }
                }
            }
            return success ? Pair.create(true, null) : Pair.create(false, submitFailText);
        } catch (JSONException e) {
            return Pair.create(false, defaultErrorText);
        }
    }

    /**
     * Gives -1 for empty text, invalid JSON, a message other than success or missing data;
     * otherwise data.vercode_status, or 0 when absent. The submit handler acts on -1, 1 and 2 and
     * sends any other value on to parseSubmitResult.
     */
    private static int parseVerCodeStatus(String response) {
        if (TextUtils.isEmpty(response)) {
            return -1;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (!"success".equals(jsonObject.optString("message"))) {
                return -1;
            }
            JSONObject data = jsonObject.optJSONObject("data");
            return data == null ? -1 : data.optInt("vercode_status", 0);
        } catch (JSONException ex) {
            return -1;
        }
    }

    @Subscriber
    public final void onDealerSelected(IndexedStringEvent event) {
        // Events without an id list are ignored; the label count is the number of comma-separated
        // ids, so 11,22,33 gives 3.
        if (event != null && !TextUtils.isEmpty(event.name)) {
            this.dealerIds = event.name;
            this.dealerRankList = event.tag;
            this.selectedTab = event.index;
            String[] ids = event.name.split(",");
            this.views.actionText.setText(this.resources.getString(R.string.ik, ids.length));
            this.dealerSelected = true;
            this.updateSubmitButton();
        }
    }

    @Subscriber
    public final void onCarSelected(StringPairEvent event) {
        if (event != null) {
            this.views.titleView.setText(event.second);
            // The same style only revalidates; another style switches and reloads, an empty id
            // restoring the default style, and dealerSelected is cleared so the choice counts as
            // default again.
            if (this.carStyleId.equals(event.first)) {
                this.updateSubmitButton();
            } else {
                if (TextUtils.isEmpty(event.first)) {
                    this.carStyleId = this.defaultCarStyleId;
                } else {
                    this.carStyleId = event.first;
                }

                this.loadCarInfo();
                this.dealerSelected = false;
            }
        }
    }

    @Subscriber
    public final void onCitySelected(SycLocationEvent event) {
        // Compares CityManager's city with the label; only a real change reloads car info and
        // clears the chosen dealers.
        if (event != null && this.views.statusText != null) {
            String city = this.getSelectedCity();
            if (!TextUtils.equals(city, this.views.statusText.getText())) {
                this.views.statusText.setText(city);
                this.loadCarInfo();
                this.dealerSelected = false;
            } else {
                this.updateSubmitButton();
            }
        }
    }

    @Override
    public final void show() {
        // Registers before showing so selection events reach the subscriber methods while the
        // sheet is open; dismiss unregisters.
        EventBus.register(this);
        super.show();
        new EventShow().obj_id("submit_test_drive_order_actionbar").car_series_id(this.seriesId)
                .report();
    }

    @Override
    public final void dismiss() {
        if (!this.isShowing()) {
            return;
        }

        // 如果弹窗时当前Activity已不可见,不做任何操作
        if (this.activityContext instanceof Activity && ((Activity) activityContext).isFinishing()) {
            return;
        }

        // Stop the countdown, drop the code step and clear the shared tracker before unregistering
        // and closing.
        this.dealerAccountManager.stop();
        this.verifyState = 0;
        QueryPriceTrackerStore.clearQueryPriceTracker();
        EventBus.unregister(this);
        super.dismiss();
    }

    /**
     * Called from CarInfoErrorConsumer when the car info request fails.
     */
    final void onCarInfoFailed() throws Exception {
        this.showRetry();
    }

    /**
     * Swaps the loading view for the error view, whose click calls loadCarInfo again.
     */
    private void showRetry() {
        this.views.loadingView.setVisibility(View.GONE);
        this.views.emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onTextChanged(CharSequence str, int start, int before, int length) {
        // The fourth parameter is the count of characters just inserted. The mask is set in one
        // 11-character insert and stays; any edit while asterisks remain, such as deleting one
        // (count 0), clears the field and phone, so the whole number must be typed.
        if (str.toString().contains("*") && length != 11) {
            this.views.secondInput.setText(null);
            this.phone = null;
        }

        this.updateSubmitButton();
    }

    final void updateSubmitButton() {
        if (this.views.captionText != null && this.views.secondInput != null
                && this.views.firstInput != null) {
            // With no code step (state 0) valid input is enough; otherwise at least four trimmed
            // code characters are also needed. Both branches keep selected true and change only
            // enabled.
            boolean canSubmit = this.isInputValid() && (this.verifyState == 0
                    || this.views.firstInput.getText().toString().trim().length() >= 4);
            if (canSubmit) {
                this.views.captionText.setEnabled(true);
                this.views.captionText.setSelected(true);
            } else {
                this.views.captionText.setEnabled(false);
                this.views.captionText.setSelected(true);
            }

            // States 1 and 2 follow the phone field: 11 characters makes the request view
            // clickable (1), anything else dims it to 0.4 and blocks it (2); states 0 and 3 are
            // not touched here.
            if (this.verifyState != 0 && 3 != this.verifyState) {
                this.views.headerText.setTextColor(-12543489);
                if (this.views.secondInput.getText().toString().trim().length() == 11) {
                    this.verifyState = 1;
                    this.views.headerText.setClickable(true);
                    this.views.headerText.setAlpha(1.0F);
                } else {
                    this.verifyState = 2;
                    this.views.headerText.setClickable(false);
                    this.views.headerText.setAlpha(0.4F);
                }
            }
        }
    }

    @Override
    public final void onClick(View view) {
        // The close icon always works; while the progress overlay is visible every other click is
        // ignored.
        if (view == this.layoutBinding.icon) {
            this.dismiss();
        } else if (UiUtils.isVisible(this.layoutBinding.controls)) {
            // 提交中不响应其他点击
        } else if (view == this.views.statusText) {
            // Opens the city list page in a web view, passing the app city and the selected city
            // as encoded parameters.
            UrlBuilder urlBuilder = new UrlBuilder(UrlUtils.getUrl("/motor/ugc/cityList.html"));
            CityManager.getInstance(this.getContext());
            urlBuilder.addParam("current_city_name", CityManager.getAppCity());
            urlBuilder.addParam("city_name", this.getSelectedCity());
            StringBuilder url = new StringBuilder("sslocal://webview?url=").append(URLEncoder.encode(urlBuilder.toString()))
                    .append("&hide_bar=1&bounce_disable=1");
            SchemaRouter.open(this.getContext(), url.toString(), null, null);
        } else if (view == this.views.rightPanel) {
            // Opens the dealer picker; it gets the current ids only when the user already chose
            // dealers, plus the last tab.
            Intent dealerIntent = SugDealerPriceActivity.createIntent(this.getContext(), this.brandName,
                    this.seriesId, this.seriesName, this.carStyleId, this.carStyleName, null, null,
                    null, null);
            dealerIntent.putExtra("from_dialog", true);
            dealerIntent.putExtra("click_schema_tt_qiche_test", "subscribe_drive");
            if (this.dealerSelected) {
                dealerIntent.putExtra("selected_dealer_id", this.dealerIds);
            }

            dealerIntent.putExtra("selected_tab", this.selectedTab);
            this.getContext().startActivity(dealerIntent);
        } else if (view != this.views.captionText) {
            if (view == this.views.detailText) {
                Intent browserIntent = new Intent(this.getContext(), BrowserActivity.class);
                browserIntent.setData(Uri.parse(UrlConstants.UGC_STATEMENT_URL));
                browserIntent.putExtra("use_swipe", true);
                browserIntent.putExtra("title", " ");
                this.getContext().startActivity(browserIntent);
            } else if (view == this.views.actionButton) {
                // Opens the car model replacement screen for the current series and style.
                Intent replaceIntent = ReplaceCarModelActivity.createIntent(this.getContext(),
                        this.brandName, this.seriesId, this.seriesName, this.carStyleId);
                replaceIntent.putExtra("from_dialog", true);
                this.getContext().startActivity(replaceIntent);
            } else if (view == this.views.emptyView) {
                this.loadCarInfo();
            } else if (view == this.views.headerText) {
                // A code is requested only when phone, city and dealers pass; the check also
                // refreshes phone from the field.
                if (!this.isInputValid()) {
                    this.showToast("请输入有效信息");
                    return;
                }

                // The reply is handled below and request errors go to VerCodeErrorConsumer.
                RetrofitFactory.create(IGarageService.class)
                        .getVercode(this.phone)
                        .compose(RxSchedulers.applySchedulers())
                        .as(RxSchedulers.bindLifecycle(this))
                        .subscribe(response -> {
                            if (TextUtils.isEmpty(response)) {
                                showToast("");
                                return;
                            }

                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // Server prompts are toasted only when the message is error; other
                                // replies show nothing.
                                if ("error".equals(jsonObject.optString("message"))) {
                                    String prompts = jsonObject.optString("prompts");
                                    final String text =
                                            TextUtils.isEmpty(prompts) ? "" : prompts;
                                    showToast(text);
                                }
                            } catch (Exception ex) {
                                DealerHelper.showToast("");
                                ex.printStackTrace();
                            }
                        }, new VerCodeErrorConsumer(this));
                // These run when the request is sent, not on reply: the countdown starts, and
                // state 3 stops updateSubmitButton from recomputing the request view.
                this.dealerAccountManager.start();
                this.views.headerText.setTextColor(-6710887);
                this.verifyState = 3;
            }
        } else {
            // Shows the progress overlay, which blocks other clicks until a reply path hides it,
            // and hides the keyboard.
            this.layoutBinding.controls.setVisibility(View.VISIBLE);
            this.inputMethodManager.hideSoftInputFromWindow(this.views.secondInput.getWindowToken(),
                    0);
            // Builds the inquiry form; phone is the unmasked number, not the field text.
            Map params = new HashMap<String, String>();
            params.put("brand_name", this.brandName);
            params.put("series_id", this.seriesId);
            params.put("series_name", this.seriesName);
            params.put("user_name", "");
            params.put("phone", this.phone);
            params.put("", this.carStyleId);
            params.put("", this.carStyleName);
            params.put("city_name", this.getSelectedCity());
            params.put("dealer_ids", this.dealerIds);
            // is_direct is 2 when the user picked dealers and 1 for the default list.
            params.put("is_direct", this.dealerSelected ? "2" : "1");
            if (MotorGarageConfig.getInstance().consultExchangeAb) {
                params.put("exchange", "0");
            }

            if (MotorGarageConfig.getInstance().sendDealerSmsMsg) {
                params.put("send_dealer_sms_msg", "1");
            }

            // The code is sent only once the verification area has been revealed.
            if (UiUtils.isVisible(this.views.topBar)) {
                params.put("vercode",
                        this.views.firstInput.getText().toString().trim());
            }

            // extra carries device and location data as a JSON string; on a JSON error extra is
            // left out.
            try {
                JSONObject extra = new JSONObject();
                extra.put("", AppLog.getServerDeviceId());
                CityManager.getInstance(this.getContext());
                extra.put("sys_location", CityManager.getAppCity());
                extra.put("user_location", CityManager.getInstance(this.getContext())
                        .getSelectedCity());
                extra.put("", this.getClueSource());
                extra.put("test_drive", "1");
                params.put("extra", extra.toString());
            } catch (JSONException ex) {
                ex.printStackTrace();
            }

            params.put("data_from", "dcd_lite_android");

            ((com.uber.autodispose.MaybeSubscribeProxy<String>) RetrofitFactory.create(IGarageService.class)
                    .commitInquiryInfo(params)
                    .compose(RxSchedulers.applySchedulers())
                    .as(RxSchedulers.bindLifecycle(this)))
                    .subscribe(response -> {
                        // Each branch hides the overlay: -1 and 2 toast and report failure, 1 asks
                        // for a code, and any other status goes on to parseSubmitResult.
                        int verCodeStatus = parseVerCodeStatus(response);
                        if (verCodeStatus == -1) {
                            layoutBinding.controls.setVisibility(View.GONE);
                            showToast("");
                            reportSubmit(false);
                            return;
                        }

                        if (verCodeStatus == 1) {
                            layoutBinding.controls.setVisibility(View.GONE);
                            // Only the first code request reveals the area and moves to state 1;
                            // later ones just report failure.
                            if (verifyState == 0) {
                                UiUtils.setVisibilityIfChanged(views.topBar, View.VISIBLE);
                                views.headerText.setTextColor(-12543489);
                                verifyState = 1;
                                updateSubmitButton();
                            }
                            reportSubmit(false);
                            return;
                        }

                        if (verCodeStatus == 2) {
                            layoutBinding.controls.setVisibility(View.GONE);
                            showToast("");
                            reportSubmit(false);
                            return;
                        }

                        // On confirmed success the trimmed field text is saved, the dialog closes
                        // and a confirmation toast shows; otherwise the overlay hides and the
                        // reason is toasted.
                        Pair submitResult = parseSubmitResult(response);
                        reportSubmit((Boolean) submitResult.first);
                        if ((Boolean) submitResult.first) {
                            final String trim = views.secondInput.getText().toString().trim();
                            DealerHelper.saveSubmitInfo(getContext(), "", trim);
                            layoutBinding.controls.setVisibility(View.GONE);
                            dismiss();
                            ToastUtils.showToastWithTitle(getContext(),
                                    "", "请等待经销商与您联系试驾时间");
                        } else {
                            layoutBinding.controls.setVisibility(View.GONE);
                            showToast((CharSequence) submitResult.second);
                        }
                    }, new SubmitErrorConsumer(this));
        }
    }

    @Override
    protected final void onStop() {
        super.onStop();
        // Marks the lifecycle DESTROYED once the dialog stops, the state seen by anything reading
        // getLifecycle.
        this.lifecycleRegistry.markState(Lifecycle.State.DESTROYED);
    }

    @NonNull
    @Override
    public final Lifecycle getLifecycle() {
        return this.lifecycleRegistry;
    }

    /**
     * Shows loading, requests car info by series id and fills defaults from the reply; request
     * errors go to CarInfoErrorConsumer.
     */
    private void loadCarInfo() {
        this.views.emptyView.setVisibility(View.GONE);
        this.views.loadingView.setVisibility(View.VISIBLE);
        this.views.loadingView.startLoading();
        RetrofitFactory.create(IGarageService.class)
                .getCarInfo(this.seriesId, "1", "1")
                .compose(RxSchedulers.applySchedulers())
                .as(RxSchedulers.bindLifecycle(this))
                .subscribe(response -> {
                    try {
                        views.loadingView.setVisibility(View.GONE);
                        JSONObject jsonObject = new JSONObject(response);
                        // Only status success is parsed; another status or a JSON error shows the
                        // retry view, and finally reruns updateSubmitButton on every path, the
                        // early return included.
                        if ("success".equals(jsonObject.optString("status"))) {
                            ArrayList<String> dealers = new ArrayList<>(3);
                            JSONObject data = jsonObject.optJSONObject("data");
                            String carName = data.optString("name");
                            seriesName = data.optString("series_name");
                            // Style, brand and cover are filled only when empty, so a reload after
                            // a style change keeps the user's choice.
                            if (TextUtils.isEmpty(carStyleId)) {
                                carStyleId = data.optString("");
                                defaultCarStyleId = carStyleId;
                                carStyleName = carName;
                                views.titleView.setText(seriesName);
                            }

                            if (TextUtils.isEmpty(brandName)) {
                                brandName = data.optString("brand_name");
                            }

                            if (TextUtils.isEmpty(coverUrl)) {
                                coverUrl = data.optString("cover_url");
                                FrescoUtils.loadImage(views.avatar, coverUrl);
                            }

                            JSONArray dealerArray = data.optJSONArray("dealer_ids");
                            ArrayList<Integer> ranks = new ArrayList<>();

                            // Ranks are list positions: ids a, b, c give dealerIds a,b,c and ranks
                            // 0,1,2.
                            for (int i = 0; i < dealerArray.length(); ++i) {
                                dealers.add((String) dealerArray.get(i));
                                ranks.add(i);
                            }

                            if (!dealers.isEmpty()) {
                                dealerIds = TextUtils.join(",", dealers);
                                dealerRankList = TextUtils.join(",", ranks);
                                defaultDealerList = dealerIds;
                                views.actionText.setText(resources.getString(R.string.ik, dealers.size()));
                                views.actionText.setAlpha(1.0F);
                            } else {
                                showToast("");
                                dealerIds = "";
                                views.actionText.setText("本市暂无可试驾经销商");
                                views.actionText.setAlpha(0.5F);
                            }
                            return;
                        }
                        showRetry();
                    } catch (JSONException e) {
                        showRetry();
                    } finally {
                        updateSubmitButton();
                    }
                }, new CarInfoErrorConsumer(this));
    }

    /**
     * Called from VerCodeErrorConsumer when the code request fails.
     */
    final void onVerCodeFailed() throws Exception {
        this.showToast("");
    }

    /**
     * Only onTextChanged does work; the other TextWatcher callbacks are empty.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
