/*
 * Binds a fixed banner line, view type 4, that ignores the model, the position and the payloads.
 */
package com.ss.android.auto.i;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.ss.android.auto.model.InquirySuccessModel;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

import java.util.List;

public final class InquirySuccessAdapter extends SimpleItem<InquirySuccessModel> {

    public InquirySuccessAdapter(InquirySuccessModel model, boolean relatedData) {
        super(model, relatedData);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.nr;
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new SuccessViewHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        SuccessViewHolder holder = (SuccessViewHolder) viewHolder;
        // Reads as "complete the car-purchase details below to earn", followed by the score and
        // the word for points.
        SpannableStringBuilder text = new SpannableStringBuilder("完善以下购车信息可得");
        SpannableStringBuilder score = new SpannableStringBuilder("300");
        // The span covers all three characters of the score. append copies spans, so after the
        // 10-character prefix the orange applies to characters 10 to 12 of newStr, and the suffix
        // stays uncolored. The color string is ARGB, and FF alpha means fully opaque.
        score.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF9100")), 0, score.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder integral = new SpannableStringBuilder("积分");
        SpannableStringBuilder newStr = new SpannableStringBuilder();
        newStr.append(text);
        newStr.append(score);
        newStr.append(integral);
        holder.textView.setText(newStr);
    }

    @Override
    public int getViewType() {
        return 4;
    }

    public static final class SuccessViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        public SuccessViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.bt);
        }
    }
}
