/*
 * Shows a captcha image in an AlertDialog built in code, with an error line and a text field, and
 * reports to an OnCaptchaListener. newInstance stores the captcha text in the arguments.
 * onCreateDialog builds the views and draws that stored captcha. updateCaptcha later swaps in a
 * new image, shows an error and clears the field. Submitting passes the trimmed text on without
 * closing the dialog, so the owner closes it with dismissDialog.
 */
package com.ss.android.account.activity.mobile;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks the user to type the characters of a captcha image. The image arrives as base64 text;
 * tapping it asks for a new one, and the typed text goes to the listener.
 */
public class CaptchaDialogFragment extends DialogFragment {

    /**
     * onCaptchaSubmit receives non-empty trimmed text; onRefreshCaptcha is called for a tap on the
     * image.
     */
    public interface OnCaptchaListener {
        void onCaptchaSubmit(String captcha);

        void onRefreshCaptcha();
    }

    private static final String ARG_CAPTCHA = "captcha";
    private static final String ARG_SCENE = "scene";

    /**
     * Set only by newInstance; every use checks it for null, so taps do nothing when it is absent.
     */
    private OnCaptchaListener listener;
    /**
     * These three views stay null until onCreateDialog runs, and updateCaptcha and showCaptcha
     * skip them until then.
     */
    private ImageView captchaImage;
    private TextView errorText;
    private EditText input;

    public static CaptchaDialogFragment newInstance(String captcha, int scene, OnCaptchaListener listener) {
        CaptchaDialogFragment fragment = new CaptchaDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CAPTCHA, captcha);
        args.putInt(ARG_SCENE, scene);
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    public void showDialog(FragmentManager fragmentManager, String tag) {
        show(fragmentManager, tag);
    }

    public void dismissDialog() {
        // Without a fragment manager the fragment is not added, so there is nothing to dismiss.
        // The state-loss variant lets the dialog close even after the activity has saved its
        // state.
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Shows a new captcha image and, if not empty, the error for the last answer.
     */
    public void updateCaptcha(String captcha, String errorMessage) {
        if (getArguments() != null) {
            // Kept in the arguments so that a rebuilt dialog draws the latest image rather than
            // the first.
            getArguments().putString(ARG_CAPTCHA, captcha);
        }
        showCaptcha(captcha);
        if (errorText != null) {
            errorText.setText(errorMessage);
            errorText.setVisibility(TextUtils.isEmpty(errorMessage) ? View.GONE : View.VISIBLE);
        }
        if (input != null) {
            // Clears the old answer, which belonged to the previous image.
            input.setText("");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        // 16 dp converted to pixels, for example 48 px at density 3.0. The bottom gets no padding
        // because the dialog's buttons follow.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, 0);

        captchaImage = new ImageView(getActivity());
        captchaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRefreshCaptcha();
                }
            }
        });
        // Full width and 48 dp tall, for example 144 px at density 3.0.
        content.addView(captchaImage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (48 * getResources().getDisplayMetrics().density)));

        errorText = new TextView(getActivity());
        errorText.setVisibility(View.GONE);
        content.addView(errorText);

        input = new EditText(getActivity());
        input.setSingleLine(true);
        input.setHint("请输入图中字符");
        content.addView(input);

        // Drawn only now, because showCaptcha returns early until captchaImage exists.
        showCaptcha(getArguments() != null ? getArguments().getString(ARG_CAPTCHA) : null);

        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle("请输入验证码")
                .setView(content)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", null)
                .create();
        // The positive button's handler is replaced in the show listener because getButton returns
        // the button only after showing. This also stops the builder's handler from closing the
        // dialog, so after a wrong answer it stays open for updateCaptcha.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String captcha = input.getText().toString().trim();
            if (!TextUtils.isEmpty(captcha) && listener != null) {
                listener.onCaptchaSubmit(captcha);
            }
        }));
        return dialog;
    }

    private void showCaptcha(String captcha) {
        if (captchaImage == null || TextUtils.isEmpty(captcha)) {
            return;
        }
        try {
            // Invalid base64 throws IllegalArgumentException and the image is cleared. Bytes that
            // are not an image make decodeByteArray return null, which also leaves the image
            // blank.
            byte[] bytes = Base64.decode(captcha, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            captchaImage.setImageBitmap(bitmap);
        } catch (IllegalArgumentException e) {
            captchaImage.setImageDrawable(null);
        }
    }
}
