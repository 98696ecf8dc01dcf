/*
 * Holds a source-retained annotation type, COMMENT_STYLE, which the compiler discards after
 * compilation.
 */
package com.ss.android.article.base.feature.account;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface CommentExtras {
    @Retention(RetentionPolicy.SOURCE)
    @interface COMMENT_STYLE {
    }
}
