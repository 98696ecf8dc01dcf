/*
 * Handles the submit button: logs the star count, then routes the rating or asks the user to
 * choose one first.
 */
package com.ss.android.auto.feedback;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ss.adnroid.event.ClickEvent;
import com.ss.android.newmedia.AppLaunchState;
import com.ss.android.newmedia.feedback.FeedbackActivity;

final class SubmitClickListener implements View.OnClickListener {
    final FeedbackDialog dialog;
    final Context context;

    SubmitClickListener(FeedbackDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        (new ClickEvent()).
                obj_id("feedback_alert").
                page_id("page_default").
                demand_id("100765").
                addExtraParamsMap("star_cnt", String.valueOf(dialog.starCount)).
                report();
        // With no star picked, a toast appears and the dialog stays open, so nothing is saved.
        if (dialog.starCount == 0) {
            Toast.makeText(view.getContext(), "请先选择评分", Toast.LENGTH_SHORT).show();
            return;
        } else if (dialog.starCount <= 3) {
            Intent intent = new Intent(context, FeedbackActivity.class);
            intent.putExtra("key_appkey", AppLaunchState.getInstance().getAppConfig().getFeedbackAppKey());
            intent.putExtra("use_swipe", true);
            intent.putExtra("slide_out_left", true);
            context.startActivity(intent);
        } else {
            FeedbackPrompter.getInstance().openMarket(context);
        }

        // Any real rating dismisses the dialog and marks the user as rated, so PromptCheckThread
        // stops prompting. It then releases the prompter's timer and instance.
        dialog.dismiss();
        dialog.callback.onRated();
        FeedbackPrompter.getInstance().release();
    }
}
