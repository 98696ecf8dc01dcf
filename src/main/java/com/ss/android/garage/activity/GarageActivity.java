/*
 * Hosts a MineGarageFragment in a plain container and registers itself with EventCenter as a
 * finishable for as long as it is alive.
 */
package com.ss.android.garage.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.ss.android.autoprice.R;
import com.ss.android.eventcenter.EventCenter;
import com.ss.android.garage.Finishable;
import com.ss.android.garage.fragment.MineGarageFragment;
import com.ss.android.newmedia.activity.BaseNewMediaActivity;

public class GarageActivity extends BaseNewMediaActivity implements Finishable {

    private MineGarageFragment garageFragment;

    /**
     * The fragment is created and added only while the field is null, with six extras from the
     * launch intent copied into its arguments; a missing boolean becomes false and a missing int
     * becomes 0. commitAllowingStateLoss lets the commit go through even after state has been
     * saved. The activity is put into EventCenter under p_garage_finishable so that other code can
     * reach it.
     */
    @Override
    protected void init() {
        super.init();
        findViewById(R.id.b_);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (garageFragment == null) {
            garageFragment = new MineGarageFragment();
            if (getIntent()!=null){
                Bundle bundle = new Bundle();
                bundle.putString("from_type",getIntent().getStringExtra("from_type"));
                bundle.putString("callback_id",getIntent().getStringExtra("callback_id"));
                bundle.putString("key_add_car_from",getIntent().getStringExtra("key_add_car_from"));
                bundle.putStringArrayList("car_id_list",getIntent().getStringArrayListExtra("car_id_list"));
                bundle.putBoolean("from_owner_price",getIntent().getBooleanExtra("from_owner_price",false));
                bundle.putInt("no_sales",getIntent().getIntExtra("no_sales",0));
                garageFragment.setArguments(bundle);
            }
            ft.replace(R.id.b_, garageFragment);
        }
        ft.show(garageFragment);
        ft.commitAllowingStateLoss();
        EventCenter.getInstance().put("p_garage_finishable", this);
    }

    @Override
    public void onBackPressed() {
        if (isFinishing()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected int getLayout() {
        return R.layout.vi;
    }

    @Override
    protected void onDestroy() {
        // Removes the registration made in init, so EventCenter does not keep a reference to a
        // destroyed activity.
        super.onDestroy();
        EventCenter.getInstance().remove("p_garage_finishable");
    }
}
