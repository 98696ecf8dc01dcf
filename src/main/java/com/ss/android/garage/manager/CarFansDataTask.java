/*
 * Turns one car-fans response into feed models on whatever thread runs it, and
 * CarFansRefreshManager posts it to the UI thread with its own output list. It reads the
 * response's "data" string, decodes it with LocalDataCache and parses the result as JSON. It
 * passes "base_info" to the owner's scrollProxy, then walks "list" in order, sending colour and
 * picture items to the owner's static builders and turning upgrade items into CarUpgradeCardModel
 * cards. Any other type is mapped to a model class by the owner's footerProxy. A "1063" item sets
 * the owner's carTitle, which the builders read, so they only see a title set by an earlier item
 * or an earlier run.
 */
package com.ss.android.garage.manager;

import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.feature.feed.simplemodel.CarUpgradeCardModel;
import com.ss.android.article.base.helper.LocalDataCache;
import com.ss.android.basicapi.ui.simpleadapter.recycler.ServerBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Carries what is needed to finish parsing after the owner's parseJsonObject has returned;
 * resultList is filled in place, so the caller sees items only once run has executed.
 */
final class CarFansDataTask implements Runnable {
    final CarFansRefreshManager owner;
    final String messageType;
    final JSONObject responseJson;
    final ArrayList resultList;

    CarFansDataTask(CarFansRefreshManager owner, String messageType, JSONObject responseJson, ArrayList resultList) {
        this.owner = owner;
        this.messageType = messageType;
        this.responseJson = responseJson;
        this.resultList = resultList;
    }

    @Override
    public final void run() {
        try {
            // Any message other than "success" leaves the result list untouched.
            if (!"success".equals(this.messageType)) {
                return;
            }
            // An empty decoded string skips all parsing without error; malformed JSON ends the
            // whole task through the outer catch, keeping items already added.
            String decoded = LocalDataCache.getInstance().decode(this.responseJson.optString("data"));
            if (!TextUtils.isEmpty(decoded)) {
                JSONObject root = new JSONObject(decoded);
                if (this.owner.scrollProxy != null) {
                    this.owner.scrollProxy.createItem(root.optString("base_info"), null);
                }
                JSONArray items = root.optJSONArray("list");
                if (items != null) {
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.optJSONObject(i);
                        if (item != null) {
                            String itemType = item.optString("type");
                            Object info = item.opt("info");
                            // A "1063" item sets the title here and still reaches the footerProxy
                            // lookup in the final branch, since it matches none of the other
                            // types.
                            if ("1063".equals(itemType) && info != null) {
                                this.owner.carTitle = new JSONObject(info.toString()).optString("title");
                            }
                            if ("1064".equals(itemType)) {
                                CarFansRefreshManager.addColorModels(this.owner, itemType, info, this.resultList);
                            } else if ("1065".equals(itemType)) {
                                CarFansRefreshManager.addPicModels(this.owner, itemType, info, this.resultList);
                            } else if ("1067".equals(itemType)) {
                                // An upgrade card is added only when both upgrade_text and
                                // upgrade_config_count are non-empty; malformed info is caught
                                // here, so later items still parse.
                                ArrayList upgradeList = this.resultList;
                                if (info != null) {
                                    try {
                                        JSONObject infoJson = new JSONObject(info.toString());
                                        String upgradeText = infoJson.optString("upgrade_text");
                                        String upgradeConfigCount = infoJson.optString("upgrade_config_count");
                                        if (!TextUtils.isEmpty(upgradeText) && !TextUtils.isEmpty(upgradeConfigCount)) {
                                            CarUpgradeCardModel carUpgradeCardModel = new CarUpgradeCardModel();
                                            carUpgradeCardModel.upgrade_text = upgradeText;
                                            carUpgradeCardModel.upgrade_config_count = upgradeConfigCount;
                                            carUpgradeCardModel.series_id = infoJson.optString("series_id");
                                            carUpgradeCardModel.series_name = infoJson.optString("series_name");
                                            carUpgradeCardModel.car_id = infoJson.optString("car_id");
                                            carUpgradeCardModel.brand_name = infoJson.optString("brand_name");
                                            carUpgradeCardModel.name = infoJson.optString("name");
                                            upgradeList.add(carUpgradeCardModel);
                                        }
                                    } catch (JSONException e) {
                                        ThrowableExtension.printStackTrace(e);
                                    }
                                }
                            } else {
                                // Items with no info, or whose type has no registered model class,
                                // are logged and dropped instead of failing the list.
                                Class modelClass = this.owner.footerProxy.findClass(itemType);
                                if (info != null && modelClass != null) {
                                    ServerBean serverBean = (ServerBean) this.owner.footerProxy.fromJson(info.toString(), modelClass);
                                    serverBean.setServerType(itemType);
                                    this.resultList.add(serverBean);
                                } else {
                                    Logger.e("CarFansRefreshManager", "[doParse]   没有对应的model");
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
