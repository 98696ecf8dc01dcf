/*
 * Reuses ReplaceCarModelActivity's screen but fetches the car list per dealer: requestData reads
 * dealer_id from the intent, queries with it and mSeriesId on the IO scheduler, passes results to
 * onGetData, and shows the empty view on error.
 */
package com.ss.android.auto.activity;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.auto.retrofit.IGarageRentService;
import com.ss.android.retrofit.RetrofitFactory;
import com.ss.android.rx.RxSchedulers;

public class ChoiceReplaceCarModelActivity extends ReplaceCarModelActivity {
    private String dealer_id;

    @Override
    protected void requestData() {
        try {
            dealer_id = getIntent().getStringExtra("dealer_id");
            RetrofitFactory.create(IGarageRentService.class).queryChoiceCarInfos(dealer_id, mSeriesId)
                    .compose(RxSchedulers.io())
                    .as(disposableOnDestroy())
                    .subscribe( this::onGetData, throwable -> showEmptyView());
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
