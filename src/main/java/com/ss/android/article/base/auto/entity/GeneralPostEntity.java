/*
 * Serializable post record that pairs a thread entity with an ad entity.
 */
package com.ss.android.article.base.auto.entity;

import com.ss.android.article.common.entity.MoMoAdEntity;

import java.io.Serializable;

public class GeneralPostEntity implements Serializable {
    public PostEntity thread;
    public MoMoAdEntity momo_ad;
}
