/*
 * Footer row for the message list, built in code rather than inflated. It stacks a loading row, an
 * end row and a history row, and show keeps at most one of them visible. Callers switch rows as
 * paging moves on: loading while a page loads, history at the end. A tap on the history row calls
 * back the footer listener.
 */
package com.ss.android.mine.message.holder;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;

/**
 * Footer under the message list: a loading row while the next page loads, an end-of-list row,
 * and a history row that the user taps to load older messages.
 */
public class MsgFooterViewHolder {

    /**
     * Called when the history row is tapped.
     */
    public interface FooterListener {
        void onFooterClick();
    }

    /**
     * The vertical container returned by getView.
     */
    private final LinearLayout root;
    private final View loadingRow;
    private final TextView emptyText;
    private final TextView historyText;

    /**
     * The listener may be null; a history tap then does nothing.
     */
    public MsgFooterViewHolder(RecyclerView parent, final FooterListener listener) {
        Context context = parent.getContext();
        // One padding value is used for vertical spacing on every row, and half of it is the gap
        // after the spinner.
        int padding = (int) UIUtils.dip2Px(context, 14);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // RecyclerView.LayoutParams, because the root is added directly as a list item.
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout loading = new LinearLayout(context);
        loading.setOrientation(LinearLayout.HORIZONTAL);
        loading.setGravity(Gravity.CENTER);
        loading.setPadding(0, padding, 0, padding);
        int progressSize = (int) UIUtils.dip2Px(context, 16);
        // The spinner is fixed at a square of 16 from dip2Px.
        loading.addView(new ProgressBar(context), new LinearLayout.LayoutParams(progressSize, progressSize));
        TextView loadingText = createText(context, "正在加载");
        loadingText.setPadding(padding / 2, 0, 0, 0);
        loading.addView(loadingText);
        loadingRow = loading;

        emptyText = createText(context, "没有更多消息了");
        emptyText.setPadding(0, padding, 0, padding);
        historyText = createText(context, "查看历史消息");
        historyText.setPadding(0, padding, 0, padding);
        historyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFooterClick();
                }
            }
        });

        // The order added sets the stacking top to bottom.
        root.addView(loadingRow);
        root.addView(emptyText);
        root.addView(historyText);
    }

    /**
     * Shared style for the footer labels: centred, size 14, gray.
     */
    private static TextView createText(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(14);
        textView.setTextColor(Color.GRAY);
        textView.setText(text);
        return textView;
    }

    public View getView() {
        return root;
    }

    public void hideAll() {
        // Passing null to show matches no row, so all three are hidden.
        show(null);
    }

    public void showLoadingFooter() {
        show(loadingRow);
    }

    /**
     * The end of the list offers the older messages.
     */
    public void showEmptyFooter() {
        show(historyText);
    }

    /**
     * True while the history row waits for a click.
     */
    public boolean isHistoryShown() {
        // Reads the visibility directly, so it reflects hideHistory as well as show.
        return historyText.getVisibility() == View.VISIBLE;
    }

    public void hideHistory() {
        // Hides only the history row, leaving the other two as they are.
        UIUtils.setViewVisibility(historyText, View.GONE);
    }

    public void resetFooter() {
        // Same effect as hideAll.
        show(null);
    }

    /**
     * True while any row of the footer is shown.
     */
    public boolean isAnyTrackedShown() {
        // True if any of the three rows is visible.
        return loadingRow.getVisibility() == View.VISIBLE || emptyText.getVisibility() == View.VISIBLE
                || historyText.getVisibility() == View.VISIBLE;
    }

    public void updateTheme() {
        // Only the end and history rows are recoloured. The loading label keeps the colour set by
        // createText.
        emptyText.setTextColor(Color.GRAY);
        historyText.setTextColor(Color.GRAY);
    }

    private void show(View row) {
        // Each row is compared by identity with the one requested, so at most one ends up visible.
        UIUtils.setViewVisibility(loadingRow, row == loadingRow ? View.VISIBLE : View.GONE);
        UIUtils.setViewVisibility(emptyText, row == emptyText ? View.VISIBLE : View.GONE);
        UIUtils.setViewVisibility(historyText, row == historyText ? View.VISIBLE : View.GONE);
    }
}
