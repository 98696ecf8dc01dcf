/*
 * Hosts owner price pages as stacked fragments in one container with a back stack. onCreate starts
 * on the series page or, when is_car_model is set, directly on a car model page. Choosing a price
 * on the series page calls onPriceSelected, which pushes a car model page, while pages read the
 * series, brand and city back through the InfoProvider methods. City changes arriving on the
 * EventBus update the label and tell the current page, and Back pops pages until one is left, then
 * finishes.
 */
package com.ss.android.garage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.event.SycLocationEvent;
import com.ss.android.article.base.helper.CityManager;
import com.ss.android.autoprice.R;
import com.ss.android.common.performance.BaseActivity;
import com.ss.android.event.BasicEventField;
import com.ss.android.garage.fragment.CarModelOwnerPriceFragment;
import com.ss.android.garage.fragment.CarSeriesOwnerPriceFragment;
import com.ss.android.garage.fragment.OwnerPriceFragment;
import com.ss.android.messagebus.EventBus;
import com.ss.android.messagebus.Subscriber;

public class OwnerPriceActivity extends BaseActivity implements CarSeriesOwnerPriceFragment.OnPriceSelectListener,
        OwnerPriceFragment.InfoProvider {
    private String brandName;
    /**
     * The four animation resources are passed to setCustomAnimations in enter, exit, pop-enter,
     * pop-exit order, and only for animated pushes.
     */
    private int enterAnim = R.anim.ai;
    private TextView locationView;
    private String locationCity;
    private int exitAnim = R.anim.ah;
    private int popEnterAnim = R.anim.ag;
    private int popExitAnim = R.anim.aj;
    private int seriesId;
    private String seriesName;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.b0);
        // Registered for SycLocationEvent delivery to onEvent; unregistered in onDestroy.
        EventBus.register(this);
        findViewById(R.id.lb).setOnClickListener(new OwnerPriceBackClickListener(this));
        findViewById(R.id.lf);
        this.titleView = (TextView) findViewById(R.id.bt);
        this.locationView = (TextView) findViewById(R.id.le);
        this.locationCity = CityManager.getInstance(this).getCity();
        this.locationView.setText(this.locationCity);
        this.locationView.setOnClickListener(new OwnerPriceLocationClickListener(this));
        Intent intent = getIntent();
        int carId;
        boolean isCarModel;
        if (intent != null) {
            this.seriesName = intent.getStringExtra("car_series_name");
            // A missing series name is formatted into the title as an empty string.
            this.titleView.setText(getString(R.string.st, new Object[]{this.seriesName == null ? "" : this.seriesName}));
            // The id may arrive as an int or as numeric text; both are accepted.
            this.seriesId = getIntExtraSafe(intent, "car_series_id");
            this.brandName = intent.getStringExtra("car_brand_name");
            carId = getIntExtraSafe(intent, "car_id");
            isCarModel = intent.getBooleanExtra("is_car_model", false);
            // Writes the series name and id, the id as text, back into the activity's intent as
            // extras.
            intent.putExtra(BasicEventField.FIELD_SERIES_NAME, this.seriesName);
            intent.putExtra(BasicEventField.FIELD_SERIES_ID, String.valueOf(this.seriesId));
        } else {
            carId = 0;
            isCarModel = false;
        }
        // Restored pages are kept; only the listener and provider they lost are set again.
        if (bundle != null) {
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                if (restored instanceof CarSeriesOwnerPriceFragment) {
                    ((CarSeriesOwnerPriceFragment) restored).setListener(this);
                }
                if (restored instanceof OwnerPriceFragment) {
                    ((OwnerPriceFragment) restored).setInfoProvider(this);
                }
            }
            return;
        }
        // A direct car model start pushes its page without animation and with ability parameters
        // of 0.
        if (isCarModel) {
            showCarModelFragment(carId, 0, false);
            return;
        }
        CarSeriesOwnerPriceFragment fragment = new CarSeriesOwnerPriceFragment();
        fragment.setListener(this);
        fragment.setInfoProvider(this);
        addFragment(fragment, "CarSeries", false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
    }

    @Override
    public int[] getPadAdaptIds() {
        return new int[]{R.id.lf};
    }

    /**
     * Returns an Integer value as is and parses a String value, so "123" gives 123. A missing key,
     * any other type, or text that fails to parse gives 0.
     */
    private static int getIntExtraSafe(Intent intent, String key) {
        try {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                Object value = extras.get(key);
                if (value instanceof Integer) {
                    return ((Integer) value).intValue();
                }
                if (value instanceof String) {
                    return Integer.valueOf((String) value).intValue();
                }
            }
        } catch (Throwable th) {
            ThrowableExtension.printStackTrace(th);
        }
        return 0;
    }

    @Override
    public final void onPriceSelected(int carId, int abParams) {
        // Pages pushed from a price choice animate; only the first page is added without
        // animation.
        showCarModelFragment(carId, abParams, true);
    }

    @Override
    public final String getCityName() {
        return this.locationCity;
    }

    @Override
    public final String getCarSeriesName() {
        return this.seriesName;
    }

    @Override
    public final int getCarSeriesId() {
        return this.seriesId;
    }

    @Override
    public final String getCarBrandName() {
        return this.brandName;
    }

    @Subscriber
    public void onEvent(SycLocationEvent sycLocationEvent) {
        if (sycLocationEvent != null) {
            String city = CityManager.getInstance(this).getCity();
            if (!TextUtils.equals(this.locationCity, city)) {
                this.locationCity = city;
                this.locationView.setText(city);
                Fragment currentFragment = getCurrentFragment();
                if ((currentFragment instanceof OwnerPriceFragment) && ((OwnerPriceFragment) currentFragment).isViewValid()) {
                    ((OwnerPriceFragment) currentFragment).onLocationChanged();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // With one entry left, popping would leave the container empty, so the screen closes
        // instead.
        if (supportFragmentManager.getBackStackEntryCount() <= 1) {
            finish();
        } else {
            supportFragmentManager.popBackStackImmediate();
        }
    }

    private void showCarModelFragment(int carId, int abParams, boolean animate) {
        CarModelOwnerPriceFragment fragment = new CarModelOwnerPriceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("car_id", carId);
        bundle.putInt("key_ab_params", abParams);
        bundle.putString("key_series_name", this.seriesName);
        bundle.putString("key_series_id", String.valueOf(this.seriesId));
        fragment.setArguments(bundle);
        fragment.setInfoProvider(this);
        addFragment(fragment, "OwnerPrice", animate);
    }

    @Nullable
    final Fragment getCurrentFragment() {
        int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
        if (backStackEntryCount <= 0) {
            return null;
        }
        return getSupportFragmentManager().findFragmentByTag(getSupportFragmentManager().getBackStackEntryAt(backStackEntryCount - 1).getName());
    }

    private void addFragment(Fragment fragment, String tag, boolean animate) {
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        if (animate) {
            beginTransaction.setCustomAnimations(this.enterAnim, this.exitAnim, this.popEnterAnim, this.popExitAnim);
        }
        // Read before the commit, so this is the page that was on top before the new one.
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            // The old page is hidden rather than removed, so it keeps its state; popping the entry
            // reverses both the add and the hide.
            beginTransaction.hide(currentFragment);
        }
        beginTransaction.add(R.id.lf, fragment, tag);
        beginTransaction.addToBackStack(tag);
        // Commits even after the state has been saved, where a normal commit would throw; the
        // transaction may then be lost if the activity is recreated.
        beginTransaction.commitAllowingStateLoss();
    }
}
