/*
 * Gson type token for a list of OperationBannerModel, carrying an OperationModel alongside.
 */
package com.ss.android.article.base.feature.operation;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class ModelListToken extends TypeToken<List<OperationBannerModel>> {
    final OperationModel model;

    ModelListToken(OperationModel model) {
        this.model = model;
    }
}
