/*
 * Shows a non-cancelable rating popup with a row of tappable star images, a close icon and a
 * submit button, and keeps the chosen rating in starCount. The constructor clears the callback's
 * remind flag, sets up the window and calls initViews. initViews builds the stars and gives the
 * stars and the close icon one shared ButtonClickListener, which tells them apart by view tag. The
 * close path, KeyDismissListener and SubmitClickListener all read or reset starCount and drive the
 * RatingCallback and FeedbackPrompter, so those classes depend on the package-private fields here.
 */
package com.ss.android.auto.feedback;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ss.adnroid.event.ClickEvent;
import com.ss.adnroid.event.ShowEvent;
import com.ss.android.autoprice.R;
import com.ss.android.newmedia.config.app.remote.RatingPopupConfig;

import java.util.ArrayList;

public final class FeedbackDialog extends Dialog {
    /**
     * Number of stars currently chosen. 0 means none, which SubmitClickListener treats as no
     * rating yet, and both the close and back paths reset it to 0.
     */
    int starCount;
    private ImageView closeView;
    private Button submitButton;
    private ArrayList<ImageView> starViews;
    /**
     * Receives the remind-flag, show-time and rated updates. It must be non-null because the
     * constructor calls it at once.
     */
    FeedbackDialog.RatingCallback callback;

    public FeedbackDialog(Context context, RatingCallback callback) {
        super(context, R.style.l6);
        this.starViews = new ArrayList<>();
        this.starCount = 0;
        this.callback = callback;
        // The remind flag is cleared as soon as the dialog is built and is set back to true only
        // on the close or back paths. So PromptCheckThread's saved-show-time branch applies only
        // after such a dismissal.
        this.callback.setRemindEnabled(false);
        Window window = this.getWindow();
        window.setContentView(R.layout.qn);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        this.initViews(context);
        // With cancel disabled, neither outside touches nor default back handling dismiss the
        // dialog. Only the close icon, KeyDismissListener or a completed submit end it.
        this.setCancelable(false);
    }

    /**
     * Reports the show event on every call, before the window is displayed.
     */
    @Override
    public final void show() {
        (new ShowEvent()).
                obj_id("feedback_alert").
                page_id("page_default").
                demand_id("100765").
                report();
        super.show();
    }

    private void initViews(Context context) {
        if (starViews == null) {
            return;
        } else {
            // The close icon gets CLOSE_TAG so the shared listener can tell it apart from the
            // stars, whose tags are their 1-based positions.
            this.closeView = (ImageView) this.findViewById(R.id.apk);
            this.closeView.setTag(FeedbackConstants.CLOSE_TAG);
            FeedbackDialog.ButtonClickListener clickListener = new ButtonClickListener();
            // Clearing both the list and the layout keeps starViews index i matched to the star
            // tagged i + 1, which is the star the listener colors.
            this.starViews.clear();
            LinearLayout starLayout = (LinearLayout) this.findViewById(R.id.apl);
            starLayout.removeAllViews();
            for (int i = 1; i <= FeedbackConstants.STAR_COUNT; ++i) {
                ImageView imageView = new ImageView(context);
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.a4c));
                // Each star gets a one-shot pre-draw listener that sets its margin and padding
                // once it is attached and about to draw.
                imageView.getViewTreeObserver().addOnPreDrawListener(new ImagePreDrawListener(this, imageView));
                // Tag i, from 1 to STAR_COUNT, is what ButtonClickListener compares against
                // ONE_STAR through FIVE_STARS.
                imageView.setTag(i);
                imageView.setOnClickListener(clickListener);
                starLayout.addView(imageView);
                this.starViews.add(imageView);
            }

            this.closeView.setOnClickListener(clickListener);
            this.submitButton = (Button) this.findViewById(R.id.apm);
            RatingPopupConfig config = RatingPopupConfig.getInstance();
            // With no config, the submit button keeps its layout text and gets no click listener,
            // and no key listener is set. Since the dialog is not cancelable, only the close icon
            // can then dismiss it.
            if (config == null) {
                return;
            } else {
                this.submitButton.setText(config.buttonProposal);
                this.submitButton.setOnClickListener(new SubmitClickListener(this, context));
                this.setOnKeyListener(new KeyDismissListener(this));
            }
        }
    }

    /**
     * Persists popup state. FeedbackPreferences implements it over SharedPreferences, and times
     * are passed as seconds since the epoch.
     */
    public interface RatingCallback {
        void setRemindEnabled(boolean enabled);

        void saveShowTime(long timeSeconds);

        void onRated();
    }

    /**
     * Handles every star tap and the close icon. The view tag picks the branch, and an unmatched
     * tag causes nothing beyond the background change.
     */
    private final class ButtonClickListener implements View.OnClickListener {

        @Override
        public final void onClick(View view) {
            // Runs for any tap, including close, so the submit button takes this background once
            // the user touches anything.
            FeedbackDialog.this.submitButton.setBackgroundDrawable(view.getResources().getDrawable(R.drawable.qv));
            // Each star branch follows the same steps, with n taken from the matching constant. If
            // at least n stars exist, the first n get a4d, the rest get a4c, and starCount becomes
            // n. For example, with n of 3, indices 0 to 2 get a4d, index 3 onward gets a4c, and 3
            // is stored. Tapping a lower star shrinks the selection the same way.
            if (((Integer) view.getTag()).intValue() == FeedbackConstants.ONE_STAR) {
                if (FeedbackDialog.this.starViews != null && FeedbackConstants.ONE_STAR <= FeedbackDialog.this.starViews.size()) {
                    for (int i = 0; i < FeedbackConstants.ONE_STAR; ++i) {
                        // Drawables are loaded through the first star's resources, which the size
                        // guard above ensures exists.
                        FeedbackDialog.this.starViews.get(i).setImageDrawable(FeedbackDialog.this.starViews.get(0).getResources().getDrawable(R.drawable.a4d));
                    }

                    for (int j = FeedbackConstants.ONE_STAR; j < FeedbackDialog.this.starViews.size(); ++j) {
                        FeedbackDialog.this.starViews.get(j).setImageDrawable(FeedbackDialog.this.starViews.get(0).getResources().getDrawable(R.drawable.a4c));
                    }

                    FeedbackDialog.this.starCount = FeedbackConstants.ONE_STAR;
                }
            } else if (((Integer) view.getTag()).intValue() == FeedbackConstants.TWO_STARS) {
                if (FeedbackDialog.this.starViews != null && FeedbackConstants.TWO_STARS <= FeedbackDialog.this.starViews.size()) {
                    for (int i = 0; i < FeedbackConstants.TWO_STARS; ++i) {
                        FeedbackDialog.this.starViews.get(i).setImageDrawable(FeedbackDialog.this.starViews.get(0).getResources().getDrawable(R.drawable.a4d));
                    }

                    for (int j = FeedbackConstants.TWO_STARS; j < FeedbackDialog.this.starViews.size(); ++j) {
                        FeedbackDialog.this.starViews.get(j).setImageDrawable(FeedbackDialog.this.starViews.get(0).getResources().getDrawable(R.drawable.a4c));
                    }

                    FeedbackDialog.this.starCount = FeedbackConstants.TWO_STARS;
                }
            } else if (((Integer) view.getTag()).intValue() == FeedbackConstants.THREE_STARS) {
                if (FeedbackDialog.this.starViews != null && FeedbackConstants.THREE_STARS <= FeedbackDialog.this.starViews.size()) {
                    for (int i = 0; i < FeedbackConstants.THREE_STARS; ++i) {
                        FeedbackDialog.this.starViews.get(i).setImageDrawable(FeedbackDialog.this.starViews.get(0).getResources().getDrawable(R.drawable.a4d));
                    }

                    for (int j = FeedbackConstants.THREE_STARS; j < FeedbackDialog.this.starViews.size(); ++j) {
                        FeedbackDialog.this.starViews.get(j).setImageDrawable(FeedbackDialog.this.starViews.get(0).getResources().getDrawable(R.drawable.a4c));
                    }

                    FeedbackDialog.this.starCount = FeedbackConstants.THREE_STARS;
                }
            } else if (((Integer) view.getTag()).intValue() == FeedbackConstants.FOUR_STARS) {
                if (FeedbackDialog.this.starViews != null && FeedbackConstants.FOUR_STARS <= FeedbackDialog.this.starViews.size()) {
                    for (int i = 0; i < FeedbackConstants.FOUR_STARS; ++i) {
                        FeedbackDialog.this.starViews.get(i).setImageDrawable(FeedbackDialog.this.starViews.get(0).getResources().getDrawable(R.drawable.a4d));
                    }

                    for (int j = FeedbackConstants.FOUR_STARS; j < FeedbackDialog.this.starViews.size(); ++j) {
                        FeedbackDialog.this.starViews.get(j).setImageDrawable(FeedbackDialog.this.starViews.get(0).getResources().getDrawable(R.drawable.a4c));
                    }

                    FeedbackDialog.this.starCount = FeedbackConstants.FOUR_STARS;
                }
            } else if (((Integer) view.getTag()).intValue() == FeedbackConstants.FIVE_STARS) {
                if (FeedbackDialog.this.starViews != null && FeedbackConstants.FIVE_STARS <= FeedbackDialog.this.starViews.size()) {
                    for (int i = 0; i < FeedbackConstants.FIVE_STARS; ++i) {
                        FeedbackDialog.this.starViews.get(i).setImageDrawable(FeedbackDialog.this.starViews.get(0).getResources().getDrawable(R.drawable.a4d));
                    }

                    for (int j = FeedbackConstants.FIVE_STARS; j < FeedbackDialog.this.starViews.size(); ++j) {
                        FeedbackDialog.this.starViews.get(j).setImageDrawable(FeedbackDialog.this.starViews.get(0).getResources().getDrawable(R.drawable.a4c));
                    }

                    FeedbackDialog.this.starCount = FeedbackConstants.FIVE_STARS;
                }
            } else if (((Integer) view.getTag()).intValue() == FeedbackConstants.CLOSE_TAG) {
                (new ClickEvent()).
                        obj_id("feedback_alert_close").
                        page_id("page_default").
                        demand_id("100765").
                        report();
                // Closing counts as a dismissal without a rating. starCount resets, the remind
                // flag turns on, the current time in seconds is saved, and the prompter
                // reschedules the popup after cancelRepopTime seconds. KeyDismissListener repeats
                // the same sequence for the back key.
                FeedbackDialog.this.dismiss();
                FeedbackDialog.this.starCount = 0;
                FeedbackDialog.this.callback.setRemindEnabled(true);
                FeedbackDialog.this.callback.saveShowTime(System.currentTimeMillis() / 1000L);
                FeedbackPrompter promptManager = FeedbackPrompter.getInstance();
                if (promptManager != null) {
                    promptManager.schedule(RatingPopupConfig.getInstance().cancelRepopTime);
                }
            }

        }

        private ButtonClickListener() {
        }

        ButtonClickListener(byte unused) {
            this();
        }
    }
}
