/*
 * Plain pair of a stack entry's type and its value, both stored as given.
 */
package com.bytedance.article.common.monitor.entity;

/**
 * Stack info,包含type, value字段
 */
public class StackInfo {

    public String type;
    public String value;

    public StackInfo(String type, String value) {
        this.type = type;
        this.value = value;
    }
}
