/*
 * Hosts a GaragePersonFragment in R.id.b_, added once in init. Back presses are ignored once the
 * activity is finishing, and onDestroy posts a SignalEvent on the EventBus so subscribers hear
 * that this screen has gone.
 */
package com.ss.android.garage.activity;

import android.content.Context;
import android.content.Intent;

import com.ss.android.article.base.event.SignalEvent;
import com.ss.android.autoprice.R;
import com.ss.android.baseframework.activity.BaseActivity;
import com.ss.android.garage.fragment.GaragePersonFragment;
import com.ss.android.messagebus.EventBus;

public class GaragePersonActivity extends BaseActivity {
    private GaragePersonFragment personFragment;

    public static Intent createIntent(Context context) {
        return new Intent(context, GaragePersonActivity.class);
    }

    @Override
    protected void init() {
        super.init();
        this.personFragment = new GaragePersonFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.b_, this.personFragment).commitAllowingStateLoss();
    }

    @Override
    protected int getLayout() {
        return R.layout.aq;
    }

    @Override
    public void onBackPressed() {
        // Skips back handling while finishing, so a second press during the close does not run the
        // base back logic again.
        if (!isFinishing()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.post(new SignalEvent());
    }
}
