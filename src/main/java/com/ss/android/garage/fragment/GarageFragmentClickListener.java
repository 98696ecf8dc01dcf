/*
 * Single item-click handler for the garage fragment's recycler list. It first branches on the
 * clicked holder's item view type and reads that row's model from itemView's tag. For rows with
 * several clickable parts it then branches on the viewType argument, which carries the clicked
 * child view's id. Branches open other screens, change fragment or adapter state, or finish the
 * activity, and many report an EventClick. Several branches read the tapped position or id from
 * fields such as clickPos or clickSeriesId on the row model and reset them afterwards.
 */
package com.ss.android.garage.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.common.utility.prefs.PrefsEditorCompat;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.article.base.feature.search.SearchActivity;
import com.ss.android.article.base.prefs.SettingsStore;
import com.ss.android.auto.activity.ConcernDetailActivity;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.event.BasicEventField;
import com.ss.android.event.EventClick;
import com.ss.android.garage.activity.CarActivity;
import com.ss.android.garage.bean.ImageDescBean;
import com.ss.android.garage.item_model.BonusBannerModel;
import com.ss.android.garage.item_model.CarPriceSelectModel;
import com.ss.android.garage.item_model.GarageBrandModel;
import com.ss.android.garage.item_model.GarageFuncEntryModel;
import com.ss.android.garage.item_model.GarageGuessLikeModel;
import com.ss.android.garage.item_model.GarageModel;
import com.ss.android.garage.item_model.GarageTagModel;
import com.ss.android.garage.item_model.SeriesHisModel;
import com.ss.android.garage.manager.SeriesHistoryManager;
import com.ss.android.garage.widget.filter.view.model.ChoiceTag;
import com.ss.android.newmedia.helper.CarsClassifyConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class GarageFragmentClickListener extends SimpleRecyclerAdapter.ItemEventListener {
    final GarageFragment fragment;

    GarageFragmentClickListener(GarageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder vh, int pos, int viewType) {
        String text;
        // Each branch casts the tag to its own model type, so the tag must hold the model matching
        // that view type.
        if (vh.getItemViewType() == AppConstants.VIEW_TYPE_GARAGE_ITEM) {
            GarageModel model = (GarageModel) vh.itemView.getTag();
            if (model != null) {
                // A null discount_tag is sent as an empty additional_tags value.
                new EventClick().obj_id("car_brand_cell").brand_name(model.brand_name).addSingleParam("brand_id", model.brand_id).addSingleParam("additional_tags", model.discount_tag != null ? model.discount_tag.text : "").demand_id("101961").report();
                // A brand tap has three exits. With mFromUgcVideo the brand page opens for a
                // result with request code 1001. With a non-empty fromDriverType the driver join
                // activity opens. Otherwise jumpWithAnim handles navigation.
                if (this.fragment.mFromUgcVideo) {
                    Intent intent = new Intent(this.fragment.getActivity(), CarActivity.class);
                    intent.putExtra("brand_id", model.brand_id);
                    intent.putExtra("no_sales", this.fragment.mNoSales);
                    intent.putExtra("extra_jump_to", 2);
                    intent.putExtra("brand_name", model.brand_name);
                    intent.putExtra("hide_status_bar", 1);
                    intent.putExtra(BasicEventField.FIELD_BRAND_NAME, model.brand_name);
                    this.fragment.mSelectedBrandIcon = model.image_url;
                    Bundle bundle = this.fragment.getArguments();
                    // key_add_car_from is copied through only when the fragment has arguments.
                    if (bundle != null) {
                        intent.putExtra("key_add_car_from", bundle.getString("key_add_car_from"));
                    }
                    this.fragment.startActivityForResult(intent, 1001);
                } else if (!TextUtils.isEmpty(this.fragment.fromDriverType)) {
                    Intent intent2 = new Intent();
                    // The target activity is named by a string inside this app's package, so its
                    // class need not be referenced here.
                    intent2.setComponent(new ComponentName(this.fragment.getContext().getPackageName(), "com.ss.android.auto.drivers.DriversJoinActivity"));
                    intent2.putExtra("brand_id", model.brand_id);
                    intent2.putExtra("brand_name", model.brand_name);
                    intent2.putExtra("from_type", this.fragment.fromDriverType);
                    intent2.putExtra("callback_id", this.fragment.callbackId);
                    this.fragment.getContext().startActivity(intent2);
                } else {
                    this.fragment.jumpWithAnim(model.brand_id, model.brand_name, model.child_response);
                }
            }
        } else if (vh.getItemViewType() == AppConstants.TYPE_CAR_PRICE_SELECT) {
            CarPriceSelectModel carPriceSelectModel = (CarPriceSelectModel) vh.itemView.getTag();
            // Here viewType is the id of the clicked child view, and each id selects one action.
            if (viewType == R.id.u_) {
                // The count request uses the model's current selections, and the same map is then
                // logged with each value's trailing comma removed, e.g. "10," becomes "10".
                Map<String, String> paramMap = this.fragment.generateSelectCarCountParamMap(carPriceSelectModel);
                this.fragment.requestSelectCarCount(paramMap);
                EventClick eventClick = new EventClick();
                eventClick.obj_id("param_tag").page_id(this.fragment.getPageId()).sub_tab(this.fragment.getSubTab()).addSingleParam("title", "price").obj_text("价格范围");
                Set<Map.Entry<String, String>> entrySet = paramMap.entrySet();
                for (Map.Entry<String, String> entry : entrySet) {
                    String value = entry.getValue();
                    if (value.endsWith(",")) {
                        text = value.substring(0, value.length() - 1);
                    } else {
                        text = value;
                    }
                    eventClick.addSingleParam(entry.getKey(), text);
                }
                eventClick.report();
            } else if (viewType == R.id.ub) {
                // Both ub and uc open the filter page; ub passes true and false, while uc passes
                // false and the model's showMoreChoice.
                this.fragment.jumpToCarFilterActivity(carPriceSelectModel, true, false);
            } else if (viewType == R.id.rm) {
                // Opens the single-choice dialog for this card.
                this.fragment.showSingleChoiceDialog(carPriceSelectModel);
            } else if (viewType == R.id.uc) {
                this.fragment.jumpToCarFilterActivity(carPriceSelectModel, false, carPriceSelectModel.showMoreChoice);
            } else if (viewType != R.id.u7) {
            } else {
                if (carPriceSelectModel != null) {
                    // isOpenCard toggles so that 0 becomes 1 and any other value becomes 0; only
                    // the card row at listPos is rebound.
                    if (carPriceSelectModel.isOpenCard == 0) {
                        carPriceSelectModel.isOpenCard = 1;
                        this.fragment.mSimpleAdapter.notifyItemChanged(carPriceSelectModel.listPos);
                    } else {
                        carPriceSelectModel.isOpenCard = 0;
                        this.fragment.mSimpleAdapter.notifyItemChanged(carPriceSelectModel.listPos);
                    }
                    // The logged text is read after the toggle, so it describes the new state.
                    new EventClick().obj_id("select_car_collapse").page_id(this.fragment.getPageId()).sub_tab(this.fragment.getSubTab()).obj_text(carPriceSelectModel.isOpenCard == 1 ? "展开" : "收起").report();
                }
            }
        } else if (vh.getItemViewType() == AppConstants.VIEW_TYPE_SERIES_HISTORY) {
            // For a8m the stored history under k_series_his in main_app_settings is removed. The
            // first list item is then replaced with an empty SeriesHisModel and the adapter is
            // rebuilt. This assumes the history row is at index 0.
            if (viewType == R.id.a8m) {
                SeriesHistoryManager.getInstance();
                SettingsStore.getInstance();
                SharedPreferences.Editor editor = SettingsStore.getEditor("main_app_settings");
                editor.remove("k_series_his");
                PrefsEditorCompat.apply(editor);
                this.fragment.sdb.removeItemAt(0);
                List<SimpleModel> dataList = new ArrayList<>();
                dataList.add(new SeriesHisModel());
                this.fragment.sdb.addItemsAt(0, dataList);
                this.fragment.mSimpleAdapter.updateDataSource(this.fragment.sdb);
                return;
            }
            SeriesHisModel item = (SeriesHisModel) vh.itemView.getTag();
            String seriesId = item.mClickedSeriesId;
            final String seriesName = item.mClickedSeriesName;
            String seriesIcon = item.mClickedBrandIcon;
            // A history tap needs both an id and a name; otherwise nothing happens. The series is
            // recorded through addHistory and returned as the activity result only in edit mode.
            // The activity finishes in both modes.
            if (!TextUtils.isEmpty(seriesId) && !TextUtils.isEmpty(seriesName)) {
                SeriesHistoryManager.getInstance();
                SeriesHistoryManager.addHistory(seriesId, seriesName, seriesIcon);
                if (this.fragment.mIsEditMode) {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("series_choose_series_id", seriesId);
                    returnIntent.putExtra("series_choose_series_name", seriesName);
                    returnIntent.putExtra("series_choose_series_icon", seriesIcon);
                    this.fragment.getActivity().setResult(Activity.RESULT_OK, returnIntent);
                }
                this.fragment.getActivity().finish();
            }
        } else if (vh.getItemViewType() == AppConstants.VIEW_TYPE_BONUS_BANNER) {
            BonusBannerModel bonusBannerModel = (BonusBannerModel) vh.itemView.getTag();
            // A banner without a schema ignores the tap and reports nothing.
            if (!TextUtils.isEmpty(bonusBannerModel.schema)) {
                new EventClick().obj_id(this.fragment.getPageId()).obj_id("brand_top_banner").addSingleParam("material_url", bonusBannerModel.bannerUrl).demand_id("101453").report();
                SchemaRouter.open(this.fragment.getActivity(), bonusBannerModel.schema, null, null);
            }
        } else if (vh.getItemViewType() == AppConstants.VIEW_TYPE_SEARCH) {
            // a80 opens SearchActivity with fixed extras and reports nothing.
            if (viewType == R.id.a80) {
                Intent intent3 = new Intent(this.fragment.getActivity(), SearchActivity.class);
                intent3.putExtra("search_source", "car_series");
                intent3.putExtra("cur_tab", "6");
                intent3.putExtra("search_hint", this.fragment.getString(R.string.ma));
                intent3.putExtra("search_page_from", "from_page_brand_list");
                this.fragment.startActivity(intent3);
            } else if (viewType == R.id.a7z) {
                String schema = CarsClassifyConfig.getInstance(this.fragment.getContext().getApplicationContext()).getOpenUrl();
                // An empty configured URL skips navigation, but the click is still reported below.
                if (!TextUtils.isEmpty(schema)) {
                    SchemaRouter.open(this.fragment.getActivity(), schema, null, null);
                }
                new EventClick().page_id(this.fragment.getPageId()).obj_id("category_photo_btn").sub_tab(this.fragment.getSubTab()).demand_id("100501").report();
            }
        } else if (vh.getItemViewType() == AppConstants.VIEW_TYPE_GARAGE_GUESS_LIKE) {
            GarageGuessLikeModel model2 = (GarageGuessLikeModel) vh.itemView.getTag();
            // a_j and ame both open the garage selection screen; only the reported obj_text
            // differs.
            if (viewType == R.id.a_j || viewType == R.id.ame) {
                GarageFragment.startActivity(this.fragment.getActivity(), "from_select_garage");
                if (viewType == R.id.a_j) {
                    text = "去关注";
                } else {
                    text = "添加车系";
                }
                new EventClick().obj_id("add_concern_series").page_id(this.fragment.getPageId()).sub_tab(this.fragment.getSubTab()).demand_id("102231").obj_text(text).addSingleParam("card_type", "concern").report();
            } else if (viewType == R.id.a_e || viewType == R.id.a_f || viewType == R.id.a_h) {
                // Series taps on a_e, a_f or a_h need clickSeriesId set, and it must parse as a
                // long. card_tab is recommend, history or concern, depending on which id was
                // tapped.
                if (!TextUtils.isEmpty(model2.clickSeriesId)) {
                    ConcernDetailActivity.startActivity(this.fragment.getActivity(), Long.valueOf(model2.clickSeriesId).longValue(), null, null);
                    String cardTab;
                    if (viewType == R.id.a_e) {
                        cardTab = "recommend";
                    } else if (viewType == R.id.a_f) {
                        cardTab = "history";
                    } else {
                        cardTab = "concern";
                    }
                    // When the tapped position maps to ad data, the event carries ad fields and
                    // the click tracking URLs are sent or cached. A failure while tracking is only
                    // printed.
                    ImageDescBean image = this.fragment.getAdDataFormTabList(model2.tab_list, model2.clickPosition);
                    if (image != null) {
                        new EventClick().page_id(this.fragment.getPageId()).obj_id("recommend_series").sub_tab(this.fragment.getSubTab()).demand_id("102231").car_series_name(model2.clickSeriesName).car_series_id(model2.clickSeriesId).addSingleParam("card_tab", cardTab).addSingleParam("is_ad", "1").addSingleParam("req_id", image.getReqId()).addSingleParam("ad_id", image.getAdId()).rank(String.valueOf(model2.clickPosition)).report();
                        try {
                            if (image.raw_spread_data != null) {
                                AdStats.sendOrCacheUrls(image.raw_spread_data.click_track_url_list, this.fragment.getContext(), true);
                            }
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    } else {
                        new EventClick().page_id(this.fragment.getPageId()).obj_id("recommend_series").sub_tab(this.fragment.getSubTab()).demand_id("102231").car_series_name(model2.clickSeriesName).car_series_id(model2.clickSeriesId).addSingleParam("card_tab", cardTab).rank(String.valueOf(model2.clickPosition)).report();
                    }
                    // Clearing these fields means a later call without a fresh tap fails the
                    // empty-id check above and does nothing.
                    model2.clickSeriesId = "";
                    model2.clickSeriesName = "";
                    model2.clickPosition = -1;
                }
            }
        } else if (vh.getItemViewType() == AppConstants.VIEW_TYPE_GARAGE_FUNC_ENTRY) {
            GarageFuncEntryModel model3 = (GarageFuncEntryModel) vh.itemView.getTag();
            // clickPos must index into data. Resetting it to -1 afterwards makes a later call
            // without a new position fail the range check.
            if (viewType == R.id.aj4 && !CollectionUtils.isEmpty(model3.data) && model3.clickPos >= 0 && model3.clickPos < model3.data.size()) {
                SchemaRouter.open(this.fragment.getContext(), model3.data.get(model3.clickPos).open_url, null, null);
                new EventClick().page_id(this.fragment.getPageId()).obj_id("top_operation_button").sub_tab(this.fragment.getSubTab()).demand_id("102231").obj_text(model3.data.get(model3.clickPos).text).report();
                model3.clickPos = -1;
            }
        } else if (vh.getItemViewType() == AppConstants.VIEW_TYPE_TAG) {
            GarageTagModel model4 = (GarageTagModel) vh.itemView.getTag();
            if (viewType == R.id.a53) {
                int pos2 = model4.clickPos;
                // The tapped index is checked against tagList before it is used; out of range or
                // null lists do nothing.
                if (model4.tagList != null && pos2 >= 0 && pos2 < model4.tagList.size()) {
                    GarageTagModel.TagBean bean = model4.tagList.get(pos2);
                    if (bean != null) {
                        ChoiceTag tag = null;
                        // A tag is built only when key is non-empty and param and text are
                        // non-null. Otherwise jumpToCarFilterActivity receives null, and the click
                        // is still reported.
                        if (!TextUtils.isEmpty(bean.key) && bean.param != null && bean.text != null) {
                            tag = new ChoiceTag(bean.text, bean.param, bean.key, bean.is_multiple);
                            tag.isSelected = true;
                        }
                        this.fragment.jumpToCarFilterActivity(tag);
                        new EventClick().obj_id("hot_feed_tag").obj_text(bean.text).page_id(this.fragment.getPageId()).addExtraParamsMap("category", "tag").rank(String.valueOf(pos2)).report();
                    }
                }
            }
        } else if (vh.getItemViewType() == AppConstants.TYPE_GARAGE_BRAND) {
            GarageBrandModel model5 = (GarageBrandModel) vh.itemView.getTag();
            int pos3 = model5.clickPos;
            if (model5.brandList != null && pos3 >= 0 && pos3 < model5.brandList.size()) {
                GarageBrandModel.BrandBean tagBean = model5.brandList.get(pos3);
                if (tagBean != null) {
                    // A plain brand opens through jumpWithAnim with an empty child response; a
                    // brand carrying raw_spread_data goes through AdStats.handleAdClick instead.
                    if (tagBean.raw_spread_data == null) {
                        this.fragment.jumpWithAnim(tagBean.brand_id, tagBean.brand_name, "");
                    } else {
                        AdStats.handleAdClick(this.fragment.getContext(), tagBean.raw_spread_data);
                    }
                    // is_ad is "1" only when raw_spread_data is present, and rank is the tapped
                    // index in brandList.
                    new EventClick().obj_id("hot_feed_tag").demand_id("102789").page_id(this.fragment.getPageId()).sub_tab(this.fragment.getSubTab()).obj_text(tagBean.brand_name).addSingleParam("brand_id", tagBean.brand_id).addSingleParam("brand_name", tagBean.brand_name).addSingleParam("category", "brand").addSingleParam("tag_type", "brand").addSingleParam("ad_id", AdStats.getAdId(tagBean.raw_spread_data)).addSingleParam("req_id", AdStats.getReqId(tagBean.raw_spread_data)).addSingleParam("log_extra", AdStats.getLogExtra(tagBean.raw_spread_data)).addSingleParam("is_ad", tagBean.raw_spread_data != null ? "1" : "0").addSingleParam("rank", String.valueOf(pos3)).report();
                    // removeSpread runs only after the report, so the ad fields above are read
                    // first.
                    if (tagBean.raw_spread_data != null) {
                        AdStats.removeSpread(tagBean.raw_spread_data);
                    }
                }
            }
        }
    }
}
