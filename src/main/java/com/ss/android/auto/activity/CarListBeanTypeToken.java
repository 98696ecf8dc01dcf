/*
 * Captures CarStyleBean.CarListBean as a Gson TypeToken, so the generic type survives erasure when
 * Gson parses JSON.
 */
package com.ss.android.auto.activity;

import com.google.gson.reflect.TypeToken;
import com.ss.android.auto.model.CarStyleBean;

final class CarListBeanTypeToken extends TypeToken<CarStyleBean.CarListBean> {
   final CarStylePKActivity activity;

   CarListBeanTypeToken(CarStylePKActivity activity) {
      this.activity = activity;
   }
}
