/*
 * Shows one dealer's price for a chosen car and collects a name, phone number and optional SMS
 * verification code to send that dealer an inquiry. startActivity packs the car, series, brand and
 * dealer ids into the intent, and onCreate reads them back, binds the views, prefills name and
 * phone from saved values and starts a background dealer fetch. onGetData posts the fetched JSON
 * to mHandler for parsing, and setupDealerUI renders whatever is in mDealer. notifySubmitButton
 * recomputes whether submit is enabled and moves the verification-code state kept in
 * mAuthCodeState. Submitting validates the phone, swaps a masked number for the device's own
 * number and runs SpeDealerQueryPriceTask, whose reply comes back through
 * handleQueryPriceResponse; a separate button dials the dealer after asking for call permissions
 * on Android 6 and later.
 */
package com.ss.android.auto.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.account.helper.CountdownTimer;
import com.ss.android.article.base.helper.CityManager;
import com.ss.android.article.base.helper.PhoneCallHelper;
import com.ss.android.article.base.feature.dealer.DealerHelper;
import com.ss.android.article.base.feature.dealer.IGetVercode;
import com.ss.android.article.base.tracking.QueryPriceTrackerStore;
import com.ss.android.auto.model.DealerModel;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.TextViewUtils;
import com.ss.android.common.dialog.AlertDialogHelper;
import com.ss.android.common.ui.view.LoadingFlashView;
import com.ss.android.event.BasicEventField;
import com.ss.android.event.EventClick;
import com.ss.android.event.EventShow;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.image.FrescoUtils;
import com.ss.android.newmedia.activity.AnimTransActivity;
import com.ss.android.newmedia.activity.browser.BrowserActivity;
import com.ss.android.newmedia.config.app.remote.MotorGarageConfig;
import com.ss.android.retrofit.RetrofitFactory;
import com.ss.android.theme.ThemeHelper;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeDealerPriceActivity extends AnimTransActivity implements View.OnClickListener {


    /**
     * Ids and display names taken from the launching intent; mDealerId must be non-empty or
     * requestDealerInfo closes the page and submit does nothing.
     */
    String mCarId, mCarName, mSeriesId, mSeriesName, mBrandName, mDealerId;
    LoadingFlashView mLoadingView;
    private TextView  btn_series_tel;
    LinearLayout mEmptyView;
    private TextView mTvDealerName;
    private TextView mTvSaleRegion;
    private TextView mTvDealerPrice;
    private TextView mTvAddress;
    private RelativeLayout mRLNameContainer;
    private TextView mTvCarName;
    private RelativeLayout mRLExchangeContainer;
    private TextView mTvExchange;
    private TextView mTvSubmit;
    DealerModel mDealer;
    private TextView mTvClause;
    /**
     * Guards against double submission: cleared when a submit starts, and restored by onClick only
     * when phone validation fails.
     */
    boolean mCanSubmitClick = true;
    EditText mEtName;
    EditText mEtPhone;
    EditText mEtAuthCode;
    /**
     * Number waiting to be dialled, kept in a field so callPhone can still reach it after the
     * asynchronous permission request returns.
     */
    private String mFragmentPhoneNumber;
    Handler mHandler = new Handler();
    /**
     * True when the caller says its page already has a rent entry; it only feeds the
     * other_inquiry_button value in reportSubmitClickEvent.
     */
    private boolean fromPageHasRentButton = false;
    /**
     * 获取验证码功能
     */
    TextView mTvAuthCode;
    View mRlAuthCode;
    CountdownTimer mAuthCodeHelper;
    /**
     * Verification-code state: 0 means the code row is hidden and not required, 1 means the
     * get-code button is clickable, 2 means it is disabled because the phone is not 11 characters.
     * notifySubmitButton leaves states 0 and 3 unchanged.
     */
    int mAuthCodeState;
    /**
     * Masked form of the device number, set only by getFormatLocalMobileNum; verifyPhoneValid
     * compares starred input against it.
     */
    private String mLocalPhoneNum;
    private TextView mTvSms;
    private View mSmsDivider;
    private SimpleDraweeView mVerificationIcon;
    private String[] mExchangeArray;
    /**
     * Selected trade-in option index into mExchangeArray; -1 means nothing has been chosen yet.
     */
    int mExchangeIndex = -1;


    /**
     * Each extra that is read back later is written under the plain keys that handleIntent uses,
     * and the brand and series values are also written under the BasicEventField keys. The
     * rent-button flag is not set here, so pages opened this way get its default of false.
     */
    public static void startActivity(Context context, String seriesId, String seriesName, String carId, String carName, String brandName, String dealerId) {
        Intent intent = new Intent(context, SpeDealerPriceActivity.class);
        intent.putExtra("series_id", seriesId);
        intent.putExtra("series_name", seriesName);
        intent.putExtra("car_id", carId);
        intent.putExtra("car_name", carName);
        intent.putExtra("brand_name", brandName);
        intent.putExtra("dealer_id", dealerId);
        intent.putExtra(BasicEventField.FIELD_BRAND_NAME, brandName);
        intent.putExtra(BasicEventField.FIELD_SERIES_ID, seriesId);
        intent.putExtra(BasicEventField.FIELD_SERIES_NAME, seriesName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wt);
        // The order matters: handleIntent must fill mCarName before initView shows it, initView
        // must bind mEtPhone and mEtName before initData writes into them, and mAuthCodeHelper
        // stays null until initAuthCodeHelper runs last.
        handleIntent();
        initEvent();
        initView();
        initData();
        initAuthCodeHelper();


    }

    /**
     * fromPageHasRentButton : 是否已经有进入我要租车入口 1是0否
     */
    private void handleIntent() {

        Intent intent = this.getIntent();
        if (intent == null) {
            return;
        }

        // A missing extra falls back to false, and missing string extras leave the fields null.
        fromPageHasRentButton = intent.getBooleanExtra("from_page_has_rent_button", false);
        mBrandName = intent.getStringExtra("brand_name");
        mSeriesId = intent.getStringExtra("series_id");
        mSeriesName = intent.getStringExtra("series_name");
        mCarId = intent.getStringExtra("car_id");
        mCarName = intent.getStringExtra("car_name");
        mBrandName = intent.getStringExtra("brand_name");
        mDealerId = intent.getStringExtra("dealer_id");

    }


    private void initView() {

        findViewById(R.id.lb).setOnClickListener(this);
        ((TextView) findViewById(R.id.bt)).setText(

                getResources().getString(R.string.o6));
        findViewById(R.id.lb).setOnClickListener(this);
        findViewById(R.id.kg);
        mEmptyView = findViewById(R.id.j5);
        mEmptyView.setOnClickListener(this);
        mLoadingView = findViewById(R.id.k7);
        btn_series_tel = findViewById(R.id.k2);
        btn_series_tel.setOnClickListener(this);
        mTvDealerName = findViewById(R.id.v2);
        mTvSaleRegion = findViewById(R.id.v3);
        mTvDealerPrice = findViewById(R.id.qs);
        mTvAddress = findViewById(R.id.v4);
        mVerificationIcon = findViewById(R.id.js);

        mTvCarName = findViewById(R.id.b4f);
        // A null car name is shown as an empty string instead of the text "null".
        mTvCarName.setText(mCarName == null ? "" : mCarName);
        mRLNameContainer = findViewById(R.id.b4h);
        // The name row is shown only when the remote consultNameAb switch is on; verifyNameInfo
        // and initData read the same switch, so a hidden row is never required or prefilled.
        ViewUtils.setViewVisibility(mRLNameContainer, MotorGarageConfig.getInstance().consultNameAb ? View.VISIBLE : View.GONE);
        mEtName = findViewById(R.id.b4j);
        mEtName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        mEtName.setFilters(new InputFilter[]{new LengthLimitInputFilter(this)});
        mEtName.addTextChangedListener(new DealerFormTextWatcher(this));

        mEtPhone = findViewById(R.id.ij);
        // Phone input is capped at 11 characters, which matches the exact length that
        // verifyPhoneValid and submitCanBtnClick require.
        mEtPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        mEtPhone.addTextChangedListener(new DealerFormSecondaryTextWatcher(this));
        /**
         * 获取验证码
         */
        mRlAuthCode = findViewById(R.id.z7);
        mEtAuthCode = findViewById(R.id.il);
        mTvAuthCode = findViewById(R.id.im);
        // The code row starts hidden in state 0, so a submit needs only the name and phone until
        // showAuthCodeView is called.
        ViewUtils.setViewVisibility(mRlAuthCode, View.GONE);
        mAuthCodeState = 0;
        mEtAuthCode.addTextChangedListener(new SubmitFormTextWatcher(this));
        mTvAuthCode.setOnClickListener(new AuthCodeClickListener(this));


        mRLExchangeContainer = findViewById(R.id.b4m);
        // The trade-in row is shown only when the remote consultExchangeAb switch is on.
        ViewUtils.setViewVisibility(mRLExchangeContainer, MotorGarageConfig.getInstance().consultExchangeAb ? View.VISIBLE : View.GONE);
        mTvExchange = findViewById(R.id.b4o);
        mTvExchange.setOnClickListener(this);
        mTvSubmit = findViewById(R.id.b4q);

        // Submit starts disabled; notifySubmitButton is what enables it once the form is complete.
        mTvSubmit.setEnabled(false);
        mTvSubmit.setOnClickListener(this);

        mTvSms = findViewById(R.id.b4r);
        mSmsDivider = findViewById(R.id.b4s);
        setupSmsUI();

        mTvClause = findViewById(R.id.zz);
        String clause = getResources().getString(R.string.it);
        SpannableString spannableString = new SpannableString(clause);
        // The underline covers characters 9 through 18 of the clause string, so the string
        // resource must be at least 19 characters long or setSpan throws.
        spannableString.setSpan(new UnderlineSpan(), 9, 19, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mTvClause.setText(spannableString);
        mTvClause.setOnClickListener(this);

    }

    final void setupDealerUI() {

        // The dealer may not have been parsed yet, or parsing may have failed; nothing is drawn
        // until mDealer exists.
        if (mDealer == null) {
            return;
        }

        if (mDealer != null && mDealer.isPhoneNumValid()) {
            btn_series_tel.setVisibility(View.VISIBLE);
        } else {
            btn_series_tel.setVisibility(View.GONE);
        }

        // 可用最大总宽度，经销商姓名需要动态设置最大宽度
        int maxWidth = LayoutUtils.getShortSide() - LayoutUtils.dpToPxCeil(15) * 2;
        // 设置经销商信息内容
        if (!TextUtils.isEmpty(mDealer.dealerType) && !TextUtils.isEmpty(mDealer.dealerName)) {
            // A dealer type is shown as a bracketed prefix, for example type "4S" and name "City
            // Motors" give "[4S]City Motors".
            mTvDealerName.setText("[" + mDealer.dealerType + "]" + mDealer.dealerName);
        } else if (!TextUtils.isEmpty(mDealer.dealerName)) {
            mTvDealerName.setText(mDealer.dealerName);
        } else {
            mTvDealerName.setText("");
        }
        // 经销商认证图标
        if (mDealer.verificationBean != null && mDealer.verificationBean.show && !TextUtils.isEmpty(mDealer.verificationBean.icon)) {
            ViewUtils.setViewVisibility(mVerificationIcon, View.VISIBLE);
            FrescoUtils.loadImage(mVerificationIcon, mDealer.verificationBean.icon, LayoutUtils.dpToPx(19), LayoutUtils.dpToPx(20));
            // The icon is drawn at 19dp wide, and 4dp more are reserved for its gap, so both are
            // taken off the name's width budget.
            maxWidth -= (LayoutUtils.dpToPxCeil(19) + LayoutUtils.dpToPxCeil(4));
        } else {
            ViewUtils.setViewVisibility(mVerificationIcon, View.GONE);
        }
        // 销售区域
        mTvSaleRegion = findViewById(R.id.v3);
        if (!TextUtils.isEmpty(mDealer.saleRegion)) {
            mTvSaleRegion.setText(mDealer.saleRegion);
            // Only a non-empty region uses up width: its measured text width plus a 5dp gap.
            maxWidth -= TextViewUtils.measureTextWidth(mTvSaleRegion, mDealer.saleRegion) + LayoutUtils.dpToPxCeil(5);
        } else {
            mTvSaleRegion.setText("");
        }
        // 经销商价格
        mTvDealerPrice = findViewById(R.id.qs);
        if (!TextUtils.isEmpty(mDealer.price)) {
            mTvDealerPrice.setText(mDealer.price);
            // The price text and a 15dp gap are subtracted in the same way.
            maxWidth -= TextViewUtils.measureTextWidth(mTvDealerPrice, mDealer.price) + LayoutUtils.dpToPxCeil(15);
        } else {
            mTvDealerPrice.setText("");
        }
        // 经销商名字最大宽度
        mTvDealerName.setMaxWidth(maxWidth);

        // 经销商位置
        mTvAddress = findViewById(R.id.v4);
        // The address is set as given, so a null address leaves the view empty.
        mTvAddress.setText(mDealer.address);

    }

    private void initEvent() {

        JSONObject jsonObject = new JSONObject();

        try {

            jsonObject.put("style_id", mCarId);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    private void initData() {
        // Loads the trade-in labels from the same array resource that onExchangeClick shows, so
        // the indices line up with mExchangeIndex.
        mExchangeArray = getResources().getStringArray(R.array.b);
        //双向同步，填充电话号码
        if (MotorGarageConfig.getInstance().phoneAutoFill) {
            // Prefills a masked form of the device number; getFormatLocalMobileNum returns an
            // empty string when no 11-digit number is available.
            mEtPhone.setText(getFormatLocalMobileNum());
        }
        //双向同步，填充姓名
        if (MotorGarageConfig.getInstance().consultNameAb) {
            // The saved name is prefilled only when the name row is visible.
            mEtName.setText(DealerHelper.getInstance().getSavedName());
        }
        // The fetch runs last so the loading view and empty view it toggles are already bound.
        requestDealerInfo();
    }

    private void initAuthCodeHelper() {
        // The countdown listener is created with this activity; onDestroy stops the timer.
        mAuthCodeHelper = new CountdownTimer(this, new AuthCodeCountdownListener(this));
    }

    final boolean needShowSms(){
        // Remote switch that controls whether the SMS notice is shown under the submit button.
        return MotorGarageConfig.getInstance().sendDealerSmsMsg;
    }

    private void setupSmsUI() {
        // The divider is anchored below the SMS text when it is shown, and below the submit button
        // when the text is gone, so it never hangs below an invisible view.
        if (needShowSms()) {
            ViewUtils.setViewVisibility(mTvSms, View.VISIBLE);
            mTvSms.setText(getResources().getString(R.string.iy));
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mSmsDivider.getLayoutParams();
            linearParams.addRule(RelativeLayout.BELOW, R.id.b4r);
            mSmsDivider.setLayoutParams(linearParams);
        } else {
            ViewUtils.setViewVisibility(mTvSms, View.GONE);
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mSmsDivider.getLayoutParams();
            linearParams.addRule(RelativeLayout.BELOW, R.id.b4q);
            mSmsDivider.setLayoutParams(linearParams);
        }
    }


    private void requestDealerInfo() {

        // Without a dealer id there is nothing to load or submit, so the page closes at once.
        if (TextUtils.isEmpty(mDealerId)) {
            finish();
            return;
        }

        // Shows the loading state and hides the empty view; the empty view's click handler calls
        // this method again to retry.
        ViewUtils.setViewVisibility(mLoadingView, View.VISIBLE);
        ViewUtils.setViewVisibility(mEmptyView, View.GONE);

        // The fetch runs on a separate task, so this method returns before any data arrives.
        new DealerDataTask(this).start();
    }


    //parse
    final void onGetData(String json) {
        // The parse is posted to mHandler, which was created when the activity was constructed and
        // so runs on the main thread, where the views can be touched.
        mHandler.post(new DealerInfoParseTask(this, json));
    }


    @Override
    public void onClick(View v) {

        // Submit path: the phone is checked here, and submit only goes ahead when verifyPhoneValid
        // returns an empty string.
        if (v.getId() == R.id.b4q) {
            //submit
            if (!mCanSubmitClick) {
                return;
            }
            mCanSubmitClick = false;
            // verify data
            String phone = mEtPhone.getText().toString();
            String phoneError = verifyPhoneValid(phone);
            if (!TextUtils.isEmpty(phoneError)) {
                Toast.makeText(getApplicationContext(), phoneError, Toast.LENGTH_SHORT).show();
                // The guard is released only on a validation failure so the user can correct the
                // number; the success path leaves it cleared.
                mCanSubmitClick = true;
                //点击事件，都会进行上报
                reportSubmitClickEvent(false);
                return;
            }

            submit();

        } else if (v.getId() == R.id.b4o) {
            // exchange click
            onExchangeClick();
            // Every tap on the trade-in field opens the choice dialog and also reports an exchange
            // click.
            onV3ExchangeClick();
        } else if (v.getId() == R.id.lb) {
            finish();
        } else if (v.getId() == R.id.zz) {
            //点击了条款,跳转条款
            Intent intent = new Intent(this, BrowserActivity.class);
            intent.setData(Uri.parse("http://m.carapp.example/download/user_agreement.html"));

            // Opens the user agreement in the in-app browser with swipe-to-close and a localized
            // title.
            intent.putExtra("use_swipe", true);

            intent.putExtra("title", getString(R.string.a3q));
            startActivity(intent);
        } else if (v.getId() == R.id.k2) {
            //拨打电话
            if (mDealer != null && mDealer.isPhoneNumValid()) {
                // Reports the call click before dialing; the button is visible only when the
                // dealer's phone is valid, and the same check runs again here.
                new EventClick().page_id(getPageId()).obj_id("phone_consult_dealer").demand_id("100442").car_series_id(mSeriesId).car_series_name(mSeriesName).report();
                PhoneCallHelper.call(this, mDealer.dealer_phone, getPageId(), mSeriesId, mSeriesName, "", new CallPhoneListener(this));

            }
        } else if (v.getId() == R.id.j5) {
            //空页面点击
            requestDealerInfo();
        }

    }


    public void callPhoneNumber(String phone) {

        // An empty number is ignored and mFragmentPhoneNumber keeps its previous value.
        if (StringUtils.isEmpty(phone)) {
            return;
        }

        this.mFragmentPhoneNumber = phone;

        // On Android 6 and later both CALL_PHONE and READ_PHONE_STATE must be granted. If either
        // is missing, the request is made with code 1005 and dialing continues in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE}, 1005);
                return;
            }
        }

        // Before Android 6 the permissions are granted at install, so the call is placed directly.
        callPhone();

    }

    public void callPhone() {

        // Reached either directly or after a permission grant; does nothing if no number was
        // stored.
        if (StringUtils.isEmpty(mFragmentPhoneNumber)) {
            return;
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + mFragmentPhoneNumber));
        //如果用户有多张手机卡，此功能默认会尝试用第一张拨号
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Any failure while looking up phone accounts is logged and the call proceeds without
            // a chosen account.
            try {
                TelecomManager telecomManager = (TelecomManager) getSystemService(Context.TELECOM_SERVICE);
                if (telecomManager != null) {
                    List<PhoneAccountHandle> phoneAccountHandleList = telecomManager.getCallCapablePhoneAccounts();
                    if (phoneAccountHandleList != null && !phoneAccountHandleList.isEmpty()) {
                        // Picks the first call-capable account, so with several SIMs the first one
                        // in the system list is used.
                        intent.putExtra(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, phoneAccountHandleList.get(0));
                    }
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        // The call is started only if some activity can handle the intent, so a device with no
        // dialer simply does nothing instead of throwing.
        List<ResolveInfo> resolveInfos = getPackageManager().queryIntentActivities(intent, 0x10040);
        if (resolveInfos != null && !resolveInfos.isEmpty()) {
            startActivity(intent);
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result may arrive after the page started closing, so no call is placed then.
        if (isFinishing()) {
            return;
        }
        switch (requestCode) {
            case 1005:
                // Both permissions must be granted. A cancelled request gives an empty results
                // array, which the length check sends to the toast branch.
                if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    //同意授权
                    callPhone();
                } else {
                    Toast.makeText(getApplicationContext(), "请到设置中开启通话权限", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }


    /**
     * 验证电话号码
     *
     * @param number
     * @return
     */
    private String verifyPhoneValid(String number) {

        // Returns an empty string for a valid number and an error message otherwise.
        if (number == null || number.trim().length() == 0) {
            return getResources().getString(R.string.ts);
        } else if (number.trim().length() != 11) {
            // The trimmed input must be exactly 11 characters.
            return getResources().getString(R.string.tv);
        } else if (number.contains("*") && !TextUtils.isEmpty(mLocalPhoneNum) && !number.trim().equals(mLocalPhoneNum)) {
            //包含*，需要和刚才那次相同
            return getResources().getString(R.string.tv);
        } else {
            //通过
            return "";
        }

    }


    /**
     * 提交按钮是否可以点击
     *
     * @return
     */
    private boolean submitCanBtnClick() {
        // Enabled only with a name (when the name row is on) and an 11-character phone. Outside
        // state 0 the verification code must also be at least 4 characters.
        if (verifyNameInfo() && mEtPhone.getText().toString().trim().length() == 11) {
            if (mAuthCodeState == 0) {
                return true;
            }
            return mEtAuthCode.getText().toString().trim().length() >= 4;
        }
        return false;
    }

    final void notifySubmitButton() {
        if (mTvSubmit != null && mEtPhone != null && mEtAuthCode != null) {
            // The submit button is re-evaluated on every call, even when the code-state logic
            // below returns early.
            if (submitCanBtnClick()) {
                mTvSubmit.setEnabled(true);
            } else {
                mTvSubmit.setEnabled(false);
            }

            // State 0 has no code row to update; state 3 is left as it is.
            if (mAuthCodeState == 0 || 3 == mAuthCodeState) {
                return;
            }

            mTvAuthCode.setTextColor(0xff4099ff);
            if (mEtPhone.getText().toString().trim().length() == 11) {
                // An 11-character phone makes the get-code button clickable at full opacity;
                // anything shorter disables and dims it (state 2).
                mAuthCodeState = 1;
                mTvAuthCode.setClickable(true);
                mTvAuthCode.setAlpha(1.0f);
            } else {
                mAuthCodeState = 2;
                mTvAuthCode.setClickable(false);
                mTvAuthCode.setAlpha(0.4f);
            }

        }
    }

    public void showAuthCodeView() {

        // Runs only once, from state 0; later calls return without reporting another show event.
        if (mRlAuthCode == null || mTvAuthCode == null || mAuthCodeState != 0) {
            return;
        }
        ViewUtils.setViewVisibility(mRlAuthCode, View.VISIBLE);
        mTvAuthCode.setTextColor(0xff4099ff);
        // Moves to state 1 and re-evaluates the form, which may immediately switch to state 2 if
        // the phone is not yet 11 characters.
        mAuthCodeState = 1;//1 可以点击
        notifySubmitButton();
        new EventShow().obj_id("dealer_verfication_code")
                .page_id(GlobalStatManager.getCurPageId())
                .demand_id("101484")
                .report();
    }


    /**
     * 获取电话号码，如果号码获取失败，toast
     *
     * @return
     */
    final String getPhone() {
        // Returns the number to send or an empty string; each failure path shows its own toast.
        String customMobileNum = mEtPhone.getText().toString().trim();
        String error = verifyPhoneValid(customMobileNum);
        if (!TextUtils.isEmpty(error)) {
            com.ss.android.article.base.feature.dealer.DealerHelper.showToast(error);
            return "";

        }
        // A starred entry stands for the device's own number, so the real number is read instead
        // of sending the masked text.
        if (customMobileNum.contains("*")) {
            //使用从其他页面获取的手机号
            customMobileNum = getLocationPhoneNum();
        }
        // Catches the case where a masked entry passed validation but the device number can no
        // longer be read.
        if (TextUtils.isEmpty(customMobileNum)) {
            com.ss.android.article.base.feature.dealer.DealerHelper.showToast("请输入正确手机号");
            return "";
        }
        return customMobileNum;
    }

    //获取验证码
    final void getAuthCode(String phone) {
        // Asynchronous request; the response is handled by DealerPriceCallback after this method
        // returns.
        RetrofitFactory.createService(IGetVercode.class).getVercode(phone).enqueue(new DealerPriceCallback(this));
    }


    //submit任务
    private void submit() {
        // No dealer id means there is no inquiry target, so the submit is dropped.
        if (TextUtils.isEmpty(mDealerId)) {
            return;
        }
        String name = mEtName.getText().toString().trim();
        String phone = mEtPhone.getText().toString().trim();
        // Applies the same masked-number swap as getPhone, so the dealer receives the real digits.
        if (phone.contains("*")) {
            //使用从其他页面获取的手机号
            phone = getLocationPhoneNum();
        }
        new SpeDealerQueryPriceTask(this, name,phone).start();

    }

    /**
     * 上报提交点击事件
     *
     * @param showMessage 提交是否成功
     */
    final void reportSubmitClickEvent(boolean showMessage) {
        // Sends one click event with the car, city, dealer and tracker fields. submit_status and
        // result carry the outcome as success or failed/fail.
        new EventClick()
                .obj_id("order_dealer_submit")
                .page_id("page_order_specdealer")
                .brand_name(mBrandName)
                .car_series_id(mSeriesId)
                .car_series_name(mSeriesName)
                .addSingleParam("car_series_id", mSeriesId)
                .addSingleParam("car_series_name", mSeriesName)
                .addSingleParam("car_style_id", mCarId)
                .addSingleParam("car_style_name", mCarName)
                .addSingleParam("selected_city", CityManager.getInstance(getApplicationContext()).getCity())
                .addSingleParam("dealer_rank_list", "0")
                .addSingleParam("dealer_id_list", mDealerId)
                .addSingleParam("default_dealer_list", mDealerId)
                .addSingleParam("clue_source", QueryPriceTrackerStore.getQueryPriceTracker())
                .addSingleParam("zt", QueryPriceTrackerStore.getQueryPriceTracker())
                .addSingleParam("path", getPathParams())
                .addSingleParam("submit_status", showMessage ? "success" : "failed")
                .addSingleParam("obj_text", "询价页")
                .addExtraParamsMap("style_id", mCarId)
                .addExtraParamsMap("result", showMessage ? "success" : "fail")
                .addExtraParamsMap("city", CityManager.getInstance(this).getCity())
                .addExtraParamsMap("is_city_default", CityManager.getInstance(this).hasNoCity() ? "1" : "0")
                .addExtraParamsMap("dealer_cnt", "1")
                .addExtraParamsMap("ip", com.ss.android.net.IpUtils.getIp())
                .addExtraParamsMap("sys_location", CityManager.getInstance(this).getAppCity())
                .addSingleParam("path", getPathParams())
                .addSingleParam("other_inquiry_button", fromPageHasRentButton ? "1" : "0")
                .demand_id("100768")
                .report();
    }

    private String getPathParams() {
        StringBuilder sb = new StringBuilder();
        // The tracker value always comes first; "|verify" is added only when a code row is active
        // and holds at least 4 characters, giving for example "<tracker>|verify".
        sb.append(QueryPriceTrackerStore.getQueryPriceTracker());
        if (mAuthCodeState != 0) {
            String code = mEtAuthCode.getText().toString().trim();
            if (!TextUtils.isEmpty(code) && code.length() >= 4) {
                sb.append("|");
                sb.append("verify");
            }
        }
        return sb.toString();
    }

    final void handleQueryPriceResponse(String data) {
        // Like onGetData, the response is handled on the main thread through mHandler.
        mHandler.post(new SubmitResponseRunnable(this, data));
    }


    @Override
    public HashMap<String, String> generateExtraParams() {
        // Without a car id no extra params are returned at all, rather than an empty map.
        if (TextUtils.isEmpty(mCarId)) {
            return null;
        }
        HashMap<String, String> extraParams = new HashMap<>();
        extraParams.put("style_id", mCarId);
        return extraParams;
    }

    final void saveSubmitInfo() {


        // Nothing is saved once the page is closing.
        if (isFinishing()) {
            return;
        }

        //如果提交姓名，自动保存
        String name = mEtName.getText().toString().trim();
        // A name is saved only when one was entered, so an empty field never overwrites a saved
        // name.
        if (!TextUtils.isEmpty(name)) {
            DealerHelper.getInstance().saveName(name);
        }

        String phone = mEtPhone.getText().toString().trim();
        if (phone.contains("*")) {
            //使用从其他页面获取的手机号
            phone = getLocationPhoneNum();
        }
        // The phone is always saved after the masked-number swap, so it may be empty if the device
        // number cannot be read.
        DealerHelper.getInstance().savePhone(phone);
    }


    private boolean verifyNameInfo() {
        // When the name row is hidden the name is not required, so this always passes.
        if (MotorGarageConfig.getInstance().consultNameAb) {
            return mEtName.getText().toString().trim().length() > 0;
        }
        return true;
    }


    private void onExchangeClick() {
        int current = mExchangeIndex;
        AlertDialogHelper.Builder builder = ThemeHelper.newDialogBuilder(this);
        builder.setTitle(R.string.l9);
        // Preselects the current choice, passing -1 until one has been made; the listener hands
        // the chosen index to changeExchange.
        builder.setSingleChoiceItems(R.array.b, current, new ExchangeDialogClickListener(this));
        builder.setCancelable(true);
        builder.setNegativeButton(R.string.g0, null);
        builder.show();
    }

    final void changeExchange(int index) {
        // Out-of-range or early indices are ignored, so mExchangeIndex only ever holds a valid
        // position in mExchangeArray or -1.
        if (index < 0 || mExchangeArray == null || index >= mExchangeArray.length) {
            return;
        }
        mExchangeIndex = index;
        mTvExchange.setText(mExchangeArray[mExchangeIndex]);
        onV3ExchangeItemClick();
    }

    private void onV3ExchangeItemClick() {
        String item = "";
        // Index 0 is reported as "yes" and index 1 as "no"; any other index sends an empty text.
        if (mExchangeIndex == 0) {
            item = "yes";
        } else if (mExchangeIndex == 1) {
            item = "no";
        }
        new EventClick().page_id(getPageId())
                .obj_id("order_dealer_o2n_item")
                .obj_text(item)
                .car_series_id(mSeriesId)
                .car_series_name(mSeriesName)
                .demand_id("100588")
                .report();
    }

    private void onV3ExchangeClick() {
        new EventClick().page_id(getPageId())
                .obj_id("order_dealer_o2n")
                .car_series_id(mSeriesId)
                .car_series_name(mSeriesName)
                .demand_id("100584")
                .report();
    }


    /**
     * 本机手机号打码后的形式，如 138****1234
     *
     * @return
     */
    private String getFormatLocalMobileNum() {
        StringBuilder sb = new StringBuilder();
        String mobile = getLocationPhoneNum();
        // Only an 11-character number is masked, for example "12345678901" becomes "123****8901",
        // and that form is kept in mLocalPhoneNum for verifyPhoneValid. Anything else gives an
        // empty string and leaves mLocalPhoneNum unchanged.
        if (!TextUtils.isEmpty(mobile) && mobile.length() == 11) {
            //是合法的手机号
            sb.append(mobile.substring(0, 3));
            sb.append("****");
            sb.append(mobile.substring(7, 11));
            mLocalPhoneNum = sb.toString();
            return sb.toString();
        }
        return sb.toString();
    }

    final String getLocationPhoneNum() {
        // Reads the device number through DealerHelper with the application context; callers must
        // handle an empty result.
        return com.ss.android.article.base.feature.dealer.DealerHelper.getLocalPhoneNum(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it cannot update views after the page is gone, and resets the
        // code state.
        if (mAuthCodeHelper != null) {
            mAuthCodeHelper.stop();
            mAuthCodeState = 0;
        }
        // Clears the shared tracker that reportSubmitClickEvent and getPathParams read, so it does
        // not carry over to the next page.
        QueryPriceTrackerStore.clearQueryPriceTracker();
        super.onDestroy();
    }

    @Override
    public int[] getPadAdaptIds() {
        return new int[]{R.id.kg};
    }

}
