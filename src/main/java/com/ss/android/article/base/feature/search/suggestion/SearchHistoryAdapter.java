/*
 * Shows one search history entry or typed suggestion, and lets the user open it or delete it with
 * an animated collapse. getView inflates once, caches child views in a holder stored as the tag,
 * and wires the container and the delete button to this adapter. The delete button is shown only
 * after setHistoryMode has been called. onClick splits by view id: the container logs an event
 * whose name depends on the mode and then passes the suggestion on. The delete button logs a
 * delete event and starts a 500 ms animation; its update listener slides and collapses the row,
 * and its end listener restores the row and tells the listener.
 */
package com.ss.android.article.base.feature.search.suggestion;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.model.Suggestion;
import com.ss.android.article.base.feature.search.SuggestionAdapter;
import com.ss.android.autoprice.R;

/**
 * the adapter for the search history item
 */
public class SearchHistoryAdapter extends SuggestionBaseAdapter {

    /**
     * Set to true by setHistoryMode and never cleared, so an adapter stays in history mode once
     * switched; it must be set before getView for the delete button to appear.
     */
    private boolean mHistoryMode = false;

    public SearchHistoryAdapter(Suggestion suggestion, String keyword, Context context,
                                SuggestionAdapter.SuggestionEventListener listener) {
        super(suggestion, keyword, context, listener);
    }

    public final void setHistoryMode() {
        mHistoryMode = true;
    }

    @Override
    public final View getView(View view, ViewGroup parent) {
        SearchHistoryHolder holder;
        if (view == null) {
            holder = new SearchHistoryHolder();
            view = inflater.inflate(R.layout.xm, parent, false);
            holder.container = view.findViewById(R.id.b6g);
            holder.icon = (ImageView) view.findViewById(R.id.b6h);
            holder.text = (TextView) view.findViewById(R.id.b6i);
            holder.deleteButton = (ImageView) view.findViewById(R.id.qe);
            holder.divider = view.findViewById(R.id.m);
            holder.group = (TextView) view.findViewById(R.id.b6_);
            view.setTag(holder);
        } else {
            holder = (SearchHistoryHolder) view.getTag();
        }

        holder.container.setOnClickListener(this);
        holder.deleteButton.setOnClickListener(this);

        if (mHistoryMode) {
            holder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            holder.deleteButton.setVisibility(View.GONE);
            Drawable composeDrawable = android.support.v7.content.res.AppCompatResources
                    .getDrawable(holder.deleteButton.getContext(), R.drawable.jq);
            if (composeDrawable != null) { composeDrawable.setAlpha(0x40); }
        }

        if (mKeywordText != null) {
            holder.text.setText(mKeywordText);
        }

        if (!TextUtils.isEmpty(suggestion.group)) {
            holder.group.setVisibility(View.VISIBLE);
            holder.group.setText(suggestion.group);
        } else {
            holder.group.setVisibility(View.GONE);
        }
        // Styling resources are reapplied on each bind, so a recycled row always ends up with
        // them, and a layout pass is then requested for the rebound row.
        holder.container.setBackgroundDrawable(resources.getDrawable(R.drawable.e4));
        holder.text.setTextColor(resources.getColor(R.color.qy));
        holder.deleteButton.setImageDrawable(resources.getDrawable(R.drawable.zb));
        holder.divider.setBackgroundColor(resources.getColor(R.color.ox));
        view.requestLayout();

        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.b6g) {
            if (suggestion != null && listener != null){
                // History taps log click_history, while suggestion taps log clicksug_ plus the
                // keyword, so the keyword "abc" logs "clicksug_abc". Both cases then pass the
                // suggestion on.
                if (mHistoryMode) {
                    listener.onSearchHistoryEvent("click_history");
                } else {
                    listener.onSearchHistoryEvent("clicksug_" + suggestion.keyword);
                }
                listener.onSuggestion(suggestion);
            }
        } else if (id == R.id.qe) {
            if (suggestion != null){
                if (listener != null) {
                    listener.onSearchHistoryEvent("delete_history");
                }
                // The animated row is the delete button's direct parent, which is not necessarily
                // holder.container.
                ViewGroup container = (ViewGroup) v.getParent();
                // The value runs from 0 to the row width in pixels, so by the end the row has slid
                // its own width to the right; the accelerating interpolator makes the slide start
                // slowly and speed up.
                ValueAnimator animator = ValueAnimator.ofFloat(0.0F, container.getWidth()).setDuration(500L);
                animator.setInterpolator(new AccelerateInterpolator());
                // The row height is captured before the animation shrinks it, so that
                // onAnimationEnd can put it back.
                final DeleteAnimationListener deleteAnimationListener =
                        new DeleteAnimationListener(container, suggestion, container.getHeight());
                animator.addListener(deleteAnimationListener);
                animator.addUpdateListener(new DeleteAnimationUpdater(container));
                animator.start();

            }
        }
    }

    /**
     * Holds the animated row, the suggestion and the original height for the life of one delete
     * animation.
     */
    private final class DeleteAnimationListener implements Animator.AnimatorListener {

        private final View view;
        private final Suggestion suggestion;
        private final int height;

        public DeleteAnimationListener(View view, Suggestion suggestion, int height) {
            this.view = view;
            this.suggestion = suggestion;
            this.height = height;
        }

        @Override
        public final void onAnimationCancel(Animator animation) {
        }

        /**
         * Scale, translation and height are reset because the row view can be reused for another
         * item; only after that is the listener told through onDeleteLastHistory.
         */
        @Override
        public final void onAnimationEnd(Animator animation) {
            view.setScaleY(1.0F);
            view.setTranslationX(0.0F);
            view.getLayoutParams().height = height;
            if (listener != null) {
                listener.onDeleteLastHistory();
            }
        }

        @Override
        public final void onAnimationRepeat(Animator animation) {
        }

        /**
         * The suggestion's type and keyword are passed to ArticleDbHelper as the animation starts,
         * before the row has visibly moved.
         */
        @Override
        public final void onAnimationStart(Animator animation) {
            ArticleDbHelper.getInstance(context).saveSearchWord(suggestion.type, suggestion.keyword);
        }
    }

    private final class DeleteAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
        private final View view;

        public DeleteAnimationUpdater(View view) {
            this.view = view;
        }

        @Override
        public final void onAnimationUpdate(ValueAnimator animation) {
            view.setTranslationX((Float)(animation.getAnimatedValue()));
            view.setScaleY(1.0F - animation.getAnimatedFraction());
            final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // The current height, not the saved one, is multiplied by the remaining fraction, so
            // the reduction compounds from frame to frame and reaches 0 when the fraction hits 1;
            // no layout is requested once the height is 0.
            layoutParams.height = (int) (layoutParams.height * (1.0F - animation.getAnimatedFraction()));
            if (view.getLayoutParams().height != 0) {
                view.requestLayout();
            }
        }
    }

    private final class SearchHistoryHolder {
        TextView text;
        ImageView icon;
        ImageView deleteButton;
        View container;
        View divider;
        TextView group;
    }
}
