/*
 * Holds two public lists, textRanges and links, which callers fill and read directly.
 */
package com.ss.android.richtext.bean;

import java.util.List;

/**
 * 富文本数据: the styled text ranges and the links of one piece of text.
 */
public final class RichContent {

    public List<TextRange> textRanges;

    public List<Link> links;
}
