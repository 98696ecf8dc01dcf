/*
 * Serializable action entry with the same shape as ActionEntity; GroupInfoEntity.action_list holds
 * these.
 */
package com.ss.android.article.common.entity;

import java.io.Serializable;

public class MovieActionEntity implements Serializable {
    public int action;
    public String desc = "";
    public String extra = "";
}
