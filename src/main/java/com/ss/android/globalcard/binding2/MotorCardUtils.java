/*
 * Static helpers that derive display values for motor cards from beans, treating null inputs as
 * absent: a user's auth description text and the visibility of a thread's collaborative filter
 * tag.
 */
package com.ss.android.globalcard.binding2;

import android.text.TextUtils;
import android.view.View;

import com.ss.android.globalcard.bean.UgcUserInfoBean;
import com.ss.android.globalcard.simplemodel.MotorThreadCellModel;

public final class MotorCardUtils {

    public static String getAuthDesc(UgcUserInfoBean bean) {
        if (bean == null || bean.motorAuthShowInfo == null) {
            return "";
        }
        // auth_v_desc wins over car_identity_desc; when both are empty the result is the empty
        // string, never null.
        if (!TextUtils.isEmpty(bean.motorAuthShowInfo.auth_v_desc)) {
            return bean.motorAuthShowInfo.auth_v_desc;
        } else if (!TextUtils.isEmpty(bean.motorAuthShowInfo.car_identity_desc)) {
            return bean.motorAuthShowInfo.car_identity_desc;
        } else {
            return "";
        }
    }

    public static int getCollaborativeTagVisibility(MotorThreadCellModel model) {
        if (model != null && model.isCollaborativeFilterTagShow()) {
            return View.VISIBLE;
        } else {
            return View.GONE;
        }
    }
}
