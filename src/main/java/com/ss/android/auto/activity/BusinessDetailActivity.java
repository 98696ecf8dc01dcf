/*
 * Shows one dealer's offer for a car series and style. launch packs the dealer's fields, the
 * dealer object and the series and car data into an Intent. onCreate reads them back through
 * checkArgs and closes the page when no dealer arrived; otherwise initView fills the views and
 * shows or hides each section from the dealer's validity checks. onClick sends each tap to a price
 * inquiry page, map navigation, a phone consult or a report link, and logs an event for each.
 * callPhoneNumber, onRequestPermissionsResult and callPhone share mFragmentPhoneNumber: a number
 * is stored first and dialled only once CALL_PHONE and READ_PHONE_STATE are both granted.
 */
package com.ss.android.auto.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.helper.PhoneCallHelper;
import com.ss.android.article.base.tracking.QueryPriceTrackerStore;
import com.ss.android.auto.model.DealerModel;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.auto.utils.MapNavigator;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.StringUtils2;
import com.ss.android.common.performance.BaseActivity;
import com.ss.android.event.BasicEventField;
import com.ss.android.event.EventClick;
import com.ss.android.event.EventConcernCar;
import com.ss.android.event.EventShow;
import com.ss.android.image.FrescoUtils;

import java.util.HashMap;
import java.util.List;

/**
 * One click listener serves every clickable view; onClick tells the views apart by identity
 * against the fields bound in initView.
 */
public class BusinessDetailActivity extends BaseActivity implements View.OnClickListener {
    TextView mTvNowPrice;
    TextView mTvStoryName;
    TextView mTvStoryScope;
    TextView mTvDesc;
    View mBtnCheckPrice;
    TextView mTvLocation;
    TextView mTvTitle;
    TextView btn_series_tel;
    TextView btn_check_price_tel;
    View mBack;

    RelativeLayout mLlBargainPrice;
    RelativeLayout mLlGift;
    RelativeLayout mLlGoodServer;
    TextView mTvBargainPrice;
    TextView mTvGift;
    TextView mTvGoodServer;
    TextView mTvBargainPriceLabel;
    TextView mTvGiftLabel;
    TextView mTvInstalmentLabel;
    TextView mTvInstalment;
    View mRlInstalment;
    TextView mTvGoodServerLabel;
    View bottom_showTel;
    View mGiftDivider;//优惠下面的分割线
    TextView mTvReport;//假价格举报
    View mVerificationContainer;
    SimpleDraweeView mVerificationIcon;
    TextView mVerificationInfo;
    FrameLayout mVerificationNameIconContainer;
    SimpleDraweeView mVerificationNameIcon;


    /**
     * Filled from Intent extras by checkArgs; any of them is null when its extra was absent.
     * Longitude and latitude stay strings because launch writes them as text and onClick joins
     * them as "lat,lng".
     */
    String mNowPrice;
    String mStoryType;
    String mStoryName;
    String mStoryScope;
    String mLocation;
    String mLongitude;
    String mLatitude;
    String mSeriesId;
    String mSeriesName;
    String mCarId;
    String mCarName;
    String mBrandName;
    /**
     * Required: onCreate finishes when this is null, so initView reads its fields without further
     * checks.
     */
    DealerModel mDealer;

    /**
     * Each key is written in launch and read in checkArgs, so a key changed on one side only makes
     * the matching field come back null.
     */
    private static String EXTRA_NOW_PRICE = "extra_now_price";
    private static String EXTRA_STORY_TYPE = "extra_story_type";
    private static String EXTRA_STORY_NAME = "extra_story_name";
    private static String EXTRA_STORY_REGION = "extra_story_region";
    private static String EXTRA_LOCATION = "extra_location";
    private static String EXTRA_LONGITUDE = "extra_longitude";
    private static String EXTRA_LATITUDE = "extra_latitude";
    private static String EXTRA_SERIES_ID = "series_id";
    private static String EXTRA_SERIES_NAME = "series_name";
    private static String EXTRA_CAR_ID = "";
    private static String EXTRA_CAR_NAME = "";
    private static String EXTRA_BRAND_NAME = "brand_name";
    private static String EXTRA_DEALER = "extra_dealer";

    /**
     * Does nothing when dealer or context is null. Coordinates are converted with String.valueOf
     * so checkArgs can read them with getStringExtra; for example lng 116.4 is sent as "116.4".
     * The whole dealer is also attached and read back with getSerializableExtra.
     */
    public static void launch(Context context,
                              String seriesId,
                              String seriesName,
                              String carId,
                              String carName,
                              String brand_name,
                              DealerModel dealer) {
        if (dealer == null || context == null) {
            return;
        }
        Intent intent = new Intent(context, BusinessDetailActivity.class);
        //卖场信息
        intent.putExtra(EXTRA_NOW_PRICE, dealer.price);
        intent.putExtra(EXTRA_STORY_TYPE, dealer.dealerType);
        intent.putExtra(EXTRA_STORY_NAME, dealer.dealerName);
        intent.putExtra(EXTRA_STORY_REGION, dealer.saleRegion);
        intent.putExtra(EXTRA_LOCATION, dealer.address);
        intent.putExtra(EXTRA_LONGITUDE, String.valueOf(dealer.lng));
        intent.putExtra(EXTRA_LATITUDE, String.valueOf(dealer.lat));
        //车款信息
        intent.putExtra(EXTRA_SERIES_ID, seriesId);
        intent.putExtra(EXTRA_SERIES_NAME, seriesName);
        intent.putExtra(EXTRA_CAR_ID, carId);
        intent.putExtra(EXTRA_CAR_NAME, carName);
        intent.putExtra(EXTRA_BRAND_NAME, brand_name);
        intent.putExtra(EXTRA_DEALER, dealer);

        //用于事件的字段
        intent.putExtra(BasicEventField.FIELD_BRAND_NAME, brand_name);
        intent.putExtra(BasicEventField.FIELD_SERIES_ID, seriesId);
        intent.putExtra(BasicEventField.FIELD_SERIES_NAME, seriesName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there looks inside
        // it.
        setContentView(R.layout.ab);
        checkArgs();
        // Without a dealer the page cannot be filled, since initView dereferences mDealer directly
        // (for example saleRegion), so it closes before any view is bound.
        if (mDealer == null) {
            finish();
            return;
        }
        initView();
    }

    /**
     * When there is no intent every field stays null, and onCreate then finishes on the null
     * dealer.
     */
    private void checkArgs() {
        Intent intent = getIntent();
        if (intent != null) {
            mNowPrice = intent.getStringExtra(EXTRA_NOW_PRICE);
            mStoryName = intent.getStringExtra(EXTRA_STORY_NAME);
            mStoryType = intent.getStringExtra(EXTRA_STORY_TYPE);
            mStoryScope = intent.getStringExtra(EXTRA_STORY_REGION);
            mLocation = intent.getStringExtra(EXTRA_LOCATION);
            mLongitude = intent.getStringExtra(EXTRA_LONGITUDE);
            mLatitude = intent.getStringExtra(EXTRA_LATITUDE);
            mSeriesId = intent.getStringExtra(EXTRA_SERIES_ID);
            mSeriesName = intent.getStringExtra(EXTRA_SERIES_NAME);
            mCarId = intent.getStringExtra(EXTRA_CAR_ID);
            mCarName = intent.getStringExtra(EXTRA_CAR_NAME);
            mBrandName = intent.getStringExtra(EXTRA_BRAND_NAME);
            mDealer = (DealerModel) intent.getSerializableExtra(EXTRA_DEALER);
        }

    }


    private void initView() {
        mTvNowPrice = (TextView) findViewById(R.id.jd);
        mTvStoryName = (TextView) findViewById(R.id.ju);
        mTvStoryScope = (TextView) findViewById(R.id.jx);
        mTvDesc = (TextView) findViewById(R.id.jc);
        mBtnCheckPrice = findViewById(R.id.k0);
        mTvLocation = (TextView) findViewById(R.id.jy);
        mTvTitle = (TextView) findViewById(R.id.bt);
        btn_series_tel = (TextView) findViewById(R.id.k2);
        btn_check_price_tel = (TextView) findViewById(R.id.k3);
        bottom_showTel = findViewById(R.id.k1);
        mBack = findViewById(R.id.lb);

        mLlBargainPrice = (RelativeLayout) findViewById(R.id.jh);
        mLlGift = (RelativeLayout) findViewById(R.id.jk);
        mLlGoodServer = (RelativeLayout) findViewById(R.id.jn);
        mTvBargainPrice = (TextView) findViewById(R.id.jj);
        mTvGift = (TextView) findViewById(R.id.jm);
        mTvGoodServer = (TextView) findViewById(R.id.jp);
        mTvBargainPriceLabel = (TextView) findViewById(R.id.ji);
        mTvGiftLabel = (TextView) findViewById(R.id.jl);
        mTvInstalmentLabel = (TextView) findViewById(R.id.jf);
        mTvInstalment = (TextView) findViewById(R.id.jg);
        mRlInstalment = findViewById(R.id.je);
        mTvGoodServerLabel = (TextView) findViewById(R.id.jo);
        mGiftDivider = findViewById(R.id.jq);
        mTvReport = (TextView) findViewById(R.id.jz);
        mVerificationContainer = findViewById(R.id.jr);
        mVerificationIcon = (SimpleDraweeView) findViewById(R.id.js);
        mVerificationInfo = (TextView) findViewById(R.id.jt);
        mVerificationNameIconContainer = (FrameLayout) findViewById(R.id.jv);
        mVerificationNameIcon = (SimpleDraweeView) findViewById(R.id.jw);
        mTvTitle.setText(mStoryName);
        mTvTitle.setMaxLines(1);
        mTvTitle.setEllipsize(TextUtils.TruncateAt.END);
        // Caps the title at the screen's short side minus 40dp on each side; for example, a short
        // side of 1080px with 40dp converting to 120px leaves 840px before the ellipsis.
        mTvTitle.setMaxWidth(LayoutUtils.getShortSide() - LayoutUtils.dpToPx(40.0F) * 2);
        mTvStoryScope.setText(mDealer.saleRegion);
        mBtnCheckPrice.setOnClickListener(this);
        btn_check_price_tel.setOnClickListener(this);
        btn_series_tel.setOnClickListener(this);
        mTvLocation.setOnClickListener(this);
        mBack.setOnClickListener(this);

        // Exactly one contact control is shown: the phone bar when the dealer's number is valid,
        // otherwise the standalone inquiry button.
        if (mDealer != null && mDealer.isPhoneNumValid()) {
            bottom_showTel.setVisibility(View.VISIBLE);
            mBtnCheckPrice.setVisibility(View.GONE);
        } else {
            mBtnCheckPrice.setVisibility(View.VISIBLE);
            bottom_showTel.setVisibility(View.GONE);
        }

        // The report link appears only when reportDesc has text; it is underlined across its whole
        // length, and the listener is attached only in this case, so onClick's report branch can
        // only fire while it is visible.
        if (!TextUtils.isEmpty(mDealer.reportDesc)) {
            ViewUtils.setVisibility(mTvReport, View.VISIBLE);
            SpannableString spannableString = new SpannableString(mDealer.reportDesc);
            spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvReport.setText(spannableString);
            mTvReport.setOnClickListener(this);
        } else {
            ViewUtils.setVisibility(mTvReport, View.GONE);
        }

        // Uses both names when both are present, otherwise whichever one exists, and otherwise
        // clears the text.
        if (!TextUtils.isEmpty(mSeriesName) && !TextUtils.isEmpty(mCarName)) {
            mTvDesc.setText(mSeriesName + "" + mCarName);
        } else {
            if (!TextUtils.isEmpty(mSeriesName)) {
                mTvDesc.setText(mSeriesName);
            } else if (!TextUtils.isEmpty(mCarName)) {
                mTvDesc.setText(mCarName);
            } else {
                mTvDesc.setText("");
            }
        }

        mTvNowPrice.setText(mNowPrice);
        // With type T and full name N the line reads "[T]N". When only the full name exists it
        // shows mStoryName from the intent instead, and with no full name it is cleared.
        if (!TextUtils.isEmpty(mStoryType) && !TextUtils.isEmpty(mDealer.dealerFullName)) {
            mTvStoryName.setText("[" + mStoryType + "]" + mDealer.dealerFullName);
        } else {
            if (!TextUtils.isEmpty(mDealer.dealerFullName)) {
                mTvStoryName.setText(mStoryName);
            } else {
                mTvStoryName.setText("");
            }
        }

        mTvLocation.setText(mLocation);

        // Set by any of the four promotion rows below; after them it decides both the show event
        // and the divider.
        boolean hasTag = false;
        //付款
        if (mDealer != null && mDealer.isInstallmentValid()) {
            ViewUtils.setVisibility(mRlInstalment, View.VISIBLE);
            mTvInstalmentLabel.setText(mDealer.instalmentBean.label);

            // Builds the instalment text as a bold first payment, four spaces, then the monthly
            // payment in grey. For example, a first payment of length 2 is bold over 0..2,
            // msgStart becomes 6, and a monthly payment of length 4 is grey over 6..10. With no
            // first payment msgStart stays 0 and only the grey monthly text is shown.
            SpannableStringBuilder builder = new SpannableStringBuilder();
            String firstPay = StringUtils2.nullToEmpty(mDealer.instalmentBean.first_payment);
            String monthPay = StringUtils2.nullToEmpty(mDealer.instalmentBean.month_payment);
            int msgStart = 0;

            if (!TextUtils.isEmpty(firstPay)) {
                builder.append(firstPay);
                // The span can end at firstPay.length() because msgStart is still 0 at this point.
                builder.setSpan(new StyleSpan(Typeface.BOLD), msgStart, firstPay.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append("    ");
                msgStart += firstPay.length() + "    ".length();
            }
            builder.append(monthPay);
            builder.setSpan(new ForegroundColorSpan(0xFF999999), msgStart, msgStart + monthPay.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvInstalment.setText(builder);
            hasTag = true;
        } else {
            ViewUtils.setVisibility(mRlInstalment, View.GONE);
        }

        //降价
        if (mDealer != null && mDealer.isBargainPriceValid()) {
            ViewUtils.setVisibility(mLlBargainPrice, View.VISIBLE);
            mTvBargainPriceLabel.setText(mDealer.specialBean.label);
            mTvBargainPrice.setText(mDealer.specialBean.text);
            hasTag = true;
        } else {
            ViewUtils.setVisibility(mLlBargainPrice, View.GONE);
        }

        //礼包
        if (mDealer != null && mDealer.isGiftValid()) {
            ViewUtils.setVisibility(mLlGift, View.VISIBLE);
            mTvGiftLabel.setText(mDealer.packageBean.label);
            mTvGift.setText(mDealer.packageBean.text);
            hasTag = true;
        } else {
            ViewUtils.setVisibility(mLlGift, View.GONE);
        }

        //服务
        if (mDealer != null && mDealer.isGoodServerValid()) {
            ViewUtils.setVisibility(mLlGoodServer, View.VISIBLE);
            mTvGoodServerLabel.setText(mDealer.serviceBean.label);
            mTvGoodServer.setText(mDealer.serviceBean.text);
            hasTag = true;
        } else {
            ViewUtils.setVisibility(mLlGoodServer, View.GONE);
        }

        // Reported once per initView, and only when at least one promotion row is visible.
        if (hasTag) {
            new EventShow()
                    .page_id("page_car_style")
                    .obj_id("style_dealer_off_price_activity")
                    .car_series_id(mSeriesId)
                    .car_series_name(mSeriesName)
                    .brand_name(mBrandName)
                    .sub_tab(getSubTab())
                    .demand_id("")
                    .addSingleParam("path", "off_activity")
                    .report();
        }

        // Both verification spots load the same icon with the same size arguments, and the two are
        // shown or hidden together.
        if (mDealer != null && mDealer.isVerificationValid()) {
            ViewUtils.setVisibility(mVerificationContainer, View.VISIBLE);
            FrescoUtils.loadImage(mVerificationIcon, mDealer.verificationBean.icon, LayoutUtils.dpToPx(19.0F), LayoutUtils.dpToPx(20.0F));
            mVerificationInfo.setText(mDealer.verificationBean.text);
            ViewUtils.setVisibility(mVerificationNameIconContainer, View.VISIBLE);
            FrescoUtils.loadImage(mVerificationNameIcon, mDealer.verificationBean.icon, LayoutUtils.dpToPx(19.0F), LayoutUtils.dpToPx(20.0F));
        } else {
            ViewUtils.setVisibility(mVerificationContainer, View.GONE);
            ViewUtils.setVisibility(mVerificationNameIconContainer, View.GONE);
        }

        // The divider under the promotions is visible exactly when at least one promotion row is.
        if (hasTag) {
            ViewUtils.setVisibility(mGiftDivider, View.VISIBLE);
        } else {
            ViewUtils.setVisibility(mGiftDivider, View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The standalone inquiry button and the inquiry button in the phone bar behave the same:
        // both log the same click with the style id, then store a tracker tag and open
        // SpeDealerPriceActivity for this dealer's id.
        if (v == mBtnCheckPrice || v == btn_check_price_tel) {//立即询价按钮
        HashMap extra = new HashMap();
        extra.put("style_id", mCarId);
        new EventConcernCar("clk_event")
                .obj_id("car_dealer_place_order")
                .page_id("page_car_dealer")
                .brand_name(mBrandName)
                .car_series_id(mSeriesId)
                .car_series_name(mSeriesName)
                .extra_params(extra)
                .report();
        if (mDealer != null) {
            QueryPriceTrackerStore.saveQueryPriceTracker("dcd_zt_dealer_bottom");
            SpeDealerPriceActivity.startActivity(this, mSeriesId, mSeriesName,mCarId,mCarName, mBrandName,mDealer.dealerId);
        }
        } else if (v == mTvLocation) {//地址
            HashMap extra = new HashMap();
            extra.put("style_id", mCarId);
            new EventConcernCar("clk_event")
                    .obj_id("car_dealer_addr")
                    .page_id("page_car_dealer")
                    .brand_name(mBrandName)
                    .car_series_id(mSeriesId)
                    .car_series_name(mSeriesName)
                    .extra_params(extra)
                    .report();
            // Hands the coordinates as "lat,lng" with the dealer name; any exception is caught and
            // printed, so a failed map launch leaves this page open.
            try {
                MapNavigator.openMapNavigation(this, mLatitude + "," + mLongitude, mStoryName);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        } else if (v == mBack) {//后退
            finish();
        } else if (v == btn_series_tel) {//电话询价
            // Returns early on an invalid number, matching the rule that shows the phone bar only
            // for a valid number. The call goes through PhoneCallHelper with a
            // BusinessDetailPhoneListener bound to this activity.
            if (mDealer == null || !mDealer.isPhoneNumValid()) {
                return;
            }
            new EventClick()
                    .page_id(getPageId())
                    .obj_id("phone_consult_dealer")
                    .demand_id("")
                    .car_series_id(mSeriesId)
                    .car_series_name(mSeriesName)
                    .report();
            PhoneCallHelper.call(this, mDealer.dealer_phone, getPageId(), mSeriesId,
                    mSeriesName, "", new BusinessDetailPhoneListener(this));
        } else if (v == mTvReport) {//假价格举报
            // Opens the dealer's report schema first, then logs the click with style, dealer id
            // and price range.
            if (mDealer == null) {
                return;
            }
            SchemaRouter.open(this, mDealer.reportSchema, null, null);
            new EventClick()
                    .obj_id("fake_price_information_report")
                    .page_id(getPageId())
                    .car_series_id(mSeriesId)
                    .car_series_name(mSeriesName)
                    .addSingleParam("car_style_id", mCarId)
                    .addSingleParam("car_style_name", mCarName)
                    .addSingleParam("dealer_id", mDealer.dealerId)
                    .addSingleParam("price_range", mDealer.price)
                    .report();
        }
    }

    /**
     * Holds the number between callPhoneNumber and callPhone, so it survives the asynchronous
     * permission request.
     */
    private String mFragmentPhoneNumber;

    /**
     * Empty numbers are ignored. On API 23 and up, if either permission is missing it requests
     * both under request code 1004 and returns, and callPhone then runs from
     * onRequestPermissionsResult. Below API 23 it dials straight away.
     */
    public void callPhoneNumber(String num) {
        if (StringUtils.isEmpty(num)) return;
        mFragmentPhoneNumber = num;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE,
                        Manifest.permission.READ_PHONE_STATE}, 1004);
                return;
            }
        }
        callPhone();
    }

    /**
     * Dials the stored number with ACTION_CALL. On API 23 and up it first attaches the first
     * call-capable phone account, if there is one. It starts the call only when some activity
     * resolves the intent, so a device without a dialer gets no ActivityNotFoundException.
     */
    public void callPhone() {
        if (StringUtils.isEmpty(mFragmentPhoneNumber)) return;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("" + mFragmentPhoneNumber));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                TelecomManager manager = (TelecomManager)getSystemService(TELECOM_SERVICE);
                if (manager != null) {
                    // getCallCapablePhoneAccounts needs READ_PHONE_STATE, which is why
                    // callPhoneNumber asks for it along with CALL_PHONE. Any failure here is
                    // printed and the call still goes ahead without an account.
                    List<PhoneAccountHandle> callCapablePhoneAccounts = manager.getCallCapablePhoneAccounts();
                    if (callCapablePhoneAccounts != null && !callCapablePhoneAccounts.isEmpty()) {
                        PhoneAccountHandle phoneAccountHandle = callCapablePhoneAccounts.get(0);
                        intent.putExtra("android.telecom.extra.PHONE_ACCOUNT_HANDLE", phoneAccountHandle);
                    }
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        PackageManager manager = getPackageManager();
        List<ResolveInfo> info = manager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY | PackageManager.GET_RESOLVED_FILTER);
        if (info == null || info.isEmpty()) {
            return;
        }
        startActivity(intent);
    }

    /**
     * Ignored while finishing. For code 1004 both results must be granted, in request order
     * (CALL_PHONE, then READ_PHONE_STATE). The length check covers an interrupted request, which
     * delivers empty arrays; any denial shows a toast that points the user to settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (isFinishing()) {
            return;
        }
        if (requestCode == 1004) {
            if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                callPhone();
            } else {
                Toast.makeText(getApplicationContext(), "请到设置中开启通话权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public int[] getPadAdaptIds() {
        return new int[]{R.id.jb};
    }


    /**
     * Returns null when there is no style id, and otherwise a one-entry map with style_id.
     */
    @Override
    public HashMap<String, String> generateExtraParams() {
        if (TextUtils.isEmpty(mCarId)) {
            return null;
        } else {
            HashMap<String, String> extra = new HashMap<>();
            extra.put("style_id", mCarId);
            return extra;
        }
    }

}
