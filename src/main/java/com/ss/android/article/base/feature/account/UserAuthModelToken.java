/*
 * Gson TypeToken that captures UserAuthModel as the target type for UserAuthModel.parse.
 */
package com.ss.android.article.base.feature.account;

import com.google.gson.reflect.TypeToken;

final class UserAuthModelToken extends TypeToken<UserAuthModel> {
}
