/*
 * Serializable action code with description and extra text, both starting as empty strings.
 */
package com.ss.android.article.common.entity;

import java.io.Serializable;

public class ActionEntity implements Serializable {
    public int action;
    public String desc = "";
    public String extra = "";
}
