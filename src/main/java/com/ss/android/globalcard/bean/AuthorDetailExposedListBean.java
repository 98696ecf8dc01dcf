/*
 * Wraps a list of AuthorDetailExposedBean items in a public data field.
 */
package com.ss.android.globalcard.bean;

import java.util.List;

public class AuthorDetailExposedListBean {
    public List<AuthorDetailExposedBean> data;
}
