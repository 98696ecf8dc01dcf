/*
 * Holds a log tag and a member-less annotation type that is retained only in source.
 */
package com.ss.android.richtext;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RichTextDataConstants {
	public static final String TAG = "RichTextDataConstants";

	@Retention(RetentionPolicy.SOURCE)
	public @interface LinkTypeString {
	}
}
