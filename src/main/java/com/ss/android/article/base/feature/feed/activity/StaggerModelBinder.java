/*
 * Item factory for the staggered feed that stamps each parsed feed model with the fragment's card
 * feed type and its text styling: size, line height, bold, color and alpha, plus the Ac bold,
 * alpha and color. The fragment fields are read at the moment each item is created, not when it is
 * later bound.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.basicapi.ui.datarefresh.api.ItemFactory;
import com.ss.android.basicapi.ui.simpleadapter.recycler.ServerBean;
import com.ss.android.globalcard.simplemodel.FeedBaseModel;

final class StaggerModelBinder implements ItemFactory {
    final FeedStaggerFragment fragment;

    StaggerModelBinder(FeedStaggerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object createItem(String str, ServerBean serverBean) {
        // A null raw string or bean skips the styling and returns the bean unchanged.
        if (str == null || serverBean == null) {
            return serverBean;
        }
        // Exceptions while styling are printed and swallowed, so a bean can come back only partly
        // styled.
        try {
            if (serverBean instanceof FeedBaseModel) {
                ((FeedBaseModel) serverBean).setFeedType(fragment.getFeedCardFeedType());
                ((FeedBaseModel) serverBean).setStaggerTextSize(fragment.mStaggerTextSize);
                ((FeedBaseModel) serverBean).setStaggerLineHeight(fragment.mStaggerLineHeight);
                ((FeedBaseModel) serverBean).setStaggerBold(fragment.mStaggerBold);
                ((FeedBaseModel) serverBean).setStaggerColor(fragment.mStaggerColor);
                ((FeedBaseModel) serverBean).setStaggerAlpha(fragment.mStaggerAlpha);
                ((FeedBaseModel) serverBean).setStaggerAcBold(fragment.mAcBold);
                ((FeedBaseModel) serverBean).setStaggerAcAlpha(fragment.mAcAlpha);
                ((FeedBaseModel) serverBean).setStaggerAcColor(fragment.mAcColor);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return serverBean;
    }
}
