/*
 * Serializable holder for a single integer, forward_count.
 */
package com.ss.android.article.base.feature.model;

import java.io.Serializable;

public class ForwardInfo implements Serializable{
    public int forward_count;
}
