/*
 * Bottom-anchored satisfaction survey popup with a title and subtitle from an NPS bean, a
 * horizontal list of five rating options, a close button and a submit button. Separate listener
 * classes read and write its package-private fields. RatingSelectListener records the choice and
 * enables submit, SubmitClickListener reports the rating, FeedbackCloseListener reports closing,
 * and FeedbackDismissListener undoes the window dimming. The close and submit handlers call
 * listener directly, so setListener must come before show.
 */
package com.ss.android.article.base.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.model.NpsInfoBean;

import java.util.HashMap;
import java.util.Map;

public final class FeedbackPopup extends PopupWindow {
    /**
     * Keys are list positions 0 to 4. The adapter shows these texts, and RatingSelectListener
     * turns a position into a rating from 1 to 5.
     */
    Map<Integer, String> ratingTexts = new HashMap<>();
    Context context;
    private View contentView;
    private ImageView closeButton;
    RecyclerView ratingList;
    Button submitButton;
    /**
     * Becomes true once any option has been picked. It is what lets the submit button act, not a
     * record that submission happened.
     */
    boolean submitted;
    private TextView titleView;
    private TextView subtitleView;
    FeedbackListener listener;
    /**
     * Holds 1 to 5, the picked position plus one. It stays 0 until a choice is made.
     */
    int selectedRating;

    public FeedbackPopup(Context context) {
        super(context);
        this.context = context;

        contentView = View.inflate(context, R.layout.vu, null);
        closeButton = (ImageView) contentView.findViewById(R.id.b1t);
        closeButton.setOnClickListener(new FeedbackCloseListener(this));
        titleView = (TextView) contentView.findViewById(R.id.hx);
        subtitleView = (TextView) contentView.findViewById(R.id.anw);
        ratingList = (RecyclerView) contentView.findViewById(R.id.b1s);
        Map<Integer, String> temp = new HashMap<>();
        temp.put(0, "不满意");
        temp.put(1, "比较不满意");
        temp.put(2, "满意");
        temp.put(3, "比较满意");
        temp.put(4, "非常满意");
        ratingTexts = temp;

        //list
        LinearLayoutManager layoutmanager = new LinearLayoutManager(context);
        layoutmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ratingList.setLayoutManager(layoutmanager);
        OptionAdapter adapter = new OptionAdapter(context, ratingTexts);
        // Taps on options go through RatingSelectListener, which updates this popup's fields.
        adapter.setListener(new RatingSelectListener(this));
        ratingList.setAdapter(adapter);
        //commit
        submitButton = (Button) contentView.findViewById(R.id.i7);
        submitButton.setOnClickListener(new SubmitClickListener(this));

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // ColorDrawable(0xffffff) has alpha 0, so the background is fully transparent. It still
        // gives the popup a non-null background, which lets outside touches dismiss it.
        setBackgroundDrawable(new ColorDrawable(0xffffff));
        setOnDismissListener(new FeedbackDismissListener(this));
    }

    public final void show() {
        // The popup anchors to the activity's decor view when it can, and otherwise uses its own
        // content view as the anchor.
        View anchor = context instanceof Activity ? ((Activity) context).getWindow().getDecorView() : contentView;
        showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            // The whole host window is dimmed to 0.6 alpha while the popup is up.
            // FeedbackDismissListener sets it back to 1.0.
            params.alpha = 0.6f;
            activity.getWindow().setAttributes(params);
        }
    }

    public final void bind(NpsInfoBean.NpsPopupBeanX.NpsPopupBean bean) {
        // Text is bound only when both the bean and its popup_doc are present. Otherwise the
        // layout's own title and subtitle stay.
        if (bean != null && bean.popup_doc != null && contentView != null) {
            titleView.setText(bean.popup_doc.popup_title);
            subtitleView.setText(bean.popup_doc.popup_subtitle);
            return;
        }
    }

    public final void setListener(FeedbackListener listener) {
        this.listener = listener;
    }

    public interface FeedbackListener {
        void onClose();

        /**
         * rating is selectedRating, from 1 to 5.
         */
        void onSubmit(int rating);
    }
}
