package com.ss.android.article.base.feature.detail2.ad.view;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Holds the AD_STYLE marker annotation. With SOURCE retention it is gone after compiling and
 * cannot be read by reflection.
 */
public interface IDetailAdLayout {
    @Retention(RetentionPolicy.SOURCE)
    @interface AD_STYLE {
    }

}
