/*
 * Routes clicks inside style-list rows to their actions for two row kinds. TYPE_CAR_STYLE_ITEM
 * rows carry a DealerCarModel and TYPE_CAR_STYLE_CONFIG_ITEM rows carry a DealerCarConfigModel,
 * each read from the row view's tag. Within each kind, the clicked child view id picks one branch:
 * start DealerCarModelActivity, call addCarToCart, route to the calculator, or start a price
 * inquiry; config rows can also open rent info, open a feature page or expand the row. Most
 * branches first report an EventClick built from the fragment's page id, sub tab, brand and series
 * fields, so those fields must be filled before clicks arrive.
 */
package com.ss.android.auto.fragment;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.ss.android.article.base.tracking.QueryPriceTrackerStore;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.auto.activity.DealerCarModelActivity;
import com.ss.android.auto.activity.SugDealerPriceActivity;
import com.ss.android.auto.model.CarStyleConfigItem;
import com.ss.android.auto.model.CarStyleItem;
import com.ss.android.auto.model.DealerCarConfigModel;
import com.ss.android.auto.model.DealerCarModel;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.auto.view.InquiryPriceDialog;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.autoprice.R;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.event.BasicEventField;
import com.ss.android.event.EventClick;
import com.ss.android.newmedia.config.app.remote.MotorGarageConfig;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

final class CarStyleItemClickListener extends SimpleRecyclerAdapter.ItemEventListener {
    final CarStyleListFragment fragment;

    CarStyleItemClickListener(CarStyleListFragment carStyleListFragment) {
        this.fragment = carStyleListFragment;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder holder, int position, int viewId) {
        if (holder.getItemViewType() == AppConstants.TYPE_CAR_STYLE_ITEM) {
            CarStyleItem.ViewHolder viewHolder = (CarStyleItem.ViewHolder) holder;
            // A row whose tag is null ignores every click, and a tag of any other type would throw
            // ClassCastException on this cast.
            DealerCarModel dealerCarModel = (DealerCarModel) holder.itemView.getTag();
            if (dealerCarModel == null) {
                return;
            }
            if (viewId == R.id.ip) {
                // Reports the cell click with the style id, then opens DealerCarModelActivity for
                // this series and style.
                new EventClick().page_id(this.fragment.mPageId).obj_id("car_style_car_cell").sub_tab(this.fragment.getSubTab()).brand_name(this.fragment.mBrandName).car_series_id(this.fragment.mSeriesId).car_series_name(this.fragment.mSeriesName).addExtraParamsMap("style_id", dealerCarModel.id).report();
                DealerCarModelActivity.startActivity(this.fragment.getActivity(), this.fragment.mSeriesName, this.fragment.mSeriesId, dealerCarModel.id);
            } else if (viewId == R.id.vj) {
                // Hands the model and the holder's mTvPk view to the fragment's addCarToCart; no
                // event is reported on this path.
                this.fragment.addCarToCart(dealerCarModel, viewHolder.mTvPk);
            } else if (viewId == R.id.vl) {
                new EventClick().page_id(this.fragment.mPageId).obj_id("car_style_counter").sub_tab(this.fragment.getSubTab()).brand_name(this.fragment.mBrandName).car_series_id(this.fragment.mSeriesId).car_series_name(this.fragment.mSeriesName).addExtraParamsMap("style_id", dealerCarModel.id).report();
                // The model's calculator address gets the sub tab added before routing, with the
                // unwrapped name of FIELD_SUB_TAB as the parameter key.
                UrlBuilder urlBuilder = new UrlBuilder(dealerCarModel.calculator);
                urlBuilder.addParam(BasicEventField.getUnwrappedField(BasicEventField.FIELD_SUB_TAB), this.fragment.getSubTab());
                SchemaRouter.open(this.fragment.getActivity(), urlBuilder.build(), null, null);
            } else if (viewId == R.id.vn) {
                new EventClick().page_id(this.fragment.mPageId).obj_id("car_style_place_order").sub_tab(this.fragment.getSubTab()).brand_name(this.fragment.mBrandName).car_series_id(this.fragment.mSeriesId).car_series_name(this.fragment.mSeriesName).addExtraParamsMap("style_id", dealerCarModel.id).report();
                // carName is year followed directly by name when both are non-empty, name alone
                // when only name is present, and otherwise keeps its initial value, so a missing
                // year never blocks the inquiry.
                String carName = "";
                if (!TextUtils.isEmpty(dealerCarModel.year) && !TextUtils.isEmpty(dealerCarModel.name)) {
                    carName = dealerCarModel.year + "" + dealerCarModel.name;
                } else if (!TextUtils.isEmpty(dealerCarModel.name)) {
                    carName = dealerCarModel.name;
                }
                // The tracker is stored before branching, so it is saved whichever inquiry screen
                // the remote config selects.
                QueryPriceTrackerStore.saveQueryPriceTracker("dcd_zt_style_list_detail");
                // When the remote config flag is on, the inquiry dialog opens; otherwise
                // SugDealerPriceActivity opens with the same series, style and name plus the
                // position tag car_style_place_order.
                if (MotorGarageConfig.isInquiryPriceDialogAbV2Enabled()) {
                    InquiryPriceDialog.openInquiry(this.fragment.getActivity(), this.fragment.mSeriesId, this.fragment.mSeriesName, carName, dealerCarModel.id);
                } else {
                    SugDealerPriceActivity.startActivity(this.fragment.getActivity(), this.fragment.mBrandName, this.fragment.mSeriesId, this.fragment.mSeriesName, dealerCarModel.id, carName, null, null, "car_style_place_order");
                }
            } else if (viewId == R.id.vs && !TextUtils.isEmpty(dealerCarModel.ugcVideoSchema)) {
                SchemaRouter.open(this.fragment.getActivity(), dealerCarModel.ugcVideoSchema, null, null);
            }
        } else if (holder.getItemViewType() == AppConstants.TYPE_CAR_STYLE_CONFIG_ITEM) {
            CarStyleConfigItem.ViewHolder viewHolder2 = (CarStyleConfigItem.ViewHolder) holder;
            // Config rows follow the same pattern with their own holder and model types, and they
            // report under the same obj_id values as the plain rows.
            DealerCarConfigModel dealerCarConfigModel = (DealerCarConfigModel) holder.itemView.getTag();
            if (dealerCarConfigModel == null) {
                return;
            }
            if (viewId == R.id.root_view) {
                new EventClick().page_id(this.fragment.mPageId).obj_id("car_style_car_cell").sub_tab(this.fragment.getSubTab()).brand_name(this.fragment.mBrandName).car_series_id(this.fragment.mSeriesId).car_series_name(this.fragment.mSeriesName).addExtraParamsMap("style_id", dealerCarConfigModel.id).report();
                DealerCarModelActivity.startActivity(this.fragment.getActivity(), this.fragment.mSeriesName, this.fragment.mSeriesId, dealerCarConfigModel.id);
            } else if (viewId == R.id.rl_pk_container) {
                this.fragment.addCarToCart(dealerCarConfigModel, viewHolder2.mTvPk);
            } else if (viewId == R.id.tv_calculator) {
                new EventClick().page_id(this.fragment.mPageId).obj_id("car_style_counter").sub_tab(this.fragment.getSubTab()).brand_name(this.fragment.mBrandName).car_series_id(this.fragment.mSeriesId).car_series_name(this.fragment.mSeriesName).addExtraParamsMap("style_id", dealerCarConfigModel.id).report();
                UrlBuilder urlBuilder2 = new UrlBuilder(dealerCarConfigModel.calculator_url);
                urlBuilder2.addParam(BasicEventField.getUnwrappedField(BasicEventField.FIELD_SUB_TAB), this.fragment.getSubTab());
                SchemaRouter.open(this.fragment.getActivity(), urlBuilder2.build(), null, null);
            } else if (viewId == R.id.rl_inquiry_price) {
                String carName;
                new EventClick().page_id(this.fragment.mPageId).obj_id("car_style_place_order").sub_tab(this.fragment.getSubTab()).brand_name(this.fragment.mBrandName).car_series_id(this.fragment.mSeriesId).car_series_name(this.fragment.mSeriesName).addExtraParamsMap("style_id", dealerCarConfigModel.id).report();
                // Same naming rule as the plain rows, written out with a StringBuilder: year then
                // name when both exist, otherwise name alone when present.
                if (TextUtils.isEmpty(dealerCarConfigModel.year) || TextUtils.isEmpty(dealerCarConfigModel.name)) {
                    carName = TextUtils.isEmpty(dealerCarConfigModel.name) ? "" : dealerCarConfigModel.name;
                } else {
                    StringBuilder nameBuilder = new StringBuilder();
                    nameBuilder.append(dealerCarConfigModel.year);
                    nameBuilder.append("");
                    nameBuilder.append(dealerCarConfigModel.name);
                    carName = nameBuilder.toString();
                }
                QueryPriceTrackerStore.saveQueryPriceTracker("dcd_zt_style_list_detail");
                // Whether the rent button is visible on this item
                boolean isShown = holder.itemView.findViewById(R.id.rl_rent_info).isShown();
                // isShown is passed to both inquiry paths; View.isShown is true only when the view
                // and all of its ancestors are visible, so a rent view that is present but hidden
                // reports false.
                if (MotorGarageConfig.isInquiryPriceDialogAbV2Enabled()) {
                    InquiryPriceDialog.openInquiryWithRent(this.fragment.getActivity(), this.fragment.mSeriesId, this.fragment.mSeriesName, carName, dealerCarConfigModel.id, isShown);
                } else {
                    // Without the dialog, an sslocal inquiry_price schema is built instead;
                    // Uri.Builder encodes each value, and from_page_has_rent_button carries
                    // isShown as true or false.
                    String inquiryUrl = new android.net.Uri.Builder().scheme("sslocal").authority("inquiry_price").appendQueryParameter("series_id", this.fragment.mSeriesId).appendQueryParameter("series_name", this.fragment.mSeriesName).appendQueryParameter("brand_name", this.fragment.mBrandName).appendQueryParameter("", dealerCarConfigModel.name).appendQueryParameter("", dealerCarConfigModel.id).appendQueryParameter("pre_page_position", "car_style_place_order").appendQueryParameter("from_page_has_rent_button", String.valueOf(isShown)).toString();
                    SchemaRouter.open(this.fragment.getActivity(), inquiryUrl, null, null);
                }
            } else if (viewId == R.id.rl_rent_info) {
                // Rent clicks report a separate event keyed by style id and name, and they save
                // their own tracker source.
                new EventClick().page_id(this.fragment.mPageId).obj_id("rent_car_style_inquiry").sub_tab(this.fragment.getSubTab()).car_series_id(this.fragment.mSeriesId).car_series_name(this.fragment.mSeriesName).addSingleParam("car_style_id", dealerCarConfigModel.id).addSingleParam("car_style_name", dealerCarConfigModel.name).report();
                QueryPriceTrackerStore.saveQueryPriceTracker("dcd_rc_style_list_detail");
                // A missing rentInfo or a failure while building its open URL is printed and
                // swallowed, so the click then does nothing.
                try {
                    String openUrl = dealerCarConfigModel.rentInfo.getOpenUrlWithClueSource("app_style_list_middle");
                    SchemaRouter.open(this.fragment.getContext(), openUrl, null, null);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            } else if (viewId == R.id.ll_image_text_container) {
                int imageTextClickIndex = dealerCarConfigModel.mImageTextClickIndex;
                // An index of -1 skips the click; otherwise configs must be non-empty, and the
                // entry at that index must exist and have a configKey before the feature page
                // opens for it.
                if (!(imageTextClickIndex == -1 || dealerCarConfigModel.configs == null || dealerCarConfigModel.configs.size() <= 0 || dealerCarConfigModel.configs.get(imageTextClickIndex) == null || TextUtils.isEmpty(dealerCarConfigModel.configs.get(imageTextClickIndex).configKey))) {
                    this.fragment.startFeatureActivity(dealerCarConfigModel.id, dealerCarConfigModel.configs.get(imageTextClickIndex).configKey);
                }
            } else if (viewId == R.id.ab) {
                // Opens the feature page for this style with no config key.
                this.fragment.startFeatureActivity(dealerCarConfigModel.id, null);
            } else if (viewId == R.id.ll_text_container) {
                // Uses mTextClickIndex the same way but without the -1 test, so it must hold an
                // index inside configs whenever this view is clicked.
                if (!(dealerCarConfigModel.configs == null || dealerCarConfigModel.configs.size() <= 0 || dealerCarConfigModel.configs.get(dealerCarConfigModel.mTextClickIndex) == null || TextUtils.isEmpty(dealerCarConfigModel.configs.get(dealerCarConfigModel.mTextClickIndex).configKey))) {
                    this.fragment.startFeatureActivity(dealerCarConfigModel.id, dealerCarConfigModel.configs.get(dealerCarConfigModel.mTextClickIndex).configKey);
                }
            } else if (viewId == R.id.rl_expand) {
                // Expansion only goes one way here: the flag is set on the model and only this
                // position is rebound, so the adapter redraws that row in expanded form.
                dealerCarConfigModel.isExpanded = true;
                this.fragment.mAdapter.notifyItemChanged(position);
            }
        }
    }
}
