/*
 * Serializable rich text markup holding image and link span lists, both tagged with
 * SpanAnnotation.
 */
package com.ss.android.article.base.feature.feed.model;

import java.io.Serializable;
import java.util.List;

public class RichContent implements Serializable {
    @SpanAnnotation
    public List<Image> images;
    @SpanAnnotation
    public List<Link> links;
}
