/*
 * A Runnable that shows the activity's bottom bar and writes three price labels from the strings
 * it captured at construction. It touches views, so it is meant to run on the UI thread.
 */
package com.ss.android.garage.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.basicapi.ui.exposure.StringUtils2;

final class CarFeaturePriceUpdater implements Runnable {
    final CarFeatureConfigActivity activity;
    final String officialPrice;
    final String lowestPrice;
    final String dealerPriceText;

    CarFeaturePriceUpdater(CarFeatureConfigActivity activity, String officialPrice, String lowestPrice, String dealerPriceText) {
        this.activity = activity;
        this.officialPrice = officialPrice;
        this.lowestPrice = lowestPrice;
        this.dealerPriceText = dealerPriceText;
    }

    public final void run() {
        ViewUtils.setViewVisibility(this.activity.bottomBar, View.VISIBLE);
        // An empty official price still gets the fixed prefix, followed by the no-quote
        // placeholder instead of a number.
        this.activity.tabFirst.setText("官方价：" + (TextUtils.isEmpty(this.officialPrice) ? "暂无报价" : this.officialPrice));
        // The second label has no prefix. It shows the lowest price or the same placeholder.
        this.activity.tabSecond.setText(TextUtils.isEmpty(this.lowestPrice) ? "暂无报价" : this
            .lowestPrice);
        TextView dealerLabel = this.activity.tabThird;
        StringBuilder builder;
        // An empty dealer text falls back to a fixed label. Otherwise the text is followed by a
        // full-width colon, so "X" becomes "X：".
        if (StringUtils2.isEmpty(this.dealerPriceText)) {
            builder = new StringBuilder();
            dealerLabel.setText(builder.append("全国最低：").toString());
        } else {
            builder = new StringBuilder();
            dealerLabel.setText(builder.append(this.dealerPriceText).append("：").toString());
        }

    }
}
