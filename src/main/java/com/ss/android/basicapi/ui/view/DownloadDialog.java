/*
 * Centered dialog that shows download progress: the constructor inflates its layout and finds a
 * progress bar and a message label, and updateProgress pushes one percentage into both.
 */
package com.ss.android.basicapi.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ss.android.autoprice.R;

public final class DownloadDialog extends Dialog {
  private ProgressBar progressBar;
  private TextView messageView;

  public DownloadDialog(@NonNull Context context) {
    super(context, R.style.lm);

    // The window or its attributes can be null, and centering is then skipped.
    if (getWindow() != null && getWindow().getAttributes() != null) {
      getWindow().getAttributes().gravity = Gravity.CENTER;
    }

    this.setTitle("");
    this.setContentView(R.layout.h7);
    progressBar = (ProgressBar) this.findViewById(R.id.a3i);
    messageView = (TextView) this.findViewById(R.id.a3j);
  }

  public final void updateProgress(int percent) {
    progressBar.setProgress(percent);
    // The percentage is passed as a format argument to a string resource, so the label and the bar
    // show the same number.
    messageView.setText(getContext().getString(R.string.kk, percent));
  }
}
