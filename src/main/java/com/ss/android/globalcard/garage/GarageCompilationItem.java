/*
 * Feed card for a garage compilation: a title, a car series cover and name, an article title and
 * description, source, relative hot time, footers and an optional dislike button. bindView hides
 * the whole card when card_content is null and returns. Otherwise it reports the show event with
 * the adapter position and sets every view from the model, clearing the series views when series
 * info is missing. The card and the dislike button share the item click listener, and the
 * constructor sets double-click disabling with an 800 minimum click interval.
 */
package com.ss.android.globalcard.garage;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.cell.thread.FeedTextAdapter;
import com.ss.android.globalcard.util.RelativeTimeFormatter;
import com.ss.android.globalcard.simplemodel.garage.GarageCompilationModel;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.utils.touch.TouchAreaHelper;

import java.util.List;

public final class GarageCompilationItem extends FeedTextAdapter<GarageCompilationModel> {

    public GarageCompilationItem(GarageCompilationModel model, boolean isAttachData) {
        super(model, isAttachData);
        setDisableDoubleClick(true);
        setMinClickInterval(800);
    }

    @Override
    public int getViewType() {
        return ViewTypes.GARAGE_COMPILATION;
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new CompilationHolder(view);
    }

    @Override
    protected void bindView(final RecyclerView.ViewHolder holder, int position, List payloads) {
        super.bindView(holder, position, payloads);

        // The cast relies on the holder coming from createHolder, which builds a
        // CompilationHolder.
        CompilationHolder compilationHolder = (CompilationHolder) holder;
        if (mModel.card_content == null) {
            UiUtils.setVisibilityIfChanged(compilationHolder.rootView, View.GONE);
            return;
        } else {
            UiUtils.setVisibilityIfChanged(compilationHolder.rootView, View.VISIBLE);
        }
        // The report comes after the null check, so bindView does not report cards hidden for
        // lacking content.
        mModel.reportShowEvent(position);
        compilationHolder.titleView.setText(mModel.title);
        // Missing series info clears the cover and series name so a recycled holder shows none.
        if (mModel.card_content.series_info != null) {
            // The cover is requested at 110 by 74 dp converted to pixels.
            GlobalCardModuleCallbacks.getDraweeCallback().loadUrlSized(compilationHolder.coverImage, mModel.card_content.series_info.cover_url, LayoutUtils.dpToPx(110f), LayoutUtils.dpToPx(74f));
            compilationHolder.seriesNameView.setText(mModel.card_content.series_info.series_name);
        } else {
            compilationHolder.coverImage.setImageURI((Uri) null);
            compilationHolder.seriesNameView.setText(null);
        }
        // These three texts are set from card_content on every bind, so a recycled holder shows
        // only this model's values.
        compilationHolder.descriptionView.setText(mModel.card_content.article_description);
        compilationHolder.articleTitleView.setText(mModel.card_content.article_title);
        compilationHolder.sourceView.setText(mModel.card_content.source);
        // hot time is given in seconds; fall back to now when it can't be parsed
        long hotTimeMillis;
        try {
            // Example: "90" becomes 90000 ms before formatting, while a null or non-numeric value
            // shows a time relative to now.
            hotTimeMillis = Long.parseLong(mModel.getHotTime()) * 1000L;
        } catch (Exception e) {
            hotTimeMillis = System.currentTimeMillis();
        }
        compilationHolder.timeView.setText(RelativeTimeFormatter.formatRelativeTime(hotTimeMillis));
        // Both blank types at 0 select the blank footer; any other pair, such as (0, 1), selects
        // the content footer, and exactly one of the two is visible.
        if (getCurBlankType() == 0 && getNextBlankType() == 0) {
            UiUtils.setVisibilityIfChanged(compilationHolder.blankFooter, View.VISIBLE);
            UiUtils.setVisibilityIfChanged(compilationHolder.contentFooter, View.GONE);
        } else {
            UiUtils.setVisibilityIfChanged(compilationHolder.blankFooter, View.GONE);
            UiUtils.setVisibilityIfChanged(compilationHolder.contentFooter, View.VISIBLE);
        }

        // The dislike button is visible, clickable and has an expanded touch area within itemView
        // only when dislike_info is present with showDislike set.
        if (mModel.dislike_info != null && mModel.dislike_info.showDislike) {
            UiUtils.setVisibilityIfChanged(compilationHolder.dislikeButton, View.VISIBLE);
            compilationHolder.dislikeButton.setOnClickListener(getOnItemClickListener());
            TouchAreaHelper.expandTouchArea(compilationHolder.dislikeButton, compilationHolder.itemView);
        } else {
            UiUtils.setVisibilityIfChanged(compilationHolder.dislikeButton, View.GONE);
        }

        compilationHolder.itemView.setOnClickListener(getOnItemClickListener());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hx;
    }

    /**
     * Views are looked up once per holder, and bindView reuses them for each model bound.
     */
    public static final class CompilationHolder extends FeedTextAdapter.TextViewHolder {
        public View rootView;
        public TextView titleView;
        public SimpleDraweeView coverImage;
        public TextView seriesNameView;
        public TextView descriptionView;
        public TextView articleTitleView;
        public TextView sourceView;
        public TextView timeView;
        public ImageView dislikeButton;
        public View contentFooter;
        public View blankFooter;

        public CompilationHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.ip);
            titleView = (TextView) view.findViewById(R.id.a4y);
            coverImage = (SimpleDraweeView) view.findViewById(R.id.a50);
            seriesNameView = (TextView) view.findViewById(R.id.v8);
            descriptionView = (TextView) view.findViewById(R.id.jc);
            articleTitleView = (TextView) view.findViewById(R.id.a52);
            sourceView = (TextView) view.findViewById(R.id.a54);
            timeView = (TextView) view.findViewById(R.id.a33);
            dislikeButton = (ImageView) view.findViewById(R.id.a55);
            contentFooter = view.findViewById(R.id.t3);
            blankFooter = view.findViewById(R.id.abh);
        }
    }
}
