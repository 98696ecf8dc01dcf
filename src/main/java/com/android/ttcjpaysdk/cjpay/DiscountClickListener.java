/*
 * Builds a single-choice dialog from the session's discount list, marks the entry that is already
 * checked and writes the new pick back into each discount's isChecked. It uses the fragment's
 * onActivityResult with request code 0 and RESULT_OK as its refresh hook, so the fragment must
 * treat that request code as a discount change.
 */
package com.android.ttcjpaysdk.cjpay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.android.ttcjpaysdk.base.PaySession;
import com.android.ttcjpaysdk.cjdata.TTCJPayDiscount;

import java.util.List;

/**
 * Lets the user pick one of the offered discounts, or none; the choice is handed back like a
 * result of request code 0, which refreshes the shown amount.
 */
final class DiscountClickListener implements View.OnClickListener {
    private final CashierPayFragment fragment;

    DiscountClickListener(CashierPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        CashierPayFragment.reportCouponClick();
        final List<TTCJPayDiscount> discounts = PaySession.cashdeskConfig.discountInfo.discounts;
        // Without an activity the dialog has nothing to host it, and an empty list offers nothing
        // to choose.
        if (fragment.activity == null || discounts == null || discounts.isEmpty()) {
            return;
        }
        String[] names = new String[discounts.size() + 1];
        // The default is the extra last row. For example, three discounts with none checked
        // preselect index 3, the "none" row.
        int checked = discounts.size();
        for (int i = 0; i < discounts.size(); i++) {
            names[i] = discounts.get(i).discount_name;
            if (discounts.get(i).isChecked) {
                checked = i;
            }
        }
        names[discounts.size()] = "不使用优惠";
        new AlertDialog.Builder(fragment.activity)
                .setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for (int i = 0; i < discounts.size(); i++) {
                            // Choosing the last row, whose index equals the list size, matches no
                            // discount, so every discount ends up unchecked.
                            discounts.get(i).isChecked = i == which;
                        }
                        dialog.dismiss();
                        fragment.onActivityResult(0, Activity.RESULT_OK, null);
                    }
                })
                .show();
    }
}
