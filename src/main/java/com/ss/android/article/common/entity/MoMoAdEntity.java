package com.ss.android.article.common.entity;

import java.io.Serializable;

/**
 * The ad that may come with a post in a post list; read from the response as it is.
 */
public class MoMoAdEntity implements Serializable {
}
