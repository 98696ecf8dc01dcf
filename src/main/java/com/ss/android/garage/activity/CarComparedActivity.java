/*
 * Opens a comparison screen for a list of car ids. createIntent writes the ids and series details
 * as intent extras. onCreate reads them back, copies them together with fixed page, compare-type
 * and source values into an argument bundle, and attaches a CarCompareFragment to the layout
 * container. The activity registers with EventBus in onCreate and unregisters in onDestroy, so
 * changes must keep that pair balanced. The back view is wired to a BackClickListener built around
 * this activity.
 */
package com.ss.android.garage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.event.BasicEventField;
import com.ss.android.messagebus.EventBus;
import com.ss.android.newmedia.activity.AnimTransActivity;

import java.util.ArrayList;

public class CarComparedActivity extends AnimTransActivity {
    private String anchor;
    private String brandName;
    private CarCompareFragment compareFragment;
    private String seriesId;
    private String seriesName;
    /**
     * Defaults to 0 when the extra is absent, and is forwarded unchanged to the fragment.
     */
    private int showAdd;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ad);
        EventBus.register(this);
        View backView = findViewById(R.id.lb);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(new BackClickListener(this));
        ((TextView) findViewById(R.id.bt)).setText(R.string.g3);
        Intent intent = getIntent();
        if (intent != null) {
            ArrayList<String> stringArrayListExtra = intent.getStringArrayListExtra("car_id_list");
            this.brandName = intent.getStringExtra("brand_name");
            this.seriesId = intent.getStringExtra("series_id");
            this.seriesName = intent.getStringExtra("series_name");
            this.anchor = intent.getStringExtra("anchor");
            this.showAdd = intent.getIntExtra("show_add", 0);
            // The fragment is added only on a fresh start. When bundle is non-null, the fragment
            // manager restores the earlier fragment itself, so adding another would stack a
            // duplicate. Without a car id list, no fragment is shown at all.
            if (stringArrayListExtra != null && bundle == null) {
                this.compareFragment = new CarCompareFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putStringArrayList("car_id_list", stringArrayListExtra);
                bundle2.putString("brand_name", this.brandName);
                bundle2.putString("series_id", this.seriesId);
                bundle2.putString("series_name", this.seriesName);
                bundle2.putString("page_id", "page_car_params_pk");
                bundle2.putString("anchor", this.anchor);
                bundle2.putInt("compare_type", 1);
                bundle2.putInt("show_add", this.showAdd);
                bundle2.putString("source_from", "car_compare");
                this.compareFragment.setArguments(bundle2);
                // commitAllowingStateLoss lets the transaction run even after state has been
                // saved, at the cost that this add may be missing after a restore.
                getSupportFragmentManager().beginTransaction().add(R.id.hv, this.compareFragment).commitAllowingStateLoss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
    }

    public static Intent createIntent(Context context, ArrayList<String> carIdList, String brandName, String seriesId, String seriesName, String anchor, int showAdd) {
        Intent intent = new Intent(context, CarComparedActivity.class);
        intent.putExtra("brand_name", brandName);
        intent.putExtra("series_id", seriesId);
        intent.putExtra("series_name", seriesName);
        intent.putExtra("anchor", anchor);
        // The list is stored as given; a null list means onCreate adds no fragment.
        intent.putStringArrayListExtra("car_id_list", carIdList);
        intent.putExtra(BasicEventField.FIELD_BRAND_NAME, brandName);
        intent.putExtra(BasicEventField.FIELD_SERIES_ID, seriesId);
        intent.putExtra(BasicEventField.FIELD_SERIES_NAME, seriesName);
        intent.putExtra("show_add", showAdd);
        return intent;
    }
}
