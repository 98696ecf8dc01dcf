/*
 * Empty marker type; ImpressionTracker only checks whether a record holds one.
 */
package com.bytedance.article.common.impression;

public interface ImpressionCallback {

}
