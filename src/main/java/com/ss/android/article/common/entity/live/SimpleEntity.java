/*
 * Serializable text-only background with just a title and a cover string.
 */
package com.ss.android.article.common.entity.live;

import java.io.Serializable;

public class SimpleEntity implements Serializable {

    public String title;
    public String covers;
}
