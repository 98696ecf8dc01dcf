/*
 * Drives a status overlay inside a given root view, switching among hidden, empty, error and retry
 * looks by toggling child visibility. The int state records the current look: 0 at start, 1
 * hidden, 6 empty, 2 error, 3 retry. Because of it, repeated calls to hide, showEmpty or
 * showRetryPrompt return early. stateFlag is true only after an error has been shown. Subclasses
 * supply refresh.
 */
package com.ss.android.newmedia.app;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ss.android.autoprice.R;

public abstract class StateViewHolder {
    public final View panelA;
    public final View panelB;
    protected View rootView;
    protected View contentView;
    protected TextView messageText;
    public Button actionButton;
    protected View progressView;
    protected TextView retryText;
    public View optionalView;
    protected int state = 0;
    protected boolean stateFlag;

    /**
     * actionButton and retryText are dereferenced at once, so the layout must contain ids b1 and
     * b0 or this throws NullPointerException; the panels and optionalView may be absent.
     */
    public StateViewHolder(View view) {
        rootView = view;
        contentView = rootView.findViewById(R.id.az);
        messageText = (TextView) rootView.findViewById(R.id.b3);
        actionButton = (Button) rootView.findViewById(R.id.b1);
        actionButton.setOnClickListener(new OuterClickListener(this));
        progressView = rootView.findViewById(R.id.aw);
        retryText = (TextView) rootView.findViewById(R.id.b0);
        retryText.setOnClickListener(new RetryClickListener(this));
        optionalView = rootView.findViewById(R.id.b2);
        panelA = rootView.findViewById(R.id.ay);
        panelB = rootView.findViewById(R.id.ax);
    }

    public final void hide() {
        if (state == 1) return;
        state = 1;
        rootView.setVisibility(View.GONE);
        stateFlag = false;
    }

    protected final void applyPanelVisibility() {
        if (optionalView != null) optionalView.setVisibility(View.GONE);
        if (panelA != null) panelA.setVisibility(View.VISIBLE);
        if (panelB != null) panelB.setVisibility(View.VISIBLE);
    }

    public void showEmpty() {
        if (state == 6) return;
        state = 6;
        rootView.setVisibility(View.VISIBLE);
        retryText.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.VISIBLE);
        actionButton.setVisibility(View.GONE);
        messageText.setText(R.string.y7);
        applyPanelVisibility();
        stateFlag = false;
    }

    public final void showDefaultError() {
        showErrorMessage(R.string.xw);
    }

    /**
     * Unlike the other show methods, this never returns early, so a second error with a different
     * message still updates the text.
     */
    public final void showErrorMessage(int errorResId) {
        state = 2;
        messageText.setText(errorResId);
        rootView.setVisibility(View.VISIBLE);
        retryText.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        actionButton.setVisibility(View.VISIBLE);
        applyPanelVisibility();
        stateFlag = true;
    }

    /**
     * Changes only the retry text, progress view and panels; the content view, action button and
     * message keep whatever the previous state set.
     */
    public final void showRetryPrompt() {
        if (state == 3) return;
        state = 3;
        rootView.setVisibility(View.VISIBLE);
        retryText.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        applyPanelVisibility();
        stateFlag = false;
    }

    public final void setRetryText(int textResId) {
        retryText.setText(textResId);
    }

    public final View getRootView() {
        return rootView;
    }

    /**
     * Hides four children without changing state, so a later show call for the current state is
     * still skipped.
     */
    public final void hideExtras() {
        retryText.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        actionButton.setVisibility(View.GONE);
    }

    protected abstract void refresh();
}
