/*
 * Shows a single search banner ad as a list row and logs its show and click events. The nested
 * SearchAdItem binds cover, title, button text and label from the SearchAd bean. It reports a show
 * whenever the row's detect view turns visible, and on click hands the ad to AdStats before
 * reporting the click. Both report methods build the same parameter map and then notify the app
 * utils callback; any exception in them is printed and swallowed.
 */
package com.ss.android.globalcard.simplemodel;

import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.annotations.SerializedName;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.adsupport.bean.AutoSpreadBean;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.StringUtils2;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.view.VisibilityDetectableView;

import java.util.List;

public class SearchAdModel extends SimpleModel {

    public SearchAd ad;

    public static class SearchAdItem extends SimpleItem<SearchAdModel> {

        public SearchAdItem(SearchAdModel model, boolean showDivider) {
            super(model, showDivider);
        }

        @Override
        protected RecyclerView.ViewHolder createHolder(View itemView) {
            ViewHolder holder = new ViewHolder(itemView);
            // Each callback with visibility true reports a show, and nothing here limits it to
            // once, so repeated visible notifications repeat the event. Rows without an ad report
            // nothing.
            holder.layout_detect.setOnVisibilityChangedListener((changedView, visibility) -> {
                        if (visibility) {
                            if (mModel == null || mModel.ad == null) {
                                return;
                            }
                            mModel.reportAdShow();
                        }
                    }
            );
            // Clicks on a row without an ad are ignored. Otherwise AdStats handles the click first
            // and the click event is logged after it.
            holder.itemView.setOnClickListener(v -> {
                if (mModel == null || mModel.ad == null) {
                    return;
                }
                AdStats.handleAdClick(v.getContext(), mModel.ad);
                mModel.reportAdClick();
            });
            return holder;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.ml;
        }

        /**
         * The layout id doubles as the view type, so every row built from this layout shares the
         * same pool of recycled holders.
         */
        @Override
        public int getViewType() {
            return getLayoutId();
        }

        @Override
        protected void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
            // nullToEmpty keeps null bean fields out of the views, while the label is shown or
            // hidden through AdStats.setTextOrHide.
            if (mModel == null || mModel.ad == null) {
                return;
            }
            if (holder instanceof ViewHolder) {
                ViewHolder vh = (ViewHolder) holder;
                vh.iv_cover.setImageURI(StringUtils2.nullToEmpty(mModel.ad.cover_image));
                vh.tv_title.setText(StringUtils2.nullToEmpty(mModel.ad.title));
                vh.tv_click_text.setText(StringUtils2.nullToEmpty(mModel.ad.click_text));
                AdStats.setTextOrHide(mModel.ad.label, vh.tv_label);
            }
        }
    }

    /**
     * Looks up the detect view, cover, label, title and button text once per inflated row; the ids
     * must exist in the layout that SearchAdItem inflates.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        VisibilityDetectableView layout_detect;
        SimpleDraweeView iv_cover;
        TextView tv_label;
        TextView tv_title;
        TextView tv_click_text;

        public ViewHolder(View view) {
            super(view);
            layout_detect = view.findViewById(R.id.aet);
            iv_cover = view.findViewById(R.id.v7);
            tv_label = view.findViewById(R.id.v5);
            tv_title = view.findViewById(R.id.hx);
            tv_click_text = view.findViewById(R.id.aeu);
        }

    }

    /**
     * Logs ad_search_input_banner through logEvent with the page, ad and request ids, log extra
     * and cover URL, then calls onAdShown. An exception at any step is printed and skips the
     * remaining steps, so onAdShown does not run after a logging failure.
     */
    public void reportAdShow() {
        try {
            ArrayMap<String, String> extra = new ArrayMap<>();
            extra.put("page_id", GlobalStatManager.getCurPageId());
            extra.put("ad_id", AdStats.getAdId(ad));
            extra.put("req_id", AdStats.getReqId(ad));
            extra.put("log_extra", AdStats.getLogExtra(ad));
            extra.put("is_ad", ad != null ? "1" : "0");
            extra.put("ad_picture_url", ad.cover_image);
            GlobalCardModuleCallbacks.getEventCallback().logEvent(
                    "ad_search_input_banner",
                    null,
                    "102789",
                    extra
            );
            GlobalCardModuleCallbacks.getAppUtilsCallback().onAdShown(ad);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Same parameters as reportAdShow, but sent through logEventTimed with empty strings for the
     * three middle arguments; onAdClicked runs only if logging succeeds.
     */
    public void reportAdClick() {
        try {
            ArrayMap<String, String> extra = new ArrayMap<>();
            extra.put("page_id", GlobalStatManager.getCurPageId());
            extra.put("ad_id", AdStats.getAdId(ad));
            extra.put("req_id", AdStats.getReqId(ad));
            extra.put("log_extra", AdStats.getLogExtra(ad));
            extra.put("is_ad", ad != null ? "1" : "0");
            extra.put("ad_picture_url", ad.cover_image);
            GlobalCardModuleCallbacks.getEventCallback().logEventTimed(
                    "ad_search_input_banner",
                    "",
                    "",
                    "",
                    "102789",
                    extra
            );
            GlobalCardModuleCallbacks.getAppUtilsCallback().onAdClicked(ad);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * The divider flag is ignored; rows are always created with false.
     */
    @Override
    public SimpleItem createItem(boolean showDivider) {
        return new SearchAdItem(this, false);
    }

    /**
     * Ad bean whose JSON keys text, image_url and button fill title, cover_image and click_text,
     * on top of the AutoSpreadBean fields.
     */
    public static class SearchAd extends AutoSpreadBean {
        @SerializedName("text")
        public String title;
        @SerializedName("image_url")
        public String cover_image;
        @SerializedName("button")
        public String click_text;
    }
}
