/*
 * Feed card showing one article of a garage compilation: a title and a cover image scaled to the
 * screen width. The holder measures the cover once when it is created. bindView hides the whole
 * card when the model has no card content; otherwise it reports the show event with the position
 * and fills in the title, the image and the click listener. The constructor turns on double-click
 * disabling with an 800 minimum click interval.
 */
package com.ss.android.globalcard.garage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.cell.thread.FeedTextAdapter;
import com.ss.android.globalcard.simplemodel.garage.GarageCompilationModel;
import com.ss.android.feed.type.ViewTypes;

import java.util.List;

public final class GarageArticleItem extends FeedTextAdapter<GarageCompilationModel> {

    public GarageArticleItem(GarageCompilationModel model, boolean isAttachData) {
        super(model, isAttachData);
        setDisableDoubleClick(true);
        setMinClickInterval(800);
    }

    @Override
    public int getViewType() {
        return ViewTypes.GARAGE_COMPILATION_ARTICLE;
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new ArticleHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
        super.bindView(holder, position, payloads);
        ArticleHolder articleHolder = (ArticleHolder) holder;
        // Without card content the root is hidden and nothing else is bound or reported, so the
        // views of a recycled holder keep their old values under the hidden root.
        if (mModel.card_content == null) {
            UiUtils.setVisibilityIfChanged(articleHolder.rootView, View.GONE);
            return;
        } else {
            UiUtils.setVisibilityIfChanged(articleHolder.rootView, View.VISIBLE);
        }
        mModel.reportShowEvent(position);
        articleHolder.titleView.setText(mModel.card_content.article_title);
        // The height passed is the cover height less the R.dimen.gd pixel offset, and that offset
        // is also passed as the last argument; the width is the full cover width.
        GlobalCardModuleCallbacks.getGarageCallback().loadGarageImage(articleHolder.coverImage, articleHolder.secondaryImage, mModel.card_content.article_cover, articleHolder.imageHeight - articleHolder.itemView.getResources().getDimensionPixelOffset(R.dimen.gd), articleHolder.imageWidth, articleHolder.itemView.getResources().getDimensionPixelOffset(R.dimen.gd));
        articleHolder.itemView.setOnClickListener(getOnItemClickListener());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ok;
    }


    public static final class ArticleHolder extends FeedTextAdapter.TextViewHolder {
        public View rootView;
        public TextView titleView;
        public SimpleDraweeView coverImage;
        public SimpleDraweeView secondaryImage;
        int imageWidth;
        int imageHeight;

        public ArticleHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.ip);
            titleView = (TextView) itemView.findViewById(R.id.hx);
            coverImage = (SimpleDraweeView) itemView.findViewById(R.id.a50);
            secondaryImage = (SimpleDraweeView) itemView.findViewById(R.id.aj3);

            // Example: on a 1080 px screen where 15 dp is 45 px, imageWidth is 1080 - 90 = 990 and
            // imageHeight is (int) (0.3942029 * 990) = 390; only coverImage is given this size.
            imageWidth = LayoutUtils.getScreenWidth() - LayoutUtils.dpToPx(15) * 2;
            imageHeight = (int) (0.3942029F * imageWidth);
            UiUtils.setSizeIfChanged(coverImage, imageWidth, imageHeight);
        }
    }
}
