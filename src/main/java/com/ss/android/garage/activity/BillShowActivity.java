/*
 * Shows the invoice picture of one owner price whose id arrives in the intent. Each load hides the
 * container, shows the progress bar, and requests the picture with the price id and the local
 * token. The request result goes to BillShowImageConsumer and its failure to
 * BillShowErrorConsumer. A click on the container runs the load again.
 */
package com.ss.android.garage.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.View;

import com.ss.android.article.base.helper.LocalDataCache;
import com.ss.android.autoprice.R;
import com.ss.android.baseframework.activity.BaseActivity;
import com.ss.android.garage.binding.ProgressImageBinding;
import com.ss.android.garage.retrofit.IOwnerPriceServices;
import com.ss.android.retrofit.RetrofitFactory;
import com.ss.android.rx.RxSchedulers;

/**
 * Shows the invoice picture of one owner price; tapping the error view loads it again.
 */
public class BillShowActivity extends BaseActivity {

    ProgressImageBinding binding;
    private String priceId;

    public static void start(Context context, String priceId) {
        Intent intent = new Intent(context, BillShowActivity.class);
        intent.putExtra("price_id", priceId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        // The content view is set through data binding in init.
        return -1;
    }

    @Override
    protected void init() {
        super.init();
        // A missing intent leaves priceId null, and the request is still sent with it.
        priceId = getIntent() != null ? getIntent().getStringExtra("price_id") : null;
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bill_show);
        binding.setActivity(this);
        // The container is also the view hidden during a load. The click listener set on it is how
        // the page retries.
        binding.container.setOnClickListener(new BillShowClickListener(this));
        loadBill();
    }

    final void loadBill() {
        // The container is hidden and the progress bar shown before every request, so a retry
        // starts from the loading state again.
        binding.container.setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.VISIBLE);
        // The subscription is bound to the activity's destroy, so a late answer is not delivered
        // to a finished page.
        RetrofitFactory.createService(IOwnerPriceServices.class)
            .getBillPic(priceId, LocalDataCache.getInstance().getTKey())
            .compose(RxSchedulers.applySchedulers())
            .as(disposableOnDestroy())
            .subscribe(new BillShowImageConsumer(this), new BillShowErrorConsumer(this));
    }
}
