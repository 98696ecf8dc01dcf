/*
 * Gson TypeToken for ArrayList<CarStyleBean>, so a JSON array can be parsed into a typed list
 * despite erasure.
 */
package com.ss.android.auto.activity;

import com.google.gson.reflect.TypeToken;
import com.ss.android.auto.model.CarStyleBean;

import java.util.ArrayList;

final class CarStyleListTypeToken extends TypeToken<ArrayList<CarStyleBean>> {
   final CarStylePKActivity activity;

   CarStyleListTypeToken(CarStylePKActivity activity) {
      this.activity = activity;
   }
}
