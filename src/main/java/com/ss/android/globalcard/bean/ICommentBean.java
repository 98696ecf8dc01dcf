/*
 * Contract for comment beans that can report a unique id string.
 */
package com.ss.android.globalcard.bean;

public interface ICommentBean {
    String getUniqueId();
}
