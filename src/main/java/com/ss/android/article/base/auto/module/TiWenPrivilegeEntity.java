/*
 * Serializable plain holder of two boolean flags, an error text and an error number.
 */
package com.ss.android.article.base.auto.module;

import java.io.Serializable;

public class TiWenPrivilegeEntity implements Serializable {
    public boolean has_privilege;
    public boolean can_ask;
    public String err_tips;
    public int err_no;
}
