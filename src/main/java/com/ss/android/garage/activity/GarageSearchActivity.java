/*
 * Swaps one container between a GarageFragment and a SeriesSearchFragment, created lazily. Both
 * get the launching intent's extras as arguments. init adds the garage fragment. showSearch
 * creates or re-shows the search fragment, hides the garage one and raises the keyboard.
 * hideSearch reverses this. searchShowing records which is visible and decides what the back key
 * does. hideSearch needs showSearch to have run first, since seriesSearchFragment stays null until
 * then.
 */
package com.ss.android.garage.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import android.view.WindowManager;
import com.ss.android.autoprice.R;
import com.ss.android.garage.fragment.GarageFragment;
import com.ss.android.garage.fragment.SeriesSearchFragment;
import com.ss.android.newmedia.activity.BaseNewMediaActivity;

public class GarageSearchActivity extends BaseNewMediaActivity {
    private GarageFragment garageFragment;
    private boolean searchShowing;
    private SeriesSearchFragment seriesSearchFragment;

    @Override
    protected int getLayout() {
        // Full screen is set before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.as;
    }

    @Override
    protected void init() {
        super.init();
        this.garageFragment = new GarageFragment();
        if (!(getIntent() == null || getIntent().getExtras() == null)) {
            Bundle bundle = getIntent().getExtras();
            this.garageFragment.setArguments(bundle);
        }
        getSupportFragmentManager().beginTransaction().add(R.id.b_, this.garageFragment).commitAllowingStateLoss();
        this.searchShowing = false;
    }

    /**
     * The search fragment is created only on the first call and reused afterwards.
     */
    public final void showSearch() {
        if (this.seriesSearchFragment == null) {
            this.seriesSearchFragment = new SeriesSearchFragment();
            if (!(getIntent() == null || getIntent().getExtras() == null)) {
                Bundle bundle2 = getIntent().getExtras();
                this.seriesSearchFragment.setArguments(bundle2);
            }
        }
        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Once added, the fragment is only shown again. Adding it a second time would place a
        // duplicate in R.id.b_.
        if (this.seriesSearchFragment.isAdded()) {
            mFragmentTransaction.show(this.seriesSearchFragment).hide(this.garageFragment).commitAllowingStateLoss();
        } else {
            mFragmentTransaction.add(R.id.b_, this.seriesSearchFragment).show(this.seriesSearchFragment).hide(this.garageFragment).commitAllowingStateLoss();
        }
        this.searchShowing = true;
        this.seriesSearchFragment.showKeyBoard();
    }

    public final void hideSearch() {
        // The search fragment's onBackToPrePage runs before it is hidden and the garage fragment
        // is shown again.
        this.seriesSearchFragment.onBackToPrePage();
        getSupportFragmentManager().beginTransaction().show(this.garageFragment).hide(this.seriesSearchFragment).commitAllowingStateLoss();
        this.searchShowing = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than back go to the base class.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // Back presses during finishing are consumed and do nothing.
        if (isFinishing()) {
            return true;
        }
        // Back closes the search overlay first. It finishes the activity only when the garage view
        // is showing.
        if (this.searchShowing) {
            hideSearch();
        } else {
            finish();
        }
        return true;
    }
}
