/*
 * Reads the same-level car model stored in the view's tag and builds form parameters from it and
 * from the fragment's phone and city. It then submits them through the fragment's dealer service
 * on an IO thread. The outcome is handled on the main thread: success marks the button as asked
 * and disables it. Failure shows a message and puts the model back into the tag, so the button
 * works again. Both paths report the outcome through the fragment.
 */
package com.ss.android.auto.view;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.ss.android.auto.model.SameLevelDealerModel;
import com.ss.android.basicapi.ui.exposure.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * "Ask price" button of a recommended same-level car after an inquiry: sends the same phone's
 * inquiry to that car's dealers.
 */
final class DealerItemClickListener implements View.OnClickListener {
    final DealerAskPriceWithListDialog.DealerAskPriceFragment fragment;

    DealerItemClickListener(DealerAskPriceWithListDialog.DealerAskPriceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        // The click ends if the tag is missing, of another type, or null while a request is in
        // flight, or if there is no dealer service.
        if (!(view.getTag() instanceof SameLevelDealerModel.DataBean) || fragment.dealerService == null) {
            return;
        }
        final SameLevelDealerModel.DataBean bean = (SameLevelDealerModel.DataBean) view.getTag();
        // The tag is cleared while the request runs, so a second tap does nothing.
        view.setTag(null);
        // Null fields become empty strings so that every key is always present. dealer_ids is
        // joined with commas, e.g. "12" and "34" give "12,34".
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("series_id", bean.series_id == null ? "" : bean.series_id);
        params.put("series_name", bean.series_name == null ? "" : bean.series_name);
        params.put("user_name", "");
        // The phone is taken from the fragment as it is; this path collects no verify code of its
        // own.
        params.put("phone", fragment.getPhone() == null ? "" : fragment.getPhone());
        params.put("city_name", fragment.getCityName() == null ? "" : fragment.getCityName());
        params.put("dealer_ids", bean.dealer_ids != null ? TextUtils.join(",", bean.dealer_ids) : "");
        params.put("no_vercode", "1");
        params.put("is_direct", "1");
        params.put("data_from", "dcd_lite_android");
        fragment.dealerService.commitInquiryInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // parseSubmitResult turns the response into a success flag and a message. The
                    // message is shown only on failure.
                    Pair<Boolean, String> result = fragment.parseSubmitResult(response);
                    boolean success = result.first;
                    if (success) {
                        ToastUtils.showToastText(view.getContext(), "询价成功");
                        if (view instanceof TextView) {
                            ((TextView) view).setText("已询价");
                        }
                        // The tag is still null here, and the button is disabled, so this button
                        // cannot send the same inquiry again.
                        view.setEnabled(false);
                    } else {
                        ToastUtils.showToastText(view.getContext(), result.second);
                        // Restoring the tag re-arms the button for another try.
                        view.setTag(bean);
                    }
                    DealerAskPriceWithListDialog.DealerAskPriceFragment.reportSameLevelInquiryClick(fragment, success, bean);
                }, throwable -> {
                    // A thrown error is handled like a failed result: a fixed toast, the tag
                    // restored, and a report with success false.
                    ToastUtils.showToastText(view.getContext(), "询价失败");
                    view.setTag(bean);
                    DealerAskPriceWithListDialog.DealerAskPriceFragment.reportSameLevelInquiryClick(fragment, false, bean);
                });
    }
}
