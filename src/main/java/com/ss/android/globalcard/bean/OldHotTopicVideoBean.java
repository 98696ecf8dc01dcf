/*
 * Pairs a video's vid with an id, both as strings.
 */
package com.ss.android.globalcard.bean;

public class OldHotTopicVideoBean {
    public String vid;
    public String id;
}
