/*
 * Copies the cash desk's payResult into PaySession before the fragment is created, then hosts
 * CashierPayFragment in a FrameLayout built in code.
 */
package com.android.ttcjpaysdk.cjpay;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.android.ttcjpaysdk.base.PaySession;
import com.android.ttcjpaysdk.cashdesk.CJPayHostManager;

/**
 * The checkout counter: shows the cashier page for the trade that trade_create answered with.
 * Leaving it with back cancels the pay flow (status 2).
 */
public class TTCJPayCheckoutCounterActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The trade_create answer is kept by the cash desk; the cashier page reads it from the
        // pay session.
        if (CJPayHostManager.payResult != null) {
            PaySession.cashdeskConfig = CJPayHostManager.payResult;
        }
        FrameLayout container = new FrameLayout(this);
        // A generated id lets the fragment manager find this container again when the activity is
        // recreated.
        container.setId(View.generateViewId());
        setContentView(container);
        // On recreation the fragment manager restores the existing fragment, so adding another one
        // would stack a second cashier page on top.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(container.getId(), new CashierPayFragment())
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        // The status is set before notifyResult so the host is told 2, and both happen before
        // super finishes the activity.
        CJPayHostManager.getInstance().setStatus(2);
        CJPayHostManager.getInstance().notifyResult();
        super.onBackPressed();
    }
}
