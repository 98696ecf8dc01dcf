/*
 * Holds participation count texts as a list of strings.
 */
package com.ss.android.globalcard.bean;

import java.util.List;

/**
 * 运营资源位信息
 */
public class OperationResourceInfoBean {
    public List<String> participate_count_list;
}
