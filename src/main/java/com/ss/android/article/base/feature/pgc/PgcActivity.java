/*
 * Full-screen, swipe-to-close screen that shows a user profile by hosting a UserProfileFragment.
 * onCreate() reads the profile ids and optional car fields from the launching intent and finishes
 * at once when neither media_id nor the_user_id is present. Otherwise it reuses a restored
 * fragment or adds a new one with those values as arguments. The activity also answers the
 * fragment's callbacks: swipe toggling, a close action that goes to the app's launch screen when
 * this is the task root, and scrolling the header pager.
 */
package com.ss.android.article.base.feature.pgc;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ss.android.autoprice.R;
import com.ss.android.baseframework.activity.BaseActivity;
import com.ss.android.baseframework.helper.swipe.SwipeHelper;
import com.ss.android.basicapi.ui.view.HeaderScrollCallback;
import com.ss.android.common.ui.view.SwipeOverlayListener;
import com.ss.android.common.util.ImmersiveStatusBar;
import com.ss.android.common.util.PackageUtils;

public class PgcActivity extends BaseActivity implements
        ActionCallback, HeaderScrollCallback, SwipeOverlayListener {
    private boolean viewpagerSlideEnabled;

    private String mediaId;
    private String userId;
    private String motorId;
    private String motorName;
    private String motorType;
    private String carSeriesId;
    private String carSeriesName;
    private String sourceFrom;

    private UserProfileFragment profileFragment;

    @Override
    protected int getLayout() {
        return R.layout.b9;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean valid = false;

        Intent intent = getIntent();
        if(intent != null) {
            mediaId = intent.getStringExtra("media_id");
            userId = intent.getStringExtra("the_user_id");
            viewpagerSlideEnabled = intent.getBooleanExtra("enable_viewpager_slide", true);
            motorId = intent.getStringExtra("motor_id");
            // The four car fields are read only when motor_id is present; otherwise they stay null
            // and are left out of the fragment arguments.
            if (!TextUtils.isEmpty(motorId)) {
                motorName = intent.getStringExtra("motor_name");
                motorType = intent.getStringExtra("motor_type");
                carSeriesId = intent.getStringExtra("field_car_series_id");
                carSeriesName = intent.getStringExtra("field_car_series_name");
            }
            sourceFrom = intent.getStringExtra("source_from");
            // At least one of the two ids must be non-empty; a null intent also counts as invalid.
            valid = (!TextUtils.isEmpty(mediaId) || !TextUtils.isEmpty(userId));
        }
        if (!valid){
            finish();
            return;
        }

        if (getTitleBar() != null) {
            getTitleBar().hide();
        }

        // After recreation the fragment manager has already restored the fragment in the
        // container, so it is reused and only the swipe listener is attached again.
        if (savedInstanceState != null) {
            Object restored = getSupportFragmentManager().findFragmentById(R.id.b_);
            if (restored instanceof UserProfileFragment) {
                profileFragment = (UserProfileFragment) restored;
                profileFragment.setSwipeOverlayListener(this); // swipe
                return;
            }
        }

        profileFragment = new UserProfileFragment();
        profileFragment.setSwipeOverlayListener(this); // swipe
        Bundle args = new Bundle();
        args.putString("media_id", mediaId);
        args.putString("the_user_id", userId);
        args.putBoolean("enable_viewpager_slide", viewpagerSlideEnabled);
        if (!TextUtils.isEmpty(motorId)) {
            args.putString("motor_id", motorId);
            args.putString("motor_name", motorName);
            args.putString("motor_type", motorType);
            // The series keys are renamed from the intent's field_car_series_* names to
            // car_series_* for the fragment.
            args.putString("car_series_id", carSeriesId);
            args.putString("car_series_name", carSeriesName);
        }
        args.putString("source_from", sourceFrom);
        profileFragment.setArguments(args);
        // commitAllowingStateLoss() lets the add go through even after state was saved, at the
        // cost of the add being lost if the activity is then restored.
        getSupportFragmentManager().beginTransaction().add(R.id.b_, profileFragment).commitAllowingStateLoss();
    }

    @Override
    public ImmersiveStatusBar.Config getImmersedStatusBarConfig() {
        ImmersiveStatusBar.Config config = new ImmersiveStatusBar.Config();
        config.setFullScreen(true).setPaddingEnabled(false).setStatusBarColor(R.color.st);
        return config;
    }

    @Override
    public boolean useSwipe() {
        return true;
    }

    @Override
    public final void onFlagChanged(boolean enabled) {
        SwipeHelper mSwipeHelper = getSwipe();
        if (mSwipeHelper != null) {
            mSwipeHelper.setSwipeEnabled(enabled);
        }
    }

    @Override
    public final void onAction() {
        // When this activity is the only one in its task, finishing alone would close the task, so
        // the app's launch intent is started with quick_launch set; otherwise it just finishes.
        boolean isGotoMainTab = false;
        if (isTaskRoot()) {
            isGotoMainTab = true;

            Intent intent = PackageUtils.getLaunchIntent(this, getPackageName());
            finish();
            intent.putExtra("quick_launch", true);
            startActivity(intent);
        }
        if (isGotoMainTab) {
            return;
        }
        finish();
    }

    @Override
    public final void scrollHeader() {
        // Scrolls the header pager to its maximum Y unless it is already there; does nothing until
        // the fragment and its pager exist.
        if (profileFragment != null && profileFragment.getHeaderViewPager() != null) {
            if (!profileFragment.getHeaderViewPager().isAtMaxScroll()) {
                profileFragment.getHeaderViewPager().scrollTo(0, profileFragment.getHeaderViewPager().getMaxY());
            }
        }
    }
}
