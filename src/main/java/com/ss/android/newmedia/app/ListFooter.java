/*
 * The container holds two texts, a loading one and a message one, and each state method chooses
 * which of them is visible. A click on the container reaches onFooterClick through the nested
 * listener, which starts a load only while the load-more state is shown.
 */
package com.ss.android.newmedia.app;

import android.view.View;
import android.widget.TextView;

import com.ss.android.autoprice.R;

/**
 * The footer of a list that pages: hidden, loading the next page, offering to load more (a tap
 * loads it), or showing a line of text such as "no more content".
 */
public abstract class ListFooter {
    protected final View container;
    protected final TextView loadingText;
    protected final TextView loadMoreText;
    /**
     * True only after showLoadMore; every other state clears it, so taps on the loading or plain
     * text footer are ignored.
     */
    private boolean loadMoreShown;

    public ListFooter(View container) {
        this.container = container;
        // With a null container both texts are null, and every state call then changes nothing on
        // screen.
        this.loadingText = container != null ? (TextView) container.findViewById(R.id.foot_loading) : null;
        this.loadMoreText = container != null ? (TextView) container.findViewById(R.id.load_more) : null;
        if (container != null) {
            container.setOnClickListener(new LoadMoreClickListener(this));
        }
    }

    protected abstract void onLoadMore();

    final void onFooterClick() {
        if (loadMoreShown) {
            // Switching to loading before onLoadMore clears loadMoreShown, so a repeated tap
            // cannot start a second load.
            showLoading();
            onLoadMore();
        }
    }

    public void hide() {
        loadMoreShown = false;
        setVisibility(container, View.GONE);
    }

    public void showLoading() {
        loadMoreShown = false;
        setVisibility(container, View.VISIBLE);
        setVisibility(loadingText, View.VISIBLE);
        setVisibility(loadMoreText, View.GONE);
    }

    public void showLoadMore() {
        showText(R.string.load_more);
        // Set after showText, which clears it, so load-more is the only state that reacts to a
        // tap.
        loadMoreShown = true;
    }

    public void showText(int textResId) {
        loadMoreShown = false;
        setVisibility(container, View.VISIBLE);
        setVisibility(loadingText, View.GONE);
        if (loadMoreText != null) {
            loadMoreText.setText(textResId);
        }
        setVisibility(loadMoreText, View.VISIBLE);
    }

    /**
     * Accepts null, since findViewById returns null when a text is not in the layout.
     */
    private static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    private static final class LoadMoreClickListener implements View.OnClickListener {
        private final ListFooter footer;

        LoadMoreClickListener(ListFooter footer) {
            this.footer = footer;
        }

        @Override
        public void onClick(View v) {
            footer.onFooterClick();
        }
    }
}
