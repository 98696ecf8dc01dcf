package com.ss.android.garage.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.ss.android.article.base.helper.LocalDataCache;
import com.ss.android.autoprice.R;
import com.ss.android.baseframework.activity.BaseActivity;
import com.ss.android.garage.retrofit.IOwnerPriceServices;
import com.ss.android.retrofit.RetrofitFactory;
import com.ss.android.rx.RxSchedulers;

/**
 * Shows the invoice picture of one owner price; tapping the error view loads it again.
 */
public class BillShowActivity extends BaseActivity {

    /** The views of the screen. */
    static final class Binding {
        View loadingView;
        View errorView;
        ImageView billImage;
    }

    final Binding binding = new Binding();
    private String priceId;

    public static void start(Context context, String priceId) {
        Intent intent = new Intent(context, BillShowActivity.class);
        intent.putExtra("price_id", priceId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_bill_show;
    }

    @Override
    protected void init() {
        super.init();
        priceId = getIntent() != null ? getIntent().getStringExtra("price_id") : null;
        binding.loadingView = findViewById(R.id.loading_view);
        binding.errorView = findViewById(R.id.error_view);
        binding.billImage = findViewById(R.id.bill_image);
        binding.errorView.setOnClickListener(new BillShowClickListener(this));
        loadBill();
    }

    final void loadBill() {
        binding.errorView.setVisibility(View.GONE);
        binding.loadingView.setVisibility(View.VISIBLE);
        RetrofitFactory.createService(IOwnerPriceServices.class)
            .getBillPic(priceId, LocalDataCache.getInstance().getTKey())
            .compose(RxSchedulers.applySchedulers())
            .as(disposableOnDestroy())
            .subscribe(new BillShowImageConsumer(this), new BillShowErrorConsumer(this));
    }
}
