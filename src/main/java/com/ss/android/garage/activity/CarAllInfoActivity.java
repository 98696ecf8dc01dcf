/*
 * Shows a CarCompareTabFragment as this activity's content and hands it the argument bundle that
 * createIntent packs under the "bundle_fragment_args" extra. onCreate keeps an optional
 * "back_schema" extra. When that extra is non-empty, onBackPressed opens it as a route instead of
 * doing the default back step. The lifecycle callbacks keep the active and destroyed flags that
 * the ActivityState methods report, so callers can ask whether the screen is in the foreground or
 * already torn down.
 */
package com.ss.android.garage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.article.base.auto.entity.Concern;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.baseframework.activity.BaseFragmentActivity;
import com.ss.android.common.performance.ActivityState;
import com.ss.android.event.BasicEventField;
import com.ss.android.garage.fragment.CarCompareTabFragment;
import com.ss.android.messagebus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CarAllInfoActivity extends BaseFragmentActivity implements ActivityState {
    /**
     * True only between onResume and the next onPause or onStop, and read through isActive.
     */
    protected boolean active = false;
    private String backSchema;
    protected boolean destroyed = false;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        // Without an intent the method returns with backSchema still null, so back presses fall
        // through to the default handling.
        if (intent == null) {
            return;
        }
        this.backSchema = intent.getStringExtra("back_schema");
    }

    @Override
    protected final Fragment getContentFragment() {
        Fragment carCompareTabFragment = new CarCompareTabFragment();
        if (getIntent() != null) {
            // The whole bundle built by createIntent goes to the fragment as its arguments; if the
            // extra is absent, the fragment gets null arguments.
            carCompareTabFragment.setArguments(getIntent().getBundleExtra("bundle_fragment_args"));
        }
        return carCompareTabFragment;
    }

    public static Intent createIntent(Context context, String openUrl, List<String> carIdList, List<String> tabNameList, ArrayList<Concern.CompareTabInfo> tabInfoList, String brandName, String seriesId, String seriesName, int showAdd) {
        Intent intent = new Intent(context, CarAllInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("openUrl", openUrl);
        bundle.putString("brand_name", brandName);
        bundle.putString("series_id", seriesId);
        bundle.putString("series_name", seriesName);
        // Null lists are left out of the bundle. Non-null ones are copied into an ArrayList
        // because putStringArrayList only accepts that type.
        if (carIdList != null) {
            bundle.putStringArrayList("car_id_list", new ArrayList<>(carIdList));
        }
        if (tabNameList != null) {
            bundle.putStringArrayList("tab_name_list", new ArrayList<>(tabNameList));
        }
        bundle.putParcelableArrayList("tab_name_list_v2", tabInfoList);
        // Brand and series values are stored a second time under the shared event-field keys, next
        // to the plain keys above.
        bundle.putString(BasicEventField.FIELD_BRAND_NAME, brandName);
        bundle.putString(BasicEventField.FIELD_SERIES_ID, seriesId);
        bundle.putString(BasicEventField.FIELD_SERIES_NAME, seriesName);
        bundle.putInt("show_add", showAdd);
        intent.putExtra("bundle_fragment_args", bundle);
        return intent;
    }

    @Override
    public void onBackPressed() {
        // A non-empty back schema opens that route and finishes this screen, skipping the normal
        // back-stack step.
        if (!StringUtils.isEmpty(this.backSchema)) {
            SchemaRouter.open(this, this.backSchema, null, null);
            finish();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.destroyed = true;
        EventBus.unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.active = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.active = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.active = false;
    }

    @Override
    public boolean isActive() {
        return this.active;
    }

    @Override
    public boolean isViewValid() {
        return !this.destroyed;
    }

    @Override
    public boolean isDestroyed() {
        // Activity.isDestroyed exists only from API 17, so older devices rely on the flag set in
        // onDestroy. Any throwable from the platform call falls back to the same flag.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return this.destroyed;
        }
        try {
            return super.isDestroyed();
        } catch (Throwable unused) {
            return this.destroyed;
        }
    }
}
